/*
 * Selects the nodes whose tag the matcher judges equal to target, and sets matched once any node
 * qualifies. reset clears these fields and the inherited selection so that prepare can run again.
 */
package text.selection;

import android.graphics.RectF;

import app.text.layout.LayoutNode;
import text.render.EqualityChecker;

public class DragLeftHandler extends BaseDragVisitor {

    public EqualityChecker matcher;
    public Object target;

    public boolean matched = false;

    @Override
    public boolean matches(LayoutNode layoutNode, RectF r1, RectF r2) {
        boolean tagEquals = matcher.areEqual(target, layoutNode.tag);
        if (tagEquals) {
            this.matched = true;
        }
        return tagEquals;
    }

    public void reset() {
        selection = null;
        lineTop = -1;
        lastY = -1;
        currentRect = null;

        target = null;
        matcher = null;
        matched = false;
    }
}
