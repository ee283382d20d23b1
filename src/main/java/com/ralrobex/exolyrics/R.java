package com.ralrobex.exolyrics;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop = 0x7f010010;
        public static final int mapType = 0x7f010003;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int Bright=0x7f04000c;
        public static final int Highlight=0x7f04000d;
        public static final int Primary=0x7f04000a;
        public static final int Secondary=0x7f04000b;
        public static final int about_info_text=0x7f040017;
        public static final int about_infoblock_text=0x7f040016;
        public static final int backGradientBottom=0x7f040011;
        public static final int backGradientTop=0x7f040010;
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04001b;
        public static final int common_signin_btn_text_light=0x7f04001c;
        public static final int listrowNumber=0x7f040012;
        public static final int lyric_text=0x7f04001a;
        public static final int menuText=0x7f04000f;
        public static final int searchBackground=0x7f040018;
        public static final int searchText=0x7f040013;
        public static final int splashBackground=0x7f04000e;
        public static final int titleText=0x7f040014;
        public static final int transparent=0x7f040019;
        public static final int updateText=0x7f040015;
    }
    public static final class drawable {
        public static final int about_ralrobex=0x7f020000;
        public static final int about_banner=0x7f020001;
        public static final int about_bg=0x7f020002;
        public static final int about_divider=0x7f020003;
        public static final int about_favourites=0x7f020004;
        public static final int about_flow_albums=0x7f020005;
        public static final int about_flow_languages=0x7f020006;
        public static final int about_flow_lyrics=0x7f020007;
        public static final int about_flow_note=0x7f020008;
        public static final int about_gplus=0x7f020009;
        public static final int about_info=0x7f02000a;
        public static final int about_social=0x7f02000b;
        public static final int about_twitter=0x7f02000c;
        public static final int about_updating=0x7f02000d;
        public static final int ralrobex_logo=0x7f02000e;
        public static final int background_gradient=0x7f02000f;
        public static final int backrepeat=0x7f020010;
        public static final int category_arrow=0x7f020011;
        public static final int category_item=0x7f020012;
        public static final int common_signin_btn_icon_dark=0x7f020013;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_disabled_light=0x7f020017;
        public static final int common_signin_btn_icon_focus_dark=0x7f020018;
        public static final int common_signin_btn_icon_focus_light=0x7f020019;
        public static final int common_signin_btn_icon_light=0x7f02001a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02001b;
        public static final int common_signin_btn_icon_normal_light=0x7f02001c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001e;
        public static final int common_signin_btn_text_dark=0x7f02001f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020022;
        public static final int common_signin_btn_text_disabled_light=0x7f020023;
        public static final int common_signin_btn_text_focus_dark=0x7f020024;
        public static final int common_signin_btn_text_focus_light=0x7f020025;
        public static final int common_signin_btn_text_light=0x7f020026;
        public static final int common_signin_btn_text_normal_dark=0x7f020027;
        public static final int common_signin_btn_text_normal_light=0x7f020028;
        public static final int common_signin_btn_text_pressed_dark=0x7f020029;
        public static final int common_signin_btn_text_pressed_light=0x7f02002a;
        public static final int ctree=0x7f02002b;
        public static final int header_overlay=0x7f02002c;
        public static final int ic_plusone_medium_off_client=0x7f02002d;
        public static final int ic_plusone_small_off_client=0x7f02002e;
        public static final int ic_plusone_standard_off_client=0x7f02002f;
        public static final int ic_plusone_tall_off_client=0x7f020030;
        public static final int icon=0x7f020031;
        public static final int icon_menu_about=0x7f020032;
        public static final int icon_menu_about_active=0x7f020033;
        public static final int icon_menu_albums=0x7f020034;
        public static final int icon_menu_albums_active=0x7f020035;
        public static final int icon_menu_favourites=0x7f020036;
        public static final int icon_menu_favourites_active=0x7f020037;
        public static final int icon_menu_update=0x7f020038;
        public static final int icon_menu_update_active=0x7f020039;
        public static final int listview_bg=0x7f02003a;
        public static final int lyric_title=0x7f02003b;
        public static final int lyrics_bg=0x7f02003c;
        public static final int lyrics_favicon=0x7f02003d;
        public static final int lyrics_favicon_selected=0x7f02003e;
        public static final int lyrics_header_repeat=0x7f02003f;
        public static final int new_item=0x7f020040;
        public static final int note=0x7f020041;
        public static final int search=0x7f020042;
        public static final int splash=0x7f020043;
        public static final int tab_bg_pressed=0x7f020044;
        public static final int tab_bg_selected=0x7f020045;
        public static final int tab_bg_unselected=0x7f020046;
        public static final int tab_selector=0x7f020047;
        public static final int title=0x7f020048;
    }
    public static final class id {
        public static final int ImageView01=0x7f050030;
        public static final int ImageView02=0x7f05002c;
        public static final int ImageViewAbout=0x7f050013;
        public static final int ImageViewAlbums=0x7f05000a;
        public static final int ImageViewFavourites=0x7f05000d;
        public static final int ImageViewUpdate=0x7f050010;
        public static final int LinearLayout1=0x7f050045;
        public static final int RelativeLayout1=0x7f050005;
        public static final int RelativeLayoutAbout=0x7f050012;
        public static final int RelativeLayoutAlbums=0x7f050009;
        public static final int RelativeLayoutFavourites=0x7f05000c;
        public static final int RelativeLayoutUpdate=0x7f05000f;
        public static final int TextView01=0x7f050031;
        public static final int TextView02=0x7f05002d;
        public static final int TextView03=0x7f050038;
        public static final int TextViewAbout=0x7f050014;
        public static final int TextViewAlbums=0x7f05000b;
        public static final int TextViewFavourites=0x7f05000e;
        public static final int TextViewUpdate=0x7f050011;
        public static final int appTitle=0x7f050017;
        public static final int banner=0x7f050008;
        public static final int btnSearchStart=0x7f050019;
        public static final int btnTwitter=0x7f050033;
        public static final int editSearchText=0x7f050018;
        public static final int fragment=0x7f050055;
        public static final int fragmentUpdate=0x7f050049;
        public static final int headerParent=0x7f050015;
        public static final int hybrid=0x7f050004;
        public static final int imageView1=0x7f05001b;
        public static final int imageView10=0x7f050029;
        public static final int imageView11=0x7f05002a;
        public static final int imageView12=0x7f05002e;
        public static final int imageView2=0x7f05001c;
        public static final int imageView3=0x7f050023;
        public static final int imageView34=0x7f05003d;
        public static final int imageView4=0x7f05003a;
        public static final int imageView5=0x7f05001d;
        public static final int imageView6=0x7f050021;
        public static final int imageView7=0x7f050024;
        public static final int imageView8=0x7f050026;
        public static final int imageView9=0x7f050027;
        public static final int imgArrow=0x7f05005c;
        public static final int imgDivider=0x7f050020;
        public static final int imgDivider2=0x7f050034;
        public static final int imgGooglePlus=0x7f050037;
        public static final int imgListIcon=0x7f050059;
        public static final int imgLyricFavourite=0x7f050042;
        public static final int imgNewLyric=0x7f05005b;
        public static final int imgTwitter=0x7f050035;
        public static final int incAdverts=0x7f050006;
        public static final int incHeader=0x7f05005f;
        public static final int incMenu=0x7f05005e;
        public static final int linearLayout1=0x7f05004a;
        public static final int listViewSubcategory=0x7f050056;
        public static final int listViewTracks=0x7f050057;
        public static final int listviewCategories=0x7f05003f;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int pager=0x7f050007;
        public static final int refresh=0x7f050061;
        public static final int relRalrobex=0x7f050039;
        public static final int relCtree=0x7f05003c;
        public static final int satellite=0x7f050002;
        public static final int scrollView1=0x7f05001a;
        public static final int searchBar=0x7f050016;
        public static final int splash=0x7f050060;
        public static final int terrain=0x7f050003;
        public static final int textView1=0x7f050032;
        public static final int textView10=0x7f050036;
        public static final int textView11=0x7f05003e;
        public static final int textView2=0x7f05003b;
        public static final int textView3=0x7f05001e;
        public static final int textView4=0x7f05001f;
        public static final int textView5=0x7f050022;
        public static final int textView6=0x7f050025;
        public static final int textView7=0x7f050028;
        public static final int textView8=0x7f05002b;
        public static final int textView9=0x7f05002f;
        public static final int txtCredits=0x7f050048;
        public static final int txtHeader=0x7f050058;
        public static final int txtLanguage=0x7f050046;
        public static final int txtListrowNumber=0x7f05005d;
        public static final int txtLyricFragmentNumber=0x7f050041;
        public static final int txtLyricSwipe=0x7f050044;
        public static final int txtLyricTitle=0x7f050043;
        public static final int txtLyrics=0x7f050047;
        public static final int txtNoResults=0x7f050040;
        public static final int txtTitle=0x7f05005a;
        public static final int txtUpdateCategories=0x7f05004d;
        public static final int txtUpdateLyricContent=0x7f050053;
        public static final int txtUpdateLyricLinks=0x7f050051;
        public static final int txtUpdateLyrics=0x7f05004f;
        public static final int txtUpdateVersion=0x7f05004b;
        public static final int updateProgressCategories=0x7f05004e;
        public static final int updateProgressLyricContent=0x7f050054;
        public static final int updateProgressLyricLinks=0x7f050052;
        public static final int updateProgressLyrics=0x7f050050;
        public static final int updateProgressVersion=0x7f05004c;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_lyrics=0x7f030000;
        public static final int advert_sample=0x7f030001;
        public static final int element_advert=0x7f030002;
        public static final int element_menu=0x7f030003;
        public static final int element_title=0x7f030004;
        public static final int fragment_about=0x7f030005;
        public static final int fragment_albums=0x7f030006;
        public static final int fragment_lyrics=0x7f030007;
        public static final int fragment_update=0x7f030008;
        public static final int list_subcategory=0x7f030009;
        public static final int list_tracks=0x7f03000a;
        public static final int listview_header_row=0x7f03000b;
        public static final int listview_itemrow=0x7f03000c;
        public static final int main_layout=0x7f03000d;
        public static final int menu_icon_albums=0x7f03000e;
        public static final int splash=0x7f03000f;
    }
    public static final class menu {
        public static final int mainmenu=0x7f0a0000;
    }
    public static final class string {
        public static final int KPopCategory=0x7f06001d;
        public static final int about_Update=0x7f060030;
        public static final int about_byRalrobex=0x7f060031;
        public static final int about_designs=0x7f06003e;
        public static final int about_favourites=0x7f060038;
        public static final int about_flow_albums=0x7f060034;
        public static final int about_flow_getlyrics=0x7f060036;
        public static final int about_flow_track=0x7f060035;
        public static final int about_flow_translated=0x7f060037;
        public static final int about_info=0x7f060033;
        public static final int about_info_title=0x7f060032;
        public static final int about_new_content=0x7f06003a;
        public static final int about_social=0x7f060039;
        public static final int apiAddress=0x7f06001e;
        public static final int apiKey=0x7f06001f;
        public static final int api_error=0x7f06003f;
        public static final int app_name=0x7f06001b;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int dialogNotifyContent=0x7f060020;
        public static final int dialogNotifyNo=0x7f060023;
        public static final int dialogNotifyTitle=0x7f060021;
        public static final int dialogNotifyYes=0x7f060022;
        public static final int exit_dialog=0x7f06003b;
        public static final int ga_trackingId=0x7f06001a;
        public static final int lyric_title_swipe=0x7f06002f;
        public static final int menu_albums=0x7f060025;
        public static final int menu_favourites=0x7f060026;
        public static final int menu_info=0x7f060028;
        public static final int menu_update=0x7f060027;
        public static final int refresh=0x7f060024;
        public static final int searchHint=0x7f060029;
        public static final int social_gplus=0x7f06003d;
        public static final int social_twitter=0x7f06003c;
        public static final int splash_delay=0x7f06001c;
        public static final int updateCategories=0x7f06002b;
        public static final int updateLyricContent=0x7f06002e;
        public static final int updateLyricLinks=0x7f06002d;
        public static final int updateLyrics=0x7f06002c;
        public static final int updateVersion=0x7f06002a;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
    public static final class styleable {
        /**
         * Attribute ids of the map attributes; the MapAttrs_* constants are offsets into this array.
         */
        public static final int[] MapAttrs={
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
                0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
        /**
         * Attribute ids of the ad attributes; the AdsAttrs_* constants are offsets into this array.
         */
        public static final int[] AdsAttrs={
                0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
    }
}
