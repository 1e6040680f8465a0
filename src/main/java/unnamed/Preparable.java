/*
 * Single query that reports whether an implementation is ready.
 */
package unnamed;

public interface Preparable {
    boolean isReady();
}
