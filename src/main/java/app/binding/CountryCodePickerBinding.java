/*
 * Binds the country code picker layout. bind looks up a header, a number picker and three text
 * views below a ConstraintLayout root and wraps them in one holder; inflate builds the layout and
 * hands its root to bind. Lookups run in a fixed order and stop at the first absent view, which is
 * reported by its resource name in a NullPointerException. getRoot returns the view that bind
 * received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CountryCodePickerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final NumberPicker countryCodePicker;

    @NonNull
    public final CustomTextView selectCountryText;

    @NonNull
    public final CustomTextView cancelText;

    @NonNull
    public final CustomTextView doneText;

    /**
     * The view passed to bind, after it is cast to ConstraintLayout there; it is reached only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private CountryCodePickerBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout headerLayout,
                                     @NonNull NumberPicker countryCodePicker,
                                     @NonNull CustomTextView selectCountryText,
                                     @NonNull CustomTextView cancelText,
                                     @NonNull CustomTextView doneText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.countryCodePicker = countryCodePicker;
        this.selectCountryText = selectCountryText;
        this.cancelText = cancelText;
        this.doneText = doneText;
    }

    @NonNull
    public static CountryCodePickerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when the labeled block is left early the code
        // after it can still name the view that was not found.
        int id;
        missingId:
        {
            // Each id is set before its lookup, and findChildViewById searches the views below
            // rootView, not rootView itself. Example: if the header is present but the picker is
            // not, id is countryCodePicker when the break happens.
            id = ResourceIds.clHeaderLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.countryCodePicker;
            NumberPicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
            if (countryCodePicker == null) {
                break missingId;
            }

            id = ResourceIds.tvSelectCountry;
            CustomTextView selectCountryText = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryText == null) {
                break missingId;
            }

            id = ResourceIds.tvSelectCountryCancel;
            CustomTextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = ResourceIds.tvSelectCountryDone;
            CustomTextView doneText = ViewBindings.findChildViewById(rootView, id);
            if (doneText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast throws ClassCastException if
            // the root passed in is not a ConstraintLayout.
            return new CountryCodePickerBinding((ConstraintLayout) rootView, headerLayout,
                    countryCodePicker, selectCountryText, cancelText, doneText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CountryCodePickerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters. This way
        // bind always receives the layout's own root rather than parent.
        View root = inflater.inflate(LayoutRes.fragment_register_country_code_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
