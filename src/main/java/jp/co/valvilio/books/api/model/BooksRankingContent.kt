/*
 * Holds one page of ranking results as Gson-mapped data and moves it through a Parcel.
 * writeToParcel writes the items list first, then the seven nullable counters in constructor
 * order, each behind a presence int. CREATOR.createFromParcel consumes the ints in that same
 * sequence and passes them positionally to the constructor, so the write order, the read order and
 * the parameter order must stay in step. Items are written inline through
 * BooksRankingItem.writeToParcel and read back with BooksRankingItem.CREATOR, with no class name
 * in the stream.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key Items to items through SerializedName, and the other fields use their own
 * names as keys.
 */
data class BooksRankingContent(
    @SerializedName("Items")
    val items: List<BooksRankingItem?>?,
    val carrier: Int?,
    val count: Int?,
    val first: Int?,
    val hits: Int?,
    val last: Int?,
    val page: Int?,
    val pageCount: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0; otherwise it writes 1, the size, then for each element a 0
        // for null or a 1 followed by that item's own data, so a list of one item and one null
        // becomes 1, 2, 1, the item's data, then 0.
        items?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { item ->
                item?.let { itItem ->
                    dest.writeInt(1)
                    itItem.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {
            dest.writeInt(0)
        }
        // Each nullable Int follows the same pattern: null writes 0, and a value writes 1 then the
        // value, so page = 3 becomes 1, 3.
        carrier?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        count?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        first?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        hits?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        last?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        page?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        pageCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BooksRankingContent> =
            object : Parcelable.Creator<BooksRankingContent> {
                override fun createFromParcel(source: Parcel): BooksRankingContent {
                    // Arguments are evaluated top to bottom to match the write order, so adding or
                    // reordering a field needs the same change in writeToParcel.
                    return BooksRankingContent(
                        if (0 != source.readInt()) {
                            val size = source.readInt()
                            ArrayList<BooksRankingItem?>(size).apply {
                                for (i in (0 until size)) {
                                    add(
                                        if (0 != source.readInt()) {
                                            BooksRankingItem.CREATOR.createFromParcel(source)
                                        } else {
                                            null
                                        }
                                    )
                                }
                            }
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        },
                        if (0 != source.readInt()) {
                            source.readInt()
                        } else {
                            null
                        })
                }

                override fun newArray(size: Int): Array<BooksRankingContent?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
