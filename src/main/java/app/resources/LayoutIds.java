/*
 * Holds integer identifiers for layout resources as static final int fields, in the same two forms
 * as DrawableIds: some get a literal in their declaration and are compile-time constants, and the
 * rest are blank finals set once in the static initializer. Values are distinct and ascend in
 * declaration order, starting at 2131427328.
 */
package app.resources;

public final class LayoutIds {

    /**
     * This is the first and lowest value, 2131427328, assigned in the static block; as a blank
     * final it is read at run time and cannot be a switch case label.
     */
    public final static int abc_action_bar_title_item;

    public final static int abc_action_bar_up_container = 2131427329;

    public final static int abc_action_menu_item_layout;

    public final static int abc_action_menu_layout;

    public final static int abc_action_mode_bar = 2131427332;

    public final static int abc_action_mode_close_item_material;

    public final static int abc_activity_chooser_view = 2131427334;

    public final static int abc_activity_chooser_view_list_item = 2131427335;

    public final static int abc_alert_dialog_button_bar_material = 2131427336;

    public final static int abc_alert_dialog_material = 2131427337;

    public final static int abc_alert_dialog_title_material = 2131427338;

    public final static int abc_cascading_menu_item_layout;

    public final static int abc_dialog_title_material;

    public final static int abc_expanded_menu_layout;

    public final static int abc_list_menu_item_checkbox;

    public final static int abc_list_menu_item_icon;

    public final static int abc_list_menu_item_layout;

    public final static int abc_list_menu_item_radio;

    public final static int abc_popup_menu_header_item_layout;

    public final static int abc_popup_menu_item_layout;

    public final static int abc_screen_content_include = 2131427348;

    public final static int abc_screen_simple;

    public final static int abc_screen_simple_overlay_action_mode;

    public final static int abc_screen_toolbar;

    public final static int abc_search_dropdown_item_icons_2line;

    public final static int abc_search_view;

    public final static int abc_select_dialog_material = 2131427354;

    /**
     * abc_tooltip at 2131427355 is followed by custom_dialog at 2131427365, so the nine numbers in
     * between have no field here.
     */
    public final static int abc_tooltip;

    public final static int custom_dialog = 2131427365;

    /**
     * From here the values advance in jumps, for example from 2131427424 to 2131427431 and from
     * 2131427437 to 2131427442, leaving numbers with no name.
     */
    public final static int notification_action = 2131427423;

    public final static int notification_action_tombstone = 2131427424;

    public final static int notification_template_custom_big = 2131427431;

    public final static int notification_template_icon_group = 2131427432;

    public final static int notification_template_part_chronometer = 2131427436;

    public final static int notification_template_part_time = 2131427437;

    public final static int select_dialog_item_material = 2131427442;

    public final static int select_dialog_multichoice_material = 2131427443;

    public final static int select_dialog_singlechoice_material = 2131427444;

    /**
     * This is the last and highest field, 2131427445: it is declared after the select_dialog group
     * that ends at 2131427444, but it is set only in the static block.
     */
    public final static int support_simple_spinner_dropdown_item;

    static {
        // Each blank final must be assigned here exactly once or the class does not compile. The
        // block executes during class initialization, before any outside read of these fields.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        support_simple_spinner_dropdown_item = 2131427445;
    }
}
