/*
 * A Positioned node holding only a bounds rectangle and an x/y offset, recycled through a pool
 * sized by maxDepth; it always reports a null tag and id 0.
 */
package app.view;

import android.graphics.Rect;

import app.model.AppConfig;
import util.core.BoundedQueue;
import util.core.OnceTask;

/**
 * 직사각형 경계를 가진 레이아웃 노드.
 *
 * <p>{@link Positioned} 인터페이스를 구현.
 */
public final class RectItem extends OnceTask implements Positioned {
  /**
   * 재사용 풀. 크기는 설정의 maxDepth 값.
   */
  public static final BoundedQueue<RectItem> POOL = new BoundedQueue<>(AppConfig.getSettings().maxDepth);

  public RectItem() {
  }

  public Rect bounds;
  public float offsetX, offsetY;

  @Override
  public Object getTag() {
    return null;
  }

  @Override
  public Rect getRect() {
    return bounds;
  }

  @Override
  public void setRect(Rect bounds) {
    this.bounds = bounds;
  }

  @Override
  public int getId() {
    return 0;
  }

  @Override
  public void copyRectTo(Rect dst) {
    // Unlike LayoutNode, there is no null check, so bounds must be set before copying.
    dst.set(bounds);
  }

  @Override
  public void onRun() {
    // Bounds and offsets are cleared before the item goes back to the pool.
    bounds = null;
    offsetX = offsetY = 0.0f;
    POOL.offer(this);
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
