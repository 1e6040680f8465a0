/*
 * Offers string helpers on one shared INSTANCE behind a private constructor. The static
 * joinWithCommas delegates to the private join, which comma-joins any collection. A Spannable
 * builder shrinks a yen or percent marker.
 */
package jp.co.valvilio.books.api.utils;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.SpanUtils;

public final class StringUtils {

    public static final int $stable = 0;

    public static final StringUtils INSTANCE = new StringUtils();

    /**
     * Each item becomes text through StringBuilder.append, so [1, "a", null] gives "1,a,null", and
     * a null or empty collection gives "".
     */
    public static final String joinWithCommas(Collection<?> collection) {
        return INSTANCE.join(",", collection);
    }

    private final String join(String delimiter, Collection<?> collection) {

        StringBuilder buff = new StringBuilder();
        // The delimiter starts empty and is set after the first item, so it appears only between
        // items.
        String delim = "";

        for (Object item : safe(collection)) {
            buff.append(delim).append(item);
            delim = delimiter;
        }

        String string = buff.toString();
        Intrinsics.checkNotNullExpressionValue(string, "buff.toString()");

        return string;
    }

    /**
     * Swaps null for an empty list so join's loop runs zero times; non-null input is returned as
     * is.
     */
    private final Collection<?> safe(Collection<?> input) {
        if (input == null) {
            input = Collections.EMPTY_LIST;
            Intrinsics.checkNotNullExpressionValue(input, "EMPTY_LIST");
        }

        return input;
    }

    /**
     * Null text gives null; otherwise a new SpannableString is returned even when no marker is
     * found.
     */
    public final Spannable resizeYenOrPercentage(String text) {

        if (text != null) {
            SpannableString spannable = new SpannableString(text);

            // Only the first matching marker is resized, checked in order "円", "%", then "％", at
            // 0.8 relative size.
            if (StringsKt.contains(text, "円", false)) {
                SpanUtils.applyRelativeSize(spannable, "円", 0.8f);
            } else if (StringsKt.contains(text, "%", false)) {
                SpanUtils.applyRelativeSize(spannable, "\\%", 0.8f);
            } else if (StringsKt.contains(text, "％", false)) {
                SpanUtils.applyRelativeSize(spannable, "％", 0.8f);
            }

            return spannable;
        }

        return null;
    }

    private StringUtils() { }
}
