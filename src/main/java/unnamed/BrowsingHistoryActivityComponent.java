/*
 * Declares the single injection method for BrowsingHistoryActivity.
 */
package unnamed;

import jp.co.valvilio.books.ui.BrowsingHistoryActivity;

/**
 * Injects BrowsingHistoryActivity.
 */
public interface BrowsingHistoryActivityComponent {
    void injectBrowsingHistoryActivity(BrowsingHistoryActivity activity);
}
