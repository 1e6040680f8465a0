package unnamed

import android.content.Context
import com.valvilio.tech.mobile.push.PushManager

/**
 * Starts the push SDK once it is installed: event tracking, the notification channels, and the
 * registration kept in line with the notification setting.
 */
class PushStarter {
    fun start(context: Context) {
        RichPushSender.init(context)
        PnpNotificationChannel(context)
        PushManager.requireInstance().initialize()
    }
}
