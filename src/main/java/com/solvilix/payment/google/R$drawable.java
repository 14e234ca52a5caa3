/*
 * Maps each drawable resource name to the int id that Resources.getDrawable or Context.getDrawable
 * resolve against the packaged resource table. All ids share package byte 0x7f and type byte 0x08,
 * and they rise in the alphabetical order of the names. The entry indices are sparse, though: they
 * start at 0x2a and skip many ranges, so neighbouring names need not have neighbouring ids. The
 * class holds only constants.
 */
package com.solvilix.payment.google;

/**
 * Every field is a compile-time constant that is inlined into each reading class when that class
 * is compiled, so editing a value here alone does not change the id used by code compiled earlier.
 * An id with no entry in the packaged table makes Resources.getDrawable throw
 * Resources.NotFoundException.
 */
public final class R$drawable {
  /**
   * The first declared index is 0x2a (42). The id 0x7f08002a splits into package 0x7f, type 0x08
   * and entry 0x002a, and no field here uses entries 0 to 41.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002a;
  
  public static final int abc_action_bar_item_background_material = 0x7f08002b;
  
  public static final int abc_btn_borderless_material = 0x7f08002c;
  
  public static final int abc_btn_check_material = 0x7f08002d;
  
  public static final int abc_btn_check_material_anim = 0x7f08002e;
  
  /**
   * The _000 and _015 pair take the consecutive ids 0x2f and 0x30. The suffix digits are part of
   * each name and bear no arithmetic relation to the ids.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080030;
  
  public static final int abc_btn_colored_material = 0x7f080031;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f080032;
  
  public static final int abc_btn_radio_material = 0x7f080033;
  
  public static final int abc_btn_radio_material_anim = 0x7f080034;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080035;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080036;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080037;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080038;
  
  public static final int abc_cab_background_internal_bg = 0x7f080039;
  
  public static final int abc_cab_background_top_material = 0x7f08003a;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003b;
  
  public static final int abc_control_background_material = 0x7f08003c;
  
  public static final int abc_dialog_material_background = 0x7f08003d;
  
  public static final int abc_edit_text_material = 0x7f08003e;
  
  public static final int abc_ic_ab_back_material = 0x7f08003f;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080040;
  
  public static final int abc_ic_clear_material = 0x7f080041;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080042;
  
  public static final int abc_ic_go_search_api_material = 0x7f080043;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080044;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080045;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080046;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080047;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080048;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080049;
  
  public static final int abc_ic_search_api_material = 0x7f08004a;
  
  public static final int abc_ic_voice_search_api_material = 0x7f08004b;
  
  public static final int abc_item_background_holo_dark = 0x7f08004c;
  
  public static final int abc_item_background_holo_light = 0x7f08004d;
  
  public static final int abc_list_divider_material = 0x7f08004e;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f08004f;
  
  public static final int abc_list_focused_holo = 0x7f080050;
  
  public static final int abc_list_longpressed_holo = 0x7f080051;
  
  public static final int abc_list_pressed_holo_dark = 0x7f080052;
  
  public static final int abc_list_pressed_holo_light = 0x7f080053;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080054;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080055;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080056;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080057;
  
  public static final int abc_list_selector_holo_dark = 0x7f080058;
  
  public static final int abc_list_selector_holo_light = 0x7f080059;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f08005b;
  
  public static final int abc_ratingbar_indicator_material = 0x7f08005c;
  
  public static final int abc_ratingbar_material = 0x7f08005d;
  
  public static final int abc_ratingbar_small_material = 0x7f08005e;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080062;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080063;
  
  public static final int abc_seekbar_thumb_material = 0x7f080064;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080065;
  
  public static final int abc_seekbar_track_material = 0x7f080066;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080067;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080068;
  
  public static final int abc_star_black_48dp = 0x7f080069;
  
  public static final int abc_star_half_black_48dp = 0x7f08006a;
  
  public static final int abc_switch_thumb_material = 0x7f08006b;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f08006c;
  
  public static final int abc_tab_indicator_material = 0x7f08006d;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006e;
  
  public static final int abc_text_cursor_material = 0x7f08006f;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f080070;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080071;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f080072;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080073;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080074;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080076;
  
  public static final int abc_textfield_search_material = 0x7f080077;
  
  /**
   * abc_vector_test is 0x78 and the next field, avd_hide_password, is 0x7a, so index 0x79 has no
   * constant in this class.
   */
  public static final int abc_vector_test = 0x7f080078;
  
  /**
   * avd_hide_password and avd_show_password (0x7a, 0x7b) are distinct from m3_avd_hide_password
   * and m3_avd_show_password further down (0x2bc, 0x2bd). Choosing one over the other selects a
   * different resource.
   */
  public static final int avd_hide_password = 0x7f08007a;
  
