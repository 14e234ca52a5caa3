package app.updater;

import app.update3.UpdateNotification;

/** Listens to the download notification of one update flow; a tap is recorded on that flow. */
public class NotificationListener implements UpdateNotification.UpdateListener {

    public final AppUpdateFlow updater;

    public NotificationListener(AppUpdateFlow updater) {
        this.updater = updater;
    }
}
