/*
 * Collects the cart's lines from the local cart database into a JSON array, sends it with the
 * pickup-location request, and lists the locations that come back. A tap saves the response and
 * the tapped position in two static fields and closes the screen; a failed request only shows a
 * toast. These fields live beyond the activity, so the cart reads them after this screen has
 * finished.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.R;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.telrivel.PickupStoreAdapter;
import app.telrivel.StorePickupApi;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;

/**
 * The pickup stores on a page of their own (the delivery options' "store pickup on a separate page"): the stores
 * that can take the cart's lines are listed; the one tapped is kept ({@link #selectedStoreIndex},
 * {@link #storeResponse}) for the cart, which shows its address when it comes back.
 */
public class StoreListActivity extends AppCompatActivity {

    /**
     * -1 means no store has been picked; nothing in this class resets it.
     */
    public static int selectedStoreIndex = -1;
    public static StorePickupApi.DeliveryOptions storeResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_pickup_locations);
        ((FontTextView) findViewById(R.id.pickup_locations_title))
                .setText(LanguageManager.translateOr("cart_page_label_choose_pickup_store", getString(R.string.pickup_locations_title)));
        ListView storeList = findViewById(ResourceIds.store_lists);
        JSONArray cart = new JSONArray();
        try {
            // Each cart line becomes one object: a variant id taken from the line's option string,
            // plus its product id, sku and quantity.
            for (Product2 item : CartDatabase.getCartItems(new QualaroSqliteHelper(this), "")) {
                cart.put(new JSONObject().put("variant_id", DimensionUtils.getVariantId(item.optionString))
                        .put("product_id", item.productID).put("sku", item.sku).put("quantity", item.quantity));
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, so the request goes out with only the lines added
            // before the failing one.
            e.printStackTrace();
        }
        StorePickupApi.fetchPickupLocations(new ProductCallback<StorePickupApi.DeliveryOptions>() {
            @Override
            public void onSuccess(StorePickupApi.DeliveryOptions response) {
                // The answer may come after the user has left, so a finishing screen is not
                // touched.
                if (isFinishing()) return;
                PickupStoreAdapter adapter = new PickupStoreAdapter(StoreListActivity.this, response.locations);
                storeList.setAdapter(adapter);
                // The position indexes response.locations as handed to the adapter, so the index
                // is only valid together with the response stored with it.
                storeList.setOnItemClickListener((parent, view, position, id) -> {
                    storeResponse = response;
                    selectedStoreIndex = position;
                    finish();
                });
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) return;
                // The "generic" error is replaced by the localized long message; any other error
                // text is shown as it is.
                Toast.makeText(StoreListActivity.this, "generic".equals(error) ? getString(StringRes.generic_long_error_message) : error,
                        Toast.LENGTH_SHORT).show();
            }
        }, 0, cart);
    }
}
