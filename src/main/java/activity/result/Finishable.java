/*
 * Declares something that can be finished, plus an empty nested callback marker type.
 */
package activity.result;

public interface Finishable {
    public interface ResultCallback{
    }
    void finish();
}
