/*
 * Turns the data payload of an incoming push message into a system notification that opens
 * BrowseActivity. The title, message and URLs are first recorded as push history, under the
 * signed-in user or with no user. A view intent then gets a target URI chosen by which payload
 * fields are present. The notification id is derived from those same fields, so a repeated message
 * replaces its earlier notification instead of adding another.
 */
package jp.co.valvilio.books.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.valvilio.tech.mobile.push.PnpChannelMessagingService;

import java.util.Map;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.PushHistoryData;
import jp.co.valvilio.books.ui.BrowseActivity;

import unnamed.LoginManager;
import unnamed.ServerApi;
import unnamed.CartUpdater;

/**
 * Handles push messages and shows them as notifications.
 */
public class BooksPushService extends PnpChannelMessagingService {
    private static final String TAG = BooksPushService.class.getCanonicalName();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNotificationReady(final RemoteMessage remoteMsg, final String channelId, final PendingIntent intent) {
        final Map<String, String> data = remoteMsg.getData();
        // A message with no data payload produces neither a history record nor a notification.
        if (!data.isEmpty()) {
            final String title = data.get("title");
            final String body = data.get("message");
            final String item_code = data.get("itemCode");
            final String message_url = data.get("message_url");
            final String image_url = data.get("image_url");
            // Log notification
            PushHistoryData phd = new PushHistoryData();
            phd.setAlertMessage(title);
            phd.setMessage(body);
            phd.setMessageUrl(message_url);
            phd.setImageUrl(image_url);
            final ServerApi serverapi = LoginManager.getInstance().getServerApi();
            // The push is logged whether or not a user is signed in; null stands for no user.
            CartUpdater.recordPushHistory(this, serverapi.hasUser() ? serverapi.getUser() : null, phd);

            final Intent i = new Intent(this, BrowseActivity.class);
            i.setAction(Intent.ACTION_VIEW);
            // This extra marks the launch as coming from a notification for the receiving
            // activity.
            i.putExtra("from_notification", "open_notification");
            final int id;

            // Target precedence: a non-empty message_url wins; otherwise a non-empty itemCode
            // builds an item deep link; otherwise the app's root deep link is used.
            if (message_url != null && !("".equals(message_url))) {
                i.setData(Uri.parse(message_url));
                // Ids come from String.hashCode of the joined fields. For example, title A, body B
                // and itemCode 1 hash the string AB1. A missing title or body joins as the text
                // null, and different messages can hash alike and replace each other.
                id = (title + body + message_url).hashCode();
            } else if (item_code != null && !("".equals(item_code))) {
                i.setData(Uri.parse("shop-books-app://books.example/rb/item?item_id_cd=" + item_code));
                id = (title + body + item_code).hashCode();
            } else {
                i.setData(Uri.parse("shop-books-app://books.example/rb/"));
                id = (title + body).hashCode();
            }

            // Request code 0 is shared by all messages. Their PendingIntents still differ when
            // their data URIs differ, while messages with the same target share one.
            final PendingIntent pending = PendingIntent.getActivity(this, 0, i
                    , PendingIntent.FLAG_IMMUTABLE);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

            // Passing -1 to setDefaults turns on all default sound, vibration and light behaviour,
            // and auto-cancel removes the notification once it is tapped.
            builder.setSmallIcon(R.drawable.ic_notification_small)
                    .setColor(ResourcesCompat.getColor(getResources(), R.color.rp_red_pink_color, null))
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pending);

            final Notification notification = builder.build();
            final NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        }
    }
}
