/*
 * Callbacks for spinner start, stop and change; EndlessScrollListener calls onSpinnerStart when
 * requesting a page.
 */
package app.loading;

public interface SpinnerListener {
    void onSpinnerStart(LoadMoreLoadingEvent event);
    void onSpinnerStop(CurveSegment event);
    void onSpinnerChange(SpinnerChangeEvent event);
}
