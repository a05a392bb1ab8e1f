package com.quasabex.base.api;

public final class R {

    private R() {

    }

    public static final class drawable {
        public static final int ic_nekto_logo_white = 2131231258;
        public static final int vector_audio_notification = 2131231778;

        private drawable() {

        }
    }

    public static final class string {
        public static final int app_name = 2131951762;

        private string() {

        }
    }
}
