/*
 * A dialog that shows upgrade details and four buttons, anchored to the bottom of the screen at
 * full width. onCreate inflates the binding, sizes and positions the window, and makes the detail
 * text scrollable. It then attaches one shared UpgradeClickListener to all four buttons.
 * UpgradeInfo carries the text to show and the update holder that the listener notifies.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import app.updater.AppUpdateFlow;

import com.talvobex.speaking.databinding.DialogUpgradeBinding;

public class UpgradeDialog extends Dialog {

    public static class UpgradeInfo {

        public String detail; // 更新内容

        /**
         * The ignore, later and upgrade buttons call into this holder, so it must be non-null when
         * they are clicked.
         */
        public AppUpdateFlow.AppUpdateInfoHolder update;
    }

    public final UpgradeInfo info;

    public UpgradeDialog(Context context, UpgradeInfo info) {
        super(context, 2132017854);
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DialogUpgradeBinding binding = DialogUpgradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        // Sizing and gravity are applied only when the dialog has a window.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        UpgradeClickListener clickListener = new UpgradeClickListener(this, binding);
        binding.detail.setText(info.detail);
        // Makes long detail text scroll inside its view instead of being cut off.
        binding.detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.close.setOnClickListener(clickListener);
        binding.ignore.setOnClickListener(clickListener);
        binding.later.setOnClickListener(clickListener);
        binding.upgrade.setOnClickListener(clickListener);
    }
}
