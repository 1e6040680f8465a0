package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class BinderCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reads back only a strong binder, so the writing side must have written exactly that
		// first.
		return new BinderHolder(parcel.readStrongBinder());
	}

	@Override
	public final Object[] newArray(int i) {
		return new BinderHolder[i];
	}
}
