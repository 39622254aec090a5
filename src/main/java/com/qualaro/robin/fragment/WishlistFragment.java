/*
 * Runs the wishlist screen: it takes saved products either from the local SQLite favorites or,
 * when the remote wishlist integration is on and a user is signed in, from the remote wishlist,
 * then fetches full product data from the store API. The result is shown in one of four ways: a
 * classic adapter on favList, a two-column product widget grid on the RecyclerView, a V2 list on
 * the RecyclerView, or the ProductGridView used when the page config sets get_from_api. onResume
 * picks the path and onHiddenChanged re-runs it. onCreate must create gridProducts and
 * onCreateView must bind views and apply the page config before any load runs.
 */
package com.qualaro.robin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment;
import com.qualaro.widget.gridview.ProductGridView;
import com.qualaro.widget.other.FontTextView;

import app.adapter.ProductGridAdapter;
import app.adapter.WishlistAdapter;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

import app.productgrid.ProductWidgetAdapter;

import app.parser.ProductCallback;
import app.parser.ProductJsonParser;
import parser.StoreApi;

import app.cart.limits.RewardPoints;
import app.cart.limits.Wishlist;

import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.NavigationHelper;
import app.util2.PushEvents;

import localization.PlatformStrings;
import translations.ToastMessages;

import clevertap.CleverTapHelper;

import listeners.VariantsSheetCallback;

