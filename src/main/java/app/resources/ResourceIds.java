/*
 * Holds a flat table of named int values, one public static field per name, each set from its own
 * integer literal when the class is first initialized. Nothing in the class reads, combines or
 * computes with the values; other code names a field and passes or compares the int it holds. The
 * fields are neither final nor volatile, so any class may overwrite one at run time, and none of
 * them is a constant that can serve as a switch case label. Names that differ only in letter case
 * or underscores are separate fields holding different numbers.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, and an instance made that way carries no state of its own because every
 * field is static. Class initialization runs once, on the first read or write of any field, and
 * assigns the literals in declaration order. No initializer refers to another field, so reordering
 * the declarations leaves each value unchanged.
 */
public final class ResourceIds {
    /**
     * ARABIC is the first field and holds 2131361793. It is not final, so it is not a constant
     * variable under the language rules. A class that uses it reads the field's current value at
     * run time rather than a copy fixed into its own code, and case ARABIC: will not compile.
     * Callers that branch on these values need if/else chains or a lookup map instead of switch.
     */
    public static int ARABIC = 2131361793;

    /**
     * AddBtn holds 2131361794, exactly ARABIC plus 1, and BENGALI holds 2131361795, but CENTER
     * jumps to 2131361798. Neighbouring declarations therefore do not step by a fixed 1. Code has
     * to name the field it wants rather than derive it from another by adding an offset, since the
     * gap between two fields can be any size and changes whenever a literal here is edited.
     */
    public static int AddBtn = 2131361794;

    public static int BENGALI = 2131361795;

    /**
     * CENTER (2131361798) and center (2131362237) differ only in letter case, and Java names are
     * case-sensitive, so they are two fields whose values differ by 439. Picking the wrong
     * spelling still compiles and silently yields the other number. auto_center (2131362049) and
     * tv_title_center (2131365325) are further distinct values that share the word.
     */
    public static int CENTER = 2131361798;

    /**
     * CHINESE_SIMPLIFIED is 2131361799 and CHINESE_TRADITIONAL is 2131361800, consecutive values,
     * but the next declared field, DUTCH, is 2131361802. A loop that stepped from one language
     * field to the next by adding 1 would produce 2131361801, which is not the value of DUTCH.
     */
    public static int CHINESE_SIMPLIFIED = 2131361799;

    public static int CHINESE_TRADITIONAL = 2131361800;

    public static int DUTCH = 2131361802;

    /**
     * ENGLISH holds 2131361803. These statics are not volatile, and writes to them are not
     * synchronized, so an assignment made to ENGLISH or any sibling on one thread is not
     * guaranteed to be seen by another thread that reads it later. Only the initial literals are
     * reliably visible everywhere, because class initialization completes before any thread can
     * read a field.
     */
    public static int ENGLISH = 2131361803;

    public static int FARSI = 2131361804;

    /**
     * FIXED_LINE is 2131361805, FIXED_LINE_OR_MOBILE is 2131361806 and MOBILE is 2131361825. No
     * field is formed by combining others. A value equal to FIXED_LINE_OR_MOBILE therefore equals
     * neither FIXED_LINE nor MOBILE, and an == test against either of those two will not match it;
     * each name has to be compared on its own.
     */
    public static int FIXED_LINE = 2131361805;

    public static int FIXED_LINE_OR_MOBILE = 2131361806;

    /**
     * FRENCH (2131361807) lies between FIXED_LINE_OR_MOBILE (2131361806) and GERMAN (2131361809).
     * Related-looking names are interleaved in value, so a range test such as FIXED_LINE <= x && x
     * <= VOIP, which covers 2131361805 to 2131361862, also accepts FRENCH, GERMAN and LEFT
     * (2131361817).
     */
    public static int FRENCH = 2131361807;

    public static int GERMAN = 2131361809;

    public static int GUJARATI = 2131361810;

    public static int HEBREW = 2131361811;

    public static int HINDI = 2131361812;

    public static int INDONESIA = 2131361813;

    public static int ITALIAN = 2131361814;

    public static int JAPANESE = 2131361815;

    public static int KOREAN = 2131361816;

    /**
     * LEFT is 2131361817 and RIGHT is 2131361837, twenty apart, and unrelated fields such as
     * LOCALE_NETWORK, MOBILE (2131361825) and PAGER (2131361832) hold values between them. A test
     * like x > LEFT && x < RIGHT would match those too. left_textview (2131363409) and
     * tv_title_left (2131365326) are further separate fields.
     */
    public static int LEFT = 2131361817;

    /**
     * The words LOCALE, NETWORK and SIM appear in several orders, and each order is its own field.
     * LOCALE_NETWORK_SIM is 2131361819, NETWORK_LOCALE_SIM is 2131361827 and SIM_LOCALE_NETWORK is
     * 2131361845, so the gaps are 8 and 18. Reversing or rotating the words in a name picks a
     * different number, and nothing here maps one spelling to another.
     */
    public static int LOCALE_NETWORK = 2131361818;

    public static int LOCALE_NETWORK_SIM = 2131361819;

    public static int LOCALE_ONLY = 2131361820;

    public static int LOCALE_SIM = 2131361821;

    public static int LOCALE_SIM_NETWORK = 2131361822;

    /**
     * List_linear holds 2131361823. Field names here mix capital, lower-case and underscore
     * styles, so any lookup by name, whether in source or at run time through reflection such as
     * getField, must match the spelling exactly. getField("list_linear") finds nothing and throws
     * NoSuchFieldException, because the declared name begins with a capital L.
     */
    public static int List_linear = 2131361823;

    public static int MOBILE = 2131361825;

    public static int NETWORK_LOCALE = 2131361826;

    public static int NETWORK_LOCALE_SIM = 2131361827;

    /**
     * LOCALE_ONLY (2131361820), NETWORK_ONLY (2131361828) and SIM_ONLY (2131361848) are three
     * unrelated ints. The _ONLY form is not the lowest of its word group: LOCALE_NETWORK
     * (2131361818) sits below LOCALE_ONLY. Sorting these fields by value therefore does not put
     * the _ONLY forms first.
     */
    public static int NETWORK_ONLY = 2131361828;

    public static int NETWORK_SIM = 2131361829;

    public static int NETWORK_SIM_LOCALE = 2131361830;

    /**
     * PAGER holds 2131361832, which falls between ARABIC (2131361793) and UKRAINIAN (2131361859).
     * A check written as ARABIC <= x && x <= UKRAINIAN would accept PAGER, CENTER, LEFT, MOBILE
     * and every other entry whose value falls in that span, because the declared values mix these
     * groups.
     */
    public static int PAGER = 2131361832;

    public static int PERSONAL_NUMBER = 2131361833;

    public static int PORTUGUESE = 2131361834;

    public static int PREMIUM_RATE = 2131361835;

    public static int PUNJABI = 2131361836;

    public static int RIGHT = 2131361837;

    public static int RUSSIAN = 2131361838;

    public static int SHARED_COST = 2131361839;

    public static int SIM_LOCALE = 2131361844;

    public static int SIM_LOCALE_NETWORK = 2131361845;

    public static int SIM_NETWORK = 2131361846;

    public static int SIM_NETWORK_LOCALE = 2131361847;

    public static int SIM_ONLY = 2131361848;

    public static int SLOVAK = 2131361849;

    public static int SPANISH = 2131361850;

    public static int SWEDISH = 2131361851;

    /**
     * SecondaryWishlistLayout (2131361853), cvSecondaryWishListButton (2131362533) and
     * secondaryWishListButtonCenter (2131364493) differ in the leading capital and in Wishlist
     * versus WishList. A slip between them still compiles and returns an unrelated value.
     */
    public static int SecondaryWishlistLayout = 2131361853;

    public static int TOLL_FREE = 2131361854;

    public static int TURKISH = 2131361857;

    public static int UAN = 2131361858;

    public static int UKRAINIAN = 2131361859;

    /**
     * UNKNOWN holds 2131361860, one more than UKRAINIAN and one less than VOICEMAIL. Nothing in
     * the class gives it a role different from its neighbours. It is an ordinary positive int,
     * compared with == exactly like every other field here.
     */
    public static int UNKNOWN = 2131361860;

    public static int VOICEMAIL = 2131361861;

    public static int VOIP = 2131361862;

    public static int abViewDescription = 2131361863;

    public static int about_text = 2131361864;

    public static int acc_profile_img = 2131361865;

    public static int acc_subtitle_textview = 2131361866;

    public static int acc_title_textview = 2131361867;

    /**
     * aclImagePreviewReplayWidge (2131361902) and clImagePreviewReplayWidge (2131362307) differ by
     * one leading letter and by 405 in value, and imgPreviewReplayWidget (2131363104) is a third
     * field. Only the third ends in t, so a text search for the full word finds that one and
     * neither of the other two.
     */
    public static int aclImagePreviewReplayWidge = 2131361902;

    public static int actionbar = 2131361929;

    public static int actionbar_layout = 2131361930;

    public static int actionbar_shadow = 2131361931;

    public static int activity_filter = 2131361935;

    public static int activity_review = 2131361936;

    public static int activity_size_chart = 2131361937;

    public static int addBtnCardView = 2131361939;

    public static int addBtn_LlView = 2131361940;

    public static int addBtn_minus_container_bottom = 2131361941;

    public static int addBtn_minusiv_bottom = 2131361942;

    public static int addBtn_parent_view = 2131361943;

    public static int addBtn_plus_container_bottom = 2131361944;

    public static int addBtn_plusiv_bottom = 2131361945;

    public static int addBtn_quantity_text_bottom = 2131361946;

    public static int addToCartBtn = 2131361947;

    public static int add_cart_secondary_textview = 2131361948;

    public static int add_cart_textview = 2131361949;

    public static int add_comments_edit = 2131361950;

    public static int add_to_cart_button_layout = 2131361951;

    public static int add_to_cart_layout = 2131361952;

    public static int addnew_address_layout = 2131361953;

    /**
     * address1_edittext holds 2131361954. address1_textview (2131361955), etAddress1 (2131362719),
     * tlAddress1 (2131364825), tv_address1 (2131365269), store_address1 (2131364652) and
     * store_adress1 (2131364654) are separate fields. None is an alias of another, and the
     * spelling with one d is its own field, not a variant of the other.
     */
    public static int address1_edittext = 2131361954;

    public static int address1_textview = 2131361955;

    public static int address2_textview = 2131361956;

    public static int address_edittext = 2131361957;

    public static int address_heading_text = 2131361958;

    public static int address_layout = 2131361959;

    public static int address_list = 2131361960;

    public static int addtocart_button = 2131361961;

    public static int adj_height_layout = 2131361962;

    public static int already_account_text = 2131361969;

    public static int alternate_acc_title_textview = 2131361970;

    public static int alternate_discount_textview = 2131361971;

    public static int amountText = 2131361973;

    public static int appBarLayoutMain = 2131361984;

    public static int app_header_layout = 2131361986;

    public static int app_name_textview = 2131361989;

    public static int appanalytics_layout = 2131361990;

    public static int appidHeading = 2131361991;

    /**
     * appidTextView1 to appidTextView5 are 2131361992 to 2131361996, and appidlayout follows at
     * 2131361997. apppasswordTextView1 to apppasswordTextView4 are 2131362002 to 2131362005. The
     * two numbered series have different lengths and start 10 apart, so one series cannot be
     * reached from the other by a shared offset.
     */
    public static int appidTextView1 = 2131361992;

    public static int appidTextView2 = 2131361993;

    public static int appidTextView3 = 2131361994;

    public static int appidTextView4 = 2131361995;

    public static int appidTextView5 = 2131361996;

    public static int appidlayout = 2131361997;

    public static int application_id = 2131361998;

    public static int apply_button = 2131361999;

    public static int apply_button_frame = 2131362000;

    public static int apppasswordHeading = 2131362001;

    public static int apppasswordTextView1 = 2131362002;

    public static int apppasswordTextView2 = 2131362003;

    public static int apppasswordTextView3 = 2131362004;

    public static int apppasswordTextView4 = 2131362005;

    public static int apppasswordlayout = 2131362006;

    public static int area_layout = 2131362008;

    public static int area_spinner = 2131362009;

    public static int arrow_img = 2131362010;

    public static int arrow_img_id = 2131362011;

    public static int articleText = 2131362012;

    public static int article_listview_cardview = 2131362020;

    public static int aspectView = 2131362032;

    public static int aspectratiolayout = 2131362033;

    public static int attributes_listview = 2131362039;

    public static int attributes_title = 2131362040;

    public static int author_text = 2131362043;

    public static int auto = 2131362044;

    public static int autoSearchView = 2131362048;

    public static int auto_center = 2131362049;

    public static int auto_coupon_success_textview = 2131362050;

    public static int auto_couponcode_cardview = 2131362051;

    public static int autocomplete_fragment = 2131362052;

    public static int available_img = 2131362054;

    public static int avg_rating_textview = 2131362058;

    /**
     * backArrow (2131362059) and back_arrow (2131362060) differ only by an underscore and a
     * capital, and their values are adjacent. A mix-up therefore produces a nearby number rather
     * than an obviously wrong one, so the size of the value gives no hint of the error.
     * imgBackArrow (2131363044) and ivBack (2131363292) are further distinct entries.
     */
    public static int backArrow = 2131362059;

    public static int back_arrow = 2131362060;

    public static int back_image = 2131362061;

    public static int backgroundLayout = 2131362064;

    public static int badgeValueView = 2131362065;

    public static int badge_text_view = 2131362066;

    public static int bannerLayout = 2131362067;

    public static int bannerView = 2131362068;

    public static int beautyShadow = 2131362075;

    public static int bestSellerBannerLayout = 2131362079;

    public static int bgImage = 2131362080;

    public static int bg_imageview = 2131362081;

    public static int bg_line = 2131362082;

    public static int bg_splash_imageview = 2131362083;

    public static int birthdayLoader = 2131362087;

    public static int blog_image = 2131362089;

    public static int blog_list_text = 2131362090;

    public static int blog_listview = 2131362091;

    public static int blue_layout = 2131362092;

    public static int blurView = 2131362093;

    /**
     * zenbefenHelloBotLayout is declared among the b names, and its value 2131362094 fits that
     * spot, between blurView (2131362093) and bold_subscription_layout (2131362097). Here
     * declaration order follows the values rather than the alphabet. It is separate from
     * hello_bot_layout (2131362979) and ll_hello_bot (2131363616).
     */
    public static int zenbefenHelloBotLayout = 2131362094;

    public static int bold_subscription_layout = 2131362097;

    public static int bottom = 2131362100;

    public static int bottomViewContainer = 2131362101;

    public static int bottom_container = 2131362102;

    public static int bottom_control_layout = 2131362103;

    public static int bottom_detail = 2131362104;

    public static int bottom_horizontal_guideline = 2131362105;

    public static int bottom_shadow = 2131362107;

    public static int bottom_sheet_submit = 2131362108;

    public static int bottom_total_textview = 2131362110;

    public static int bottom_view = 2131362111;

    public static int browser_fragment = 2131362122;

    public static int btnAddToCart = 2131362123;

    public static int btnAddToFav = 2131362124;

    public static int btnAddToFavPDP = 2131362125;

    public static int btnApply = 2131362126;

    public static int btnBeautyClose = 2131362127;

    public static int btnCopy = 2131362128;

    public static int btnDisableChat = 2131362129;

    public static int btnDisableChatClose = 2131362130;

    public static int btnDisableChatSuccess = 2131362131;

    public static int btnFbLogin = 2131362132;

    public static int btnFileUploadOptionClick = 2131362133;

    public static int btnGoogleLogin = 2131362134;

    public static int btnMoveToBag = 2131362135;

    public static int btnMultiGeo = 2131362136;

    public static int btnMultiGeoToggle = 2131362137;

    public static int btnPlayerBuy = 2131362138;

    public static int btnPlayerClose = 2131362139;

    public static int btnReplayBuy = 2131362140;

    public static int btnReplayPlay = 2131362141;

    public static int btnReservationAdd = 2131362142;

    public static int btnReservationCartTotal = 2131362143;

    public static int btnReservationRemove = 2131362144;

    public static int btnReservationReservedProceedCheckout = 2131362145;

    public static int btnReward = 2131362146;

    public static int btnSave = 2131362147;

    public static int btnSayHello = 2131362148;

    public static int btnShare = 2131362149;

    public static int btnSubmit = 2131362150;

    public static int btnSwitchBeautyEnable = 2131362151;

    public static int btn_check = 2131362152;

    public static int btn_fetch_location = 2131362153;

    public static int bulk_discounts_layout = 2131362154;

    public static int buttonAddToCart = 2131362156;

    public static int buttonGuest = 2131362157;

    public static int buttonLabelTextView = 2131362158;

    public static int buttonLayout = 2131362159;

    public static int buttonLogin = 2131362160;

    public static int buttonPassword = 2131362162;

    public static int buttonPost = 2131362163;

    public static int buttonRegister = 2131362164;

    public static int buttonReset = 2131362165;

    public static int buttonSubmit = 2131362166;

    public static int button_hidden = 2131362167;

    public static int button_label_tv = 2131362168;

    public static int button_layout = 2131362169;

    public static int button_reset_password = 2131362170;

    public static int button_shape = 2131362171;

    public static int buy_button = 2131362173;

    public static int buy_now_linear = 2131362175;

    public static int buy_now_text = 2131362176;

    public static int buy_now_text_direct = 2131362177;

    public static int call_layout = 2131362182;

    public static int cam = 2131362183;

    public static int cancelDiscountCodeTextview = 2131362184;

    public static int cancel_button = 2131362186;

