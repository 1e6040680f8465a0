package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable record; every field is set once in the constructor.
 */
public class RecordParcel extends ParcelableBase {
    public static final Parcelable.Creator<RecordParcel> CREATOR = new RecordParcelCreator();
    private final int count;
    private final String description;
    private final long endTime;
    private final int flags;
    private final int index;
    private final int priority;
    private final String semanticDescription;
    private final long startTime;
    private final int status;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1 to 9 fix the layout, and the reading side must use the same ids for the same
        // fields. Changing an id or a field's type breaks the match.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.index);
        ParcelWriter.writeInt(parcel, 2, this.count);
        ParcelWriter.writeInt(parcel, 3, this.flags);
        ParcelWriter.writeLong(parcel, 4, this.startTime);
        ParcelWriter.writeLong(parcel, 5, this.endTime);
        ParcelWriter.writeString(parcel, 6, this.description, false);
        ParcelWriter.writeString(parcel, 7, this.semanticDescription, false);
        ParcelWriter.writeInt(parcel, 8, this.priority);
        ParcelWriter.writeInt(parcel, 9, this.status);
        // Must come after the last field so every field falls inside the header opened above.
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    public RecordParcel(int index, int count, int flags, long startTime, long endTime, String description, String semanticDescription, int priority, int status) {
        this.index = index;
        this.count = count;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.semanticDescription = semanticDescription;
        this.priority = priority;
        this.status = status;
    }
}
