/*
 * Gives the app's generated view identifier table R.id a second home as a final holder of int
 * constants, one field per identifier, each assigned from the R.id field of the same name. No
 * method exists; callers read the static fields directly, and each value is set once from R.id and
 * cannot change afterward. The class depends on name parity: because each initializer names its
 * R.id counterpart, an identifier removed from the resources makes this class fail to compile, and
 * a new identifier can only be used through this class after a line is added for it in its sorted
 * place.
 */
package app.res;

import cn.qhonor.ntdqzbthz.R;

/**
 * 视图 ID 常量
 */
public final class ResourceIds {

    /**
     * The constructor is private and empty, and the class is final, so no instance or subclass can
     * exist. The class exists only for its static fields, which code reaches as ResourceIds.NAME.
     */
    private ResourceIds() {
    }

    /**
     * The list is in ordinal character order. In that order A to Z (65 to 90) come before the
     * underscore (95), which comes before a to z (97 to 122). That is why the 24 names starting
     * with an uppercase letter, from BOTTOM_END to TextBuilder, open the list. Insert new names by
     * the same comparison, not by dictionary order.
     */
    public static final int BOTTOM_END = R.id.BOTTOM_END;
    public static final int BOTTOM_START = R.id.BOTTOM_START;
    /**
     * These Builder names are plain identifiers here. Nothing in this class links them to any
     * type. They are mixed in with Guideline, NO_DEBUG and SHOW_ entries because the sort looks
     * only at characters, not at what an entry is for.
     */
    public static final int CircleBuilder = R.id.CircleBuilder;
    public static final int ClockBuilder = R.id.ClockBuilder;
    public static final int DoubleCircleBuilder = R.id.DoubleCircleBuilder;
    public static final int ElasticBallBuilder = R.id.ElasticBallBuilder;
    /**
     * Guideline here and the lowercase guideline further down are separate fields with separate
     * R.id sources, because both Java identifiers and resource names are case-sensitive. Pick by
     * exact case. Guideline comes before Guideline1 and Guideline2 because a name that is a prefix
     * of another sorts first.
     */
    public static final int Guideline = R.id.Guideline;
    public static final int Guideline1 = R.id.Guideline1;
    public static final int Guideline2 = R.id.Guideline2;
    public static final int InfectionBallBuilder = R.id.InfectionBallBuilder;
    public static final int IntertwineBuilder = R.id.IntertwineBuilder;
    public static final int LeafBuilder = R.id.LeafBuilder;
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    public static final int PacManBuilder = R.id.PacManBuilder;
    public static final int RotateCircleBuilder = R.id.RotateCircleBuilder;
    /**
     * Worked example of the ordinal rule: SHOW_ALL comes after RotateCircleBuilder and before
     * SearchPathBuilder. The R versus S at the first character places it after
     * RotateCircleBuilder. At the second character, H (72) is smaller than e (101), so it comes
     * before SearchPathBuilder.
     */
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;
    public static final int SearchPathBuilder = R.id.SearchPathBuilder;
    public static final int SingleCircleBuilder = R.id.SingleCircleBuilder;
    public static final int StarBuilder = R.id.StarBuilder;
    /**
     * TOP_END and TOP_START come before TextBuilder because at the second character O (79) is
     * below e (101). BOTTOM_END and BOTTOM_START open the whole list for the same reason: B
     * followed by O is smaller than any other uppercase start here.
     */
    public static final int TOP_END = R.id.TOP_END;
    public static final int TOP_START = R.id.TOP_START;
    public static final int TextBuilder = R.id.TextBuilder;
    /**
     * Names starting with an underscore sort after every uppercase name and before every lowercase
     * one, since 95 lies between 90 and 97. That places these 16 _base_ fields between TextBuilder
     * and ac_windy_map_ProgressBar. They are a different set from the base_ fields that start
     * without an underscore further down.
     */
    public static final int _base_ac_weather_div_fragment = R.id._base_ac_weather_div_fragment;
    /**
     * _base_dialog_CardView comes before _base_dialog_background because C (67) is below b (98).
     * Uppercase segments lead within a group throughout the list.
     */
    public static final int _base_dialog_CardView = R.id._base_dialog_CardView;
    public static final int _base_dialog_background = R.id._base_dialog_background;
    public static final int _base_fg_loading_ProgressBar = R.id._base_fg_loading_ProgressBar;
    public static final int _base_fg_loading_tv_debug = R.id._base_fg_loading_tv_debug;
    public static final int _base_fg_splash_ProgressBar = R.id._base_fg_splash_ProgressBar;
    public static final int _base_fg_splash_tv_progress = R.id._base_fg_splash_tv_progress;
    public static final int _base_fragment_splash_icon = R.id._base_fragment_splash_icon;
    public static final int _base_fragment_splash_privacy = R.id._base_fragment_splash_privacy;
    /**
     * Some declarations continue on the next line after the equals sign. Each is still one
     * assignment, so a text search for a name may find it on the first line and its R.id source on
     * the second. _base_fragment_splash_privacy comes before this name by the prefix rule, and
     * NestedScrollView comes before btn_close because N is below b.
     */
    public static final int _base_fragment_splash_privacy_NestedScrollView =
            R.id._base_fragment_splash_privacy_NestedScrollView;
    public static final int _base_fragment_splash_privacy_btn_close =
            R.id._base_fragment_splash_privacy_btn_close;
    public static final int _base_fragment_splash_privacy_btn_start =
            R.id._base_fragment_splash_privacy_btn_start;
    public static final int _base_fragment_splash_privacy_div_icon =
            R.id._base_fragment_splash_privacy_div_icon;
    public static final int _base_fragment_splash_privacy_tv_clause =
            R.id._base_fragment_splash_privacy_tv_clause;
    public static final int _base_fragment_splash_privacy_tv_title =
            R.id._base_fragment_splash_privacy_tv_title;
    /**
     * _base_fragment_splash_progress comes after all the _base_fragment_splash_privacy names: at
     * the first differing character, i (105) in privacy is below o (111) in progress.
     */
    public static final int _base_fragment_splash_progress = R.id._base_fragment_splash_progress;
    /**
     * The five ac_windy_map_ names come before accelerate because at the third character the
     * underscore (95) is below c (99). Inside that group, ProgressBar and WebView come before
     * div_ProgressBar because uppercase sorts first.
     */
    public static final int ac_windy_map_ProgressBar = R.id.ac_windy_map_ProgressBar;
    public static final int ac_windy_map_WebView = R.id.ac_windy_map_WebView;
    public static final int ac_windy_map_div_ProgressBar = R.id.ac_windy_map_div_ProgressBar;
    public static final int ac_windy_map_iv_refresh = R.id.ac_windy_map_iv_refresh;
    public static final int ac_windy_map_tv_refresh = R.id.ac_windy_map_tv_refresh;
    public static final int accelerate = R.id.accelerate;
    /**
     * accessibility_action_clickable_span comes before the custom action series because, after the
     * shared accessibility_ prefix, a is below c.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The 32 accessibility_custom_action_ fields, with suffixes 0 to 31, follow character order,
     * not numeric order. After 0 and 1 come 10 to 19, then 2, 20 to 29, 3, 30 and 31, and finally
     * 4 to 9. Code that needs them by number cannot rely on declaration order. A new suffix 32
     * would go between 31 and 4.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * actionDown, actionDownUp and actionUp come before action_bar because, after the shared
     * prefix action, D (68) and U (85) are below the underscore (95). actionDown comes before
     * actionDownUp because a name that is a prefix of another sorts first.
     */
    public static final int actionDown = R.id.actionDown;
    public static final int actionDownUp = R.id.actionDownUp;
    public static final int actionUp = R.id.actionUp;
    /**
     * The action_ names from action_bar to action_text come next. actions comes after action_text,
     * not among them, because s (115) is above the underscore that follows action in the others.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    /**
     * ad_img comes before add because the underscore (95) is below d (100). add comes before
     * adjust_height and adjust_width, which come before the ads_ block, by comparing the third
     * characters d, j and s.
     */
    public static final int ad_img = R.id.ad_img;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    /**
     * The twelve ads_ fields run from ads_advertiser_text_view to ads_text_view. Their suffixes
     * are compared whole, so ads_info_layout comes before ads_layout because i is below l.
     */
    public static final int ads_advertiser_text_view = R.id.ads_advertiser_text_view;
    public static final int ads_app_icon_image_view = R.id.ads_app_icon_image_view;
    public static final int ads_body_text_view = R.id.ads_body_text_view;
    public static final int ads_call_to_action_button = R.id.ads_call_to_action_button;
    public static final int ads_close_image_view = R.id.ads_close_image_view;
    public static final int ads_content_layout = R.id.ads_content_layout;
    public static final int ads_headline_text_view = R.id.ads_headline_text_view;
    public static final int ads_info_layout = R.id.ads_info_layout;
    public static final int ads_layout = R.id.ads_layout;
    public static final int ads_media_card_view = R.id.ads_media_card_view;
    public static final int ads_media_view_layout = R.id.ads_media_view_layout;
    public static final int ads_text_view = R.id.ads_text_view;
    public static final int agree_text_view = R.id.agree_text_view;
    public static final int alertTitle = R.id.alertTitle;
    public static final int aligned = R.id.aligned;
    public static final int allStates = R.id.allStates;
    /**
     * animateToEnd and animateToStart come before animation_view. After animat, e (101) is below i
     * (105). The anticipate and antiClockwise names follow because n is above i at the third
     * character.
     */
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int animation_view = R.id.animation_view;
    /**
     * antiClockwise, clockwise, counterclockwise, dragAnticlockwise and dragClockwise are separate
     * fields, each from its own R.id entry. Nothing in this class treats any of them as the same
     * value.
     */
    public static final int antiClockwise = R.id.antiClockwise;
    public static final int anticipate = R.id.anticipate;
    public static final int arc = R.id.arc;
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    /**
     * autoComplete comes before autoCompleteToEnd and autoCompleteToStart by the prefix rule. All
     * three come before automatic because C (67) is below m (109). neverCompleteToEnd and
     * neverCompleteToStart further down are separate fields.
     */
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int automatic = R.id.automatic;
    /**
     * barrier and barrier2 are separate entries. base_barrier and the two ..._Barrier fields below
     * are separate again. A digit suffix only extends the name.
     */
    public static final int barrier = R.id.barrier;
    public static final int barrier2 = R.id.barrier2;
    /**
     * base_JpTyphoonWebView opens the long base_ block because J is uppercase and so sorts before
     * the a of base_air_quality. The block continues until base_web_view_parent, and baseline
     * follows it.
     */
    public static final int base_JpTyphoonWebView = R.id.base_JpTyphoonWebView;
    /**
     * The 34 base_air_quality_ fields start with three whose segment begins in uppercase: Barrier,
     * DashBridgeView and ProgressBar. The daily_ names follow, then iv_color_, then tv_, so d, i
     * and t decide the order of the groups.
     */
    public static final int base_air_quality_Barrier = R.id.base_air_quality_Barrier;
    public static final int base_air_quality_DashBridgeView = R.id.base_air_quality_DashBridgeView;
    public static final int base_air_quality_ProgressBar = R.id.base_air_quality_ProgressBar;
    /**
     * DashBarView_max comes before DashBarView_min because a is below i. The daily_ names come
     * before iv_color_ because d is below i, even though they are not pollutant entries.
     */
    public static final int base_air_quality_daily_DashBarView_max =
            R.id.base_air_quality_daily_DashBarView_max;
    public static final int base_air_quality_daily_DashBarView_min =
            R.id.base_air_quality_daily_DashBarView_min;
    public static final int base_air_quality_daily_DashCurveView =
            R.id.base_air_quality_daily_DashCurveView;
    public static final int base_air_quality_daily_RecyclerView =
            R.id.base_air_quality_daily_RecyclerView;
    /**
     * The daily_btn_ trio covers only o3, pm10 and pm25. The three-part sets below also cover co,
     * no2 and so2. pm10 comes before pm25 because 1 is below 2.
     */
    public static final int base_air_quality_daily_btn_o3 = R.id.base_air_quality_daily_btn_o3;
    public static final int base_air_quality_daily_btn_pm10 = R.id.base_air_quality_daily_btn_pm10;
    public static final int base_air_quality_daily_btn_pm25 = R.id.base_air_quality_daily_btn_pm25;
    public static final int base_air_quality_daily_tv_date = R.id.base_air_quality_daily_tv_date;
    public static final int base_air_quality_daily_tv_title = R.id.base_air_quality_daily_tv_title;
    public static final int base_air_quality_daily_tv_week = R.id.base_air_quality_daily_tv_week;
    /**
     * iv_color_, tv_key_ and tv_value_ each have the same six suffixes in the same order: co, no2,
     * o3, pm10, pm25 and so2. Adding a pollutant under this scheme means adding three fields, one
     * per set, each placed by the same suffix order.
     */
    public static final int base_air_quality_iv_color_co = R.id.base_air_quality_iv_color_co;
    public static final int base_air_quality_iv_color_no2 = R.id.base_air_quality_iv_color_no2;
    public static final int base_air_quality_iv_color_o3 = R.id.base_air_quality_iv_color_o3;
    public static final int base_air_quality_iv_color_pm10 = R.id.base_air_quality_iv_color_pm10;
    public static final int base_air_quality_iv_color_pm25 = R.id.base_air_quality_iv_color_pm25;
    public static final int base_air_quality_iv_color_so2 = R.id.base_air_quality_iv_color_so2;
    /**
     * tv_aqi, tv_category and tv_des come between the iv_color_ set and the tv_key_ set. After
     * tv_, the letters a, c and d are below k.
     */
    public static final int base_air_quality_tv_aqi = R.id.base_air_quality_tv_aqi;
    public static final int base_air_quality_tv_category = R.id.base_air_quality_tv_category;
    public static final int base_air_quality_tv_des = R.id.base_air_quality_tv_des;
    public static final int base_air_quality_tv_key_co = R.id.base_air_quality_tv_key_co;
    public static final int base_air_quality_tv_key_no2 = R.id.base_air_quality_tv_key_no2;
    public static final int base_air_quality_tv_key_o3 = R.id.base_air_quality_tv_key_o3;
    public static final int base_air_quality_tv_key_pm10 = R.id.base_air_quality_tv_key_pm10;
    public static final int base_air_quality_tv_key_pm25 = R.id.base_air_quality_tv_key_pm25;
    public static final int base_air_quality_tv_key_so2 = R.id.base_air_quality_tv_key_so2;
    public static final int base_air_quality_tv_value_co = R.id.base_air_quality_tv_value_co;
    public static final int base_air_quality_tv_value_no2 = R.id.base_air_quality_tv_value_no2;
    public static final int base_air_quality_tv_value_o3 = R.id.base_air_quality_tv_value_o3;
    public static final int base_air_quality_tv_value_pm10 = R.id.base_air_quality_tv_value_pm10;
    public static final int base_air_quality_tv_value_pm25 = R.id.base_air_quality_tv_value_pm25;
    public static final int base_air_quality_tv_value_so2 = R.id.base_air_quality_tv_value_so2;
    /**
     * The base_alert_ group begins with RecyclerView and then the details_ names. details_tv_title
     * sits between the key and value sets because, after tv_, k is below t and t is below v.
     */
    public static final int base_alert_RecyclerView = R.id.base_alert_RecyclerView;
    public static final int base_alert_details_Barrier = R.id.base_alert_details_Barrier;
    public static final int base_alert_details_iv_icon = R.id.base_alert_details_iv_icon;
    /**
     * tv_key_ and tv_value_ under base_alert_details_ share six suffixes: area, end, source,
     * start, summary and text. source comes before start because o is below t.
     */
    public static final int base_alert_details_tv_key_area = R.id.base_alert_details_tv_key_area;
    public static final int base_alert_details_tv_key_end = R.id.base_alert_details_tv_key_end;
    public static final int base_alert_details_tv_key_source =
            R.id.base_alert_details_tv_key_source;
    public static final int base_alert_details_tv_key_start = R.id.base_alert_details_tv_key_start;
    public static final int base_alert_details_tv_key_summary =
            R.id.base_alert_details_tv_key_summary;
    public static final int base_alert_details_tv_key_text = R.id.base_alert_details_tv_key_text;
    public static final int base_alert_details_tv_title = R.id.base_alert_details_tv_title;
    public static final int base_alert_details_tv_value_area =
            R.id.base_alert_details_tv_value_area;
    public static final int base_alert_details_tv_value_end = R.id.base_alert_details_tv_value_end;
    public static final int base_alert_details_tv_value_source =
            R.id.base_alert_details_tv_value_source;
    public static final int base_alert_details_tv_value_start =
            R.id.base_alert_details_tv_value_start;
    public static final int base_alert_details_tv_value_summary =
            R.id.base_alert_details_tv_value_summary;
    public static final int base_alert_details_tv_value_text =
            R.id.base_alert_details_tv_value_text;
    /**
     * value_text_NestedScrollView comes after value_text by the prefix rule. The div_details
     * entries follow because, after base_alert_, the letter d is above the d-e of details but the
     * word div differs at its second character, i, which is above e.
     */
    public static final int base_alert_details_tv_value_text_NestedScrollView =
            R.id.base_alert_details_tv_value_text_NestedScrollView;
    /**
     * div_details, div_details_alert and div_details_earthquake form a prefix chain.
     * base_earthquake_div_details further down is a separate field with its own R.id source.
     */
    public static final int base_alert_div_details = R.id.base_alert_div_details;
    public static final int base_alert_div_details_alert = R.id.base_alert_div_details_alert;
    public static final int base_alert_div_details_earthquake =
            R.id.base_alert_div_details_earthquake;
    public static final int base_alert_item_iv_icon = R.id.base_alert_item_iv_icon;
    public static final int base_alert_item_line = R.id.base_alert_item_line;
    public static final int base_alert_item_tv_des = R.id.base_alert_item_tv_des;
    public static final int base_alert_item_tv_title = R.id.base_alert_item_tv_title;
    public static final int base_alert_tv_no_data = R.id.base_alert_tv_no_data;
    /**
     * base_barrier comes after base_alert_tv_no_data because, after base_, b is above a. It is
     * separate from barrier, barrier2 and the Barrier fields of the air quality and alert groups.
     */
    public static final int base_barrier = R.id.base_barrier;
    /**
     * The eight base_cloud_map_ fields start with ProgressBar and SeekBar, both uppercase. The
     * lowercase btn_, div_, iv_ and ll_ names follow in letter order.
     */
    public static final int base_cloud_map_ProgressBar = R.id.base_cloud_map_ProgressBar;
    public static final int base_cloud_map_SeekBar = R.id.base_cloud_map_SeekBar;
    public static final int base_cloud_map_btn_loading = R.id.base_cloud_map_btn_loading;
    public static final int base_cloud_map_btn_play = R.id.base_cloud_map_btn_play;
    public static final int base_cloud_map_div_control_bar = R.id.base_cloud_map_div_control_bar;
    public static final int base_cloud_map_div_loading = R.id.base_cloud_map_div_loading;
    public static final int base_cloud_map_iv_cloud_map = R.id.base_cloud_map_iv_cloud_map;
    public static final int base_cloud_map_ll_seek_text = R.id.base_cloud_map_ll_seek_text;
    /**
     * The 17 base_dialog_ fields are a different set from _base_dialog_CardView and
     * _base_dialog_background near the top. The leading underscore is part of the name and moves
     * those two to a different place in the sort.
     */
    public static final int base_dialog_ProgressBar = R.id.base_dialog_ProgressBar;
    public static final int base_dialog_RecyclerView = R.id.base_dialog_RecyclerView;
    public static final int base_dialog_btn_allow = R.id.base_dialog_btn_allow;
    public static final int base_dialog_btn_deny = R.id.base_dialog_btn_deny;
    /**
     * btn_off comes before btn_ok because f is below k. The same pair appears under
     * base_settings_dialog_ in the same order.
     */
    public static final int base_dialog_btn_off = R.id.base_dialog_btn_off;
    public static final int base_dialog_btn_ok = R.id.base_dialog_btn_ok;
    public static final int base_dialog_div_ads = R.id.base_dialog_div_ads;
    public static final int base_dialog_div_progress = R.id.base_dialog_div_progress;
    public static final int base_dialog_divider1 = R.id.base_dialog_divider1;
    public static final int base_dialog_divider2 = R.id.base_dialog_divider2;
    public static final int base_dialog_iv_icon = R.id.base_dialog_iv_icon;
    public static final int base_dialog_tv_message = R.id.base_dialog_tv_message;
    public static final int base_dialog_tv_title = R.id.base_dialog_tv_title;
    /**
     * watch_video_msg_Group comes before its btn_no, btn_yes and tv_msg siblings because G is
     * uppercase. btn_no comes before btn_yes because n is below y.
     */
    public static final int base_dialog_watch_video_msg_Group =
            R.id.base_dialog_watch_video_msg_Group;
    public static final int base_dialog_watch_video_msg_btn_no =
            R.id.base_dialog_watch_video_msg_btn_no;
    public static final int base_dialog_watch_video_msg_btn_yes =
            R.id.base_dialog_watch_video_msg_btn_yes;
    public static final int base_dialog_watch_video_msg_tv_msg =
            R.id.base_dialog_watch_video_msg_tv_msg;
    /**
     * The 17 base_earthquake_ fields run from RecyclerView to tv_title. line_1 and line_2 come
     * between iv_location and the tv_ names because l is between i and t.
     */
    public static final int base_earthquake_RecyclerView = R.id.base_earthquake_RecyclerView;
    public static final int base_earthquake_div_details = R.id.base_earthquake_div_details;
    public static final int base_earthquake_div_item = R.id.base_earthquake_div_item;
    public static final int base_earthquake_iv_depth = R.id.base_earthquake_iv_depth;
    public static final int base_earthquake_iv_location = R.id.base_earthquake_iv_location;
    public static final int base_earthquake_line_1 = R.id.base_earthquake_line_1;
    public static final int base_earthquake_line_2 = R.id.base_earthquake_line_2;
    public static final int base_earthquake_tv_depth_key = R.id.base_earthquake_tv_depth_key;
    public static final int base_earthquake_tv_depth_value = R.id.base_earthquake_tv_depth_value;
    /**
     * tv_depth_value_anchor comes after tv_depth_value by the prefix rule.
     * tv_location_value_anchor does the same with its base name. The _anchor suffix also appears
     * in the wrv_main_ group.
     */
    public static final int base_earthquake_tv_depth_value_anchor =
            R.id.base_earthquake_tv_depth_value_anchor;
    public static final int base_earthquake_tv_detail = R.id.base_earthquake_tv_detail;
    public static final int base_earthquake_tv_location_key = R.id.base_earthquake_tv_location_key;
    public static final int base_earthquake_tv_location_value =
            R.id.base_earthquake_tv_location_value;
    public static final int base_earthquake_tv_location_value_anchor =
            R.id.base_earthquake_tv_location_value_anchor;
    public static final int base_earthquake_tv_mag = R.id.base_earthquake_tv_mag;
    public static final int base_earthquake_tv_time = R.id.base_earthquake_tv_time;
    public static final int base_earthquake_tv_title = R.id.base_earthquake_tv_title;
    /**
     * The three base_google_map_ fields put GmsMapView first because it is uppercase.
     * btn_fullscreen comes before btn_reset because f is below r.
     */
    public static final int base_google_map_GmsMapView = R.id.base_google_map_GmsMapView;
    public static final int base_google_map_btn_fullscreen = R.id.base_google_map_btn_fullscreen;
    public static final int base_google_map_btn_reset = R.id.base_google_map_btn_reset;
    public static final int base_guideline = R.id.base_guideline;
    /**
     * The four base_item_wind_force_ names order their tv_ entries as sub_title, title and
     * wind_force: s is below t, which is below w. dialog_wind_force_info_ further down is a
     * separate set.
     */
    public static final int base_item_wind_force_iv_image = R.id.base_item_wind_force_iv_image;
    public static final int base_item_wind_force_tv_sub_title =
            R.id.base_item_wind_force_tv_sub_title;
    public static final int base_item_wind_force_tv_title = R.id.base_item_wind_force_tv_title;
    public static final int base_item_wind_force_tv_wind_force =
            R.id.base_item_wind_force_tv_wind_force;
    /**
     * base_jma_ opens with JmaMapWebView, ProgressBar and RecyclerView, all uppercase, then
     * div_details and the web_ names. The shorter name base_jma_web_btn_type comes directly before
     * its six type_ extensions.
     */
    public static final int base_jma_JmaMapWebView = R.id.base_jma_JmaMapWebView;
    public static final int base_jma_ProgressBar = R.id.base_jma_ProgressBar;
    public static final int base_jma_RecyclerView = R.id.base_jma_RecyclerView;
    public static final int base_jma_div_details = R.id.base_jma_div_details;
    public static final int base_jma_web_btn_close_settings = R.id.base_jma_web_btn_close_settings;
    public static final int base_jma_web_btn_fullscreen = R.id.base_jma_web_btn_fullscreen;
    public static final int base_jma_web_btn_loading = R.id.base_jma_web_btn_loading;
    public static final int base_jma_web_btn_refresh = R.id.base_jma_web_btn_refresh;
    public static final int base_jma_web_btn_type = R.id.base_jma_web_btn_type;
    /**
     * The six base_jma_web_btn_type_ suffixes are earthquake, himawari, tide, typhoon, volcano and
     * warning. tide comes before typhoon because i (105) is below y (121).
     */
    public static final int base_jma_web_btn_type_earthquake =
            R.id.base_jma_web_btn_type_earthquake;
    public static final int base_jma_web_btn_type_himawari = R.id.base_jma_web_btn_type_himawari;
    public static final int base_jma_web_btn_type_tide = R.id.base_jma_web_btn_type_tide;
    public static final int base_jma_web_btn_type_typhoon = R.id.base_jma_web_btn_type_typhoon;
    public static final int base_jma_web_btn_type_volcano = R.id.base_jma_web_btn_type_volcano;
    public static final int base_jma_web_btn_type_warning = R.id.base_jma_web_btn_type_warning;
    /**
     * web_div_btn and web_div_settings come before the web_type_ trio because d is below t. That
     * trio of iv_bg, iv_icon and tv_type matches base_radar_map_type_, which has an extra
     * iv_premium.
     */
    public static final int base_jma_web_div_btn = R.id.base_jma_web_div_btn;
    public static final int base_jma_web_div_settings = R.id.base_jma_web_div_settings;
    public static final int base_jma_web_type_iv_bg = R.id.base_jma_web_type_iv_bg;
    public static final int base_jma_web_type_iv_icon = R.id.base_jma_web_type_iv_icon;
    public static final int base_jma_web_type_tv_type = R.id.base_jma_web_type_tv_type;
    public static final int base_layout_banner_ads = R.id.base_layout_banner_ads;
    /**
     * The six base_life_index_ fields are separate from the three base_view_life_index_item_
     * fields further down. Their names differ at the segment after base_, so the two sets sort far
     * apart.
     */
    public static final int base_life_index_ProgressBar = R.id.base_life_index_ProgressBar;
    public static final int base_life_index_RecyclerView = R.id.base_life_index_RecyclerView;
    public static final int base_life_index_detail_iv_icon = R.id.base_life_index_detail_iv_icon;
    public static final int base_life_index_detail_tv_des = R.id.base_life_index_detail_tv_des;
    public static final int base_life_index_detail_tv_key = R.id.base_life_index_detail_tv_key;
    public static final int base_life_index_detail_tv_value = R.id.base_life_index_detail_tv_value;
    public static final int base_menu_div_item = R.id.base_menu_div_item;
    public static final int base_menu_item_iv_icon = R.id.base_menu_item_iv_icon;
    public static final int base_menu_item_tv_title = R.id.base_menu_item_tv_title;
    /**
     * base_news_ has five fields. The base_view_news_ fields further down are a separate set,
     * sorted under base_view_.
     */
    public static final int base_news_ProgressBar = R.id.base_news_ProgressBar;
    public static final int base_news_RecyclerView = R.id.base_news_RecyclerView;
    public static final int base_news_btn_test_refresh = R.id.base_news_btn_test_refresh;
    public static final int base_news_div_test = R.id.base_news_div_test;
    public static final int base_news_tv_update_state = R.id.base_news_tv_update_state;
    /**
     * The seven base_platinum_ fields come before the four base_play_icon_ fields because plat and
     * play differ at the fourth letter, and t (116) is below y (121).
     */
    public static final int base_platinum_btn_back = R.id.base_platinum_btn_back;
    public static final int base_platinum_btn_goto_play_store = R.id.base_platinum_btn_goto_play_store;
    public static final int base_platinum_fg = R.id.base_platinum_fg;
    public static final int base_platinum_iv_platinum_icon = R.id.base_platinum_iv_platinum_icon;
    public static final int base_platinum_tv_ad_explanation = R.id.base_platinum_tv_ad_explanation;
    public static final int base_platinum_tv_platinum = R.id.base_platinum_tv_platinum;
    public static final int base_platinum_tv_platinum_explanation = R.id.base_platinum_tv_platinum_explanation;
    public static final int base_play_icon_iv_ads = R.id.base_play_icon_iv_ads;
    public static final int base_play_icon_iv_icon = R.id.base_play_icon_iv_icon;
    public static final int base_play_icon_root = R.id.base_play_icon_root;
    public static final int base_play_icon_tv_title = R.id.base_play_icon_tv_title;
    /**
     * The 37 base_radar_map_ fields start with ProgressBar and RadarLayerIndicatorView. Then come
     * buttons, divs, a group, ivs, a layer list, tvs and a type_ set, each placed by its first
     * differing character.
     */
    public static final int base_radar_map_ProgressBar = R.id.base_radar_map_ProgressBar;
    public static final int base_radar_map_RadarLayerIndicatorView = R.id.base_radar_map_RadarLayerIndicatorView;
    public static final int base_radar_map_btn_bg_refresh = R.id.base_radar_map_btn_bg_refresh;
    public static final int base_radar_map_btn_close_settings = R.id.base_radar_map_btn_close_settings;
    public static final int base_radar_map_btn_fullscreen = R.id.base_radar_map_btn_fullscreen;
    public static final int base_radar_map_btn_locate = R.id.base_radar_map_btn_locate;
    /**
     * Two button sets share words: btn_radar, btn_rain, btn_temp and btn_wind, and btn_type_cloud
     * to btn_type_wind. btn_rain and btn_type_rain, and likewise the temp and wind pairs, are
     * separate fields.
     */
    public static final int base_radar_map_btn_radar = R.id.base_radar_map_btn_radar;
    public static final int base_radar_map_btn_rain = R.id.base_radar_map_btn_rain;
    public static final int base_radar_map_btn_refresh = R.id.base_radar_map_btn_refresh;
    public static final int base_radar_map_btn_temp = R.id.base_radar_map_btn_temp;
    public static final int base_radar_map_btn_type = R.id.base_radar_map_btn_type;
    /**
     * The seven btn_type_ suffixes are cloud, hum, pressure, rain, snow, temp and wind, in letter
     * order. btn_type itself comes before them by the prefix rule.
     */
    public static final int base_radar_map_btn_type_cloud = R.id.base_radar_map_btn_type_cloud;
    public static final int base_radar_map_btn_type_hum = R.id.base_radar_map_btn_type_hum;
    public static final int base_radar_map_btn_type_pressure = R.id.base_radar_map_btn_type_pressure;
    public static final int base_radar_map_btn_type_rain = R.id.base_radar_map_btn_type_rain;
    public static final int base_radar_map_btn_type_snow = R.id.base_radar_map_btn_type_snow;
    public static final int base_radar_map_btn_type_temp = R.id.base_radar_map_btn_type_temp;
    public static final int base_radar_map_btn_type_wind = R.id.base_radar_map_btn_type_wind;
    /**
     * btn_wind comes after all the btn_type_ names because w (119) is above t (116). btn_zoom_in
     * and btn_zoom_out end the button run.
     */
    public static final int base_radar_map_btn_wind = R.id.base_radar_map_btn_wind;
    public static final int base_radar_map_btn_zoom_in = R.id.base_radar_map_btn_zoom_in;
    public static final int base_radar_map_btn_zoom_out = R.id.base_radar_map_btn_zoom_out;
    public static final int base_radar_map_div_btn = R.id.base_radar_map_div_btn;
    public static final int base_radar_map_div_icon = R.id.base_radar_map_div_icon;
    public static final int base_radar_map_div_settings = R.id.base_radar_map_div_settings;
    public static final int base_radar_map_div_switch = R.id.base_radar_map_div_switch;
    public static final int base_radar_map_group_refresh = R.id.base_radar_map_group_refresh;
    public static final int base_radar_map_iv_layer = R.id.base_radar_map_iv_layer;
    public static final int base_radar_map_iv_select = R.id.base_radar_map_iv_select;
    public static final int base_radar_map_iv_thumb = R.id.base_radar_map_iv_thumb;
    public static final int base_radar_map_rv_layers = R.id.base_radar_map_rv_layers;
    public static final int base_radar_map_tv_debug_url = R.id.base_radar_map_tv_debug_url;
    public static final int base_radar_map_tv_failed = R.id.base_radar_map_tv_failed;
    public static final int base_radar_map_tv_layer = R.id.base_radar_map_tv_layer;
    /**
     * base_radar_map_type_iv_premium is the only entry in the two type_ trios with no counterpart
     * under base_jma_web_type_.
     */
    public static final int base_radar_map_type_iv_bg = R.id.base_radar_map_type_iv_bg;
    public static final int base_radar_map_type_iv_icon = R.id.base_radar_map_type_iv_icon;
    public static final int base_radar_map_type_iv_premium = R.id.base_radar_map_type_iv_premium;
    public static final int base_radar_map_type_tv_type = R.id.base_radar_map_type_tv_type;
    /**
     * base_settings_Switch opens its group because S is uppercase. daily_push_, dialog_, iv_more,
     * temp_remind_ and tv_ follow in letter order.
     */
    public static final int base_settings_Switch = R.id.base_settings_Switch;
    /**
     * WheelRvView_a, _h and _m come before base_settings_daily_push_colon because W (87) is below
     * c (99). The same comparison puts temp_remind_colon after WheelRvView_colder and
     * WheelRvView_warmer.
     */
    public static final int base_settings_daily_push_WheelRvView_a =
            R.id.base_settings_daily_push_WheelRvView_a;
    public static final int base_settings_daily_push_WheelRvView_h =
            R.id.base_settings_daily_push_WheelRvView_h;
    public static final int base_settings_daily_push_WheelRvView_m =
            R.id.base_settings_daily_push_WheelRvView_m;
    public static final int base_settings_daily_push_colon = R.id.base_settings_daily_push_colon;
    /**
     * The seven base_settings_dialog_ names start with TickRadioButtonTickVer because it is
     * uppercase. tv_radio_title comes before tv_title because r is below t.
     */
    public static final int base_settings_dialog_TickRadioButtonTickVer =
            R.id.base_settings_dialog_TickRadioButtonTickVer;
    public static final int base_settings_dialog_btn_off = R.id.base_settings_dialog_btn_off;
    public static final int base_settings_dialog_btn_ok = R.id.base_settings_dialog_btn_ok;
    public static final int base_settings_dialog_div_items = R.id.base_settings_dialog_div_items;
    public static final int base_settings_dialog_iv_recommend =
            R.id.base_settings_dialog_iv_recommend;
    public static final int base_settings_dialog_tv_radio_title =
            R.id.base_settings_dialog_tv_radio_title;
    public static final int base_settings_dialog_tv_title = R.id.base_settings_dialog_tv_title;
    public static final int base_settings_iv_more = R.id.base_settings_iv_more;
    public static final int base_settings_temp_remind_WheelRvView_colder =
            R.id.base_settings_temp_remind_WheelRvView_colder;
    public static final int base_settings_temp_remind_WheelRvView_warmer =
            R.id.base_settings_temp_remind_WheelRvView_warmer;
    public static final int base_settings_temp_remind_colon =
            R.id.base_settings_temp_remind_colon;
    public static final int base_settings_tv_title = R.id.base_settings_tv_title;
    public static final int base_settings_tv_value = R.id.base_settings_tv_value;
    /**
     * base_uv_index_ has three fields. The seven dialog_uv_level_info_ fields and the two
     * item_uv_level_ fields are separate sets under other prefixes.
     */
    public static final int base_uv_index_UvIndexBarView = R.id.base_uv_index_UvIndexBarView;
    public static final int base_uv_index_iv_info = R.id.base_uv_index_iv_info;
    public static final int base_uv_index_tv_des = R.id.base_uv_index_tv_des;
    /**
     * base_view_air_quality_page_ has three suffixes in letter order: daily, google_map and main.
     */
    public static final int base_view_air_quality_page_daily = R.id.base_view_air_quality_page_daily;
    public static final int base_view_air_quality_page_google_map =
            R.id.base_view_air_quality_page_google_map;
    public static final int base_view_air_quality_page_main = R.id.base_view_air_quality_page_main;
    /**
     * base_view_jma_earthquake_item_ has suffixes 0 and 1, and base_view_jma_report_item_ has 0 to
     * 3. With single-digit suffixes, character order matches numeric order.
     */
    public static final int base_view_jma_earthquake_item_0 = R.id.base_view_jma_earthquake_item_0;
    public static final int base_view_jma_earthquake_item_1 = R.id.base_view_jma_earthquake_item_1;
    public static final int base_view_jma_report_item_0 = R.id.base_view_jma_report_item_0;
    public static final int base_view_jma_report_item_1 = R.id.base_view_jma_report_item_1;
    public static final int base_view_jma_report_item_2 = R.id.base_view_jma_report_item_2;
    public static final int base_view_jma_report_item_3 = R.id.base_view_jma_report_item_3;
    public static final int base_view_jma_tv_des = R.id.base_view_jma_tv_des;
    public static final int base_view_jma_tv_time = R.id.base_view_jma_tv_time;
    public static final int base_view_jma_tv_title = R.id.base_view_jma_tv_title;
    public static final int base_view_life_index_item_iv_icon =
            R.id.base_view_life_index_item_iv_icon;
    public static final int base_view_life_index_item_tv_key =
            R.id.base_view_life_index_item_tv_key;
    public static final int base_view_life_index_item_tv_value =
            R.id.base_view_life_index_item_tv_value;
    public static final int base_view_news_iv_image = R.id.base_view_news_iv_image;
    public static final int base_view_news_iv_provider = R.id.base_view_news_iv_provider;
    public static final int base_view_news_tv_provider = R.id.base_view_news_tv_provider;
    public static final int base_view_news_tv_subtitle = R.id.base_view_news_tv_subtitle;
    public static final int base_view_news_tv_title = R.id.base_view_news_tv_title;
    /**
     * base_view_radar_map_MapView and base_web_view_parent close the base_ block.
     */
    public static final int base_view_radar_map_MapView = R.id.base_view_radar_map_MapView;
    public static final int base_web_view_parent = R.id.base_web_view_parent;
    /**
     * baseline comes after every base_ name because, after base, the underscore (95) is below l
     * (108).
     */
    public static final int baseline = R.id.baseline;
    public static final int bestChoice = R.id.bestChoice;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bounce = R.id.bounce;
    /**
     * The five btn_ names order btn_icon_install before btn_install because c is below n. btn_rate
     * and btn_submit follow.
     */
    public static final int btn_exit = R.id.btn_exit;
    public static final int btn_icon_install = R.id.btn_icon_install;
    public static final int btn_install = R.id.btn_install;
    public static final int btn_rate = R.id.btn_rate;
    public static final int btn_submit = R.id.btn_submit;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int button_layout = R.id.button_layout;
    public static final int callMeasure = R.id.callMeasure;
    public static final int cancel_button = R.id.cancel_button;
    public static final int carryVelocity = R.id.carryVelocity;
    public static final int center = R.id.center;
    public static final int chain = R.id.chain;
    public static final int chain2 = R.id.chain2;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    /**
     * chip comes before chip1, chip2, chip3 and chip_group by the prefix rule. The digits (48 to
     * 57) sort below the underscore (95).
     */
    public static final int chip = R.id.chip;
    public static final int chip1 = R.id.chip1;
    public static final int chip2 = R.id.chip2;
    public static final int chip3 = R.id.chip3;
    public static final int chip_group = R.id.chip_group;
    public static final int chronometer = R.id.chronometer;
    public static final int circle_center = R.id.circle_center;
    public static final int clear_text = R.id.clear_text;
    public static final int clockwise = R.id.clockwise;
    public static final int closest = R.id.closest;
    public static final int compress = R.id.compress;
    public static final int confirm_button = R.id.confirm_button;
    public static final int constraint = R.id.constraint;
    public static final int container = R.id.container;
    public static final int container_layout = R.id.container_layout;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int content_layout = R.id.content_layout;
    public static final int contiguous = R.id.contiguous;
    public static final int continuousVelocity = R.id.continuousVelocity;
    public static final int coordinator = R.id.coordinator;
    public static final int cos = R.id.cos;
    public static final int counterclockwise = R.id.counterclockwise;
    public static final int currentState = R.id.currentState;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int cv_gift_icon = R.id.cv_gift_icon;
    public static final int dark = R.id.dark;
    public static final int date_picker_actions = R.id.date_picker_actions;
    public static final int decelerate = R.id.decelerate;
    public static final int decelerateAndComplete = R.id.decelerateAndComplete;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int deltaRelative = R.id.deltaRelative;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int detail = R.id.detail;
    public static final int dialog_button = R.id.dialog_button;
    /**
     * dialog_uv_level_info_item_0 to _4 are five single-digit entries in numeric order. tv_ok and
     * tv_title follow because t is above i.
     */
    public static final int dialog_uv_level_info_item_0 = R.id.dialog_uv_level_info_item_0;
    public static final int dialog_uv_level_info_item_1 = R.id.dialog_uv_level_info_item_1;
    public static final int dialog_uv_level_info_item_2 = R.id.dialog_uv_level_info_item_2;
    public static final int dialog_uv_level_info_item_3 = R.id.dialog_uv_level_info_item_3;
    public static final int dialog_uv_level_info_item_4 = R.id.dialog_uv_level_info_item_4;
    public static final int dialog_uv_level_info_tv_ok = R.id.dialog_uv_level_info_tv_ok;
    public static final int dialog_uv_level_info_tv_title = R.id.dialog_uv_level_info_tv_title;
    public static final int dialog_view = R.id.dialog_view;
    /**
     * The nine dialog_wind_direction_ names start with TitleNavigatorView, ViewPager2 and
     * WindDirectionCompassView, all uppercase. Then come btn_next, btn_pre and four tv_ names,
     * with tv_deg before tv_dir because e is below i.
     */
    public static final int dialog_wind_direction_TitleNavigatorView =
            R.id.dialog_wind_direction_TitleNavigatorView;
    public static final int dialog_wind_direction_ViewPager2 = R.id.dialog_wind_direction_ViewPager2;
    public static final int dialog_wind_direction_WindDirectionCompassView =
            R.id.dialog_wind_direction_WindDirectionCompassView;
    public static final int dialog_wind_direction_btn_next = R.id.dialog_wind_direction_btn_next;
    public static final int dialog_wind_direction_btn_pre = R.id.dialog_wind_direction_btn_pre;
    public static final int dialog_wind_direction_tv_deg = R.id.dialog_wind_direction_tv_deg;
    public static final int dialog_wind_direction_tv_dir = R.id.dialog_wind_direction_tv_dir;
    public static final int dialog_wind_direction_tv_spd = R.id.dialog_wind_direction_tv_spd;
    public static final int dialog_wind_direction_tv_title = R.id.dialog_wind_direction_tv_title;
    public static final int dialog_wind_force_info_RecyclerView =
            R.id.dialog_wind_force_info_RecyclerView;
    public static final int dialog_wind_force_info_tv_ok = R.id.dialog_wind_force_info_tv_ok;
    public static final int dialog_wind_force_info_tv_title = R.id.dialog_wind_force_info_tv_title;
    public static final int disjoint = R.id.disjoint;
    /**
     * The eight drag names are dragAnticlockwise, dragClockwise, dragDown, dragEnd, dragLeft,
     * dragRight, dragStart and dragUp. They are ordered by the uppercase letter after drag: A, C,
     * D, E, L, R, S and U.
     */
    public static final int dragAnticlockwise = R.id.dragAnticlockwise;
    public static final int dragClockwise = R.id.dragClockwise;
    public static final int dragDown = R.id.dragDown;
    public static final int dragEnd = R.id.dragEnd;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragStart = R.id.dragStart;
    public static final int dragUp = R.id.dragUp;
    public static final int dropdown_menu = R.id.dropdown_menu;
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int east = R.id.east;
    public static final int edit_query = R.id.edit_query;
    public static final int elastic = R.id.elastic;
    public static final int end = R.id.end;
    public static final int endToStart = R.id.endToStart;
    public static final int et_input = R.id.et_input;
    public static final int exit_button = R.id.exit_button;
    public static final int exit_layout = R.id.exit_layout;
    public static final int exit_text_view = R.id.exit_text_view;
    public static final int exit_view = R.id.exit_view;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fade = R.id.fade;
    public static final int fill = R.id.fill;
    public static final int filled = R.id.filled;
    public static final int fixed = R.id.fixed;
    /**
     * fl_ads and fl_hot_app come before flip because the underscore is below i.
     */
    public static final int fl_ads = R.id.fl_ads;
    public static final int fl_hot_app = R.id.fl_hot_app;
    public static final int flip = R.id.flip;
    public static final int floating = R.id.floating;
    public static final int forever = R.id.forever;
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int frost = R.id.frost;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int gift = R.id.gift;
    public static final int gift_layout = R.id.gift_layout;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int group_rate = R.id.group_rate;
    public static final int group_star = R.id.group_star;
    /**
     * guideline, guidelineBottom, guidelineCenter and guidelineTop are lowercase and separate from
     * Guideline, Guideline1 and Guideline2 at the top of the list. base_guideline is a separate
     * entry again.
     */
    public static final int guideline = R.id.guideline;
    public static final int guidelineBottom = R.id.guidelineBottom;
    public static final int guidelineCenter = R.id.guidelineCenter;
    public static final int guidelineTop = R.id.guidelineTop;
    public static final int hardware = R.id.hardware;
    public static final int header_title = R.id.header_title;
    public static final int home = R.id.home;
    public static final int honorRequest = R.id.honorRequest;
    public static final int horizontal_only = R.id.horizontal_only;
    public static final int hybrid = R.id.hybrid;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ignore = R.id.ignore;
    public static final int ignoreRequest = R.id.ignoreRequest;
    public static final int image = R.id.image;
    public static final int img = R.id.img;
    public static final int immediateStop = R.id.immediateStop;
    public static final int included = R.id.included;
    public static final int info = R.id.info;
    /**
     * The seven inside_ads_gift_ fields come before interstitial_layout because s is below t at
     * the fourth character.
     */
    public static final int inside_ads_gift_cover = R.id.inside_ads_gift_cover;
    public static final int inside_ads_gift_description_text_view =
            R.id.inside_ads_gift_description_text_view;
    public static final int inside_ads_gift_icon = R.id.inside_ads_gift_icon;
    public static final int inside_ads_gift_install_button = R.id.inside_ads_gift_install_button;
    public static final int inside_ads_gift_layout = R.id.inside_ads_gift_layout;
    public static final int inside_ads_gift_rate_layout = R.id.inside_ads_gift_rate_layout;
    public static final int inside_ads_gift_title = R.id.inside_ads_gift_title;
    public static final int interstitial_layout = R.id.interstitial_layout;
    public static final int invisible = R.id.invisible;
    public static final int inward = R.id.inward;
    public static final int is_star = R.id.is_star;
    public static final int italic = R.id.italic;
    /**
     * item1 to item4 come before item_touch_helper_previous_elevation because digits are below the
     * underscore.
     */
    public static final int item1 = R.id.item1;
    public static final int item2 = R.id.item2;
    public static final int item3 = R.id.item3;
    public static final int item4 = R.id.item4;
    public static final int item_touch_helper_previous_elevation =
            R.id.item_touch_helper_previous_elevation;
    public static final int item_uv_level_iv_color = R.id.item_uv_level_iv_color;
    public static final int item_uv_level_tv_info = R.id.item_uv_level_tv_info;
    /**
     * iv_1_star to iv_5_star are five single-digit entries, so character order matches numeric
     * order. They come before the other iv_ fields because digits are below letters.
     */
    public static final int iv_1_star = R.id.iv_1_star;
    public static final int iv_2_star = R.id.iv_2_star;
    public static final int iv_3_star = R.id.iv_3_star;
    public static final int iv_4_star = R.id.iv_4_star;
    public static final int iv_5_star = R.id.iv_5_star;
    public static final int iv_ads = R.id.iv_ads;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_coins_enough = R.id.iv_coins_enough;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_download = R.id.iv_download;
    public static final int iv_get_coins = R.id.iv_get_coins;
    public static final int iv_gift = R.id.iv_gift;
    public static final int iv_gift_cover = R.id.iv_gift_cover;
    public static final int iv_gift_icon = R.id.iv_gift_icon;
    public static final int iv_gift_loading = R.id.iv_gift_loading;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_logo = R.id.iv_logo;
    public static final int iv_new = R.id.iv_new;
    public static final int iv_rate_here = R.id.iv_rate_here;
    public static final int iv_remove_ads = R.id.iv_remove_ads;
    public static final int iv_watch_video = R.id.iv_watch_video;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int labeled = R.id.labeled;
    /**
     * layout comes before the twelve layout_ names by the prefix rule. layout_rate comes before
     * layout_rated_gift by the same rule.
     */
    public static final int layout = R.id.layout;
    public static final int layout_ads = R.id.layout_ads;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_coins_enough = R.id.layout_coins_enough;
    public static final int layout_content = R.id.layout_content;
    public static final int layout_description = R.id.layout_description;
    public static final int layout_exit = R.id.layout_exit;
    public static final int layout_get_coins = R.id.layout_get_coins;
    public static final int layout_gift = R.id.layout_gift;
    public static final int layout_rate = R.id.layout_rate;
    public static final int layout_rated_gift = R.id.layout_rated_gift;
    public static final int layout_title = R.id.layout_title;
    public static final int layout_top = R.id.layout_top;
    public static final int left = R.id.left;
    public static final int leftToRight = R.id.leftToRight;
    public static final int light = R.id.light;
    /**
     * line1 and line3 come before linear because 1 and 3 are below a.
     */
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    /**
     * listMode comes before list_item because M (77) is below the underscore (95).
     */
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int ll_container = R.id.ll_container;
    public static final int loading = R.id.loading;
    public static final int lottie_layer_name = R.id.lottie_layer_name;
    public static final int lvGift = R.id.lvGift;
    /**
     * m_context comes before masked because the underscore (95) is below a (97).
     */
    public static final int m_context = R.id.m_context;
    public static final int masked = R.id.masked;
    public static final int match_constraint = R.id.match_constraint;
    public static final int match_parent = R.id.match_parent;
    /**
     * The 19 material_ fields run from material_clock_display to material_value_index. clock_,
     * hour_, label, minute_, textinput_, timepicker_ and value_ are ordered by their first
     * letters.
     */
    public static final int material_clock_display = R.id.material_clock_display;
    public static final int material_clock_face = R.id.material_clock_face;
    public static final int material_clock_hand = R.id.material_clock_hand;
    public static final int material_clock_period_am_button = R.id.material_clock_period_am_button;
    public static final int material_clock_period_pm_button = R.id.material_clock_period_pm_button;
    public static final int material_clock_period_toggle = R.id.material_clock_period_toggle;
    public static final int material_hour_text_input = R.id.material_hour_text_input;
    public static final int material_hour_tv = R.id.material_hour_tv;
    public static final int material_label = R.id.material_label;
    public static final int material_minute_text_input = R.id.material_minute_text_input;
    public static final int material_minute_tv = R.id.material_minute_tv;
    public static final int material_textinput_timepicker = R.id.material_textinput_timepicker;
    public static final int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;
    public static final int material_timepicker_container = R.id.material_timepicker_container;
    public static final int material_timepicker_edit_text = R.id.material_timepicker_edit_text;
    public static final int material_timepicker_mode_button = R.id.material_timepicker_mode_button;
    public static final int material_timepicker_ok_button = R.id.material_timepicker_ok_button;
    public static final int material_timepicker_view = R.id.material_timepicker_view;
    public static final int material_value_index = R.id.material_value_index;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int month_grid = R.id.month_grid;
    public static final int month_navigation_bar = R.id.month_navigation_bar;
    public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;
    public static final int month_navigation_next = R.id.month_navigation_next;
    public static final int month_navigation_previous = R.id.month_navigation_previous;
    public static final int month_title = R.id.month_title;
    public static final int motion_base = R.id.motion_base;
    /**
     * The 23 mtrl_ fields come after motion_base because t is above o at the second character, and
     * before multiply because r is below u.
     */
    public static final int mtrl_anchor_parent = R.id.mtrl_anchor_parent;
    public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;
    public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;
    public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header = R.id.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection =
            R.id.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;
    public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;
    public static final int multiply = R.id.multiply;
    public static final int native_ads_layout = R.id.native_ads_layout;
    /**
     * The six navigation_bar_item_ names come before navigation_header_container because b is
     * below h.
     */
    public static final int navigation_bar_item_active_indicator_view =
            R.id.navigation_bar_item_active_indicator_view;
    public static final int navigation_bar_item_icon_container = R.id.navigation_bar_item_icon_container;
    public static final int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;
    public static final int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;
    public static final int navigation_bar_item_large_label_view =
            R.id.navigation_bar_item_large_label_view;
    public static final int navigation_bar_item_small_label_view =
            R.id.navigation_bar_item_small_label_view;
    public static final int navigation_header_container = R.id.navigation_header_container;
    /**
     * neverCompleteToEnd and neverCompleteToStart come before new_icon because v is above w only
     * after e. Here the names differ at the fourth character, e against _, and the underscore
     * sorts above e.
     */
    public static final int neverCompleteToEnd = R.id.neverCompleteToEnd;
    public static final int neverCompleteToStart = R.id.neverCompleteToStart;
    public static final int new_icon = R.id.new_icon;
    /**
     * new_icon comes before newcount_tv because the underscore (95) is below c (99).
     */
    public static final int newcount_tv = R.id.newcount_tv;
    public static final int noState = R.id.noState;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int north = R.id.north;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int outline = R.id.outline;
    public static final int outward = R.id.outward;
    public static final int overshoot = R.id.overshoot;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    /**
     * parent comes before parentPanel, parentRelative and parent_matrix. P and R are uppercase and
     * below the underscore.
     */
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int position = R.id.position;
    public static final int postLayout = R.id.postLayout;
    public static final int privacy_web_view = R.id.privacy_web_view;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    /**
     * The ten promotion_ fields come after progress_horizontal because m is above g at the fifth
     * character.
     */
    public static final int promotion_action_ad = R.id.promotion_action_ad;
    public static final int promotion_ads_layout = R.id.promotion_ads_layout;
    public static final int promotion_ads_logo_image_view = R.id.promotion_ads_logo_image_view;
    public static final int promotion_ads_logo_layout = R.id.promotion_ads_logo_layout;
    public static final int promotion_ads_skip_text_view = R.id.promotion_ads_skip_text_view;
    public static final int promotion_icon = R.id.promotion_icon;
    public static final int promotion_play_icon_layout = R.id.promotion_play_icon_layout;
    public static final int promotion_play_icon_layout_app_info = R.id.promotion_play_icon_layout_app_info;
    public static final int promotion_play_icon_layout_icon = R.id.promotion_play_icon_layout_icon;
    public static final int promotion_start_dialog_title = R.id.promotion_start_dialog_title;
    public static final int radio = R.id.radio;
    public static final int rate_ad_layout = R.id.rate_ad_layout;
    public static final int rate_layout = R.id.rate_layout;
    public static final int rectangles = R.id.rectangles;
    public static final int restart = R.id.restart;
    public static final int reverse = R.id.reverse;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
    public static final int right = R.id.right;
    public static final int rightToLeft = R.id.rightToLeft;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rl_ad = R.id.rl_ad;
    public static final int rl_item = R.id.rl_item;
    public static final int rl_remove_ads = R.id.rl_remove_ads;
    public static final int rl_watch_video = R.id.rl_watch_video;
    public static final int rounded = R.id.rounded;
    public static final int row_index_key = R.id.row_index_key;
    public static final int rv_gift = R.id.rv_gift;
    public static final int rv_gift_game = R.id.rv_gift_game;
    public static final int rv_image = R.id.rv_image;
    public static final int satellite = R.id.satellite;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_overlay_view = R.id.save_overlay_view;
    public static final int sawtooth = R.id.sawtooth;
    public static final int scale = R.id.scale;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    /**
     * The ten search_ names run from search_badge to search_voice_btn. select_dialog_listview
     * follows because l is above a at the third character.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    /**
     * selected comes before selection_type because, after select, e is below i.
     */
    public static final int selected = R.id.selected;
    public static final int selection_type = R.id.selection_type;
    public static final int sharedValueSet = R.id.sharedValueSet;
    public static final int sharedValueUnset = R.id.sharedValueUnset;
    public static final int shortcut = R.id.shortcut;
    public static final int sin = R.id.sin;
    public static final int skipped = R.id.skipped;
    public static final int slide = R.id.slide;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int software = R.id.software;
    public static final int south = R.id.south;
    public static final int space_h1 = R.id.space_h1;
    public static final int space_h2 = R.id.space_h2;
    public static final int spacer = R.id.spacer;
    public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static final int spline = R.id.spline;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int spring = R.id.spring;
    public static final int square = R.id.square;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    /**
     * start is followed by startHorizontal, startToEnd, startVertical and start_button. H (72), T
     * (84) and V (86) sort before the underscore (95).
     */
    public static final int start = R.id.start;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startToEnd = R.id.startToEnd;
    public static final int startVertical = R.id.startVertical;
    public static final int start_button = R.id.start_button;
    public static final int staticLayout = R.id.staticLayout;
    public static final int staticPostLayout = R.id.staticPostLayout;
    public static final int stop = R.id.stop;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * The 13 tag_ fields hold R.id integers like the rest. An R.id integer can be passed wherever
     * the platform takes an ID, including as the key of View.setTag(int, Object). Nothing in this
     * class records which use a given constant has.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;
    public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;
    public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_state_description = R.id.tag_state_description;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;
    /**
     * The seven term_of_service_ fields come before terrain because m is below r, and terrain
     * comes before the four test_ fields because r is below s.
     */
    public static final int term_of_service_card_view = R.id.term_of_service_card_view;
    public static final int term_of_service_clause_text_view = R.id.term_of_service_clause_text_view;
    public static final int term_of_service_content_text_view = R.id.term_of_service_content_text_view;
    public static final int term_of_service_icon_image_view = R.id.term_of_service_icon_image_view;
    public static final int term_of_service_scroll_view = R.id.term_of_service_scroll_view;
    public static final int term_of_service_text_view = R.id.term_of_service_text_view;
    public static final int term_of_service_title_text_view = R.id.term_of_service_title_text_view;
    public static final int terrain = R.id.terrain;
    public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;
    public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;
    public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;
    /**
     * text and text2 are followed by textSpacerNoButtons and textSpacerNoTitle, then text_input_*,
     * then textinput_*. The digit, the uppercase S, the underscore and the lowercase i sort in
     * that order.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int text_input_end_icon = R.id.text_input_end_icon;
    public static final int text_input_error_icon = R.id.text_input_error_icon;
    public static final int text_input_start_icon = R.id.text_input_start_icon;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int textinput_placeholder = R.id.textinput_placeholder;
    public static final int textinput_prefix_text = R.id.textinput_prefix_text;
    public static final int textinput_suffix_text = R.id.textinput_suffix_text;
    public static final int time = R.id.time;
    public static final int tipTextView = R.id.tipTextView;
    public static final int tips = R.id.tips;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int triangle = R.id.triangle;
    /**
     * The 25 tv_ fields come after triangle because v is above r at the second character.
     * tv_rate_desc, tv_rate_for_us and tv_rate_here are ordered by d, f and h.
     */
    public static final int tv_ads = R.id.tv_ads;
    public static final int tv_app_name = R.id.tv_app_name;
    public static final int tv_badge = R.id.tv_badge;
    public static final int tv_coins = R.id.tv_coins;
    public static final int tv_coins_enough = R.id.tv_coins_enough;
    public static final int tv_description = R.id.tv_description;
    public static final int tv_description_1 = R.id.tv_description_1;
    public static final int tv_description_2 = R.id.tv_description_2;
    public static final int tv_download = R.id.tv_download;
    public static final int tv_exit = R.id.tv_exit;
    public static final int tv_get_coins = R.id.tv_get_coins;
    public static final int tv_gift = R.id.tv_gift;
    public static final int tv_gift_ads = R.id.tv_gift_ads;
    public static final int tv_gift_title = R.id.tv_gift_title;
    public static final int tv_popular_ads = R.id.tv_popular_ads;
    public static final int tv_rate_desc = R.id.tv_rate_desc;
    public static final int tv_rate_for_us = R.id.tv_rate_for_us;
    public static final int tv_rate_here = R.id.tv_rate_here;
    public static final int tv_rated_gift_title = R.id.tv_rated_gift_title;
    public static final int tv_remove_ads = R.id.tv_remove_ads;
    public static final int tv_split_1 = R.id.tv_split_1;
    public static final int tv_split_2 = R.id.tv_split_2;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_top_ads = R.id.tv_top_ads;
    public static final int tv_watch_video = R.id.tv_watch_video;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int vertical_only = R.id.vertical_only;
    public static final int video_editor_icon = R.id.video_editor_icon;
    public static final int view_bg = R.id.view_bg;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_transition = R.id.view_transition;
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    public static final int visible = R.id.visible;
    public static final int visible_removing_fragment_view_tag =
            R.id.visible_removing_fragment_view_tag;
    public static final int west = R.id.west;
    public static final int wide = R.id.wide;
    public static final int withinBounds = R.id.withinBounds;
    /**
     * wrap comes before wrap_content, which comes before wrap_content_constrained. All three come
     * before the wrv_ block because a is below v.
     */
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_content_constrained = R.id.wrap_content_constrained;
    public static final int wrv_ac_config_div_fragment = R.id.wrv_ac_config_div_fragment;
    public static final int wrv_btn_vip_settings = R.id.wrv_btn_vip_settings;
    public static final int wrv_btn_widget_settings = R.id.wrv_btn_widget_settings;
    /**
     * wrv_daily_item_0 to _9 and wrv_hourly_item_0 to _9 are ten single-digit entries each, so
     * character order matches numeric order. A suffix 10 would sort between 1 and 2, as in the
     * accessibility series.
     */
    public static final int wrv_daily_item_0 = R.id.wrv_daily_item_0;
    public static final int wrv_daily_item_1 = R.id.wrv_daily_item_1;
    public static final int wrv_daily_item_2 = R.id.wrv_daily_item_2;
    public static final int wrv_daily_item_3 = R.id.wrv_daily_item_3;
    public static final int wrv_daily_item_4 = R.id.wrv_daily_item_4;
    public static final int wrv_daily_item_5 = R.id.wrv_daily_item_5;
    public static final int wrv_daily_item_6 = R.id.wrv_daily_item_6;
    public static final int wrv_daily_item_7 = R.id.wrv_daily_item_7;
    public static final int wrv_daily_item_8 = R.id.wrv_daily_item_8;
    public static final int wrv_daily_item_9 = R.id.wrv_daily_item_9;
    /**
     * The six wrv_div_ suffixes are alarm, daily, hourly, main, today and top. today comes before
     * top because d is below p.
     */
    public static final int wrv_div_alarm = R.id.wrv_div_alarm;
    public static final int wrv_div_daily = R.id.wrv_div_daily;
    public static final int wrv_div_hourly = R.id.wrv_div_hourly;
    public static final int wrv_div_main = R.id.wrv_div_main;
    public static final int wrv_div_today = R.id.wrv_div_today;
    public static final int wrv_div_top = R.id.wrv_div_top;
    /**
     * The seven wrv_fg_theme_item_ names start with ProgressBar because it is uppercase.
     * div_progress_bar, icon, iv_check_mark, iv_vip_mark, name and title follow.
     */
    public static final int wrv_fg_theme_item_ProgressBar = R.id.wrv_fg_theme_item_ProgressBar;
    public static final int wrv_fg_theme_item_div_progress_bar =
            R.id.wrv_fg_theme_item_div_progress_bar;
    public static final int wrv_fg_theme_item_icon = R.id.wrv_fg_theme_item_icon;
    public static final int wrv_fg_theme_item_iv_check_mark = R.id.wrv_fg_theme_item_iv_check_mark;
    public static final int wrv_fg_theme_item_iv_vip_mark = R.id.wrv_fg_theme_item_iv_vip_mark;
    public static final int wrv_fg_theme_item_name = R.id.wrv_fg_theme_item_name;
    public static final int wrv_fg_theme_item_title = R.id.wrv_fg_theme_item_title;
    public static final int wrv_fragment_theme_RecyclerView = R.id.wrv_fragment_theme_RecyclerView;
    public static final int wrv_fragment_theme_menu_item_tv_text =
            R.id.wrv_fragment_theme_menu_item_tv_text;
    /**
     * The six wrv_fragment_widget_tutorial_ names start with ViewPager and
     * WidgetTutorialNavigatorView because they are uppercase, V before W. iv_next comes before
     * iv_previous because n is below p.
     */
    public static final int wrv_fragment_widget_tutorial_ViewPager =
            R.id.wrv_fragment_widget_tutorial_ViewPager;
    public static final int wrv_fragment_widget_tutorial_WidgetTutorialNavigatorView =
            R.id.wrv_fragment_widget_tutorial_WidgetTutorialNavigatorView;
    public static final int wrv_fragment_widget_tutorial_iv_next =
            R.id.wrv_fragment_widget_tutorial_iv_next;
    public static final int wrv_fragment_widget_tutorial_iv_previous =
            R.id.wrv_fragment_widget_tutorial_iv_previous;
    public static final int wrv_fragment_widget_tutorial_tv_steps =
            R.id.wrv_fragment_widget_tutorial_tv_steps;
    public static final int wrv_fragment_widget_tutorial_tv_title =
            R.id.wrv_fragment_widget_tutorial_tv_title;
    public static final int wrv_func_location = R.id.wrv_func_location;
    public static final int wrv_func_refresh = R.id.wrv_func_refresh;
    public static final int wrv_func_theme = R.id.wrv_func_theme;
    public static final int wrv_hourly_item_0 = R.id.wrv_hourly_item_0;
    public static final int wrv_hourly_item_1 = R.id.wrv_hourly_item_1;
    public static final int wrv_hourly_item_2 = R.id.wrv_hourly_item_2;
    public static final int wrv_hourly_item_3 = R.id.wrv_hourly_item_3;
    public static final int wrv_hourly_item_4 = R.id.wrv_hourly_item_4;
    public static final int wrv_hourly_item_5 = R.id.wrv_hourly_item_5;
    public static final int wrv_hourly_item_6 = R.id.wrv_hourly_item_6;
    public static final int wrv_hourly_item_7 = R.id.wrv_hourly_item_7;
    public static final int wrv_hourly_item_8 = R.id.wrv_hourly_item_8;
    public static final int wrv_hourly_item_9 = R.id.wrv_hourly_item_9;
    /**
     * The seven wrv_item_ names order temp before time because e is below i. week comes before
     * week_eeee by the prefix rule.
     */
    public static final int wrv_item_des = R.id.wrv_item_des;
    public static final int wrv_item_rain = R.id.wrv_item_rain;
    public static final int wrv_item_temp = R.id.wrv_item_temp;
    public static final int wrv_item_time = R.id.wrv_item_time;
    public static final int wrv_item_weather_ic = R.id.wrv_item_weather_ic;
    public static final int wrv_item_week = R.id.wrv_item_week;
    public static final int wrv_item_week_eeee = R.id.wrv_item_week_eeee;
    public static final int wrv_main_bg = R.id.wrv_main_bg;
    public static final int wrv_main_div = R.id.wrv_main_div;
    /**
     * wrv_main_div_image_temp comes before its _max and _min extensions by the prefix rule. The
     * three div_time_ entries follow because i is below t.
     */
    public static final int wrv_main_div_after_effect = R.id.wrv_main_div_after_effect;
    public static final int wrv_main_div_image_temp = R.id.wrv_main_div_image_temp;
    public static final int wrv_main_div_image_temp_max = R.id.wrv_main_div_image_temp_max;
    public static final int wrv_main_div_image_temp_min = R.id.wrv_main_div_image_temp_min;
    public static final int wrv_main_div_time_0 = R.id.wrv_main_div_time_0;
    public static final int wrv_main_div_time_1 = R.id.wrv_main_div_time_1;
    public static final int wrv_main_div_time_2 = R.id.wrv_main_div_time_2;
    public static final int wrv_main_fg = R.id.wrv_main_fg;
    public static final int wrv_main_iv_alarm_icon = R.id.wrv_main_iv_alarm_icon;
    /**
     * The wrv_main_iv_temp_num_ suffixes run 1, 10, 100, degree and negative. Each number is a
     * prefix of the next longer one, and digits (48 to 57) are below every lowercase letter.
     */
    public static final int wrv_main_iv_temp_num_1 = R.id.wrv_main_iv_temp_num_1;
    public static final int wrv_main_iv_temp_num_10 = R.id.wrv_main_iv_temp_num_10;
    public static final int wrv_main_iv_temp_num_100 = R.id.wrv_main_iv_temp_num_100;
    public static final int wrv_main_iv_temp_num_degree = R.id.wrv_main_iv_temp_num_degree;
    public static final int wrv_main_iv_temp_num_negative = R.id.wrv_main_iv_temp_num_negative;
    /**
     * HHMM comes before HH_ because, after HH, M (77) is below the underscore (95). The same
     * comparison puts the MMDD names before MM_0 to MM_2, since D (68) is below the underscore.
     */
    public static final int wrv_main_text_clock_HHMM_0 = R.id.wrv_main_text_clock_HHMM_0;
    public static final int wrv_main_text_clock_HHMM_1 = R.id.wrv_main_text_clock_HHMM_1;
    public static final int wrv_main_text_clock_HHMM_2 = R.id.wrv_main_text_clock_HHMM_2;
    public static final int wrv_main_text_clock_HH_0 = R.id.wrv_main_text_clock_HH_0;
    public static final int wrv_main_text_clock_HH_1 = R.id.wrv_main_text_clock_HH_1;
    public static final int wrv_main_text_clock_HH_2 = R.id.wrv_main_text_clock_HH_2;
    public static final int wrv_main_text_clock_MMDD_0 = R.id.wrv_main_text_clock_MMDD_0;
    public static final int wrv_main_text_clock_MMDD_1 = R.id.wrv_main_text_clock_MMDD_1;
    public static final int wrv_main_text_clock_MMDD_2 = R.id.wrv_main_text_clock_MMDD_2;
    /**
     * Among the MMDD names, MMDD_0 to _2 come first because 0 is below E. MMDD_EEEE comes before
     * MMDD_EE_ because, after EE, E (69) is below the underscore (95).
     */
    public static final int wrv_main_text_clock_MMDD_EEEE_0 = R.id.wrv_main_text_clock_MMDD_EEEE_0;
    public static final int wrv_main_text_clock_MMDD_EEEE_1 = R.id.wrv_main_text_clock_MMDD_EEEE_1;
    public static final int wrv_main_text_clock_MMDD_EEEE_2 = R.id.wrv_main_text_clock_MMDD_EEEE_2;
    public static final int wrv_main_text_clock_MMDD_EE_0 = R.id.wrv_main_text_clock_MMDD_EE_0;
    public static final int wrv_main_text_clock_MMDD_EE_1 = R.id.wrv_main_text_clock_MMDD_EE_1;
    public static final int wrv_main_text_clock_MMDD_EE_2 = R.id.wrv_main_text_clock_MMDD_EE_2;
    public static final int wrv_main_text_clock_MM_0 = R.id.wrv_main_text_clock_MM_0;
    public static final int wrv_main_text_clock_MM_1 = R.id.wrv_main_text_clock_MM_1;
    public static final int wrv_main_text_clock_MM_2 = R.id.wrv_main_text_clock_MM_2;
    /**
     * wrv_main_text_time_EEEE and wrv_main_text_time_MMDD come after every text_clock_ name
     * because t is above c.
     */
    public static final int wrv_main_text_time_EEEE = R.id.wrv_main_text_time_EEEE;
    public static final int wrv_main_text_time_MMDD = R.id.wrv_main_text_time_MMDD;
    /**
     * The 13 wrv_main_tv_ names run from alarm_content to wind. Each _anchor entry directly
     * follows its base name, as alarm_title and des do here.
     */
    public static final int wrv_main_tv_alarm_content = R.id.wrv_main_tv_alarm_content;
    public static final int wrv_main_tv_alarm_title = R.id.wrv_main_tv_alarm_title;
    public static final int wrv_main_tv_alarm_title_anchor = R.id.wrv_main_tv_alarm_title_anchor;
    public static final int wrv_main_tv_daily_temp = R.id.wrv_main_tv_daily_temp;
    public static final int wrv_main_tv_des = R.id.wrv_main_tv_des;
    public static final int wrv_main_tv_des_anchor = R.id.wrv_main_tv_des_anchor;
    public static final int wrv_main_tv_location = R.id.wrv_main_tv_location;
    public static final int wrv_main_tv_max_temp = R.id.wrv_main_tv_max_temp;
    public static final int wrv_main_tv_min_temp = R.id.wrv_main_tv_min_temp;
    public static final int wrv_main_tv_rain = R.id.wrv_main_tv_rain;
    public static final int wrv_main_tv_temp = R.id.wrv_main_tv_temp;
    public static final int wrv_main_tv_theme_name = R.id.wrv_main_tv_theme_name;
    public static final int wrv_main_tv_wind = R.id.wrv_main_tv_wind;
    /**
     * wrv_main_weather_ic_anchor follows wrv_main_weather_ic by the prefix rule and closes the
     * wrv_main_ group.
     */
    public static final int wrv_main_weather_ic = R.id.wrv_main_weather_ic;
    public static final int wrv_main_weather_ic_anchor = R.id.wrv_main_weather_ic_anchor;
    /**
     * The 13 wrv_remote_ fields put seven uppercase segments, AppWidgetId to TextClock, before six
     * lowercase ones. The lowercase ones run from clickable_div to string_bitmap.
     */
    public static final int wrv_remote_AppWidgetId = R.id.wrv_remote_AppWidgetId;
    public static final int wrv_remote_ImageView = R.id.wrv_remote_ImageView;
    public static final int wrv_remote_Padding = R.id.wrv_remote_Padding;
    public static final int wrv_remote_Root = R.id.wrv_remote_Root;
    public static final int wrv_remote_RuleView = R.id.wrv_remote_RuleView;
    public static final int wrv_remote_Size = R.id.wrv_remote_Size;
    public static final int wrv_remote_TextClock = R.id.wrv_remote_TextClock;
    public static final int wrv_remote_clickable_div = R.id.wrv_remote_clickable_div;
    public static final int wrv_remote_div_TextClock = R.id.wrv_remote_div_TextClock;
    public static final int wrv_remote_div_func = R.id.wrv_remote_div_func;
    public static final int wrv_remote_image_button = R.id.wrv_remote_image_button;
    public static final int wrv_remote_iv_after_effect = R.id.wrv_remote_iv_after_effect;
    public static final int wrv_remote_string_bitmap = R.id.wrv_remote_string_bitmap;
    /**
     * wrv_ui_iv_00 to wrv_ui_iv_19 are twenty two-digit suffixes, so character order matches
     * numeric order here. This is unlike the unpadded accessibility series, where 10 sorts before
     * 2.
     */
    public static final int wrv_ui_iv_00 = R.id.wrv_ui_iv_00;
    public static final int wrv_ui_iv_01 = R.id.wrv_ui_iv_01;
    public static final int wrv_ui_iv_02 = R.id.wrv_ui_iv_02;
    public static final int wrv_ui_iv_03 = R.id.wrv_ui_iv_03;
    public static final int wrv_ui_iv_04 = R.id.wrv_ui_iv_04;
    public static final int wrv_ui_iv_05 = R.id.wrv_ui_iv_05;
    public static final int wrv_ui_iv_06 = R.id.wrv_ui_iv_06;
    public static final int wrv_ui_iv_07 = R.id.wrv_ui_iv_07;
    public static final int wrv_ui_iv_08 = R.id.wrv_ui_iv_08;
    public static final int wrv_ui_iv_09 = R.id.wrv_ui_iv_09;
    public static final int wrv_ui_iv_10 = R.id.wrv_ui_iv_10;
    public static final int wrv_ui_iv_11 = R.id.wrv_ui_iv_11;
    public static final int wrv_ui_iv_12 = R.id.wrv_ui_iv_12;
    public static final int wrv_ui_iv_13 = R.id.wrv_ui_iv_13;
    public static final int wrv_ui_iv_14 = R.id.wrv_ui_iv_14;
    public static final int wrv_ui_iv_15 = R.id.wrv_ui_iv_15;
    public static final int wrv_ui_iv_16 = R.id.wrv_ui_iv_16;
    public static final int wrv_ui_iv_17 = R.id.wrv_ui_iv_17;
    public static final int wrv_ui_iv_18 = R.id.wrv_ui_iv_18;
    public static final int wrv_ui_iv_19 = R.id.wrv_ui_iv_19;
    /**
     * x_left and x_right come after the whole wrv_ block because x is above w. The three z_ names
     * then sort by the segment after z_: c, l and t.
     */
    public static final int x_left = R.id.x_left;
    public static final int x_right = R.id.x_right;
    public static final int z_custom_text_view = R.id.z_custom_text_view;
    public static final int z_loading_view = R.id.z_loading_view;
    public static final int z_text_view = R.id.z_text_view;
    /**
     * zero_corner_chip is the last entry because, after z, e (101) is above the underscore (95) of
     * the z_ names. A new name sorting above it would be added after this line.
     */
    public static final int zero_corner_chip = R.id.zero_corner_chip;
}
