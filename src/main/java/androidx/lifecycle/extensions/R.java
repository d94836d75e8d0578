package androidx.lifecycle.extensions;

public final class R {
  private R() {}

  public static final class anim {
    public static int fragment_fast_out_extra_slow_in = 2130772004;

    private anim() {}
  }

  public static final class attr {
    public static int alpha = 2130968663;
    public static int font = 2130969049;
    public static int fontProviderAuthority = 2130969051;
    public static int fontProviderCerts = 2130969052;
    public static int fontProviderFetchStrategy = 2130969053;
    public static int fontProviderFetchTimeout = 2130969054;
    public static int fontProviderPackage = 2130969055;
    public static int fontProviderQuery = 2130969056;
    public static int fontStyle = 2130969058;
    public static int fontVariationSettings = 2130969059;
    public static int fontWeight = 2130969060;
    public static int ttcIndex = 2130969660;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 2131100334;
    public static int notification_icon_bg_color = 2131100335;
    public static int ripple_material_light = 2131100347;
    public static int secondary_text_default_material_light = 2131100349;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131165317;
    public static int compat_button_inset_vertical_material = 2131165318;
    public static int compat_button_padding_horizontal_material = 2131165319;
    public static int compat_button_padding_vertical_material = 2131165320;
    public static int compat_control_corner_material = 2131165321;
    public static int compat_notification_large_icon_max_height = 2131165322;
    public static int compat_notification_large_icon_max_width = 2131165323;
    public static int notification_action_icon_size = 2131165795;
    public static int notification_action_text_size = 2131165796;
    public static int notification_big_circle_margin = 2131165797;
    public static int notification_content_margin_start = 2131165798;
    public static int notification_large_icon_height = 2131165799;
    public static int notification_large_icon_width = 2131165800;
    public static int notification_main_column_padding_top = 2131165801;
    public static int notification_media_narrow_margin = 2131165802;
    public static int notification_right_icon_size = 2131165803;
    public static int notification_right_side_padding_top = 2131165804;
    public static int notification_small_icon_background_padding = 2131165805;
    public static int notification_small_icon_size_as_large = 2131165806;
    public static int notification_subtext_size = 2131165807;
    public static int notification_top_pad = 2131165808;
    public static int notification_top_pad_large_text = 2131165809;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 2131231269;
    public static int notification_bg = 2131231270;
    public static int notification_bg_low = 2131231271;
    public static int notification_bg_low_normal = 2131231272;
    public static int notification_bg_low_pressed = 2131231273;
    public static int notification_bg_normal = 2131231274;
    public static int notification_bg_normal_pressed = 2131231275;
    public static int notification_icon_background = 2131231276;
    public static int notification_template_icon_bg = 2131231278;
    public static int notification_template_icon_low_bg = 2131231279;
    public static int notification_tile_bg = 2131231280;
    public static int notify_panel_notification_icon_bg = 2131231281;

    private drawable() {}
  }

  public static final class id {
    public static int accessibility_action_clickable_span = 2131361807;
    
    public static int accessibility_custom_action_0 = 2131361811;
    
    public static int accessibility_custom_action_1 = 2131361812;
    
    public static int accessibility_custom_action_10 = 2131361813;
    
    public static int accessibility_custom_action_11 = 2131361814;
    
    public static int accessibility_custom_action_12 = 2131361815;
    
    public static int accessibility_custom_action_13 = 2131361816;
    
    public static int accessibility_custom_action_14 = 2131361817;
    
    public static int accessibility_custom_action_15 = 2131361818;
    
    public static int accessibility_custom_action_16 = 2131361819;
    
    public static int accessibility_custom_action_17 = 2131361820;
    
    public static int accessibility_custom_action_18 = 2131361821;
    
    public static int accessibility_custom_action_19 = 2131361822;
    
    public static int accessibility_custom_action_2 = 2131361823;
    
    public static int accessibility_custom_action_20 = 2131361824;
    
    public static int accessibility_custom_action_21 = 2131361825;
    
    public static int accessibility_custom_action_22 = 2131361826;
    
    public static int accessibility_custom_action_23 = 2131361827;
    
    public static int accessibility_custom_action_24 = 2131361828;
    
