/*
 * Holds Plan, a @Keep model that carries one user test plan string.
 */
package com.talvobex.speaking.biz.api

import androidx.annotation.Keep

class AbTestApi {
    @Keep
    data class Plan(
        val userTestPlan: String
    )
}
