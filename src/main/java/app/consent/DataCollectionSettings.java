/*
 * Decides whether data collection is enabled and stores that flag alongside a private preferences
 * file and a change listener. The constructor takes the flag from a stored preference if one
 * exists, otherwise from the app manifest's meta-data, and otherwise defaults to true.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import listeners.CollectionListener;

public class DataCollectionSettings {
    public final CollectionListener collectionCallback;
    public final Context context;
    public boolean enabled;
    public final SharedPreferences prefs;

    public DataCollectionSettings(Context context, String persistenceKey, CollectionListener collectionListener) {
        // On Android N and later the preferences live in device-protected storage, so they can be
        // read before the user first unlocks the device; the reassigned context is also the one
        // kept in the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = context;
        // Each persistenceKey gets its own preferences file under a fixed prefix, so instances
        // with different keys keep separate flags.
        this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.collectionCallback = collectionListener;
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            // The default of true is never returned here, since contains has just confirmed that
            // the key exists.
            this.enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // No stored value: fall back to the manifest meta-data, defaulting to enabled
            boolean manifestEnabled = true;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA, metaData is not filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            manifestEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            this.enabled = manifestEnabled;
        }
    }
}
