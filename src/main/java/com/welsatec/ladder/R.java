package com.welsatec.ladder;

public final class R {
    public static final class attr {
        public static final int ares_attr_default = 0x7f010000;

    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f020000;
        public static final int BgColor=0x7f020001;
        public static final int TextColorBlack=0x7f020002;
        public static final int TextColorBlue=0x7f020003;
        public static final int TextColorGray=0x7f020004;
        public static final int TextColorRed=0x7f020005;
        public static final int TextColorWhite=0x7f020006;
        public static final int ares_ad_color_cancel_restart_default=0x7f020007;
        public static final int ares_ad_color_cancel_restart_press=0x7f020008;
        public static final int ares_ad_color_restart_btn_text=0x7f020009;
        public static final int ares_ad_color_restart_default=0x7f02000a;
        public static final int ares_ad_color_restart_press=0x7f02000b;
        public static final int ares_ad_color_restart_title=0x7f02000c;
        public static final int ares_color_default_dialog_title=0x7f02000d;
        public static final int ares_color_exit_default_bg=0x7f02000e;
        public static final int ares_color_gray=0x7f02000f;
        public static final int ares_color_gray_default=0x7f020010;
        public static final int ares_color_gray_press=0x7f020011;
        public static final int ares_color_green_default=0x7f020012;
        public static final int ares_color_green_press=0x7f020013;
        public static final int ares_color_secondary =0x7f020014;
        public static final int black=0x7f020015;
        public static final int blackground=0x7f020016;
        public static final int blue=0x7f020017;
        public static final int cyan=0x7f020018;
        public static final int dkgray=0x7f020019;
        public static final int gray=0x7f02001a;
        public static final int green=0x7f02001b;
        public static final int ltgray=0x7f02001c;
        public static final int magenta=0x7f02001d;
        public static final int orange=0x7f02001e;
        public static final int red=0x7f02001f;
        public static final int transparent=0x7f020020;
        public static final int white=0x7f020021;
        public static final int yellow=0x7f020022;
    }
    public static final class dimen {
        public static final int ares_ad_cancel_restart_btn_with=0x7f030000;
        public static final int ares_ad_restart_btn_height=0x7f030001;
        public static final int ares_ad_restart_btn_with=0x7f030002;
        public static final int ares_dimens_default_dialog_cancel_with=0x7f030003;
        public static final int ares_dimens_default_dialog_confirm_with=0x7f030004;
        public static final int ares_dimens_default_dialog_desc_size=0x7f030005;
        public static final int ares_dimens_default_dialog_height=0x7f030006;
        public static final int ares_dimens_default_dialog_text_size=0x7f030007;
        public static final int ares_dimens_default_dialog_title_size=0x7f030008;
        public static final int ares_exit_btn_height=0x7f030009;
        public static final int ares_exit_btn_with=0x7f03000a;
    }
    public static final class drawable {
        public static final int ares_ad_selector_btn_cancel_restart=0x7f040000;
        public static final int ares_ad_selector_btn_restart=0x7f040001;
        public static final int ares_ad_shape_cancel_restart_default=0x7f040002;
        public static final int ares_ad_shape_cancel_restart_press=0x7f040003;
        public static final int ares_ad_shape_restart_bg=0x7f040004;
        public static final int ares_ad_shape_restart_default=0x7f040005;
        public static final int ares_ad_shape_restart_press=0x7f040006;
        public static final int ares_ic_close=0x7f040007;
        public static final int ares_selector_btn_gray=0x7f040008;
        public static final int ares_selector_btn_green=0x7f040009;
        public static final int ares_shape_exit_default_bg=0x7f04000a;
        public static final int ares_shape_gray_default=0x7f04000b;
        public static final int ares_shape_gray_press=0x7f04000c;
        public static final int ares_shape_green_default=0x7f04000d;
        public static final int ares_shape_green_press=0x7f04000e;
        public static final int ic_launcher=0x7f04000f;
    }
    public static final class id {
        public static final int ares_ad_btn_cancel_restart=0x7f050000;
        public static final int ares_ad_btn_restart=0x7f050001;
        public static final int ares_btn_default_dialog_cancel=0x7f050002;
        public static final int ares_btn_default_dialog_confirm=0x7f050003;
        public static final int ares_btn_exit_no=0x7f050004;
        public static final int ares_btn_exit_yes=0x7f050005;
        public static final int ares_iv_default_dialog_close=0x7f050006;
        public static final int ares_tv_default_dialog_message=0x7f050007;
        public static final int ares_tv_default_dialog_title=0x7f050008;
        public static final int editText_prompt = 0x7f050009;
        public static final int inputmessage = 0x7f05000a;
    }
    public static final class layout {
        public static final int ares_ad_restart=0x7f060000;
        public static final int ares_dialog_default=0x7f060001;
        public static final int ares_exit_default=0x7f060002;
        public static final int input_view = 0x7f060003;
        public static final int main=0x7f060004;
    }
    public static final class string {
        public static final int app_id=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int app_read_storage_fail=0x7f070002;
        public static final int ares_ad_cancel_restart=0x7f070003;
        public static final int ares_ad_restart=0x7f070004;
        public static final int ares_ad_restart_tips=0x7f070005;
        public static final int ares_ad_restart_title=0x7f070006;
        public static final int ares_exit_game=0x7f070007;
        public static final int ares_exit_tips=0x7f070008;
        public static final int ares_no=0x7f070009;
        public static final int ares_yes=0x7f07000a;
        public static final int cancel = 0x7f07000b;
        public static final int confirm = 0x7f07000c;
		public static final int exchange = 0x7f07000d;
		public static final int gift = 0x7f07000e;
		public static final int input_message = 0x7f07000f;
		public static final int input_phone = 0x7f070010;
		public static final int rename = 0x7f070011;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f080000;
		public static final int ares_ad_restart_style=0x7f080002;
        public static final int ares_exit_dialog_style=0x7f080003;
		public static final int Theme_UPPay = 0x7f080001;
	}
}
