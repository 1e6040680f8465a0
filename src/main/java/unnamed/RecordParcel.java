/*
 * Carries nine values across a Parcel in the SafeParcel format. writeToParcel wraps them in an
 * object header and writes each one under its own field id, 1 through 9. The static CREATOR, a
 * RecordParcelCreator, is the path for reading them back. Its field ids must match these for each
 * value to land in the right field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class RecordParcel extends AbstractSafeParcelable {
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
        // The position returned here is passed to finishObjectHeader, which closes the frame
        // around all nine fields.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.index);
        SafeParcelWriter.writeInt(parcel, 2, this.count);
        SafeParcelWriter.writeInt(parcel, 3, this.flags);
        SafeParcelWriter.writeLong(parcel, 4, this.startTime);
        SafeParcelWriter.writeLong(parcel, 5, this.endTime);
        // With false, a null string is skipped rather than written as an explicit null, and the
        // same holds for the next field.
        SafeParcelWriter.writeString(parcel, 6, this.description, false);
        SafeParcelWriter.writeString(parcel, 7, this.semanticDescription, false);
        SafeParcelWriter.writeInt(parcel, 8, this.priority);
        SafeParcelWriter.writeInt(parcel, 9, this.status);
        SafeParcelWriter.finishObjectHeader(parcel, header);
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
