package com.quasabex.base;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_alpha_in = 2130772002;
        public static final int dialog_alpha_out = 2130772003;

        private anim() {
        }
    }

    public static final class array {
        public static final int in_colors = 2130903044;
        public static final int progress_colors = 2130903046;

        private array() {
        }
    }

    public static final class attr {
        public static final int button_blue_oval_bg = 2130968788;
        public static final int button_blue_oval_fast_text = 2130968789;
        public static final int button_blue_oval_text = 2130968790;
        public static final int button_green_always_bg = 2130968797;
        public static final int button_green_always_text = 2130968798;
        public static final int button_green_oval_bg = 2130968799;
        public static final int button_green_oval_text = 2130968800;
        public static final int button_orange_oval_bg = 2130968801;
        public static final int button_orange_oval_text = 2130968802;
        public static final int dialog_alert_background_color = 2130969155;
        public static final int dialog_alert_text_color = 2130969156;
        public static final int dialog_complain_bg = 2130969157;
        public static final int dialog_complain_text = 2130969158;
        public static final int dialog_complain_text_head = 2130969159;
        public static final int view_close_bg = 2130970595;
        public static final int view_close_text = 2130970596;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099713;
        public static final int close_overlay_background = 2131099756;
        public static final int colorAccent = 2131099757;
        public static final int colorPrimary = 2131099767;
        public static final int colorPrimaryDark = 2131099768;
        public static final int colorPrimaryDarkPink = 2131099769;
        public static final int colorPrimaryPink = 2131099771;
        public static final int corporate_orange = 2131099786;
        public static final int crouton_blue = 2131099787;
        public static final int dialog_alert_background_color = 2131099836;
        public static final int dialog_alert_text_color = 2131099837;
        public static final int dialog_complain_bg = 2131099838;
        public static final int loading_background_item = 2131099894;
        public static final int material_drawer_divider = 2131100523;
        public static final int paramsFlirt = 2131101125;
        public static final int paramsNormal = 2131101126;
        public static final int report_divider = 2131101140;
        public static final int textBalunSelect = 2131101153;
        public static final int textColorPrimary = 2131101154;
        public static final int textYourSex = 2131101155;
        public static final int white = 2131101180;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_action_blue = 2131230906;
        public static final int bg_action_green = 2131230907;
        public static final int bg_action_orange = 2131230908;
        public static final int bg_big = 2131230909;
        public static final int bg_complain = 2131230917;
        public static final int bg_complain_cancel = 2131230918;
        public static final int ic_back_white = 2131231230;
        public static final int vector_rules_icon = 2131231798;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_no = 2131362072;
        public static final int btn_yes = 2131362074;
        public static final int complain_cancel = 2131362141;
        public static final int complain_reason = 2131362142;
        public static final int dialog_close_tv1 = 2131362189;
        public static final int dialog_close_tv2 = 2131362190;
        public static final int dialog_close_tv3 = 2131362191;
        public static final int ll_yes_no = 2131362695;
        public static final int pv_exit = 2131363160;
        public static final int reason_button = 2131363167;
        public static final int report_reasons = 2131363173;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_complain_reason = 2131558662;
        public static final int reason_holder = 2131558855;
        public static final int view_close_chat = 2131558865;

        private layout() {
        }
    }

    public static final class raw {
        public static final int attention = 2131886081;
        public static final int wait = 2131886586;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951762;
        public static final int cancel = 2131951858;
        public static final int close_chat = 2131951885;
        public static final int close_chat_cancel = 2131951886;
        public static final int close_chat_complete = 2131951887;
        public static final int close_chat_message = 2131951888;
        public static final int close_chat_or = 2131951889;
        public static final int complain_bot = 2131951910;
        public static final int complain_cancel = 2131951911;
        public static final int complain_content = 2131951912;
        public static final int complain_fraud = 2131951913;
        public static final int complain_offensive = 2131951914;
        public static final int complain_other = 2131951915;
        public static final int complain_reason = 2131951916;
        public static final int complain_reason_chat = 2131951917;
        public static final int complain_spam = 2131951918;
        public static final int message_no_internet = 2131952186;
        public static final int report_block = 2131952363;
        public static final int report_dialog = 2131952364;
        public static final int report_dialog_chat = 2131952365;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogQuasaBex = 2132017154;
        public static final int AlertDialogQuasaBex_MaxWidth = 2132017155;
        public static final int BottomSheet_AlphaAnimation = 2132017462;
        public static final int BottomSheet_AlphaAnimation_Dark = 2132017463;
        public static final int BottomSheet_Animation_Alpha = 2132017464;
        public static final int ButtonGreenAlways = 2132017471;
        public static final int Button_Blue_Oval = 2132017466;
        public static final int Button_Green_Oval = 2132017468;
        public static final int Button_Orange_Oval = 2132017469;
        public static final int CircularProgress = 2132017476;
        public static final int RatingBar = 2132017701;
        public static final int ThemeOverlay_Nekto_BottomSheetDialog_Transparent = 2132018373;
        public static final int Widget_Nekto_BottomSheet_Transparent = 2132018882;

        private style() {
        }
    }
}
