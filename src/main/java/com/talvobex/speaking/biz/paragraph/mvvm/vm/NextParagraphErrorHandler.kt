/*
 * Reports a failed next-paragraph id lookup with a toast chosen by error code, then clears the
 * stored next id.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

import android.widget.Toast
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import appcontext.AppContextHolder

/**
 * Code 400 shows the unlock message, 404 the permission message, and any other code the raw code
 * and message. Every path then posts null.
 */
fun DetailViewModel.nextParagraphErrorHandler(code: Int, msg: String) {
    when (code) {
        400 -> {
            Toast.makeText(AppContextHolder.context, LocaleManager.getString(R.string.unlock_first), Toast.LENGTH_SHORT).show()
        }

        404 -> {
            Toast.makeText(AppContextHolder.context, LocaleManager.getString(R.string.no_had_permission), Toast.LENGTH_SHORT).show()
        }

        else -> {
            Toast.makeText(AppContextHolder.context, "errorCode:$code,$msg", Toast.LENGTH_SHORT).show()
        }
    }
    mutableNextParagraphId.setValue(null)
}
