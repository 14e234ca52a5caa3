/*
 * Provides two small top-level string helpers.
 */
package app.exam.ui

import android.content.Context
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.utils.EmojiUtils

/**
 * Appends key and then value to the caller's builder, so the builder is changed, and returns all
 * of its contents; a builder holding "a" with key "b" and value "c" yields "abc".
 */
fun joinWithBuilder(key: String, builder: java.lang.StringBuilder, value: String): String {
    val b = builder.append(key.toString())
    b.append(value)
    return b.toString()
}

fun getFormattedString(
    context: Context, ori: String, resId: Int, format: String, jvmStatic: EmojiUtils.EmojiHelper, context2: Context
): CharSequence {
    // The first three parameters are not used; the text comes from LocaleManager, and the helper
    // prepends its icon span using context2.
    val rawString = LocaleManager.getString(resId)
    return jvmStatic.prependIconSpan(context2, rawString)
}
