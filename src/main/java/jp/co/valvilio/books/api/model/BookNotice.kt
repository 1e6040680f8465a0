package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This object represents notice data.
 */
data class BookNotice(
    /**
     * お知らせ　有効フラグ : Notice enable flag.
     */
    var enable: Boolean? = null,
    /**
     * お知らせ　説明文 : Notice summary.
     * プロパティ「お知らせ有効フラグ」の値が1、かつ
     * キャンペーンが有効な場合、キャンペーンに関する
     * お知らせを返します。
     *
     * Property "お知らせ有効フラグ" is 1,
     * and is campaign effective flag,
     * return notice summary.
     */
    var summary: String? = null,
    /**
     * お知らせ　リンク : Notice link.
     * プロパティ「お知らせ有効フラグ」の値が1、かつ
     * キャンペーンが有効な場合、キャンペーンに関する
     * お知らせリンクを返します。
     *
     * Property "お知らせ有効フラグ" is 1,
     * and is campaign effective flag,
     * return notice link.
     */
    var link: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null is written as a single 0; a non-null value is written as 1 followed by 1 or 0, so true
     * becomes 1,1 and false becomes 1,0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        (enable?.run {
            dest.writeInt(1)
            if (this) 1 else 0
        } ?: run { 0 }).apply {
            dest.writeInt(this)
        }
        dest.writeString(summary)
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookNotice> = object : Parcelable.Creator<BookNotice> {

            override fun createFromParcel(source: Parcel): BookNotice {
                return BookNotice(
                    (if (0 != source.readInt()) {
                        0 != source.readInt()
                    } else {
                        null
                    }),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<BookNotice?> {
                return arrayOfNulls(size)
            }
        }
    }

}
