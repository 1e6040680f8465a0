/*
 * Holds a code and message pair that Gson maps from the JSON keys "code" and "message", and lets
 * it cross an Android Parcel as two strings.
 */
package jp.co.valvilio.books.api.model.notifier

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotifierStatus(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<NotifierStatus> {
        override fun createFromParcel(parcel: Parcel): NotifierStatus {
            // Reads the strings back in the order writeToParcel wrote them, code first, so
            // swapping either side would swap the fields.
            return NotifierStatus(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NotifierStatus?> {
            return arrayOfNulls(size)
        }
    }
}
