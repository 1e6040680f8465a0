/*
 * Builds and posts a two-part custom notification from a push message whose template JSON sits
 * under the rich template key: a collapsed banner view and an expanded extended view, each filled
 * with texts, buttons and image or audio media. showRichPushNotification drives the flow. It
 * builds the banner first and the extended view second, posts through RichPushNotificationBuilder,
 * and saves the content with the current dark mode state to preferences. Images come from
 * drawables, raw resources, assets or downloads, are cached per notification id, and each arrival
 * reposts the whole notification. Mutable flags shared by these calls decide whether a later
 * placeholder may still replace an image already shown, so one instance handles one message at a
 * time.
 */
package com.valvilio.tech.mobile.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.MimeTypeMap
import android.widget.RemoteViews
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.richcomponent.AudioContentParam
import com.valvilio.tech.mobile.push.model.richcomponent.Banner
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Template
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Future
import kotlin.math.abs
import unnamed.BackgroundRunner
import unnamed.BitmapCache
import unnamed.ColorParser
import unnamed.ContextExtension
import unnamed.DarkModeContent
import unnamed.FileUtil
import jp.co.valvilio.books.R.id as IdRes
import jp.co.valvilio.books.R.layout as LayoutRes
import jp.co.valvilio.books.R.string as StringRes
import unnamed.PreferencesUtil
import unnamed.PushLogger
import unnamed.RichPushComponentUtil
import unnamed.RichPushComponentUtil.normalizeColor
import unnamed.RichPushComponentUtil.scaleBitmap
import unnamed.ContextExtension.copyAssetToCache

@Suppress("TooManyFunctions")
class RichPushNotification {
    /**
     * Used for resources, preferences, layout package name and broadcasts in every step below.
     */
    private val context: Context

    /**
     * Both view fields are passed to every post; showRichPushNotification sets them to null first,
     * so a new message starts without the previous message's views.
     */
    private var bannerViews: RemoteViews? = null
    private var extendedViews: RemoteViews? = null
    /**
     * When true, applyExtendedBitmap posts no extended image. It is set when audio has no usable
     * mp3 source, or when first-slot audio media carries a placeholder. It is cleared when an mp3
     * url is found or the extended-04 audio fallback runs.
     */
    private var extendedAudioSet: Boolean = false
    /**
     * Once true, an extended placeholder bitmap no longer posts. It turns true after a real
     * extended image posts, or when the source is blank or has an unsupported extension.
     */
    private var extendedPlaceholderSet: Boolean = false
    /**
     * Same rule as extendedPlaceholderSet, applied to banner images by applyBannerBitmap.
     */
    private var bannerPlaceholderSet: Boolean = false
    private val logger = PushLogger(RichPushNotification::class.java.simpleName)
    /**
     * Overwritten, possibly with null, by showRichPushNotification; while it is null, none of the
     * post methods in this class posts anything.
     */
    private var channelId: String? = "FallbackChannelId"

    /**
     * Both ids stay -1 until a caller sets them; they are passed unchanged to the builder, and
     * smallIconId is also stored in the dark mode record.
     */
    var smallIconId: Int = -1
    var iconColorId: Int = -1
    /**
     * Raw push data reused for button and media intents, the audio receiver payload and the
     * template re-parse in setupMediaFallback; a call with null data keeps the previous map.
     */
    private var params: Map<String, String> = HashMap()

    /**
     * Seconds since the epoch cut to Int, e.g. 1,234,567,890,123 ms gives 1,234,567,890. Two
     * instances created in the same second get the same id, which also keys the bitmap cache,
     * button state and the stored record.
     */
    internal var notificationId: Int =
        abs(System.currentTimeMillis() / 1000).toInt()
    /**
     * Passed to every post and stored with the dark mode record.
     */
    internal var timeStamp: Long = System.currentTimeMillis()

