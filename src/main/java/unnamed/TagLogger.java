package unnamed;

import android.util.Log;

/**
 * Logcat logger of the sign-in module with a fixed tag; the parts of a message are joined with
 * spaces and a trailing Throwable is logged with its stack trace.
 */
public final class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = "user__" + tag;
    }

    public void debug(Object... parts) {
        log(Log.DEBUG, parts);
    }

    public void info(Object... parts) {
        log(Log.INFO, parts);
    }

    public void warn(Object... parts) {
        log(Log.WARN, parts);
    }

    public void error(Object... parts) {
        log(Log.ERROR, parts);
    }

    private void log(int priority, Object[] parts) {
        final StringBuilder message = new StringBuilder();
        Throwable thrown = null;
        for (int i = 0; i < parts.length; i++) {
            if (i == parts.length - 1 && parts[i] instanceof Throwable) {
                thrown = (Throwable) parts[i];
            } else {
                message.append(i == 0 ? "" : " ").append(parts[i]);
            }
        }
        Log.println(priority, tag, thrown == null ? message.toString()
                : message + "\n" + Log.getStackTraceString(thrown));
    }
}
