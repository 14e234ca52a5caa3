/*
 * Holds one BizActivity with two flags, for awarding coins and for being restored, both starting
 * false.
 */
package activity;

import com.solvilix.biz.common.BizActivity;

public class ActivityState {
    public final BizActivity activity;
    public boolean awardCoins = false;
    public boolean restored = false;

    public ActivityState(BizActivity activity) {
        this.activity = activity;
    }
}