    companion object {
        const val RICH_PUSH_ACTION = "com.valvilio.tech.mobile.push.rich.action"
        const val BUTTON_01_ACTION = "com.valvilio.tech.mobile.push.rich.button_01_action"
        const val BUTTON_02_ACTION = "com.valvilio.tech.mobile.push.rich.button_02_action"
        const val BUTTON_03_ACTION = "com.valvilio.tech.mobile.push.rich.button_03_action"
        const val MEDIA_ACTION = "com.valvilio.tech.mobile.push.rich.media_action"
        const val MEDIA_TYPE_AUDIO = "audio"
        const val ACTION_TYPE_LINK = "link"
        const val ACTION_TYPE_CALLBACK = "callback"
        const val ACTION_TYPE_LAUNCH_APP = "launch_app"
        const val ACTION_TYPE_OPEN_COUNT = "open_count"
        const val ACTION_TYPE_NO_ACTION = "no_action"
        const val BANNER_CONTAINER_ACTION = "banner_container"
        // The value under this key is the template JSON; the value "{}", in any letter case, is
        // treated as no template.
        const val RICH_TEMPLATE_KEY = "_rich_template"
    }

    /**
     * Id and timestamp are then taken from the clock by the field initializers.
     */
    constructor(context: Context) {
        this.context = context
    }

    /**
     * Runs the public constructor first, then overwrites the clock-derived id and timestamp with
     * the given ones.
     */
    internal constructor(context: Context, notificationId: Int, timeStamp: Long) : this(context) {
        this.notificationId = notificationId
        this.timeStamp = timeStamp
    }

    /**
     * verify if rich push notification data is available
     * @return true if notification is a rich push notification, false for otherwise
     */
    fun isRichPushNotification(data: Map<String, String>?): Boolean {
        // Both parts are required. Null data, a missing key or "{}" give a null template and
        // false, as does a layout id of -1 for either part. Malformed JSON makes Gson throw to the
        // caller.
        val template = parseTemplate(data)
        return hasBannerTemplate(template) && hasExtendedTemplate(template)
    }

    /**
     * show rich push notification with audio component
     * @param data push message data containing the rich template
     * @param channelId notification channel to post to
     */
    fun showRichPushNotification(data: Map<String, String>?, channelId: String?) {
        // Cleared before parsing, so even an early return below leaves no views from a previous
        // message.
        bannerViews = null
        extendedViews = null
        this.channelId = channelId
        // Assigned before the template check, so params holds this message's data even if nothing
        // is shown.
        if (data != null) params = data

        // Without a template nothing is posted or stored, though the views, channel and params
        // have already changed.
        val template = data?.let { parseTemplate(it) } ?: return

        // Banner must come first: showExtendedTemplate posts at once with bannerViews, and the
        // audio payload built during the extended view serializes the banner field.
        if (hasBannerTemplate(template)) {
            showBannerTemplate(template, data)
        }
        if (hasExtendedTemplate(template)) {
            showExtendedTemplate(template, data)
        }

        // isPreloadMedia holds the preload value of the last image media built, banner first and
        // then extended. A pressed button on this notification forces it to false, so the post
        // below runs. For example, preload true and no press means no post here.
        if (RichPushComponentUtil.isAnyButtonPressed(
                context,
                notificationId.toString()
            )
        ) {
            isPreloadMedia = false
        }
        if (!isPreloadMedia) {
            channelId?.let { showAudioNotificationWithUrl(it) }
        }

        // persist the notification content together with the current dark mode state
        Gson().toJson(
            DarkModeContent(
                notificationId,
                smallIconId,
                ContextExtension.isDarkMode(context),
                data,
                timeStamp
            )
        ).also {
            // Stores the JSON under the notification id string, in the store named after the
            // package with ".push.dark_mode", so the content and dark mode state can be read back
            // by id.
            PreferencesUtil.put(
                context,
                "${context.packageName}.push.dark_mode",
                notificationId.toString(),
                it
            )
        }
    }

    /*  Check if a notification has banner template
    *   A banner layout id should not be -1
    */
    private fun hasBannerTemplate(template: Template?): Boolean {
        // A template counts only when its id maps to a layout; RichPushComponentUtil returns -1
        // for an id with no layout.
        return template?.banner?.let {
            val layoutId = RichPushComponentUtil.getTemplateLayoutId(it.id)
            layoutId != -1
        } ?: false
    }

    /*  Check if a notification has extended template
    *   An extended layout id should not be -1
    */
    private fun hasExtendedTemplate(template: Template?): Boolean {
        return template?.extended?.let {
            val layoutId = RichPushComponentUtil.getTemplateLayoutId(it.id)
            layoutId != -1
        } ?: false
    }

