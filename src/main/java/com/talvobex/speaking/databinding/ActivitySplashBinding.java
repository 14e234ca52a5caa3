/*
 * Turns an inflated layout into a set of typed view references. inflate reads the layout resource,
 * and bind searches the root for each required child in turn, stopping with an exception at the
 * first one that is absent. The resulting object never changes, and getRoot returns the same
 * FrameLayout the constructor received.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a FrameLayout root and eight required children, including a VideoView from the solvilix
 * media package.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, stored under its FrameLayout type for getRoot.
     */
    private final FrameLayout rootView;
    public final FrameLayout chooseGoogleLogin;
    public final ConstraintLayout containerLogin;
    public final LinearLayout containerLogo;
    public final ImageView sms;
    public final TextView sms2Step;
    public final TextView tips;
    public final TextView tvProtocol;
    public final VideoView video;

    private ActivitySplashBinding(FrameLayout rootView, FrameLayout chooseGoogleLogin, ConstraintLayout containerLogin, LinearLayout containerLogo, ImageView sms, TextView sms2Step, TextView tips, TextView tvProtocol, VideoView video) {
        this.rootView = rootView;
        this.chooseGoogleLogin = chooseGoogleLogin;
        this.containerLogin = containerLogin;
        this.containerLogo = containerLogo;
        this.sms = sms;
        this.sms2Step = sms2Step;
        this.tips = tips;
        this.tvProtocol = tvProtocol;
        this.video = video;
    }

    public static ActivitySplashBinding bind(View view) {
        // id is set to the ID being searched before each lookup, so a failed lookup leaves id
        // pointing at that child for the message below. All eight lookups must succeed. A layout
        // missing tips stops at the sixth lookup and names tips' resource, even if later children
        // are also missing.
        int id = 2131296495;
        FrameLayout chooseGoogleLogin = (FrameLayout) ViewBindings.findChildViewById(view, 2131296495);
        if (chooseGoogleLogin != null) {
            id = 2131296593;
            // This ID is also used for containerLogin in ActivitySmsLoginBinding, where it is cast
            // to LinearLayout. Each binding casts to the type its own layout declares, so changing
            // that view's type in this layout means changing this cast too.
            ConstraintLayout containerLogin = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296593);
            if (containerLogin != null) {
                id = 2131296595;
                LinearLayout containerLogo = (LinearLayout) ViewBindings.findChildViewById(view, 2131296595);
                if (containerLogo != null) {
                    id = 2131297410;
                    ImageView sms = (ImageView) ViewBindings.findChildViewById(view, 2131297410);
                    if (sms != null) {
                        id = 2131297411;
                        TextView sms2Step = (TextView) ViewBindings.findChildViewById(view, 2131297411);
                        if (sms2Step != null) {
                            id = 2131297532;
                            TextView tips = (TextView) ViewBindings.findChildViewById(view, 2131297532);
                            if (tips != null) {
                                id = 2131297662;
                                // Searched with the same ID as the tvProtocol field of
                                // ActivitySmsLoginBinding, and cast to TextView in both.
                                TextView tvProtocol = (TextView) ViewBindings.findChildViewById(view, 2131297662);
                                if (tvProtocol != null) {
                                    id = 2131297744;
                                    // VideoView here is the solvilix class, not the platform one. A
                                    // platform VideoView in the layout fails this cast.
                                    VideoView video = (VideoView) ViewBindings.findChildViewById(view, 2131297744);
                                    if (video != null) {
                                        // The root is cast last, after every child is found. A
                                        // root that is not a FrameLayout throws ClassCastException
                                        // rather than the missing-view message.
                                        return new ActivitySplashBinding((FrameLayout)view, chooseGoogleLogin, containerLogin, containerLogo, sms, sms2Step, tips, tvProtocol, video);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only to shape layout params; the view is attached separately below. A
        // null parent with attachToParent true throws at addView.
        View view = inflater.inflate(2131492918, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
