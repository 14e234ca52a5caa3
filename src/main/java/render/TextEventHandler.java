/*
 * Callbacks for a touch on a text item in a paragraph at a position, with one variant that also
 * takes a TouchListener.
 */
package render;

import layout.LayoutNode;

import rendering.TextItem;

import touch.TouchListener;

public interface TextEventHandler {
    boolean handleTouch(TextItem item, LayoutNode paragraph, int position);

    boolean handleTouchWithListener(TextItem item, LayoutNode paragraph, int position, TouchListener listener);
}
