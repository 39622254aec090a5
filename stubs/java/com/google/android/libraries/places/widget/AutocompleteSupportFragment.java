// Stands in for the Places SDK's AutocompleteSupportFragment (not served by the registry): a plain stand-in of the
// Google place search box. It shows the search field (hint, country and fields kept as set); with no place service
// here, no search runs, so the listener is only kept.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private CharSequence hint;
    private final List<String> countries = new ArrayList<>();
    private final List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EditText search = new EditText(inflater.getContext());
        search.setId(R.id.places_autocomplete_search_input);
        search.setHint(hint);
        return search;
    }

    public AutocompleteSupportFragment setHint(CharSequence hint) {
        this.hint = hint;
        if (getView() != null) ((EditText) getView().findViewById(R.id.places_autocomplete_search_input)).setHint(hint);
        return this;
    }

    public AutocompleteSupportFragment setCountry(String country) {
        countries.clear();
        if (country != null) countries.add(country);
        return this;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields.clear();
        placeFields.addAll(fields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
