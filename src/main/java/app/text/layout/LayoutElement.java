/*
 * Base for glue and nodes: each resizes itself from a layout rule and, as a once-run task, resets
 * when run.
 */
package app.text.layout;

import app.view.LayoutRule;
import measure.Measurer;
import util.core.OnceTask;

public abstract class LayoutElement extends OnceTask {

    /**
     * 应用排版规则
     */
    public abstract void applyLayout(Measurer measurer, LayoutRule rule);
}
