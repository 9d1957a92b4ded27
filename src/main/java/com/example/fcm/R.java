package com.example.fcm;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int dark_gray = 2131099711;
        public static final int dark_purple = 2131099712;
        public static final int light_gray = 2131099778;
        public static final int purple_200 = 2131100466;
        public static final int purple_500 = 2131100467;
        public static final int purple_700 = 2131100468;
        public static final int seekbar_background = 2131100480;
        public static final int seekbar_progress = 2131100481;
        public static final int sub_title_gray_alpha = 2131100486;
        public static final int teal_200 = 2131100495;
        public static final int teal_700 = 2131100496;
        public static final int white = 2131100504;
    }

    public static final class drawable {
        public static final int ads_rect_ = 2131230846;
        public static final int btn_rect = 2131230880;
        public static final int empty_drawable_ = 2131230913;
        public static final int equalizers_tag_off = 2131230915;
        public static final int equalizers_tag_on = 2131230916;
        public static final int ic_ad_small = 2131231000;
        public static final int ic_driver_mode = 2131231035;
        public static final int ic_rate_us = 2131231254;
        public static final int ic_share = 2131231262;
        public static final int ic_toggle_on = 2131231280;
        public static final int purple_text = 2131231415;
        public static final int seekbar_drawable = 2131231417;
        public static final int toggle_drawable_selector = 2131231427;
        public static final int toggle_equalizer_tag_selector = 2131231428;
        public static final int toggle_equalizer_tag_text_selector = 2131231429;
        public static final int toggle_off = 2131231430;
        public static final int toggle_on = 2131231431;
    }

    public static final class id {
        public static final int btn_positive = 2131361943;
        public static final int iv_feature = 2131362231;
        public static final int iv_icon = 2131362232;
        public static final int ll_title_desc = 2131362260;
        public static final int msg = 2131362377;
        public static final int rl_app_detail = 2131362544;
        public static final int title = 2131362750;
        public static final int tv_ad = 2131362773;
        public static final int tv_long_desc = 2131362774;
        public static final int tv_short_desc = 2131362776;
        public static final int tv_title = 2131362777;
    }

    public static final class layout {
        public static final int dlg_update_app = 2131558456;
        public static final int notification_app = 2131558585;
    }

    public static final class string {
        public static final int ad = 2131951651;
        public static final int app_name = 2131951659;
    }

    public static final class style {
        public static final int MyAlertDialogTheme = 2132017501;
        public static final int MyBorderlessButton = 2132017502;
        public static final int MyButtonBar = 2132017505;
    }
}
