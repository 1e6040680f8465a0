/*
 * Declares the single injection entry point for the search history screen.
 */
package unnamed;

import jp.co.valvilio.books.ui.SearchHistoryActivity;

/**
 * Injects SearchHistoryActivity.
 */
public interface SearchHistoryActivityComponent {
    void injectSearchHistoryActivity(SearchHistoryActivity activity);
}
