/*
 * Shows recently viewed products with name, selling price and image. Tapping a row first reports a
 * "clicked" event to the cross-sell event API, then opens ProductDetailsActivity for that product.
 * The click handler reads the cart's product ids through historyStore, which onCreateViewHolder
 * creates, so any row that can be tapped already has a store to read from. The request goes to
 * BASE_API_URL with the app id, carries a signed Authorization header, and includes the pageType
 * given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tracking.ZenravanTracker;
import app.core.ShopifyUtils;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import parser.StoreApi;
import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.AppUtils;
import app.util2.PriceFormatter;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.ProductDetailsActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecentlyViewedAdapter.ViewHolder> {
    /**
     * Holds the cart product id string read on the most recent click and is sent as
     * cartproductids.
     */
    String sessionId;
    ArrayList<Product2> items;
    Context context;
    /**
     * Reassigned to a new helper on every onCreateViewHolder call; only the latest instance is
     * kept.
     */
    QualaroSqliteHelper historyStore;
    /**
     * Sent as the event's pagetype so the API can tell which screen the click came from.
     */
    String pageType;

    public RecentlyViewedAdapter(Context context, ArrayList<Product2> items, String pageType) {
        this.items = items;
        this.context = context;
        this.pageType = pageType;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Product2 pro = items.get(i);

        viewHolder.title.setText ( pro.getName() );
        viewHolder.title.setTypeface ( AppConstants.TYPEFACE_DEFAULT );

        viewHolder.price.setText ( PriceFormatter.formatPrice( pro.getSellingPrice()));
        viewHolder.price.setTypeface ( AppConstants.TYPEFACE_BOLD );

        try {
            // A single global setting chooses cropping to fill the image view or fitting the whole
            // image inside it.
            if ( AppConstants.PRODUCT_IMG_ASPECT_FILL ) {
                viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                viewHolder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            }
        }catch ( Exception e){
            e.printStackTrace ();
        }

        ShopifyUtils.Companion.loadImage ( viewHolder.image, pro.getImageUrl(), context );

        viewHolder.itemView.setOnClickListener(view -> {

            Product2 prolist = items.get(i);
            // Read at tap time, so the event reflects the cart as it is when the user clicks.
            sessionId= CartDatabase.getCartProductIds(historyStore);

            try {
                // The logged-in user's id is sent only when the product's event tag is true; every
                // other case sends an empty customer id.
                if (prolist.getEvent_tag()) {
                    if (UserSession.getCurrentUser() != null) {
                        reportClick(context, prolist.getProductID(), UserSession.getCurrentUser().id, sessionId);

                    } else {
                        reportClick(context, prolist.getProductID(),"",sessionId);
                    }

                } else {
                    reportClick(context, prolist.getProductID(),"",sessionId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens the detail screen with the product id, its event tag and "Recently Viewed" as
            // the source.
            Intent i1 = new Intent(context, ProductDetailsActivity.class);
            i1.putExtra("source", "Recently Viewed");
            i1.putExtra("productID", prolist.getProductID());
            i1.putExtra("eventTag", prolist.getEvent_tag());
            AppUtils.startActivity(i1, context);
        });
    }

    @Override
    public RecentlyViewedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.activity_single_widget_adapter, viewGroup, false);
        // Creates a fresh database helper each time a holder is made, replacing the previous
        // reference.
        historyStore = new QualaroSqliteHelper(context);

        return new ViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (null != items ? items.size() : 0);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView title, price;
        protected ImageView image;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(ResourceIds.productTitle);
            price = v.findViewById(ResourceIds.productSellingPrice);
            image = v.findViewById(ResourceIds.productImage);
        }
    }



    // Sends a "clicked" event for the product to the cross-sell event API
    public void reportClick(Context context, String productId, String customerId, String cartProductIds) {
        try {
            // Uses the device's default locale and time zone, so the text format differs between
            // devices.
            String triggeredTime = DateFormat.getDateTimeInstance().format(new Date());

            String url = AppConstants.BASE_API_URL + "/v4/cross-sell/eventapi?appid=" + AppConstants.APP_ID;

            JSONObject jsonObject = new JSONObject();
            JSONObject authHeader = new JSONObject();
            // The signature is built over the full URL, app id query included, and sent as the
            // Authorization header.
            authHeader.put("Authorization", AppUtils.buildAuthToken(AppUtils.buildSignature(url)));

            jsonObject.put("appid", AppConstants.APP_ID);
            jsonObject.put("eventtype", "clicked");
            jsonObject.put("productid", productId);
            jsonObject.put("pagetype", pageType);
            jsonObject.put("cartproductids", cartProductIds);
            jsonObject.put("deviceid", new ZenravanTracker().getDeviceId());
            jsonObject.put("customerid", customerId);
            jsonObject.put("triggeredat", triggeredTime);

            // On success the server's reply is passed to AppUtils.handleResponse; errors are
            // ignored.
            StoreApi.fetchCustomMessage(url, jsonObject, authHeader, new ProductCallback<String>() {
                @Override
                public void onSuccess(String customMessage) {
                    AppUtils.handleResponse(context, customMessage);
                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
