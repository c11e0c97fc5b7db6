/*
 * Four answers to a heartbeat check, from nothing due to both kinds.
 */
package heartbeat;

/**
 * NONE: nothing due; SDK: only the tag's day has passed; GLOBAL: only the global day; COMBINED:
 * both.
 */
public enum HeartBeatState {
    NONE,
    SDK,
    GLOBAL,
    COMBINED
}
