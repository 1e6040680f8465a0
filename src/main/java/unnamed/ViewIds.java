/*
 * Int constants keyed by name, with no methods. Names are declared in ASCII order, where digits,
 * capitals and underscores sort before lowercase letters, and the values rise strictly in that
 * same order, with gaps between some neighbours. Most fields are compile-time constants; a few are
 * blank finals assigned in the static initializer, which changes how other classes read them.
 */
package unnamed;

/**
 * The class has only static members, so it is used through qualified names; because no constructor
 * is declared, new ViewIds() still compiles and gives an object with no state.
 */
public final class ViewIds {

    /**
     * The uppercase names come first because 'B' and 'T' sort before every lowercase letter;
     * BOTTOM_END and BOTTOM_START differ by 1, but TOP_END is 10 above BOTTOM_START, so
     * neighbouring names do not imply neighbouring values.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * The value 2131361806, between TOP_START and this field, is not used by any field in this
     * class; it is one of several gaps in the sequence.
     */
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The 32 custom-action fields, _0 through _31, take the consecutive values 2131361808 to
     * 2131361839, but they follow the string order of their names, not numeric order.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    /**
     * Because _10 sorts right after _1, its value is 2131361810; adding n to
     * accessibility_custom_action_0 finds the right field only for n = 0 or 1, since n = 2 gives
     * 2131361810, which is _10, while _2 is 2131361820.
     */
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * _2 comes after _19 for the same string-order reason, at 2131361820.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    /**
     * _3 is followed by _30 and _31, and only then by _4 through _9, so _9 ends the block at
     * 2131361839.
     */
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * action0 sorts before action_bar because '0' comes before '_'; the value 2131361841 between
     * them is skipped.
     */
    public static final int action0 = 2131361840;
    public static final int action_bar = 2131361842;
    public static final int action_bar_activity_content = 2131361843;
    public static final int action_bar_container = 2131361844;
    public static final int action_bar_root = 2131361845;
    public static final int action_bar_spinner = 2131361846;
    public static final int action_bar_subtitle = 2131361847;
    public static final int action_bar_title = 2131361848;
    public static final int action_container = 2131361850;
    public static final int action_context_bar = 2131361851;
    public static final int action_divider = 2131361852;
    public static final int action_image = 2131361854;
    public static final int action_menu_divider = 2131361855;
    public static final int action_menu_presenter = 2131361856;
    public static final int action_mode_bar = 2131361857;
    public static final int action_mode_bar_stub = 2131361858;
    public static final int action_mode_close_button = 2131361859;
    public static final int action_text = 2131361864;
    /**
     * actions follows every action_ name because 's' sorts after '_', which gives it 2131361865,
     * right after action_text at 2131361864.
     */
    public static final int actions = 2131361865;
    public static final int activity_chooser_view_content = 2131361866;
    public static final int add = 2131361867;
    public static final int adjust_height = 2131361869;
    public static final int adjust_width = 2131361870;
    public static final int alertTitle = 2131361874;
    public static final int async = 2131361888;
    public static final int auto = 2131361891;
    public static final int blocking = 2131361909;
    public static final int bottom = 2131361915;
    public static final int buttonPanel = 2131361919;
    public static final int cancel_action = 2131361936;
    public static final int cancel_button = 2131361937;
    public static final int center = 2131361939;
    public static final int checkbox = 2131361947;
    public static final int checked = 2131361948;
    public static final int chip = 2131361950;
    public static final int chip_group = 2131361954;
    public static final int chronometer = 2131361956;
    public static final int clear_text = 2131361959;
    public static final int confirm_button = 2131361972;
    public static final int container = 2131361974;
    /**
     * content comes before contentPanel because a name that is a prefix of another sorts first;
     * their values 2131361975 and 2131361976 follow the same rule, as do custom/customPanel and
     * end/end_padder.
     */
    public static final int content = 2131361975;
    public static final int contentPanel = 2131361976;
    public static final int coordinator = 2131361977;
    public static final int custom = 2131361982;
    public static final int customPanel = 2131361983;
    public static final int cut = 2131361986;
    public static final int dark = 2131361987;
    public static final int date_picker_actions = 2131361988;
    public static final int decor_content_parent = 2131361991;
    public static final int default_activity_button = 2131361992;
    public static final int design_bottom_sheet = 2131361998;
    public static final int design_menu_item_action_area = 2131361999;
    public static final int design_menu_item_action_area_stub = 2131362000;
    public static final int design_menu_item_text = 2131362001;
    public static final int design_navigation_view = 2131362002;
    public static final int dialog_button = 2131362004;
    public static final int dropdown_menu = 2131362021;
    public static final int edit_query = 2131362025;
    public static final int end = 2131362028;
    public static final int end_padder = 2131362029;
    public static final int expand_activities_button = 2131362033;
    public static final int expanded_menu = 2131362037;
    public static final int fade = 2131362038;
    public static final int fill = 2131362039;
    public static final int filled = 2131362042;
    public static final int fingerprint_description = 2131362053;
    public static final int fingerprint_error = 2131362054;
    public static final int fingerprint_icon = 2131362055;
    public static final int fingerprint_subtitle = 2131362056;
    public static final int fixed = 2131362060;
    public static final int forever = 2131362070;
    public static final int fragment_container_view_tag = 2131362071;
    public static final int ghost_view = 2131362088;
    public static final int ghost_view_holder = 2131362089;
    public static final int group_divider = 2131362094;
    public static final int home = 2131362102;
    public static final int icon = 2131362108;
    public static final int icon_group = 2131362109;
    public static final int icon_only = 2131362110;
    public static final int image = 2131362114;
    public static final int info = 2131362121;
    public static final int italic = 2131362126;
    public static final int item_touch_helper_previous_elevation = 2131362137;
    public static final int labeled = 2131362141;
    public static final int largeLabel = 2131362142;
    public static final int left = 2131362149;
    public static final int light = 2131362155;
    public static final int line1 = 2131362156;
    public static final int line3 = 2131362157;
    /**
     * listMode comes before list_item because uppercase 'M' sorts before '_'.
     */
    public static final int listMode = 2131362159;
    public static final int list_item = 2131362160;
    public static final int masked = 2131362166;
    public static final int media_actions = 2131362168;
    public static final int message = 2131362172;
    public static final int mini = 2131362174;
    public static final int month_grid = 2131362175;
    public static final int month_navigation_bar = 2131362176;
    public static final int month_navigation_fragment_toggle = 2131362177;
    public static final int month_navigation_next = 2131362178;
    public static final int month_navigation_previous = 2131362179;
    public static final int month_title = 2131362180;
    public static final int mtrl_calendar_day_selector_frame = 2131362183;
    public static final int mtrl_calendar_days_of_week = 2131362184;
    public static final int mtrl_calendar_frame = 2131362185;
    public static final int mtrl_calendar_main_pane = 2131362186;
    public static final int mtrl_calendar_months = 2131362187;
    public static final int mtrl_calendar_selection_frame = 2131362188;
    public static final int mtrl_calendar_text_input_frame = 2131362189;
    public static final int mtrl_calendar_year_selector_frame = 2131362190;
    public static final int mtrl_card_checked_layer_id = 2131362191;
    public static final int mtrl_child_content_container = 2131362192;
    public static final int mtrl_internal_children_alpha_tag = 2131362193;
    public static final int mtrl_picker_fullscreen = 2131362195;
    public static final int mtrl_picker_header = 2131362196;
    public static final int mtrl_picker_header_selection_text = 2131362197;
    public static final int mtrl_picker_header_title_and_selection = 2131362198;
    public static final int mtrl_picker_header_toggle = 2131362199;
    public static final int mtrl_picker_text_input_date = 2131362200;
    public static final int mtrl_picker_text_input_range_end = 2131362201;
    public static final int mtrl_picker_text_input_range_start = 2131362202;
    public static final int mtrl_picker_title_text = 2131362203;
    public static final int multiply = 2131362204;
    public static final int navigation_header_container = 2131362207;
    public static final int none = 2131362211;
    public static final int normal = 2131362212;
    public static final int notification_background = 2131362217;
    public static final int notification_main_column = 2131362218;
    public static final int notification_main_column_container = 2131362219;
    public static final int off = 2131362222;
    public static final int on = 2131362223;
    public static final int outline = 2131362228;
    public static final int parallax = 2131362233;
    /**
     * parentPanel comes before parent_matrix because 'P' sorts before '_'.
     */
    public static final int parentPanel = 2131362235;
    public static final int parent_matrix = 2131362237;
    public static final int password_toggle = 2131362238;
    public static final int pbText = 2131362242;
    public static final int pin = 2131362246;
    public static final int progressBar = 2131362257;
    /**
     * progress_bar is a blank final with no initializer; the static block gives it 2131362258,
     * which falls between progressBar and progress_circular, so the rising order still holds.
     */
    public static final int progress_bar;
    public static final int progress_circular = 2131362259;
    public static final int progress_horizontal = 2131362261;
    public static final int radio = 2131362270;
    public static final int right = 2131362293;
    public static final int right_icon = 2131362294;
    public static final int right_side = 2131362295;
    public static final int rounded = 2131362297;
    public static final int save_non_transition_alpha = 2131362303;
    public static final int save_overlay_view = 2131362304;
    public static final int scale = 2131362308;
    public static final int screen = 2131362309;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable appear in this order
     * because uppercase 'I' and 'V' sort before lowercase 'a'.
     */
    public static final int scrollIndicatorDown = 2131362311;
    public static final int scrollIndicatorUp = 2131362312;
    public static final int scrollView = 2131362313;
    public static final int scrollable = 2131362314;
    public static final int search_badge = 2131362317;
    public static final int search_bar = 2131362318;
    public static final int search_button = 2131362321;
    public static final int search_close_btn = 2131362322;
    public static final int search_edit_frame = 2131362323;
    public static final int search_go_btn = 2131362325;
    public static final int search_mag_icon = 2131362327;
    public static final int search_plate = 2131362329;
    public static final int search_src_text = 2131362331;
    public static final int search_voice_btn = 2131362333;
    /**
     * select_dialog_listview comes before selected because '_' sorts before 'e'.
     */
    public static final int select_dialog_listview = 2131362336;
    public static final int selected = 2131362338;
    public static final int shortcut = 2131362342;
    public static final int slide = 2131362350;
    public static final int smallLabel = 2131362351;
    public static final int snackbar_action = 2131362352;
    public static final int snackbar_text = 2131362353;
    public static final int spacer = 2131362364;
    public static final int split_action_bar = 2131362369;
    public static final int src_atop = 2131362373;
    public static final int src_in = 2131362374;
    public static final int src_over = 2131362375;
    public static final int standard = 2131362376;
    public static final int start = 2131362377;
    public static final int status_bar_latest_event_content = 2131362382;
    public static final int stretch = 2131362385;
    public static final int submenuarrow = 2131362389;
    public static final int submit_area = 2131362390;
    public static final int tabMode = 2131362393;
    public static final int tag_accessibility_actions = 2131362396;
    public static final int tag_accessibility_clickable_spans = 2131362397;
    public static final int tag_accessibility_heading = 2131362398;
    public static final int tag_accessibility_pane_title = 2131362399;
    public static final int tag_screen_reader_focusable = 2131362403;
    public static final int tag_transition_group = 2131362405;
    public static final int tag_unhandled_key_event_manager = 2131362406;
    public static final int tag_unhandled_key_listeners = 2131362407;
    public static final int test_checkbox_android_button_tint = 2131362412;
    public static final int test_checkbox_app_button_tint = 2131362413;
    public static final int text = 2131362416;
    /**
     * text2, textSpacerNoButtons, text_input_end_icon and textinput_counter show the full order in
     * use: a digit first, then uppercase, then '_', then lowercase.
     */
    public static final int text2 = 2131362417;
    public static final int textSpacerNoButtons = 2131362420;
    public static final int textSpacerNoTitle = 2131362421;
    public static final int text_input_end_icon = 2131362428;
    public static final int text_input_start_icon = 2131362429;
    public static final int textinput_counter = 2131362430;
    public static final int textinput_error = 2131362431;
    public static final int textinput_helper_text = 2131362432;
    public static final int time = 2131362436;
    public static final int title = 2131362437;
    public static final int titleDividerNoCustom = 2131362438;
    public static final int title_template = 2131362439;
    public static final int top = 2131362442;
    public static final int topPanel = 2131362443;
    public static final int touch_outside = 2131362447;
    public static final int transition_current_scene = 2131362450;
    public static final int transition_layout_save = 2131362451;
    public static final int transition_position = 2131362452;
    public static final int transition_scene_layoutid_cache = 2131362453;
    public static final int transition_transform = 2131362454;
    public static final int unchecked = 2131362456;
    public static final int uniform = 2131362457;
    public static final int unlabeled = 2131362458;
    public static final int up = 2131362459;
    /**
     * The user__ group mixes both kinds of field: most are blank finals set in the static block,
     * while user__fp_text, user__logo, user__privacy_policy_notice, user__registration_msg and
     * user__root_layout have initializers.
     */
    public static final int user__confirm;
    public static final int user__forgot_userid_password;
    /**
     * An initialized static final int is a compile-time constant, so classes compiled against it
     * embed 2131362464 directly and keep that value until they are recompiled.
     */
    public static final int user__fp_text = 2131362464;
    /**
     * A blank final such as user__help is not a constant expression: callers read the field at run
     * time, which first triggers this class's static initialization, and the field cannot be used
     * as a switch case label.
     */
    public static final int user__help;
    public static final int user__login;
    public static final int user__login_other_account;
    public static final int user__login_other_account_label;
    public static final int user__logo = 2131362469;
    public static final int user__main_view;
    public static final int user__main_view_stub;
    public static final int user__message;
    public static final int user__name;
    public static final int user__password;
    public static final int user__privacy_policy;
    public static final int user__privacy_policy_notice = 2131362476;
    public static final int user__register;
    public static final int user__registration_msg = 2131362478;
    public static final int user__root_layout = 2131362479;
    public static final int user__scroll_view;
    public static final int user__show_password;
    public static final int user__userid;
    public static final int user__welcome;
    public static final int view_offset_helper = 2131362486;
    public static final int visible = 2131362491;
    public static final int visible_removing_fragment_view_tag = 2131362492;
    public static final int wide = 2131362494;
    /**
     * This is the last and largest value; a new field keeps the pattern only if it goes at its
     * name's position with a value between those of its neighbours.
     */
    public static final int wrap_content = 2131362498;

    static {
        // Each blank final must be assigned exactly once here; leaving out an assignment or
        // repeating one is a compile error.
        progress_bar = 2131362258;
        // The 17 user__ assignments follow declaration order and fill the holes between the
        // initialized user__ values; for example, user__help at 2131362465 sits between
        // user__fp_text at 2131362464 and user__login at 2131362466.
        user__confirm = 2131362462;
        user__forgot_userid_password = 2131362463;
        user__help = 2131362465;
        user__login = 2131362466;
        user__login_other_account = 2131362467;
        user__login_other_account_label = 2131362468;
        user__main_view = 2131362470;
        user__main_view_stub = 2131362471;
        user__message = 2131362472;
        user__name = 2131362473;
        user__password = 2131362474;
        // user__privacy_policy gets 2131362475 and user__register gets 2131362477, which leaves
        // 2131362476 to the initialized user__privacy_policy_notice.
        user__privacy_policy = 2131362475;
        user__register = 2131362477;
        user__scroll_view = 2131362480;
        user__show_password = 2131362481;
        user__userid = 2131362482;
        // user__welcome, the highest value set here, stays below view_offset_helper at 2131362486.
        user__welcome = 2131362483;
    }
}
