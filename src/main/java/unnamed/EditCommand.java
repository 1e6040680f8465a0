package unnamed;

/** Marker for the text-input edit commands (Compose ui-text's EditCommand, whose applyTo takes an internal buffer). */
public interface EditCommand {
}
