/*
 * Holds integer identifiers for drawable resources as public static final int fields, one per
 * name, with no methods and no mutable state. The fields come in two interleaved kinds. Some get a
 * literal in their declaration. The others are blank finals whose value is set only in the static
 * initializer at the end. All values are distinct and rise in declaration order across both kinds,
 * and the highest, 2131165430, stays below the lowest value in LayoutIds.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. With no declared constructor, Java supplies a public
 * no-argument one, but an instance carries nothing because every field is static and can be read
 * through the class name.
 */
public final class DrawableIds {

    /**
     * Blank final: it has no initializer, so it is not a compile-time constant. Its value,
     * 2131165190, comes from the static block, and other classes read it from this field at run
     * time; if the class is not yet initialized, that read first runs the block.
     */
    public final static int abc_ab_share_pack_mtrl_alpha;

    /**
     * The literal initializer makes this a compile-time constant, so the Java compiler copies
     * 2131165191 into every class that reads it, and those reads neither reach this class nor
     * initialize it. A changed value therefore reaches other classes only when they are
     * recompiled, unlike the blank finals, whose reads always go to the field.
     */
    public final static int abc_action_bar_item_background_material = 2131165191;

    public final static int abc_btn_borderless_material;

    public final static int abc_btn_check_material;

    /**
     * Fields without an initializer, such as this one, cannot be used as switch case labels
     * because case labels need constant expressions; the fields given a literal here can.
     */
    public final static int abc_btn_check_material_anim;

    /**
     * 2131165195 follows directly on abc_btn_check_material_anim's 2131165194 from the static
     * block. One numbering runs through both kinds of field, so where a value is written does not
     * change its place in the sequence.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public final static int abc_btn_colored_material;

    public final static int abc_btn_default_mtrl_shape;

    public final static int abc_btn_radio_material;

    public final static int abc_btn_radio_material_anim;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    public final static int abc_cab_background_internal_bg;

    public final static int abc_cab_background_top_material;

    public final static int abc_cab_background_top_mtrl_alpha;

    public final static int abc_control_background_material = 2131165208;

    public final static int abc_dialog_material_background;

    public final static int abc_edit_text_material;

    public final static int abc_ic_ab_back_material;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public final static int abc_ic_clear_material = 2131165213;

    public final static int abc_ic_commit_search_api_mtrl_alpha;

    public final static int abc_ic_go_search_api_material = 2131165215;

    public final static int abc_ic_menu_copy_mtrl_am_alpha;

    public final static int abc_ic_menu_cut_mtrl_alpha;

    public final static int abc_ic_menu_overflow_material = 2131165218;

    public final static int abc_ic_menu_paste_mtrl_am_alpha;

    public final static int abc_ic_menu_selectall_mtrl_alpha;

    public final static int abc_ic_menu_share_mtrl_alpha;

    public final static int abc_ic_search_api_material = 2131165222;

    /**
     * Full and half stars in three sizes each take 2131165223 to 2131165228 without gaps, with the
     * three full sizes first.
     */
    public final static int abc_ic_star_black_16dp = 2131165223;

    public final static int abc_ic_star_black_36dp = 2131165224;

    public final static int abc_ic_star_black_48dp = 2131165225;

    public final static int abc_ic_star_half_black_16dp = 2131165226;

    public final static int abc_ic_star_half_black_36dp = 2131165227;

    public final static int abc_ic_star_half_black_48dp = 2131165228;

    public final static int abc_ic_voice_search_api_material = 2131165229;

    public final static int abc_item_background_holo_dark = 2131165230;

    public final static int abc_item_background_holo_light = 2131165231;

    public final static int abc_list_divider_material = 2131165232;

    public final static int abc_list_divider_mtrl_alpha;

    public final static int abc_list_focused_holo = 2131165234;

    public final static int abc_list_longpressed_holo = 2131165235;

    public final static int abc_list_pressed_holo_dark = 2131165236;

    public final static int abc_list_pressed_holo_light = 2131165237;

    public final static int abc_list_selector_background_transition_holo_dark = 2131165238;

    public final static int abc_list_selector_background_transition_holo_light = 2131165239;

    public final static int abc_list_selector_disabled_holo_dark = 2131165240;

