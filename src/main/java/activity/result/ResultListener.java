/*
 * Marks a result listener as a Finishable result callback and adds no members.
 */
package activity.result;

public interface ResultListener extends Finishable.ResultCallback {
}
