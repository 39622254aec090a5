/*
 * Holds typed references to the views of an address-entry form plus a bindable view model, while a
 * concrete subclass supplies the binding logic. The constructor receives each view already located
 * and stores it in a final field, so the view fields never change after construction. The view
 * model lives in a protected field that getViewModel reads, and setViewModel is left for the
 * subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.ui.addaddress.widget.savebutton.SaveButtonWidget;

import app.viewmodel.AddAddressViewModel;

public abstract class AddressFormBinding extends ViewDataBinding {

    /**
     * Root container passed to the constructor; like every view field here it is final and marked
     * non-null, so callers can read it without null checks.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Text inputs for the address entries, one field each; the layout fields declared further down
     * reuse the same name prefixes.
     */
    @NonNull
    public final CustomTextInputEditText firstNameInput;

    @NonNull
    public final CustomTextInputEditText lastNameInput;

    @NonNull
    public final CustomTextInputEditText phoneInput;

    @NonNull
    public final CustomTextInputEditText emailInput;

    /**
     * The country is held in an AutoCompleteTextView rather than a text input, and its paired
     * layout is countryLayout, declared last.
     */
    @NonNull
    public final AutoCompleteTextView countryDropdown;

    @NonNull
    public final CustomTextInputEditText addressLine1Input;

    @NonNull
    public final CustomTextInputEditText addressLine2Input;

    @NonNull
    public final CustomTextInputEditText cityInput;

    @NonNull
    public final CustomTextInputEditText stateInput;

    @NonNull
    public final CustomTextInputEditText zipInput;

    @NonNull
    public final SaveButtonWidget saveButton;

    @NonNull
    public final ScrollView formScrollView;

    @NonNull
    public final CustomTextInputLayout firstNameLayout;

    @NonNull
    public final CustomTextInputLayout lastNameLayout;

    @NonNull
    public final CustomTextInputLayout phoneLayout;

    @NonNull
    public final CustomTextInputLayout emailLayout;

    @NonNull
    public final CustomTextInputLayout addressLine1Layout;

    @NonNull
    public final CustomTextInputLayout addressLine2Layout;

    @NonNull
    public final CustomTextInputLayout cityLayout;

    @NonNull
    public final CustomTextInputLayout stateLayout;

    @NonNull
    public final CustomTextInputLayout zipLayout;

    @NonNull
    public final CustomTextInputLayout countryLayout;

    @Bindable
    protected AddAddressViewModel viewModel;

    /**
     * Callers must pass the views in the declared parameter order, because many parameters share a
     * type and a swap would compile but store the wrong view. bindingComponent, root and
     * localFieldCount go unchanged to ViewDataBinding, where localFieldCount sizes its set of
     * observed fields.
     */
    protected AddressFormBinding(Object bindingComponent, View root, int localFieldCount,
                                 ConstraintLayout rootLayout, CustomTextInputEditText firstNameInput, CustomTextInputEditText lastNameInput,
                                 CustomTextInputEditText phoneInput, CustomTextInputEditText emailInput, AutoCompleteTextView countryDropdown,
                                 CustomTextInputEditText addressLine1Input, CustomTextInputEditText addressLine2Input, CustomTextInputEditText cityInput,
                                 CustomTextInputEditText stateInput, CustomTextInputEditText zipInput, SaveButtonWidget saveButton, ScrollView formScrollView
            , CustomTextInputLayout firstNameLayout, CustomTextInputLayout lastNameLayout, CustomTextInputLayout phoneLayout,
                                 CustomTextInputLayout emailLayout, CustomTextInputLayout addressLine1Layout, CustomTextInputLayout addressLine2Layout,
                                 CustomTextInputLayout cityLayout, CustomTextInputLayout stateLayout, CustomTextInputLayout zipLayout
            , CustomTextInputLayout countryLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.countryDropdown = countryDropdown;
        this.addressLine1Input = addressLine1Input;
        this.addressLine2Input = addressLine2Input;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
        this.saveButton = saveButton;
        this.formScrollView = formScrollView;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.addressLine1Layout = addressLine1Layout;
        this.addressLine2Layout = addressLine2Layout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.zipLayout = zipLayout;
        this.countryLayout = countryLayout;
    }

    /**
     * Implemented by the subclass and accepts null, as its annotation states.
     */
    public abstract void setViewModel(@Nullable AddAddressViewModel viewModel);

    /**
     * Returns the stored view model, or null when none has been set.
     */
    @Nullable
    public AddAddressViewModel getViewModel() {
        return viewModel;
    }
}
