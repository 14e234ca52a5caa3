/*
 * Defines one final class whose members are all public static final int fields set from literals,
 * so each is a compile-time constant and no code runs here. Other code reads the values by name,
 * and the Java compiler copies each value into the reading class instead of loading it from this
 * class at run time. Read top to bottom, every value is larger than the one before it, so no two
 * names share a number. Names are listed in character order, which puts the uppercase-initial
 * names before all lowercase ones.
 */
package com.solvilix;

/**
 * Final, so it cannot be subclassed, and it declares no methods and no constructor. The language
 * still supplies a default no-argument constructor, but an instance would hold nothing because
 * every field is static. The dollar sign is an ordinary identifier character here, so the type is
 * written R$id wherever it is named.
 */
public final class R$id {

   /**
    * The seven uppercase-initial names come first because uppercase letters sort before lowercase
    * ones. Their values, 2131296260 to 2131296274, all lie below the first lowercase entry,
    * 2131296278. The numbers are not contiguous: 2131296262 and 2131296264 through 2131296270
    * belong to no constant here, so adding one to a value does not reliably give another defined
    * name.
    */
   public static final int CropOverlayView = 2131296260;
   public static final int CropProgressBar = 2131296261;
   public static final int ImageView_image = 2131296263;
   public static final int SlideModeBoth = 2131296271;
   public static final int SlideModeBottom = 2131296272;
   public static final int SlideModeNone = 2131296273;
   public static final int SlideModeTop = 2131296274;
   /**
    * Each value is inlined into every class that reads it at compile time. If this table is
    * regenerated with different numbers, every reader must be recompiled, because an old class
    * file keeps the number it was built with and nothing compares the two at run time.
    */
   public static final int accessibility_action_clickable_span = 2131296278;
   /**
    * The thirty-two numbered names that follow take the consecutive values 2131296279 through
    * 2131296310, but they are ordered by name as text, not by the number in the name. So _0 is
    * 2131296279, _1 is 2131296280, _10 is 2131296281, and _2 only appears at 2131296291. A value
    * for entry n therefore cannot be computed as the _0 value plus n; use the named constant.
    */
   public static final int accessibility_custom_action_0 = 2131296279;
   public static final int accessibility_custom_action_1 = 2131296280;
   public static final int accessibility_custom_action_10 = 2131296281;
   public static final int accessibility_custom_action_11 = 2131296282;
   public static final int accessibility_custom_action_12 = 2131296283;
   public static final int accessibility_custom_action_13 = 2131296284;
   public static final int accessibility_custom_action_14 = 2131296285;
   public static final int accessibility_custom_action_15 = 2131296286;
   public static final int accessibility_custom_action_16 = 2131296287;
   public static final int accessibility_custom_action_17 = 2131296288;
   public static final int accessibility_custom_action_18 = 2131296289;
   public static final int accessibility_custom_action_19 = 2131296290;
   /**
    * Tracing the sequence, _19 holds 2131296290, so _2 lands at 2131296291. The value 2131296281
    * that _0 plus 2 would suggest already belongs to _10.
    */
   public static final int accessibility_custom_action_2 = 2131296291;
   public static final int accessibility_custom_action_20 = 2131296292;
   public static final int accessibility_custom_action_21 = 2131296293;
   public static final int accessibility_custom_action_22 = 2131296294;
   public static final int accessibility_custom_action_23 = 2131296295;
   public static final int accessibility_custom_action_24 = 2131296296;
   public static final int accessibility_custom_action_25 = 2131296297;
   public static final int accessibility_custom_action_26 = 2131296298;
   public static final int accessibility_custom_action_27 = 2131296299;
   public static final int accessibility_custom_action_28 = 2131296300;
   public static final int accessibility_custom_action_29 = 2131296301;
   public static final int accessibility_custom_action_3 = 2131296302;
   public static final int accessibility_custom_action_30 = 2131296303;
   public static final int accessibility_custom_action_31 = 2131296304;
   public static final int accessibility_custom_action_4 = 2131296305;
   public static final int accessibility_custom_action_5 = 2131296306;
   public static final int accessibility_custom_action_6 = 2131296307;
   public static final int accessibility_custom_action_7 = 2131296308;
   public static final int accessibility_custom_action_8 = 2131296309;
   public static final int accessibility_custom_action_9 = 2131296310;
   /**
    * Going from 2131296310 to 2131296312 leaves 2131296311 without a name. This is the first of
    * many single-number gaps: the constants are unique but not gap-free.
    */
   public static final int action0 = 2131296312;
   /**
    * The seven names sharing this prefix happen to be consecutive, 2131296316 through 2131296322.
    * The next entry, action_container, skips to 2131296325, so a prefix does not map to one
    * unbroken numeric block.
    */
   public static final int action_bar = 2131296316;
   public static final int action_bar_activity_content = 2131296317;
   public static final int action_bar_container = 2131296318;
   public static final int action_bar_root = 2131296319;
   public static final int action_bar_spinner = 2131296320;
   public static final int action_bar_subtitle = 2131296321;
   public static final int action_bar_title = 2131296322;
   public static final int action_container = 2131296325;
   public static final int action_context_bar = 2131296326;
   public static final int action_divider = 2131296327;
   public static final int action_empty_btn = 2131296328;
   public static final int action_image = 2131296329;
   public static final int action_menu_divider = 2131296330;
   public static final int action_menu_presenter = 2131296331;
   public static final int action_mode_bar = 2131296332;
   public static final int action_mode_bar_stub = 2131296333;
   public static final int action_mode_close_button = 2131296334;
   public static final int action_text = 2131296335;
   public static final int action_up_btn = 2131296336;
   public static final int actions = 2131296337;
   public static final int activity_chooser_view_content = 2131296338;
   public static final int add = 2131296339;
   public static final int add_more_photo = 2131296340;
   public static final int add_photo = 2131296341;
   public static final int added_container = 2131296342;
   public static final int alertTitle = 2131296348;
   public static final int alignBounds = 2131296349;
   public static final int alignMargins = 2131296350;
   /**
    * always (2131296355), never (2131297136), off (2131297158) and on (2131297159) are plain
    * unrelated numbers whose order follows only the spelling of their names. Comparing them with
    * less-than or greater-than says nothing about what they name; only equality with the named
    * constant is meaningful.
    */
   public static final int always = 2131296355;
   public static final int app_router_news = 2131296368;
   public static final int app_router_reading = 2131296369;
   public static final int applet_setting_switch = 2131296371;
   public static final int applet_setting_switch_container = 2131296372;
   public static final int async = 2131296376;
   public static final int auto = 2131296378;
   public static final int banner = 2131296386;
   public static final int beginning = 2131296390;
   /**
    * Prefix groups are contiguous only within a run. biz_comment_* covers 2131296393 to
    * 2131296399, and biz_graffiti_* starts after a gap at 2131296403. A numeric range check cannot
    * stand in for testing membership in a name group, and adding a name to a group in a
    * regenerated table can shift every later number.
    */
   public static final int biz_comment_container = 2131296393;
   public static final int biz_comment_container_etc = 2131296394;
   public static final int biz_comment_content_container = 2131296395;
   public static final int biz_comment_edit_text = 2131296396;
   public static final int biz_comment_iv_send = 2131296397;
   public static final int biz_comment_send_loading = 2131296398;
   public static final int biz_comment_view_bg = 2131296399;
   public static final int biz_graffiti_bottom = 2131296403;
   public static final int biz_graffiti_canvas = 2131296404;
   public static final int biz_graffiti_clear = 2131296405;
   public static final int biz_graffiti_next = 2131296406;
   public static final int biz_layout_word_container = 2131296407;
   public static final int biz_notification_content = 2131296408;
   public static final int biz_notification_list = 2131296409;
   public static final int biz_panel_layout_container = 2131296410;
   public static final int biz_panel_layout_content = 2131296411;
   public static final int biz_panel_layout_forget = 2131296412;
   public static final int biz_panel_text_add = 2131296413;
   public static final int biz_panel_text_app = 2131296414;
   public static final int biz_panel_view_divider = 2131296415;
   public static final int biz_panel_view_drag = 2131296416;
   public static final int biz_panel_view_img = 2131296417;
   public static final int biz_panel_view_top = 2131296418;
   public static final int blocking = 2131296427;
   public static final int bottom = 2131296432;
   /**
    * The step from bottom (2131296432) to btn_add (2131296446) leaves thirteen numbers unnamed.
    * btn_sound then jumps again to 2131296462 even though it sorts right after btn_add.
    */
   public static final int btn_add = 2131296446;
   public static final int btn_sound = 2131296462;
   public static final int btn_sound_in_word = 2131296463;
   public static final int btn_sound_in_word_container = 2131296464;
   public static final int buttonPanel = 2131296468;
   public static final int cancel_action = 2131296471;
   public static final int center = 2131296476;
   public static final int centerCrop = 2131296477;
   public static final int centerInside = 2131296478;
   public static final int center_vertical = 2131296480;
   public static final int change_coins = 2131296484;
   public static final int check_collins = 2131296489;
   public static final int checkbox = 2131296491;
   public static final int checked = 2131296492;
   public static final int checkin = 2131296493;
   public static final int chronometer = 2131296496;
   public static final int circle = 2131296497;
   public static final int clean_cache_container = 2131296511;
   public static final int close = 2131296516;
   public static final int close_feedback_bottom_tip = 2131296517;
   public static final int cn_definition = 2131296521;
   public static final int cn_definition_container = 2131296522;
   public static final int cn_en_definition_checked = 2131296523;
   public static final int cn_en_definition_container = 2131296524;
   public static final int cn_en_definition_label = 2131296525;
   public static final int coins_detail = 2131296528;
   public static final int coins_home_count = 2131296529;
   public static final int collapseActionView = 2131296530;
   public static final int collins_arrow = 2131296531;
   public static final int collins_cn_definition_top = 2131296532;
   public static final int collins_definition_container = 2131296535;
   public static final int collins_definition_top = 2131296536;
   public static final int collins_sign_container = 2131296537;
   public static final int collins_status = 2131296538;
   /**
    * colloins_definition_container (2131296539) is a separate constant from
    * collins_definition_container (2131296535), and the two names differ only in spelling. Using
    * one in place of the other compiles, since both are ints, but yields a different number.
    * other_collins_definitions_container and other_colloins_definition_container further down are
    * another such pair, 2131297164 and 2131297165.
    */
   public static final int colloins_definition_container = 2131296539;
   public static final int common_panel_container = 2131296552;
   public static final int confirm = 2131296554;
   public static final int container = 2131296561;
   /**
    * container is 2131296561 and container_image jumps to 2131296587, the largest single gap so
    * far, with twenty-five numbers unassigned between them.
    */
   public static final int container_image = 2131296587;
   public static final int container_image_frame = 2131296588;
   /**
    * All three content names are compile-time constants with distinct values. That holds for every
    * field here, so any mix of them can serve as case labels in one switch statement without a
    * duplicate-label error.
    */
   public static final int content = 2131296620;
   public static final int contentPanel = 2131296621;
   public static final int content_layout = 2131296623;
   public static final int coordinator = 2131296629;
   public static final int cropImageView = 2131296637;
   public static final int crop_image_menu_crop = 2131296638;
   public static final int crop_image_menu_rotate_left = 2131296639;
   public static final int crop_image_menu_rotate_right = 2131296640;
   public static final int cur_time_zone = 2131296642;
   public static final int curve = 2131296647;
   public static final int custom = 2131296648;
   public static final int customPanel = 2131296649;
   public static final int custom_menu_container = 2131296650;
   /**
    * These cview_loading_footer_* values (2131296652 to 2131296654) are distinct from the
    * loading_footer_* constants later on (2131297027 to 2131297031). Names that share a suffix
    * still map to unrelated numbers, and each must be referenced by its full name.
    */
   public static final int cview_loading_footer_progress = 2131296652;
   public static final int cview_loading_footer_reload_btn = 2131296653;
   public static final int cview_loading_footer_reload_no_network = 2131296654;
   public static final int cview_recycler_view = 2131296655;
   public static final int cview_swipe_refresh = 2131296656;
   public static final int date = 2131296662;
   public static final int debug_container = 2131296664;
   public static final int debug_webview_log = 2131296668;
   public static final int decor_content_parent = 2131296672;
   public static final int default_activity_button = 2131296673;
   public static final int definition = 2131296674;
   public static final int definition_cn_issue = 2131296675;
   public static final int definition_content = 2131296676;
   public static final int definition_en_issue = 2131296677;
   public static final int delete = 2131296678;
   public static final int design_bottom_sheet = 2131296682;
   public static final int design_menu_item_action_area = 2131296683;
   public static final int design_menu_item_action_area_stub = 2131296684;
   public static final int design_menu_item_text = 2131296685;
   public static final int design_navigation_view = 2131296686;
   public static final int dialog_button = 2131296696;
   public static final int disableHome = 2131296702;
   public static final int edit_query = 2131296727;
   public static final int en_definition = 2131296734;
   public static final int en_definition_checked = 2131296735;
   public static final int en_definition_container = 2131296736;
   public static final int en_definition_label = 2131296737;
   public static final int en_definition_pos = 2131296738;
   public static final int end = 2131296740;
   public static final int end_padder = 2131296743;
   public static final int env_group = 2131296748;
   /**
    * env_local, env_production and env_staging are consecutive at 2131296750 to 2131296752.
    * env_group sits just before at 2131296748, and 2131296749 is unnamed.
    */
   public static final int env_local = 2131296750;
   public static final int env_production = 2131296751;
   public static final int env_staging = 2131296752;
   public static final int error_img = 2131296755;
   public static final int example_container = 2131296764;
   public static final int example_def = 2131296765;
   public static final int example_divide_line = 2131296766;
   public static final int example_en_container = 2131296767;
   public static final int example_list_container = 2131296768;
   public static final int example_list_label = 2131296769;
   public static final int example_sentence = 2131296770;
   public static final int exist = 2131296771;
   public static final int expand_activities_button = 2131296774;
   public static final int expanded_menu = 2131296775;
   /**
    * Within this run, fitCenter (2131296793) sorts before fit_height (2131296798) because the
    * character 'C' precedes '_'. A mixed-case name can therefore land apart from names that look
    * like its siblings.
    */
   public static final int fill = 2131296784;
   public static final int filled = 2131296787;
   public static final int fit = 2131296792;
   public static final int fitCenter = 2131296793;
   public static final int fit_height = 2131296798;
   public static final int fit_width = 2131296799;
   public static final int fixed = 2131296800;
   public static final int forever = 2131296813;
   public static final int forget = 2131296814;
   public static final int forget_container = 2131296815;
   public static final int form_container = 2131296816;
   public static final int ghost_view = 2131296824;
   public static final int glide_custom_view_target_tag = 2131296826;
   public static final int glide_tag_id = 2131296827;
   public static final int global_react_debug_switch = 2131296828;
   public static final int go_to_graffiti_feedback = 2131296830;
   public static final int group_divider = 2131296837;
   public static final int header = 2131296841;
   /**
    * home (2131296845) and homeAsUp (2131296846) are adjacent, while showHome (2131297393) is far
    * away. Similar wording in names does not imply neighbouring values.
    */
   public static final int home = 2131296845;
   public static final int homeAsUp = 2131296846;
   public static final int horizontal = 2131296848;
   public static final int icon = 2131296856;
   public static final int icon_group = 2131296857;
   public static final int id_iv_audio = 2131296859;
   public static final int id_iv_succeed = 2131296860;
   public static final int id_layout_forget_container = 2131296861;
   public static final int id_layout_storage_container = 2131296862;
   public static final int id_layout_word = 2131296863;
   public static final int id_tv_already = 2131296864;
   public static final int id_tv_exist = 2131296865;
   public static final int id_tv_forget = 2131296866;
   public static final int id_tv_pron = 2131296867;
   public static final int id_tv_word = 2131296868;
   public static final int id_tv_word_add = 2131296869;
   public static final int id_tv_word_book = 2131296870;
   public static final int ifRoom = 2131296872;
   public static final int illegal = 2131296875;
   public static final int image = 2131296876;
   public static final int img_icon = 2131296878;
   /**
    * img_indicator (2131296879), indicator (2131296884) and vocab_detail_indicator_wrapper
    * (2131297765) are three separate numbers; none is derived from another.
    */
   public static final int img_indicator = 2131296879;
   public static final int img_word_check = 2131296880;
   public static final int indicator = 2131296884;
   public static final int indicator_container = 2131296885;
   public static final int indicator_wrapper = 2131296886;
   public static final int info = 2131296887;
   public static final int input_area = 2131296892;
   public static final int input_area_container = 2131296893;
   public static final int input_area_indicator = 2131296894;
   public static final int italic = 2131296901;
   public static final int item_review_content = 2131296906;
   public static final int item_screenshot_setting = 2131296907;
   public static final int item_touch_helper_previous_elevation = 2131296908;
   public static final int item_user_action_setting = 2131296909;
   public static final int iv_coins_home_campaign_item_cover = 2131296920;
   public static final int labeled = 2131296957;
   public static final int layout_coins_home_campaign_item_coin = 2131296964;
   public static final int layout_coins_home_campaign_item_rmb = 2131296965;
   public static final int layout_coins_home_campaign_row_items = 2131296966;
   public static final int layout_coins_home_charge_checkin = 2131296967;
   public static final int layout_coins_home_charge_plan = 2131296968;
   public static final int layout_coins_home_charge_wechat = 2131296969;
   public static final int layout_indicator_loading = 2131296970;
   public static final int learning_settings_applets_container = 2131296982;
   public static final int learning_settings_applets_empty_container = 2131296983;
   public static final int learning_settings_label = 2131296984;
   public static final int learning_settings_learn_more = 2131296985;
   public static final int learning_settings_no_words_market_disc = 2131296986;
   public static final int learning_settings_no_words_market_header = 2131296987;
   public static final int learning_settings_state = 2131296988;
   public static final int learning_settings_top_container = 2131296989;
   public static final int learning_settings_top_label = 2131296990;
   public static final int learning_settings_top_second_container = 2131296991;
   public static final int learning_settings_top_second_label = 2131296992;
   public static final int left = 2131296993;
   /**
    * line1 (2131297002) follows left (2131296993) after an eight-number gap. line3 takes the very
    * next value, 2131297003, and no constant here is spelled line2, so code cannot build these
    * names or values from a counter.
    */
   public static final int line1 = 2131297002;
   public static final int line3 = 2131297003;
   public static final int linear = 2131297004;
   public static final int listMode = 2131297005;
   public static final int list_item = 2131297007;
   public static final int ll_example = 2131297014;
   public static final int ll_source = 2131297017;
   /**
    * The loading_footer_* constants run consecutively from 2131297027 to 2131297031. loading_img
    * follows at 2131297032, so the group's end can only be found by name, not by number.
    */
   public static final int loading_footer_progress = 2131297027;
   public static final int loading_footer_reload = 2131297028;
   public static final int loading_footer_reload_btn = 2131297029;
   public static final int loading_footer_reload_content = 2131297030;
   public static final int loading_footer_reload_no_network = 2131297031;
   public static final int loading_img = 2131297032;
   public static final int lottie_layer_name = 2131297044;
   public static final int masked = 2131297050;
   public static final int media_actions = 2131297074;
   public static final int menu_label = 2131297078;
   public static final int message = 2131297079;
   public static final int middle = 2131297082;
   public static final int mini = 2131297083;
   public static final int minor = 2131297084;
   public static final int modify = 2131297085;
   public static final int msg = 2131297095;
   public static final int mtrl_child_content_container = 2131297107;
   public static final int mtrl_internal_children_alpha_tag = 2131297108;
   public static final int multiply = 2131297120;
   public static final int navigation_header_container = 2131297134;
   public static final int never = 2131297136;
   public static final int no_data_layout = 2131297147;
   public static final int none = 2131297148;
   public static final int normal = 2131297149;
   public static final int not_found = 2131297151;
   public static final int note_author_name = 2131297152;
   public static final int note_content = 2131297153;
   public static final int notification_background = 2131297154;
   public static final int notification_main_column = 2131297155;
   public static final int notification_main_column_container = 2131297156;
   public static final int off = 2131297158;
   public static final int on = 2131297159;
   public static final int onTouch = 2131297160;
   public static final int operate_word_container = 2131297162;
   public static final int other = 2131297163;
   public static final int other_collins_definitions_container = 2131297164;
   public static final int other_colloins_definition_container = 2131297165;
   public static final int other_setting_time_zone = 2131297166;
   public static final int outline = 2131297167;
   /**
    * oval (2131297169), rect (2131297255) and rectangle (2131297256) are distinct. rect and
    * rectangle are adjacent numbers but not interchangeable.
    */
   public static final int oval = 2131297169;
   public static final int parallax = 2131297176;
   public static final int parentPanel = 2131297178;
   public static final int parent_matrix = 2131297180;
   public static final int pin = 2131297187;
   public static final int player_compat_setting_container = 2131297191;
   public static final int player_compat_switch = 2131297192;
   public static final int popup_container = 2131297193;
   public static final int popup_item_img = 2131297194;
   public static final int popup_item_tv = 2131297195;
   public static final int progress = 2131297206;
   public static final int progress_circular = 2131297209;
   public static final int progress_horizontal = 2131297212;
   public static final int pron = 2131297217;
   public static final int pronunciation_issue = 2131297218;
   public static final int pull_to_refresh_progress = 2131297219;
   public static final int radio = 2131297238;
   public static final int radio_group = 2131297239;
   public static final int recharge_container = 2131297250;
   public static final int recommend_app = 2131297252;
   public static final int rect = 2131297255;
   public static final int rectangle = 2131297256;
   public static final int reply_content = 2131297260;
   public static final int report_container = 2131297261;
   public static final int review_empty = 2131297267;
   public static final int right = 2131297269;
   public static final int right_icon = 2131297272;
   public static final int right_side = 2131297273;
   public static final int round = 2131297282;
   public static final int round_corner = 2131297283;
   public static final int save_non_transition_alpha = 2131297298;
   public static final int screen = 2131297303;
   public static final int screenshot_setting_switch = 2131297304;
   public static final int scrollIndicatorDown = 2131297306;
   public static final int scrollIndicatorUp = 2131297307;
   /**
    * scrollView (2131297308) and scroll_view (2131297310) are two different constants with
    * different values. Picking the wrong spelling compiles silently and refers to the other
    * number.
    */
   public static final int scrollView = 2131297308;
   public static final int scroll_view = 2131297310;
   public static final int scrollable = 2131297311;
   public static final int search_badge = 2131297312;
   public static final int search_bar = 2131297313;
   /**
    * search_button (2131297315) and search_go_btn (2131297320) are unrelated despite similar
    * meaning-bearing words; 2131297314 and 2131297323 have no name here.
    */
   public static final int search_button = 2131297315;
   public static final int search_close_btn = 2131297316;
   public static final int search_container = 2131297317;
   public static final int search_content = 2131297318;
   public static final int search_edit_frame = 2131297319;
   public static final int search_go_btn = 2131297320;
   public static final int search_input_text = 2131297321;
   public static final int search_layout = 2131297322;
   public static final int search_mag_icon = 2131297324;
   public static final int search_plate = 2131297325;
   public static final int search_result_add_word = 2131297326;
   public static final int search_result_already_add = 2131297327;
   public static final int search_result_example_container = 2131297328;
   public static final int search_result_example_label = 2131297329;
   public static final int search_result_forget_word = 2131297330;
   public static final int search_result_note_container = 2131297331;
   public static final int search_result_note_label = 2131297332;
   public static final int search_src_text = 2131297333;
   public static final int search_top_bar = 2131297334;
   public static final int search_voice_btn = 2131297348;
   public static final int select_dialog_listview = 2131297350;
   public static final int selected = 2131297352;
   public static final int send_reply = 2131297355;
   public static final int sentence = 2131297381;
   public static final int sentence_container = 2131297382;
   public static final int share_dialog_checkin_detail = 2131297385;
   public static final int share_dialog_container = 2131297386;
   public static final int share_dialog_item_container = 2131297387;
   public static final int share_dialog_title = 2131297388;
   public static final int shortcut = 2131297391;
   public static final int showCustom = 2131297392;
   public static final int showHome = 2131297393;
   public static final int showTitle = 2131297394;
   public static final int smart_translation_sort_container = 2131297408;
   public static final int smart_translation_sort_issue = 2131297409;
   public static final int snackbar_action = 2131297412;
   public static final int snackbar_text = 2131297413;
   /**
    * sound (2131297418), sound_issue (2131297419) and the earlier btn_sound (2131296462) are
    * separate values. Matching on the text "sound" in a name has no numeric counterpart.
    */
   public static final int sound = 2131297418;
   public static final int sound_issue = 2131297419;
   public static final int source = 2131297420;
   public static final int source_container = 2131297421;
   public static final int source_content = 2131297422;
   public static final int source_name = 2131297423;
   public static final int spacer = 2131297430;
   public static final int spam = 2131297431;
   public static final int spelling_issue = 2131297440;
   public static final int spelling_or_grammar_issue = 2131297441;
   public static final int spinner_dropdown_extra_img = 2131297442;
   public static final int spinner_dropdown_text = 2131297443;
   public static final int spinner_item_icon_down = 2131297444;
   public static final int spinner_item_text = 2131297445;
   public static final int split_action_bar = 2131297447;
   public static final int src_atop = 2131297452;
   public static final int src_in = 2131297453;
   public static final int src_over = 2131297454;
   public static final int start = 2131297457;
   public static final int status_bar_latest_event_content = 2131297463;
   public static final int stretch = 2131297465;
   public static final int submenuarrow = 2131297468;
   public static final int submit = 2131297469;
   public static final int submit_area = 2131297470;
   public static final int submit_container = 2131297471;
   public static final int submit_failed_container = 2131297472;
   public static final int submit_success_container = 2131297474;
   public static final int suggestion_list = 2131297478;
   public static final int surface = 2131297480;
   public static final int tabMode = 2131297484;
   public static final int tab_home_container = 2131297487;
   public static final int tab_home_tabs_container = 2131297488;
   public static final int tab_home_tabs_underline = 2131297489;
   public static final int tab_label = 2131297490;
   /**
    * The tag_accessibility_* run is consecutive from 2131297493 to 2131297496.
    * tag_screen_reader_focusable then skips to 2131297500 and tag_transition_group to 2131297502,
    * so this family is not one block.
    */
   public static final int tag_accessibility_actions = 2131297493;
   public static final int tag_accessibility_clickable_spans = 2131297494;
   public static final int tag_accessibility_heading = 2131297495;
   public static final int tag_accessibility_pane_title = 2131297496;
   public static final int tag_screen_reader_focusable = 2131297500;
   public static final int tag_transition_group = 2131297502;
   public static final int tag_unhandled_key_event_manager = 2131297503;
   public static final int tag_unhandled_key_listeners = 2131297504;
   /**
    * text (2131297506) and text2 (2131297507) are adjacent, and textSpacerNoButtons skips to
    * 2131297509. There is no constant here for 2131297508.
    */
   public static final int text = 2131297506;
   public static final int text2 = 2131297507;
   public static final int textSpacerNoButtons = 2131297509;
   public static final int textSpacerNoTitle = 2131297510;
   public static final int text_description = 2131297513;
   public static final int text_icon = 2131297514;
   public static final int textinput_counter = 2131297520;
   public static final int textinput_error = 2131297521;
   public static final int textinput_helper_text = 2131297522;
   public static final int texture = 2131297526;
   public static final int time = 2131297527;
   public static final int time_zone_container = 2131297529;
   public static final int time_zone_label = 2131297530;
   public static final int time_zone_modify = 2131297531;
   public static final int title = 2131297533;
   public static final int titleDividerNoCustom = 2131297534;
   public static final int title_container = 2131297535;
   public static final int title_template = 2131297536;
   public static final int toggle_en = 2131297539;
   public static final int toolbar_base = 2131297541;
   public static final int toolbar_white = 2131297544;
   /**
    * The thirteen tools_media_exo_* names are consecutive from 2131297545 to 2131297557. They form
    * the longest prefix run outside the numbered accessibility entries, and top continues straight
    * on at 2131297558.
    */
   public static final int tools_media_exo_control_container = 2131297545;
   public static final int tools_media_exo_control_gesture_iv = 2131297546;
   public static final int tools_media_exo_control_gesture_pb = 2131297547;
   public static final int tools_media_exo_control_root = 2131297548;
   public static final int tools_media_exo_full_screen = 2131297549;
   public static final int tools_media_exo_pause = 2131297550;
   public static final int tools_media_exo_play_container = 2131297551;
   public static final int tools_media_exo_progress = 2131297552;
   public static final int tools_media_exo_subtitle = 2131297553;
   public static final int tools_media_exo_subtitle_chinese = 2131297554;
   public static final int tools_media_exo_subtitle_container = 2131297555;
   public static final int tools_media_exo_subtitle_english = 2131297556;
   public static final int tools_media_exo_timeline = 2131297557;
   public static final int top = 2131297558;
   public static final int topPanel = 2131297559;
   public static final int touch_outside = 2131297561;
   public static final int transition_current_scene = 2131297566;
   public static final int transition_issue = 2131297567;
   public static final int transition_layout_save = 2131297568;
   public static final int transition_position = 2131297569;
   public static final int transition_scene_layoutid_cache = 2131297570;
   public static final int transition_transform = 2131297571;
   public static final int transparent_view = 2131297574;
   /**
    * tv_cancel (2131297587) follows transparent_view (2131297574) after a gap of twelve. The
    * tv_coins_home_* run then restarts at 2131297594, so neighbours in the listing are not
    * neighbours in value.
    */
   public static final int tv_cancel = 2131297587;
   public static final int tv_coins_home_campaign_item_coin = 2131297594;
   public static final int tv_coins_home_campaign_item_hint = 2131297595;
   public static final int tv_coins_home_campaign_item_name = 2131297596;
   public static final int tv_coins_home_campaign_item_rmb = 2131297597;
   public static final int tv_coins_home_campaign_item_rmb_coins_deduction = 2131297598;
   public static final int tv_coins_home_campaign_item_rmb_origin = 2131297599;
   public static final int tv_coins_home_campaign_row_more = 2131297600;
   public static final int tv_coins_home_campaign_row_title = 2131297601;
   public static final int tv_coins_home_charge = 2131297602;
   public static final int tv_coins_home_charge_checkin = 2131297603;
   public static final int tv_coins_home_charge_checkin_desc = 2131297604;
   public static final int tv_coins_home_charge_plan = 2131297605;
   public static final int tv_coins_home_charge_plan_desc = 2131297606;
   public static final int tv_coins_home_charge_wechat = 2131297607;
   public static final int tv_coins_home_charge_wechat_desc = 2131297608;
   public static final int tv_coins_home_footer_hint = 2131297609;
   public static final int tv_date = 2131297612;
   public static final int tv_desc = 2131297615;
   public static final int tv_example_cn = 2131297623;
   public static final int tv_example_en = 2131297624;
   public static final int tv_loading_hint = 2131297641;
   public static final int tv_source = 2131297673;
   public static final int tv_source_date = 2131297674;
   public static final int tv_source_en = 2131297675;
   public static final int tv_update = 2131297707;
   public static final int tv_version = 2131297711;
   public static final int tv_webview_debug_log = 2131297716;
   public static final int tv_word_add = 2131297718;
   public static final int type = 2131297719;
   public static final int unchecked = 2131297722;
   public static final int uniform = 2131297724;
   public static final int unlabeled = 2131297728;
   /**
    * up (2131297733) is unrelated to action_up_btn (2131296336). Short generic names such as up,
    * top, left and right each have their own number and carry no link to longer names containing
    * the same word.
    */
   public static final int up = 2131297733;
   public static final int url = 2131297736;
   public static final int useLogo = 2131297738;
   public static final int user_action_setting_switch = 2131297739;
   public static final int vertical = 2131297741;
   public static final int view_indicator_failure = 2131297751;
   public static final int view_indicator_loading = 2131297752;
   public static final int view_indicator_text = 2131297753;
   public static final int view_offset_helper = 2131297755;
   public static final int vio_and_porn = 2131297761;
   public static final int visible = 2131297763;
   public static final int vocab_detail_indicator_wrapper = 2131297765;
   public static final int vocabulary_container = 2131297767;
   public static final int vocabulary_list = 2131297770;
   public static final int warning = 2131297772;
   public static final int web_view = 2131297774;
   public static final int withText = 2131297779;
   public static final int word = 2131297782;
   public static final int word_added_container = 2131297783;
   public static final int word_book = 2131297784;
   public static final int word_container = 2131297785;
   public static final int word_content_container = 2131297786;
   public static final int word_layout = 2131297787;
   /**
    * wrap_content holds the largest value, 2131297789, and CropOverlayView the smallest,
    * 2131296260. Of the 1530 numbers from the smallest to the largest inclusive, only 541 have a
    * name here. Every value is positive and stays 16185858 below Integer.MAX_VALUE (2147483647),
    * so each fits in an int without changing sign.
    */
   public static final int wrap_content = 2131297789;


}
