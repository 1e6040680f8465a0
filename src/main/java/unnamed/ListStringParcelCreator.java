package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Builds a StringListHolder from field ids 1 and 2. Fields can arrive in any order, and a field
 * that never appears leaves its value null.
 */
public final class ListStringParcelCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ArrayList<String> list = null;
        int end = SafeParcelReader.w(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.p(parcel);
            int fieldId = SafeParcelReader.j(header);
            if (fieldId == 1) {
                list = SafeParcelReader.f(parcel, header);
            } else if (fieldId != 2) {
                // Any field id other than 1 or 2 is passed to v, and the loop keeps going.
                SafeParcelReader.v(parcel, header);
            } else {
                str = SafeParcelReader.d(parcel, header);
            }
        }
        SafeParcelReader.i(parcel, end);
        return new StringListHolder(list, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new StringListHolder[size];
    }
}
