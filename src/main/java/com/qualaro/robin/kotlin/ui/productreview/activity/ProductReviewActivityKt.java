package com.qualaro.robin.kotlin.ui.productreview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
 * Write a review of a product (extra "productID", optional "productTitle"): stars, name, e-mail, title and
 * text, posted to the store's reviews API (BASE_API_URL/v1/reviews). Returns RESULT_OK once posted.
 */
public class ProductReviewActivityKt extends AppCompatActivity {

    private RatingBar rating;
    private EditText name;
    private EditText email;
    private EditText title;
    private EditText message;
    private Button post;

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setInputType(inputType);
        form.addView(input);
        return input;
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
        String productTitle = getIntent().getStringExtra("productTitle");
        heading.setText(productTitle == null ? getString(StringRes.user_reviews_title_text) : productTitle);
        form.addView(heading);

        rating = new RatingBar(this);
        rating.setNumStars(5);
        rating.setStepSize(1f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        form.addView(rating, ratingParams);

        name = field(form, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(form, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        title = field(form, "Title", InputType.TYPE_CLASS_TEXT);
        message = field(form, "Review", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        message.setMinLines(4);
        if (UserSession.getCurrentUser() != null) {
            email.setText(UserSession.getCurrentUser().email);
        }

        post = new Button(this);
        post.setText(StringRes.str_having_alert_submit);
        post.setOnClickListener(v -> submit());
        form.addView(post);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void submit() {
        if (rating.getRating() < 1) {
            Toast.makeText(this, getString(StringRes.review_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (email.getText().toString().trim().isEmpty()) {
            email.setError(email.getHint());
            return;
        }
        JSONObject review = new JSONObject();
        try {
            review.put("appid", AppConstants.APP_ID);
            review.put("author", name.getText().toString().trim());
            review.put("email", email.getText().toString().trim());
            review.put("productId", getIntent().getStringExtra("productID"));
            review.put("reviewRating", String.valueOf((int) rating.getRating()));
            review.put("reviewTitle", title.getText().toString().trim());
            review.put("reviewMessage", message.getText().toString().trim());
            String productTitle = getIntent().getStringExtra("productTitle");
            review.put("productTitle", productTitle == null ? "" : productTitle);
            String provider = getIntent().getStringExtra("provider");
            if (provider != null) {
                review.put("provider", provider);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post.setEnabled(false);
        QualaroApi.post(AppConstants.BASE_API_URL + "/v1/reviews", review, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(ProductReviewActivityKt.this, getString(StringRes.thanks_for_review), Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                post.setEnabled(true);
                Toast.makeText(ProductReviewActivityKt.this, getString(StringRes.review_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
