/*
 * Anything that accepts a Subscriber of T through subscribe.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(Subscriber<T> subscriber);
}
