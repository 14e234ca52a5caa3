/*
 * Enumerates the directions a slide can take: top, bottom or none.
 */
package com.solvilix.ui.cview.slidelayout;

/** 滑动的方向 */
public enum SlideLayout$SlideDirection {
    DirectionTop,
    DirectionBottom,
    DirectionNone
}
