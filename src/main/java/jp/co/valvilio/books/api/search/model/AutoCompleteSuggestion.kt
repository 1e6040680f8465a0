/*
 * Holds one autocomplete entry, made of a genre id, a genre name and terms, and flattens it into
 * an Android Parcel as three nullable strings.
 */
package jp.co.valvilio.books.api.search.model

import android.os.Parcel
import android.os.Parcelable

data class AutoCompleteSuggestion(
    val genreId: String?,
    val genreName: String?,
    val terms: String?,
) : Parcelable {
    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing the order on only
     * one side would swap the field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(genreId)
        parcel.writeString(genreName)
        parcel.writeString(terms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoCompleteSuggestion> {
        override fun createFromParcel(parcel: Parcel): AutoCompleteSuggestion {
            return AutoCompleteSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<AutoCompleteSuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
