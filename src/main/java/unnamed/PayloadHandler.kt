/*
 * Declares a suspending step that hands a payload to rich or basic callbacks.
 */
package unnamed

import org.json.JSONObject

internal interface PayloadHandler {
    suspend fun processPayload(
        payloadData: Map<String, String>,
        onRichPush: (suspend (JSONObject) -> Unit),
        onBasicPush: (suspend (String) -> Unit)
    )
}
