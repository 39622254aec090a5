/*
 * Gathers the app's resource id holders under one class so callers can write
 * AppResources.StringRes.x, AppResources.ResourceIds.x and so on. Two nested classes reach every
 * constant by subclassing the top-level holder, since static fields are inherited through a
 * subclass name. The other three copy chosen constants one by one, so only the names listed there
 * exist on them. A few ids are also copied as plain fields on AppResources itself. Every value is
 * the same int as in the holder it comes from, so either name gives the same id.
 */
package app.resources;

/** Groups the resource holders under one name: AppResources.StringRes.x, AppResources.ResourceIds.x, ... */
public final class AppResources {
    /**
     * This is only a namespace, and the private constructor stops instances from being created.
     */
    private AppResources() {
    }

    /**
     * Extending lets every static field of app.resources.StringRes be read as
     * AppResources.StringRes.name with no copying. The superclass must be written fully qualified
     * because, inside AppResources, the simple name StringRes means this nested class.
     */
    public static final class StringRes extends app.resources.StringRes {
    }

    /**
     * Colors use the same approach. The inherited order_status_* constants come from R.string, so
     * through this name too they are string ids to read with getString, not color ids.
     */
    public static final class ColorRes extends app.resources.ColorRes {
    }

    /** The names the code reads through AppResources of the final holder app.resources.ResourceIds. */
    public static final class ResourceIds {
        /**
         * Each constant is copied from the same-named field of the top-level holder. The qualified
         * name is required, because ResourceIds alone here would mean this nested class and the
         * initializer would read this field itself. An id added to app.resources.ResourceIds is
         * not visible through AppResources until a line is added here.
         */
        public static final int abViewDescription = app.resources.ResourceIds.abViewDescription;
        public static final int clAboutParent = app.resources.ResourceIds.clAboutParent;
        public static final int clDelete = app.resources.ResourceIds.clDelete;
        public static final int dynamicDescView = app.resources.ResourceIds.dynamicDescView;
        public static final int empty_layout = app.resources.ResourceIds.empty_layout;
        public static final int empty_notif_imageview = app.resources.ResourceIds.empty_notif_imageview;
        public static final int frReels = app.resources.ResourceIds.frReels;
        public static final int ftTvBalance = app.resources.ResourceIds.ftTvBalance;
        public static final int imgLiveVideoCartDelete = app.resources.ResourceIds.imgLiveVideoCartDelete;
        public static final int imgLiveVideoCartProduct = app.resources.ResourceIds.imgLiveVideoCartProduct;
        public static final int imgLogo = app.resources.ResourceIds.imgLogo;
        public static final int imgOnBoardingLogo = app.resources.ResourceIds.imgOnBoardingLogo;
        public static final int inLayout = app.resources.ResourceIds.inLayout;
        public static final int inShadow = app.resources.ResourceIds.inShadow;
        public static final int ivBg = app.resources.ResourceIds.ivBg;
        public static final int ivCloseIcon = app.resources.ResourceIds.ivCloseIcon;
        public static final int ivFlag = app.resources.ResourceIds.ivFlag;
        public static final int lLDynamicLayout = app.resources.ResourceIds.lLDynamicLayout;
        public static final int languageRecyclerview = app.resources.ResourceIds.languageRecyclerview;
        public static final int language_page_promotion_text_webview = app.resources.ResourceIds.language_page_promotion_text_webview;
        public static final int llShimmer = app.resources.ResourceIds.llShimmer;
        public static final int multiGeoIconBg = app.resources.ResourceIds.multiGeoIconBg;
        public static final int pbNotification = app.resources.ResourceIds.pbNotification;
        public static final int rvAbout = app.resources.ResourceIds.rvAbout;
        public static final int rvCouponList = app.resources.ResourceIds.rvCouponList;
        public static final int rvNotification = app.resources.ResourceIds.rvNotification;
        public static final int shimmerFrameLayout = app.resources.ResourceIds.shimmerFrameLayout;
        public static final int slider_imageview = app.resources.ResourceIds.slider_imageview;
        public static final int svWebView = app.resources.ResourceIds.svWebView;
        public static final int tabRewards = app.resources.ResourceIds.tabRewards;
        public static final int text_view_toolbar_title = app.resources.ResourceIds.text_view_toolbar_title;
        public static final int toolbar = app.resources.ResourceIds.toolbar;
        public static final int toolbarImage = app.resources.ResourceIds.toolbarImage;
        public static final int tvAboutAppName = app.resources.ResourceIds.tvAboutAppName;
        public static final int tvBalance = app.resources.ResourceIds.tvBalance;
        public static final int tvCouponBottomSheetTitle = app.resources.ResourceIds.tvCouponBottomSheetTitle;
        public static final int tvEmptyNotificationMessage = app.resources.ResourceIds.tvEmptyNotificationMessage;
        public static final int tvFirstLetter = app.resources.ResourceIds.tvFirstLetter;
        public static final int tvLiveVideoCartDiscount = app.resources.ResourceIds.tvLiveVideoCartDiscount;
        public static final int tvLiveVideoCartProductName = app.resources.ResourceIds.tvLiveVideoCartProductName;
        public static final int tvLiveVideoCartRetailPrice = app.resources.ResourceIds.tvLiveVideoCartRetailPrice;
        public static final int tvLiveVideoCartSellingPrice = app.resources.ResourceIds.tvLiveVideoCartSellingPrice;
        public static final int tvName = app.resources.ResourceIds.tvName;
        public static final int tvNotReceivedAnyNotification = app.resources.ResourceIds.tvNotReceivedAnyNotification;
        public static final int tvOptionTitle = app.resources.ResourceIds.tvOptionTitle;
        public static final int tvStoreName = app.resources.ResourceIds.tvStoreName;
        public static final int tvValue = app.resources.ResourceIds.tvValue;
        public static final int tv_title_center = app.resources.ResourceIds.tv_title_center;
        public static final int twTitleWidget = app.resources.ResourceIds.twTitleWidget;
        public static final int vpRewards = app.resources.ResourceIds.vpRewards;
        public static final int wvBanner = app.resources.ResourceIds.wvBanner;
    }

