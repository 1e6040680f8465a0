/*
 * Declares the one method that takes a BaseActivity for injection.
 */
package unnamed;

import jp.co.valvilio.books.ui.BaseActivity;

public interface BaseActivityComponent {
    void injectBaseActivity(BaseActivity baseActivity);
}