    public static int cancel_button_layout = 2131362187;

    public static int cancel_text = 2131362188;

    public static int cardProduct = 2131362189;

    public static int cardViewForImgProduct = 2131362190;

    public static int card_view = 2131362193;

    public static int cart = 2131362216;

    public static int cartBottomSheetWidget = 2131362217;

    public static int cartButton = 2131362218;

    public static int cartButtonLayout = 2131362219;

    public static int cartIconView = 2131362220;

    public static int cart_giftWrapper = 2131362221;

    public static int cart_items_scrollview = 2131362222;

    public static int cart_minimum_value_view = 2131362223;

    public static int cart_total_text = 2131362224;

    public static int cart_zipcode_validator_parent = 2131362225;

    public static int cartbottomparent = 2131362226;

    public static int cartlist = 2131362227;

    public static int category = 2131362228;

    public static int cateogry_image = 2131362229;

    public static int cbChangeSellingPrice = 2131362230;

    public static int cbPinned = 2131362231;

    public static int cbPrivacy = 2131362232;

    public static int cbProductDescription = 2131362233;

    public static int cbTerms = 2131362234;

    public static int center = 2131362237;

    public static int center_control_layout = 2131362240;

    public static int center_textview = 2131362242;

    public static int change_address_layout = 2131362247;

    public static int change_address_textview = 2131362248;

    public static int change_pincode_textview = 2131362249;

    public static int change_text = 2131362250;

    public static int chatGuideLine = 2131362251;

    public static int chatVerticalGuideLine = 2131362252;

    public static int check_box = 2131362266;

    public static int check_button = 2131362267;

    public static int check_imageid = 2131362268;

    public static int check_imageview = 2131362269;

    public static int checkbox_gift_wrapper = 2131362271;

    public static int checkbox_rewards = 2131362272;

    public static int checkedToastTextViewId = 2131362274;

    public static int checkout_button = 2131362275;

    public static int checkout_button_layout = 2131362276;

    public static int checkout_button_primary_layout = 2131362277;

    public static int child_list_layout = 2131362278;

    public static int choose_image_text = 2131362279;

    public static int chuckerSwitch = 2131362281;

    public static int city_edittext = 2131362286;

    public static int city_textview = 2131362287;

    public static int clAboutLayout = 2131362288;

    public static int clAboutListLayout = 2131362289;

    public static int clAboutParent = 2131362290;

    public static int clAddAddressParent = 2131362291;

    public static int clBannerLayout = 2131362292;

    public static int clBg = 2131362293;

    public static int clComments = 2131362294;

    public static int clCountryFlagLayouts = 2131362295;

    public static int clCustomButton = 2131362296;

    public static int clCustomMaterial = 2131362297;

    public static int clCustomPlayerButton = 2131362298;

    public static int clDefaultAddressViewAll = 2131362299;

    public static int clDelete = 2131362300;

    public static int clDeleteAccount = 2131362301;

    public static int clDisableChat = 2131362302;

    public static int clDownArrow = 2131362303;

    public static int clDownArrowShopifyOption = 2131362304;

    public static int clFavTotalLay = 2131362305;

    public static int clHeaderLayout = 2131362306;

    public static int clImagePreviewReplayWidge = 2131362307;

    public static int clLayoutSuccess = 2131362308;

    public static int clMembership = 2131362309;

    public static int clMyOrderViewAll = 2131362310;

    public static int clMyRewardsView = 2131362311;

    public static int clNotifyMeParent = 2131362312;

    public static int clOptions = 2131362313;

    public static int clOtherChatView = 2131362314;

    public static int clOutofstock = 2131362315;

    public static int clOwnChatView = 2131362316;

    public static int clParent = 2131362317;

    public static int clPlayerView = 2131362318;

    public static int clPreLangParent = 2131362319;

    public static int clPrice = 2131362320;

    public static int clProductCardView = 2131362321;

    public static int clReplayContent = 2131362322;

    public static int clReplayDownArrow = 2131362323;

    public static int clReplaySingleProductCardView = 2131362324;

    public static int clReplaySingleProductUI = 2131362325;

    public static int clSeekbar = 2131362326;

    public static int clShareLayoutHeader = 2131362327;

    public static int clSingleProductCardView = 2131362328;

    public static int clSingleProductUI = 2131362329;

    public static int clSubcategoryParent = 2131362330;

    public static int cl_layout_failure = 2131362331;

    public static int cl_slot_layout = 2131362332;

    public static int clear_button = 2131362336;

    public static int clear_button_text = 2131362337;

    public static int clear_cart_view = 2131362338;

    public static int clear_cart_view_top = 2131362339;

    public static int click = 2131362342;

    public static int clientprofile_ll_fulllayout = 2131362344;

    public static int clientprofile_ll_splashlayout = 2131362345;

    public static int close = 2131362349;

    public static int close_icon = 2131362351;

    public static int close_img = 2131362352;

    public static int closed_icon = 2131362353;

    public static int codes_text = 2131362356;

    public static int collectionText = 2131362359;

    public static int collection_listview_cardview = 2131362367;

    public static int comment = 2131362381;

    public static int complete_order_button = 2131362382;

    public static int constraintLayout = 2131362397;

    public static int contactForPriceWidgetId = 2131362400;

    public static int contact_item_layout = 2131362401;

    public static int contact_layout = 2131362402;

    public static int contact_layout_textview = 2131362403;

    /**
     * container (2131362404), containerLayout (2131362405) and container_layout (2131362406) hold
     * three consecutive values. The last two differ only in case and underscore, so either
     * compiles at the call site, and the 1-unit gap means a swap yields a plausible-looking value.
     */
    public static int container = 2131362404;

    public static int containerLayout = 2131362405;

    public static int container_layout = 2131362406;

    public static int content_container = 2131362409;

    public static int content_container_top = 2131362410;

    public static int continue_shopping_button = 2131362413;

    public static int controllerLayout = 2131362415;

    public static int copyDiscountCodeTextview = 2131362423;

    public static int countdown_frame = 2131362425;

    public static int countryCodePicker = 2131362427;

    public static int countryListFragmentId = 2131362428;

    public static int countryListRecyclerView = 2131362429;

    public static int countryLogoId = 2131362430;

    public static int countryViewLayout = 2131362431;

    public static int country_arrow_imageview = 2131362432;

    public static int country_container_layout = 2131362435;

    public static int country_edittext = 2131362436;

    public static int country_flag_imageview = 2131362437;

    public static int country_textview = 2131362438;

    public static int coupon_button = 2131362439;

    public static int coupon_card_parent = 2131362440;

    public static int coupon_code_editor_layout = 2131362441;

    public static int coupon_edittext = 2131362442;

    public static int couponcode_cardview = 2131362443;

    public static int created_at_text = 2131362453;

    public static int creditHistoryList = 2131362454;

    public static int creditHistoryTextview = 2131362455;

    public static int creditHistoryTextviewTitle = 2131362456;

    public static int creditText = 2131362457;

    /**
     * credit_history_list (2131362458) and creditHistoryList (2131362454) differ by 4.
     * credit_history_textview (2131362459) and creditHistoryTextview (2131362455) also differ by
     * 4, and creditHistoryTextviewTitle (2131362456) sits between the styles. The camel-case and
     * underscore sets run in parallel but are not interchangeable.
     */
    public static int credit_history_list = 2131362458;

    public static int credit_history_textview = 2131362459;

    public static int cross_sell_title = 2131362460;

    public static int cross_sell_title_top = 2131362461;

    public static int crosssell_listview = 2131362462;

    public static int crosssell_listview_top = 2131362463;

    public static int crosssell_progress_wheel = 2131362464;

    public static int crosssell_progress_wheel_top = 2131362465;

    public static int crumb_icon = 2131362466;

    public static int crumb_name = 2131362467;

    public static int crumb_view = 2131362468;

    public static int csImageSlider = 2131362469;

    public static int currency_lists = 2131362474;

    public static int currentCreditLayout = 2131362475;

    public static int currentCreditTextview = 2131362476;

    public static int currentCreditsContainer = 2131362477;

    public static int currentCreditsStaticText = 2131362478;

    /**
     * current_credit_textview is 2131362480 and currentCreditTextview is 2131362476, 4 apart. The
     * container pair (2131362477 and 2131362481) and the static-text pair (2131362478 and
     * 2131362482) repeat that offset. The spacing comes only from the literals chosen, so no code
     * should compute one spelling from the other by adding 4.
     */
    public static int current_credit_textview = 2131362480;

    public static int current_credits_container = 2131362481;

    public static int current_credits_static_text = 2131362482;

    public static int curveToastLayoutId = 2131362483;

    public static int cusfab = 2131362484;

    public static int customDeliveryUI = 2131362486;

    public static int customTextView = 2131362488;

    public static int custom_delivery_area_spinner = 2131362491;

    public static int custom_delivery_date_editText = 2131362492;

    public static int custom_delivery_date_linear = 2131362493;

    public static int custom_lock_text = 2131362496;

    public static int custom_option_list = 2131362501;

    public static int custom_option_selected_option_value_textview = 2131362502;

    public static int custom_option_typable_input_edittext = 2131362503;

    public static int custom_options = 2131362504;

    public static int custom_para = 2131362505;

    public static int custom_slider_layout = 2131362506;

    public static int custom_title_txt = 2131362512;

    public static int custom_txt = 2131362513;

    public static int customdeliveryProgressWheel = 2131362514;

    public static int customername_textview = 2131362515;

    public static int cvCartItemParent = 2131362517;

    public static int cvDeleteAccount = 2131362518;

    public static int cvDropDownShopifyOptionValue = 2131362519;

    public static int cvLayout = 2131362520;

    public static int cvMyAccountDefaultAddress = 2131362521;

    public static int cvMyAccountOrders = 2131362522;

    public static int cvMyAccountRewards = 2131362523;

    public static int cvOrderedItemsCard = 2131362524;

    public static int cvParent = 2131362525;

    public static int cvPreviewSearchView = 2131362526;

    public static int cvProductCard = 2131362527;

    public static int cvQuantityTrigger = 2131362528;

    public static int cvReservationImage = 2131362529;

    public static int cvReservationView = 2131362530;

    public static int cvReviewRating = 2131362531;

    public static int cvSearchView = 2131362532;

    public static int cvSecondaryWishListButton = 2131362533;

    public static int cvShippingProtection = 2131362534;

    public static int cvUploadImage = 2131362535;

    public static int cv_cart_custom_delivery = 2131362536;

    public static int cv_gift_wrapper = 2131362537;

    public static int cv_price_detail_parent = 2131362538;

    public static int cv_qty_view = 2131362539;

    public static int cv_stack_discount_parent_view = 2131362540;

    public static int cv_zapietlayout = 2131362541;

    public static int cv_zipcode_validator = 2131362542;

    public static int dateTxt = 2131362546;

    public static int date_editText = 2131362547;

    public static int date_label = 2131362548;

    public static int date_linear = 2131362549;

    public static int date_text = 2131362551;

    public static int day_seperator = 2131362552;

    /**
     * days_label, days_prefix, days_suffix and days_view hold four consecutive values, 2131362553
     * to 2131362556. The hrs, min and sec groups repeat the pattern starting at 2131363010,
     * 2131363738 and 2131364486. The distance between groups varies: 457 from days_label to
     * hrs_label, then 728 and 748. The matching member of another group therefore cannot be
     * reached by a fixed offset.
     */
    public static int days_label = 2131362553;

    public static int days_prefix = 2131362554;

    public static int days_suffix = 2131362555;

    public static int days_view = 2131362556;

    public static int default_address_layout = 2131362561;

    public static int delegateDynamicListParent = 2131362562;

    public static int delete_button = 2131362563;

    public static int delete_giftwrapper_imageview = 2131362564;

    public static int delivery_day_layout = 2131362565;

    public static int delivery_in_linear = 2131362566;

    public static int delivery_info_listview = 2131362567;

    public static int delivery_option_textview = 2131362568;

    public static int delivery_options_layout = 2131362569;

    public static int delivery_promise_listview = 2131362570;

    public static int delivery_region_textview = 2131362571;

    public static int delivery_text = 2131362572;

    public static int deliveryslots_layout = 2131362573;

    public static int desc_textview = 2131362578;

    public static int desc_title = 2131362579;

    public static int desc_value = 2131362580;

    public static int desc_webview = 2131362581;

    public static int desc_webview_container = 2131362582;

    public static int description_text = 2131362584;

    public static int description_title_container = 2131362585;

    public static int details_layout = 2131362591;

    public static int devItem = 2131362592;

    public static int devTextItem = 2131362593;

    public static int discount_description = 2131362602;

    public static int discount_layout = 2131362603;

    public static int discount_list = 2131362604;

    public static int discount_text = 2131362605;

    public static int discount_text_horrizontal = 2131362606;

    public static int discount_textview = 2131362607;

    public static int discount_total_textview = 2131362608;

    public static int discounted_prepay_price_textview = 2131362609;

    public static int dispatch_time_textview = 2131362611;

    public static int display_type = 2131362613;

    public static int divider = 2131362615;

    public static int dividerLayoutParent = 2131362616;

    public static int divider_layout = 2131362617;

    public static int done_button = 2131362620;

    public static int done_button_layout = 2131362621;

    public static int done_button_parent_container = 2131362622;

    public static int done_text = 2131362623;

    public static int done_txt = 2131362624;

    public static int drawer = 2131362636;

    /**
     * drawer (2131362636), drawerLayout (2131362637) and drawer_layout (2131362641) are three
     * fields. The last two differ only in style and are 4 apart, with drawer_bg_image,
     * drawer_item_img and drawer_item_text taking the values 2131362638 to 2131362640 between
     * them.
     */
    public static int drawerLayout = 2131362637;

    public static int drawer_bg_image = 2131362638;

    public static int drawer_item_img = 2131362639;

    public static int drawer_item_text = 2131362640;

    public static int drawer_layout = 2131362641;

    public static int drawer_linearlayout = 2131362642;

    public static int dropdown_shopify_option_value = 2131362644;

    public static int dynamicDescView = 2131362646;

    public static int dynamic_fragment = 2131362647;

    public static int dynamic_layout = 2131362648;

    public static int dynamic_layout_textview = 2131362649;

    /**
     * earnedCreditContainer (2131362650) and earned_credit_container (2131362653) are 3 apart.
     * earnedCreditTextview (2131362652) and earned_credit_textview (2131362654) are 2 apart.
     * Unlike the credit-history and current-credit pairs, these spellings share no common spacing.
     */
    public static int earnedCreditContainer = 2131362650;

    public static int earnedCreditLayout = 2131362651;

    public static int earnedCreditTextview = 2131362652;

    public static int earned_credit_container = 2131362653;

    public static int earned_credit_textview = 2131362654;

    public static int edChatComment = 2131362659;

    public static int edit_button = 2131362661;

    public static int edtDatePicker = 2131362664;

    public static int edtUserNickName = 2131362665;

    public static int edt_zipcode = 2131362666;

    /**
     * email (2131362668), emailSubmit (2131362669), email_button (2131362670), email_edittext
     * (2131362671), email_id (2131362672) and email_textview (2131362673) run consecutively.
     * tiEtEmail (2131364776), tvEmailText (2131365003) and notify_email_edittext (2131363878) are
     * far from them, so fields sharing a word are not kept together in value.
     */
    public static int email = 2131362668;

    public static int emailSubmit = 2131362669;

    public static int email_button = 2131362670;

    public static int email_edittext = 2131362671;

    public static int email_id = 2131362672;

    public static int email_textview = 2131362673;

    public static int emoji_for_no = 2131362675;

    public static int emoji_for_yes = 2131362676;

    /**
     * emptyLayout is 2131362677 and empty_layout is 2131362692, 15 apart. emptyView (2131362683)
     * and empty_view (2131362699) are 16 apart, and emptyRewardFrame (2131362680) and
     * empty_reward_frame (2131362695) are 15 apart. Paired spellings do not share a single offset,
     * and nothing in the class links them.
     */
    public static int emptyLayout = 2131362677;

    public static int emptyRewardFrame = 2131362680;

    public static int emptyRewardImage = 2131362681;

    public static int emptyView = 2131362683;

    public static int empty_cart_button = 2131362685;

    public static int empty_cart_button_top = 2131362686;

    public static int empty_cart_description_textview = 2131362687;

    public static int empty_cart_imageview = 2131362688;

    public static int empty_cart_layout = 2131362689;

    public static int empty_cart_title_textview = 2131362690;

    public static int empty_fav_layout = 2131362691;

    public static int empty_layout = 2131362692;

    public static int empty_notif_imageview = 2131362693;

    public static int empty_orders_layout = 2131362694;

    public static int empty_reward_frame = 2131362695;

    public static int empty_reward_image = 2131362696;

    public static int empty_view = 2131362699;

    /**
     * empty_view2 is 2131362700, exactly empty_view plus 1, and view2 (2131365380) is likewise
     * view plus 1. But spinner3 is spinner1 plus 1, not plus 2, so the digit at the end of a name
     * is not an offset.
     */
    public static int empty_view2 = 2131362700;

    public static int empty_wishlist_imageview = 2131362702;

    public static int emptybarView = 2131362703;

    public static int end = 2131362705;

    public static int enter_button = 2131362710;

    public static int etAddress1 = 2131362719;

    public static int etAddress2 = 2131362720;

    /**
     * etCity holds 2131362721. city_edittext (2131362286), city_textview (2131362287), tlCity
     * (2131364827), tvCity (2131364941), tv_city (2131365279) and store_city (2131364656) are
     * distinct. tvCity and tv_city differ only in style yet lie 338 apart.
     */
    public static int etCity = 2131362721;

