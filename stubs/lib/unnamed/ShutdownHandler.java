// Stand-in: the interface unnamed/NoOpShutdownHandler implements; its library is not known. Only the
// two members that file overrides.
package unnamed;

/** Shuts something down when enabled. */
public interface ShutdownHandler {
    boolean isEnabled();

    void shutdown();
}
