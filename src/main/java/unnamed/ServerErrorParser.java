/*
 * Turns a server error body into a Throwable whose message joins the JSON fields status, error and
 * message, or error_description when message is blank, with " : ". parse first calls validate; if
 * that returns an error, the callback gets it at once, and otherwise the JSON work runs on a new
 * thread. A non-blank message goes to onSuccess. A blank result or unparseable JSON ends in
 * onFailure with a fixed 1001 message.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerErrorParser extends ResponseHandler<Throwable> {
    public final String tag;

    public ServerErrorParser() {
        this.tag = ServerErrorParser.class.getName();
    }

    @Override
    public final void parse(String body, ParseCallback<Throwable> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Throwable error = validate(body, true);
        if (error != null) {
            callback.onFailure(error);
        } else {
            // Each call starts a fresh thread, so the callback runs on that thread, not on the
            // caller's.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    ServerErrorParser.runParse(ServerErrorParser.this, body, callback);
                }
            }).start();
        }
    }

    public static final void runParse(ServerErrorParser serverErrorParser, String str, ParseCallback callback) {
        Intrinsics.checkNotNullParameter(serverErrorParser, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        serverErrorParser.parseResponse(str, callback);
    }

    public final void parseResponse(String str, ParseCallback<Throwable> callback) {
        try {
            String message = "";
            JSONObject jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("status");
            Intrinsics.checkNotNullExpressionValue(optString, "error");
            if (!kotlin.text.StringsKt.isBlank(optString)) {
                message = optString;
            }
            String optString2 = jSONObject.optString("error");
            Intrinsics.checkNotNullExpressionValue(optString2, "error");
            if (!kotlin.text.StringsKt.isBlank(optString2)) {
                // Example: status 401 and error invalid_token give "401 : invalid_token"; when
                // status is blank, the error text is used alone.
                if (!kotlin.text.StringsKt.isBlank(message)) {
                    optString2 = message + " : " + optString2;
                }
                message = optString2;
            }
            String buildErrorMessage = buildErrorMessage(jSONObject, message);
            if (!kotlin.text.StringsKt.isBlank(buildErrorMessage)) {
                callback.onSuccess(new Throwable(buildErrorMessage));
                return;
            }
        } catch (JSONException e) {
            String str2 = this.tag;
            Intrinsics.checkNotNullExpressionValue(str2, "tag");
            Intrinsics.checkNotNullParameter(str2, "tag");
            Intrinsics.checkNotNullParameter(e, "error");
        }
        callback.onFailure(new Throwable("1001 : Unspecified server error occurred."));
    }

    public final String buildErrorMessage(JSONObject jSONObject, String str) {
        String optString = jSONObject.optString("message");
        Intrinsics.checkNotNullExpressionValue(optString, "errorDescription");
        if (!kotlin.text.StringsKt.isBlank(optString)) {
            str = kotlin.text.StringsKt.isBlank(str) ? optString : str + " : " + optString;
        }
        // error_description is read only when message is blank. Example: message blank,
        // error_description expired and current text 401 give "401 : expired".
        if (optString == null || kotlin.text.StringsKt.isBlank(optString)) {
            optString = jSONObject.optString("error_description");
            Intrinsics.checkNotNullExpressionValue(optString, "errorDescription");
            if (!kotlin.text.StringsKt.isBlank(optString)) {
                str = kotlin.text.StringsKt.isBlank(str) ? optString : str + " : " + optString;
            }
        }
        return str;
    }
}
