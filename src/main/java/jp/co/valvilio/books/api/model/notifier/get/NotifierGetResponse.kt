/*
 * Carries a nullable notifier fetch result that Gson maps from JSON: a status, count, badge, the p
 * string, two ids and a list of NotifierNotification entries. writeToParcel and createFromParcel
 * share one field order and encoding, so adding, removing or reordering a field means changing
 * both together. Each nullable number or object is preceded by an int flag, and the list adds a
 * size and a flag for each element.
 */
package jp.co.valvilio.books.api.model.notifier.get

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import jp.co.valvilio.books.api.model.notifier.NotifierStatus

data class NotifierGetResponse(
    @SerializedName("status")
    val status: NotifierStatus?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("badge")
    val badge: Int?,
    @SerializedName("p")
    val p: String?,
    @SerializedName("last_id")
    val lastId: Long?,
    @SerializedName("open_last_id")
    val lastOpenId: Long?,
    @SerializedName("notifications")
    val notifications: List<NotifierNotification?>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The 0/1 flags keep a null Int or Long apart from a real zero, which a bare writeInt or
     * writeLong could not do.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            status.writeToParcel(out, flags)
        }
        if (count == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(count)
        }
        if (badge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(badge)
        }
        // p gets no flag because Parcel.writeString records null itself and readString returns it.
        out.writeString(p)
        if (lastId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastId)
        }
        if (lastOpenId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastOpenId)
        }
        if (notifications == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size tells the reader how many element entries to expect. For a list [a, null],
            // the parcel gets 1, 2, 1, then a's fields, then 0.
            out.writeInt(notifications.size)
            for (notification in notifications) {
                if (notification == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    notification.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NotifierGetResponse> {
        override fun createFromParcel(parcel: Parcel): NotifierGetResponse {
            // Kotlin evaluates constructor arguments left to right, so the reads run in parameter
            // order and match the write order field by field.
            return NotifierGetResponse(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    NotifierStatus.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size bounds the loop and presizes the ArrayList, and each element is
                    // read only after its own flag, mirroring the writer.
                    val size = parcel.readInt()
                    ArrayList<NotifierNotification?>(size).also {
                        for (i in 0 until size) {
                            it.add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    NotifierNotification.CREATOR.createFromParcel(parcel)
                                }
                            )
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<NotifierGetResponse?> {
            return arrayOfNulls(size)
        }
    }
}
