package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Decides which kind of heartbeat, if any, is due for a library tag at the current time.
 */
public class HeartBeatControllerImpl implements HeartBeatController {
    private HeartBeatStorage storage;

    @Override
    public HeartBeatState getHeartBeatState(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both recordings always run, with no short-circuit. This keeps the tag and global
        // timestamps updated even when only one of them is due.
        boolean tryRecordHeartBeat = this.storage.tryRecordHeartBeat(str, currentTimeMillis);
        boolean tryRecordGlobalHeartBeat = this.storage.tryRecordGlobalHeartBeat(currentTimeMillis);
        if (tryRecordHeartBeat && tryRecordGlobalHeartBeat) {
            return HeartBeatState.COMBINED;
        }
        // When only one is due, GLOBAL takes precedence over SDK. NONE means neither day window
        // has passed.
        return tryRecordGlobalHeartBeat ? HeartBeatState.GLOBAL : tryRecordHeartBeat ? HeartBeatState.SDK : HeartBeatState.NONE;
    }

    HeartBeatControllerImpl(Context context) {
        this.storage = HeartBeatStorage.getInstance(context);
    }

    public static Component<HeartBeatController> getComponent() {
        Component.Builder<HeartBeatController> builder = Component.builder(HeartBeatController.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(HeartBeatRegistrar.getInstance());
        return builder.build();
    }
}