    public static int etCountry = 2131362722;

    public static int etDropdownState = 2131362723;

    public static int etFirstName = 2131362724;

    public static int etLastName = 2131362725;

    public static int etOtpView = 2131362726;

    public static int etPhoneNum = 2131362727;

    public static int etPostalCode = 2131362728;

    public static int etQuestion = 2131362729;

    public static int etSearch = 2131362730;

    public static int etState = 2131362731;

    public static int etTextMessage = 2131362732;

    public static int et_text_input = 2131362733;

    public static int existing_pincode_layout = 2131362735;

    public static int exit_button = 2131362737;

    /**
     * exo_ffwd (2131362754), exo_play (2131362766), exo_position (2131362769) and exo_rew
     * (2131362774) share a prefix but are not consecutive; the gaps are 12, 3 and 5. Code that
     * handles all four has to list the names explicitly.
     */
    public static int exo_ffwd = 2131362754;

    public static int exo_play = 2131362766;

    public static int exo_position = 2131362769;

    public static int exo_rew = 2131362774;

    public static int expand_attr = 2131362789;

    public static int expand_desc = 2131362790;

    public static int extra_call_layout = 2131362795;

    public static int extra_details_list = 2131362796;

    public static int extra_phone_number = 2131362797;

    public static int fL_progress_wheel = 2131362798;

    public static int fL_sd_progress_wheel = 2131362799;

    public static int fL_webview_parent = 2131362800;

    public static int fab = 2131362801;

    public static int fabMyAddress = 2131362802;

    public static int fabShare = 2131362803;

    public static int failure_msg_textview = 2131362805;

    public static int favlist = 2131362806;

    public static int favorite_layout = 2131362807;

    public static int fb_add_btn = 2131362808;

    public static int fb_contact_for_price_btn = 2131362809;

    public static int fb_sb_apply_btn = 2131362810;

    public static int fb_submitButton = 2131362811;

    public static int fcProductList = 2131362812;

    public static int fcvAddAddress = 2131362813;

    public static int fcvRewards = 2131362814;

    public static int featuredItemDivider = 2131362815;

    public static int featured_gridview = 2131362816;

    public static int featured_twowayview = 2131362817;

    public static int fet_cart_order_instruction = 2131362818;

    public static int fet_cart_privateD_order_instruction = 2131362819;

    public static int fet_sd_coupon_text = 2131362820;

    public static int filterParent = 2131362826;

    public static int filter_layout = 2131362827;

    public static int filter_sort_layout = 2131362828;

    public static int filter_sort_seperator_layout = 2131362829;

    public static int filter_title = 2131362830;

    public static int filter_title_lists = 2131362831;

    public static int filter_value_checkbox = 2131362832;

    public static int filter_value_lists = 2131362833;

    public static int final_payable_text = 2131362834;

    /**
     * first_name_edittext (2131362835), etFirstName (2131362724), tlFirstName (2131364831),
     * user_first_name (2131365353) and tiEtFirstNameRegister (2131364780) are five separate
     * values. etLastName, tlLastName and user_last_name are each their first-name partner plus 1.
     * But last_name_edittext (2131363389) is 554 above first_name_edittext, so the +1 pattern
     * holds for three pairs and fails for the fourth.
     */
    public static int first_name_edittext = 2131362835;

    /**
     * five holds 2131362842, not 5. The fields one, two, three, four and five hold 2131363893,
     * 2131365337, 2131364768, 2131362879 and 2131362842. Sorted by value they run five, four, one,
     * three, two, so comparing them with < or using them as counts or indexes gives results
     * unrelated to the words.
     */
    public static int five = 2131362842;

    public static int flBottomlayout = 2131362846;

    public static int flFontsExtraData = 2131362847;

    public static int flLine = 2131362848;

    public static int flMyAccountDefaultAddress = 2131362849;

    public static int flMyAccountDelete = 2131362850;

    public static int flMyAccountOrders = 2131362851;

    public static int flMyAccountRewards = 2131362852;

    public static int flParentLayout = 2131362853;

    public static int flPlusMinusTrigger = 2131362854;

    public static int flProductNameParent = 2131362855;

    public static int flQuantityTriggerLayout = 2131362856;

    public static int flSortFilterSeparator = 2131362857;

    public static int fl_minus_view = 2131362858;

    public static int fl_plus_view = 2131362859;

    public static int fl_top_total_cart_view = 2131362860;

    public static int flag_img = 2131362861;

    public static int forgot_password_text = 2131362878;

    public static int four = 2131362879;

    public static int frAbout = 2131362880;

    public static int frAppAnalytics = 2131362881;

    public static int frAudienceLiveVideo = 2131362882;

    public static int frClientProfile = 2131362883;

    public static int frContact = 2131362884;

    public static int frCustomOutOfStockLayout = 2131362885;

    public static int frLogin = 2131362886;

    public static int frMyAccount = 2131362887;

    public static int frMyAddress = 2131362888;

    public static int frMyOrders = 2131362889;

    public static int frPasswordLock = 2131362890;

    public static int frPreview = 2131362891;

    public static int frReels = 2131362892;

    public static int frRegister = 2131362893;

    public static int frReplayCollection = 2131362894;

    public static int frReplayLiveVideo = 2131362895;

    public static int frReservation = 2131362896;

    public static int frResetPassword = 2131362897;

    public static int fragAskQuestion = 2131362898;

    public static int fragBlogList = 2131362899;

    public static int fragBrowser = 2131362900;

    public static int fragCart = 2131362901;

    public static int fragPreLanding = 2131362902;

    public static int fragWishList = 2131362903;

    public static int frag_container = 2131362904;

    public static int frame_layout = 2131362908;

    public static int frame_spinner = 2131362909;

    public static int frame_spinner1 = 2131362910;

    public static int frame_spinner3 = 2131362911;

    public static int ftTvBalance = 2131362913;

    public static int gateway_list = 2131362922;

    public static int gateway_logo = 2131362923;

    public static int gateway_name = 2131362924;

    public static int gifting_checkbox = 2131362928;

    public static int googlepay_button = 2131362935;

    public static int googlepay_status = 2131362936;

    public static int greyLine = 2131362940;

    public static int grid_imageview = 2131362941;

    public static int grid_view = 2131362942;

    public static int guest_button = 2131362946;

    public static int guest_user_textview = 2131362947;

    public static int guideline = 2131362948;

    public static int having_trouble_text = 2131362959;

    public static int headerLayout = 2131362960;

    public static int header_boldsubs_title = 2131362961;

    public static int header_img = 2131362966;

    public static int header_label = 2131362967;

    public static int header_layout = 2131362968;

    public static int header_text = 2131362974;

    public static int header_title = 2131362975;

    /**
     * height holds 2131362976 and width holds 2131365443. Both are field values, not sizes.
     * Multiplying them gives a product near 4.5e18, far above the int maximum of 2147483647, so
     * the int result wraps to a meaningless number.
     */
    public static int height = 2131362976;

    public static int height_matcher_textview = 2131362977;

    public static int helloBotAnimation = 2131362978;

    public static int hello_bot_layout = 2131362979;

    public static int help_text_customoptions = 2131362988;

    public static int hidden_frame = 2131362989;

    public static int hidden_text = 2131362990;

    public static int homeButton = 2131362998;

    public static int home_fragment = 2131363000;

    public static int home_search_bar = 2131363001;

    public static int home_toolbar = 2131363002;

    public static int horizontalButtonLayout = 2131363004;

    public static int horizontal_product_list = 2131363006;

    public static int horizontal_top_view = 2131363007;

    public static int horizontaloptionadapter_imageview_optionicon = 2131363008;

    public static int hrs_label = 2131363010;

    public static int hrs_prefix = 2131363011;

    public static int hrs_suffix = 2131363012;

    public static int hrs_view = 2131363013;

    public static int htmlcell_content = 2131363015;

    public static int htmlcell_layout = 2131363016;

    public static int igDynamicGrid = 2131363027;

    /**
     * imageView (2131363031) and imageview (2131363042) differ only in the case of one letter and
     * by 11 in value. imageViewEmailLogo, imageViewFbLogo, imageViewGoogleLogo,
     * imageViewPhoneLogo, image_icon and a few others take values between them.
     */
    public static int imageView = 2131363031;

    public static int imageViewEmailLogo = 2131363032;

    public static int imageViewFbLogo = 2131363033;

    public static int imageViewGoogleLogo = 2131363034;

    public static int imageViewPhoneLogo = 2131363035;

    public static int image_icon = 2131363038;

    public static int image_item_image = 2131363039;

    public static int image_layout = 2131363040;

    public static int image_srch = 2131363041;

    public static int imageview = 2131363042;

    public static int imgApproveButton = 2131363043;

    public static int imgBackArrow = 2131363044;

    public static int imgBackArrowOffline = 2131363045;

    public static int imgBackArrowReplay = 2131363046;

    public static int imgBottomProduct = 2131363047;

    public static int imgBtnDeleteReservation = 2131363048;

    public static int imgCartBag = 2131363049;

    public static int imgCartBagReplay = 2131363050;

    public static int imgCartHold = 2131363051;

    public static int imgChat = 2131363052;

    public static int imgChatComment = 2131363053;

    public static int imgChatEmoji = 2131363054;

    public static int imgChatPin = 2131363055;

    public static int imgCheckBoxShopifyOption = 2131363056;

    public static int imgClientLogOut = 2131363057;

    public static int imgClientLogo = 2131363058;

    public static int imgClientProfileStoreLogo = 2131363059;

    public static int imgClose = 2131363060;

    public static int imgCollection = 2131363061;

    public static int imgCountryDown = 2131363062;

    public static int imgCurrentCredit = 2131363063;

    public static int imgDefaultAddress = 2131363064;

    public static int imgDefaultAddressViewAll = 2131363065;

    public static int imgDeleteAccount = 2131363066;

    public static int imgDeleteButton = 2131363067;

    public static int imgDownArrow = 2131363068;

    public static int imgDownArrowShopifyOption = 2131363069;

    public static int imgEarnedCredit = 2131363070;

    public static int imgEditButton = 2131363071;

    public static int imgEmojiHeart = 2131363072;

    public static int imgEmojiInLove = 2131363073;

    public static int imgEmojiLaughing = 2131363074;

    public static int imgEmojiNeturalFace = 2131363075;

    public static int imgEmojiSearch = 2131363076;

    public static int imgEmojiSmile = 2131363077;

    public static int imgEmojiThumbsUp = 2131363078;

    public static int imgEmptyAskQuestions = 2131363079;

    public static int imgEmptyData = 2131363080;

    public static int imgEnter = 2131363081;

    public static int imgExpAction = 2131363082;

    public static int imgExpSubAction = 2131363083;

    public static int imgFbLogo = 2131363084;

    public static int imgGif = 2131363085;

    public static int imgGoogleLogo = 2131363086;

    public static int imgLeftNavigation = 2131363087;

    public static int imgLiveVideoCartDelete = 2131363088;

    public static int imgLiveVideoCartProduct = 2131363089;

    public static int imgLogo = 2131363090;

    public static int imgMyOrder = 2131363091;

    public static int imgMyRewards = 2131363092;

    public static int imgMyRewardsView = 2131363093;

    public static int imgNickNameEdit = 2131363094;

    public static int imgNoProductFound = 2131363095;

    public static int imgNotification = 2131363096;

    public static int imgOfAlert = 2131363097;

    public static int imgOnBoardingLogo = 2131363098;

    public static int imgOutOfStock = 2131363099;

    public static int imgPlayStore = 2131363100;

    public static int imgPlayerProduct = 2131363101;

    public static int imgPreLandLogo = 2131363102;

    public static int imgPreviewLogo = 2131363103;

    public static int imgPreviewReplayWidget = 2131363104;

    public static int imgProduct = 2131363105;

    public static int imgProductBag = 2131363106;

    public static int imgProductBagReplay = 2131363107;

    public static int imgProductBroadcast = 2131363108;

    public static int imgProductIcon = 2131363109;

    public static int imgQuadPay = 2131363110;

    public static int imgQuadPayPop = 2131363111;

    public static int imgQuestionSend = 2131363112;

    public static int imgRejectButton = 2131363113;

    public static int imgReplayBackArrow = 2131363114;

    public static int imgReplayBottomProduct = 2131363115;

    public static int imgReplayDownArrow = 2131363116;

    public static int imgReplayProduct = 2131363117;

    public static int imgReservationAdapter = 2131363118;

    public static int imgReservationBag = 2131363119;

    public static int imgReservationCartIcon = 2131363120;

    public static int imgReservationExpiredNoData = 2131363121;

    public static int imgReservationReservedNoData = 2131363122;

    public static int imgReservationWaitlistedNoData = 2131363123;

    public static int imgRightNavigation = 2131363124;

    public static int imgSend = 2131363125;

    public static int imgSpentCredit = 2131363126;

    public static int imgStoreLogo = 2131363127;

    public static int imgSubscribe = 2131363128;

    public static int imgUnSubscribe = 2131363129;

    public static int imgUser = 2131363130;

    public static int imgViewChatEmoji = 2131363131;

    public static int imgViewMore = 2131363132;

    public static int img_container = 2131363133;

    public static int img_css = 2131363134;

    public static int img_gift_wrapper = 2131363135;

    public static int inLayout = 2131363137;

    public static int inShadow = 2131363138;

    public static int includeEmptyLine = 2131363154;

    public static int indicatorLayoutContainer = 2131363158;

    public static int indicator_layout = 2131363159;

    public static int initials_textview = 2131363161;

    public static int itemBgColorSplash = 2131363281;

    public static int item_imageview = 2131363282;

    public static int item_name_textview = 2131363283;

    public static int item_price_textview = 2131363284;

    public static int item_quantity_textview = 2131363285;

    public static int item_textview = 2131363286;

    public static int items_count_textview = 2131363288;

    public static int ivAddToCart = 2131363289;

    public static int ivAnswerListAnswerer = 2131363290;

    public static int ivAppIdSearch = 2131363291;

    public static int ivBack = 2131363292;

    public static int ivBagIcon = 2131363293;

    public static int ivBg = 2131363294;

    public static int ivBottomSheetClose = 2131363295;

    /**
     * ivClose holds 2131363296, iv_close 2131363340, imgClose 2131363060, close 2131362349 and
     * close_icon 2131362351. ivClose and iv_close are 44 apart even though their names differ only
     * by an underscore and a capital.
     */
    public static int ivClose = 2131363296;

    public static int ivCloseIcon = 2131363297;

    public static int ivCollectionImage = 2131363298;

    public static int ivCountryFlag = 2131363299;

    public static int ivDefaultAddress = 2131363300;

    public static int ivDelete = 2131363301;

    public static int ivDiscountImage = 2131363302;

    public static int ivDoneImage = 2131363303;

    public static int ivDynamicAlertClose = 2131363304;

    public static int ivDynamicAlertReset = 2131363305;

    public static int ivFavoriteProduct = 2131363306;

    public static int ivFileUploadImageIcon = 2131363307;

    public static int ivFlag = 2131363308;

    public static int ivItem = 2131363309;

    public static int ivLanguageSelect = 2131363310;

    public static int ivLocation = 2131363311;

    public static int ivMail = 2131363312;

    public static int ivMembership = 2131363313;

    public static int ivMembershipIcon = 2131363314;

    public static int ivMinusBtn = 2131363315;

    public static int ivNoProductImage = 2131363316;

    public static int ivNotifyMeIcon = 2131363317;

    public static int ivOptions = 2131363318;

    public static int ivOrderSummaryDiscountImage = 2131363319;

    public static int ivOverlayImage = 2131363320;

    public static int ivPhone = 2131363321;

    public static int ivPlusBtn = 2131363322;

    public static int ivProductImage = 2131363323;

    public static int ivProductImg = 2131363324;

    public static int ivQrCode = 2131363325;

    public static int ivQuantityTriggerPlusButton = 2131363326;

    public static int ivQuestionArrow = 2131363327;

    public static int ivReviewFile = 2131363328;

    public static int ivReviewImage = 2131363329;

    public static int ivRewardImage = 2131363330;

    public static int ivRoute = 2131363331;

    public static int ivSearchProductAddToCart = 2131363332;

    public static int ivStoreLogo = 2131363333;

    public static int ivUploadImage = 2131363334;

    public static int ivVerifiedBuyer = 2131363335;

    public static int ivWishListArrow = 2131363336;

    public static int iv_bag = 2131363337;

    public static int iv_cart_delivery_image = 2131363338;

    public static int iv_cart_free_pickup_image = 2131363339;

    public static int iv_close = 2131363340;

    public static int iv_minus_btn = 2131363341;

    public static int iv_play_video = 2131363342;

    public static int iv_plus_btn = 2131363343;

    public static int iv_remove_coupon = 2131363344;

    public static int key_text = 2131363347;

    public static int keyword_listview = 2131363348;

    public static int keyword_listview_cardview = 2131363349;

    public static int keyword_textt = 2131363350;

    public static int keywrd_text = 2131363351;

    public static int kodu_layout = 2131363352;

    public static int lLAddToBag = 2131363353;

    public static int lLDynamicLayout = 2131363354;

    public static int lLFilterLayout = 2131363355;

    public static int lLHomeParentView = 2131363356;

    public static int lLProductWidget = 2131363357;

    public static int lLQuantityManipulator = 2131363358;

    public static int lLRatingView = 2131363359;

    public static int lLSortFilterParentLayout = 2131363360;

    public static int lLSortLayout = 2131363361;

    public static int lLSpaceLayoutParent = 2131363362;

