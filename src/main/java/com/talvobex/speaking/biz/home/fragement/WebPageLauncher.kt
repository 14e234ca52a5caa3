/*
 * Input-dialog listener that opens the confirmed text as a URL in SolvilixWebPageActivity, with
 * DefaultWebViewListener as handler and night mode filled in. It follows the same rules as
 * MineFragment.openWebPage: bay_is_oinwv=true is rewritten to bay_is_oinwv=false, and empty input
 * ends in IllegalArgumentException instead of an empty page.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.Intent
import android.text.TextUtils

import com.google.android.gms.measurement.internal.t_2
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener

class WebPageLauncher(private val fragment: MineFragment) :
    InputDialogFragment.OnInputListener {

    override fun onConfirm(inputText: String) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the input is confirmed.
        val intent = Intent(fragment.requireContext(), SolvilixWebPageActivity::class.java)
        if (!TextUtils.isEmpty(inputText)) {
            intent.putExtra(
                "url",
                if (inputText.contains("bay_is_oinwv=true")) inputText.replace(
                    "bay_is_oinwv=true",
                    "bay_is_oinwv=false"
                ) else inputText
            )
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }
        if (!intent.hasExtra("is_night_mode")) {
            val isNightMode = t_2.j()
            intent.putExtra("is_night_mode", isNightMode)
        }
        fragment.startActivity(intent)
    }
}
