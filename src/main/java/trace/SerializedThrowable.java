/*
 * Copies a Throwable into a tree of plain fields: message, class name, cause, suppressed
 * throwables and wrapped stack frames. One history set of visited throwables is threaded through
 * the recursion. This makes cyclic cause or suppressed chains end instead of recursing forever.
 */
package trace;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SerializedThrowable {
    public final String message;
    public final SerializedThrowable cause;
    public final String className;
    public final SerializedThrowable[] suppressed;
    public final StackFrameHolder[] stackTrace;

    /**
     * The caller supplies the history set, which is mutated to contain every throwable serialized
     * anywhere in this tree.
     */
    public SerializedThrowable(Throwable t, Set<Throwable> history) {
        // Added before recursing, so any cause or suppressed entry pointing back to t is treated
        // as already visited.
        history.add(t);

        this.message = t.getMessage();

        // A cause already in history is recorded as null. For example, if A is caused by B and B
        // by A, serializing A gives B a null cause.
        if (t.getCause() == null || history.contains(t.getCause())) {
            this.cause = null;
        } else {
            this.cause = new SerializedThrowable(t.getCause(), history);
        }

        this.className = t.getClass().getName();

        List<SerializedThrowable> stringifiedSuppressed = new LinkedList<>();
        Throwable[] stringifiedSuppressedArray = t.getSuppressed();
        for (Throwable suppressed : stringifiedSuppressedArray) {
            // A suppressed throwable already seen anywhere in the tree is dropped, so this array
            // can be shorter than getSuppressed().
            if (!history.contains(suppressed)) {
                stringifiedSuppressed.add(new SerializedThrowable(suppressed, history));
            }
        }
        this.suppressed =
                stringifiedSuppressed.toArray(new SerializedThrowable[] {});

        StackTraceElement[] stack = t.getStackTrace();
        // Frames are wrapped one-to-one, in the same order as getStackTrace().
        this.stackTrace = new StackFrameHolder[stack.length];
        for (int i = 0; i < stack.length; i++) {
            this.stackTrace[i] = new StackFrameHolder(stack[i]);
        }
    }
}
