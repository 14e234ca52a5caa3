/*
 * Generic wrapper for a single data payload, kept intact by @Keep.
 */
package com.talvobex.speaking.base.model

import androidx.annotation.Keep

@Keep
open class Data<T>(val data: T)
