package com.example.myapplication;

public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher        = 0x7f010006;
        public static int qk_game_load01     = 0x7f010007;
        public static int qk_game_load02     = 0x7f010008;
        public static int qk_game_load03     = 0x7f010009;
        public static int qk_game_load04     = 0x7f01000a;
        public static int qk_game_load05     = 0x7f01000b;
        public static int qk_game_load06     = 0x7f01000c;
        public static int qk_game_load07     = 0x7f01000d;
        public static int qk_game_load08     = 0x7f01000e;
        public static int qk_game_loadbg     = 0x7f01000f;
        public static int qk_game_loading    = 0x7f010010;
        public static int splash_img_0       = 0x7f010012;
    }

    public static final class id {
        private id() {}
        public static int btn_exit           = 0x7f020000;
        public static int btn_login          = 0x7f020001;
        public static int btn_logout         = 0x7f020002;
        public static int btn_payForYou      = 0x7f020003;
        public static int btn_pay_1fen       = 0x7f020004;
        public static int btn_pay_1yuan      = 0x7f020005;
        public static int btn_uprole         = 0x7f020007;
        public static int enterGoodsId       = 0x7f020008;
        public static int qk_img_loading     = 0x7f020011;
        public static int tv_userInfo        = 0x7f02002d;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main      = 0x7f030000;
        public static int qk_game_view_loading = 0x7f030001;
    }

    public static final class string {
        private string() {}
        public static int app_name           = 0x7f050000;
    }

    public static final class style {
        private style() {}
        public static int qk_game_style_loading = 0x7f060000;
    }
}