  public static final int avd_show_password = 0x7f08007b;
  
  public static final int base_bg_toolbar_shadow = 0x7f08007c;
  
  public static final int base_bg_white_toolbar = 0x7f08007d;
  
  /**
   * base_icon_back (0x7e) and biz_icon_back (0x101) are separate entries, and the shared suffix
   * does not make them aliases.
   */
  public static final int base_icon_back = 0x7f08007e;
  
  public static final int base_icon_back_dark = 0x7f08007f;
  
  /**
   * The indices jump from 0x7f (base_icon_back_dark) to 0xe8, so the 104 entries from 0x80 through
   * 0xe7 have no constant here. The biz_ block that starts here is itself sparse; for example,
   * 0xe8 is followed by 0xec.
   */
  public static final int biz_bg_ab_popup = 0x7f0800e8;
  
  public static final int biz_bg_feedback_next = 0x7f0800ec;
  
  /**
   * biz_common_shape_bg_loading (0xf8) and common_shape_bg_loading (0x20d) differ only by prefix,
   * yet they are two resources with two ids.
   */
  public static final int biz_common_shape_bg_loading = 0x7f0800f8;
  
  /**
   * The spinner drawables are three separately named entries: biz_ic_spinner at 0xfc,
   * common_icon_spinner at 0x1ff and cview_icon_spinner at 0x214. Code must name the one it means.
   */
  public static final int biz_ic_spinner = 0x7f0800fc;
  
  public static final int biz_icon_back = 0x7f080101;
  
  public static final int biz_icon_feedback_clear = 0x7f08010d;
  
  public static final int biz_icon_feedback_close = 0x7f08010e;
  
  public static final int biz_icon_menu_close = 0x7f08011f;
  
  public static final int biz_icon_menu_share = 0x7f080123;
  
  /**
   * biz_icon_no_network and biz_icon_no_network_2 take 0x124 and 0x125, and the _2 is part of the
   * name. The next id, biz_icon_sofa, jumps to 0x14c.
   */
  public static final int biz_icon_no_network = 0x7f080124;
  
  public static final int biz_icon_no_network_2 = 0x7f080125;
  
  public static final int biz_icon_sofa = 0x7f08014c;
  
  /**
   * biz_selector_btn_base_gray at 0x163 and common_selector_btn_base_gray at 0x201 are likewise
   * distinct resources.
   */
  public static final int biz_selector_btn_base_gray = 0x7f080163;
  
  public static final int biz_selector_btn_base_green = 0x7f080164;
  
  public static final int biz_selector_btn_base_green_theme = 0x7f080165;
  
  public static final int biz_webview_rec_dialog = 0x7f080177;
  
  public static final int biz_webview_shortcut_dialog_bg = 0x7f080178;
  
  public static final int biz_webview_video_dialog_cancel = 0x7f080179;
  
  /**
   * After biz_webview_video_dialog_cancel at 0x179 the next id is 0x1b8, so the 62 indices from
   * 0x17a to 0x1b7 are unused by this class.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0801b8;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801b9;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801ba;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801bb;
  
  /**
   * The indices 0x1bc to 0x1c3 are skipped between the checkbox and radio groups, so the radio
   * entries start at 0x1c4 rather than at 0x1bc.
   */
  public static final int btn_radio_off_mtrl = 0x7f0801c4;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801c5;
  
  public static final int btn_radio_on_mtrl = 0x7f0801c6;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801c7;
  
  /**
   * After btn_radio_on_to_off_mtrl_animation at 0x1c7 the next id is 0x1eb, which leaves the 35
   * indices from 0x1c8 to 0x1ea undeclared.
   */
  public static final int common_full_open_on_phone = 0x7f0801eb;
  
  /**
   * The common_google_signin_btn_ entries form one contiguous run from 0x1ec to 0x1fd: nine icon_
   * ids followed by nine text_ ids. Each is a different resource, even where only the word dark or
   * light differs.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0801ec;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801ed;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0801ee;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0801ef;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f0801f0;
  
  public static final int common_google_signin_btn_icon_light = 0x7f0801f1;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0801f2;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0801f3;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0801f4;
  
  public static final int common_google_signin_btn_text_dark = 0x7f0801f5;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f0801f6;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f0801f7;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0801f8;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f0801f9;
  
  public static final int common_google_signin_btn_text_light = 0x7f0801fa;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f0801fb;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f0801fc;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801fd;
  
  /**
   * common_icon_loading_failure (0x1fe) and cview_icon_loading_failure (0x213) are separate
   * resources. Because both are plain ints, swapping the two constants changes which drawable
   * loads without any compile error.
   */
  public static final int common_icon_loading_failure = 0x7f0801fe;
  
  public static final int common_icon_spinner = 0x7f0801ff;
  
  public static final int common_line_input_indicator = 0x7f080200;
  
