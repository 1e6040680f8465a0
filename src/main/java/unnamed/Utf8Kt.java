/*
 * Counts the bytes that str from i to i2 would take in UTF-8 without encoding it. The bounds are
 * checked in order: a negative start, an end before the start, then an end past the length, each
 * failing with IllegalArgumentException. utf8Size$default fills in defaults from a bit mask: bit 0
 * resets the start to 0 and bit 1 sets the end to the string length.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Utf8Kt {
    public static final long utf8Size(String str, int i, int i2) {
        char c;
        Intrinsics.checkNotNullParameter(str, "<this>");
        long j = 0;
        if (i >= 0) {
            if (i2 >= i) {
                if (i2 <= str.length()) {
                    while (i < i2) {
                        char charAt = str.charAt(i);
                        // ASCII counts 1 byte, below 2048 counts 2, and other chars outside the
                        // surrogate range count 3. For example, "aé€" counts 1 + 2 + 3 = 6.
                        if (charAt < 128) {
                            j++;
                        } else {
                            long j2 = 2;
                            if (charAt < 2048) {
                                j += j2;
                            } else if (charAt < 55296 || charAt > 57343) {
                                j += 3;
                            } else {
                                int i3 = i + 1;
                                if (i3 < i2) {
                                    c = str.charAt(i3);
                                } else {
                                    // At the end of the range there is no next char, and 0 fails
                                    // the low-surrogate test below.
                                    c = 0;
                                }
                                // A high surrogate followed by a low surrogate counts 4 bytes and
                                // consumes both chars. Any other char in the surrogate range
                                // counts 1.
                                if (charAt > 56319 || c < 56320 || c > 57343) {
                                    // unpaired surrogate
                                    j++;
                                    // Only the lone surrogate is consumed, so the following char
                                    // is measured on its own.
                                    i = i3;
                                    continue;
                                } else {
                                    j += 4;
                                    i += 2;
                                    continue;
                                }
                            }
                        }
                        i++;
                    }
                    return j;
                }
                throw new IllegalArgumentException(("endIndex > string.length: " + i2 + " > " + str.length()).toString());
            }
            throw new IllegalArgumentException(("endIndex < beginIndex: " + i2 + " < " + i).toString());
        }
        throw new IllegalArgumentException(("beginIndex < 0: " + i).toString());
    }

    /**
     * With mask 3, the whole string is measured, e.g. "ab" gives 2.
     */
    public static long utf8Size$default(String str, int i, int i2, int i3, Object obj) {
        int i4;
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i4 = str.length();
        } else {
            i4 = i2;
        }
        return utf8Size(str, i, i4);
    }
}
