/*
 * Wraps one nullable Book for a ranking entry and parcels it as a presence int followed, when
 * present, by the Book's own fields, which CREATOR reads back through Book.CREATOR.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills item from the JSON key Item.
 */
data class BooksRankingItem(@SerializedName("Item") val item: Book?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        item?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooksRankingItem> =
            object : Parcelable.Creator<BooksRankingItem> {
                override fun createFromParcel(source: Parcel): BooksRankingItem {
                    // Book data is read only after a nonzero flag, matching the single 0 written
                    // for a null item.
                    return BooksRankingItem(if (0 != source.readInt()) {
                        Book.CREATOR.createFromParcel(source)
                    } else {
                        null
                    })
                }

                override fun newArray(size: Int): Array<BooksRankingItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
