/*
 * Maps layout names to int identifiers through public static fields that callers read by name, for
 * example LayoutRes.activity_home. The class has no methods and no instance state, and each field
 * gets its value when the class is initialized on first use. The fields are not final, so they are
 * not compile-time constants: every read fetches the current value, and any code can overwrite a
 * field, which changes what all later readers see. Values rise strictly in declaration order but
 * skip numbers in places, so treat them as opaque keys, not as positions or offsets.
 */
package app.resources;

/**
 * Being final stops subclassing. With no declared constructor, Java supplies a public no-argument
 * one, so instances can be created, but they carry no state and every use goes through the static
 * fields. Writes to these fields are neither volatile nor synchronized, so a reassignment on one
 * thread is not guaranteed to become visible to another.
 */
public final class LayoutRes {
  /**
   * This is the lowest value in the class, 2131558428. Values mostly step by one but not always,
   * so arithmetic on an ID gives wrong results. For example, actionbar_shadow + 7 gives
   * 2131558435, which is activity_browser. Yet activity_browser is only six fields further down,
   * and the seventh field after this one is activity_cart.
   */
  public static int actionbar_shadow = 2131558428;

  public static int activity_about_kt = 2131558429;

  public static int activity_add_address_kt = 2131558430;

  public static int activity_app_analytics = 2131558431;

  /**
   * This value is one above activity_app_analytics. Each _kt name and its plain counterpart hold
   * separate values, because every value in the class is distinct. Code that checks an ID with ==
   * must therefore use the exact field it expects.
   */
  public static int activity_app_analytics_kt = 2131558432;

  public static int activity_ask_question = 2131558433;

  /**
   * The value is 2131558435, a step of two from activity_ask_question, and no field in this class
   * holds 2131558434.
   */
  public static int activity_browser = 2131558435;

  public static int activity_cart = 2131558436;

  public static int activity_checkout = 2131558437;

  public static int activity_client_profile = 2131558438;

  public static int activity_client_profile_kt = 2131558439;

  public static int activity_contact_kt = 2131558440;

  public static int activity_contact_us = 2131558441;

  public static int activity_country_list = 2131558442;

  public static int activity_crumbview = 2131558443;

  public static int activity_dynamic = 2131558444;

  public static int activity_filter = 2131558445;

  public static int activity_full_screen_video = 2131558446;

  public static int activity_geo_location = 2131558447;

  public static int activity_growave_rewards_kt = 2131558448;

  /**
   * This field is not final, so it is not a constant expression and cannot label a switch case.
   * Matching an ID against it needs an if/else chain or a lookup built at run time.
   */
  public static int activity_home = 2131558449;

  public static int activity_home_kt = 2131558450;

  public static int activity_html = 2131558451;

  public static int activity_html_kt = 2131558452;

  public static int activity_image_slider = 2131558453;

  public static int activity_login = 2131558454;

  public static int activity_login_kt = 2131558455;

  /**
   * Here the step is two again. activity_login_kt is 2131558455 and this field is 2131558457, so
   * the values are not contiguous at this point either.
   */
  public static int activity_multi_vendor = 2131558457;

  public static int activity_my_account = 2131558458;

  public static int activity_my_account_kt = 2131558459;

  public static int activity_my_address_kt = 2131558460;

  public static int activity_my_orders = 2131558461;

  public static int activity_my_orders_kt = 2131558462;

  public static int activity_my_snowfall = 2131558463;

  public static int activity_myaddress = 2131558464;

  public static int activity_new_address = 2131558465;

  public static int activity_new_cart = 2131558466;

  public static int activity_no_internet_connection = 2131558467;

  public static int activity_notification = 2131558468;

  public static int activity_on_boarding = 2131558469;

  public static int activity_order_failure = 2131558470;

  public static int activity_order_success = 2131558471;

  public static int activity_order_summary = 2131558472;

  public static int activity_password_lock_kt = 2131558473;

  public static int activity_pdf_viewer = 2131558474;

  public static int activity_pickup_locations = 2131558475;

  public static int activity_pre_landing = 2131558476;

  public static int activity_preview = 2131558477;

  public static int activity_preview_kt = 2131558478;

  public static int activity_preview_search_list = 2131558479;

  public static int activity_product_details = 2131558480;

  public static int activity_product_list = 2131558481;

  public static int activity_product_review_kt = 2131558482;

  public static int activity_push_notification = 2131558483;

