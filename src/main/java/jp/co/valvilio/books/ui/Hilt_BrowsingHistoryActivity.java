/*
 * Provides Hilt field injection for BrowsingHistoryActivity and passes its type parameter through
 * to SwipeListViewActivity. The constructor registers a context-available listener that calls
 * inject(), which looks up the component through a lazily created ActivityComponentManager and
 * injects this activity once. The ViewModel factory is wrapped so Hilt view models can be created.
 */
package jp.co.valvilio.books.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BrowsingHistoryActivityComponent;

public abstract class Hilt_BrowsingHistoryActivity<T> extends SwipeListViewActivity<T> implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path; volatile ensures the manager built inside the lock
     * is seen fully.
     */
    private volatile ActivityComponentManager component;

    private final Object componentLock = new Object();

    /**
     * Set before injecting so later context-available callbacks skip the work.
     */
    private boolean injected = false;

    Hilt_BrowsingHistoryActivity() {
        super();
        registerInjectionCallback();
    }

    public final ActivityComponentManager componentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected void inject() {
        if(!injected) {
            injected = true;
            ((BrowsingHistoryActivityComponent) (generatedComponent()))
                    .injectBrowsingHistoryActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            // Runs during ComponentActivity's onCreate, before any code that follows the
            // subclass's super.onCreate call.
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Non-Hilt view models still fall through to the factory from super.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
