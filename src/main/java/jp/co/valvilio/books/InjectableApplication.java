package jp.co.valvilio.books;

import android.app.Application;

import unnamed.AppInjector;
import unnamed.AppModule;
import unnamed.ComponentFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentHolderImpl;
import unnamed.ContextUnwrapper;

abstract class InjectableApplication extends Application implements ComponentHolder {

  /**
   * Not synchronized; this assumes the calls come from the main thread, as Application.onCreate
   * does.
   */
  private boolean injected = false;

  /**
   * The factory builds the singleton graph around this application; ComponentHolderImpl decides
   * when it runs.
   */
  private final ComponentHolderImpl componentHolder =
      new ComponentHolderImpl(
          new ComponentFactory() {
            @Override
            public Object get() {
              return BooksAppComponent.builder()
                  .setAppModule(new AppModule(InjectableApplication.this))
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
      ((AppInjector) getComponent()).injectApp((App) ContextUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so App.onCreate sees injected members.
    injectIfNecessary();
    super.onCreate();
  }

  public final ComponentHolderImpl getComponentHolder() {
    return componentHolder;
  }

  @Override
  public final Object getComponent() {
    return getComponentHolder().getComponent();
  }
}
