package com.lanlator.banana;

public final class R {
    private R() {}

    public static final class anim {
        public static int dialog_progress_anim = 2130771996;

        private anim() {}
    }

    public static final class attr {
        public static int gnt_template_type = 2130969159;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131099711;
        public static int black_33alpha = 2131099712;
        public static int cancel_but = 2131099723;
        public static int color_592C2C = 2131099728;
        public static int feature_background = 2131099789;
        public static int gnt_ad_green = 2131099792;
        public static int gnt_black = 2131099793;
        public static int gnt_blue = 2131099794;
        public static int gnt_gray = 2131099795;
        public static int gnt_green = 2131099796;
        public static int gnt_outline = 2131099797;
        public static int gnt_red = 2131099798;
        public static int gnt_test_background_color = 2131099799;
        public static int gnt_test_background_color_2 = 2131099800;
        public static int gnt_white = 2131099801;
        public static int gray = 2131099802;
        public static int main = 2131100240;
        public static int main_light = 2131100241;
        public static int navigation_color = 2131100462;
        public static int navigation_color_light = 2131100463;
        public static int navigation_color_shine = 2131100464;
        public static int purple_200 = 2131100475;
        public static int purple_500 = 2131100476;
        public static int purple_700 = 2131100477;
        public static int tab_off = 2131100490;
        public static int tab_on = 2131100491;
        public static int tab_selector = 2131100492;
        public static int teal_200 = 2131100493;
        public static int teal_700 = 2131100494;
        public static int text_color = 2131100495;
        public static int text_hint_color = 2131100496;
        public static int transparent = 2131100499;
        public static int white = 2131100500;

        private color() {}
    }

    public static final class dimen {
        public static int banner_height = 2131165309;
        public static int gnt_ad_indicator_bar_height = 2131165379;
        public static int gnt_ad_indicator_bottom_margin = 2131165380;
        public static int gnt_ad_indicator_height = 2131165381;
        public static int gnt_ad_indicator_text_size = 2131165382;
        public static int gnt_ad_indicator_top_margin = 2131165383;
        public static int gnt_ad_indicator_width = 2131165384;
        public static int gnt_default_margin = 2131165385;
        public static int gnt_media_view_weight = 2131165386;
        public static int gnt_medium_cta_button_height = 2131165387;
        public static int gnt_medium_template_bottom_weight = 2131165388;
        public static int gnt_medium_template_top_weight = 2131165389;
        public static int gnt_no_margin = 2131165390;
        public static int gnt_no_size = 2131165391;
        public static int gnt_small_cta_button_height = 2131165392;
        public static int gnt_text_row_weight = 2131165393;
        public static int gnt_text_size_large = 2131165394;
        public static int gnt_text_size_small = 2131165395;
        public static int splash_screen_icon_size = 2131166045;

        private dimen() {}
    }

    public static final class drawable {
        public static int common_progress_bar = 2131231010;
        public static int common_progress_webview = 2131231011;
        public static int common_text_cursor = 2131231013;
        public static int gnt_outline_shape = 2131231021;
        public static int gnt_rounded_corners_shape = 2131231022;
        public static int ic_ad_choice = 2131231025;
        public static int ic_card_tag_ad = 2131231033;
        public static int ic_download = 2131231038;
        public static int ic_launcher_background = 2131231040;
        public static int ic_logo = 2131231042;
        public static int ic_notification = 2131231050;
        public static int ic_share = 2131231052;
        public static int splash_screen = 2131231129;
        public static int svg_default = 2131231133;
        public static int svg_delete = 2131231134;
        public static int svg_delimiter = 2131231135;
        public static int svg_discord = 2131231136;
        public static int svg_input_clear = 2131231137;
        public static int svg_more = 2131231138;
        public static int svg_search = 2131231139;
        public static int svg_settings = 2131231140;
        public static int svg_share = 2131231141;
        public static int svg_tab_four = 2131231142;
        public static int svg_tab_one = 2131231143;
        public static int svg_tab_three = 2131231144;
        public static int svg_tab_two = 2131231145;
        public static int svg_telegram = 2131231146;
        public static int svg_upgrade = 2131231147;
        public static int svg_video_play = 2131231148;

