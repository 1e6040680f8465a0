/*
 * Gson model of one push-history notification, read from snake_case JSON keys, and Parcelable so
 * it can pass between Android components. The nullable id, template type and highlight flag are
 * written with writeValue, which tags each value's type so null survives. The twelve string fields
 * are written in one loop, and createFromParcel must read back the same fifteen values in the same
 * order.
 */
package jp.co.valvilio.books.api.model.notifier.get

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One notification of the push history; templateType 2, 5 and 7 choose how field1..field7 are drawn. */
data class NotifierNotification(
    @SerializedName("id") val id: Long?,
    @SerializedName("template_type") val templateType: Int?,
    @SerializedName("message_url") val messageUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("org_date") val orgDate: String?,
    @SerializedName("time_ago") val timeAgo: String?,
    @SerializedName("field1") val field1: String?,
    @SerializedName("field2") val field2: String?,
    @SerializedName("field3") val field3: String?,
    @SerializedName("field4") val field4: String?,
    @SerializedName("field5") val field5: String?,
    @SerializedName("field6") val field6: String?,
    @SerializedName("field7") val field7: String?,
    @SerializedName("is_highlight") val isHighlight: Boolean?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(templateType)
        // The list order is the parcel order: messageUrl, title, imageUrl, orgDate, timeAgo, then
        // field1 to field7. The twelve readString calls in createFromParcel assign them by
        // position, so adding a string field means changing both sides.
        for (s in listOf(messageUrl, title, imageUrl, orgDate, timeAgo, field1, field2, field3, field4, field5, field6, field7)) {
            out.writeString(s)
        }
        out.writeValue(isHighlight)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotifierNotification> {
        /**
         * readValue with each boxed type's class loader returns null for a written null, so id,
         * templateType and isHighlight keep their null state.
         */
        override fun createFromParcel(parcel: Parcel): NotifierNotification = NotifierNotification(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        /**
         * Returns an array of nulls for Android to fill when reading a typed array.
         */
        override fun newArray(size: Int): Array<NotifierNotification?> = arrayOfNulls(size)
    }
}
