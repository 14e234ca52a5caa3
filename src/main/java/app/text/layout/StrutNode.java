/*
 * A zero-size node whose layout and drawing do nothing, so it takes a place among nodes without
 * measuring or painting any text. Its pool size comes from the app settings.
 */
package app.text.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.model.AppConfig;
import app.view.LayoutRule;
import measure.Measurer;
import util.core.BoundedQueue;

public class StrutNode extends LayoutNode {

    public final static BoundedQueue<StrutNode> STRUT_POOL
            = new BoundedQueue<>(AppConfig.getSettings().queueSize);

    protected StrutNode() {
        super(0, 0);
    }

    @Override
    public void applyLayout(Measurer measurer, LayoutRule rule) {
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float left, float top, boolean underlined) {
    }
}
