package unnamed;

import android.content.Context;

/**
 * The User-Agent the app's API requests send: the system's HTTP agent followed by the app's
 * package and version. Built once and cached; clear() drops it (logout) and refresh() rebuilds it.
 */
public final class UserAgentProvider {
    private static volatile String userAgent;
    private static volatile Context lastContext;

    private UserAgentProvider() {
    }

    public static void init() {
        userAgent = null;
    }

    public static String getUserAgent(Context context) {
        String agent = userAgent;
        if (agent == null) {
            lastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            String system = System.getProperty("http.agent", "");
            agent = (system == null ? "" : system + " ") + context.getPackageName() + "/"
                    + ErrorLogger.getVersionName(context);
            userAgent = agent.trim();
            agent = userAgent;
        }
        return agent;
    }

    public static void refresh() {
        userAgent = null;
        if (lastContext != null) {
            getUserAgent(lastContext);
        }
    }

    public static void clear() {
        userAgent = null;
    }
}
