/*
 * Implements Magnifier2 by delegating to a platform Magnifier built once for the given view.
 */
package ui.magnifier;

import com.solvilix.lib.texas.R;
import android.view.View;
import android.widget.Magnifier;


public class MagnifierWrapper implements Magnifier2 {

  public final Magnifier magnifier;

  public MagnifierWrapper(View view) {
    int sizeInPixels = (int) view.getResources().getDimension(
        R.dimen.com_solvilix_lib_texas_default_magnifier_size);
    // Square of the configured size, shifted up by two thirds of it above the touch point, with a
    // corner radius equal to the full size; e.g. 100 px gives offset -66.
    Magnifier.Builder builder =
        new Magnifier.Builder(view)
            .setSize(sizeInPixels, sizeInPixels)
            .setDefaultSourceToMagnifierOffset(0, (int) (-0.66F * sizeInPixels))
            .setCornerRadius(sizeInPixels);
    magnifier = builder.build();
  }

  @Override
  public void show2(float x, float y) {
    this.magnifier.show(x, y);
  }

  @Override
  public void dismiss() {
    this.magnifier.dismiss();
  }

}
