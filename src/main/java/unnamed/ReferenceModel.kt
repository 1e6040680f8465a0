package unnamed

/** Where an app-link visit came from, and the RAT account its deeplink event goes to. */
data class ReferenceModel(
    val referrer: String,
    val link: String,
    val component: String,
    val extras: Map<String, Any>?,
    val accountId: Int,
    val applicationId: Int
)
