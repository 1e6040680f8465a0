/*
 * Plays an audio url with MediaPlayer and mirrors its state in a rich push notification,
 * rebuilding banner and extended RemoteViews and reposting them through
 * RichPushNotificationBuilder. The player is prepared asynchronously at construction. play starts
 * it only once preparation has finished and then runs a once-per-second progress loop on the
 * main-thread handler; pause and completion remove those callbacks. position, duration and
 * completed are shared between the progress loop and the methods that draw the progress bar and
 * times. The views stay null until setup or updateNotification(AudioContentParam) builds them, and
 * after release the object has to be created again.
 */
package unnamed

import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.RichPushNotificationBuilder
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Banner
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import jp.co.valvilio.books.R.drawable as DrawableRes
import jp.co.valvilio.books.R.id as IdRes
import jp.co.valvilio.books.R.string as StringRes
import unnamed.RichPushComponentUtil.normalizeColor
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This class manages the updates from Media Player and set views to
 *  show or hide the audio control panel.
 * Also needs to let the system know what notification to update after data updates.
 */
class RichPushAudioPlayer(
    private val context: Context,
    private val notificationId: String,
    private val intent: Intent,
    private var channelId: String?,
    private var iconId: Int,
    private var colorId: Int,
    url: String?,
    private var elapsedTime: Long
) {
    /**
     * Null when no url was given and after release. After a failed initMediaPlayer it stays
     * non-null with prepared false, so play then returns at once.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Milliseconds copied from the player only in updateProgress while it is playing. Before that,
     * both this and position stay 0.
     */
    private var duration: Int = 0
    private var position: Int = 0
    /**
     * Set by the completion listener so the progress bar is drawn at position rather than one
     * second ahead. setup clears it.
     */
    private var completed: Boolean = false
    /**
     * Set once asynchronous preparation has finished, so the player may be started.
     */
    private var prepared: Boolean = false
    /**
     * Built by buildBannerView. It is null when the params have no banner, and again after
     * release.
     */
    var bannerViews: RemoteViews? = null
        private set
    var extendedViews: RemoteViews? = null
        private set
    /**
     * Bound to the main looper, so the progress loop and its updates run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val logger = PushLogger(RichPushAudioPlayer::class.java.simpleName)
    /**
     * Each run refreshes the progress and reposts itself ONE_SECOND_IN_MS later, which gives the
     * once-per-second loop.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, ONE_SECOND_IN_MS.toLong())
        }
    }

    /**
     * One builder is reused for every repost of this notification.
     */
    private var builder: RichPushNotificationBuilder.Builder = RichPushNotificationBuilder.builder(context)

    init {
        // Without a url no player exists. play then still reposts the notification but starts
        // nothing.
        if (url != null) initMediaPlayer(url)
    }

    /**
     * Media player is either released because of error or intentionally.
     * Reinitialization of this class is required if user wants to use the player again.
     */
    fun release() {
        // The field is cleared inside the block, so later play and pause calls act on null.
        mediaPlayer?.run {
            release()
            mediaPlayer = null
        }
        bannerViews = null
        extendedViews = null
        // Removes only progressUpdater, while pause and completion clear every callback and
        // message.
        handler.removeCallbacks(progressUpdater)
    }

    fun play() {
        // Returns while asynchronous preparation is unfinished. With no player at all, it goes on
        // to update the notification.
        if (mediaPlayer != null && !prepared) return
        mediaPlayer?.start()
        // handleNotificationIntent runs on every play call, not only the first.
        RichPushComponentUtil.handleNotificationIntent(context, intent, notificationId)
        // Shows the pause icon and wires the button to the pause action with the id appended, so
        // id "12" gives "AudioPause12".
        updateNotification(PAUSE_MODE, AUDIO_PAUSE_ACTION + notificationId)
        handler.post(progressUpdater)
        // The listener is set after start on each play. On finish it resets position to 0, marks
        // completed, stops the loop and shows the play button.
        mediaPlayer?.setOnCompletionListener {
            position = 0
            completed = true
            handler.removeCallbacksAndMessages(null)
            updateNotification(PLAY_MODE, AUDIO_PLAY_ACTION + notificationId)
        }
    }

    fun pause() {
        // Only a playing player is paused and switched to the play button. The handler is cleared
        // either way.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
            updateNotification(PLAY_MODE, AUDIO_PLAY_ACTION + notificationId)
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Rebuilds the views from [audioContentParam] and posts them with the play button.
     */
    fun updateNotification(audioContentParam: AudioContentParam) {
        setup(audioContentParam)
        updateNotification(PLAY_MODE, AUDIO_PLAY_ACTION + notificationId)
    }

    /**
     * Resets the completion state and builds the banner and extended notification views.
     */
    fun setup(audioContentParam: AudioContentParam) {
        // Cleared so a replayed track draws its bar one second ahead again.
        completed = false
        buildBannerView(audioContentParam)
        buildExtendedView(audioContentParam)
    }

    /**
     * prepareAsync returns at once. prepared flips later in the listener, so an earlier play call
     * starts nothing.
     */
    private fun initMediaPlayer(uri: String) {
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.run {
                setDataSource(uri)
                setOnPreparedListener { prepared = true }
                prepareAsync()
            }
        } catch (e: IOException) {
            // Errors are logged and passed to the PushManager error handler when one is set. The
            // MediaPlayer object is kept.
            reportError(e, "Failed to initialize media player")
        } catch (e: IllegalArgumentException) {
            reportError(e, "Failed to set data source")
        }
    }

    private fun buildExtendedView(audioContentParam: AudioContentParam) {
        // With no extended part nothing is built, and extendedViews keeps its previous value.
        audioContentParam.extended?.run {
            extendedViews =
                RemoteViews(context.packageName, RichPushComponentUtil.getTemplateLayoutId(id, media01?.type))
            // The media controller is made visible only in the extended view; the banner has no
            // controls.
            extendedViews?.setViewVisibility(IdRes.media_controller, View.VISIBLE)
            // The cached bitmap is looked up by prefix plus id, e.g. "extended12" here and
            // "banner12" for the banner.
            setMediaBackground(media01, extendedViews, BitmapCache.get("extended$notificationId"))
            extendedViews?.run {
                RichPushComponentUtil.applyText(context, this, text01, IdRes.text_01, IdRes.text_container_01)
                RichPushComponentUtil.applyText(context, this, text02, IdRes.text_02, IdRes.text_container_02)
            }
            setButtonClicks(audioContentParam, this)
        }
    }

    /**
     * Applies the extended buttons and sets up the click for the extended media image.
     */
    private fun setButtonClicks(audioContentParam: AudioContentParam, extended: Extended) {
        // Buttons and the media click are applied only when messageData is present.
        extendedViews?.let { views ->
            audioContentParam.messageData?.let { messageData ->
                RichPushComponentUtil.applyButtons(
                    context, views, extended, messageData, RichPushComponentUtil.parseNotificationId(notificationId)
                )
                extended.media01?.let { media01 ->
                    media01.action?.type?.let {
                        // The description is set only when the media action has a type.
                        RichPushComponentUtil.applyButtonDescription(context, extendedViews, IdRes.image_media_01, it)
                    }
                    // Tapping the extended image fires the intent from createMediaIntent for this
                    // media and message.
                    extendedViews?.setOnClickPendingIntent(
                        IdRes.image_media_01,
                        RichPushComponentUtil.createMediaIntent(
                            context,
                            RichPushComponentUtil.parseNotificationId(notificationId),
                            messageData,
                            media01
                        )
                    )
                }
            }
        }
    }

    private fun buildBannerView(audioContentParam: AudioContentParam) {
        audioContentParam.banner?.run {
            // The banner template is picked from its id alone, without the media type.
            bannerViews = RemoteViews(context.packageName, RichPushComponentUtil.getTemplateLayoutId(id))
            setMediaBackground(media01, bannerViews, BitmapCache.get("banner$notificationId"))
            bannerViews?.let {
                setBannerText(this@run)
                setBannerClicks(audioContentParam, this@run)
            }
        }
    }

    private fun setBannerText(banner: Banner) {
        banner.run {
            bannerViews?.let {
                RichPushComponentUtil.applyText(context, it, text01, IdRes.text_01, IdRes.text_container_01)
                RichPushComponentUtil.applyText(context, it, text02, IdRes.text_02, IdRes.text_container_02)
            }
        }
    }

    /**
     * Sets both banner component click and media click intents.
     */
    private fun setBannerClicks(
        audioContentParam: AudioContentParam,
        banner: Banner
    ) {
        // Without messageData the banner gets no click actions at all.
        audioContentParam.messageData?.let { messageData ->
            RichPushComponentUtil.applyButtonAction(
                context,
                RichPushComponentUtil.parseNotificationId(notificationId),
                bannerViews,
                "banner_containerlaunch_app",
                IdRes.main_container,
                messageData
            )
            banner.media01?.let { media01 ->
                media01.action?.type?.let {
                    // The description goes on image_media_01, while the click below is set on the
                    // media_01 container.
                    RichPushComponentUtil.applyButtonDescription(context, bannerViews, IdRes.image_media_01, it)
                }
                bannerViews?.setOnClickPendingIntent(
                    IdRes.media_01,
                    RichPushComponentUtil.createMediaIntent(
                        context,
                        RichPushComponentUtil.parseNotificationId(notificationId),
                        messageData,
                        media01
                    )
                )
            }
        }
    }

    /**
     * Applies the alternative text and, unless the media is audio, updates the image visibility.
     */
    private fun setImageFallback(media01: Media, views: RemoteViews) {
        RichPushComponentUtil.applyMediaAlternativeText(context, views, media01, IdRes.image_loading_fail_text)
        // For audio media the image visibility is left as the layout has it.
        if (media01.type != AUDIO_TYPE) {
            RichPushComponentUtil.setImageVisibility(views, true)
        }
    }

    private fun setMediaBackground(media01: Media?, views: RemoteViews?, cachedImage: Bitmap?) {
        media01?.run {
            // In dark mode a non-empty backgroundDarkMode wins. Otherwise background is used, and
            // an empty value counts as none, e.g. dark mode with an empty backgroundDarkMode falls
            // back to background.
            val backgroundColor: String? = if(ContextExtension.isDarkMode(context) && backgroundDarkMode.isNullOrEmpty().not()) {
                backgroundDarkMode
            } else {
                if (background.isNullOrEmpty().not()) background else null
            }

            views?.let { remoteViews ->
                // Color for all background of medias are set first followed by image views.
                backgroundColor?.let {
                    // The color string is normalized before parsing and then applied to the
                    // media_01 container.
                    remoteViews.setInt(
                        IdRes.media_01,
                        "setBackgroundColor",
                        ColorParser.parseColor(it.normalizeColor())
                    )
                }
                // With no cached bitmap, the alternative text is shown instead of an image.
                if (cachedImage == null) {
                    setImageFallback(this, remoteViews)
                } else {
                    remoteViews.setImageViewBitmap(IdRes.image_media_01, cachedImage)
                }
            }
        }
    }

    /**
     * Releases the player when the notification is no longer active, otherwise refreshes the progress while playing.
     */
    private fun updateProgress() {
        // A dismissed notification releases the player, so no more updates are drawn for it.
        if (!RichPushComponentUtil.isNotificationActive(context, RichPushComponentUtil.parseNotificationId(notificationId))) {
            release()
            return
        }

        mediaPlayer?.run {
            // While paused nothing is refreshed, and the last position is kept.
            if (isPlaying) {
                position = currentPosition
                // Qualified because inside run, duration refers to the player's own property.
                this@RichPushAudioPlayer.duration = duration
                // update duration and position on progress bar and current duration
                channelId?.run { showPauseNotification(this) }
            }
        }
    }

    /**
     * Draws the same pause state as updateNotification but omits the broadcast and click intent
     * calls.
     */
    private fun showPauseNotification(channelId: String) {
        builder.setImageResource(extendedViews, IdRes.playback, DrawableRes.push_icon_pause)
            .setContentDescription(extendedViews, IdRes.playback, context.resources.getString(StringRes.push_pause_media))
            .setText(extendedViews, IdRes.progress_start_text, if (position < duration) formatTime(position.toLong()) else formatTime(duration.toLong()))
            .setText(extendedViews, IdRes.progress_end_text, formatTime(duration.toLong()))
            .setProgress(extendedViews, IdRes.progressbar, duration, position + ONE_SECOND_IN_MS)
            .setChannel(channelId)
            .setTimestamp(elapsedTime)
            .initBuilder(bannerViews, extendedViews, channelId, iconId, colorId)
            .setNotificationId(RichPushComponentUtil.parseNotificationId(notificationId))
            .build()
            .buildNotifWithDeleteIntent()
    }

    private fun updateNotification(mode: String, action: String) {
        // Without a channelId nothing is posted.
        channelId?.run {
            // Compared ignoring case, so "play" also selects the play icon and text.
            val isPlayMode = mode.equals(PLAY_MODE, true)
            builder.setImageResource(extendedViews, IdRes.playback, if (isPlayMode) DrawableRes.push_icon_play else DrawableRes.push_icon_pause)
                .setContentDescription(extendedViews, IdRes.playback, context.resources.getString(if(isPlayMode) StringRes.push_play_media else StringRes.push_pause_media))
                .setText(extendedViews, IdRes.progress_start_text, if (position < duration) formatTime(position.toLong()) else formatTime(duration.toLong()))
                .setText(extendedViews, IdRes.progress_end_text, formatTime(duration.toLong()))
                .setProgress(extendedViews, IdRes.progressbar, duration, if (completed) position else position + ONE_SECOND_IN_MS)
                .setBroadcastIntent(null, action, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
                .setClickIntent(extendedViews, IdRes.playback)
                .setChannel(this)
                .setTimestamp(elapsedTime)
                .initBuilder(bannerViews, extendedViews, this, iconId, colorId)
                .setNotificationId(RichPushComponentUtil.parseNotificationId(notificationId))
                .build()
                .buildNotifWithDeleteIntent()
        }
    }

    /**
     * A new formatter is made on each call. GMT+0 makes the milliseconds read as elapsed time, so
     * 75000 gives "01:15". With only minutes and seconds, 3725000 gives "02:05".
     */
    private fun formatTime(milliseconds: Long): String =
        SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("GMT+0")
        }.format(Date(milliseconds))

    private fun reportError(e: Exception, message: String) {
        logger.logError(e, message)
        // The handler is optional. It receives a PushManager.PnpException that carries the message
        // and the original exception.
        PushManager.getErrorHandler()?.invoke(PushManager.PnpException(message, e))
    }

    companion object {
        /**
         * Both modes are compared ignoring case in updateNotification.
         */
        const val PLAY_MODE = "Play"
        const val PAUSE_MODE = "Pause"
        const val ONE_SECOND_IN_MS = 1000
        const val AUDIO_TYPE = "audio"
        const val AUDIO_PAUSE_ACTION = "AudioPause"
        const val AUDIO_PLAY_ACTION = "AudioPlay"
    }
}
