package telnefen.android.electronicthermometer;

public final class R {
    public static final class array {
        public static final int imageValues = 2130771968;
        public static final int updateBackground = 2130771969;
        public static final int updateBackgroundValues = 2130771970;
        public static final int updateTemperatureFormat = 2130771971;
        public static final int updateTemperatureFormatValues = 2130771972;
    }

    public static final class attr {
        public static final int adSize = 2130837504;
        public static final int adSizes = 2130837505;
        public static final int adUnitId = 2130837506;
        public static final int circleCrop = 2130837507;
        public static final int entryImages = 2130837508;
        public static final int imageAspectRatio = 2130837509;
        public static final int imageAspectRatioAdjust = 2130837510;
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int bluish = 2130903041;
        public static final int common_action_bar_splitter = 2130903042;
        public static final int common_signin_btn_dark_text_default = 2130903043;
        public static final int common_signin_btn_dark_text_disabled = 2130903044;
        public static final int common_signin_btn_dark_text_focused = 2130903045;
        public static final int common_signin_btn_dark_text_pressed = 2130903046;
        public static final int common_signin_btn_default_background = 2130903047;
        public static final int common_signin_btn_light_text_default = 2130903048;
        public static final int common_signin_btn_light_text_disabled = 2130903049;
        public static final int common_signin_btn_light_text_focused = 2130903050;
        public static final int common_signin_btn_light_text_pressed = 2130903051;
        public static final int common_signin_btn_text_dark = 2130903052;
        public static final int common_signin_btn_text_light = 2130903053;
        public static final int even = 2130903054;
        public static final int glow = 2130903055;
        public static final int green = 2130903056;
        public static final int header = 2130903057;
        public static final int morning = 2130903058;
        public static final int odds = 2130903059;
        public static final int white = 2130903060;
    }

    public static final class drawable {
        public static final int background1 = 2130968576;
        public static final int background2 = 2130968577;
        public static final int background3 = 2130968578;
        public static final int background4 = 2130968579;
        public static final int background5 = 2130968580;
        public static final int background6 = 2130968581;
        public static final int common_full_open_on_phone = 2130968582;
        public static final int common_ic_googleplayservices = 2130968583;
        public static final int common_signin_btn_icon_dark = 2130968584;
        public static final int common_signin_btn_icon_disabled_dark = 2130968585;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130968586;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130968587;
        public static final int common_signin_btn_icon_disabled_light = 2130968588;
        public static final int common_signin_btn_icon_focus_dark = 2130968589;
        public static final int common_signin_btn_icon_focus_light = 2130968590;
        public static final int common_signin_btn_icon_light = 2130968591;
        public static final int common_signin_btn_icon_normal_dark = 2130968592;
        public static final int common_signin_btn_icon_normal_light = 2130968593;
        public static final int common_signin_btn_icon_pressed_dark = 2130968594;
        public static final int common_signin_btn_icon_pressed_light = 2130968595;
        public static final int common_signin_btn_text_dark = 2130968596;
        public static final int common_signin_btn_text_disabled_dark = 2130968597;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130968598;
        public static final int common_signin_btn_text_disabled_focus_light = 2130968599;
        public static final int common_signin_btn_text_disabled_light = 2130968600;
        public static final int common_signin_btn_text_focus_dark = 2130968601;
        public static final int common_signin_btn_text_focus_light = 2130968602;
        public static final int common_signin_btn_text_light = 2130968603;
        public static final int common_signin_btn_text_normal_dark = 2130968604;
        public static final int common_signin_btn_text_normal_light = 2130968605;
        public static final int common_signin_btn_text_pressed_dark = 2130968606;
        public static final int common_signin_btn_text_pressed_light = 2130968607;
        public static final int custom_button = 2130968608;
        public static final int ic_launcher = 2130968609;
        public static final int ic_menu_emoticons = 2130968610;
        public static final int ic_menu_help = 2130968611;
        public static final int ic_menu_info_details = 2130968612;
        public static final int ic_plusone_medium_off_client = 2130968613;
        public static final int ic_plusone_small_off_client = 2130968614;
        public static final int ic_plusone_standard_off_client = 2130968615;
        public static final int ic_plusone_tall_off_client = 2130968616;
        public static final int info_header = 2130968617;
        public static final int splash_logo = 2130968618;
        public static final int t1 = 2130968619;
        public static final int t2 = 2130968620;
        public static final int t3 = 2130968621;
        public static final int t4 = 2130968622;
        public static final int t5 = 2130968623;
        public static final int t6 = 2130968624;
        public static final int term = 2130968625;
        public static final int textures1_ = 2130968626;
        public static final int windows_close_program = 2130968627;
    }

