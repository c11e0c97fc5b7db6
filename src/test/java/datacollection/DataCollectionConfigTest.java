/*
 * Checks the order in which DataCollectionConfig decides whether data collection is on: a value
 * stored in the app-named shared preferences wins over the manifest meta-data flag, which wins
 * over the default of true. Each check builds a fresh config, so every step reads the current
 * state.
 */
package datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.sdk.common.config.DefaultFlagProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionConfigTest {
    private static final String KEY = "firebase_data_collection_default_enabled";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The interface declares no methods, so this provider supplies nothing.
     */
    private final DefaultFlagProvider flags = new DefaultFlagProvider() {
    };

    private boolean enabled() {
        return new DataCollectionConfig(app, "app", flags).isDataCollectionEnabled();
    }

    @Test
    public void storedPreferenceThenManifestMetaDataThenTrue() {
        assertTrue(enabled());

        Bundle metaData = new Bundle();
        metaData.putBoolean(KEY, false);
        // Robolectric lets the test edit the installed package's application meta-data in place.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(enabled());

        // The manifest now says true, so the false that follows can only come from the stored
        // preference.
        metaData.putBoolean(KEY, true);
        // The preferences file name ends in the app name passed to the config, here app, and
        // commit writes the value before the next read.
        app.getSharedPreferences("com.google.firebase.common.prefs:app", 0).edit().putBoolean(KEY, false).commit();
        assertFalse(enabled());
    }
}
