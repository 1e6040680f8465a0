/*
 * Adds BrowseActivity's Hilt injection on top of SearchBoxActivity by overriding inject() and
 * registering one more context-available listener that calls it. The component comes from this
 * instance cast to GeneratedComponentManagerHolder, so a superclass must implement that interface
 * or the cast fails when inject runs.
 */
package jp.co.valvilio.books.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.BrowseActivityComponent;

public abstract class Hilt_BrowseActivity extends SearchBoxActivity {

    /**
     * A flag of its own limits this override to a single injection however many listeners call
     * inject().
     */
    private boolean injected2 = false;

    Hilt_BrowseActivity() {
        super();
        registerInjectionCallback();
    }

    @Override
    protected void inject() {
        if(!injected2) {
            injected2 = true;
            ((BrowseActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectBrowseActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
}
