/*
 * Interface for a magnifier that is shown at a point and dismissed.
 */
package ui.magnifier;

public interface Magnifier2 {

  void show2(float x, float y);

  void dismiss();
}
