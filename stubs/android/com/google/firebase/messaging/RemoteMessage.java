// Stand-in for Firebase Cloud Messaging: a message as delivered (bundle keys "from", "gcm.n.title", "gcm.n.body", data).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet()) {
            String v = bundle.getString(k);
            if (v != null && !k.startsWith("google.") && !k.startsWith("gcm.") && !k.equals("from") && !k.equals("message_type") && !k.equals("collapse_key"))
                data.put(k, v);
        }
        return data;
    }

    public Notification getNotification() {
        // Only the gcm.n. keys are read. The library also accepts the older gcm.notification.
        // prefix, so messages that use it get no notification here.
        boolean has = "1".equals(bundle.getString("gcm.n.e")) || bundle.getString("gcm.n.title") != null || bundle.getString("gcm.n.body") != null;
        return has ? new Notification(bundle) : null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("gcm.n.title");
        }

        public String getBody() {
            return bundle.getString("gcm.n.body");
        }
    }
}
