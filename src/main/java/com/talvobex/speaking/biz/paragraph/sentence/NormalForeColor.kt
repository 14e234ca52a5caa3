/*
 * Returns one of two parsed color ints depending on t_2.j(), and recomputes it on every invoke.
 */
package com.talvobex.speaking.biz.paragraph.sentence

import android.graphics.Color
import com.google.android.gms.measurement.internal.t_2

internal object NormalForeColor: () -> Int {
    override fun invoke(): Int {
        return if (t_2.j()) Color.parseColor("#2D2D2D") else Color.parseColor("#F2F3F5")
    }
}
