package app.view;

import android.graphics.Rect;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A laid-out item with bounds, an id and a tag. ID_COUNTER hands out the ids of built nodes.
 */
public interface Positioned {
  AtomicInteger ID_COUNTER = new AtomicInteger();

  Object getTag();

  Rect getRect();

  void setRect(Rect bounds);

  int getId();

  void copyRectTo(Rect dst);

  void onAttach();

  void onDetach();
}
