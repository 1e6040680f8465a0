/*
 * Immutable value that says whether a configuration change needs recreation, optionally with the
 * new Configuration; the one-argument constructor leaves it null, and only the flag has a getter.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationChange {

    private final boolean recreateRequired;
    private final Configuration configuration;

    public ConfigurationChange(boolean recreateRequired) {
        this.recreateRequired = recreateRequired;
        this.configuration = null;
    }

    public ConfigurationChange(boolean recreateRequired, Configuration configuration) {
        this.recreateRequired = recreateRequired;
        this.configuration = configuration;
    }

    public boolean getRecreateRequired() {
        return this.recreateRequired;
    }
}
