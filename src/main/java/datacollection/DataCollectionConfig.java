package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.sdk.common.config.DefaultFlagProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The data-collection flag is resolved once, at construction time. Later changes to the preference
 * or the manifest are not seen by isDataCollectionEnabled.
 */
public class DataCollectionConfig {
    private final Context appContext;
    private final DefaultFlagProvider defaultFlagProvider;
    private final AtomicBoolean dataCollectionEnabled;
    private final SharedPreferences preferences;

    public DataCollectionConfig(Context context, String persistenceKey, DefaultFlagProvider defaultFlagProvider) {
        this.appContext = getSafeContext(context);
        // The file is keyed per persistenceKey, so each instance name gets its own preference
        // file. It is opened from the given context, not from appContext.
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.defaultFlagProvider = defaultFlagProvider;
        this.dataCollectionEnabled = new AtomicBoolean(readDefaultEnabled());
    }

    private static Context getSafeContext(Context context) {
        // On API 24 and above, device-protected storage is used so the package lookup works before
        // the user unlocks the device. Below 24, or when the context is already device-protected,
        // the context is used as given.
        return (Build.VERSION.SDK_INT < 24 || ContextCompat.isDeviceProtectedStorage(context)) ? context : ContextCompat.createDeviceProtectedStorageContext(context);
    }

    /**
     * Resolution order: the stored preference wins, then the manifest meta-data key, and otherwise
     * true.
     */
    private boolean readDefaultEnabled() {
        ApplicationInfo applicationInfo;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.appContext.getPackageManager();
            // Without GET_META_DATA, metaData would not be filled in. A missing manager, missing
            // info, missing bundle or missing key all fall through to true.
            if (!(packageManager == null || (applicationInfo = packageManager.getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA)) == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public boolean isDataCollectionEnabled() {
        return this.dataCollectionEnabled.get();
    }
}