    public static int lLVaraintSelector = 2131363363;

    public static int lLVariantProductDetails = 2131363364;

    public static int lL_area_layout = 2131363365;

    public static int lL_cart_choose_delivery_option_layout = 2131363366;

    public static int lL_cart_date_time_linearlayout = 2131363367;

    public static int lL_cart_delivery_option_layout = 2131363368;

    public static int lL_cart_free_pickup_layout = 2131363369;

    public static int lL_choose_date_layout = 2131363370;

    public static int lL_fetch_location = 2131363371;

    public static int lL_order_instructon_layout = 2131363372;

    public static int lL_out_of_stock_layout = 2131363373;

    public static int lL_pickup_time_layout = 2131363374;

    public static int lL_privateD_order_instructon_layout = 2131363375;

    public static int lL_private_delivery_parent_layout = 2131363376;

    public static int lL_qty_parent = 2131363377;

    public static int lL_service_option_hint = 2131363378;

    public static int lL_stack_discount_layout = 2131363379;

    public static int lang_lists = 2131363381;

    public static int lang_title = 2131363382;

    public static int languageButtonId = 2131363383;

    public static int languageRecyclerview = 2131363384;

    public static int language_page_promotion_text_webview = 2131363385;

    public static int language_text = 2131363386;

    public static int last_name_edittext = 2131363389;

    public static int layoutEventAnalytics = 2131363394;

    public static int layoutFunnelAnalytics = 2131363395;

    public static int layoutImageGrid = 2131363396;

    public static int layoutNewCustomerAccounts = 2131363397;

    public static int layoutOptionValue = 2131363398;

    public static int layoutProductAnalytics = 2131363399;

    public static int layoutPushNotificationAnalytics = 2131363400;

    public static int layoutTotalDuties = 2131363401;

    public static int layout_container = 2131363402;

    public static int layout_membership = 2131363403;

    public static int layout_product_image = 2131363404;

    public static int layout_rating_view = 2131363405;

    public static int lbSaveButton = 2131363406;

    public static int left_textview = 2131363409;

    public static int left_vertical_guideLine = 2131363411;

    public static int linear = 2131363420;

    public static int linearClick = 2131363421;

    public static int linear_horrizontal_list = 2131363422;

    public static int linear_horrizontal_list_top = 2131363423;

    public static int linear_inspiration_images = 2131363424;

    public static int linear_sub = 2131363425;

    public static int linearlayout_appid = 2131363426;

    public static int linearlayout_searchbar = 2131363427;

    public static int listSubscribed = 2131363430;

    public static int list_store_switcher = 2131363432;

    public static int lists = 2131363437;

    public static int listview = 2131363438;

    public static int live_btn_beauty_filter = 2131363439;

    public static int live_btn_chat = 2131363440;

    public static int live_btn_mute_audio = 2131363441;

    public static int live_btn_start = 2131363442;

    public static int live_btn_stop = 2131363443;

    public static int live_btn_switch_camera = 2131363444;

    public static int live_count = 2131363445;

    public static int live_room_top_layout = 2131363446;

    public static int live_room_top_layout_live = 2131363447;

    public static int live_video_grid_layout = 2131363448;

    public static int livestream_layout = 2131363449;

    public static int ll = 2131363450;

    public static int llAddCartOrBuyNow = 2131363451;

    public static int llAddNewAddress = 2131363452;

    public static int llAddressDetail = 2131363453;

    public static int llAddressLayout = 2131363454;

    public static int llAnswerListDownVote = 2131363455;

    public static int llAnswerListUpVote = 2131363456;

    public static int llAnswerer = 2131363457;

    public static int llArticlesView = 2131363458;

    public static int llBottomLoading = 2131363459;

    public static int llBroadcastDragNDrop = 2131363460;

    public static int llBuyOrCartView = 2131363461;

    public static int llCall = 2131363462;

    public static int llCart = 2131363463;

    public static int llCartCheckout = 2131363464;

    public static int llCartHold = 2131363465;

    public static int llCartParentLayout = 2131363466;

    public static int llCartReplay = 2131363467;

    public static int llChatBox = 2131363468;

    public static int llChatComment = 2131363469;

    public static int llChatEmoji = 2131363470;

    public static int llChooseGeoLocation = 2131363471;

    public static int llClient = 2131363472;

    public static int llClientProfileAppAnalytics = 2131363473;

    public static int llClientProfileLiveStream = 2131363474;

    public static int llClientProfileOpenApp = 2131363475;

    public static int llClientProfileOption = 2131363476;

    public static int llClientProfileParentView = 2131363477;

    public static int llClientProfilePushNotification = 2131363478;

    public static int llCloseAndReset = 2131363479;

    public static int llCloseCartCheckout = 2131363480;

    public static int llCollectionView = 2131363481;

    public static int llColors = 2131363482;

    public static int llComment = 2131363483;

    public static int llComments = 2131363484;

    public static int llContact = 2131363485;

    public static int llContainer = 2131363486;

    public static int llCountDownParent = 2131363487;

    public static int llCustomLayoutSuccess = 2131363488;

    public static int llDownVote = 2131363489;

    public static int llDynamic = 2131363490;

    public static int llDynamicAlertSubmit = 2131363491;

    public static int llEmailLayout = 2131363492;

    public static int llEmailSubmit = 2131363493;

    public static int llEmptyQuestionView = 2131363494;

    public static int llEmptyView = 2131363495;

    public static int llExtraCall = 2131363496;

    public static int llFb = 2131363497;

    public static int llFbRipple = 2131363498;

    public static int llFileUploadLayout = 2131363499;

    public static int llFileUploadOptionTitleLayout = 2131363500;

    public static int llGoogle = 2131363501;

    public static int llGoogleRipple = 2131363502;

    public static int llGridClick = 2131363503;

    public static int llGuest = 2131363504;

    public static int llHeader = 2131363505;

    public static int llImageAndPriceRange = 2131363506;

    public static int llListOfOptions = 2131363507;

    public static int llLiveAndPushNotification = 2131363508;

    public static int llLiveCountTime = 2131363509;

    public static int llLiveVideoBroadcastTimer = 2131363510;

    public static int llLiveVideoBuyAndViewCart = 2131363511;

    public static int llLiveVideoProductList = 2131363512;

    public static int llLogin = 2131363513;

    public static int llLoginWithEmail = 2131363514;

    public static int llLoginWithEmailRibble = 2131363515;

    public static int llLoginWithPhone = 2131363516;

    public static int llLoginWithPhoneRibble = 2131363517;

    public static int llLogo = 2131363518;

    public static int llMail = 2131363519;

    public static int llMakePayment = 2131363520;

    public static int llMap = 2131363521;

    public static int llMenuCustomView = 2131363522;

    public static int llMsgSendView = 2131363523;

    public static int llMultiGeo = 2131363524;

    public static int llMyAccountRecentOrder = 2131363525;

    public static int llNetworkStatus = 2131363526;

    public static int llOTPEmailLayout = 2131363527;

    /**
     * llOTPLayout (2131363528) and llOtpLayout (2131363535) differ only in the case of two
     * letters. Java treats them as different names, and their values are 7 apart. llOTPEmailLayout
     * (2131363527) is one below the first.
     */
    public static int llOTPLayout = 2131363528;

    public static int llOTPOrLoginWithLayout = 2131363529;

    public static int llOfflineVideo = 2131363530;

    public static int llOptionList = 2131363531;

    public static int llOrLoginWith = 2131363532;

    public static int llOrderItemsParent = 2131363533;

    public static int llOtherChatView = 2131363534;

    public static int llOtpLayout = 2131363535;

    public static int llOutofstock = 2131363536;

    public static int llOwnChatView = 2131363537;

    public static int llPagesView = 2131363538;

    public static int llParentLayout = 2131363539;

    public static int llParentView = 2131363540;

    public static int llPasswordButton = 2131363541;

    public static int llPhoneNumberLayout = 2131363542;

    public static int llPlayerBuyNow = 2131363543;

    public static int llPlayerSellingPrice = 2131363544;

    public static int llPost = 2131363545;

    public static int llPreLandLogin = 2131363546;

    public static int llPreLandRegister = 2131363547;

    public static int llPrices = 2131363548;

    public static int llPrivacy = 2131363549;

    public static int llPrivacyPolicy = 2131363550;

    public static int llPrivateDelivery = 2131363551;

    public static int llProductBottomSheetClaim = 2131363552;

    public static int llProductBottomSheetClaimed = 2131363553;

    public static int llProductBtn = 2131363554;

    public static int llProductCardView = 2131363555;

    public static int llProductDetails = 2131363556;

    public static int llProductOptionsWidget = 2131363557;

    public static int llProductReplay = 2131363558;

    public static int llProducts = 2131363559;

    public static int llProgressReview = 2131363560;

    public static int llPushNotification = 2131363561;

    public static int llQuestionView = 2131363562;

    public static int llRegister = 2131363563;

    public static int llRegisterAlready = 2131363564;

    public static int llRegisterGuest = 2131363565;

    public static int llRegisterView = 2131363566;

    public static int llReplayBuyNow = 2131363567;

    public static int llReplayBuyNowOrPlay = 2131363568;

    public static int llReplayCountTime = 2131363569;

    public static int llReplayListOfOptions = 2131363570;

    public static int llReplayOptionList = 2131363571;

    public static int llReplayProductCardView = 2131363572;

    public static int llReplaySellingPrice = 2131363573;

    public static int llReplaySingleProductCardView = 2131363574;

    public static int llReplaySoldOut = 2131363575;

    public static int llReplayViewInCart = 2131363576;

    public static int llReservation = 2131363577;

    public static int llReservationAddRemove = 2131363578;

    public static int llReservationView = 2131363579;

    public static int llResetPassword = 2131363580;

    public static int llResetPasswordButton = 2131363581;

    public static int llRetry = 2131363582;

    public static int llReviewVote = 2131363583;

    public static int llRoot = 2131363584;

    public static int llScrollView = 2131363585;

    public static int llSellingPrice = 2131363586;

    public static int llSendToAndroid = 2131363587;

    public static int llSendToIOS = 2131363588;

    public static int llShadow = 2131363589;

    public static int llShimmer = 2131363590;

    public static int llShopifyVariantItemView = 2131363591;

    public static int llSingleProductCardView = 2131363592;

    public static int llSizeChart = 2131363593;

    public static int llSocialMediaFbGoogle = 2131363594;

    public static int llSoldOut = 2131363595;

    public static int llStoreName = 2131363596;

    public static int llSubmit = 2131363597;

    public static int llSubscribeProduct = 2131363598;

    public static int llSubscribeView = 2131363599;

    public static int llSwipeRight = 2131363600;

    public static int llTerms = 2131363601;

    public static int llToastParent = 2131363602;

    public static int llTopSubscribeProduct = 2131363603;

    public static int llUpVote = 2131363604;

    public static int llUserDetails = 2131363605;

    public static int llVariantItemView = 2131363606;

    public static int llVariantView = 2131363607;

    public static int llVarient = 2131363608;

    public static int llViewAll = 2131363609;

    public static int llViewInCart = 2131363610;

    public static int llViewMore = 2131363611;

    public static int llVote = 2131363612;

    public static int ll_claimButtonBottomSheet = 2131363613;

    public static int ll_custom_delivery_parent = 2131363614;

    public static int ll_custom_layout_failure = 2131363615;

    public static int ll_hello_bot = 2131363616;

    public static int ll_mediaOperations = 2131363617;

    public static int ll_price = 2131363618;

    public static int ll_rating_view = 2131363619;

    public static int llfileuploadOptionStatuslayout = 2131363620;

    public static int llhorizontaloptionadapterlayout = 2131363621;

    public static int load_more_layout = 2131363622;

    public static int loading_textview = 2131363625;

    public static int location_imageIcon = 2131363628;

    public static int location_imageview = 2131363629;

    public static int log_out_linear = 2131363630;

    public static int log_out_txt = 2131363631;

    public static int loginButton = 2131363632;

    public static int loginParent = 2131363633;

    public static int login_button = 2131363634;

    public static int login_textview = 2131363635;

    public static int logo = 2131363636;

    public static int logo_imageview = 2131363637;

    public static int logout_button = 2131363639;

    public static int logout_icon = 2131363640;

    public static int logout_layout = 2131363641;

    public static int lottieAnimView = 2131363642;

    public static int lottieButtonMultiProductWishlist = 2131363643;

    public static int lottieButtonReplayProductWishlist = 2131363644;

    public static int lottieButtonReplaySingleProductWishlist = 2131363645;

    public static int lottieButtonSingleProductWishlist = 2131363646;

    public static int lvArticle = 2131363649;

    public static int lvCollections = 2131363650;

    public static int lvPages = 2131363651;

    public static int lv_banner = 2131363652;

    public static int lv_customisable = 2131363653;

    public static int mail_imageview = 2131363655;

    public static int mail_layout = 2131363656;

    public static int main_fragment_layout = 2131363657;

    public static int mapView = 2131363658;

    public static int map_layout = 2131363659;

    public static int masterLayout = 2131363662;

    public static int mbSave = 2131363688;

    public static int mbSaveButton = 2131363689;

    public static int mcvReservationImage = 2131363690;

    public static int mic = 2131363736;

    public static int min_label = 2131363738;

    public static int min_prefix = 2131363739;

    public static int min_suffix = 2131363740;

    public static int min_view = 2131363741;

    public static int minus_container = 2131363743;

    public static int minus_container_bottom = 2131363744;

    public static int minus_container_center = 2131363745;

    /**
     * minus_iv is 2131363746 and minusiv is 2131363750. minusiv_bottom (2131363751) and
     * minusiv_center (2131363752) directly follow minusiv, while addBtn_minusiv_bottom
     * (2131361942), ivMinusBtn (2131363315) and iv_minus_btn (2131363341) lie elsewhere. The
     * suffixed forms follow the plain one here only because of the literals chosen.
     */
    public static int minus_iv = 2131363746;

    public static int minus_plus_layout = 2131363747;

    public static int minus_plus_layout_bottom = 2131363748;

    public static int minus_plus_layout_center = 2131363749;

    public static int minusiv = 2131363750;

    public static int minusiv_bottom = 2131363751;

    public static int minusiv_center = 2131363752;

    public static int mrp_total_textview = 2131363763;

    public static int multiGeoIconBg = 2131363787;

    public static int multivendor_checkout_button = 2131363790;

    public static int muteHintLayout = 2131363791;

    public static int muteHintTextView = 2131363792;

    public static int muteImage = 2131363793;

    public static int mute_unmute_image = 2131363794;

    public static int myInflatedViewStub = 2131363795;

    public static int my_account_layout = 2131363796;

    public static int my_header_layout = 2131363797;

    public static int my_recycler_view = 2131363798;

    public static int my_rewards_title_textview = 2131363799;

    public static int my_rewards_view_all_textview = 2131363800;

    public static int myaccount_layout = 2131363801;

    public static int nameLayout = 2131363802;

    public static int name_edittext = 2131363803;

    public static int name_textview = 2131363804;

    public static int navHost = 2131363805;

    /**
     * navView (2131363806) and nav_view (2131363812) are 6 apart. nav_graph_home (2131363809) and
     * nav_home (2131363810) lie between them, so an off-by-a-few mistake lands on a differently
     * named entry rather than outside the table.
     */
    public static int navView = 2131363806;

    public static int nav_client = 2131363807;

    public static int nav_graph_home = 2131363809;

    public static int nav_home = 2131363810;

    public static int nav_view = 2131363812;

    public static int navigation = 2131363813;

    public static int navigation_layout_home = 2131363821;

    public static int network_quality_image = 2131363822;

    public static int network_quality_status_text = 2131363823;

    public static int network_status_image_view = 2131363824;

    public static int network_status_linear_layout = 2131363825;

    public static int network_status_quality_bar = 2131363826;

    public static int newView = 2131363832;

    public static int new_address_button = 2131363833;

    public static int new_pincode_layout = 2131363845;

    public static int new_user = 2131363846;

    public static int newuser_textview = 2131363847;

    public static int next_button_layout = 2131363849;

    public static int no_products_layout = 2131363854;

    public static int notes_layout = 2131363864;

    public static int notif_list = 2131363865;

    public static int notif_message = 2131363866;

    public static int notif_title = 2131363867;

    public static int notificationButton = 2131363868;

    public static int notificationDescription = 2131363869;

    public static int notificationLayout = 2131363870;

    public static int notificationTitle = 2131363871;

    public static int notification_bell = 2131363873;

    public static int notify_email_edittext = 2131363878;

    public static int notify_frame_layout = 2131363879;

    /**
     * occ_button (2131363881), secondary_occ_button (2131364496) and third_occ_button (2131364767)
     * are 615 and then 271 apart. There is no fixed stride from one to the next, so each must be
     * named.
     */
    public static int occ_button = 2131363881;

    public static int ok_button = 2131363883;

    public static int ok_button_layout = 2131363884;

    public static int oldView = 2131363885;

    public static int onBoardingFragment = 2131363890;

    /**
     * one holds 2131363893, 1444 below two. Subtracting two fields yields a distance between
     * literals, not a count, and one + 1 is 2131363894, which is the value of
     * one_time_purchase_radio_button.
     */
    public static int one = 2131363893;

    public static int one_time_purchase_radio_button = 2131363894;

    public static int one_time_purchase_radio_button_layout = 2131363895;

    public static int openapp_layout = 2131363911;

    public static int openapp_layout_text = 2131363912;

    public static int option_check = 2131363913;

    public static int option_edittext = 2131363914;

    public static int option_name = 2131363915;

    public static int option_title = 2131363916;

