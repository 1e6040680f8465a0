/*
 * Carries a java.net.HttpCookie across Android Parcels as an immutable snapshot of its attributes.
 * fromHttpCookie copies each attribute out of a live cookie. writeToParcel writes the attributes
 * in declaration order, and Creator.createFromParcel reads them back in that same order.
 * toHttpCookie then rebuilds a new HttpCookie from the snapshot. The write and read sequences must
 * stay aligned field by field, since a Parcel carries no field names.
 */
package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable
import java.net.HttpCookie

data class HttpCookieParcelable(
    val name: String?,
    val value: String?,

    val comment: String?,
    val commentURL: String?,
    val domain: String?,
    val maxAge: Long = -1L,
    val path: String?,
    val portlist: String?,
    val secure: Boolean = false,
    val httpOnly: Boolean = false,
    val version: Int = 1
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as the ints 1 or 0 and read back as true for any nonzero value. The
     * order of these calls is the layout that createFromParcel reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(value)
        writeString(comment)
        writeString(commentURL)
        writeString(domain)
        writeLong(maxAge)
        writeString(path)
        writeString(portlist)
        writeInt(if (secure) 1 else 0)
        writeInt(if (httpOnly) 1 else 0)
        writeInt(version)
    }

    companion object {
        @JvmStatic
        fun fromHttpCookie(httpCookie: HttpCookie): HttpCookieParcelable = with(httpCookie) {
             HttpCookieParcelable(
                 name,
                 value,
                 comment,
                 commentURL,
                 domain,
                 maxAge,
                 path,
                 portlist,
                 secure,
                 isHttpOnly,
                 version
             )
        }

        @JvmField val CREATOR: Parcelable.Creator<HttpCookieParcelable> = Creator()
    }

    class Creator : Parcelable.Creator<HttpCookieParcelable> {
        override fun createFromParcel(source: Parcel): HttpCookieParcelable = with(source) {
            HttpCookieParcelable(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readLong(),
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                readInt()
            )
        }

        override fun newArray(size: Int): Array<HttpCookieParcelable?> = arrayOfNulls(size)
    }

    fun toHttpCookie(): HttpCookie {
        // The constructor only takes name and value; every other attribute is copied onto the new
        // cookie in the apply block below.
        val cookie = HttpCookie(name, value)

        return cookie.apply {
            this.comment = this@HttpCookieParcelable.comment
            this.commentURL = this@HttpCookieParcelable.commentURL
            this.domain = this@HttpCookieParcelable.domain
            this.maxAge = this@HttpCookieParcelable.maxAge
            this.path = this@HttpCookieParcelable.path
            this.portlist = this@HttpCookieParcelable.portlist
            this.secure = this@HttpCookieParcelable.secure
            this.isHttpOnly = this@HttpCookieParcelable.httpOnly
            this.version = this@HttpCookieParcelable.version
        }
    }
}
