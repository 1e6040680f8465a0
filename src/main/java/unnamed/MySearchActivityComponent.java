/*
 * Declares the injection entry for the saved-search activity.
 */
package unnamed;

import jp.co.valvilio.books.ui.MySearchActivity;

/**
 * Injects MySearchActivity.
 */
public interface MySearchActivityComponent {
    void injectMySearchActivity(MySearchActivity activity);
}
