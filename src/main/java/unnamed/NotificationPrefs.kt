package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Stored push state: the ids of handled FCM messages (to drop redeliveries within [EXPIRY_MILLIS])
 * and the notifications whose open was already reported.
 */
class NotificationPrefs(context: Context) {

    private val messages: SharedPreferences =
        context.getSharedPreferences("${context.packageName}.push.messages", Context.MODE_PRIVATE)
    private val opened: SharedPreferences =
        context.getSharedPreferences("${context.packageName}.push.opened", Context.MODE_PRIVATE)

    /** Forgets message ids stored longer ago than the expiry window. */
    fun clearExpired() {
        val now = System.currentTimeMillis()
        val editor = messages.edit()
        for ((id, time) in messages.all) {
            if (now - (time as? String)?.toLongOrNull().orZero() > EXPIRY_MILLIS) editor.remove(id)
        }
        editor.apply()
    }

    fun isStored(messageId: String?): Boolean = messageId != null && messages.contains(messageId)

    fun storeMessage(messageId: String?, timestamp: String) {
        if (messageId != null) messages.edit().putString(messageId, timestamp).apply()
    }

    fun get(key: String?): String? = opened.getString(key.toString(), null)

    fun put(key: String?, value: String) = opened.edit().putString(key.toString(), value).apply()

    fun contains(key: String?): Boolean = opened.contains(key.toString())

    fun clear() = opened.edit().clear().apply()

    private fun Long?.orZero() = this ?: 0L

    companion object {
        private const val EXPIRY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
