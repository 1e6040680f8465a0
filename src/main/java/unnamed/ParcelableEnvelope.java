package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEnvelope extends BaseParcelable {

    public static final Parcelable.Creator<ParcelableEnvelope> CREATOR = new ParcelableEnvelopeCreator();

    final int version;
    final Payload payload;

    ParcelableEnvelope(int version, Payload payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both fields must be written between beginHeader and finishHeader. finishHeader takes the
        // value that beginHeader returned.
        int header = ParcelWriter.beginHeader(parcel);

        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, flags, false);
        ParcelWriter.finishHeader(parcel, header);
    }
}
