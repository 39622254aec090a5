package com.qualaro.robin.kotlin.ui.productdetails.activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiCallback;

import app.parser.QualaroApi;
import app.resources.StringRes;

import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ask the store a question about a product (extra "productId"): name, e-mail and question, posted to the
 * store's Q&A API (BASE_API_URL/product/questions, as ProductDetailApi.postQuestionAsync).
 */
public class AskQuestionActivity extends AppCompatActivity {

    private EditText name;
    private EditText email;
    private EditText question;
    private Button send;

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(dp(16), dp(16), dp(16), dp(16));

        FontTextView heading = new FontTextView(this);
        heading.setTypeface(AppConstants.TYPEFACE_BOLD);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        heading.setText(StringRes.ask_question);
        form.addView(heading);

        name = new EditText(this);
        name.setHint("Name");
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        form.addView(name);
        email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(email);
        question = new EditText(this);
        question.setHint(StringRes.ask_question);
        question.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        question.setMinLines(3);
        form.addView(question);
        if (UserSession.getCurrentUser() != null) {
            email.setText(UserSession.getCurrentUser().email);
        }

        send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> submit());
        form.addView(send);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void submit() {
        if (question.getText().toString().trim().isEmpty()) {
            question.setError(question.getHint());
            return;
        }
        if (email.getText().toString().trim().isEmpty()) {
            email.setError(email.getHint());
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("question", question.getText().toString().trim());
            body.put("email", email.getText().toString().trim());
            body.put("name", name.getText().toString().trim());
            body.put("appid", AppConstants.APP_ID);
            String productId = getIntent().getStringExtra("productId");
            body.put("product_id", productId == null ? "" : productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send.setEnabled(false);
        QualaroApi.post(AppConstants.BASE_API_URL + "/product/questions", body, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(AskQuestionActivity.this, response.optString("message", getString(android.R.string.ok)), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String error) {
                send.setEnabled(true);
                Toast.makeText(AskQuestionActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
