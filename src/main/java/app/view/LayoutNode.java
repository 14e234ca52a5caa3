/*
 * Holds one laid-out Line as a Positioned node, together with builder, text-span and span-copier
 * helpers that all recycle themselves through bounded pools when run. Builder.obtain takes a
 * pooled node, line and two glues and fills its state from a ModelHolder. Builder.build closes the
 * element list, stamps the line width and a fresh id, recycles the builder, and hands back the
 * node. Running a node clears its line, runs each child element, drops its decoration and returns
 * it to the pool. setRoot swaps the line under the object's lock and numbers its block elements in
 * order.
 */
package app.view;

import android.graphics.Rect;

import app.model.AppConfig;
import app.model.ModelHolder;
import app.text.layout.Glue;
import app.text.layout.Line;
import app.text.layout.LayoutElement;
import app.text.layout.Penalty;
import app.text.layout.Word;
import render.selection.SelectionRegion;
import textbreak.TextSegment;
import util.core.BoundedQueue;
import util.core.OnceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 라인 레이아웃을 담는 Positioned 노드 — {@link OnceTask} 상속
 */
public final class LayoutNode extends OnceTask implements Positioned {
  public static final BoundedQueue<LayoutNode> POOL = new BoundedQueue<>(AppConfig.getSettings().nodePoolSize);
  /**
   * Volatile so the rect accessors, which read it without the lock, see the line most recently set
   * by setRoot; obtain sets it before the node is handed out, and those accessors need it
   * non-null.
   */
  public volatile Line root;
  public SelectionRegion decoration;
  /**
   * Set from the shared counter in build and reset to 0 when the node is recycled.
   */
  public int id;
  public Object tag = null;
  public final List<LayoutElement> children;

  public LayoutNode(Object tag) {
    AppConfig.Settings2 settings = AppConfig.getSettings();
    children = new ArrayList<>(settings.maxEntries);
  }

  public Object getTag() {
    return tag;
  }

  @Override
  public Rect getRect() {
    return root.bounds;
  }

