/*
 * Holds named int ids as public static final fields, which other code reads by field name; the
 * class comment calls them dimension resource ids. Most fields get their value in the declaration,
 * so they are compile-time constants that javac copies into any class that reads them. Twelve are
 * blank finals that the static initializer at the end of the class fills in once. The two groups
 * behave differently: reading a constant never initializes this class, while reading a blank final
 * first runs the static block. Values do not follow declaration order, so a field's position says
 * nothing about its number.
 */
package app.res;

/**
 * Dimension resource ids.
 */
@SuppressWarnings("unused")
public final class Dimens {

    /**
     * Blank final: it is declared without a value, so Java requires the static block below to
     * assign it exactly once before class initialization ends. Removing its assignment there, or
     * adding a second one, is a compile error. Because it is not a constant variable, callers read
     * it at run time instead of having the number inlined, and it cannot serve as a switch case
     * label or an annotation argument.
     */
    public static final int abc_config_prefDialogWidth;
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_search_view_preferred_width;
    public static final int abc_search_view_preferred_height;
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    /**
     * The four tooltip fields here are also blank finals. Their numbers, 2131100038 to 2131100042,
     * interleave with the constant tooltip fields further down, where tooltip_vertical_padding
     * takes 2131100040.
     */
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;
    /**
     * From here each field has a literal initializer, which makes it a constant variable. Javac
     * writes the number straight into every class that reads it, so changing a value here only
     * reaches those classes when they are recompiled. For example, code that reads
     * Dimens.abc_switch_padding compiles to the literal 2131099716 and does not trigger
     * initialization of this class.
     */
    public static final int abc_action_bar_default_height_material = 2131099659;
    public static final int abc_action_bar_default_padding_end_material = 2131099660;
    public static final int abc_action_bar_default_padding_start_material = 2131099661;
    public static final int abc_action_bar_elevation_material = 2131099662;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099663;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099664;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099665;
    /**
     * Numbering skips 2131099666 and 2131099667 between the overflow padding and subtitle fields,
     * because those two values go to the stacked action bar fields assigned in the static block.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099668;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099669;
    public static final int abc_action_button_min_height_material = 2131099670;
    public static final int abc_action_button_min_width_material = 2131099671;
    public static final int abc_action_button_min_width_overflow_material = 2131099672;
    public static final int abc_alert_dialog_button_bar_height = 2131099673;
    public static final int abc_alert_dialog_button_dimen = 2131099674;
    public static final int abc_button_inset_horizontal_material = 2131099675;
    public static final int abc_button_inset_vertical_material = 2131099676;
    public static final int abc_button_padding_horizontal_material = 2131099677;
    public static final int abc_button_padding_vertical_material = 2131099678;
    /**
     * The jump from 2131099678 to 2131099685 leaves 2131099679 to 2131099684 to other fields. Two
     * of those are assigned in the static block, and four are the control and dialog constants
     * declared near the end of the class.
     */
    public static final int abc_dialog_fixed_height_major = 2131099685;
    public static final int abc_dialog_fixed_height_minor = 2131099686;
    public static final int abc_dialog_fixed_width_major = 2131099687;
    public static final int abc_dialog_fixed_width_minor = 2131099688;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099689;
    public static final int abc_dialog_list_padding_top_no_title = 2131099690;
    public static final int abc_dialog_min_width_major = 2131099691;
    public static final int abc_dialog_min_width_minor = 2131099692;
    public static final int abc_dialog_padding_material = 2131099693;
    public static final int abc_dialog_padding_top_material = 2131099694;
    public static final int abc_dialog_title_divider_material = 2131099695;
    public static final int abc_text_size_body_1_material = 2131099717;
    public static final int abc_text_size_body_2_material = 2131099718;
    public static final int abc_text_size_button_material = 2131099719;
    public static final int abc_text_size_caption_material = 2131099720;
    public static final int abc_text_size_display_1_material = 2131099721;
    public static final int abc_text_size_display_2_material = 2131099722;
    public static final int abc_text_size_display_3_material = 2131099723;
    public static final int abc_text_size_display_4_material = 2131099724;
    public static final int abc_text_size_headline_material = 2131099725;
    public static final int abc_text_size_large_material = 2131099726;
    public static final int abc_text_size_medium_material = 2131099727;
    public static final int abc_text_size_menu_header_material = 2131099728;
    public static final int abc_text_size_menu_material = 2131099729;
    public static final int abc_text_size_small_material = 2131099730;
    public static final int abc_text_size_subhead_material = 2131099731;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099732;
    public static final int abc_text_size_title_material = 2131099733;
    public static final int abc_text_size_title_material_toolbar = 2131099734;
    /**
     * These two fields are declared after the text sizes, yet they hold 2131099657 and 2131099658,
     * the lowest values in the class. Lookups must therefore go by name, not by position or by
     * assuming ascending order.
     */
    public static final int abc_action_bar_content_inset_material = 2131099657;
    public static final int abc_action_bar_content_inset_with_nav = 2131099658;
    public static final int abc_dropdownitem_text_padding_right = 2131099700;
    public static final int abc_edit_text_inset_bottom_material = 2131099701;
    public static final int abc_edit_text_inset_horizontal_material = 2131099702;
    public static final int abc_edit_text_inset_top_material = 2131099703;
    public static final int abc_floating_window_z = 2131099704;
    public static final int abc_list_item_height_large_material = 2131099705;
    public static final int abc_list_item_height_material = 2131099706;
    public static final int abc_list_item_height_small_material = 2131099707;
    public static final int abc_list_item_padding_horizontal_material = 2131099708;
    public static final int abc_panel_menu_list_width = 2131099709;
    public static final int abc_progress_bar_height_material = 2131099710;
    public static final int abc_seekbar_track_background_height_material = 2131099713;
    public static final int abc_seekbar_track_progress_height_material = 2131099714;
    public static final int abc_select_dialog_padding_start_material = 2131099715;
    public static final int abc_switch_padding = 2131099716;
    public static final int disabled_alpha_material_dark = 2131099798;
    public static final int disabled_alpha_material_light = 2131099799;
    public static final int highlight_alpha_material_colored = 2131099806;
    public static final int highlight_alpha_material_dark = 2131099807;
    public static final int highlight_alpha_material_light = 2131099808;
    public static final int hint_alpha_material_dark = 2131099809;
    public static final int hint_alpha_material_light = 2131099810;
    public static final int hint_pressed_alpha_material_dark = 2131099811;
    public static final int hint_pressed_alpha_material_light = 2131099812;
    /**
     * The notification fields form one unbroken run, 2131100014 through 2131100028, in declaration
     * order.
     */
    public static final int notification_action_icon_size = 2131100014;
    public static final int notification_action_text_size = 2131100015;
    public static final int notification_big_circle_margin = 2131100016;
    public static final int notification_content_margin_start = 2131100017;
    public static final int notification_large_icon_height = 2131100018;
    public static final int notification_large_icon_width = 2131100019;
    public static final int notification_main_column_padding_top = 2131100020;
    public static final int notification_media_narrow_margin = 2131100021;
    public static final int notification_right_icon_size = 2131100022;
    public static final int notification_right_side_padding_top = 2131100023;
    public static final int notification_small_icon_background_padding = 2131100024;
    public static final int notification_small_icon_size_as_large = 2131100025;
    public static final int notification_subtext_size = 2131100026;
    public static final int notification_top_pad = 2131100027;
    public static final int notification_top_pad_large_text = 2131100028;
    public static final int tooltip_corner_radius = 2131100035;
    public static final int tooltip_horizontal_padding = 2131100036;
    public static final int tooltip_margin = 2131100037;
    public static final int tooltip_vertical_padding = 2131100040;
    /**
     * These are declared out of numeric order. abc_control_padding_material (2131099683) comes
     * before abc_control_inset_material (2131099682), and the abc_disabled_alpha fields,
     * 2131099696 and 2131099697, sit between them and the corner fields at 2131099681 and
     * 2131099684.
     */
    public static final int abc_control_padding_material = 2131099683;
    public static final int abc_control_inset_material = 2131099682;
    public static final int abc_disabled_alpha_material_dark = 2131099696;
    public static final int abc_disabled_alpha_material_light = 2131099697;
    public static final int abc_control_corner_material = 2131099681;
    public static final int abc_dialog_corner_radius_material = 2131099684;
    /**
     * The compat fields use 2131099743 to 2131099749, a run that no other field in this class
     * overlaps.
     */
    public static final int compat_button_inset_horizontal_material = 2131099743;
    public static final int compat_button_inset_vertical_material = 2131099744;
    public static final int compat_button_padding_horizontal_material = 2131099745;
    public static final int compat_button_padding_vertical_material = 2131099746;
    public static final int compat_control_corner_material = 2131099747;
    public static final int compat_notification_large_icon_max_height = 2131099748;
    public static final int compat_notification_large_icon_max_width = 2131099749;

    static {
        // These assignments run when the class is initialized, which the first read of any blank
        // final above triggers. For example, reading Dimens.tooltip_y_offset_touch initializes the
        // class and yields 2131100042. Each statement only stores a literal and reads no other
        // field, so their order carries no dependency; they are sorted both by name and by
        // ascending value.
        abc_action_bar_stacked_max_height = 2131099666;
        abc_action_bar_stacked_tab_max_width = 2131099667;
        abc_cascading_menus_min_smallest_width = 2131099679;
        abc_config_prefDialogWidth = 2131099680;
        abc_dropdownitem_icon_width = 2131099698;
        abc_dropdownitem_text_padding_left = 2131099699;
        abc_search_view_preferred_height = 2131099711;
        abc_search_view_preferred_width = 2131099712;
        tooltip_precise_anchor_extra_offset = 2131100038;
        tooltip_precise_anchor_threshold = 2131100039;
        tooltip_y_offset_non_touch = 2131100041;
        tooltip_y_offset_touch = 2131100042;
    }
}
