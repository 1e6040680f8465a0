/*
 * Redraws active rich push notifications after a configuration change when the current dark-mode
 * state differs from the state saved with each notification. onReceive walks every entry in the
 * dark-mode preferences and parses each stored JSON value into a DarkModeContent with Gson.
 * Entries whose notification is still active go to showDarkModeNotification. That method copies
 * the id, small icon and timestamp into a fresh RichPushNotification, and reposts the stored
 * content only when the mode has flipped.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.ContextExtension.isDarkMode
import unnamed.DarkModeContent
import unnamed.RichPushComponentUtil
import unnamed.RichPushComponentUtil.createMutedChannel
import unnamed.RichPushComponentUtil.darkModePreferences

/**
 * Receiver for configuration changes to handle rich push notifications with different content for day or dark mode
 * for set-content-by-dark-mode.
 */
class DarkModeReceiver : BroadcastReceiver() {

    /**
     * Subclassing TypeToken captures DarkModeContent as a Type that Gson can deserialize into.
     */
    private class DarkModeContentToken : TypeToken<DarkModeContent>()

    override fun onReceive(context: Context, intent: Intent) {
        val darkModeContentToken = DarkModeContentToken()
        val darkModePreferences = context.darkModePreferences()
        val allPreferences: MutableMap<String, *>? = darkModePreferences?.all
        if (darkModePreferences != null && allPreferences?.isNotEmpty() == true) {
            for (key in allPreferences.keys) {
                // Each preference value is read as a JSON string; the key itself is used only for
                // this lookup.
                val darkModeContentString: String? = darkModePreferences.getString(key, "")
                val darkModeContent: DarkModeContent =
                    Gson().fromJson(darkModeContentString, darkModeContentToken.type)
                val notificationId: Int? = darkModeContent.notificationId
                // Entries with a null id, or whose notification is no longer active, are skipped,
                // so dismissed notifications are not reposted.
                if (notificationId != null && RichPushComponentUtil.isNotificationActive(
                        context,
                        notificationId
                    )
                ) {
                    showDarkModeNotification(context, notificationId, darkModeContent)
                }
            }
        }
    }
    private fun showDarkModeNotification(context: Context, id: Int, darkModeContent: DarkModeContent) {
        val richPush = RichPushNotification(context)
        richPush.notificationId = id
        val smallIconId: Int? = darkModeContent.smallIconId
        if (smallIconId != null) {
            richPush.smallIconId = smallIconId
        }
        richPush.timeStamp = darkModeContent.timeStamp
        val isDarkMode: Boolean = isDarkMode(context)
        val wasDarkMode: Boolean = darkModeContent.darkMode
        // Example: content saved in light mode (darkMode false) is reposted once the device is in
        // dark mode (isDarkMode true); if both are equal, nothing is redrawn.
        if (isDarkMode != wasDarkMode) {
            RichPushAudioReceiver().clearNotification(id.toString())
            // The old notification is cleared by its id string, and the muted channel is created
            // before the content is posted on it.
            context.createMutedChannel("DarkModeChannelId")
            richPush.showRichPushNotification(darkModeContent.content, "DarkModeChannelId")
        }
    }
}