  /**
   * The twelve common_selector_btn_ entries are contiguous, from 0x201 to 0x20c.
   */
  public static final int common_selector_btn_base_gray = 0x7f080201;
  
  public static final int common_selector_btn_base_hollow = 0x7f080202;
  
  public static final int common_selector_btn_base_red = 0x7f080203;
  
  public static final int common_selector_btn_border_base_green = 0x7f080204;
  
  public static final int common_selector_btn_border_base_green_new = 0x7f080205;
  
  public static final int common_selector_btn_oval_base_green = 0x7f080206;
  
  public static final int common_selector_btn_round_base_green = 0x7f080207;
  
  public static final int common_selector_btn_round_base_green_small_radius = 0x7f080208;
  
  public static final int common_selector_btn_round_base_hollow = 0x7f080209;
  
  public static final int common_selector_btn_round_base_white_gray = 0x7f08020a;
  
  public static final int common_selector_btn_round_base_white_green = 0x7f08020b;
  
  public static final int common_selector_btn_word_searching = 0x7f08020c;
  
  public static final int common_shape_bg_loading = 0x7f08020d;
  
  /**
   * The indices 0x20e to 0x211 are skipped before the cview_ entries begin at 0x212.
   */
  public static final int cview_ic_rv_no_net_work = 0x7f080212;
  
  public static final int cview_icon_loading_failure = 0x7f080213;
  
  public static final int cview_icon_spinner = 0x7f080214;
  
  public static final int cview_star_solid = 0x7f080215;
  
  public static final int cview_star_stoke = 0x7f080216;
  
  public static final int design_fab_background = 0x7f080217;
  
  public static final int design_ic_visibility = 0x7f080218;
  
  public static final int design_ic_visibility_off = 0x7f080219;
  
  public static final int design_password_eye = 0x7f08021a;
  
  public static final int design_snackbar_background = 0x7f08021b;
  
  /**
   * The indices 0x21c to 0x21f have no constant here, and the two googleg_ entries follow at 0x220
   * and 0x221.
   */
  public static final int googleg_disabled_color_18 = 0x7f080220;
  
  public static final int googleg_standard_color_18 = 0x7f080221;
  
  /**
   * The ic_ run stays sparse. The indices 0x222 to 0x224 are unused before ic_arrow_back_black_24,
   * and ic_clear_black_24 follows at 0x22c, skipping 0x226 to 0x22b.
   */
  public static final int ic_arrow_back_black_24 = 0x7f080225;
  
  public static final int ic_clear_black_24 = 0x7f08022c;
  
  public static final int ic_clock_black_24dp = 0x7f08022d;
  
  public static final int ic_keyboard_black_24dp = 0x7f08022e;
  
  public static final int ic_m3_chip_check = 0x7f08022f;
  
  public static final int ic_m3_chip_checked_circle = 0x7f080230;
  
  public static final int ic_m3_chip_close = 0x7f080231;
  
  public static final int ic_mtrl_checked_circle = 0x7f080232;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f080233;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f080234;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f080235;
  
  public static final int ic_search_black_24 = 0x7f080236;
  
  /**
   * This is the largest skip in the class. After ic_search_black_24 at 0x236 the next id is 0x2b3,
   * which leaves the 124 indices from 0x237 to 0x2b2 undeclared.
   */
  public static final int lib_bay_webview_icon_error = 0x7f0802b3;
  
  public static final int lib_bay_webview_refresh_bg = 0x7f0802b4;
  
  public static final int m3_appbar_background = 0x7f0802bb;
  
  public static final int m3_avd_hide_password = 0x7f0802bc;
  
  public static final int m3_avd_show_password = 0x7f0802bd;
  
  /**
   * m3_password_eye (0x2be) and design_password_eye (0x21a) are again two resources that share one
   * suffix.
   */
  public static final int m3_password_eye = 0x7f0802be;
  
  public static final int m3_popupmenu_background_overlay = 0x7f0802bf;
  
  public static final int m3_radiobutton_ripple = 0x7f0802c0;
  
  public static final int m3_selection_control_ripple = 0x7f0802c1;
  
  public static final int m3_tabs_background = 0x7f0802c2;
  
  public static final int m3_tabs_line_indicator = 0x7f0802c3;
  
  public static final int m3_tabs_rounded_line_indicator = 0x7f0802c4;
  
  public static final int m3_tabs_transparent_background = 0x7f0802c5;
  
  /**
   * material_cursor_drawable is 0x2c8, two past the last m3_ id at 0x2c5.
   */
  public static final int material_cursor_drawable = 0x7f0802c8;
  
  public static final int material_ic_calendar_black_24dp = 0x7f0802c9;
  
  public static final int material_ic_clear_black_24dp = 0x7f0802ca;
  
