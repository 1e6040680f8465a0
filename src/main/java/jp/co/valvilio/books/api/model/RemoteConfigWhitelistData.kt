/*
 * Parcels two optional lists of Whitelist entries, one for before login and one for after, and
 * either list may also contain null entries. Each list is written as a presence flag, then its
 * size, then a presence flag for every element followed by that element's own parcel form.
 * createFromParcel reverses this in the same order, reading the before-login list first. Null
 * lists and null elements survive the round trip as nulls.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class RemoteConfigWhitelistData(
    val whitelist: List<Whitelist?>?,
    val whitelistAfterLogin: List<Whitelist?>?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Layout example: whitelist = [A, null] writes 1, 2, 1, A's fields, 0; a null
     * whitelistAfterLogin then writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        whitelist?.let {
            writeInt(1)
            writeInt(it.size)

            for (data in it) {
                if (data == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    data.writeToParcel(this, flags)
                }
            }
        } ?: run {
            writeInt(0)
        }

        whitelistAfterLogin?.let {
            writeInt(1)
            writeInt(it.size)

            for (data in it) {
                if (data == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    data.writeToParcel(this, flags)
                }
            }
        } ?: run {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteConfigWhitelistData> = Creator()
    }

    class Creator : Parcelable.Creator<RemoteConfigWhitelistData> {

        override fun createFromParcel(source: Parcel): RemoteConfigWhitelistData = with(source) {
            val beforeLogin =
                if (readInt() == 0) {
                    null
                } else {
                    val listSize = readInt()
                    // Capacity is presized from the written count. The loop consumes exactly
                    // listSize element records, so the cursor ends where the after-login flag
                    // begins.
                    val whitelist = ArrayList<Whitelist?>(listSize)
                    for (i in 0 until listSize) {
                        val data =
                            if (readInt() == 0) {
                                null
                            } else {
                                // Delegates to Whitelist's creator, which reads the fields written
                                // by Whitelist.writeToParcel.
                                Whitelist.CREATOR.createFromParcel(this)
                            }
                        whitelist.add(data)
                    }
                    whitelist
                }

            val afterLogin =
                if (readInt() == 0) {
                    null
                } else {
                    val listSize = readInt()
                    val whitelist = ArrayList<Whitelist?>(listSize)
                    for (i in 0 until listSize) {
                        val data =
                            if (readInt() == 0) {
                                null
                            } else {
                                Whitelist.CREATOR.createFromParcel(this)
                            }
                        whitelist.add(data)
                    }
                    whitelist
                }

            RemoteConfigWhitelistData(beforeLogin, afterLogin)
        }

        override fun newArray(size: Int): Array<RemoteConfigWhitelistData?> {
            return arrayOfNulls(size)
        }
    }
}
