package jp.co.valvilio.books.api.exception

/**
 * Exception to be returned when it is not possible to parse date filter pattern
 */
class ReleaseDateFilterPatternException : RuntimeException {
    /**
     * A fixed serialVersionUID keeps the serialized form of this exception stable.
     */
    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Typical constructor that inits the new exception
     * @param message the description message for the exception occured
     */
    constructor(message: String) : super(message)

    /**
     * Empty constructor
     */
    constructor() : super()
}
