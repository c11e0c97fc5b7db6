package app.sdk.common.config;

/**
 * Handed in by the caller of DataCollectionConfig, which keeps it.
 */
public interface DefaultFlagProvider {
}
