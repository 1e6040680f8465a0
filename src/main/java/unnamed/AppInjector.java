package unnamed;

import jp.co.valvilio.books.App;

/**
 * Injects the application (App has no injected members).
 */
public interface AppInjector {
    void injectApp(App app);
}