        private drawable() {}
    }

    public static final class id {
        public static int appDetailFragment = 2131361921;
        public static int appbar = 2131361924;
        public static int aswiv = 2131361945;
        public static int banner = 2131361952;
        public static int banner_ad = 2131361953;
        public static int but_open = 2131361968;
        public static int categoryDetailFragment = 2131361971;
        public static int categoryFragment = 2131361972;
        public static int cl_app_info = 2131361984;
        public static int cl_bg = 2131361985;
        public static int cl_bottom = 2131361986;
        public static int cl_detail = 2131361987;
        public static int cl_discord = 2131361988;
        public static int cl_discord_msg = 2131361989;
        public static int cl_download = 2131361990;
        public static int cl_evaluate = 2131361991;
        public static int cl_info = 2131361992;
        public static int cl_language = 2131361993;
        public static int cl_privacy_policy = 2131361994;
        public static int cl_search = 2131361995;
        public static int cl_telegram = 2131361996;
        public static int cl_telegram_msg = 2131361997;
        public static int cl_terms_of_service = 2131361998;
        public static int cl_top_pane = 2131361999;
        public static int cl_version = 2131362000;
        public static int content_layout = 2131362012;
        public static int coordinator = 2131362014;
        public static int ctl = 2131362018;
        public static int df_rv = 2131362036;
        public static int divider = 2131362044;
        public static int downloadFragment = 2131362045;
        public static int et_search = 2131362067;
        public static int flSubBlock = 2131362092;
        public static int homeFragment = 2131362111;
        public static int home_bottom_nav = 2131362112;
        public static int hrv_app = 2131362115;
        public static int hrv_screenshot = 2131362116;
        public static int i_search = 2131362117;
        public static int iv_avatar = 2131362141;
        public static int iv_back = 2131362142;
        public static int iv_background = 2131362143;
        public static int iv_close = 2131362146;
        public static int iv_delete = 2131362147;
        public static int iv_delimiter = 2131362148;
        public static int iv_discord = 2131362149;
        public static int iv_discord_more = 2131362150;
        public static int iv_download = 2131362151;
        public static int iv_icon = 2131362152;
        public static int iv_image = 2131362153;
        public static int iv_input_clear = 2131362154;
        public static int iv_language_more = 2131362155;
        public static int iv_name = 2131362156;
        public static int iv_privacy_policy_more = 2131362157;
        public static int iv_search = 2131362158;
        public static int iv_settings = 2131362159;
        public static int iv_telegram = 2131362160;
        public static int iv_telegram_more = 2131362161;
        public static int iv_terms_of_service_more = 2131362162;
        public static int iv_version_more = 2131362163;
        public static int languageFragment = 2131362167;
        public static int ll_text = 2131362180;
        public static int nav_graph = 2131362252;
        public static int nav_host_fragment = 2131362253;
        public static int nsv = 2131362270;
        public static int pager = 2131362293;
        public static int progress = 2131362309;
        public static int rankFragment = 2131362314;
        public static int root_view = 2131362328;
        public static int rv = 2131362332;
        public static int rv_choice = 2131362333;
        public static int searchFragment = 2131362344;
        public static int settingsFragment = 2131362358;
        public static int smart_refresh_layout = 2131362371;
        public static int statusBarView = 2131362399;
        public static int tab_layout = 2131362407;
        public static int top = 2131362446;
        public static int top_bar = 2131362448;
        public static int top_toolbar = 2131362449;
        public static int tvCancel = 2131362462;
        public static int tvConfirm = 2131362463;
        public static int tvMessage = 2131362464;
        public static int tvTitle = 2131362465;
        public static int tv_contact_us = 2131362467;
        public static int tv_desc = 2131362469;
        public static int tv_discord_tips = 2131362471;
        public static int tv_discord_title = 2131362472;
        public static int tv_download = 2131362473;
        public static int tv_downloads = 2131362474;
        public static int tv_feature = 2131362475;
        public static int tv_language = 2131362476;
        public static int tv_latest_version = 2131362477;
        public static int tv_name = 2131362478;
        public static int tv_other = 2131362480;
        public static int tv_privacy_policy = 2131362481;
        public static int tv_rating = 2131362482;
        public static int tv_scan = 2131362484;
        public static int tv_summary = 2131362486;
        public static int tv_telegram_tips = 2131362487;
        public static int tv_telegram_title = 2131362488;
        public static int tv_terms_of_service = 2131362489;
        public static int tv_tips = 2131362490;
        public static int tv_title = 2131362491;
        public static int tv_update_time = 2131362492;
        public static int tv_version = 2131362493;
        public static int tv_version_content = 2131362494;
        public static int webView = 2131362510;
        public static int webViewFragment = 2131362511;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int fragment_app_detail = 2131558460;
        public static int fragment_category = 2131558461;
        public static int fragment_category_detail = 2131558462;
        public static int fragment_category_detail_list = 2131558463;
        public static int fragment_download = 2131558464;
        public static int fragment_home = 2131558465;
        public static int fragment_language = 2131558466;
        public static int fragment_rank = 2131558467;
        public static int fragment_rank_list = 2131558468;
        public static int fragment_search = 2131558469;
        public static int fragment_settings = 2131558470;
        public static int fragment_webview = 2131558471;
        public static int item_app = 2131558474;
        public static int item_category = 2131558475;
        public static int item_download = 2131558477;
        public static int item_memes = 2131558478;
        public static int item_recommend = 2131558479;
        public static int item_recommend_app = 2131558480;
        public static int item_screenshot = 2131558481;
        public static int layout_common_dialog = 2131558483;
        public static int layout_in_broadcast_notification = 2131558486;
        public static int layout_in_broadcast_notification_default_big = 2131558487;
        public static int layout_in_broadcast_notification_type_2_big = 2131558488;
        public static int layout_in_broadcast_notification_type_3_big = 2131558489;
        public static int layout_loading_dialog = 2131558490;
        public static int layout_search = 2131558491;
        public static int statusview = 2131558574;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_navigation_view = 2131689472;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131820544;

