/*
 * Builds the search screen around one list that shows either the recent searches kept in the local
 * database or product titles fetched from the store. Each edit of the field reloads the matching
 * recent searches and, when suggestions are enabled in the config, starts a background fetch whose
 * titles replace the list only if the field still holds the same text. A search submitted from the
 * keyboard or picked from the list is stored as a recent search before the results screen opens.
 * The keyword adapter receives this fragment, and subscribeKeyword is the public entry for a
 * keyword's notification request.
 */
package com.qualaro.robin.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.SearchResultsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.KeywordAdapter;
import app.adapter.SuggestionAdapter;
import app.localdb.CartDatabase;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.viewmodel.CatalogViewModel;
import factory.ViewModelFactory;
import parser.StoreApi;

/**
 * The search page: a search field over the customer's recent searches (most used first, filtered by what is
 * typed). Submitting or picking a keyword opens the search results; the bell of a keyword subscribes the
 * signed-in customer to new products for it (saved search notifications).
 */
public class SearchFragment extends Fragment {
    /** Source extra of the results page: the product list offers "notify me" for searches from here. */
    public static final String SOURCE = "SearchActivity";
    /**
     * Cap on distinct recent searches shown; nulls, empty strings and duplicates are skipped and
     * don't count toward it.
     */
    private static final int MAX_SUGGESTIONS = 20;

    /**
     * Refilled in place by loadKeywords on each edit; the same list is given to the adapter at
     * creation and again through setKeywords.
     */
    private final List<String> keywords = new ArrayList<>();
    private EditText searchInput;
    private KeywordAdapter adapter;
    private SuggestionAdapter suggestionAdapter;
    private ListView keywordList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_search, container, false);
        searchInput = view.findViewById(ResourceIds.search_edit_txt);
        keywordList = view.findViewById(ResourceIds.search_listview);
        View clearButton = view.findViewById(ResourceIds.clear_button);

        adapter = new KeywordAdapter(requireContext(), keywords, this);
        keywordList.setAdapter(adapter);
        suggestionAdapter = new SuggestionAdapter(requireContext());
        // Reads the tapped item through whichever adapter is currently set, so a tap works on a
        // recent search or a suggested title alike, both cast to String.
        keywordList.setOnItemClickListener((parent, v, position, id) -> onKeywordSelected((String) parent.getItemAtPosition(position)));

        searchInput.setHint(LanguageManager.translateOr("search_hint", AppConstants.EMPTY_STRING));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter key sends both a down and an up event; only the down one counts, so
            // one press runs one search, and returning true consumes the action.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                onKeywordSelected(searchInput.getText().toString());
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recent searches are reloaded on every change, clearing included; loadKeywords
                // trims the text itself.
                loadKeywords(s.toString());
                if (AppConfig.suggestionsEnabled) {
                    loadSuggestions(s.toString().trim());
                }
            }
        });
        clearButton.setOnClickListener(v -> searchInput.setText(AppConstants.EMPTY_STRING));
        // Unfiltered first fill, before anything is typed.
        loadKeywords(AppConstants.EMPTY_STRING);
        return view;
    }

    /** Recent searches containing {@code typed}, most used first. */
    private void loadKeywords(String typed) {
        // Blank input lists every recent search by count; otherwise the trimmed text is wrapped in
        // % wildcards and quoted by sqlEscapeString, e.g. " shoe " becomes WHERE keyword LIKE
        // '%shoe%' ORDER BY count DESC.
        String condition = typed == null || typed.trim().isEmpty()
                ? "ORDER BY count DESC"
                : "WHERE keyword LIKE " + DatabaseUtils.sqlEscapeString("%" + typed.trim() + "%") + " ORDER BY count DESC";
        List<String> found = CartDatabase.getRecentSearches(condition, MyApplicationKt.Companion.getInstance().getDatabase());
        keywords.clear();
        for (String keyword : found) {
            if (keyword != null && !keyword.isEmpty() && !keywords.contains(keyword)) {
                keywords.add(keyword);
            }
            // Checked after each row: with 25 rows of which 3 early ones are duplicates, the loop
            // stops at the 20th distinct keyword.
            if (keywords.size() == MAX_SUGGESTIONS) {
                break;
            }
        }
        if (adapter != null) {
            adapter.setKeywords(keywords);
            adapter.notifyDataSetChanged();
        }
    }

    /** The titles of the products the store suggests for {@code typed}, in place of the recent searches. */
    private void loadSuggestions(String typed) {
        // Cleared text goes straight back to the recent searches, with no request.
        if (typed.isEmpty()) {
            keywordList.setAdapter(adapter);
            return;
        }
        // The request runs off the main thread; each edit starts its own thread, so responses can
        // arrive in any order.
        new Thread(() -> {
            JSONObject response = StoreApi.searchProductsWithSuggestion(typed, 1, AppConstants.EMPTY_STRING,
                    AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, true);
            // A null response or a missing products array leaves titles empty; a product without a
            // title adds an empty string through optString.
            JSONArray products = response == null ? null : response.optJSONArray("products");
            List<String> titles = new ArrayList<>();
            for (int i = 0; products != null && i < products.length(); i++) {
                titles.add(products.optJSONObject(i).optString("title"));
            }
            // View.post hands the titles to the main thread, where the adapters may be swapped.
            keywordList.post(() -> {
                // Drops a late response: typing "sh" then "shoe" leaves "shoe" in the field, so
                // the answer for "sh" is ignored.
                if (!typed.equals(searchInput.getText().toString().trim())) {
                    return;
                }
                suggestionAdapter.setSuggestions(titles);
                // No titles means the recent searches stay shown.
                keywordList.setAdapter(titles.isEmpty() ? adapter : suggestionAdapter);
            });
        }).start();
    }

    /** Searches for {@code keyword}: remembered in the recent searches, then the results page opens. */
    public void onKeywordSelected(String keyword) {
        Context context = getContext();
        // Blank input does nothing and is not stored.
        if (context == null || keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String query = keyword.trim();
        // The trimmed text is stored before navigation, so later reloads of the list include it.
        CartDatabase.saveRecentSearch(query, 1, MyApplicationKt.Companion.getInstance().getDatabase());
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra("keyword", query);
        intent.putExtra("toolbarTitle", query);
        intent.putExtra("source", SOURCE);
        intent.putExtra("sourceClassName", "SearchActivity");
        startActivity(intent);
    }

    /** Subscribes the signed-in customer to new products for {@code keyword}; asks to sign in otherwise. */
    public void subscribeKeyword(String keyword) {
        Context context = getContext();
        if (context == null || keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        // Signed-out customers only get a toast; the translated text falls back to the login
        // header string.
        if (UserSession.getCurrentUser() == null) {
            DimensionUtils.showToast(context,
                    LanguageManager.translateOr("pls_register_or_login", getString(StringRes.header_login_text)));
            return;
        }
        // A ViewModelProvider scoped to this fragment returns the same CatalogViewModel on each
        // call while the fragment lives; the request carries the trimmed keyword and the
        // customer's email.
        new ViewModelProvider(this, new ViewModelFactory()).get(CatalogViewModel.class)
                .sendKeywordRequest(context, keyword.trim(), UserSession.getCurrentUser().email);
    }
}
