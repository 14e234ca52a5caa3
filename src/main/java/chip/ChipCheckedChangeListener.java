/*
 * Forwards a Chip's checked-state changes to two listeners in order: first an internal one stored
 * in chip.C, then an external one in chip.s, skipping either one when it is null.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.g_2;

public final class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final Chip chip;

   public ChipCheckedChangeListener(Chip chip) {
      this.chip = chip;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      Chip chip = this.chip;
      g_2.a_2 internalListener = chip.C;
      if(internalListener != null) {
         com.google.android.material.internal.a_2 groupListener = (com.google.android.material.internal.a_2)internalListener;
         // Checked and unchecked states make different calls on groupListener.a; in both cases d()
         // runs only when that call returns true.
         if(isChecked) {
            if(groupListener.a.a(chip)) {
               groupListener.a.d();
            }
         } else {
            com.google.android.material.internal.b_2 group = groupListener.a;
            if(group.e(chip, group.e)) {
               groupListener.a.d();
            }
         }
      }

      // Runs after the internal branch, whatever that branch returned.
      CompoundButton.OnCheckedChangeListener externalListener = chip.s;
      if(externalListener != null) {
         externalListener.onCheckedChanged(button, isChecked);
      }

   }
}
