/*
 * Holds a first and last name, built from an account's "_firstName" and "_lastName" profile
 * fields, and formats them for display through the user__displayname string resource. It also
 * travels between Android components as a Parcelable, writing both names in a fixed order.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A user's first and last name, shown with the user__displayname format (or the user id when
 * there is no name).
 */
public final class UserName implements Parcelable {
    private final String firstName;
    private final String lastName;

    public UserName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static UserName fromAccount(UserAccount account) {
        return new UserName(account.getString("_firstName", null), account.getString("_lastName", null));
    }

    /**
     * Returns userId only when both names are null or empty. Otherwise a null part becomes an
     * empty string, and trim() removes any whitespace the format leaves at either end around that
     * empty part.
     */
    public String getDisplayName(Context context, String userId) {
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return userId;
        }
        return context.getString(ResourceIds.user__displayname,
                firstName == null ? "" : firstName, lastName == null ? "" : lastName).trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
    }

    public static final Creator<UserName> CREATOR = new Creator<UserName>() {
        @Override
        public UserName createFromParcel(Parcel in) {
            // Reads in the same order writeToParcel wrote, first name then last name, because a
            // parcel is read back positionally.
            return new UserName(in.readString(), in.readString());
        }

        @Override
        public UserName[] newArray(int size) {
            return new UserName[size];
        }
    };
}
