/*
 * Gson model of a browsing-history entry, read from snake_case JSON keys. It can be carried in a
 * Parcel and converted to a Book through browsingHistoryItemToBook. writeToParcel and
 * createFromParcel handle the same seven values in the same order.
 */
package jp.co.valvilio.books.api.model.ashiato

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import jp.co.valvilio.books.api.model.Book

/** One viewed item of the browsing history. */
data class BrowsingHistoryItem(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("author") val author: String?,
    @SerializedName("genre_id") val genreId: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("item_url") val itemUrl: String?,
    @SerializedName("price") val price: Int?
) : Parcelable {

    /**
     * Each value is passed through unchanged. Book's seven-argument constructor then spreads the
     * author, the image URL and the item URL over their related Book fields.
     */
    fun browsingHistoryItemToBook(): Book = Book(itemId, title, author, genreId, imageUrl, itemUrl, price)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(genreId)
        parcel.writeString(imageUrl)
        parcel.writeString(itemUrl)
        // writeValue keeps a null price distinct from 0. createFromParcel reads it back with
        // readValue as the seventh value, after the six strings.
        parcel.writeValue(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrowsingHistoryItem> {
        override fun createFromParcel(parcel: Parcel): BrowsingHistoryItem = BrowsingHistoryItem(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readValue(Int::class.java.classLoader) as Int?
        )

        /**
         * Returns an array of nulls for Android to fill when reading a typed array.
         */
        override fun newArray(size: Int): Array<BrowsingHistoryItem?> = arrayOfNulls(size)
    }
}
