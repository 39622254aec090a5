/*
 * Shows and manages a product page's subscription options inside a host activity. The constructor
 * finds, labels and tints the host's views, then loadRecurringInfo fetches the variant's recurring
 * settings. On success, parseRecurringInfo builds a RecurringState and fills the length, frequency
 * and billing-plan spinners, and the texts and visibility are set after that. Spinner, radio and
 * checkbox callbacks update that state, notify listener and call pushRecurringData, which hands
 * the attributes to the host. The state field is null whenever no recurring purchase applies, and
 * savedState holds the parsed values while one-time purchase is picked. The static
 * submitRecurringCart path replaces the cart, asks the server for a checkout body and opens it in
 * a browser screen, using one static progress dialog.
 */
package app.cart.limits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.resources.StyleRes;

import com.qualaro.model.Address2;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.widget.other.FontCheckBox;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.RecursiveRadioGroup;

import app.parser.ProductCallback;
import parser.StoreApi;
import app.cart.CartHelper;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;

import app.dialog.AlertDialogHelper;

import app.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringResources;

/**
 * All views are looked up in the activity passed to the constructor, not in this object, so that
 * activity's layout must contain every id used below.
 */
public class RecurringOrderView extends BaseActivity {
    private Activity activity;
    private Context context;
    private Product2 product;
    /**
     * Must be assigned before the fetch completes or any spinner or checkbox fires, because the
     * callbacks call onChanged on it directly.
     */
    public OnChangeListener listener;
    private Spinner lengthSpinner;
    private Spinner frequencySpinner;
    private RecursiveRadioGroup purchaseGroup;
    private RadioButton subscriptionRadio;
    private RadioButton oneTimeRadio;
    private FontCheckBox giftingCheckbox;
    private FontCheckBox prepayCheckbox;
    FrameLayout lengthSpinnerFrame;
    private FontTextView headerTitle;
    private FrameLayout oneTimeLayout;
    private LinearLayout subscriptionTextContainer;
    private LinearLayout prepayContainer;
    private FontTextView prepayPriceText;
    private FontTextView subscriptionTitleText;
    private FontTextView subscriptionLengthText;
    /**
     * Holds the parsed state while one-time purchase is selected. parseRecurringInfo also points
     * it at the new state, so picking subscription later has something to restore.
     */
    private RecurringOrderView.RecurringState savedState = null;
    private Spinner billingPlanSpinner;
    /**
     * Null before the fetch returns, after a failure response, and while one-time purchase is
     * selected. The public methods check it before reading any field.
     */
    public RecurringOrderView.RecurringState state = null;
    /**
     * Static, so every instance and the static submit path share the last dialog created by
     * showProgressDialog. A new dialog replaces the reference to the old one.
     */
    private static AlertDialog progressDialog;

    /**
     * The order matters: views are found and labelled and the purchase listener is attached before
     * loadRecurringInfo starts the fetch, because its callbacks write to those views.
     */
    public RecurringOrderView(Activity activity, Context context, Product2 product) {
        this.activity = activity;
        this.context = context;
        this.product = product;
        this.lengthSpinner = (Spinner)activity.findViewById(ResourceIds.spinner);
        this.frequencySpinner = (Spinner)activity.findViewById(ResourceIds.spinner1);
        this.purchaseGroup = (RecursiveRadioGroup)activity.findViewById(ResourceIds.bold_subscription_layout);
        this.subscriptionRadio = (RadioButton)activity.findViewById(ResourceIds.subscription_radio_button);
        this.oneTimeRadio = (RadioButton)activity.findViewById(ResourceIds.one_time_purchase_radio_button);
        this.giftingCheckbox = (FontCheckBox)activity.findViewById(ResourceIds.gifting_checkbox);
        this.prepayCheckbox = (FontCheckBox)activity.findViewById(ResourceIds.prepay_checkbox);
        this.lengthSpinnerFrame = (FrameLayout)activity.findViewById(ResourceIds.frame_spinner3);
        this.headerTitle = (FontTextView)activity.findViewById(ResourceIds.header_boldsubs_title);
        this.oneTimeLayout = (FrameLayout)activity.findViewById(ResourceIds.one_time_purchase_radio_button_layout);
        this.subscriptionTextContainer = (LinearLayout)activity.findViewById(ResourceIds.subscription_text_container_layout);
        this.prepayContainer = (LinearLayout)activity.findViewById(ResourceIds.prepay_container_layout);
        this.prepayPriceText = (FontTextView)activity.findViewById(ResourceIds.discounted_prepay_price_textview);
        this.subscriptionTitleText = (FontTextView)activity.findViewById(ResourceIds.subscription_title_textview);
        this.subscriptionLengthText = (FontTextView)activity.findViewById(ResourceIds.subscription_length_textview);
        LinearLayout spinnerContainer = (LinearLayout)activity.findViewById(ResourceIds.spinner_container_layout);
        StringResources strings = StringResources.instance;
        // Each label is passed through LanguageManager together with the app's own string resource
        // as the alternative text.
        this.oneTimeRadio.setText(LanguageManager.translateOr(strings.oneTimePurchaseText(), context.getString(StringRes.one_time_purchase_text)));
        this.prepayCheckbox.setText(LanguageManager.translateOr(strings.prepayText(), context.getString(StringRes.prepay_text)));
        this.giftingCheckbox.setText(LanguageManager.translateOr(strings.giftingText(), context.getString(StringRes.gifting_text)));
        this.headerTitle.setText(LanguageManager.translate(strings.headerTitleText()));
        this.billingPlanSpinner = (Spinner)activity.findViewById(ResourceIds.spinner3);
        // The local spinner container is captured here so onPurchaseTypeChanged can hide it for
        // one-time purchase and show it for subscription.
        this.purchaseGroup.setOnCheckedChangeListener((group, checkedId) -> {
            this.onPurchaseTypeChanged(spinnerContainer, group, checkedId);
        });
        // A two-entry tint list whose second color is the configured accent color. It is applied
        // to both radio buttons and both checkboxes so they share one look.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-16842912}, new int[]{16842912}}, new int[]{-12303292, Color.parseColor(AppConstants.ACCENT_COLOR)});
        this.oneTimeRadio.setButtonTintList(colorStateList);
        this.subscriptionRadio.setButtonTintList(colorStateList);
        this.prepayCheckbox.setButtonTintList(colorStateList);
        this.giftingCheckbox.setButtonTintList(colorStateList);
        this.giftingCheckbox.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        this.prepayCheckbox.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        this.loadRecurringInfo(product);
    }


