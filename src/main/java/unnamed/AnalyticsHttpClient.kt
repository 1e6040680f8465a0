package unnamed

import java.net.HttpURLConnection
import java.net.URL

/**
 * The analytics SDK's HTTP client for one URL. It uses HttpURLConnection, so cookies go through
 * the default CookieHandler. Calls run on the caller's thread, then call back.
 *
 * @param shouldPersist keep the connection open for reuse (HTTP persistent connection).
 * @param timeoutMillis connect and read timeout; -1 keeps the default.
 */
class AnalyticsHttpClient private constructor(
    private val url: String,
    private val shouldPersist: Boolean,
    private val timeoutMillis: Int
) {
    class Response(val code: Int) {
        val isSuccessful: Boolean
            get() = code in 200..299
    }

    fun get(onSuccess: (Response) -> Unit, onError: (Exception) -> Unit) =
        execute("GET", null, onSuccess, onError)

    fun post(data: ByteArray, callback: (Response) -> Unit, errorCallback: (Exception) -> Unit) =
        execute("POST", data, callback, errorCallback)

    private fun execute(method: String, body: ByteArray?, onResponse: (Response) -> Unit, onError: (Exception) -> Unit) {
        val response = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            var drained = false
            try {
                connection.requestMethod = method
                if (timeoutMillis >= 0) {
                    connection.connectTimeout = timeoutMillis
                    connection.readTimeout = timeoutMillis
                }
                if (!shouldPersist) connection.setRequestProperty("Connection", "close")
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                    connection.outputStream.use { it.write(body) }
                }
                val code = connection.responseCode
                if (shouldPersist) {
                    drained = runCatching {
                        (connection.errorStream ?: connection.inputStream).use { it.readBytes() }
                    }.isSuccess
                }
                Response(code)
            } finally {
                if (!drained) connection.disconnect()
            }
        } catch (e: Exception) {
            onError(e)
            return
        }
        onResponse(response)
    }

    companion object {
        @JvmStatic
        fun create(url: String, shouldPersist: Boolean, timeoutMillis: Int) =
            AnalyticsHttpClient(url, shouldPersist, timeoutMillis)
    }
}
