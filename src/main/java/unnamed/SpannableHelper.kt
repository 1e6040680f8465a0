// Span helpers of the notification templates' merged price fields.
@file:JvmName("SpannableHelper")

package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Colours the first occurrence of [target] (bold too when asked); the spannable is returned. */
fun applyTextColor(spannable: Spannable, target: String?, color: Int, bold: Boolean = false): Spannable {
    val start = if (target.isNullOrEmpty()) -1 else spannable.indexOf(target)
    if (start >= 0) {
        val end = start + target!!.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/** Sets the amount before the yen mark ([amount]) in bold; the spannable is returned. */
fun applyYenSuffix(spannable: Spannable, amount: String?): Spannable {
    val start = if (amount.isNullOrEmpty()) -1 else spannable.indexOf(amount)
    if (start >= 0) {
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + amount!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
