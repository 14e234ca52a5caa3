package com.talvobex.speaking.biz.bootstrap

/**
 * A string in the app's chosen language (LocaleManager's resources), for code with no Context.
 */
fun getString(id: Int): String = LocaleManager.getString(id)
