/*
 * Implementations take one tag per call and answer with one HeartBeatState.
 */
package heartbeat;

/**
 * Tells which kind of heartbeat, if any, is due for a library tag.
 */
public interface HeartBeatController {
    HeartBeatState getHeartBeatState(String heartBeatTag);
}
