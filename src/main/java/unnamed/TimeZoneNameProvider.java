/*
 * An abstract source of display text for a temporal field value, chosen by text style and locale;
 * subclasses implement format.
 */
package unnamed;

import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.TemporalField;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TimeZoneNameProvider {
    private static final AtomicReference<TimeZoneNameProvider> instance = new AtomicReference<>();

    public abstract String format(TemporalField zone, long instant, TextStyle style, Locale locale);
}
