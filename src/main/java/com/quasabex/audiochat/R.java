package com.quasabex.audiochat;

public final class R {
  private R() {}

  public static final class anim {
    public static final int activity_in=0x7f01000c;

    public static final int activity_out=0x7f01000d;

    public static final int slide_close_out=0x7f01004f;

    private anim() {}
  }

  public static final class attr {
    public static final int act_settings_background=0x7f040003;

    public static final int act_settings_field_background=0x7f040004;

    public static final int act_settings_field_text=0x7f040005;

    public static final int act_settings_head_background=0x7f040006;

    public static final int act_settings_head_text=0x7f040007;

    public static final int bottom_nabigation_active=0x7f0400ab;

    public static final int bottom_nabigation_bg=0x7f0400ac;

    public static final int bottom_nabigation_not_active=0x7f0400ad;

    public static final int button_filter_bg_default=0x7f0400d7;

    public static final int button_filter_bg_default_stroke=0x7f0400d8;

    public static final int button_filter_bg_false=0x7f0400d9;

    public static final int button_filter_bg_false_stroke=0x7f0400da;

    public static final int button_filter_bg_true=0x7f0400db;

    public static final int button_filter_bg_true_stroke=0x7f0400dc;

    public static final int chat_fragment_button_bg=0x7f040102;

    public static final int chat_fragment_button_icon=0x7f040103;

    public static final int chat_nekto_icon_2=0x7f040104;

    public static final int chat_status_color=0x7f040105;

    public static final int checkbox_stroke=0x7f04010a;

    public static final int checkbox_tick=0x7f04010b;

    public static final int device_checked=0x7f040214;

    public static final int device_menu_bg=0x7f040215;

    public static final int device_menu_bg_select=0x7f040216;

    public static final int device_menu_text=0x7f040217;

    public static final int device_menu_text_select=0x7f040218;

    public static final int device_not_checked=0x7f040219;

    public static final int dialog_confirm_rules=0x7f040248;

    public static final int dialog_confirm_rules_text=0x7f040249;

    public static final int dialog_rating_bg=0x7f04024a;

    public static final int dialog_rating_text=0x7f04024b;

    public static final int dialog_rating_text_ext=0x7f04024c;

    public static final int dialog_remove_close=0x7f04024d;

    public static final int dialog_remove_text=0x7f04024e;

    public static final int disconnect_head=0x7f040250;

    public static final int disconnect_report=0x7f040251;

    public static final int drawable_param_color=0x7f040288;

    public static final int drawable_phone_chat_color=0x7f040289;

    public static final int drawable_phone_start_color=0x7f04028a;

    public static final int fr_billing_background=0x7f04034e;

    public static final int fr_billing_text=0x7f04034f;

    public static final int fr_billing_text_btn=0x7f040350;

    public static final int insetForeground=0x7f0403a4;

    public static final int main_background=0x7f040468;

    public static final int minValue=0x7f0404cb;

    public static final int search_audio_fragment_chat_info=0x7f040612;

    public static final int search_audio_fragment_head=0x7f040613;

    public static final int search_audio_fragment_text_online=0x7f040614;

    public static final int search_process_fast_text=0x7f040615;

    public static final int search_process_text=0x7f040616;

    private attr() {}
  }

  public static final class bool {
    public static final int portrait_only=0x7f050008;

    private bool() {}
  }

  public static final class color {
    public static final int alert_about=0x7f060021;

    public static final int alert_about_close_tint=0x7f060022;

    public static final int ban_bg=0x7f06003e;

    public static final int ban_text=0x7f06003f;

    public static final int bg_menu_logo=0x7f060040;

    public static final int button_blue=0x7f060054;

    public static final int button_filter_bg_default=0x7f060055;

    public static final int button_filter_bg_default_stroke=0x7f060056;

    public static final int button_filter_bg_false=0x7f060057;

    public static final int button_filter_bg_false_stroke=0x7f060058;

    public static final int button_filter_bg_true=0x7f060059;

    public static final int button_filter_bg_true_stroke=0x7f06005a;

    public static final int button_filter_checked=0x7f06005b;

    public static final int button_filter_enabled=0x7f06005c;

    public static final int button_filter_off=0x7f06005d;

    public static final int button_green=0x7f06005e;

    public static final int button_green_always=0x7f06005f;

    public static final int captcha_edit_text_bottom_bg=0x7f060064;

