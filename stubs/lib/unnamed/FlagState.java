// Stand-in: the boolean state that unnamed/InstanceHolder shares; its library is not known.
package unnamed;

/** A boolean flag, fixed at construction. */
public final class FlagState {
    private final boolean value;

    public FlagState(boolean value) {
        this.value = value;
    }
}
