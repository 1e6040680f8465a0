/*
 * Carries a nullable list of BookGenreContents across a Parcel: writeToParcel emits a presence
 * int, then the size and each element, and CREATOR reads the same ints back in the same order to
 * rebuild either the list or null.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable

data class BookGenreContentsArray(val array: List<BookGenreContents>?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list is written as a single 0, while a list of two elements becomes 1, 2, then two
     * writeParcelable records.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        array?.run {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookGenreContentsArray> =
            object : Parcelable.Creator<BookGenreContentsArray> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): BookGenreContentsArray {
                    // Reading must mirror writeToParcel exactly, and elements are read with this
                    // class's class loader so their types can be resolved.
                    return BookGenreContentsArray(if (source.readInt() != 0) {
                        val size = source.readInt()
                        ArrayList<BookGenreContents?>(size).apply {
                            for (i in (0 until size)) {
                                add(
                                    source.readParcelable<BookGenreContents>(
                                        BookGenreContentsArray::class.java.classLoader
                                    )
                                )
                            }
                        } as List<BookGenreContents>
                    } else {
                        null
                    })
                }

                override fun newArray(size: Int): Array<BookGenreContentsArray?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
