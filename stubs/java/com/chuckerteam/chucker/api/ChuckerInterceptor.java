// Stand-in for com.chuckerteam.chucker:library (not served by the registry): an OkHttp interceptor that
// records each transaction into a ChuckerCollector (body up to maxContentLength, redacted headers omitted).
package com.chuckerteam.chucker.api;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ChuckerInterceptor implements Interceptor {

    private final ChuckerCollector collector;
    private final long maxContentLength;
    private final boolean alwaysReadResponseBody;
    /**
     * Only handed back by getRedactHeaders. This stub records no headers at all, unlike Chucker,
     * which records them and masks the values of these names.
     */
    private final Set<String> redactHeaders;

    private ChuckerInterceptor(Builder b) {
        this.collector = b.collector != null ? b.collector
                : new ChuckerCollector(b.context, false, RetentionManager.Period.ONE_HOUR);
        this.maxContentLength = b.maxContentLength;
        this.alwaysReadResponseBody = b.alwaysReadResponseBody;
        this.redactHeaders = b.redactHeaders;
    }

    public Set<String> getRedactHeaders() {
        return redactHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long tookMs = System.currentTimeMillis() - start;
        String body = "";
        // Without alwaysReadResponseBody the recorded body stays empty, unlike Chucker, which also
        // records bodies the app reads. With it, a copy of up to maxContentLength bytes is peeked.
        if (alwaysReadResponseBody && response.body() != null) {
            ResponseBody peek = response.peekBody(maxContentLength);
            body = peek.string();
        }
        collector.add(new ChuckerCollector.Transaction(start, request.method(),
                request.url().toString(), response.code(), body, tookMs));
        return response;
    }

    public static final class Builder {
        private final Context context;
        private ChuckerCollector collector;
        private long maxContentLength = 250000L;
        private boolean alwaysReadResponseBody;
        private final Set<String> redactHeaders = new HashSet<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder collector(ChuckerCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder maxContentLength(long length) {
            this.maxContentLength = length;
            return this;
        }

        public Builder redactHeaders(String... names) {
            for (String n : names) {
                redactHeaders.add(n);
            }
            return this;
        }

        public Builder alwaysReadResponseBody(boolean enable) {
            this.alwaysReadResponseBody = enable;
            return this;
        }

        public ChuckerInterceptor build() {
            return new ChuckerInterceptor(this);
        }
    }
}
