package com.tordatro.tamilanpromotion;

/**
 * Wrapper class for accessing Android resources.
 * <p>
 * Automatically generated resource class. DO NOT EDIT.
 */
public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f05006d;

    public static final int primary = 0x7f0502fc;

    public static final int purple_200 = 0x7f050305;

    public static final int purple_500 = 0x7f050306;

    public static final int purple_700 = 0x7f050307;

    public static final int splash = 0x7f05030e;

    public static final int teal_200 = 0x7f050315;

    public static final int teal_700 = 0x7f050316;

    public static final int transparent = 0x7f050319;

    public static final int white = 0x7f05031a;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f060092;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_gif = 0x7f07007a;

    public static final int btn_bg = 0x7f07007b;

    public static final int curved_bg = 0x7f070097;

    public static final int ic_launcher_background = 0x7f0700a3;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int image_bg_circle = 0x7f0700ae;

    public static final int logo = 0x7f0700af;

    public static final int logo2 = 0x7f0700b0;

    public static final int no_internet = 0x7f0700ec;

    public static final int refresh = 0x7f0700f9;

    public static final int splash_image = 0x7f0700fa;

    public static final int thunder = 0x7f0700fc;
  }

  public static final class id {
    private id() {}

    public static final int FirstFragment = 0x7f080005;

    public static final int SecondFragment = 0x7f08000d;

    public static final int action_FirstFragment_to_SecondFragment = 0x7f080036;

    public static final int action_SecondFragment_to_FirstFragment = 0x7f080037;

    public static final int gifImageView = 0x7f0800d8;

    public static final int imageView = 0x7f0800ec;

    public static final int imageView2 = 0x7f0800ed;

    public static final int imgLoader = 0x7f0800ee;

    public static final int loader = 0x7f080104;

    public static final int logoImageView = 0x7f080106;

    public static final int main_web = 0x7f080109;

    public static final int nav_graph = 0x7f080147;

    public static final int pbLoader = 0x7f08017d;

    public static final int swipeRefresh = 0x7f0801d2;

    public static final int textView = 0x7f0801e8;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int activity_no_internet = 0x7f0b001d;

    public static final int activity_splash_screen = 0x7f0b001e;

    public static final int side_nav_bar = 0x7f0b0077;
  }

  public static final class menu {
    private menu() {}

    public static final int side_menu = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_foreground = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_graph = 0x7f0f0000;
  }

  public static final class string {
    private string() {}

    public static final int ONE_SIGNAL_APP_ID = 0x7f120000;

    public static final int app_name = 0x7f12001d;

    public static final int first_fragment_label = 0x7f120046;

    public static final int gcm_defaultSenderId = 0x7f120047;

    public static final int google_api_key = 0x7f120048;

    public static final int google_app_id = 0x7f120049;

    public static final int google_crash_reporting_api_key = 0x7f12004a;

    public static final int google_storage_bucket = 0x7f12004b;

    public static final int next = 0x7f1200b9;

    public static final int notification_permission_dialog = 0x7f1200ba;

    public static final int previous = 0x7f1200c5;

    public static final int project_id = 0x7f1200c6;

    public static final int safe = 0x7f1200c7;

    public static final int second_fragment_label = 0x7f1200cc;

    public static final int title_activity_splash_screen = 0x7f1200d0;
  }

  public static final class style {
    private style() {}

    public static final int Theme_HelloSMMPanel = 0x7f13022c;

    public static final int Theme_HelloSMMPanel_AppBarOverlay = 0x7f13022d;

    public static final int Theme_HelloSMMPanel_NoActionBar = 0x7f13022e;

    public static final int Theme_HelloSMMPanel_PopupOverlay = 0x7f13022f;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;
  }
}
