package com.qualaro.robin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.model.Address2;
import com.qualaro.model.Country;
import com.qualaro.robin.kotlin.data.model.response.address.AddressResponse;
import com.qualaro.robin.kotlin.data.network.AddAddressApi;

import java.util.List;

import address.CountriesResponse;
import app.account.RetrofitProvider;
import app.adapter.StatePickerAdapter;
import app.binding.AddAddressBinding;
import app.repository.AddAddressRepository;
import app.resources.LayoutRes;
import app.resources.R;
import app.viewmodel.AddAddressViewModel;

/**
 * Add or edit a customer address: the address form (AddAddressBinding, two-way bound to AddAddressViewModel),
 * saved to the customer's account by Save. Extras: {@code source} (where the form was opened from: "cart" goes on
 * to the order summary after saving), {@code address} (an Address2 to edit; without it a new address is added).
 * The store's countries are loaded for the form (AddAddressViewModel.loadCountries); tapping the state field lists
 * the states of the country typed in (by name or code; the only country when the store has one) in a dialog of
 * StatePickerAdapter, whose tap puts the state into {@link #stateField} and closes {@link #stateDialog}.
 */
public class NewAddressActivity extends AppCompatActivity {

    /** The open state list and the field a chosen state goes into (StatePickerAdapter). */
    public static Dialog stateDialog;
    public static TextView stateField;

    private AddAddressBinding binding;
    private AddAddressViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(LayoutRes.fragment_add_address_kt, null, false);
        binding = new AddAddressBinding(null, root);
        setContentView(root);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new AddAddressViewModel(AddAddressRepository.AddAddressRepositoryFactory.create(
                        NewAddressActivity.this, RetrofitProvider.INSTANCE.getRetrofit().create(AddAddressApi.class)));
            }
        }).get(AddAddressViewModel.class);
        String source = getIntent().getStringExtra("source");
        viewModel.setFirstName(source == null ? "" : source);
        viewModel.loadFieldHints(this);
        Address2 editing = (Address2) getIntent().getSerializableExtra("address");
        if (editing != null) {
            setTitle(getString(R.string.edit_address_title));
            viewModel.getAddress().setValue(new AddressResponse(editing.addressID, editing.firstName, editing.lastName,
                    editing.company, editing.address1, editing.address2, editing.city, editing.state, editing.country,
                    editing.countryCode, editing.zipcode, editing.phone));
            viewModel.getCheckoutFlow().setValue(true);
        } else {
            setTitle(getString(R.string.add_address_title));
        }
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        stateField = binding.countryDropdown;
        binding.countryDropdown.setOnClickListener(v -> showStates());
        viewModel.loadCountries();
    }

    /** The states of the form's country, to pick one from. */
    private void showStates() {
        CountriesResponse response = viewModel.getCountries().getValue();
        List<Country> countries = response == null ? null : response.getCountries();
        if (countries == null || countries.isEmpty()) return;
        String typed = String.valueOf(binding.emailInput.getText()).trim();
        Country country = countries.size() == 1 ? countries.get(0) : null;
        for (Country c : countries) {
            if (c.getName().equalsIgnoreCase(typed) || c.getCode().equalsIgnoreCase(typed)) country = c;
        }
        if (country == null || country.getProvincesList().isEmpty()) return;
        ListView list = new ListView(this);
        list.setAdapter(new StatePickerAdapter(this, country.getProvincesList()));
        stateField = binding.countryDropdown;
        stateDialog = new Dialog(this);
        stateDialog.setTitle(country.getName());
        stateDialog.setContentView(list);
        stateDialog.show();
    }

    /** The form's binding (its fields and the view model). */
    public AddAddressBinding getBinding() {
        return binding;
    }
}
