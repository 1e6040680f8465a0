/*
 * Carries a version number and a zat payload across a Parcel in the SafeParcel format, writing
 * them as fields 1 and 2 inside one object header; CREATOR is used to rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zat;

public final class ParcelableEnvelope extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableEnvelope> CREATOR = new ParcelableEnvelopeCreator();

    final int version;
    final zat payload;

    ParcelableEnvelope(int version, zat payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both fields must be written between beginObjectHeader and finishObjectHeader.
        // finishObjectHeader takes the value that beginObjectHeader returned.
        int header = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // The final false means a null payload is left out of the parcel instead of being written
        // as an explicit null field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