    /**
     * Runs after the user picks a length. For a prepaid-capable product the prepay box is always
     * unchecked, so a prepay choice made for the old length does not carry over. An "ongoing"
     * length hides the prepay container; any other length shows it and relabels it with the new
     * length's discount.
     */
    private void refreshPrepayState() {
        try {
            if (state.prepaid) {
                if (state.recurrences.equalsIgnoreCase("ongoing")) {
                    prepayCheckbox.setChecked(false);
                    prepayContainer.setVisibility(View.GONE);
                } else {
                    prepayCheckbox.setChecked(false);
                    prepayContainer.setVisibility(View.VISIBLE);
                    refreshPrepaySection();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Every key is first set to an empty string, so the object has the full key set even with no
     * signed-in user. Known user and address fields then overwrite those keys. Any exception
     * yields an empty object instead.
     */
    private   static JSONObject buildCustomerJson() {
        try {
            JSONObject variant = new JSONObject();
            variant.put("shopify_customer_id", "");
            variant.put("email", "");
            variant.put("address1", "");
            variant.put("address2", "");
            variant.put("city", "");
            variant.put("company", "");
            variant.put("country", "");
            variant.put("first_name", "");
            variant.put("last_name", "");
            variant.put("phone", "");
            variant.put("province", "");
            variant.put("zip", "");

            if (UserSession.getCurrentUser() != null) {
                variant.put("shopify_customer_id", UserSession.getCurrentUser().id);
                variant.put("email", UserSession.getCurrentUser().email);
                variant.put("first_name", UserSession.getCurrentUser().firstName);
                variant.put("last_name", UserSession.getCurrentUser().lastName);
                // This writes to the session user: when no default address is set, the first saved
                // address becomes the default.
                if (UserSession.getCurrentUser().defaultAddress == null && UserSession.getCurrentUser().addressList.size() > 0) {
                    UserSession.getCurrentUser().defaultAddress = UserSession.getCurrentUser().addressList.get(0);
                }

                if (UserSession.getCurrentUser().defaultAddress != null) {
                    Address2 userAddress = UserSession.getCurrentUser().defaultAddress;
                    variant.put("address1", userAddress.getAddress1());
                    variant.put("address2", userAddress.getAddress2());
                    variant.put("city", userAddress.getCity());
                    variant.put("province", userAddress.getState());
                    variant.put("country", userAddress.getCountry());
                    variant.put("zip", userAddress.getZipcode());
                    variant.put("phone", userAddress.getPhone());
                    variant.put("company", userAddress.getCompany());
                }
            }

            return variant;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Builds the same customer fields as form-encoded pairs, each starting with "&" so the result
     * can be appended to existing post data. It returns an empty string when there is no user or
     * on any exception.
     */
    private static String buildCustomerQuery() {
        String customer_query = "";

        try {
            if (null != UserSession.getCurrentUser()) {
                customer_query = customer_query + "&shopify_customer_id=" + encodeParam(UserSession.getCurrentUser().id);
                customer_query = customer_query + "&email=" + encodeParam(UserSession.getCurrentUser().email);
                customer_query = customer_query + "&first_name=" + encodeParam(UserSession.getCurrentUser().firstName);
                customer_query = customer_query + "&last_name=" + encodeParam(UserSession.getCurrentUser().lastName);
                // Like buildCustomerJson, this promotes the first saved address to the session
                // user's default when none is set.
                if (UserSession.getCurrentUser().defaultAddress == null && UserSession.getCurrentUser().addressList.size() > 0) {
                    UserSession.getCurrentUser().defaultAddress = UserSession.getCurrentUser().addressList.get(0);
                }

                if (UserSession.getCurrentUser().defaultAddress != null) {
                    Address2 userAddress = UserSession.getCurrentUser().defaultAddress;
                    customer_query = customer_query + "&address1=" + encodeParam(userAddress.getAddress1());
                    customer_query = customer_query + "&address2=" + encodeParam(userAddress.getAddress2());
                    customer_query = customer_query + "&city=" + encodeParam(userAddress.getCity());
                    customer_query = customer_query + "&province=" + encodeParam(userAddress.getState());
                    customer_query = customer_query + "&country=" + encodeParam(userAddress.getCountry());
                    customer_query = customer_query + "&zip=" + encodeParam(userAddress.getZipcode());
                    customer_query = customer_query + "&phone=" + encodeParam(userAddress.getPhone());
                    customer_query = customer_query + "&company=" + encodeParam(userAddress.getCompany());
                }
            }

            return customer_query;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * String.valueOf lets numeric ids pass through and turns null into the text "null". Form
     * encoding turns spaces into "+" and "@" into "%40", so "New York" becomes "New+York".
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Looks up ptLength's text in data.prepaid.lengths using a case-insensitive match. For
     * example, with lengths [{"length":"6","discount":10,"id":"a"}] and ptLength "6", it returns
     * discount 10.0 and id "a". A missing key, or no match, gives a blank length with discount 0
     * and an empty id. The method needs this.state to exist, because it also sets state.prepaid
     * and state.giftEnabled.
     */
    private PrepaidLength parsePrepaidLengths(JSONObject data, PrepaidLength ptLength) {
        PrepaidLength prepaidLength = new PrepaidLength();

        try {
            if (data.has("prepaid")) {
                try {
                    if (data.get("prepaid") instanceof JSONObject) {
                        this.state.prepaid = true;
                        JSONObject prepaid = data.getJSONObject("prepaid");

                        int i;
                        // The loop stops at the first match, so a duplicate length entry further
                        // down is ignored.
                        for(i = 0; i < prepaid.getJSONArray("lengths").length(); ++i) {
                            JSONObject length = (JSONObject)prepaid.getJSONArray("lengths").get(i);
                            if (length.getString("length").equalsIgnoreCase(ptLength.length)) {
                                prepaidLength.discount = (float)length.getDouble("discount");
                                prepaidLength.length = length.getString("length");
                                prepaidLength.lengthId = length.getString("id");
                                break;
                            }
                        }

                        // If enable_is_gift is missing, the inner catch fires after the matched
                        // values are already stored, so the returned length keeps them.
                        this.state.giftEnabled = prepaid.getBoolean("enable_is_gift");
                    } else {
                        // No prepaid options: the given length is used unchanged
                        this.state.giftEnabled = this.state.prepaid = false;
                        prepaidLength = ptLength;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return prepaidLength;
    }

    /**
     * Returns the customer JSON with two extra keys: url, built from the shop name and shop url in
     * state, and post_data, a form string. The form string starts like
     * "product_id[]=12&variant_id[]=34&quantities[]=2&quantity=2&frequency_num=1". Any exception
     * returns null, which makes openCheckoutBrowser report false.
     */
    private JSONObject buildCheckoutObject(Product2 product) {
        try {
            JSONObject customer = buildCustomerJson();
            if (customer != null) {
                customer.put("url", "https://recurringcheckout.com/s/" + this.state.shopName + "/checkout/recurring_product?shop_url=" + this.state.shopUrl);
                String post_data = "product_id[]=" + product.getProductID();
                post_data = post_data + "&variant_id[]=" + DimensionUtils.getVariantId(product.getOptionString());
                post_data = post_data + "&quantities[]=" + product.getQuantity();
                post_data = post_data + "&quantity=" + product.getQuantity();

                // With a fixed interval the server's frequency_num is sent; otherwise the selected
                // length text is sent in its place.
                if (this.state.fixedInterval) {
                    post_data = post_data + "&frequency_num=" + this.state.frequencyNum;
                } else {
                    post_data = post_data + "&frequency_num=" + this.state.recurrences;
                }

                // Prepaid fields, and the gift flag within them, are added only while the prepay
                // checkbox has enabled prepay.
                if (this.state.prepayEnabled) {
                    post_data = post_data + "&is_prepaid=on";
                    post_data = post_data + "&prepaid_length_id=" + this.state.selectedLength.lengthId;
                    if (this.giftingCheckbox.isChecked()) {
                        post_data = post_data + "&is_gift=on";
                    }
                }

                post_data = post_data + "&frequency_type=" + this.state.frequencyType;
                post_data = post_data + "&frequency_type_text=" + this.state.frequencyTypeText;
                // The "ongoing" length has no end, so total_recurrences is sent with an empty
                // value.
                if (this.state.recurrences.equalsIgnoreCase("ongoing")) {
                    post_data = post_data + "&total_recurrences=";
                } else {
                    post_data = post_data + "&total_recurrences=" + this.state.recurrences;
                }

                post_data = post_data + "&csrf_bold_token=" + this.state.csrfToken;
                post_data = post_data + "&group_id=" + this.state.groupId;
                // The customer fields are appended to the form string here as well as being kept
                // as keys of the returned object.
                post_data = post_data + buildCustomerQuery();
                customer.put("post_data", post_data);
                return customer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shows AlertDialogHelper's progress indicator, which every callback path dismisses. Only tags
     * and product_type are URL-encoded in the query; the product and variant ids are inserted as
     * they are.
     */
    private void loadRecurringInfo(Product2 product) {
        AlertDialogHelper.showProgress(this.context);
        String var_id = DimensionUtils.getVariantId(product.optionString);

            try {
                StoreApi.fetchJsonObject(AppConstants.BASE_API_URL + "/get_recurring_order_info?appid=" + AppConstants.APP_ID + "&product_id=" + product.getProductID() + "&variant_id=" + var_id + "&tags=" + encodeParam(product.tags) + "&product_type=" + encodeParam(product.productType), new ProductCallback<JSONObject>() {
                    @Override
                    public void onError(String error) {
                        // On a network or server error, the whole purchase-type group is hidden,
                        // so the product sells as a plain item.
                        RecurringOrderView.this.purchaseGroup.setVisibility(View.GONE);
                        AlertDialogHelper.dismissProgress();
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onSuccess(JSONObject response) {
                        AlertDialogHelper.dismissProgress();

                        try {
                            // A "failure" status clears state, so attachRecurringAttributes,
                            // pushRecurringData and isRecurringActive all treat the product as
                            // non-recurring.
                            if (response.getString("status").equalsIgnoreCase("failure")) {
                                RecurringOrderView.this.state = null;
                                RecurringOrderView.this.purchaseGroup.setVisibility(View.GONE);
                                return;
                            }

                            RecurringOrderView.this.parseRecurringInfo(response);
                            if (RecurringOrderView.this.state.discountPercentage > 0.0F) {
                                // For example, with sellingPrice 20 and discountPercentage 15,
                                // discountValue is 3 and discountAmount is 17. Note that
                                // discountAmount is the price after the discount, not the amount
                                // saved.
                                RecurringOrderView.this.state.discountValue = product.sellingPrice * RecurringOrderView.this.state.discountPercentage / 100.0F;
                                RecurringOrderView.this.state.discountAmount = product.sellingPrice - RecurringOrderView.this.state.discountValue;
                                String subsotionText = LanguageManager.translate(StringResources.instance.discountTemplate());
                                // Without a secondary discount, the alternate template replaces
                                // the default one, and the default remains the second argument to
                                // translateOr.
                                if (RecurringOrderView.this.state.secondaryDiscount == 0.0F) {
                                    subsotionText = LanguageManager.translateOr(StringResources.instance.discountTemplateAlt(), subsotionText);
                                }

                                // Float concatenation means {{discount}} becomes text such as
                                // "15.0". The amount placeholders and the discount_amount
                                // placeholders all receive the same discounted price, with the
                                // integer option set to true for the plain forms and false for the
                                // decimal forms.
                                String subsotionString = subsotionText.replace("{{discount}}", RecurringOrderView.this.state.discountPercentage + "").replace("{{amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.discountAmount, true)).replace("{{decimal_amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.discountAmount, false)).replace("{{discount_amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.discountAmount, true)).replace("{{discount_decimal_amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.discountAmount, false));
                                if (RecurringOrderView.this.state.secondaryDiscount > 0.0F) {
                                    // Unlike discountAmount, this is the amount taken off. For
                                    // example, 20 × 5 / 100 gives 1.
                                    RecurringOrderView.this.state.secondaryDiscountAmount = product.sellingPrice * RecurringOrderView.this.state.secondaryDiscount / 100.0F;
                                    subsotionString = subsotionString.replace("{{secondary_discount}}", RecurringOrderView.this.state.secondaryDiscount + "").replace("{{secondary_discount_amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.secondaryDiscountAmount, true)).replace("{{secondary_discount_decimal_amount}}", PriceFormatter.formatPriceIntegerOption(RecurringOrderView.this.state.secondaryDiscountAmount, false));
                                }

                                RecurringOrderView.this.subscriptionTitleText.setText(subsotionString);
                                RecurringOrderView orderView = RecurringOrderView.this;
                                orderView.subscriptionRadio.setText(subsotionString);
                            } else {
                                // With no discount, only the title text is replaced and the
                                // subscription radio keeps its current label.
                                RecurringOrderView.this.subscriptionTitleText.setText(LanguageManager.translate(StringResources.instance.noDiscountText()));
                            }

                            // The frequency line always uses the server's frequency_num, even for
                            // products without a fixed interval.
                            String lengthText = LanguageManager.translate(StringResources.instance.frequencyText());
                            lengthText = lengthText.replace("{{FREQUENCY_NUM}}", RecurringOrderView.this.state.frequencyNum).replace("{{FREQUENCY_TYPE}}", RecurringOrderView.this.state.frequencyTypeText);
                            RecurringOrderView.this.subscriptionLengthText.setText(lengthText);
                            RecurringOrderView.this.purchaseGroup.setVisibility(View.VISIBLE);
                            // A subscription-only product hides both radio options and shows the
                            // plain subscription text instead. Otherwise both options are shown
                            // and one-time purchase is preselected by toggling its radio.
                            if (RecurringOrderView.this.state.subscriptionOnly) {
                                RecurringOrderView.this.oneTimeLayout.setVisibility(View.GONE);
                                RecurringOrderView.this.subscriptionRadio.setVisibility(View.GONE);
                                RecurringOrderView.this.subscriptionTextContainer.setVisibility(View.VISIBLE);
                                RecurringOrderView.this.subscriptionLengthText.setGravity(4);
                            } else {
                                RecurringOrderView.this.oneTimeLayout.setVisibility(View.VISIBLE);
                                RecurringOrderView.this.subscriptionRadio.setVisibility(View.VISIBLE);
                                RecurringOrderView.this.subscriptionTextContainer.setVisibility(View.GONE);
                                RecurringOrderView.this.oneTimeRadio.toggle();
                                RecurringOrderView.this.subscriptionLengthText.setGravity(2);
                            }
                            // This runs after parseRecurringInfo, so it sees the prepaid flag and
                            // the default selected length.
                            RecurringOrderView.this.refreshPrepaySection();
                            // A pre-order product hides the whole group but still notifies the
                            // listener, so the host can react to the loaded state.
                            if (RecurringOrderView.this.state.preOrder) {
                                RecurringOrderView.this.purchaseGroup.setVisibility(View.GONE);
                                RecurringOrderView.this.listener.onChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // The fetch call itself can fail, for example while encoding a parameter; the
                // progress indicator is dismissed here because no callback will run.
                e.printStackTrace();
                AlertDialogHelper.dismissProgress();
            }

    }

    /**
     * Closes the shared static dialog only if one exists and is showing, and ignores any exception
     * from dismiss.
     */
    private static void dismissDialog(Activity vcontext) {
        try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Does nothing while state is null. For a prepaid product it shows the container, sets both
     * checkbox listeners (replacing any set by an earlier call) and fills the label placeholders.
     * For any other product it unchecks and hides the prepay box.
     */
    private void refreshPrepaySection() {
        try {
            if (this.state == null) {
                return;
            }
            if (this.state.prepaid) {
                this.prepayContainer.setVisibility(View.VISIBLE);
                this.prepayCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    this.onPrepayToggled(buttonView, isChecked);
                });
                this.giftingCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onGiftToggled(buttonView, isChecked);
                });
                // For example, with price 20 and discount 10, the amount is 18 and both percentage
                // placeholders become "10.0". Until a length is selected, selectedLength is the
                // blank default, so the label shows the full price with a discount of "0.0".
                float discountAmount = product.sellingPrice - product.sellingPrice * this.state.selectedLength.discount / 100.0F;
                String label = LanguageManager.translateOr(StringResources.instance.prepayText(), context.getString(StringRes.prepay_text));
                label = label.replace("{{percentage}}", this.state.selectedLength.discount + "").replace("{{discount}}", this.state.selectedLength.discount + "").replace("{{amount}}", PriceFormatter.formatPriceIntegerOption((float)discountAmount, true)).replace("{{decimal_amount}}", PriceFormatter.formatPriceIntegerOption((float)discountAmount, false));
                this.prepayCheckbox.setText(label);
            } else {
                this.prepayCheckbox.setChecked(false);
                this.prepayContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The steps are chained through callbacks: show the dialog, replace the cart with the
     * products, build a request from the cart response, post it to the body-format endpoint, then
     * open the returned checkout in a browser screen. Each error callback only dismisses the
     * dialog.
     */
    public static void submitRecurringCart(final Context context, final Activity activity, final List<Product2> products) {
        try {
            showProgressDialog(activity);
            CartHelper.clearAndAddToCart(context, products, new ProductCallback<JSONObject>() {
                @Override
                public void onError(String error) {
                    dismissDialog(activity);
                }

                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        JSONObject boldObject = new JSONObject();
                        Iterator iterator = products.iterator();

                        // Every product carrying a token writes the same key, so the last such
                        // product in the list decides the value. Products without a token are
                        // skipped by the inner catch.
                        while(iterator.hasNext()) {
                            Product2 product = (Product2)iterator.next();

                            try {
                                boldObject.put("csrf_token", product.customAttributes.getString("csrf_token"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        JSONObject customer = buildCustomerJson();
                        JSONObject body = new JSONObject();
                        body.put("customer_object", customer);
                        body.put("cart_object", object);
                        body.put("bold_subscription_object", boldObject);
                        // The body combines four parts: customer details, the cart response from
                        // clearAndAddToCart, the token object and the store domain.
                        body.put("domain", AppConstants.SHOPIFY_DOMAIN);
                        StoreApi.fetchJsonCheckingStatusSimple(AppConstants.BASE_API_URL + "/getRecurringOrderBodyFormat", body, new ProductCallback<JSONObject>() {
                            @Override
                            public void onError(String error) {
                                dismissDialog(activity);
                            }

                            @Override
                            @SuppressLint("NewApi")
                            public void onSuccess(JSONObject response) {
                                dismissDialog(activity);
                                // The response is expected to hold url and body keys, which
                                // startBrowser reads.
                                startBrowser(context, response);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the feature is off in AppConfig or the list is empty. It returns true as
     * soon as any product has a csrf_token attribute, the key that attachRecurringAttributes
     * writes. Products whose customAttributes is null throw, and the catch skips them.
     */
    public static boolean hasRecurringAttributes(List<Product2> products) {
        if (!AppConfig.boldSubscriptionEnabled) {
            return false;
        } else {
            Iterator iterator = products.iterator();

            while(iterator.hasNext()) {
                Product2 product = (Product2)iterator.next();

                try {
                    if (product.customAttributes.has("csrf_token")) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }

            return false;
        }
    }

    /**
     * Forwards the checkbox's new value, together with the product this view was built for, to
     * applyPrepay.
     */
    private void onPrepayToggled(CompoundButton buttonView, boolean isChecked) {
        this.applyPrepay(isChecked, this.product);
    }

    private static void onGiftToggled(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * The layout argument is the spinner container captured in the constructor. Choosing
     * subscription restores savedState, so values parsed earlier come back unchanged. Any other id
     * leaves state as it is, but the listener is notified on every change.
     */
    private void onPurchaseTypeChanged(LinearLayout layout, RecursiveRadioGroup group, int checkedId) {
        // A one-time purchase parks the subscription state so it can be restored later
        if (checkedId == ResourceIds.one_time_purchase_radio_button) {
            this.savedState = this.state;
            this.state = null;
            layout.setVisibility(View.GONE);
        } else if (checkedId == ResourceIds.subscription_radio_button) {
            this.state = this.savedState;
            layout.setVisibility(View.VISIBLE);
        }

        this.listener.onChanged();
    }

    /**
     * Requires a response with url and body strings. The url is removed from the object and both
     * values are passed to BrowserActivity as extras, with the post flag set. A null response
     * opens nothing, and any exception is caught and printed.
     */
    private static void startBrowser(final Context context, JSONObject respObject) {
        if (respObject != null) {
            try {
                String url = respObject.getString("url");
                respObject.remove("url");
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("screenName", "");
                intent.putExtra("should_post_url", true);
                intent.putExtra("post_data", respObject.getString("body"));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets prepayEnabled and notifies the listener before the views change. The per-delivery
     * discounted price is rounded and then multiplied by the length to give the total for the
     * prepaid term. For example, price 20, discount 10 and length "6" give 18 × 6 = 108. The
     * length must parse as an integer; for "ongoing", refreshPrepayState hides the prepay
     * container.
     */
    private void applyPrepay(Boolean bPrepay, Product2 product) {
        try {
            this.state.prepayEnabled = bPrepay;
            this.listener.onChanged();
            if (bPrepay) {
                // The gift checkbox appears only when the server allowed gifts for prepaid orders.
                if (this.state.giftEnabled) {
                    this.giftingCheckbox.setVisibility(View.VISIBLE);
                }

                this.prepayPriceText.setVisibility(View.VISIBLE);
                // With a zero discount the price text is made visible but its text is not updated.
                if (this.state.selectedLength.discount > 0.0F) {
                    int length = Integer.parseInt(this.state.selectedLength.length);
                    float discountedPrice = PriceFormatter.roundToCurrencyDecimals(product.sellingPrice - product.sellingPrice * this.state.selectedLength.discount / 100.0F);
                    discountedPrice = (float)length * discountedPrice;
                    if (discountedPrice > 0.0F) {
                        String label = LanguageManager.translateOr(StringResources.instance.prepayText(), context.getString(StringRes.prepay_text));
                        // The formatting follows the label template: a template that uses the
                        // decimal placeholder gets a decimal price.
                        if (label.contains("{{decimal_amount}}")) {
                            this.prepayPriceText.setText(PriceFormatter.formatPriceWithOptions(discountedPrice, false, true));
                        } else {
                            this.prepayPriceText.setText(PriceFormatter.formatPriceIntegerOption(discountedPrice, true));
                        }

                        this.prepayPriceText.setVisibility(View.VISIBLE);
                    } else {
                        this.prepayPriceText.setVisibility(View.GONE);
                    }
                }
            } else {
                this.giftingCheckbox.setVisibility(View.GONE);
                this.prepayPriceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces state with a new RecurringState and fills it from the response's data object. It
     * also builds the spinner adapters and selection listeners. A missing required key throws into
     * the catch, which leaves state partly filled and savedState still pointing at the older
     * state.
     */
    private void parseRecurringInfo(JSONObject data) {
        try {
            this.state = new RecurringOrderView.RecurringState();
            List<String> prepaidLengths = new ArrayList();
            final List<RecurringOrderView.BillingPlan> billingPlans = new ArrayList();
            JSONObject jsonData = data.getJSONObject("data");
            JSONArray lengths = jsonData.getJSONObject("limited_subscription").getJSONArray("lengths");

            int index;
            String length;
            PrepaidLength prepaidLength;
            // Each limited-subscription length becomes both a spinner item and a PrepaidLength in
            // state.lengths at the same index, which lets the spinner position index state.lengths
            // directly.
            for(index = 0; index < lengths.length(); ++index) {
                length = lengths.get(index).toString();
                prepaidLengths.add(length);
                prepaidLength = new PrepaidLength();
                prepaidLength.length = length;
                // A length with no prepaid entry keeps discount 0 and an empty id. An empty
                // lengths array leaves state.prepaid false, because parsePrepaidLengths is never
                // called.
                prepaidLength.discount = this.parsePrepaidLengths(jsonData, prepaidLength).discount;
                prepaidLength.lengthId = this.parsePrepaidLengths(jsonData, prepaidLength).lengthId;
                this.state.lengths.add(prepaidLength);
            }

             JSONArray pms;
            JSONObject pm;
            RecurringOrderView.BillingPlan plan;
            // Billing plans are optional; the plan spinner frame is shown only when the response
            // lists them.
            if (jsonData.has("billing_plans")) {
                 pms = jsonData.getJSONArray("billing_plans");

                for(index = 0; index < pms.length(); ++index) {
                    pm = pms.getJSONObject(index);
                    plan = new RecurringOrderView.BillingPlan();
                    plan.setId(pm.optString("id"));
                    plan.setDayTranslation(pm.optString("day_translation"));
                    billingPlans.add(plan);
                }

                this.lengthSpinnerFrame.setVisibility(View.VISIBLE);
                // BillingPlan.toString supplies the day translation as each row's text; the
                // overrides only apply the app's default typeface.
                ArrayAdapter<RecurringOrderView.BillingPlan> dataAdapter = new ArrayAdapter(this.context, LayoutRes.custom_simple_spinner_item, billingPlans) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                        return v;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                        return v;
                    }
                };
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.billingPlanSpinner.setAdapter(dataAdapter);
                this.billingPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long position) {
                        if (selected != -1) {
                            try {
                                // The plan spinner index matches billingPlans, so the chosen
                                // plan's id is stored and the attributes are pushed to the host at
                                // once.
                                RecurringOrderView.this.state.billingPlan = String.valueOf(((RecurringOrderView.BillingPlan)billingPlans.get(selected)).id);
                                RecurringOrderView.this.pushRecurringData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter(this.context, LayoutRes.custom_simple_spinner_item, prepaidLengths) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                    return v;
                }
            };
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.lengthSpinner.setAdapter(dataAdapter);
            this.lengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long position) {
                    if (selected != -1) {
                        try {
                            // The length text also becomes recurrences. This must happen before
                            // refreshPrepayState, which checks recurrences for "ongoing".
                            RecurringOrderView.this.state.selectedLength = (PrepaidLength)RecurringOrderView.this.state.lengths.get(selected);
                            RecurringOrderView.this.state.recurrences = RecurringOrderView.this.state.selectedLength.length;
                            RecurringOrderView.this.refreshPrepayState();
                            RecurringOrderView.this.listener.onChanged();
                            RecurringOrderView.this.pushRecurringData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // texts holds the display labels and frequencyTypes holds the matching ids; the two
            // lists are filled together so a spinner position indexes both.
            final List<RecurringOrderView.FrequencyType> frequencyTypes = new ArrayList();
            List<String> texts = new ArrayList();
            pms = jsonData.getJSONArray("frequency_type");

            for(index = 0; index < pms.length(); ++index) {
                String type = pms.getJSONObject(index).getString("frequency_type_translation");
                String typeID = pms.getJSONObject(index).getString("frequency_type_id");
                frequencyTypes.add(new RecurringOrderView.FrequencyType(type, typeID));
                texts.add(type);
            }

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter(this.context, LayoutRes.custom_simple_spinner_item, texts) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView)v).setTypeface(AppConstants.TYPEFACE_DEFAULT);
                    return v;
                }
            };
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.frequencySpinner.setAdapter(dataAdapter1);
            this.frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long position) {
                    if (selected != -1) {
                        try {
                            RecurringOrderView.this.state.frequencyType = ((RecurringOrderView.FrequencyType)frequencyTypes.get(selected)).typeId;
                            RecurringOrderView.this.state.frequencyTypeText = ((RecurringOrderView.FrequencyType)frequencyTypes.get(selected)).text;
                            RecurringOrderView.this.listener.onChanged();
                            RecurringOrderView.this.pushRecurringData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The first frequency type becomes the default, so state has a type before the user
            // picks one.
            if (frequencyTypes.size() > 0) {
                this.state.frequencyType = ((RecurringOrderView.FrequencyType)frequencyTypes.get(0)).typeId;
                this.state.frequencyTypeText = ((RecurringOrderView.FrequencyType)frequencyTypes.get(0)).text;
            }

            this.state.discountPercentage = (float)jsonData.getDouble("discount_percentage");
            float groupDiscount;
            // The larger of the two discounts wins. For example, discount_percentage 10 with
            // group_discount 15 gives 15.
            if (jsonData.has("group_discount")) {
                groupDiscount = (float)jsonData.getDouble("group_discount");
                if (this.state.discountPercentage < groupDiscount) {
                    this.state.discountPercentage = groupDiscount;
                }
            }

            this.state.subscriptionOnly = jsonData.getBoolean("subscription_only");
            this.state.csrfToken = jsonData.getString("csrf_token");
            this.state.shopUrl = jsonData.getString("shop_url");
            // shopName is shop_url with a fixed domain suffix removed, and it becomes part of the
            // checkout url path.
            this.state.shopName = this.state.shopUrl.replace(".myshopify.com", "");
            this.state.frequencyNum = jsonData.getString("frequency_num");
            this.state.groupId = jsonData.getString("group_id");
            this.state.fixedInterval = jsonData.getBoolean("fixed_interval");
            this.state.singleProduct = jsonData.getJSONObject("recurring_mode").getBoolean("single_product");
            // The pre-order flag is optional and stays false when the key is missing.
            if (jsonData.has("vjr_pre_order")) {
                this.state.preOrder = jsonData.getBoolean("vjr_pre_order");
            }

            if (jsonData.has("secondary_discount")) {
                if (jsonData.getJSONObject("secondary_discount").has("discount")) {
                    this.state.secondaryDiscount = (float)jsonData.getJSONObject("secondary_discount").getDouble("discount");
                }
            }

            // This points savedState at the same object as state, so later changes made while
            // subscription is selected are kept across radio switches.
            this.savedState = this.state;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the progress popup, makes it non-cancelable and stores it in the static field for
     * dismissDialog. A failure to show it is only printed.
     */
    private static void showProgressDialog(Activity activity) {
        try {
                LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
                View alertLayout = inflater.inflate(LayoutRes.template_progress_popup, null, false);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, StyleRes.MyDialogTheme);
                dialogBuilder.setView(alertLayout);
                dialogBuilder.setCancelable(false);
                progressDialog = dialogBuilder.create();
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Builds the recurring attributes from state and passes them to the host activity's
     * findMatchingVariant, so the host must be a ProductDetailsActivity. When state is null, it
     * returns an empty object and nothing is passed to the host.
     */
    public JSONObject pushRecurringData() {
        JSONObject customAttributes = new JSONObject();

        try {
            if (this.state != null) {
                customAttributes.put("frequency_num", this.state.fixedInterval ? this.state.frequencyNum : this.state.recurrences);
                customAttributes.put("frequency_type", this.state.frequencyType);
                customAttributes.put("frequency_type_text", this.state.frequencyTypeText);
                customAttributes.put("group_id", this.state.groupId);
                if (this.state.recurrences.equalsIgnoreCase("ongoing")) {
                    customAttributes.put("total_recurrences", "");
                } else {
                    customAttributes.put("total_recurrences", this.state.recurrences);
                }

                customAttributes.put("_ro_discount_percentage", this.state.discountPercentage);
                // The price is also sent multiplied by 100. For example, a discounted price of
                // 17.0 is sent as 1700.0.
                customAttributes.put("_ro_unformatted_price", this.state.discountAmount * 100.0F);
                customAttributes.put("discounted_price", PriceFormatter.formatPriceIntegerOption(this.state.discountAmount, true));
                customAttributes.put("csrf_token", this.state.csrfToken);
                customAttributes.put("_ro_billing_plan", this.state.billingPlan);
                ((ProductDetailsActivity)this.activity).findMatchingVariant(customAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customAttributes;
    }

    /**
     * Writes the same keys as pushRecurringData onto the product's own attributes, creating the
     * object if needed. The csrf_token written here is what hasRecurringAttributes and
     * submitRecurringCart later look for. With no state, the product's attributes are returned
     * untouched, possibly null.
     */
    public JSONObject attachRecurringAttributes(Product2 product) {
        try {
            if (this.state != null) {
                if (product.customAttributes == null) {
                    product.customAttributes = new JSONObject();
                }

                String freqNum = this.state.fixedInterval ? this.state.frequencyNum : this.state.recurrences;
                product.customAttributes.put("frequency_num", freqNum);
                product.customAttributes.put("frequency_type", this.state.frequencyType);
                product.customAttributes.put("frequency_type_text", this.state.frequencyTypeText);
                product.customAttributes.put("group_id", this.state.groupId);
                if (this.state.recurrences.equalsIgnoreCase("ongoing")) {
                    product.customAttributes.put("total_recurrences", "");
                } else {
                    product.customAttributes.put("total_recurrences", this.state.recurrences);
                }

                product.customAttributes.put("_ro_discount_percentage", this.state.discountPercentage);
                product.customAttributes.put("_ro_unformatted_price", this.state.discountAmount * 100.0F);
                product.customAttributes.put("discounted_price", PriceFormatter.formatPriceIntegerOption(this.state.discountAmount, true));
                product.customAttributes.put("csrf_token", this.state.csrfToken);
                product.customAttributes.put("_ro_billing_plan", this.state.billingPlan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return product.customAttributes;
    }

    /**
     * Returns true once the browser intent has started. It returns false when buildCheckoutObject
     * fails or any step throws.
     */
    public boolean openCheckoutBrowser(Product2 product) {
        try {
            JSONObject checkoutObj = this.buildCheckoutObject(product);
            if (checkoutObj != null) {
                String url = checkoutObj.getString("url");
                checkoutObj.remove("url");
                Intent intent = new Intent(this.context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("screenName", "");
                intent.putExtra("should_post_url", true);
                intent.putExtra("post_data", checkoutObj.getString("post_data"));
                this.context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only when state exists and either the server set single-product mode or the
     * user turned prepay on.
     */
    public boolean isRecurringActive() {
        try {
            if (this.state != null) {
                return this.state.singleProduct || this.state.prepayEnabled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Fired after each selection, purchase-type or prepay change, so the host can reread state.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    /**
     * Pairs a frequency label shown in the spinner with the id sent as frequency_type.
     */
    public class FrequencyType {
        String text;
        String typeId;

        FrequencyType(String text, String typeId) {
            this.text = text;
            this.typeId = typeId;
        }
    }

    /**
     * Every field starts non-null, and fixedInterval starts true, so reads and Boolean unboxing
     * work before parsing fills them. The value "ongoing" in recurrences means an open-ended
     * subscription, and discountAmount holds the price after the discount.
     */
    public static class RecurringState {
        public Boolean prepayEnabled;
        public Boolean singleProduct;
        public Boolean preOrder;
        Boolean giftEnabled;
        String csrfToken;
        String billingPlan;
        String groupId;
        String shopName;
        String shopUrl;
        String frequencyType;
        String frequencyTypeText;
        PrepaidLength selectedLength;
        String frequencyNum;
        String recurrences;
        float secondaryDiscount;
        float secondaryDiscountAmount;
        Boolean fixedInterval;
        Boolean subscriptionOnly;
        Boolean optionFlag;
        Boolean prepaid;
        float discountPercentage;
        float discountAmount;
        float discountValue;
        List<RecurringOrderView.PrepaidLength> lengths;
        String secondaryText;

        public RecurringState() {
            this.subscriptionOnly = Boolean.valueOf(false);
            this.discountPercentage = 0.0F;
            this.discountAmount = 0.0F;
            this.discountValue = 0.0F;
            this.secondaryDiscount = 0.0F;
            this.secondaryDiscountAmount = 0.0F;
            this.fixedInterval = Boolean.valueOf(true);
            this.singleProduct = Boolean.valueOf(false);
            this.prepayEnabled = Boolean.valueOf(false);
            this.preOrder = Boolean.valueOf(false);
            this.prepaid = Boolean.valueOf(false);
            this.giftEnabled = Boolean.valueOf(false);
            this.optionFlag = Boolean.valueOf(false);
            this.csrfToken = "";
            this.groupId = "";
            this.shopUrl = "";
            this.shopName = "";
            this.secondaryText = "";
            this.frequencyType = "";
            this.frequencyTypeText = "";
            this.frequencyNum = "";
            this.recurrences = "";
            this.selectedLength = new RecurringOrderView.PrepaidLength();
            this.lengths = new ArrayList();
            this.billingPlan = "";
        }
    }

    /**
     * One subscription length as listed by the server, matched against prepaid entries
     * case-insensitively. lengthId stays empty and discount stays 0 when no prepaid entry matches.
     */
    public static class PrepaidLength {
        String length;
        String lengthId;
        float discount;

        public PrepaidLength() {
            this.length = "";
            this.lengthId = "";
            this.discount = 0.0F;
        }
    }
    /**
     * A billing plan whose id is stored as state.billingPlan when chosen.
     */
    public class BillingPlan {
        String dayTranslation;
        String id;

        public BillingPlan() {
            this.id = "";
            this.dayTranslation = "";
        }

        public void setDayTranslation(String DayTranslation) {
            this.dayTranslation = DayTranslation;
        }

        public void setId(String Id) {
            this.id = Id;
        }

        /**
         * The spinner adapter shows this text for each row.
         */
        @Override
        public String toString() {
            return this.dayTranslation;
        }
    }
}