    public static int option_title_textview = 2131363917;

    public static int optionsImage = 2131363918;

    public static int options_spinner = 2131363919;

    public static int options_twowayview = 2131363920;

    public static int orderDateText = 2131363921;

    public static int orderIdText = 2131363922;

    public static int orderStatusText = 2131363923;

    public static int orderTotalText = 2131363924;

    public static int order_id = 2131363925;

    public static int order_number_textview = 2131363926;

    public static int order_status = 2131363927;

    public static int orderdetail = 2131363928;

    public static int ordered_items_listview = 2131363929;

    public static int orders_layout = 2131363930;

    public static int orders_listview = 2131363931;

    public static int orderstatus_layout = 2131363932;

    /**
     * otpTextView1 to otpTextView6 hold 2131363933 to 2131363938, so otpTextView1 + 5 currently
     * equals otpTextView6. That equality rests only on the chosen literals. The fields are
     * writable, so reassigning any one of them breaks index arithmetic such as otpTextView1 + i;
     * listing the six fields by name does not depend on the spacing.
     */
    public static int otpTextView1 = 2131363933;

    public static int otpTextView2 = 2131363934;

    public static int otpTextView3 = 2131363935;

    public static int otpTextView4 = 2131363936;

    public static int otpTextView5 = 2131363937;

    public static int otpTextView6 = 2131363938;

    public static int outOfStockImage = 2131363939;

    public static int out_of_stock_spinner = 2131363940;

    public static int outofstock_layout = 2131363942;

    public static int outofstock_text = 2131363943;

    public static int overflow_imageview = 2131363945;

    public static int overflow_layout = 2131363946;

    public static int overlayColor = 2131363947;

    /**
     * overlayImage (2131363948), overlay_image (2131363950), overlay_image_Id (2131363951) and
     * ivOverlayImage (2131363320) are four distinct fields. overlay_image_Id ends in a capital I,
     * so overlay_image_id does not compile.
     */
    public static int overlayImage = 2131363948;

    public static int overlayLayout = 2131363949;

    public static int overlay_image = 2131363950;

    public static int overlay_image_Id = 2131363951;

    public static int overlay_image_layout = 2131363952;

    public static int pagesText = 2131363957;

    public static int pages_listview_cardview = 2131363958;

    public static int para_content = 2131363959;

    public static int para_title = 2131363960;

    public static int parent = 2131363962;

    /**
     * parent (2131363962), parentLayout (2131363963) and parent_layout (2131363969) are distinct.
     * parentLayout is parent plus 1, and parent_layout is parentLayout plus 6.
     */
    public static int parentLayout = 2131363963;

    public static int parent_bottom_control_layout = 2131363966;

    public static int parent_center_control_layout = 2131363967;

    public static int parent_home = 2131363968;

    public static int parent_layout = 2131363969;

    public static int parent_list_layout = 2131363970;

    public static int parent_product_layout = 2131363972;

    public static int parent_view = 2131363973;

    /**
     * passcode1_textview to passcode4_textview run from 2131363974 to 2131363977, and
     * passcode_layout is 2131363978, one past passcode4_textview. A loop that runs one step too
     * far lands on the layout's value rather than on a number no field holds.
     */
    public static int passcode1_textview = 2131363974;

    public static int passcode2_textview = 2131363975;

    public static int passcode3_textview = 2131363976;

    public static int passcode4_textview = 2131363977;

    public static int passcode_layout = 2131363978;

    public static int payment_txt = 2131363983;

    public static int pbAnalytics = 2131363984;

    public static int pbAskQuestion = 2131363985;

    public static int pbBroadCast = 2131363986;

    public static int pbClient = 2131363987;

    public static int pbHtmlFragmentKt = 2131363988;

    public static int pbHtmlKt = 2131363989;

    public static int pbImageLoader = 2131363990;

    public static int pbNotification = 2131363991;

    public static int pbReplayProgress = 2131363992;

    public static int pbReserve = 2131363993;

    public static int pbRobinProgressBar = 2131363994;

    public static int pbSplash = 2131363995;

    public static int pbSuperFragment = 2131363996;

    public static int pbWishList = 2131363997;

    public static int pdfView = 2131363998;

    public static int phoneLayout = 2131364001;

    /**
     * phone_edittext (2131364002), phone_number (2131364004), phonenumber_textview (2131364005),
     * etPhoneNum (2131362727), tlPhoneNum (2131364833), tiEtPhoneRegister (2131364787),
     * tvPhoneNumber (2131365107), user_phone (2131365358) and user_phonenumber (2131365359) are
     * nine separate ints spread over more than 2600 units.
     */
    public static int phone_edittext = 2131364002;

    public static int phone_imageview = 2131364003;

    public static int phone_number = 2131364004;

    public static int phonenumber_textview = 2131364005;

    public static int pickup_time_spinner = 2131364006;

    public static int pinch_to_zoom = 2131364008;

    public static int pinch_to_zoom_layout = 2131364009;

    public static int pincode_edittext = 2131364010;

    public static int pincode_input_layout = 2131364011;

    public static int pincode_parent = 2131364012;

    public static int pincode_textview = 2131364013;

    /**
     * playVideo (2131364033) and play_video (2131364034) are adjacent, and so are playerView
     * (2131364035) and player_view (2131364036). These four consecutive values cover two name
     * pairs. iv_play_video (2131363342) is separate.
     */
    public static int playVideo = 2131364033;

    public static int play_video = 2131364034;

    public static int playerView = 2131364035;

    public static int player_view = 2131364036;

    public static int plus_container = 2131364037;

    public static int plus_container_bottom = 2131364038;

    public static int plus_container_center = 2131364039;

    /**
     * plus_iv (2131364040) and plusiv (2131364049) are 9 apart, while the minus pair is 4 apart,
     * so the plus and minus families cannot be matched by one offset. plusiv_bottom and
     * plusiv_center are 2131364050 and 2131364051.
     */
    public static int plus_iv = 2131364040;

    public static int plus_minus_add_cart_textview = 2131364041;

    public static int plus_minus_buy_button = 2131364042;

    public static int plus_minus_buy_buttoncardview = 2131364043;

    public static int plus_minus_cardview = 2131364044;

    public static int plus_minus_layout = 2131364045;

    public static int plus_minus_trigger_layout = 2131364046;

    public static int plus_minus_trigger_layout_bottom = 2131364047;

    public static int plus_minus_trigger_layout_center = 2131364048;

    public static int plusiv = 2131364049;

    public static int plusiv_bottom = 2131364050;

    public static int plusiv_center = 2131364051;

    public static int pnProgressBar = 2131364052;

    public static int pop_parent = 2131364054;

    public static int popup_date = 2131364055;

    public static int popup_message = 2131364056;

    public static int popup_title = 2131364057;

    public static int popup_view = 2131364058;

    public static int postal_code_edittext = 2131364064;

    public static int poto_lib_frame = 2131364065;

    public static int poto_library = 2131364066;

    public static int preferenceDivider = 2131364067;

    public static int prefix_textview = 2131364071;

    public static int prepay_checkbox = 2131364072;

    public static int prepay_container_layout = 2131364073;

    public static int previewLayout = 2131364076;

    public static int priceDetailTextView = 2131364080;

    public static int priceLayout = 2131364081;

    public static int priceRangeApplyBtn = 2131364082;

    public static int priceRangeParent = 2131364083;

    public static int priceRangeParentView = 2131364084;

    public static int priceRangeSlider = 2131364085;

    public static int price_breakup_auto_discount_layout = 2131364086;

    public static int price_breakup_auto_discount_textview = 2131364087;

    public static int price_breakup_cardview = 2131364088;

    public static int price_breakup_cart_total_text = 2131364089;

    public static int price_breakup_discount_textview = 2131364090;

    public static int price_breakup_final_payable_text = 2131364091;

    public static int price_breakup_shipping_rate_layout = 2131364092;

    public static int price_breakup_shipping_rate_text = 2131364093;

    public static int price_breakup_tax_textview = 2131364094;

    public static int price_breakup_title_textview = 2131364095;

    public static int price_breakup_value_auto_discount_text = 2131364096;

    public static int price_breakup_value_cart_total_text = 2131364097;

    public static int price_breakup_value_discount_textview = 2131364098;

    public static int price_breakup_value_final_payable_text = 2131364099;

    public static int price_breakup_value_shipping_rate_text = 2131364100;

    public static int price_breakup_value_tax_textview = 2131364101;

    public static int price_detail = 2131364102;

    public static int price_layout = 2131364103;

    public static int price_text = 2131364104;

    public static int prices_layout = 2131364105;

    public static int priceview = 2131364106;

    public static int private_delivery_parent_layout = 2131364107;

    public static int produc_name = 2131364108;

    public static int productBtnAdd = 2131364109;

    public static int productBtnRemove = 2131364110;

    public static int productCheckbox = 2131364111;

    /**
     * productDescription (2131364112) is directly followed by productDescription1 to
     * productDescription3 (2131364113 to 2131364115). So productDescription + 1 equals
     * productDescription1, an equality that comes from the literals alone and not from any
     * declared link.
     */
    public static int productDescription = 2131364112;

    public static int productDescription1 = 2131364113;

    public static int productDescription2 = 2131364114;

    public static int productDescription3 = 2131364115;

    public static int productDescriptionListWidget = 2131364116;

    public static int productDescriptionParent = 2131364117;

    public static int productGridVariantChooser = 2131364118;

    /**
     * productImage (2131364119), product_image (2131364129) and productimage (2131364140) are
     * three fields. The first and last differ only in the case of one letter and lie 21 apart,
     * with product_image between them.
     */
    public static int productImage = 2131364119;

    /**
     * productName (2131364120), product_name (2131364132), productname (2131364142), produc_name
     * (2131364108) and tvProductName (2131365123) are all distinct. produc_name lacks the t, and
     * as the lowest of the group it sits just below productBtnAdd (2131364109).
     */
    public static int productName = 2131364120;

    public static int productPrice = 2131364121;

    public static int productReserved = 2131364122;

    public static int productReviewLayout = 2131364123;

    public static int productSellingPrice = 2131364124;

    public static int productSubName = 2131364125;

    public static int productTimmer = 2131364126;

    /**
     * productTitle (2131364127) and product_title (2131364139) are 12 apart. tvProductTitle
     * (2131365125) and review_product_title (2131364305) are further separate entries.
     */
    public static int productTitle = 2131364127;

    public static int product_fit_view = 2131364128;

    public static int product_image = 2131364129;

    public static int product_imageview = 2131364130;

    public static int product_layout = 2131364131;

    public static int product_name = 2131364132;

    public static int product_name_layout = 2131364133;

    public static int product_name_textview = 2131364134;

    public static int product_rating_bar = 2131364135;

    public static int product_retail_price = 2131364136;

    public static int product_selling_price = 2131364137;

    public static int product_text = 2131364138;

    public static int product_title = 2131364139;

    public static int productimage = 2131364140;

    public static int productname = 2131364142;

    public static int progress = 2131364145;

    /**
     * progressBar (2131364146) and progress_bar (2131364152) are 6 apart.
     * progressDone/progress_done, progressDoneLayout/progress_done_layout,
     * progressError/progress_error and progressErrorLayout/progress_error_layout are each 8 apart,
     * and progressWheel/progress_wheel (2131364151 and 2131364162) are 11 apart. The spacing
     * changes from pair to pair, so no rule converts one naming style into the other.
     */
    public static int progressBar = 2131364146;

    public static int progressDone = 2131364147;

    public static int progressDoneLayout = 2131364148;

    public static int progressError = 2131364149;

    public static int progressErrorLayout = 2131364150;

    public static int progressWheel = 2131364151;

    public static int progress_bar = 2131364152;

    public static int progress_bar_exoPlayer = 2131364153;

    public static int progress_done = 2131364155;

    public static int progress_done_layout = 2131364156;

    public static int progress_error = 2131364157;

    public static int progress_error_layout = 2131364158;

    public static int progress_layout = 2131364160;

    public static int progress_loader = 2131364161;

    public static int progress_wheel = 2131364162;

    public static int progress_wheel_layout = 2131364163;

    public static int promotion_text_webview = 2131364164;

    public static int pushNotificationAnalyticsBodyTextView = 2131364167;

    public static int pushNotificationAnalyticsCTRTextView = 2131364168;

    public static int pushNotificationAnalyticsCampaignTextView = 2131364169;

    public static int pushNotificationAnalyticsCampaignTextimage = 2131364170;

    public static int pushNotificationAnalyticsDateTimeTextView = 2131364171;

    public static int pushNotificationAnalyticsOpenTextView = 2131364172;

    public static int pushNotificationAnalyticsTitleTextView = 2131364173;

    public static int pushNotificationAnalyticsTotalDeviceTextView = 2131364174;

    public static int pushNotificationEmptyTextView = 2131364175;

    public static int pushnotification_layout = 2131364178;

    public static int pushnotificationitemlistloader = 2131364179;

    public static int pushnotificationlist = 2131364180;

    public static int pushnotificationloader = 2131364181;

    public static int quantity = 2131364182;

    public static int quantityDetailTextview = 2131364183;

    public static int quantity_editor_layout = 2131364184;

    public static int quantity_edittext = 2131364185;

    public static int quantity_text = 2131364186;

    public static int quantity_text_bottom = 2131364187;

    public static int quantity_text_center = 2131364188;

    public static int quantity_textview = 2131364189;

    public static int quantity_tv = 2131364190;

    public static int quickLink_imageview = 2131364191;

    public static int quick_cart_layout = 2131364192;

    public static int quick_share_layout = 2131364194;

    public static int quick_wish_layout = 2131364195;

    public static int quirky_description_textview = 2131364196;

    public static int quirky_description_title = 2131364197;

    public static int radio_bttn = 2131364200;

    public static int rangeMaxTextView = 2131364201;

    public static int rangeMinTextView = 2131364202;

    public static int rate_btn = 2131364203;

    public static int rate_us_layout = 2131364204;

    /**
     * ratingBar and rating_bar are 2131364206 and 2131364208, and ratingCount and rating_count are
     * 2131364207 and 2131364209. The two styles interleave, so ratingBar + 1 is ratingCount, not
     * rating_bar. tvRatingCount (2131365139), tv_ratingCount (2131365315) and tv_rating_count
     * (2131365316) are three more.
     */
    public static int ratingBar = 2131364206;

    public static int ratingCount = 2131364207;

    public static int rating_bar = 2131364208;

    public static int rating_count = 2131364209;

    public static int rating_count_textview = 2131364210;

    public static int rating_layout = 2131364211;

    public static int rating_text = 2131364212;

    public static int rating_view = 2131364233;

    public static int rbLayout = 2131364235;

    public static int rbMultiple = 2131364236;

    public static int rbReview = 2131364237;

    public static int rbSingle = 2131364238;

    public static int rbSlotView = 2131364239;

    public static int reOrder = 2131364240;

    public static int recent_icon = 2131364245;

    public static int recent_order_container = 2131364246;

    public static int recent_search_text = 2131364247;

    public static int recent_search_text_layout = 2131364248;

    public static int recents_layout = 2131364249;

    public static int redeemDropdownLayout = 2131364252;

    public static int redeemLayoutCardView = 2131364253;

    public static int redeemLoader = 2131364254;

    /**
     * refreshImage (2131364255), refresh_icon (2131364256) and refresh_image (2131364257) are
     * consecutive. A third name splits the style pair, so refreshImage + 1 is refresh_icon.
     */
    public static int refreshImage = 2131364255;

    public static int refresh_icon = 2131364256;

    public static int refresh_image = 2131364257;

    /**
     * regButton (2131364258) and reg_button (2131364259) are adjacent. register_button
     * (2131364261) and buttonRegister (2131362164) are separate fields that share the word.
     */
    public static int regButton = 2131364258;

    public static int reg_button = 2131364259;

    public static int registerProgressBar = 2131364260;

    public static int register_button = 2131364261;

    public static int rel = 2131364262;

    public static int rel_head = 2131364263;

    public static int rel_header = 2131364264;

    public static int rel_layout = 2131364265;

    public static int related_products_layout = 2131364266;

    public static int related_products_layout_top = 2131364267;

    public static int related_products_twowayview = 2131364268;

    public static int related_products_twowayview_top = 2131364269;

    public static int remove_product = 2131364270;

    public static int reorder_btn = 2131364271;

    public static int reorder_list = 2131364272;

    public static int reorder_text = 2131364273;

    public static int resendProgressBar = 2131364280;

    public static int reservationHintLayout = 2131364281;

    public static int reservationText = 2131364282;

    public static int retail_price = 2131364290;

    public static int retail_price_text_horrizontal = 2131364291;

    public static int retail_price_textview = 2131364292;

    public static int retail_price_tv = 2131364293;

    public static int reviewButton = 2131364296;

    public static int reviewListLoader = 2131364297;

    public static int reviewListProgressBar = 2131364298;

    public static int review_content_textview = 2131364299;

    public static int review_count_textview = 2131364300;

    public static int review_date = 2131364301;

    public static int review_description = 2131364302;

    public static int review_files = 2131364303;

    public static int review_files_layout = 2131364304;

    public static int review_product_title = 2131364305;

    public static int review_rating_bar = 2131364306;

    public static int review_text = 2131364307;

    public static int review_title = 2131364308;

    public static int review_title_textview = 2131364309;

    public static int review_vote_layout = 2131364310;

    public static int reviews_listview = 2131364311;

    /**
     * rewardsLayout, rewardsLayoutKt and rewards_layout hold the consecutive values 2131364312,
     * 2131364313 and 2131364314. Kt is part of the name, and pbHtmlFragmentKt (2131363988) and
     * pbHtmlKt (2131363989) carry it as well.
     */
    public static int rewardsLayout = 2131364312;

