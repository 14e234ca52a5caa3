// Stand-in for Play services' com.google.android.gms.tasks.RuntimeExecutionException (sign-in
// stand-in): getResult() of a failed task throws it around the failure.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
