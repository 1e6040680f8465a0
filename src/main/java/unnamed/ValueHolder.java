package unnamed;

/**
 * A readable value that can also produce a ValueSnapshot.
 */
public interface ValueHolder<V> extends ReadableProperty<V>, Supplier<V> {

   V get();

   ValueHolder.ValueSnapshot<V> snapshot();

   public interface ValueSnapshot<V> extends CallableRef, Supplier<V> {

   }
}
