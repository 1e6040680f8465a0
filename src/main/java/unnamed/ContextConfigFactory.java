package unnamed;

import android.content.Context;

public final class ContextConfigFactory implements Factory<ConfigStore> {
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;
    private final Provider<Integer> versionProvider;

    public ContextConfigFactory(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        this.contextProvider = provider;
        this.nameProvider = provider2;
        this.versionProvider = provider3;
    }

    public static ContextConfigFactory create(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        return new ContextConfigFactory(provider, provider2, provider3);
    }

    /**
     * Lets callers build a ConfigStore directly, without going through providers.
     */
    public static ConfigStore newInstance(Context context, String str, int version) {
        return new ConfigStore(context, str, version);
    }

    @Override
    public ConfigStore get() {
        // Reads all three providers on every call, so each get builds a new ConfigStore. A null
        // version Integer throws NullPointerException when unboxed.
        return newInstance(this.contextProvider.get(), this.nameProvider.get(), this.versionProvider.get().intValue());
    }
}
