package activity;

import com.solvilix.biz.common.BizActivity;

/**
 * Both flags start false. Only the activity reference is final.
 */
public class ActivityState {
    public final BizActivity activity0;
    public boolean loaded = false;
    public boolean dismissed = false;

    public ActivityState(BizActivity activity) {
        this.activity0 = activity;
    }
}
