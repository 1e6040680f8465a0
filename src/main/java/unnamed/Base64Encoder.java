/*
 * Turns a byte array into Base64 text; null input yields null.
 */
package unnamed;

import android.util.Base64;

public final class Base64Encoder {

    public static String encode(byte[] array) {
        return array == null ? null : Base64.encodeToString(array, 11);
    }

}
