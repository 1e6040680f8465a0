/*
 * Three independent boolean queries: visible, locked and on.
 */
package unnamed;

public interface ToggleFlags {
    boolean isVisible();
    boolean isLocked();
    boolean isOn();
}
