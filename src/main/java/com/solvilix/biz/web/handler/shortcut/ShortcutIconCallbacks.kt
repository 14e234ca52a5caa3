/*
 * Holds the optional lambdas ShortcutIconTarget runs on load or failure.
 */
package com.solvilix.biz.web.handler.shortcut

import android.graphics.Bitmap

class ShortcutIconCallbacks {
    var onIconLoaded: ((Bitmap) -> Unit)? = null
    var onIconFailed: (() -> Unit)? = null
}
