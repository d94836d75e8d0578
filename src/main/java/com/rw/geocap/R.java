package com.rw.geocap;

public  final class R {
  private R() {}
  public static final class raw {
    private raw() {}

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign = 2131820548;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_entypo = 2131820549;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_evilicons = 2131820550;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_feather = 2131820551;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome = 2131820552;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_brands = 2131820553;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_regular = 2131820554;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome5_solid = 2131820555;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_brands = 2131820556;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_regular = 2131820557;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontawesome6_solid = 2131820558;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_fontisto = 2131820559;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_foundation = 2131820560;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons = 2131820561;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialcommunityicons = 2131820562;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons = 2131820563;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_octicons = 2131820564;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_simplelineicons = 2131820565;

    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_zocial = 2131820566;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_images_africa = 2131231006;

    public static int assets_images_asia = 2131231007;

    public static int assets_images_europe = 2131231008;

    public static int assets_images_north_america = 2131231009;

    public static int assets_images_oceania = 2131231010;

    public static int assets_images_south_america = 2131231011;

    public static int assets_images_splash = 2131231012;

    public static int assets_images_world = 2131231013;

    public static int node_modules_exporouter_assets_error = 2131231263;

    public static int node_modules_exporouter_assets_file = 2131231264;

    public static int node_modules_exporouter_assets_forward = 2131231265;

    public static int node_modules_exporouter_assets_pkg = 2131231266;

    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231267;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231268;

    public static int rn_edit_text_material = 2131231285;

    public static int splashscreen = 2131231286;

    public static int splashscreen_image = 2131231287;
  }

  public static final class color {
    private color() {}

    public static int colorPrimary = 2131099733;

    public static int colorPrimaryDark = 2131099734;

    public static int iconBackground = 2131099802;

    public static int splashscreen_background = 2131100352;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427382;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131886164;

    public static int expo_runtime_version = 2131886265;

    public static int expo_splash_screen_resize_mode = 2131886266;

    public static int expo_splash_screen_status_bar_translucent = 2131886267;

    public static int expo_system_ui_user_interface_style = 2131886268;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951660;

    public static int ResetEditText = 2131951965;

    public static int Theme_App_SplashScreen = 2131952173;
  }
}
