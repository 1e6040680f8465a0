/*
 * Rebuilds a zaa from a SafeParcel-encoded parcel. The object header gives the position where this
 * object's data ends, and fields are read by id until that point. The two ints and the Intent are
 * then passed to the zaa constructor.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int firstValue = 0;
        int secondValue = 0;
        Intent intent = null;

        while(true) {
            while(in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                // Ids 1 and 2 are ints and id 3 is an Intent. Unknown ids are skipped, and any
                // field that is absent keeps 0, 0 or null.
                switch(SafeParcelReader.getFieldId(header)) {
                    case 1:
                        firstValue = SafeParcelReader.readInt(in, header);
                        break;
                    case 2:
                        secondValue = SafeParcelReader.readInt(in, header);
                        break;
                    case 3:
                        intent = (Intent) SafeParcelReader.createParcelable(in, header, Intent.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                }
            }

            // Throws if reading did not stop exactly at end, which flags a malformed object.
            SafeParcelReader.ensureAtEnd(in, end);
            return new zaa(firstValue, secondValue, intent);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }
}
