/*
 * Pairs a list of cid strings with a terms string and writes both to an Android Parcel in a fixed
 * order.
 */
package jp.co.valvilio.books.api.search.model

import android.os.Parcel
import android.os.Parcelable

data class Suggestion(
    val cid: List<String>?,
    val terms: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cid)
        parcel.writeString(terms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Suggestion> {
        override fun createFromParcel(parcel: Parcel): Suggestion {
            return Suggestion(parcel)
        }

        override fun newArray(size: Int): Array<Suggestion?> {
            return arrayOfNulls(size)
        }
    }
}