    public static final int captcha_hint=0x7f060065;

    public static final int captcha_text=0x7f060066;

    public static final int chat_nekto_icon_2_c=0x7f06006b;

    public static final int color_filter_button=0x7f06007c;

    public static final int color_filter_button_list=0x7f06007d;

    public static final int color_filter_button_wish=0x7f06007e;

    public static final int device_checked=0x7f0600ba;

    public static final int device_not_checked=0x7f0600bb;

    public static final int dialog_launch_app_settings_bg=0x7f0600bf;

    public static final int dialog_launch_app_settings_text=0x7f0600c0;

    public static final int dialog_remove_bg=0x7f0600c1;

    public static final int drawable_param_color=0x7f0600c8;

    public static final int drawable_phone_start_color=0x7f0600c9;

    public static final int ic_launcher_background=0x7f0600f1;

    public static final int icon_disconnect_inner=0x7f0600f2;

    public static final int icon_disconnect_outer=0x7f0600f3;

    public static final int icon_disconnect_outer_end=0x7f0600f4;

    public static final int icon_report=0x7f0600f5;

    public static final int md_pink_400=0x7f06051a;

    public static final int text_ages_enable=0x7f0605e4;

    public static final int text_color=0x7f0605e5;

    public static final int text_cursor=0x7f0605e6;

    public static final int text_filter_disabled=0x7f0605e7;

    public static final int text_filter_enabled=0x7f0605e8;

    public static final int theme_select_hide_close_icon=0x7f0605e9;

    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f070051;

    public static final int activity_vertical_margin=0x7f070052;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_billing_okey=0x7f0800be;

    public static final int bg_blue_button_day=0x7f0800bf;

    public static final int bg_blue_button_night=0x7f0800c0;

    public static final int bg_button_filter=0x7f0800c1;

    public static final int bg_button_filter_wish_gender=0x7f0800c2;

    public static final int bg_button_list_filter=0x7f0800c3;

    public static final int bg_close_dialog=0x7f0800c4;

    public static final int bg_green_button_always=0x7f0800c7;

    public static final int bg_green_button_day=0x7f0800c8;

    public static final int bg_green_button_night=0x7f0800c9;

    public static final int bg_menu_logo=0x7f0800ca;

    public static final int bg_native_ads=0x7f0800cb;

    public static final int bg_orange_button_day=0x7f0800cc;

    public static final int bg_orange_button_night=0x7f0800cd;

    public static final int edit_cursor=0x7f08018e;

    public static final int ic_alert=0x7f0801fc;

    public static final int ic_close_white=0x7f080207;

    public static final int ic_dashboard_black_24dp=0x7f080208;

    public static final int ic_done_white=0x7f080209;

    public static final int ic_help=0x7f08020c;

    public static final int ic_home_black_24dp=0x7f08020d;

    public static final int ic_launcher_foreground=0x7f08020f;

    public static final int ic_menu=0x7f080213;

    public static final int ic_microphone_1=0x7f080214;

    public static final int ic_notifications_black_24dp=0x7f08021b;

    public static final int ic_pig=0x7f08021c;

    public static final int ic_remove_ads_big=0x7f08021d;

    public static final int ic_report=0x7f08021e;

    public static final int ic_settings=0x7f080220;

    public static final int ic_text_app=0x7f080221;

    public static final int icon_chat_nekto=0x7f080222;

    public static final int icon_chat_nekto_2=0x7f080223;

    public static final int icon_disconnect_inner=0x7f080224;

    public static final int icon_disconnect_outer=0x7f080225;

    public static final int nekto2=0x7f0803a0;

    public static final int nekto_icon=0x7f0803a1;

    public static final int progress_bar=0x7f0803b2;

    public static final int remove_ads_white=0x7f0803b3;

    public static final int ripple=0x7f0803b4;

    public static final int toggle_mic=0x7f0803b6;

    public static final int vector_arrow_down=0x7f080421;

    public static final int vector_call=0x7f080423;

    public static final int vector_call_end=0x7f080424;

    public static final int vector_change_filters=0x7f080425;

    public static final int vector_device_auto=0x7f080426;

    public static final int vector_device_auto_color=0x7f080427;

    public static final int vector_device_auto_color_large=0x7f080428;

    public static final int vector_device_bluetooth=0x7f080429;

    public static final int vector_device_bluetooth_color=0x7f08042a;

    public static final int vector_device_earpiece=0x7f08042b;

