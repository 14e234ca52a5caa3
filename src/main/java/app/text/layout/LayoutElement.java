package app.text.layout;

import app.view.CurveSegment;
import measure.IssueFormContract;
import util.core.OnceTask;

/**
 * Base for glue and nodes. applyLayout lets each element take its sizes from a rule.
 */
public abstract class LayoutElement extends OnceTask {

    /**
     * 应用排版规则
     */
    public abstract void applyLayout(IssueFormContract measurer, CurveSegment rule);
}
