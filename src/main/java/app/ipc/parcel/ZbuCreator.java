/*
 * Builds a zbu from a parcel: while the read position is before end, it reads an int header and
 * takes a Credential only when the header's id is 1. If none appears, zbu gets null; if several
 * appear, the last one wins.
 */
package app.ipc.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth_api.zbu;

public final class ZbuCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        Credential credential = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The (char) cast keeps only the low 16 bits, so a header of 0x00080001 counts as id
            // 1.
            if ((char) header != 1) {
                SafeParcelReader.z(parcel, header);
            } else {
                credential = SafeParcelReader.g(parcel, header, Credential.CREATOR);
            }
        }
        SafeParcelReader.m(parcel, end);
        return new zbu(credential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zbu[i];
    }
}