    public final static int abc_list_selector_disabled_holo_light = 2131165241;

    public final static int abc_list_selector_holo_dark = 2131165242;

    public final static int abc_list_selector_holo_light = 2131165243;

    public final static int abc_menu_hardkey_panel_mtrl_mult;

    public final static int abc_popup_background_mtrl_mult;

    public final static int abc_ratingbar_indicator_material;

    public final static int abc_ratingbar_material;

    public final static int abc_ratingbar_small_material;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131165249;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131165252;

    public final static int abc_scrubber_track_mtrl_alpha = 2131165253;

    public final static int abc_seekbar_thumb_material;

    public final static int abc_seekbar_tick_mark_material;

    public final static int abc_seekbar_track_material;

    public final static int abc_spinner_mtrl_am_alpha;

    public final static int abc_spinner_textfield_background_material;

    public final static int abc_switch_thumb_material;

    public final static int abc_switch_track_mtrl_alpha;

    public final static int abc_tab_indicator_material;

    public final static int abc_tab_indicator_mtrl_alpha = 2131165262;

    public final static int abc_text_cursor_material;

    public final static int abc_text_select_handle_left_mtrl_dark;

    public final static int abc_text_select_handle_left_mtrl_light;

    public final static int abc_text_select_handle_middle_mtrl_dark;

    public final static int abc_text_select_handle_middle_mtrl_light;

    public final static int abc_text_select_handle_right_mtrl_dark;

    public final static int abc_text_select_handle_right_mtrl_light;

    public final static int abc_textfield_activated_mtrl_alpha;

    public final static int abc_textfield_default_mtrl_alpha;

    public final static int abc_textfield_search_activated_mtrl_alpha;

    public final static int abc_textfield_search_default_mtrl_alpha;

    public final static int abc_textfield_search_material;

    /**
     * 2131165275 is followed by btn_checkbox_checked_mtrl's 2131165278, so 2131165276 and
     * 2131165277 have no field here; code that walks the numbers must not expect a name for each
     * one.
     */
    public final static int abc_vector_test = 2131165275;

    public final static int btn_checkbox_checked_mtrl = 2131165278;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165279;

    public final static int btn_checkbox_unchecked_mtrl = 2131165280;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165281;

    public final static int btn_radio_off_mtrl = 2131165282;

    public final static int btn_radio_off_to_on_mtrl_animation = 2131165283;

    public final static int btn_radio_on_mtrl = 2131165284;

    public final static int btn_radio_on_to_off_mtrl_animation = 2131165285;

    /**
     * The notification group starts at 2131165390, a jump of 105 from
     * btn_radio_on_to_off_mtrl_animation's 2131165285. Its twelve fields then run without gaps up
     * to 2131165401.
     */
    public final static int notification_action_background = 2131165390;

    public final static int notification_bg = 2131165391;

    public final static int notification_bg_low = 2131165392;

    public final static int notification_bg_low_normal = 2131165393;

    public final static int notification_bg_low_pressed = 2131165394;

    public final static int notification_bg_normal = 2131165395;

    public final static int notification_bg_normal_pressed = 2131165396;

    public final static int notification_icon_background = 2131165397;

    public final static int notification_template_icon_bg = 2131165398;

    public final static int notification_template_icon_low_bg = 2131165399;

    public final static int notification_tile_bg = 2131165400;

    public final static int notify_panel_notification_icon_bg = 2131165401;

    /**
     * The two tooltip frames hold the highest values, 2131165429 and 2131165430, after a gap from
     * notify_panel_notification_icon_bg's 2131165401.
     */
    public final static int tooltip_frame_dark = 2131165429;

    public final static int tooltip_frame_light = 2131165430;

    static {
        // Gives each blank final declared above its single value, and Java rejects the class at
        // compile time if any is left unassigned or assigned twice. The block runs once, during
        // class initialization, which happens before the first outside read of any of these
        // fields.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        abc_ic_ab_back_material = 2131165211;
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        abc_list_divider_mtrl_alpha = 2131165233;
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        // The assignments follow declaration order, but each right side is a literal that depends
        // on no other field, so their order does not affect any value.
        abc_textfield_search_material = 2131165274;
    }
}
