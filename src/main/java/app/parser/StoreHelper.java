/*
 * Dispatches store-specific work on the AppConstants.STORE_PLATFORM string: building product share
 * text, copying per-platform connection settings into static AppConstants fields, and choosing the
 * product parser. Values set by applyStoreConfig live in shared static fields, so they hold for
 * every later reader until they are reassigned. An unrecognised platform string leaves those
 * fields untouched, makes buildShareText return an empty string, makes parseProduct return null
 * and makes parseProducts return an empty list.
 */
package app.parser;

import android.content.Context;

import app.resources.StringRes;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.settings.AppSettings2;

import app.core.TokenCipher;
import app.localdb.QualaroSqliteHelper;
import app.util2.LanguageManager;

public class StoreHelper {
    /**
     * Fills the translated template's {{product name}} and {{app name}} placeholders. It then
     * fills {{product handle}} with either the product URL or STORE_URL + "/products/" + handle,
     * depending on the platform; e.g. handle "red-mug" gives STORE_URL/products/red-mug. Any other
     * platform, or any exception, returns an empty string.
     */
    public static String buildShareText(Product2 product, Context mContext) {
        String share_text = "";
        try {
            String share_body = LanguageManager.translateOr(AppSettings2.Companion.getProductShareBody(), mContext.getString(StringRes.product_page_share_body)).replace("{{product name}}",
                    product.getName()).replace("{{app name}}", AppConstants.APP_NAME);
            if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                share_text = share_body.replace("{{product handle}}",
                        product.getProductURL());
            } else if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                share_text = share_body.replace("{{product handle}}",
                        AppConstants.STORE_URL + "/products/" + product.getHandle());
            }

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return share_text;
    }

    /**
     * getString throws when a required key is absent. That aborts the rest of the branch, keeps
     * the assignments already made, and the exception is only logged.
     */
    public static void applyStoreConfig(JSONObject context_settings) {
        try {
            if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                AppConstants.KR_STORE_BASE_URL = context_settings.getString("kartrocketStoreBaseUrl");
                AppConstants.KR_STORE_KEY = context_settings.getString("kartrocketStoreKey");
            } else if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                AppConstants.SHOPIFY_DOMAIN = context_settings.getString("shopifyDomain");
                AppConstants.SHOPIFY_CHANNEL_ID = context_settings.getString("shopifyChannelId");
                // The storefront token is first taken from the API key setting and is replaced
                // when shopify_storefront_accesstoken is present.
                AppConstants.SHOPIFY_STORE_DATA_STOREFRONT_ACCESSTOKEN = context_settings.getString("shopifyApiKey");
                    if (context_settings.has("shopify_storefront_accesstoken")) {
                        AppConstants.SHOPIFY_STORE_DATA_STOREFRONT_ACCESSTOKEN = context_settings.getString("shopify_storefront_accesstoken");
                    }
                if (context_settings.has("shopify_store_id")) {
                    AppConstants.SHOPIFY_STORE_ID = context_settings.getString("shopify_store_id");
                }
                // The telemetry hash is read only while telemetry is enabled, and it is passed to
                // TokenCipher only when it is non-empty.
                if (AppConfig.telemetryEnabled) {
                    AppConstants.TELEMETRYHASH = context_settings.optString("telemetryHash", AppConstants.EMPTY_STRING);
                    if (!AppConstants.TELEMETRYHASH.isEmpty() && null != AppConstants.TELEMETRYHASH) {
                        TokenCipher tokenCipher = new TokenCipher();
                        tokenCipher.decrypt(AppConstants.TELEMETRYHASH, true);
                    }
                }

            } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce")) {
                AppConstants.WOOCOMMERCE_BASE_URL = context_settings.getString("wc_base_url");
                AppConstants.WOO_ACCESS_KEY = context_settings.getString("wc_consumer_key");
                AppConstants.WOO_ACCESS_SECRET = context_settings.getString("wc_consumer_secret");

            } else if (AppConstants.STORE_PLATFORM.equals("Opencart")) {
                AppConstants.OPENCART_URL = context_settings.getString("opencart_url");
                AppConstants.OPENCART_KEY = context_settings.getString("opencart_key");
            } else if (AppConstants.STORE_PLATFORM.equals("StoreHippo")) {
                AppConstants.STOREHIPPO_URL = context_settings.getString("storehippo_url");
                AppConstants.STOREHIPPO_KEY = context_settings.getString("storehippo_key");
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the parser for the current platform and returns null for any other platform
     * string; exceptions from the parsers are not caught here.
     */
    public static Product2 parseProduct(JSONObject json) {
        if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
            return ProductParser.parseProduct(json);
        } else if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
            return ProductJsonParser.parseProduct(json);
        } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce")) {
            return WooCommerceParser.parseProduct(json);
        } else if (AppConstants.STORE_PLATFORM.equals("Opencart")) {
            return OpencartParser.parseProduct(json);
        } else if (AppConstants.STORE_PLATFORM.equals("StoreHippo")) {
            return StoreHippoParser.parseProduct(json);
        }
        return null;
    }

    /**
     * Starts with an empty list, so an unknown platform gets that list rather than null. For one
     * platform, isProductsUri selects the brief parser and false selects the detailed one.
     */
    public static List<Product2> parseProducts(JSONObject jsonObject, QualaroSqliteHelper dbHelper, boolean isProductsUri) {
        List<Product2> products = new ArrayList<>();
        if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
            products = ProductJsonParser.parseProducts(jsonObject);
        } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
            products = isProductsUri
                    ? ProductParser.parseProductsBrief(jsonObject)
                    : ProductParser.parseProductsDetailed(jsonObject);
        } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce")) {
            products = WooCommerceParser.parseProducts(jsonObject);
        } else if (AppConstants.STORE_PLATFORM.equals("Opencart")) {
            products = OpencartParser.parseProducts(jsonObject);
        } else if (AppConstants.STORE_PLATFORM.equals("StoreHippo")) {
            products = StoreHippoParser.parseProducts(jsonObject);
        }
        // When sort/filter is enabled, filter definitions are also read from the same response
        // after the products, whatever the platform.
        if (AppConfig.sortFilterEnabled) {
            AppConfigParser.parseFilters(jsonObject);
        }
        return products;
    }
}
