/*
 * Immutable holder for a list of GetAddressListEntry values, with the same three paths as the
 * entry type. Gson reads the contacts key, a parcel writes and rebuilds the single list, and a
 * nested Builder requires contacts before build. The constructor, builder and getter all pass the
 * list reference through unchanged.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetAddressListResult extends GetAddressListResult {
    public static final Parcelable.Creator<AutoParcelGson_GetAddressListResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetAddressListResult>() {
        @Override
        public AutoParcelGson_GetAddressListResult createFromParcel(Parcel source) {
            return new AutoParcelGson_GetAddressListResult(source);
        }

        @Override
        public AutoParcelGson_GetAddressListResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressListResult[size];
        }
    };

    @SerializedName("contacts")
    private final List<GetAddressListEntry> contacts;

    /**
     * A null list throws NullPointerException; an empty list is accepted.
     */
    private AutoParcelGson_GetAddressListResult(
            final List<GetAddressListEntry> contacts) {
        if (contacts == null) {
            throw new NullPointerException("Null contacts");
        }
        this.contacts = contacts;
    }

    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListResult.class.getClassLoader();

    /**
     * readValue returns the list written by writeToParcel as a plain Object, so the cast to a list
     * of entries is unchecked. Its elements are resolved with the class loader below.
     */
    @SuppressWarnings("unchecked")
    private AutoParcelGson_GetAddressListResult(Parcel in) {
        this(
                (List<GetAddressListEntry>) in.readValue(classLoader)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(contacts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<GetAddressListEntry> getContacts() {
        return contacts;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetAddressListResult) {
            GetAddressListResult that = (GetAddressListResult) o;
            // Delegates to List.equals, so equal results need the same entries in the same order,
            // each compared by the entry's own equals.
            return (this.contacts.equals(that.getContacts()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-then-XOR scheme as the entry type, applied to one field, giving 1000003
        // XOR the list's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.contacts.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GetAddressListResult{contacts=" + contacts + "}";
    }

    static final class Builder extends GetAddressListResult.GetAddressListResultBuilder {
        private List<GetAddressListEntry> contacts;
        // Tracks which required properties have been set
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        @Override
        public GetAddressListResult.GetAddressListResultBuilder contacts(List<GetAddressListEntry> contacts) {
            this.contacts = contacts;
            set$.set(0);
            return this;
        }

        @Override
        public GetAddressListResult build() {
            // With one required property, this fails exactly when contacts was never set, giving
            // "Missing required properties: contacts". Calling contacts(null) sets the bit, and
            // the constructor then throws NullPointerException instead.
            if (set$.cardinality() < 1) {
                String[] fields = {"contacts"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        builder.append(' ').append(fields[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_GetAddressListResult(contacts);
        }

        /**
         * Takes the source's list reference as is, so the copy and the source share one list.
         */
        Builder(GetAddressListResult source) {
            contacts(source.getContacts());
        }
    }
}
