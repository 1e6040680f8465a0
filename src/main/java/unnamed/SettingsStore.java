/*
 * Exposes the current key, a Flow of key values and listener registration; Listener declares no
 * methods.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public interface SettingsStore {

    public interface Listener {
    }

    void addListener(Listener listener);

    String getCurrentKey();

    Flow<String> getKeyFlow();
}