  public static int activity_re_order_kt = 2131558484;

  public static int activity_reels = 2131558485;

  public static int activity_register = 2131558486;

  public static int activity_register_kt = 2131558487;

  public static int activity_reset_password = 2131558488;

  public static int activity_reset_password_kt = 2131558489;

  public static int activity_review = 2131558490;

  public static int activity_review_adapter_kt = 2131558491;

  public static int activity_review_detail = 2131558492;

  public static int activity_review_kt = 2131558493;

  public static int activity_rewards = 2131558494;

  public static int activity_rewards_kt = 2131558495;

  public static int activity_search = 2131558496;

  public static int activity_search_results = 2131558497;

  public static int activity_single_widget_adapter = 2131558498;

  public static int activity_size_chart = 2131558499;

  public static int activity_splash_screen = 2131558500;

  public static int activity_widget_product_adapter = 2131558501;

  public static int activity_wishlist = 2131558502;

  public static int adapter_multi_geo_home = 2131558503;

  public static int add_comments_dialog = 2131558504;

  public static int addon_layout_search = 2131558505;

  public static int addon_layout_slider = 2131558506;

  /**
   * The value steps by five from addon_layout_slider, going from 2131558506 to 2131558511. The
   * name is used exactly as declared, and callers must spell it the same way to compile.
   */
  public static int blod_subscription_dialog = 2131558511;

  public static int blog_list = 2131558512;

  /**
   * From here the zenbefen_ names break alphabetical order, yet their values keep rising from
   * blog_list's 2131558512. A binary search over the fields by value therefore still works, while
   * one that assumes sorted names would miss entries.
   */
  public static int zenbefen_activity_agora_broadcast = 2131558513;

  public static int zenbefen_cart_hold_activity = 2131558514;

  public static int zenbefen_cart_hold_expired_tab_fragment = 2131558515;

  public static int zenbefen_cart_hold_fragment = 2131558516;

  public static int zenbefen_cart_hold_reserved_tab_fragment = 2131558517;

  public static int zenbefen_cart_hold_tabs = 2131558518;

  public static int zenbefen_cart_hold_waitlisted_tab_fragment = 2131558519;

  public static int zenbefen_fragment_live_video_block_user = 2131558520;

  public static int zenbefen_hello_bot_layout = 2131558521;

  public static int zenbefen_layout_agora_product_pager_item = 2131558522;

  public static int zenbefen_layout_live_video_horizontal_options = 2131558523;

  public static int zenbefen_layout_live_video_option_values = 2131558524;

  public static int zenbefen_live_video_activity = 2131558525;

  public static int zenbefen_live_video_cart_bottom_sheet_fragment = 2131558526;

  public static int zenbefen_live_video_cart_item = 2131558527;

  public static int zenbefen_live_video_chat_item = 2131558528;

  public static int zenbefen_live_video_fragment = 2131558529;

  public static int zenbefen_live_video_option_item = 2131558530;

  public static int zenbefen_live_video_option_list_item = 2131558531;

  public static int zenbefen_live_video_optionvalue_item = 2131558532;

  public static int zenbefen_live_video_product_bottom_sheet_fragment = 2131558533;

  public static int zenbefen_live_video_product_item = 2131558534;

  public static int zenbefen_options_view_layout = 2131558535;

  public static int zenbefen_rewynd_collection_activity = 2131558536;

  public static int zenbefen_rewynd_collection_fragment = 2131558537;

  public static int zenbefen_rewynd_collection_item = 2131558538;

  public static int zenbefen_rewynd_product_bottom_sheet_fragment = 2131558539;

  public static int zenbefen_rewynd_video_activity = 2131558540;

  public static int zenbefen_rewynd_video_fragment = 2131558541;

  public static int zenbefen_rewynd_video_product_item = 2131558542;

  public static int zenbefen_template_option_datepicker = 2131558543;

  public static int zenbefen_template_option_edittext = 2131558544;

  public static int zenbefen_template_product_horizontallist = 2131558545;

  public static int zenbefen_template_spinner_item = 2131558546;

  /**
   * Name order resumes here at 2131558547, one above zenbefen_template_spinner_item. The zenbefen_
   * fields therefore fill the contiguous range 2131558513 to 2131558546.
   */
  public static int bottom_dialog_layout = 2131558547;

  public static int bottom_sheet_single_product = 2131558548;

  public static int bottomsheet_make_payment = 2131558549;

