/*
 * Decides on each call whether a heartbeat is due for a given SDK tag, for the app as a whole, for
 * both or for neither, using timestamps kept in HeartBeatStorage. The component factory builds it
 * from a required Context.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class HeartBeatControllerImpl implements HeartBeatController {
    private HeartBeatStorage storage;

    @Override
    public HeartBeatState getHeartBeatState(String heartBeatTag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks run as separate statements, so each records its own timestamp when due.
        // Example: a tag stored 30 h ago and a global record 2 h ago give sdkDue true and
        // globalDue false, so the result is SDK.
        boolean sdkDue = this.storage.tryRecordHeartBeat(heartBeatTag, currentTimeMillis);
        boolean globalDue = this.storage.tryRecordGlobalHeartBeat(currentTimeMillis);
        if (sdkDue && globalDue) {
            return HeartBeatState.COMBINED;
        }
        return globalDue ? HeartBeatState.GLOBAL : sdkDue ? HeartBeatState.SDK : HeartBeatState.NONE;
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
