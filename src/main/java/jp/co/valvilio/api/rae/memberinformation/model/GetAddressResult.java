/*
 * Value type of the member's address, split into zip, prefecture, city and street, plus a full
 * address string. AutoParcelGson makes it Parcelable and Gson-readable, and it is assembled
 * through the nested builder's chained setters and build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The member's address.
 */
@AutoParcelGson
public abstract class GetAddressResult implements Parcelable {
    public abstract String getZip();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getStreet();

    /**
     * The full address is a separate field, not joined from the parts here.
     */
    public abstract String getFullAddress();

    public abstract static class GetAddressResultBuilder {
        public abstract GetAddressResultBuilder city(String city);

        public abstract GetAddressResultBuilder street(String street);

        public abstract GetAddressResultBuilder fullAddress(String fullAddress);

        public abstract GetAddressResultBuilder prefecture(String prefecture);

        public abstract GetAddressResultBuilder zip(String zip);

        public abstract GetAddressResult build();
    }
}
