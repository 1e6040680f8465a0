/*
 * Declares the read-only shape of a member's personal-data record through abstract getters. Values
 * are created or changed only through GetSafeBulkResultBuilder, whose concrete instance comes from
 * builder() or edit(). Compared with GetUserInfoResult, it adds a country code and a point account
 * but has no numeric id.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import unnamed.BirthDate;

/**
 * Contains member's personal data.
 */
@AutoParcelGson
public abstract class GetSafeBulkResult implements Parcelable {
    /**
     * Text properties are plain Strings; nothing in this class constrains their format or whether
     * they may be null.
     */
    public abstract String getNickname();

    /**
     * @return Gender of user.
     */
    public abstract GenderType getGender();

    public abstract String getPrefecture();

    public abstract String getCountryCode();

    public abstract String getCity();

    public abstract String getFullAddress();

    /**
     * Uses BirthDate, the same type LimitedTimePointExpiration uses for its expiration date.
     */
    public abstract BirthDate getBirthDay();

    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract String getTelephoneNumber();

    public abstract String getFaxNumber();

    public abstract String getMobileNumber();

    public abstract String getStreet();

    public abstract String getZip();

    public abstract String getOpenId();

    /**
     * @return Point account no.
     */
    public abstract String getPointAccount();

    /**
     * Names come in two forms, the ordinary name and its katakana form, each split into last and
     * first.
     */
    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getLastNameKatakana();

    public abstract String getFirstNameKatakana();

    /**
     * Create a {@link GetSafeBulkResultBuilder}.
     *
     * @return Builder instance.
     */
    public static GetSafeBulkResultBuilder builder() {
        // Each call returns a new builder, so separate builds share no state through this method.
        return new AutoParcelGson_GetSafeBulkResult.Builder();
    }

    /**
     * Create a {@link GetSafeBulkResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetSafeBulkResultBuilder edit() {
        // Passes this instance as the new builder's source. The class has no setters, so changes
        // appear only in the object the builder then builds, and this one stays as it was.
        return new AutoParcelGson_GetSafeBulkResult.Builder(this);
    }

    /**
     * Every setter returns the builder so calls can be chained. Setter names mirror the getter
     * names without the get prefix, though mobileEmail names its parameter emailAddress.
     */
    public abstract static class GetSafeBulkResultBuilder {
        /**
         * @see GetSafeBulkResult#getNickname().
         */
        public abstract GetSafeBulkResultBuilder nickname(String nickname);

        /**
         * @see GetSafeBulkResult#getGender().
         */
        public abstract GetSafeBulkResultBuilder gender(GenderType gender);

        /**
         * @see GetSafeBulkResult#getPrefecture().
         */
        public abstract GetSafeBulkResultBuilder prefecture(String prefecture);

        /**
         * @see GetSafeBulkResult#getCountryCode().
         */
        public abstract GetSafeBulkResultBuilder countryCode(String countryCode);

        /**
         * @see GetSafeBulkResult#getCity().
         */
        public abstract GetSafeBulkResultBuilder city(String city);

        /**
         * @see GetSafeBulkResult#getFullAddress().
         */
        public abstract GetSafeBulkResultBuilder fullAddress(String fullAddress);

        /**
         * @see GetSafeBulkResult#getBirthDay().
         */
        public abstract GetSafeBulkResultBuilder birthDay(BirthDate birthDay);

        /**
         * @see GetSafeBulkResult#getEmailAddress().
         */
        public abstract GetSafeBulkResultBuilder emailAddress(String emailAddress);

        /**
         * @see GetSafeBulkResult#getMobileEmail().
         */
        public abstract GetSafeBulkResultBuilder mobileEmail(String emailAddress);

        /**
         * @see GetSafeBulkResult#getTelephoneNumber().
         */
        public abstract GetSafeBulkResultBuilder telephoneNumber(String telephoneNumber);

        /**
         * @see GetSafeBulkResult#getFaxNumber().
         */
        public abstract GetSafeBulkResultBuilder faxNumber(String faxNumber);

        /**
         * @see GetSafeBulkResult#getMobileNumber().
         */
        public abstract GetSafeBulkResultBuilder mobileNumber(String mobileNumber);

        /**
         * @see GetSafeBulkResult#getStreet().
         */
        public abstract GetSafeBulkResultBuilder street(String street);

        /**
         * @see GetSafeBulkResult#getZip().
         */
        public abstract GetSafeBulkResultBuilder zip(String zip);

        /**
         * @see GetSafeBulkResult#getOpenId().
         */
        public abstract GetSafeBulkResultBuilder openId(String openId);

        /**
         * @see GetSafeBulkResult#getPointAccount().
         */
        public abstract GetSafeBulkResultBuilder pointAccount(String pointAccount);

        /**
         * @see GetSafeBulkResult#getLastName().
         */
        public abstract GetSafeBulkResultBuilder lastName(String lastName);

        /**
         * @see GetSafeBulkResult#getFirstName().
         */
        public abstract GetSafeBulkResultBuilder firstName(String firstName);

        /**
         * @see GetSafeBulkResult#getLastNameKatakana().
         */
        public abstract GetSafeBulkResultBuilder lastNameKatakana(String lastNameKatakana);

        /**
         * @see GetSafeBulkResult#getFirstNameKatakana().
         */
        public abstract GetSafeBulkResultBuilder firstNameKatakana(
                String firstNameKatakana);

        /**
         * Build a {@link GetSafeBulkResult} instance.
         *
         * @return a {@link GetSafeBulkResult} instance.
         */
        public abstract GetSafeBulkResult build();
    }
}
