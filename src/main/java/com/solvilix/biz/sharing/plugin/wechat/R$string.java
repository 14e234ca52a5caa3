/*
 * Maps string resource names to fixed int identifiers, so code can refer to a text by a checked
 * Java name instead of a raw number. Every field is a public static final int set from a literal,
 * which makes it a compile-time constant that javac copies into each class that reads it. Changing
 * a value here therefore has no effect on callers until they are recompiled. Names are listed in
 * ascending character order, their values rise strictly with them, and every value shares the
 * upper 16 bits 0x7f13. The class holds no mutable state and needs no call order.
 */
package com.solvilix.biz.sharing.plugin.wechat;

/**
 * Final with no declared constructor, so it cannot be extended and any instance would carry no
 * data; all use goes through the static fields.
 */
public final class R$string {
    /**
     * Fields are plain ints rather than an enum, so the compiler accepts any int, including a
     * value from R$xml, wherever one of these is expected; only the number itself tells the kinds
     * apart.
     */
    public static final int abc_action_bar_home_description = 0x7f13003a;
    /**
     * Neighbouring entries often differ by one, as 0x7f13003a here is followed by 0x7f13003b, but
     * the sequence is not contiguous overall, so no code may derive one identifier by adding an
     * offset to another.
     */
    public static final int abc_action_bar_up_description = 0x7f13003b;
    public static final int abc_action_menu_overflow_description = 0x7f13003c;
    public static final int abc_action_mode_done = 0x7f13003d;
    public static final int abc_activity_chooser_view_see_all = 0x7f13003e;
    public static final int abc_activitychooserview_choose_application = 0x7f13003f;
    public static final int abc_capital_off = 0x7f130040;
    public static final int abc_capital_on = 0x7f130041;
    public static final int abc_menu_alt_shortcut_label = 0x7f130042;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130043;
    public static final int abc_menu_delete_shortcut_label = 0x7f130044;
    public static final int abc_menu_enter_shortcut_label = 0x7f130045;
    public static final int abc_menu_function_shortcut_label = 0x7f130046;
    public static final int abc_menu_meta_shortcut_label = 0x7f130047;
    public static final int abc_menu_shift_shortcut_label = 0x7f130048;
    public static final int abc_menu_space_shortcut_label = 0x7f130049;
    public static final int abc_menu_sym_shortcut_label = 0x7f13004a;
    public static final int abc_prepend_shortcut_label = 0x7f13004b;
    public static final int abc_search_hint = 0x7f13004c;
    public static final int abc_searchview_description_clear = 0x7f13004d;
    public static final int abc_searchview_description_query = 0x7f13004e;
    public static final int abc_searchview_description_search = 0x7f13004f;
    public static final int abc_searchview_description_submit = 0x7f130050;
    public static final int abc_searchview_description_voice = 0x7f130051;
    public static final int abc_shareactionprovider_share_with = 0x7f130052;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130053;
    public static final int abc_toolbar_collapse_description = 0x7f130054;
    /**
     * Example of a gap: abc_toolbar_collapse_description is 0x7f130054 and app_name is 0x7f130066,
     * a jump of 0x12, or 18, with no field in between.
     */
    public static final int app_name = 0x7f130066;
    public static final int appbar_scrolling_view_behavior = 0x7f130067;
    /**
     * The biz_label_ and biz_text_ entries run back to back from 0x7f130070 to 0x7f130089, which
     * is 26 values for 26 names with no gaps.
     */
    public static final int biz_label_about = 0x7f130070;
    public static final int biz_label_coins = 0x7f130071;
    public static final int biz_label_coins_detail = 0x7f130072;
    public static final int biz_label_coins_promotion = 0x7f130073;
    public static final int biz_label_course = 0x7f130074;
    public static final int biz_label_debug = 0x7f130075;
    public static final int biz_label_empty = 0x7f130076;
    public static final int biz_label_family = 0x7f130077;
    public static final int biz_label_forget_password = 0x7f130078;
    public static final int biz_label_graffiti = 0x7f130079;
    public static final int biz_label_local_picture = 0x7f13007a;
    public static final int biz_label_notification_setting = 0x7f13007b;
    public static final int biz_label_payment = 0x7f13007c;
    public static final int biz_label_preview_picture = 0x7f13007d;
    public static final int biz_label_time_zone_setting = 0x7f13007e;
    public static final int biz_label_weibo_share = 0x7f13007f;
    public static final int biz_label_word_detail = 0x7f130080;
    public static final int biz_label_word_issue = 0x7f130081;
    public static final int biz_label_word_list = 0x7f130082;
    public static final int biz_label_word_searching = 0x7f130083;
    public static final int biz_text_account_balance = 0x7f130084;
    public static final int biz_text_indicator_state_error = 0x7f130085;
    public static final int biz_text_loading_more = 0x7f130086;
    public static final int biz_text_search_add_word = 0x7f130087;
    public static final int biz_text_search_already_added = 0x7f130088;
    public static final int biz_text_search_forget_word = 0x7f130089;
    /**
     * Follows biz_text_search_forget_word at 0x7f130089 with no gap, while the next name,
     * character_counter_content_description, jumps to 0x7f130098.
     */
    public static final int bottom_sheet_behavior = 0x7f13008a;
    public static final int character_counter_content_description = 0x7f130098;
    /**
     * Adjacent names need not have adjacent values: the previous entry is 0x7f130098 and this one
     * is 0x7f13009a, skipping 0x7f130099.
     */
    public static final int character_counter_pattern = 0x7f13009a;
    public static final int common_text_cancel = 0x7f1300c8;
    public static final int common_text_msg_connect_exception = 0x7f1300c9;
    public static final int common_text_msg_server_failure = 0x7f1300ca;
    public static final int common_text_ok = 0x7f1300cb;
    public static final int crop_image_activity_title = 0x7f1300da;
    public static final int crop_image_menu_crop = 0x7f1300db;
    public static final int crop_image_menu_rotate_left = 0x7f1300dc;
    public static final int crop_image_menu_rotate_right = 0x7f1300dd;
    public static final int fab_transformation_scrim_behavior = 0x7f1300f9;
    public static final int fab_transformation_sheet_behavior = 0x7f1300fa;
    /**
     * Names keep their mixed case, as in ga_sampleFrequency and ga_trackingId; Java field names
     * are case-sensitive, so a reference must match the exact spelling.
     */
    public static final int ga_sampleFrequency = 0x7f130106;
    public static final int ga_trackingId = 0x7f130107;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f130112;
    public static final int mtrl_chip_close_icon_content_description = 0x7f130190;
    public static final int page_load_fail = 0x7f1301d3;
    public static final int password_toggle_content_description = 0x7f1301d6;
    /**
     * The four path_password_ identifiers are consecutive, 0x7f1301d7 through 0x7f1301da; this
     * class holds only the identifiers, not the text they name.
     */
    public static final int path_password_eye = 0x7f1301d7;
    public static final int path_password_eye_mask_strike_through = 0x7f1301d8;
    public static final int path_password_eye_mask_visible = 0x7f1301d9;
    public static final int path_password_strike_through = 0x7f1301da;
    public static final int pick_image_intent_chooser_title = 0x7f1301de;
    public static final int refresh = 0x7f1301f8;
    public static final int search_menu_title = 0x7f13020a;
    /**
     * The sensors_analytics_ block is the longest run in the class: 101 entries from 0x7f130223 to
     * 0x7f130287. Because the values rise strictly and the span is exactly 100, every step inside
     * it is one.
     */
    public static final int sensors_analytics_ad_channel = 0x7f130223;
    public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f130224;
    public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f130225;
    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f130226;
    public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f130227;
    public static final int sensors_analytics_ad_create_link_no_network = 0x7f130228;
    public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f130229;
    public static final int sensors_analytics_ad_create_link_success = 0x7f13022a;
    public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f13022b;
    public static final int sensors_analytics_ad_create_link_token_missing = 0x7f13022c;
    public static final int sensors_analytics_ad_dialog_activate = 0x7f13022d;
    public static final int sensors_analytics_ad_dialog_cancel = 0x7f13022e;
    public static final int sensors_analytics_ad_dialog_content = 0x7f13022f;
    public static final int sensors_analytics_ad_dialog_ok = 0x7f130230;
    public static final int sensors_analytics_ad_dialog_starting = 0x7f130231;
    public static final int sensors_analytics_ad_dialog_title = 0x7f130232;
    public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f130233;
    public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f130234;
    public static final int sensors_analytics_ad_error_network = 0x7f130235;
    public static final int sensors_analytics_ad_error_project = 0x7f130236;
    public static final int sensors_analytics_ad_error_request = 0x7f130237;
    public static final int sensors_analytics_ad_error_retry = 0x7f130238;
    public static final int sensors_analytics_ad_error_url = 0x7f130239;
    public static final int sensors_analytics_ad_error_whitelist = 0x7f13023a;
    public static final int sensors_analytics_ad_listener = 0x7f13023b;
    public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f13023c;
    public static final int sensors_analytics_ad_whitelist_project_error = 0x7f13023d;
    public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f13023e;
    public static final int sensors_analytics_ad_whitelist_request_success = 0x7f13023f;
    /**
     * The names carrier, carrier1 and carrier2 sort before carrier_mobile because digit characters
     * come before the underscore in character order. That is why the numbered names take the lower
     * values 0x7f130240 to 0x7f130242.
     */
    public static final int sensors_analytics_carrier = 0x7f130240;
    public static final int sensors_analytics_carrier1 = 0x7f130241;
    public static final int sensors_analytics_carrier2 = 0x7f130242;
    public static final int sensors_analytics_carrier_mobile = 0x7f130243;
    public static final int sensors_analytics_carrier_satellite = 0x7f130244;
    public static final int sensors_analytics_carrier_telecom = 0x7f130245;
    public static final int sensors_analytics_carrier_tietong = 0x7f130246;
    public static final int sensors_analytics_carrier_unicom = 0x7f130247;
    public static final int sensors_analytics_carrier_unknown = 0x7f130248;
    public static final int sensors_analytics_common_cancel = 0x7f130249;
    public static final int sensors_analytics_common_continue = 0x7f13024a;
    public static final int sensors_analytics_common_no = 0x7f13024b;
    public static final int sensors_analytics_common_ok = 0x7f13024c;
    public static final int sensors_analytics_common_title = 0x7f13024d;
    public static final int sensors_analytics_debug_and_track = 0x7f13024e;
    public static final int sensors_analytics_debug_name_default = 0x7f13024f;
    public static final int sensors_analytics_debug_name_only = 0x7f130250;
    public static final int sensors_analytics_debug_name_track = 0x7f130251;
    public static final int sensors_analytics_debug_only = 0x7f130252;
    public static final int sensors_analytics_debug_tip_off = 0x7f130253;
    public static final int sensors_analytics_debug_tip_only = 0x7f130254;
    public static final int sensors_analytics_debug_tip_track = 0x7f130255;
    public static final int sensors_analytics_debug_view_title = 0x7f130256;
    public static final int sensors_analytics_encrypt_disable = 0x7f130257;
    public static final int sensors_analytics_encrypt_fail = 0x7f130258;
    public static final int sensors_analytics_encrypt_key_null = 0x7f130259;
    public static final int sensors_analytics_encrypt_pass = 0x7f13025a;
    public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f13025b;
    public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f13025c;
    public static final int sensors_analytics_heatmap = 0x7f13025d;
    public static final int sensors_analytics_heatmap_dialog_error = 0x7f13025e;
    public static final int sensors_analytics_heatmap_mobile_name = 0x7f13025f;
    public static final int sensors_analytics_heatmap_network_fail = 0x7f130260;
    public static final int sensors_analytics_heatmap_sdk_fail = 0x7f130261;
    public static final int sensors_analytics_heatmap_wifi_name = 0x7f130262;
    public static final int sensors_analytics_popwindow_fail = 0x7f130263;
    public static final int sensors_analytics_remote_config = 0x7f130264;
    public static final int sensors_analytics_remote_fail = 0x7f130265;
    public static final int sensors_analytics_remote_other_error = 0x7f130266;
    public static final int sensors_analytics_remote_succeed = 0x7f130267;
    public static final int sensors_analytics_remote_tip_error_appid = 0x7f130268;
    public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f130269;
    public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f13026a;
    public static final int sensors_analytics_remote_tip_error_network = 0x7f13026b;
    public static final int sensors_analytics_remote_tip_error_os = 0x7f13026c;
    public static final int sensors_analytics_remote_tip_error_project = 0x7f13026d;
    public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f13026e;
    public static final int sensors_analytics_remote_version_error = 0x7f13026f;
    public static final int sensors_analytics_remote_version_tip = 0x7f130270;
    public static final int sensors_analytics_visual = 0x7f130271;
    public static final int sensors_analytics_visual_appid_error = 0x7f130272;
    public static final int sensors_analytics_visual_cache_error = 0x7f130273;
    public static final int sensors_analytics_visual_cache_no_property_error = 0x7f130274;
    public static final int sensors_analytics_visual_code_loading = 0x7f130275;
    public static final int sensors_analytics_visual_code_title = 0x7f130276;
    public static final int sensors_analytics_visual_config_error = 0x7f130277;
    public static final int sensors_analytics_visual_dialog_error = 0x7f130278;
    public static final int sensors_analytics_visual_event_error = 0x7f130279;
    public static final int sensors_analytics_visual_getProperty_error = 0x7f13027a;
    public static final int sensors_analytics_visual_mobile_name = 0x7f13027b;
    public static final int sensors_analytics_visual_network_fail = 0x7f13027c;
    public static final int sensors_analytics_visual_other_error = 0x7f13027d;
    /**
     * The name parseProperty_error sorts before property_error because at its second character 'a'
     * comes before 'r', giving the values 0x7f13027e and 0x7f13027f.
     */
    public static final int sensors_analytics_visual_parseProperty_error = 0x7f13027e;
    public static final int sensors_analytics_visual_property_error = 0x7f13027f;
    public static final int sensors_analytics_visual_property_switch_error = 0x7f130280;
    public static final int sensors_analytics_visual_regex_error = 0x7f130281;
    public static final int sensors_analytics_visual_sa_h5 = 0x7f130282;
    public static final int sensors_analytics_visual_sa_h5_error = 0x7f130283;
    public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f130284;
    public static final int sensors_analytics_visual_sdk_fail = 0x7f130285;
    public static final int sensors_analytics_visual_switch_error = 0x7f130286;
    public static final int sensors_analytics_visual_wifi_name = 0x7f130287;
    /**
     * Follows the sensors block's last value 0x7f130287 after a gap of 0x15, or 21.
     */
    public static final int status_bar_notification_info_overflow = 0x7f13029c;
    /**
     * The tools_ entries hold the two highest values in the class, 0x7f1302a9 and 0x7f1302aa, and
     * close the ascending order.
     */
    public static final int tools_media_app_name = 0x7f1302a9;
    public static final int tools_mvp_app_name = 0x7f1302aa;
}
