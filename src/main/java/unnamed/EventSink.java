package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the sign-in module's events to the analytics module, whose legacy receiver listens for
 * this broadcast.
 */
public final class EventSink {
    public static void report(Context context, String name, Map<String, ?> data) {
        final Intent intent = new Intent("jp.co.valvilio.sdtd.analytics.ExternalEvent");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event-name", name);
        if (data != null) {
            intent.putExtra("event-data", new HashMap<>(data));
        }
        context.sendBroadcast(intent);
    }
}
