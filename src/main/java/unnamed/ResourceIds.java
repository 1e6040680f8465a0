/*
 * Declares 168 named int constants whose values rise strictly from 2131886081 to 2131886594, so no
 * two are equal, yet 514 possible numbers hold only 168 names and the gaps are uneven. Sorting the
 * names in character order gives the same order as sorting the values. Each field is a static
 * final constant set by a literal, so Java copies its value into every class that reads it at
 * compile time; a changed number here reaches a reader only after that reader is recompiled as
 * well.
 */
package unnamed;

public final class ResourceIds {
   /**
    * The abc_ constants run without a gap from 2131886081 to 2131886107, 27 values for 27 names,
    * each exactly one above the name before it.
    */
   public static final int abc_action_bar_home_description = 2131886081;
   public static final int abc_action_bar_up_description = 2131886082;
   public static final int abc_action_menu_overflow_description = 2131886083;
   public static final int abc_action_mode_done = 2131886084;
   public static final int abc_activity_chooser_view_see_all = 2131886085;
   public static final int abc_activitychooserview_choose_application = 2131886086;
   public static final int abc_capital_off = 2131886087;
   public static final int abc_capital_on = 2131886088;
   public static final int abc_menu_alt_shortcut_label = 2131886089;
   public static final int abc_menu_ctrl_shortcut_label = 2131886090;
   public static final int abc_menu_delete_shortcut_label = 2131886091;
   public static final int abc_menu_enter_shortcut_label = 2131886092;
   public static final int abc_menu_function_shortcut_label = 2131886093;
   public static final int abc_menu_meta_shortcut_label = 2131886094;
   public static final int abc_menu_shift_shortcut_label = 2131886095;
   public static final int abc_menu_space_shortcut_label = 2131886096;
   public static final int abc_menu_sym_shortcut_label = 2131886097;
   public static final int abc_prepend_shortcut_label = 2131886098;
   /**
    * abc_search_hint at 2131886099 sorts before the abc_searchview_ names because an underscore
    * comes before the letter v in character order, which keeps the name order and the value order
    * in step.
    */
   public static final int abc_search_hint = 2131886099;
   public static final int abc_searchview_description_clear = 2131886100;
   public static final int abc_searchview_description_query = 2131886101;
   public static final int abc_searchview_description_search = 2131886102;
   public static final int abc_searchview_description_submit = 2131886103;
   public static final int abc_searchview_description_voice = 2131886104;
   public static final int abc_shareactionprovider_share_with = 2131886105;
   public static final int abc_shareactionprovider_share_with_application = 2131886106;
   public static final int abc_toolbar_collapse_description = 2131886107;
   /**
    * The first gap is here: the previous value is 2131886107 and this one is 2131886109, so
    * 2131886108 has no name in this class, and a lookup from a number back to a name must handle
    * values that match no field.
    */
   public static final int accessibility_fingerprint_dialog_help_area = 2131886109;
   /**
    * Gaps grow from here: 2131886128 skips eighteen numbers after 2131886109, and 2131886137 below
    * skips eight more, so the distance between neighbors follows no fixed step.
    */
   public static final int appbar_scrolling_view_behavior = 2131886128;
   public static final int bottom_sheet_behavior = 2131886137;
   /**
    * The three character_counter_ values are consecutive, 2131886163 to 2131886165, but chip_text
    * at 2131886167 skips one number and clear_text_end_icon_content_description then skips five.
    */
   public static final int character_counter_content_description = 2131886163;
   public static final int character_counter_overflowed_content_description = 2131886164;
   public static final int character_counter_pattern = 2131886165;
   public static final int chip_text = 2131886167;
   public static final int clear_text_end_icon_content_description = 2131886173;
   /**
    * The common_ names run 2131886178 through 2131886195 with no gap, 18 values for 18 names;
    * confirm_device_credential_password then skips 2131886196.
    */
   public static final int common_google_play_services_enable_button = 2131886178;
   public static final int common_google_play_services_enable_text = 2131886179;
   public static final int common_google_play_services_enable_title = 2131886180;
   public static final int common_google_play_services_install_button = 2131886181;
   public static final int common_google_play_services_install_text = 2131886182;
   public static final int common_google_play_services_install_title = 2131886183;
   public static final int common_google_play_services_notification_channel_name = 2131886184;
   public static final int common_google_play_services_notification_ticker = 2131886185;
   public static final int common_google_play_services_unknown_issue = 2131886186;
   public static final int common_google_play_services_unsupported_text = 2131886187;
   public static final int common_google_play_services_update_button = 2131886188;
   public static final int common_google_play_services_update_text = 2131886189;
   public static final int common_google_play_services_update_title = 2131886190;
   public static final int common_google_play_services_updating_text = 2131886191;
   public static final int common_google_play_services_wear_update_text = 2131886192;
   public static final int common_open_on_phone = 2131886193;
   public static final int common_signin_button_text = 2131886194;
   public static final int common_signin_button_text_long = 2131886195;
   public static final int confirm_device_credential_password = 2131886197;
   /**
    * Names ending in __version are spread over the class rather than kept together, at 2131886203,
    * 2131886220, 2131886439, 2131886440, 2131886441 and 2131886593, so collecting them means
    * scanning all names, not checking one range.
    */
   public static final int core__version = 2131886203;
   public static final int default_error_msg = 2131886208;
   public static final int deviceinformation__version = 2131886220;
   public static final int error_icon_content_description = 2131886229;
   public static final int exposed_dropdown_menu_content_description = 2131886232;
   /**
    * The fab_transformation_ pair, 2131886233 and 2131886234, directly follows
    * exposed_dropdown_menu_content_description at 2131886232, which shows that neighbors in value
    * are neighbors by name, not by shared prefix.
    */
   public static final int fab_transformation_scrim_behavior = 2131886233;
   public static final int fab_transformation_sheet_behavior = 2131886234;
   /**
    * The seven fingerprint_ values are consecutive, 2131886239 to 2131886245;
    * generic_error_user_canceled then skips 2131886246 through 2131886252.
    */
   public static final int fingerprint_dialog_touch_sensor = 2131886239;
   public static final int fingerprint_error_hw_not_available = 2131886240;
   public static final int fingerprint_error_hw_not_present = 2131886241;
   public static final int fingerprint_error_lockout = 2131886242;
   public static final int fingerprint_error_no_fingerprints = 2131886243;
   public static final int fingerprint_error_user_canceled = 2131886244;
   public static final int fingerprint_not_recognized = 2131886245;
   public static final int generic_error_user_canceled = 2131886253;
   public static final int hide_bottom_view_on_scroll_behavior = 2131886267;
   public static final int icon_content_description = 2131886269;
   /**
    * The three mtrl_ names before the picker group skip 2131886312 between
    * mtrl_chip_close_icon_content_description and mtrl_exceed_max_badge_number_suffix, while the
    * picker names after them run from 2131886314 to 2131886344 with no gap, 31 values for 31
    * names.
    */
   public static final int mtrl_badge_numberless_content_description = 2131886310;
   public static final int mtrl_chip_close_icon_content_description = 2131886311;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131886313;
   public static final int mtrl_picker_a11y_next_month = 2131886314;
   public static final int mtrl_picker_a11y_prev_month = 2131886315;
   public static final int mtrl_picker_announce_current_selection = 2131886316;
   public static final int mtrl_picker_cancel = 2131886317;
   public static final int mtrl_picker_confirm = 2131886318;
   public static final int mtrl_picker_date_header_selected = 2131886319;
   public static final int mtrl_picker_date_header_title = 2131886320;
   public static final int mtrl_picker_date_header_unselected = 2131886321;
   public static final int mtrl_picker_day_of_week_column_header = 2131886322;
   public static final int mtrl_picker_invalid_format = 2131886323;
   public static final int mtrl_picker_invalid_format_example = 2131886324;
   public static final int mtrl_picker_invalid_format_use = 2131886325;
   public static final int mtrl_picker_invalid_range = 2131886326;
   public static final int mtrl_picker_navigate_to_year_description = 2131886327;
   public static final int mtrl_picker_out_of_range = 2131886328;
   public static final int mtrl_picker_range_header_only_end_selected = 2131886329;
   public static final int mtrl_picker_range_header_only_start_selected = 2131886330;
   public static final int mtrl_picker_range_header_selected = 2131886331;
   public static final int mtrl_picker_range_header_title = 2131886332;
   public static final int mtrl_picker_range_header_unselected = 2131886333;
   public static final int mtrl_picker_save = 2131886334;
   public static final int mtrl_picker_text_input_date_hint = 2131886335;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131886336;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131886337;
   public static final int mtrl_picker_text_input_day_abbr = 2131886338;
   public static final int mtrl_picker_text_input_month_abbr = 2131886339;
   public static final int mtrl_picker_text_input_year_abbr = 2131886340;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886341;
   public static final int mtrl_picker_toggle_to_day_selection = 2131886342;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2131886343;
   public static final int mtrl_picker_toggle_to_year_selection = 2131886344;
   /**
    * After 2131886344 the values jump 56 to 2131886400; the five password_ and path_ names then
    * take 2131886400 to 2131886404 in a row.
    */
   public static final int password_toggle_content_description = 2131886400;
   public static final int path_password_eye = 2131886401;
   public static final int path_password_eye_mask_strike_through = 2131886402;
   public static final int path_password_eye_mask_visible = 2131886403;
   public static final int path_password_strike_through = 2131886404;
   /**
    * The three rae names are adjacent, 2131886439 to 2131886441, each one above the last.
    */
   public static final int raeengine__version = 2131886439;
   public static final int raeidinformation__version = 2131886440;
   public static final int raemenberinformation__version = 2131886441;
   /**
    * These two stand alone, 30 apart at 2131886482 and 2131886512, and the next value lies another
    * 30 higher at 2131886542.
    */
   public static final int search_menu_title = 2131886482;
   public static final int status_bar_notification_info_overflow = 2131886512;
   /**
    * The user__ names form the longest gap-free run in the class: 53 names from 2131886542 to
    * 2131886594, so user__welcome_user holds the largest value.
    */
   public static final int user__confirm = 2131886542;
   public static final int user__copyright = 2131886543;
   public static final int user__displayname = 2131886544;
   public static final int user__error_account_not_found = 2131886545;
   public static final int user__error_invalid_client = 2131886546;
   public static final int user__error_invalid_credentials = 2131886547;
   public static final int user__error_invalid_username = 2131886548;
   public static final int user__error_missing_password = 2131886549;
   public static final int user__error_missing_username = 2131886550;
   public static final int user__error_no_connection = 2131886551;
   public static final int user__error_not_logged_in = 2131886552;
   public static final int user__error_other = 2131886553;
   public static final int user__error_server_error = 2131886554;
   public static final int user__error_timeout = 2131886555;
   public static final int user__error_title = 2131886556;
   /**
    * In this run the value follows from position: the k-th user__ name, counting from 0, equals
    * 2131886542 + k; e.g. this one sits at position 15 and holds 2131886557.
    */
   public static final int user__fingerprint_default_message = 2131886557;
   public static final int user__fingerprint_not_recognized = 2131886558;
   public static final int user__fingerprint_recognized = 2131886559;
   public static final int user__fingerprint_title = 2131886560;
   public static final int user__fingerprint_touch = 2131886561;
   public static final int user__forgot_password = 2131886562;
   public static final int user__forgot_password_default_url = 2131886563;
   public static final int user__help = 2131886564;
   public static final int user__help_default_url = 2131886565;
   public static final int user__login = 2131886566;
   public static final int user__login_as = 2131886567;
   public static final int user__login_as_label = 2131886568;
   public static final int user__login_other_account = 2131886569;
   public static final int user__login_other_account_label = 2131886570;
   public static final int user__logo_path = 2131886571;
   public static final int user__logout = 2131886572;
   public static final int user__logout_app_message = 2131886573;
   public static final int user__logout_app_title = 2131886574;
   public static final int user__password = 2131886575;
   /**
    * user__password_hint follows user__password directly, 2131886575 and 2131886576, because a
    * name sorts right before any longer name that begins with it.
    */
   public static final int user__password_hint = 2131886576;
   public static final int user__permission_continue = 2131886577;
   public static final int user__permission_message_rationale = 2131886578;
   public static final int user__permission_title = 2131886579;
   public static final int user__privacy_policy = 2131886580;
   public static final int user__privacy_policy_default_url = 2131886581;
   public static final int user__privacy_policy_notice = 2131886582;
   public static final int user__progress_general = 2131886583;
   public static final int user__progress_login = 2131886584;
   public static final int user__progress_logout = 2131886585;
   public static final int user__register = 2131886586;
   public static final int user__register_default_url = 2131886587;
   public static final int user__registration_message = 2131886588;
   public static final int user__show_password = 2131886589;
   /**
    * user__use_password at 2131886590 comes before user__userid_hint at 2131886591, since an
    * underscore sorts before the letter r.
    */
   public static final int user__use_password = 2131886590;
   public static final int user__userid_hint = 2131886591;
   public static final int user__verification_user = 2131886592;
   public static final int user__version = 2131886593;
   public static final int user__welcome_user = 2131886594;
}
