/*
 * Builds one laid-out line from a cursor of layout elements. It reads elements up to a stop index
 * and drops trailing glue. If the line ends at a flagged penalty, the last text box gets a hyphen.
 * Adjacent text boxes with the same non-zero variant are merged, and then widths, glue shrink and
 * glue stretch are summed to get the line's adjustment ratio. The builder and the word come from
 * pools; the builder is recycled before returning, and the word goes to the caller. Subclasses
 * supply breakParagraph.
 */
package text.layout;

import app.text.cursor.ItemCursor;
import app.text.layout.Glue;
import app.text.layout.LayoutElement;
import app.text.layout.LayoutNode;
import app.text.layout.Penalty;
import app.text.layout.TextBox;
import app.text.layout.Word;
import app.text.model.Paragraph;

import com.solvilix.lib.texas.text.BreakStrategy;

import java.util.List;

/**
 * 断行器基类，提供断点收缩的 helper 方法
 */
public abstract class LineBreaker {

  public abstract boolean breakParagraph(Paragraph paragraph, BreakStrategy strategy, int width);

  /**
   * 从游标读取元素直到指定位置，组装成一行，并计算该行的伸缩比例。
   */
  public static Word breakLines(
      ItemCursor pos,
      int lineIndex,
      BreakStrategy strategy,
      int width) {

    // The pool returns null when it is empty, so a fresh builder is made instead; recycled is
    // cleared either way to mark the builder as in use.
    Word.WordBuilder lineBuilder = Word.WORD_BUILDER_POOL.acquire();
    if (lineBuilder == null) {
      lineBuilder = new Word.WordBuilder();
    }
    lineBuilder.recycled = false;

    // 优先复用对象池中的 word
    Word out = Word.WORD_POOL.acquire();
    if (out == null) {
      out = new Word();
    } else {
      // 复用的对象需要重置
      out.reset();
      out.recycled = false;
    }
    lineBuilder.word = out;

    // Reading stops when the cursor ends or when its index equals lineIndex; whatever remains is
    // left in the cursor for the next line.
    while (!pos.isEnd()) {
      if (pos.index == lineIndex) {
        break;
      }
      LayoutElement node = pos.next();
      // These three shared penalty constants are skipped outright and never become lastNode.
      if (node == Penalty.FORCED_BREAK || node == Penalty.NON_BREAK || node == Penalty.ZERO_PENALTY) {
        continue;
      }
      // 遇到终止 glue 时做标记，之后该行不再拉伸
      if (node == Glue.TERMINAL_GLUE) {
        lineBuilder.breakAllowed = true;
        continue;
      }
      // 内容节点记为最后节点，并加入待排列表
      if (node instanceof LayoutNode) {
        lineBuilder.lastNode = node;
        lineBuilder.pendingNodes.add(node);
        continue;
      }
      // 只记录 flagged 断点
      if (node instanceof Penalty) {
        Penalty penalty = (Penalty) node;
        if (penalty.isFlagged()) {
          lineBuilder.lastNode = node;
        }
        continue;
      }

      if (node instanceof Glue) {
        lineBuilder.pendingNodes.add(node);
      } else {
        // Any element that is not a layout node, penalty or glue is rejected here.
        throw new IllegalStateException("unknown element");
      }
    }

    // trim tail
    List<LayoutElement> pending = lineBuilder.pendingNodes;
    // Walks back from the end, removing glue until the first non-glue element, so trailing space
    // adds neither width nor stretch.
    for (int i = pending.size(); --i >= 0; ) {
      LayoutElement elem = pending.get(i);
      if (!(elem instanceof Glue)) {
        break;
      }
      lineBuilder.pendingNodes.remove(i);
    }

    // A line that held only glue or nothing returns the word without setting any of the metrics
    // below.
    if (lineBuilder.pendingNodes.isEmpty()) {
      out = lineBuilder.word;

    } else {

      List<LayoutElement> nodes = lineBuilder.pendingNodes;

      // update last penalty
      LayoutElement lastSp = lineBuilder.lastNode;

      // fix TextBox geometry because of Penalty
      if (lastSp instanceof Penalty) {
        // Reaching here means a flagged penalty was read after the last content node, so the line
        // ends at a break that shows a hyphen.
        int last = nodes.size() - 1;
        LayoutElement le = nodes.get(last);
        if (le instanceof TextBox) {
          // The box returned by TextBox.copyOf is the one modified, and it replaces only the last
          // entry of this line's pending list.
          TextBox tb2 = TextBox.copyOf((TextBox) le);
          Penalty sp2 = (Penalty) lastSp;
          if (tb2.isSpace()) {
            throw new IllegalStateException("set text box penalty twice");
          }
          // 如果断点宽度为 0，不应该设置 style
          if (sp2.getWidth() != 0) {
            tb2.addStyle(1);
            tb2.addStyle(16);
            // Example: a box 40 wide with a penalty 6 wide becomes 46 wide, and its visible slice
            // "exam" becomes "exam-" with start 0 and end 5.
            tb2.width += sp2.getWidth();
            tb2.height = Math.max(tb2.height, sp2.getHeight());
            String newStr = tb2.text.subSequence(tb2.start, tb2.end) + "-";
            tb2.text = newStr;
            tb2.start = 0;
            tb2.end = newStr.length();
          }
          nodes.set(last, tb2);
        }
      }

      // merge text box inside line
      out = lineBuilder.word;

      List<LayoutElement> elems = lineBuilder.pendingNodes;
      int elemCount = elems.size();
      if (elemCount == 0) {
        // skip
      } else {
        int i = 0;
        while (i < elemCount) {
          int idx = i;
          i = idx + 1;
          LayoutElement elem = elems.get(idx);
          // step 1: check text box ?
          if (!(elem instanceof TextBox)) {
            out.elements.add(elem);
            continue;
          }
          // step 2: try detect next element
          if (i >= elemCount) {
            out.elements.add(elem);
            break;
          }
          // step 3: check next element text box ?
          LayoutElement next = elems.get(i);
          if (!(next instanceof TextBox)) {
            out.elements.add(elem);
            continue;
          }
          // elem, next 都是文本块
          TextBox currTb = (TextBox) elem;
          TextBox nextTb = (TextBox) next;
          int nextVar = nextTb.variant;
          // Merging requires the next box's variant to be non-zero and equal to the current box's
          // variant; boxes with variant 0 never merge.
          boolean currCanMerge = !(nextVar == 0 || nextVar != currTb.variant);
          if (!currCanMerge) {
            out.elements.add(elem);
            continue;
          }
          // 样式相同，尝试合并
          TextBox merged = TextBox.copyOf(currTb);
          // step 4: 不能合并时保留原文本块，回收副本
          if (!merged.mergeWith(nextTb)) {
            out.elements.add(currTb);
            merged.recycle();
            continue;
          }
          out.elements.add(merged);
          // The index moves past the box just merged, and the loop below keeps absorbing following
          // boxes of the same variant. Example: boxes A, B, C of variant 2 followed by glue merge
          // into one box, and i lands on the glue.
          i++;
          // 继续合并后续样式相同的文本块
          for (int j = i; j < elemCount; j = j + 1) {
            elem = elems.get(j);
            if (!(elem instanceof TextBox)) {
              break;
            }
            TextBox candidate = (TextBox) elem;
            nextVar = candidate.variant;
            boolean canMerge = nextVar != 0 && nextVar == currTb.variant;
            if (!canMerge) {
              break;
            }
            if (!merged.mergeWith(candidate)) {
              break;
            }
            i = j + 1;
          }
        }
      }

      // Over the merged elements this sums content width, tallest content height, glue width,
      // total shrink and total stretch. Text boxes also raise baseline, bottomEdge and shift to
      // the largest descent, ascent and leading.
      float lineMaxWidth = 0f, glueMaxWidth = 0, height = 0f;
      float shrinkTotal = 0;
      float stretchTotal = 0;
      for (int i = 0, n = out.getNodeCount(); i < n; i++) {
        LayoutElement node = out.getNode(i);
        if (node instanceof LayoutNode) {
          LayoutNode v = (LayoutNode) node;
          lineMaxWidth += v.getWidth();
          if (height < v.getHeight()) {
            height = v.getHeight();
          }
          if (v instanceof TextBox) {
            // update baseline
            TextBox g = (TextBox) v;
            out.baseline = Math.max(g.descent, out.baseline);
            out.bottomEdge = Math.max(g.ascent, out.bottomEdge);
            out.shift = Math.max(g.leading, out.shift);
          }
        } else if (node instanceof Glue) {
          Glue gl = (Glue) node;
          glueMaxWidth += gl.getWidth();
          shrinkTotal += gl.getShrink();
          stretchTotal += gl.getStretch();
        }
      }

      // The ratio is (width minus natural length) divided by total shrink when the line is too
      // long, or by total stretch when it is too short. Example: width 100, natural 90 and stretch
      // 20 give 0.5; natural 110 and shrink 5 give -2. A zero total leaves the ratio at 0.
      float effLen = lineMaxWidth + glueMaxWidth;
      float lineLen = width;
      float topEdge = 0;

      out.rightEdge = width;
      out.leftEdge = height;

      // The SIMPLE strategy never adjusts spacing, so the ratio stays 0.
      if (strategy == BreakStrategy.SIMPLE) {
        out.topEdge = 0;
      } else {
        if (effLen != lineLen) {
          if (effLen > lineLen) {
            if (shrinkTotal != 0) {
              topEdge = (lineLen - effLen) / shrinkTotal;
            }
          } else if (stretchTotal != 0) {
            topEdge = (lineLen - effLen) / stretchTotal;
          }
        }
        out.topEdge = (float) topEdge;
      }
      // After a terminal glue the line may shrink but never stretch, so a positive ratio is
      // clamped to 0.
      if (lineBuilder.breakAllowed) {
        if (out.topEdge > 0) {
          out.topEdge = 0;
        }
      }
    }

    // 回收 builder
    lineBuilder.recycle();
    return out;
  }
}
