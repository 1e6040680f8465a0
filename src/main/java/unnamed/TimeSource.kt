package unnamed

/**
 * Source of the current time.
 */
internal interface TimeSource {

    /**
     * The timestamp of when this method is called.
     * @return the current timestamp.
     */
    fun getTimeMillis(): Long
}
