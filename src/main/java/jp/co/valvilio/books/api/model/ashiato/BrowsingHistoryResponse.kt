/*
 * Holds a browsing history response (code, list of items, count) and converts it to and from an
 * Android Parcel. writeToParcel writes code, then items, then num, and CREATOR.createFromParcel
 * reads them back in that same order, so any change to one must be mirrored in the other. Each
 * item is written and read through BrowsingHistoryItem's own parcel methods.
 */
package jp.co.valvilio.books.api.model.ashiato

import android.os.Parcel
import android.os.Parcelable

data class BrowsingHistoryResponse(

    val code: Int?,

    val items: MutableList<BrowsingHistoryItem?>?,

    val num: Int?

    ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        val code = this.code
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }

        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list size is written before the elements so the reader knows how many entries to
            // consume; a null element writes only its 0 flag and still counts toward the size.
            parcel.writeInt(items.size)
            for (item in items) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The item's fields follow its flag inline, so BrowsingHistoryItem.CREATOR
                    // must read exactly what this writes.
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        val num = this.num
        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(num)
        }
    }

    override fun describeContents(): Int {

        // No special contents such as file descriptors are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BrowsingHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): BrowsingHistoryResponse {
            var code: Int?
            if ( parcel.readInt()  == 0) {
                code = null
            } else {
                code = parcel.readInt()
            }

            var items: ArrayList<BrowsingHistoryItem?>?
            if ( parcel.readInt() == 0) {
                items = null
            } else {
                // Read the ArrayList Parcelable
                items = ArrayList()
                // For example, the ints 1, 3 followed by 1 and an item, then 0, then 1 and an item
                // give three entries with a null in the middle.
                val size  = parcel.readInt()
                for ( i in 0 until size ) {
                    if ( parcel.readInt() == 0 ) {
                        items.add(null)
                    } else {
                        items.add(BrowsingHistoryItem.CREATOR.createFromParcel(parcel))
                    }

                }
            }

            var num: Int?
            if (parcel.readInt() == 0) {
                num = null
            } else {
                num = parcel.readInt()
            }
            // The list is rebuilt as an ArrayList, whatever MutableList type was written.
            return  BrowsingHistoryResponse(code, items, num)
        }

        override fun newArray(size: Int): Array<BrowsingHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
