package unnamed;

import java.text.NumberFormat;

/**
 * Badge texts for counts.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The count in the device's number format, e.g. 1,234. */
    public static String formatLocalizedInteger(int value) {
        return NumberFormat.getIntegerInstance().format(value);
    }
}
