/*
 * Contract for a renderer that lays a LayoutNode paragraph into a DrawTarget and draws the result
 * onto a Canvas. It also reports its height, accepts a text-selection listener, and can be cleared
 * or released.
 */
package render;

import android.graphics.Canvas;

import com.solvilix.lib.texas.renderer.SpanTouchEventHandler;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import layout.LayoutNode;

import text.render.RenderOption;

import ui.Anchor;

import v3.DrawTarget;

public interface TextRenderer {
    Canvas createCanvas(int width, int height);

    LayoutNode getParagraph();

    TaskQueue.Token2 getToken();

    void setOnTextSelectedListener(TextEventHandler listener);

    void render(LayoutNode paragraph, DrawTarget target, RenderOption option, Anchor anchor, SpanTouchEventHandler handler);

    void draw(Canvas canvas);

    int getHeight();

    void clear();

    void release();
}
