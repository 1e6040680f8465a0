/*
 * Builds and posts rich push notifications with custom RemoteViews. The Builder collects a
 * notification id, a timestamp, a NotificationCompat.Builder and a broadcast PendingIntent, and
 * build() passes the id and builder to RichPushNotificationBuilder, which posts them through the
 * notification manager. Order matters: setTimestamp must come before initBuilder, which reads the
 * timestamp, and setBroadcastIntent before setClickIntent, which attaches the last PendingIntent
 * created. buildNotifWithDeleteIntent also registers "DeleteNotification<id>" with
 * RichPushAudioReceiver so dismissal clears that notification's audio state.
 */
package com.valvilio.tech.mobile.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import java.security.SecureRandom
import jp.co.valvilio.books.R.drawable as DrawableRes
import jp.co.valvilio.books.R.id as IdRes
import unnamed.RichPushComponentUtil
import unnamed.RichPushComponentUtil.createMutedChannel
import unnamed.RichPushComponentUtil.getNotificationManager

/**
 *  Creates builder for rich push notification.
 *  Dispatches [Intent] to builder that are used to:
 *    - Initialize [NotificationCompat.Builder]
 *    - Set content and buttons notification ui on [RemoteViews]
 *    - Set [PendingIntent] for action buttons
 *    - Sets parameter for message
 *
 *  Calls [NotificationManager] for building push notification.
 */
class RichPushNotificationBuilder(
    private val context: Context,
    private val notificationId: Int,
    private val notificationBuilder: NotificationCompat.Builder?,
) {
    /**
     * Class to create notification builder.
     * To build notification, it dispatches various value for building notification
     * from intent.
     */

    class Builder(private val context: Context) {
        /**
         * Used as the notify id and as the suffix of the delete action; stays 0 unless
         * setNotificationId is called.
         */
        private var notificationId: Int = 0
        private var notificationBuilder: NotificationCompat.Builder? = null
        /**
         * Only the most recent setBroadcastIntent result is kept, and every later setClickIntent
         * call uses it.
         */
        private var pendingIntent: PendingIntent? = null
        /**
         * Read only when initBuilder runs, so later changes do not affect an existing builder.
         */
        private var timestamp: Long = 0

        /**
         * Each call replaces the builder, so anything configured on the previous one is lost.
         */
        fun initBuilder(
            remoteView: RemoteViews?,
            expandedRemoteView: RemoteViews?,
            channelId: String,
            smallIcon: Int,
            color: Int,
            contentTitle: String? = null,
        ) = apply {
            notificationBuilder =
                NotificationCompat.Builder(context, channelId).run {
                    setSmallIcon(
                        if (smallIcon == -1) {
                            // A value of -1 selects the library's default small icon.
                            DrawableRes.push_notification_small_icon
                        } else {
                            smallIcon
                        },
                    )
                    // A value of -1 maps to colour 0.
                    setColor(
                        when (color) {
                            -1 -> 0
                            else -> color
                        },
                    )
                    // Auto-cancel removes the notification when the user taps it.
                    setCustomContentView(remoteView)
                        .setCustomBigContentView(expandedRemoteView)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setGroup(SecureRandom().toString())
                        .setAutoCancel(true)
                        .setWhen(timestamp)
                        .setContentTitle(contentTitle)
                }
        }

        fun setClickIntent(
            remoteView: RemoteViews?,
            clickId: Int,
        ) = apply {
            remoteView?.apply {
                // Does nothing if no broadcast intent has been set yet.
                pendingIntent?.let { setOnClickPendingIntent(clickId, it) }
            }
        }

        fun setBroadcastIntent(
            bundle: Bundle?,
            action: String?,
            flag: Int,
        ) = apply {
            val intent =
                Intent(context, RichPushAudioReceiver::class.java).apply {
                    this.action = action
                    bundle?.let { data ->
                        putExtras(data)
                    }
                }
            // Request code 0 is shared, so PendingIntents differ only by action and target.
            // Intents with the same action reuse one PendingIntent, and the flag decides whether
            // its extras are replaced.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag)
        }

        fun setImageBitmap(
            remoteView: RemoteViews?,
            bitmap: Bitmap?,
        ) = apply {
            remoteView?.apply {
                when (bitmap) {
                    // A null bitmap passes true to setImageVisibility; a bitmap is first shown in
                    // image_media_01 and then false is passed.
                    null -> RichPushComponentUtil.setImageVisibility(this, true)
                    else -> {
                        setImageViewBitmap(IdRes.image_media_01, bitmap)
                        RichPushComponentUtil.setImageVisibility(this, false)
                    }
                }
            }
        }

        fun build() =
            RichPushNotificationBuilder(
                context,
                notificationId,
                notificationBuilder,
            )

        fun setChannel(channelId: String?) =
            apply {
                // A null id leaves the channels unchanged.
                channelId?.let { context.createMutedChannel(it) }
            }

        fun setContentDescription(
            remoteView: RemoteViews?,
            viewId: Int,
            contentLabel: String,
        ) = apply {
            remoteView?.setContentDescription(viewId, contentLabel)
        }

        fun setText(
            remoteView: RemoteViews?,
            viewId: Int,
            text: String?,
        ) = apply {
            remoteView?.setTextViewText(viewId, text)
        }

        fun setImageResource(
            remoteView: RemoteViews?,
            viewId: Int,
            imageId: Int,
        ) = apply {
            remoteView?.setImageViewResource(viewId, imageId)
        }

        fun setNotificationId(notificationId: Int) =
            apply {
                this.notificationId = notificationId
            }

        fun setTimestamp(timestamp: Long) =
            apply {
                this.timestamp = timestamp
            }

        fun setProgress(
            remoteView: RemoteViews?,
            progressBarViewId: Int,
            max: Int,
            progress: Int,
        ) = apply {
            // The progress bar is always determinate.
            remoteView?.setProgressBar(progressBarViewId, max, progress, false)
        }
    }

    companion object {
        /**
         * Entry point for creating a Builder.
         */
        fun builder(context: Context) = Builder(context)
    }

    /**
     * Expects initBuilder to have run; attaches the delete intent just before building and posting
     * under notificationId.
     */
    fun buildNotifWithDeleteIntent() {
        context.getNotificationManager()
            .notify(
                notificationId,
                notificationBuilder
                    ?.setDeleteIntent(createDeleteIntent(notificationId))
                    ?.build(),
            )
    }

    private fun createDeleteIntent(notificationId: Int): PendingIntent {
        val deleteIntent =
            Intent(context, RichPushAudioReceiver::class.java)
                .apply {
                    // The id in the action makes each notification's delete intent distinct even
                    // though all use request code 0.
                    action = "DeleteNotification${notificationId}"
                }
        return PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Posts without a delete intent, so dismissing this notification does not clear its audio
     * state in RichPushAudioReceiver.
     */
    fun buildNotif() {
        context.getNotificationManager()
            .notify(
                notificationId,
                notificationBuilder?.build(),
            )
    }
}