    public static final int vector_device_earpiece_color=0x7f08042c;

    public static final int vector_device_headset=0x7f08042d;

    public static final int vector_device_headset_color=0x7f08042e;

    public static final int vector_device_none=0x7f08042f;

    public static final int vector_device_none_color=0x7f080430;

    public static final int vector_device_speaker=0x7f080431;

    public static final int vector_device_speaker_color=0x7f080432;

    public static final int vector_mic_off=0x7f080433;

    public static final int vector_mic_on=0x7f080434;

    public static final int vector_privacy_document=0x7f080435;

    public static final int vector_search=0x7f080437;

    private drawable() {}
  }

  public static final class font {
    public static final int blogger_sans_bold=0x7f090000;

    private font() {}
  }

  public static final class id {
    public static final int ad_desc=0x7f0a0053;

    public static final int ad_main_container=0x7f0a0055;

    public static final int age_button=0x7f0a0064;

    public static final int alert_ad=0x7f0a0066;

    public static final int alert_close=0x7f0a0067;

    public static final int alert_container=0x7f0a0068;

    public static final int alert_goto=0x7f0a0069;

    public static final int alert_header=0x7f0a006a;

    public static final int alert_text=0x7f0a006b;

    public static final int barrier=0x7f0a0099;

    public static final int billing_container_1=0x7f0a00e5;

    public static final int billing_container_2=0x7f0a00e6;

    public static final int billing_description_1=0x7f0a00e7;

    public static final int billing_description_2=0x7f0a00e8;

    public static final int billing_feature_container=0x7f0a00e9;

    public static final int billing_icon_1=0x7f0a00ea;

    public static final int billing_icon_2=0x7f0a00eb;

    public static final int billing_icon_removed=0x7f0a00ec;

    public static final int billing_info=0x7f0a00ed;

    public static final int billing_pay=0x7f0a00ee;

    public static final int billing_pay_description=0x7f0a00ef;

    public static final int billing_pay_month=0x7f0a00f0;

    public static final int billing_pay_month_amount=0x7f0a00f1;

    public static final int billing_pay_week=0x7f0a00f2;

    public static final int billing_pay_week_amount=0x7f0a00f3;

    public static final int billing_pay_year=0x7f0a00f4;

    public static final int billing_pay_year_amount=0x7f0a00f5;

    public static final int billing_removed_container=0x7f0a00f6;

    public static final int billing_support=0x7f0a00f7;

    public static final int billing_title_1=0x7f0a00f8;

    public static final int billing_title_2=0x7f0a00f9;

    public static final int bottom_content_barrier=0x7f0a0102;

    public static final int bottom_navigation=0x7f0a0103;

    public static final int bottom_snackbar=0x7f0a010b;

    public static final int captcha_button=0x7f0a0122;

    public static final int captcha_button_stop=0x7f0a0123;

    public static final int captcha_container=0x7f0a0124;

    public static final int captcha_guidline=0x7f0a0125;

    public static final int captcha_header=0x7f0a0126;

    public static final int captcha_image=0x7f0a0127;

    public static final int captcha_text=0x7f0a0128;

    public static final int cbChatEndSound=0x7f0a012a;

    public static final int cbChatEndVibro=0x7f0a012b;

    public static final int cbChatStartSound=0x7f0a012c;

    public static final int cbChatStartVibro=0x7f0a012d;

    public static final int cbDark=0x7f0a012e;

    public static final int cbLight=0x7f0a012f;

    public static final int cbThemeSelectHide=0x7f0a0130;

    public static final int chat_alert=0x7f0a013a;

    public static final int chat_device=0x7f0a013b;

    public static final int chat_disconnect=0x7f0a013c;

    public static final int chat_disconnect_icon_container=0x7f0a013d;

    public static final int chat_mute=0x7f0a013e;

    public static final int chat_nekto_icon=0x7f0a013f;

    public static final int chat_nekto_icon_2=0x7f0a0140;

    public static final int chat_nekto_icon_3=0x7f0a0141;

    public static final int chat_nekto_icon_4=0x7f0a0142;

    public static final int chat_nekto_icon_container=0x7f0a0143;

    public static final int chat_nekto_icon_text=0x7f0a0144;

    public static final int chat_root=0x7f0a0145;

    public static final int chat_status=0x7f0a0146;

    public static final int chat_status_container=0x7f0a0147;

