package unnamed

class DelegatingOpenFactory(
    private val delegate: OpenHelper.Factory,
    private val autoCloser: AutoCloser
) : OpenHelper.Factory {

    /**
     * Wraps each helper the delegate creates together with the shared autoCloser.
     */
    override fun create(configuration: OpenHelper.Configuration): androidx.room.a {
        return androidx.room.a(
            delegate.create(configuration),
            autoCloser
        )
    }
}