    public static int accessibility_custom_action_25 = 2131361829;
    
    public static int accessibility_custom_action_26 = 2131361830;
    
    public static int accessibility_custom_action_27 = 2131361831;
    
    public static int accessibility_custom_action_28 = 2131361832;
    
    public static int accessibility_custom_action_29 = 2131361833;
    
    public static int accessibility_custom_action_3 = 2131361834;
    
    public static int accessibility_custom_action_30 = 2131361835;
    
    public static int accessibility_custom_action_31 = 2131361836;
    
    public static int accessibility_custom_action_4 = 2131361837;
    
    public static int accessibility_custom_action_5 = 2131361838;
    
    public static int accessibility_custom_action_6 = 2131361839;
    
    public static int accessibility_custom_action_7 = 2131361840;
    
    public static int accessibility_custom_action_8 = 2131361841;
    
    public static int accessibility_custom_action_9 = 2131361842;
    
    public static int action_container = 2131361858;
    
    public static int action_divider = 2131361860;
    
    public static int action_image = 2131361861;
    
    public static int action_text = 2131361868;
    
    public static int actions = 2131361869;
    
    public static int async = 2131361948;
    
    public static int blocking = 2131361965;
    
    public static int chronometer = 2131361996;
    
    public static int dialog_button = 2131362030;
    
    public static int forever = 2131362097;
    
    public static int fragment_container_view_tag = 2131362099;
    
    public static int icon = 2131362116;
    
    public static int icon_group = 2131362117;
    
    public static int info = 2131362125;
    
    public static int italic = 2131362131;
    
    public static int line1 = 2131362142;
    
    public static int line3 = 2131362143;
    
    public static int normal = 2131362409;
    
    public static int notification_background = 2131362410;
    
    public static int notification_main_column = 2131362411;
    
    public static int notification_main_column_container = 2131362412;
    
    public static int right_icon = 2131362452;
    
    public static int right_side = 2131362453;
    
    public static int tag_accessibility_actions = 2131362528;
    
    public static int tag_accessibility_clickable_spans = 2131362529;
    
    public static int tag_accessibility_heading = 2131362530;
    
    public static int tag_accessibility_pane_title = 2131362531;
    
    public static int tag_screen_reader_focusable = 2131362535;
    
    public static int tag_transition_group = 2131362537;
    
    public static int tag_unhandled_key_event_manager = 2131362538;
    
    public static int tag_unhandled_key_listeners = 2131362539;
    
    public static int text = 2131362545;
    
    public static int text2 = 2131362546;
    
    public static int time = 2131362563;
    
    public static int title = 2131362564;
    
    public static int visible_removing_fragment_view_tag = 2131362596;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131427384;

    private integer() {}
  }

  public static final class layout {
    public static int custom_dialog = 2131558447;
    public static int notification_action = 2131558587;
    public static int notification_action_tombstone = 2131558588;
    public static int notification_template_custom_big = 2131558595;
    public static int notification_template_icon_group = 2131558596;
    public static int notification_template_part_chronometer = 2131558600;
    public static int notification_template_part_time = 2131558601;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2131886439;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2131952095;
    public static int TextAppearance_Compat_Notification_Info = 2131952096;
    public static int TextAppearance_Compat_Notification_Line2 = 2131952098;
    public static int TextAppearance_Compat_Notification_Time = 2131952101;
    public static int TextAppearance_Compat_Notification_Title = 2131952103;
    public static int Widget_Compat_NotificationActionContainer = 2131952468;
    public static int Widget_Compat_NotificationActionText = 2131952469;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    public static int FontFamily_fontProviderSystemFontFamily = 6;
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    
    public static int[] ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130968663, 2130969145 };
    
    public static int[] FontFamily = new int[] { 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057 };
    
    public static int[] FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969049, 2130969058, 2130969059, 2130969060, 2130969660 };
    
    public static int[] Fragment = new int[] { 16842755, 16842960, 16842961 };
    
    public static int[] FragmentContainerView = new int[] { 16842755, 16842961 };
    
    public static int[] GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    
    public static int[] GradientColorItem = new int[] { 16843173, 16844052 };
    
    private styleable() {}
  }
}
