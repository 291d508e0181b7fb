package com.welnevan.teacherside;

public final class R {
    public static final class xml {
        public static final int config=0x7f050000;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int Dialog_bocop=0x7f090001;
        public static final int MyTheme=0x7f090002;
        /**  Define window animation style 
         */
        public static final int WindowAnimationStyle=0x7f090003;
    }
    public static final class string {
        public static final int activity_name=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int cancel=0x7f080002;
        public static final int confirm=0x7f080003;
        public static final int confirm_no_space=0x7f080004;
        public static final int discard=0x7f080005;
        public static final int done=0x7f080006;
        public static final int error_database=0x7f080007;
        public static final int exitApp=0x7f080008;
        public static final int free_version_label=0x7f080009;
        public static final int launcher_name=0x7f08000a;
        public static final int loading=0x7f08000b;
        public static final int login=0x7f08000c;
        public static final int login_failed=0x7f08000d;
        public static final int login_forget_pwd=0x7f08000e;
        public static final int login_name_hint=0x7f08000f;
        public static final int login_pwd_hint=0x7f080010;
        public static final int login_with_empty_name=0x7f080011;
        public static final int login_with_empty_pwd=0x7f080012;
        public static final int login_with_wrong_phone_legth=0x7f080013;
        public static final int login_with_wrong_pwd=0x7f080014;
        public static final int multi_app_name=0x7f080015;
        public static final int networkexceptionturntoset=0x7f080016;
        public static final int progress_initialize=0x7f080017;
        public static final int prompt=0x7f080018;
        public static final int requesting_thumbnails=0x7f080019;
        public static final int want_do_something=0x7f08001a;
    }
    public static final class layout {
        public static final int actionbar_custom_view_done_discard=0x7f030000;
        public static final int actionbar_discard_button=0x7f030001;
        public static final int actionbar_done_button=0x7f030002;
        public static final int activity_login=0x7f030003;
        public static final int activity_splash=0x7f030004;
        public static final int alert_dialog_progress=0x7f030005;
        public static final int dialog_eteacher=0x7f030006;
        public static final int dialog_eteacher_loading=0x7f030007;
        public static final int dialog_etwo_msg=0x7f030008;
        public static final int multiselectorgrid=0x7f030009;
        public static final int view_toast=0x7f03000a;
    }
    public static final class id {
        public static final int actionbar_discard=0x7f0a0000;
        public static final int actionbar_discard_textview=0x7f0a0001;
        public static final int actionbar_done=0x7f0a0002;
        public static final int actionbar_done_textview=0x7f0a0003;
        public static final int bt_login=0x7f0a000c;
        public static final int dialog_tv_text1=0x7f0a001a;
        public static final int dialog_tv_text2=0x7f0a001b;
        public static final int dialog_tv_text3=0x7f0a001c;
        public static final int ed_user_name=0x7f0a0008;
        public static final int ed_user_pwd=0x7f0a000b;
        public static final int gridview=0x7f0a001d;
        public static final int iv_forget_pwd=0x7f0a000d;
        public static final int iv_logo=0x7f0a0004;
        public static final int iv_route=0x7f0a0017;
        public static final int iv_user_gap1=0x7f0a0007;
        public static final int iv_user_gap2=0x7f0a000a;
        public static final int iv_user_name=0x7f0a0006;
        public static final int iv_user_pwd=0x7f0a0009;
        public static final int progress=0x7f0a000e;
        public static final int progress_percent=0x7f0a000f;
        public static final int rl_user_name=0x7f0a0005;
        public static final int sl_view=0x7f0a0011;
        public static final int toast_image=0x7f0a001e;
        public static final int toast_text=0x7f0a001f;
        public static final int tv=0x7f0a0018;
        public static final int tv_point=0x7f0a0019;
        public static final int ui_bocop_dialog_btn_cancel=0x7f0a0014;
        public static final int ui_bocop_dialog_btn_confirm=0x7f0a0015;
        public static final int ui_bocop_dialog_tv_text=0x7f0a0013;
        public static final int ui_bocop_dialog_tv_text_version=0x7f0a0012;
        public static final int ui_bocop_dialog_tv_title=0x7f0a0010;
        public static final int view_separate_line=0x7f0a0016;
    }
    public static final class drawable {
        public static final int bg_dialog_gray=0x7f020000;
        public static final int boot_up_bg=0x7f020001;
        public static final int grid_background=0x7f020002;
        public static final int ic_action_discard_dark=0x7f020003;
        public static final int ic_action_discard_light=0x7f020004;
        public static final int ic_action_done_dark=0x7f020005;
        public static final int ic_action_done_light=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int image_bg=0x7f020008;
        public static final int loading_icon=0x7f020009;
        public static final int loading_scroll=0x7f02000a;
        public static final int login_button=0x7f02000b;
        public static final int login_input=0x7f02000c;
        public static final int login_user_name=0x7f02000d;
        public static final int login_user_password=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int logon_gap=0x7f020010;
        public static final int screen=0x7f020011;
        public static final int title_backgroud_red=0x7f020012;
        public static final int ui_toast_bg=0x7f020013;
    }
    public static final class dimen {
        public static final int dialog_title_height=0x7f070000;
        public static final int toast_offset_y=0x7f070001;
    }
    public static final class color {
        public static final int background_dialog=0x7f060000;
        public static final int black=0x7f060001;
        public static final int carrental_dark2=0x7f060002;
        /**  Background for buttons  
         */
        public static final int common_bg_btn_disable=0x7f060003;
        public static final int default_dialog_bg=0x7f060004;
        /**  Default text black  
         */
        public static final int default_text_black=0x7f060005;
        /**  Default text disable  
         */
        public static final int default_text_disable=0x7f060006;
        /**  background of button dialog  
         */
        public static final int dialog_btn_blue=0x7f060007;
        /**  tip line of dialog  
         */
        public static final int dialog_line_gray=0x7f060008;
        public static final int ui_edit_hint=0x7f060009;
        public static final int white=0x7f06000a;
        public static final int dialog_blue_gray_selector=0x7f06000b;
    }
    public static final class attr {
    }
    public static final class anim {
        public static final int activity_close_enter=0x7f040000;
        public static final int activity_close_exit=0x7f040001;
        public static final int activity_open_enter=0x7f040002;
        public static final int activity_open_exit=0x7f040003;
        public static final int alpha_in=0x7f040004;
        public static final int image_pop_in=0x7f040005;
    }
}
