/*
 * Builds the RemoteViews content of rich push notifications and attaches PendingIntents that route
 * taps to the app's launch activity, LinkActionActivity, RichPushActionsReceiver or a plain view
 * intent. Callers pick a layout with getTemplateLayoutId, then style text, media captions and up
 * to three buttons. A press is stored as a boolean in the "<package>.push.button_status"
 * preferences under a key made of a button action prefix plus the notification id. onButtonPressed
 * writes that flag and re-posts the notification from JSON kept in the dark-mode preferences, and
 * applyButton reads the flag to pick pressed drawables.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.push.LinkActionActivity
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.RichPushActionsReceiver
import com.valvilio.tech.mobile.push.RichPushNotification
import com.valvilio.tech.mobile.push.model.richcomponent.Action
import com.valvilio.tech.mobile.push.model.richcomponent.Button
import com.valvilio.tech.mobile.push.model.richcomponent.Extended
import com.valvilio.tech.mobile.push.model.richcomponent.Media
import com.valvilio.tech.mobile.push.model.richcomponent.Text
import jp.co.valvilio.books.R

@Suppress("TooManyFunctions", "LargeClass")
object RichPushComponentUtil {
    /**
     * Used only by parseNotificationId to log ids that fail to parse.
     */
    private val logger = PushLogger(RichPushComponentUtil::class.java.simpleName)

    /**
     * Used only by createMediaIntent for media links on Android 12 and later, where the link opens
     * in whatever activity handles ACTION_VIEW rather than through LinkActionActivity.
     */
    private fun Context.createViewUriIntent(url: String?): PendingIntent {
        // A null url gives a null Uri, so the intent carries no data.
        val launchIntent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Request code 0 is shared by most of these helpers. Distinct actions keep the
        // PendingIntents apart, and FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        return PendingIntent.getActivity(
            this, 0, launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The payload is stored under an extra whose key is the action name itself, so a reader can
     * fetch it with getStringExtra(intent.action), as handleNotificationIntent does. With request
     * code 0, two calls with the same action share one PendingIntent, and the later extras replace
     * the earlier ones. Callers therefore append the notification id to the action.
     */
    private fun Context.createBroadcastIntent(actionName: String, extra: String?): PendingIntent {
        val intent = Intent(this, RichPushActionsReceiver::class.java)
        intent.action = actionName
        intent.putExtra(actionName, extra)

        return PendingIntent.getBroadcast(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Used for link actions on Android 12 and later. The uri may be null and is passed through as
     * is.
     */
    private fun Context.createLinkActivityIntent(
        uri: String?,
        notId: Int,
        actionIdentifier: String
    ): PendingIntent {
        val intent = Intent(this, LinkActionActivity::class.java)
        // The identifier is appended to the action so each button gets a distinct PendingIntent.
        // The notification id is the request code, so buttons of different notifications do not
        // overwrite each other's extras under FLAG_UPDATE_CURRENT.
        intent.action = "link_action$actionIdentifier"
        intent.putExtra("link_action", actionIdentifier)
        intent.putExtra("link_actionuri", uri)
        intent.putExtra("link_actionnotification_id", notId)

        return PendingIntent.getActivity(
            this, notId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * This is the broadcast counterpart of createLinkActivityIntent, used only below Android 12.
     * One broadcast carries both values: the uri under actionName + "uri" and the JSON message
     * data under actionName.
     */
    private fun Context.createLinkBroadcastIntent(
        actionName: String,
        uri: String?,
        messageData: Map<String, String>
    ): PendingIntent {
        val intent = Intent(this, RichPushActionsReceiver::class.java)
        intent.action = actionName
        intent.putExtra(actionName + "uri", uri)
        // Serialising as a Map gives a flat JSON object, for example mapOf("k" to "v") becomes
        // {"k":"v"}. handleNotificationIntent parses this back.
        intent.putExtra(actionName, Gson().toJson(messageData, Map::class.java))

        return PendingIntent.getBroadcast(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Chooses the PendingIntent by action type. "link" depends on the Android version, and
     * "callback" broadcasts the message data. Any other type launches the app with a null
     * notification id extra. Except for the Android 12+ link case, the action name is the
     * identifier, then the type word, then the id. For example, a callback on button 2 of
     * notification 7 gives "com.valvilio.tech.mobile.push.rich.button_02_actioncallback7".
     */
    private fun Context.createButtonIntent(
        button: Button,
        actionIdentifier: String,
        notId: Int,
        messageData: Map<String, String>
    ): PendingIntent {
        val action: Action? = button.action
        return when (action?.type) {
            "link" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                this.createLinkBroadcastIntent(
                    actionIdentifier + "link" + notId,
                    button.action?.uri, messageData
                )
            } else {
                this.createLinkActivityIntent(button.action?.uri, notId, actionIdentifier)
            }
            "callback" -> this.createBroadcastIntent(
                actionIdentifier + "callback" + notId,
                Gson().toJson(messageData, Map::class.java)
            )
            else -> this.createActivityIntent(
                actionIdentifier + "launch_app" + notId,
                messageData, null
            )
        }
    }

    /**
     * Scans the notifications this app currently shows and matches on id only, ignoring any tag.
     * Returns false when nothing is shown.
     */
    fun isNotificationActive(context: Context, notId: Int): Boolean {
        val activeNotifications: Array<StatusBarNotification> =
            context.getNotificationManager().activeNotifications
        for (notification in activeNotifications) {
            if (notification.id == notId) {
                return true
            }
        }
        return false
    }

    /**
     * Passes false as the default, so a key that was never written counts as not pressed. Keys
     * look like "com.valvilio.tech.mobile.push.rich.button_01_action42", which is a prefix
     * followed by the notification id.
     */
    fun Context.isButtonPressed(key: String): Boolean = PreferencesUtil.getBoolean(
        this, "$packageName.push.button_status", key, false
    )

    /**
     * Matching is exact and case-sensitive. So "#ffffff", null or any unlisted color fall back to
     * the crimson red drawable.
     */
    @Suppress("ComplexMethod")
    fun getRoundButtonDrawable(bgColor: String?): Int = when (bgColor) {
        "#000000" -> R.drawable.push_round_button_black
        "#A35E04" -> R.drawable.push_round_button_warning
        "#047205" -> R.drawable.push_round_button_success
        "#006497" -> R.drawable.push_round_button_info
        "#FFCC00" -> R.drawable.push_round_button_yellow
        "#FFFFFF" -> R.drawable.push_round_button_white
        else -> R.drawable.push_round_button_crimson_red
    }

    /**
     * Uses the same six colors as getRoundButtonDrawable but returns the pressed variants.
     * Anything else falls back to crimson red pressed.
     */
    @Suppress("ComplexMethod")
    fun getPressedButtonDrawable(bgColor: String?): Int = when (bgColor) {
        "#000000" -> R.drawable.push_button_black_pressed
        "#A35E04" -> R.drawable.push_button_warning_pressed
        "#047205" -> R.drawable.push_button_success_pressed
        "#006497" -> R.drawable.push_button_info_pressed
        "#FFCC00" -> R.drawable.push_button_yellow_pressed
        "#FFFFFF" -> R.drawable.push_button_white_pressed
        else -> R.drawable.push_button_crimson_red_pressed
    }

    /**
     * Goes through the application context's NotificationManager. Cancelling an id that is not
     * shown does nothing.
     */
    fun cancelNotification(context: Context, notId: Int) {
        val notificationManager =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        notificationManager.cancel(notId)
    }

    /**
     * Passing true shows the failure text and hides the media controller.
     */
    fun setAudioVisibility(view: RemoteViews, showFailure: Boolean) = with(view) {
        setViewVisibility(
            R.id.media_controller,
            if (showFailure) View.GONE else View.VISIBLE
        )
        setViewVisibility(
            R.id.audio_loading_fail_text,
            if (showFailure) View.VISIBLE else View.GONE
        )
    }

    /**
     * Mirrors setAudioVisibility for the image slot. Passing true hides image_media_01 and shows
     * the image failure text.
     */
    fun setImageVisibility(view: RemoteViews, showFailure: Boolean) = with(view) {
        setViewVisibility(
            R.id.image_media_01,
            if (showFailure) View.GONE else View.VISIBLE
        )
        setViewVisibility(
            R.id.image_loading_fail_text,
            if (showFailure) View.VISIBLE else View.GONE
        )
    }

    /**
     * The three slots are handled independently, and a null or invisible slot leaves its views at
     * the layout defaults. Any visible button also reveals the shared actionButton container. Each
     * button's pressed state is looked up under its action prefix plus notId, the same key that
     * hasButtonActionKey rebuilds from a click action.
     */
    internal fun applyButtons(
        context: Context,
        contentView: RemoteViews,
        extended: Extended,
        messageData: Map<String, String>,
        notId: Int
    ) {
        if (extended.button01?.isVisible == true) {
            val actionId = "com.valvilio.tech.mobile.push.rich.button_01_action"
            contentView.setViewVisibility(R.id.actionButton, View.VISIBLE)

            contentView.applyButton(
                extended.button01, R.id.button_01, R.id.button_text_01,
                context.isButtonPressed(actionId + notId)
            )
            applyButtonClick(context, contentView, R.id.button_01, extended.button01, actionId, messageData, notId)
        }

        if (extended.button02?.isVisible == true) {
            val actionId = "com.valvilio.tech.mobile.push.rich.button_02_action"
            contentView.setViewVisibility(R.id.actionButton, View.VISIBLE)

            contentView.applyButton(
                extended.button02, R.id.button_02, R.id.button_text_02,
                context.isButtonPressed(actionId + notId)
            )
            applyButtonClick(context, contentView, R.id.button_02, extended.button02, actionId, messageData, notId)
        }

        if (extended.button03?.isVisible == true) {
            val actionId = "com.valvilio.tech.mobile.push.rich.button_03_action"
            contentView.setViewVisibility(R.id.actionButton, View.VISIBLE)

            contentView.applyButton(
                extended.button03, R.id.button_03, R.id.button_text_03,
                context.isButtonPressed(actionId + notId)
            )
            applyButtonClick(context, contentView, R.id.button_03, extended.button03, actionId, messageData, notId)
        }
    }

    /**
     * Label and visibility are always set, even for a null button. The rest needs a style. "dark"
     * gives black text and "light" gives white text, each on the round or pressed drawable for
     * button.color. Any other style colours the text with button.color itself.
     */
    @Suppress("ComplexMethod")
    fun RemoteViews.applyButton(
        button: Button?,
        buttonId: Int,
        buttonTextId: Int,
        isButtonPressed: Boolean
    ) {
        setTextViewText(buttonTextId, button?.label)
        setViewVisibility(buttonId, View.VISIBLE)
        if (button?.style == null) {
            return
        }
        val bgResourceId = when (button.style) {
            "dark" -> {
                setTextColor(buttonTextId, Color.BLACK)
                when (isButtonPressed) {
                    true -> getPressedButtonDrawable(button.color)
                    else -> getRoundButtonDrawable(button.color)
                }
            }
            "light" -> {
                setTextColor(buttonTextId, Color.WHITE)
                when (isButtonPressed) {
                    true -> getPressedButtonDrawable(button.color)
                    else -> getRoundButtonDrawable(button.color)
                }
            }
            else -> when (button.color.isNullOrEmpty()) {
                false -> {
                    setTextColor(buttonTextId, ColorParser.parse(button.color.toString()))
                    when (isButtonPressed) {
                        true -> getPressedButtonDrawable(button.color)
                        else -> R.drawable.push_round_button_transparent
                    }
                }
                else -> 0
            }
        }
        // The background goes on the text view, not on the buttonId container, so the label
        // carries the button shape.
        setInt(buttonTextId, "setBackgroundResource", bgResourceId)
    }

    /**
     * Only "launch_app" and "link" get an accessibility description. Any other label, or a null
     * contentView, leaves the view's description unchanged.
     */
    fun applyButtonDescription(
        context: Context,
        contentView: RemoteViews?,
        viewId: Int,
        label: String?
    ) {
        val actionLabel = when (label) {
            "launch_app" -> context.resources.getString(R.string.push_open_app)
            "link" -> context.resources.getString(R.string.push_open_link)
            else -> null
        }

        if (actionLabel != null) {
            contentView?.setContentDescription(viewId, actionLabel)
        }
    }

    fun applyButtonAction(
        context: Context,
        notId: Int,
        contentView: RemoteViews?,
        actionIdentifier: String,
        viewId: Int,
        messageData: Map<String, String>
    ) {
        // Identifiers containing "launch_app" start the app directly, and every other identifier
        // goes through RichPushSender.createLaunchIntent.
        val intent = if (actionIdentifier.contains("launch_app")) {
            // The notification id is appended to the action and also passed as text. For example,
            // "x.launch_app" with notId 5 gives action "x.launch_app5" and a notification_id extra
            // of "5".
            context.createActivityIntent(
                actionIdentifier + notId,
                messageData, notId.toString()
            )
        } else {
            RichPushSender.createLaunchIntent(context, actionIdentifier + notId, notId.toString(), messageData)
        }
        contentView?.setOnClickPendingIntent(
            viewId, intent
        )
    }

    /**
     * Does nothing unless both the views and the text exist. Style and color are applied first,
     * then the background of the surrounding view.
     */
    fun applyText(context: Context, contentView: RemoteViews?, text: Text?, textId: Int, viewId: Int) {
        if (contentView != null && text != null) {
            // Apply style of styledText
            contentView.applyTextStyle(text, textId, context)

            // Apply background props
            contentView.applyBackground(text, viewId, context)
        }
    }

    /**
     * Without alternative text the view is left unchanged. Size is set only when given. An empty
     * color falls back to white in dark mode and black otherwise. Unlike text colors, dark mode
     * never falls back to the light-mode color.
     */
    fun applyMediaAlternativeText(ctx: Context, view: RemoteViews, media: Media, viewId: Int) =
        with(media) {
            if (alternativeTextContent != null) {
                view.setTextViewText(viewId, alternativeTextContent)
                alternativeTextSize?.let {
                    view.setTextViewTextSize(
                        viewId, TypedValue.COMPLEX_UNIT_SP,
                        getTextSizeScale(it).toFloat()
                    )
                }
                view.setTextColor(viewId, ColorParser.parse(
                    when (ContextExtension.isDarkMode(ctx)) {
                        true -> alternativeTextColorDarkMode.takeUnless { it.isNullOrEmpty() } ?: "#FFFFFF"
                        else -> alternativeTextColor.takeUnless { it.isNullOrEmpty() } ?: "#000000"
                    }
                ))
            }
        }

    /**
     * In dark mode backgroundDarkMode wins, then background. In light mode only background is
     * used. When every candidate is null or empty, no background call is made. Only backgrounds
     * pass through normalizeColor, while text colors are parsed as given.
     */
    private fun RemoteViews.applyBackground(text: Text, viewId: Int, context: Context) {
        val bg = when (ContextExtension.isDarkMode(context)) {
            true -> text.backgroundDarkMode.takeUnless { it.isNullOrEmpty() }
                ?: text.background.takeUnless { it.isNullOrEmpty() }
            else -> text.background.takeUnless { it.isNullOrEmpty() }
        }

        bg?.let { this.setInt(viewId, "setBackgroundColor", ColorParser.parse(it.normalizeColor())) }
    }

    @Suppress("ComplexMethod")
    private fun RemoteViews.applyTextStyle(text: Text, textId: Int, context: Context) {
        text.style?.let {
            val styledText = createStyledText(text.content, it)
            setTextViewText(textId, styledText)
        }
        text.size?.let { setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_SP, getTextSizeScale(it).toFloat()) }
        val color = when (ContextExtension.isDarkMode(context)) {
            true -> text.colorDarkMode.takeUnless { it.isNullOrEmpty() }
                ?: text.color.takeUnless { it.isNullOrEmpty() }
            false -> text.color.takeUnless { it.isNullOrEmpty() }
        }

        color?.let { setTextColor(textId, ColorParser.parse(it)) }
    }

    /**
     * Returns sp values as Double, and callers convert them to Float. The order is xsmall < small
     * < default < large < xlarge. Null or any unknown size gets the default.
     */
    @Suppress("MagicNumber")
    fun getTextSizeScale(size: String?) = when (size) {
        "small" -> 8.333333333333332
        "large" -> 12.333333333333332
        "xlarge" -> 13.0
        "xsmall" -> 6.333333333333333
        else -> 10.333333333333332
    }

    /**
     * A missing button or action type still gets a click target: a broadcast to
     * RichPushActionsReceiver under the "launch_app" name, not a direct app launch. Types starting
     * with "no_action" broadcast under "no_action". Every other type goes through
     * createButtonIntent.
     */
    @Suppress("ComplexMethod")
    private fun applyButtonClick(
        context: Context,
        contentView: RemoteViews,
        viewId: Int,
        button: Button?,
        actionIdentifier: String,
        messageData: Map<String, String>,
        notId: Int
    ) {
        val action: Action? = button?.action
        val actionType = action?.type
        val intent = if (button != null && actionType != null) {
            if (actionType.startsWith("no_action")) {
                context.createBroadcastIntent(
                    actionIdentifier + "no_action" + notId,
                    Gson().toJson(messageData, Map::class.java)
                )
            } else {
                context.createButtonIntent(button, actionIdentifier, notId, messageData)
            }
        } else {
            context.createBroadcastIntent(
                actionIdentifier + "launch_app" + notId,
                Gson().toJson(messageData, Map::class.java)
            )
        }
        contentView.setOnClickPendingIntent(viewId, intent)
    }

    /**
     * True only if the action contains a button prefix and the pressed flag is set under the
     * action with its type word removed. For example,
     * "com.valvilio.tech.mobile.push.rich.button_01_actioncallback7" is checked under
     * "com.valvilio.tech.mobile.push.rich.button_01_action7". The replace removes every occurrence
     * of the word, not just the first.
     */
    fun hasButtonActionKey(context: Context, action: String) =
        (
            action.contains("com.valvilio.tech.mobile.push.rich.button_01_action") ||
                action.contains("com.valvilio.tech.mobile.push.rich.button_02_action") ||
                action.contains("com.valvilio.tech.mobile.push.rich.button_03_action")
            ) &&
            context.isButtonPressed(
                when {
                    action.contains("callback") -> action.replace("callback", "")
                    action.contains("no_action") -> action.replace("no_action", "")
                    else -> action.replace("link", "")
                }
            )

    /**
     * notId is text here. It builds the same three keys that applyButtons checks and returns true
     * when any of them is set.
     */
    fun isAnyButtonPressed(context: Context, notId: String): Boolean {
        val button01Key = "com.valvilio.tech.mobile.push.rich.button_01_action$notId"
        val button02Key = "com.valvilio.tech.mobile.push.rich.button_02_action$notId"
        val button03Key = "com.valvilio.tech.mobile.push.rich.button_03_action$notId"
        return context.isButtonPressed(button01Key) ||
            context.isButtonPressed(button02Key) ||
            context.isButtonPressed(button03Key)
    }

    /**
     * The pressed flag is stored under the action string as given, so that string must be prefix
     * plus id for applyButtons to see it later. For example,
     * "com.valvilio.tech.mobile.push.rich.button_02_action12" yields notId "12". That suffix must
     * be numeric text, because showDarkModeNotification converts it with toInt.
     */
    fun onButtonPressed(context: Context, action: String) = with(context) {
        PreferencesUtil.putBoolean(this, "$packageName.push.button_status", action, true)

        // The notification id follows the button action prefix (all three have the same length)
        val notId = action.substring(RichPushNotification.BUTTON_01_ACTION.length)

        this.showDarkModeNotification(notId)
    }

    private fun Context.isChannelExists(channelId: String) =
        getNotificationManager().getNotificationChannel(channelId) != null

    /**
     * Deletes only when the channel exists, so repeated calls do nothing.
     */
    fun Context.deleteChannel(channel: String) {
        if (isChannelExists(channel)) {
            getNotificationManager().deleteNotificationChannel(channel)
        }
    }

    /**
     * The channel object is built on every call but registered only when missing. A channel that
     * already uses this id keeps its current settings. IMPORTANCE_LOW means the re-posted
     * notification makes no sound.
     */
    fun Context.createMutedChannel(channelId: String) {
        val mutedChannel = NotificationChannel(
            channelId,
            "MutedChannel",
            NotificationManager.IMPORTANCE_LOW
        )

        if (!isChannelExists(channelId)) {
            getNotificationManager().createNotificationChannel(mutedChannel)
        }
    }

    /**
     * Re-posts the notification from the DarkModeContent JSON stored under notId, using the same
     * id. The new post therefore replaces the shown one quietly on the muted channel. Nothing
     * happens when the dark-mode preferences are null or hold no entries at all.
     */
    fun Context.showDarkModeNotification(notId: String) {
        val type = object : TypeToken<DarkModeContent>() {}.type
        val darkModePrefs = this.darkModePreferences()
        if (darkModePrefs != null && darkModePrefs.all?.isNotEmpty() == true) {
            val darkModeContent = Gson().fromJson<DarkModeContent>(
                darkModePrefs.getString(notId, ""),
                type
            )

            val channelId = "DarkModeChannelId"
            val richPushNotification = RichPushNotification(this)
            // notId must be numeric text, otherwise toInt throws NumberFormatException.
            richPushNotification.notificationId = notId.toInt()
            darkModeContent.smallIconId?.let { richPushNotification.smallIconId = it.toInt() }
            richPushNotification.timeStamp = darkModeContent.timeStamp

            this.createMutedChannel(channelId)

            richPushNotification.isPreloadMedia = false

            richPushNotification.showRichPushNotification(
                darkModeContent.content,
                channelId
            )
        }
    }

    internal fun Context.getNotificationManager() =
        this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns null for a null context. Otherwise it returns the private file
     * "<package>.push.dark_mode".
     */
    internal fun Context?.darkModePreferences(): SharedPreferences? =
        this?.getSharedPreferences(this.packageName + ".push.dark_mode", Context.MODE_PRIVATE)

    /**
     * Returns -1 for a null or unknown template, so callers must check before inflating. Extended
     * templates 01, 02 and 04 switch to separate layouts on Android 12 and later. Extended 03
     * depends on mediaType: "audio" picks the reduced-space layout, and anything else, including
     * the default "image" or null, picks the normal one.
     */
    fun getTemplateLayoutId(template: String?, mediaType: String? = "image"): Int {
        return when (template) {
            "template_banner_01" -> R.layout.push_template_banner_01
            "template_banner_02" -> R.layout.push_template_banner_02
            "template_banner_03" -> R.layout.push_template_banner_03
            "template_extended_01" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ) {
                R.layout.push_template_extended_01
            } else {
                R.layout.push_template_extended_01_v_12
            }
            "template_extended_02" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ) {
                R.layout.push_template_extended_02
            } else {
                R.layout.push_template_extended_02_v_12
            }
            "template_extended_03" -> when (mediaType) {
                "audio" -> R.layout.push_template_extended_03_reduce_space
                else -> R.layout.push_template_extended_03
            }
            "template_extended_04" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            ) {
                R.layout.push_template_extended_04
            } else {
                R.layout.push_template_extended_04_v_12
            }
            else -> -1
        }
    }

    /**
     * The style must match exactly, so "italic|bold" or an unknown value gives a NORMAL span. The
     * single span covers the whole content.
     */
    fun createStyledText(content: String?, style: String?): CharSequence {
        @Suppress("MagicNumber")
        val styleType = when (style) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold|italic" -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }

        return SpannableString(content).apply {
            if (content != null) {
                setSpan(
                    StyleSpan(styleType),
                    0,
                    content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun handleNotificationIntent(context: Context, intent: Intent, notificationId: String?) = with(context) {
        // An intent without an action is ignored. The JSON message data is read from the extra
        // keyed by the action name, as written by createActivityIntent and createBroadcastIntent.
        if (intent.action != null) {
            val type = object : TypeToken<Map<String, String?>>() {}.type
            val notificationPrefs = NotificationPrefs(this)
            var isIntentIgnored: Boolean = false
            if (notificationId != null && notificationPrefs.get(notificationId) != null) {
                // A stored value other than "-1" means this notification already reported an open,
                // so the event is not sent again. The stored value must be numeric text, or toLong
                // throws.
                isIntentIgnored = notificationPrefs.get(notificationId).toString().toLong() != -1L
            }
            // When that extra is missing, Gson returns null, so nothing is tracked or stored.
            val messageData: Map<String, String?>? = Gson().fromJson(
                intent.getStringExtra(intent.action),
                type
            )

            if (messageData != null && !isIntentIgnored) {
                RichPushSender.trackEvent(this, messageData, "_rem_push_notify", "ordinary_push")
                // All entries are cleared before the timestamp is written, so at most one
                // notification is remembered at a time. With a null notificationId, the put runs
                // under a null key.
                notificationPrefs.clear()
                if (!notificationPrefs.contains(notificationId)) {
                    notificationPrefs.put(notificationId, System.currentTimeMillis().toString())
                }
            }
        }
    }

    /**
     * Targets the package's launch activity in a fresh task, because makeRestartActivityTask sets
     * the NEW_TASK and CLEAR_TASK flags. It stores the JSON message data under actionName and
     * notId under actionName + "notification_id". Request code 0 is shared, so distinct action
     * names keep these PendingIntents apart.
     */
    fun Context.createActivityIntent(
        actionName: String,
        messageData: Map<String, String>,
        notId: String?
    ): PendingIntent {
        val componentName = Intent(packageManager.getLaunchIntentForPackage(packageName)).component
        val intent = Intent.makeRestartActivityTask(componentName)
        intent.action = actionName
        intent.putExtra(actionName, Gson().toJson(messageData, Map::class.java))
        intent.putExtra(actionName + "notification_id", notId)

        return PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Starts from an "open_count" broadcast, which stays the result when the media has no action
     * or an unknown type. launch_app, link and callback replace it. For example, a callback on
     * notification 3 uses action "com.valvilio.tech.mobile.push.rich.media_actioncallback3". A
     * link on Android 12 and later is a plain view intent that carries no message data.
     */
    fun createMediaIntent(
        context: Context,
        notId: Int,
        messageData: Map<String, String>,
        media: Media
    ): PendingIntent = with(context) {
        var intent = this.createBroadcastIntent(
            "com.valvilio.tech.mobile.push.rich.media_action" + "open_count" + notId,
            Gson().toJson(messageData, Map::class.java)
        )
        when (media.action?.type) {
            "launch_app" -> intent = this.createActivityIntent(
                "com.valvilio.tech.mobile.push.rich.media_action" + "launch_app" + notId,
                messageData, notId.toString()
            )
            "link" -> {
                intent = when (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    true -> this.createLinkBroadcastIntent(
                        "com.valvilio.tech.mobile.push.rich.media_action" + "link" + notId, media.action?.uri,
                        messageData
                    )
                    else -> this.createViewUriIntent(media.action?.uri)
                }
            }
            "callback" -> intent = this.createBroadcastIntent(
                "com.valvilio.tech.mobile.push.rich.media_action" + "callback" + notId,
                Gson().toJson(messageData, Map::class.java)
            )
        }
        intent
    }

    /**
     * For example, "#11223344" becomes "#44112233". A seven-character value such as "#112233", or
     * a string not starting with '#', is returned unchanged.
     */
    fun String.normalizeColor(): String {
        // Move the characters after the first six digits to the front
        if (this[0] == '#' && this.length > 7) {
            val digits = this.drop(1)
            return this[0] + digits.drop(6) + digits.take(6)
        }
        return this
    }

    /**
     * Returns -1 for any text that is not a valid Int, after logging and passing a PnpException to
     * the error handler if one is set. That includes out-of-range numbers such as "3000000000".
     */
    internal fun parseNotificationId(id: String): Int =
        try {
            id.toInt()
        } catch (ex: NumberFormatException) {
            logger.error(ex, "Failed to parse notification id.", ex)
            PushManager.getErrorHandler()?.invoke(
                PushManager.PnpException(
                    "Failed to parse notification id",
                    ex
                )
            )
            -1
        }

    /**
     * Halves both sides until the width is at most 400, which roughly keeps the aspect ratio. For
     * example, 1700x900 becomes 850x450, then 425x225, then 212x112 (integer division). Bitmaps
     * already 400 wide or less keep their size.
     */
    internal fun Bitmap.scaleBitmap(): Bitmap {
        var scaledWidth = width
        var scaledHeight = height
        @Suppress("MagicNumber")
        while (scaledWidth > 400) {
            scaledWidth /= 2
            scaledHeight /= 2
        }
        return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    }
}
