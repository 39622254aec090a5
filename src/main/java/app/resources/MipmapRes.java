/*
 * Holds one public static int identifier per image resource name, such as the drawer shadow,
 * toolbar action icons and launcher icon, so other code can refer to each image through a field.
 */
package app.resources;

/**
 * The fields are not final, so any code can reassign an identifier at runtime.
 */
public final class MipmapRes {
  /**
   * Values rise by one per field, starting here at 2131755008.
   */
  public static int drawer_left_shadow = 2131755008;

  public static int ic_action_grid = 2131755009;

  public static int ic_action_list = 2131755010;

  public static int ic_action_minus = 2131755011;

  public static int ic_action_plus = 2131755012;

  public static int ic_action_user = 2131755013;

  public static int ic_back_button_white = 2131755014;

  public static int ic_close = 2131755015;

  public static int ic_close_small = 2131755016;

  public static int ic_discount = 2131755017;

  public static int ic_filter = 2131755018;

  public static int ic_forward_button_white = 2131755019;

  public static int ic_history = 2131755020;

  public static int ic_launcher = 2131755021;

  public static int ic_menu_white = 2131755022;

  public static int ic_notif = 2131755023;

  public static int ic_option = 2131755024;

  public static int ic_quantity = 2131755025;

  public static int ic_sort = 2131755026;

  /**
   * The last field holds 2131755027, the twentieth value in the run.
   */
  public static int my_account = 2131755027;
}
