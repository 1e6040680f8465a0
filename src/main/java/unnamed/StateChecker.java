/*
 * Two boolean queries, isActive and isAvailable, each answered by implementations.
 */
package unnamed;

public interface StateChecker {
    boolean isActive();

    boolean isAvailable();
}