  public static int bottomsheet_no_item_added = 2131558550;

  public static int bottomsheet_product_went_live_today = 2131558551;

  /**
   * The value steps by four, from 2131558551 to 2131558555.
   */
  public static int cart_sold_out_products_list = 2131558555;

  public static int cart_sold_out_products_list_datas = 2131558556;

  public static int choose_image_dialog = 2131558557;

  /**
   * The value jumps by 19, from choose_image_dialog's 2131558557 to 2131558576.
   */
  public static int coupon_bottom_sheet_kt = 2131558576;

  public static int credit_history_repeatlist = 2131558577;

  public static int currencies_pop_up = 2131558578;

  public static int custom_aler_layout = 2131558579;

  public static int custom_alert_for_survey_sale = 2131558580;

  public static int custom_alert_image = 2131558581;

  public static int custom_anim_textview = 2131558582;

  /**
   * The step is two here, from custom_anim_textview's 2131558582 to 2131558584.
   */
  public static int custom_failure_anim_toast = 2131558584;

  public static int custom_no_internet_dialog = 2131558585;

  public static int custom_option_repeatlist = 2131558586;

  public static int custom_simple_spinner_item = 2131558587;

  public static int custom_success_anim_toast = 2131558588;

  public static int custom_toast_lottie = 2131558589;

  /**
   * This name sorts before several of the fields above it, but its value, 2131558590, is still one
   * more than custom_toast_lottie's, so values stay ascending.
   */
  public static int custom_qualaro_material_alert = 2131558590;

  /**
   * The value jumps by 16, from 2131558590 to 2131558606.
   */
  public static int dev_url_list_item = 2131558606;

  public static int dialog_qr_code = 2131558607;

  public static int dialog_state_picker = 2131558608;

  public static int discount_code_item = 2131558609;

  public static int drawer_divider = 2131558610;

  public static int drawer_header_main = 2131558611;

  public static int dynamic_url_change_alert_dialog_kt = 2131558612;

  /**
   * The value jumps by 13, from dynamic_url_change_alert_dialog_kt's 2131558612 to 2131558625.
   */
  public static int fragment_about_kt = 2131558625;

  public static int fragment_add_address_kt = 2131558626;

  public static int fragment_analytics_pager = 2131558627;

  public static int fragment_app_analytics = 2131558628;

  public static int fragment_app_analytics_kt = 2131558629;

  public static int fragment_ask_question = 2131558630;

  public static int fragment_blog_list = 2131558631;

  public static int fragment_browser = 2131558632;

  public static int fragment_cart = 2131558633;

  /**
   * This value is adjacent to fragment_cart (2131558633 and 2131558634) but distinct from it, so
   * the two names are not interchangeable.
   */
  public static int fragment_cart_fragment1 = 2131558634;

  public static int fragment_client_profile_fragment_kt = 2131558635;

  public static int fragment_collection_page_variants_bottom_sheet = 2131558636;

  public static int fragment_contact_kt = 2131558637;

  public static int fragment_conversion_funnel_analytics = 2131558638;

  public static int fragment_country_list = 2131558639;

  public static int fragment_earn_rewards = 2131558640;

  public static int fragment_event_analytics = 2131558641;

  public static int fragment_geo_location = 2131558642;

  public static int fragment_get_rewards = 2131558643;

  public static int fragment_growave_rewards_kt = 2131558644;

  public static int fragment_home = 2131558645;

  public static int fragment_html_kt = 2131558646;

  public static int fragment_login_kt = 2131558647;

  public static int fragment_main = 2131558648;

  public static int fragment_my_account_kt = 2131558649;

  public static int fragment_my_address_kt = 2131558650;

  public static int fragment_my_orders_kt = 2131558651;

  public static int fragment_nickname_bottom_sheet = 2131558652;

  public static int fragment_notification_kt = 2131558653;

  public static int fragment_on_boarding = 2131558654;

  public static int fragment_otp = 2131558655;

  public static int fragment_password_lock_kt = 2131558656;

  public static int fragment_pre_landing = 2131558657;

  public static int fragment_preview = 2131558658;

  public static int fragment_product_analytics = 2131558659;

  public static int fragment_product_analytics_kt = 2131558660;

  public static int fragment_product_list = 2131558661;

  public static int fragment_product_live_went_today = 2131558662;

  public static int fragment_product_ordered_live = 2131558663;

  public static int fragment_product_review_kt = 2131558664;

