package unnamed

import android.net.Uri

/**
 * @param id                    Channel id
 * @param name                  Channel name
 * @param importance            Channel importance
 * @param isLightsEnabled       Is lights enabled on channel
 * @param isBypassDnd           Is bypass dnd enabled on channel
 * @param isVibrationEnabled    Is vibration enabled on channel
 * @param lightColor            Light color
 * @param isShowBadge           Is show app badge allowed on channel
 * @param vibrationPattern      vibration pattern
 * @param sound                 Sound Uri
 */
class NotificationChannelConfig(
    val id: String,
    val name: String,
    val importance: Int,
    val isLightsEnabled: Boolean,
    val isBypassDnd: Boolean,
    val isVibrationEnabled: Boolean,
    val lightColor: Int,
    val isShowBadge: Boolean,
    val vibrationPattern: String,
    val sound: Uri?
)
