package webutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import webbridge.WebViewBridge;

/**
 * Draws a web view into a bitmap.
 */
public class SnapshotUtils {

    /** The given region, in view pixels of the whole content. */
    public static Bitmap captureRegion(WebViewBridge bridge, int x, int y, int width, int height) {
        View view = bridge.getView();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-x, -y);
        view.draw(canvas);
        return bitmap;
    }

    /** The whole content: the view's width by the content height scaled to view pixels. */
    public static Bitmap captureWhole(WebViewBridge bridge) {
        View view = bridge.getView();
        int width = view.getWidth();
        int height = Math.max((int) (bridge.getContentHeight() * bridge.getScale()), view.getHeight());
        if (width <= 0 || height <= 0) {
            return null;
        }
        return captureRegion(bridge, 0, 0, width, height);
    }
}