  public static int fragment_product_vp = 2131558665;

  public static int fragment_productdetail_shopify_option = 2131558666;

  public static int fragment_pushnotification_analytics = 2131558667;

  public static int fragment_re_order_kt = 2131558668;

  public static int fragment_reel_page = 2131558669;

  public static int fragment_reels = 2131558670;

  public static int fragment_register_country_code_picker = 2131558671;

  public static int fragment_register_kt = 2131558672;

  public static int fragment_reset_password_kt = 2131558673;

  public static int fragment_review_detail_kt = 2131558674;

  public static int fragment_review_kt = 2131558675;

  public static int fragment_rewards = 2131558676;

  public static int fragment_search = 2131558677;

  public static int fragment_wishlist = 2131558678;

  /**
   * Code that walks these fields by reflection must not assume Class.getDeclaredFields returns
   * them in this order, because that method promises no particular order. Sort by value if order
   * matters.
   */
  public static int gateway = 2131558679;

  public static int gateway_dialog = 2131558680;

  public static int gateway_repeatlist = 2131558681;

  public static int googlepay_button = 2131558682;

  public static int home_scrollview_content = 2131558683;

  public static int horrizontal_product_repeat_list = 2131558684;

  /**
   * The value jumps by 137, from horrizontal_product_repeat_list's 2131558684 to 2131558821.
   */
  public static int item_answers = 2131558821;

  public static int item_earn_reward = 2131558822;

  public static int item_event_analytics = 2131558823;

  public static int item_geo_location = 2131558824;

  public static int item_get_reward = 2131558825;

  public static int item_image = 2131558826;

  public static int item_list_my_address = 2131558827;

  public static int item_own_chat = 2131558828;

  public static int item_product_analytics = 2131558829;

  public static int item_product_detail_shopify_options = 2131558830;

  public static int item_pushnotification_analytics = 2131558831;

  public static int item_questions = 2131558832;

  public static int item_reel = 2131558833;

  public static int item_reserved_cart = 2131558834;

  public static int kt_activity_splash = 2131558835;

  public static int languages_pop_up = 2131558836;

  public static int layout_about_datas = 2131558837;

  public static int layout_about_us = 2131558838;

  public static int layout_alert_quadpay = 2131558839;

  /**
   * The next field's name differs from this one only by a plural. Their values, 2131558840 and
   * 2131558841, are distinct, so picking the wrong name silently selects the other layout.
   */
  public static int layout_ask_question_dialog = 2131558840;

  public static int layout_ask_questions_dialog = 2131558841;

  public static int layout_bottom_badge = 2131558842;

  public static int layout_country_view = 2131558843;

  public static int layout_curved_toast = 2131558844;

  public static int layout_custom_delivery = 2131558845;

  public static int layout_custom_toast = 2131558846;

  public static int layout_expandable_header = 2131558847;

  public static int layout_expandable_item = 2131558848;

  public static int layout_expandable_sub_item = 2131558849;

  public static int layout_floating_loading = 2131558850;

  public static int layout_keyword_suggestion = 2131558851;

  public static int layout_live_video_chat_item = 2131558852;

  public static int layout_local_delivery = 2131558853;

  public static int layout_onboarding_button = 2131558854;

  public static int layout_private_delivery = 2131558855;

  public static int layout_product_bottom_sheet = 2131558856;

  public static int layout_product_review = 2131558857;

  public static int layout_progress_loader = 2131558858;

  public static int layout_review_adapter_new_kt = 2131558859;

  public static int layout_review_files = 2131558860;

  public static int layout_rewynd_template = 2131558861;

  public static int layout_selected_retail_store = 2131558862;

  public static int layout_share_bottomsheet = 2131558863;

  public static int layout_side_menu_header = 2131558864;

  public static int layout_side_menu_kt = 2131558865;

  public static int layout_suggestion_keyword = 2131558866;

  public static int layout_telrivel = 2131558867;

  public static int list_cart_size = 2131558868;

  public static int list_item_client = 2131558869;

  public static int list_item_subscribed = 2131558870;

  public static int list_product_color = 2131558871;

  public static int low_code_coupon_data_kt = 2131558872;

  /**
   * The value jumps by 74, from low_code_coupon_data_kt's 2131558872 to 2131558946.
   */
  public static int my_loding_button_layout = 2131558946;

  public static int myy_fragment = 2131558947;

  public static int new_frag = 2131558948;

