/*
 * A tip dialog shown after a pin request, telling the user to grant this app the system permission
 * to create home-screen shortcuts if adding fails. It wires click listeners to its two buttons and
 * reads the app label from PackageManager to fill in the message.
 */
package com.solvilix.biz.web.handler.shortcut

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import clicks.DetailClickListener
import com.solvilix.biz.webview.R
import app.share3.DismissClickListener

class ShortcutTipDialog(context: Context) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_webview_layout_shortcut_tip_dialog)
        // Back presses and outside taps do not close the dialog, so the two buttons are the way
        // out.
        setCancelable(false)
        findViewById<TextView>(R.id.btn_detail)!!.setOnClickListener(
            DetailClickListener(
                this,
                1
            )
        )
        findViewById<TextView>(R.id.btn_back)!!.setOnClickListener(
            DismissClickListener(
                this,
                2
            )
        )
        // If the package lookup throws NameNotFoundException, a fixed generic name is used instead
        // of the app label.
        val appName = try {
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    context.packageName,
                    0
                )
            ) as String
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "本应用"
        }
        findViewById<TextView>(R.id.tv_tip_info)!!.text = "若添加失败，请通过系统设置，为${appName}打开\"创建桌面快捷方式\"的权限"
    }
}
