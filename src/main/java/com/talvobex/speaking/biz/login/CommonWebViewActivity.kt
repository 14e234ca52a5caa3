package com.talvobex.speaking.biz.login

import android.content.Context
import android.content.Intent
import com.solvilix.biz.web.activity.SolvilixWebPageActivity

/**
 * The app's web page screen, opened from the login screens for the privacy and terms pages.
 */
class CommonWebViewActivity : SolvilixWebPageActivity() {

    companion object {
        @JvmStatic
        fun startWebView(context: Context, url: String) {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("url", url)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
