/*
 * Immutable bundle of the flow instance, the silent flag and an optional listener.
 * UpdateCheckSubscriber casts its UpdateResult to this type when it handles a response.
 */
package app.updater;

/**
 * 新版本检查结果
 */
public class UpdateCheckResult implements UpdateResult {

    public final AppUpdateFlow result;
    public final boolean silent;
    public final AppUpdateFlow.AppUpdateListener callback;

    public UpdateCheckResult(AppUpdateFlow result, boolean silent, AppUpdateFlow.AppUpdateListener callback) {
        this.result = result;
        this.silent = silent;
        this.callback = callback;
    }
}