    public static int rewardsLayoutKt = 2131364313;

    public static int rewards_layout = 2131364314;

    public static int rgToggleButtonView = 2131364316;

    public static int rightArrow = 2131364318;

    public static int right_vertical_guideline = 2131364323;

    public static int ripple_action_back = 2131364324;

    public static int rl = 2131364325;

    public static int rlAddBtnParent = 2131364326;

    public static int rlAskQuestion = 2131364327;

    public static int rlBackBtnCount = 2131364328;

    public static int rlBeautyFilter = 2131364329;

    public static int rlBlurView = 2131364330;

    public static int rlBroadcastDragNDrop = 2131364331;

    public static int rlChatParentView = 2131364332;

    public static int rlChatView = 2131364333;

    public static int rlContactForPrice = 2131364334;

    public static int rlEmptyCartLayout = 2131364335;

    public static int rlFullScreenParent = 2131364336;

    public static int rlLayout = 2131364337;

    public static int rlListOfProduct = 2131364338;

    public static int rlLiveVideoProductList = 2131364339;

    public static int rlMultiWishList = 2131364340;

    public static int rlOptions = 2131364341;

    public static int rlParent = 2131364342;

    public static int rlPlayerClose = 2131364343;

    public static int rlPlusMinusLayout = 2131364344;

    public static int rlPreviewSearchView = 2131364345;

    public static int rlProductDetail = 2131364346;

    public static int rlProductImageParentLayouts = 2131364347;

    public static int rlProductView = 2131364348;

    public static int rlProgressBar = 2131364349;

    public static int rlQrCodeLayout = 2131364350;

    public static int rlQuadPay = 2131364351;

    public static int rlQuestionView = 2131364352;

    public static int rlRedeemLayout = 2131364353;

    public static int rlRegisterProgressBar = 2131364354;

    public static int rlReplayLiveVideoProductList = 2131364355;

    public static int rlReplayOptions = 2131364356;

    public static int rlReplaySingleWishList = 2131364357;

    public static int rlReplayWishList = 2131364358;

    public static int rlReservation = 2131364359;

    public static int rlReservationTab = 2131364360;

    public static int rlRoute = 2131364361;

    public static int rlRouteProgress = 2131364362;

    public static int rlSearchData = 2131364363;

    public static int rlSingleWishList = 2131364364;

    public static int rlSocialmedia = 2131364365;

    public static int rlSuggestionView = 2131364366;

    public static int rlTimeAndCount = 2131364367;

    public static int rlWishList = 2131364368;

    public static int rl_cart_total_parent = 2131364369;

    public static int rl_dialog_title = 2131364370;

    public static int rl_discount_applied_parent = 2131364371;

    public static int rl_subtotal_parent = 2131364372;

    public static int root = 2131364373;

    public static int root_dialog = 2131364374;

    public static int root_layout = 2131364375;

    public static int root_linear = 2131364376;

    public static int root_login_layout = 2131364377;

    public static int root_rel = 2131364378;

    public static int root_reset_pwd_layout = 2131364379;

    public static int route_progress_wheel = 2131364382;

    public static int rvAbout = 2131364389;

    public static int rvAboutDatas = 2131364390;

    public static int rvAppsList = 2131364391;

    public static int rvCartList = 2131364392;

    public static int rvChatList = 2131364393;

    public static int rvCollectionVariantsList = 2131364394;

    public static int rvCouponList = 2131364395;

    public static int rvDiscountsCodes = 2131364396;

    public static int rvDynamicList = 2131364397;

    public static int rvEarnRewardList = 2131364398;

    public static int rvEventList = 2131364399;

    public static int rvFavlist = 2131364400;

    public static int rvHomeWidgetList = 2131364401;

    public static int rvImageList = 2131364402;

    public static int rvIndicatorList = 2131364403;

    public static int rvLiveVideoCartList = 2131364404;

    public static int rvLiveVideoChat = 2131364405;

    public static int rvLocationList = 2131364406;

    public static int rvMyAddress = 2131364407;

    public static int rvNotification = 2131364408;

    public static int rvOptionValues = 2131364409;

    public static int rvOptions = 2131364410;

    public static int rvOptionsValues = 2131364411;

    public static int rvOutOffStockList = 2131364412;

    public static int rvProductDetailShopifyOption = 2131364413;

    public static int rvProductList = 2131364414;

    public static int rvQuestions = 2131364415;

    public static int rvQuestionsAnswerList = 2131364416;

    public static int rvReplayCollection = 2131364417;

    public static int rvReplayLiveVideoProductList = 2131364418;

    public static int rvReplayVariantList = 2131364419;

    public static int rvReservationExpired = 2131364420;

    public static int rvReservationReserved = 2131364421;

    public static int rvReservationWaitlisted = 2131364422;

    public static int rvReviewList = 2131364423;

    public static int rvRewardList = 2131364424;

    public static int rvSliderWidget = 2131364425;

    public static int rvSortView = 2131364426;

    public static int rvSubcategory = 2131364427;

    public static int rvVariantList = 2131364428;

    public static int rvWidgetList = 2131364429;

    public static int rv_applied_coupon_list = 2131364430;

    public static int rv_dev_list = 2131364431;

    public static int rv_dynamic_form = 2131364432;

    public static int rv_input_field_parent = 2131364433;

    public static int rv_privateDelivery_Slot = 2131364434;

    public static int sample_image = 2131364436;

    public static int save_button = 2131364440;

    public static int sbRedeem = 2131364444;

    public static int scroll_identifier_layout = 2131364451;

    public static int scroll_view = 2131364452;

    public static int scrubbingPreview = 2131364454;

    public static int searchButton = 2131364456;

    public static int searchButtonCollection = 2131364457;

    public static int searchButtonCrumb = 2131364458;

    public static int searchButtonHome = 2131364459;

    public static int search_bar = 2131364461;

    public static int search_by_suggestion_header_text = 2131364463;

    public static int search_edit_txt = 2131364466;

    public static int search_linear_layout = 2131364471;

    public static int search_list_image = 2131364472;

    public static int search_lists = 2131364473;

    public static int search_lists_cardview = 2131364474;

    public static int search_listview = 2131364475;

    public static int search_listview_cardview = 2131364476;

    public static int search_text = 2131364481;

    public static int searchbar_hint_textview = 2131364483;

    public static int searchview = 2131364484;

    public static int searchview_container = 2131364485;

    public static int sec_label = 2131364486;

    public static int sec_prefix = 2131364487;

    public static int sec_suffix = 2131364488;

    public static int sec_view = 2131364489;

    public static int second_divider = 2131364490;

    public static int secondary = 2131364491;

    public static int secondaryCartView = 2131364492;

    public static int secondaryWishListButtonCenter = 2131364493;

    public static int secondary_btn_layout = 2131364494;

    public static int secondary_buy_button = 2131364495;

    public static int secondary_occ_button = 2131364496;

    public static int secondary_retail_price = 2131364497;

    public static int secondary_view = 2131364498;

    public static int secondlist = 2131364499;

    public static int seekBarRedeemLayout = 2131364503;

    public static int seekbarContrast = 2131364505;

    public static int seekbarLightening = 2131364506;

    public static int seekbarRedness = 2131364507;

    public static int seekbarSharpness = 2131364508;

    public static int seekbarSmoothness = 2131364509;

    public static int selectAll_button = 2131364511;

    public static int select_option = 2131364513;

    public static int selected_image = 2131364515;

    public static int selected_option_textview = 2131364516;

    public static int selected_option_title_text = 2131364517;

    public static int selected_option_value = 2131364518;

    public static int selected_pickup_location_layout = 2131364519;

    public static int selling_price = 2131364522;

    public static int selling_price_textview = 2131364523;

    public static int selling_price_tv = 2131364524;

    public static int selling_text_horrizontal = 2131364525;

    public static int seperator_one = 2131364528;

    public static int seperator_two = 2131364529;

    public static int sfReplayCollection = 2131364530;

    public static int sflMyOrder = 2131364531;

    public static int shadowReservation = 2131364532;

    public static int share = 2131364533;

    public static int shareButton = 2131364534;

    public static int share_secondary = 2131364537;

    public static int share_type = 2131364539;

    public static int shimmerEffectLayout = 2131364544;

    public static int shimmerFrameLayout = 2131364545;

    public static int shipping_address_layout = 2131364546;

    public static int shipping_radiobutton = 2131364547;

    public static int shipping_rates_cardview = 2131364548;

    public static int shipping_rates_layout = 2131364549;

    public static int shipping_rates_listview = 2131364550;

    public static int shipping_time_textview = 2131364551;

    public static int shopifyOptionValuePicker = 2131364552;

    public static int simple_list_layout = 2131364557;

    public static int size_option = 2131364563;

    public static int size_option_value_linear = 2131364564;

    public static int sizechart_textview = 2131364565;

    public static int sizechart_view = 2131364566;

    public static int slider = 2131364570;

    public static int slider_container_layout = 2131364572;

    public static int slider_imageview = 2131364573;

    public static int smart = 2131364576;

    /**
     * snowfallView (2131364581), snowfallViewValentine (2131364582), snowfall_view (2131364583)
     * and snowfall_view_valentine (2131364584) hold four consecutive values in the order camel,
     * camel-suffixed, underscore, underscore-suffixed. Within a style the plain and suffixed forms
     * are 1 apart, and matching names across styles are 2 apart.
     */
    public static int snowfallView = 2131364581;

    public static int snowfallViewValentine = 2131364582;

    public static int snowfall_view = 2131364583;

    public static int snowfall_view_valentine = 2131364584;

    public static int sort_layout = 2131364587;

    public static int sort_params_listview = 2131364588;

    public static int sort_params_textview = 2131364589;

    public static int space_layout = 2131364594;

    public static int space_two = 2131364595;

    public static int spec_name_textview = 2131364597;

    public static int spec_value_textview = 2131364598;

    /**
     * spentCreditContainer (2131364600) and spent_credit_container (2131364603) are 3 apart.
     * spentCreditTextview (2131364602) and spent_credit_textview (2131364604) are 2 apart,
     * repeating the uneven spacing of the earned-credit fields.
     */
    public static int spentCreditContainer = 2131364600;

    public static int spentCreditLayout = 2131364601;

    public static int spentCreditTextview = 2131364602;

    public static int spent_credit_container = 2131364603;

    public static int spent_credit_textview = 2131364604;

    /**
     * spinner is 2131364606, spinner1 is 2131364607 and spinner3 is 2131364608, so spinner3 is
     * spinner1 plus 1, not plus 2. frame_spinner, frame_spinner1 and frame_spinner3 have the same
     * shape at 2131362909 to 2131362911. Code must use each field by name.
     */
    public static int spinner = 2131364606;

    public static int spinner1 = 2131364607;

    public static int spinner3 = 2131364608;

    public static int spinner_container_layout = 2131364609;

    public static int spinner_layout = 2131364610;

    public static int splash_logo_img = 2131364611;

    public static int splashscreen_layout = 2131364612;

    public static int srch_list = 2131364624;

    public static int srollSearchedData = 2131364625;

    public static int stackDiscountProgressWheel = 2131364629;

    public static int stack_discount_widget = 2131364630;

    public static int start = 2131364632;

    public static int startRating = 2131364634;

    public static int state_arrow_imageview = 2131364637;

    public static int state_edittext = 2131364638;

    public static int state_frame = 2131364639;

    public static int state_listview = 2131364640;

    public static int state_textview = 2131364641;

    public static int stickeyAddBtn = 2131364646;

    public static int stickyAddBtnWidgetId = 2131364647;

    public static int stickyBtnContentParent = 2131364648;

    public static int storeCompanyName = 2131364650;

    public static int store_address = 2131364651;

    public static int store_address1 = 2131364652;

    public static int store_address2 = 2131364653;

    public static int store_adress1 = 2131364654;

    public static int store_adress2 = 2131364655;

    public static int store_city = 2131364656;

    public static int store_country = 2131364657;

    public static int store_lists = 2131364658;

    public static int store_logo = 2131364659;

    public static int store_more_information = 2131364660;

    public static int store_postal_code = 2131364661;

    public static int store_postalcode = 2131364662;

    public static int sub_colection_text = 2131364665;

    public static int subitems_horrizontal_list = 2131364666;

    public static int submit_appid = 2131364668;

    public static int submit_button = 2131364670;

    public static int subscribed_lists_cardview = 2131364671;

    public static int subscription_length_list = 2131364672;

    public static int subscription_length_textview = 2131364673;

    public static int subscription_radio_button = 2131364674;

    public static int subscription_text_container_layout = 2131364675;

    public static int subscription_title_textview = 2131364676;

    public static int subtitle_text = 2131364677;

    public static int suffix_textview = 2131364678;

    public static int sugg_text = 2131364679;

    public static int suggested_text = 2131364680;

    public static int suggestion_product_imageview = 2131364681;

    public static int suggestion_product_textview = 2131364682;

    public static int suggestion_stoe_list_textview = 2131364683;

    public static int svAddAddressView = 2131364687;

    public static int svWebView = 2131364688;

    public static int swipe_refresh_layout = 2131364689;

    public static int switchAndroid = 2131364690;

    public static int switchIOS = 2131364691;

    public static int switchWidget = 2131364692;

    public static int tInputEtMessage = 2131364693;

    public static int tInputEtTitle = 2131364694;

    public static int tInputEtUrl = 2131364695;

    public static int tabAnalytics = 2131364696;

    public static int tabProductAnalytics = 2131364699;

    public static int tabReservation = 2131364700;

    public static int tabRewards = 2131364701;

    public static int take_poto = 2131364717;

    public static int take_poto_frame = 2131364718;

    public static int tbPushNotification = 2131364719;

    public static int temp_fav = 2131364723;

    public static int temp_notif = 2131364724;

    public static int template_progress_layout = 2131364726;

    public static int template_progress_wheel = 2131364727;

    public static int terms_conditions_check_box = 2131364728;

    public static int terms_webview = 2131364729;

    public static int terms_webview_container = 2131364730;

    public static int test_webview = 2131364733;

    public static int textView = 2131364742;

    public static int textView_code = 2131364743;

    public static int textView_countryName = 2131364744;

    public static int textView_live_sale_end = 2131364745;

    public static int text_container_layout = 2131364747;

    public static int text_item_name = 2131364751;

    public static int text_item_price = 2131364752;

    public static int text_name = 2131364753;

    public static int text_rewards = 2131364754;

    public static int text_title = 2131364755;

    public static int text_value = 2131364756;

    public static int text_view_toolbar_title = 2131364757;

    public static int texttitle = 2131364764;

    public static int third_occ_button = 2131364767;

    public static int three = 2131364768;

    public static int three_one = 2131364769;

    public static int tiChangePrice = 2131364773;

    /**
     * tiEtCountryCode to tiEtTitle hold seventeen consecutive values, 2131364774 to 2131364790,
     * and tiLCountryCode to tiLTitle hold sixteen, 2131364791 to 2131364806. tiEtEmailAddress has
     * no tiL twin. The distance between twins is 17 up to tiEtEmail/tiLEmail (2131364776 and
     * 2131364793) and then 16 from tiEtEmailRegister/tiLEmailRegister (2131364778 and 2131364794)
     * onward, so no single offset pairs them.
     */
    public static int tiEtCountryCode = 2131364774;

    public static int tiEtDynamicUrl = 2131364775;

    public static int tiEtEmail = 2131364776;

    public static int tiEtEmailAddress = 2131364777;

    public static int tiEtEmailRegister = 2131364778;

    public static int tiEtEmailReset = 2131364779;

    public static int tiEtFirstNameRegister = 2131364780;

    public static int tiEtLastNameRegister = 2131364781;

    public static int tiEtName = 2131364782;

    public static int tiEtNickNameRegister = 2131364783;

    public static int tiEtOTPEmail = 2131364784;

    public static int tiEtPassword = 2131364785;

    public static int tiEtPasswordRegister = 2131364786;

    public static int tiEtPhoneRegister = 2131364787;

    public static int tiEtQuestion = 2131364788;

    public static int tiEtReviewDescription = 2131364789;

    public static int tiEtTitle = 2131364790;

    public static int tiLCountryCode = 2131364791;

    public static int tiLDynamicUrl = 2131364792;

    public static int tiLEmail = 2131364793;

    public static int tiLEmailRegister = 2131364794;

    public static int tiLEmailReset = 2131364795;

    public static int tiLFirstNameRegister = 2131364796;

    public static int tiLLastNameRegister = 2131364797;

    public static int tiLName = 2131364798;

    public static int tiLNickNameRegister = 2131364799;

    public static int tiLOTPEmail = 2131364800;

    public static int tiLPassword = 2131364801;

    public static int tiLPasswordRegister = 2131364802;

    public static int tiLPhoneRegister = 2131364803;

    public static int tiLQuestion = 2131364804;

    public static int tiLReviewDescription = 2131364805;

    public static int tiLTitle = 2131364806;

    public static int time_layout = 2131364809;

    public static int time_slot_layout = 2131364810;

    public static int time_slot_spinner = 2131364811;

    public static int time_spinner = 2131364812;

    public static int timer_banner = 2131364813;

    public static int timer_layout = 2131364814;

    public static int titleViewAllWidget = 2131364820;

    public static int title_edittext = 2131364821;

    public static int title_image = 2131364822;

    public static int title_text_customoptions = 2131364824;

    public static int tlAddress1 = 2131364825;

    public static int tlAddress2 = 2131364826;

