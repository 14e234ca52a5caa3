package com.talvobex.speaking.biz.login

/**
 * The pages the login screens link to. Only the privacy page's address appears elsewhere in the
 * app (the Mine tab); the terms page is taken to sit beside it.
 */
object Config {
    const val PRIVACYPOLICY = "https://web.app.example/moses/terms/privacy"
    const val TERMSSERVICE = "https://web.app.example/moses/terms/service"
}
