package tracking;

import com.google.android.gms.internal.play_billing.y2_2;

import app.tracking2.Tracker;
import channel.ChannelConfig;
import lifecycle.LifecycleBinder;

public class LoginEventHelper {

    /**
     * A tap on a sign-in channel (3 is Google): remembers the channel for the sign-in that follows
     * and reports the tap.
     */
    public static void track(int channel) {
        ChannelConfig.code = channel;
        y2_2 event = Tracker.current().createEvent("App_LoginClick");
        synchronized (event) {
            event.b("channel", LifecycleBinder.getChannelName(channel));
        }
        event.d();
    }
}
