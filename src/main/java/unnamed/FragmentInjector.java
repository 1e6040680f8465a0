/*
 * Declares the injection entry for the book list fragment; the static helper writes the given
 * repository into the fragment's viewModelFactory field.
 */
package unnamed;

import jp.co.valvilio.books.ui.BookListFragment;

/**
 * Injects BookListFragment: its ranking repository.
 */
public interface FragmentInjector {
    void injectBookListFragment(BookListFragment fragment);

    static void injectRankingRepository(BookListFragment fragment, RankingRepository repository) {
        fragment.viewModelFactory = repository;
    }
}
