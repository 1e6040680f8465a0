// Stand-in: reads back what RecordParcel.writeToParcel writes (field ids 1 to 9).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

final class RecordParcelCreator implements Parcelable.Creator<RecordParcel> {

    @Override
    public RecordParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int index = 0, count = 0, flags = 0, priority = 0, status = -1;
        long startTime = 0, endTime = 0;
        String description = null, semanticDescription = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: index = SafeParcelReader.readInt(parcel, header); break;
                case 2: count = SafeParcelReader.readInt(parcel, header); break;
                case 3: flags = SafeParcelReader.readInt(parcel, header); break;
                case 4: startTime = SafeParcelReader.readLong(parcel, header); break;
                case 5: endTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: description = SafeParcelReader.createString(parcel, header); break;
                case 7: semanticDescription = SafeParcelReader.createString(parcel, header); break;
                case 8: priority = SafeParcelReader.readInt(parcel, header); break;
                case 9: status = SafeParcelReader.readInt(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RecordParcel(index, count, flags, startTime, endTime, description, semanticDescription, priority, status);
    }

    @Override
    public RecordParcel[] newArray(int size) {
        return new RecordParcel[size];
    }
}