    public static final int chat_status_mute=0x7f0a0148;

    public static final int chat_talk_container=0x7f0a0149;

    public static final int chat_talk_text=0x7f0a014a;

    public static final int chat_talk_time=0x7f0a014b;

    public static final int close_container=0x7f0a0159;

    public static final int content=0x7f0a0164;

    public static final int dialog_ads_buy=0x7f0a0181;

    public static final int dialog_ads_description=0x7f0a0182;

    public static final int dialog_ads_icon=0x7f0a0183;

    public static final int dialog_ads_icon_close=0x7f0a0184;

    public static final int dialog_ads_title=0x7f0a0185;

    public static final int dialog_ban_close=0x7f0a0186;

    public static final int dialog_ban_header=0x7f0a0187;

    public static final int dialog_ban_ok=0x7f0a0188;

    public static final int dialog_ban_support=0x7f0a0189;

    public static final int dialog_ban_support_text=0x7f0a018a;

    public static final int dialog_ban_text=0x7f0a018b;

    public static final int dialog_confirm_rules_checkbox=0x7f0a0190;

    public static final int dialog_confirm_rules_text=0x7f0a0191;

    public static final int dialog_confirm_scrollview=0x7f0a0192;

    public static final int dialog_launch_app_settings_button=0x7f0a0193;

    public static final int dialog_launch_app_settings_sv=0x7f0a0194;

    public static final int dialog_launch_app_settings_text=0x7f0a0195;

    public static final int dialog_ratingbar=0x7f0a0196;

    public static final int dialog_search_container=0x7f0a0197;

    public static final int disconnect_change_filters=0x7f0a01a5;

    public static final int disconnect_report=0x7f0a01a6;

    public static final int disconnect_report_text=0x7f0a01a7;

    public static final int disconnect_run_search=0x7f0a01a8;

    public static final int disconnect_text=0x7f0a01a9;

    public static final int frame=0x7f0a0211;

    public static final int guideline=0x7f0a021e;

    public static final int guideline4=0x7f0a021f;

    public static final int guidelineDown=0x7f0a0220;

    public static final int guidelineUp=0x7f0a0221;

    public static final int guidelineUpD=0x7f0a0222;

    public static final int image=0x7f0a0262;

    public static final int info=0x7f0a0269;

    public static final int iv_ad_text_chat=0x7f0a0357;

    public static final int iv_ad_text_chat_head=0x7f0a0358;

    public static final int iv_billing=0x7f0a0359;

    public static final int iv_call_end=0x7f0a035c;

    public static final int iv_help=0x7f0a035f;

    public static final int iv_rules=0x7f0a0362;

    public static final int iv_setting=0x7f0a0363;

    public static final int linearLayout4=0x7f0a037a;

    public static final int llChatEndSound=0x7f0a037e;

    public static final int llChatEndVibro=0x7f0a037f;

    public static final int llChatStartSound=0x7f0a0380;

    public static final int llChatStartVibro=0x7f0a0381;

    public static final int llThemeDark=0x7f0a0382;

    public static final int llThemeLight=0x7f0a0383;

    public static final int llThemeSelectHide=0x7f0a0384;

    public static final int ll_dialog_confirm_rules_checkbox=0x7f0a0385;

    public static final int logo=0x7f0a038a;

    public static final int logo_text=0x7f0a038b;

    public static final int main_appbar=0x7f0a038e;

    public static final int main_container=0x7f0a038f;

    public static final int main_root=0x7f0a0390;

    public static final int main_toolbar=0x7f0a0391;

    public static final int menu_no_ads=0x7f0a046b;

    public static final int mf_ad_text_chat=0x7f0a046d;

    public static final int mf_billing=0x7f0a046e;

    public static final int mf_billing_text=0x7f0a046f;

    public static final int mf_help=0x7f0a0470;

    public static final int mf_rules=0x7f0a0471;

    public static final int mf_settings=0x7f0a0472;

    public static final int native_ad_age=0x7f0a04dd;

    public static final int native_ad_age_separated=0x7f0a04de;

    public static final int native_ad_info=0x7f0a04df;

    public static final int native_ad_info_container=0x7f0a04e0;

    public static final int native_ad_view=0x7f0a04e1;

    public static final int native_bottom=0x7f0a04e4;

    public static final int native_button=0x7f0a04e5;

    public static final int native_container=0x7f0a04e6;

    public static final int native_content=0x7f0a04e7;

