package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

/**
 * Contains list of member's address.
 */
@AutoParcelGson
public abstract class GetAddressListResult implements Parcelable {
    /**
     * Get address list.
     *
     * @return Address list for member.
     */
    public abstract List<GetAddressListEntry> getContacts();

    /**
     * Create a {@link GetAddressListResultBuilder}.
     *
     * @return Builder instance.
     */
    public static GetAddressListResultBuilder builder() {
        // Starts empty; build fails on any required property that was not set.
        return new AutoParcelGson_GetAddressListResult.Builder();
    }

    /**
     * Create a {@link GetAddressListResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetAddressListResultBuilder edit() {
        // Begins from this result's current contacts so single values can be changed in a copy.
        return new AutoParcelGson_GetAddressListResult.Builder(this);
    }

    /**
     * Builder contract for GetAddressListResult; the AutoParcelGson class provides the
     * implementation.
     */
    public abstract static class GetAddressListResultBuilder {
        /**
         * @see GetAddressListResult#getContacts().
         */
        public abstract GetAddressListResultBuilder contacts(
                List<GetAddressListEntry> contacts);

        /**
         * Build a {@link GetAddressListResult} instance.
         *
         * @return a {@link GetAddressListResult} instance.
         */
        public abstract GetAddressListResult build();
    }
}
