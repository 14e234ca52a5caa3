/*
 * Adapts one untyped delegate to three callback interfaces, casting it to whatever type each
 * method needs: a Loader for execute, a DropdownMenuEndIconDelegate for touch-exploration changes,
 * and a BinaryFunction for apply. Only the methods that match the delegate's real type can be
 * called without a ClassCastException.
 */
package app.exam.ui

import accessibility.TouchExplorationListener
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import functions.BinaryFunction
import guard.Guard
import input.Utils
import kotlin.Pair
import mapping.BiFunction
import store.Loader

class ForwardingCallback(
    val delegate: Any
) : Guard.Section, TouchExplorationListener, BiFunction<Any?, Any?, Pair<Any?, Any?>> {
    override fun execute(): Any? {
        return (delegate as Loader).load()
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val iconDelegate = delegate as DropdownMenuEndIconDelegate
        // The end icon is changed only when an AutoCompleteTextView is attached and
        // Utils.hasInputType reports false for it.
        if (iconDelegate.autoCompleteTextView != null && !Utils.hasInputType(iconDelegate.autoCompleteTextView!!)) {
            val view = iconDelegate.endIconView
            // 2 = IMPORTANT_FOR_ACCESSIBILITY_NO, 1 = IMPORTANT_FOR_ACCESSIBILITY_YES
            val importance = if (enabled) 2 else 1
            view.setImportantForAccessibility(importance)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any?, t2: Any?): Pair<Any?, Any?> {
        return (delegate as BinaryFunction<Any?, Any?, Pair<Any?, Any?>>)(t1, t2)
    }
}
