// Stand-in for Compose UI's internal OwnerScope: a scope that tells whether it is still valid.
package unnamed

interface ObservedScope {
    val isEnabled: Boolean
}
