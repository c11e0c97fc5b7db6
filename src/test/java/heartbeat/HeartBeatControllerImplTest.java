/*
 * Builds HeartBeatControllerImpl through a Firebase ComponentRuntime in which only the application
 * Context is registered, then walks its states. The first call for a tag counts for both the tag's
 * day and the global day. A repeat call for that tag on the same day gets nothing, and a new tag
 * gets only its own day.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerImplTest {
    @Test
    public void statesFollowTagAndGlobalDays() {
        // Runnable::run as the executor runs component work on the calling thread, so the
        // controller is ready when get returns.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class), HeartBeatControllerImpl.getComponent());
        HeartBeatController controller = runtime.get(HeartBeatController.class);

        assertEquals(HeartBeatState.COMBINED, controller.getHeartBeatState("a"));
        assertEquals(HeartBeatState.NONE, controller.getHeartBeatState("a"));
        assertEquals(HeartBeatState.SDK, controller.getHeartBeatState("b"));
        // The global day has passed for the library's next call, while b's own day has not.
        RuntimeEnvironment.getApplication().getSharedPreferences("FirebaseAppHeartBeat", 0).edit()
                .putLong("fire-global", System.currentTimeMillis() - 86400000).commit();
        assertEquals(HeartBeatState.GLOBAL, controller.getHeartBeatState("b"));
    }
}
