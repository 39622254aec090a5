// Stand-in for com.chuckerteam.chucker:library (not served by the registry): keeps the captured HTTP
// transactions of the process for the retention period (Chucker keeps them in its database) and, when asked to
// show a notification, keeps one "Recording HTTP activity" notification up whose tap opens the transaction list
// (Chucker.getLaunchIntent). getTransactions() reads them back, newest last.
package com.chuckerteam.chucker.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChuckerCollector {

    static final String CHANNEL_ID = "chucker_transactions";
    static final int NOTIFICATION_ID = 1138;

    /** One captured request/response. */
    public static final class Transaction {
        public final long timeMillis;
        public final String method;
        public final String url;
        public final int responseCode;
        public final String responseBody;
        /** Time from sending the request to receiving the response headers, in ms. */
        public final long tookMs;

        Transaction(long timeMillis, String method, String url, int responseCode, String responseBody, long tookMs) {
            this.timeMillis = timeMillis;
            this.method = method;
            this.url = url;
            this.responseCode = responseCode;
            this.responseBody = responseBody;
            this.tookMs = tookMs;
        }
    }

    /** The transactions of all collectors of the process, oldest first. */
    private static final List<Transaction> TRANSACTIONS = new ArrayList<>();

    private final Context context;
    private final boolean showNotification;
    private final RetentionManager.Period retentionPeriod;

    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.showNotification = showNotification;
        this.retentionPeriod = retentionPeriod;
    }

    void add(Transaction t) {
        long cutoff = retentionPeriod == RetentionManager.Period.FOREVER ? Long.MIN_VALUE
                : System.currentTimeMillis() - retentionPeriod.millis;
        int count;
        synchronized (TRANSACTIONS) {
            Iterator<Transaction> it = TRANSACTIONS.iterator();
            while (it.hasNext()) {
                if (it.next().timeMillis < cutoff) {
                    it.remove();
                }
            }
            TRANSACTIONS.add(t);
            count = TRANSACTIONS.size();
        }
        if (showNotification) {
            notify(t, count);
        }
    }

    public List<Transaction> getTransactions() {
        synchronized (TRANSACTIONS) {
            return new ArrayList<>(TRANSACTIONS);
        }
    }

    private void notify(Transaction last, int count) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chucker HTTP activity",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, NOTIFICATION_ID, Chucker.getLaunchIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("Recording HTTP activity")
                .setContentText(count + " requests, last: " + last.responseCode + " " + last.method + " " + last.url)
                .setContentIntent(open)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
