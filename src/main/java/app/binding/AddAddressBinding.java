/*
 * Two-way binds an address form: ten text inputs show fields of the AddressResponse held in the
 * view model's address LiveData, and ten InverseBindingListeners write edited text back into that
 * same object. A mask of dirty bits records what changed: address data, the view model, or
 * everything. setViewModel, invalidateAll and the LiveData callback set bits under the object
 * lock, and executeBindings takes and clears the mask, then refreshes only the groups the bits
 * select. Hints, typeface and accent colour come from the view model. The save button's click
 * reaches onClick, which asks the view model to validate and submit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.AddAddressClickListener;
import app.resources.ResourceIds;
import app.viewmodel.AddAddressViewModel;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.data.model.response.address.AddressResponse;
import com.qualaro.robin.kotlin.ui.addaddress.widget.savebutton.SaveButtonWidget;

public class AddAddressBinding extends AddressFormBinding implements AddAddressClickListener.AddAddressClickHandler {

    /**
     * This layout has no included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * These are views with an id but no binding expression; mapBindings puts the scroll view at
     * slot 22 and the inner ConstraintLayout at slot 23 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(ResourceIds.svAddAddressView, 22);
        VIEW_IDS.put(ResourceIds.clAddAddressParent, 23);
    }

    /**
     * This is the root view from slot 0. It is kept only so its tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout2;
    /**
     * Built once in the constructor with this object as its handler. executeBindings attaches it
     * to saveButton only when a full rebind runs.
     */
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Runs after each text change in firstNameInput once executeBindings has installed it, and
     * copies the text into address1 of the current AddressResponse. Each step of viewModel,
     * getAddress() and getValue() is null-checked, so with no view model, no LiveData or no value
     * yet, the edit is dropped without error. The object is changed in place; the LiveData itself
     * is not given a new value here.
     */
    private InverseBindingListener addressLine1Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(firstNameInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setAddress1(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same null-checked chain as addressLine1Listener: the text of lastNameInput goes to address2.
     */
    private InverseBindingListener addressLine2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(lastNameInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setAddress2(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of phoneInput goes to city.
     */
    private InverseBindingListener cityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(phoneInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setCity(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of emailInput goes to country.
     */
    private InverseBindingListener countryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(emailInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setCountry(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of countryDropdown goes to state.
     */
    private InverseBindingListener stateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(countryDropdown);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setState(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of addressLine1Input goes to firstName.
     */
    private InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(addressLine1Input);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setFirstName(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of addressLine2Input goes to lastName.
     */
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(addressLine2Input);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setLastName(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of cityInput goes to phoneNumber.
     */
    private InverseBindingListener phoneNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(cityInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setPhoneNumber(localValue);
                    }
                }
            }
        }
    };
    /**
     * Same chain: the text of stateInput goes to postalCode.
     */
    private InverseBindingListener postalCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(stateInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setPostalCode(localValue);
                    }
                }
            }
        }
    };
    /**
     * The text of zipInput also goes to state, so whichever of countryDropdown and zipInput was
     * edited last decides the stored state.
     */
    private InverseBindingListener secondaryStateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localValue = TextViewBindingAdapter.getTextString(zipInput);
            AddAddressViewModel viewModel = AddAddressBinding.this.viewModel;
            if (viewModel != null) {
                LiveData<AddressResponse> address
                        = viewModel.getAddress();
                if (address != null) {
                    AddressResponse addressResponse = address.getValue();
                    if (addressResponse != null) {
                        addressResponse.setState(localValue);
                    }
                }
            }
        }
    };
    // 0x1: address data changed, 0x2: view model changed, 0x4: full rebind
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the root and fills a 24-slot array of views by index, and the private
     * constructor unpacks that array.
     */
    public AddAddressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
    }

    private AddAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable local fields. That single slot is the
        // address LiveData, which executeBindings registers as field 0. Slots 1 to 23 are cast and
        // passed in the order the superclass constructor takes them.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[6]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[8]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[10]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[12]
                , (AutoCompleteTextView) bindings[16]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[2]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[4]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[20]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[18]
                , (com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText) bindings[14]
                , (SaveButtonWidget) bindings[21]
                , (ScrollView) bindings[22]
                , (CustomTextInputLayout) bindings[5]
                , (CustomTextInputLayout) bindings[7]
                , (CustomTextInputLayout) bindings[9]
                , (CustomTextInputLayout) bindings[11]
                , (CustomTextInputLayout) bindings[15]
                , (CustomTextInputLayout) bindings[1]
                , (CustomTextInputLayout) bindings[3]
                , (CustomTextInputLayout) bindings[19]
                , (CustomTextInputLayout) bindings[17]
                , (CustomTextInputLayout) bindings[13]
                );
        // Each captured view has its tag reset to null once mapBindings has located it.
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.emailInput.setTag(null);
        this.countryDropdown.setTag(null);
        this.addressLine1Input.setTag(null);
        this.addressLine2Input.setTag(null);
        this.cityInput.setTag(null);
        this.stateInput.setTag(null);
        this.zipInput.setTag(null);
        this.saveButton.setTag(null);
        // Slot 0 is the root layout itself.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.firstNameLayout.setTag(null);
        this.lastNameLayout.setTag(null);
        this.phoneLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.addressLine1Layout.setTag(null);
        this.addressLine2Layout.setTag(null);
        this.cityLayout.setTag(null);
        this.stateLayout.setTag(null);
        this.zipLayout.setTag(null);
        this.countryLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // listeners
        clickCallback = new AddAddressClickListener(this, 1);
        // Replaces the initial -1 mask with 0x4. Because 0x4 passes all three tests in
        // executeBindings, the first pass sets values, applies styling and installs the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. The initial -1 also counts until the constructor's
        // invalidateAll replaces it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. 0x4 alone already passes the 0x7, 0x6 and 0x4
            // tests, so any earlier bits need not be kept.
            dirtyFlags = 0x4L;
        }
        // Called outside the lock; it asks for executeBindings to run rather than binding here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            // A value of any other type throws ClassCastException at this cast. Null is accepted
            // and clears the view model.
            setViewModel((AddAddressViewModel) variable);
        } else {
            // Any other id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddAddressViewModel viewModel) {
        // The inherited field is assigned before the bit is set, so the next executeBindings reads
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 selects values and styling but not listener installation. The installed
            // listeners need no refresh because they read viewModel at each change.
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 1, the same id setVariable maps to the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the address LiveData registered in executeBindings. Every
        // other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onAddressDataChanged((MutableLiveData<AddressResponse>) object, fieldId);
        }
        return false;
    }

    private boolean onAddressDataChanged(MutableLiveData<AddressResponse> ViewModelAddress, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the base class to schedule a rebind,
        // and that rebind then refreshes only the ten text values.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int viewID, android.view.View callbackArg_0) {
        // viewID and the clicked view are ignored, and the context comes from the root view. With
        // no view model the click does nothing.
        AddAddressViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.validateAndSubmit(getRoot().getContext());
        }
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and reset under the lock, and the rest of the method works from the
        // copy without holding it. A bit set while this pass runs therefore survives for the next
        // pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what reach the views when the view model or the address is missing:
        // null hints, values and typeface, and colour 0. They are still written below, so clearing
        // the view model also clears the form.
        int colorInt = 0;
        String viewModelGetCityHint = null;
        String viewModelGetStateHint = null;
        String viewModelGetLastNameHint = null;
        String viewModelGetFirstNameHint = null;
        String viewModelGetAddress2Hint = null;
        String viewModelGetZipcodeHint = null;
        String localAddressCity = null;
        android.graphics.Typeface viewModelGetTypeface = null;
        String viewModelGetAddress1Hint = null;
        String viewModelGetPhoneHint = null;
        String localAddressCountry = null;
        String localAddressAddress1 = null;
        String localAddressFirstName = null;
        String localAddressState = null;
        String localAddressLastName = null;
        String localAddressPostalCode = null;
        String localAddressPhoneNumber = null;
        String localAddressAddress2 = null;
        AddAddressViewModel viewModel = this.viewModel;

        // Example: a mask of 0x1 passes this test and the later 0x7 test but fails 0x6 and 0x4, so
        // only the ten text values are refreshed. A mask of 0x2 also restyles, and 0x4 does
        // everything.
        if ((dirtyFlags & 0x7L) != 0) {


            // Styling inputs are read only when the view model changed or a full rebind is
            // running.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read cityHint
                    viewModelGetCityHint = viewModel.getCityHint();
                    // read stateHint
                    viewModelGetStateHint = viewModel.getStateHint();
                    // read lastNameHint
                    viewModelGetLastNameHint = viewModel.getLastNameHint();
                    // read buyButtonColor
                    colorInt = viewModel.getBuyButtonColor();
                    // read firstNameHint
                    viewModelGetFirstNameHint = viewModel.getFirstNameHint();
                    // read address2Hint
                    viewModelGetAddress2Hint = viewModel.getAddress2Hint();
                    // read zipcodeHint
                    viewModelGetZipcodeHint = viewModel.getZipcodeHint();
                    // read typeface
                    viewModelGetTypeface = viewModel.getTypeface();
                    // read address1Hint
                    viewModelGetAddress1Hint = viewModel.getAddress1Hint();
                    // read phoneHint
                    viewModelGetPhoneHint = viewModel.getPhoneHint();
                }
            }


            // read viewModel.getAddress()
            LiveData<AddressResponse>
                    viewModelAddress
                    = null;
            if (viewModel != null) {
                viewModelAddress = viewModel.getAddress();

            }

            // Registers the current LiveData as local field 0 so that its later changes reach
            // onFieldChange. This runs on every pass so a new view model's LiveData takes the
            // slot.
            updateLiveDataRegistration(0, viewModelAddress);


            // read viewModel.getAddress().getValue()
            AddressResponse
                    viewModelAddressGetValue
                    = null;
            // getValue() may be null before the view model holds an address; then all ten values
            // stay null.
            if (viewModelAddress != null) {
                viewModelAddressGetValue = viewModelAddress.getValue();

            }


            if (viewModelAddressGetValue != null) {
                // read viewModel.getAddress().getValue().getLastName()
                localAddressLastName = viewModelAddressGetValue.getLastName();
                // read viewModel.getAddress().getValue().getCity()
                localAddressCity = viewModelAddressGetValue.getCity();
                // read viewModel.getAddress().getValue().getCountry()
                localAddressCountry = viewModelAddressGetValue.getCountry();
                // read viewModel.getAddress().getValue().getAddress1()
                localAddressAddress1 = viewModelAddressGetValue.getAddress1();
                // read viewModel.getAddress().getValue().getFirstName()
                localAddressFirstName = viewModelAddressGetValue.getFirstName();
                // read viewModel.getAddress().getValue().getState()
                localAddressState = viewModelAddressGetValue.getState();
                // read viewModel.getAddress().getValue().getPostalCode()
                localAddressPostalCode = viewModelAddressGetValue.getPostalCode();
                // read viewModel.getAddress().getValue().getPhoneNumber()
                localAddressPhoneNumber = viewModelAddressGetValue.getPhoneNumber();
                // read viewModel.getAddress().getValue().getAddress2()
                localAddressAddress2 = viewModelAddressGetValue.getAddress2();
            }
        }


        // Each input shows one AddressResponse field, and its listener writes back to the same
        // field. firstNameInput shows address1 and lastNameInput address2. phoneInput shows city
        // and emailInput country, while countryDropdown and zipInput both show state.
        // addressLine1Input shows firstName and addressLine2Input lastName. cityInput shows
        // phoneNumber and stateInput postalCode.
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches, so
            // writing back an unchanged value does not reset the field.
            TextViewBindingAdapter.setText(this.firstNameInput, localAddressAddress1);
            TextViewBindingAdapter.setText(this.lastNameInput, localAddressAddress2);
            TextViewBindingAdapter.setText(this.phoneInput, localAddressCity);
            TextViewBindingAdapter.setText(this.emailInput, localAddressCountry);
            TextViewBindingAdapter.setText(this.countryDropdown, localAddressState);
            TextViewBindingAdapter.setText(this.addressLine1Input, localAddressFirstName);
            TextViewBindingAdapter.setText(this.addressLine2Input, localAddressLastName);
            TextViewBindingAdapter.setText(this.cityInput, localAddressPhoneNumber);
            TextViewBindingAdapter.setText(this.stateInput, localAddressPostalCode);
            TextViewBindingAdapter.setText(this.zipInput, localAddressState);
        }
        // One typeface goes to every input. One colour goes to every layout's box stroke and,
        // wrapped as a ColorStateList, to its hint text.
        if ((dirtyFlags & 0x6L) != 0) {

            this.firstNameInput.setTypeface(viewModelGetTypeface);
            this.lastNameInput.setTypeface(viewModelGetTypeface);
            this.phoneInput.setTypeface(viewModelGetTypeface);
            this.emailInput.setTypeface(viewModelGetTypeface);

            // countryDropdown, addressLine1Layout and countryLayout all take stateHint.
            this.countryDropdown.setHint(viewModelGetStateHint);
            this.countryDropdown.setTypeface(viewModelGetTypeface);
            this.addressLine1Input.setTypeface(viewModelGetTypeface);
            this.addressLine2Input.setTypeface(viewModelGetTypeface);
            this.cityInput.setTypeface(viewModelGetTypeface);
            this.stateInput.setTypeface(viewModelGetTypeface);
            this.zipInput.setTypeface(viewModelGetTypeface);

            this.firstNameLayout.setHint(viewModelGetAddress1Hint);
            this.firstNameLayout.setBoxStrokeColor(colorInt);
            this.firstNameLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.lastNameLayout.setHint(viewModelGetAddress2Hint);
            this.lastNameLayout.setBoxStrokeColor(colorInt);
            this.lastNameLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.phoneLayout.setHint(viewModelGetCityHint);
            this.phoneLayout.setBoxStrokeColor(colorInt);
            this.phoneLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            // emailLayout receives the colour but no hint.
            this.emailLayout.setBoxStrokeColor(colorInt);
            this.emailLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.addressLine1Layout.setHint(viewModelGetStateHint);
            this.addressLine1Layout.setBoxStrokeColor(colorInt);
            this.addressLine1Layout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.addressLine2Layout.setHint(viewModelGetFirstNameHint);
            this.addressLine2Layout.setBoxStrokeColor(colorInt);
            this.addressLine2Layout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.cityLayout.setHint(viewModelGetLastNameHint);
            this.cityLayout.setBoxStrokeColor(colorInt);
            this.cityLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.stateLayout.setHint(viewModelGetPhoneHint);
            this.stateLayout.setBoxStrokeColor(colorInt);
            this.stateLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.zipLayout.setHint(viewModelGetZipcodeHint);
            this.zipLayout.setBoxStrokeColor(colorInt);
            this.zipLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
            this.countryLayout.setHint(viewModelGetStateHint);
            this.countryLayout.setBoxStrokeColor(colorInt);
            this.countryLayout.setHintTextColor(Converters.convertColorToColorStateList(colorInt));
        }
        // Bit 0x4 is set only through invalidateAll, including the call from the constructor.
        // Watchers and the click listener are therefore attached on full rebinds, not on each data
        // or view-model change.
        if ((dirtyFlags & 0x4L) != 0) {

            // The before, on and after callbacks are all null, so each edit only triggers the
            // paired inverse listener that copies text into the model.
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, addressLine1Listener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, addressLine2Listener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, cityListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, countryListener);
            TextViewBindingAdapter.setTextWatcher(this.countryDropdown, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, stateListener);
            TextViewBindingAdapter.setTextWatcher(this.addressLine1Input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.addressLine2Input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, phoneNumberListener);
            TextViewBindingAdapter.setTextWatcher(this.stateInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, postalCodeListener);
            TextViewBindingAdapter.setTextWatcher(this.zipInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, secondaryStateListener);
            this.saveButton.setOnClickListener(clickCallback);
        }
    }
}
