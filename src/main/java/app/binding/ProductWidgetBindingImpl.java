/*
 * Maps the fifty-two views of the product card into the ProductWidgetBinding fields and keeps one
 * text expression bound: the product's quantity, shown in tvQuantityCenter and tvQuantityTrigger.
 * Setting the product marks bit 0x1 dirty and invalidating everything marks bit 0x2; either bit
 * makes executeBindings recompute the text. mDirtyFlags is shared by the setters,
 * hasPendingBindings and executeBindings, and is read and written only under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

/**
 * The generated part of {@link ProductWidgetBinding} (layout template_product_widget): finds the card's views and
 * shows the bound product's quantity in the two quantity labels.
 */
public class ProductWidgetBindingImpl extends ProductWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 51 are found by view id. Slot 0 (the root) and slots 1 and 2 (the two
        // quantity labels, which carry an expression) are matched through their binding tags
        // instead, so they are not listed. Each number must agree with the casts in the private
        // constructor, e.g. id productImage is slot 3, which becomes imagePager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.productImage, 3);
        sViewsWithIds.put(ResourceIds.SecondaryWishlistLayout, 4);
        sViewsWithIds.put(ResourceIds.cvSecondaryWishListButton, 5);
        sViewsWithIds.put(ResourceIds.secondaryWishListButtonCenter, 6);
        sViewsWithIds.put(ResourceIds.clOutofstock, 7);
        sViewsWithIds.put(ResourceIds.outOfStockImage, 8);
        sViewsWithIds.put(ResourceIds.tvOutOfStock, 9);
        sViewsWithIds.put(ResourceIds.ivOverlayImage, 10);
        sViewsWithIds.put(ResourceIds.tvSecondaryDiscount, 11);
        sViewsWithIds.put(ResourceIds.lLRatingView, 12);
        sViewsWithIds.put(ResourceIds.tvRatingCount, 13);
        sViewsWithIds.put(ResourceIds.tvTotalReviewCount, 14);
        sViewsWithIds.put(ResourceIds.ivAddToCart, 15);
        sViewsWithIds.put(ResourceIds.llProductDetails, 16);
        // Ids with underscores still reach the camel-case fields: vendor_text is slot 17, passed
        // as vendorText.
        sViewsWithIds.put(ResourceIds.vendor_text, 17);
        sViewsWithIds.put(ResourceIds.tvProductName, 18);
        sViewsWithIds.put(ResourceIds.tvSelectedOptionTitle, 19);
        sViewsWithIds.put(ResourceIds.tvSecondaryRetailPrice, 20);
        sViewsWithIds.put(ResourceIds.price_layout, 21);
        sViewsWithIds.put(ResourceIds.tvRetailPrice, 22);
        sViewsWithIds.put(ResourceIds.tvSellingPrice, 23);
        sViewsWithIds.put(ResourceIds.tvDiscountPercentage, 24);
        sViewsWithIds.put(ResourceIds.clMembership, 25);
        sViewsWithIds.put(ResourceIds.ivMembership, 26);
        sViewsWithIds.put(ResourceIds.tvMembershipPrice, 27);
        sViewsWithIds.put(ResourceIds.tvMetaField, 28);
        sViewsWithIds.put(ResourceIds.tvAlternateDiscount, 29);
        sViewsWithIds.put(ResourceIds.tvSubtitle, 30);
        sViewsWithIds.put(ResourceIds.flQuantityTriggerLayout, 31);
        sViewsWithIds.put(ResourceIds.wishlist_layout_center, 32);
        sViewsWithIds.put(ResourceIds.wish_button_center, 33);
        sViewsWithIds.put(ResourceIds.rlPlusMinusLayout, 34);
        sViewsWithIds.put(ResourceIds.flPlusMinusTrigger, 35);
        sViewsWithIds.put(ResourceIds.cvQuantityTrigger, 36);
        sViewsWithIds.put(ResourceIds.ivQuantityTriggerPlusButton, 37);
        sViewsWithIds.put(ResourceIds.lLQuantityManipulator, 38);
        sViewsWithIds.put(ResourceIds.minus_container_center, 39);
        sViewsWithIds.put(ResourceIds.ivMinusBtn, 40);
        sViewsWithIds.put(ResourceIds.plus_container_center, 41);
        sViewsWithIds.put(ResourceIds.ivPlusBtn, 42);
        sViewsWithIds.put(ResourceIds.rlContactForPrice, 43);
        sViewsWithIds.put(ResourceIds.contactForPriceWidgetId, 44);
        sViewsWithIds.put(ResourceIds.rlAddBtnParent, 45);
        sViewsWithIds.put(ResourceIds.addBtnCardView, 46);
        sViewsWithIds.put(ResourceIds.addBtn_minusiv_bottom, 47);
        sViewsWithIds.put(ResourceIds.addBtn_quantity_text_bottom, 48);
        sViewsWithIds.put(ResourceIds.addBtn_plusiv_bottom, 49);
        sViewsWithIds.put(ResourceIds.addToCartBtn, 50);
        sViewsWithIds.put(ResourceIds.productGridVariantChooser, 51);

    }

    // status bit map
    private long mDirtyFlags = -1;

    public ProductWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 slots, indexes 0 to 51.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }

    private ProductWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of ProductWidgetBinding, not slot order: the root,
        // bindings[0], is the twenty-fifth argument, footerLayout.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[46]
                , (android.widget.ImageView) bindings[47]
                , (android.widget.ImageView) bindings[49]
                , (com.qualaro.widget.other.FontTextView) bindings[48]
                , (com.qualaro.widget.other.FontButton) bindings[50]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget) bindings[44]
                , (androidx.cardview.widget.CardView) bindings[36]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.RelativeLayout) bindings[35]
                , (android.widget.FrameLayout) bindings[31]
                , (com.qualaro.image.QualaroImageView) bindings[15]
                , (com.qualaro.image.QualaroImageView) bindings[26]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[42]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.LinearLayout) bindings[38]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
                , (android.widget.LinearLayout) bindings[39]
                , (com.qualaro.image.QualaroImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[41]
                , (android.widget.LinearLayout) bindings[21]
                , (com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser) bindings[51]
                , (androidx.viewpager2.widget.ViewPager2) bindings[3]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.RelativeLayout) bindings[43]
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.ImageView) bindings[6]
                , (com.qualaro.widget.other.FontTextView) bindings[29]
                , (com.qualaro.widget.other.FontTextView) bindings[24]
                , (com.qualaro.widget.other.FontTextView) bindings[27]
                , (com.qualaro.widget.other.FontTextView) bindings[28]
                , (com.qualaro.widget.other.FontTextView) bindings[9]
                , (com.qualaro.widget.other.FontTextView) bindings[18]
                , (com.qualaro.widget.other.FontTextView) bindings[1]
                , (com.qualaro.widget.other.FontTextView) bindings[2]
                , (com.qualaro.widget.other.FontTextView) bindings[13]
                , (com.qualaro.widget.other.FontTextView) bindings[22]
                , (com.qualaro.widget.other.FontTextView) bindings[11]
                , (com.qualaro.widget.other.FontTextView) bindings[20]
                , (com.qualaro.widget.other.FontTextView) bindings[19]
                , (com.qualaro.widget.other.FontTextView) bindings[23]
                , (com.qualaro.widget.other.FontTextView) bindings[30]
                , (com.qualaro.widget.other.FontTextView) bindings[14]
                , (com.qualaro.widget.other.FontTextView) bindings[17]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.RelativeLayout) bindings[32]
        );
        // Clears the tags on the three tagged views, the root and the two quantity labels, once
        // mapping has read them.
        this.footerLayout.setTag(null);
        this.tvQuantityCenter.setTag(null);
        this.tvQuantityTrigger.setTag(null);

        setRootTag(root);
        // Schedules the first rebind, so the quantity labels are written even if setProduct is
        // never called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setProduct arriving while the views are being
            // written sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer productQuantity2 = null;
        java.lang.Integer productQuantity = null;
        com.qualaro.model.Product2 product = mProduct;
        java.lang.String productQuantityToString = null;

        // Mask 3 covers both bits: 0x1 from setProduct and 0x2 from invalidateAll.
        if ((dirtyFlags & 3) != 0) {

            // read product != null ? product.quantity : null
            productQuantity = (product != null) ? product.getQuantity() : null;


            // A null product or a null quantity leaves the text null; a quantity of 5 becomes the
            // string "5".
            if (productQuantity != null) {
                // read product.quantity.toString()
                productQuantity2 = productQuantity;
                productQuantityToString = productQuantity2.toString();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // Both labels always receive the same string, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantityCenter, productQuantityToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuantityTrigger, productQuantityToString);
        }
    }

    @Override
    public void setProduct(@Nullable com.qualaro.model.Product2 Product) {
        // The field is written before the flag is set, so the rebind that follows sees the new
        // product.
        this.mProduct = Product;
        synchronized (this) {
            // Or-ed in, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // 2 is the binding variable id of the product
        notifyPropertyChanged(2);
        // Asks the library to schedule executeBindings instead of writing the views here.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2, the product, is accepted; any other id returns false and changes nothing. A
        // value for id 2 that is neither null nor a Product2 fails the cast with a
        // ClassCastException.
        if (2 == variableId) {
            setProduct((com.qualaro.model.Product2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2 instead of or-ing; that is enough, since the one
            // expression reacts to either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }
}
