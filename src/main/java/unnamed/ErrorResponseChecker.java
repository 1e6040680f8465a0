/*
 * Turns a JSON response that carries both "error" and "error_description" into an
 * IdInformationException. A response with only one of the two passes silently.
 */
package unnamed;

import com.google.gson.JsonObject;

import jp.co.valvilio.api.rae.idinformation.IdInformationException;

final class ErrorResponseChecker {
    static void throwIfError(JsonObject responseAsJSON) throws IdInformationException {
        if (responseAsJSON.has("error") && responseAsJSON.has("error_description")) {
            throw new IdInformationException(
                    responseAsJSON.get("error").getAsString(),
                    responseAsJSON.get("error_description").getAsString()
            );
        }
    }
}
