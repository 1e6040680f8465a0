/*
 * Value type of the member's nickname, first and last names and their katakana readings. It is
 * read from JSON and passed as a Parcelable through AutoParcelGson, and it is built with chained
 * builder setters ending in build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The member's names, as the member information API returns them.
 */
@AutoParcelGson
public abstract class GetNameResult implements Parcelable {
    public abstract String getNickname();

    public abstract String getLastName();

    public abstract String getFirstName();

    /**
     * The katakana readings are separate fields, not derived from the first and last names.
     */
    public abstract String getFirstNameKatakana();

    public abstract String getLastNameKatakana();

    public abstract static class GetNameResultBuilder {
        public abstract GetNameResultBuilder nickname(String nickname);

        public abstract GetNameResultBuilder lastName(String lastName);

        public abstract GetNameResultBuilder firstName(String firstName);

        public abstract GetNameResultBuilder firstNameKatakana(String firstNameKatakana);

        public abstract GetNameResultBuilder lastNameKatakana(String lastNameKatakana);

        public abstract GetNameResult build();
    }
}
