/*
 * Exposes two view ids from the application's generated R class as constants.
 */
package unnamed;

import jp.co.valvilio.books.R;

public final class Ids {
    public static final int report_drawn = R.id.report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
}
