/*
 * Dispatches rich push notification button and media actions by matching substrings of the intent
 * action. The action string carries both the type and the notification id. It starts with a prefix
 * such as button_01_action or media_action, followed by a type word and then the id.
 * extractNotificationId recovers the id by cutting off the prefix. Most handlers record the
 * interaction through handleNotificationIntent. A button press is reported to onButtonPressed
 * once, keyed by the action with its type word removed. Links are opened and the app is launched
 * here only below Android S.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import unnamed.RichPushComponentUtil

/**
 * BroadcastReceiver that handles the rich push notification button actions.
 */
class RichPushActionsReceiver : BroadcastReceiver() {

    /**
     * The checks run in this order and the first substring match wins, so an action containing
     * both "link" and "callback" is treated as a link.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val intentAction: String? = intent.action
        if (intentAction != null) {
            if (intentAction.contains("link")) {
                handleLinkAction(context, intent, intentAction)
            } else if (intentAction.contains("callback")) {
                handleCallbackAction(intentAction, context, intent)
            } else if (intentAction.contains("open_count")) {
                handleOpenCount(context, intent, intentAction)
            } else if (intentAction.contains("no_action")) {
                handleNoAction(context, intent, intentAction)
            } else if (intentAction.contains("launch_app")) {
                handleLaunchApp(context, intent, intentAction)
            }
        }
    }

    private fun handleLinkAction(context: Context, intent: Intent, intentAction: String) {
        // On Android S and later the whole body is skipped, so no link opens and nothing is
        // tracked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val destination: String? = intent.getStringExtra(intentAction + "uri")
            if (destination != null) {
                val viewIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(viewIntent)
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
            val action: String = "com.valvilio.tech.mobile.push.rich.button_01_action"
            // Example: for "com.valvilio.tech.mobile.push.rich.button_01_actionlink42" the prefix
            // is button_01_action, and cutting the prefix plus "link" leaves "42".
            val prefix: String = if (!intentAction.contains("com.valvilio.tech.mobile.push.rich.media_action")) {
                action
            } else {
                "com.valvilio.tech.mobile.push.rich.media_action"
            }
            val notificationId: String = extractNotificationId(intentAction, prefix + "link")
            RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
            // The press is reported only if no key exists yet for this action; the reported key is
            // the action with "link" removed.
            if (!RichPushComponentUtil.hasButtonActionKey(context, intentAction)) {
                RichPushComponentUtil.onButtonPressed(
                    context, intentAction.replace(
                        "link", ""
                    )
                )
            }
        }
    }

    private fun handleCallbackAction(intentAction: String, context: Context, intent: Intent) {
        val isMediaAction: Boolean = intentAction.contains("com.valvilio.tech.mobile.push.rich.media_action")
        val prefix: String =
            if (isMediaAction) {
                "com.valvilio.tech.mobile.push.rich.media_action"
            } else {
                "com.valvilio.tech.mobile.push.rich.button_01_action"
            }
        val notificationId: String = extractNotificationId(intentAction, prefix + "callback")
        // Only button callbacks are reported as presses; media callbacks are tracked but not
        // counted as button presses.
        if (!intentAction.contains("com.valvilio.tech.mobile.push.rich.media_action")) {
            if (!RichPushComponentUtil.hasButtonActionKey(context, intentAction)) {
                RichPushComponentUtil.onButtonPressed(
                    context,
                    intentAction.replace("callback", "")
                )
            }
        }
        RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
        // The callback payload is read from the extra whose name is the full intent action.
        sendCallbackBroadcast(
            context,
            intentAction,
            intent.getStringExtra(intentAction), notificationId
        )
    }

    private fun handleOpenCount(context: Context, intent: Intent, intentAction: String) {
        // The prefix is fixed to the media open_count form, so the action must start with it for
        // the remainder to be the id.
        val notificationId: String = extractNotificationId(
            intentAction,
            "com.valvilio.tech.mobile.push.rich.media_actionopen_count"
        )
        RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
    }

    private fun handleNoAction(context: Context, intent: Intent, intentAction: String) {
        // No-action presses use the fixed button_01 prefix; the press is reported once, keyed
        // without "no_action".
        val notificationId: String = extractNotificationId(
            intentAction,
            "com.valvilio.tech.mobile.push.rich.button_01_actionno_action"
        )
        if (!RichPushComponentUtil.hasButtonActionKey(context, intentAction)) {
            RichPushComponentUtil.onButtonPressed(
                context, intentAction.replace(
                    "no_action", ""
                )
            )
        }
        RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
    }

    private fun sendCallbackBroadcast(
        context: Context,
        intentAction: String,
        callbackData: String?,
        notificationId: String
    ) {
        // Example: for "...button_01_actioncallback42" with id "42", the destination is
        // "...button_01_action", so the broadcast action and its extra name are both
        // "...button_01_action42".
        val destination: String = intentAction.substring(0, intentAction.indexOf("callback"))
        val callbackIntent: Intent = Intent(destination + notificationId)
        callbackIntent.putExtra(destination + notificationId, callbackData)
        context.sendBroadcast(callbackIntent)
    }

    private fun handleLaunchApp(context: Context, intent: Intent, intentAction: String) {
        val action: String =
            if (!intentAction.contains("com.valvilio.tech.mobile.push.rich.media_action")) {
                "com.valvilio.tech.mobile.push.rich.button_01_action"
            } else {
                "com.valvilio.tech.mobile.push.rich.media_action"
            }
        val notificationId: String = extractNotificationId(intentAction, action + "launch_app")
        RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
        // Below Android S the app is launched here; on later versions this handler only tracks the
        // open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            launchAppAndClose(context, notificationId)
        }
    }

    private fun launchAppAndClose(context: Context, notificationId: String) {
        val packageManager: PackageManager = context.packageManager
        val intent: Intent? = packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            // The launch intent is copied and tagged with the notification id under "launch_app".
            // Its flags make it reuse an existing top activity instead of stacking a new one.
            val launchApp: Intent = Intent(intent)
            launchApp.putExtra("launch_app", notificationId)
            launchApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launchApp)
        }
        // System dialogs are closed and the notification is cancelled even when the package has no
        // launch intent.
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        RichPushComponentUtil.cancelNotification(
            context,
            RichPushComponentUtil.parseNotificationId(notificationId)
        )
    }

    // Strips the action prefix, leaving the notification id.
    private fun extractNotificationId(intentAction: String, prefix: String): String {
        // Assumes the action starts with the prefix; an action shorter than the prefix throws
        // StringIndexOutOfBoundsException.
        return intentAction.substring(prefix.length)
    }
}
