package com.talvobex.speaking.utils

// Strips leading emoji; returns the string unchanged if nothing else is found
fun String.trimBeforeEmoji(): String {
    for (i in this.indices) {
        val char = this[i]
        // Digits also count as emoji, so "12 ab" becomes "ab".
        if (!char.isHighSurrogate() &&
            !char.isLowSurrogate() &&
            !EmojiUtils.emojiSet.contains(char.code)
        ) {
            return this.substring(i).trim()
        }
    }
    return this
}
