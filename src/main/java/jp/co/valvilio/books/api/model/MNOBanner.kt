/*
 * Holds a banner's image URL and link URL. Gson fills it through the serialized names, and it can
 * be passed between Android components as a Parcelable.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MNOBanner(
    @SerializedName("imageURL") val imageURL: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(imageURL)
        writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MNOBanner> = Creator()
    }

    class Creator : Parcelable.Creator<MNOBanner> {
        override fun createFromParcel(source: Parcel): MNOBanner = with(source) {
            // Reads imageURL first and then url, matching the write order in writeToParcel.
            MNOBanner(readString(), readString())
        }
        override fun newArray(size: Int): Array<MNOBanner?> = arrayOfNulls(size)
    }
}
