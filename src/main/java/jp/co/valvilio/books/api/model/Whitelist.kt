/*
 * Holds one whitelist entry, made of a nullable integer method and a pattern string, and parcels
 * it with explicit null handling for the method.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable

data class Whitelist(
    val method: Int?,
    val pattern: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeInt cannot carry null, so a 0/1 flag comes before the value. A null method writes
        // only 0, while method 3 writes 1 and then 3.
        if (method == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(method)
        }
        writeString(pattern)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Whitelist> = Creator()
    }

    class Creator : Parcelable.Creator<Whitelist> {
        override fun createFromParcel(source: Parcel): Whitelist = with(source) {
            val method = if (readInt() == 0) {
                null
            } else {
                readInt()
            }
            Whitelist(
                method,
                readString()
            )
        }

        override fun newArray(size: Int): Array<Whitelist?> = arrayOfNulls(size)
    }
}
