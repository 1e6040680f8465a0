package unnamed;

import com.google.gson.JsonObject;

import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;

/**
 * Turns a member information error body {"error", "error_description"} into its exception.
 */
final class MemberErrorChecker {
    static void check(JsonObject response) throws MemberInformationException {
        if (response.has("error")) {
            throw new MemberInformationException(response.get("error").getAsString(),
                    response.has("error_description") ? response.get("error_description").getAsString() : null);
        }
    }
}
