/*
 * Declares one method that injects dependencies into a BrowseActivity.
 */
package unnamed;

import jp.co.valvilio.books.ui.BrowseActivity;

public interface BrowseActivityComponent {

    void injectBrowseActivity(BrowseActivity activity);
}
