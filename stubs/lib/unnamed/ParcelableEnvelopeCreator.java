// Stand-in: reads back what ParcelableEnvelope.writeToParcel writes (1 = version, 2 = payload).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

final class ParcelableEnvelopeCreator implements Parcelable.Creator<ParcelableEnvelope> {

    @Override
    public ParcelableEnvelope createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        zat payload = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    payload = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableEnvelope(version, payload);
    }

    @Override
    public ParcelableEnvelope[] newArray(int size) {
        return new ParcelableEnvelope[size];
    }
}
