/*
 * One suggested phrase; @Transient keeps seq out of Gson (de)serialization.
 */
package com.talvobex.speaking.biz.moses.chat.api

import androidx.annotation.Keep

@Keep
data class Phrase(val en: String, val cn: String, @Transient var seq: Int)