    /** show rich push audio notification on the given channel
     * @param channelId
     */
    private fun showAudioNotificationWithUrl(channelId: String) {
        // Posts the current banner and extended views with the playback button wired to a
        // broadcast built from "AudioPlay" plus the id, e.g. "AudioPlay42". FLAG_UPDATE_CURRENT
        // makes a matching pending intent take the new extras instead of a second one being
        // created.
        RichPushNotificationBuilder.builder(context)
            .setBroadcastIntent(null, "AudioPlay" + notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            .setClickIntent(extendedViews, IdRes.playback)
            .setContentDescription(extendedViews, IdRes.playback, context.resources.getString(StringRes.push_play_media))
            .setTimestamp(timeStamp)
            .initBuilder(bannerViews, extendedViews, channelId, smallIconId, iconColorId)
            .setNotificationId(notificationId).build()
            .buildNotifWithDeleteIntent()
    }

    /** hide the media image and show rich push audio notification
     * @param extendedView view whose media image is hidden
     */
    private fun showAudioNotification(extendedView: RemoteViews) {
        // Called from the download error path. It flags the view's image through
        // setImageVisibility and reposts without a bitmap, adding the banner's first text to
        // initBuilder, which showAudioNotificationWithUrl does not pass.
        RichPushComponentUtil.setImageVisibility(extendedView, true)
        channelId?.let {
            RichPushNotificationBuilder.builder(context)
                .setBroadcastIntent(null, "AudioPlay" + notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                .setClickIntent(extendedViews, IdRes.playback)
                .setContentDescription(
                    extendedViews, IdRes.playback,
                    context.resources.getString(StringRes.push_play_media)
                )
                .setTimestamp(timeStamp)
                .initBuilder(
                    bannerViews,
                    extendedViews,
                    it,
                    smallIconId,
                    iconColorId,
                    banner?.text01?.content
                )
                .setNotificationId(notificationId).build()
                .buildNotifWithDeleteIntent()
        }
    }

    /** show rich push audio notification with bitmap source
     * @param extendedView contains necessary information about the UI and media resources
     * @param image contains the downloaded and / or acquired bitmap media image
     */
    private fun showBitmapNotification(extendedView: RemoteViews, image: Bitmap?) {
        // Each image arrival reposts the whole notification under the same id, with the bitmap set
        // on the given view; a null bitmap is passed to the builder as is.
        channelId?.let {
            RichPushNotificationBuilder.builder(context)
                .setBroadcastIntent(null, "AudioPlay" + notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                .setClickIntent(extendedViews, IdRes.playback)
                .setContentDescription(
                    extendedViews, IdRes.playback,
                    context.resources.getString(StringRes.push_play_media)
                )
                .setImageBitmap(extendedView, image)
                .setTimestamp(timeStamp)
                .initBuilder(
                    bannerViews,
                    extendedViews,
                    it,
                    smallIconId,
                    iconColorId,
                    banner?.text01?.content
                )
                .setNotificationId(notificationId).build()
                .buildNotifWithDeleteIntent()
        }
    }

    /** Hand an audio create intent to RichPushAudioReceiver to display extended template audio */
    private fun sendAudioCreateIntent() {
        // Hands the intent straight to a new receiver's handleIntent, so nothing is broadcast.
        // audioUrl, banner and extended must already hold this message's values, since their
        // current values are serialized into the payload.
        val intent = Intent(context, RichPushAudioReceiver::class.java)
        intent.action = "AudioCreate"
        val content = AudioContentParam(
            notificationId,
            smallIconId,
            iconColorId,
            channelId,
            audioUrl,
            banner,
            extended,
            params,
            timeStamp
        )
        intent.putExtra("AudioContentParam", Gson().toJson(content))
        RichPushAudioReceiver().handleIntent(context, intent)
    }

    /** broadcast the rich push action with the notification id **/
    private fun sendActionBroadcast() {
        // Sent as an implicit broadcast whose extra, stored under the action string itself,
        // carries the id as text. It goes out on every extended view build, before the buttons are
        // applied.
        val broadcastIntent = Intent(RICH_PUSH_ACTION)
        broadcastIntent.putExtra(RICH_PUSH_ACTION, notificationId.toString())
        context.sendBroadcast(broadcastIntent)
    }

    // build extended view
    private fun buildExtendedView(extended: Extended?): RemoteViews {
        // Unlike the banner, the extended layout depends on both the template id and the first
        // media's type.
        val packageName = context.packageName
        val extendedLayoutId = extended?.id
        val mediaType = extended?.media01?.type
        val layoutId = RichPushComponentUtil.getTemplateLayoutId(extendedLayoutId, mediaType)

        val customExtendedView = RemoteViews(packageName, layoutId)

        extended?.text01?.let {
            RichPushComponentUtil.applyText(
                context,
                customExtendedView,
                it,
                IdRes.text_01,
                IdRes.text_container_01
            )
        }
        extended?.text02?.let {
            RichPushComponentUtil.applyText(
                context,
                customExtendedView,
                it,
                IdRes.text_02,
                IdRes.text_container_02
            )
        }

        // Reads the extended field, not the parameter; showExtendedTemplate assigns both from the
        // same template, so they match.
        setMediaComponent(customExtendedView)

        // INVISIBLE keeps the buttons' space in the layout. This runs before applyButtons, so any
        // visibility that applyButtons sets on these ids wins.
        if (extended?.buttonLayout == "static") {
            customExtendedView.setViewVisibility(IdRes.button_01, android.view.View.INVISIBLE)
            customExtendedView.setViewVisibility(IdRes.button_02, android.view.View.INVISIBLE)
            customExtendedView.setViewVisibility(IdRes.button_03, android.view.View.INVISIBLE)
        }

        sendActionBroadcast()
        extended?.let {
            RichPushComponentUtil.applyButtons(context, customExtendedView, it, params, notificationId)
        }
        return customExtendedView
    }

    // build banner view
    private fun buildBannerView(banner: Banner?): RemoteViews {
        val packageName = context.packageName
        // A banner id with no layout yields -1 here; callers only reach this after
        // hasBannerTemplate passed.
        val layoutId = RichPushComponentUtil.getTemplateLayoutId(banner?.id)

        val customBannerView = RemoteViews(packageName, layoutId)
        val media = banner?.media01

        if (media != null) {
            // Only image media is handled for the banner; other types get no source, placeholder
            // or click intent, only the action description below.
            if (media.type == "image") {
                // Later read by showRichPushNotification to decide whether to post right away.
                isPreloadMedia = media.preload
                RichPushComponentUtil.applyMediaAlternativeText(
                    context,
                    customBannerView,
                    media,
                    IdRes.image_loading_fail_text
                )
                setMediaBackground(customBannerView, media)
                val pendingIntent = RichPushComponentUtil.createMediaIntent(
                    context,
                    notificationId, params, media
                )
                customBannerView.setOnClickPendingIntent(IdRes.media_01, pendingIntent)
                // The placeholder is loaded before the real source. A cached or locally decoded
                // placeholder posts first, and a real image that arrives later replaces it and
                // blocks further placeholders.
                setPlaceholderImage(
                    customContentView = customBannerView,
                    media = media,
                    templateType = "banner"
                )
                setupMediaSource(customBannerView, media, "banner")
            }
        }

        // Applies for any media type with an action, independent of the image branch above.
        media?.action?.type?.let {
            RichPushComponentUtil.applyButtonDescription(
                context,
                customBannerView,
                IdRes.image_media_01,
                it
            )
        }

        banner?.text01?.let {
            RichPushComponentUtil.applyText(
                context,
                customBannerView,
                it,
                IdRes.text_01,
                IdRes.text_container_01
            )
        }

        banner?.text02?.let {
            RichPushComponentUtil.applyText(
                context,
                customBannerView,
                it,
                IdRes.text_02,
                IdRes.text_container_02
            )
        }
        return customBannerView
    }

    // set remote view media content
    @Suppress("ComplexMethod")
    internal fun setMediaComponent(customBigContentView: RemoteViews) {
        // Only the extended field's first media drives this; the placeholder is requested before
        // the type branch, so it may post before the real image or audio setup.
        val media = extended?.media01
        media?.let {
            setPlaceholderImage(
                customContentView = customBigContentView, media = it,
                templateType = "extended"
            )
        }
        media?.action?.type?.let {
            RichPushComponentUtil.applyButtonDescription(
                context,
                customBigContentView,
                IdRes.image_media_01,
                it
            )
        }

        // Types other than image and audio get only the placeholder and action description above.
        when (media?.type) {
            "image" -> media?.let {
                setupImageMedia(it, customBigContentView)
            }
            MEDIA_TYPE_AUDIO -> media?.let {
                setMediaBackground(customBigContentView, it)
                setupAudioMedia(customBigContentView, it)
            }
        }

        // show audio for the second extended media
        setupExtendedAudio(customBigContentView)
    }

    // setup image media including placeholder
    private fun setupImageMedia(media: Media, customBigContentView: RemoteViews) {
        // Extended image media overrides any preload value set by the banner.
        isPreloadMedia = media.preload

        setMediaBackground(customBigContentView, media)

        RichPushComponentUtil.applyMediaAlternativeText(
            context,
            customBigContentView,
            media,
            IdRes.image_loading_fail_text
        )

        setupMediaSource(customBigContentView, media, "extended")

        val pendingIntent = RichPushComponentUtil.createMediaIntent(
            context,
            notificationId,
            params, media
        )
        customBigContentView.setOnClickPendingIntent(IdRes.media_01, pendingIntent)
    }

    // setup extended 4 audio
    private fun setupExtendedAudio(customBigContentView: RemoteViews) {
        val media = extended?.media02
        // Only audio is accepted in the second slot; any other type there is ignored.
        if (media?.type == MEDIA_TYPE_AUDIO) {
            setupAudioMedia(customBigContentView, media)
        }
    }

    // setup audio media
    private fun setupAudioMedia(customBigContentView: RemoteViews, media: Media) {
        // in dark mode only the dark mode source is used
        audioUrl = if (ContextExtension.isDarkMode(context)) {
            // Both branches accept only a source whose URL extension is "mp3". In dark mode with
            // an empty sourceDarkMode and an mp3 source, audioUrl is null and the fallback runs;
            // unlike setMediaBackground, there is no fallback to the light value.
            if (!media.sourceDarkMode.isNullOrEmpty() &&
                MimeTypeMap.getFileExtensionFromUrl(media.sourceDarkMode) == "mp3"
            ) {
                media.sourceDarkMode
            } else null
        } else if (!media.source.isNullOrEmpty() && MimeTypeMap.getFileExtensionFromUrl(media.source) == "mp3") {
            media.source
        } else null

        // A usable url is sent to the audio receiver at once, the player controls are shown, and
        // extended images are allowed to post again.
        if (audioUrl != null) {
            sendAudioCreateIntent()
            customBigContentView.setViewVisibility(IdRes.media_controller, android.view.View.VISIBLE)
            extendedAudioSet = false
        } else {
            extendedAudioSet = true
            setupMediaFallback(customBigContentView, media)
        }
        // multiple audio is not permitted, apply placeholder if the current audio has it
        if (media != extended?.media02 && !media.placeholder.isNullOrEmpty()) extendedAudioSet = true
    }

    // handle fallback media content
    private fun setupMediaFallback(customBigContentView: RemoteViews, media: Media) {
        // Re-reads the layout from params instead of the extended field; both come from the same
        // message in showRichPushNotification.
        val template = params.let { parseTemplate(it) }
        val extendedLayoutId = template?.extended?.id
        val layoutId = RichPushComponentUtil.getTemplateLayoutId(extendedLayoutId)
        // Only second-slot audio in an extended-04 layout, either variant, gets the audio
        // fallback; every other case gets the image fallback.
        if ((media == extended?.media02) &&
            ((layoutId == LayoutRes.push_template_extended_04) ||
                (layoutId == LayoutRes.push_template_extended_04_v_12))
        ) {
            extendedAudioSet = false
            setAudioBackground(customBigContentView, media)
            RichPushComponentUtil.applyMediaAlternativeText(
                context, customBigContentView, media,
                IdRes.audio_loading_fail_text
            )
            // The audio area is flagged through setAudioVisibility only when there is alternative
            // text to show.
            if (!media.alternativeTextContent.isNullOrEmpty()) RichPushComponentUtil.setAudioVisibility(
                customBigContentView, true
            )
        } else {
            // set the alt text
            RichPushComponentUtil.applyMediaAlternativeText(
                context, customBigContentView, media,
                IdRes.image_loading_fail_text
            )
            // The alternative text is applied to the image failure field, then the image view is
            // flagged through setImageVisibility.
            RichPushComponentUtil.setImageVisibility(customBigContentView, true)
        }
    }

    // apply media background using media parameters
    private fun setMediaBackground(customContentView: RemoteViews, media: Media) {
        // In dark mode, backgroundDarkMode wins when non-empty; otherwise the light background is
        // used even in dark mode. For example, dark mode with an empty backgroundDarkMode and
        // background "#FFFFFF" uses "#FFFFFF".
        val mediaColor = if (ContextExtension.isDarkMode(context) && !media.backgroundDarkMode.isNullOrEmpty()) {
            media.backgroundDarkMode
        } else if (!media.background.isNullOrEmpty()) {
            media.background
        } else null

        mediaColor?.let {
            customContentView.setInt(
                IdRes.media_01,
                "setBackgroundColor", ColorParser.parseColor(it.normalizeColor())
            )
        }
    }

    // apply media audio background using media parameters
    private fun setAudioBackground(customContentView: RemoteViews, media: Media) {
        // Same colour choice as setMediaBackground, but applied to the alternative audio view.
        val mediaAudioColor = if (ContextExtension.isDarkMode(context) && !media.backgroundDarkMode.isNullOrEmpty()) {
            media.backgroundDarkMode
        } else if (!media.background.isNullOrEmpty()) {
            media.background
        } else null

        mediaAudioColor?.let {
            customContentView.setInt(
                IdRes.alternative_audio,
                "setBackgroundColor", ColorParser.parseColor(it.normalizeColor())
            )
        }
    }

    /**
     * Set placeholder media to be used in the notification template.
     */
    internal fun setPlaceholderImage(
        customContentView: RemoteViews,
        media: Media,
        templateType: String
    ) {
        // Try to set the media image
        media.placeholder?.takeUnless { it.isEmpty() }?.let {
            // Passes isPlaceHolder true, so the result goes to the placeholder cache key and is
            // shown only while no real image has replaced it.
            loadCachedImage(
                customContentView, it, templateType, true
            )
        }
    }

    // apply and handle media source info such as url, raw resource, and so on
    private fun setupMediaSource(
        customBigContentView: RemoteViews,
        media: Media,
        templateType: String
    ) {
        // Same source choice as the media background: the dark source when in dark mode and
        // non-empty, else the light source, else null.
        val uri = if (ContextExtension.isDarkMode(context) && !media.sourceDarkMode.isNullOrEmpty()
        ) {
            media.sourceDarkMode
        } else if (!media.source.isNullOrEmpty()) media.source else null

        // No source means no real image will arrive, so the flag blocks any later placeholder from
        // posting, and the image view is flagged through setImageVisibility.
        if (templateType == "extended" && uri.isNullOrBlank()
        ) {
            extendedPlaceholderSet = true
            RichPushComponentUtil.setImageVisibility(customBigContentView, true)
        }

        if (templateType == "banner" && uri.isNullOrBlank()) {
            bannerPlaceholderSet = true
            RichPushComponentUtil.setImageVisibility(customBigContentView, true)
        }

        // Any non-null uri, cached or not, goes through loadCachedImage as a real image, not a
        // placeholder.
        uri?.let {
            loadCachedImage(
                customBigContentView, it, templateType, false
            )
        }
    }

    // download the image from url in background
    internal fun setHttpImage(
        customView: RemoteViews,
        url: String,
        templateType: String,
        isPlaceHolder: Boolean,
        runner: BackgroundRunner = BackgroundRunner
    ): Future<Bitmap> {
        // The first lambda downloads on the runner, the second caches and posts the bitmap on
        // success, and the third logs the error and reposts without the image. The returned Future
        // lets a caller wait on or cancel the download; the runner is a parameter so another can
        // be supplied.
        return runner.submit(
            {
                // Load the image from the specified url.
                downloadBitmap(url)
            },
            { bitmap ->
                // Update image view with downloaded bitmap.
                cacheBitmap(customView, bitmap, templateType, isPlaceHolder)
            },
            { e ->
                // Error occurred: report the exception.
                reportLoadingFailure(e)
                // Finally, show notification with audio controls.
                showAudioNotification(customView)
            }
        )
    }

    // load the media image source, from either url / raw resource / local resources
    private fun loadImageSource(
        customContentView: RemoteViews,
        source: String,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        // Sources are tried in this order: drawable name, raw resource name, non-http asset copied
        // into cache, then file extension check and download. A name matching a drawable never
        // reaches the later cases.
        when {
            ContextExtension.getDrawableId(context, source) != 0 -> {
                val localBmp = BitmapFactory.decodeResource(
                    context.resources,
                    ContextExtension.getDrawableId(context, source)
                )
                cacheBitmap(customContentView, localBmp, templateType, isPlaceHolder)
            }
            ContextExtension.getRawResourceId(
                context, source
            ) != 0 -> {
                val rawResource = BitmapFactory.decodeResource(
                    context.resources,
                    ContextExtension.getRawResourceId(context, source)
                )
                cacheBitmap(customContentView, rawResource, templateType, isPlaceHolder)
            }
            // The asset copy is called once in the check and again to get the path; a null path
            // from the second call caches nothing.
            !source.startsWith("http") && context.copyAssetToCache(source) != null -> {
                // try to copy asset from a local asset directory into cache.
                context.copyAssetToCache(source)?.let {
                    val imagePath = File(it).absolutePath
                    val imageBmp = BitmapFactory.decodeFile(imagePath)
                    cacheBitmap(customContentView, imageBmp, templateType, isPlaceHolder)
                }
            }
            else -> {
                // Anything not found locally, http urls included, goes through the extension check
                // in handleImageFile.
                handleImageFile(source, customContentView, templateType, isPlaceHolder)
            }
        }
    }

    // Process the bitmap (i.e., downscale it) then load it as the media content for
    // the template at runtime.
    private fun cacheBitmap(
        customContentView: RemoteViews,
        bitmap: Bitmap?,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        // Reduce the image size to save memory.
        var localBitmap = bitmap
        // Only bitmaps above 2,500,000 bytes are scaled. A 1000x1000 ARGB_8888 bitmap uses
        // 4,000,000 bytes and is scaled; a 700x700 one uses 1,960,000 and is kept.
        if (localBitmap != null && localBitmap.allocationByteCount > 2500000) {
            localBitmap = localBitmap.scaleBitmap()
        }
        // Cache the media image.
        if (isPlaceHolder) BitmapCache.put(
            "${templateType}placeholder$notificationId",
            localBitmap
        )
        else BitmapCache.put("$templateType$notificationId", localBitmap)
        // Show the banner and extended templates.
        applyBannerBitmap(customContentView, localBitmap, templateType, isPlaceHolder)
        // Both apply calls run, but each acts only for its own templateType. Keys look like
        // "bannerplaceholder42" and "banner42", so loadCachedImage finds them without reloading.
        applyExtendedBitmap(customContentView, localBitmap, templateType, isPlaceHolder)
    }

    /**
     * A placeholder posts only while no real banner image has been shown. A real image always
     * posts and then sets the flag, so a placeholder that finishes later cannot replace it.
     */
    private fun applyBannerBitmap(
        customContentView: RemoteViews,
        bitmap: Bitmap?,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        if (templateType == "banner") {
            if (isPlaceHolder && !bannerPlaceholderSet) {
                showBitmapNotification(customContentView, bitmap)
            }
            if (!isPlaceHolder) {
                showBitmapNotification(customContentView, bitmap)
                bannerPlaceholderSet = true
            }
        }
    }

    /**
     * Same placeholder rule as the banner, but nothing posts while extendedAudioSet is true, so
     * the audio fallback is not replaced by an image.
     */
    private fun applyExtendedBitmap(
        customContentView: RemoteViews,
        bitmap: Bitmap?,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        if (templateType == "extended" && !extendedAudioSet) {
            if (isPlaceHolder && !extendedPlaceholderSet) {
                showBitmapNotification(customContentView, bitmap)
            }
            if (!isPlaceHolder) {
                showBitmapNotification(customContentView, bitmap)
                extendedPlaceholderSet = true
            }
        }
    }

    // show the cached image if present, otherwise load it from its source
    private fun loadCachedImage(
        customContentView: RemoteViews,
        source: String,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        // Placeholders are skipped entirely once any button of this notification was pressed; a
        // cache hit posts the stored bitmap without scaling it again.
        if (isPlaceHolder) {
            if (!RichPushComponentUtil.isAnyButtonPressed(context, notificationId.toString())) {
                BitmapCache.get("${templateType}placeholder$notificationId")
                    ?.let {
                        showBitmapNotification(customContentView, it)
                    }
                    ?: loadImageSource(customContentView, source, templateType, true)
            }
        } else {
            // Real images ignore button state; a cache miss loads and then caches the source.
            BitmapCache.get("$templateType$notificationId")?.let {
                showBitmapNotification(customContentView, it)
            } ?: loadImageSource(customContentView, source, templateType, false)
        }
    }

    // handle url image bitmap download
    private fun downloadBitmap(url: String): Bitmap {
        // Blocking network call; it runs only inside the runner's background task from
        // setHttpImage.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.doInput = true
            connection.connect()
            return connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            // Runs after both a decoded bitmap and a thrown exception, so the connection is
            // released either way.
            connection.disconnect()
        }
    }

    /**
     * Decides whether a non-local source is downloaded as an image or dropped.
     */
    private fun handleImageFile(
        source: String,
        customContentView: RemoteViews,
        templateType: String,
        isPlaceHolder: Boolean
    ) {
        // The check uses only the file name's extension. For example, "photo.png" and "photo.jpeg"
        // are downloaded, while "photo.gif" is not.
        val fileExtension = FileUtil.getFileExtension(File(source))
        if (fileExtension.endsWith("jpg") || fileExtension.endsWith("jpeg") ||
            fileExtension.endsWith("png")
        ) {
            setHttpImage(customContentView, source, templateType, isPlaceHolder)
        } else {
            // A rejected real source sets the flag, so no placeholder can post over the failure
            // state later.
            if (!isPlaceHolder && templateType == "extended") extendedPlaceholderSet =
                true
            if (!isPlaceHolder && templateType == "banner") bannerPlaceholderSet =
                true
            logger.debug(context.getString(StringRes.push_invalid_url_text))
            RichPushComponentUtil.setImageVisibility(customContentView, true)
        }
    }

    // set custom notification using banner template
    private fun showBannerTemplate(template: Template, data: Map<String, String>) {
        // Assigns the banner field before building, so the audio payload built later during the
        // extended view sees it.
        banner = template.banner
        val customBannerView = buildBannerView(banner)
        this.bannerViews = customBannerView
        // The action name is the two constants joined, "banner_containerlaunch_app", attached to
        // the main container.
        RichPushComponentUtil.applyButtonAction(
            context,
            notificationId, customBannerView, BANNER_CONTAINER_ACTION + ACTION_TYPE_LAUNCH_APP, IdRes.main_container, data
        )
    }

    // set custom notification using extended template
    private fun showExtendedTemplate(template: Template, data: Map<String, String>) {
        // Assigns the extended field first, since setMediaComponent and setupMediaFallback read it
        // rather than a parameter.
        extended = template.extended
        val customExtendedView = buildExtendedView(extended)
        extendedViews = customExtendedView
        // Here the action name is "extended_containeropen_count", also on the main container.
        RichPushComponentUtil.applyButtonAction(
            context,
            notificationId, customExtendedView, "extended_container" + ACTION_TYPE_OPEN_COUNT,
                IdRes.main_container, data
        )
        // Posts right after the extended view is built, whatever media loads are still pending.
        channelId?.let { showAudioNotificationWithUrl(it) }
    }

    // extract template details / data from map
    private fun parseTemplate(data: Map<String, String>?): Template? {
        // A null result from the key lookup or the "{}" check reaches Gson as null, which returns
        // a null template.
        return data?.get(RICH_TEMPLATE_KEY)?.takeIf { !it.equals("{}", true) }.run {
            Gson().fromJson(this, Template::class.java)
        }
    }

    // notify user of any error encountered during image loading
    private fun reportLoadingFailure(e: Exception) {
        // Logs, then passes the same message and cause to the error handler registered on
        // PushManager, if any.
        logger.error(e, context.getString(StringRes.push_loading_fail_text))
        PushManager.getErrorHandler()?.invoke(
            PushManager.PnpException(
                context.getString(StringRes.push_loading_fail_text),
                e
            )
        )
    }

    /**
     * Both template parts are set by the show methods and read by media setup, the audio payload
     * and the posts.
     */
    private var extended: Extended? = null
    private var banner: Banner? = null
    /**
     * Chosen by setupAudioMedia; only a url with an mp3 extension, or null.
     */
    private var audioUrl: String? = null
    /**
     * Set from image media preload values during building and read once by
     * showRichPushNotification.
     */
    internal var isPreloadMedia: Boolean = false
}