    public static final int native_description=0x7f0a04ea;

    public static final int native_domain=0x7f0a04eb;

    public static final int native_feedback=0x7f0a04ec;

    public static final int native_icon=0x7f0a04ed;

    public static final int native_mask_button=0x7f0a04ee;

    public static final int native_mask_warning=0x7f0a04ef;

    public static final int native_media=0x7f0a04f0;

    public static final int native_price=0x7f0a04f2;

    public static final int native_title=0x7f0a04f3;

    public static final int native_title_container=0x7f0a04f4;

    public static final int native_warning=0x7f0a04f6;

    public static final int permission_bluetooth=0x7f0a0544;

    public static final int permissions_header=0x7f0a0545;

    public static final int privacy_confirm=0x7f0a054f;

    public static final int privacy_hr=0x7f0a0550;

    public static final int privacy_text_condition=0x7f0a0552;

    public static final int privacy_web_view=0x7f0a0553;

    public static final int privacy_window=0x7f0a0554;

    public static final int radioGroup3=0x7f0a055b;

    public static final int rb_select_theme_dark=0x7f0a055d;

    public static final int rb_select_theme_light=0x7f0a055e;

    public static final int rg_select_theme=0x7f0a056a;

    public static final int search_ages_container=0x7f0a057f;

    public static final int search_audio_nested_scroll=0x7f0a0580;

    public static final int search_connecting=0x7f0a0585;

    public static final int search_constraint=0x7f0a0586;

    public static final int search_filter_container=0x7f0a0588;

    public static final int search_interlocutor_female=0x7f0a058a;

    public static final int search_interlocutor_group=0x7f0a058b;

    public static final int search_interlocutor_male=0x7f0a058c;

    public static final int search_interlocutor_nekto=0x7f0a058d;

    public static final int search_interlocutor_text=0x7f0a058e;

    public static final int search_my_age=0x7f0a0590;

    public static final int search_my_age_text=0x7f0a0591;

    public static final int search_online=0x7f0a0592;

    public static final int search_process_fast_container=0x7f0a0594;

    public static final int search_process_fast_run=0x7f0a0595;

    public static final int search_process_fast_text=0x7f0a0596;

    public static final int search_process_progress=0x7f0a0597;

    public static final int search_process_root=0x7f0a0598;

    public static final int search_process_stop=0x7f0a0599;

    public static final int search_process_text=0x7f0a059a;

    public static final int search_start=0x7f0a059c;

    public static final int search_wish_age=0x7f0a059e;

    public static final int search_wish_age_text=0x7f0a059f;

    public static final int search_your_female=0x7f0a05a0;

    public static final int search_your_group=0x7f0a05a1;

    public static final int search_your_male=0x7f0a05a2;

    public static final int search_your_nekto=0x7f0a05a3;

    public static final int search_your_text=0x7f0a05a4;

    public static final int soundContainer=0x7f0a05bc;

    public static final int textView=0x7f0a05f5;

    public static final int textView6=0x7f0a05f6;

    public static final int text_notifications=0x7f0a05fa;

    public static final int theme_select_container=0x7f0a0602;

    public static final int theme_select_hide=0x7f0a0603;

    public static final int trouble_info=0x7f0a061d;

    public static final int tv_call_end=0x7f0a0621;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main=0x7f0d001d;

    public static final int activity_privacy=0x7f0d001e;

    public static final int activity_theme_animation=0x7f0d001f;

    public static final int billing_fragment=0x7f0d00da;

    public static final int chat_fragment=0x7f0d00ea;

    public static final int dialog_ban=0x7f0d0105;

    public static final int dialog_confirm_rules=0x7f0d0107;

    public static final int dialog_launch_app_settings=0x7f0d0109;

    public static final int dialog_privacy=0x7f0d010b;

    public static final int dialog_rating=0x7f0d010c;

    public static final int dialog_remove_ads=0x7f0d010d;

    public static final int disconnect_fragment=0x7f0d010f;

    public static final int fragment_notifications=0x7f0d0113;

    public static final int menu_fragment=0x7f0d0182;

    public static final int native_banner=0x7f0d01b6;

    public static final int search_age_holder=0x7f0d01c8;

    public static final int search_audio_fragment=0x7f0d01c9;

    public static final int search_process_fragment=0x7f0d01ca;

    public static final int settings_fragment=0x7f0d01ce;

