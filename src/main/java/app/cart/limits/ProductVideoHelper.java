/*
 * Shows a product-video overlay icon on an ImageView and opens the product's HTML video content in
 * HTMLActivity when the icon is tapped. showProductVideo copies the optional "productVideo"
 * settings from a config JSON into the shared static AppConstants fields for the icon URL and page
 * CSS. It then loads that icon with Glide and attaches a click handler that reaches openVideoHtml.
 * openVideoHtml reads the CSS field only at click time, so it uses whatever value the most recent
 * call stored. isVideoEmbed is a separate check on whether HTML holds a video embed.
 */
package app.cart.limits;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.activity.HTMLActivity;

import org.json.JSONObject;

import app.util2.DimensionUtils;

/**
 * Handles product video display — overlay image, click-to-play, and HTML embed.
 */
public class ProductVideoHelper {

    /**
     * Shows the product video overlay image and sets click listener.
     */
    public static void showProductVideo(JSONObject protectedConfig,
                                         ImageView videoOverlay, Context context,
                                         Product2 product, String htmlContent) {
        try {
            if (protectedConfig != null && protectedConfig.has("productVideo")) {
                if (protectedConfig.getJSONObject("productVideo").has("video_overlay_icon")) {
                    // Keys absent from the config leave the previous static value in place, so an
                    // icon or CSS set by an earlier product carries over.
                    AppConstants.PRODUCT_VIDEO_OVERLAY_IMAGE =
                            protectedConfig.getJSONObject("productVideo").getString("video_overlay_icon");
                }
                if (protectedConfig.getJSONObject("productVideo").has("video_overlay_css")) {
                    AppConstants.PRODUCT_VIDEO_WEBVIEW_CSS =
                            protectedConfig.getJSONObject("productVideo").getString("video_overlay_css");
                }
            }

            // The overlay is made visible even when the config has no "productVideo" entry, and
            // Glide then loads whatever icon URL AppConstants already holds.
            videoOverlay.setVisibility(View.VISIBLE);

            // Sizes the icon to a 75dp square, caches it on disk in every form and requests it at
            // high priority.
            RequestOptions myOptions = new RequestOptions()
                    .override(DimensionUtils.dpToPx(75.0), DimensionUtils.dpToPx(75.0))
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform();

            Glide.with(context)
                    .load(AppConstants.PRODUCT_VIDEO_OVERLAY_IMAGE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(myOptions)
                    .into(videoOverlay);

            // The handler keeps the htmlContent, context and product passed to this call; calling
            // again replaces the listener.
            videoOverlay.setOnClickListener(view -> openVideoOnClick(htmlContent, context, product, view));
        } catch (Exception e) {
            // Any failure, such as "productVideo" not being a JSON object, is only logged, and the
            // overlay may already have been made visible.
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the given HTML content contains a video embed (iframe, video, YouTube).
     */
    public static boolean isVideoEmbed(String htmlContent) {
        // A null htmlContent throws inside the inner try, is caught, and yields false.
        boolean isProductVideoOverlayEnabled = false;
        try {
            try {
                if (htmlContent.length() == 0) {
                    isProductVideoOverlayEnabled = false;
                } else if ((!htmlContent.contains("<iframe")) && (!htmlContent.contains("<video"))) {
                    isProductVideoOverlayEnabled = false;
                } else if (htmlContent.contains("src=")) {
                    // For example, "<iframe src='…'>" returns true here.
                    isProductVideoOverlayEnabled = true;
                } else {
                    // Reached only when an embed tag exists but the text has no "src=", such as
                    // "<video>" with no source.
                    isProductVideoOverlayEnabled = htmlContent.contains("youtube.com/embed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                isProductVideoOverlayEnabled = false;
            }
        } finally {
            return isProductVideoOverlayEnabled;
        }
    }

    private static void openVideoOnClick(String htmlContent, Context context, Product2 product, View view) {
        openVideoHtml(htmlContent, context, product);
    }

    public static void openVideoHtml(String htmlContent, Context context, Product2 product) {
        try {
            // The CSS value and htmlContent are inserted verbatim, so the CSS value must be valid
            // head markup and the HTML is not escaped.
            String productDescription = "<!doctype html>"
                    + "<html>"
                    + "<head>"
                    + "<meta charset=\"UTF-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width, initial-scale=1\" />"
                    + AppConstants.PRODUCT_VIDEO_WEBVIEW_CSS + ""
                    + "</head>"
                    + "<body>" + htmlContent + "</body>"
                    + "</html>";

            Intent intent = new Intent(context, HTMLActivity.class);
            intent.putExtra("html", productDescription);
            // A null product throws here; the exception is caught and logged, and no activity
            // starts.
            intent.putExtra("title", product.getName());
            intent.putExtra("progresswheel_enabled", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
