package com.evvalor.rzb.resources;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int colorAccent = 0x7f04002e;
        public static final int colorPrimary = 0x7f04002f;
        public static final int colorPrimaryDark = 0x7f040030;
    }
    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin = 0x7f05004e;
        public static final int activity_vertical_margin = 0x7f05004f;
    }
    public static final class integer {
        private integer() {}
        public static final int com_vk_sdk_AppId = 0x7f080003;
    }
    public static final class string {
        private string() {}
        public static final int facebook_app_id = 0x7f0c004e;
        public static final int fb_login_protocol_scheme = 0x7f0c004f;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme = 0x7f0d0007;
    }
}