    public static int tlCity = 2131364827;

    public static int tlCountry = 2131364828;

    public static int tlCounty = 2131364829;

    public static int tlDropdownState = 2131364830;

    public static int tlFirstName = 2131364831;

    public static int tlLastName = 2131364832;

    public static int tlPhoneNum = 2131364833;

    public static int tlPostalCode = 2131364834;

    public static int tlRedeemPointsDropdown = 2131364835;

    public static int tlState = 2131364836;

    public static int toggleLocationSwitchLayout = 2131364841;

    public static int toolbar = 2131364842;

    public static int toolbarContainer = 2131364843;

    public static int toolbarImage = 2131364844;

    public static int toolbarImagePLP = 2131364845;

    public static int toolbar_button_layout = 2131364847;

    public static int toolbar_shadow = 2131364851;

    public static int toolbar_title = 2131364852;

    public static int top = 2131364853;

    public static int top_horizontal_guideline = 2131364856;

    public static int top_total_textview = 2131364859;

    public static int totalPrice = 2131364860;

    public static int total_price_textview = 2131364862;

    public static int trackOrderText = 2131364864;

    public static int trackorder_text = 2131364865;

    /**
     * transactionHistoryContainer (2131364866) and transaction_history_container (2131364867) are
     * adjacent. trackOrderText (2131364864) and trackorder_text (2131364865) sit just before them,
     * so four style-twin values occupy one run.
     */
    public static int transactionHistoryContainer = 2131364866;

    public static int transaction_history_container = 2131364867;

    /**
     * trigger_card_view, trigger_card_view_bottom and trigger_card_view_center hold 2131364881 to
     * 2131364883, and the trigger_plus_imageview and trigger_quantity_textview triples continue at
     * 2131364884 and 2131364887. Adding 3 to trigger_card_view gives trigger_plus_imageview, a
     * differently named entry, so the suffixed forms have to be named rather than reached by
     * offset.
     */
    public static int trigger_card_view = 2131364881;

    public static int trigger_card_view_bottom = 2131364882;

    public static int trigger_card_view_center = 2131364883;

    public static int trigger_plus_imageview = 2131364884;

    public static int trigger_plus_imageview_bottom = 2131364885;

    public static int trigger_plus_imageview_center = 2131364886;

    public static int trigger_quantity_textview = 2131364887;

    public static int trigger_quantity_textview_bottom = 2131364888;

    public static int trigger_quantity_textview_center = 2131364889;

    public static int troubletext = 2131364890;

    public static int troubletextLayout = 2131364891;

    public static int tvAboutAppName = 2131364894;

    public static int tvAddCartOrBuyNow = 2131364895;

    public static int tvAddMoreFromWishList = 2131364896;

    public static int tvAddNewAddress = 2131364897;

    public static int tvAddToBag = 2131364898;

    public static int tvAddressOne = 2131364899;

    public static int tvAddressTwo = 2131364900;

    public static int tvAdminAppversion = 2131364901;

    public static int tvAlternateDiscount = 2131364902;

    public static int tvAlternativeNameHint = 2131364903;

    public static int tvAndroid = 2131364904;

    public static int tvAnim = 2131364905;

    public static int tvAnswerListAnswer = 2131364906;

    public static int tvAnswerListAnswererName = 2131364907;

    public static int tvAnswerListDownVotes = 2131364908;

    public static int tvAnswerListHelpful = 2131364909;

    public static int tvAnswerListUpVotes = 2131364910;

    public static int tvAppName = 2131364911;

    public static int tvApply = 2131364912;

    public static int tvApplyCoupon = 2131364913;

    public static int tvArticleText = 2131364914;

    public static int tvAskQuestion = 2131364915;

    public static int tvAskQuestionButton = 2131364916;

    public static int tvAvailablePoints = 2131364917;

    public static int tvAverageRating = 2131364918;

    public static int tvAvgRating = 2131364919;

    public static int tvBalance = 2131364920;

    public static int tvBeautyReset = 2131364921;

    public static int tvBirthdaytext = 2131364922;

    public static int tvBlockUserTitle = 2131364923;

    public static int tvBottomSheetClaim = 2131364924;

    public static int tvBottomSheetClaimed = 2131364925;

    public static int tvBottomSheetViewInCart = 2131364926;

    public static int tvBroadcastNetworkStatus = 2131364927;

    public static int tvBroadcastPrice = 2131364928;

    public static int tvBroadcastPriceText = 2131364929;

    public static int tvBuildVersion = 2131364930;

    public static int tvBulkDiscounts = 2131364931;

    public static int tvBuyProduct = 2131364932;

    public static int tvCartCheckout = 2131364933;

    public static int tvCartHoldLabel = 2131364934;

    public static int tvCartProductsUpdatesTitle = 2131364935;

    public static int tvChatCount = 2131364936;

    public static int tvChatSwipeRight = 2131364937;

    public static int tvChatUserComment = 2131364938;

    public static int tvChatUserName = 2131364939;

    public static int tvChooseGeoLocation = 2131364940;

    public static int tvCity = 2131364941;

    public static int tvClaim = 2131364942;

    public static int tvClaimed = 2131364943;

    /**
     * tvClearCart (2131364944) and tv_clearcart (2131365280) are 336 apart, as are tvClearCart_top
     * (2131364945) and tv_clearcart_top (2131365281). clear_cart_view (2131362338) and
     * clear_cart_view_top (2131362339) form a third pair. Of these six, only tvClearCart_top mixes
     * camel case with an underscore suffix.
     */
    public static int tvClearCart = 2131364944;

    public static int tvClearCart_top = 2131364945;

    public static int tvClientAppId = 2131364946;

    public static int tvClientName = 2131364947;

    public static int tvClientProfileAppAnalytics = 2131364948;

    public static int tvClientProfileAppId = 2131364949;

    public static int tvClientProfileAppName = 2131364950;

    public static int tvClientProfileDesc = 2131364951;

    public static int tvClientProfileEmail = 2131364952;

    public static int tvClientProfileLiveAndSneakPeekId = 2131364953;

    public static int tvClientProfileLiveStream = 2131364954;

    public static int tvClientProfileName = 2131364955;

    public static int tvClientProfileOpenApp = 2131364956;

    public static int tvClientProfilePushNotification = 2131364957;

    public static int tvClientProfileWebsite = 2131364958;

    public static int tvClientUrl = 2131364959;

    public static int tvCloseCartCheckout = 2131364960;

    public static int tvCollectionText = 2131364961;

    public static int tvComingSoon = 2131364962;

    public static int tvComment = 2131364963;

    public static int tvCommentViewMore = 2131364964;

    public static int tvCommenterName = 2131364965;

    public static int tvCompany = 2131364966;

    public static int tvConfirmLabel = 2131364967;

    public static int tvContact = 2131364968;

    public static int tvContent = 2131364969;

    public static int tvContrastValue = 2131364970;

    public static int tvCount = 2131364971;

    public static int tvCountry = 2131364972;

    public static int tvCountryName = 2131364973;

    public static int tvCouponBottomSheetTitle = 2131364974;

    public static int tvCouponCode = 2131364975;

    public static int tvCouponDescription = 2131364976;

    public static int tvCustomMaterialCancle = 2131364977;

    public static int tvCustomMaterialMessage = 2131364978;

    public static int tvCustomMaterialNo = 2131364979;

    public static int tvCustomMaterialTitle = 2131364980;

    public static int tvCustomMaterialYes = 2131364981;

    public static int tvCustomToast = 2131364982;

    /**
     * tvCustomerName (2131364983), tv_customername (2131365284) and customername_textview
     * (2131362515) are distinct. tv_customername has no capital N and sits 301 above
     * tvCustomerName.
     */
    public static int tvCustomerName = 2131364983;

    public static int tvDataTitle = 2131364984;

    public static int tvDate = 2131364985;

    public static int tvDateReplayWidget = 2131364986;

    public static int tvDefaultAddress = 2131364987;

    public static int tvDeleteMyAccount = 2131364988;

    public static int tvDeliveryIn = 2131364989;

    public static int tvDescription = 2131364990;

    public static int tvDisableChatUserMessage = 2131364991;

    public static int tvDisableChatUserName = 2131364992;

    public static int tvDiscount = 2131364993;

    public static int tvDiscountCode = 2131364994;

    public static int tvDiscountDetails = 2131364995;

    public static int tvDiscountPercentage = 2131364996;

    public static int tvDownVotes = 2131364997;

    public static int tvDropdowntext = 2131364998;

    public static int tvDurationOfWidget = 2131364999;

    public static int tvDynamic = 2131365000;

    public static int tvDynamicAlertSubmit = 2131365001;

    public static int tvEarnedCredit = 2131365002;

    public static int tvEmailText = 2131365003;

    public static int tvEmailToNotify = 2131365004;

    public static int tvEmptyCart = 2131365005;

    public static int tvEmptyDescriptions = 2131365006;

    public static int tvEmptyNotificationMessage = 2131365007;

    public static int tvEmptyOrderDescription = 2131365008;

    public static int tvEmptyOrderTitle = 2131365009;

    public static int tvEmptyQuestion = 2131365010;

    public static int tvEmptyWishlistDescription = 2131365011;

    public static int tvEmptyWishlistTitle = 2131365012;

    public static int tvExpHeader = 2131365013;

    public static int tvExpItem = 2131365014;

    public static int tvExpSubItem = 2131365015;

    public static int tvExtraPhone = 2131365016;

    public static int tvFavoriteProductPrice = 2131365017;

    public static int tvFavoriteProductTitle = 2131365018;

    public static int tvFavoriteProductVariants = 2131365019;

    public static int tvFbText = 2131365020;

    public static int tvFileUploadOptionStatus = 2131365021;

    public static int tvFileUploadOptionTitle = 2131365022;

    public static int tvFilter = 2131365023;

    public static int tvFirstLetter = 2131365024;

    public static int tvFirstLetterOtherChat = 2131365025;

    public static int tvFirstLetterOwnChat = 2131365026;

    public static int tvForgetPassword = 2131365027;

    public static int tvGoogle = 2131365028;

    public static int tvHeader = 2131365029;

    public static int tvHelpful = 2131365030;

    public static int tvHintChooseGeoLocation = 2131365031;

    public static int tvHtmlContent = 2131365032;

    public static int tvIOS = 2131365033;

    public static int tvImageCount = 2131365034;

    public static int tvImageHint = 2131365035;

    public static int tvInfo = 2131365036;

    public static int tvItem = 2131365037;

    public static int tvItemHeading = 2131365038;

    public static int tvItemInCartLabel = 2131365039;

    public static int tvLighteningValue = 2131365040;

    public static int tvLiveAppId = 2131365041;

    public static int tvLiveProductCount = 2131365042;

    public static int tvLiveTime = 2131365043;

    public static int tvLiveVideoCartCount = 2131365044;

    public static int tvLiveVideoCartDiscount = 2131365045;

    public static int tvLiveVideoCartProductName = 2131365046;

    public static int tvLiveVideoCartRetailPrice = 2131365047;

    public static int tvLiveVideoCartSellingPrice = 2131365048;

    public static int tvLiveVideoReservationCount = 2131365049;

    public static int tvLiveVideoTimer = 2131365050;

    public static int tvLoadMore = 2131365051;

    public static int tvLocation = 2131365052;

    public static int tvLogInWithLabel = 2131365053;

    public static int tvMakePayment = 2131365054;

    public static int tvMemberShip = 2131365055;

    public static int tvMembershipPrice = 2131365056;

    public static int tvMessageText = 2131365057;

    public static int tvMessageTime = 2131365058;

    public static int tvMessageUser = 2131365059;

    public static int tvMetaField = 2131365060;

    public static int tvMobileNumber = 2131365061;

    public static int tvMyAddressCity = 2131365062;

    public static int tvMyAddressCountry = 2131365063;

    public static int tvMyAddressFirstName = 2131365064;

    public static int tvMyAddressOne = 2131365065;

    public static int tvMyAddressPhone = 2131365066;

    public static int tvMyAddressPinCode = 2131365067;

    public static int tvMyAddressState = 2131365068;

    public static int tvMyAddressTwo = 2131365069;

    public static int tvMyOrdersViewAll = 2131365070;

    public static int tvMyRewardsTitle = 2131365071;

    /**
     * tvName (2131365072) and tv_name (2131365300) are 228 apart, and tvTitle (2131365233) and
     * tv_title (2131365324) are 91 apart. The compiler accepts either spelling, so a slip between
     * such short twins returns the other number without any warning.
     */
    public static int tvName = 2131365072;

    public static int tvNoInternet = 2131365073;

    public static int tvNoInternetMessage = 2131365074;

    public static int tvNoProductFound = 2131365075;

    public static int tvNoProductFoundDesc = 2131365076;

    public static int tvNoReels = 2131365077;

    public static int tvNotReceivedAnyNotification = 2131365078;

    public static int tvNotReceivedNotification = 2131365079;

    public static int tvNotificationEmptyMessage = 2131365080;

    public static int tvOfflineCartProduct = 2131365081;

    public static int tvOfflineProduct = 2131365082;

    public static int tvOk = 2131365083;

    public static int tvOptionName = 2131365084;

    public static int tvOptionPrice = 2131365085;

    public static int tvOptionQuantity = 2131365086;

    public static int tvOptionTitle = 2131365087;

    public static int tvOptionValue = 2131365088;

    public static int tvOptions = 2131365089;

    public static int tvOrLoginWith = 2131365090;

    /**
     * tvOrderDate (2131365091), tvOrderId (2131365092), tvOrderStatus (2131365093) and
     * tvOrderTotal (2131365095) have lower-case twins tv_orderdate, tv_orderid, tv_orderstatus and
     * tv_ordertotal at 2131365303 to 2131365306. The first three twins are each 212 higher.
     * tv_ordertotal is 211 higher, because tvOrderSummaryDiscount (2131365094) sits between
     * tvOrderStatus and tvOrderTotal.
     */
    public static int tvOrderDate = 2131365091;

    public static int tvOrderId = 2131365092;

    public static int tvOrderStatus = 2131365093;

    public static int tvOrderSummaryDiscount = 2131365094;

    public static int tvOrderTotal = 2131365095;

    public static int tvOtherMessage = 2131365096;

    public static int tvOtherTime = 2131365097;

    public static int tvOtherUser = 2131365098;

    public static int tvOtpInfoLabel = 2131365099;

    public static int tvOutOfStock = 2131365100;

    public static int tvOutOfStockVariants = 2131365101;

    public static int tvOutofstock = 2131365102;

    public static int tvOwnMessage = 2131365103;

    public static int tvOwnTime = 2131365104;

    public static int tvOwnUser = 2131365105;

    public static int tvPagesText = 2131365106;

    public static int tvPhoneNumber = 2131365107;

    public static int tvPhoneText = 2131365108;

    public static int tvPincode = 2131365109;

    public static int tvPlayerDiscount = 2131365110;

    public static int tvPlayerProductName = 2131365111;

    public static int tvPlayerRetailPrice = 2131365112;

    public static int tvPlayerSellingPrice = 2131365113;

    public static int tvPoints = 2131365114;

    public static int tvPreLandLogin = 2131365115;

    public static int tvPreLandRegister = 2131365116;

    public static int tvPriceRange = 2131365117;

    public static int tvPrivacyPolicy = 2131365118;

    public static int tvPrivacyPolicyHint = 2131365119;

    public static int tvProduct = 2131365120;

    public static int tvProductCount = 2131365121;

    public static int tvProductLive = 2131365122;

    public static int tvProductName = 2131365123;

    public static int tvProductOrder = 2131365124;

    public static int tvProductTitle = 2131365125;

    public static int tvProductUnavailable = 2131365126;

    public static int tvProductWentLive = 2131365127;

    public static int tvQuadPayText = 2131365128;

    public static int tvQuantityText = 2131365129;

    public static int tvQuantityTrigger = 2131365130;

    public static int tvQuantityTriggerText = 2131365131;

    public static int tvQuestion = 2131365132;

    public static int tvQuestionCancel = 2131365133;

    public static int tvQuestionHeader = 2131365134;

    public static int tvQuestionSubmit = 2131365135;

    public static int tvQuirkyDescription = 2131365136;

    public static int tvQuirkyDescriptionTitle = 2131365137;

    public static int tvRating = 2131365138;

    public static int tvRatingCount = 2131365139;

    public static int tvReceiverVal = 2131365140;

    public static int tvReceiverValText = 2131365141;

    public static int tvRecentSearch = 2131365142;

    public static int tvReconnecting = 2131365143;

    public static int tvRedeem = 2131365144;

    public static int tvRedeemMsg = 2131365145;

    public static int tvRedeemValue = 2131365146;

    public static int tvRednessValue = 2131365147;

    public static int tvRefferalLink = 2131365148;

    public static int tvRegLogin = 2131365149;

    public static int tvRelatedProducts = 2131365150;

    public static int tvRelatedProducts_top = 2131365151;

    public static int tvReplayBottomSheetViewInCart = 2131365152;

    public static int tvReplayBuyNow = 2131365153;

    public static int tvReplayDiscount = 2131365154;

    public static int tvReplayLabel = 2131365155;

    public static int tvReplayLiveRetailPrice = 2131365156;

    public static int tvReplayLiveVideoCartCount = 2131365157;

    public static int tvReplayLiveVideoProductCount = 2131365158;

    public static int tvReplayOutOfStockVariants = 2131365159;

    public static int tvReplayProductName = 2131365160;

    public static int tvReplayProductWentLive = 2131365161;

    public static int tvReplayRetailPrice = 2131365162;

    public static int tvReplaySelectedOptionValue = 2131365163;

