package unnamed

import java.util.regex.Pattern

/** Regular-expression helpers for the URL pattern table: a pattern matches anywhere in the text unless it is anchored. */
object RegexUtils {
    @JvmStatic
    fun matches(text: String?, pattern: String?): Boolean =
        text != null && pattern != null && Pattern.compile(pattern).matcher(text).find()

    /** The text of group [index] of the first match, or "" when nothing matches or the group took no part. */
    @JvmStatic
    fun getGroup(index: Int?, text: String?, pattern: String?): String {
        if (index == null || text == null || pattern == null) return ""
        val matcher = Pattern.compile(pattern).matcher(text)
        return if (matcher.find() && index <= matcher.groupCount()) matcher.group(index) ?: "" else ""
    }
}
