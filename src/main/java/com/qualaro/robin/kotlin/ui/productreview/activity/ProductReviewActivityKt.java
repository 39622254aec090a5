/*
 * Builds the whole form in code in onCreate, inside a ScrollView, with no layout file. Photos
 * reach upload by two routes: the gallery picker gives a Uri to onPhotoPicked, which checks its
 * type and size, and the camera gives a bitmap to onPhotoTaken, which compresses it to JPEG.
 * Permission results come back through onPermissionResult, which starts the pick again. Each
 * successful upload adds an address to files, and submit copies that list into the review body.
 * The three launchers are registered as fields, before the activity starts, as the activity result
 * API requires.
 */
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

import app.resources.StringRes;

import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONException;
import org.json.JSONObject;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.core.PermissionCallback;
import app.core.PhotoSourcePicker;
import app.model.shop.AppIcon;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.model.shop.ProductReviewBody;
import app.viewmodel.FileUploadViewModel;
import app.viewmodel.ProductReviewViewModel;
import app.viewmodel.ResultCallback;
import factory.ViewModelFactory;
import kotlin.Unit;
import okhttp3.ResponseBody;
import translations.UploadMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Write a review of a product (extra "productID", optional "productTitle"): stars, name, e-mail, title and
 * text, posted with ProductReviewViewModel.submitProductReview (the reviews API's /api/product/reviews). Returns RESULT_OK once posted.
 * "Add photo" picks a photo through PhotoSourcePicker (camera or gallery; the camera permission is asked first),
 * uploads it with FileUploadViewModel (JPG or PNG under 2 MB, as the product page's photo option) and sends the
 * uploaded photos' addresses with the review as "files".
 */
public class ProductReviewActivityKt extends AppCompatActivity {

    private RatingBar rating;
    private EditText name;
    private EditText email;
    private EditText title;
    private EditText message;
    private Button post;
    private FontTextView photoHint;
    /**
     * Holds the addresses of uploaded photos in upload order. The list only grows while the screen
     * is open, and submit sends a copy of it.
     */
    private final List<String> files = new ArrayList<>();
    /**
     * The picker is replaced on each add-photo tap. onPermissionResult uses the latest one, so it
     * is set only once pickPhoto has run.
     */
    private PhotoSourcePicker photoPicker;
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPhotoTaken);
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    /**
     * Converts density-independent pixels to whole pixels by truncation. On a screen of density
     * 2.625, 16 gives 42, and 12 gives 31 (31.5 cut down).
     */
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
        // Without a productTitle extra, the heading falls back to the reviews title string.
        heading.setText(productTitle == null ? getString(StringRes.user_reviews_title_text) : productTitle);
        form.addView(heading);

        rating = new RatingBar(this);
        rating.setNumStars(5);
        // Only whole stars can be set, so the rating runs from 0 to 5 in steps of 1 and submit can
        // cast it to an int without loss.
        rating.setStepSize(1f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        form.addView(rating, ratingParams);

        name = field(form, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(form, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        title = field(form, "Title", InputType.TYPE_CLASS_TEXT);
        message = field(form, "Review", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        message.setMinLines(4);
        // Only the e-mail is prefilled for a signed-in user; the name field stays empty.
        if (UserSession.getCurrentUser() != null) {
            email.setText(UserSession.getCurrentUser().email);
        }

        FontTextView addPhoto = new FontTextView(this);
        addPhoto.setText(StringRes.add_photo);
        addPhoto.setPadding(0, dp(12), 0, dp(12));
        addPhoto.setOnClickListener(v -> pickPhoto());
        form.addView(addPhoto);
        photoHint = new FontTextView(this);
        form.addView(photoHint);

        post = new Button(this);
        post.setText(StringRes.str_having_alert_submit);
        post.setOnClickListener(v -> submit());
        form.addView(post);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void pickPhoto() {
        photoPicker = new PhotoSourcePicker(this);
        // The picker asks the activity to run its permission request and its camera intent. The
        // callbacks hand these to the launchers registered above, so the results arrive in
        // onPermissionResult and onPhotoTaken.
        photoPicker.setListener(new PermissionCallback() {
            @Override
            public void onPermissionsResult(@NonNull String[] permissions) {
                permissionLauncher.launch(permissions);
            }

            @Override
            public void onActivityResult(int requestCode, @Nullable Intent intent) {
                cameraLauncher.launch(intent);
            }
        });
        photoPicker.pickImage(pickMediaLauncher);
    }

    private void onPermissionResult(Map<String, Boolean> results) {
        // Only a granted camera permission starts the pick again. A refusal or a missing entry
        // ends the flow with no message.
        if (Boolean.TRUE.equals(results.get(Manifest.permission.CAMERA))) {
            photoPicker.checkAndPick(pickMediaLauncher);
        }
    }

    private void onPhotoTaken(ActivityResult result) {
        // Reads the bitmap under the result's "data" extra; a result with no intent or no extras
        // uploads nothing. The bitmap is compressed to JPEG at quality 90 before upload.
        Bitmap photo = result.getData() == null || result.getData().getExtras() == null ? null
                : (Bitmap) result.getData().getExtras().get("data");
        if (photo != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            upload(out.toByteArray(), "jpg");
        }
    }

    private void onPhotoPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        String type = getContentResolver().getType(uri);
        // Only JPEG and PNG content types pass. Any other type, or an unknown one, shows the
        // supported-format alert and stops.
        String extension = "image/jpeg".equals(type) ? "jpg" : "image/png".equals(type) ? "png" : null;
        if (extension == null) {
            DimensionUtils.showAlert(this, LanguageManager.getString(UploadMessages.INSTANCE.getSupportingFormatAlert(),
                    getString(StringRes.alert_message_supporting_format)));
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream 8 KB at a time until read returns no more bytes; a null stream
            // leaves the copy empty.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Files of 2 MB or more are rejected
            if (out.size() / 1024L >= 2048L) {
                Toast.makeText(this, LanguageManager.getString(UploadMessages.INSTANCE.getUploadImageAlert(),
                        getString(StringRes.alert_upload_image)), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only below 2048 whole kilobytes: 2,097,151 bytes gives 2047 and is uploaded,
            // while 2,097,152 bytes gives 2048 and is refused above.
            upload(out.toByteArray(), extension);
        } catch (IOException e) {
            // A read failure is only logged, and no message reaches the user.
            e.printStackTrace();
        }
    }

    private void upload(byte[] image, String imageType) {
        AppIcon request = new AppIcon();
        // The image is sent as one Base64 line, since NO_WRAP adds no line breaks, together with
        // its extension, jpg or png.
        request.setImage(Base64.encodeToString(image, Base64.NO_WRAP));
        request.setImageType(imageType);
        // The provider keeps one FileUploadViewModel per activity, so repeated uploads reuse the
        // same instance.
        FileUploadViewModel uploads = new ViewModelProvider(this, new ViewModelFactory(this)).get(FileUploadViewModel.class);
        uploads.uploadRequest(request, new ResultCallback() {
            @Override
            public void onSuccess(@NonNull ResponseBody body) {
                try {
                    JSONObject object = new JSONObject(body.string());
                    // A reply without imageUrl, or one that is not JSON, adds nothing. Otherwise
                    // the hint shows the count, e.g. after a second upload "2 x " followed by the
                    // add-photo text.
                    if (object.has("imageUrl")) {
                        files.add(object.getString("imageUrl"));
                        photoHint.setText(files.size() + " x " + getString(StringRes.add_photo));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable error) {
                // A failed upload only shows a generic error and leaves files unchanged.
                Toast.makeText(ProductReviewActivityKt.this, getString(StringRes.generic_error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submit() {
        // A rating of 0 means no star was chosen, and it blocks sending. Name, title and text may
        // be empty; only the e-mail is required.
        if (rating.getRating() < 1) {
            Toast.makeText(this, getString(StringRes.review_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (email.getText().toString().trim().isEmpty()) {
            // The field's hint, "Email", becomes the error text.
            email.setError(email.getHint());
            return;
        }
        String productTitle = getIntent().getStringExtra("productTitle");
        // The rating is sent as a whole-number string, e.g. 4.0 becomes "4". A missing title
        // becomes an empty string, and files is copied so that uploads finishing later do not
        // change this body.
        ProductReviewBody review = new ProductReviewBody(AppConstants.APP_ID, name.getText().toString().trim(),
                email.getText().toString().trim(), getIntent().getStringExtra("productID"),
                String.valueOf((int) rating.getRating()), title.getText().toString().trim(),
                message.getText().toString().trim(), productTitle == null ? "" : productTitle, new ArrayList<>(files));
        // The button is disabled so the review cannot be posted twice. It is enabled again only on
        // error, because success finishes the screen.
        post.setEnabled(false);
        ProductReviewViewModel reviews = new ViewModelProvider(this, new ViewModelFactory(this)).get(ProductReviewViewModel.class);
        reviews.submitProductReview(review, response -> {
            Toast.makeText(ProductReviewActivityKt.this, getString(StringRes.thanks_for_review), Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
            // Both callbacks return Unit because they are Kotlin function types called from Java.
            return Unit.INSTANCE;
        }, error -> {
            post.setEnabled(true);
            Toast.makeText(ProductReviewActivityKt.this, getString(StringRes.review_error), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
    }
}
