package jp.co.valvilio.books.api.enums;

/**
 * A class to represent allowed methods of White List.
 *
 */
public enum WhiteListMethod {
    /**
     * Values must be equal.
     */
    EQUAL,
    /**
     * Value must start with the entry.
     */
    PREFIX,
    /**
     * Value must end with the entry.
     */
    SUFFIX,
    /**
     * Value is matched against the entry as a pattern.
     */
    MATCH
}
