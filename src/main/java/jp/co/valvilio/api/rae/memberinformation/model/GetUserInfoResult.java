/*
 * Declares the read-only shape of a user-information record: abstract getters for name, contact
 * and address properties, plus a long easy id. Instances are created or copied only through
 * GetUserInfoResultBuilder.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import unnamed.BirthDate;

@AutoParcelGson
public abstract class GetUserInfoResult implements Parcelable {
    public abstract String getNickname();

    /**
     * @return EasyID.
     */
    public abstract long getEasyId();

    /**
     * @return Gender of user.
     */
    public abstract GenderType getGender();

    public abstract String getPrefecture();

    public abstract String getCity();

    public abstract String getFullAddress();

    /**
     * Uses BirthDate, as GetSafeBulkResult does for the same property.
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

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getLastNameKatakana();

    public abstract String getFirstNameKatakana();

    /**
     * Returns a new builder for building a record from scratch.
     */
    public static GetUserInfoResultBuilder builder() {
        return new AutoParcelGson_GetUserInfoResult.Builder();
    }

    /**
     * Create a {@link GetUserInfoResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetUserInfoResultBuilder edit() {
        // Gives this instance to the new builder as its source; this object itself is never
        // modified.
        return new AutoParcelGson_GetUserInfoResult.Builder(this);
    }

    /**
     * Setters chain by returning the builder. easyId takes a long to match getEasyId, and
     * mobileEmail names its parameter emailAddress.
     */
    public abstract static class GetUserInfoResultBuilder {
        public abstract GetUserInfoResultBuilder nickname(String nickname);

        public abstract GetUserInfoResultBuilder easyId(long easyId);

        public abstract GetUserInfoResultBuilder gender(GenderType gender);

        public abstract GetUserInfoResultBuilder prefecture(String prefecture);

        public abstract GetUserInfoResultBuilder city(String city);

        public abstract GetUserInfoResultBuilder fullAddress(String fullAddress);

        public abstract GetUserInfoResultBuilder birthDay(BirthDate birthDay);

        public abstract GetUserInfoResultBuilder emailAddress(String emailAddress);

        public abstract GetUserInfoResultBuilder mobileEmail(String emailAddress);

        public abstract GetUserInfoResultBuilder telephoneNumber(String telephoneNumber);

        public abstract GetUserInfoResultBuilder faxNumber(String faxNumber);

        public abstract GetUserInfoResultBuilder mobileNumber(String mobileNumber);

        public abstract GetUserInfoResultBuilder street(String street);

        public abstract GetUserInfoResultBuilder zip(String zip);

        public abstract GetUserInfoResultBuilder openId(String openId);

        public abstract GetUserInfoResultBuilder lastName(String lastName);

        public abstract GetUserInfoResultBuilder firstName(String firstName);

        public abstract GetUserInfoResultBuilder lastNameKatakana(String lastNameKatakana);

        public abstract GetUserInfoResultBuilder firstNameKatakana(
                String firstNameKatakana);

        public abstract GetUserInfoResult build();
    }
}
