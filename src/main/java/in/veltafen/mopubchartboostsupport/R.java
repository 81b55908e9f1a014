package in.veltafen.mopubchartboostsupport;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771989;
        public static final int circleCrop = 2130771984;
        public static final int colorScheme = 2130771990;
        public static final int imageAspectRatio = 2130771983;
        public static final int imageAspectRatioAdjust = 2130771982;
        public static final int layoutManager = 2130771985;
        public static final int reverseLayout = 2130771987;
        public static final int scopeUris = 2130771991;
        public static final int spanCount = 2130771986;
        public static final int stackFromEnd = 2130771988;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131230752;
        public static final int common_google_signin_btn_text_dark_default = 2131230742;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230743;
        public static final int common_google_signin_btn_text_dark_focused = 2131230744;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230745;
        public static final int common_google_signin_btn_text_light = 2131230753;
        public static final int common_google_signin_btn_text_light_default = 2131230746;
        public static final int common_google_signin_btn_text_light_disabled = 2131230747;
        public static final int common_google_signin_btn_text_light_focused = 2131230748;
        public static final int common_google_signin_btn_text_light_pressed = 2131230749;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165211;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837530;
        public static final int common_google_signin_btn_icon_dark = 2130837531;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837532;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837533;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837534;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837535;
        public static final int common_google_signin_btn_icon_light = 2130837536;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837537;
        public static final int common_google_signin_btn_icon_light_focused = 2130837538;
        public static final int common_google_signin_btn_icon_light_normal = 2130837539;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837540;
        public static final int common_google_signin_btn_text_dark = 2130837541;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837542;
        public static final int common_google_signin_btn_text_dark_focused = 2130837543;
        public static final int common_google_signin_btn_text_dark_normal = 2130837544;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837545;
        public static final int common_google_signin_btn_text_light = 2130837546;
        public static final int common_google_signin_btn_text_light_disabled = 2130837547;
        public static final int common_google_signin_btn_text_light_focused = 2130837548;
        public static final int common_google_signin_btn_text_light_normal = 2130837549;
        public static final int common_google_signin_btn_text_light_pressed = 2130837550;
        public static final int common_ic_googleplayservices = 2130837551;
    }

    public static final class id {
        public static final int adjust_height = 2131296257;
        public static final int adjust_width = 2131296258;
        public static final int auto = 2131296263;
        public static final int dark = 2131296264;
        public static final int icon_only = 2131296260;
        public static final int item_touch_helper_previous_elevation = 2131296256;
        public static final int light = 2131296265;
        public static final int none = 2131296259;
        public static final int standard = 2131296261;
        public static final int wide = 2131296262;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361792;
    }

    public static final class string {
        public static final int accept = 2131034152;
        public static final int app_name = 2131034153;
        public static final int common_google_play_services_enable_button = 2131034129;
        public static final int common_google_play_services_enable_text = 2131034130;
        public static final int common_google_play_services_enable_title = 2131034131;
        public static final int common_google_play_services_install_button = 2131034132;
        public static final int common_google_play_services_install_text_phone = 2131034133;
        public static final int common_google_play_services_install_text_tablet = 2131034134;
        public static final int common_google_play_services_install_title = 2131034135;
        public static final int common_google_play_services_notification_ticker = 2131034136;
        public static final int common_google_play_services_unknown_issue = 2131034137;
        public static final int common_google_play_services_unsupported_text = 2131034138;
        public static final int common_google_play_services_unsupported_title = 2131034139;
        public static final int common_google_play_services_update_button = 2131034140;
        public static final int common_google_play_services_update_text = 2131034141;
        public static final int common_google_play_services_update_title = 2131034142;
        public static final int common_google_play_services_updating_text = 2131034143;
        public static final int common_google_play_services_updating_title = 2131034144;
        public static final int common_google_play_services_wear_update_text = 2131034145;
        public static final int common_open_on_phone = 2131034146;
        public static final int common_signin_button_text = 2131034147;
        public static final int common_signin_button_text_long = 2131034148;
        public static final int create_calendar_message = 2131034156;
        public static final int create_calendar_title = 2131034157;
        public static final int debug_menu_ad_information = 2131034158;
        public static final int debug_menu_creative_preview = 2131034159;
        public static final int debug_menu_title = 2131034160;
        public static final int debug_menu_troubleshooting = 2131034161;
        public static final int decline = 2131034162;
        public static final int store_picture_message = 2131034168;
        public static final int store_picture_title = 2131034169;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131099668;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771982, 2130771983, 2130771984};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = new int[]{16842948, 2130771985, 2130771986, 2130771987, 2130771988};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = new int[]{2130771989, 2130771990, 2130771991};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
