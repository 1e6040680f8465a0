/*
 * Wraps an optional NotifierStatus so it can be passed through an Android Parcel. The status is
 * written as an int presence flag followed by the status's own parcel data. The Parcel constructor
 * reads the same two parts back in the same order, so both sides must change together.
 */
package jp.co.valvilio.books.api.model.notifier.open

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import jp.co.valvilio.books.api.model.notifier.NotifierStatus

data class NotifierOpenResponse(
    @SerializedName("status")
    val status: NotifierStatus?,
) : Parcelable {
    /**
     * A flag of 0 means the status was null and nothing follows it; any other value means the
     * status fields come next.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotifierStatus.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotifierOpenResponse> {
        override fun createFromParcel(parcel: Parcel): NotifierOpenResponse {
            return NotifierOpenResponse(parcel)
        }

        override fun newArray(size: Int): Array<NotifierOpenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
