/*
 * Stores the last heartbeat time per tag in one private preferences file and reports whether 24
 * hours have passed. getInstance keeps the first instance for the process, so later contexts are
 * ignored.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

class HeartBeatStorage {
    private static HeartBeatStorage instance;
    private final SharedPreferences prefs;

    private HeartBeatStorage(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    synchronized boolean tryRecordHeartBeat(String tag, long timestamp) {
        if (this.prefs.contains(tag)) {
            // 86400000 ms is 24 h, and a gap of exactly that counts as due. Example: stored 1000
            // and now 86401000 give 86400000, so the result is true and the time is replaced.
            if (timestamp - this.prefs.getLong(tag, -1) >= 86400000) {
                this.prefs.edit().putLong(tag, timestamp).apply();
                return true;
            }
            return false;
        }
        // A tag never seen before is always due, and this starts its record.
        this.prefs.edit().putLong(tag, timestamp).apply();
        return true;
    }

    synchronized boolean tryRecordGlobalHeartBeat(long timestamp) {
        return tryRecordHeartBeat("fire-global", timestamp);
    }
}
