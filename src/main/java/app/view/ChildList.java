package app.view;

import java.util.List;

/**
 * Positioned 컬렉션.
 */
public final class ChildList {
  /**
   * Must be set before any accessor is called, since all three read it directly.
   */
  public List<Positioned> children;

  /** 자식 카운트 */
  public int getCount() {
    return children.size();
  }

  /** 인덱스로 자식 획득 */
  public Positioned getChild(int index) {
    return children.get(index);
  }

  /** 자식 위치 검색 */
  public int indexOf(Positioned child) {
    return children.indexOf(child);
  }
}
