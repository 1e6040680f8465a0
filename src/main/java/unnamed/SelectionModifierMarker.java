package unnamed;

/** Marker for EmptySelectionModifier: Compose foundation's text-selection type it stands for is not identified. */
public interface SelectionModifierMarker {
}
