package jp.co.valvilio.books.api.enums;

/**
 * Define type of dates to be included into ranged dates.
 *
 */
public enum FutureDateType {
    /**
     * Only dates before today are kept.
     */
    PAST_DATE_ONLY,
    /**
     * Only dates after today are kept.
     */
    FUTURE_DATE_ONLY,
    /**
     * Dates are not filtered by past or future.
     */
    DOES_NOT_MATTER,
}
