/*
 * Splits each item at its first bar into a key and a value, keeping the resource's order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps from string-array resources whose items read "key|value".
 */
public final class StringArrayMaps {
    private StringArrayMaps() {
    }

    public static Map<String, String> toMap(String[] items) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String item : items) {
            int separator = item.indexOf('|');
            // Items with no bar or an empty key are dropped, and later bars stay in the value, so
            // "a|x|y" maps a to "x|y".
            if (separator > 0) {
                map.put(item.substring(0, separator), item.substring(separator + 1));
            }
        }
        return map;
    }
}
