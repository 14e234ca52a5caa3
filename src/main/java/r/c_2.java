package r;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.SolverCache;

/**
 * A container for a constraint based layout.
 * see {@link ConstraintWidget}
 */
public class c_2 extends ConstraintWidget {

  @Override
  public void I() {
    mChildren.clear();
    super.I();
  }

  public ArrayList<ConstraintWidget> mChildren = new ArrayList<>();

  @Override
  public void L(SolverCache visitor) {
    super.L(visitor);
    int count = mChildren.size();
    // Children get L after the container's own call, in list order, and any child that is itself a
    // c_2 recurses further.
    for (int i = 0; i < count; i++) {
      ConstraintWidget widget = mChildren.get(i);
      widget.L(visitor);
    }
  }

  public void resolveChildren() {
    ArrayList<ConstraintWidget> widgets = mChildren;
    if (widgets == null) {
      return;
    }
    int count = widgets.size();
    // Only c_2 children are descended into; other widgets are left untouched.
    for (int i = 0; i < count; i++) {
      ConstraintWidget widget = mChildren.get(i);
      if (widget instanceof c_2) {
        ((c_2) widget).resolveChildren();
      }
    }
  }

}
