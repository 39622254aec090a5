package com.qualaro.robin.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.resources.StringRes;

import app.options.OptionSelectorView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.model.ProductVariant;
import com.qualaro.model.UserSession;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import base.BaseActivity;
import data.ApiClient;
import app.parser.AppConfigParser;
import factory.ViewModelFactory;
import java.util.List;
import org.json.JSONObject;
import settings.AppSettings;
import app.viewmodel.FileUploadViewModel;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements
        DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static Product product;
    public static boolean hasPendingRefresh = false;
    public static IntentCallback intentCallback;

    public interface IntentCallback {
        void onIntent(Intent intent);
    }

    RecyclerView extraDetailsList;
    FontButton addButton;
    ImageButton toolbarButton;
    FrameLayout bottomBarFrame2;
    FileUploadViewModel mediaPager;
    Boolean hideMultipleNativeComponents;
    String buyButtonFontSize;
    FontEditText cityInput;
    FontTextView descriptionText2 ;
    FontTextView emailToNotifyText,subtitleText,addToCartText,sizeChartLabel,quantityText;
    String fromScreen="";
     ImageView arrowIcon;
    boolean changeImages = true;



    public void setupOutOfStockViews(){
        try {
            cityInput = findViewById(ResourceIds.notify_email_edittext);
            addButton = findViewById(ResourceIds.email_button);
            this.addButton.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            bottomBarFrame2 = findViewById(ResourceIds.notify_frame_layout);
            this.descriptionText2 = findViewById(ResourceIds.tvOutOfStock);
            this.emailToNotifyText = findViewById(ResourceIds.tvEmailToNotify);

            this.descriptionText2.setTypeface(AppConstants.TYPEFACE_DEFAULT);

            AppSettings appSettings = AppSettings.INSTANCE;
            this.descriptionText2.setText(
                    LanguageManager.translateOr(appSettings.getOutOfStockText(), getString(StringRes.out_stock_text))
            );

            this.emailToNotifyText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            this.emailToNotifyText.setText(LanguageManager.translateOr(appSettings.getOutOfStockEmailText(), getString(StringRes.out_stock_email_text)));

            this.cityInput.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            this.addButton.setTypeface(AppConstants.TYPEFACE_BOLD);
            this.addButton.setText(LanguageManager.translateOr(appSettings.getEmailMeButtonTitle(), getString(StringRes.email_me_button_title)));

            if (AppConfig.bactToStockFlagEnabled) {
                if (UserSession.getCurrentUser() != null)
                    cityInput.setText(UserSession.getCurrentUser().email);
                this.addButton.setBackgroundColor(
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                );
                addButton.setOnClickListener(this::onDescriptionClick);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setIntentCallback(IntentCallback callback) {
        intentCallback = callback;
    }

    public void initViewModel() {
        mediaPager = new ViewModelProvider(this, new ViewModelFactory(this)).get(FileUploadViewModel.class);
    }

    // Fetches the data off the main thread and hands the result back to the activity.
    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {
        JSONObject productJson;

        @Override
        protected Void doInBackground(String... strings) {
            ProductDetailsActivity activity = ProductDetailsActivity.this;
            productJson = ApiClient.fetchPincodeAvailability(activity.productId, activity.commentText);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (productJson != null) {
                optionList = AppConfigParser.parseDeliveryChecks(productJson);
                ProductDetailsActivity.cachedProductJson(ProductDetailsActivity.this,productJson);
            }
        }
    }

    Context context;
    void showFirstImage(ProductVariant variant) {
        if (changeImages) {
            if (variant.imagesArray.size() > 0) {
                try {
                    List<String> mediaUrls = variant.imagesArray;
                    showImages(mediaUrls);
                    product.setImageUrl(mediaUrls.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101){
            loadReviews2();
        }
    }

    @Override
    public void onBackPressed() {

        if (fromScreen.equalsIgnoreCase("Notification")){
            Intent intent=new Intent(this,
                    HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
        else {

            try {
                cancelPendingWork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }
}
