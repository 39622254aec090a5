// Stand-in for the country picker library (package com.ybs.countrypicker, not served by the registry): a dialog
// listing the countries it was given (the app calls the library's obfuscated setters J = countries, K = listener)
// by name and dial code; tapping one tells the listener.
package com.ybs.countrypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.resources2.CountryCode;

import java.util.ArrayList;
import java.util.List;

public class CountryPicker extends DialogFragment {
    private final List<CountryCode> countries = new ArrayList<>();
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        picker.setArguments(args);
        return picker;
    }

    /** The countries to offer. */
    public void J(List<CountryCode> list) {
        countries.clear();
        countries.addAll(list);
    }

    /** The listener told the picked country. */
    public void K(CountryPickerListener listener) {
        this.listener = listener;
    }

    public List<CountryCode> getCountries() {
        return countries;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] rows = new String[countries.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = countries.get(i).getName() + " (" + countries.get(i).getDialCode() + ")";
        }
        // A plain list of name and dial code with no search field or flag images, unlike the
        // library's picker, which offers both.
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArguments() != null ? getArguments().getString("dialogTitle") : null)
                .setItems(rows, (dialog, which) -> {
                    CountryCode c = countries.get(which);
                    if (listener != null) listener.onSelectCountry(c.getName(), c.getCode(), c.getDialCode(), c.getFlag());
                })
                .create();
    }
}
