/*
 * Checks a parsed JSON reply and throws PnpException when it carries an error and
 * error_description pair or a statusCode other than HTTP 200; otherwise it returns and does
 * nothing.
 */
package unnamed

import com.valvilio.tech.mobile.push.api.PnpException
import java.net.HttpURLConnection
import org.json.JSONObject

/** Validates JSON responses.  */
internal object PnpResponseValidator {
    
    /** Validates JSON response.  */
    @Throws(PnpException::class)
    fun validate(json: JSONObject) {
        when {
            // The error pair is checked first, so a reply that has both the pair and a bad
            // statusCode is reported through the pair.
            json.has("error") && json.has("error_description") -> {
                throw PnpException(json.optString("error"), json.optString("error_description"))
            }
            // The status check runs only when statusCode is present. The message text comes from
            // errorMessage.
            json.has("statusCode") && json.optInt("statusCode") != HttpURLConnection.HTTP_OK -> {
                throw PnpException(json.optString("statusCode"), json.optString("errorMessage"))
            }
        }
    }
}
