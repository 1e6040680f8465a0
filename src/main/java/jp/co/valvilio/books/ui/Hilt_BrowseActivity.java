package jp.co.valvilio.books.ui;

import android.content.Context;

import unnamed.j33;
import unnamed.BrowseActivityComponent;
import unnamed.yp1;
import unnamed.zr0;

public abstract class Hilt_BrowseActivity extends SearchBoxActivity {

    /**
     * This flag is separate from the superclass's own, so this class's inject override runs once
     * even though the superclass constructor registers a callback as well.
     */
    private boolean injected2 = false;

    /**
     * Registers a second callback. Both callbacks dispatch to this override, and the flag limits
     * it to one run.
     */
    Hilt_BrowseActivity() {
        super();
        registerInjectionCallback();
    }

    @Override
    protected void inject() {
        if(!injected2) {
            injected2 = true;
            ((BrowseActivityComponent) ((zr0) j33.a(this)).h())
                    .inject(j33.a(this));
        }
    }

    private void registerInjectionCallback() {
        X(new yp1() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }
}
