package unnamed;

public interface SettingsStore {

    /**
     * Declares no methods, so it only marks what addListener accepts.
     */
    public interface Listener {
    }

    void addListener(Listener listener);

    String getCurrentKey();

    Flow<String> getKeyFlow();
}
