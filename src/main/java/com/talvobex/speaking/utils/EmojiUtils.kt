/*
 * Shared emoji and text helpers kept on a companion object. It holds the ICU emoji set that
 * String.trimBeforeEmoji tests characters against, caches one emoji typeface loaded from assets
 * and reuses it for every TextView, builds a channel label, and prefixes text with an inline logo
 * icon.
 */
package com.talvobex.speaking.utils

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ibm.icu.text.UnicodeSet
import com.talvobex.speaking.R
import app.model2.HttpErrorUtils
import app.util.CoreHelper

class EmojiUtils {

    companion object EmojiHelper {

        /**
         * Code points with the Unicode Emoji property, a set that also includes the ASCII digits,
         * # and *, so these count as emoji here too.
         */
        val emojiSet = UnicodeSet("[[:Emoji:]]")

        var emojiTypeface: Typeface? = null

        fun applyEmojiFont(view: TextView) {
            if (emojiTypeface == null) {
                emojiTypeface = Typeface.createFromAsset(
                    view.context.assets,
                    "fonts/AppleColorEmoji.ttf"
                )
            }
            view.typeface = emojiTypeface
        }

        fun getAppChannel(context: Context): String {
            // Any exception from the lookup yields the plain label unknown instead of a suffixed
            // channel name.
            return try {
                val channel = HttpErrorUtils.getChannel(context, "sampleapp")
                "$channel-channel"
            } catch (e: Exception) {
                e.printStackTrace()
                "unknown"
            }
        }

        fun prependIconSpan(context: Context, text: CharSequence): CharSequence {
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_logo)!!
            val size = CoreHelper.getDimensionPixelSize2(R.dimen.ic_16)

            val builder = SpannableStringBuilder()
            // A single space carries the ImageSpan, so the icon takes the place of that one
            // character; it is centred on API 29 and up and baseline-aligned below that.
            val iconSpan = SpannableString(" ").apply {
                drawable.setBounds(0, 0, size, size)
                setSpan(
                    ImageSpan(
                        drawable,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) DynamicDrawableSpan.ALIGN_CENTER
                        else DynamicDrawableSpan.ALIGN_BASELINE
                    ), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val messageSpan = SpannableString(text)
            builder.append(iconSpan)
            builder.append(messageSpan)
            return builder
        }
    }
}