        private navigation() {}
    }

    public static final class string {
        public static int app_id = 2132017238;
        public static int app_name = 2132017239;
        public static int channel_event = 2132017279;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017285;
        public static int common_uid = 2132017335;
        public static int default_web_client_id = 2132017344;
        public static int gcm_defaultSenderId = 2132017360;
        public static int google_api_key = 2132017361;
        public static int google_app_id = 2132017362;
        public static int google_crash_reporting_api_key = 2132017363;
        public static int google_storage_bucket = 2132017364;
        public static int language_english = 2132017372;
        public static int language_japanese = 2132017373;
        public static int language_korean = 2132017374;
        public static int language_portuguese = 2132017375;
        public static int language_spanish = 2132017376;
        public static int max_banner = 2132017415;
        public static int max_interstitial = 2132017416;
        public static int max_open = 2132017417;
        public static int max_reward = 2132017418;
        public static int official_website = 2132017486;
        public static int privacy_policy = 2132017492;
        public static int project_id = 2132017493;
        public static int terms_of_service = 2132017511;

        private string() {}
    }

    public static final class style {
        public static int AppCompatLightDialog = 2132082699;
        public static int BottomDialog = 2132083018;
        public static int BottomDialog_Window = 2132083019;
        public static int CardViewBorder = 2132083023;
        public static int EditTextStyle_Rtl = 2132083024;
        public static int TabLayoutTextStyle = 2132083141;
        public static int TextViewStyle_Rtl = 2132083262;
        public static int Theme_App_Splash = 2132083263;
        public static int Theme_Banana = 2132083286;

        private style() {}
    }

    public static final class styleable {
        public static int[] TemplateView = {2130969159};
        public static int TemplateView_gnt_template_type = 0;

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2132213761;
        public static int data_extraction_rules = 2132213762;
        public static int file_paths = 2132213763;
        public static int locales_config = 2132213765;
        public static int network_security_config = 2132213766;
        public static int remote_config_defaults = 2132213767;

        private xml() {}
    }
}