    /** The names the code reads through AppResources of the final holder app.resources.LayoutRes. */
    public static final class LayoutRes {
        /**
         * The same copying rule as in ResourceIds applies: a layout missing from this list cannot
         * be named through AppResources.LayoutRes.
         */
        public static final int activity_reels = app.resources.LayoutRes.activity_reels;
        public static final int coupon_bottom_sheet_kt = app.resources.LayoutRes.coupon_bottom_sheet_kt;
        public static final int fragment_about_kt = app.resources.LayoutRes.fragment_about_kt;
        public static final int fragment_growave_rewards_kt = app.resources.LayoutRes.fragment_growave_rewards_kt;
        public static final int fragment_notification_kt = app.resources.LayoutRes.fragment_notification_kt;
        public static final int fragment_on_boarding = app.resources.LayoutRes.fragment_on_boarding;
        public static final int fragment_reels = app.resources.LayoutRes.fragment_reels;
        public static final int item_event_analytics = app.resources.LayoutRes.item_event_analytics;
        public static final int item_geo_location = app.resources.LayoutRes.item_geo_location;
        public static final int template_dynamic_widget = app.resources.LayoutRes.template_dynamic_widget;
        public static final int template_product_description_list = app.resources.LayoutRes.template_product_description_list;
        public static final int template_simple_list_widget = app.resources.LayoutRes.template_simple_list_widget;
        public static final int zenbefen_live_video_cart_item = app.resources.LayoutRes.zenbefen_live_video_cart_item;
    }

    /** The names the code reads through AppResources of the final holder app.resources.DrawableResources. */
    public static final class DrawableResources {
        /**
         * Only these four drawables are copied; other drawable ids are reachable only through
         * app.resources.DrawableResources.
         */
        public static final int bg_splash = app.resources.DrawableResources.bg_splash;
        public static final int ic_splash = app.resources.DrawableResources.ic_splash;
        public static final int zenbefen_one_side_curved_bg = app.resources.DrawableResources.zenbefen_one_side_curved_bg;
        public static final int zenbefen_right_side_curved_bg = app.resources.DrawableResources.zenbefen_right_side_curved_bg;
    }

    /** White, read directly on AppResources (the category menu's list background). */
    public static final int white = app.resources.ColorRes.white;

    /** Messages read directly on AppResources (the product list's error and login prompt). */
    public static final int generic_error_message = app.resources.StringRes.generic_error_message;
    /**
     * Like generic_error_message above, this is a copy of the StringRes id, so it equals
     * AppResources.StringRes.pls_register_or_login, which reaches the same field through
     * inheritance.
     */
    public static final int pls_register_or_login = app.resources.StringRes.pls_register_or_login;
}
