/*
 * Holds a growable array of ConstraintWidget references with a separate count. b appends, a
 * clears, and k rebuilds the list from another group through a widget-to-widget map.
 * resolveWidgets registers every held widget with a root graph before passing each one to h_2.a.
 */
package layout.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.h_2;
import androidx.constraintlayout.core.widgets.analyzer.n_2;
import androidx.constraintlayout.core.widgets.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ConstraintWidgetGroup extends ConstraintWidget implements Layoutable {

  /**
   * Two passes: all widgets go into rootGraph first, so every widget is already present there
   * before any h_2.a call runs.
   */
  public void resolveWidgets(ArrayList<n_2> graphs, int level,
                             n_2 rootGraph) {
    for (int i = 0; i < mWidgetsCount; i++) {
      rootGraph.a(mWidgets[i]);
    }
    for (int i = 0; i < mWidgetsCount; i++) {
      h_2.a(mWidgets[i], level, graphs, rootGraph);
    }
  }

    @Override
    public void c(d_2 system) { /*empty*/ }

  @Override
  public void a() {
    mWidgetsCount = 0;
    // Nulls every slot as well as resetting the count, so the array keeps no references to removed
    // widgets.
    Arrays.fill(mWidgets, null);
  }

  @Override
  public void b(ConstraintWidget widget) {
    if (widget == this) return;
    if (widget == null) return;
    // Self and null are ignored; a full array doubles, e.g. adding a fifth widget grows capacity
    // from 4 to 8.
    if (mWidgetsCount + 1 > mWidgets.length) {
      mWidgets = Arrays.copyOf(mWidgets, mWidgets.length * 2);
    }
    mWidgets[mWidgetsCount] = widget;
    mWidgetsCount++;
  }

  public ConstraintWidget[] mWidgets = new ConstraintWidget[4];

  @Override
  public void k(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
    super.k(src, map);
    ConstraintWidgetGroup srcGroup = (ConstraintWidgetGroup) src;
    mWidgetsCount = 0;

    // The loop's local mWidgetsCount shadows the field and holds the source size; a source widget
    // with no map entry yields null, which b skips.
    for (int i = 0, mWidgetsCount = srcGroup.mWidgetsCount; i < mWidgetsCount; i++) {
      b(map.get(srcGroup.mWidgets[i]));
    }
  }

  public int mWidgetsCount = 0;
}