    public static int tvReplaySellingPrice = 2131365164;

    public static int tvReplaySoldOut = 2131365165;

    public static int tvResendOtp = 2131365166;

    public static int tvReservationAdapterDate = 2131365167;

    public static int tvReservationCartLabelMsg = 2131365168;

    public static int tvReservationProductName = 2131365169;

    public static int tvReservationProductPrice = 2131365170;

    public static int tvReservationProductVariant = 2131365171;

    public static int tvReservationProductVarient = 2131365172;

    public static int tvReservationRetailPrice = 2131365173;

    public static int tvReservationStatus = 2131365174;

    public static int tvReservationTimer = 2131365175;

    public static int tvRetailPrice = 2131365176;

    public static int tvRetry = 2131365177;

    public static int tvReviewCount = 2131365178;

    public static int tvReviewTitle = 2131365179;

    public static int tvReviewsCount = 2131365180;

    public static int tvRewardDiscountCode = 2131365181;

    public static int tvRewardTitle = 2131365182;

    public static int tvRewyndCartHoldCount = 2131365183;

    public static int tvRobinProgressBar = 2131365184;

    public static int tvScanQrCode = 2131365185;

    public static int tvSecondaryDiscount = 2131365186;

    public static int tvSecondaryRetailPrice = 2131365187;

    public static int tvSelectCountry = 2131365188;

    public static int tvSelectCountryCancel = 2131365189;

    public static int tvSelectCountryDone = 2131365190;

    public static int tvSelectOption = 2131365191;

    public static int tvSelectOptionCancel = 2131365192;

    public static int tvSelectOptionDone = 2131365193;

    public static int tvSelectedOptionTitle = 2131365194;

    public static int tvSelectedOptionValue = 2131365195;

    public static int tvSellingPrice = 2131365196;

    public static int tvSendPhotos = 2131365197;

    public static int tvSendbtn = 2131365198;

    public static int tvSenderVal = 2131365199;

    public static int tvSenderValText = 2131365200;

    public static int tvShare = 2131365201;

    public static int tvShareTitle = 2131365202;

    public static int tvSharpnessValue = 2131365203;

    public static int tvShippingMethod = 2131365204;

    public static int tvShippingProtectionCharge = 2131365205;

    public static int tvShippingProtectionTitle = 2131365206;

    public static int tvShopifyOptionName = 2131365207;

    public static int tvShopifyOptionTitle = 2131365208;

    public static int tvShowMore = 2131365209;

    public static int tvShowMoreCollections = 2131365210;

    public static int tvShowMoreProduct = 2131365211;

    public static int tvSkip = 2131365212;

    public static int tvSkipPreLanding = 2131365213;

    public static int tvSmoothnessValue = 2131365214;

    public static int tvSoldOut = 2131365215;

    public static int tvSoldOutProductTitle = 2131365216;

    public static int tvSoldOutView = 2131365217;

    public static int tvSoldProduct = 2131365218;

    public static int tvSort = 2131365219;

    public static int tvSortByTitle = 2131365220;

    public static int tvSpentCredit = 2131365221;

    public static int tvState = 2131365222;

    public static int tvStoreAddress = 2131365223;

    public static int tvStoreName = 2131365224;

    /**
     * tvStoreName (2131365224) and tvStorename (2131365226) differ only in the case of one letter
     * and are 2 apart, with tvStoreSwitcher (2131365225) between them.
     */
    public static int tvStoreSwitcher = 2131365225;

    public static int tvStorename = 2131365226;

    public static int tvSubscribeProduct = 2131365227;

    public static int tvSubscribedTitle = 2131365228;

    public static int tvSubtitle = 2131365229;

    public static int tvSupportMail = 2131365230;

    public static int tvTaxLabel = 2131365231;

    public static int tvTimerAndStatus = 2131365232;

    public static int tvTitle = 2131365233;

    public static int tvTitleRedeem = 2131365234;

    public static int tvTitleReplayWidget = 2131365235;

    public static int tvTitleWhatShouldCallYou = 2131365236;

    public static int tvToastText = 2131365237;

    /**
     * tvTop1 to tvTop4 hold 2131365238 to 2131365241, and tvTopSubscribeProduct follows at
     * 2131365242. tvTop1 + 4 therefore already gives a differently named field rather than a fifth
     * entry in the series.
     */
    public static int tvTop1 = 2131365238;

    public static int tvTop2 = 2131365239;

    public static int tvTop3 = 2131365240;

    public static int tvTop4 = 2131365241;

    public static int tvTopSubscribeProduct = 2131365242;

    public static int tvTotal = 2131365243;

    public static int tvTotalDuties = 2131365244;

    public static int tvTotalDutiesAmount = 2131365245;

    public static int tvTotalReviewCount = 2131365246;

    public static int tvUpVotes = 2131365247;

    public static int tvUserDetailEmail = 2131365248;

    public static int tvUserDetailName = 2131365249;

    public static int tvUserDetailPhone = 2131365250;

    public static int tvValue = 2131365251;

    public static int tvVariantImageTitle = 2131365252;

    public static int tvVariantName1 = 2131365253;

    public static int tvVariantName2 = 2131365254;

    public static int tvVariantPrice = 2131365255;

    public static int tvVariantProductName = 2131365256;

    public static int tvVariantVendorName = 2131365257;

    public static int tvVendorName = 2131365258;

    /**
     * tvViewAll (2131365259), tv_view_all (2131365331) and view_all_textview (2131365395) are
     * three separate fields that spell the same words in three styles. tvViewAll and tv_view_all
     * are 72 apart.
     */
    public static int tvViewAll = 2131365259;

    public static int tvViewAnim = 2131365260;

    public static int tvViewDescription = 2131365261;

    public static int tvViewInCart = 2131365262;

    public static int tvViewMore = 2131365263;

    public static int tvViewerCount = 2131365264;

    public static int tvViewerCountReplayWidget = 2131365265;

    public static int tvWatchLiveSale = 2131365266;

    public static int tvZoomLevel = 2131365267;

    public static int tv_Available_points = 2131365268;

    public static int tv_address1 = 2131365269;

    public static int tv_address2 = 2131365270;

    public static int tv_applied_coupon_text = 2131365271;

    public static int tv_barangay_list_textview = 2131365272;

    public static int tv_cancel = 2131365273;

    public static int tv_cart_delivery_text = 2131365274;

    public static int tv_cart_free_pickup_text = 2131365275;

    public static int tv_cart_minimum_value = 2131365276;

    public static int tv_cart_total_text = 2131365277;

    public static int tv_cart_total_title = 2131365278;

    public static int tv_city = 2131365279;

    public static int tv_clearcart = 2131365280;

    public static int tv_clearcart_top = 2131365281;

    public static int tv_country = 2131365282;

    public static int tv_custom_toast_failure = 2131365283;

    public static int tv_customername = 2131365284;

    public static int tv_date_picker_title = 2131365285;

    public static int tv_date_view = 2131365286;

    public static int tv_day_view = 2131365287;

    public static int tv_delivery_status = 2131365288;

    public static int tv_description_text_title = 2131365289;

    public static int tv_dialog_title = 2131365290;

    public static int tv_discount_applied_text = 2131365291;

    public static int tv_discount_applied_title = 2131365292;

    public static int tv_discount_value_text = 2131365293;

    public static int tv_fetch_location = 2131365294;

    public static int tv_gift_wrap_description = 2131365295;

    public static int tv_gift_wrap_price = 2131365296;

    public static int tv_have_gift_card = 2131365297;

    public static int tv_input_title = 2131365298;

    public static int tv_more_files = 2131365299;

    public static int tv_name = 2131365300;

    public static int tv_option_values = 2131365301;

    public static int tv_order_instruction_title = 2131365302;

    public static int tv_orderdate = 2131365303;

    public static int tv_orderid = 2131365304;

    public static int tv_orderstatus = 2131365305;

    public static int tv_ordertotal = 2131365306;

    public static int tv_out_of_stock_title = 2131365307;

    public static int tv_pd_choose_date = 2131365308;

    public static int tv_pickup_time_title = 2131365309;

    public static int tv_pincode = 2131365310;

    public static int tv_price_detail_text = 2131365311;

    public static int tv_privateD_order_instruction_title = 2131365312;

    public static int tv_product_description_title = 2131365313;

    public static int tv_qty_text = 2131365314;

    public static int tv_ratingCount = 2131365315;

    public static int tv_rating_count = 2131365316;

    public static int tv_sb_error_text = 2131365317;

    public static int tv_secondaryDiscount = 2131365318;

    public static int tv_service_option_textview = 2131365319;

    public static int tv_slot_view = 2131365320;

    public static int tv_startshop = 2131365321;

    public static int tv_state = 2131365322;

    public static int tv_subtotal_title = 2131365323;

    public static int tv_title = 2131365324;

    public static int tv_title_center = 2131365325;

    public static int tv_title_left = 2131365326;

    public static int tv_title_want_gift_wrap = 2131365327;

    public static int tv_total_price_text = 2131365328;

    public static int tv_total_review_count = 2131365329;

    public static int tv_total_value_text = 2131365330;

    public static int tv_view_all = 2131365331;

    /**
     * tv_telrivel_ExtraNote holds 2131365332, one above tv_view_all (2131365331). tvtext follows
     * at 2131365334. Its capital E is part of the name, so tv_telrivel_extraNote does not compile.
     */
    public static int tv_telrivel_ExtraNote = 2131365332;

    public static int tv_telrivel_local_storepickup_minimum_values_text = 2131365333;

    public static int tvtext = 2131365334;

    public static int twTitleWidget = 2131365335;

    public static int two = 2131365337;

    public static int txtMyOrders = 2131365338;

    public static int txtOrderDate = 2131365339;

    public static int txtOrderId = 2131365340;

    public static int txtOrderStatus = 2131365341;

    public static int txtOrderTotal = 2131365342;

    public static int type = 2131365343;

    /**
     * unsedDiscountTextview and unsed_discount_textview hold 2131365348 and 2131365349. Both are
     * spelled unsed, so a search for the spelling "unused" finds neither.
     */
    public static int unsedDiscountTextview = 2131365348;

    public static int unsed_discount_textview = 2131365349;

    public static int user_first_name = 2131365353;

    public static int user_last_name = 2131365354;

    public static int user_layout = 2131365355;

    public static int user_name = 2131365356;

    public static int user_password = 2131365357;

    public static int user_phone = 2131365358;

    public static int user_phonenumber = 2131365359;

    public static int userdetails_layout = 2131365360;

    public static int variant_based_text_textview = 2131365361;

    public static int variant_title_tv = 2131365362;

    public static int variants_layout = 2131365363;

    public static int variants_listview = 2131365364;

    public static int vendor_name = 2131365365;

    public static int vendor_text = 2131365366;

    public static int vendorgroup_listview = 2131365367;

    public static int verified_buyer = 2131365368;

    public static int vgAudienceLayout = 2131365370;

    public static int video_overlay_image = 2131365376;

    public static int view = 2131365379;

    public static int view2 = 2131365380;

    public static int viewBottom = 2131365381;

    public static int viewBottomLineDesign = 2131365382;

    public static int viewBottomLineReservationCart = 2131365383;

    public static int viewCartTextView = 2131365384;

    public static int viewChatBlink = 2131365385;

    public static int viewCollectionDivider = 2131365386;

    public static int viewCommentBlink = 2131365387;

    public static int viewFbGoogle = 2131365388;

    public static int viewLine = 2131365389;

    public static int viewLineLeft = 2131365390;

    public static int viewLineRight = 2131365391;

    public static int viewMyAddress = 2131365392;

    /**
     * viewPager (2131365393) and viewpager (2131365411) differ only in the case of one letter and
     * lie 18 apart. viewpager_image_slider (2131365412), viewpager_indicator and
     * viewpager_indicator_list follow the lower-case one.
     */
    public static int viewPager = 2131365393;

    public static int viewRegisterGuest = 2131365394;

    public static int view_all_textview = 2131365395;

    public static int view_full_description_layout = 2131365396;

    /**
     * view_line (2131365397) and viewLine (2131365389) are 8 apart. viewLineLeft and viewLineRight
     * (2131365390 and 2131365391) come right after viewLine, so viewLine + 1 is viewLineLeft.
     */
    public static int view_line = 2131365397;

    public static int view_product = 2131365400;

    public static int view_show_more_description_layout = 2131365401;

    public static int view_sub = 2131365402;

    public static int view_track = 2131365403;

    public static int viewmore_textview = 2131365409;

    public static int vieworder_btn = 2131365410;

    public static int viewpager = 2131365411;

    public static int viewpager_image_slider = 2131365412;

    public static int viewpager_indicator = 2131365413;

    public static int viewpager_indicator_list = 2131365414;

    public static int vpAnalytics = 2131365417;

    public static int vpProductAnalytics = 2131365418;

    public static int vpProductAnalyticsPager = 2131365419;

    public static int vpReservation = 2131365420;

    public static int vpRewards = 2131365421;

    public static int vsWebViewBannerWidget = 2131365422;

    /**
     * webViewBanner (2131365424), webview (2131365428), webviewBanner (2131365429) and wvBanner
     * (2131365463) are four fields. The first and third differ in one capital letter and are 5
     * apart, and vsWebViewBannerWidget (2131365422) lies just below them.
     */
    public static int webViewBanner = 2131365424;

    public static int web_container = 2131365425;

    public static int web_layout = 2131365426;

    public static int website_textview = 2131365427;

    public static int webview = 2131365428;

    public static int webviewBanner = 2131365429;

    public static int webviewGrid = 2131365430;

    public static int webviewHorizontalList = 2131365431;

    public static int webview_layout = 2131365432;

    public static int welcome_textview = 2131365433;

    public static int widgetHeaderView = 2131365437;

    public static int widgetNotifyMe = 2131365438;

    public static int widgetSimpleList = 2131365439;

    public static int widgetSortFilter = 2131365440;

    public static int widgetSubcategory = 2131365441;

    public static int widgetTitle = 2131365442;

    public static int width = 2131365443;

    public static int wish_button = 2131365444;

    public static int wish_button_bottom = 2131365445;

    public static int wish_button_center = 2131365446;

    public static int wishlistButton = 2131365447;

    public static int wishlist_actionbar_layout = 2131365448;

    public static int wishlist_grid_view = 2131365449;

    public static int wishlist_layout = 2131365450;

    public static int wishlist_layout_bottom = 2131365451;

    public static int wishlist_layout_center = 2131365452;

    public static int write_review = 2131365461;

    public static int write_review_textview = 2131365462;

    public static int wvBanner = 2131365463;

    public static int wvCollectionDesc = 2131365464;

    public static int wvCompanyInfo = 2131365465;

    public static int wvDynamicForm = 2131365466;

    public static int wvHtml = 2131365467;

    public static int wvHtmlFragment = 2131365468;

    public static int wvHtmlView = 2131365469;

    public static int wvMoreInformation = 2131365470;

    public static int wvNewCustomerAccounts = 2131365471;

    public static int wvPrivacy = 2131365472;

    public static int wvTerms = 2131365473;

    public static int wv_cart_special_instruction = 2131365474;

    public static int wv_product_description = 2131365475;

    /**
     * telrivelContainer holds 2131365479, and the telrivel-prefixed fields after it rise by 1 each
     * through telrivel_zipcode_layout at 2131365495, followed by zip_code_editor_layout at
     * 2131365496. Their place late in the class matches their values, not alphabetical order.
     */
    public static int telrivelContainer = 2131365479;

    public static int telrivel_availability_message = 2131365480;

    public static int telrivel_choose_delivery_option_layout = 2131365481;

    public static int telrivel_date_time_linearlayout = 2131365482;

    public static int telrivel_local_delivery_image = 2131365483;

    public static int telrivel_local_delivery_layout = 2131365484;

    public static int telrivel_local_delivery_text = 2131365485;

    public static int telrivel_local_storepickup_minimum_value_view = 2131365486;

    public static int telrivel_shipping_image = 2131365487;

    public static int telrivel_shipping_layout = 2131365488;

    public static int telrivel_shipping_text = 2131365489;

    public static int telrivel_store_pickup_image = 2131365490;

    public static int telrivel_store_pickup_layout = 2131365491;

    public static int telrivel_store_pickup_text = 2131365492;

    public static int telrivel_store_radiobutton = 2131365493;

    /**
     * telrivel_zipcode_editText (2131365494), zipcode_validator_edittext (2131365499), edt_zipcode
     * (2131362666) and zipsearch (2131365500) are separate. telrivel_zipcode_editText alone has a
     * capital T in editText.
     */
    public static int telrivel_zipcode_editText = 2131365494;

    public static int telrivel_zipcode_layout = 2131365495;

    public static int zip_code_editor_layout = 2131365496;

    public static int zipcodeValidator = 2131365497;

    public static int zipcode_validate_button = 2131365498;

    public static int zipcode_validator_edittext = 2131365499;

    public static int zipsearch = 2131365500;

    /**
     * zoomIn and zoomOut hold 2131365533 and 2131365534, and zoom_Button_layout follows at
     * 2131365535. The capital B in zoom_Button_layout is part of its name.
     */
    public static int zoomIn = 2131365533;

    public static int zoomOut = 2131365534;

    /**
     * zoom_Button_layout holds 2131365535, the last declared value and 3742 above ARABIC. An int
     * tops out at 2147483647, leaving a headroom of 16118112. Adding 16118113 to this value
     * overflows and wraps to -2147483648, so any offset applied to these values has to stay within
     * that headroom or be computed in long.
     */
    public static int zoom_Button_layout = 2131365535;
}
