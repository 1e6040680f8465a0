package com.valvilio.tech.mobile.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.PnpReservedParam
import kotlin.math.abs
import unnamed.NotificationPrefs
import unnamed.PnpNotificationChannel
import unnamed.PushLogger
import unnamed.RichPushComponentUtil.createActivityIntent
import unnamed.RichPushSender

/**
 * Handles and processes incoming messages from the FCM service.
 */
public abstract class PnpChannelMessagingService : FirebaseMessagingService() {
    /**
     * Created lazily because the application context is not ready when the service object is
     * constructed.
     */
    private var messageStore: NotificationPrefs? = null
    private var messageParser: PnpNotificationChannel? = null
    private val logger: PushLogger = PushLogger(PnpChannelMessagingService::class.java.simpleName)
    private var pendingLaunchIntent: PendingIntent? = null
    private var darkModeReceiver: DarkModeReceiver? = null
    private var appContext: Context? = null
    /**
     * When false, no parser is created and onNotificationReady receives null for channelId.
     */
    protected var parserEnabled: Boolean = true

    init {
        logger.log("Instantiated")
    }

    override fun onCreate() {
        super.onCreate()

        if (messageParser == null && parserEnabled) {
            if (appContext == null) {
                appContext = applicationContext
            }
            messageParser = appContext?.let { PnpNotificationChannel(it) }
        }
    }

    override fun onDestroy() {
        // The receiver was registered on this service, so it goes with the service.
        darkModeReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        logger.log("Received FCM message: %s", message.data)
        if (appContext == null) {
            appContext = applicationContext
        }
        // Registered before the uninstall-tracking check, so even dropped messages can register
        // it.
        registerDarkModeReceiver(message)
        val reservedParam: String? = message.data["_pnp_reserved"]
        // A "{}" payload is treated as having no reserved parameters.
        if (reservedParam != null && !reservedParam.equals(EMPTY_SYMBOL, ignoreCase = true)) {
            val data: PnpReservedParam? = Gson().fromJson(reservedParam, PnpReservedParam::class.java)
            // Uninstall tracking pushes are silent: they are neither stored, tracked nor shown.
            if (data?.uninstallTrackingPush == 1) {
                logger.log("Drop notification for uninstall tracking message: %s", reservedParam)
                return
            }
        }
        processMessage(message)
    }

    private fun processMessage(message: RemoteMessage) {
        if (messageStore == null) {
            appContext?.let {
                messageStore = NotificationPrefs(it)
            }
        }
        // Expired ids are removed first so the duplicate check below only sees ids still within
        // their window.
        messageStore?.clearExpired()
        // FCM may deliver the same message more than once; a stored id means it was already
        // handled.
        if (messageStore?.isStored(message.messageId) == true) {
            return
        }

        val timestamp: Long = System.currentTimeMillis()
        // The id is stored before handling, so a failure later on still suppresses a redelivery.
        messageStore?.storeMessage(message.messageId, timestamp.toString())

        val channelId: String? = if (parserEnabled) {
            messageParser?.let { it.getChannelId(message.data) }
        } else null

        // The launch intent must exist before onNotificationReady is called, which is skipped when
        // it is null.
        createLaunchIntent(message)
        trackPushReceived(message)
        pendingLaunchIntent?.let { intent ->
            onNotificationReady(message, channelId, intent)
            // Cleared so the next message gets its own intent and id.
            pendingLaunchIntent = null
        }
    }

    /**
     * Called when a notification is ready to be displayed.
     *
     * If overriding this method, you're responsible for displaying the notification.
     * When overriding this method, you will receive a [pendingIntent] which must be
     * included with your notification so that when the notification is tapped, the
     * user is directed to the appropriate app state.
     *
     * If you want to add extra information to the notification, use [message] and
     * [channelId] to fetch this information.
     *
     * @param message the message received from FCM.
     * @param channelId the notification channel PNP Android SDK chose for the message, or null if
     *               the parser is disabled.
     * @param pendingIntent the intent to be wrapped in your notification.
     */
    open fun onNotificationReady(
        message: RemoteMessage,
        channelId: String?,
        pendingIntent: PendingIntent
    ) {
        // Without an override, a rich message is drawn from its template on the given channel.
        val richPush = RichPushNotification(this)
        if (richPush.isRichPushNotification(message.data)) richPush.showRichPushNotification(message.data, channelId)
    }


    private fun trackPushReceived(message: RemoteMessage) {
        appContext?.let {
            RichPushSender.trackEvent(
                it,
                message.data,
                "_rem_push_received",
                "ordinary_push"
            )
        }
    }

    private fun createLaunchIntent(message: RemoteMessage) {
        if (pendingLaunchIntent == null) {
            // Seconds since epoch serve as the id, e.g. 1700000000123 ms gives 1700000000, so two
            // messages within the same second share an id.
            val notificationId: Int = (abs(System.currentTimeMillis() / ONE_SECOND_IN_MILLI)).toInt()
            // From Android S, notification taps must open an activity directly rather than go
            // through a receiver.
            pendingLaunchIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                RichPushSender.createLaunchIntent(
                    appContext, "launch_app" + notificationId,
                    notificationId.toString(), message.data
                )
            } else {
                appContext?.let {
                    it.createActivityIntent(
                        "launch_appdefault" +
                            notificationId,
                        message.data, notificationId.toString()
                    )
                }
            }
        }
    }

    private fun registerDarkModeReceiver(message: RemoteMessage) {
        // Registered at most once per service instance, and only for rich push messages.
        if (darkModeReceiver == null) {
            if (appContext != null) {
                val richPushNotification: RichPushNotification? = appContext?.let {
                    RichPushNotification(it)
                }
                if (richPushNotification?.isRichPushNotification(message.data) == true) {
                    val receiver: DarkModeReceiver = DarkModeReceiver()
                    darkModeReceiver = receiver
                    // Dark mode switches arrive as configuration changes, which the receiver uses
                    // to redraw the notifications.
                    registerReceiver(receiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
                }
            }
        }
    }

    companion object {
        private const val EMPTY_SYMBOL = "{}"
        private const val ONE_SECOND_IN_MILLI = 1000
    }
}
