/*
 * Declares three boolean queries for implementers to answer; nothing here relates them to one
 * another.
 */
package unnamed;

public interface FeatureFlags {
    boolean isEnabled();
    boolean isActive();
    boolean isReady();
}
