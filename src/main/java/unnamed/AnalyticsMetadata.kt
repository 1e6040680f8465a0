/*
 * Reads the RAT endpoint from the application info metadata, or returns an empty string.
 */
package unnamed

import android.content.Context

class AnalyticsMetadata(context: Context) {
    private val metadata = ContextUtil.getApplicationInfo(context).metaData

    fun getRatEndpoint(): String = metadata?.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "") ?: ""
}