    public static final int theme_select=0x7f0d01d0;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_search_ads=0x7f0f0003;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f100000;

    public static final int ic_launcher_round=0x7f100001;

    private mipmap() {}
  }

  public static final class string {
    public static final int ad_metrica_clicked_inter_0=0x7f13001c;

    public static final int ad_metrica_clicked_inter_all=0x7f13001d;

    public static final int ad_metrica_clicked_inter_button_chat=0x7f13001e;

    public static final int ad_metrica_clicked_inter_button_filter=0x7f13001f;

    public static final int ad_metrica_clicked_native=0x7f130020;

    public static final int ad_metrica_failed_inter_action=0x7f130021;

    public static final int ad_metrica_failed_inter_code=0x7f130022;

    public static final int ad_metrica_failed_native_code=0x7f130023;

    public static final int ad_metrica_finish_inter_all=0x7f130024;

    public static final int ad_metrica_finish_inter_button_chat=0x7f130025;

    public static final int ad_metrica_finish_inter_button_filter=0x7f130026;

    public static final int ad_metrica_finish_native=0x7f130027;

    public static final int ad_metrica_invalid_inter=0x7f130028;

    public static final int ad_metrica_loaded_inter=0x7f130029;

    public static final int ad_metrica_loaded_native_all=0x7f13002a;

    public static final int ad_metrica_loaded_native_type=0x7f13002b;

    public static final int ad_metrica_native_error=0x7f13002c;

    public static final int ad_metrica_request_banner_search=0x7f13002d;

    public static final int ad_metrica_request_inter=0x7f13002e;

    public static final int ad_metrica_request_native=0x7f13002f;

    public static final int ad_metrica_request_native_search=0x7f130030;

    public static final int ad_metrica_show_inter_all=0x7f130031;

    public static final int ad_metrica_show_inter_button_chat=0x7f130032;

    public static final int ad_metrica_show_inter_button_filter=0x7f130033;

    public static final int ad_metrica_show_inter_impression=0x7f130034;

    public static final int ad_metrica_show_native_action=0x7f130035;

    public static final int ad_metrica_show_native_all=0x7f130036;

    public static final int ad_metrica_show_native_impression=0x7f130037;

    public static final int ad_metrica_show_native_type=0x7f130038;

    public static final int ad_native_info_text=0x7f13003a;

    public static final int ad_yandex_block_inter_save=0x7f13003b;

    public static final int ad_yandex_block_inter_test=0x7f13003c;

    public static final int ad_yandex_block_reward=0x7f13003d;

    public static final int ad_yandex_block_reward_test=0x7f13003e;

    public static final int ads_app_text=0x7f13003f;

    public static final int ads_app_text_open=0x7f130040;

    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f130041;

    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f130042;

    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f130043;

    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f130044;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA=0x7f130045;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f130046;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f130047;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f130048;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f130049;

    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f13004a;

    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f13004b;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f13004c;

    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f13004d;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f13004e;

    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f13004f;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f130050;

    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f130051;

    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f130052;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f130053;

    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f130054;

    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f130055;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f130056;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f130057;

    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f130058;

    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f130059;

    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f13005a;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f13005b;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f13005c;

    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f13005d;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f13005e;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f13005f;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC=0x7f130060;

    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f130061;

    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f130062;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f130063;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f130064;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f130065;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F=0x7f130066;

    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f130067;

    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f130068;

    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767=0x7f130069;

    public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470=0x7f13006a;

    public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9=0x7f13006b;

    public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F=0x7f13006c;

    public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8=0x7f13006d;

    public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3=0x7f13006e;

    public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E=0x7f13006f;

    public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3=0x7f130070;

    public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934=0x7f130071;

    public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536=0x7f130072;

    public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3=0x7f130073;

    public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136=0x7f130074;

    public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB=0x7f130075;

    public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38=0x7f130076;

    public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5=0x7f130077;

    public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B=0x7f130078;

    public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E=0x7f130079;

    public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544=0x7f13007a;

    public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4=0x7f13007b;

    public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890=0x7f13007c;

    public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6=0x7f13007d;

    public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98=0x7f13007e;

    public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0=0x7f13007f;

    public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151=0x7f130080;

    public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB=0x7f130081;

    public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F=0x7f130082;

    public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68=0x7f130083;

    public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA=0x7f130084;

    public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B=0x7f130085;

    public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0=0x7f130086;

    public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B=0x7f130087;

