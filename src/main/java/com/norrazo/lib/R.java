package com.norrazo.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int host_norrazo__cricle_15dp_bg_white = 2130771968;
        public static int host_norrazo_btn_bg_normal_red = 2130771969;
        public static int host_norrazo_cricle_bg_red = 2130771970;
        public static int host_norrazo_cricle_top_bg_red = 2130771971;
        public static int host_norrazo_progress_bar = 2130771972;
        public static int host_norrazo_title_bg = 2130771973;
        public static int sim_login_bg_n = 2130771985;
        private drawable() {
        }
    }
    public static final class id {
        public static int btn_platform_register_ph = 2130837510;
        public static int host_norrazo_pay_7bi = 2130837513;
        public static int host_norrazo_pay_alipay = 2130837514;
        public static int host_norrazo_pay_alipay_iv = 2130837515;
        public static int host_norrazo_pay_cash_icon = 2130837516;
        public static int host_norrazo_pay_cost_tv = 2130837517;
        public static int host_norrazo_pay_wechat = 2130837518;
        public static int host_norrazo_pay_wechat_iv = 2130837519;
        public static int iy_tv_re_download = 2130837520;
        public static int rl_host_norrazo_pay_title = 2130837522;
        public static int sdk007_notice_close = 2130837523;
        public static int sdk007_p_cancel = 2130837524;
        public static int sdk007_p_confirm = 2130837525;
        public static int sdk007_p_layout = 2130837526;
        public static int sdk007_p_tv_content = 2130837527;
        public static int norrazo_back_title = 2130837528;
        public static int norrazo_btn_pay = 2130837529;
        public static int norrazo_btn_tv_back = 2130837530;
        public static int norrazo_btn_update_cancel = 2130837531;
        public static int norrazo_btn_update_ok = 2130837532;
        public static int norrazo_iv_pay_QrCode = 2130837533;
        public static int norrazo_iv_pay_cancel = 2130837534;
        public static int norrazo_ll_update_btn = 2130837535;
        public static int norrazo_ll_update_progress = 2130837536;
        public static int norrazo_loading_anim = 2130837537;
        public static int norrazo_pay_wv = 2130837538;
        public static int norrazo_tv_cer_title = 2130837539;
        public static int norrazo_tv_loading_tips = 2130837540;
        public static int norrazo_tv_update_progress = 2130837541;
        public static int norrazo_tv_update_tips = 2130837542;
        public static int norrazo_update_progress = 2130837543;
        public static int sim_img_notice_close = 2130837544;
        public static int sim_layout_notice_title = 2130837545;
        public static int sim_text_notice_title = 2130837546;
        public static int sim_webview_notice = 2130837547;
        public static int tv_host_norrazo_pay_amount_tv = 2130837548;
        private id() {
        }
    }
    public static final class layout {
        public static int sdk_007_live_dialog_app_update_host = 2130903042;
        public static int sdk_007_live_host_dialog_webview = 2130903043;
        public static int sdk_007_live_host_pay_landscape = 2130903044;
        public static int sdk_007_live_host_pay_portrait = 2130903045;
        public static int sdk_007_live_host_pay_qrcode = 2130903046;
        public static int sdk_007_live_notice_dialog = 2130903047;
        public static int sdk_007_live_privacy_policy_view = 2130903048;
        private layout() {
        }
    }
    public static final class mipmap {
        public static int sdk007_common_btn_close_n = 2130968583;
        public static int host_norrazo_icon_back = 2130968576;
        public static int host_norrazo_icon_back_white = 2130968577;
        public static int host_norrazo_loading_bg = 2130968578;
        public static int host_norrazo_pay_icon_alipay = 2130968579;
        public static int host_norrazo_pay_icon_wechat = 2130968580;
        public static int host_norrazo_pay_selete_icon = 2130968581;
        public static int host_norrazo_pay_un_icon = 2130968582;
        private mipmap() {
        }
    }
    public static final class string {
        public static int app_name = 2131034112;
        private string() {
        }
    }
    public static final class style {
        public static int sim_Mdialog = 2131099649;
        public static int sim_common_Mdialog = 2131099650;
        private style() {
        }
    }
    public static final class xml {
        public static int norrazo_file_paths = 2131165185;
        private xml() {
        }
    }
}
