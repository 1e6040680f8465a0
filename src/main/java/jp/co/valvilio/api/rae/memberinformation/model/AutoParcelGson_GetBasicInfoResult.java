/*
 * Holds an immutable basic-profile record of gender, an optional birth date, nickname and
 * prefecture, bound to JSON keys through Gson annotations and passable as an Android Parcelable.
 * Unlike the other three values, birthDay may be null. The constructor skips its check, equals and
 * hashCode handle null, and the builder does not track it as required. The builder and the Parcel
 * constructor both end in the checking constructor, and the parcel read order must match
 * writeToParcel.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.BirthDate;

final class AutoParcelGson_GetBasicInfoResult extends GetBasicInfoResult {

    /**
     * Gson maps the JSON key sex to this gender field, and nickName below to nickname, so the
     * annotation value, not the field name, decides which key is read.
     */
    @SerializedName("sex")
    private final GenderType gender;
    @SerializedName("birthDay")
    private final BirthDate birthDay;
    @SerializedName("nickName")
    private final String nickname;
    @SerializedName("prefecture")
    private final String prefecture;

    /**
     * Checks gender, nickname and prefecture for null in that order and throws on the first null
     * found. The birth date is stored as given, null included.
     */
    private AutoParcelGson_GetBasicInfoResult(GenderType gender, BirthDate birthdate, String nickname, String prefecture) {
        if (gender == null) {
            throw new NullPointerException("Null gender");
        } else {
            this.gender = gender;
            this.birthDay = birthdate;
            if (nickname == null) {
                throw new NullPointerException("Null nickname");
            } else {
                this.nickname = nickname;
                if (prefecture == null) {
                    throw new NullPointerException("Null prefecture");
                } else {
                    this.prefecture = prefecture;
                }
            }
        }
    }

    @Override
    public GenderType getGender() {
        return this.gender;
    }

    @Override
    public BirthDate getBirthDay() {
        return this.birthDay;
    }

    @Override
    public String getNickname() {
        return this.nickname;
    }

    @Override
    public String getPrefecture() {
        return this.prefecture;
    }

    @Override
    public String toString() {
        return "GetBasicInfoResult{gender=" + this.gender + ", birthDay=" + this.birthDay + ", nickname=" + this.nickname + ", prefecture=" + this.prefecture + "}";
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(object instanceof GetBasicInfoResult) {
            GetBasicInfoResult other = (GetBasicInfoResult)object;
            // birthDay uses a null-aware test: two nulls match, and a null against a non-null does
            // not. The other three fields use plain equals because the constructor guarantees they
            // are non-null.
            return !this.gender.equals(other.getGender()) || (this.birthDay==null?other.getBirthDay()!=null:!this.birthDay.equals(other.getBirthDay())) || !this.nickname.equals(other.getNickname()) || !this.prefecture.equals(other.getPrefecture())?false:true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.gender.hashCode();
        h1 *= 1000003;
        // A null birthDay contributes 0, so a missing date hashes without throwing. Each step
        // multiplies by 1000003 and then XORs, with int overflow wrapping.
        h1 ^= this.birthDay == null ? 0 : this.birthDay.hashCode();
        h1 *= 1000003;
        h1 ^= this.nickname.hashCode();
        h1 *= 1000003;
        h1 ^= this.prefecture.hashCode();
        return h1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order: gender, birthDay,
        // nickname, prefecture. A null birthDay is written as a null value and comes back as null.
        dest.writeValue(this.gender);
        dest.writeValue(this.birthDay);
        dest.writeValue(this.nickname);
        dest.writeValue(this.prefecture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_GetBasicInfoResult> CREATOR = new Creator<AutoParcelGson_GetBasicInfoResult>() {

        @Override
        public AutoParcelGson_GetBasicInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetBasicInfoResult[size];
        }

        @Override
        public AutoParcelGson_GetBasicInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetBasicInfoResult(in);
        }
    };

    private AutoParcelGson_GetBasicInfoResult(Parcel in) {
        // Casts each value, read with CL, to its expected type in write order. A null gender,
        // nickname or prefecture then fails in the checking constructor.
        this((GenderType) in.readValue(CL), (BirthDate) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL));
    }

    private final static ClassLoader CL = AutoParcelGson_GetBasicInfoResult.class.getClassLoader();

    /**
     * Only gender, nickname and prefecture own bits (0, 1 and 2). birthDay has none, so build
     * succeeds without it and leaves it null.
     */
    static final class Builder extends GetBasicInfoResult.GetBasicInfoResultBuilder {
        private GenderType gender;
        private BirthDate birthDay;
        private String nickname;
        private String prefecture;

        @Override
        public GetBasicInfoResult.GetBasicInfoResultBuilder nickname(String nickname) {
            this.nickname = nickname;
            this.set$.set(1);
            return this;
        }

        private final BitSet set$ = new BitSet();

        @Override
        public GetBasicInfoResult.GetBasicInfoResultBuilder gender(GenderType gender) {
            this.gender = gender;
            this.set$.set(0);
            return this;
        }

        Builder() {
        }

        /**
         * Copies every field, birthDay included. The three tracked setters mark their bits, so
         * build passes at once.
         */
        Builder(GetBasicInfoResult result) {
            super();
            this.gender(result.getGender());
            this.birthDay(result.getBirthDay());
            this.nickname(result.getNickname());
            this.prefecture(result.getPrefecture());
        }

        @Override
        public GetBasicInfoResult.GetBasicInfoResultBuilder birthDay(BirthDate birthDay) {
            this.birthDay = birthDay;
            return this;
        }

        @Override
        public GetBasicInfoResult.GetBasicInfoResultBuilder prefecture(String prefecture) {
            this.prefecture = prefecture;
            this.set$.set(2);
            return this;
        }

        @Override
        public GetBasicInfoResult build() {
            // For example, with only nickname set, bits 0 and 2 are clear and the exception reads
            // "Missing required properties: gender prefecture".
            if (this.set$.cardinality() < 3) {
                String[] names = new String[]{"gender", "nickname", "prefecture"};
                StringBuilder missing = new StringBuilder();

                for (int i = 0; i < 3; ++i) {
                    if (!this.set$.get(i)) {
                        missing.append(' ');
                        missing.append(names[i]);
                    }
                }

                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new AutoParcelGson_GetBasicInfoResult(this.gender, this.birthDay, this.nickname, this.prefecture);
            }
        }
    }
}
