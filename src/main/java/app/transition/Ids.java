/*
 * Holds fixed integer identifiers as public static final int constants that other code reads by
 * name. Each value in the class is distinct, so two of them used as keys in the same lookup never
 * collide.
 */
package app.transition;

/**
 * Has only constants; the values are hard-coded rather than computed, so they change only by
 * editing this class.
 */
public final class Ids {
    /**
     * Java inlines compile-time constants like these into every class that reads them, so changing
     * a value takes effect only after those classes are recompiled too.
     */
    public static final int tag_transition_group = 2131231084;

    public static final int transition_current_scene = 2131231109;

    public static final int transition_layout_save = 2131231110;

    public static final int parent_matrix = 2131230991;

    public static final int save_scale_type = 2131231017;

    public static final int save_image_matrix = 2131231015;

    public static final int save_non_transition_alpha = 2131231016;

    public static final int ghost_view = 2131230900;

    public static final int transition_position = 2131231111;

    public static final int transition_transform = 2131231113;

    public static final int transition_scene_layoutid_cache = 2131231112;

    public static final int tag_unhandled_key_event_manager = 2131231085;

    public static final int tag_unhandled_key_listeners = 2131231086;

    public static final int action_container = 2131230772;

    public static final int action_divider = 2131230774;

    public static final int action_image = 2131230776;

    public static final int action_text = 2131230782;

    public static final int actions = 2131230783;

    public static final int async = 2131230797;

    public static final int blocking = 2131230806;

    public static final int chronometer = 2131230843;

    public static final int forever = 2131230899;

    public static final int icon = 2131230915;

    public static final int icon_group = 2131230916;

    public static final int info = 2131230925;

    public static final int italic = 2131230927;

    public static final int line1 = 2131230936;

    public static final int line3 = 2131230937;

    public static final int normal = 2131230977;

    public static final int notification_background = 2131230978;

    public static final int notification_main_column = 2131230979;

    public static final int notification_main_column_container = 2131230980;

    public static final int right_icon = 2131231012;

    public static final int right_side = 2131231013;

    public static final int text = 2131231087;

    public static final int text2 = 2131231088;

    public static final int time = 2131231099;

    public static final int title = 2131231100;
}
