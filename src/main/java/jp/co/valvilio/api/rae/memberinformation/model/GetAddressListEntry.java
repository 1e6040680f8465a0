/*
 * Value type of one address book contact. It holds the name, also in katakana, the gender,
 * birthday and relation, nationality, organization and job title, and postal, phone and e-mail
 * details. It also holds a memo and how often and when the contact was last used. Through
 * AutoParcelGson the implementation can be read from JSON and passed in a Parcel. Values are read
 * through the abstract getters and set through the nested builder, whose setters each return the
 * builder so calls can be chained before build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import unnamed.BirthDate;
import unnamed.LastUseDate;

/**
 * One contact of the member's address book.
 */
@AutoParcelGson
public abstract class GetAddressListEntry implements Parcelable {
    public abstract BirthDate getBirthday();

    public abstract String getCity();

    /**
     * The contact id and the usage count are primitive ints, so they can't be null like the object
     * fields, and an unset value reads as 0.
     */
    public abstract int getContactId();

    public abstract String getCountryCode();

    public abstract String getEmailAddress();

    public abstract String getFaxNumber();

    public abstract String getFirstName();

    public abstract String getFirstNameKatakana();

    /**
     * Gender is read from the API's string codes "0", "1" and "2" through the SerializedName
     * values of GenderType.
     */
    public abstract GenderType getGender();

    public abstract String getJobTitle();

    public abstract String getLastName();

    public abstract String getLastNameKatakana();

    public abstract LastUseDate getLastUseDate();

    public abstract String getMemo();

    public abstract String getMobileEmail();

    public abstract String getMobileNumber();

    public abstract String getNationality();

    public abstract String getOrganization();

    public abstract String getRelationId();

    public abstract String getState();

    public abstract String getStateCode();

    public abstract String getStreet();

    public abstract String getTelephoneNumber();

    public abstract int getUsageCount();

    public abstract String getZip();

    /**
     * The setters are listed in a different order from the getters, which doesn't matter because
     * each one sets a single value and returns the builder. build() then yields the finished
     * entry.
     */
    public abstract static class GetAddressListEntryBuilder {
        public abstract GetAddressListEntryBuilder contactId(int contactId);

        public abstract GetAddressListEntryBuilder firstName(String firstName);

        public abstract GetAddressListEntryBuilder lastName(String lastName);

        public abstract GetAddressListEntryBuilder firstNameKatakana(String firstNameKatakana);

        public abstract GetAddressListEntryBuilder lastNameKatakana(String lastNameKatakana);

        public abstract GetAddressListEntryBuilder gender(GenderType gender);

        public abstract GetAddressListEntryBuilder birthday(BirthDate birthday);

        public abstract GetAddressListEntryBuilder relationId(String relationId);

        public abstract GetAddressListEntryBuilder nationality(String nationality);

        public abstract GetAddressListEntryBuilder organization(String organization);

        public abstract GetAddressListEntryBuilder jobTitle(String jobTitle);

        public abstract GetAddressListEntryBuilder countryCode(String countryCode);

        public abstract GetAddressListEntryBuilder zip(String zip);

        public abstract GetAddressListEntryBuilder stateCode(String stateCode);

        public abstract GetAddressListEntryBuilder state(String state);

        public abstract GetAddressListEntryBuilder city(String city);

        public abstract GetAddressListEntryBuilder street(String street);

        public abstract GetAddressListEntryBuilder telephoneNumber(String telephoneNumber);

        public abstract GetAddressListEntryBuilder faxNumber(String faxNumber);

        public abstract GetAddressListEntryBuilder mobileNumber(String mobileNumber);

        public abstract GetAddressListEntryBuilder emailAddress(String emailAddress);

        public abstract GetAddressListEntryBuilder mobileEmail(String mobileEmail);

        public abstract GetAddressListEntryBuilder memo(String memo);

        /**
         * usageCount takes a primitive int, so a builder can't leave it null, and LastUseDate is
         * its own type rather than a plain string.
         */
        public abstract GetAddressListEntryBuilder usageCount(int usageCount);

        public abstract GetAddressListEntryBuilder lastUseDate(LastUseDate lastUseDate);

        public abstract GetAddressListEntry build();
    }
}
