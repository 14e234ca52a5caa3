package dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs the app keeps track of across screens, so a screen can restyle the ones it owns
 * (WgActivity rescales them with its own views).
 */
public class DialogManager {

    private static final DialogManager instance = new DialogManager();

    public final List<Dialog> dialogs = new ArrayList<>();

    public static DialogManager getInstance() {
        return instance;
    }
}
