package unnamed

/**
 * A rich notification as drawn, kept in prefs `<pkg>.push.dark_mode` under its id so that it can
 * be drawn again in the other mode or after a button press.
 */
data class DarkModeContent(
    val notificationId: Int?,
    val smallIconId: Int?,
    val darkMode: Boolean,
    val content: Map<String, String>?,
    val timeStamp: Long
)
