/*
 * Holds color resource IDs as static final int constants; because they are compile-time constants,
 * their values are copied into every class that reads them.
 */
package unnamed;

public final class ColorResources {

    public static final int androidx_core_ripple_material_light = 2131099675;
    public static final int androidx_core_secondary_text_default_material_light = 2131099676;

    public static final int notification_action_color_filter = 2131099876;
    public static final int notification_icon_bg_color = 2131099877;

    public static final int call_notification_answer_color = 2131099698;
    public static final int call_notification_decline_color = 2131099699;

}
