/*
 * Records that a notification was opened and, below Android S, launches the app for launch
 * actions. The intent action doubles as a key prefix: the notification id is read from the extra
 * named by the action plus "notification_id". handleNotificationIntent runs for every intent that
 * has an action. Before API 31, a launch_app action also starts the app's launch intent, closes
 * system dialogs and cancels the notification.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.RichPushComponentUtil

/**
 * BroadcastReceiver that automatically handles the rich push notification analytics when a
 * notification is opened.
 */
class OpenCountReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        if (action != null) {
            val notificationId: String? = intent.getStringExtra(
                action + "notification_id"
            )
            RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
            // From Android S on, this branch is skipped, so no app launch or cancel happens here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (action.contains("launch_app")) {
                    val launchIntent: Intent = Intent(
                        context.packageManager.getLaunchIntentForPackage(
                            context.packageName
                        )
                    )
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntent)
                    context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    if (notificationId != null) {
                        RichPushComponentUtil.cancelNotification(
                            context,
                            RichPushComponentUtil.parseNotificationId(notificationId)
                        )
                    }
                }
            }
        }
    }
}
