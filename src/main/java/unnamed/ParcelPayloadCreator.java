/*
 * Rebuilds a ParcelPayload from a SafeParcel-encoded Parcel. The object header gives the end
 * position, and field headers are read until the parcel reaches it. Field ids 1 to 5 map to a
 * string, two booleans, an IBinder and a third boolean. Unknown ids are skipped, and fields absent
 * from the parcel keep null or false. newArray supplies typed arrays for Parcelable.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelPayloadCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new ParcelPayload[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int w = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // Each iteration consumes one field header and its value, so the position advances until
        // it reaches the end recorded in the object header.
        while (parcel.dataPosition() < w) {
            int p = SafeParcelReader.readHeader(parcel);
            int j = SafeParcelReader.getFieldId(p);
            if (j == 1) {
                str = SafeParcelReader.createString(parcel, p);
            } else if (j == 2) {
                z = SafeParcelReader.readBoolean(parcel, p);
            } else if (j == 3) {
                z2 = SafeParcelReader.readBoolean(parcel, p);
            } else if (j == 4) {
                iBinder = SafeParcelReader.readIBinder(parcel, p);
            } else if (j != 5) {
                SafeParcelReader.skipUnknownField(parcel, p);
            } else {
                z3 = SafeParcelReader.readBoolean(parcel, p);
            }
        }
        // Throws if reading did not stop exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, w);
        return new ParcelPayload(str, z, z2, iBinder, z3);
    }
}
