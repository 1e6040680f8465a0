/*
 * Receives broadcasts for rich-push audio notifications and keeps one audio player and its
 * parameters per notification id in companion maps, so they outlive each receiver instance.
 * handleIntent handles "AudioCreate" by parsing JSON parameters, creating a player and refreshing
 * its notification. onReceive first derives the notification id from play or pause actions and
 * then plays or pauses the matching player. For "DeleteNotification<id>" it drops the cached
 * bitmaps, button states, parameters and player, and deletes the dark-mode and muted channels once
 * nothing uses them.
 */
package com.valvilio.tech.mobile.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import unnamed.BitmapCache
import unnamed.PreferencesUtil
import unnamed.RichPushAudioPlayer as AudioPlayer
import unnamed.RichPushComponentUtil.darkModePreferences
import unnamed.RichPushComponentUtil.deleteChannel

/**
 * Listens to audio playback action from notification and dispatch to audio player.
 * Clear notifications from cache.
 * Handle audio setup.
 *
 * This receiver listens for various broadcast actions, including audio creation
 * and notification deletion.
 */
open class RichPushAudioReceiver : BroadcastReceiver() {

    /**
     * Per-instance id set by handleIntent or parsed from a play or pause action; handleAudioAction
     * uses it to build the prefixes it matches.
     */
    private var notificationId: String? = null
    private var context: Context? = null
    /**
     * Holds a newly created player only until handleIntent moves it into audioPlayers and resets
     * this to null.
     */
    private var audioPlayer: AudioPlayer? = null
    private var iconId: Int = 0
    private var colorId: Int = 0
    /**
     * Loaded lazily by removeChannelIfUnused from darkModePreferences.
     */
    private var sharedPreferences: SharedPreferences? = null

    private var intent: Intent? = null

    companion object {

        // Shared across receiver instances, keyed by notification id
        private val audioPlayers: MutableMap<String, AudioPlayer> = mutableMapOf()
        /**
         * Parameters per notification id, used to refresh a player's notification on play, pause
         * and create.
         */
        private val audioParams: MutableMap<String, AudioContentParam> = mutableMapOf()
    }

    fun handleIntent(context: Context?, intent: Intent) {
        when (intent.action) {
                "AudioCreate" -> {
                    // The "AudioContentParam" extra must hold JSON for AudioContentParam.
                    val audioParam = Gson().fromJson(
                        intent.getStringExtra("AudioContentParam"),
                        AudioContentParam::class.java,
                    )

                    notificationId = audioParam.notificationId.toString()

                    // Icon and colour are replaced only when present, so otherwise earlier values
                    // (0 by default) are kept.
                    audioParam.iconId?.let { iconId = it.toInt() }
                    audioParam.colorId?.let { colorId = it.toInt() }

                    notificationId?.let {
                        audioParams[it] = audioParam
                        // Without a context no player is created, but the parameters are still
                        // stored.
                        context?.let {
                            createAudioPlayer(it, audioParam)
                        }
                        // put returns any player already stored for the id, which is released, so
                        // a repeated create for one notification leaves only the new player.
                        audioPlayer?.let { player ->
                            audioPlayers.put(notificationId!!, player)?.release()
                        }
                    }
                    // Cleared so that the next create builds a fresh player instead of reusing
                    // this one.
                    audioPlayer = null
                }
        }
        (intent.action)?.let { handleAudioState(it) }
    }

    /**
     * Play and pause use case-insensitive prefixes that include the id: with id "42",
     * "AudioPlay42" plays and "AudioPause42" pauses player 42, and an unknown id does nothing.
     */
    private fun handleAudioAction(action: String, notificationId: String?) {
        when {
            action.startsWith("AudioPlay" + notificationId, true) ->
                notificationId?.let { audioPlayers[it] }?.play()
            action.startsWith("AudioPause" + notificationId, true) ->
                notificationId?.let { audioPlayers[it] }?.pause()
            action.startsWith("DeleteNotification") -> {
                // The suffix is the id that createDeleteIntent appended, e.g.
                // "DeleteNotification15" gives "15".
                val id = action.substring("DeleteNotification".length)
                removeChannelIfUnused(id)
                clearNotification(id)
            }
        }
    }

