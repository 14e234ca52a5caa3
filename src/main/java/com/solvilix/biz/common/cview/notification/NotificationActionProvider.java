/*
 * Supplies the action view for a menu item through the ActionProvider hook: a new
 * NotificationIconView, sized as a square whose side is the default material action bar height.
 */
package com.solvilix.biz.common.cview.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.view.ActionProvider;

import com.solvilix.R;

@Keep
public class NotificationActionProvider extends ActionProvider {
    public NotificationActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // 估计用的 ActionBar 的大小
        int actionBarSize = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        // Both sides use the same pixel value, so the icon area is square and as tall as the bar.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(actionBarSize, actionBarSize);
        NotificationIconView notificationIconView = new NotificationIconView(getContext());
        notificationIconView.setLayoutParams(layoutParams);
        return notificationIconView;
    }

}
