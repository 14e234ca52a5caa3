/*
 * Callback for TimeZoneBottomDialogFragment that keeps the RespSubscriber passed to it in a final
 * field and declares no methods of its own.
 */
package com.solvilix.biz.misc.activity;

import bottomdialog.TimeZoneBottomDialogFragment;
import app.net.RespSubscriber;

public class TimeZoneDialogCallback implements TimeZoneBottomDialogFragment.Callback {

    public final RespSubscriber owner;

    public TimeZoneDialogCallback(RespSubscriber owner) {
        this.owner = owner;
    }

}
