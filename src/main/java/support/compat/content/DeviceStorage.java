package support.compat.content;

import android.content.Context;

/**
 * Device-protected storage calls of Context (API 24 and above); callers check the API level.
 */
public final class DeviceStorage {
    private DeviceStorage() {
    }

    public static boolean isDeviceProtectedStorage(Context context) {
        return context.isDeviceProtectedStorage();
    }

    public static Context createDeviceProtectedStorageContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }
}
