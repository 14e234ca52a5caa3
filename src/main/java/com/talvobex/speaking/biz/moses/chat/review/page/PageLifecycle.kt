/*
 * The calls a page receives from its activity: start, pause, release, permission and activity
 * results, and back presses, where true means the press was consumed.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import android.content.Intent

interface PageLifecycle {
    fun start(reason: BootReason)

    fun pause()

    fun release()

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun handleBackPressed(): Boolean
}
