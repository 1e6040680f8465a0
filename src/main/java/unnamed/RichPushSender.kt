package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.OpenCountReceiver

/**
 * Notification tap intents and the push SDK's analytics events. Events go to the analytics SDK as
 * its external-event broadcast (action [EXTERNAL_EVENT], extras "event-name" and "event-data").
 */
@SuppressLint("StaticFieldLeak")
object RichPushSender {

    private const val EXTERNAL_EVENT = "jp.co.valvilio.sdtd.analytics.ExternalEvent"

    /** The application context, set by [PushStarter]; events sent before it are dropped. */
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** A broadcast to [OpenCountReceiver] carrying the message data as JSON and the notification id. */
    fun createLaunchIntent(
        context: Context?,
        action: String,
        notificationId: String?,
        data: Map<String, String?>
    ): PendingIntent? {
        context ?: return null
        val intent = Intent(context, OpenCountReceiver::class.java)
        intent.action = action
        intent.putExtra(action, Gson().toJson(data, Map::class.java))
        intent.putExtra(action + "notification_id", notificationId)
        return PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /** Tracks [event] for a received or opened message, with its push type and request id. */
    fun trackEvent(context: Context, data: Map<String, String?>, event: String, pushType: String) {
        val payload = data.filterValues { it != null }.mapValues { it.value as String }
        send(
            context, event, hashMapOf(
                "push_type" to (BackgroundRunner.getPushType(payload) ?: pushType),
                "push_request_id" to BackgroundRunner.getRequestId(payload)
            )
        )
    }

    /** Tracks a registration [event] of this device. */
    fun sendEvent(event: String, deviceToken: String, clientId: String, pushType: String? = null) {
        appContext?.let {
            send(
                it, event, hashMapOf(
                    "device_token" to deviceToken, "pnp_client_id" to clientId, "push_type" to pushType
                )
            )
        }
    }

    private fun send(context: Context, event: String, data: HashMap<String, String?>) {
        val intent = Intent(EXTERNAL_EVENT).setPackage(context.packageName)
        intent.putExtra("event-name", event)
        intent.putExtra("event-data", HashMap(data.filterValues { it != null }))
        context.sendBroadcast(intent)
    }
}
