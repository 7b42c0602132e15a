package com.zenralia;

public final class R {
    public static final class anim {
        public static final int activity_close_enter=0x7f040000;
        /**  退出动画
         */
        public static final int activity_close_exit=0x7f040001;
        public static final int activity_open_enter=0x7f040002;
        /**  退出动画
         */
        public static final int activity_open_exit=0x7f040003;
        public static final int dialog_enter_alpha=0x7f040004;
        public static final int dialog_enter_scale=0x7f040005;
        public static final int dialog_enter_scale_normal=0x7f040006;
        public static final int dialog_enter_translate=0x7f040007;
        public static final int dialog_exit_alpha=0x7f040008;
        public static final int dialog_exit_scale=0x7f040009;
        public static final int dialog_exit_scale_normal=0x7f04000a;
        public static final int dialog_exit_translate=0x7f04000b;
        public static final int shake_umeng_socialize_cycle_5=0x7f04000c;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f04000d;
        public static final int shake_umeng_socialize_dlg_scale=0x7f04000e;
        public static final int shake_umeng_socialize_edit_anim=0x7f04000f;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f040010;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f040011;
        public static final int slide_in_from_bottom=0x7f040012;
        public static final int slide_in_from_top=0x7f040013;
        public static final int slide_out_to_bottom=0x7f040014;
        public static final int slide_out_to_top=0x7f040015;
        /**  UMSocialSDK 
         */
        public static final int umeng_socialize_fade_in=0x7f040016;
        public static final int umeng_socialize_fade_out=0x7f040017;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040018;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040019;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04001a;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04001b;
        public static final int view_scale_in=0x7f04001c;
        public static final int view_scale_out=0x7f04001d;
    }
    public static final class array {
        /**  可选则的性别 
         */
        public static final int sex=0x7f0b0000;
    }
    public static final class attr {
        /**  Actual image scaling type (same options as progressBarImageScaleType)
         */
        public static final int actualImageScaleType=0x7f01000b;
        /**  Background image drawable (same options as overlayImage)
         */
        public static final int backgroundImage=0x7f01000c;
        /**  图片的圆角半径(type:dimension) 
         */
        public static final int borderRadius=0x7f010040;
        /**  边框颜色(type:color) 
         */
        public static final int border_color=0x7f010038;
        /**  边框宽度(type:dimension) 
         */
        public static final int border_width=0x7f010037;
        public static final int cropImageStyle=0x7f010039;
        public static final int highlightColor=0x7f01003a;
        public static final int showCircle=0x7f01003c;
        public static final int showHandles=0x7f01003d;
        public static final int showThirds=0x7f01003b;
        /**  响应点击(type:boolean) 
         */
        public static final int clickable=0x7f01005f;
        public static final int com_facebook_auxiliary_view_position=0x7f010022;
        public static final int com_facebook_confirm_logout=0x7f010018;
        /**  Foreground color to use for button text.
         */
        public static final int com_facebook_foreground_color=0x7f01001e;
        public static final int com_facebook_horizontal_alignment=0x7f010023;
        /**  Indicates whether the image should be cropped to a circle.
         */
        public static final int com_facebook_is_cropped=0x7f01001d;
        /**  The login text to show in the button.
         */
        public static final int com_facebook_login_text=0x7f010019;
        /**  The logout text to show in the button.
         */
        public static final int com_facebook_logout_text=0x7f01001a;
        /**  The ID of the object to like, when sending OG actions
         */
        public static final int com_facebook_object_id=0x7f01001f;
        /**  The type of the object to like, when sending OG actions
         */
        public static final int com_facebook_object_type=0x7f010020;
        public static final int com_facebook_preset_size=0x7f01001c;
        /**  The style of the Like button.
         */
        public static final int com_facebook_style=0x7f010021;
        /**  An optional parameter indicating that the Login Button should show a tooltip, and parameterizing it.
         */
        public static final int com_facebook_tooltip_mode=0x7f01001b;
        public static final int fadeDuration=0x7f010000;
        /**  Failure image drawable (same options as overlayImage)
         */
        public static final int failureImage=0x7f010006;
        /**  Failure image scale type (same options as progressBarImageScaleType)
         */
        public static final int failureImageScaleType=0x7f010007;
        /**  是否打开(type:boolean) 
         */
        public static final int isOpen=0x7f010057;
        public static final int orientation=0x7f01003f;
        /**  Overlay image drawable (same options as backgroundImage)
         */
        public static final int overlayImage=0x7f01000d;
        /**  Placeholder image drawable (same options as overlayImage)
         */
        public static final int placeholderImage=0x7f010002;
        /**  Placeholder image scale type (same options as progressBarImageScaleType)
         */
        public static final int placeholderImageScaleType=0x7f010003;
        /**  Overlay image drawable used while pressed (same options as overlayImage)
         */
        public static final int pressedStateOverlayImage=0x7f01000e;
        /**  The rotation interval of progress bar image in milliseconds (any number < 1 disables this rotation therefore keeping progressBarImage static)
         */
        public static final int progressBarAutoRotateInterval=0x7f01000a;
        /**  Progress bar drawable (same options as overlayImage)
         */
        public static final int progressBarImage=0x7f010008;
        /**  Progress bar image scale type:
         */
        public static final int progressBarImageScaleType=0x7f010009;
        public static final int ptrAdapterViewBackground=0x7f010034;
        public static final int ptrAnimationStyle=0x7f010030;
        public static final int ptrDrawable=0x7f01002a;
        public static final int ptrDrawableBottom=0x7f010036;
        public static final int ptrDrawableEnd=0x7f01002c;
        public static final int ptrDrawableStart=0x7f01002b;
        public static final int ptrDrawableTop=0x7f010035;
        /**  刷新头的背景颜色
         */
        public static final int ptrHeaderBackground=0x7f010025;
        /**  刷新文字颜色
         */
        public static final int ptrHeaderSubTextColor=0x7f010027;
        public static final int ptrHeaderTextAppearance=0x7f01002e;
        /**  刷新文字颜色
         */
        public static final int ptrHeaderTextColor=0x7f010026;
        public static final int ptrListViewExtrasEnabled=0x7f010032;
        public static final int ptrMode=0x7f010028;
        public static final int ptrOverScroll=0x7f01002d;
        /**  刷新的背景
         */
        public static final int ptrRefreshableViewBackground=0x7f010024;
        public static final int ptrRotateDrawableWhilePulling=0x7f010033;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010031;
        public static final int ptrShowIndicator=0x7f010029;
        public static final int ptrSubHeaderTextAppearance=0x7f01002f;
        /**  Placeholder 重试图片 (same options as overlayImage)
         */
        public static final int retryImage=0x7f010004;
        /**  Placeholder 重试图片 scale type (same options as progressBarImageScaleType)
         */
        public static final int retryImageScaleType=0x7f010005;
        /**  Whether the image should be displayed as a circle.
         */
        public static final int roundAsCircle=0x7f01000f;
        /**  Whether the bottom-left corner should be rounded.
         */
        public static final int roundBottomLeft=0x7f010014;
        /**  Whether the bottom-right corner should be rounded.
         */
        public static final int roundBottomRight=0x7f010013;
        /**  Whether the top-left corner should be rounded.
         */
        public static final int roundTopLeft=0x7f010011;
        /**  Whether the top-right corner should be rounded.
         */
        public static final int roundTopRight=0x7f010012;
        public static final int roundWithOverlayColor=0x7f010015;
        /**  The radius of the rounded corners in pixels.
         */
        public static final int roundedCornerRadius=0x7f010010;
        public static final int roundingBorderColor=0x7f010017;
        public static final int roundingBorderWidth=0x7f010016;
        /**  开关形状
         */
        public static final int shape=0x7f010058;
        /**  星的大小(type:dimension) 
         */
        public static final int starImageSize=0x7f010059;
        /**  selected star number (type:integer) 
         */
        public static final int starCount=0x7f01005a;
        /**  滑动时间(type:integer) 
         */
        public static final int duration=0x7f01005b;
        /**  星类型(type:reference) 
         */
        public static final int starEmpty=0x7f01005d;
        public static final int starFill=0x7f01005e;
        /**  间隔(type:dimension) 
         */
        public static final int starPadding=0x7f01005c;
        public static final int switchMinHeight=0x7f010044;
        public static final int switchMinWidth=0x7f01004b;
        public static final int switchPadding=0x7f01004c;
        public static final int switchStyle=0x7f01003e;
        public static final int switchTextAppearance=0x7f01004a;
        public static final int textAllCaps=0x7f010054;
        public static final int textColor=0x7f01004d;
        public static final int textColorHighlight=0x7f010051;
        public static final int textColorHint=0x7f010052;
        public static final int textColorLink=0x7f010053;
        public static final int textOff=0x7f010048;
        public static final int textOn=0x7f010047;
        public static final int textSize=0x7f01004e;
        public static final int textStyle=0x7f01004f;
        public static final int themeColor=0x7f010056;
        public static final int thumb=0x7f010045;
        public static final int thumbTextPadding=0x7f010049;
        public static final int track=0x7f010046;
        public static final int trackOff=0x7f010043;
        public static final int trackOn=0x7f010042;
        public static final int type=0x7f010041;
        public static final int typeface=0x7f010050;
        public static final int viewAspectRatio=0x7f010001;
        public static final int visible_tab_count=0x7f010055;
    }
    public static final class color {
        public static final int black_bg=0x7f07001e;
        public static final int black_bg_alpha=0x7f07001f;
        public static final int black_bg_alpha_1=0x7f070020;
        /**  black
         */
        public static final int black_bg_light=0x7f07001d;
        /**  text
         */
        public static final int black_text=0x7f070021;
        public static final int blue_bg=0x7f070025;
        public static final int blue_text=0x7f070026;
        public static final int card_bg=0x7f07001a;
        public static final int card_outline=0x7f07001b;
        public static final int com_facebook_blue=0x7f070000;
        public static final int com_facebook_button_background_color=0x7f070005;
        public static final int com_facebook_button_background_color_disabled=0x7f070006;
        public static final int com_facebook_button_background_color_pressed=0x7f070007;
        public static final int com_facebook_button_like_background_color_selected=0x7f070008;
        public static final int com_facebook_button_login_silver_background_color=0x7f070009;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f07000a;
        public static final int com_facebook_button_send_background_color=0x7f07000b;
        public static final int com_facebook_button_send_background_color_pressed=0x7f07000c;
        public static final int com_facebook_likeboxcountview_border_color=0x7f070002;
        public static final int com_facebook_likeboxcountview_text_color=0x7f070003;
        public static final int com_facebook_likeview_text_color=0x7f070001;
        public static final int com_facebook_share_button_text_color=0x7f070004;
        public static final int fresh_guide_bg=0x7f070038;
        public static final int gray_bg_alpha=0x7f070028;
        /**  Gray
         */
        public static final int gray_bg_dark=0x7f07002a;
        public static final int gray_bg_darker=0x7f07002b;
        public static final int gray_bg_light=0x7f070027;
        public static final int gray_bg_setting=0x7f070029;
        public static final int gray_text_dark=0x7f07002d;
        public static final int gray_text_darker=0x7f07002e;
        public static final int gray_text_light=0x7f07002c;
        public static final int green_bg=0x7f07002f;
        public static final int indicator_line=0x7f070036;
        public static final int purple_alpha=0x7f070035;
        /**  Purple
         */
        public static final int purple_dark=0x7f070032;
        public static final int purple_gray=0x7f070034;
        public static final int purple_light=0x7f070033;
        public static final int ragting_color_2=0x7f070039;
        public static final int ragting_color_3=0x7f07003a;
        public static final int ragting_color_4=0x7f07003b;
        public static final int ragting_color_5=0x7f07003c;
        public static final int red_bg_dark=0x7f070030;
        public static final int red_bg_light=0x7f070031;
        public static final int share_pic_bg=0x7f070037;
        public static final int status_bar_tint=0x7f070023;
        public static final int transparent=0x7f07001c;
        /**  下面是友盟SDK 中用到的颜色
         */
        public static final int umeng_socialize_color_group=0x7f07000e;
        public static final int umeng_socialize_comments_bg=0x7f07000d;
        public static final int umeng_socialize_divider=0x7f070011;
        public static final int umeng_socialize_edit_bg=0x7f070018;
        public static final int umeng_socialize_grid_divider_line=0x7f070019;
        public static final int umeng_socialize_list_item_bgcolor=0x7f070010;
        public static final int umeng_socialize_list_item_textcolor=0x7f07000f;
        public static final int umeng_socialize_text_friends_list=0x7f070014;
        public static final int umeng_socialize_text_share_content=0x7f070015;
        public static final int umeng_socialize_text_time=0x7f070012;
        public static final int umeng_socialize_text_title=0x7f070013;
        public static final int umeng_socialize_text_ucenter=0x7f070017;
        public static final int umeng_socialize_ucenter_bg=0x7f070016;
        public static final int white_bg=0x7f070022;
        /**  white
         */
        public static final int white_text=0x7f070024;
    }
    public static final class dimen {
        public static final int alphabet_size=0x7f080013;
        public static final int avatar_size_large=0x7f08002f;
        public static final int avatar_size_normal=0x7f080030;
        public static final int avatar_size_small=0x7f080031;
        public static final int btn_common_height=0x7f080036;
        public static final int btn_large_height=0x7f080035;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f080005;
        public static final int com_facebook_likeboxcountview_border_width=0x7f080006;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f080004;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f080003;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f080008;
        public static final int com_facebook_likeboxcountview_text_size=0x7f080007;
        public static final int com_facebook_likeview_edge_padding=0x7f080001;
        public static final int com_facebook_likeview_internal_padding=0x7f080002;
        public static final int com_facebook_likeview_text_size=0x7f080000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f080009;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f08000c;
        public static final int com_facebook_share_button_padding_bottom=0x7f08000d;
        public static final int com_facebook_share_button_padding_left=0x7f08000e;
        public static final int com_facebook_share_button_padding_right=0x7f08000f;
        public static final int com_facebook_share_button_padding_top=0x7f080010;
        public static final int com_facebook_share_button_text_size=0x7f080011;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f080012;
        public static final int drawer_header_bottom_iv_height=0x7f08001f;
        public static final int drawer_header_height=0x7f08001e;
        public static final int drawer_item_height=0x7f080020;
        public static final int edittext_height=0x7f080032;
        public static final int fine_line=0x7f080047;
        public static final int font_size_count=0x7f08004e;
        public static final int font_size_large=0x7f080049;
        public static final int font_size_largest=0x7f080048;
        public static final int font_size_normal=0x7f08004a;
        public static final int font_size_small=0x7f08004b;
        public static final int font_size_smaller=0x7f08004c;
        public static final int font_size_smallest=0x7f08004d;
        public static final int fra_popular_ad_height=0x7f080028;
        public static final int fra_popular_post_image_height=0x7f080029;
        public static final int fra_popular_radar_height=0x7f080024;
        public static final int fra_popular_scroll_height=0x7f080023;
        public static final int fra_popular_userinfo_height=0x7f080025;
        public static final int fra_popular_userinfo_score=0x7f080027;
        public static final int fra_popular_userinfo_scoretitle=0x7f080026;
        public static final int fresh_btn_height=0x7f08002a;
        public static final int fresh_top_bottom_height=0x7f08002b;
        public static final int header_footer_left_right_padding=0x7f080019;
        public static final int header_footer_top_bottom_padding=0x7f08001a;
        public static final int header_photo_location=0x7f08002c;
        public static final int header_photo_praise=0x7f08002d;
        public static final int indicator_corner_radius=0x7f080017;
        public static final int indicator_internal_padding=0x7f080018;
        public static final int indicator_margin_frame=0x7f08001b;
        public static final int indicator_right_padding=0x7f080016;
        public static final int indicator_right_view_size=0x7f08001d;
        public static final int indicator_tab_width=0x7f08001c;
        public static final int loading_height=0x7f080022;
        public static final int loading_width=0x7f080021;
        public static final int padding1=0x7f080037;
        public static final int padding10=0x7f08003b;
        public static final int padding12=0x7f08003c;
        public static final int padding128=0x7f080045;
        public static final int padding16=0x7f08003d;
        public static final int padding180=0x7f080046;
        public static final int padding2=0x7f080038;
        public static final int padding24=0x7f08003e;
        public static final int padding32=0x7f08003f;
        public static final int padding4=0x7f080039;
        public static final int padding40=0x7f080040;
        public static final int padding48=0x7f080041;
        public static final int padding56=0x7f080042;
        public static final int padding64=0x7f080043;
        public static final int padding8=0x7f08003a;
        public static final int padding80=0x7f080044;
        public static final int photo_crop_explain_height=0x7f080033;
        public static final int photo_send_image_width=0x7f080034;
        public static final int title_height=0x7f08002e;
        /**  友盟SDK
         */
        public static final int umeng_socialize_pad_window_height=0x7f080014;
        public static final int umeng_socialize_pad_window_width=0x7f080015;
    }
    public static final class drawable {
        public static final int ad1=0x7f020000;
        public static final int add_avatar_normal=0x7f020001;
        public static final int add_avatar_pressed=0x7f020002;
        public static final int add_avatar_text=0x7f020003;
        public static final int allow_location=0x7f020004;
        public static final int allow_location_location=0x7f020005;
        public static final int allow_location_zenralia=0x7f020006;
        public static final int allow_location_privacy=0x7f020007;
        public static final int allow_location_settings=0x7f020008;
        public static final int allow_location_switch=0x7f020009;
        public static final int arrow_down=0x7f02000a;
        public static final int arrow_right_normal=0x7f02000b;
        public static final int arrow_right_pressed=0x7f02000c;
        public static final int arrow_up=0x7f02000d;
        public static final int auth_pic_select=0x7f02000e;
        public static final int beautiful_guide_bg0=0x7f02000f;
        public static final int beautiful_guide_bg1=0x7f020010;
        public static final int close_black=0x7f020011;
        public static final int close_gray=0x7f020012;
        public static final int close_pressed=0x7f020013;
        public static final int close_white=0x7f020014;
        public static final int com_facebook_button_background=0x7f020015;
        public static final int com_facebook_button_icon=0x7f020016;
        public static final int com_facebook_button_like_background=0x7f020017;
        public static final int com_facebook_button_like_icon_selected=0x7f020018;
        public static final int com_facebook_button_login_silver_background=0x7f020019;
        public static final int com_facebook_button_send_background=0x7f02001a;
        public static final int com_facebook_button_send_icon=0x7f02001b;
        public static final int com_facebook_close=0x7f02001c;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02001d;
        public static final int com_facebook_profile_picture_blank_square=0x7f02001e;
        public static final int com_facebook_tooltip_black_background=0x7f02001f;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020020;
        public static final int com_facebook_tooltip_black_topnub=0x7f020021;
        public static final int com_facebook_tooltip_black_xout=0x7f020022;
        public static final int com_facebook_tooltip_blue_background=0x7f020023;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020024;
        public static final int com_facebook_tooltip_blue_topnub=0x7f020025;
        public static final int com_facebook_tooltip_blue_xout=0x7f020026;
        public static final int comment_keyboard_normal=0x7f020027;
        public static final int comment_keyboard_pressed=0x7f020028;
        public static final int comment_normal=0x7f020029;
        public static final int comment_pressed=0x7f02002a;
        public static final int default_avatar=0x7f02002b;
        public static final int default_ptr_flip=0x7f02002c;
        public static final int default_ptr_rotate=0x7f02002d;
        public static final int edit_profile_normal=0x7f02002e;
        public static final int edit_profile_pressed=0x7f02002f;
        public static final int emoji_normal=0x7f020030;
        public static final int emoji_ok=0x7f020031;
        public static final int emoji_pressed=0x7f020032;
        public static final int emoji_right=0x7f020033;
        public static final int emoji_smile=0x7f020034;
        public static final int emoji_sweat=0x7f020035;
        public static final int flag=0x7f020036;
        public static final int flag_pressed=0x7f020037;
        public static final int follower_null=0x7f020038;
        public static final int fresh_dislike_normal=0x7f020039;
        public static final int fresh_dislike_pressed=0x7f02003a;
        public static final int fresh_guide_dislike=0x7f02003b;
        public static final int fresh_guide_like=0x7f02003c;
        public static final int fresh_like_normal=0x7f02003d;
        public static final int fresh_like_pressed=0x7f02003e;
        public static final int fresh_retry_normal=0x7f02003f;
        public static final int fresh_retry_pressed=0x7f020040;
        public static final int heart_gray=0x7f020041;
        public static final int heart_half=0x7f020042;
        public static final int heart_red=0x7f020043;
        public static final int ic_launcher=0x7f020044;
        public static final int icon_share=0x7f020045;
        public static final int indicator_arrow=0x7f020046;
        public static final int indicator_bg_bottom=0x7f020047;
        public static final int indicator_bg_top=0x7f020048;
        public static final int launcher_bg=0x7f020049;
        public static final int like_normal=0x7f02004a;
        public static final int like_pressed=0x7f02004b;
        public static final int liked_normal=0x7f02004c;
        public static final int liked_pressed=0x7f02004d;
        public static final int loading=0x7f02004e;
        public static final int loading_pg=0x7f02004f;
        public static final int loading_pg_search=0x7f020050;
        public static final int loading_placeholder=0x7f020051;
        public static final int loading_search=0x7f020052;
        public static final int menu_about=0x7f020053;
        public static final int menu_like=0x7f020054;
        public static final int menu_rate=0x7f020055;
        public static final int menu_recommend=0x7f020056;
        public static final int menu_search=0x7f020057;
        public static final int menu_setting=0x7f020058;
        public static final int messenger_bubble_large_blue=0x7f020059;
        public static final int messenger_bubble_large_white=0x7f02005a;
        public static final int messenger_bubble_small_blue=0x7f02005b;
        public static final int messenger_bubble_small_white=0x7f02005c;
        public static final int messenger_button_blue_bg_round=0x7f02005d;
        public static final int messenger_button_blue_bg_selector=0x7f02005e;
        public static final int messenger_button_send_round_shadow=0x7f02005f;
        public static final int messenger_button_white_bg_round=0x7f020060;
        public static final int messenger_button_white_bg_selector=0x7f020061;
        public static final int more_normal=0x7f020062;
        public static final int more_pressed=0x7f020063;
        public static final int nav_back_black_normal=0x7f020064;
        public static final int nav_back_black_pressed=0x7f020065;
        public static final int nav_back_white_normal=0x7f020066;
        public static final int nav_back_white_pressed=0x7f020067;
        public static final int nav_chat_active=0x7f020068;
        public static final int nav_chat_normal=0x7f020069;
        public static final int nav_close_black_normal=0x7f02006a;
        public static final int nav_close_pressed=0x7f02006b;
        public static final int nav_close_white_normal=0x7f02006c;
        public static final int nav_notification_active=0x7f02006d;
        public static final int nav_notification_normal=0x7f02006e;
        public static final int nav_profile_active=0x7f02006f;
        public static final int nav_profile_nromal=0x7f020070;
        public static final int nav_share_normal=0x7f020071;
        public static final int nav_share_pressed=0x7f020072;
        public static final int new_guide_downarrow=0x7f020073;
        public static final int no_chat=0x7f020074;
        public static final int no_location=0x7f020075;
        public static final int notification_logo=0x7f020076;
        public static final int photo_share_normal=0x7f020077;
        public static final int photo_share_pressed=0x7f020078;
        public static final int pin=0x7f020079;
        public static final int pin_black=0x7f02007a;
        public static final int pin_grey=0x7f02007b;
        public static final int pin_grey_small=0x7f02007c;
        public static final int post_normal=0x7f02007d;
        public static final int post_pressed=0x7f02007e;
        public static final int profile_added=0x7f02007f;
        public static final int profile_chat=0x7f020080;
        public static final int profile_curve=0x7f020081;
        public static final int profile_female=0x7f020082;
        public static final int profile_follow=0x7f020083;
        public static final int profile_male=0x7f020084;
        public static final int profile_mutual=0x7f020085;
        public static final int progressbar_post_photo=0x7f020086;
        public static final int progressbar_update=0x7f020087;
        public static final int radar=0x7f020088;
        public static final int real_photo=0x7f020089;
        public static final int rotate_radar=0x7f02008a;
        public static final int search=0x7f02008b;
        public static final int selector_act_graded_top=0x7f02008c;
        public static final int selector_act_graded_top_text=0x7f02008d;
        public static final int selector_add_avatar=0x7f02008e;
        public static final int selector_arrow_right=0x7f02008f;
        public static final int selector_back_black=0x7f020090;
        public static final int selector_back_white=0x7f020091;
        public static final int selector_black_alpha=0x7f020092;
        public static final int selector_btn_code_text_color=0x7f020093;
        public static final int selector_btn_text_color=0x7f020094;
        public static final int selector_circle_gray=0x7f020095;
        public static final int selector_circle_purple=0x7f020096;
        public static final int selector_close_black=0x7f020097;
        public static final int selector_close_gray=0x7f020098;
        public static final int selector_close_white=0x7f020099;
        public static final int selector_close_white2=0x7f02009a;
        public static final int selector_comment=0x7f02009b;
        public static final int selector_coner_blue_stroke=0x7f02009c;
        public static final int selector_coner_dark_darker=0x7f02009d;
        public static final int selector_coner_purple=0x7f02009e;
        public static final int selector_coner_purple_stoke=0x7f02009f;
        public static final int selector_coner_purple_stoke2=0x7f0200a0;
        public static final int selector_coner_red=0x7f0200a1;
        public static final int selector_coner_red_stoke=0x7f0200a2;
        public static final int selector_coner_white_stroke=0x7f0200a3;
        public static final int selector_conerest_gray=0x7f0200a4;
        public static final int selector_dark=0x7f0200a5;
        public static final int selector_darker=0x7f0200a6;
        public static final int selector_edit=0x7f0200a7;
        public static final int selector_fra_fresh_text_color=0x7f0200a8;
        public static final int selector_fresh_dislike=0x7f0200a9;
        public static final int selector_fresh_like=0x7f0200aa;
        public static final int selector_indicator_chat=0x7f0200ab;
        public static final int selector_indicator_notify=0x7f0200ac;
        public static final int selector_indicator_profile=0x7f0200ad;
        public static final int selector_indicator_text_color=0x7f0200ae;
        public static final int selector_more=0x7f0200af;
        public static final int selector_post_button=0x7f0200b0;
        public static final int selector_praise=0x7f0200b1;
        public static final int selector_radio_btn_left=0x7f0200b2;
        public static final int selector_radio_btn_right=0x7f0200b3;
        public static final int selector_radio_btn_text_color=0x7f0200b4;
        public static final int selector_radio_left=0x7f0200b5;
        public static final int selector_radio_right=0x7f0200b6;
        public static final int selector_rating_bar0=0x7f0200b7;
        public static final int selector_rating_bar1=0x7f0200b8;
        public static final int selector_rating_bar2=0x7f0200b9;
        public static final int selector_rating_bar3=0x7f0200ba;
        public static final int selector_rating_bar4=0x7f0200bb;
        public static final int selector_report2=0x7f0200bc;
        public static final int selector_retry=0x7f0200bd;
        public static final int selector_sex_check=0x7f0200be;
        public static final int selector_share=0x7f0200bf;
        public static final int selector_share_circle=0x7f0200c0;
        public static final int selector_share_delete=0x7f0200c1;
        public static final int selector_share_photo=0x7f0200c2;
        public static final int selector_share_qq=0x7f0200c3;
        public static final int selector_share_report=0x7f0200c4;
        public static final int selector_share_title=0x7f0200c5;
        public static final int selector_share_weibo=0x7f0200c6;
        public static final int selector_share_weixin=0x7f0200c7;
        public static final int selector_share_zone=0x7f0200c8;
        public static final int selector_skip=0x7f0200c9;
        public static final int selector_text_black_purple=0x7f0200ca;
        public static final int selector_white=0x7f0200cb;
        public static final int selector_white_line=0x7f0200cc;
        public static final int shake_umeng_socialize_close=0x7f0200cd;
        public static final int shake_umeng_socialize_close_button_style=0x7f0200ce;
        public static final int shake_umeng_socialize_close_pressed=0x7f0200cf;
        public static final int shake_umeng_socialize_edittext_corner=0x7f0200d0;
        public static final int shake_umeng_socialize_imgview_border=0x7f0200d1;
        public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f0200d2;
        public static final int shake_umeng_socialize_shake_layout_corner=0x7f0200d3;
        public static final int shake_umeng_socialize_share_btn_style=0x7f0200d4;
        public static final int shape_card_bg=0x7f0200d5;
        public static final int shape_card_text=0x7f0200d6;
        public static final int shape_circle_blue_stroke=0x7f0200d7;
        public static final int shape_circle_blue_white_stroke=0x7f0200d8;
        public static final int shape_circle_gray_dark=0x7f0200d9;
        public static final int shape_circle_gray_light=0x7f0200da;
        public static final int shape_circle_left_black=0x7f0200db;
        public static final int shape_circle_purple_dark=0x7f0200dc;
        public static final int shape_circle_purple_light=0x7f0200dd;
        public static final int shape_circle_purple_white_stroke=0x7f0200de;
        public static final int shape_coner_black=0x7f0200df;
        public static final int shape_coner_blue_stroke=0x7f0200e0;
        public static final int shape_coner_empty_bg=0x7f0200e1;
        public static final int shape_coner_fresh_guide_bg=0x7f0200e2;
        public static final int shape_coner_gray_dark=0x7f0200e3;
        public static final int shape_coner_gray_darker=0x7f0200e4;
        public static final int shape_coner_gray_light=0x7f0200e5;
        public static final int shape_coner_left_gray_dark=0x7f0200e6;
        public static final int shape_coner_left_purple_light=0x7f0200e7;
        public static final int shape_coner_left_white=0x7f0200e8;
        public static final int shape_coner_plus_purple_light=0x7f0200e9;
        public static final int shape_coner_purple_dark=0x7f0200ea;
        public static final int shape_coner_purple_light=0x7f0200eb;
        public static final int shape_coner_purple_stroke=0x7f0200ec;
        public static final int shape_coner_red_dark=0x7f0200ed;
        public static final int shape_coner_red_light=0x7f0200ee;
        public static final int shape_coner_red_stroke=0x7f0200ef;
        public static final int shape_coner_right_gray_dark=0x7f0200f0;
        public static final int shape_coner_right_purple_light=0x7f0200f1;
        public static final int shape_coner_right_white=0x7f0200f2;
        public static final int shape_coner_white=0x7f0200f3;
        public static final int shape_coner_white_stroke=0x7f0200f4;
        public static final int shape_conerest_gray_dark=0x7f0200f5;
        public static final int shape_conerest_gray_light=0x7f0200f6;
        public static final int shape_gray_bottom_line=0x7f0200f7;
        public static final int shape_gray_dark=0x7f0200f8;
        public static final int shape_gray_light=0x7f0200f9;
        public static final int shape_gray_top_bottom_line=0x7f0200fa;
        public static final int shape_white=0x7f0200fb;
        public static final int shape_white_bottom_line=0x7f0200fc;
        public static final int shape_white_bottom_line_dark=0x7f0200fd;
        public static final int shape_white_top_bottom_line=0x7f0200fe;
        public static final int share_avatar_mask=0x7f0200ff;
        public static final int share_circle_normal=0x7f020100;
        public static final int share_circle_pressed=0x7f020101;
        public static final int share_delete_normal=0x7f020102;
        public static final int share_delete_pressed=0x7f020103;
        public static final int share_flag_normal=0x7f020104;
        public static final int share_flag_pressed=0x7f020105;
        public static final int share_footer=0x7f020106;
        public static final int share_header=0x7f020107;
        public static final int share_normal=0x7f020108;
        public static final int share_pressed=0x7f020109;
        public static final int share_qq_normal=0x7f02010a;
        public static final int share_qq_pressed=0x7f02010b;
        public static final int share_qrc_qq=0x7f02010c;
        public static final int share_qrc_qzone=0x7f02010d;
        public static final int share_qrc_weibo=0x7f02010e;
        public static final int share_qrc_weichat=0x7f02010f;
        public static final int share_qrc_weitimeline=0x7f020110;
        public static final int share_sina_normal=0x7f020111;
        public static final int share_sina_pressed=0x7f020112;
        public static final int share_weixin_normal=0x7f020113;
        public static final int share_weixin_pressed=0x7f020114;
        public static final int share_zone_normal=0x7f020115;
        public static final int share_zone_pressed=0x7f020116;
        public static final int signup_female_normal=0x7f020117;
        public static final int signup_female_pressed=0x7f020118;
        public static final int signup_male_normal=0x7f020119;
        public static final int signup_male_pressed=0x7f02011a;
        public static final int signup_owl=0x7f02011b;
        public static final int signup_owl_eye_closed=0x7f02011c;
        public static final int signup_text_sent=0x7f02011d;
        public static final int skip=0x7f02011e;
        public static final int skip_pressed=0x7f02011f;
        public static final int star0=0x7f020120;
        public static final int star1=0x7f020121;
        public static final int star2=0x7f020122;
        public static final int star3=0x7f020123;
        public static final int star4=0x7f020124;
        public static final int star5=0x7f020125;
        public static final int star_half3=0x7f020126;
        public static final int star_half4=0x7f020127;
        public static final int star_half5=0x7f020128;
        public static final int take_photo=0x7f020129;
        public static final int transition_title=0x7f02012a;
        /**  透明
         */
        public static final int transparent=0x7f02012b;
        public static final int transparent_64=0x7f02012c;
        public static final int umeng_socialize_action_back=0x7f02012d;
        public static final int umeng_socialize_action_back_normal=0x7f02012e;
        public static final int umeng_socialize_action_back_selected=0x7f02012f;
        public static final int umeng_socialize_action_like=0x7f020130;
        public static final int umeng_socialize_action_personal_icon=0x7f020131;
        public static final int umeng_socialize_action_personal_normal=0x7f020132;
        public static final int umeng_socialize_action_personal_selected=0x7f020133;
        public static final int umeng_socialize_action_share_icon=0x7f020134;
        public static final int umeng_socialize_action_share_normal=0x7f020135;
        public static final int umeng_socialize_action_share_selected=0x7f020136;
        public static final int umeng_socialize_action_unlike=0x7f020137;
        public static final int umeng_socialize_actionbar_bg=0x7f020138;
        public static final int umeng_socialize_at_button=0x7f020139;
        public static final int umeng_socialize_at_normal=0x7f02013a;
        public static final int umeng_socialize_at_selected=0x7f02013b;
        public static final int umeng_socialize_bind_bg=0x7f02013c;
        public static final int umeng_socialize_button_blue=0x7f02013d;
        public static final int umeng_socialize_button_grey=0x7f02013e;
        public static final int umeng_socialize_button_grey_blue=0x7f02013f;
        public static final int umeng_socialize_button_login=0x7f020140;
        public static final int umeng_socialize_button_login_normal=0x7f020141;
        public static final int umeng_socialize_button_login_pressed=0x7f020142;
        public static final int umeng_socialize_button_red=0x7f020143;
        public static final int umeng_socialize_button_red_blue=0x7f020144;
        public static final int umeng_socialize_button_white=0x7f020145;
        public static final int umeng_socialize_button_white_blue=0x7f020146;
        public static final int umeng_socialize_checked=0x7f020147;
        public static final int umeng_socialize_comment_bg=0x7f020148;
        public static final int umeng_socialize_comment_icon=0x7f020149;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f02014a;
        public static final int umeng_socialize_comment_normal=0x7f02014b;
        public static final int umeng_socialize_comment_selected=0x7f02014c;
        public static final int umeng_socialize_commnet_header_bg=0x7f02014d;
        public static final int umeng_socialize_default_avatar=0x7f02014e;
        public static final int umeng_socialize_divider_line=0x7f02014f;
        public static final int umeng_socialize_douban_off=0x7f020150;
        public static final int umeng_socialize_douban_on=0x7f020151;
        public static final int umeng_socialize_evernote=0x7f020152;
        public static final int umeng_socialize_evernote_gray=0x7f020153;
        public static final int umeng_socialize_facebook=0x7f020154;
        public static final int umeng_socialize_facebook_close=0x7f020155;
        public static final int umeng_socialize_facebook_off=0x7f020156;
        public static final int umeng_socialize_fetch_image=0x7f020157;
        public static final int umeng_socialize_fetch_location_disabled=0x7f020158;
        public static final int umeng_socialize_flickr=0x7f020159;
        public static final int umeng_socialize_flickr_gray=0x7f02015a;
        public static final int umeng_socialize_follow_check=0x7f02015b;
        public static final int umeng_socialize_follow_off=0x7f02015c;
        public static final int umeng_socialize_follow_on=0x7f02015d;
        public static final int umeng_socialize_foursquare=0x7f02015e;
        public static final int umeng_socialize_foursquare_gray=0x7f02015f;
        public static final int umeng_socialize_gmail_off=0x7f020160;
        public static final int umeng_socialize_gmail_on=0x7f020161;
        public static final int umeng_socialize_google=0x7f020162;
        public static final int umeng_socialize_instagram_off=0x7f020163;
        public static final int umeng_socialize_instagram_on=0x7f020164;
        public static final int umeng_socialize_kakao=0x7f020165;
        public static final int umeng_socialize_kakao_gray=0x7f020166;
        public static final int umeng_socialize_laiwang=0x7f020167;
        public static final int umeng_socialize_laiwang_dynamic=0x7f020168;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f020169;
        public static final int umeng_socialize_laiwang_gray=0x7f02016a;
        public static final int umeng_socialize_light_bar_bg=0x7f02016b;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f02016c;
        public static final int umeng_socialize_line=0x7f02016d;
        public static final int umeng_socialize_line_gray=0x7f02016e;
        public static final int umeng_socialize_linkedin=0x7f02016f;
        public static final int umeng_socialize_linkedin_gray=0x7f020170;
        public static final int umeng_socialize_location_grey=0x7f020171;
        public static final int umeng_socialize_location_ic=0x7f020172;
        public static final int umeng_socialize_location_mark=0x7f020173;
        public static final int umeng_socialize_location_off=0x7f020174;
        public static final int umeng_socialize_location_on=0x7f020175;
        public static final int umeng_socialize_nav_bar_bg=0x7f020176;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020177;
        public static final int umeng_socialize_oauth_check=0x7f020178;
        public static final int umeng_socialize_oauth_check_off=0x7f020179;
        public static final int umeng_socialize_oauth_check_on=0x7f02017a;
        public static final int umeng_socialize_pinterest=0x7f02017b;
        public static final int umeng_socialize_pinterest_gray=0x7f02017c;
        public static final int umeng_socialize_pocket=0x7f02017d;
        public static final int umeng_socialize_pocket_gray=0x7f02017e;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f02017f;
        public static final int umeng_socialize_pv=0x7f020180;
        public static final int umeng_socialize_qq_off=0x7f020181;
        public static final int umeng_socialize_qq_on=0x7f020182;
        public static final int umeng_socialize_qzone_off=0x7f020183;
        public static final int umeng_socialize_qzone_on=0x7f020184;
        public static final int umeng_socialize_refersh=0x7f020185;
        public static final int umeng_socialize_renren_off=0x7f020186;
        public static final int umeng_socialize_renren_on=0x7f020187;
        public static final int umeng_socialize_search_icon=0x7f020188;
        public static final int umeng_socialize_shape_solid_black=0x7f020189;
        public static final int umeng_socialize_shape_solid_grey=0x7f02018a;
        public static final int umeng_socialize_share_music=0x7f02018b;
        public static final int umeng_socialize_share_pic=0x7f02018c;
        public static final int umeng_socialize_share_to_button=0x7f02018d;
        public static final int umeng_socialize_share_transparent_corner=0x7f02018e;
        public static final int umeng_socialize_share_video=0x7f02018f;
        public static final int umeng_socialize_shareboard_item_background=0x7f020190;
        public static final int umeng_socialize_sidebar_normal=0x7f020191;
        public static final int umeng_socialize_sidebar_selected=0x7f020192;
        public static final int umeng_socialize_sidebar_selector=0x7f020193;
        public static final int umeng_socialize_sina_off=0x7f020194;
        public static final int umeng_socialize_sina_on=0x7f020195;
        public static final int umeng_socialize_sms_off=0x7f020196;
        public static final int umeng_socialize_sms_on=0x7f020197;
        public static final int umeng_socialize_switchimage_choose=0x7f020198;
        public static final int umeng_socialize_switchimage_unchoose=0x7f020199;
        public static final int umeng_socialize_title_back_bt=0x7f02019a;
        public static final int umeng_socialize_title_back_bt_normal=0x7f02019b;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02019c;
        public static final int umeng_socialize_title_right_bt=0x7f02019d;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02019e;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02019f;
        public static final int umeng_socialize_title_tab_button_left=0x7f0201a0;
        public static final int umeng_socialize_title_tab_button_right=0x7f0201a1;
        public static final int umeng_socialize_title_tab_left_normal=0x7f0201a2;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f0201a3;
        public static final int umeng_socialize_title_tab_right_normal=0x7f0201a4;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f0201a5;
        public static final int umeng_socialize_tumblr=0x7f0201a6;
        public static final int umeng_socialize_tumblr_gray=0x7f0201a7;
        public static final int umeng_socialize_twitter=0x7f0201a8;
        public static final int umeng_socialize_tx_off=0x7f0201a9;
        public static final int umeng_socialize_tx_on=0x7f0201aa;
        public static final int umeng_socialize_wechat=0x7f0201ab;
        public static final int umeng_socialize_wechat_gray=0x7f0201ac;
        public static final int umeng_socialize_whatsapp=0x7f0201ad;
        public static final int umeng_socialize_whatsapp_gray=0x7f0201ae;
        public static final int umeng_socialize_window_shadow_pad=0x7f0201af;
        public static final int umeng_socialize_wxcircle=0x7f0201b0;
        public static final int umeng_socialize_wxcircle_gray=0x7f0201b1;
        public static final int umeng_socialize_x_button=0x7f0201b2;
        public static final int umeng_socialize_yixin=0x7f0201b3;
        public static final int umeng_socialize_yixin_circle=0x7f0201b4;
        public static final int umeng_socialize_yixin_circle_gray=0x7f0201b5;
        public static final int umeng_socialize_yixin_gray=0x7f0201b6;
        public static final int umeng_socialize_ynote=0x7f0201b7;
        public static final int umeng_socialize_ynote_gray=0x7f0201b8;
    }
    public static final class id {
        public static final int act_about_faq=0x7f0a003e;
        public static final int act_about_line2=0x7f0a003b;
        public static final int act_about_logo=0x7f0a002d;
        public static final int act_about_logo_rl=0x7f0a002c;
        public static final int act_about_name=0x7f0a0032;
        public static final int act_about_open_source=0x7f0a0049;
        public static final int act_about_privacy_policy=0x7f0a0045;
        public static final int act_about_terms=0x7f0a0042;
        public static final int act_about_version=0x7f0a002e;
        public static final int act_about_weibo=0x7f0a0031;
        public static final int act_about_weibo_name=0x7f0a0033;
        public static final int act_about_weibo_rl=0x7f0a0030;
        public static final int act_about_weixin=0x7f0a0037;
        public static final int act_about_weixin_count_name=0x7f0a0039;
        public static final int act_about_weixin_name=0x7f0a0038;
        public static final int act_about_weixin_right=0x7f0a003a;
        public static final int act_about_weixin_rl=0x7f0a0036;
        public static final int act_changepass_done=0x7f0a004e;
        public static final int act_changepass_new_et=0x7f0a004c;
        public static final int act_changepass_new_et2=0x7f0a004d;
        public static final int act_changepass_old_et=0x7f0a004b;
        public static final int act_edit_birth_tv=0x7f0a004f;
        public static final int act_edit_introduce_et=0x7f0a0050;
        public static final int act_edit_name_et=0x7f0a0051;
        public static final int act_edit_profile_account_title=0x7f0a0052;
        public static final int act_edit_profile_avatar=0x7f0a0055;
        public static final int act_edit_profile_avatar_rl=0x7f0a0054;
        public static final int act_edit_profile_birth=0x7f0a0067;
        public static final int act_edit_profile_birth_right=0x7f0a0065;
        public static final int act_edit_profile_birth_rl=0x7f0a0064;
        public static final int act_edit_profile_birth_title=0x7f0a0066;
        public static final int act_edit_profile_introduce=0x7f0a006b;
        public static final int act_edit_profile_introduce_right=0x7f0a006c;
        public static final int act_edit_profile_introduce_rl=0x7f0a006a;
        public static final int act_edit_profile_line0=0x7f0a0053;
        public static final int act_edit_profile_line1=0x7f0a0057;
        public static final int act_edit_profile_line2=0x7f0a005c;
        public static final int act_edit_profile_line3=0x7f0a005e;
        public static final int act_edit_profile_line4=0x7f0a0063;
        public static final int act_edit_profile_line5=0x7f0a0068;
        public static final int act_edit_profile_mind=0x7f0a006d;
        public static final int act_edit_profile_name=0x7f0a005b;
        public static final int act_edit_profile_name_right=0x7f0a0059;
        public static final int act_edit_profile_name_rl=0x7f0a0058;
        public static final int act_edit_profile_null=0x7f0a005d;
        public static final int act_edit_profile_null2=0x7f0a0069;
        public static final int act_edit_profile_phone_title=0x7f0a005a;
        public static final int act_edit_profile_right=0x7f0a0056;
        public static final int act_edit_profile_sex=0x7f0a0062;
        public static final int act_edit_profile_sex_right=0x7f0a0060;
        public static final int act_edit_profile_sex_rl=0x7f0a005f;
        public static final int act_edit_profile_sex_title=0x7f0a0061;
        public static final int act_edit_sex_female=0x7f0a0070;
        public static final int act_edit_sex_male=0x7f0a006f;
        public static final int act_edit_sex_rg=0x7f0a006e;
        public static final int act_feedback_et=0x7f0a0071;
        public static final int act_findpass1_btn=0x7f0a0073;
        public static final int act_findpass1_phone=0x7f0a0072;
        public static final int act_findpass2_code_btn=0x7f0a0077;
        public static final int act_findpass2_code_et=0x7f0a0076;
        public static final int act_findpass2_done=0x7f0a0079;
        public static final int act_findpass2_pass=0x7f0a0078;
        public static final int act_findpass2_phone_ll=0x7f0a0075;
        public static final int act_findpass2_top=0x7f0a0074;
        public static final int act_follow_empty=0x7f0a007c;
        public static final int act_follow_ptr=0x7f0a007a;
        public static final int act_follow_rl=0x7f0a007b;
        public static final int act_graded_empty=0x7f0a007e;
        public static final int act_graded_top_check=0x7f0a0240;
        public static final int act_image_preview_iv=0x7f0a0104;
        public static final int act_liked_ptr=0x7f0a007d;
        public static final int act_login_btn=0x7f0a0082;
        public static final int act_login_findpass=0x7f0a0083;
        public static final int act_login_pass=0x7f0a0081;
        public static final int act_login_phone=0x7f0a0080;
        public static final int act_login_phone_title=0x7f0a007f;
        public static final int act_logout_btn=0x7f0a00d7;
        public static final int act_main=0x7f0a0084;
        public static final int act_main_drawer=0x7f0a0090;
        public static final int act_main_indicator=0x7f0a0085;
        public static final int act_main_launcher=0x7f0a008f;
        public static final int act_main_vp=0x7f0a008e;
        public static final int act_photo_crop_explain=0x7f0a0098;
        public static final int act_photo_crop_image=0x7f0a0099;
        public static final int act_photo_crop_next=0x7f0a009a;
        public static final int act_photo_input_et=0x7f0a011f;
        public static final int act_photo_input_line1=0x7f0a0120;
        public static final int act_photo_input_rl=0x7f0a011e;
        public static final int act_photo_input_send=0x7f0a0121;
        public static final int act_photo_looker_ptr=0x7f0a009b;
        public static final int act_photo_lv=0x7f0a011d;
        public static final int act_photo_pager_vp=0x7f0a009c;
        public static final int act_photo_zoom=0x7f0a009f;
        public static final int act_photo_zoom_iv=0x7f0a00a0;
        public static final int act_register1_agreement_ll=0x7f0a00a8;
        public static final int act_register1_country=0x7f0a00a5;
        public static final int act_register1_next=0x7f0a00a7;
        public static final int act_register1_phone=0x7f0a00a6;
        public static final int act_register1_phone_ll=0x7f0a00a4;
        public static final int act_register1_policy=0x7f0a00aa;
        public static final int act_register1_service_terms=0x7f0a00a9;
        public static final int act_register1_top=0x7f0a00a3;
        public static final int act_register2_code_btn=0x7f0a00ae;
        public static final int act_register2_code_et=0x7f0a00ad;
        public static final int act_register2_next=0x7f0a00b0;
        public static final int act_register2_pass=0x7f0a00af;
        public static final int act_register2_phone_ll=0x7f0a00ac;
        public static final int act_register2_top=0x7f0a00ab;
        public static final int act_register3_birth=0x7f0a00b4;
        public static final int act_register3_done=0x7f0a00bb;
        public static final int act_register3_mind=0x7f0a00ba;
        public static final int act_register3_name=0x7f0a00b3;
        public static final int act_register3_sex=0x7f0a00b6;
        public static final int act_register3_sex_female=0x7f0a00b9;
        public static final int act_register3_sex_ll=0x7f0a00b5;
        public static final int act_register3_sex_male=0x7f0a00b8;
        public static final int act_register3_sex_rg=0x7f0a00b7;
        public static final int act_register3_sv=0x7f0a00b1;
        public static final int act_register3_top=0x7f0a00b2;
        public static final int act_score_ptr=0x7f0a00bf;
        public static final int act_score_title_close=0x7f0a00bd;
        public static final int act_score_title_rl=0x7f0a00bc;
        public static final int act_score_title_score=0x7f0a00be;
        public static final int act_search_cancel=0x7f0a00c2;
        public static final int act_search_clean=0x7f0a00c3;
        public static final int act_search_empty_pb=0x7f0a00c6;
        public static final int act_search_empty_rl=0x7f0a00c5;
        public static final int act_search_empty_tv=0x7f0a00c7;
        public static final int act_search_et=0x7f0a00c1;
        public static final int act_search_lv=0x7f0a00c4;
        public static final int act_search_rl=0x7f0a00c0;
        public static final int act_setting_account_rl=0x7f0a00c9;
        public static final int act_setting_account_rl2=0x7f0a00cc;
        public static final int act_setting_account_title=0x7f0a00c8;
        public static final int act_setting_avatar=0x7f0a00ca;
        public static final int act_setting_cache=0x7f0a00d5;
        public static final int act_setting_changepass=0x7f0a00d0;
        public static final int act_setting_clear=0x7f0a00d3;
        public static final int act_setting_clear_right=0x7f0a00d4;
        public static final int act_setting_feedback=0x7f0a00d6;
        public static final int act_setting_line0=0x7f0a002f;
        public static final int act_setting_line1=0x7f0a0035;
        public static final int act_setting_line2=0x7f0a00cf;
        public static final int act_setting_line3=0x7f0a0041;
        public static final int act_setting_line4=0x7f0a0044;
        public static final int act_setting_line5=0x7f0a0046;
        public static final int act_setting_line6=0x7f0a0048;
        public static final int act_setting_line66=0x7f0a003d;
        public static final int act_setting_line7=0x7f0a004a;
        public static final int act_setting_line77=0x7f0a003f;
        public static final int act_setting_name=0x7f0a00cb;
        public static final int act_setting_notify=0x7f0a00d2;
        public static final int act_setting_notify_title=0x7f0a0043;
        public static final int act_setting_null=0x7f0a003c;
        public static final int act_setting_null2=0x7f0a0047;
        public static final int act_setting_null22=0x7f0a0040;
        public static final int act_setting_personal_title=0x7f0a00d1;
        public static final int act_setting_phone=0x7f0a00ce;
        public static final int act_setting_phone_title=0x7f0a00cd;
        public static final int act_setting_right=0x7f0a0034;
        public static final int act_title=0x7f0a002b;
        public static final int act_userinfo_ptr=0x7f0a00a2;
        public static final int act_webview_wv=0x7f0a00d8;
        public static final int always=0x7f0a001e;
        public static final int automatic=0x7f0a0003;
        public static final int bold=0x7f0a0025;
        public static final int both=0x7f0a0015;
        public static final int bottom=0x7f0a000f;
        public static final int box_count=0x7f0a000c;
        public static final int btnAllPics=0x7f0a0096;
        public static final int btn_container=0x7f0a0113;
        public static final int button=0x7f0a000d;
        public static final int cancel=0x7f0a0094;
        public static final int cancelBtn=0x7f0a01aa;
        public static final int cancel_down=0x7f0a0114;
        public static final int center=0x7f0a0012;
        public static final int changing=0x7f0a001f;
        public static final int circle=0x7f0a0023;
        public static final int com_facebook_body_frame=0x7f0a00db;
        public static final int com_facebook_button_xout=0x7f0a00dd;
        public static final int com_facebook_fragment_container=0x7f0a00d9;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a00da;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a00df;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a00de;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a00dc;
        public static final int confirm_dialog_title=0x7f0a00e4;
        public static final int contentBtnLayout=0x7f0a01a9;
        public static final int contentEdit=0x7f0a01b1;
        public static final int contentLayout=0x7f0a01a8;
        public static final int date_picker=0x7f0a00e5;
        public static final int dialog_comment_cancel=0x7f0a00e3;
        public static final int dialog_comment_copy=0x7f0a00e0;
        public static final int dialog_comment_delete=0x7f0a00e1;
        public static final int dialog_comment_line=0x7f0a00e2;
        public static final int dialog_delete_cancel=0x7f0a00e9;
        public static final int dialog_delete_delete=0x7f0a00e7;
        public static final int dialog_delete_line=0x7f0a00e8;
        public static final int dialog_delete_title=0x7f0a00e6;
        public static final int dialog_guide_score_left=0x7f0a00ed;
        public static final int dialog_guide_score_ll=0x7f0a00ec;
        public static final int dialog_guide_score_right=0x7f0a00ee;
        public static final int dialog_guide_score_right_tv=0x7f0a00ef;
        public static final int dialog_guide_scroll_left=0x7f0a00eb;
        public static final int dialog_guide_scroll_right=0x7f0a00ea;
        public static final int dialog_location_btn=0x7f0a00f5;
        public static final int dialog_location_iv=0x7f0a00f2;
        public static final int dialog_location_tv1=0x7f0a00f3;
        public static final int dialog_location_tv2=0x7f0a00f4;
        public static final int dialog_login_avatar=0x7f0a00f7;
        public static final int dialog_login_hint=0x7f0a00f8;
        public static final int dialog_login_login=0x7f0a00fa;
        public static final int dialog_login_reg=0x7f0a00f9;
        public static final int dialog_login_title=0x7f0a00f6;
        public static final int dialog_logout_cancel=0x7f0a00fe;
        public static final int dialog_logout_line=0x7f0a00fd;
        public static final int dialog_logout_sure=0x7f0a00fc;
        public static final int dialog_logout_title=0x7f0a00fb;
        public static final int dialog_post_avatar=0x7f0a0100;
        public static final int dialog_post_hint=0x7f0a0101;
        public static final int dialog_post_no=0x7f0a0103;
        public static final int dialog_post_title=0x7f0a00ff;
        public static final int dialog_post_yes=0x7f0a0102;
        public static final int dialog_report_ad=0x7f0a0106;
        public static final int dialog_report_cancel=0x7f0a010a;
        public static final int dialog_report_line=0x7f0a0109;
        public static final int dialog_report_notoneself=0x7f0a0108;
        public static final int dialog_report_obscenity=0x7f0a0107;
        public static final int dialog_report_title=0x7f0a0105;
        public static final int dialog_share_description=0x7f0a010d;
        public static final int dialog_share_fill_gv=0x7f0a0110;
        public static final int dialog_share_fill_title=0x7f0a010f;
        public static final int dialog_share_gv=0x7f0a010e;
        public static final int dialog_share_price_title=0x7f0a010c;
        public static final int dialog_share_title=0x7f0a010b;
        public static final int disabled=0x7f0a0016;
        public static final int disordered=0x7f0a0021;
        public static final int display_always=0x7f0a0004;
        public static final int drawer_header=0x7f0a0129;
        public static final int drawer_header_avatar=0x7f0a012c;
        public static final int drawer_header_bottom_iv=0x7f0a012a;
        public static final int drawer_header_line=0x7f0a012e;
        public static final int drawer_header_login=0x7f0a012d;
        public static final int drawer_header_login_ll=0x7f0a012b;
        public static final int drawer_header_name=0x7f0a0130;
        public static final int drawer_header_reg=0x7f0a012f;
        public static final int fl_inner=0x7f0a019f;
        public static final int flip=0x7f0a001c;
        public static final int fra_fresh_cardontainer=0x7f0a0117;
        public static final int fra_fresh_dislike=0x7f0a0119;
        public static final int fra_fresh_like=0x7f0a0118;
        public static final int fra_fresh_no_loading=0x7f0a011a;
        public static final int fra_notice_login_rl=0x7f0a011c;
        public static final int fra_notify_ptr=0x7f0a011b;
        public static final int fra_photo_bigphoto=0x7f0a0122;
        public static final int fra_popular_no_loading=0x7f0a0128;
        public static final int fra_popular_posthoto=0x7f0a0127;
        public static final int fra_popular_ptr=0x7f0a0123;
        public static final int fra_popular_scroll_ll=0x7f0a0124;
        public static final int fra_popular_scroll_radar=0x7f0a0125;
        public static final int fra_popular_scroll_tv=0x7f0a0126;
        public static final int gridview=0x7f0a0000;
        public static final int half_textview=0x7f0a01a7;
        public static final int header=0x7f0a01f5;
        public static final int header_photo_action_comment=0x7f0a0139;
        public static final int header_photo_action_praise=0x7f0a0138;
        public static final int header_photo_action_rl=0x7f0a0137;
        public static final int header_photo_action_share=0x7f0a013a;
        public static final int header_photo_bottom_line=0x7f0a0151;
        public static final int header_photo_grade_count=0x7f0a013e;
        public static final int header_photo_grade_rb=0x7f0a013d;
        public static final int header_photo_grade_right=0x7f0a013f;
        public static final int header_photo_grade_rl=0x7f0a013b;
        public static final int header_photo_grade_score=0x7f0a013c;
        public static final int header_photo_info_avatar=0x7f0a0133;
        public static final int header_photo_info_distance_tv=0x7f0a0135;
        public static final int header_photo_info_name=0x7f0a0134;
        public static final int header_photo_info_rl=0x7f0a0132;
        public static final int header_photo_info_time=0x7f0a0136;
        public static final int header_photo_loadmore=0x7f0a0152;
        public static final int header_photo_loadmore_pb=0x7f0a0153;
        public static final int header_photo_location=0x7f0a0150;
        public static final int header_photo_location_iv=0x7f0a014f;
        public static final int header_photo_photo=0x7f0a0131;
        public static final int header_photo_praise1=0x7f0a0141;
        public static final int header_photo_praise2=0x7f0a0142;
        public static final int header_photo_praise3=0x7f0a0143;
        public static final int header_photo_praise4=0x7f0a0144;
        public static final int header_photo_praise5=0x7f0a0145;
        public static final int header_photo_praise6=0x7f0a0146;
        public static final int header_photo_praise7=0x7f0a0147;
        public static final int header_photo_praise8=0x7f0a0148;
        public static final int header_photo_praise9=0x7f0a0149;
        public static final int header_photo_praise_ll=0x7f0a0140;
        public static final int header_photo_user_avatar=0x7f0a014b;
        public static final int header_photo_user_content=0x7f0a014d;
        public static final int header_photo_user_name=0x7f0a014c;
        public static final int header_photo_user_rl=0x7f0a014a;
        public static final int header_photo_user_time=0x7f0a014e;
        public static final int header_popular=0x7f0a0154;
        public static final int header_popular_close=0x7f0a0159;
        public static final int header_popular_iv=0x7f0a0155;
        public static final int header_popular_pb=0x7f0a0157;
        public static final int header_popular_retry=0x7f0a0158;
        public static final int header_popular_tv=0x7f0a0156;
        public static final int header_score_map=0x7f0a0166;
        public static final int header_score_tv=0x7f0a0167;
        public static final int header_userinfo_age=0x7f0a015a;
        public static final int header_userinfo_avatar=0x7f0a0164;
        public static final int header_userinfo_bg_iv=0x7f0a00a1;
        public static final int header_userinfo_bottom_iv=0x7f0a015b;
        public static final int header_userinfo_bottom_ll=0x7f0a0161;
        public static final int header_userinfo_chat_btn=0x7f0a0163;
        public static final int header_userinfo_edit=0x7f0a0165;
        public static final int header_userinfo_follow_btn=0x7f0a0162;
        public static final int header_userinfo_followee=0x7f0a015f;
        public static final int header_userinfo_follower=0x7f0a0160;
        public static final int header_userinfo_photonum=0x7f0a015e;
        public static final int header_userinfo_relation_ll=0x7f0a015d;
        public static final int header_userinfo_signature=0x7f0a015c;
        public static final int indicator_chat=0x7f0a0091;
        public static final int indicator_chat_tv=0x7f0a0092;
        public static final int indicator_drawer=0x7f0a0093;
        public static final int indicator_drawer_iv=0x7f0a008d;
        public static final int indicator_drawer_iv_def=0x7f0a008c;
        public static final int indicator_drawer_rl=0x7f0a0089;
        public static final int indicator_fresh=0x7f0a0087;
        public static final int indicator_notify=0x7f0a008a;
        public static final int indicator_notify_rl=0x7f0a0088;
        public static final int indicator_notify_tv=0x7f0a008b;
        public static final int indicator_popular=0x7f0a0086;
        public static final int inline=0x7f0a0010;
        public static final int italic=0x7f0a0026;
        public static final int item_card_dis=0x7f0a016a;
        public static final int item_card_guide=0x7f0a016c;
        public static final int item_card_iv=0x7f0a0168;
        public static final int item_card_name=0x7f0a0169;
        public static final int item_card_text=0x7f0a016b;
        public static final int item_drawer_iv=0x7f0a016d;
        public static final int item_drawer_tv=0x7f0a016e;
        public static final int item_follow_avtar=0x7f0a0170;
        public static final int item_follow_btn=0x7f0a0172;
        public static final int item_follow_name=0x7f0a0173;
        public static final int item_follow_photo=0x7f0a0174;
        public static final int item_follow_rl=0x7f0a016f;
        public static final int item_follow_sex=0x7f0a0171;
        public static final int item_liked_iv=0x7f0a0175;
        public static final int item_notify_avtar=0x7f0a0177;
        public static final int item_notify_btn=0x7f0a0179;
        public static final int item_notify_content=0x7f0a017b;
        public static final int item_notify_iv=0x7f0a0178;
        public static final int item_notify_name=0x7f0a017a;
        public static final int item_notify_rl=0x7f0a0176;
        public static final int item_notify_time=0x7f0a017c;
        public static final int item_photo_avtar=0x7f0a017d;
        public static final int item_photo_bottom_line=0x7f0a0183;
        public static final int item_photo_content=0x7f0a0180;
        public static final int item_photo_location=0x7f0a0182;
        public static final int item_photo_location_iv=0x7f0a0181;
        public static final int item_photo_name=0x7f0a017e;
        public static final int item_photo_time=0x7f0a017f;
        public static final int item_popular_ad_rl1=0x7f0a0192;
        public static final int item_popular_ad_rl2=0x7f0a0195;
        public static final int item_popular_ad_share1=0x7f0a0194;
        public static final int item_popular_ad_share2=0x7f0a0197;
        public static final int item_popular_ad_tv1=0x7f0a0193;
        public static final int item_popular_ad_tv2=0x7f0a0196;
        public static final int item_popular_photo=0x7f0a018a;
        public static final int item_popular_userinfo_avatar=0x7f0a018c;
        public static final int item_popular_userinfo_name=0x7f0a0191;
        public static final int item_popular_userinfo_rl=0x7f0a018b;
        public static final int item_popular_userinfo_score=0x7f0a018f;
        public static final int item_popular_userinfo_score_ll=0x7f0a018d;
        public static final int item_popular_userinfo_score_title=0x7f0a018e;
        public static final int item_popular_userinfo_share=0x7f0a0190;
        public static final int item_share_iv=0x7f0a0198;
        public static final int item_share_tv=0x7f0a0199;
        public static final int item_user_time=0x7f0a019a;
        public static final int item_userinfo_1=0x7f0a019b;
        public static final int item_userinfo_2=0x7f0a019c;
        public static final int item_userinfo_3=0x7f0a019d;
        public static final int iv0=0x7f0a0184;
        public static final int iv1=0x7f0a0186;
        public static final int iv2=0x7f0a0188;
        public static final int ivLV=0x7f0a0097;
        public static final int large=0x7f0a0006;
        public static final int left=0x7f0a0013;
        public static final int listView=0x7f0a01d5;
        public static final int loading_dialog_pb=0x7f0a00f0;
        public static final int loading_dialog_retry=0x7f0a00f1;
        public static final int manualOnly=0x7f0a0017;
        public static final int messenger_send_button=0x7f0a019e;
        public static final int monospace=0x7f0a0027;
        public static final int msg=0x7f0a0112;
        public static final int never=0x7f0a0020;
        public static final int never_display=0x7f0a0005;
        public static final int new_status_title=0x7f0a0095;
        public static final int normal=0x7f0a0007;
        public static final int ok_down=0x7f0a0115;
        public static final int open_graph=0x7f0a0009;
        public static final int ordered=0x7f0a0022;
        public static final int page=0x7f0a000a;
        public static final int photo_post_image=0x7f0a009e;
        public static final int photo_send_content=0x7f0a009d;
        public static final int platform_btn1=0x7f0a01ab;
        public static final int platform_btn2=0x7f0a01ac;
        public static final int platform_btn3=0x7f0a01ad;
        public static final int platform_btn4=0x7f0a01ae;
        public static final int platform_btn5=0x7f0a01af;
        public static final int progress_bar=0x7f0a0116;
        public static final int progress_bar_parent=0x7f0a0200;
        public static final int pullDownFromTop=0x7f0a0018;
        public static final int pullFromEnd=0x7f0a0019;
        public static final int pullFromStart=0x7f0a001a;
        public static final int pullUpFromBottom=0x7f0a001b;
        public static final int pull_to_refresh_image=0x7f0a01a0;
        public static final int pull_to_refresh_progress=0x7f0a01a1;
        public static final int pull_to_refresh_sub_text=0x7f0a01a3;
        public static final int pull_to_refresh_text=0x7f0a01a2;
        public static final int pull_to_refresh_updated_at=0x7f0a0218;
        public static final int rect=0x7f0a002a;
        public static final int right=0x7f0a0014;
        public static final int rotate=0x7f0a001d;
        public static final int round=0x7f0a0024;
        public static final int sans=0x7f0a0028;
        public static final int screen_snapshot_imageview=0x7f0a01a4;
        public static final int scrollview=0x7f0a0002;
        public static final int scrshot_previewImg=0x7f0a01a5;
        public static final int search_text=0x7f0a01d4;
        public static final int section=0x7f0a01d1;
        public static final int sendBtn=0x7f0a01b0;
        public static final int serif=0x7f0a0029;
        public static final int slideBar=0x7f0a01d6;
        public static final int small=0x7f0a0008;
        public static final int standard=0x7f0a000e;
        public static final int tag0=0x7f0a0185;
        public static final int tag1=0x7f0a0187;
        public static final int tag2=0x7f0a0189;
        public static final int title=0x7f0a01d2;
        public static final int title_tick=0x7f0a0111;
        public static final int toolbar_layout=0x7f0a01a6;
        public static final int top=0x7f0a0011;
        public static final int umeng_socialize_action_comment_im=0x7f0a01c2;
        public static final int umeng_socialize_action_comment_tv=0x7f0a01c3;
        public static final int umeng_socialize_action_like_tv=0x7f0a01c7;
        public static final int umeng_socialize_action_pv_im=0x7f0a01cf;
        public static final int umeng_socialize_action_pv_tv=0x7f0a01d0;
        public static final int umeng_socialize_action_share_im=0x7f0a01ca;
        public static final int umeng_socialize_action_share_tv=0x7f0a01cb;
        public static final int umeng_socialize_action_user_center_im=0x7f0a01cd;
        public static final int umeng_socialize_action_user_center_tv=0x7f0a01ce;
        public static final int umeng_socialize_alert_body=0x7f0a01d9;
        public static final int umeng_socialize_alert_button=0x7f0a01db;
        public static final int umeng_socialize_alert_footer=0x7f0a01da;
        public static final int umeng_socialize_avatar_imv=0x7f0a01b7;
        public static final int umeng_socialize_bind_cancel=0x7f0a01e2;
        public static final int umeng_socialize_bind_douban=0x7f0a01e0;
        public static final int umeng_socialize_bind_no_tip=0x7f0a01e1;
        public static final int umeng_socialize_bind_qzone=0x7f0a01dc;
        public static final int umeng_socialize_bind_renren=0x7f0a01df;
        public static final int umeng_socialize_bind_sina=0x7f0a01de;
        public static final int umeng_socialize_bind_tel=0x7f0a01dd;
        public static final int umeng_socialize_comment_avatar=0x7f0a01e5;
        public static final int umeng_socialize_comment_bt=0x7f0a01c1;
        public static final int umeng_socialize_comment_item=0x7f0a01e3;
        public static final int umeng_socialize_comment_item_content=0x7f0a01e7;
        public static final int umeng_socialize_comment_item_has_location=0x7f0a01e9;
        public static final int umeng_socialize_comment_item_name=0x7f0a01e6;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0a01e4;
        public static final int umeng_socialize_comment_item_time=0x7f0a01e8;
        public static final int umeng_socialize_comment_list=0x7f0a01f3;
        public static final int umeng_socialize_comment_list_progress=0x7f0a01f4;
        public static final int umeng_socialize_comment_more_root=0x7f0a01ed;
        public static final int umeng_socialize_comment_write=0x7f0a01f2;
        public static final int umeng_socialize_content=0x7f0a01ee;
        public static final int umeng_socialize_divider=0x7f0a0232;
        public static final int umeng_socialize_first_area=0x7f0a01f8;
        public static final int umeng_socialize_first_area_title=0x7f0a01f7;
        public static final int umeng_socialize_follow=0x7f0a01fd;
        public static final int umeng_socialize_follow_check=0x7f0a01fe;
        public static final int umeng_socialize_follow_layout=0x7f0a020f;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0a01fb;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0a01b9;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0a01bb;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0a01ba;
        public static final int umeng_socialize_funcation_area=0x7f0a01c0;
        public static final int umeng_socialize_ic=0x7f0a0226;
        public static final int umeng_socialize_icon=0x7f0a022f;
        public static final int umeng_socialize_info=0x7f0a01ec;
        public static final int umeng_socialize_like_bt=0x7f0a01c4;
        public static final int umeng_socialize_like_bt_progress=0x7f0a01c8;
        public static final int umeng_socialize_like_bt_show=0x7f0a01c5;
        public static final int umeng_socialize_like_icon=0x7f0a01c6;
        public static final int umeng_socialize_line_edit=0x7f0a01f1;
        public static final int umeng_socialize_line_serach=0x7f0a01d3;
        public static final int umeng_socialize_list_fds=0x7f0a01b4;
        public static final int umeng_socialize_list_fds_root=0x7f0a01b6;
        public static final int umeng_socialize_list_progress=0x7f0a01b5;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0a01b3;
        public static final int umeng_socialize_load_error=0x7f0a0224;
        public static final int umeng_socialize_location_ic=0x7f0a0205;
        public static final int umeng_socialize_location_progressbar=0x7f0a0206;
        public static final int umeng_socialize_loginAddr=0x7f0a022b;
        public static final int umeng_socialize_loginButton=0x7f0a022a;
        public static final int umeng_socialize_loginNm=0x7f0a0228;
        public static final int umeng_socialize_login_switch=0x7f0a0229;
        public static final int umeng_socialize_map=0x7f0a01ea;
        public static final int umeng_socialize_map_invisable=0x7f0a01eb;
        public static final int umeng_socialize_msg=0x7f0a0230;
        public static final int umeng_socialize_pb=0x7f0a01f0;
        public static final int umeng_socialize_platforms_lv=0x7f0a01be;
        public static final int umeng_socialize_platforms_lv_second=0x7f0a01bf;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0a0202;
        public static final int umeng_socialize_post_comment_edittext=0x7f0a0208;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0a0209;
        public static final int umeng_socialize_post_comment_location=0x7f0a0203;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0a0204;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0a0201;
        public static final int umeng_socialize_post_cws_ic=0x7f0a020a;
        public static final int umeng_socialize_post_cws_selected=0x7f0a020b;
        public static final int umeng_socialize_post_fetch_image=0x7f0a0217;
        public static final int umeng_socialize_post_ws_area=0x7f0a0207;
        public static final int umeng_socialize_progress=0x7f0a01d7;
        public static final int umeng_socialize_second_area=0x7f0a01fa;
        public static final int umeng_socialize_second_area_title=0x7f0a01f9;
        public static final int umeng_socialize_share_area=0x7f0a022c;
        public static final int umeng_socialize_share_at=0x7f0a0211;
        public static final int umeng_socialize_share_bottom_area=0x7f0a020e;
        public static final int umeng_socialize_share_bt=0x7f0a01c9;
        public static final int umeng_socialize_share_config_area=0x7f0a022e;
        public static final int umeng_socialize_share_edittext=0x7f0a0215;
        public static final int umeng_socialize_share_info=0x7f0a01bd;
        public static final int umeng_socialize_share_location=0x7f0a0210;
        public static final int umeng_socialize_share_previewImg=0x7f0a0212;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0a0214;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0a0213;
        public static final int umeng_socialize_share_root=0x7f0a020c;
        public static final int umeng_socialize_share_titlebar=0x7f0a020d;
        public static final int umeng_socialize_share_tv=0x7f0a022d;
        public static final int umeng_socialize_share_word_num=0x7f0a0216;
        public static final int umeng_socialize_shareboard_image=0x7f0a0219;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0a021a;
        public static final int umeng_socialize_spinner_img=0x7f0a021b;
        public static final int umeng_socialize_spinner_txt=0x7f0a021c;
        public static final int umeng_socialize_switcher=0x7f0a01b2;
        public static final int umeng_socialize_text=0x7f0a01ef;
        public static final int umeng_socialize_text_view=0x7f0a01b8;
        public static final int umeng_socialize_tipinfo=0x7f0a01d8;
        public static final int umeng_socialize_title=0x7f0a01bc;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0a021d;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0a021e;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0a021f;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0a0222;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0a0223;
        public static final int umeng_socialize_title_middle_left=0x7f0a0220;
        public static final int umeng_socialize_title_middle_right=0x7f0a0221;
        public static final int umeng_socialize_title_tv=0x7f0a0227;
        public static final int umeng_socialize_titlebar=0x7f0a01fc;
        public static final int umeng_socialize_toggle=0x7f0a0231;
        public static final int umeng_socialize_ucenter_info=0x7f0a0225;
        public static final int umeng_socialize_user_center_bt=0x7f0a01cc;
        public static final int umeng_xp_ScrollView=0x7f0a01f6;
        public static final int unknown=0x7f0a000b;
        public static final int view_empty_retry=0x7f0a0236;
        public static final int view_empty_text_large=0x7f0a0237;
        public static final int view_empty_text_small=0x7f0a0238;
        public static final int view_loading_pb=0x7f0a0233;
        public static final int view_loading_retry=0x7f0a0234;
        public static final int view_loading_text=0x7f0a0235;
        public static final int view_title_back=0x7f0a0239;
        public static final int view_title_ll=0x7f0a023a;
        public static final int view_title_ll_iv=0x7f0a023b;
        public static final int view_title_ll_tv=0x7f0a023c;
        public static final int view_title_pb=0x7f0a023f;
        public static final int view_title_right_iv=0x7f0a023e;
        public static final int view_title_right_tv=0x7f0a023d;
        public static final int view_toast_iv=0x7f0a0242;
        public static final int view_toast_ll=0x7f0a0241;
        public static final int view_toast_tv=0x7f0a0243;
        public static final int webView=0x7f0a01ff;
        public static final int webview=0x7f0a0001;
        public static final int act_graded_close=0x7f0a0244;
        public static final int act_graded_top_ll=0x7f0a0245;
        public static final int act_graded_top_star0=0x7f0a0246;
        public static final int act_graded_top_star1=0x7f0a0247;
        public static final int act_graded_top_star2=0x7f0a0248;
        public static final int act_graded_top_star3=0x7f0a0249;
        public static final int act_graded_top_star4=0x7f0a024a;
        public static final int act_graded_top_star5=0x7f0a024b;
        public static final int act_graded_top_tv=0x7f0a024c;
        public static final int header_photo_info_share=0x7f0a024d;
        public static final int header_photo_myrating_delete=0x7f0a024e;
        public static final int header_photo_myrating_rb=0x7f0a024f;
        public static final int header_photo_myrating_rl=0x7f0a0250;
        public static final int header_photo_user0=0x7f0a025a;
        public static final int header_photo_user1=0x7f0a025b;
        public static final int header_photo_user2=0x7f0a025c;
        public static final int header_photo_user3=0x7f0a025d;
        public static final int header_photo_user4=0x7f0a025e;
        public static final int header_photo_user5=0x7f0a025f;
        public static final int header_photo_user6=0x7f0a0260;
        public static final int header_photo_user7=0x7f0a0261;
        public static final int header_photo_user8=0x7f0a0262;
        public static final int item_photo_looker_avtar=0x7f0a0263;
        public static final int item_photo_looker_name=0x7f0a0264;
        public static final int item_photo_looker_rating=0x7f0a0265;
        public static final int item_photo_looker_time=0x7f0a0266;
        public static final int item_userinfo_big=0x7f0a0267;
    }
    public static final class layout {
        public static final int act_about=0x7f030000;
        public static final int act_changepass=0x7f030001;
        public static final int act_edit_birth=0x7f030002;
        public static final int act_edit_introduce=0x7f030003;
        public static final int act_edit_name=0x7f030004;
        public static final int act_edit_profile=0x7f030005;
        public static final int act_edit_sex=0x7f030006;
        public static final int act_feedback=0x7f030007;
        public static final int act_findpass1=0x7f030008;
        public static final int act_findpass2=0x7f030009;
        public static final int act_follow=0x7f03000a;
        public static final int act_liked=0x7f03000b;
        public static final int act_login=0x7f03000c;
        public static final int act_main=0x7f03000d;
        public static final int act_main_1=0x7f03000e;
        public static final int act_photo_choose=0x7f03000f;
        public static final int act_photo_crop=0x7f030010;
        public static final int act_photo_liker=0x7f030011;
        public static final int act_photo_pager=0x7f030012;
        public static final int act_photo_send=0x7f030013;
        public static final int act_photo_zoom=0x7f030014;
        public static final int act_profile=0x7f030015;
        public static final int act_register1=0x7f030016;
        public static final int act_register2=0x7f030017;
        public static final int act_register3=0x7f030018;
        public static final int act_score=0x7f030019;
        public static final int act_search=0x7f03001a;
        public static final int act_setting=0x7f03001b;
        public static final int act_setting_notify=0x7f03001c;
        public static final int act_webview=0x7f03001d;
        public static final int com_facebook_activity_layout=0x7f03001e;
        public static final int com_facebook_login_fragment=0x7f03001f;
        public static final int com_facebook_tooltip_bubble=0x7f030020;
        public static final int dialog_comment=0x7f030021;
        public static final int dialog_confirm=0x7f030022;
        public static final int dialog_date_picker=0x7f030023;
        public static final int dialog_delete=0x7f030024;
        public static final int dialog_guide=0x7f030025;
        public static final int dialog_loading=0x7f030026;
        public static final int dialog_location=0x7f030027;
        public static final int dialog_login=0x7f030028;
        public static final int dialog_logout=0x7f030029;
        public static final int dialog_post=0x7f03002a;
        public static final int dialog_preview=0x7f03002b;
        public static final int dialog_report=0x7f03002c;
        public static final int dialog_share=0x7f03002d;
        public static final int dialog_share_fill=0x7f03002e;
        public static final int dialog_update=0x7f03002f;
        public static final int fra_fresh=0x7f030030;
        public static final int fra_notice=0x7f030031;
        public static final int fra_photo=0x7f030032;
        public static final int fra_popular=0x7f030033;
        public static final int header_drawer=0x7f030034;
        public static final int header_photo=0x7f030035;
        public static final int header_popular=0x7f030036;
        public static final int header_profile=0x7f030037;
        public static final int header_score=0x7f030038;
        public static final int item_card=0x7f030039;
        public static final int item_drawer=0x7f03003a;
        public static final int item_follow=0x7f03003b;
        public static final int item_liked=0x7f03003c;
        public static final int item_notice=0x7f03003d;
        public static final int item_photo=0x7f03003e;
        public static final int item_photo_choose=0x7f03003f;
        public static final int item_photo_looker_header=0x7f030040;
        public static final int item_popular=0x7f030041;
        public static final int item_share=0x7f030042;
        public static final int item_user=0x7f030043;
        public static final int item_userinfo=0x7f030044;
        public static final int messenger_button_send_blue_large=0x7f030045;
        public static final int messenger_button_send_blue_round=0x7f030046;
        public static final int messenger_button_send_blue_small=0x7f030047;
        public static final int messenger_button_send_white_large=0x7f030048;
        public static final int messenger_button_send_white_round=0x7f030049;
        public static final int messenger_button_send_white_small=0x7f03004a;
        public static final int pull_to_refresh_header_horizontal=0x7f03004b;
        public static final int pull_to_refresh_header_vertical=0x7f03004c;
        public static final int shake_umeng_socialize_scrshot_snapshot=0x7f03004d;
        public static final int shake_umeng_socialize_share_dlg=0x7f03004e;
        public static final int umeng_bak_at_list=0x7f03004f;
        public static final int umeng_bak_at_list_item=0x7f030050;
        public static final int umeng_bak_platform_item_simple=0x7f030051;
        public static final int umeng_bak_platform_selector_dialog=0x7f030052;
        public static final int umeng_socialize_actionbar=0x7f030053;
        public static final int umeng_socialize_at_item=0x7f030054;
        public static final int umeng_socialize_at_overlay=0x7f030055;
        public static final int umeng_socialize_at_view=0x7f030056;
        public static final int umeng_socialize_base_alert_dialog=0x7f030057;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030058;
        public static final int umeng_socialize_bind_select_dialog=0x7f030059;
        public static final int umeng_socialize_comment_content=0x7f03005a;
        public static final int umeng_socialize_comment_detail=0x7f03005b;
        public static final int umeng_socialize_comment_detail_nomap=0x7f03005c;
        public static final int umeng_socialize_comment_item=0x7f03005d;
        public static final int umeng_socialize_comment_more=0x7f03005e;
        public static final int umeng_socialize_comment_view=0x7f03005f;
        public static final int umeng_socialize_composer_header=0x7f030060;
        public static final int umeng_socialize_facebook_login_activity_layout=0x7f030061;
        public static final int umeng_socialize_failed_load_page=0x7f030062;
        public static final int umeng_socialize_full_alert_dialog=0x7f030063;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f030064;
        public static final int umeng_socialize_full_curtain=0x7f030065;
        public static final int umeng_socialize_oauth_dialog=0x7f030066;
        public static final int umeng_socialize_post_comment=0x7f030067;
        public static final int umeng_socialize_post_comment_platform=0x7f030068;
        public static final int umeng_socialize_post_share=0x7f030069;
        public static final int umeng_socialize_pull_to_refresh_header=0x7f03006a;
        public static final int umeng_socialize_shareboard_item=0x7f03006b;
        public static final int umeng_socialize_simple_spinner_item=0x7f03006c;
        public static final int umeng_socialize_titile_bar=0x7f03006d;
        public static final int umeng_socialize_titile_bar_comment=0x7f03006e;
        public static final int umeng_socialize_ucenter=0x7f03006f;
        public static final int umeng_socialize_ucenter_platform_item=0x7f030070;
        public static final int view_empty_0=0x7f030071;
        public static final int view_empty_1=0x7f030072;
        public static final int view_marker=0x7f030073;
        public static final int view_title=0x7f030074;
        public static final int view_title_line=0x7f030075;
        public static final int view_title_no_line=0x7f030076;
        public static final int view_toast=0x7f030077;
        public static final int act_photo=0x7f030078;
        public static final int act_photo_looker=0x7f030079;
        public static final int header_photo_looker=0x7f03007a;
        public static final int item_photo_looker=0x7f03007b;
        public static final int item_userinfo_bigleft=0x7f03007c;
        public static final int item_userinfo_bigright=0x7f03007d;
    }
    public static final class raw {
        /**  摇一摇提示声音文件 
         */
        public static final int shake_sound=0x7f050000;
    }
    public static final class string {
        /**  错误信息
         */
        public static final int ACCOUNT_NOT_EXIST_ERROR=0x7f060154;
        public static final int HAS_NO_PERMISSION_COMMENT_ERROR=0x7f060159;
        public static final int HAS_NO_REPORT_USER_ERROR=0x7f06014f;
        public static final int NAME_INVALID_ERROR=0x7f060153;
        public static final int NAME_IS_EXIST_ERROR=0x7f060151;
        public static final int NETWORK_INVALID_ERROR=0x7f06015d;
        public static final int REFUSE_STRANGER_ERROR=0x7f06015c;
        public static final int RELATION_NOT_EXIST_ERROR=0x7f06015b;
        public static final int SD_isExist=0x7f060139;
        public static final int STATUS_NOT_EXIST_ERROR=0x7f06015a;
        public static final int SYSTEM_ERROR=0x7f06014d;
        public static final int TIMEOUT_ERROR=0x7f06014c;
        public static final int UNKNOWN_ERROR=0x7f06014e;
        public static final int USER_NOT_EXIST_ERROR=0x7f060157;
        public static final int USER_PHONE_EXIST_ERROR=0x7f060158;
        public static final int VERIFY_INVALID_ERROR=0x7f060152;
        public static final int VERIFY_TOO_OFFEN_ERROR=0x7f060150;
        public static final int WRONG_OLD_PASS_ERROR=0x7f060156;
        public static final int WRONG_PASS_ERROR=0x7f060155;
        public static final int about=0x7f0600f8;
        public static final int about_terms=0x7f0600d0;
        public static final int about_weibo=0x7f0600d4;
        public static final int about_weixin=0x7f0600d3;
        public static final int accept_agreement=0x7f0600a6;
        public static final int act_graded_title_check=0x7f0600fc;
        public static final int act_graded_title_check2=0x7f0600fd;
        public static final int add_chat=0x7f0600f4;
        public static final int all_image=0x7f0600e0;
        public static final int and=0x7f06009f;
        public static final int app_name=0x7f060077;
        /**  Test name
         */
        public static final int app_name_test=0x7f060078;
        public static final int area_mylist_somore=0x7f060131;
        public static final int avatar=0x7f0600e9;
        public static final int birth=0x7f0600e2;
        public static final int black_list=0x7f0600f6;
        public static final int cancel=0x7f06009a;
        public static final int change_pass=0x7f0600ea;
        public static final int chat=0x7f0600da;
        public static final int check_for_updates=0x7f06010b;
        public static final int clear_cache=0x7f0600e1;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f060011;
        public static final int com_facebook_image_download_unknown_error=0x7f06000d;
        public static final int com_facebook_internet_permission_error_message=0x7f06000b;
        public static final int com_facebook_internet_permission_error_title=0x7f06000a;
        public static final int com_facebook_like_button_liked=0x7f060001;
        public static final int com_facebook_like_button_not_liked=0x7f060000;
        public static final int com_facebook_loading=0x7f060009;
        public static final int com_facebook_loginview_cancel_action=0x7f060008;
        public static final int com_facebook_loginview_log_in_button=0x7f060003;
        public static final int com_facebook_loginview_log_in_button_long=0x7f060004;
        public static final int com_facebook_loginview_log_out_action=0x7f060007;
        public static final int com_facebook_loginview_log_out_button=0x7f060002;
        public static final int com_facebook_loginview_logged_in_as=0x7f060005;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f060006;
        public static final int com_facebook_requesterror_password_changed=0x7f060012;
        public static final int com_facebook_requesterror_permissions=0x7f060014;
        public static final int com_facebook_requesterror_reconnect=0x7f060013;
        public static final int com_facebook_send_button_text=0x7f06000f;
        public static final int com_facebook_share_button_text=0x7f06000e;
        public static final int com_facebook_tooltip_default=0x7f06000c;
        public static final int complete_profile=0x7f0600af;
        public static final int contact_us=0x7f06010a;
        public static final int copy=0x7f06009c;
        public static final int copyright=0x7f0600d2;
        public static final int country_code_china=0x7f060099;
        public static final int current_pass=0x7f0600eb;
        public static final int date_yesterday=0x7f060091;
        public static final int day=0x7f06008d;
        public static final int delete=0x7f06009d;
        public static final int dialog_login_hint=0x7f0600b1;
        public static final int dialog_login_title=0x7f0600b0;
        public static final int dialog_post_dec=0x7f0600c3;
        public static final int dialog_post_title=0x7f0600c2;
        public static final int dislike=0x7f0600fb;
        public static final int done=0x7f0600ee;
        public static final int drawer_item_about=0x7f0600cf;
        public static final int drawer_item_faq=0x7f0600cd;
        public static final int drawer_item_setting=0x7f0600ce;
        public static final int drawer_item_share=0x7f0600cc;
        public static final int edit_birth_hint=0x7f0600ad;
        public static final int empty_followee=0x7f06014a;
        public static final int empty_followee2=0x7f06014b;
        public static final int empty_follower=0x7f060148;
        public static final int empty_follower2=0x7f060149;
        public static final int empty_fresh_fail=0x7f060142;
        public static final int empty_fresh_no_news=0x7f060143;
        public static final int empty_popular_no_404=0x7f060146;
        public static final int empty_popular_no_net=0x7f060145;
        public static final int empty_popular_no_photo=0x7f060144;
        public static final int empty_popular_no_server_error=0x7f060147;
        public static final int error_to_select=0x7f060134;
        public static final int failed_to_locate=0x7f060136;
        public static final int feedback=0x7f06010d;
        public static final int find_pass=0x7f0600e3;
        public static final int findpass_phone=0x7f0600de;
        public static final int flickr_content=0x7f060017;
        public static final int flickr_no_client=0x7f060016;
        public static final int flickr_no_content=0x7f060018;
        public static final int flickr_showword=0x7f060015;
        public static final int follow=0x7f060115;
        public static final int followed=0x7f060116;
        public static final int followed_each=0x7f060117;
        public static final int following=0x7f06010e;
        public static final int following_me=0x7f06010f;
        public static final int forget_password=0x7f0600f7;
        public static final int foursquare_content=0x7f06001b;
        public static final int foursquare_no_client=0x7f06001a;
        public static final int foursquare_showword=0x7f060019;
        public static final int fresh_nologin_title=0x7f06008a;
        public static final int give_up_publishing_trends=0x7f060137;
        public static final int hour=0x7f06008e;
        public static final int immediate_updating=0x7f060113;
        public static final int input_change_phone_notify_step2=0x7f060129;
        public static final int input_edt_feedback=0x7f060127;
        public static final int input_edt_feedback_success=0x7f060128;
        public static final int input_edt_length=0x7f060126;
        public static final int input_name_birth=0x7f060119;
        public static final int input_new_phone=0x7f060140;
        public static final int input_right_name_length=0x7f06011d;
        public static final int input_right_name_null=0x7f060125;
        public static final int input_right_name_type=0x7f06011e;
        public static final int input_right_name_type2=0x7f06011f;
        public static final int input_right_passw_null=0x7f060124;
        public static final int input_right_passw_same=0x7f060121;
        public static final int input_right_passw_two=0x7f060120;
        public static final int input_right_phone=0x7f06011c;
        public static final int input_right_phone_null=0x7f060123;
        public static final int input_right_verificatione=0x7f060122;
        public static final int input_sex_no_checked=0x7f06011a;
        public static final int input_verification_code=0x7f0600aa;
        public static final int introduce=0x7f0600ae;
        public static final int just=0x7f060090;
        public static final int kakao_content=0x7f06001e;
        public static final int kakao_no_client=0x7f06001d;
        public static final int kakao_no_content=0x7f06001f;
        public static final int kakao_showword=0x7f06001c;
        public static final int latest_version=0x7f060110;
        public static final int like=0x7f0600fa;
        public static final int line_content=0x7f060025;
        public static final int line_no_client=0x7f060024;
        public static final int line_no_content=0x7f060026;
        public static final int line_showword=0x7f060023;
        public static final int linkedin_content=0x7f060029;
        public static final int linkedin_no_client=0x7f060028;
        public static final int linkedin_showword=0x7f060027;
        public static final int loading=0x7f06012a;
        public static final int login=0x7f0600b2;
        public static final int login_failed=0x7f060109;
        public static final int logout=0x7f0600e6;
        public static final int messenger_send_button_text=0x7f060010;
        public static final int minute=0x7f06008f;
        public static final int modifypass_success=0x7f06012d;
        public static final int month=0x7f06008c;
        public static final int my_account=0x7f0600dc;
        public static final int name=0x7f0600e7;
        public static final int nearby=0x7f06008b;
        public static final int network_disable=0x7f06012c;
        public static final int network_gone=0x7f06012b;
        public static final int new_pass1=0x7f0600ec;
        public static final int new_pass2=0x7f0600ed;
        public static final int next=0x7f0600ef;
        public static final int no_network_text=0x7f06011b;
        public static final int no_say=0x7f06013a;
        public static final int not_found_SD=0x7f060133;
        public static final int notice_nologin_title=0x7f060089;
        public static final int notify=0x7f0600e4;
        public static final int obtain_pic_failure=0x7f060132;
        public static final int open_photo_album_failed=0x7f06013b;
        public static final int open_source=0x7f0600d1;
        public static final int pass=0x7f0600b4;
        public static final int personal=0x7f0600dd;
        public static final int phone=0x7f0600b3;
        public static final int photo=0x7f0600b5;
        public static final int photo_choose=0x7f0600b6;
        public static final int photo_comment_hint=0x7f0600bf;
        public static final int photo_comment_loadmore=0x7f0600be;
        public static final int photo_grade_count=0x7f0600c4;
        public static final int photo_grade_count1=0x7f0600c5;
        public static final int photo_looker_praise=0x7f0600c1;
        public static final int photo_send=0x7f0600b8;
        public static final int photo_send_hint=0x7f0600b7;
        public static final int please_login=0x7f060135;
        public static final int pocket_content=0x7f06002c;
        public static final int pocket_no_client=0x7f06002b;
        public static final int pocket_showword=0x7f06002a;
        public static final int popular_ad_tv=0x7f0600c6;
        public static final int popular_rang=0x7f0600c7;
        public static final int popular_scroll_text=0x7f0600c8;
        public static final int praise=0x7f06009e;
        public static final int preservation=0x7f06010c;
        public static final int press_the_quit=0x7f0600f9;
        public static final int privacy_policy=0x7f0600a2;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f060074;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f060076;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f060075;
        public static final int pull_to_refresh_pull_label=0x7f06002d;
        public static final int pull_to_refresh_refreshing_label=0x7f06002f;
        public static final int pull_to_refresh_release_label=0x7f06002e;
        public static final int pull_to_refresh_tap_label=0x7f060030;
        public static final int push_notify=0x7f0600e5;
        public static final int register_birth_hint=0x7f0600ac;
        public static final int register_name=0x7f0600ab;
        public static final int register_pass=0x7f0600a3;
        public static final int register_phone=0x7f0600a7;
        public static final int register_title=0x7f0600a1;
        public static final int remind=0x7f0600f2;
        public static final int remind_persons=0x7f0600f1;
        public static final int remind_persons_hint=0x7f060141;
        public static final int remove_black_list=0x7f06013c;
        public static final int remove_nosee_list=0x7f06013d;
        public static final int rep_change_phone_num_remind=0x7f06013f;
        public static final int reply=0x7f060108;
        public static final int report_reason=0x7f0600d6;
        public static final int report_reason_ad=0x7f0600d7;
        public static final int report_reason_notoneself=0x7f0600d9;
        public static final int report_reason_obscenity=0x7f0600d8;
        public static final int report_user=0x7f0600d5;
        public static final int resend_verification_code=0x7f0600a8;
        public static final int resend_verification_code2=0x7f0600a9;
        public static final int right_view=0x7f060114;
        public static final int score=0x7f060096;
        public static final int score_header_tv=0x7f0600c0;
        public static final int search_user=0x7f0600f3;
        public static final int send=0x7f0600bd;
        public static final int send_code=0x7f0600df;
        public static final int send_photo_share=0x7f0600bc;
        public static final int set_head=0x7f0600f0;
        public static final int set_new_pass=0x7f0600f5;
        public static final int sex=0x7f0600e8;
        public static final int sex_female=0x7f060095;
        public static final int sex_male=0x7f060094;
        public static final int share=0x7f0600fe;
        public static final int share_circle=0x7f060103;
        public static final int share_delete=0x7f060106;
        public static final int share_photo=0x7f0600ff;
        public static final int share_qq=0x7f060104;
        public static final int share_report=0x7f060107;
        public static final int share_weibo=0x7f060102;
        public static final int share_weixin=0x7f060101;
        public static final int share_with_friend=0x7f060100;
        public static final int share_zone=0x7f060105;
        public static final int show_in_map=0x7f060130;
        public static final int status_content_count=0x7f060138;
        public static final int status_detail_comment=0x7f06012e;
        public static final int status_detail_praise=0x7f06012f;
        public static final int sure=0x7f06009b;
        public static final int sure_pass=0x7f0600a4;
        public static final int take_photo=0x7f0600a0;
        public static final int title_about=0x7f06007d;
        public static final int title_change_birth=0x7f060087;
        public static final int title_change_name=0x7f060085;
        public static final int title_change_pass=0x7f060080;
        public static final int title_change_sex=0x7f060086;
        public static final int title_edit_profile=0x7f060083;
        public static final int title_fresh=0x7f06007a;
        public static final int title_introduce=0x7f060084;
        public static final int title_liked=0x7f060088;
        public static final int title_login=0x7f060081;
        public static final int title_photo_looker=0x7f06007f;
        public static final int title_photo_send=0x7f0600b9;
        public static final int title_popular=0x7f060079;
        public static final int title_preview=0x7f06007e;
        public static final int title_register=0x7f06007c;
        public static final int title_select_picture_area=0x7f060082;
        public static final int title_send_photo_success=0x7f0600ba;
        public static final int title_setting=0x7f06007b;
        public static final int to_open_location=0x7f0600db;
        public static final int tumblr_content=0x7f06006a;
        public static final int tumblr_no_client=0x7f060069;
        public static final int tumblr_no_content=0x7f06006b;
        public static final int tumblr_showword=0x7f060068;
        public static final int umeng_example_home_btn_plus=0x7f060061;
        public static final int umeng_socialize_back=0x7f060034;
        public static final int umeng_socialize_cancel_btn_str=0x7f060064;
        public static final int umeng_socialize_comment=0x7f060032;
        public static final int umeng_socialize_comment_detail=0x7f060033;
        public static final int umeng_socialize_content_hint=0x7f060063;
        public static final int umeng_socialize_friends=0x7f060036;
        public static final int umeng_socialize_img_des=0x7f060066;
        public static final int umeng_socialize_laiwang_default_content=0x7f060022;
        public static final int umeng_socialize_login=0x7f060041;
        public static final int umeng_socialize_login_qq=0x7f060040;
        public static final int umeng_socialize_msg_hor=0x7f06003c;
        public static final int umeng_socialize_msg_min=0x7f06003b;
        public static final int umeng_socialize_msg_sec=0x7f06003a;
        public static final int umeng_socialize_near_At=0x7f060035;
        public static final int umeng_socialize_network_break_alert=0x7f060031;
        public static final int umeng_socialize_send=0x7f060037;
        public static final int umeng_socialize_send_btn_str=0x7f060065;
        public static final int umeng_socialize_share=0x7f060067;
        public static final int umeng_socialize_share_content=0x7f06003f;
        public static final int umeng_socialize_text_add_custom_platform=0x7f060060;
        public static final int umeng_socialize_text_authorize=0x7f060043;
        public static final int umeng_socialize_text_choose_account=0x7f060042;
        public static final int umeng_socialize_text_comment_hint=0x7f060047;
        public static final int umeng_socialize_text_douban_key=0x7f06005d;
        public static final int umeng_socialize_text_friend_list=0x7f060048;
        public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f060021;
        public static final int umeng_socialize_text_laiwang_key=0x7f060020;
        public static final int umeng_socialize_text_loading_message=0x7f060057;
        public static final int umeng_socialize_text_login_fail=0x7f060046;
        public static final int umeng_socialize_text_qq_key=0x7f06005a;
        public static final int umeng_socialize_text_qq_zone_key=0x7f06005b;
        public static final int umeng_socialize_text_renren_key=0x7f06005c;
        public static final int umeng_socialize_text_sina_key=0x7f060059;
        public static final int umeng_socialize_text_tencent_key=0x7f060058;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f06004a;
        public static final int umeng_socialize_text_tencent_no_install=0x7f06004d;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f06004b;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f06004c;
        public static final int umeng_socialize_text_ucenter=0x7f060045;
        public static final int umeng_socialize_text_unauthorize=0x7f060044;
        public static final int umeng_socialize_text_visitor=0x7f060049;
        public static final int umeng_socialize_text_waitting=0x7f06004e;
        public static final int umeng_socialize_text_waitting_message=0x7f060056;
        public static final int umeng_socialize_text_waitting_qq=0x7f060053;
        public static final int umeng_socialize_text_waitting_qzone=0x7f060054;
        public static final int umeng_socialize_text_waitting_redirect=0x7f060055;
        public static final int umeng_socialize_text_waitting_share=0x7f060062;
        public static final int umeng_socialize_text_waitting_weixin=0x7f06004f;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f060050;
        public static final int umeng_socialize_text_waitting_yixin=0x7f060051;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f060052;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f06005f;
        public static final int umeng_socialize_text_weixin_key=0x7f06005e;
        public static final int umeng_socialize_tip_blacklist=0x7f060038;
        public static final int umeng_socialize_tip_loginfailed=0x7f060039;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f06003d;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f06003e;
        public static final int update_failed=0x7f060112;
        public static final int userinfo_followeenum=0x7f0600ca;
        public static final int userinfo_followernum=0x7f0600cb;
        public static final int userinfo_photonum=0x7f0600c9;
        public static final int verification_notify=0x7f0600a5;
        public static final int version=0x7f060111;
        public static final int week=0x7f060093;
        public static final int weibo_account=0x7f060097;
        public static final int weixin_account=0x7f060098;
        public static final int whatsapp_content=0x7f06006e;
        public static final int whatsapp_no_client=0x7f06006d;
        public static final int whatsapp_no_content=0x7f06006f;
        public static final int whatsapp_showword=0x7f06006c;
        public static final int whether_clear_cache=0x7f06013e;
        public static final int whether_delete_photo=0x7f060118;
        public static final int year=0x7f060092;
        public static final int ynote_content=0x7f060072;
        public static final int ynote_no_client=0x7f060071;
        public static final int ynote_no_content=0x7f060073;
        public static final int ynote_showword=0x7f060070;
        public static final int your_price=0x7f0600bb;
        public static final int title_grade=0x7f06015e;
    }
    public static final class style {
        public static final int AppTheme=0x7f090028;
        public static final int Dialog_Fullscreen=0x7f090019;
        public static final int MessengerButton=0x7f090007;
        public static final int MessengerButtonText=0x7f09000e;
        public static final int MessengerButtonText_Blue=0x7f09000f;
        public static final int MessengerButtonText_Blue_Large=0x7f090010;
        public static final int MessengerButtonText_Blue_Small=0x7f090011;
        public static final int MessengerButtonText_White=0x7f090012;
        /**  white text style for the Messenger button
         */
        public static final int MessengerButtonText_White_Large=0x7f090013;
        public static final int MessengerButtonText_White_Small=0x7f090014;
        public static final int MessengerButton_Blue=0x7f090008;
        /**  blue style for the Messenger button.
         */
        public static final int MessengerButton_Blue_Large=0x7f090009;
        public static final int MessengerButton_Blue_Small=0x7f09000a;
        public static final int MessengerButton_White=0x7f09000b;
        /**  white style for the Messenger button
         */
        public static final int MessengerButton_White_Large=0x7f09000c;
        public static final int MessengerButton_White_Small=0x7f09000d;
        public static final int Notitle_Fullscreen=0x7f09001a;
        public static final int Theme_UMDefault=0x7f090024;
        public static final int Theme_UMDialog=0x7f090023;
        public static final int act_graded_topbtn=0x7f090034;
        public static final int activityAnimation=0x7f090029;
        public static final int btn_large=0x7f09002e;
        public static final int com_facebook_button=0x7f090001;
        public static final int com_facebook_button_like=0x7f090002;
        public static final int com_facebook_button_send=0x7f090005;
        public static final int com_facebook_button_share=0x7f090006;
        public static final int com_facebook_loginview_default_style=0x7f090003;
        public static final int com_facebook_loginview_silver_style=0x7f090004;
        public static final int dialogAnimationAlpha=0x7f09002a;
        public static final int dialogAnimationScale=0x7f09002c;
        public static final int dialogAnimationTranslate=0x7f09002b;
        public static final int dialog_alpha=0x7f090038;
        public static final int dialog_sacle=0x7f090037;
        public static final int dialog_translate=0x7f090036;
        public static final int indicator_tv=0x7f09002d;
        public static final int lan_DialogWindowAnim=0x7f090016;
        /**  loading_dialog
         */
        public static final int loading_dialog=0x7f090035;
        public static final int myDialog=0x7f090039;
        public static final int notitleDialog=0x7f090018;
        public static final int photo_praise_item=0x7f090031;
        public static final int radio_button=0x7f090033;
        public static final int register_avatar=0x7f090032;
        public static final int scrshot_dlg_style=0x7f090015;
        public static final int snapshotDialogWindowAnim=0x7f090017;
        public static final int tooltip_bubble_text=0x7f090000;
        public static final int tv_black_normal=0x7f09002f;
        public static final int tv_gray_normal=0x7f090030;
        public static final int umeng_socialize_action_bar_item_im=0x7f09001c;
        /**  actionbar item
         */
        public static final int umeng_socialize_action_bar_item_tv=0x7f09001d;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f09001b;
        public static final int umeng_socialize_dialog_anim_fade=0x7f090021;
        public static final int umeng_socialize_dialog_animations=0x7f090020;
        /**  友盟SDK
         */
        public static final int umeng_socialize_divider=0x7f090025;
        /**  分享编辑页
         */
        public static final int umeng_socialize_edit_padding=0x7f090027;
        public static final int umeng_socialize_list_item=0x7f090026;
        public static final int umeng_socialize_popup_dialog=0x7f09001f;
        public static final int umeng_socialize_popup_dialog_anim=0x7f09001e;
        public static final int umeng_socialize_shareboard_animation=0x7f090022;
    }
    public static final class styleable {
        public static final int[] CardContainer={
            0x010100af, 0x7f01003f
        };
        public static final int CardContainer_android_gravity=0;
        public static final int CardContainer_orientation=1;
        public static final int[] CircleImageView={
            0x7f010037, 0x7f010038
        };
        public static final int CircleImageView_border_color=1;
        public static final int CircleImageView_border_width=0;
        public static final int[] CropImageView={
            0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int CropImageView_highlightColor=0;
        public static final int CropImageView_showCircle=2;
        public static final int CropImageView_showHandles=3;
        public static final int CropImageView_showThirds=1;
        public static final int[] GenericDraweeView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int GenericDraweeView_actualImageScaleType=11;
        public static final int GenericDraweeView_backgroundImage=12;
        public static final int GenericDraweeView_fadeDuration=0;
        public static final int GenericDraweeView_failureImage=6;
        public static final int GenericDraweeView_failureImageScaleType=7;
        public static final int GenericDraweeView_overlayImage=13;
        public static final int GenericDraweeView_placeholderImage=2;
        public static final int GenericDraweeView_placeholderImageScaleType=3;
        public static final int GenericDraweeView_pressedStateOverlayImage=14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval=10;
        public static final int GenericDraweeView_progressBarImage=8;
        public static final int GenericDraweeView_progressBarImageScaleType=9;
        public static final int GenericDraweeView_retryImage=4;
        public static final int GenericDraweeView_retryImageScaleType=5;
        public static final int GenericDraweeView_roundAsCircle=15;
        public static final int GenericDraweeView_roundBottomLeft=20;
        public static final int GenericDraweeView_roundBottomRight=19;
        public static final int GenericDraweeView_roundTopLeft=17;
        public static final int GenericDraweeView_roundTopRight=18;
        public static final int GenericDraweeView_roundWithOverlayColor=21;
        /**  Rounding
         */
        public static final int GenericDraweeView_roundedCornerRadius=16;
        public static final int GenericDraweeView_roundingBorderColor=23;
        public static final int GenericDraweeView_roundingBorderWidth=22;
        public static final int GenericDraweeView_viewAspectRatio=1;
        /**  MJRatingBar
         */
        public static final int[] MJRatingBar={
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
            0x7f01005d, 0x7f01005e, 0x7f01005f
        };
        public static final int MJRatingBar_clickable=6;
        public static final int MJRatingBar_duration=2;
        public static final int MJRatingBar_starCount=1;
        public static final int MJRatingBar_starEmpty=4;
        public static final int MJRatingBar_starFill=5;
        public static final int MJRatingBar_starImageSize=0;
        public static final int MJRatingBar_starPadding=3;
        /**  PullToRefresh
         */
        public static final int[] PullToRefresh={
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**  刷新头文字颜色
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**  Indicator
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        public static final int[] RoundImageView={
            0x7f010040, 0x7f010041
        };
        public static final int RoundImageView_borderRadius=0;
        public static final int RoundImageView_type=1;
        /**  自定义ToggleButton
         */
        public static final int[] Switch={
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
            0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
            0x7f01004a, 0x7f01004b, 0x7f01004c
        };
        public static final int Switch_switchMinHeight=2;
        public static final int Switch_switchMinWidth=9;
        public static final int Switch_switchPadding=10;
        public static final int Switch_switchTextAppearance=8;
        public static final int Switch_textOff=6;
        /**  开关文字on的内容(type:string) 
         */
        public static final int Switch_textOn=5;
        public static final int Switch_thumb=3;
        public static final int Switch_thumbTextPadding=7;
        public static final int Switch_track=4;
        public static final int Switch_trackOff=1;
        /**  开启线条背景颜色(type:color) 
         */
        public static final int Switch_trackOn=0;
        /**  TextAppear样式
         */
        public static final int[] TextAppearance={
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
            0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054
        };
        public static final int TextAppearance_textAllCaps=7;
        /**  文字颜色(type:color) 
         */
        public static final int TextAppearance_textColor=0;
        /**  文字大小
         */
        public static final int TextAppearance_textSize=1;
        /**  文字样式
         */
        public static final int TextAppearance_textStyle=2;
        /**  文字类型,(type:enum 当前支持的类型有:serif,sans,monospace)
         */
        public static final int TextAppearance_typeface=3;
        public static final int TextAppearance_textColorHighlight=4;
        public static final int TextAppearance_textColorHint=5;
        public static final int TextAppearance_textColorLink=6;
        public static final int[] ViewPagerIndicator={
            0x7f010055
        };
        /**  可见title个数 
         */
        public static final int ViewPagerIndicator_visible_tab_count=0;
        public static final int[] com_facebook_like_view={
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022, 0x7f010023
        };
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position=4;
        public static final int com_facebook_like_view_com_facebook_foreground_color=0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment=5;
        public static final int com_facebook_like_view_com_facebook_object_id=1;
        public static final int com_facebook_like_view_com_facebook_object_type=2;
        public static final int com_facebook_like_view_com_facebook_style=3;
        public static final int[] com_facebook_login_view={
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int com_facebook_login_view_com_facebook_confirm_logout=0;
        public static final int com_facebook_login_view_com_facebook_login_text=1;
        public static final int com_facebook_login_view_com_facebook_logout_text=2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode=3;
        public static final int[] com_facebook_profile_picture_view={
            0x7f01001c, 0x7f01001d
        };
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped=1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size=0;
        public static final int[] slideswitch={
            0x7f010056, 0x7f010057, 0x7f010058
        };
        public static final int slideswitch_isOpen=1;
        public static final int slideswitch_shape=2;
        public static final int slideswitch_themeColor=0;
    }
}
