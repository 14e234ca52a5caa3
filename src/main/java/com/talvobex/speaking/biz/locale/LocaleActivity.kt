/*
 * Lets the user pick a language. It fetches the language references and shows each one as its bold
 * native name, two spaces, then its English name. A tap sends the chosen id to the server, marks
 * the row selected and, on success, records tracking events, applies the returned language code
 * through LocaleManager, returns RESULT_OK and finishes. Failures that carry a message are shown
 * as a toast. Back is ignored unless the launching intent set the cancelable extra.
 */
package com.talvobex.speaking.biz.locale

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.locale.api.LocaleApi.LangRef
import com.talvobex.speaking.biz.locale.api.LocaleApiProvider
import com.talvobex.speaking.biz.partner.api.PartnersApi.UserSetting
import com.talvobex.speaking.databinding.ActivityLocaleBinding
import analytics.tasks.ObservableHelper
import app.tracking2.FirebaseTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import ui.choice.SpacingDecoration
import java.util.Locale

class LocaleActivity : BaseViewBindActivity<ActivityLocaleBinding>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * This defaults to false, so without the extra the screen can only be left by choosing a
     * language.
     */
    private var cancelable = false

    override fun initData(savedInstanceState: Bundle?) {
        cancelable = intent.getBooleanExtra("cancelable", false)

        // The list and its adapter are set up only when this fetch succeeds; on failure the
        // RecyclerView keeps no adapter.
        val obsLang = LocaleApiProvider.getInstance(this).fetchLangRefs()
        ObservableHelper.subscribe(obsLang, this, { page: Page<LangRef> ->
            val items: MutableList<CharSequence> = ArrayList()

            val pageObjects = page.objects
            for (ref in pageObjects) {
                val nativeName = ref.nativeName

                val display = SpannableStringBuilder()
                val name = SpannableString(nativeName)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from extending the bold, so in
                // "Español  Spanish" only "Español" is bold.
                name.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                display.append(name)
                display.append(SpannableString("  "))
                val subName = SpannableString(ref.englishName)
                display.append(subName)

                items.add(display)
            }

            mBinding.rv.setLayoutManager(LinearLayoutManager(this))
            // 8dp is converted with the system display metrics, so it gives 16 px at density 2.0.
            mBinding.rv.addItemDecoration(SpacingDecoration(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()))
            val adapter = LocaleListAdapter(this)
            adapter.listener = { position: Int ->
                ObservableHelper.subscribe(
                    LocaleApiProvider
                    .getInstance(this)
                    .updateLangRef(pageObjects[position].id), this, { setting: UserSetting ->
                        Tracker.current().createEvent("Moses_ChooseNativeLanguage").apply {
                            b("lang", setting.langCode)
                            // language of the first default locale, or empty
                            val locales = LocaleListCompat.getDefault()
                            var nativeLanguage = ""
                            if (!locales.isEmpty) {
                                // The loop keeps the first non-null locale and lowercases its
                                // language code.
                                for (i in 0 until locales.size()) {
                                    val locale = locales[i]
                                    if (locale != null) {
                                        nativeLanguage = locale.language.lowercase(Locale.getDefault())
                                        break
                                    }
                                }
                            }
                            b("native_language", nativeLanguage)
                            d()
                        }
                        TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_ChooseNativeLanguage").apply {
                            b("lang", setting.langCode)
                            d()
                        }
                        // The code applied is the one returned in the server's setting, not a
                        // value read from the tapped row.
                        LocaleManager.setLanguage(this, setting.langCode, false)
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK)
                        this.finish()

                    }, { e: Throwable? ->
                        val msg = e?.message
                        // Errors with a null or empty message are dropped silently, and the row
                        // stays marked as selected.
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg)
                        }
                    })
                val previousPosition = adapter.selectedPosition
                adapter.selectedPosition = position
                if (previousPosition != position && previousPosition in 0 until adapter.itemCount) {
                    // The selection updates as soon as the row is tapped, without waiting for the
                    // request. Moving from 2 to 5 redraws rows 2 and 5, and a previous position
                    // outside the list redraws only the new row.
                    adapter.notifyItemChanged(previousPosition)
                }
                adapter.notifyItemChanged(position)
            }
            adapter.updateItems(items)
            mBinding.rv.setAdapter(adapter)
        }, { e: Throwable? ->
            val msg = e?.message
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg)
            }
        })
    }

    override fun onBackPressed() {
        // When the screen is not cancelable, the back press is swallowed.
        if (cancelable) {
            super.onBackPressed()
        }
    }
}
