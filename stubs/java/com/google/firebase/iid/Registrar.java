// Plain stand-in for the device's Google Play services, which issue the FCM registration token (firebase-iid and
// firebase-messaging ask Play services for it; there are none on the JVM). Registered like firebase-iid's Registrar
// (the manifest's ComponentDiscoveryService), it gives each FirebaseApp the FirebaseInstanceIdInternal that
// FirebaseMessaging.getToken() reads: one token per app on this device, made on first use and kept in the app's
// preferences until deleted. No token reaches FCM, so nothing is delivered through it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Registrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(c -> new DeviceInstanceId(c.get(FirebaseApp.class)))
                .build());
    }

    /** The registration token of one FirebaseApp on this device. */
    static final class DeviceInstanceId implements FirebaseInstanceIdInternal {
        private final FirebaseApp app;
        private final List<NewTokenListener> listeners = new ArrayList<>();

        DeviceInstanceId(FirebaseApp app) {
            this.app = app;
        }

        private SharedPreferences prefs() {
            return app.getApplicationContext().getSharedPreferences("com.google.firebase.iid.device", Context.MODE_PRIVATE);
        }

        @Override
        public String getId() {
            return getToken().substring(0, getToken().indexOf(':'));
        }

        @Override
        public synchronized String getToken() {
            String key = app.getPersistenceKey();
            String token = prefs().getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "").substring(0, 22) + ":APA91b"
                        + UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString(key, token).commit();
                for (NewTokenListener l : listeners) l.onNewToken(token);
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            prefs().edit().remove(app.getPersistenceKey()).commit();
        }

        @Override
        public synchronized void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
