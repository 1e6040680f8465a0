/*
 * Keeps the Config passed at construction in a private field with no accessor.
 */
package unnamed;

public class ConfigHolder {
    private Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