    private fun removeChannelIfUnused(id: String) {
        if (sharedPreferences == null) {
            sharedPreferences = context.darkModePreferences()
        }

        // Stops when the dark-mode preferences are missing or empty.
        if (
            sharedPreferences == null ||
            sharedPreferences?.all.isNullOrEmpty()
        ) return

        // Only notifications with a stored dark-mode channel entry continue, so their button
        // states are cleared only in that case.
        val channelId = sharedPreferences?.getString(id, "")
        if (channelId.isNullOrEmpty()) return

        sharedPreferences?.edit()?.remove(id)?.apply()

        removeButtonStatuses(id)

        // The shared dark-mode channel is deleted once no notification refers to it.
        if (sharedPreferences?.all?.isEmpty() == true) {
            context?.let {
                it.deleteChannel("DarkModeChannelId")
            }
        }
    }

    private fun removeAudioPlayer(id: String) {
        // Check if the notification exists before removal
        // Nothing happens for an unknown id, so a second delete for the same notification is
        // harmless.
        if (audioPlayers.isEmpty() || audioPlayers[id] == null) return
        audioPlayers[id]?.release()
        audioPlayers.remove(id)

        // The muted channel is deleted only after the last player has been removed.
        if (audioPlayers.isEmpty()) {
            context?.let {
                it.deleteChannel("MutedChannelId")
            }
        }
    }

    /**
     * Each of the three button action keys is suffixed with the notification id.
     */
    private fun removeButtonStatuses(id: String) {
        clearButtonStatus("com.valvilio.tech.mobile.push.rich.button_01_action" + id)
        clearButtonStatus("com.valvilio.tech.mobile.push.rich.button_02_action" + id)
        clearButtonStatus("com.valvilio.tech.mobile.push.rich.button_03_action" + id)
    }

    private fun clearButtonStatus(key: String) {
        context?.let { ctx ->
            val prefKey = ctx.packageName + ".push.button_status"
            // The entry for this key is removed from the "<package>.push.button_status" store only
            // when it exists.
            if (PreferencesUtil.contains(ctx, prefKey, key)) {
                PreferencesUtil.remove(ctx, prefKey, key)
            }
        }
    }

    private fun handleAudioState(action: String) {
        when {
            // This match ignores case, while the play and pause checks below are case-sensitive.
            action.startsWith("AudioCreate", true) -> {
                notificationId?.let { id ->
                    val audioParam = audioParams[id] ?: return
                    audioPlayers[id]?.updateNotification(audioParam)
                }
            }
            action.startsWith("AudioPlay") || action.startsWith("AudioPause") -> {
                // Overwrites notificationId before onReceive calls handleAudioAction, which is why
                // that call must come second: "AudioPause7" yields "7" and then matches the pause
                // prefix.
                notificationId = extractNotificationId(action)
                if (audioParams[notificationId] != null) {
                    audioParams[notificationId]?.let {
                        notificationId?.let { id -> audioPlayers[id]?.updateNotification(it) }
                    }
                }
            }
        }
    }

    // Extract notificationId from action
    private fun extractNotificationId(action: String): String {
        // Strips the action name: "AudioPlay3" gives "3".
        return if (action.contains("AudioPlay")) {
            action.substring("AudioPlay".length)
        } else {
            action.substring("AudioPause".length)
        }
    }

    fun clearNotification(nId: String) {
        // Bitmaps are cached under "banner<id>" and "extended<id>".
        BitmapCache.remove("banner" + nId)
        BitmapCache.remove("extended" + nId)

        // Check if the notification exists before removal
        if (audioParams.isNotEmpty() && audioParams[nId] != null
        ) {
            audioParams.remove(nId)
        }
        // Releases the player and may delete the muted channel; an unknown id is ignored.
        removeAudioPlayer(nId)
    }

    // create audio player with attributed notification id
    private fun createAudioPlayer(ctx: Context, audioParam: AudioContentParam) {
        if (audioPlayer == null) {
            // The player receives an "AudioPlay" intent carrying the message data as JSON and uses
            // the "MutedChannelId" channel.
            val audioIntent = Intent("AudioPlay")
            audioIntent.putExtra("AudioPlay", Gson().toJson(audioParam.messageData))

            // No player is created when notificationId is null.
            audioPlayer = notificationId?.let {
                AudioPlayer(
                    ctx, it, audioIntent,
                    "MutedChannelId", iconId,
                    colorId, audioParam.url, audioParam.timestamp,
                )
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Stored for the helpers that delete channels and clear button states, which do nothing
        // without a context.
        this.context = context
        when {
            intent != null -> {
                if (intent.action != null) {
                    intent.action?.let { handleAudioState(it) }
                    setIntent(intent)
                    intent.action?.let { handleAudioAction(it, notificationId) }
                }
            }
        }
    }

    fun setIntent(intent: Intent?) {
        this.intent = intent
    }
}
