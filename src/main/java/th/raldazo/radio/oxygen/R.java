package th.raldazo.radio.oxygen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int black_gradient_bg=0x7f020001;
        public static final int btn_hq_ani_bg=0x7f020002;
        public static final int btn_play_pause_ani_bg=0x7f020003;
        public static final int btn_stop_ani_bg=0x7f020004;
        public static final int contact_text_ani_bg=0x7f020005;
        public static final int edittext_round_bg=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int icon_contact=0x7f020009;
        public static final int icon_contact_active=0x7f02000a;
        public static final int icon_contact_ani_bg=0x7f02000b;
        public static final int icon_facebook=0x7f02000c;
        public static final int icon_facebook_active=0x7f02000d;
        public static final int icon_facebook_ani_bg=0x7f02000e;
        public static final int icon_hq=0x7f02000f;
        public static final int icon_hq_disable=0x7f020010;
        public static final int icon_live=0x7f020011;
        public static final int icon_live_active=0x7f020012;
        public static final int icon_live_ani_bg=0x7f020013;
        public static final int icon_pause=0x7f020014;
        public static final int icon_play=0x7f020015;
        public static final int icon_round_bg=0x7f020016;
        public static final int icon_stop=0x7f020017;
        public static final int icon_stop_disable=0x7f020018;
        public static final int icon_submit=0x7f020019;
        public static final int icon_video=0x7f02001a;
        public static final int icon_video_active=0x7f02001b;
        public static final int icon_video_ani_bg=0x7f02001c;
        public static final int player_round_bg=0x7f02001d;
    }
    public static final class id {
        public static final int bottomMenuPanel=0x7f070001;
        public static final int btnCall=0x7f07000c;
        public static final int btnContact=0x7f070009;
        public static final int btnFacebook=0x7f070008;
        public static final int btnHQ=0x7f070011;
        public static final int btnLive=0x7f070006;
        public static final int btnPlayPause=0x7f07000f;
        public static final int btnSMS=0x7f07000b;
        public static final int btnStop=0x7f070010;
        public static final int btnSubmit=0x7f070014;
        public static final int btnVideo=0x7f070007;
        public static final int btnWebsite=0x7f07000d;
        public static final int contactUsView=0x7f070003;
        public static final int contentPanel=0x7f070000;
        public static final int lblProgress=0x7f07000a;
        public static final int menuPager=0x7f070002;
        public static final int txtArtist=0x7f070013;
        public static final int txtSongTitle=0x7f070012;
        public static final int videoView=0x7f070004;
        public static final int volumeControl=0x7f07000e;
        public static final int webView=0x7f070005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int contact_us_view=0x7f030002;
        public static final int media_player_view=0x7f030003;
        public static final int song_request_view=0x7f030004;
    }
    public static final class raw {
        public static final int html_template=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int artist_hint=0x7f050005;
        public static final int contact_call=0x7f050008;
        public static final int contact_header=0x7f050006;
        public static final int contact_sms=0x7f050007;
        public static final int contact_website=0x7f050009;
        public static final int flash_player_warning=0x7f05000c;
        public static final int flash_player_warning_ok=0x7f05000d;
        public static final int flash_player_warning_title=0x7f05000b;
        public static final int oxygen_fm_facebook=0x7f05000a;
        public static final int song_title_hint=0x7f050004;
        public static final int swipe_left=0x7f050002;
        public static final int swipe_right=0x7f050003;
        public static final int title_activity_main=0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
