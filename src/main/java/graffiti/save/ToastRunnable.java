/*
 * Runnable holding a context and a message so that a long toast can be shown whenever the runnable
 * is later run.
 */
package graffiti.save;

import android.content.Context;
import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
