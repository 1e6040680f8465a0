package unnamed;

public final class EmptySelectionModifier implements androidx.compose.foundation.text.selection.d {

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    public static final EmptySelectionModifier INSTANCE = new EmptySelectionModifier();

    private EmptySelectionModifier() {
    }
}
