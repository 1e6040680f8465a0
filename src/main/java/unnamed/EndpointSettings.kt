package unnamed

import android.content.Context

/** Reads the RAT endpoint that the RAT tracker factory saved; "" before it did. */
class EndpointSettings(private val context: Context) {
    fun getEndpoint(): String = context.getSharedPreferences(context.packageName + ".rat.endpoint", Context.MODE_PRIVATE)
        .getString("default_endpoint", "").orEmpty()
}
