/*
 * Sets BaseActivity's bookNavigator field to the given genre repository, as a member injector
 * would.
 */
package unnamed;

import jp.co.valvilio.books.ui.BaseActivity;

/**
 * Fills BaseActivity's injected genre repository.
 */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static void injectGenreRepository(BaseActivity activity, BookGenreContentsRepository repository) {
        activity.bookNavigator = repository;
    }
}
