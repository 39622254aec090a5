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

import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.SearchResultsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.KeywordAdapter;
import app.localdb.CartDatabase;
import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import parser.StoreApi;

/**
 * The search page: a search field over the customer's recent searches (most used first, filtered by what is
 * typed). Submitting or picking a keyword opens the search results; the bell of a keyword subscribes the
 * signed-in customer to new products for it (saved search notifications).
 */
public class SearchFragment extends Fragment {
    /** Source extra of the results page: the product list offers "notify me" for searches from here. */
    public static final String SOURCE = "SearchActivity";
    private static final int MAX_SUGGESTIONS = 20;

    private final List<String> keywords = new ArrayList<>();
    private EditText searchInput;
    private KeywordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_search, container, false);
        searchInput = view.findViewById(ResourceIds.search_edit_txt);
        ListView keywordList = view.findViewById(ResourceIds.search_listview);
        View clearButton = view.findViewById(ResourceIds.clear_button);

        adapter = new KeywordAdapter(requireContext(), keywords, this);
        keywordList.setAdapter(adapter);
        keywordList.setOnItemClickListener((parent, v, position, id) -> onKeywordSelected(keywords.get(position)));

        searchInput.setHint(LanguageManager.translateOr("search_hint", AppConstants.EMPTY_STRING));
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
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
                loadKeywords(s.toString());
            }
        });
        clearButton.setOnClickListener(v -> searchInput.setText(AppConstants.EMPTY_STRING));
        loadKeywords(AppConstants.EMPTY_STRING);
        return view;
    }

    /** Recent searches containing {@code typed}, most used first. */
    private void loadKeywords(String typed) {
        String condition = typed == null || typed.trim().isEmpty()
                ? "ORDER BY count DESC"
                : "WHERE keyword LIKE " + DatabaseUtils.sqlEscapeString("%" + typed.trim() + "%") + " ORDER BY count DESC";
        List<String> found = CartDatabase.getRecentSearches(condition, MyApplicationKt.Companion.getInstance().getDatabase());
        keywords.clear();
        for (String keyword : found) {
            if (keyword != null && !keyword.isEmpty() && !keywords.contains(keyword)) {
                keywords.add(keyword);
            }
            if (keywords.size() == MAX_SUGGESTIONS) {
                break;
            }
        }
        if (adapter != null) {
            adapter.setKeywords(keywords);
            adapter.notifyDataSetChanged();
        }
    }

    /** Searches for {@code keyword}: remembered in the recent searches, then the results page opens. */
    public void onKeywordSelected(String keyword) {
        Context context = getContext();
        if (context == null || keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String query = keyword.trim();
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
        if (UserSession.getCurrentUser() == null) {
            DimensionUtils.showToast(context,
                    LanguageManager.translateOr("pls_register_or_login", getString(StringRes.header_login_text)));
            return;
        }
        subscribe(context, keyword.trim(), UserSession.getCurrentUser().email);
    }

    /** POSTs the saved search (keyword, email) to the store's keywords API. */
    static void subscribe(Context context, String keyword, String email) {
        String url = AppConstants.BASE_API_URL + "/v4/addkeywords?appid=" + AppConstants.APP_ID + "&type=subscribe";
        try {
            JSONObject headers = new JSONObject();
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", DimensionUtils.buildAuthorization(DimensionUtils.computeHash(url)));
            JSONObject body = new JSONObject();
            body.put("keyword", keyword);
            body.put("email", email);
            StoreApi.fetchJsonCheckingStatus(url, headers, body, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    DimensionUtils.showToast(context, LanguageManager.translateOr("label_saved_search_subscribe_msg",
                            context.getString(StringRes.label_saved_search_subscribe_msg)));
                }

                @Override
                public void onError(String error) {
                    DimensionUtils.showMessage(context, error == null || error.isEmpty()
                            ? context.getString(StringRes.error_while_fetching_json) : error);
                }
            });
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }
}
