// Stands in for com.google.android.gms.analytics.HitBuilders (play-services-analytics, not served): the screen view
// and event builders with enhanced-ecommerce products, impressions and product actions, building the hit parameter
// map (Measurement Protocol names) a Tracker sends.
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HitBuilders {

    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private final Map<String, List<Product>> impressions = new LinkedHashMap<>();
        private ProductAction productAction;

        protected HitBuilder() {
        }

        /**
         * Protected here, while the library's HitBuilder.set is public, so code outside this
         * package and its subclasses cannot set arbitrary hit parameters.
         */
        protected final T set(String name, String value) {
            if (value != null) {
                params.put(name, value);
            }
            return (T) this;
        }

        public T addProduct(Product product) {
            if (product != null) {
                products.add(product);
            }
            return (T) this;
        }

        public T addImpression(Product product, String impressionList) {
            if (product != null) {
                String list = impressionList == null ? "" : impressionList;
                List<Product> listProducts = impressions.get(list);
                if (listProducts == null) {
                    listProducts = new ArrayList<>();
                    impressions.put(list, listProducts);
                }
                listProducts.add(product);
            }
            return (T) this;
        }

        public T setProductAction(ProductAction action) {
            this.productAction = action;
            return (T) this;
        }

        /** Reads the utm_* parameters of a campaign url into the campaign fields of the hit. */
        public T setCampaignParamsFromUrl(String url) {
            if (url == null || url.isEmpty()) {
                return (T) this;
            }
            Uri uri = Uri.parse(url.contains("?") ? url : "http://campaign/?" + url);
            set("&cn", uri.getQueryParameter("utm_campaign"));
            set("&cs", uri.getQueryParameter("utm_source"));
            set("&cm", uri.getQueryParameter("utm_medium"));
            set("&ck", uri.getQueryParameter("utm_term"));
            set("&cc", uri.getQueryParameter("utm_content"));
            return (T) this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(params);
            if (productAction != null) {
                hit.putAll(productAction.build());
            }
            int i = 1;
            for (Product p : products) {
                hit.putAll(p.build("&pr" + i));
                i++;
            }
            int l = 1;
            for (Map.Entry<String, List<Product>> e : impressions.entrySet()) {
                hit.put("&il" + l + "nm", e.getKey());
                int j = 1;
                for (Product p : e.getValue()) {
                    hit.putAll(p.build("&il" + l + "pi" + j));
                    j++;
                }
                l++;
            }
            return hit;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
