package jp.co.valvilio.books.api.enums

/**
 * Date span enum to limit the amount of results within a set time span.
 */
enum class DateSpanType(private val pattern: Char, val alias: String) {
    /**
     * Each pattern char must be unique, since getByPattern returns the first match only.
     */
    DAY('D', "day"),
    WEEK('W', "week"),
    MONTH('M', "month");

    /**
     * Lookup is case sensitive: 'd' matches no constant and yields null.
     */
    companion object {
        /**
         * Convenience method to query [DateSpanType] by its pattern.
         *
         * @param pattern of which the [DateSpanType] is to be queried on.
         * @return enum type [DateSpanType], or null if none matches
         */
        fun getByPattern(pattern: Char) = values().find { type -> type.pattern == pattern }
    }
}
