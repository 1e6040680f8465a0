package jp.co.valvilio.books;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.AppInjector;

abstract class InjectableApplication extends Application implements GeneratedComponentManagerHolder {

  /**
   * Not synchronized; this assumes the calls come from the main thread, as Application.onCreate
   * does.
   */
  private boolean injected = false;

  /**
   * The factory builds the singleton graph around this application; ApplicationComponentManager decides
   * when it runs.
   */
  private final ApplicationComponentManager componentHolder =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return BooksAppComponent.builder()
                  .setAppModule(new ApplicationContextModule(InjectableApplication.this))
                  .build();
            }
          });

  /**
   * Performs injection into the application.
   *
   * <p>If this is called more than once, the second call will have no effect.
   */
  protected void injectIfNecessary() {
    // The flag is set before injecting, so a re-entrant call from inside injection does nothing.
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so App.onCreate sees injected members.
    injectIfNecessary();
    super.onCreate();
  }

  public final ApplicationComponentManager componentManager() {
    return componentHolder;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
