/*
 * Binds the dialog_extensive_subtitle_change layout, whose twelve child views fall into four name
 * groups (all, chinese, english and hide all). Each group has an ImageView, a RelativeLayout and a
 * TextView. inflate builds the tree and passes its root to bind. bind looks every child up under
 * the LinearLayout root in a fixed order and either returns a binding with all twelve fields set
 * or throws, naming the first id it could not find. Callers reach the views through the public
 * fields and the root through getRoot.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogExtensiveSubtitleChangeBinding implements ViewBinding {
    /**
     * The twelve view fields are set once in the constructor from bind's lookups and never
     * reassigned. Views of one group share a suffix: All, Chinese, English or HideAll.
     */
    @NonNull
    public final ImageView ivAll;

    @NonNull
    public final ImageView ivChinese;

    @NonNull
    public final ImageView ivEnglish;

    @NonNull
    public final ImageView ivHideAll;

    @NonNull
    public final RelativeLayout rlAll;

    @NonNull
    public final RelativeLayout rlChinese;

    @NonNull
    public final RelativeLayout rlEnglish;

    @NonNull
    public final RelativeLayout rlHideAll;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvChinese;

    @NonNull
    public final TextView tvEnglish;

    @NonNull
    public final TextView tvHideAll;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. Parameters
     * follow the field order, which is alphabetical by name, and the call at the end of bind must
     * keep the same order.
     */
    private DialogExtensiveSubtitleChangeBinding(@NonNull LinearLayout rootView,
                                                 @NonNull ImageView ivAll, @NonNull ImageView ivChinese, @NonNull ImageView ivEnglish,
                                                 @NonNull ImageView ivHideAll, @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlChinese,
                                                 @NonNull RelativeLayout rlEnglish, @NonNull RelativeLayout rlHideAll, @NonNull TextView tvAll,
                                                 @NonNull TextView tvChinese, @NonNull TextView tvEnglish, @NonNull TextView tvHideAll) {
        this.rootView = rootView;
        this.ivAll = ivAll;
        this.ivChinese = ivChinese;
        this.ivEnglish = ivEnglish;
        this.ivHideAll = ivHideAll;
        this.rlAll = rlAll;
        this.rlChinese = rlChinese;
        this.rlEnglish = rlEnglish;
        this.rlHideAll = rlHideAll;
        this.tvAll = tvAll;
        this.tvChinese = tvChinese;
        this.tvEnglish = tvEnglish;
        this.tvHideAll = tvHideAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout_ attributes on the layout's root have no container to build
     * layout params from.
     */
    @NonNull
    public static DialogExtensiveSubtitleChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExtensiveSubtitleChangeBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the parent resolve the root's layout
        // params without attaching it. Attaching happens below, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_extensive_subtitle_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExtensiveSubtitleChangeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first miss. For example, if rl_english is
        // absent, ivAll through rlChinese were already found, id holds R.id.rl_english, and the
        // break skips every later lookup.
        missingId: {
            id = R.id.iv_all;
            ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
            if (ivAll == null) {
                break missingId;
            }

            id = R.id.iv_chinese;
            ImageView ivChinese = ViewBindings.findChildViewById(rootView, id);
            if (ivChinese == null) {
                break missingId;
            }

            id = R.id.iv_english;
            ImageView ivEnglish = ViewBindings.findChildViewById(rootView, id);
            if (ivEnglish == null) {
                break missingId;
            }

            id = R.id.iv_hide_all;
            ImageView ivHideAll = ViewBindings.findChildViewById(rootView, id);
            if (ivHideAll == null) {
                break missingId;
            }

            id = R.id.rl_all;
            RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
            if (rlAll == null) {
                break missingId;
            }

            id = R.id.rl_chinese;
            RelativeLayout rlChinese = ViewBindings.findChildViewById(rootView, id);
            if (rlChinese == null) {
                break missingId;
            }

            id = R.id.rl_english;
            RelativeLayout rlEnglish = ViewBindings.findChildViewById(rootView, id);
            if (rlEnglish == null) {
                break missingId;
            }

            id = R.id.rl_hide_all;
            RelativeLayout rlHideAll = ViewBindings.findChildViewById(rootView, id);
            if (rlHideAll == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_chinese;
            TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
            if (tvChinese == null) {
                break missingId;
            }

            id = R.id.tv_english;
            TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglish == null) {
                break missingId;
            }

            id = R.id.tv_hide_all;
            TextView tvHideAll = ViewBindings.findChildViewById(rootView, id);
            if (tvHideAll == null) {
                break missingId;
            }

            // Reached only when all twelve children were found. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new DialogExtensiveSubtitleChangeBinding((LinearLayout) rootView, ivAll,
                    ivChinese, ivEnglish, ivHideAll, rlAll, rlChinese, rlEnglish, rlHideAll, tvAll,
                    tvChinese, tvEnglish, tvHideAll);
        }
        // The message carries the full resource name from getResourceName rather than the raw
        // integer id, which makes the missing view easy to find in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
