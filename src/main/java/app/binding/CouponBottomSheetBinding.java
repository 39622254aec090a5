/*
 * Turns the coupon bottom-sheet layout into a typed holder for its close icon, coupon RecyclerView
 * and title text, all under a ConstraintLayout root. Callers either inflate the layout, which then
 * hands the new root to bind, or call bind on a view they already have. bind looks up each child
 * by resource id and throws as soon as one is absent, so a binding object only exists with all
 * three views present. getRoot returns the same root view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.AppResources;

import com.qualaro.widget.other.FontTextView;

/**
 * ViewBinding for coupon_bottom_sheet_kt.xml.
 */
public final class CouponBottomSheetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RecyclerView couponList;

    @NonNull
    public final FontTextView titleText;

    private CouponBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView closeIcon,
                                     @NonNull RecyclerView couponList,
                                     @NonNull FontTextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.couponList = couponList;
        this.titleText = titleText;
    }

    /**
     * Lookups run in a fixed order (close icon, list, title), and the first missing id throws, so
     * only that one is named even when several are absent. The final cast needs the passed view
     * itself to be a ConstraintLayout, or it fails with a ClassCastException.
     */
    @NonNull
    public static CouponBottomSheetBinding bind(@NonNull View view) {
        int closeIconId = AppResources.ResourceIds.ivCloseIcon;
        int couponListId = AppResources.ResourceIds.rvCouponList;
        int titleTextId = AppResources.ResourceIds.tvCouponBottomSheetTitle;

        AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, closeIconId);
        if (closeIcon == null) {
            throw missingId(view, closeIconId);
        }
        RecyclerView couponList = (RecyclerView) ViewBindings.findChildViewById(view, couponListId);
        if (couponList == null) {
            throw missingId(view, couponListId);
        }
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, titleTextId);
        if (titleText == null) {
            throw missingId(view, titleTextId);
        }

        return new CouponBottomSheetBinding((ConstraintLayout) view, closeIcon, couponList, titleText);
    }

    @NonNull
    public static CouponBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is inflated detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        int layoutId = AppResources.LayoutRes.coupon_bottom_sheet_kt;
        // Inflation never attaches here, so the returned root is the layout's own view rather than
        // the parent, which is what bind needs. Attaching is then done by hand, and that path
        // needs a non-null parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
