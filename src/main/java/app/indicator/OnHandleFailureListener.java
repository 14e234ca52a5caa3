package app.indicator;

/**
 * Told when the user asks a failed indicator to try again.
 */
public interface OnHandleFailureListener {
    void onHandleFailure();
}
