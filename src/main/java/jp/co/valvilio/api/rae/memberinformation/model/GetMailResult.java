/*
 * Value type of the member's PC and mobile e-mail addresses. It is Gson-readable and Parcelable
 * through AutoParcelGson and built with two chained builder setters and build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The member's e-mail addresses.
 */
@AutoParcelGson
public abstract class GetMailResult implements Parcelable {
    public abstract String getEmailAddress();

    public abstract String getMobileEmail();

    public abstract static class GetMailResultBuilder {
        public abstract GetMailResultBuilder emailAddress(String emailAddress);

        public abstract GetMailResultBuilder mobileEmail(String mobileEmail);

        public abstract GetMailResult build();
    }
}
