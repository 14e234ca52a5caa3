/*
 * Gives a Chip's view its outline from the chip's field f, or an invisible outline when f is null.
 */
package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {
   public final Chip chip;

   public ChipOutlineProvider(Chip chip) {
      this.chip = chip;
   }

   @Override
   @TargetApi(21)
   public void getOutline(View view, Outline outline) {
      com.google.android.material.chip.a_2 drawable = this.chip.f;
      if(drawable != null) {
         drawable.getOutline(outline);
      } else {
         // Alpha 0 keeps any shadow drawn from this outline fully transparent.
         outline.setAlpha(0.0F);
      }

   }
}
