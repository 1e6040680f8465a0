package unnamed

sealed class SourceHolder<T>(@PublishedApi internal val source: Supplier<out T>)
