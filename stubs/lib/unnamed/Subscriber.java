// Stand-in: the subscriber type of unnamed/Subscribable; its library is not known and the interface
// uses no member of it.
package unnamed;

/** Receives values of type T. */
public interface Subscriber<T> {
}
