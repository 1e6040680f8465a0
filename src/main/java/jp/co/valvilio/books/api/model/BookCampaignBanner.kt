package jp.co.valvilio.books.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This object represents campaign banner data.
 */
data class BookCampaignBanner(
    /**
     * バナー画像URL : Banner image URL.
     * キャンペーンのバナー画像URLを返します。
     * Return campaign banner image URL.
     */
    var bannerImageUrl: String? = null,
    /**
     * キャンペーンリンク : Campaign link URL.
     * キャンペーンリンクURLを返します。
     * Return campaign link URL.
     */
    var campaignLinkUrl: String? = null,
    /**
     * キャンペーン説明。
     * Campaign description.
     */
    var description: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order; createFromParcel reads them back in that same
     * order, so reordering either side swaps values between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bannerImageUrl)
        dest.writeString(campaignLinkUrl)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookCampaignBanner> = object : Parcelable.Creator<BookCampaignBanner> {

            override fun createFromParcel(source: Parcel): BookCampaignBanner {
                // Arguments are evaluated left to right, so each readString() matches the write of
                // the same position.
                return BookCampaignBanner(source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<BookCampaignBanner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
