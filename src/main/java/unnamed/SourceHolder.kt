/*
 * Sealed holder for a function that produces its source value.
 */
package unnamed

sealed class SourceHolder<T>(@PublishedApi internal val source: () -> T)
