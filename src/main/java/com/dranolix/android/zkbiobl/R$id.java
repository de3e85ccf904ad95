package com.dranolix.android.zkbiobl;

/**
 * Holds the view and tag identifiers for this app as compile-time constants. Every value has the
 * form 0xPPTTEEEE: PP is the package byte (0x7f here), TT is the resource type byte (0x09 for
 * every id in this class), and EEEE is the entry index within that type. For example, zklogo_img =
 * 0x7f0901ac splits into package 0x7f, type 0x09 and entry 0x01ac = 428. That makes it the 429th
 * id, counting ALT at entry 0 as the first. Because each field is a static final int with a
 * constant initializer, Java copies the number into every class that reads it at compile time. If
 * this table changes, every class that uses these ids must be recompiled; otherwise the old
 * numbers stay baked into those classes and lookups such as findViewById return the wrong view or
 * null.
 */
public final class R$id {
	/**
	 * Entries are numbered in plain character-code order of their names. Upper-case names like ALT
	 * through SYM therefore sort ahead of all lower-case ones and get the lowest indices. Adding
	 * or removing any id shifts the index, and so the value, of every id after it. Code should
	 * always refer to the field name and never to the literal number. The numbers also should not
	 * be stored on disk or sent elsewhere and expected to match a later build.
	 */
	public static final int ALT = 0x7f090000;
	public static final int CTRL = 0x7f090001;
	public static final int FUNCTION = 0x7f090002;
	public static final int META = 0x7f090003;
	public static final int SHIFT = 0x7f090004;
	public static final int SYM = 0x7f090005;
	/**
	 * Ids prefixed about_ are used by the about screen. They are plain identifiers with no fixed
	 * meaning at runtime beyond being unique within this app package. Two layouts may reuse the
	 * same id name, and both then resolve to this single number. A lookup then finds whichever
	 * matching view is reached first in the hierarchy being searched.
	 */
	public static final int about_actionbar = 0x7f090006;
	public static final int about_btn_back = 0x7f090007;
	public static final int about_content = 0x7f090008;
	public static final int about_content_layout = 0x7f090009;
	public static final int about_icon = 0x7f09000a;
	public static final int about_title = 0x7f09000b;
	public static final int about_tv_copyRight = 0x7f09000c;
	public static final int about_tv_version = 0x7f09000d;
	/**
	 * The action_ and action_bar_ family, and names such as alertTitle, buttonPanel and
	 * contentPanel further down, follow the naming of the support and appcompat libraries. Their
	 * entries share this one numbering with the app's own ids. Renaming or removing one here would
	 * not stop library code from expecting it, so such changes belong in the library resources,
	 * not in this table.
	 */
	public static final int action0 = 0x7f09000e;
	public static final int action_bar = 0x7f09000f;
	public static final int action_bar_activity_content = 0x7f090010;
	public static final int action_bar_container = 0x7f090011;
	public static final int action_bar_root = 0x7f090012;
	public static final int action_bar_spinner = 0x7f090013;
	public static final int action_bar_subtitle = 0x7f090014;
	public static final int action_bar_title = 0x7f090015;
	public static final int action_container = 0x7f090016;
	public static final int action_context_bar = 0x7f090017;
	public static final int action_divider = 0x7f090018;
	public static final int action_image = 0x7f090019;
	public static final int action_menu_divider = 0x7f09001a;
	public static final int action_menu_presenter = 0x7f09001b;
	public static final int action_mode_bar = 0x7f09001c;
	public static final int action_mode_bar_stub = 0x7f09001d;
	public static final int action_mode_close_button = 0x7f09001e;
	public static final int action_text = 0x7f09001f;
	public static final int actions = 0x7f090020;
	public static final int activity_chooser_view_content = 0x7f090021;
	public static final int add = 0x7f090022;
	public static final int alertTitle = 0x7f090023;
	/**
	 * Short lower-case words such as all, always, auto, both, bottom and center look like enum or
	 * flag values for XML attributes. They are still allocated in the id type, so each one takes
	 * an index and shifts the ids that sort after it.
	 */
	public static final int all = 0x7f090024;
	public static final int always = 0x7f090025;
	public static final int async = 0x7f090026;
	public static final int auto = 0x7f090027;
	public static final int back_btn = 0x7f090028;
	public static final int beginning = 0x7f090029;
	public static final int blocking = 0x7f09002a;
	public static final int bookmark_listView = 0x7f09002b;
	public static final int bookmark_rv = 0x7f09002c;
	public static final int both = 0x7f09002d;
	public static final int bottom = 0x7f09002e;
	public static final int buttonDefaultNegative = 0x7f09002f;
	public static final int buttonDefaultNeutral = 0x7f090030;
	public static final int buttonDefaultPositive = 0x7f090031;
	public static final int buttonPanel = 0x7f090032;
	public static final int cancel_action = 0x7f090033;
	public static final int center = 0x7f090034;
	public static final int center_horizontal = 0x7f090035;
	public static final int center_vertical = 0x7f090036;
	public static final int checkbox = 0x7f090037;
	public static final int chronometer = 0x7f090038;
	public static final int circular = 0x7f090039;
	public static final int clip_horizontal = 0x7f09003a;
	public static final int clip_vertical = 0x7f09003b;
	public static final int collapseActionView = 0x7f09003c;
	public static final int container = 0x7f09003d;
	public static final int content = 0x7f09003e;
	public static final int contentListView = 0x7f09003f;
	public static final int contentListViewFrame = 0x7f090040;
	public static final int contentPanel = 0x7f090041;
	public static final int contentScrollView = 0x7f090042;
	public static final int control = 0x7f090043;
	public static final int coordinator = 0x7f090044;
	public static final int custom = 0x7f090045;
	public static final int customPanel = 0x7f090046;
	public static final int customViewFrame = 0x7f090047;
	/**
	 * The five date_wheelview_ ids sit together only because their names sort together. Nothing in
	 * this table ties year, month, day, hour and minute to each other or to any order on screen.
	 */
	public static final int date_wheelview_day = 0x7f090048;
	public static final int date_wheelview_hour = 0x7f090049;
	public static final int date_wheelview_minute = 0x7f09004a;
	public static final int date_wheelview_month = 0x7f09004b;
	public static final int date_wheelview_year = 0x7f09004c;
	public static final int decor_content_parent = 0x7f09004d;
	public static final int default_activity_button = 0x7f09004e;
	public static final int design_bottom_sheet = 0x7f09004f;
	public static final int design_menu_item_action_area = 0x7f090050;
	public static final int design_menu_item_action_area_stub = 0x7f090051;
	public static final int design_menu_item_text = 0x7f090052;
	public static final int design_navigation_view = 0x7f090053;
	public static final int device_connected = 0x7f090054;
	public static final int device_deliver = 0x7f090055;
	public static final int device_icon = 0x7f090056;
	public static final int device_swipe_container = 0x7f090057;
	public static final int disableHome = 0x7f090058;
	public static final int edit_query = 0x7f090059;
	public static final int end = 0x7f09005a;
	public static final int end_padder = 0x7f09005b;
	public static final int enterAlways = 0x7f09005c;
	public static final int enterAlwaysCollapsed = 0x7f09005d;
	public static final int et_bl_select_users_search = 0x7f09005e;
	public static final int exitUntilCollapsed = 0x7f09005f;
	public static final int expand_activities_button = 0x7f090060;
	public static final int expanded_menu = 0x7f090061;
	public static final int fill = 0x7f090062;
	public static final int fill_horizontal = 0x7f090063;
	public static final int fill_vertical = 0x7f090064;
	public static final int filled = 0x7f090065;
	public static final int fixed = 0x7f090066;
	public static final int forever = 0x7f090067;
	/**
	 * The frag_control_ and frag_remote_ ids keep one shared prefix per screen. That keeps each
	 * screen's ids in one contiguous block, which makes clashes easy to spot when a new one is
	 * added.
	 */
	public static final int frag_control_content_device_name = 0x7f090068;
	public static final int frag_control_content_device_num = 0x7f090069;
	public static final int frag_control_content_device_type = 0x7f09006a;
	public static final int frag_control_content_privilege = 0x7f09006b;
	public static final int frag_control_content_rl = 0x7f09006c;
	public static final int frag_control_open_door_icon = 0x7f09006d;
	public static final int frag_control_remote_fl = 0x7f09006e;
	public static final int frag_control_tab_line1 = 0x7f09006f;
	public static final int frag_control_tab_line2 = 0x7f090070;
	public static final int frag_control_tab_main = 0x7f090071;
	public static final int frag_control_tab_rl2 = 0x7f090072;
	public static final int frag_control_tab_rl_bluetooth = 0x7f090073;
	public static final int frag_control_tab_tv1 = 0x7f090074;
	public static final int frag_control_tab_tv2 = 0x7f090075;
	public static final int frag_control_tv_title = 0x7f090076;
	public static final int frag_remote_cpv = 0x7f090077;
	public static final int frag_remote_piv_input = 0x7f090078;
	public static final int frag_remote_rl_create = 0x7f090079;
	public static final int frag_remote_rl_timer = 0x7f09007a;
	public static final int frag_remote_tv_copypwd = 0x7f09007b;
	public static final int frag_remote_tv_send = 0x7f09007c;
	public static final int frag_remote_tv_time = 0x7f09007d;
	public static final int ghost_view = 0x7f09007e;
	public static final int group_divider = 0x7f09007f;
	public static final int group_title = 0x7f090080;
	public static final int history_record_data_pick_container = 0x7f090081;
	public static final int history_record_data_pick_content = 0x7f090082;
	public static final int history_record_data_pick_finish = 0x7f090083;
	public static final int history_record_endtime_icon = 0x7f090084;
	public static final int history_record_endtime_text = 0x7f090085;
	public static final int history_record_interval = 0x7f090086;
	public static final int history_record_item_center_layout = 0x7f090087;
	public static final int history_record_item_icon = 0x7f090088;
	public static final int history_record_item_name = 0x7f090089;
	public static final int history_record_item_pin = 0x7f09008a;
	public static final int history_record_item_registration_time = 0x7f09008b;
	public static final int history_record_item_type = 0x7f09008c;
	public static final int history_record_search_edittext = 0x7f09008d;
	public static final int history_record_starttime_icon = 0x7f09008e;
	public static final int history_record_starttime_text = 0x7f09008f;
	public static final int home = 0x7f090090;
	public static final int homeAsUp = 0x7f090091;
	public static final int horizontal = 0x7f090092;
	public static final int icon = 0x7f090093;
	public static final int icon_group = 0x7f090094;
	public static final int ifRoom = 0x7f090095;
	public static final int image = 0x7f090096;
	public static final int img_settingItem_icon = 0x7f090097;
	public static final int img_switch = 0x7f090098;
	public static final int img_tab_control = 0x7f090099;
	public static final int img_tab_device = 0x7f09009a;
	public static final int img_tab_setting = 0x7f09009b;
	public static final int img_toolbar_left_back = 0x7f09009c;
	public static final int img_toolbar_right = 0x7f09009d;
	public static final int info = 0x7f09009e;
	public static final int info_display_content = 0x7f09009f;
	public static final int info_display_title = 0x7f0900a0;
	public static final int italic = 0x7f0900a1;
	public static final int item_device_name = 0x7f0900a2;
	public static final int item_device_type = 0x7f0900a3;
	/**
	 * This entry is used as a key for per-view data (setTag(int, Object) style), not to find a
	 * view. Such keys must be real resource ids from an app package, which ids of this form
	 * (package byte 0x7f) satisfy.
	 */
	public static final int item_touch_helper_previous_elevation = 0x7f0900a4;
	public static final int iv_background = 0x7f0900a5;
	public static final int iv_icon = 0x7f0900a6;
	public static final int iv_shadow = 0x7f0900a7;
	public static final int iv_simpleuser_del = 0x7f0900a8;
	public static final int iv_timezone_time1 = 0x7f0900a9;
	public static final int iv_timezone_time2 = 0x7f0900aa;
	public static final int iv_timezone_time3 = 0x7f0900ab;
	public static final int iv_zk_icon = 0x7f0900ac;
	public static final int label = 0x7f0900ad;
	public static final int labeled = 0x7f0900ae;
	public static final int largeLabel = 0x7f0900af;
	public static final int lay_down = 0x7f0900b0;
	public static final int layout_connected_device = 0x7f0900b1;
	public static final int layout_left_menu = 0x7f0900b2;
	public static final int layout_pwdOld = 0x7f0900b3;
	public static final int layout_pwdOne = 0x7f0900b4;
	public static final int layout_right_menu = 0x7f0900b5;
	public static final int left = 0x7f0900b6;
	public static final int letter_lv = 0x7f0900b7;
	public static final int line1 = 0x7f0900b8;
	public static final int line3 = 0x7f0900b9;
	public static final int line_control_electric = 0x7f0900ba;
	public static final int line_control_privilege = 0x7f0900bb;
	public static final int line_userinfo_period = 0x7f0900bc;
	public static final int line_userinfo_regtime = 0x7f0900bd;
	public static final int listMode = 0x7f0900be;
	public static final int list_item = 0x7f0900bf;
	public static final int ll_control_devicename = 0x7f0900c0;
	public static final int ll_control_devicetype = 0x7f0900c1;
	public static final int ll_control_privilege = 0x7f0900c2;
	public static final int ll_control_timezone = 0x7f0900c3;
	public static final int ll_control_timezone1 = 0x7f0900c4;
	public static final int ll_control_timezone2 = 0x7f0900c5;
	public static final int ll_control_timezone3 = 0x7f0900c6;
	public static final int ll_control_username = 0x7f0900c7;
	public static final int ll_passwordTitle = 0x7f0900c8;
	public static final int ll_passwordView = 0x7f0900c9;
	public static final int ll_tab = 0x7f0900ca;
	public static final int ll_timezone_selector = 0x7f0900cb;
	public static final int ll_userinfo_period = 0x7f0900cc;
	public static final int ll_userinfo_regtime = 0x7f0900cd;
	public static final int lv_search_device = 0x7f0900ce;
	public static final int lv_timezone_users = 0x7f0900cf;
	public static final int masked = 0x7f0900d0;
	public static final int media_actions = 0x7f0900d1;
	public static final int message = 0x7f0900d2;
	public static final int middle = 0x7f0900d3;
	public static final int minMax = 0x7f0900d4;
	public static final int mini = 0x7f0900d5;
	public static final int more_wb = 0x7f0900d6;
	public static final int mtrl_child_content_container = 0x7f0900d7;
	public static final int mtrl_internal_children_alpha_tag = 0x7f0900d8;
	public static final int multiply = 0x7f0900d9;
	public static final int navigation_header_container = 0x7f0900da;
	public static final int never = 0x7f0900db;
	public static final int none = 0x7f0900dc;
	public static final int normal = 0x7f0900dd;
	public static final int notification_background = 0x7f0900de;
	public static final int notification_main_column = 0x7f0900df;
	public static final int notification_main_column_container = 0x7f0900e0;
	public static final int one = 0x7f0900e1;
	public static final int outline = 0x7f0900e2;
	public static final int parallax = 0x7f0900e3;
	public static final int parentPanel = 0x7f0900e4;
	public static final int parent_matrix = 0x7f0900e5;
	/**
	 * password_1 to password_4 are four separate ids with consecutive values 0x7f0900e6 to
	 * 0x7f0900e9. That they run in sequence comes only from sorting. Code that walks them by
	 * adding 1 to the first would break as soon as an id sorting between them is added, so each
	 * field should be used by name.
	 */
	public static final int password_1 = 0x7f0900e6;
	public static final int password_2 = 0x7f0900e7;
	public static final int password_3 = 0x7f0900e8;
	public static final int password_4 = 0x7f0900e9;
	public static final int pin = 0x7f0900ea;
	public static final int product_logo_img = 0x7f0900eb;
	public static final int product_name_txt = 0x7f0900ec;
	public static final int product_show_layout = 0x7f0900ed;
	public static final int product_txt_layout = 0x7f0900ee;
	public static final int product_url_txt = 0x7f0900ef;
	public static final int progress_circular = 0x7f0900f0;
	public static final int progress_horizontal = 0x7f0900f1;
	public static final int pull_out = 0x7f0900f2;
	public static final int pwdOld = 0x7f0900f3;
	public static final int pwdOne = 0x7f0900f4;
	public static final int pwdTwo = 0x7f0900f5;
	public static final int radio = 0x7f0900f6;
	public static final int right = 0x7f0900f7;
	public static final int right_icon = 0x7f0900f8;
	public static final int right_menu_container = 0x7f0900f9;
	public static final int right_side = 0x7f0900fa;
	public static final int rl_control_open_door_icon = 0x7f0900fb;
	public static final int rl_line_control_electric = 0x7f0900fc;
	public static final int rl_tab_control = 0x7f0900fd;
	public static final int rl_tab_device = 0x7f0900fe;
	public static final int rl_tab_setting = 0x7f0900ff;
	public static final int rl_timezone_timetables = 0x7f090100;
	public static final int rl_toolbar = 0x7f090101;
	public static final int root = 0x7f090102;
	public static final int rv_contentpicker_content = 0x7f090103;
	public static final int save_image_matrix = 0x7f090104;
	public static final int save_non_transition_alpha = 0x7f090105;
	public static final int save_scale_type = 0x7f090106;
	public static final int screen = 0x7f090107;
	public static final int scroll = 0x7f090108;
	public static final int scrollIndicatorDown = 0x7f090109;
	public static final int scrollIndicatorUp = 0x7f09010a;
	public static final int scrollView = 0x7f09010b;
	public static final int scrollable = 0x7f09010c;
	public static final int search_badge = 0x7f09010d;
	public static final int search_bar = 0x7f09010e;
	public static final int search_button = 0x7f09010f;
	public static final int search_close_btn = 0x7f090110;
	public static final int search_edit_frame = 0x7f090111;
	public static final int search_go_btn = 0x7f090112;
	public static final int search_mag_icon = 0x7f090113;
	public static final int search_plate = 0x7f090114;
	public static final int search_src_text = 0x7f090115;
	public static final int search_voice_btn = 0x7f090116;
	public static final int select_dialog_listview = 0x7f090117;
	public static final int select_users_item_center_layout = 0x7f090118;
	public static final int select_users_item_createtime = 0x7f090119;
	public static final int select_users_item_icon = 0x7f09011a;
	public static final int select_users_item_imageview = 0x7f09011b;
	public static final int select_users_item_name = 0x7f09011c;
	public static final int select_users_item_pin = 0x7f09011d;
	public static final int select_users_item_privilege = 0x7f09011e;
	public static final int select_users_item_type = 0x7f09011f;
	public static final int selected = 0x7f090120;
	public static final int settingItem_arrow = 0x7f090121;
	public static final int settingItem_description = 0x7f090122;
	public static final int setting_about = 0x7f090123;
	public static final int setting_lock_pair_password = 0x7f090124;
	public static final int setting_lock_setting_bluetooth_name = 0x7f090125;
	public static final int setting_lock_super_password = 0x7f090126;
	public static final int setting_more = 0x7f090127;
	public static final int setting_normalopen = 0x7f090128;
	public static final int setting_oneKeyOpenDoor = 0x7f090129;
	public static final int setting_passwordSwitch = 0x7f09012a;
	public static final int setting_setPassword = 0x7f09012b;
	public static final int setting_supperPassword = 0x7f09012c;
	public static final int shortcut = 0x7f09012d;
	public static final int showCustom = 0x7f09012e;
	public static final int showHome = 0x7f09012f;
	public static final int showTitle = 0x7f090130;
	public static final int skip_btn = 0x7f090131;
	public static final int smallLabel = 0x7f090132;
	public static final int snackbar_action = 0x7f090133;
	public static final int snackbar_text = 0x7f090134;
	public static final int snap = 0x7f090135;
	public static final int snapMargins = 0x7f090136;
	public static final int spacer = 0x7f090137;
	public static final int splash_ad_layout = 0x7f090138;
	public static final int splash_bg_layout = 0x7f090139;
	public static final int split_action_bar = 0x7f09013a;
	public static final int src_atop = 0x7f09013b;
	public static final int src_in = 0x7f09013c;
	public static final int src_over = 0x7f09013d;
	public static final int start = 0x7f09013e;
	public static final int status_bar_latest_event_content = 0x7f09013f;
	public static final int stretch = 0x7f090140;
	public static final int submenuarrow = 0x7f090141;
	public static final int submit_area = 0x7f090142;
	public static final int sv_left_menu = 0x7f090143;
	public static final int sv_right_menu = 0x7f090144;
	public static final int swipe_container = 0x7f090145;
	public static final int tabMode = 0x7f090146;
	/**
	 * Like the other tag_ entries and the transition_ ones below, this serves as a key for data
	 * attached to a view rather than as a view id. Reusing one of these numbers as a view id in a
	 * layout would let the two uses collide on the same value.
	 */
	public static final int tag_transition_group = 0x7f090147;
	public static final int tag_unhandled_key_event_manager = 0x7f090148;
	public static final int tag_unhandled_key_listeners = 0x7f090149;
	public static final int text = 0x7f09014a;
	public static final int text2 = 0x7f09014b;
	public static final int textSpacerNoButtons = 0x7f09014c;
	public static final int textSpacerNoTitle = 0x7f09014d;
	public static final int textStart = 0x7f09014e;
	public static final int text_input_password_toggle = 0x7f09014f;
	public static final int text_toolbar_right = 0x7f090150;
	public static final int textinput_counter = 0x7f090151;
	public static final int textinput_error = 0x7f090152;
	public static final int textinput_helper_text = 0x7f090153;
	public static final int time = 0x7f090154;
	public static final int time_zone_check_scheme = 0x7f090155;
	public static final int time_zone_check_scheme_content = 0x7f090156;
	public static final int time_zone_checkbox = 0x7f090157;
	public static final int time_zone_cover = 0x7f090158;
	public static final int time_zone_device_container = 0x7f090159;
	public static final int time_zone_device_name = 0x7f09015a;
	public static final int time_zone_sheme_item_checkbox = 0x7f09015b;
	public static final int time_zone_user_select_btn = 0x7f09015c;
	public static final int title = 0x7f09015d;
	public static final int titleDividerNoCustom = 0x7f09015e;
	public static final int titleFrame = 0x7f09015f;
	public static final int title_template = 0x7f090160;
	public static final int toolbar_left_img = 0x7f090161;
	public static final int toolbar_right_img = 0x7f090162;
	public static final int toolbar_right_tv = 0x7f090163;
	public static final int toolbar_title = 0x7f090164;
	public static final int top = 0x7f090165;
	public static final int topPanel = 0x7f090166;
	public static final int touch_outside = 0x7f090167;
	public static final int transition_current_scene = 0x7f090168;
	public static final int transition_layout_save = 0x7f090169;
	public static final int transition_position = 0x7f09016a;
	public static final int transition_scene_layoutid_cache = 0x7f09016b;
	public static final int transition_transform = 0x7f09016c;
	public static final int tv_app_name = 0x7f09016d;
	public static final int tv_bl_select_users_count = 0x7f09016e;
	public static final int tv_bl_userinfo_settimezone = 0x7f09016f;
	public static final int tv_bl_userinfo_timezone = 0x7f090170;
	public static final int tv_connected_device = 0x7f090171;
	public static final int tv_contentpicker_close = 0x7f090172;
	public static final int tv_contentpicker_content = 0x7f090173;
	public static final int tv_control_detail = 0x7f090174;
	public static final int tv_control_timezone1 = 0x7f090175;
	public static final int tv_control_timezone2 = 0x7f090176;
	public static final int tv_control_timezone3 = 0x7f090177;
	public static final int tv_daytime_confirm = 0x7f090178;
	public static final int tv_listView_device_name = 0x7f090179;
	public static final int tv_passwordMatchState = 0x7f09017a;
	public static final int tv_passwordPrompt = 0x7f09017b;
	public static final int tv_passwordTitle = 0x7f09017c;
	public static final int tv_settingItem_text = 0x7f09017d;
	public static final int tv_simpleuser_name = 0x7f09017e;
	public static final int tv_simpleuser_privilege = 0x7f09017f;
	public static final int tv_tab_control = 0x7f090180;
	public static final int tv_tab_device = 0x7f090181;
	public static final int tv_tab_setting = 0x7f090182;
	/**
	 * The timezone start and end ids are numbered 1 to 3, matching the three timezone rows
	 * elsewhere in this table (ll_control_timezone1 to 3, tv_control_timezone1 to 3). Their values
	 * are not in row order, since every endtime id sorts ahead of every starttime id.
	 */
	public static final int tv_timezone_endtime1 = 0x7f090183;
	public static final int tv_timezone_endtime2 = 0x7f090184;
	public static final int tv_timezone_endtime3 = 0x7f090185;
	public static final int tv_timezone_starttime1 = 0x7f090186;
	public static final int tv_timezone_starttime2 = 0x7f090187;
	public static final int tv_timezone_starttime3 = 0x7f090188;
	public static final int tv_title = 0x7f090189;
	public static final int tv_toolbar_title = 0x7f09018a;
	public static final int tv_userinfo_mark = 0x7f09018b;
	public static final int uniform = 0x7f09018c;
	public static final int unlabeled = 0x7f09018d;
	public static final int up = 0x7f09018e;
	public static final int useLogo = 0x7f09018f;
	public static final int user_info_authority = 0x7f090190;
	public static final int user_info_authority_title = 0x7f090191;
	public static final int user_info_icon = 0x7f090192;
	public static final int user_info_mark = 0x7f090193;
	public static final int user_info_name = 0x7f090194;
	public static final int user_info_pin = 0x7f090195;
	public static final int user_info_registration_time = 0x7f090196;
	public static final int user_item_layout = 0x7f090197;
	public static final int user_listview = 0x7f090198;
	public static final int user_listview_container = 0x7f090199;
	public static final int user_select_listview = 0x7f09019a;
	public static final int user_userCount = 0x7f09019b;
	public static final int users_item_center_layout = 0x7f09019c;
	public static final int users_item_delete = 0x7f09019d;
	public static final int users_item_edit = 0x7f09019e;
	public static final int users_item_icon = 0x7f09019f;
	public static final int users_item_name = 0x7f0901a0;
	public static final int users_item_pin = 0x7f0901a1;
	public static final int users_item_registration_time = 0x7f0901a2;
	public static final int users_item_type = 0x7f0901a3;
	public static final int view_offset_helper = 0x7f0901a4;
	public static final int visible = 0x7f0901a5;
	public static final int vp_fragment_main = 0x7f0901a6;
	public static final int widgetIcon = 0x7f0901a7;
	public static final int widgetLayout = 0x7f0901a8;
	public static final int widgetText = 0x7f0901a9;
	public static final int withText = 0x7f0901aa;
	public static final int wrap_content = 0x7f0901ab;
	/**
	 * Last entry, index 0x01ac. The type holds 429 ids, and the entry index stays within the
	 * 16-bit field.
	 */
	public static final int zklogo_img = 0x7f0901ac;
}