  /**
   * The value jumps by 16, from new_frag's 2131558948 to 2131558964.
   */
  public static int option_dialog = 2131558964;

  public static int option_layout = 2131558965;

  public static int options_color_layout = 2131558966;

  public static int options_list_item = 2131558967;

  public static int options_value_item = 2131558968;

  public static int options_widget = 2131558969;

  public static int passcode_bottom_sheet = 2131558970;

  /**
   * The value jumps by 9, from passcode_bottom_sheet's 2131558970 to 2131558979.
   */
  public static int popup_birthday = 2131558979;

  public static int popup_image = 2131558980;

  public static int popup_layout = 2131558981;

  public static int popup_multi_select_options = 2131558982;

  public static int popup_refer = 2131558983;

  /**
   * The value jumps by 17, from popup_refer's 2131558983 to 2131559000.
   */
  public static int product_analytics_kt = 2131559000;

  public static int product_details_delivery_options = 2131559001;

  public static int product_review_image_list = 2131559002;

  /**
   * The value steps by four, from 2131559002 to 2131559006.
   */
  public static int repeat_list = 2131559006;

  public static int replay_exo_player = 2131559007;

  public static int robin_loading_button_layout = 2131559008;

  public static int robin_progress_dialog_view = 2131559009;

  /**
   * The step is two, from robin_progress_dialog_view's 2131559009 to 2131559011.
   */
  public static int script_shimmer_layout = 2131559011;

  public static int script_viewstub_layout = 2131559012;

  public static int second_frag = 2131559013;

  /**
   * The value steps by four, from second_frag's 2131559013 to 2131559017.
   */
  public static int shimmer_category_template = 2131559017;

  public static int shimmer_myorder_template = 2131559018;

  public static int shimmer_notification_template = 2131559019;

  public static int shimmer_placeholder_layout = 2131559020;

  public static int shimmer_product_detail_template = 2131559021;

  public static int shimmer_reorder_template = 2131559022;

  public static int shimmer_replay_collection_palceholder_layout = 2131559023;

  public static int shimmer_reservation_tab_template = 2131559024;

  public static int shimmer_reservation_template = 2131559025;

  public static int shimmer_slider_template = 2131559026;

  public static int subcollection_lists = 2131559027;

  public static int super_fragment = 2131559028;

  /**
   * The value steps by six, from super_fragment's 2131559028 to 2131559034.
   */
  public static int template_addon_header = 2131559034;

  public static int template_address = 2131559035;

  public static int template_age_popup = 2131559036;

  public static int template_banner = 2131559037;

  public static int template_banner_widget = 2131559038;

  public static int template_basic_popup = 2131559039;

  public static int template_blank = 2131559040;

  public static int template_blog_item = 2131559041;

  public static int template_bold_subscription = 2131559042;

  public static int template_bottom_sheet_list = 2131559043;

  public static int template_cart = 2131559044;

  public static int template_cart_bottom_sheet = 2131559045;

  public static int template_checkbox = 2131559046;

  public static int template_collection_description_widget = 2131559047;

  public static int template_collection_image_widget = 2131559048;

  public static int template_contact_for_price = 2131559049;

  public static int template_contact_list = 2131559050;

  public static int template_contact_list_kt = 2131559051;

  public static int template_countdown_timer = 2131559052;

  public static int template_countdown_widget = 2131559053;

  public static int template_crumb_item = 2131559054;

  public static int template_custom_para = 2131559055;

  public static int template_delivery_info = 2131559056;

  public static int template_description_list = 2131559057;

  public static int template_dialogs = 2131559058;

  public static int template_discount = 2131559059;

  public static int template_divider = 2131559060;

  public static int template_drawer_category_item = 2131559061;

  public static int template_dropdown_list = 2131559062;

  public static int template_dynamic_form = 2131559063;

  public static int template_dynamic_horizontallist = 2131559064;

  public static int template_dynamic_input_list = 2131559065;

  public static int template_dynamic_widget = 2131559066;

  public static int template_empty_state_widget = 2131559067;

  public static int template_extra_details = 2131559068;

  /**
   * This field and template_favorite1 hold adjacent but distinct values, 2131559069 and
   * 2131559070.
   */
  public static int template_favorite = 2131559069;

  public static int template_favorite1 = 2131559070;

  public static int template_featured_products = 2131559071;

  public static int template_filter_title = 2131559072;

  public static int template_filter_value = 2131559073;

