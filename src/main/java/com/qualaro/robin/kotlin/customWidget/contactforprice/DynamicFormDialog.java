/*
 * Builds a form in code from AppConfig.dynamicFormConfig, posts the typed answers to the form's
 * submit URL, and closes on success. onCreateView fills two parallel lists, one of EditTexts and
 * one of their configured fields, and submit walks them by index. Submit stops at the first empty
 * mandatory field. The product title and id come from the fragment arguments set by the caller.
 * With no config the dialog shows an empty title, no inputs and an OK button that just dismisses.
 */
package com.qualaro.robin.kotlin.customWidget.contactforprice;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import api.ApiCallback;

import app.parser.QualaroApi;
import app.util2.LanguageManager;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import inapp.forms.DynamicFormConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;


/**
 * The store's "contact for price" form (AppConfig.dynamicFormConfig): its title, one field per configured
 * input (mandatory ones checked), and a submit button that posts the answers, with the product's title and
 * id from the arguments ("product_title", "product_id"), to the form's submit URL.
 */
public class DynamicFormDialog extends DialogFragment {

    /**
     * Index i here and index i in fields always describe the same input; submit depends on that
     * pairing.
     */
    private final List<EditText> inputs = new ArrayList<>();
    private final List<DynamicFormConfig.CustomFormConfig.FormField> fields = new ArrayList<>();

    public DynamicFormDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog's content is set, which is why it is done here and
        // not in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart because the window exists only once the dialog is shown. It makes
            // the dialog full width with a white background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    private int dp(float value) {
        // Truncates: 16dp at density 2.625 is 42.0px, and 10dp gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String text(String translateKey, String fallback) {
        String value = fallback == null ? "" : fallback;
        // Without a translation key the fallback is shown as is. A null fallback becomes empty
        // text.
        return translateKey == null || translateKey.isEmpty() ? value : LanguageManager.translateOr(translateKey, value);
    }

    private static int color(String value, int fallback) {
        try {
            // An unparseable value such as "blue-ish" throws IllegalArgumentException from
            // Color.parseColor and gives the fallback.
            return value == null || value.isEmpty() ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dp(16), dp(16), dp(16), dp(16));

        DynamicFormConfig.CustomFormConfig config = AppConfig.dynamicFormConfig == null ? null : AppConfig.dynamicFormConfig.getCustomFormConfig();
        FontTextView title = new FontTextView(requireContext());
        title.setTypeface(AppConstants.TYPEFACE_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        if (config != null && config.getFormTitle() != null) {
            title.setText(text(config.getFormTitle().getTranslateKey(), config.getFormTitle().getTitle()));
            title.setTextColor(color(config.getFormTitle().getTitleTextColor(), Color.BLACK));
        }
        form.addView(title);

        // The fragment keeps these lists when its view is rebuilt. Without clearing, a second
        // onCreateView would append new inputs after the old ones.
        inputs.clear();
        fields.clear();
        if (config != null && config.getFormFieldList() != null) {
            for (DynamicFormConfig.CustomFormConfig.FormField field : config.getFormFieldList()) {
                EditText input = new EditText(requireContext());
                String hint = text(field.getTranslateKey(), field.getInputName());
                // A mandatory field named "Name" shows the hint "Name *". submit later uses this
                // same hint as its error text.
                input.setHint(Boolean.TRUE.equals(field.isMandatory()) ? hint + " *" : hint);
                // Matching is by substring, checked in this order. "Phone Number" gets the phone
                // keypad, "textarea" gets three multi-line rows, and any other type keeps the
                // default text input.
                String type = field.getInputType() == null ? "" : field.getInputType().toLowerCase();
                if (type.contains("email")) {
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (type.contains("phone") || type.contains("number")) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (type.contains("multi") || type.contains("area")) {
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    input.setMinLines(3);
                }
                if (field.getTextInputValue() != null) {
                    input.setText(field.getTextInputValue());
                }
                form.addView(input);
                inputs.add(input);
                fields.add(field);
            }
        }

        FontButton submit = new FontButton(requireContext());
        if (config != null && config.getFormSubmitButton() != null) {
            DynamicFormConfig.CustomFormConfig.FormSubmitButton button = config.getFormSubmitButton();
            submit.setText(text(button.getTranslateKey(), button.getButtonText()));
            submit.setBackgroundColor(color(button.getButtonColor(), Color.BLACK));
            submit.setTextColor(color(button.getButtonTextColor(), Color.WHITE));
        } else {
            submit.setText(android.R.string.ok);
        }
        // The config read at build time is the one used for validation and the submit URL.
        submit.setOnClickListener(v -> submit(config, submit));
        form.addView(submit);

        // A ScrollView keeps long forms reachable on small screens.
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(form);
        return scroll;
    }

    private void submit(@Nullable DynamicFormConfig.CustomFormConfig config, View button) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < inputs.size(); i++) {
                DynamicFormConfig.CustomFormConfig.FormField field = fields.get(i);
                // Trimmed, so a field holding only spaces counts as empty for the mandatory check.
                String value = inputs.get(i).getText().toString().trim();
                if (Boolean.TRUE.equals(field.isMandatory()) && value.isEmpty()) {
                    inputs.get(i).setError(inputs.get(i).getHint());
                    inputs.get(i).requestFocus();
                    // Returns before anything is posted, leaving the error and focus on the first
                    // failing field only.
                    return;
                }
                // The request key wins when set, else the input name. Two fields with the same key
                // leave only the later value in the body.
                String key = field.getRequestKey() == null || field.getRequestKey().isEmpty() ? field.getInputName() : field.getRequestKey();
                body.put(key, value);
            }
            Bundle args = getArguments();
            if (args != null) {
                body.put("product_title", args.getString("product_title", ""));
                body.put("product_id", args.getString("product_id", ""));
            }
            body.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no submit URL the answers are not sent; the dialog just closes.
        String url = config == null ? null : config.getFormSubmitUrl();
        if (url == null || url.isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }
        // Disabled against repeat taps while the request runs, and enabled again only on error.
        button.setEnabled(false);
        QualaroApi.post(url, body, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply can arrive after the dialog is gone. Without this check requireContext
                // would throw.
                if (isAdded()) {
                    Toast.makeText(requireContext(), response.optString("message", getString(android.R.string.ok)), Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    button.setEnabled(true);
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
