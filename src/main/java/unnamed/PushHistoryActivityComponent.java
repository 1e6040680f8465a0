/*
 * Declares the single injection entry point for the push history screen.
 */
package unnamed;

import jp.co.valvilio.books.ui.PushHistoryActivity;

/**
 * Injects PushHistoryActivity.
 */
public interface PushHistoryActivityComponent {
    void injectPushHistoryActivity(PushHistoryActivity activity);
}
