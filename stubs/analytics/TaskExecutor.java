/*
 * Tasks run one at a time, in order, on the single executor thread, and answers come back through
 * ResultHolder. Nothing is persisted or sent anywhere.
 */
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the measurement SDK's in-process service: an in-memory store of what it was told,
 * worked on by one background thread (executor).
 */
public class TaskExecutor {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public volatile String userId;
    public volatile String screenName;
    public volatile String screenClass;
    public volatile String appInstanceId = "app-instance";
    public volatile String gmpAppId = "1:000000000000:android:0000000000000000";
    public volatile Bundle defaultParameters = new Bundle();
    /** Events as {origin, name, params}. */
    public final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new HashMap<>());

    public int getMaxUserProperties(String origin) {
        // A fixed limit, whatever the origin.
        return 25;
    }

    public List<Bundle> getUserProperties(String origin, String prefix) {
        List<Bundle> out = new ArrayList<>();
        for (Map.Entry<String, Object> entry : getUserPropertyValues(origin, prefix, false).entrySet()) {
            Bundle bundle = new Bundle();
            bundle.putString("name", entry.getKey());
            bundle.putString("value", String.valueOf(entry.getValue()));
            out.add(bundle);
        }
        return out;
    }

    public Map<String, Object> getUserPropertyValues(String origin, String prefix, boolean internal) {
        // origin and internal are ignored, and a null prefix matches every property.
        Map<String, Object> out = new HashMap<>();
        synchronized (userProperties) {
            for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
                if (prefix == null || entry.getKey().startsWith(prefix)) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return out;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void sendEvent(String origin, String name, Bundle params) {
        events.add(new Object[]{origin, name, params});
    }
}
