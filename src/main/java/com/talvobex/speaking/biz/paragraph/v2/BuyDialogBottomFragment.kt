/*
 * Shows a dialog anchored to the bottom of the screen. Its title and its open-VIP text both run
 * one purchase action, and its close icon dismisses it. The default action builds an intent for
 * the web page activity that carries a url and a handler class name. It checks that both extras
 * are present, adds a night-mode flag if the intent lacks one, and then starts the activity from
 * the constructor context. onCreate applies the style, onViewCreated wires the clicks, onStart
 * places the window, and onDismiss forwards to an optional callback.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener

/**
 * Bottom dialog that offers the VIP subscription.
 */
class BuyDialogBottomFragment(
    _context: Context,
    _onPurchase: () -> Unit = {
        // Opens the subscription page in the web activity by default
        val intent = Intent(_context, SolvilixWebPageActivity::class.java)
        val url = "https://web.vendor.example/moses/vip/subscription?utm_medium=%E7%89%87%E6%AE%B5%E7%B2%BE%E5%90%AC%E5%BC%B9%E7%AA%97&utm_content=%E7%AB%8B%E5%8D%B3%E5%BC%80%E9%80%9A&utm_campaign=%E9%AD%94%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=NnHfukvx"
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            // Both checks read the extras back from the intent, so a blank url or handler name
            // throws here, before startActivity runs.
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }
        if (!intent.hasExtra("is_night_mode")) {
            // The intent is freshly built and never given this key earlier, so this branch always
            // fills it.
            intent.putExtra("is_night_mode", t_2.j())
        }
        _context.startActivity(intent)
    },
) : DialogFragment(R.layout.layout_buy_dialog) {

    // One stored action serves both the title and the open-VIP clicks, and a caller can pass its
    // own lambda to replace the web launch.
    val onPurchase: () -> Unit = _onPurchase

    companion object {
        const val STYLE_NORMAL = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style must be set in onCreate, before the dialog is created, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.paragraph_learn_DialogStyle)
    }

    var onDismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, including the close-icon path, and does nothing while no
        // callback is set.
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvTitle: TextView = view.requireViewById(R.id.tv_title)
        val tvOpenVip: TextView = view.requireViewById(R.id.tv_open_vip)
        view.requireViewById<View>(R.id.icon_close).setOnClickListener {
            // The state-loss variant lets the close icon still dismiss after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
        tvTitle.setOnClickListener {
            onPurchase()
        }
        tvOpenVip.setOnClickListener {
            onPurchase()
        }
    }


    override fun onStart() {
        super.onStart()
        // Without a dialog there is no window to size, so the method returns early.
        val dialog = dialog ?: return

        val window = dialog.window
        // Sizing happens in onStart because the dialog's window exists by then. Full width with
        // wrapped height, plus bottom gravity, makes the dialog a bottom sheet.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val params = dialog.window?.attributes
        params?.gravity = Gravity.BOTTOM

        dialog.window?.attributes = params
    }

}
