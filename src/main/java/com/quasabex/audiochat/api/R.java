package com.quasabex.audiochat.api;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int music = 2131886579;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951762;
        public static final int auth_basic_api = 2131951778;
        public static final int notification_default = 2131952331;
        public static final int notification_important = 2131952332;
        public static final int notification_message = 2131952333;
        public static final int notification_ongoing = 2131952334;
        public static final int notification_online = 2131952335;
        public static final int notification_title = 2131952336;
        public static final int notification_title_chat_end = 2131952337;
        public static final int notification_title_in_chat = 2131952338;
        public static final int notification_wait_server = 2131952339;
        public static final int notification_chat_end = 2131952330;
        public static final int pref_speakerphone_dlg = 2131952356;
        public static final int pref_speakerphone_key = 2131952357;
        public static final int pref_speakerphone_title = 2131952358;

        private string() {
        }
    }
}