    public static final class id {
        public static final int adView = 2131034112;
        public static final int adjust_height = 2131034113;
        public static final int adjust_width = 2131034114;
        public static final int app_name = 2131034115;
        public static final int buttonsLayout = 2131034116;
        public static final int check = 2131034117;
        public static final int dialog = 2131034118;
        public static final int forecastButton = 2131034119;
        public static final int forecastDialog = 2131034120;
        public static final int forecastLayout = 2131034121;
        public static final int forecastView = 2131034122;
        public static final int gradiusIn = 2131034123;
        public static final int gradiusInFormat = 2131034124;
        public static final int gradiusOut = 2131034125;
        public static final int gradiusOutFormat = 2131034126;
        public static final int image = 2131034127;
        public static final int imageHeader = 2131034128;
        public static final int imageView = 2131034129;
        public static final int inText = 2131034130;
        public static final int infoButton = 2131034131;
        public static final int loading_text = 2131034132;
        public static final int main = 2131034133;
        public static final int noButton = 2131034134;
        public static final int none = 2131034135;
        public static final int outLayout = 2131034136;
        public static final int outLayoutIn = 2131034137;
        public static final int outText = 2131034138;
        public static final int progressBar = 2131034139;
        public static final int settingsButton = 2131034140;
        public static final int temperatureIn = 2131034141;
        public static final int temperatureOut = 2131034142;
        public static final int text1 = 2131034143;
        public static final int text2 = 2131034144;
        public static final int text3 = 2131034145;
        public static final int yesButton = 2131034146;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131099648;
    }

    public static final class layout {
        public static final int end = 2131165184;
        public static final int forecast = 2131165185;
        public static final int info = 2131165186;
        public static final int listitem = 2131165187;
        public static final int main = 2131165188;
        public static final int splash = 2131165189;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131230720;
    }

    public static final class string {
        public static final int accept = 2131296256;
        public static final int afternoon = 2131296257;
        public static final int app_name = 2131296258;
        public static final int app_text = 2131296259;
        public static final int c_short = 2131296260;
        public static final int common_android_wear_notification_needs_update_text = 2131296261;
        public static final int common_android_wear_update_text = 2131296262;
        public static final int common_android_wear_update_title = 2131296263;
        public static final int common_google_play_services_enable_button = 2131296264;
        public static final int common_google_play_services_enable_text = 2131296265;
        public static final int common_google_play_services_enable_title = 2131296266;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131296267;
        public static final int common_google_play_services_install_button = 2131296268;
        public static final int common_google_play_services_install_text_phone = 2131296269;
        public static final int common_google_play_services_install_text_tablet = 2131296270;
        public static final int common_google_play_services_install_title = 2131296271;
        public static final int common_google_play_services_invalid_account_text = 2131296272;
        public static final int common_google_play_services_invalid_account_title = 2131296273;
        public static final int common_google_play_services_needs_enabling_title = 2131296274;
        public static final int common_google_play_services_network_error_text = 2131296275;
        public static final int common_google_play_services_network_error_title = 2131296276;
        public static final int common_google_play_services_notification_needs_installation_title = 2131296277;
        public static final int common_google_play_services_notification_needs_update_title = 2131296278;
        public static final int common_google_play_services_notification_ticker = 2131296279;
        public static final int common_google_play_services_sign_in_failed_text = 2131296280;
        public static final int common_google_play_services_sign_in_failed_title = 2131296281;
        public static final int common_google_play_services_unknown_issue = 2131296282;
        public static final int common_google_play_services_unsupported_text = 2131296283;
        public static final int common_google_play_services_unsupported_title = 2131296284;
        public static final int common_google_play_services_update_button = 2131296285;
        public static final int common_google_play_services_update_text = 2131296286;
        public static final int common_google_play_services_update_title = 2131296287;
        public static final int common_open_on_phone = 2131296288;
        public static final int common_signin_button_text = 2131296289;
        public static final int common_signin_button_text_long = 2131296290;
        public static final int commono_google_play_services_api_unavailable_text = 2131296291;
        public static final int create_calendar_message = 2131296292;
        public static final int create_calendar_title = 2131296293;
        public static final int decline = 2131296294;
        public static final int dialogContent = 2131296295;
        public static final int do_you_like = 2131296296;
        public static final int enable_connection = 2131296297;
        public static final int enable_location = 2131296298;
        public static final int evening = 2131296299;
        public static final int f_short = 2131296300;
        public static final int forecast = 2131296301;
        public static final int forecast_info = 2131296302;
        public static final int hello = 2131296303;
        public static final int in_info = 2131296304;
        public static final int in_text = 2131296305;
        public static final int morning = 2131296306;
        public static final int no_like = 2131296307;
        public static final int out_info = 2131296308;
        public static final int out_text = 2131296309;
        public static final int settings = 2131296310;
        public static final int splash_text = 2131296311;
        public static final int store_picture_message = 2131296312;
        public static final int store_picture_title = 2131296313;
        public static final int unavailable = 2131296314;
        public static final int yes_like = 2131296315;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131361792;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130837504, 2130837505, 2130837506};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] ImageListPreference = new int[]{2130837508};
        public static final int ImageListPreference_entryImages = 0;
        public static final int[] LoadingImageView = new int[]{2130837507, 2130837509, 2130837510};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    }

    public static final class xml {
        public static final int preferences = 2131492864;
    }
}
