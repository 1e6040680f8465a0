/*
 * Enumerates six network-type constants, with ordinals 0 to 5.
 */
package unnamed

enum class NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
