package app.updater;

/**
 * What an update check reports back to: UpdateCheckSubscriber takes it as an UpdateCheckResult.
 */
public interface UpdateResult {
}
