/*
 * Gathers the sign-in screens' layout resource ids as named constants (base activity, password
 * login, single sign-on, verification and logout views), copied from R.layout.
 */
package unnamed;

import jp.co.valvilio.books.R;

/**
 * Layouts of the sign-in screens.
 */
public final class LayoutIds {
    public static final int user__base_activity = R.layout.user__base_activity;
    public static final int user__passwordlogin_main_view = R.layout.user__passwordlogin_main_view;
    public static final int user__ssologin_main_view = R.layout.user__ssologin_main_view;
    public static final int user__verification_main_view = R.layout.user__verification_main_view;
    public static final int user__logout_main_view = R.layout.user__logout_main_view;
}
