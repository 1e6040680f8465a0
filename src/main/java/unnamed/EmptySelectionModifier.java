/*
 * Stateless marker; the private constructor makes INSTANCE the only instance.
 */
package unnamed;

public final class EmptySelectionModifier implements SelectionModifierMarker {

    public static final EmptySelectionModifier INSTANCE = new EmptySelectionModifier();

    private EmptySelectionModifier() {
    }
}
