/*
 * Stores a shopping cart, favorites (the wishlist), recently viewed products, recent searches and
 * saved user addresses in a local SQLite database reached through a QualaroSqliteHelper, and
 * converts rows to and from Product2 and Address2 objects. Most methods first assign the shared
 * static SQLDB field from the helper and then run raw SQL or compiled statements on it, so one
 * handle is shared by all callers. Custom attribute objects and hidden-attribute arrays are stored
 * as single-line Base64 text, and cart rows are found by product id, option value and that exact
 * text, so lookups, updates and deletes must encode attributes the same way insertIntoCart did.
 * insertIntoCart applies cart limits and campaign id rules, writes the row, and may then add a box
 * item or a hidden fee item by calling itself again. Most failures are logged and swallowed, so
 * callers receive a default value such as 0, false, "" or an empty list.
 */
package app.localdb;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import analytics2.AnalyticsKeys;
import analytics2.MetricType;

import app.api.LogLevel;
import app.api.Screen;

import com.facebook.FacebookSdk;
import com.qualaro.model.Address2;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.core.ApiErrorTracker;

import app.dialog.AlertDialogHelper;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lowcode.LowCodeBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resources.StringRes;

import translations.AppSession;

import webengage.WebEngageTracker;

import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;

public class CartDatabase {



    /**
     * Shared handle that most methods reassign from their helper before use. getCartQuantity,
     * hasCartItem, getCartItems, updateCartItemDetailsRow and deleteOldRecentlyViewed close it, so
     * code must call the helper again before using it after any of those.
     */
    private static SQLiteDatabase SQLDB;


    /**
     * Returns the stored quantity of the cart row that matches the product's id, option title and
     * encoded custom attributes. Returns 0 for a null product, when no row matches, or on error.
     * If several rows match, the last one read wins. The cursor and the database are always closed
     * in the finally block.
     */
    public static Integer getCartQuantity(Product2 product, QualaroSqliteHelper mDbHelper) {
        Integer quantity = 0;
        if (product != null) {
            String productID = product.getProductID();
            String optionValue = product.getOptionTitle();
            Cursor cursor = null;
            try {

                // Encoded with the same routine insertIntoCart used, because the query compares
                // the stored text exactly. A null or empty attribute object becomes "", so it
                // matches only rows saved without attributes.
                String cartCustomAttributes = encodeJsonObject(product.customAttributes);
                SQLDB = mDbHelper.getReadableDatabase();

                String query = "SELECT * FROM cart WHERE product_id = '" + productID + "' AND option_value = ? AND custom_attributes = ?";
                String[] whereClause = {optionValue, cartCustomAttributes};

                cursor = SQLDB.rawQuery(query, whereClause);

                // The quantity column is read as text and parsed. A non-numeric value throws, and
                // the catch block returns whatever quantity was set before the failure.
                while (cursor.moveToNext()) {
                    quantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
                }
            } catch (Exception ex) {
                MyApplicationKt.logException(ex, false);
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (SQLDB != null) {
                    SQLDB.close();
                }
            }
        }
        return quantity;
    }