import kotlin.Unit;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WishlistFragment extends Fragment {

    ProductGridView favList, wishlistGrid;
    LinearLayout actionbarLayout, wishlistActionbarLayout;
    LinearLayout emptyLayout;
    RelativeLayout loadingLayout;
    /**
     * Static, so values set by applyPageConfig are shared by every instance and remain after this
     * fragment is gone; a key missing from the config leaves the earlier value in place.
     */
    public static boolean showVendor, showSubtitle, showPlusMinus, centerContents;
    FontTextView startShopText;
    ImageView emptyImage;
    FontTextView emptyTitleText;
    FontTextView emptyDescriptionText;
    Context context;
    Activity activity;
    FloatingActionButton shareButton;
    /**
     * Text sent by the share button; only onProductsLoaded assigns it, so before the remote path
     * has loaded it still holds its initial value.
     */
    String productIds="";
    ProductGridAdapter adapter;
    String source="";
    QualaroSqliteHelper database;
    /**
     * List backing the classic adapter and onFavItemClick; positions in it must match the
     * adapter's rows, which holds because showWishlist hands this same list to the adapter.
     */
    List<Product2> products;
    /**
     * Set from the page config; true sends onResume down the ProductGridView path (refresh) and
     * also stops the remote callbacks from calling showWishlist.
     */
    boolean getFromApi=false;
    /**
     * Created in onCreate and cleared and refilled by LoadWishlistTask; bindGrid and the grid
     * click listener both read it by position.
     */
    List<Product2> gridProducts=null;
    /**
     * Kept as a field so onResume can dismiss a sheet that is still open when the screen comes
     * back.
     */
    VariantsBottomSheetFragment variantsSheet;
    /**
     * Set when the variants sheet adds to the cart, so the wishlist is reloaded only once, when
     * that sheet is dismissed.
     */
    boolean variantChanged = false;


    RecyclerView recyclerView;
    WishlistAdapter listAdapter;

    /**
     * Fetches a fresh copy of the product before the variants sheet opens, so the sheet has the
     * current variant data rather than the copy held in the grid.
     */
    private void loadVariantsFor(Product2 product,
                                 ProductWidgetAdapter widgetAdapter) {
        StoreApi.fetchShopifyProduct(product,
                fresh -> showVariantsSheet(widgetAdapter, fresh));
    }

    /**
     * Switches the screen to the ProductGridView: it hides the other views and the loader, sets
     * the column count, then binds gridProducts.
     */
    private void showGridLoading() {

        try {
            favList.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            wishlistGrid.setVisibility(View.VISIBLE);
            wishlistGrid.wishlistMode = true;
            loadingLayout.setVisibility(View.GONE);
            // Tablets get 4 columns and phones get 2; this must be set before bindGrid runs so the
            // grid lays out with the right count.
            if (DimensionUtils.isTablet(getActivity())) {
                wishlistGrid.columnCount= 4;
            } else {
                wishlistGrid.columnCount = 2;
            }
            // The Handler is created on the calling thread, which is the main thread when called
            // from onPostExecute, so binding runs as a later message after the visibility changes
            // above.
            new Handler().postDelayed(this::bindGrid, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * refresh passes getFromApi here, so when it is true the empty layout and the normal action
     * bar are hidden and the wishlist action bar is shown.
     */
    private void setActionbarMode(boolean wishlistIsEmpty) {

        if(wishlistIsEmpty){
            emptyLayout.setVisibility(View.GONE);
            actionbarLayout.setVisibility(View.GONE);
            wishlistActionbarLayout.setVisibility(View.VISIBLE);
        }
        else{
            actionbarLayout.setVisibility(View.VISIBLE);
            wishlistActionbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on each refresh, so each call replaces the grid's listeners rather than adding more.
     */
    private void setGridListeners() {
        wishlistGrid.setOnItemClickedListener(new ProductGridView.OnItemClickedListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the product in gridProducts by position, so the grid must have been
                // bound from that same list.
                Product2 p=gridProducts.get(position);
                NavigationHelper.openProductById(getActivity(),p.productID,"Search Results","");
            }

            @Override
            public void onAddToCart(int position) {
                DimensionUtils.updateCartCount(getActivity(),getActivity());
            }

            @Override
            public void onProductUpdated(Product2 product2,boolean fromBackInStockButton) {
                DimensionUtils.updateCartCount(getActivity(),getActivity());
            }

            @Override
            public void onProductSelected(Product2 product2) {

            }

            @Override
            public void onItemRemoved(int position) {
                // Reloads the grid from the local favorites through a new LoadWishlistTask, rather
                // than removing the one row locally.
                fetchProductIds();
            }

            @Override
            public void onItemSelected(int position) {

            }

            @Override
            public void onCartChanged(int position) {
                DimensionUtils.updateCartCount(getActivity(),getActivity());

            }
        });

        wishlistGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Uses the "wishlist_page" entry if present, falling back to "search-results-page"; when
     * neither exists nothing is applied and the static flags keep their earlier values.
     */
    private void loadPageConfig() {

        try {
            if (AppConstants.DEFAULT_PAGES_JSON.has("wishlist_page")) {
                JSONObject wishListJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("wishlist_page");
                applyPageConfig(wishListJson);
            } else if (AppConstants.DEFAULT_PAGES_JSON.has("search-results-page")) {
                JSONObject searchJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("search-results-page");
                applyPageConfig(searchJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVariantsSheet(ProductWidgetAdapter widgetAdapter, Product2 product) {
        // A fetched product without a name is treated as a failed fetch and only a generic error
        // toast is shown.
        if (product.getName() != null) {
            VariantsBottomSheetFragment bottomSheetFragment = new VariantsBottomSheetFragment(context, product, activity, null, null, widgetAdapter);
            bottomSheetFragment.show(getParentFragmentManager(), "TAG");
        } else {
            DimensionUtils.showToast(context, context.getResources().getString(StringRes.generic_error_message));
        }
    }

    private void bindGrid() {


        // Hands the shared gridProducts list to the grid view together with the "Grid" display
        // mode.
        wishlistGrid.showProducts(gridProducts,"Grid");
    }

    private void onFavItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the product by ID, tagging the navigation with "Wishlist" as its origin.
        NavigationHelper.openProductById(context, products.get(position).productID,"Wishlist","");
    }

    private void onStartShopClick(View view) {
        // If the home screen is already running and is this fragment's host, it switches that
        // activity to its home tab; in every other case a new HomeActivity is started.
        if (HomeActivity.isLaunched) {
            try {
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).showHomeTab();
                } else {
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
        }
    }

    private void onShareClick(View view) {
        shareWishlist();
    }

    /**
     * Handles a remove tap from the classic adapter. booleanValue is shared by every tap made
     * since the last showWishlist call, and once it is set to true the local list is no longer
     * edited here.
     */
    private void removeFromWishlist(AtomicBoolean booleanValue, Product2 product2, int position) {
        // With the remote wishlist active and a user signed in, removal is sent to the remote
        // service and WishlistRemoveCallback handles the result; otherwise the item is removed
        // from the local database and a toast is shown.
        if(AppConfig.growaveEnabled && UserSession.getCurrentUser()!=null) {
            booleanValue.set(true);
            Wishlist.removeFromWishlist(product2.getProductID(), null, new WishlistRemoveCallback(WishlistFragment.this, product2, position));

        }
        else {
            CartDatabase.removeFromWishlist(product2, database, getContext());
            DimensionUtils.showToast(activity, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemRemovedWishlist(), getResources().getString(StringRes.item_removed_wishlist)));

        }
        PushEvents.trackRemoveFromWishlist(product2,activity);
        JSONObject object = new JSONObject();
        try {
            object.put("Name", product2.getName());
            object.put("App Name", AppConstants.APP_NAME);
            object.put("price", product2.getSellingPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The CleverTap event is sent only when it is enabled both as an app constant and in the
        // runtime config.
        if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
            CleverTapHelper.CleverTapTracker tracker = CleverTapHelper.Companion;
            tracker.pushProductEvent(context, tracker.getRemovedFromWishlistEvent(), product2);
        }
        // Only the local path edits products here; for example, removing position 1 from three
        // items leaves two, and the adapter is told to redraw.
        if (!booleanValue.get()) {
            products.remove(position);
            adapter.notifyDataSetChanged();
        }
        // On the remote path the list has not shrunk yet, so the empty state only appears here
        // once the local list reaches zero.
        int wishCount = products.size();
        if (wishCount == 0) {
            showEmptyWishlist();
        }
    }

    private void applyPageConfig(JSONObject json) {

        if (json != null) {
            try {
                // If the page JSON has no "config" object, getJSONObject throws and the catch
                // skips every setting, including the grid config at the end.
                JSONObject config = json.getJSONObject("config");
                if (json.getJSONObject("config").has("show_plus_minus")) {
                    showPlusMinus = config.getBoolean("show_plus_minus");
                }
                if (json.getJSONObject("config").has("center_contents")) {
                    centerContents = config.getBoolean("center_contents");
                }
                if (json.getJSONObject("config").has("show_vendor")) {
                    showVendor = config.getBoolean("show_vendor");
                }
                if (json.getJSONObject("config").has("show_subtitle")) {
                    showSubtitle = config.getBoolean("show_subtitle");
                }
                if(json.getJSONObject("config").has("get_from_api")){
                    getFromApi = config.getBoolean("get_from_api");
                }
                // Unlike the other keys, a missing related_products_enabled resets the app-wide
                // flag to false instead of keeping its old value.
                if(config.has("related_products_enabled")){
                    AppConfig.relatedProductsEnabled = config.getBoolean("related_products_enabled");
                }else{
                    AppConfig.relatedProductsEnabled =false;
                }
                if (config.has("hideOutOfStock")) {
                    AppConfig.hideOutOfStockProducts = config.getBoolean("hideOutOfStock");
                }
                // wishlistGrid must already be bound, which is why onCreateView runs
                // loadPageConfig only after its findViewById calls.
                wishlistGrid.applyConfig(config,true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Shows the empty state and hides the other three views and the loader.
     */
    private void showEmptyWishlist() {
        emptyLayout.setVisibility(View.VISIBLE);
        favList.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        wishlistGrid.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        try {
            // Both images load into the same ImageView, so when both are configured the second
            // load, EMPTY_STATE_WISHLIST_PAGE, replaces the first.
            if (AppConstants.ConfigSetup.EMPTY_WISHLIST_URL.length() > 0)
                Glide.with(this).load(AppConstants.ConfigSetup.EMPTY_WISHLIST_URL).transition(DrawableTransitionOptions.withCrossFade()).into(emptyImage);
            if (!AppConstants.EMPTY_STATE_WISHLIST_PAGE.isEmpty())
                Glide.with(this).load(AppConstants.EMPTY_STATE_WISHLIST_PAGE).transition(DrawableTransitionOptions.withCrossFade()).into(emptyImage);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private void shareWishlist() {
        try {
            // Reward points are attempted in their own try so that a failure there is logged and
            // does not stop the share sheet from opening.
            try {

                RewardPoints.earnRewardPoints("share_wishlist");
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();


            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Shares the productIds text through the system chooser as plain text.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, productIds);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(StringRes.share_via_text)));

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Loads full product data for a comma-separated ID string off the main thread, then fills
     * gridProducts and shows the grid on the main thread.
     */
    public class LoadWishlistTask extends AsyncTask<String, Integer, Void> {

        JSONObject jsonObject;
        /**
         * This list shadows the fragment's products field, so this task never changes the list
         * used by the classic adapter.
         */
        List<Product2> products=new ArrayList<>();
        String productIds;
        public LoadWishlistTask(String ids) {

            productIds=ids;
        }

        @Override
        protected Void doInBackground(String... strings) {



            try {
                 // If the fetch throws, the clear calls below are skipped and products stays the
                 // empty list it started as, so onPostExecute shows the empty state.
                 jsonObject = StoreApi.fetchProductsByIdList(productIds);
                products.clear();
                // gridProducts is cleared here, before the results arrive, and refilled only in
                // onPostExecute.
                gridProducts.clear();
                if(jsonObject!=null) {

                    products = ProductJsonParser.parseShopifyProducts(jsonObject);
                }
                else{

                    products=new ArrayList<>();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A non-empty result is appended to gridProducts and the grid is shown; an empty or
            // null result shows the empty state.
            if(products!=null) {
                if (products.size() > 0) {
                    favList.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    gridProducts.addAll(products);
                    showGridLoading();
                } else {
                    showEmptyWishlist();
                }
            }
            else{
                showEmptyWishlist();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept here and taken again in onCreate; the lambdas and callbacks below
        // all use this field.
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity=getActivity();
        context=getContext();
        // Created before any load can run, because LoadWishlistTask clears and fills this list
        // without a null check.
        gridProducts=new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutRes.fragment_wishlist, container, false);
        favList = rootView.findViewById(ResourceIds.favlist);
        loadingLayout = rootView.findViewById(ResourceIds.rlWishList);
        emptyLayout = rootView.findViewById(ResourceIds.empty_fav_layout);
        startShopText = rootView.findViewById(ResourceIds.tv_startshop);
        emptyImage  = rootView.findViewById(ResourceIds.empty_wishlist_imageview);
        emptyTitleText = rootView.findViewById(ResourceIds.tvEmptyWishlistTitle);
        emptyDescriptionText = rootView.findViewById(ResourceIds.tvEmptyWishlistDescription);
        actionbarLayout = rootView.findViewById(ResourceIds.actionbar_layout);
        wishlistActionbarLayout = rootView.findViewById(ResourceIds.wishlist_actionbar_layout);
        wishlistGrid = rootView.findViewById(ResourceIds.wishlist_grid_view);
        // One adapter is kept for the whole view lifetime; showWishlist only swaps its product
        // list and its remove listener.
        adapter = new ProductGridAdapter(context,getActivity());
        database=new QualaroSqliteHelper(context);
        products=new ArrayList<>();
        shareButton = rootView.findViewById(ResourceIds.fabShare);

        recyclerView = rootView.findViewById(ResourceIds.rvFavlist);

        // Reads an optional "source" extra from the host activity's intent; without the extra the
        // field keeps its initial value.
        Intent i=activity.getIntent();
        if(i.hasExtra("source")){
            source=i.getStringExtra("source");
        }

        loadPageConfig();

        // A failure while creating the database is logged and the view is still built; later loads
        // then depend on openDatabase.
        try {
            database.createDatabase();
        } catch (IOException e1) {
            MyApplicationKt.logException(e1, false);
            e1.printStackTrace();
        }


        favList.setOnItemClickListener((parent, view, position, id) -> onFavItemClick(parent, view, position, id));
        try {
            // Each text uses a runtime translation when one exists and falls back to the bundled
            // string resource.
            emptyTitleText.setText(LanguageManager.translateOr(ToastMessages.INSTANCE.getEmptyWishlistTitle(), getResources().getString(StringRes.empty_wishlist_title)));
            emptyDescriptionText.setText(LanguageManager.translateOr(ToastMessages.INSTANCE.getEmptyWishlistDescription(), getResources().getString(StringRes.empty_wishlist_description)));
            startShopText.setText(LanguageManager.translateOr(PlatformStrings.INSTANCE.getEmptyCartActionText(), getResources().getString(StringRes.empty_cart_action_text)));
        } catch (Exception e2) {
            MyApplicationKt.logException(e2, false);
            e2.printStackTrace();
        }
        startShopText.setOnClickListener(this::onStartShopClick);
        // The share button is tinted with the toolbar content color or the primary color,
        // depending on the mode; an empty color setting leaves the default tint.
        if(DimensionUtils.useToolbarContentColor()){
            if(!AppConstants.TOOLBAR_CONTENT_COLOR.isEmpty()) {
                shareButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR)));
            }

        }else{
            if(!AppConstants.PRIMARY_COLOR.isEmpty()) {
                shareButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_COLOR)));
            }

        }
        shareButton.setOnClickListener(view -> onShareClick(view));

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not call onResume, so it is called by hand here to reload
        // the wishlist when the tab becomes visible again.
        if (!hidden) {
            onResume();
        }
        super.onHiddenChanged(hidden);
    }



    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.trackScreen("wishlist",activity);
        // Without get_from_api, the remote list is used when the remote wishlist integration is on
        // and a user is signed in, and the local favorites are used otherwise.
        if (!getFromApi){
            if(AppConfig.growaveEnabled && UserSession.getCurrentUser()!=null){
                loadWishlistFromApi();
            }
            else{
                loadLocalWishlist();
            }
        }
        else {
            // getFromApi is always true in this branch, so refresh runs its grid setup every time.
            refresh(getFromApi);
            if (wishlistGrid != null)
            wishlistGrid.refreshItems();
        }
        DimensionUtils.updateCartCount(context, activity);
        // A variants sheet left open from the V2 list is closed when the screen resumes.
        if(AppConfig.wishlistV2Enabled){
            if(variantsSheet != null
                    && variantsSheet.getDialog() != null
                    && variantsSheet.getDialog().isShowing()){
                variantsSheet.dismiss();
            }
        }
    }

    /**
     * Does nothing when b is false. It checks isWishlistEnabled, where onResume checks
     * growaveEnabled, to choose between the remote load and the local ID list.
     */
    private void refresh(boolean b) {
        if (b) {
            setActionbarMode(b);
            if (AppConfig.isWishlistEnabled && UserSession.getCurrentUser() != null)
                loadWishlistFromApi();
            else {
                fetchProductIds();
            }

            // Listeners are set after the load has started, so the grid's callbacks are in place
            // once its items are shown.
            setGridListeners();

        }
    }



    /**
     * Joins the local favorite IDs with commas and no trailing comma, for example "A,B,C" for
     * three favorites. Zero favorites give an empty string and the task still runs; if the
     * database cannot be opened, nothing is loaded.
     */
    private void fetchProductIds() {
        if (database.openDatabase()) {
            List<Product2> fav = CartDatabase.getFavorites(database);
            String ids = "";
            for (int i = 0; i < fav.size(); i++) {
                if (i == 0) {
                    ids = ids.concat(fav.get(i).productID);
                } else {
                    ids = ids.concat("," + fav.get(i).productID);
                }

            }
            new LoadWishlistTask(ids).execute();
        }
    }


    private void loadLocalWishlist() {
        if (database.openDatabase()) {
            // The raw cast needs getFavorites to return an ArrayList at runtime, or it throws a
            // ClassCastException.
            products = (ArrayList)CartDatabase.getFavorites(database);
            showWishlist();
        }
    }

    /**
     * Shows the loader and empties products, so any failure that falls back to showWishlist ends
     * in the empty state.
     */
    public void loadWishlistFromApi(){
        loadingLayout.setVisibility(View.VISIBLE);
        products = new ArrayList<>();
        Wishlist.fetchWishlist(new Wishlist.WishlistFetchCallback() {

            @Override
            public void onLoaded(ArrayList<Product2> wishlisttItemList, String source) {
                StringBuilder traceStr = new StringBuilder();
                // Builds the ID string, skipping empty IDs; for example "1", "", "2" becomes
                // "1,2," and then "1,2" once the trailing comma is removed.
                for (Product2 product : wishlisttItemList) {
                    if (!product.productID.isEmpty()) {

                        traceStr.append(product.productID).append(",");
                    }
                }
                if (traceStr.length() > 0) {
                    traceStr.deleteCharAt(traceStr.length() - 1);
                }

                StoreApi.fetchProductList(traceStr.toString(), new ProductCallback<List<Product2>>() {
                    @Override
                    public void onSuccess(List<Product2> result) {
                        // source here is the callback's parameter, not the fragment's field, and
                        // it becomes the shared text in onProductsLoaded.
                        onProductsLoaded(result, source);
                    }

                    // products was emptied before the fetch, so showWishlist shows the empty state
                    // here; when getFromApi is set the loader is hidden and nothing else changes.
                    @Override
                    public void onError(String reason) {
                        loadingLayout.setVisibility(View.GONE);
                        if(!getFromApi)
                            showWishlist();
                    }
                });
            }

            @Override
            public void onError() {
                // Unlike the product-fetch error above, this does not hide the loader itself;
                // showWishlist does so through the empty state, but when getFromApi is set the
                // loader stays visible.
                if(!getFromApi)
                    showWishlist();
            }
        });
    }

    /**
     * Reloads the V2 list from the local favorites on every call, so each add or remove in that
     * list triggers a new network fetch.
     */
    void loadWishlistV2() {

        if(loadingLayout.getVisibility()==View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        List<Product2> wishlistProducts = CartDatabase.getFavorites(database);

        // Unlike the other joins, this one keeps the trailing comma; for example, IDs "1" and "2"
        // give "1,2,".
        StringBuilder ids = new StringBuilder();
        for (Product2 product : wishlistProducts) {
            if (!product.productID.isEmpty()) {

                ids.append(product.productID).append(",");
            }
        }

        StoreApi.fetchProductList(ids.toString(), new ProductCallback<List<Product2>>() {

            @Override
            public void onSuccess(List<Product2> result) {
                showListAdapter(result);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(String reason) {
                loadingLayout.setVisibility(View.GONE);
                // The empty state is shown only when no IDs were sent; a failed fetch for a
                // non-empty wishlist leaves the current view as it was.
                if (ids.length() == 0) {
                    showEmptyWishlist();
                }
            }
        });

    }

    /**
     * Builds a new WishlistAdapter on a vertical RecyclerView on every reload; the listener
     * callbacks change the local favorites and then reload or redraw.
     */
    void showListAdapter(List<Product2> wishlisttItemList) {
        favList.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new WishlistAdapter(context, wishlisttItemList, new WishlistAdapter.WishlistListener() {
            @Override
            public void onViewInCart(@NonNull Product2 product) {
                // Stored in variantsSheet so onResume can dismiss it if it is still showing.
                variantsSheet = new VariantsBottomSheetFragment(product, context, requireActivity(), new VariantsSheetCallback() {
                    @Override
                    public void onAddedToCart() {
                        variantChanged = true;
                        listAdapter.notifyDataSetChanged();
                        CartDatabase.removeFromWishlist(product, database, getContext());
                    }

                    @Override
                    public void onDismissed() {
                        // The flag is reset before reloading, so closing the sheet again without
                        // another add does not trigger a second fetch.
                        if (variantChanged) {
                            variantChanged = false;
                            loadWishlistV2();
                        }
                    }
                });
                variantsSheet.show(getParentFragmentManager(), "TAG");
            }

            @Override
            public void onAddToCart(@NonNull Product2 product) {
                // The cart screen is opened before the item is removed from the local favorites;
                // the adapter is only told to redraw, with no new fetch.
                Intent intent = new Intent(context, CartActivity.class);
                startActivity(intent);
                CartDatabase.removeFromWishlist(product, database, getContext());
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRemoveItem(@NonNull Product2 product) {
                // Removes the item from the database first, so the reload that follows no longer
                // includes it.
                CartDatabase.removeFromWishlist(product, database, getContext());
                loadWishlistV2();
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Builds the view for the current products list. The V2 and widget-grid modes reread the local
     * favorites, and only the classic mode shows products as it is.
     */
    public void showWishlist() {

        try {

            // One flag per showWishlist call, shared by every remove tap until the next call
            // creates a new one.
            AtomicBoolean booleanValue = new AtomicBoolean(false);
            adapter.setClickListener((product2, position) -> WishlistFragment.this.removeFromWishlist(booleanValue, product2, position));
            if (products.size() > 0) {
                // V2 takes precedence over the widget grid, and the classic adapter is used only
                // when both are off.
                if(AppConfig.wishlistV2Enabled) {
                    loadWishlistV2();
                }else if(AppConfig.addToCartButtonViewEnabled) {
                    StringBuilder ids = new StringBuilder();
                    // The IDs come from the database, not from products, so on the remote path
                    // they reflect what onProductsLoaded has just saved.
                    List<Product2> wishlistProducts = CartDatabase.getFavorites(database);
                    for (Product2 product : wishlistProducts) {
                        if (!product.productID.isEmpty()) {

                            ids.append(product.productID).append(",");
                        }
                    }

                    StoreApi.fetchProductList(ids.toString(), new ProductCallback<List<Product2>>() {
                        @Override
                        public void onSuccess(List<Product2> response) {
                            try {
                                // This local list shadows the fragment's products field; the
                                // removal and item-open listeners below use it, not the field.
                                List<Product2> products = response;
                                ProductWidgetAdapter widgetAdapter = new ProductWidgetAdapter();

                                widgetAdapter.setSelectedProductId(AppConstants.EMPTY_STRING);
                                widgetAdapter.setBorderEnabled(true);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(new GridLayoutManager(context,
                                        2));
                                HomeWidget cell = new HomeWidget();
                                try {
                                    // An empty add-on config is given to the widget, so configure
                                    // runs with no extra widget options.
                                    cell.setAddOnConfig(new JSONObject());
                                    widgetAdapter.configure(cell, context, AppConfig.bgColor, true);

                                    // Tapping a product opens the variants sheet after a fresh
                                    // fetch instead of opening the product page.
                                    widgetAdapter.setProductClickListener((product, adapter) -> showVariants(product, adapter));
                                    widgetAdapter.setProducts(products);
                                    recyclerView.setAdapter(widgetAdapter);
                                    widgetAdapter.setItemRemovedListener(product -> removeItem(products, widgetAdapter, product));
                                    widgetAdapter.setItemListener(position -> openProductDetails(products, position));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadingLayout.setVisibility(View.GONE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Returns Unit because the click listener expects a Kotlin function that
                        // returns Unit.
                        private Unit showVariants(Product2 product, ProductWidgetAdapter adapter) {
                            loadVariantsFor(product, adapter);
                            return Unit.INSTANCE;
                        }

                        private void openProductDetails(List<Product2> products, int position) {
                            Product2 product = products.get(position);
                            Intent productIntent = new Intent(context, ProductDetailsActivity.class);
                            productIntent.putExtra("productID", product.productID);
                            context.startActivity(productIntent);
                        }

                        // Removes the product only from this displayed list and rebinds the
                        // adapter; when the last one goes, the empty state is shown.
                        private void removeItem(List<Product2> products, ProductWidgetAdapter widgetAdapter, Product2 product) {
                            products.remove(product);
                            widgetAdapter.setProducts(products);
                            if (products.size() == 0) {
                                showEmptyWishlist();
                            }
                        }

                        @Override
                        public void onError(String reason) {
                            loadingLayout.setVisibility(View.GONE);
                            if (ids.length() == 0) {
                                showEmptyWishlist();
                            }
                        }
                    });


                }
                else {
                    // Classic mode: the remove listener set above is already attached before the
                    // adapter is bound to favList.
                    adapter.setProducts(products);
                    favList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    favList.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);

                }
                // Runs after all three modes, including the two whose fetch has not finished yet.
                emptyLayout.setVisibility(View.GONE);

            } else {
                showEmptyWishlist();

                // showEmptyWishlist already hides the loader, so this line only repeats that step.
                loadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Makes the local favorites match the remote list by clearing them and re-adding each product
     * in order. If anything throws midway, the database may hold only part of the list and
     * products keeps its earlier value.
     */
    public void onProductsLoaded(List<Product2> productList,String trace) {
        shareButton.setVisibility(View.VISIBLE);

        try {
            // The comma-joined ID string from the remote load becomes the text that the share
            // button sends.
            productIds=trace;
            CartDatabase.clearFavorites(database);
            for (int i=0;i<productList.size();i++) {
                CartDatabase.addToWishlist(productList.get(i), database, getContext());
            }
            products=productList;

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        // With get_from_api set, the list is only saved here and showWishlist is not called.
        if(!getFromApi){
            showWishlist();
        }
    }
}
