/*
 * Value type of the member's basic profile. It is read from JSON and passed between components as
 * a Parcelable through AutoParcelGson, and built with chained builder setters ending in build().
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;
import unnamed.BirthDate;

/**
 * The member's gender, birthday, nickname and prefecture.
 */
@AutoParcelGson
public abstract class GetBasicInfoResult implements Parcelable {
    /**
     * Gender comes from the string codes "0" to "2", which GenderType maps.
     */
    public abstract GenderType getGender();

    public abstract BirthDate getBirthDay();

    public abstract String getNickname();

    public abstract String getPrefecture();

    public abstract static class GetBasicInfoResultBuilder {
        public abstract GetBasicInfoResultBuilder nickname(String nickname);

        public abstract GetBasicInfoResultBuilder gender(GenderType gender);

        public abstract GetBasicInfoResultBuilder birthDay(BirthDate birthDay);

        public abstract GetBasicInfoResultBuilder prefecture(String prefecture);

        public abstract GetBasicInfoResult build();
    }
}
