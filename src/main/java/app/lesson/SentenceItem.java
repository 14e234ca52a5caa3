/*
 * Pairs one API sentence with its timing and supplies a paragraph that lays the sentence text out
 * once as a single styled span. The text style and the highlight renderer both read the shared
 * HighlightState whenever they run. Changing that state therefore alters colors on the next paint
 * without rebuilding the cached layout.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.talvobex.speaking.biz.listen.api.ListenApi;
import com.solvilix.lib.texas.renderer.RenderContext;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import app.view.LayoutNode;
import app.view.SpanStyle;
import app.model.ModelHolder;
import com.talvobex.speaking.biz.extensive.review.subtitle.TokenStyleFactory;
import app.timeline.TimedItem;
import app.util.CoreHelper;

@SuppressLint("RestrictedApi")
public class SentenceItem extends TimedItem {
    public static final Object LOCK = new Object();
    /**
     * Resolved once, when the class loads, from a dimension resource.
     */
    public static final int CORNER_RADIUS = CoreHelper.getDimensionPixelSize2(2131167470);
    public SentenceItem.SentenceSpan renderer;
    public int pendingIndex;
    public final ListenApi.Sentence sentence;

    public SentenceItem(ListenApi.Sentence sentence) {
        this.sentence = sentence;
    }

    public class SentenceSpan extends ParagraphView.Paragraph {
        public LayoutNode cachedLayout;
        public final HighlightState highlightState;

        public SentenceSpan(HighlightState highlightState) {
            this.highlightState = highlightState;
        }

        @Override
        public void release() {}

        @Override
        public LayoutNode getLayout(ModelHolder modelHolder) {
            // Built on the first call and returned as is afterwards, so the model holder only
            // matters the first time.
            LayoutNode layout = this.cachedLayout;
            if (layout != null) {
                return layout;
            }
            LayoutNode.Builder builder = LayoutNode.Builder.obtain(modelHolder);
            String content = sentence.getContent();
            SpanStyle style = new SpanStyle() {
                @Override
                public void apply(TextPaint paint, Object span) {
                    // Active highlighting takes precedence over the sequence match; when neither
                    // holds, the paint color is left as it came.
                    if (highlightState.active) {
                        paint.setColor(0);
                    } else if (highlightState.sequence == sentence.getSequence()) {
                        paint.setColor(-10912);
                    }
                }
            };
            HighlightRenderer highlightRenderer = new HighlightRenderer() {
                @Override
                public boolean shouldSkip(RenderContext context) {
                    // Because this always returns true, drawHighlight runs only when the render
                    // context has no target.
                    return true;
                }

                @Override
                public boolean isHighlighted() {
                    return highlightState.active;
                }

                @Override
                public void drawHighlight(Canvas canvas, Paint paint, RectF bounds, RectF lineBounds) {
                    int color;
                    // The sentence whose sequence equals the highlighted one gets its own fill,
                    // and every other highlighted sentence gets the second color.
                    if (highlightState.sequence == sentence.getSequence()) {
                        color = 872404320;
                    } else {
                        color = -13684943;
                    }

                    paint.setColor(color);
                    // Fills the accumulated lineBounds, not bounds, with corners rounded by
                    // CORNER_RADIUS.
                    canvas.drawRoundRect(lineBounds, CORNER_RADIUS, CORNER_RADIUS, paint);
                }
            };
            int length = content.length();
            TokenStyleFactory span = new TokenStyleFactory(style, highlightRenderer);
            // The whole content, from index 0 to its length, is one span, so highlighting covers
            // the sentence as a unit.
            builder.state.addText(content, 0, length, span);
            LayoutNode built = builder.build();
            this.cachedLayout = built;
            return built;
        }

        @Override
        public String toString() {
            return sentence.getContent();
        }
    }
}