  public static int template_gift_wrapper = 2131559074;

  public static int template_grid = 2131559075;

  public static int template_header_widget = 2131559076;

  public static int template_horizontal_dynamic_list_widget = 2131559077;

  public static int template_horizontal_options = 2131559078;

  public static int template_html_cell = 2131559079;

  public static int template_html_widget = 2131559080;

  public static int template_htmlcss = 2131559081;

  public static int template_image_grid_widget = 2131559082;

  public static int template_keywordlist = 2131559083;

  public static int template_multicurrency_popup = 2131559084;

  public static int template_multilanguage_popup = 2131559085;

  public static int template_multivendor = 2131559086;

  public static int template_no_view = 2131559087;

  public static int template_notification = 2131559088;

  public static int template_notify_me_widget = 2131559089;

  public static int template_option_values = 2131559090;

  public static int template_order_status = 2131559091;

  public static int template_order_status_kt = 2131559092;

  public static int template_order_summary = 2131559093;

  public static int template_popup = 2131559094;

  public static int template_private_delivery_slot_list = 2131559095;

  public static int template_product_description_list = 2131559096;

  public static int template_product_detail_horizont_list_product = 2131559097;

  public static int template_product_flat = 2131559098;

  public static int template_product_grid_widget = 2131559099;

  public static int template_product_images = 2131559100;

  public static int template_product_list = 2131559101;

  public static int template_product_slider_widget = 2131559102;

  public static int template_product_widget = 2131559103;

  public static int template_productgrid_variant_chooser = 2131559104;

  public static int template_progress_popup = 2131559105;

  public static int template_progress_wheel = 2131559106;

  public static int template_recents = 2131559107;

  public static int template_reorder_list = 2131559108;

  public static int template_replay_live_video = 2131559109;

  public static int template_reviews = 2131559110;

  public static int template_reward_transaction_history = 2131559111;

  public static int template_search = 2131559112;

  public static int template_search_lists = 2131559113;

  public static int template_search_suggestion = 2131559114;

  public static int template_secondary_popup = 2131559115;

  public static int template_shipping_selector = 2131559116;

  public static int template_simple_list = 2131559117;

  public static int template_simple_list_widget = 2131559118;

  public static int template_slider = 2131559119;

  public static int template_slider_indicator_circle = 2131559120;

  public static int template_slider_indicator_rectangle = 2131559121;

  public static int template_slider_widget = 2131559122;

  public static int template_sort = 2131559123;

  public static int template_sort_and_filter_widget = 2131559124;

  public static int template_sort_by = 2131559125;

  public static int template_space = 2131559126;

  public static int template_space_widget = 2131559127;

  public static int template_specifications = 2131559128;

  public static int template_spinner = 2131559129;

  public static int template_stack_discount = 2131559130;

  public static int template_stack_discount_list = 2131559131;

  public static int template_statepicker = 2131559132;

  public static int template_stickey_add_button = 2131559133;

  public static int template_subcategory_widget = 2131559134;

  public static int template_title_center = 2131559135;

  public static int template_title_left = 2131559136;

  public static int template_title_viewall_widget = 2131559137;

  public static int template_title_widget = 2131559138;

  public static int template_treeview_child = 2131559139;

  public static int template_treeview_parent = 2131559140;

  public static int template_video = 2131559141;

  public static int template_video_banner_widget = 2131559142;

  public static int template_viewpager_indicator_circle = 2131559143;

  public static int template_viewpager_indicator_flat = 2131559144;

  public static int template_webview_dynamic_form = 2131559145;

  public static int template_webview_popup = 2131559146;

  public static int template_wishlist_product = 2131559147;

  /**
   * Like the zenbefen_ block, this name breaks alphabetical order, but its value is still one
   * above template_wishlist_product's 2131559147.
   */
  public static int template_telrivel_retail_store = 2131559148;

  public static int template_zipcode_validator = 2131559149;

  public static int template_zoom_image = 2131559150;

  /**
   * The value steps by four, from template_zoom_image's 2131559150 to 2131559154.
   */
  public static int widget_progress_loader = 2131559154;

  public static int widget_save_button = 2131559155;

  public static int widget_webview_banner = 2131559156;

  /**
   * This is the highest value, 2131559157, which is 729 above actionbar_shadow. It stays well
   * below Integer.MAX_VALUE, so every value here fits in an int without overflow.
   */
  public static int write_review_dialog = 2131559157;
}
