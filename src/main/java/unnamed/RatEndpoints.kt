package unnamed

import android.content.Context

object RatEndpoints {
    /**
     * Builds a new EndpointSettings on every call, so the stored endpoint is read each time.
     */
    fun getBaseUrl(context: Context): String {
        // Falls back to the default endpoint when none is configured.
        return EndpointSettings(context).getEndpoint().ifEmpty { "https://tracking.example/" }
    }
}
