// Stand-in for the Getui push SDK: the entry point. The client id is made once and kept in
// SharedPreferences; registerPushIntentService starts the given service with it (see
// GTIntentService).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        clientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
