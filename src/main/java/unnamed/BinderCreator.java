/*
 * Parcelable creator that rebuilds a BinderWrapper around the strong binder read from a parcel,
 * and makes BinderWrapper arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;

final class BinderCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new BinderWrapper(parcel.readStrongBinder());
	}

	@Override
	public final Object[] newArray(int i) {
		return new BinderWrapper[i];
	}
}