  public static final int material_ic_edit_black_24dp = 0x7f0802cb;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802cc;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802cd;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802ce;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802cf;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802d0;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802d1;
  
  /**
   * After the material_ic_ run ends at 0x2d1, the mtrl_ entries resume at 0x2dd, with the 11
   * indices from 0x2d2 to 0x2dc undeclared.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0802dd;
  
  /**
   * The ten mtrl_checkbox_button entries run from 0x2de to 0x2e7. Names that list the same two
   * states in opposite order, such as icon_checked_unchecked (0x2e2) and icon_unchecked_checked
   * (0x2e5), are separate resources.
   */
  public static final int mtrl_checkbox_button = 0x7f0802de;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0802df;
  
  public static final int mtrl_checkbox_button_icon = 0x7f0802e0;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0802e1;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0802e2;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0802e3;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0802e4;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0802e5;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0802e6;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0802e7;
  
  public static final int mtrl_dialog_background = 0x7f0802e8;
  
  public static final int mtrl_dropdown_arrow = 0x7f0802e9;
  
  /**
   * mtrl_ic_arrow_drop_down (0x2ea) and mtrl_ic_arrow_drop_up (0x2eb) differ only in their final
   * word and by one in their ids. Nothing in the class ties that difference in id to any meaning.
   */
  public static final int mtrl_ic_arrow_drop_down = 0x7f0802ea;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f0802eb;
  
  public static final int mtrl_ic_cancel = 0x7f0802ec;
  
  public static final int mtrl_ic_check_mark = 0x7f0802ed;
  
  public static final int mtrl_ic_checkbox_checked = 0x7f0802ee;
  
  public static final int mtrl_ic_checkbox_unchecked = 0x7f0802ef;
  
  public static final int mtrl_ic_error = 0x7f0802f0;
  
  public static final int mtrl_ic_indeterminate = 0x7f0802f1;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f0802f2;
  
  public static final int mtrl_popupmenu_background = 0x7f0802f3;
  
  public static final int mtrl_popupmenu_background_overlay = 0x7f0802f4;
  
  /**
   * The mtrl_switch_thumb_ group likewise keeps checked_pressed (0x2f7) apart from pressed_checked
   * (0x2fa), and checked_unchecked (0x2f8) apart from unchecked_checked (0x2fd).
   */
  public static final int mtrl_switch_thumb = 0x7f0802f5;
  
  public static final int mtrl_switch_thumb_checked = 0x7f0802f6;
  
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0802f7;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0802f8;
  
  public static final int mtrl_switch_thumb_pressed = 0x7f0802f9;
  
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0802fa;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0802fb;
  
  public static final int mtrl_switch_thumb_unchecked = 0x7f0802fc;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0802fd;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0802fe;
  
  public static final int mtrl_switch_track = 0x7f0802ff;
  
  public static final int mtrl_switch_track_decoration = 0x7f080300;
  
  public static final int mtrl_tabs_default_indicator = 0x7f080301;
  
  /**
   * navigation_empty_icon is 0x306, five past mtrl_tabs_default_indicator at 0x301, so the indices
   * 0x302 to 0x305 have no constant here.
   */
  public static final int navigation_empty_icon = 0x7f080306;
  
  /**
   * The notification_ ids run contiguously from 0x307 to 0x30e, then skip 0x30f before
   * notification_template_icon_bg at 0x310.
   */
  public static final int notification_action_background = 0x7f080307;
  
  public static final int notification_bg = 0x7f080308;
  
  public static final int notification_bg_low = 0x7f080309;
  
  public static final int notification_bg_low_normal = 0x7f08030a;
  
  public static final int notification_bg_low_pressed = 0x7f08030b;
  
  public static final int notification_bg_normal = 0x7f08030c;
  
  public static final int notification_bg_normal_pressed = 0x7f08030d;
  
  public static final int notification_icon_background = 0x7f08030e;
  
  public static final int notification_template_icon_bg = 0x7f080310;
  
  public static final int notification_template_icon_low_bg = 0x7f080311;
  
  public static final int notification_tile_bg = 0x7f080312;
  
  public static final int notify_panel_notification_icon_bg = 0x7f080313;
  
  /**
   * test_level_drawable sits at 0x31f, after a skip of the 11 indices from 0x314 to 0x31e.
   */
  public static final int test_level_drawable = 0x7f08031f;
  
  /**
   * The indices 0x320 to 0x335 are skipped before the tooltip_frame_ pair.
   */
  public static final int tooltip_frame_dark = 0x7f080336;
  
  /**
   * This is the last and highest id, 0x7f080337 (entry 823). Like every value here it is positive
   * as an int, because the top byte 0x7f leaves the sign bit clear, and none of the values is 0.
   */
  public static final int tooltip_frame_light = 0x7f080337;
}
