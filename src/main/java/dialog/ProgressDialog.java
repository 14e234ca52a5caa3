/*
 * Centered progress dialog built from a fixed theme and layout; show(CharSequence) writes the
 * message into the layout's text view and then shows the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.solvilix.biz.common.R;

public class ProgressDialog extends Dialog {

    public Context context;

    public ProgressDialog(Context context) {
        super(context, R.style.BizCommonSolvilixBase_ProgressDialog);
        this.context = context;
        setContentView(R.layout.biz_common_solvilix_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // Looked up only after setContentView has inflated the layout, and show(CharSequence)
        // depends on this reference being set.
        messageView = (TextView) findViewById(R.id.msg);
    }

    public TextView messageView;

    /**
     * Shows the dialog with the given message.
     */
    public void show(CharSequence message) {
        messageView.setText(message);
        show();
    }

}
