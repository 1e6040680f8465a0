/*
 * Gives fragments Hilt injection and Hilt view-model factories by routing their context and layout
 * inflater through a FragmentComponentManager. The manager is created lazily under a lock and
 * supplies the generated component. onAttach builds the wrapped component context and then
 * injects, at most once per instance. getContext and onGetLayoutInflater both hand out wrapped
 * contexts, so lookups and inflated views resolve against this fragment's component.
 */
package jp.co.valvilio.books.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.FragmentInjector;

/**
 * A fragment base class that handles enabling injection of bindings and view models.
 */
public abstract class InjectedFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked creation in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper componentContext;
    /**
     * Read from the host context in initComponentContext. When true, getContext keeps returning
     * the wrapper even after the base context is gone.
     */
    private boolean disableGetContext;
    private final Object componentLock = new Object();
    /**
     * Guards inject, so repeated onAttach calls do not inject twice.
     */
    private boolean injected = false;

    /**
     * Constructs a new {@link InjectedFragment} object
     */
    InjectedFragment() {
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach while the fix is not disabled, the base context is null
        // and so is the result.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }

        initComponentContext();

        return componentContext;
    }

    /**
     * The wrapper is built only once; later calls keep the first wrapper and the first flag value.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Layouts inflate through a context from FragmentComponentManager instead of the plain inflater's.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectBookListFragment((BookListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A fragment reattached to a different activity would still hold a wrapper around the old
        // one, so that case fails this check.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        // Runs on every attach, but the injected flag lets only the first call inject.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's factory, so view models built by Hilt can be
        // created, while others fall back to the wrapped default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
