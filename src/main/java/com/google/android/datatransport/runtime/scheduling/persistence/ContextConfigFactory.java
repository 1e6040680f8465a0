package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextConfigFactory implements Factory<SchemaManager> {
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
     * Lets callers build a SchemaManager directly, without going through providers.
     */
    public static SchemaManager newInstance(Context context, String str, int version) {
        return new SchemaManager(context, str, version);
    }

    @Override
    public SchemaManager get() {
        // Reads all three providers on every call, so each get builds a new SchemaManager. A null
        // version Integer throws NullPointerException when unboxed.
        return newInstance(this.contextProvider.get(), this.nameProvider.get(), this.versionProvider.get().intValue());
    }
}
