/*
 * Builds a text preview of a selection: while the visitor walks a paragraph, each laid-out span
 * whose id is set in the region's span flags is appended to the caller's builder, followed by ",
 * ". The paragraph and line callbacks are left empty.
 */
package render.selection;

import android.graphics.RectF;

import com.solvilix.lib.texas.renderer.ParagraphVisitor;
import com.solvilix.lib.texas.renderer.RenderContext;

import layout.LayoutNode;
import app.text.layout.Word;
import model.Paragraph;

/**
 * Collects the spans of a paragraph that are flagged in a selection region.
 */
public class RegionTextVisitor extends ParagraphVisitor {
  public final SelectionRegion region;
  public final StringBuilder builder;

  public RegionTextVisitor(SelectionRegion region, StringBuilder builder) {
    super();
    this.region = region;
    this.builder = builder;
  }

  @Override public void onVisitStart(Paragraph node) {

  }

  @Override public void onVisitEnd(Paragraph node) {

  }

  @Override public void onLineStart(Word word, float x, float y) {

  }

  @Override public void onLineEnd(Word word, float x, float y) {

  }

  @Override public void layoutFloat(LayoutNode span, RectF rect, RectF border,
      RenderContext ctx) {
    // Spans outside the region are skipped, so the builder grows only for flagged ids.
    if (region.spanFlags.get(span.id)) {
      builder.append(span).append(", ");
    }
  }
}
