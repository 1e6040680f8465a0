/*
 * Wraps an optional NotifierStatus, read from the JSON key "status", and makes it parcelable by
 * writing a presence flag followed by the status's own parcel form. createFromParcel reads the
 * flag first and then hands the rest to NotifierStatus.CREATOR.
 */
package jp.co.valvilio.books.api.model.notifier.click

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import jp.co.valvilio.books.api.model.notifier.NotifierStatus

data class NotifierClickResponse(
        @SerializedName("status")
        val status: NotifierStatus?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int of 0 means a null status, and 1 means the status's fields follow, because
        // a null object cannot write itself.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            status.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotifierClickResponse> {
        override fun createFromParcel(parcel: Parcel): NotifierClickResponse {
            return NotifierClickResponse(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        NotifierStatus.CREATOR.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<NotifierClickResponse?> {
            return arrayOfNulls(size)
        }
    }
}