    public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E=0x7f130088;

    public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004=0x7f130089;

    public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666=0x7f13008a;

    public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5=0x7f13008b;

    public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB=0x7f13008c;

    public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19=0x7f13008d;

    public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4=0x7f13008e;

    public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168=0x7f13008f;

    public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633=0x7f130090;

    public static final int app_name=0x7f130092;

    public static final int audio_permission_message=0x7f1300a0;

    public static final int audio_permission_message_dialog=0x7f1300a1;

    public static final int billing_event_mail_click=0x7f1300d6;

    public static final int billing_info=0x7f1300d7;

    public static final int billing_not_paid=0x7f1300d8;

    public static final int billing_paid=0x7f1300d9;

    public static final int billing_rfc_type=0x7f1300da;

    public static final int block_success=0x7f1300db;

    public static final int bluetooth_permission_message=0x7f1300dc;

    public static final int chat_connect_interlocuter=0x7f1300f6;

    public static final int chat_connect_server=0x7f1300f7;

    public static final int chat_data_exchange=0x7f1300f8;

    public static final int chat_device_auto=0x7f1300f9;

    public static final int chat_device_auto_dialog_text=0x7f1300fa;

    public static final int chat_device_auto_dialog_title=0x7f1300fb;

    public static final int chat_device_bluetooth=0x7f1300fc;

    public static final int chat_device_earpiece=0x7f1300fd;

    public static final int chat_device_earpiece_dialog_text=0x7f1300fe;

    public static final int chat_device_earpiece_dialog_title=0x7f1300ff;

    public static final int chat_device_none=0x7f130100;

    public static final int chat_device_speaker_phone=0x7f130101;

    public static final int chat_device_wired_headset=0x7f130102;

    public static final int chat_end=0x7f130103;

    public static final int chat_end_conversation=0x7f130104;

    public static final int chat_mute_message=0x7f130105;

    public static final int chat_nekto_icon_text=0x7f130106;

    public static final int chat_partner_problem=0x7f130107;

    public static final int chat_peer_mute=0x7f130108;

    public static final int chat_talk=0x7f130109;

    public static final int chat_talk_time=0x7f13010a;

    public static final int chat_waiting=0x7f13010b;

    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f130112;

    public static final int com_google_firebase_crashlytics_version_control_info=0x7f130113;

    public static final int complain_success=0x7f13012f;

    public static final int default_web_client_id=0x7f130156;

    public static final int dialog_cancel=0x7f13015a;

    public static final int dialog_launch_app_settings_button=0x7f13015b;

    public static final int dialog_ok=0x7f13015c;

    public static final int disconnect_change_params=0x7f13015d;

    public static final int disconnect_conversation_over=0x7f13015e;

    public static final int disconnect_report=0x7f13015f;

    public static final int disconnect_report_block=0x7f130160;

    public static final int disconnect_report_complain=0x7f130161;

    public static final int disconnect_start_new_conversation=0x7f130162;

    public static final int exit=0x7f130176;

    public static final int exit_message=0x7f130177;

    public static final int firebase_database_url=0x7f1301b3;

    public static final int gcm_defaultSenderId=0x7f1301b4;

    public static final int google_api_key=0x7f1301b5;

    public static final int google_app_id=0x7f1301b6;

    public static final int google_crash_reporting_api_key=0x7f1301b7;

    public static final int google_storage_bucket=0x7f1301b8;

    public static final int metrica_ad_click=0x7f13023b;

    public static final int metrica_ad_click_all=0x7f13023c;

    public static final int metrica_ad_click_day=0x7f13023d;

    public static final int metrica_ad_request=0x7f13023e;

    public static final int metrica_ad_show=0x7f13023f;

    public static final int metrica_billing_buy=0x7f130240;

    public static final int metrica_billing_change=0x7f130241;

    public static final int metrica_billing_disable=0x7f130242;

    public static final int metrica_billing_fragment_disable=0x7f130243;

    public static final int metrica_billing_not_buy=0x7f130244;

    public static final int metrica_billing_server=0x7f130245;

    public static final int metrica_section_ads=0x7f130246;

    public static final int metrica_section_app=0x7f130247;

    public static final int metrica_section_chat=0x7f130248;

    public static final int metrica_section_connection=0x7f130249;

    public static final int metrica_section_error=0x7f13024a;

    public static final int metrica_section_google=0x7f13024b;

