/*
 * Enforces cart limits read from the shared general-limits JSON object in AppConfig, along with
 * per-product minimum, maximum, multiple and combine rules carried on each Product2. validate runs
 * the subtotal, total-items, total-weight and per-item checks against the cart as it would look
 * after a pending change, which is described by the changed product, a "plus" or "minus" operator
 * and an added quantity. Each failing check fills in a message template and appends it to
 * alertMessages, and showOutOfStockDialog later lists those messages in a dialog.
 * checkProductQuantity and adjustProductQuantity handle stepper presses and typed quantities for
 * one item: they write quantities and default limits back onto the product, show alerts at once,
 * and set the static AppConfig.minMaxifyCombineProductValid flag. Most methods catch their own
 * exceptions, log them as error events and fall back to a default result.
 */
package app.cart.limits;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.LogLevel;
import app.core.ApiConfig;
import app.core.ShopifyUtils;
import app.localdb.CartDatabase;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.DimensionUtils;
import app.util2.PriceFormatter;

import com.facebook.FacebookSdk;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.verticallist.cart.CartAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import analytics2.MetricType;

import adapters.SoldOutProductsAdapter;

/**
 * Its only instance state is the message list; all limits and flags are static AppConfig fields,
 * so two validator instances share limits but collect messages separately.
 */
public class CartLimitValidator {
    /**
     * Holds messages from every failing check, in the order the checks ran. This class only ever
     * appends to the list, so reusing one instance carries earlier messages into later dialogs.
     */
    ArrayList<String> alertMessages = new ArrayList<>();


