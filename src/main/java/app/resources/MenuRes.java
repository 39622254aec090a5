/*
 * Holds three mutable static int menu identifiers that callers read by name.
 */
package app.resources;

public final class MenuRes {
  public static int zenbefen_cart_hold_menu_refresh = 2131689472;

  public static int menu_cart_popup = 2131689478;

  public static int myaccount_logout_menu = 2131689479;
}