    /**
     * The id is put into the SQL without quotes, so it is read as a bare literal. Returns the
     * option_value of the last matching row, or "" when nothing matches or the query fails.
     */
    public static String getCartOptionValue(String productId, QualaroSqliteHelper mDbHelper) {
        String optionValue = "";
        SQLDB = mDbHelper.getReadableDatabase();
        try {

            String requete = "select option_value from cart where product_id=" + productId;

            Cursor cursor = SQLDB.rawQuery(requete, null);

            while (cursor.moveToNext()) {
                optionValue = cursor.getString((0));
            }
            cursor.close();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return optionValue;
    }

    /**
     * True when at least one recently_viewed row has this product id, and false when none does or
     * the query fails.
     */
    public static boolean isRecentlyViewed(String productID, QualaroSqliteHelper mDbHelper) {

        boolean isProductViewAdded = false;
        try {
            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM recently_viewed WHERE product_id = '" + productID + "'";
            Cursor cursor = SQLDB.rawQuery(query, null);

            while (cursor.moveToNext()) {
                isProductViewAdded = true;
            }
            cursor.close();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return isProductViewAdded;
    }


    /**
     * Adds the product as a new cart row and returns true once that row is written. Before the
     * write it stamps a fresh line item handle, fills in default values and campaign ids, and may
     * refuse the insert because of the cart limit. After the write it records campaign ids per row
     * and sends analytics. When those features are enabled, it may then insert the box product or
     * the hidden fee item by calling itself again. Any exception during the main write returns
     * false.
     */
    public static boolean insertIntoCart(Product2 product, QualaroSqliteHelper mDbHelper, Context context, String screenName) {


        try {
            SQLDB = mDbHelper.getWritableDatabase();

                try {
                    // When the limit applies, the toast is shown and nothing is written. If the
                    // check itself throws, the error is logged and the insert still goes ahead.
                    if(AppConfig.restrictCartLimitEnabled && isCartLimitReached(product)){
                        showToast(context,
                                 LanguageManager.translateOr(AppSession.INSTANCE.getTranslations(), context.getResources().getString(StringRes.toast_cart_quantity_limit_restricted)));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApiErrorTracker.Companion.logError(screenName, "insertIntoCart", e);
                }
                // Fetched again because isCartLimitReached reaches getCartQuantity, which closes
                // SQLDB in its finally block. Without this, the insert below could run on a closed
                // handle.
                SQLDB = mDbHelper.getWritableDatabase();
                if(product.getOptionString()==null)
                    product.setOptionString("");
                // Each insert gets a new 8-character handle. updateCartItemDetails and
                // updateCollectionId later find this exact row by that handle.
                product.lineItemHandle = LowCodeBridge.helper.generateRandomString(8);

                boolean isBoxProduct = false;
                // Guarantees a non-null object for the has and put calls below. An empty object
                // still encodes to "", the same stored value as a null one.
                if (product.customAttributes == null) {
                    product.customAttributes = new JSONObject();
                }

                // The box flag is read only when both box-logic switches are on. Otherwise the
                // item is treated as an ordinary product.
                if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled && product.customAttributes.has("isBoxProduct")) {
                    isBoxProduct = product.customAttributes.getBoolean("isBoxProduct");
                }

                // The product's own campaign id goes into the attributes unless the item is a box
                // product. Null ids, empty ids and whitespace-only ids are skipped.
                if (product.getCampaignId() != null && !isBoxProduct && product.getCampaignId().trim().length() > 0) {
                    if(product.customAttributes == null){
                        product.customAttributes = new JSONObject();
                    }
                    product.customAttributes.put("campaign_id", product.getCampaignId());
                }
                // Use the notification campaign id while it is still valid, otherwise reset it
                if (!product.getCustomAttributes().has("campaign_id")) {
                    // The stored time works as an expiry, and 0 means none is set. The Timestamp
                    // and Date steps just yield the current millisecond time. While the current
                    // time is at or before the expiry, the notification id is applied, except to
                    // box products. Once the expiry has passed, the stored time and id are both
                    // reset, so later inserts skip this block.
                    Timestamp notificationTimestamp = new Timestamp(System.currentTimeMillis());
                    long currentMillis = new Date(notificationTimestamp.getTime()).getTime();
                    long storedCampaignIdTimeMillis = AppConstants.getNotificationCampaignIdTime(FacebookSdk.getApplicationContext());

                    if (storedCampaignIdTimeMillis != 0) {
                        if (currentMillis <= storedCampaignIdTimeMillis) {
                            if (!isBoxProduct) {
                                product.customAttributes.put("campaign_id", AppConstants.getNotificationCampaignId(FacebookSdk.getApplicationContext()));
                            }
                        } else {
                            AppConstants.setNotificationCampaignIdTime(FacebookSdk.getApplicationContext(), 0L);
                            AppConstants.setNotificationCampaignId(FacebookSdk.getApplicationContext(), "");
                        }
                    }
                }

                // These encoded strings become the stored values. Later lookups, updates and
                // deletes must reproduce the same text to match this row.
                String customAttributes = encodeJsonObject(product.customAttributes);
                String scripCustomAttributes = encodeJsonObject(product.scriptCustomAttributes);

                String hideCustomAttributes = encodeJsonArray(product.hideCustomAttributes);

                // bindString throws IllegalArgumentException on null, so every bound value must be
                // non-null. That is why option title, option string and extra values are defaulted
                // to "" here.
                if(product.getOptionTitle()==null) product.setOptionTitle("");

                    if(product.getExtra_values()==null) product.extra_values="";



                // Stored as 1 or 0. getCartItems sets customPrice to true only when it reads 1
                // back.
                int customPriceInt=(product.customPrice)? 1:0;
                try{
                    // The gift wrapper product is always written with quantity 1, whatever
                    // quantity the caller asked for.
                    if(AppConfig.giftWrapperEnabled && AppConfig.giftWrapperProduct!=null && AppConfig.giftWrapperProduct.productID!=null && AppConfig.giftWrapperProduct.productID.equals(product.getProductID())) {
                        product.setQuantity(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ApiErrorTracker.Companion.logError(screenName, "insertIntoCart", e);
                }
                // Thirteen values are bound through ? placeholders in the order of the bind calls
                // below. The rest are written into the SQL text inside double quotes. When adding
                // a column, keep the placeholder positions and bind indexes in step. For example,
                // the ninth ? is original_unit_price and the thirteenth is metafield.
                String ins="INSERT INTO cart (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"quantity\",\"brand_name\",\"option_id\",\"option_value\",\"available_quantity\",\"extra_value\",\"custom_attributes\",\"line_item_handle\",\"custom_price\",\"hide_custom_attributes\",\"original_unit_price\",\"free_quantity\",\"script_custom_attributes\",\"collection_id\",\"metafield\") VALUES(\"" + product.getProductID() + "\",?,\"" + product.getSku() + "\",\"" + product.getImageUrl() + "\",\"" + product.getSellingPrice() + "\",\"" + product.getRetailPrice() + "\",\"" + product.getQuantity() + "\",?,?,?,\"" + product.getAvailableQuantity() + "\",?,?,?,\"" + customPriceInt + "\",?,?,?,?,?,?) ";
                SQLiteStatement insertQuery = SQLDB.compileStatement(ins);
                insertQuery.bindString(1, product.getName());
                insertQuery.bindString(2, product.getVendor());
                insertQuery.bindString(3, product.getOptionString());
                insertQuery.bindString(4, product.getOptionTitle());
                insertQuery.bindString(5, product.getExtra_values());
                insertQuery.bindString(6, customAttributes);
                insertQuery.bindString(7, product.lineItemHandle);
                insertQuery.bindString(8, hideCustomAttributes);
                // A custom-priced line stores its original unit price, and any other line stores
                // its selling price. For example, with customPrice true and original_unit_price
                // 12.5, the stored text is "12.5".
                insertQuery.bindString(9, product.customPrice ? product.original_unit_price+ "" : product.getSellingPrice().toString());
                insertQuery.bindString(10, product.freeQuantity.toString());
                insertQuery.bindString(11, scripCustomAttributes);
                insertQuery.bindString(12, product.collectionID);
                insertQuery.bindString(13, product.metaField);
                // executeInsert returns the new row id, or -1 if the insert did not happen. Its
                // text form is the key used to store this row's campaign id.
                String result = String.valueOf(insertQuery.executeInsert());
            if(AppConfig.minMaxifyEnabled) {
                cacheProductHandle(product);
            }
            // Ids containing ZENBEFEN are not stored against the row.
            if (product.campaignId != null && !product.campaignId.contains(AppConstants.ZENBEFEN) && product.getCampaignId().trim().length() > 0) {
                AppConstants.storeCampaignIds(FacebookSdk.getApplicationContext(), result, product.getCampaignId());
            }
            // This runs after the previous call, so when both apply, the still-valid notification
            // campaign id is the later write for this row id.
            if (product.customAttributes.has(AppConstants.CAMPAIGN_ID) && !product.customAttributes.getString(AppConstants.CAMPAIGN_ID).contains(AppConstants.ZENBEFEN) ) {
                Timestamp notificationTimestamp = new Timestamp(System.currentTimeMillis());
                long currentMillis = new Date(notificationTimestamp.getTime()).getTime();
                long storedCampaignIdTimeMillis = AppConstants.getNotificationCampaignIdTime(FacebookSdk.getApplicationContext());
                if(storedCampaignIdTimeMillis!=0) {
                    if (currentMillis <= storedCampaignIdTimeMillis) {
                        AppConstants.storeCampaignIds(FacebookSdk.getApplicationContext(), result, AppConstants.getNotificationCampaignId(FacebookSdk.getApplicationContext()));
                    }
                }
            }
                // The cart update event receives the whole cart read back from the database, so it
                // already includes the new row.
                AnalyticsTracker.trackAddToCart(product, "","","", context);
                AnalyticsTracker.trackCartUpdate(CartDatabase.getCartItems(mDbHelper, ""), 0.0F, WebEngageTracker.instance.getCurrencyCode());


        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            ApiErrorTracker.Companion.logError(screenName, "insertIntoCart", ex);
            return false;
        }

        // Runs only after a successful main insert. The nested call reaches this same check again
        // and stops once the box row is found. If the nested insert fails, it returns false before
        // reaching this point.
        if(AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled && !isProductInCart(AppConfig.boxProduct)){
            insertIntoCart(AppConfig.boxProduct, MyApplicationKt.appProvider.getInstance().getDbHelper(), context, screenName);
        }
        // Marking the fee item with vjr_hidden_product makes getCartCount and
        // countCartItemsByAttributes skip it. Presence is tested with a substring search on the
        // comma-joined id text from getCartProductIds.
        if(AppConfig.magicalFeesEnabled && AppConfig.magicFeeItem!=null){
            try {
                AppConfig.magicFeeItem.customAttributes.put("vjr_hidden_product", true);
                if(!getCartProductIds(mDbHelper).contains(AppConfig.magicFeeItem.productID)) {
                    insertIntoCart(AppConfig.magicFeeItem, MyApplicationKt.appProvider.getInstance().getDbHelper(), context, screenName);
                }

            }catch (Exception e){
                e.printStackTrace();
                ApiErrorTracker.Companion.logError(screenName, "insertIntoCart", e);
            }

        }

        // Returns true once the main row is written, even if adding the box or fee item failed;
        // those failures are only logged.
        return true;
    }


    /**
     * Writes a favorites row and then sends two wishlist analytics events. Missing rating values
     * default to 0 and a missing SKU to "", so no "null" text is written into the SQL. Name, image
     * URL and vendor are bound. If any of them is null, bindString throws, the catch block logs
     * it, and nothing is inserted or tracked.
     */
    public static void addToWishlist(Product2 product, QualaroSqliteHelper mDbHelper, Context context) {

        try {
            if (product.getRatingCount() == null) {
                product.setRatingCount(0);
            }
            if (product.getAverageRating() == null) {
                product.setAverageRating(0.0f);
            }
            SQLDB = mDbHelper.getWritableDatabase();

            if (product.getSku() == null) {
                product.setSku("");
            }
            String insertQuery = "INSERT INTO favorites (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"brand_name\",\"rating_total\",\"rating_count\") VALUES(\"" + product.getProductID() + "\",?,\"" + product.getSku() + "\",?,\"" + product.getSellingPrice() + "\",\"" + product.getRetailPrice() + "\",?,\"" + product.getAverageRating() + "\",\"" + product.getRatingCount() + "\") ";
            SQLiteStatement statemnt = SQLDB.compileStatement(insertQuery);
            statemnt.bindString(1, product.getName());
            statemnt.bindString(2, product.getImageUrl());
            statemnt.bindString(3, product.getVendor());
            statemnt.execute();

            // The event payload is built only after the insert succeeded, since any earlier
            // exception jumps to the catch block.
            JSONObject jo = new JSONObject();
            jo.put("Type", "Product");
            jo.put("Item Id", product.getProductID());
            jo.put("Name", product.getName());
            jo.put("App Name", AppConstants.APP_NAME);
            jo.put("price", product.getSellingPrice());
            jo.put("quantity", product.getQuantity());

            AnalyticsTracker.trackEvent("Added To Wishlist",jo, context);
            AnalyticsTracker.trackAddToWishlist(context,product);

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Tries to insert the keyword with the given frequency. If that insert fails for any reason,
     * such as a rejected duplicate keyword, it increments the count of the existing keyword row
     * instead.
     */
    public static void saveRecentSearch(String query, Integer frequency, QualaroSqliteHelper mDbHelper) {

        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String insertQuery = "INSERT INTO recently_searched  (\"keyword\",\"count\")  VALUES(?,?)";

            SQLDB.execSQL(insertQuery, new Object[]{query, String.valueOf(frequency)});
        } catch (Exception ex) {
            try {
                SQLDB = mDbHelper.getWritableDatabase();

                // SQLite converts the text '1' to a number in arithmetic, so a count of 3 becomes
                // 4.
                String updateQuery = "UPDATE recently_searched SET count = count + '1' WHERE keyword = ? ";
                SQLDB.execSQL(updateQuery, new Object[]{query});
            } catch (Exception e) {
                MyApplicationKt.logException(ex, false);
                e.printStackTrace();
            }
        }
    }


    /**
     * Every value is written inside double-quoted literals in the SQL text. Double quotes are
     * stripped from the name only, so a name like 14" Pan is stored as 14 Pan. A null name makes
     * replaceAll throw, and the catch block logs it.
     */
    public static void saveRecentlyViewed(Product2 product, QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();
            String updateQuery = "INSERT INTO recently_viewed (\"product_id\",\"name\",\"sku\",\"image_url\",\"selling_price\",\"retail_price\",\"brand_name\",\"rating_total\",\"rating_count\") VALUES(\"" + product.getProductID() + "\",\"" + product.getName().replaceAll("\"", "") + "\",\"" + product.getSku() + "\",\"" + product.getImageUrl() + "\",\"" + product.getSellingPrice() + "\",\"" + product.getRetailPrice() + "\",\"" + product.getVendor() + "\",\"" + product.getAverageRating() + "\",\"" + product.getRatingCount() + "\") ";

            SQLDB.execSQL(updateQuery);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Binds the ten address fields in column order, with the zipcode going into pincode. Returns
     * true only if execSQL did not throw.
     */
    public static boolean insertUser(Address2 address, QualaroSqliteHelper mDbHelper) {
        boolean result = false;
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String updateQuery = "INSERT INTO user (\"firstname\",\"lastname\",\"address1\",\"address2\",\"city\",\"state\",\"pincode\",\"country\",\"email\",\"phonenumber\") VALUES(?,?,?,?,?,?,?,?,?,?) ";
            SQLDB.execSQL(updateQuery, new Object[]{address.getFirstName(), address.getLastName(), address.getAddress1(), address.getAddress2(), address.getCity(), address.getState(), address.getZipcode(), address.getCountry(), address.getEmail(), address.getPhone()});
            result = true;
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same as hasCartItem, but uses the application-wide helper.
     */
    public static boolean isProductInCart(Product2 product) {
        boolean cartResult = hasCartItem(product, MyApplicationKt.appProvider.getInstance().getDbHelper());
        return cartResult;
    }

    /**
     * Decides whether the product is already in the cart, in two phases. The first phase looks at
     * rows with the same id and option value, and may copy a stored campaign id into the caller's
     * product and clear stale stored ids. The second phase does the real match: box products match
     * on id and option only, and other products also match on encoded attributes. If the product's
     * attribute object is null, it encodes to "". Where the first phase dereferences a null
     * object, the exception is logged and the second phase still runs.
     */
    public static boolean hasCartItem(Product2 product, QualaroSqliteHelper localSqliteHelper) {
        boolean cartResult = false;
        String productID = product.getProductID();
        String optionValue = product.getOptionTitle();
        String cartCustomAttributes = encodeJsonObject(product.customAttributes);

        boolean isBoxProduct = false;
        try {
            if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled && product.customAttributes.has("isBoxProduct")) {
                isBoxProduct = product.customAttributes.getBoolean("isBoxProduct");
            }

            SQLDB = localSqliteHelper.getReadableDatabase();
            String query = "SELECT * FROM cart WHERE product_id = '" + productID + "' AND option_value = ?";
            String[] whereClause = {optionValue};
            Cursor cursor = SQLDB.rawQuery(query, whereClause);
            // Restore the campaign id stored for a matching cart row before comparing custom attributes
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                // The stored campaign id for the row is restored only when a notification campaign
                // id exists, the row has a stored id, and the product's current id does not
                // contain ZENBEFEN. Otherwise the row's stored id is reset to "". The product's
                // attributes are changed in place, so the caller sees the restored id.
                if (!AppConstants.getNotificationCampaignId(FacebookSdk.getApplicationContext()).isEmpty() && !AppConstants.getStoredCampaignId(FacebookSdk.getApplicationContext(), id).isEmpty() && !product.customAttributes.optString(AppConstants.CAMPAIGN_ID).contains(AppConstants.ZENBEFEN)) {
                    product.customAttributes.put(AppConstants.CAMPAIGN_ID, AppConstants.getStoredCampaignId(FacebookSdk.getApplicationContext(), id));
                    // Encoded again so that the second phase compares against the attributes that
                    // now include the restored campaign id.
                    cartCustomAttributes = encodeJsonObject(product.customAttributes);
                    cursor.close();
                } else {
                    AppConstants.storeCampaignIds(FacebookSdk.getApplicationContext(), id, "");
                }
            }
            SQLDB.close();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        try {

            SQLDB = localSqliteHelper.getReadableDatabase();
            String query;
            String[] whereClause;

            // Box products match regardless of attributes, so one box row serves every box item
            // with that id and option.
            if (isBoxProduct) {
                query = "SELECT * FROM cart WHERE product_id = '" + productID + "' AND option_value = ?";
                whereClause = new String[]{optionValue};
            } else {
                query = "SELECT * FROM cart WHERE product_id = '" + productID + "' AND option_value = ? AND custom_attributes = ?";
                whereClause = new String[]{optionValue, cartCustomAttributes};
            }

            Cursor cursor = SQLDB.rawQuery(query, whereClause);

            while (cursor.moveToNext()) {
                cartResult = true;
            }
            cursor.close();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        return cartResult;
    }
    /**
     * Both the database and the cursor are closed by try-with-resources. Returns true when any
     * favorites row has this id.
     */
    public static boolean isInFavorites(String productID, QualaroSqliteHelper mDbHelper) {

        boolean favoriteResult = false;
        try (SQLiteDatabase readableDatabase = mDbHelper.getReadableDatabase()) {
            String query = "SELECT * FROM favorites WHERE product_id = '" + productID + "'";
            try (Cursor cursor = readableDatabase.rawQuery(query, null)) {

                while (cursor.moveToNext()) {
                    favoriteResult = true;
                }
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return favoriteResult;
    }

    /**
     * Matches the name exactly through a bound parameter. Returns false when no row has that name
     * or the query fails.
     */
    public static boolean isNameInCart(QualaroSqliteHelper mDbHelper, String productName) {

        boolean cartNameResult = false;
        try {
            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM cart WHERE name = ?";
            Cursor cursor = SQLDB.rawQuery(query, new String[]{productName});

            while (cursor.moveToNext()) {

                cartNameResult = true;
            }
            cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cartNameResult;
    }


    /**
     * Errors from the toast are swallowed, so a failed toast never interrupts the cart operation
     * that called it.
     */
    public static void showToast(Context context, String toastStr) {
        try {
            DimensionUtils.showToast(context, toastStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates only the row created with this line item handle by insertIntoCart. Both values are
     * written into the SQL inside single quotes.
     */
    public static void updateCollectionId(String collectionId, String lineItem) {

        try {
            QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();
            SQLDB = cartDBhelper.getWritableDatabase();
            String updateQuery = "UPDATE cart SET collection_id = '" + collectionId + "' WHERE line_item_handle = '" + lineItem + "'";
            SQLiteStatement statemnt = SQLDB.compileStatement(updateQuery);
            statemnt.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*---------------------------------------------*
     updateCartItemDetails - This method is used to
     update the cart quantity of line item row
    ---------------------------------------------*/
    public static Boolean updateCartItemDetails(Product2 product) {
        // Finds the row by lineItemHandle. It rewrites quantity, selling price, extra value,
        // custom price flag, encoded attributes, hidden attributes, free quantity and script
        // attributes. Returns false when the cart limit blocks the update or anything throws.
        // Returns true even when no row has the handle.
        boolean result = true;
        try {

            QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();

            String optionTitle = product.getOptionTitle();
            if (optionTitle == null) {
                optionTitle = "";
            }
            try {
                // An empty previous option title is filled from the current one, so a later
                // updateCartItemOption call can still find the row.
                if(product.prevOptionTitle==null || product.prevOptionTitle.length()==0){
                    product.prevOptionTitle = product.optionTitle;
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                product.prevOptionTitle = optionTitle;
            }

            try {
                // The limit check runs before the writable handle is fetched below, because
                // getCartQuantity closes SQLDB.
                if(AppConfig.restrictCartLimitEnabled && isCartLimitReached(product)){
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int customPriceInt=(product.customPrice)? 1:0;

            String cartCustomAttributes = encodeJsonObject(product.customAttributes);
            String cartScriptCustomAttributes = encodeJsonObject(product.scriptCustomAttributes);

            String cartHideCustomAttributes = encodeJsonArray(product.hideCustomAttributes);

            SQLDB = cartDBhelper.getWritableDatabase();

            // extra_value is assigned twice, and both placeholders are bound to the same value.
            // Base64 text uses only letters, digits, +, / and =, so the encoded attributes need no
            // escaping inside the quotes.
            String updateQuery = "UPDATE cart SET quantity = '" + product.getQuantity().toString() + "' , selling_price = '" + product.getSellingPrice().toString() + "' , extra_value = ?, custom_price = '" + customPriceInt + "' , extra_value = ? , custom_attributes = '" + cartCustomAttributes + "' , hide_custom_attributes = '" + cartHideCustomAttributes + "' , free_quantity = '" + product.freeQuantity + "', script_custom_attributes = '" + cartScriptCustomAttributes + "'  WHERE line_item_handle = '" + product.lineItemHandle + "'";
            SQLiteStatement statemnt = SQLDB.compileStatement(updateQuery);
            // String.valueOf turns a null extra_values into the text "null", so bindString does
            // not throw here.
            statemnt.bindString(1, String.valueOf(product.extra_values));
            statemnt.bindString(2, String.valueOf(product.extra_values));

            statemnt.execute();

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            result = false;

        }
        return result;
    }

    /*---------------------------------------------*
   updateCartItemOption - This method is used to
   update the data in cart when item is modified
  ---------------------------------------------*/

    public static Boolean updateCartItemOption(Product2 product) {
        // Finds the row by product id, previous option title and encoded attributes. It sets
        // quantity and selling price and moves the row to the current option title. For example,
        // prevOptionTitle "Red / M" and optionTitle "Blue / M" turn the "Red / M" row into "Blue /
        // M". Returns false when the cart limit blocks the update or an exception occurs.
        boolean result = true;
        try {

            QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();

            String optionTitle = product.getOptionTitle();
            if (optionTitle == null) {
                optionTitle = "";
            }
            try {
                // When no previous title is set, the row is looked up by its current title. If
                // that is also null, it is replaced with "" further down before binding.
                if(product.prevOptionTitle==null || product.prevOptionTitle.length()==0){
                    product.prevOptionTitle = product.optionTitle;
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                product.prevOptionTitle = optionTitle;
            }

            try {
                if (AppConfig.restrictCartLimitEnabled && isCartLimitReached(product)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (AppConfig.giftWrapperEnabled && AppConfig.giftWrapperProduct != null && AppConfig.giftWrapperProduct.productID != null && AppConfig.giftWrapperProduct.productID.equals(product.getProductID())) {
                    product.setQuantity(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String cartCustomAttributes = encodeJsonObject(product.customAttributes);
            if (product.prevOptionTitle == null) {
                product.prevOptionTitle = optionTitle;
            }

            // If the helper is null, SQLDB keeps whatever handle an earlier call left. After a
            // close elsewhere, compileStatement may then fail and the method returns false.
            if (cartDBhelper != null) {
                SQLDB = cartDBhelper.getWritableDatabase();
            }
            String updateQuery = "UPDATE cart SET quantity = '" + product.getQuantity().toString() + "' , selling_price = '" + product.getSellingPrice().toString() + "' , option_value = ?  WHERE product_id = '" + product.getProductID() + "' AND option_value = ? AND custom_attributes = ?";
            SQLiteStatement statemnt = SQLDB.compileStatement(updateQuery);
            statemnt.bindString(1, optionTitle);
            // bindString rejects null, which is why prevOptionTitle was forced to a non-null value
            // above.
            statemnt.bindString(2, product.prevOptionTitle);
            statemnt.bindString(3, cartCustomAttributes);
            statemnt.execute();

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            result = false;

        }
        return result;
    }

    //------------------------------------------------
    //  mergeCartItemQuantity- update the quantity of existing product or variant in cart
    //------------------------------------------------*/
    public static Boolean mergeCartItemQuantity(Product2 product) {
        // Adds the product's quantity to what is already stored. For example, 2 stored plus 3
        // requested writes 5. The stored amount is read by current option title and encoded
        // attributes, while the row to update is found by the previous option title. A missing row
        // counts as 0.
        boolean result = true;
        try {
            QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();

            String optionTitle = product.getOptionTitle();
            if (optionTitle == null) {
                optionTitle = "";
            }

            try {
                if (product.prevOptionTitle == null || product.prevOptionTitle.length() == 0) {
                    product.prevOptionTitle = product.optionTitle;
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                product.prevOptionTitle = optionTitle;
            }
            // getCartQuantity closes SQLDB, so the writable handle is fetched only after this
            // read.
            Integer CartQuantity = getCartQuantity(product, cartDBhelper);
            Integer newQuantity = product.getQuantity() + CartQuantity;
            String cartCustomAttributes = encodeJsonObject(product.customAttributes);
            if (product.prevOptionTitle == null) {
                product.prevOptionTitle = optionTitle;
            }

            SQLDB = cartDBhelper.getWritableDatabase();
            String updateQuery = "UPDATE cart SET quantity = '" + newQuantity.toString() + "' , selling_price = '" + product.getSellingPrice().toString() + "' , option_value = ?  WHERE product_id = '" + product.getProductID() + "' AND option_value = ? AND custom_attributes = ?";
            SQLiteStatement statemnt = SQLDB.compileStatement(updateQuery);
            statemnt.bindString(1, optionTitle);
            statemnt.bindString(2, product.prevOptionTitle);
            statemnt.bindString(3, cartCustomAttributes);
            statemnt.execute();

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            result = false;

        }
        return result;
    }

    /**
     * Updates every cart row with this product id, whatever its option or attributes, so all
     * variant rows of the product get the same name, prices and option. Prices are formatted to
     * two decimals in the default locale, so 12.5 becomes "12.50" in an English locale.
     */
    public static void updateCartItemDetailsRow(Product2 product, QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", product.name);
            values.put("selling_price", String.format(Locale.getDefault(), "%.2f", product.sellingPrice));
            values.put("retail_price", String.format(Locale.getDefault(), "%.2f", product.retailPrice));
            values.put("option_id", product.optionString!=null ? product.optionString:"");
            values.put("option_value", product.optionTitle!=null ? product.optionTitle: "");

            SQLDB.update("cart", values, "product_id = ?", new String[]{product.productID});
            SQLDB.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // Max inventory check
    public static boolean checkMaxInventory(Product2 product, Activity activity) {

        // With a maximum of 5: quantity 5 returns false with the combine flag true and shows the
        // alert; quantity 6 returns false with the flag false and shows the alert; quantity 4
        // returns true. With no maximum, the flag is true and the result is true. product.quantity
        // must be non-null for the comparisons.
        if (product.getMax_inventory_quantity() != null) {

            if (product.quantity.equals(product.getMax_inventory_quantity())) {
                AppConfig.minMaxifyCombineProductValid = true;
                // The {{ProductMaxQuantity}} and {{ProductName}} placeholders in the configured
                // message are replaced with the limit and the product name.
                String alertMsg = AppConfig.minMaxifyCombineProductMaximumAlertMsg.replace("{{ProductMaxQuantity}}", product.getMax_inventory_quantity().toString()).replace("{{ProductName}}", product.getName());
                new AlertDialogHelper().showAlert(activity, AppConfig.minMaxifyAlertTitleMsg, alertMsg);
                return false;
            } else if (product.quantity > product.getMax_inventory_quantity()) {
                AppConfig.minMaxifyCombineProductValid = false;
                String alertMsg = AppConfig.minMaxifyCombineProductMaximumAlertMsg.replace("{{ProductMaxQuantity}}", product.getMax_inventory_quantity().toString()).replace("{{ProductName}}", product.getName());
                new AlertDialogHelper().showAlert(activity, AppConfig.minMaxifyAlertTitleMsg, alertMsg);
                return false;
            } else {
                AppConfig.minMaxifyCombineProductValid = true;
                return true;
            }
        } else {
            AppConfig.minMaxifyCombineProductValid = true;
        }
        return true;
    }


    // Min inventory check
    public static boolean checkMinInventory(Product2 product, Boolean isMinQuantityMsg, Activity activity) {

        // With a minimum of 2: quantity 2 returns false with the combine flag true; quantity 1
        // returns false with the flag false; quantity 3 returns true. In the first two cases the
        // alert appears only when isMinQuantityMsg is false.
        if (product.quantity.equals(product.getMin_inventory_quantity())) {
            AppConfig.minMaxifyCombineProductValid = true;
            if (!isMinQuantityMsg) {
                String alertMsg = AppConfig.minMaxifyCombineProductMinimumAlertMsg.replace("{{ProductMinQuantity}}", product.getMin_inventory_quantity().toString()).replace("{{ProductName}}", product.getName());
                new AlertDialogHelper().showAlert(activity, AppConfig.minMaxifyAlertTitleMsg, alertMsg);
            }
            return false;
        } else if (product.quantity < product.getMin_inventory_quantity()) {
            AppConfig.minMaxifyCombineProductValid = false;
            if (!isMinQuantityMsg) {
                String alertMsg = AppConfig.minMaxifyCombineProductMinimumAlertMsg.replace("{{ProductMinQuantity}}", product.getMin_inventory_quantity().toString()).replace("{{ProductName}}", product.getName());
                new AlertDialogHelper().showAlert(activity, AppConfig.minMaxifyAlertTitleMsg, alertMsg);
            }
            return false;
        } else {
            AppConfig.minMaxifyCombineProductValid = true;
        }
        return true;
    }

    /**
     * The database is read only when the requested quantity is at or above the limit. With a limit
     * of 10: quantity 4 returns false at once. Quantity 10 with 3 stored returns false. With 10
     * stored it returns true without a toast. With 12 stored it shows the toast and returns true.
     * The stored quantity comes from getCartQuantity, which closes SQLDB.
     */
    public static boolean isCartLimitReached(Product2 product){
        QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();
        if(AppConfig.restricted_cart_limit <= product.quantity) {
            int cartQuantity = getCartQuantity(product, cartDBhelper);
            if(AppConfig.restricted_cart_limit <cartQuantity) {
                showToast(FacebookSdk.getApplicationContext(), LanguageManager.translateOr(AppSession.INSTANCE.getTranslations(),FacebookSdk.getApplicationContext().getResources().getString(StringRes.toast_cart_quantity_limit_restricted)));
            }
            return AppConfig.restricted_cart_limit<=cartQuantity;
        }
        return false;
    }

    /**
     * A null handle is stored as "". The whole map is persisted right away through DimensionUtils,
     * so the cache survives a restart.
     */
    public static void cacheProductHandle(Product2 product) {
        if (product.getHandle() != null) {
            AppConstants.cartProductsHandle.put(product.getProductID(),product.getHandle());
        } else {
            AppConstants.cartProductsHandle.put(product.getProductID(), "");
        }
        DimensionUtils.saveCartProductHandles(FacebookSdk.getApplicationContext());
    }



    /**
     * Adds the column only when a zero-row SELECT does not report it. The LIMIT 0 query returns
     * column names without reading any rows. String defaults are wrapped in single quotes, so abc
     * becomes 'abc' in the DEFAULT clause. Failures are only logged.
     */
    public static void addColumnIfMissing(QualaroSqliteHelper mDbHelper,String tableName, String columnName, String columnType, String defaultValue, boolean isStringType) {
        if (isStringType) {
            defaultValue = String.format("'%s'", defaultValue);
        }

        Cursor cursor = null;
        try {
            SQLDB = mDbHelper.getWritableDatabase();
            cursor = SQLDB.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            int columnIndex = cursor.getColumnIndex(columnName);

            if (columnIndex == -1) {
                mDbHelper.getReadableDatabase().execSQL(
                        "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType + " DEFAULT " + defaultValue);
            }

        } catch (Exception ex) {

            MyApplicationKt.logException(ex, false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Collects every table name and closes the cursor before deleting anything. It then removes
     * all rows from each table whose name does not start with sqlite_. The tables themselves
     * remain.
     */
    public static void clearAllTables(QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();
            Cursor cursor = SQLDB.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            List<String> tableNames = new ArrayList<>(cursor.getCount());
            try {
                while (cursor.moveToNext()) {
                    tableNames.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }

            for (String tableName: tableNames) {
                if (tableName.startsWith("sqlite_")) {
                    continue;
                }
                SQLDB.execSQL("delete from " + tableName);
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Removes every favorites row and keeps the table.
     */
    public static void clearFavorites(QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();
            String updateQuery = "DELETE FROM favorites";
            SQLDB.execSQL(updateQuery);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Removes every recent search row and keeps the table.
     */
    public static void clearRecentSearches(QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String updateQuery = "DELETE FROM recently_searched";
            SQLDB.execSQL(updateQuery);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);

            ex.printStackTrace();
        }

    }


    /**
     * Removes every recently viewed row and keeps the table.
     */
    public static void clearRecentlyViewed(QualaroSqliteHelper mDbHelper) {
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String updateQuery = "DELETE FROM recently_viewed";
            SQLDB.execSQL(updateQuery);


        } catch (Exception ex) {

            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Deletes the row matching id, option value and encoded attributes, then tidies up. A null
     * option title counts as the empty string. The handle cache is updated when minMaxify is on.
     * The cart is emptied when only the hidden fee item is left, or when the one counted item's
     * first attribute key is isBoxProduct. Logging and analytics run afterward, and any exception
     * is logged as a deleteFromCart error.
     */
    public static void deleteFromCart(Product2 product, String screenName, final JSONObject analyticsJSONObject) {

        try {
            QualaroSqliteHelper cartDBhelper = MyApplicationKt.appProvider.getInstance().getDbHelper();
            String optionValue = product.optionTitle;
            if (optionValue == null) {
                optionValue = AppConstants.EMPTY_STRING;
            }
            String productCustomAttributes = encodeJsonObject(product.customAttributes);

            SQLDB = cartDBhelper.getWritableDatabase();
            String deleteQuery = "DELETE FROM cart WHERE product_id = '" + product.productID + "' AND option_value = ? AND custom_attributes = ?";
            SQLiteStatement insertDeleteQuery = SQLDB.compileStatement(deleteQuery);
            insertDeleteQuery.bindString(1, optionValue);
            insertDeleteQuery.bindString(2, productCustomAttributes);
            insertDeleteQuery.execute();

            if(AppConfig.minMaxifyEnabled) {
                removeCartProductHandle(product);
            }
            int cartCount = getCartCount(cartDBhelper);

            // getCartCount skips hidden rows, so a count of 0 while the fee id is still present
            // means the fee item is the only row left.
            if(AppConfig.magicalFeesEnabled && cartCount==0 && getCartProductIds(cartDBhelper).contains(AppConfig.magicFeeItem.productID)) {
                emptyCart(cartDBhelper, screenName, new JSONObject().put(AnalyticsKeys.CAUSE_OF_CLEAR_CART.getKey(), "cart is cleared since the cart has magicalFee product only"));
            }
            // Reads the first key of the first cart row's attributes. getCartCount's result
            // depends on showLineItemCount, so with that switch on, 1 means a single unit rather
            // than a single row.
            if(AppConfig.boxLogicAndroidEnabled && AppConfig.boxLogicAndroidEnabled && getCartCount(cartDBhelper)==1 && getCartItems(cartDBhelper,"").get(0).customAttributes.names().get(0).toString().equalsIgnoreCase("isBoxProduct")) {
                emptyCart(cartDBhelper, screenName, new JSONObject().put(AnalyticsKeys.CAUSE_OF_CLEAR_CART.getKey(), "cart is cleared since the cart has box product only"));
            }
            ApiErrorTracker.Companion.logEvent(screenName, "deleteFromCart", analyticsJSONObject, LogLevel.INFO, MetricType.PERFORMANCE_METRICS);

            AnalyticsTracker.trackRemoveFromCart(FacebookSdk.getApplicationContext(),product);
            AnalyticsTracker.trackCartUpdate(CartDatabase.getCartItems(cartDBhelper, ""), 0.0F, WebEngageTracker.instance.getCurrencyCode());

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            ApiErrorTracker.Companion.logError(screenName, "deleteFromCart", ex);

        }
    }


    /**
     * Deletes every favorites row with this id and then sends the removal event. If the delete
     * throws, no event is sent.
     */
    public static void removeFromWishlist(Product2 product, QualaroSqliteHelper mDbHelper,Context context){
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String deleteQuery = "DELETE FROM favorites WHERE product_id = '" + product.getProductID() + "'";
            SQLDB.execSQL(deleteQuery);

            JSONObject jo = new JSONObject();
            jo.put("Type", "Product");
            jo.put("Item Id", product.getProductID());
            jo.put("Name", product.getName());
            jo.put("App Name", AppConstants.APP_NAME);
            jo.put("price", product.getSellingPrice());
            jo.put("quantity", product.getQuantity());

            AnalyticsTracker.trackEvent("Removed From Wishlist",jo, context);
            AnalyticsTracker.trackWebEngageProduct(product);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

    }


    /**
     * Deletes every recently viewed row with this id, with the id written into the SQL inside
     * single quotes.
     */
    public static void removeRecentlyViewed(String productID, QualaroSqliteHelper mDbHelper) {

        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String deleteQuery = "DELETE FROM recently_viewed WHERE product_id = '" + productID + "'";
            SQLDB.execSQL(deleteQuery);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Returns true whenever the delete ran without throwing, even if no row had that id.
     */
    public static boolean deleteUser(String deleteUserId, QualaroSqliteHelper mDbHelper) {
        boolean result = false;
        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String deleteQuery = "DELETE FROM user WHERE id = '" + deleteUserId + "'";
            SQLDB.execSQL(deleteQuery);

            result = true;
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Drops the product's handle from the cache and persists the map at once, mirroring
     * cacheProductHandle.
     */
    public static void removeCartProductHandle(Product2 product) {
        AppConstants.cartProductsHandle.remove(product.getProductID());
        DimensionUtils.saveCartProductHandles(FacebookSdk.getApplicationContext());
    }


    /**
     * Deletes recently viewed rows older than noOfDays. Slashes in the stored timestamp become
     * dashes, so YYYY/MM/DD text compares as text against the YYYY-MM-DD date from SQLite's date
     * function. With noOfDays 30, the bound is today minus 30 days.
     */
    public static void deleteOldRecentlyViewed(QualaroSqliteHelper mDBHelper, int noOfDays) {
        try {
            SQLDB = mDBHelper.getWritableDatabase();
            String query = "DELETE FROM recently_viewed WHERE REPLACE(timestamp, '/', '-') < date('now', '-" + noOfDays + " day')";
            SQLDB.execSQL(query);
            SQLDB.close();

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Deletes every cart row with exactly this name, passed as a bound argument.
     */
    public static void deleteCartItemByName(QualaroSqliteHelper mDBHelper, String itemName) {
        try {
            SQLDB = mDBHelper.getWritableDatabase();
            String deleteQuery = "DELETE FROM cart WHERE name = ?";
            SQLDB.execSQL(deleteQuery, new Object[]{itemName});

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Deletes every cart row, hidden ones included, and clears the handle cache when minMaxify is
     * on. It adds an xtendEnabled key to the caller's JSON object before logging it. A null
     * analytics object throws after the delete has already run, and is logged as an emptyCart
     * error.
     */
    public static void emptyCart(QualaroSqliteHelper mDbHelper, String screenName, JSONObject analyticsJSONObject) {

        try {
            SQLDB = mDbHelper.getWritableDatabase();

            String deleteQuery = "DELETE FROM cart";
            SQLDB.execSQL(deleteQuery);

            if(AppConfig.minMaxifyEnabled) {
                DimensionUtils.clearCartProductHandles(FacebookSdk.getApplicationContext());
            }

            analyticsJSONObject.put("xtendEnabled", AppConfig.isQualaroScriptsActive);
            ApiErrorTracker.Companion.logEvent(screenName, "emptyCart", analyticsJSONObject, LogLevel.INFO, MetricType.PERFORMANCE_METRICS);

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
            ApiErrorTracker.Companion.logError(screenName, "emptyCart", ex);

        }
    }


    /**
     * Builds text with a comma before each id, such as ",A,B" for two rows, and "" for an empty
     * cart or on error. Callers test membership with contains on this text.
     */
    public static String getCartProductIds(QualaroSqliteHelper mDbHelper) {
        String prodIds = "";
        try (SQLiteDatabase readableDatabase = mDbHelper.getReadableDatabase()) {
            String query = "SELECT product_id FROM cart";

            try (Cursor cursor = readableDatabase.rawQuery(query, null)) {

                while (cursor.moveToNext()) {
                    String prodId = cursor.getString(cursor.getColumnIndex("product_id"));
                    prodIds += "," + prodId;
                }
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return prodIds;
    }


    /**
     * Counts visible cart lines and skips rows whose decoded attributes have vjr_hidden_product
     * set to true. With showLineItemCount on, quantities are summed; otherwise each row counts 1.
     * For example, rows with quantities 2 and 3 plus a hidden fee row give 5 or 2.
     */
    public static Integer getCartCount(QualaroSqliteHelper mDbHelper) {
        Integer count = 0;

        try {
            String query = "SELECT * FROM cart";
            try (Cursor cursor = mDbHelper.getReadableDatabase().rawQuery(query, null)) {
                JSONObject cartCustomAttributesObject = null;
                while (cursor.moveToNext()) {
                    try {
                        String customAttributes = cursor.getString(cursor.getColumnIndex("custom_attributes"));

                        if(customAttributes.length()==0){
                            cartCustomAttributesObject = null;
                        } else{
                            byte[] data = Base64.decode(customAttributes, Base64.DEFAULT);
                            String json = new String(data, StandardCharsets.UTF_8);
                            cartCustomAttributesObject = new JSONObject(json);
                        }
                    } catch (Exception ex) {
                        MyApplicationKt.logException(ex, false);
                        ex.printStackTrace();
                    }
                    if (cartCustomAttributesObject != null && cartCustomAttributesObject.has("vjr_hidden_product") && cartCustomAttributesObject.getBoolean("vjr_hidden_product")) {
                        continue;
                    } else if(AppConfig.showLineItemCount){
                        count = count + Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity")));
                    } else {
                        count = count+1;
                    }
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        return count;
    }


    /**
     * whereQuery is added directly after the table name, so it must begin with a space, like "
     * WHERE id = 3", or be "". If an exception occurs partway, the rows read so far are returned.
     */
    public static List<Address2> getUsers(String whereQuery, QualaroSqliteHelper mDbHelper) {

        List<Address2> result = new ArrayList<Address2>();

        try {
            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM user" + whereQuery;
            Cursor cursor = SQLDB.rawQuery(query, null);

            while (cursor.moveToNext()) {

                Address2 address = new Address2();
                address.setAddressID(cursor.getString(cursor.getColumnIndex("id")));
                address.setFirstName(cursor.getString(cursor.getColumnIndex("firstname")));
                address.setLastName(cursor.getString(cursor.getColumnIndex("lastname")));
                address.setAddress1(cursor.getString(cursor.getColumnIndex("address1")));
                address.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                address.setCity(cursor.getString(cursor.getColumnIndex("city")));
                address.setState(cursor.getString(cursor.getColumnIndex("state")));
                address.setZipcode(cursor.getString(cursor.getColumnIndex("pincode")));
                address.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                address.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                address.setPhone(cursor.getString(cursor.getColumnIndex("phonenumber")));

                result.add(address);
            }
            cursor.close();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return result;
    }


    /*--------------------------------------------------------------------
       JSON Array encode/decode
   --------------------------------------------------------------------*/
    public static JSONArray decodeJsonArray(String encodedString) {
        // Returns null for "" (which decodes to empty text) and for undecodable input, never an
        // empty array. This reverses encodeJsonArray.
        JSONArray jsonArray = null;
        try {
            byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
            String json = new String(data, StandardCharsets.UTF_8);
            if (json.length() > 0) {
                jsonArray = new JSONArray(json);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonArray;
    }

    /*---------------------------------*
    encodeJsonArray - to encode custom attributes
    ---------------------------------*/
    public static String encodeJsonArray(JSONArray hideCustomAttributesJson) {

        // Null and empty arrays both return "", since Base64 of no bytes is empty. Otherwise the
        // compact JSON text is Base64-encoded, so ["a"] becomes WyJhIl0=.
        if (hideCustomAttributesJson == null) {
            return "";
        }
        String customAttributeStrByte = "";
        try {
            if (hideCustomAttributesJson.length() > 0) {
                customAttributeStrByte = hideCustomAttributesJson.toString();
            }
            byte[] byteData = customAttributeStrByte.getBytes(StandardCharsets.UTF_8);
            customAttributeStrByte = Base64.encodeToString(byteData, Base64.DEFAULT);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);

            ex.printStackTrace();
        }
        // Base64.DEFAULT adds line breaks, including one at the end. Removing them makes the
        // stored text and the text built for lookups compare equal.
        customAttributeStrByte = customAttributeStrByte.replaceAll("\n", "");
        return customAttributeStrByte;
    }

    /**
     * Same rules as encodeJsonArray: null and empty objects both give "", and equal JSON text
     * always gives equal output. This output is the custom_attributes value that cart queries
     * match exactly.
     */
    public static String encodeJsonObject(JSONObject customAttributesJson) {
        if (customAttributesJson == null) {
            return "";
        }
        String customAttributeStrByte = "";
        try {
            if (customAttributesJson.length() > 0) {
                customAttributeStrByte = customAttributesJson.toString();
            }
            byte[] byteData = customAttributeStrByte.getBytes(StandardCharsets.UTF_8);
            customAttributeStrByte = Base64.encodeToString(byteData, Base64.DEFAULT);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        customAttributeStrByte = customAttributeStrByte.replaceAll("\n", "");
        return customAttributeStrByte;
    }



    /**
     * Rebuilds one Product2 per cart row. whereQuery is added directly after the table name, so it
     * is "" for all rows or a suffix starting with a space. Prices and quantities are parsed from
     * text, and a parse failure ends the loop, so only the products read before it are returned
     * and the error is logged under the cart screen. The database is closed in the finally block.
     */
    public static List<Product2> getCartItems(QualaroSqliteHelper mDbHelper, String whereQuery) {

        List<Product2> result = new ArrayList<Product2>();
        if (mDbHelper != null) {
            try {
                SQLDB = mDbHelper.getReadableDatabase();
                String query = "SELECT * FROM cart" + whereQuery;
                try (Cursor cursor = SQLDB.rawQuery(query, null)) {
                    while (cursor.moveToNext()) {

                        Product2 product = new Product2();
                        product.hiddenProduct = false;
                        product.setProductID(cursor.getString(cursor.getColumnIndex("product_id")));
                        product.setName(cursor.getString(cursor.getColumnIndex("name")));
                        product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                        product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                        product.setSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                        // The original selling price is taken from the same column, so it starts
                        // equal to the selling price.
                        product.setOriginalSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                        product.setRetailPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price"))));
                        product.setQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity"))));
                        product.setVendor(cursor.getString(cursor.getColumnIndex("brand_name")));
                        product.setOptionString(cursor.getString(cursor.getColumnIndex("option_id")));
                        product.setOptionTitle (cursor.getString(cursor.getColumnIndex("option_value")));
                        // Option name and option title are both filled from option_value.
                        product.setOptionName(cursor.getString(cursor.getColumnIndex("option_value")));
                        product.setExtra_values  (cursor.getString(cursor.getColumnIndex("extra_value")));
                        product.cartRowID = cursor.getString(cursor.getColumnIndex("id"));
                        product.lineItemHandle = cursor.getString(cursor.getColumnIndex("line_item_handle"));
                        product.original_unit_price = Float.parseFloat(cursor.getString(cursor.getColumnIndex("original_unit_price")));

                        if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("custom_price"))) ==1){
                            product.customPrice=true;
                        }
                        product.freeQuantity = Integer.parseInt(cursor.getString(cursor.getColumnIndex("free_quantity")));
                        product.collectionID=cursor.getString(cursor.getColumnIndex("collection_id"));

                        // getColumnIndex returns -1 when the column does not exist, so metafield
                        // is read only when the table has it.
                        if(cursor.getColumnIndex("metafield")>=0) {
                            product.metaField = cursor.getString(cursor.getColumnIndex("metafield"));
                        }

                        try {

                            String customAttributes = cursor.getString(cursor.getColumnIndex("custom_attributes"));

                            // "" means the row was saved without attributes. A null column value
                            // throws on length, and the catch block leaves the attributes as
                            // Product2's default.
                            if(customAttributes.length()==0){
                                product.customAttributes =null;
                            } else{
                                byte[] data = Base64.decode(customAttributes, Base64.DEFAULT);
                                String json = new String(data, StandardCharsets.UTF_8);
                                product.customAttributes = new JSONObject(json);
                            }
                        } catch (Exception ex) {

                            MyApplicationKt.logException(ex, false);
                            ex.printStackTrace();
                        }

                        try {
                            String scriptCustomAttributes = cursor.getString(cursor.getColumnIndex("script_custom_attributes"));

                            if(scriptCustomAttributes.length()==0){
                                product.scriptCustomAttributes = null;
                            } else{
                                byte[] data = Base64.decode(scriptCustomAttributes, Base64.DEFAULT);
                                String json = new String(data, StandardCharsets.UTF_8);
                                product.scriptCustomAttributes = new JSONObject(json);
                            }
                        } catch (Exception ex) {
                            MyApplicationKt.logException(ex, false);

                            ex.printStackTrace();
                        }

                        // An empty stored value yields null rather than an empty array.
                        JSONArray hideCustomAttributesJsonArray = decodeJsonArray(cursor.getString(cursor.getColumnIndex("hide_custom_attributes")));
                        product.hideCustomAttributes = hideCustomAttributesJsonArray;
                        // Restores the hidden flag and the campaign id from the decoded
                        // attributes, so the list reflects what insertIntoCart stored.
                        if (product.customAttributes != null) {

                            if (product.customAttributes.has("vjr_hidden_product")) {
                                product.hiddenProduct = product.customAttributes.getBoolean("vjr_hidden_product");
                            }

                            if (product.customAttributes.has("campaign_id")) {
                                product.campaignId = product.customAttributes.getString("campaign_id");
                            }

                        }
                        product.setAvailableQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("available_quantity"))));



                        // The retail price is never shown below the selling price. For example,
                        // retail 8 and selling 10 become retail 10.
                        if (product.getRetailPrice() < product.getSellingPrice()) {
                            product.setRetailPrice(product.getSellingPrice());
                        }
                        // Rows without a name are left out of the result but stay in the table.
                        if (product.getName() == null) {
                            continue;
                        }
                        result.add(product);
                    }
                } finally {
                    if (SQLDB != null) {
                        SQLDB.close();
                    }
                }

            } catch (Exception ex) {
                MyApplicationKt.logException(ex, false);
                ex.printStackTrace();
                ApiErrorTracker.Companion.logError(Screen.CART.getKey(), "getFromCart", ex);
            }
        }
        return result;
    }

    /**
     * Reads only id, name, SKU, image, prices and brand. Rating and quantity are left at
     * Product2's defaults. The cursor is closed but the database is not.
     */
    public static List<Product2> getFavorites(QualaroSqliteHelper mDbHelper) {

        List<Product2> result = new ArrayList<Product2>();
        try {
            SQLDB = mDbHelper.getReadableDatabase();
            Cursor cursor = SQLDB.rawQuery("SELECT * FROM favorites" , null);

            while (cursor.moveToNext()) {

                Product2 product = new Product2();
                product.setProductID(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                product.setRetailPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price"))));
                product.setVendor(cursor.getString(cursor.getColumnIndex("brand_name")));
                result.add(product);
            }
            cursor.close();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * keyword is SQL text added after the table name and a space, such as a WHERE or ORDER BY
     * clause. Each row contributes its second column, index 1.
     */
    public static List<String> getRecentSearches(String keyword, QualaroSqliteHelper mDbHelper) {

        List<String> result = new ArrayList<String>();
        try {

            SQLDB = mDbHelper.getReadableDatabase();
            String selectQuery = "SELECT * FROM recently_searched " + keyword;
            Cursor cursor = SQLDB.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(1));

                } while (cursor.moveToNext());
            }
            cursor.close();


        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * likeCondition is added before a fixed LIMIT 15, so at most 15 rows come back. Their order
     * depends on any ORDER BY inside likeCondition.
     */
    public static List<Product2> getRecentlyViewed(String likeCondition, QualaroSqliteHelper mDbHelper) {

        List<Product2> result = new ArrayList<Product2>();

        try {

            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM recently_viewed" + likeCondition + " LIMIT 15 ";
            Cursor cursor = SQLDB.rawQuery(query , null);

            while (cursor.moveToNext()) {
                Product2 product = new Product2();
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setProductID(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                product.setRetailPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price"))));
                product.setVendor(cursor.getString(cursor.getColumnIndex("brand_name")));
                product.setRatingCount(Integer.parseInt(cursor.getString(cursor.getColumnIndex("rating_count"))));
                product.setAverageRating(Float.parseFloat(cursor.getString(cursor.getColumnIndex("rating_total"))));
                result.add(product);
            }
            cursor.close();

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * whereQuery must already be Base64 text from encodeJsonObject, because it is compared exactly
     * with custom_attributes. Unlike getCartItems, this does not fill row id, line item handle,
     * unit price, free quantity or script attributes, and it does not close the database.
     */
    public static List<Product2> getCartItemsByAttributes(QualaroSqliteHelper mDbHelper, String whereQuery) {

        List<Product2> result = new ArrayList<Product2>();

        try {
            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM cart WHERE custom_attributes = '" + whereQuery+"'";
            Cursor cursor = SQLDB.rawQuery(query, null);
            while (cursor.moveToNext()) {

                Product2 product = new Product2();
                product.hiddenProduct = false;
                product.setProductID(cursor.getString(cursor.getColumnIndex("product_id")));
                product.setName(cursor.getString(cursor.getColumnIndex("name")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                product.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
                product.setSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                product.setOriginalSellingPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("selling_price"))));
                product.setRetailPrice(Float.parseFloat(cursor.getString(cursor.getColumnIndex("retail_price"))));
                product.setQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quantity"))));
                product.setVendor(cursor.getString(cursor.getColumnIndex("brand_name")));
                product.setOptionString(cursor.getString(cursor.getColumnIndex("option_id")));
                product.setOptionTitle (cursor.getString(cursor.getColumnIndex("option_value")));
                product.setOptionName(cursor.getString(cursor.getColumnIndex("option_value")));
                product.setExtra_values  (cursor.getString(cursor.getColumnIndex("extra_value")));


                try {

                    String customAttributes = cursor.getString(cursor.getColumnIndex("custom_attributes"));

                    if(customAttributes.length()==0){
                        product.customAttributes =null;
                    } else{
                        byte[] data = Base64.decode(customAttributes, Base64.DEFAULT);
                        String json = new String(data, StandardCharsets.UTF_8);
                        product.customAttributes = new JSONObject(json);
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
                if (product.customAttributes != null) {

                    if (product.customAttributes.has("vjr_hidden_product")) {
                        product.hiddenProduct = product.customAttributes.getBoolean("vjr_hidden_product");
                    }

                    if (product.customAttributes.has("campaign_id")) {
                        product.campaignId = product.customAttributes.getString("campaign_id");
                    }

                }
                product.setAvailableQuantity(Integer.parseInt(cursor.getString(cursor.getColumnIndex("available_quantity"))));



                if (product.getRetailPrice() < product.getSellingPrice()) {
                    product.setRetailPrice(product.getSellingPrice());
                }
                if (product.getName() == null) {
                    continue;
                }
                result.add(product);
            }
            cursor.close();


        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Counts matching rows, not quantities, and skips any row whose attributes have
     * vjr_hidden_product set to true. Returns 0 on error.
     */
    public static Integer countCartItemsByAttributes(QualaroSqliteHelper mDbHelper, String whereQuery) {
        Integer count = 0;

        try {
            SQLDB = mDbHelper.getReadableDatabase();
            String query = "SELECT * FROM cart WHERE custom_attributes = '" + whereQuery+"'";
            Cursor cursor = SQLDB.rawQuery(query, null);
            JSONObject cartCustomAttributesObject = null;
            while (cursor.moveToNext()) {
                try {
                    String customAttributes = cursor.getString(cursor.getColumnIndex("custom_attributes"));
                    if(customAttributes.length()==0){
                        cartCustomAttributesObject = null;
                    } else{
                        byte[] data = Base64.decode(customAttributes, Base64.DEFAULT);
                        String json = new String(data, StandardCharsets.UTF_8);
                        cartCustomAttributesObject = new JSONObject(json);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (cartCustomAttributesObject != null && cartCustomAttributesObject.has("vjr_hidden_product") && cartCustomAttributesObject.getBoolean("vjr_hidden_product")){
                    continue ;
                }
                else {
                    count = count+1;
                }
            }
            cursor.close();


        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return count;
    }

    // Forms the callers use for the members above.

    public static List<Product2> getFromCart(QualaroSqliteHelper mDbHelper, String whereQuery) {
        // Same result as getCartItems, including its whereQuery rules.
        return getCartItems(mDbHelper, whereQuery);
    }

    public static boolean isInCart(Product2 product) {
        // Uses the application-wide helper, unlike the two-argument form below.
        return isProductInCart(product);
    }

    public static boolean isInCart(Product2 product, QualaroSqliteHelper mDbHelper) {
        // Like hasCartItem, this may write a restored campaign id into the product's attributes.
        return hasCartItem(product, mDbHelper);
    }

    public static boolean addToCart(Product2 product, QualaroSqliteHelper mDbHelper, Context context, String screenName) {
        // Returns insertIntoCart's result, so false also covers a refusal by the cart limit.
        return insertIntoCart(product, mDbHelper, context, screenName);
    }

    public static void removeProduct(Product2 product, String screenName, JSONObject analyticsJSONObject) {
        deleteFromCart(product, screenName, analyticsJSONObject);
    }

    /** Sets the cart quantity of the product's row (found by product id, option and custom attributes). */
    public static Boolean updateQuantity(Product2 product) {
        // Also rewrites the selling price and moves the row from prevOptionTitle to the current
        // option title.
        return updateCartItemOption(product);
    }

    /** Writes the product's cart line (quantity, price, attributes...) to its row (found by line item handle). */
    public static Boolean updateProduct(Product2 product) {
        return updateCartItemDetails(product);
    }

    public static boolean isInWishlist(String productID, QualaroSqliteHelper mDbHelper) {
        return isInFavorites(productID, mDbHelper);
    }

    public static String getOptionTitle(String productId, QualaroSqliteHelper mDbHelper) {
        return getCartOptionValue(productId, mDbHelper);
    }

    /** Number of cart items carrying the given (encoded) custom attributes, e.g. those of a live video sale. */
    public static Integer getLiveVideoCartCount(QualaroSqliteHelper mDbHelper, String encodedAttributes) {
        return countCartItemsByAttributes(mDbHelper, encodedAttributes);
    }

    /** Writes the product's quantity and price to its cart row (see {@link #updateCartItemOption}). */
    public static Boolean updateCartItem(Product2 product) {
        return updateCartItemOption(product);
    }

    /** Value of the cart items matching {@code whereQuery} ("" for all): selling price times quantity, summed. */
    public static float getCartTotal(QualaroSqliteHelper mDbHelper, String whereQuery) {
        // Sums selling price times quantity over every matching row, including hidden fee rows.
        // For example, 2 × 10.0 and 1 × 4.5 give 24.5. Items with a null price or quantity are
        // skipped, and an empty cart gives 0.
        float total = 0f;
        try {
            for (Product2 item : getCartItems(mDbHelper, whereQuery)) {
                if (item.getSellingPrice() != null && item.getQuantity() != null) {
                    total += item.getSellingPrice() * item.getQuantity();
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return total;
    }
}