    public static final int metrica_section_log=0x7f13024c;

    public static final int metrica_section_notification=0x7f13024d;

    public static final int metrica_section_privacy=0x7f13024e;

    public static final int metrica_section_push=0x7f13024f;

    public static final int metrica_section_rate=0x7f130250;

    public static final int metrica_section_retention=0x7f130251;

    public static final int metrica_section_search=0x7f130252;

    public static final int metrica_section_socket=0x7f130253;

    public static final int metrica_section_yandex=0x7f130254;

    public static final int mute_message=0x7f1302c1;

    public static final int no=0x7f1302c9;

    public static final int progress_loading=0x7f1302e7;

    public static final int project_id=0x7f1302e8;

    public static final int rating_please_rate=0x7f1302e9;

    public static final int rating_thanks_bad=0x7f1302ea;

    public static final int search_age_required=0x7f1302f5;

    public static final int search_chat_info=0x7f1302f6;

    public static final int search_connection=0x7f1302f7;

    public static final int search_interlocutor_gender=0x7f1302f8;

    public static final int search_interlocutor_no_matter=0x7f1302f9;

    public static final int search_my_age=0x7f1302fb;

    public static final int search_online=0x7f1302fc;

    public static final int search_process_fast_text=0x7f1302fd;

    public static final int search_process_fast_text_button=0x7f1302fe;

    public static final int search_process_free_interlocuter=0x7f1302ff;

    public static final int search_process_search_stop=0x7f130300;

    public static final int search_process_stop_search=0x7f130301;

    public static final int search_process_stop_search_title=0x7f130302;

    public static final int search_process_stop_search_toast=0x7f130303;

    public static final int search_start=0x7f130304;

    public static final int search_wish_age=0x7f130305;

    public static final int search_your_gender=0x7f130306;

    public static final int search_your_gender_female=0x7f130307;

    public static final int search_your_gender_male=0x7f130308;

    public static final int search_your_gender_nekto=0x7f130309;

    public static final int store_app_not_found=0x7f130310;

    public static final int store_download=0x7f130311;

    public static final int store_go=0x7f130312;

    public static final int store_old_app=0x7f130313;

    public static final int store_old_app_description=0x7f130314;

    public static final int store_update_description=0x7f130315;

    public static final int store_update_required=0x7f130316;

    public static final int store_update_text=0x7f130317;

    public static final int store_uri_started=0x7f130318;

    public static final int store_url_started=0x7f130319;

    public static final int timber_ads=0x7f13031a;

    public static final int title_dashboard=0x7f13031b;

    public static final int title_home=0x7f13031c;

    public static final int toolbar_title=0x7f13031d;

    public static final int vpn_connection_problem_text=0x7f1303bd;

    public static final int vpn_connection_problem_title=0x7f1303be;

    public static final int vpn_understood=0x7f1303bf;

    public static final int yes=0x7f1303c5;

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme=0x7f14000d;

    public static final int AppTheme=0x7f14000e;

    public static final int AppThemeColor=0x7f140011;

    public static final int AppTheme_Text=0x7f14000f;

    public static final int AppTheme_Transparent=0x7f140010;

    public static final int Button=0x7f140139;

    public static final int ButtonAges=0x7f14013e;

    public static final int ButtonWishGender=0x7f140140;

    public static final int Button_Filter=0x7f14013b;

    public static final int QuasaBexCheckBox=0x7f140215;

    public static final int ThemeOverlay_Nekto_Audio_BottomSheetDialog_Ban=0x7f1404c3;

    public static final int ThemeOverlay_Nekto_Audio_BottomSheetDialog_Transparent=0x7f1404c4;

    public static final int ToolbarFont=0x7f1404c6;

    public static final int Widget_Nekto_Audio_BottomSheet_Ban=0x7f1406c0;

    public static final int Widget_Nekto_Audio_BottomSheet_Transparent=0x7f1406c1;

    private style() {}
  }

  public static final class styleable {
    public static final int ScrimInsetsView_insetForeground=0;

    public static final int ScrimInsetsView_siv_insetForeground=1;

    public static final int SizeHelper_minValue=0;

    public static final int[] ScrimInsetsView={ 0x7f0403a4, 0x7f04065c };

    public static final int[] SizeHelper={ 0x7f0404cb };

    private styleable() {}
  }

  public static final class xml {
    public static final int remote_config=0x7f160009;

    private xml() {}
  }
}
