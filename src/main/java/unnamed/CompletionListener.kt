package unnamed

/**
 * Completion of an ExperimentManager call: success, or failure with its error.
 */
interface CompletionListener {
    fun onComplete(success: Boolean, error: Throwable? = null)
}
