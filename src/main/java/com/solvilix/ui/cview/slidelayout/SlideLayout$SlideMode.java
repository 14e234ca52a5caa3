/*
 * Enumerates where a child view may slide: top, bottom, both or neither.
 */
package com.solvilix.ui.cview.slidelayout;

/**
 * 子View可滑动的位置
 */
public enum SlideLayout$SlideMode {
    Top,
    Bottom,
    Both,
    None
}
