/*
 * Puts an Activity's window into edge-to-edge drawing and styles its system bars according to
 * style. Value 7, the default, colours both bars. Value 1 handles only the status bar and pads the
 * decor view's bottom by the navigation bar inset. Value 2 handles only the navigation bar and
 * pads the top by the status bar inset. Any other value leaves the window unchanged.
 */
@file:JvmName("WindowBarUtilsKt")

package com.talvobex.speaking.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.applyBarStyle(
    style: Int = 0x7,
    darkStatusIcons: Boolean = false,
    darkNavIcons: Boolean = false,
    color: Int = Color.TRANSPARENT
) {
    if (style == 7) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = color
        window.navigationBarColor = color
        val controller = WindowCompat.getInsetsController(window, window.decorView)!!
        // Passing true for darkStatusIcons turns the light-bar appearance off, which shows light
        // icons on the bar; the navigation flag works the same way.
        controller.isAppearanceLightStatusBars = !darkStatusIcons
        controller.isAppearanceLightNavigationBars = !darkNavIcons
        if (Build.VERSION.SDK_INT >= 28) window.navigationBarDividerColor = 0
        if (Build.VERSION.SDK_INT >= 29) window.isNavigationBarContrastEnforced = false
        // Posting the inset request to the decor view runs it on a later message-loop pass, after
        // the fit-system-windows change, so insets are dispatched again.
        window.decorView.post({
            ViewCompat.requestApplyInsets(window.decorView)
        })
    } else if (style == 1) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightStatusBars = !darkStatusIcons
        // Keep the content above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(0, 0, 0, navigationBars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    } else if (style == 2) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightNavigationBars = !darkNavIcons
        if (Build.VERSION.SDK_INT >= 28) window.navigationBarDividerColor = 0
        if (Build.VERSION.SDK_INT >= 29) window.isNavigationBarContrastEnforced = false
        // Keep the content below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBars.top, 0, 0)
            insets
        }
    }
}
