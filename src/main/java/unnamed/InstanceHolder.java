/*
 * Holds one shared FlagState, created with false, and returns it to every caller.
 */
package unnamed;

public final class InstanceHolder {
    private static final FlagState instance = new FlagState(false);

    public static final FlagState getInstance() {
        return instance;
    }
}
