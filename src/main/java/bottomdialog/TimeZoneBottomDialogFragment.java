package bottomdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of the time zone setting, shown instead of the switch dialog while the user has not
 * checked in today: it shows the time zone, which stays as it is.
 */
public class TimeZoneBottomDialogFragment extends BottomSheetDialogFragment {

    /** The owner of the sheet. */
    public interface Callback {
    }

    public Callback callback;
    public String timeZone;

    /** Puts the time zone into the arguments, so that the sheet keeps it when it is re-created. */
    public void prepare() {
        Bundle args = new Bundle();
        args.putString("time_zone", timeZone);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Current time zone: " + requireArguments().getString("time_zone"));
        return text;
    }
}
