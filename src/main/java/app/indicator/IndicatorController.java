/*
 * Contract for switching a view among loading, failure and content states.
 */
package app.indicator;

public interface IndicatorController {

    void showLoading();

    void showFailure();

    void showContent();

    void setOnHandleFailureListener(OnHandleFailureListener listener);
}
