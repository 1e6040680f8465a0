package jp.co.valvilio.books.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.b0;

import unnamed.e60;
import unnamed.f2;
import unnamed.j33;
import unnamed.BaseActivityComponent;
import unnamed.yp1;
import unnamed.zr0;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements zr0 {
    /**
     * Created once, lazily, by double-checked locking. The field is volatile so other threads
     * never see a half-built component.
     */
    private volatile f2 component;

    private final Object componentLock = new Object();

    /**
     * Guards against injecting twice, because the callback may fire more than once.
     */
    private boolean injected = false;

    /**
     * The callback is registered during construction so it runs when the context becomes
     * available, before any injected field is read.
     */
    Hilt_BaseActivity() {
        super();
        registerInjectionCallback();
    }

    public final f2 getComponent() {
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
            ((BaseActivityComponent) (h()))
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

    protected f2 createComponent() {
        return new f2(this);
    }

    @Override
    public final Object h() {
        return getComponent().h();
    }

    @Override
    public b0.b p() {
        // Wraps the default ViewModel factory from the superclass.
        return e60.a(
                this, super.p());
    }
}