    /*
        Checks that an item's quantity is a multiple of the configured number and collects an alert message if not.
     */
    private boolean checkItemMultiple(int itemQuantity, String itemName, Activity activity) {
        // Starts valid, so a missing or empty itemmult setting, or an exception while reading it,
        // yields true.
        boolean isItemsMultipleValid = true;
        try {
            // Reading the value as a string first lets an empty setting mean no limit. A present
            // but non-numeric value makes getInt throw, and the catch below absorbs it.
            if (AppConfig.minMaxifyGeneralLimits.has("itemmult") && !AppConfig.minMaxifyGeneralLimits.getString("itemmult").isEmpty()) {
                int itemMult = AppConfig.minMaxifyGeneralLimits.getInt("itemmult");

                // Example: itemMult 3 with quantity 7 leaves remainder 1 and fails, while quantity
                // 6 or 0 passes. A multiple of 0 makes the modulo throw ArithmeticException, which
                // ends in the catch with the result still true.
                if (itemQuantity % itemMult != 0) {
                    isItemsMultipleValid = false;
                    // Fills both placeholders of the shared product-multiple template with the
                    // multiple and the line's name. The message goes straight into alertMessages
                    // whichever line changed.
                    String finalMsg = AppConfig.minMaxifyCombineProductMultipleAlertMsg.replace("{{ProductQuantityMultiple}}", itemMult + "").replace("{{ProductName}}", itemName);
                    alertMessages.add(finalMsg);
                }
            }
        } catch (Exception e) {
            // Only exceptions that carry a message are sent to the event log. The stack trace is
            // printed either way, and the method returns the value held when the exception was
            // thrown.
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
        return isItemsMultipleValid;
    }

    /*
       Function to check if Cart Total quantity is a multiple of a given number and collects an alert message.
    */
    private boolean checkTotalItemsMultiple(int totalItemsQuantity, Activity activity) {
        // Defaults to valid, so the cart total passes when multtotalitems is absent, empty or
        // unreadable.
        boolean isCartTotalItemsMultipleValid = true;

        try {
            if (AppConfig.minMaxifyGeneralLimits.has("multtotalitems") && !AppConfig.minMaxifyGeneralLimits.getString("multtotalitems").isEmpty()) {
                int totalItemsMult = AppConfig.minMaxifyGeneralLimits.getInt("multtotalitems");
                // Example: a total of 10 with a configured multiple of 4 leaves remainder 2, so
                // the cart fails and 4 is substituted into the cart-multiple template.
                if (totalItemsQuantity % totalItemsMult != 0) {
                    isCartTotalItemsMultipleValid = false;
                    String finalMsg = AppConfig.minMaxifyMultipleTotalItemsAlertMsg.replace("{{CartQuantityMultiple}}", totalItemsMult + "");
                    alertMessages.add(finalMsg);
                }
            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }


        return isCartTotalItemsMultipleValid;
    }


    /**
     * Runs the four cart-level checks for one pending change and returns true only when all of
     * them pass. quantitySign and quantity are forwarded unchanged to every check, and each check
     * appends its own messages to alertMessages.
     */
    public boolean validate(List<Product2> productList, Activity activity, Product2 productData, String quantitySign, int quantity) {
        // Starts false, so if anything escapes into the catch below, the cart is reported invalid.
        boolean isCartDataValid = false;

        try {
            /* Validate order subtotal, total items, total weight and item quantity limits */

            boolean isOrderSubTotalValid, isTotalItemsValid, isTotalWeightValid, isProductQuantityValid;
            // Each result is stored before combining instead of being chained with &&. That way
            // all four checks run, and a cart breaking several limits gets a message for each one.
            isOrderSubTotalValid = checkOrderSubtotal(productList,activity,productData,quantitySign,quantity);
            isTotalItemsValid = checkTotalItems(productList,activity,productData,quantitySign,quantity);
            isTotalWeightValid = checkTotalWeight(productList,activity,productData,quantitySign,quantity);
            // The per-item check runs last, so its minimum, maximum and multiple messages follow
            // any subtotal, total-item and weight messages in the dialog.
            isProductQuantityValid = checkItemMinMax(productList,activity,productData,quantitySign,quantity);

            isCartDataValid = isOrderSubTotalValid && isTotalItemsValid && isTotalWeightValid && isProductQuantityValid;

        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
        return isCartDataValid;
    }


    /*
       Checks a plus/minus quantity change of a cart item against its min, max, multiple and combine limits.
    */
    public boolean checkProductQuantity(Product2 itemCheck, int btnTagValue, int orderTotal, List<Product2> productList, String type, AtomicInteger firstTime, AtomicBoolean shouldDismiss, CartAdapter.CartListener listener, Activity activity) {
        // Defaults to valid. False comes only from the inventory checks, the multiple-only
        // refusals, the over-maximum plus cases or an exception; branches that only show an alert
        // or update the combine flag leave it true.
        boolean isValid = true;

        try {
            int combTotalValue = 0;
            // Chooses one of four rule sets from which of multiple and combine are null: neither
            // (plain min/max), multiple only, both, or combine only. The trailing comments name
            // each case.
            if (itemCheck.getMultiple() == null && itemCheck.getCombine() == null) { // M/M
                // Without a minimum quantity this case checks nothing, and the method returns
                // true.
                if (itemCheck.getMin_inventory_quantity() != null) {
                    if (type.equals("minus")) {
                        // A minus step is checked against the minimum through CartDatabase, which
                        // also receives the current shouldDismiss value.
                        isValid = CartDatabase.checkMinInventory(itemCheck, shouldDismiss.get(), activity);
                        if (!isValid) {
                            // The listener hears about a failed decrement only if shouldDismiss
                            // was already set. Setting the flag afterwards means the next failed
                            // decrement reaches the listener, unless something clears the flag
                            // first.
                            if (shouldDismiss.get())
                                listener.onQuantityLimitReached(itemCheck, orderTotal);
                            shouldDismiss.set(true);
                            return false;
                        }
                    } else if (type.equals("plus")) {
                        // An increment is judged solely by the maximum check, and its result is
                        // returned directly.
                        isValid = CartDatabase.checkMaxInventory(itemCheck, activity);
                        return isValid;
                    }
                }
            } else if ((itemCheck.getMultiple() != null && itemCheck.getCombine() == null)) {// M Only
                // firstTime works as a count of whole multiples. When the quantity equals one
                // multiple, the count is just stepped by one; otherwise it is rebuilt from
                // quantity divided by multiple.
                if (itemCheck.getQuantity().equals(itemCheck.getMultiple())) {
                    if (type.equals("minus")) {
                        firstTime.getAndDecrement();
                    } else if (type.equals("plus")) {
                        firstTime.getAndIncrement();
                    }
                } else {
                    // Integer division drops the remainder, so a quantity off the multiple snaps
                    // to a neighbouring multiple. Example: 14 with multiple 6 gives 2, then 1
                    // after minus or 3 after plus.
                    int check1 = itemCheck.getQuantity() / itemCheck.getMultiple();
                    if (type.equals("minus")) {
                        firstTime.getAndSet(check1 - 1);
                    } else if (type.equals("plus")) {
                        firstTime.getAndSet(check1 + 1);
                    }
                }
                int val = firstTime.get();
                // This is the target quantity for the step; for example, a count of 3 times a
                // multiple of 6 gives 18.
                combTotalValue = val * itemCheck.getMultiple();
                if (type.equals("minus")) {
                    // A decrement is allowed while at least one whole multiple remains; with
                    // multiple 6, the target must stay at 6 or more.
                    if (combTotalValue >= itemCheck.getMultiple()) {
                        // Stores the target plus one, e.g. 13 for a target of 12 with multiple 6.
                        // It also clears shouldDismiss, so a later refusal first shows the alert.
                        itemCheck.setQuantity(combTotalValue + 1);
                        AppConfig.minMaxifyCombineProductValid = true;
                        shouldDismiss.set(false);
                    } else {
                        isValid = false;
                        // Undoes the decrement of the count, so the shared counter matches the
                        // quantity, which this path leaves unchanged.
                        firstTime.getAndIncrement();
                        // The first refusal shows the multiple alert; once shouldDismiss is set, a
                        // further refusal goes to the listener instead.
                        if(!shouldDismiss.get()) {
                            DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                        }else{
                            listener.onQuantityLimitReached(itemCheck, orderTotal);
                        }
                        shouldDismiss.set(true);
                    }
                } else if (type.equals("plus")) {
                    AppConfig.minMaxifyCombineProductValid = true;
                    // With no maximum, the target itself becomes the maximum, so the comparison
                    // below passes for this step and the bound stays written on the item.
                    if(itemCheck.isMaxInventoryQuantityIsNull()) {
                        itemCheck.setMax_inventory_quantity(combTotalValue);
                    }
                    if (combTotalValue <= itemCheck.getMax_inventory_quantity()) {
                        // Stores the target minus one, e.g. 17 for a target of 18, mirroring the
                        // plus-one offset used for decrements.
                        itemCheck.setQuantity(combTotalValue - 1);
                        isValid = true;
                    } else if (combTotalValue > itemCheck.getMax_inventory_quantity()) {
                        // Over the maximum, the count is stepped back and the multiple alert is
                        // shown, while the quantity is left as it was.
                        firstTime.getAndDecrement();
                        isValid = false;
                        DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                    }
                }
            } else if (itemCheck.getMultiple() != null && itemCheck.getCombine() != null) {// M/C
                // Combined products are judged by the sum over every cart line sharing this
                // productID; for example, lines of 2 and 3 give 5.
                int totalQuantity = 0;
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).productID.equals(itemCheck.productID)) {
                        totalQuantity += productList.get(i).getQuantity();
                    }
                }
                // When this line's quantity is below 1, all checks are skipped and the method
                // returns true.
                if (itemCheck.getQuantity() >= 1) {
                    if (type.equals("minus")) {
                        totalQuantity -= 1;
                    } else if (type.equals("plus")) {
                        // A plus on a product whose id matches no line (sum 0) takes the item's
                        // own quantity as the total; otherwise the pending step of one is added.
                        if (totalQuantity == 0)
                            totalQuantity = itemCheck.getQuantity();
                        else
                            totalQuantity += 1;
                    }
                    // Missing limits default to the computed total, so that bound cannot fail on
                    // this call. The defaults stay written on the item afterwards.
                    if (itemCheck.isMinInventoryQuantityIsNull()) {
                        itemCheck.setMin_inventory_quantity(totalQuantity);
                    }
                    if (itemCheck.isMaxInventoryQuantityIsNull()) {
                        itemCheck.setMax_inventory_quantity(totalQuantity);
                    }

                    // Below the minimum the step is still allowed and the method returns true. The
                    // minimum alert shows (for minus, only while this line holds more than 1), and
                    // the shared flag marks the combination invalid.
                    if (totalQuantity < itemCheck.getMin_inventory_quantity()) {// min
                        isValid = true;
                        if (type.equals("minus")) {
                            if (itemCheck.getQuantity() > 1) {
                                DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                            }
                        } else if (type.equals("plus")) {
                            DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                        }
                        AppConfig.minMaxifyCombineProductValid = false;
                    } else if (totalQuantity <= itemCheck.getMax_inventory_quantity()) {// max
                        // Within the maximum, the combined total must also be a multiple. Example:
                        // multiple 4 with lines of 3 and 2 and a plus on the second gives 6,
                        // remainder 2, so the multiple alert shows and the flag goes false while
                        // the step is allowed.
                        if (totalQuantity % itemCheck.getMultiple() == 0) {
                            AppConfig.minMaxifyCombineProductValid = true;
                        } else {
                            isValid = true;
                            AppConfig.minMaxifyCombineProductValid = false;
                            DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                        }
                    } else if (totalQuantity > itemCheck.getMax_inventory_quantity()) {
                        AppConfig.minMaxifyCombineProductValid = false;
                        if (type.equals("plus")) {
                            if (itemCheck.getQuantity() >= itemCheck.getMax_inventory_quantity()) {
                                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                                return false;
                            } else {
                                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                                return true;
                            }
                        } else {
                            // A minus that still leaves the total above the maximum is allowed,
                            // with the alert shown.
                            DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                        }
                    }
                }
            } else if (itemCheck.getMultiple() == null && itemCheck.getCombine() != null) {// C only
                // Uses the same combined-total handling as the branch above, without the multiple
                // rule.
                int totalQuantity = 0;
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).productID.equals(itemCheck.productID)) {
                        totalQuantity += productList.get(i).getQuantity();
                    }
                }
                if (itemCheck.getQuantity() >= 1) {
                    if (type.equals("minus")) {
                        totalQuantity -= 1;
                    } else if (type.equals("plus")) {
                        if (totalQuantity == 0)
                            totalQuantity = itemCheck.getQuantity();
                        else
                            totalQuantity += 1;
                    }
                    if (itemCheck.isMinInventoryQuantityIsNull()) {
                        itemCheck.setMin_inventory_quantity(totalQuantity);
                    }
                    if (itemCheck.isMaxInventoryQuantityIsNull()) {
                        itemCheck.setMax_inventory_quantity(totalQuantity);
                    }
                    if (totalQuantity < itemCheck.getMin_inventory_quantity()) {
                        isValid = true;
                        if (type.equals("minus")) {
                            if (itemCheck.getQuantity() > 1) {
                                DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                            }
                        } else if (type.equals("plus")) {
                            DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                        }
                        AppConfig.minMaxifyCombineProductValid = false;
                    } else if (totalQuantity <= itemCheck.getMax_inventory_quantity()) {
                        // Inside both bounds the combination is marked valid.
                        isValid = true;
                        AppConfig.minMaxifyCombineProductValid = true;
                    } else if (totalQuantity > itemCheck.getMax_inventory_quantity()) {
                        AppConfig.minMaxifyCombineProductValid = false;
                        if (type.equals("plus")) {
                            if (itemCheck.getQuantity() >= itemCheck.getMax_inventory_quantity()) {
                                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                                return false;
                            } else {
                                // A plus past the maximum from a line still under it shows the
                                // alert and falls through to return true.
                                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                            }
                        } else {
                            DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
            // Any exception refuses the step, unlike the cart-level checks, which default to
            // passing.
            return false;
        }
        return isValid;
    }

    /*
        Checks the per-item minimum and maximum quantity limits and collects alert messages for any breach.
     */
    public boolean checkItemMinMax(List<Product2> productList, Activity activity,Product2 check,String quantityOperator,int addProductQuantity) {
        // Starts valid and is cleared by a minimum, maximum or multiple breach on any line, not
        // only the changed one.
        boolean isItemsMinMaxValid = true;
        try {
            //Item Quantity Checks
            int itemMin = 0;
            int itemMax = 0;
            int comboTotalQuantity = 0;

            // An absent or empty setting leaves the bound at 0, which the checks below treat as no
            // bound.
            if((AppConfig.minMaxifyGeneralLimits.has("itemmin")&&!AppConfig.minMaxifyGeneralLimits.getString("itemmin").isEmpty())){
                itemMin = AppConfig.minMaxifyGeneralLimits.getInt("itemmin");
            }
            if((AppConfig.minMaxifyGeneralLimits.has("itemmax") && !AppConfig.minMaxifyGeneralLimits.getString("itemmax").isEmpty())){
                itemMax = AppConfig.minMaxifyGeneralLimits.getInt("itemmax");
            }

            ArrayList<String> itemMaximumMessages = new ArrayList<>();
            boolean isMin =true;
            boolean isMax =true;
            // With neither bound set, the loop is skipped, so the itemmult rule is not checked
            // here either.
            if (itemMin > 0 || itemMax > 0) {
                for (int i=0;i<productList.size();i++) {
                    if (check != null) {
                        if (productList.get(i).productID.equals(check.productID)) {
                            // For the changed line, a positive addProductQuantity is used first,
                            // but a plus or minus operator then replaces it with the current
                            // quantity plus or minus one.
                            if (addProductQuantity > 0) {
                                comboTotalQuantity = addProductQuantity;
                            }
                            if (quantityOperator.equals("plus")) {
                                comboTotalQuantity = productList.get(i).getQuantity() + 1;
                            } else if (quantityOperator.equals("minus")) {
                                comboTotalQuantity = productList.get(i).getQuantity() - 1;
                            }
                        } else {
                            // Lines other than the changed one, and every line when no product is
                            // given, use their current quantity.
                            comboTotalQuantity = productList.get(i).getQuantity();
                        }
                    } else {
                        comboTotalQuantity = productList.get(i).getQuantity();
                    }

                    String finalMsg = "";
                    // Example: with itemMin 2, a changed line at 2 with minus gives 1, which is
                    // below the bound.
                    if (itemMin > 0 && itemMin > comboTotalQuantity) {
                        // A minus on a line holding exactly 1 marks the result invalid here. The
                        // message is still built and handled below.
                        if (quantityOperator.equals("minus")) {
                            if (check != null) {
                                if (check.getQuantity() == 1) {
                                    isItemsMinMaxValid = false;
                                }
                            }
                        }
                        finalMsg = AppConfig.minMaxifyCombineProductMinimumAlertMsg.replace("{{ProductMinQuantity}}", itemMin + "").replace("{{ProductName}}", productList.get(i).getName());
                        // Minimum and maximum messages both go into this local list first,
                        // including those for lines other than the changed one.
                        itemMaximumMessages.add(finalMsg);
                        // With a changed product, a breach flags isMin only when it is on that
                        // product, and its message waits in the local list. With no changed
                        // product, the message goes straight to alertMessages.
                        if(check!=null){
                            if(productList.get(i).productID.equals(check.productID)) {
                                isMin = false;
                            }
                        }else {
                            alertMessages.add(finalMsg);
                        }
                        isItemsMinMaxValid = false;
                    }
                    if (itemMax > 0 && itemMax<comboTotalQuantity) {
                        // Set while a maximum is breached, but cleared at the end of this method
                        // whatever the outcome.
                        AppConfig.reachedMinMaxifyMaximumGeneralLimit = true;
                        finalMsg = AppConfig.minMaxifyCombineProductMaximumAlertMsg.replace("{{ProductMaxQuantity}}", itemMax + "").replace("{{ProductName}}", productList.get(i).getName());
                        itemMaximumMessages.add(finalMsg);
                        if(check!=null){
                            if(productList.get(i).productID.equals(check.productID)) {
                                isMax = false;
                            }
                        }else {
                            alertMessages.add(finalMsg);
                        }
                        isItemsMinMaxValid = false;
                    }
                    // The multiple check runs on every line and adds its message directly, so a
                    // bad multiple is reported even when min and max pass.
                    if (!checkItemMultiple(comboTotalQuantity, productList.get(i).getName(), activity)) {
                        isItemsMinMaxValid = false;
                    }

                    // After the last line, the local messages are added only if the changed
                    // product itself broke a bound; breaches on other lines then come along too.
                    // Example: if only another line is over the maximum, nothing from this list is
                    // reported.
                    if (i == (productList.size() - 1) && (!isMin || !isMax)) {
                        alertMessages.addAll(itemMaximumMessages);
                    }
                }
            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }

        // Runs after the try and catch, so the shared maximum flag is false whenever this method
        // returns.
        AppConfig.reachedMinMaxifyMaximumGeneralLimit = false;

        return isItemsMinMaxValid;
    }

    /*
       Function to check if Cart Total Amount is above a specific number.
     */
    public boolean checkOverrideSubtotal(float orderSubTotal) {
        // With no overridesubtotal key, the answer stays true.
        boolean override_subtotal = true;

        try {
            //Total Order Amount checks
            if(AppConfig.minMaxifyGeneralLimits.has("overridesubtotal")) {
                // A present but empty value yields false. A number yields true once the subtotal
                // reaches it: 50 against 40 is true and 30 is false.
                if (!AppConfig.minMaxifyGeneralLimits.getString("overridesubtotal").isEmpty()) {
                    float maxOverrideSubtotal = (float) AppConfig.minMaxifyGeneralLimits.getDouble("overridesubtotal");
                    override_subtotal = orderSubTotal >= maxOverrideSubtotal;
                } else {
                    override_subtotal = false;
                }

            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }

        return override_subtotal;
    }


    /*
       Function to check the Order Subtotal (Sum of Products only) and collect an alert message for the violation if any.
    */
    public boolean checkOrderSubtotal(List<Product2> productList, Activity activity,Product2 check,String quantityOperator,int addProductQuantity) {
        try {
            //Total Order Amount checks
            if (AppConfig.minMaxifyGeneralLimits.has("minorder") && !AppConfig.minMaxifyGeneralLimits.getString("minorder").isEmpty()) {
                float minOrderAmount = (float) AppConfig.minMaxifyGeneralLimits.getDouble("minorder");
                // This is the subtotal as the cart would be after the pending change, already
                // rounded by formatPrice.
                float subTotal = calculateSubtotal(productList,check,quantityOperator,addProductQuantity);
                // Written as a negated >= comparison, so a subtotal that compares false both ways,
                // such as NaN, also counts as below the minimum.
                if (!(subTotal >= minOrderAmount)) { // Prevent going below minimum amount
                    // A minus on a line holding exactly 1 fails without adding a message.
                    if (quantityOperator.equals("minus")) {
                        if (check != null) {
                            if (check.getQuantity() == 1) {
                                return false;
                            }
                        }
                    }
                    // The minimum is formatted with PriceFormatter before it replaces the
                    // {{CartMinAmount}} placeholder.
                    String finalMessage = AppConfig.minMaxifyMinimumSubTotalAlertMsg.replace("{{CartMinAmount}}", PriceFormatter.formatPrice(minOrderAmount));
                    alertMessages.add(finalMessage);
                    return false;
                }
            }

            if (AppConfig.minMaxifyGeneralLimits.has("maxorder") && !AppConfig.minMaxifyGeneralLimits.getString("maxorder").isEmpty()) {
                float maxOrderAmount = (float) AppConfig.minMaxifyGeneralLimits.getDouble("maxorder");
                // The subtotal is recomputed here rather than reused, and is only computed at all
                // when a maximum is configured.
                if (!(calculateSubtotal(productList,check,quantityOperator,addProductQuantity) <= maxOrderAmount)) {
                    String finalMessage = AppConfig.minMaxifyMaximumSubTotalAlertMsg.replace("{{CartMaxAmount}}", PriceFormatter.formatPrice(maxOrderAmount));
                    alertMessages.add(finalMessage);
                    return false;
                }
            }

        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
        // Reached when both bounds pass or after an exception, so either way the method reports
        // success and clears the shared maximum flag.
        AppConfig.reachedMinMaxifyMaximumGeneralLimit = false;


        return true;
    }

    /*
       Checks the cart's total quantity against the configured minimum, maximum and multiple and collects an alert message.
    */
    public boolean checkTotalItems(List<Product2> productList,Activity activity,Product2 check,String quantityOperator,int addProductQuantity) {
        try {
            // Total quantity after the pending change. Example: lines of 2 and 3 with a plus on
            // the second give 2 + 4 = 6. A positive addProductQuantity for the changed line is
            // added on top of the plus-or-minus-one term.
            int totalQuantity = 0;
            for (int i = 0; i < productList.size(); i++) {
                if (check != null) {
                    if (productList.get(i).productID.equals(check.productID)) {
                        if (addProductQuantity > 0) {
                            totalQuantity += addProductQuantity;
                        }
                        if (quantityOperator.equals("plus")) {
                            totalQuantity += productList.get(i).getQuantity() + 1;
                        } else if (quantityOperator.equals("minus")) {
                            totalQuantity += productList.get(i).getQuantity() - 1;
                        }
                    } else{
                        totalQuantity += productList.get(i).getQuantity();
                    }
                } else {
                    totalQuantity += productList.get(i).getQuantity();
                }
            }

            if (AppConfig.minMaxifyGeneralLimits.has("mintotalitems") && !AppConfig.minMaxifyGeneralLimits.getString("mintotalitems").isEmpty()) {
                int minTotalItems = AppConfig.minMaxifyGeneralLimits.getInt("mintotalitems");
                if (totalQuantity < minTotalItems) {
                    // A minus on a line holding exactly 1 fails without adding a message.
                    if (quantityOperator.equals("minus")) {
                        if (check != null) {
                            if (check.getQuantity() == 1) {
                                return false;
                            }
                        }
                    }
                    // The minimum replaces the {{CartMinQuantity}} placeholder through string
                    // concatenation.
                    String finalMessage = AppConfig.minMaxifyMinimumTotalItemsAlertMsg.replace("{{CartMinQuantity}}", minTotalItems + "");
                    alertMessages.add(finalMessage);
                    return false;
                }
            }

            if (AppConfig.minMaxifyGeneralLimits.has("maxtotalitems") && !AppConfig.minMaxifyGeneralLimits.getString("maxtotalitems").isEmpty()) {
                int maxTotalItems = AppConfig.minMaxifyGeneralLimits.getInt("maxtotalitems");
                // Over the maximum, the shared flag is set and the method returns before the reset
                // at the end, so the flag stays true after this failure.
                if (totalQuantity > maxTotalItems) {
                    AppConfig.reachedMinMaxifyMaximumGeneralLimit = true;
                    String finalMessage = AppConfig.minMaxifyMaximumTotalItemsAlertMsg.replace("{{CartMaxQuantity}}", maxTotalItems + "");
                    alertMessages.add(finalMessage);
                    return false;
                }
            }


            // The multiple rule runs only when both bounds pass, and it adds its own message.
            if (!checkTotalItemsMultiple(totalQuantity, activity))
                return false;
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
        // An exception also reaches this reset, and the method then reports success.
        AppConfig.reachedMinMaxifyMaximumGeneralLimit = false;


        return true;
    }


    /*
        Function to check the Order total weight and collect an alert message for the violation if any.
    */
    public boolean checkTotalWeight(List<Product2> productList,Activity activity,Product2 check,String quantityOperator,int addProductQuantity) {
        try {

            // Sums weight times quantity per line, with the same pending-change handling as the
            // item total. Example: weights 2 and 3 with quantities 1 and 2 and a minus on the
            // second give 2 + 3 × 1 = 5.
            int totalCartWeight = 0;
            for (int i = 0; i < productList.size(); i++) {
                if(check!=null) {
                    if (productList.get(i).productID.equals(check.productID)) {
                        if (addProductQuantity > 0) {
                            totalCartWeight += productList.get(i).getWeight() * addProductQuantity;
                        }
                        if(quantityOperator.equals("plus")){
                            totalCartWeight += (productList.get(i).getWeight() * (productList.get(i).getQuantity() + 1));
                        }else if(quantityOperator.equals("minus")){
                            totalCartWeight += (productList.get(i).getWeight() * (productList.get(i).getQuantity() - 1));
                        }
                    }else{
                        totalCartWeight += (productList.get(i).getWeight() * productList.get(i).getQuantity());
                    }
                }else{
                    totalCartWeight += (productList.get(i).getWeight() * productList.get(i).getQuantity());
                }
            }

            if (AppConfig.minMaxifyGeneralLimits.has("weightmin") && !AppConfig.minMaxifyGeneralLimits.getString("weightmin").isEmpty()) {
                float minTotalWeight = (float) AppConfig.minMaxifyGeneralLimits.getDouble("weightmin");
                // The minimum is checked before the maximum, and the first breach returns.
                if (!(totalCartWeight >= minTotalWeight)) {
                    if (quantityOperator.equals("minus")) {
                        if (check != null) {
                            // A minus on a line holding exactly 1 fails without adding a message.
                            if (check.getQuantity() == 1) {
                                return false;
                            }
                        }
                    }
                    // Both numbers are inserted by string concatenation, so a configured limit
                    // reads with a decimal part such as 500.0, while the cart weight reads as a
                    // whole number.
                    String finalMessage = AppConfig.minMaxifyMinimumWeightAlertMsg.replace("{{CartMinWeight}}", minTotalWeight + "").replace("{{CartWeight}}", totalCartWeight + "");
                    alertMessages.add(finalMessage);
                    return false;
                }
            }
            if (AppConfig.minMaxifyGeneralLimits.has("weightmax") && !AppConfig.minMaxifyGeneralLimits.getString("weightmax").isEmpty()) {
                float maxTotalWeight = (float) AppConfig.minMaxifyGeneralLimits.getDouble("weightmax");
                if (!(totalCartWeight <= maxTotalWeight)) {
                    // The shared maximum flag stays true after this return, because the reset
                    // below is skipped.
                    AppConfig.reachedMinMaxifyMaximumGeneralLimit = true;
                    String finalMessage = AppConfig.minMaxifyMaximumWeightAlertMsg.replace("{{CartMaxWeight}}", maxTotalWeight + "").replace("{{CartWeight}}", totalCartWeight + "");
                    alertMessages.add(finalMessage);
                    return false;
                }
            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
        AppConfig.reachedMinMaxifyMaximumGeneralLimit = false;

        return true;
    }


    /*
       Cart subtotal with the pending quantity change applied.
    */
    public float calculateSubtotal(List<Product2> productList,Product2 check,String quantityOperator,int addProductQuantity){
        // Sums selling price times quantity per line. For the changed line, the pending step and
        // any positive addProductQuantity are applied as in the other totals.
        float orderSubTotal = 0;

        try{
            for(Product2 productTemp:productList){
                if(check!=null) {
                    if (productTemp.productID.equals(check.productID)) {
                        if (addProductQuantity > 0) {
                            orderSubTotal += productTemp.getSellingPrice() * addProductQuantity;
                        }
                        if(quantityOperator.equals("plus")){
                            orderSubTotal += productTemp.getSellingPrice() * (productTemp.getQuantity() + 1);
                        }else if(quantityOperator.equals("minus")){
                            orderSubTotal += productTemp.getSellingPrice() * (productTemp.getQuantity() - 1);
                        }
                    } else {
                        orderSubTotal += productTemp.getSellingPrice() * productTemp.getQuantity();
                    }
                }else{
                    orderSubTotal += productTemp.getSellingPrice() * productTemp.getQuantity();
                }
            }
        }catch(Exception e){
            // On an exception, the sum gathered so far is still rounded and returned.
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();

        }
        // Rounds to the currency's decimal places; for example, 19.999 with 2 places becomes 20.0.
        return formatPrice(orderSubTotal);
    }


    /*
       Clamps a typed quantity to the item's limits and updates the combine validity flag.
    */
    public void adjustProductQuantity(Product2 itemCheck, int value, List<Product2> productList, Activity activity) {

        // Without both a minimum and a maximum, the typed value is only clamped between 1 and the
        // available quantity. For example, 12 with 10 available gives 10, 0 gives 1, and no flag
        // changes.
        if (itemCheck.getMin_inventory_quantity() == null || itemCheck.getMax_inventory_quantity() == null) {
            if (value > itemCheck.getAvailableQuantity())
                itemCheck.setQuantity(itemCheck.getAvailableQuantity());
            else if (value < 1)
                itemCheck.setQuantity(1);
            else
                itemCheck.setQuantity(value);
            return;
        } else if (itemCheck.getCombine() == null && itemCheck.getMultiple() == null) { // M/M
            if (value < itemCheck.getMin_inventory_quantity()) {
                itemCheck.setQuantity(itemCheck.getMin_inventory_quantity());
            } else if (value > itemCheck.getMax_inventory_quantity()) {
                itemCheck.setQuantity(itemCheck.getMax_inventory_quantity());
            } else if (value > itemCheck.getAvailableQuantity()) {
                itemCheck.setQuantity(itemCheck.getAvailableQuantity());
            } else if (value < 1) {
                itemCheck.setQuantity(1);
            } else {
                itemCheck.setQuantity(value);
            }
            return;
        } else if (itemCheck.getMultiple() != null && itemCheck.getCombine() == null) {// M Only
            // The shared flag starts true and is cleared only for a value below 1.
            AppConfig.minMaxifyCombineProductValid = true;
            // A value off the multiple is snapped by DimensionUtils.adjustToMultiple within the
            // item's min and max, after the multiple alert is shown.
            if (value % itemCheck.getMultiple() != 0) {
                DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                value = DimensionUtils.adjustToMultiple(value, itemCheck.getMultiple(), itemCheck.getMin_inventory_quantity(), itemCheck.getMax_inventory_quantity());
                itemCheck.setQuantity(value);
                return;
            } else {
                // These defaults apply only when the item reports the bound as null; the typed
                // value itself then becomes that bound.
                if(itemCheck.isMinInventoryQuantityIsNull()) {
                    itemCheck.setMin_inventory_quantity(value);
                }
                if(itemCheck.isMaxInventoryQuantityIsNull()) {
                    itemCheck.setMax_inventory_quantity(value);
                }
                // Out-of-range values reuse the multiple alert and the same snapping call as an
                // off-multiple value.
                if (value < itemCheck.getMin_inventory_quantity()) {
                    DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                    value = DimensionUtils.adjustToMultiple(value, itemCheck.getMultiple(), itemCheck.getMin_inventory_quantity(), itemCheck.getMax_inventory_quantity());
                    itemCheck.setQuantity(value);
                    return;
                } else if (value > itemCheck.getMax_inventory_quantity()) {
                    DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                    value = DimensionUtils.adjustToMultiple(value, itemCheck.getMultiple(), itemCheck.getMin_inventory_quantity(), itemCheck.getMax_inventory_quantity());
                    itemCheck.setQuantity(value);
                    return;
                } else if (value < 1) {
                    AppConfig.minMaxifyCombineProductValid = false;
                    itemCheck.setQuantity(1);
                } else {
                    itemCheck.setQuantity(value);
                }
            }
            return;
        } else if (itemCheck.getMultiple() == null && itemCheck.getCombine() != null) {// C only
            // The quantity is written before summing, so when itemCheck is one of productList's
            // entries, the sum includes the new value.
            if (value < 1) {
                itemCheck.setQuantity(1);
            } else
                itemCheck.setQuantity(value);

            int val = 0;
            // Builds the combined total across all lines with this productID. Only alerts and the
            // shared flag follow from it; the quantity is not clamped.
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i).productID.equals(itemCheck.productID)) {
                    val += productList.get(i).getQuantity();
                }
            }
            if(itemCheck.isMinInventoryQuantityIsNull()) {
                itemCheck.setMin_inventory_quantity(val);
            }
            if(itemCheck.isMaxInventoryQuantityIsNull()) {
                itemCheck.setMax_inventory_quantity(val);
            }
            // Example: a minimum of 4 with lines of 1 and 2 gives 3, so the minimum alert shows
            // and the flag goes false.
            if (val < itemCheck.getMin_inventory_quantity()) {
                DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                AppConfig.minMaxifyCombineProductValid = false;
            } else if (val <= itemCheck.getMax_inventory_quantity()) {
                AppConfig.minMaxifyCombineProductValid = true;
            } else if (val > itemCheck.getMax_inventory_quantity()) {
                AppConfig.minMaxifyCombineProductValid = false;
                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
            }

        } else if (itemCheck.getMultiple() != null && itemCheck.getCombine() != null) {// M/C
            if (value < 1) {
                itemCheck.setQuantity(1);
            } else {
                itemCheck.setQuantity(value);
            }
            int val = 0;
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i).productID.equals(itemCheck.productID)) {
                    val += productList.get(i).getQuantity();
                }
            }
            if(itemCheck.isMinInventoryQuantityIsNull()) {
                itemCheck.setMin_inventory_quantity(val);
            }
            if(itemCheck.isMaxInventoryQuantityIsNull()) {
                itemCheck.setMax_inventory_quantity(val);
            }
            if (val < itemCheck.getMin_inventory_quantity()) {
                DimensionUtils.showMinimumAlert(AppConfig.minMaxifyCombineProductMinimumAlertMsg, itemCheck.getName(), itemCheck.getMin_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);
                AppConfig.minMaxifyCombineProductValid = false;
            } else if (val <= itemCheck.getMax_inventory_quantity()) {
                // Inside the bounds, the combined total must also be a multiple. For example,
                // multiple 5 with lines of 4 and 3 gives 7, so the multiple alert shows.
                if (val % itemCheck.getMultiple() == 0) {
                    AppConfig.minMaxifyCombineProductValid = true;
                } else {
                    AppConfig.minMaxifyCombineProductValid = false;
                    DimensionUtils.showMultipleAlert(AppConfig.minMaxifyCombineProductMultipleAlertMsg, itemCheck.getName(), itemCheck.getMultiple().toString(), FacebookSdk.getApplicationContext(), activity);
                }
            } else if (val > itemCheck.getMax_inventory_quantity()) {
                AppConfig.minMaxifyCombineProductValid = false;
                DimensionUtils.showMaximumAlert(AppConfig.minMaxifyCombineProductMaximumAlertMsg, itemCheck.getName(), itemCheck.getMax_inventory_quantity().toString(), FacebookSdk.getApplicationContext(), activity);

            }
        }
    }

    /*
       Shows the collected alert messages in a dialog.
    */
    public void showOutOfStockDialog(final Activity activity) {
        try {
            // Nothing is shown while the list is empty, and the list is not cleared after showing.
            if (alertMessages.size() > 0) {

                final AlertDialog.Builder soldOutBuilder = new AlertDialog.Builder(activity);
                LayoutInflater dialogInflater = activity.getLayoutInflater();
                // Inflated with a null parent, so the view is attached to the dialog only through
                // setView.
                View dialogView = dialogInflater.inflate(LayoutRes.cart_sold_out_products_list, null);
                soldOutBuilder.setView(dialogView);

                // find the recyclerview from the layout
                RecyclerView rvOutStockList = (RecyclerView) dialogView.findViewById(ResourceIds.rvOutOffStockList);
                FontTextView tvCartProductsUpdatesTitle = (FontTextView) dialogView.findViewById(ResourceIds.tvCartProductsUpdatesTitle);

                // set the recycler view adapter and layout manager
                rvOutStockList.setLayoutManager(new LinearLayoutManager(activity));
                SoldOutProductsAdapter mAdapter = new SoldOutProductsAdapter();
                tvCartProductsUpdatesTitle.setText(AppConfig.minMaxifyAlertTitleMsg);
                // The adapter receives alertMessages itself, one row per collected message.
                mAdapter.setItems(alertMessages);
                rvOutStockList.setAdapter(mAdapter);

                // Back presses and outside taps cannot close the dialog, so the OK button, which
                // cancels it through dismissDialog, closes it.
                soldOutBuilder.setCancelable(false);
                soldOutBuilder.setNegativeButton(android.R.string.ok,
                        (dialog, which) -> dismissDialog(dialog, which));


                AlertDialog soldOutDialog = soldOutBuilder.create();
                soldOutDialog.show();
            }
        } catch (Exception e) {
            if(e.getMessage()!=null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }
    }

    /**
     * Cancels the dialog; the button index is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /*
       Rounds the price to the currency's decimal places.
    */
    public float formatPrice(float price) {
        // Holds the formatted number text despite its name, and is parsed back into the returned
        // float.
        String currencySymbol = "";
        float floatPrice = (float) 0.0;
        try {
            // The pattern has no grouping separator, so 1234.5 formats as plain digits that
            // Float.parseFloat can read. By default it allows up to three fraction digits.
            DecimalFormat decimalFormat = new DecimalFormat("##.###");

            // A value of -1 keeps the pattern's default. Any other value fixes exactly that many
            // fraction digits, e.g. 2 turns 5 into 5.00.
            if (AppConfig.currencyDecimalPlaces != -1) {
                decimalFormat.setMaximumFractionDigits(AppConfig.currencyDecimalPlaces);
                decimalFormat.setMinimumFractionDigits(AppConfig.currencyDecimalPlaces);
            }
            // English symbols with a '.' separator keep the output parseable whatever the device
            // locale.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            currencySymbol = decimalFormat.format(price);

            // For an Arabic default language, the formatted text is parsed with an Arabic number
            // format that uses Arabic digits, and that value is what gets returned.
            if (java.util.Locale.getDefault().getLanguage() == "ar") {
                Locale arabic = new Locale.Builder().setLanguage("ar").setExtension('u', "nu-arab").build();
                floatPrice = NumberFormat.getInstance(arabic).parse(currencySymbol).floatValue();
            }

        } catch (Exception e) {
            if (e.getMessage() != null) {
                ShopifyUtils.Companion2.logEvent(ApiConfig.Integration.MINMAXIFY.getValue(), AppConstants.EMPTY_STRING, 0, true, e.getMessage(), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
            }
            e.printStackTrace();
        }

        // The Arabic branch returns the parsed value, which stays 0 if formatting or parsing
        // threw; other languages parse the English-formatted string.
        if (java.util.Locale.getDefault().getLanguage() == "ar") {
            return floatPrice;
        } else
            return Float.parseFloat(currencySymbol);
    }
}
