/*
 * Holds a search query, a status string and a list of Suggestion entries, and flattens them into
 * an Android Parcel. The list is written as a presence flag, then its size, then each element
 * preceded by its own presence flag. The Parcel constructor reads everything back in exactly that
 * order.
 */
package jp.co.valvilio.books.api.search.model

import android.os.Parcel
import android.os.Parcelable

data class SearchSuggestion(
    val query: String?,
    val status: String?,
    val suggestions: List<Suggestion?>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val size: Int = parcel.readInt()

            ArrayList<Suggestion?>(size).apply {
                for (i in 0 until size) {
                    // Each element carries its own flag, so null entries come back as null in
                    // their original positions.
                    add(if (parcel.readInt() == 0) null else Suggestion.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeString(status)

        if (suggestions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suggestions.size)
            suggestions.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchSuggestion> {
        override fun createFromParcel(parcel: Parcel): SearchSuggestion {
            return SearchSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<SearchSuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
