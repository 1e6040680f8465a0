package unnamed

/** Stand-in for kotlinx.coroutines' marker symbol (Kotlin-internal there): a named unique object. */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
