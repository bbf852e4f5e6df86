package com.belmenia;

public final class R {
    public static final class color {
        public static final int button_pressed=0x7f08001b;
        public static final int call_accept=0x7f080019;
        public static final int call_decline=0x7f08001a;
        public static final int call_header_bg=0x7f080017;
        public static final int call_status_bg=0x7f080018;
        public static final int debug=0x7f08001c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
    }
    public static final class drawable {
        public static final int bg_gadient=0x7f020000;
        public static final int bg_notification=0x7f020001;
        public static final int bg_pinstripe=0x7f020002;
        public static final int bg_pinstripe_tile=0x7f020003;
        public static final int bg_view_all=0x7f020004;
        public static final int close_button_white=0x7f02000a;
        public static final int ic_action_add_person=0x7f020054;
        public static final int ic_action_call=0x7f020055;
        public static final int ic_action_dial_pad=0x7f020056;
        public static final int ic_action_end_call=0x7f020057;
        public static final int ic_action_mic_muted=0x7f020058;
        public static final int ic_action_pause=0x7f020059;
        public static final int ic_action_volume_on=0x7f02005a;
        public static final int shadow=0x7f020062;
    }
    public static final class id {
        public static final int button2=0x7f070051;
        public static final int callAcceptButton=0x7f07002a;
        public static final int callDeclineButton=0x7f07002b;
        public static final int callStatusTextView=0x7f070028;
        public static final int callSubtitleTextView=0x7f070027;
        public static final int call_header_container=0x7f070025;
        public static final int callerNameTextView=0x7f070026;
        public static final int closeButton=0x7f07004e;
        public static final int gradientImageView=0x7f070024;
        public static final int imageView1=0x7f07004f;
        public static final int linearLayout=0x7f070029;
        public static final int optionsContainer=0x7f070023;
        public static final int textView1=0x7f07004d;
        public static final int textView2=0x7f070050;
        public static final int videoView=0x7f070022;
        public static final int webView=0x7f07002c;
    }
    public static final class layout {
        public static final int activity_fake_phone_call=0x7f030000;
        public static final int activity_stream=0x7f030001;
        public static final int fragment_message=0x7f030012;
    }
    public static final class string {
        public static final int action_settings=0x7f060025;
        public static final int accept_call=0x7f06002d;
        public static final int app_name=0x7f060023;
        public static final int call_error=0x7f06002f;
        public static final int call_name_demo=0x7f060028;
        public static final int call_status_connected=0x7f06002b;
        public static final int call_status_connecting=0x7f06002a;
        public static final int call_status_disconnected=0x7f06002c;
        public static final int call_status_incoming=0x7f060029;
        public static final int call_subtitle=0x7f060027;
        public static final int decline_call=0x7f06002e;
        public static final int error_carnival_not_started=0x7f060026;
        public static final int hello_world=0x7f060024;
        public static final int message=0x7f060032;
        public static final int messages=0x7f060031;
        public static final int view_all_message=0x7f060030;
    }
}
