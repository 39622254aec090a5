// Stand-in for com.chuckerteam.chucker:library (not served by the registry): keeps captured HTTP
// transactions in memory for the retention period (Chucker shows them in a notification UI; here they can
// be read back with getTransactions()).
package com.chuckerteam.chucker.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChuckerCollector {

    /** One captured request/response. */
    public static final class Transaction {
        public final long timeMillis;
        public final String method;
        public final String url;
        public final int responseCode;
        public final String responseBody;

        Transaction(long timeMillis, String method, String url, int responseCode, String responseBody) {
            this.timeMillis = timeMillis;
            this.method = method;
            this.url = url;
            this.responseCode = responseCode;
            this.responseBody = responseBody;
        }
    }

    private final boolean showNotification;
    private final RetentionManager.Period retentionPeriod;
    private final List<Transaction> transactions = new ArrayList<>();

    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
        this.showNotification = showNotification;
        this.retentionPeriod = retentionPeriod;
    }

    synchronized void add(Transaction t) {
        long cutoff = retentionPeriod == RetentionManager.Period.FOREVER ? Long.MIN_VALUE
                : System.currentTimeMillis() - retentionPeriod.millis;
        Iterator<Transaction> it = transactions.iterator();
        while (it.hasNext()) {
            if (it.next().timeMillis < cutoff) {
                it.remove();
            }
        }
        transactions.add(t);
    }

    public synchronized List<Transaction> getTransactions() {
        return new ArrayList<>(transactions);
    }
}
