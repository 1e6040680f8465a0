/*
 * Builds two constant strings once, at class load: ten H characters, and two such runs joined by a
 * newline, each returned by its getter.
 */
package unnamed;

public final class SeparatorStrings {
    private static final String repeatedH = kotlin.text.StringsKt.repeat("H", 10);
    private static final String doubleSeparator = repeatedH + "\n" + repeatedH;

    public static final String getRepeatedH() {
        return repeatedH;
    }

    public static final String getDoubleSeparator() {
        return doubleSeparator;
    }
}
