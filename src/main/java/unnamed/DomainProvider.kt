package unnamed

/** Gives the domain that the web-tracking cookie is set on. */
interface DomainProvider {
    val domain: String?
}
