/*
 * Maps resource names to integer ids in public static fields, so code can refer to an id by name.
 * The fields are not final, so they are not compile-time constants. Reads are not inlined into
 * callers, any assignment is seen by every later reader, and the fields cannot serve as switch
 * case labels.
 */
package app.res;

public final class ResourceIds {

  /**
   * Values rise strictly in declaration order, which is also alphabetical by name, and no two
   * fields share a value; the gaps vary, for example action_bar minus action0 is 7.
   */
  public static int action0 = 2131361903;

  public static int action_bar = 2131361910;

  public static int action_bar_activity_content = 2131361911;

  public static int action_bar_container = 2131361912;

  public static int action_bar_root = 2131361913;

  public static int action_bar_spinner = 2131361914;

  public static int action_bar_subtitle = 2131361915;

  public static int action_bar_title = 2131361916;

  public static int action_context_bar = 2131361919;

  public static int action_divider = 2131361920;

  public static int action_menu_divider = 2131361923;

  public static int action_menu_presenter = 2131361924;

  public static int action_mode_bar = 2131361925;

  public static int action_mode_bar_stub = 2131361926;

  public static int action_mode_close_button = 2131361927;

  public static int activity_chooser_view_content = 2131361934;

  /**
   * From here on, names from several groups are mixed in alphabetical order, so related names such
   * as the Panel entries are not next to each other.
   */
  public static int alertTitle = 2131361965;

  public static int always = 2131361972;

  public static int beginning = 2131362077;

  public static int buttonPanel = 2131362161;

  public static int cancel_action = 2131362185;

  public static int checkbox = 2131362270;

  public static int chronometer = 2131362280;

  public static int collapseActionView = 2131362358;

  public static int contentPanel = 2131362408;

  public static int custom = 2131362485;

  public static int customPanel = 2131362487;

  public static int decor_content_parent = 2131362559;

  public static int default_activity_button = 2131362560;

  public static int disableHome = 2131362597;

  public static int edit_query = 2131362662;

  public static int end = 2131362705;

  public static int end_padder = 2131362707;

  public static int expand_activities_button = 2131362787;

  public static int expanded_menu = 2131362792;

  public static int home = 2131362996;

  public static int homeAsUp = 2131362997;

  public static int icon = 2131363018;

  public static int ifRoom = 2131363026;

  public static int image = 2131363030;

  public static int info = 2131363160;

  /**
   * line1 and line3 hold adjacent values, 2131363418 and 2131363419, with nothing between them.
   */
  public static int line1 = 2131363418;

  public static int line3 = 2131363419;

  public static int listMode = 2131363429;

  public static int list_item = 2131363431;

  public static int media_actions = 2131363721;

  public static int middle = 2131363737;

  public static int multiply = 2131363789;

  public static int never = 2131363828;

  public static int node_header = 2131363855;

  public static int node_items = 2131363856;

  public static int none = 2131363857;

  public static int normal = 2131363858;

  public static int parentPanel = 2131363964;

  public static int progress_circular = 2131364154;

  public static int progress_horizontal = 2131364159;

  public static int radio = 2131364199;

  public static int screen = 2131364446;

  public static int scrollIndicatorDown = 2131364448;

  public static int scrollIndicatorUp = 2131364449;

  public static int scrollView = 2131364450;

  /**
   * The ten search_ fields sit together only because of the name order, running from 2131364460 up
   * to 2131364482.
   */
  public static int search_badge = 2131364460;

  public static int search_bar = 2131364461;

  public static int search_button = 2131364462;

  public static int search_close_btn = 2131364464;

  public static int search_edit_frame = 2131364465;

  public static int search_go_btn = 2131364470;

  public static int search_mag_icon = 2131364477;

  public static int search_plate = 2131364478;

  public static int search_src_text = 2131364480;

  public static int search_voice_btn = 2131364482;

  public static int select_dialog_listview = 2131364512;

  public static int shortcut = 2131364553;

  public static int showCustom = 2131364554;

  public static int showHome = 2131364555;

  public static int showTitle = 2131364556;

  public static int spacer = 2131364596;

  public static int split_action_bar = 2131364614;

  /**
   * src_atop, src_in and src_over take three consecutive values, 2131364621 to 2131364623.
   */
  public static int src_atop = 2131364621;

  public static int src_in = 2131364622;

  public static int src_over = 2131364623;

  public static int status_bar_latest_event_content = 2131364645;

  public static int submit_area = 2131364669;

  public static int tabMode = 2131364698;

  /**
   * text, text2 and textSpacerNoButtons step by 2: 2131364734, 2131364736, 2131364738.
   */
  public static int text = 2131364734;

  public static int text2 = 2131364736;

  public static int textSpacerNoButtons = 2131364738;

  public static int time = 2131364807;

  public static int title = 2131364818;

  public static int title_template = 2131364823;

  public static int topPanel = 2131364854;

  public static int tree_items = 2131364879;

  /**
   * The largest gap in the table comes just before up: tree_items is 2131364879, so the difference
   * is 471.
   */
  public static int up = 2131365350;

  public static int useLogo = 2131365352;

  public static int withText = 2131365453;

  /**
   * wrap_content holds the largest value, 2131365457, because it sorts last by name.
   */
  public static int wrap_content = 2131365457;
}
