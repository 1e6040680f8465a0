/*
 * Registers Android notification channels and picks the channel id for a notification.
 * Construction gets the NotificationManager and creates a fallback channel when none exists. It
 * then scans the app's manifest metadata for keys containing push.channel, each naming a
 * string-array resource whose entries give the ten positional fields of a
 * NotificationChannelConfig. Caught missing-package, number-parsing and channel-creation
 * exceptions go to reportError instead of propagating. getChannelId later checks a requested id
 * against registered channels.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.valvilio.tech.mobile.push.PushManager

class PnpNotificationChannel(context: Context) {

    private val logger: PushLogger
    private val notificationManager: NotificationManager

    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val simpleName = PnpNotificationChannel::class.java.simpleName
        logger = PushLogger(simpleName)

        // Ensure there is at least a fallback channel
        if (!channelExists(FALLBACK_CHANNEL_ID))
            createFallbackChannel()
        // Metadata channels are created again each time an instance is constructed.
        createChannelsFromMetadata(context)
    }

    private fun createFallbackChannel() {
        val channel = NotificationChannel(FALLBACK_CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_DEFAULT)
        try {
            notificationManager.createNotificationChannel(channel)
        } catch (e: IllegalStateException) {
            reportError(e, "Failed to create the fallback channel")
        }
    }

    private fun createChannelsFromMetadata(context: Context) {
        // A single buffer is reused for every key; addChannelFromResource clears it after each
        // channel.
        val childParams = ArrayList<String>()

        try {
            // load and create channels
            val metaData = getMetaData(context)
            if (metaData != null) {
                val keySet = metaData.keySet()
                val keys = keySet.toTypedArray()
                for (key in keys) {
                    // Substring match, so any key containing push.channel anywhere qualifies.
                    if (key.contains("push.channel")) {
                        addChannelFromResource(context, metaData, key, childParams)
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            reportError(e, "Failed to fetch channel properties")
        }
    }

    private fun createChannel(channelParams: NotificationChannelConfig) {
        // A channel without id or name is skipped with no error reported.
        if (channelParams.id.isEmpty() || channelParams.name.isEmpty()) {
            return
        }

        val soundAtts = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

        val sdk = Build.VERSION.SDK_INT
        val channel = NotificationChannel(
            channelParams.id, channelParams.name, NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.enableLights(channelParams.isLightsEnabled)
        channel.setLightColor(channelParams.lightColor)
        channel.enableVibration(channelParams.isVibrationEnabled)
        channel.vibrationPattern = parseVibrationPattern(channelParams.vibrationPattern)
        channel.setShowBadge(channelParams.isShowBadge)
        // Overrides the IMPORTANCE_DEFAULT passed to the constructor.
        channel.importance = channelParams.importance

        if (channelParams.sound != null) {
            channel.setSound(channelParams.sound, soundAtts)
        }
        // setAllowBubbles exists only from API 29; it receives the isBypassDnd flag.
        if (sdk >= Build.VERSION_CODES.Q) {
            channel.setAllowBubbles(channelParams.isBypassDnd)
        }

        try {
            notificationManager.createNotificationChannel(channel)
        } catch (e: IllegalStateException) {
            reportError(e, "Failed to create a notification channel")
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getMetaData(context: Context): Bundle? {
        // API 33 and later take the ApplicationInfoFlags overload, older versions the int flag.
        // metaData is null when the app declares none.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA).metaData
            }
    }

    /**
     * Fields are read by position. 0 and 1 stay strings and 2 is an Int. 3 to 5 and 7 are true
     * only above 0 ("0" false, "2" true). 6 goes through ColorParser, 8 stays a string, and 9
     * becomes a Uri, or null when empty. A list shorter than ten throws IndexOutOfBoundsException,
     * which the caller does not catch.
     */
    private fun buildChannelData(data: List<String>): NotificationChannelConfig {
        return NotificationChannelConfig(
            data[0],
            data[1],
            data[2].toInt(),
            data[3].toInt() > 0,
            data[4].toInt() > 0,
            data[5].toInt() > 0,
            ColorParser.parseColor(data[6]),
            data[7].toInt() > 0,
            data[8],
            if (data[9].isNotEmpty()) Uri.parse(data[9]) else null
        )
    }

    private fun reportError(exception: Exception, message: String) {
        // The wrapped exception is passed on only when PushManager.getErrorHandler() returns
        // non-null; logging always happens.
        val onError = PushManager.getErrorHandler()
        onError?.invoke(PushManager.PnpException(message, exception))
        logger.error(exception, message)


    }

    private fun addChannelFromResource(
        context: Context,
        metaData: Bundle,
        key: String,
        childParams: ArrayList<String>) {
        // The metadata value is read as the id of a string-array resource.
        val childParamsResArr = context.resources.getStringArray(metaData.getInt(key))
        for (paramStr in childParamsResArr) {
            // Drops everything up to the first colon: "name:Alerts" gives "Alerts". Without a
            // colon, indexOf returns -1, so the whole entry is kept.
            val params = paramStr.substring(paramStr.indexOf(':') + 1)
            childParams.add(params)
        }

        try {
            // NumberFormatException from toInt or toLong is an IllegalArgumentException, so bad
            // numbers are reported here.
            createChannel(buildChannelData(childParams))
        } catch (e: IllegalArgumentException) {
            reportError(e, "Failed to get channel param")
        }
        childParams.clear()
    }

    private fun parseVibrationPattern(vibrationPattern: String): LongArray {
        return if (vibrationPattern.isEmpty()) {
            longArrayOf()
        } else {
            // Removes all whitespace, then splits on commas: " 0, 250 ,500" gives 0, 250, 500. An
            // empty piece, as from a trailing comma, throws NumberFormatException.
            val pattern = Regex(VIBRATION_PATTERN_REGEX).replace(vibrationPattern, "")
                .split(",")
            val output = mutableListOf<Long>()
            for (p in pattern) {
                output.add(p.toLong())
            }
            output.toLongArray()
        }
    }

    /**
     * {"_channelId": "news"} returns "news" only if that channel is registered. A null map, a
     * missing or empty value, or an unknown id gives the fallback.
     */
    fun getChannelId(data: Map<String, String>?): String {
        if (data == null) {
            return FALLBACK_CHANNEL_ID
        }

        val channelId = data[CHANNEL_ID]

        return if (channelId.isNullOrEmpty() || !channelExists(channelId)) {
            FALLBACK_CHANNEL_ID
        } else {
            channelId
        }
    }

    private fun channelExists(id: String): Boolean {
        return notificationManager.getNotificationChannel(id) != null
    }

    companion object {
        private const val CHANNEL_ID = "_channelId"
        private const val FALLBACK_CHANNEL_ID = "FallbackChannelId"
        private const val VIBRATION_PATTERN_REGEX = "\\s+"
    }
}
