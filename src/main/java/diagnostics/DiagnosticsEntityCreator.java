/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel. It reads tagged fields until the end position
 * returned by SafeParcelReader.A and keeps ids 1 to 3. Every other id is passed to z, and
 * afterwards m is called with that end.
 */
package diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.A(parcel);
      int field1 = 0;
      int field3 = 0;
      String field2 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits as the field id; for example, header 0x00050002
         // gives id 2, which is read as the String.
         char fieldId = (char)header;
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  SafeParcelReader.z(parcel, header);
               } else {
                  field3 = SafeParcelReader.t(parcel, header);
               }
            } else {
               field2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.h(parcel, header);
            }
         } else {
            field1 = SafeParcelReader.t(parcel, header);
         }
      }

      SafeParcelReader.m(parcel, end);
      // Fields missing from the parcel keep 0 or null, so the constructor still receives all three
      // values in id order.
      return new FavaDiagnosticsEntity(field1, field2, field3);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FavaDiagnosticsEntity[size];
   }
}