  @Override
  public void setRect(Rect bounds) {
    root.bounds = bounds;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public void copyRectTo(Rect dst) {
    Rect bounds = root.bounds;
    // A null bounds leaves dst untouched instead of clearing it.
    if (bounds != null) dst.set(bounds);
  }

  @Override
  public void onRun() {
    id = 0;
    root.clearItems();
    // Each child element is run once, recycling it, before the list is cleared, so a reused node
    // starts with no children.
    for (int i = 0; i < children.size(); i++) {
      LayoutElement child = children.get(i);
      child.runOnce();
    }
    children.clear();
    tag = null;
    if (decoration != null) {
      decoration.runOnce();
      decoration = null;
    }
    // Offered only after every field is reset, so a node polled later carries nothing from its
    // last use.
    POOL.offer(this);
  }

  public static class Builder extends OnceTask {
    public interface Factory {
      TextSpan create(TextSegment record);
    }

    public static final BoundedQueue<Builder> POOL = new BoundedQueue<>(8);
    public final BuildState state = new BuildState(this);

    /**
     * A builder from an empty pool is created fresh, and likewise the node, line and glues; each
     * pooled object has its started flag cleared so it can run again.
     */
    public static Builder obtain(ModelHolder src) {
      Builder builder = POOL.poll();
      if (builder == null) builder = new Builder();
      BuildState state = builder.state;
      state.renderOption = src.renderOption;
      state.measurer = src.measurer;
      state.config = src.config;
      state.theme = src.theme;
      LayoutNode node = LayoutNode.POOL.poll();
      if (node == null) node = new LayoutNode(null);
      node.started = false;
      state.node = node;
      Line line = Line.LINE_POOL.poll();
      if (line == null) line = new Line();
      line.started = false;
      node.root = line;
      LayoutRule theme = state.theme;
      Glue startGlue = Glue.GLUE_POOL.poll();
      if (startGlue == null) startGlue = new Glue();
      else startGlue.started = false;
      startGlue.mFlags = 7;
      startGlue.applyLayout(null, theme);
      state.leadingGlue = startGlue;
      float targetWidth = theme.width;
      Glue endGlue = Glue.GLUE_POOL.poll();
      if (endGlue == null) endGlue = new Glue();
      else endGlue.started = false;
      // The end glue has zero width and no shrink, and its stretch equals the theme width, so for
      // a 300-wide theme it can absorb up to 300 of leftover space.
      endGlue.mWidth = 0.0f;
      endGlue.mShrink = 0.0f;
      endGlue.mStretch = targetWidth;
      endGlue.mFlags = 0;
      state.trailingGlue = endGlue;
      state.pendingTask = null;
      builder.started = false;
      return builder;
    }

    @Override
    public void onRun() {
      // Drops every model reference and releases the copier's span so the pooled builder holds no
      // objects from the last build.
      BuildState state = this.state;
      state.node = null;
      state.measurer = null;
      state.renderOption = null;
      state.theme = null;
      state.config = null;
      state.layoutParams.breakStrategy = 0;
      state.spanCopier.release();
      state.lineWidth = -1.0f;
      state.pendingTask = null;
      state.trailingGlue = null;
      state.leadingGlue = null;
      POOL.offer(this);
    }

    public LayoutNode build() {
      // A builder that has already run, through build or directly, is rejected.
      if (started) throw new IllegalStateException("call build twice");
      BuildState state = this.state;
      // Any pending task runs first, so whatever it adds comes before the terminal glue and
      // penalty.
      if (state.pendingTask != null) {
        state.pendingTask.runOnce();
        state.pendingTask = null;
      }
      state.addElement(Glue.TERMINAL_GLUE);
      state.addElement(Penalty.TERMINAL);
      Line.LineParams params = state.node.root.params;
      params.lineWidth = state.lineWidth;
      params.breakStrategy = null;
      // The node is captured before runOnce, because recycling the builder sets state.node to
      // null.
      LayoutNode result = state.node;
      result.tag = null;
      int level = LayoutFlags.level;
      // The shared counter gives every built node a new id.
      result.id = Positioned.ID_COUNTER.incrementAndGet();
      runOnce();
      return result;
    }
  }

  public static class TextSpan extends OnceTask {
    public static final BoundedQueue<TextSpan> POOL = new BoundedQueue<>(32);
    public final SpanAttributes attributes = new SpanAttributes();
    public CharSequence text;
    public Object span;
    public int start;
    public int end;

    @Override
    public String toString() {
      if (text == null) return "";
      // Returns only the characters from start up to, but not including, end.
      return String.valueOf(text.subSequence(start, end));
    }

    @Override
    public void onRun() {
      text = null;
      end = start = 0;
      attributes.foreground = null;
      attributes.background = null;
      attributes.style = null;
      span = null;
      POOL.offer(this);
    }

    /**
     * Reuses a pooled span when one is available and clears started so it can be recycled again.
     */
    public static TextSpan obtain(CharSequence text, int start, int end) {
      TextSpan output = POOL.poll();
      if (output == null) {
        output = new TextSpan();
      }
      output.text = text;
      output.start = start;
      output.end = end;
      output.started = false;
      return output;
    }
  }

  public static class SpanCopier implements Builder.Factory {
    public final Builder owner;
    public TextSpan span;

    public SpanCopier(Builder owner) {
      this.owner = owner;
    }

    @Override
    public final TextSpan create(TextSegment textChunk) {
      // The copy depends only on the held span, which must be non-null; the text range, attributes
      // and span object are carried over into a fresh pooled instance.
      TextSpan spanCopy =
          TextSpan.obtain(span.text, span.start, span.end);
      spanCopy.text = span.text;
      spanCopy.start = span.start;
      spanCopy.end = span.end;
      spanCopy.attributes.foreground = span.attributes.foreground;
      spanCopy.attributes.background = span.attributes.background;
      spanCopy.attributes.style = span.attributes.style;
      spanCopy.span = span.span;
      return spanCopy;
    }

    /**
     * Adds the held span's text only if that span has not already run, passing this copier as the
     * factory, and then releases it.
     */
    public final void flush() {
      if (span != null && !span.started) {
        owner.state.addText(span.text, span.start, span.end, this);
        release();
      }
    }

    public void release() {
      // Clearing the reference after running makes later release or flush calls do nothing.
      if (span != null) {
        span.runOnce();
        span = null;
      }
    }
  }

  public LayoutElement getChild(int i) {
    return children.get(i);
  }

  public int getChildCount() {
    return children.size();
  }

  /**
   * 루트 라인을 교체하고 이전 라인을 반환. 새 라인의 블록 요소에는 순번을 매김.
   */
  public synchronized Line setRoot(Line line) {
    // Blocks are numbered across all words in order; for example, a block in word 0 and one in
    // word 1 get 0 and 1.
    if (!line.items.isEmpty()) {
      int penaltyIndex = 0;
      for (int i = 0; i < line.items.size(); i++) {
        Word word = line.items.get(i);
        for (int j = 0; j < word.getNodeCount(); j++) {
          LayoutElement child = word.getNode(j);
          if (child instanceof app.text.layout.LayoutNode) {
            app.text.layout.LayoutNode block = (app.text.layout.LayoutNode) child;
            block.penalty = penaltyIndex++;
          }
        }
      }
    }
    Line prev = this.root;
    this.root = line;
    return prev;
  }

  @Override
  public String toString() {
    String content = root.toString();
    // A 20-character line prints as its first 16 characters plus "...", 19 characters in all.
    if (content.length() > 16) {
      return new StringBuilder(32).append(content, 0, 16).append("...").toString();
    }
    return content;
  }

  @Override
  public void onAttach() {
    int level = LayoutFlags.level;
  }

  @Override
  public void onDetach() {
    int level = LayoutFlags.level;
  }
}
