package com.welvaren.sdk.demo;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int fnsdk_demo_app_icon=0x7f020002;
    }

    public static final class string {
        public static final int fnsdk_demo_app_name=0x7f07000d;

    }

    public static final class layout {
        public static final int fnsdk_demo_test_djpay = 0x7f040008;
    }

    public static final class id {
        public static final int btn_yyb_free_pwd_login = 0x7f030020;
        public static final int btn_yyb_login_with_qq = 0x7f030021;
        public static final int btn_yyb_login_with_weixin = 0x7f030022;
        public static final int btn_yyb_query_myInfo = 0x7f030023;
        public static final int btn_yyb_show_notice = 0x7f030024;
        public static final int checkbox_use_newupdate = 0x7f030027;
        public static final int fn_btn_360_antiaddiction = 0x7f030030;
        public static final int fn_btn_360_realname = 0x7f030031;
        public static final int fn_btn_360_share = 0x7f030032;
        public static final int fn_btn_bbs = 0x7f030033;
        public static final int fn_btn_bdgame_queryLoginUserAuthenticateState = 0x7f030034;
        public static final int fn_btn_changwan_nearbyUser = 0x7f030035;
        public static final int fn_btn_djcheck = 0x7f030037;
        public static final int fn_btn_djcheckloop = 0x7f030038;
        public static final int fn_btn_djconfig = 0x7f030039;
        public static final int fn_btn_djconfirm = 0x7f03003a;
        public static final int fn_btn_djgetorder = 0x7f03003b;
        public static final int fn_btn_djpay = 0x7f03003c;
        public static final int fn_btn_djsetlistener = 0x7f03003d;
        public static final int fn_btn_exit = 0x7f03003e;
        public static final int fn_btn_game_center = 0x7f03003f;
        public static final int fn_btn_gfan_loginGuest = 0x7f030040;
        public static final int fn_btn_gfan_modifyUser = 0x7f030041;
        public static final int fn_btn_hide_float = 0x7f030042;
        public static final int fn_btn_log_test = 0x7f030043;
        public static final int fn_btn_login = 0x7f030044;
        public static final int fn_btn_login_tencent = 0x7f030045;
        public static final int fn_btn_login_wechat = 0x7f030046;
        public static final int fn_btn_login_weibo = 0x7f030047;
        public static final int fn_btn_logout = 0x7f030048;
        public static final int fn_btn_logout_tencent = 0x7f030049;
        public static final int fn_btn_logout_wechat = 0x7f03004a;
        public static final int fn_btn_logout_weibo = 0x7f03004b;
        public static final int fn_btn_momo_feed = 0x7f03004c;
        public static final int fn_btn_momo_feedshare = 0x7f03004d;
        public static final int fn_btn_momo_friend_list = 0x7f03004e;
        public static final int fn_btn_momo_friendshare = 0x7f03004f;
        public static final int fn_btn_momo_hide_user_center_logo = 0x7f030050;
        public static final int fn_btn_momo_share = 0x7f030051;
        public static final int fn_btn_momo_show_user_center = 0x7f030052;
        public static final int fn_btn_momo_show_user_center_logo = 0x7f030053;
        public static final int fn_btn_momo_userInfo_other = 0x7f030054;
        public static final int fn_btn_momo_userInfo_personal = 0x7f030055;
        public static final int fn_btn_pay = 0x7f030056;
        public static final int fn_btn_play = 0x7f030057;
        public static final int fn_btn_rec = 0x7f030058;
        public static final int fn_btn_share = 0x7f030059;
        public static final int fn_btn_share_image_path = 0x7f03005a;
        public static final int fn_btn_share_image_path_with_text = 0x7f03005b;
        public static final int fn_btn_share_image_url = 0x7f03005c;
        public static final int fn_btn_share_link = 0x7f03005d;
        public static final int fn_btn_share_text = 0x7f03005e;
        public static final int fn_btn_show_float = 0x7f03005f;
        public static final int fn_btn_switch = 0x7f030060;
        public static final int fn_btn_tengxun_wxlogin = 0x7f030061;
        public static final int fn_btn_test_djpay = 0x7f030062;
        public static final int fn_btn_uc_show_vip = 0x7f030063;
        public static final int fn_btn_update = 0x7f030064;
        public static final int fn_btn_user_center = 0x7f030065;
        public static final int fn_btn_yyb_share = 0x7f030066;
        public static final int fn_btn_yyb_share_with_photo = 0x7f030067;
        public static final int fn_edt_pay = 0x7f030069;
        public static final int fn_edt_product_id = 0x7f03006a;
        public static final int fn_et_check_time = 0x7f03006b;
        public static final int fn_et_order = 0x7f03006c;
        public static final int fn_et_pay_price = 0x7f03006d;
        public static final int fn_et_status = 0x7f03006e;
        public static final int fn_share_btn_image_path = 0x7f03007c;
        public static final int fn_share_btn_thumb_path = 0x7f03007d;
        public static final int fn_share_edt_desc = 0x7f03007e;
        public static final int fn_share_edt_image_path = 0x7f03007f;
        public static final int fn_share_edt_image_url = 0x7f030080;
        public static final int fn_share_edt_link = 0x7f030081;
        public static final int fn_share_edt_thumb_path = 0x7f030082;
        public static final int fn_share_edt_title = 0x7f030083;
        public static final int fn_sp_order_selector = 0x7f030084;
        public static final int fn_tv_msg = 0x7f030088;
        public static final int fn_tv_msg_bottom = 0x7f030089;
    }

}
