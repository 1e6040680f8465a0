package unnamed;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TimeZoneNameProvider {
    private static final AtomicReference<TimeZoneNameProvider> instance = new AtomicReference<>();

    /**
     * Formats a zone's name for a given instant, style and locale.
     */
    public abstract String format(TimeZoneInfo zone, long instant, NameStyle style, Locale locale);
}
