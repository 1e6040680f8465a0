/*
 * Two boolean state queries, selected and checked, left to implementers.
 */
package unnamed;

public interface StatePair {
    boolean isSelected();
    boolean isChecked();
}
