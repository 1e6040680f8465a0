/*
 * Turns a short release-date pattern such as 0D, 1W or -1M into a concrete from/to date range
 * relative to a given day. The range is checked against the group's rule on whether past or future
 * dates are allowed. The constructor validates the pattern and computes both dates once, and
 * throws ReleaseDateFilterPatternException for a bad pattern or an empty range.
 * getReleaseDateFilters builds one filter per comma-separated entry against a single shared today.
 * It drops rejected entries, a Sunday case and duplicate ranges, then attaches a UI label from
 * getReleaseDateFilterLabel.
 */
package jp.co.valvilio.books.api.search.model

import android.content.Context
import android.text.TextUtils

import java.io.Serializable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Objects
import kotlin.math.abs

import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.enums.DateSpanType
import jp.co.valvilio.books.api.enums.FutureDateType
import jp.co.valvilio.books.api.enums.ReleaseDateFilterGroup
import jp.co.valvilio.books.api.exception.ReleaseDateFilterPatternException

import unnamed.Logger

class ReleaseDateFilterDto
/**
 * create new ReleaseDateFilterDto
 * 
 * @param currentDate current date
 * @param pattern     release date filter string, e.g. 0D, 1W, -1M
 * @param group       group that limits the allowed dates
 * @throws ReleaseDateFilterPatternException pattern is not in correct format or release data filter group isnot correct.
 */(
    currentDate: LocalDate = LocalDate.now(),
    pattern: String = "0D",
    group: ReleaseDateFilterGroup = ReleaseDateFilterGroup.ALL,
) : Serializable {

    /**
     * the original pattern string
     */
    var pattern: String

    /**
     * the group of ReleaseDateFilter Pattern
     */
    val group: ReleaseDateFilterGroup

    /**
     * label of date filter that is shown on UI
     */
    var label: String? = null

    /**
     * start date
     */
    val fromDate: LocalDate

    /**
     * end date
     */
    val toDate: LocalDate
    // The unit comes from the pattern's last character and falls back to MONTH when
    // DateSpanType.getByPattern returns null.
    var spanType: DateSpanType
    // Signed count of days, weeks or months from the current date; the regex allows a single digit
    // only, so the value stays within -9..9.
    var dateOffset: Int

    init {
        if (TextUtils.isEmpty(pattern)) {
            throw ReleaseDateFilterPatternException("pattern char is empty!")
        }
        // matches requires the whole string to fit, so only an optional minus, one digit and one
        // of W, M or D pass; "10D", "1w" and " 1W" are all rejected.
        if (!pattern.matches(PATTERN_REGEX.toRegex())) {
            throw ReleaseDateFilterPatternException("malformated pattern")
        }

        this.pattern = pattern
        this.group = group
        val spanType: DateSpanType =
            DateSpanType.getByPattern(pattern[pattern.length - 1]) ?: DateSpanType.MONTH
        this.spanType = spanType
        // Everything before the unit character is the signed offset, so "-1M" gives -1; after the
        // regex check, toInt cannot fail.
        val dateOffsetStr = pattern.substring(0, pattern.length - 1)
        dateOffset = dateOffsetStr.toInt()
        // The group's rule drives both the sign check below and how the current period is clipped;
        // an offset of zero passes the check for every group.
        val futureDateType = group.futureDateType

        //check if group is valid
        if (futureDateType == FutureDateType.FUTURE_DATE_ONLY && dateOffset < 0) {
            throw ReleaseDateFilterPatternException(
                "group only allow future dates while past date in date pattern exists"
            )
        } else if (futureDateType == FutureDateType.PAST_DATE_ONLY && dateOffset > 0) {
            throw ReleaseDateFilterPatternException(
                "group only allow past dates while future date in date pattern exists"
            )
        }

        var endDate: LocalDate
        var startDate: LocalDate
        when (spanType) {
            DateSpanType.DAY -> {
                // A day span is a single date; -1D taken on a Wednesday gives the Tuesday before.
                startDate = currentDate.plusDays(dateOffset.toLong())
                endDate = startDate
            }

            DateSpanType.WEEK -> if (futureDateType == FutureDateType.DOES_NOT_MATTER) {
                // with(DayOfWeek.MONDAY) stays within the ISO Monday-to-Sunday week, so -1W taken
                // on a Wednesday covers last week's Monday through Sunday.
                startDate = currentDate.plusWeeks(dateOffset.toLong()).with(DayOfWeek.MONDAY)
                endDate = startDate.with(DayOfWeek.SUNDAY)
            } else if (futureDateType == FutureDateType.FUTURE_DATE_ONLY) {
                // For the current week (offset 0) the range starts tomorrow, so today is left out;
                // on a Sunday, tomorrow is next Monday and 0W covers the same range as 1W.
                startDate = if (dateOffset > 0) {
                    currentDate.plusWeeks(dateOffset.toLong()).with(DayOfWeek.MONDAY)
                } else {//本週
                    currentDate.plusDays(1)
                }
                endDate = startDate.with(DayOfWeek.SUNDAY)
            } else {
                // Offset 0 runs from this week's Monday to today, and a negative offset covers the
                // whole earlier week; a positive offset puts the start after today and fails the
                // check below.
                startDate = currentDate.plusWeeks(dateOffset.toLong()).with(DayOfWeek.MONDAY)
                endDate = currentDate
                if (dateOffset < 0) {
                    endDate = startDate.with(DayOfWeek.SUNDAY)
                }
            }

            DateSpanType.MONTH -> {
                // Covers the whole calendar month offset months away; for offset 0, a past-only
                // group ends at today and a future-only group starts tomorrow.
                startDate = currentDate.plusMonths(dateOffset.toLong()).with(
                    TemporalAdjusters.firstDayOfMonth()
                )
                endDate = startDate.with(TemporalAdjusters.lastDayOfMonth())
                if (futureDateType == FutureDateType.PAST_DATE_ONLY && dateOffset == 0) {
                    endDate = currentDate
                }
                // On the last day of a month, tomorrow falls in the next month, so the start
                // passes the end and the check below throws, rejecting 0M on that day.
                if (futureDateType == FutureDateType.FUTURE_DATE_ONLY && dateOffset == 0) {
                    //start from tomorrow
                    startDate = currentDate.plusDays(1)
                }
            }
        }
        // This check covers every branch: a range clipped so that it ends before it starts is
        // rejected rather than stored.
        if (startDate.isAfter(endDate)) {
            throw ReleaseDateFilterPatternException("To date is grater than from date.")
        }
        this.fromDate = (startDate)
        this.toDate = (endDate)
    }

    /**
     * check if date pattern is future date only
     *
     * @return true if only future date is allowed
     */
    val isFutureDateOnly: Boolean
        get() = group.futureDateType == FutureDateType.FUTURE_DATE_ONLY

    companion object {
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

        /**
         * regex pattern for the release data filter entry
         */
        private const val PATTERN_REGEX = "\\-?\\d(W|M|D)"
        /**
         * Patterns in this list get fixed wording from string resources instead of offset-based
         * text.
         */
        private val releaseDateSpecialLabelKeys =
            arrayOf("1D", "0W", "-1W", "1W")
        private val weekDateFormatter =
            DateTimeFormatter.ofPattern("MM/dd")
        private val monthDateFormatter =
            DateTimeFormatter.ofPattern("yyyy年MM月")

        /**
         * get list of [ReleaseDateFilterDto] for date filter pattern
         *
         * @param patternStr date filter string for entry
         * @param group      group of date filter type
         * @param context    context parameter
         * @return parsed list of [ReleaseDateFilterDto]
         */
        fun getReleaseDateFilters(
            patternStr: String,
            group: ReleaseDateFilterGroup?,
            context: Context,
        ): List<ReleaseDateFilterDto> {
            // A missing pattern string or a null group yields an empty list rather than an
            // exception.
            if (TextUtils.isEmpty(patternStr) || group == null) {
                return emptyList()
            }
            val ret = ArrayList<ReleaseDateFilterDto>()
            // Entries are not trimmed, so a space after a comma makes that entry fail the regex;
            // it is then logged and skipped.
            val dataFilterStr = patternStr.split(",").toTypedArray()
            // One shared today keeps all the filters in the list consistent with each other, even
            // if the call crosses midnight.
            val currentDate = LocalDate.now()
            for (patternEntry in dataFilterStr) {
                try {
                    val filter = ReleaseDateFilterDto(
                        currentDate, patternEntry, group
                    )
                    filter.label = getReleaseDateFilterLabel(filter, context)
                    ret.add(filter)
                } catch (e: ReleaseDateFilterPatternException) {
                    // A rejected entry is only logged, and the rest of the list is still built.
                    Logger.log(
                        Companion::class.java.simpleName,
                        "release date filter pattern " + group.alias + ":" + patternEntry
                                + " is ignored. Detail message: " + e.message
                    )
                }
            }
            val filtered = ArrayList<ReleaseDateFilterDto>()
            for (releaseDateFilter in ret) {
                // On a Sunday, 0W in the FUTURE_RELEASE group is left out; in a future-only group
                // it would start the next day, Monday, and repeat the range of 1W.
                if (currentDate.dayOfWeek == DayOfWeek.SUNDAY &&
                    releaseDateFilter.group == ReleaseDateFilterGroup.FUTURE_RELEASE &&
                    Objects.equals(
                        releaseDateFilter.pattern,
                        "0W"
                    )
                ) {
                    continue
                }

                filtered.add(releaseDateFilter)
            }

            //remove filters with duplicate date ranges
            val dateSet = HashSet<String>()
            val filteredWithoutDup = ArrayList<ReleaseDateFilterDto>()
            for (filter in filtered) {
                // HashSet.add returns false for a range already seen, so the first filter with a
                // given from~to pair is kept and the input order is preserved.
                if (dateSet.add("${filter.fromDate}~${filter.toDate}")) {
                    filteredWithoutDup.add(filter)
                }
            }
            return filteredWithoutDup
        }

        private fun getReleaseDateFilterLabel(
            dto: ReleaseDateFilterDto,
            context: Context,
        ): String {
            val pattern = dto.pattern
            // 0D returns the plain today label at once, with no date range and no on-sale suffix.
            if ("0D" == pattern) {//today api pattern is 0d
                return context.getString(R.string.date_today)
            }
            var label: String

            //first, get label for the pattern according to the pattern string and span type
            if (releaseDateSpecialLabelKeys.contains(pattern)) {
                //special label for the pattern
                label = when (pattern) {
                    "1W" -> context.getString(R.string.date_next_week)
                    "0W" -> context.getString(R.string.date_this_week)
                    "-1W" -> context.getString(R.string.date_last_week)
                    else -> context.getString(R.string.date_tomorrow)
                }
            } else {
                // Other patterns: day and week labels show the offset's absolute value, with
                // previous or next wording chosen by its sign; month text is set from the date
                // below.
                label = when (dto.spanType) {
                    DateSpanType.DAY -> {
                        if (dto.dateOffset < 0)
                            context.getString(R.string.date_from_previous_day, abs(dto.dateOffset))
                        else
                            context.getString(R.string.date_from_next_day, abs(dto.dateOffset))
                    }

                    DateSpanType.MONTH -> ""
                    DateSpanType.WEEK -> if (dto.dateOffset < 0)
                        context.getString(R.string.date_from_previous_week, abs(dto.dateOffset))
                    else
                        context.getString(R.string.date_from_next_week, abs(dto.dateOffset))
                }
            }

            // add date range for WEEK, use the month as label for MONTH
            label = if (dto.spanType == DateSpanType.WEEK) {
                // Week labels get the computed range appended; for example, 0W in a future-only
                // group shows tomorrow's MM/dd through Sunday's.
                label + "(" + weekDateFormatter.format(dto.fromDate) + "-" +
                        weekDateFormatter.format(dto.toDate) + ")"
            } else if (dto.spanType == DateSpanType.MONTH) {
                // Month labels are replaced by the year and month of fromDate, so any text built
                // above is discarded.
                monthDateFormatter.format(dto.fromDate)
            } else {
                //for days do not display date range
                label
            }

            //add on-sale suffix for future date only
            if (dto.isFutureDateOnly) {
                // Any future-only group gets the on-sale suffix, whether the span is days, weeks
                // or months.
                label += context.getString(R.string.date_onsale)
            }
            return label
        }
    }
}
