package unnamed

/** The id of the provider that the app's analytics are attributed to; none unless set. */
class IdProvider private constructor() {
    @Volatile
    var id: String? = null

    companion object {
        @JvmStatic
        val instance = IdProvider()
    }
}
