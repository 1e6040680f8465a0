/*
 * Holds one member's name data as five non-null strings and moves it through JSON and Android
 * parcels. Gson maps the JSON keys named in the field annotations onto the fields. Parcel
 * transport uses writeToParcel and the Parcel constructor in one fixed field order. The nested
 * Builder collects values through its setters before build hands them to the private constructor,
 * which rejects null. equals and hashCode cover all five fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetNameResult extends GetNameResult {

    /**
     * Android looks up this static field by name to recreate instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetNameResult>() {
                @Override
                public AutoParcelGson_GetNameResult createFromParcel(Parcel p) {
                    return new AutoParcelGson_GetNameResult(p);
                }

                @Override
                public AutoParcelGson_GetNameResult[] newArray(int n) {
                    return new AutoParcelGson_GetNameResult[n];
                }
            };

    /**
     * Passed to every readValue call so any class named in the parcel is loaded through this
     * class's loader.
     */
    private static final ClassLoader CL = AutoParcelGson_GetNameResult.class.getClassLoader();
    /**
     * The JSON keys differ from the Java names ("nickName" against nickname, "KataKana" against
     * Katakana), so renaming a field keeps the wire format while editing an annotation changes the
     * key Gson uses.
     */
    @SerializedName("nickName")
    private final String nickname;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("firstNameKataKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKataKana")
    private final String lastNameKatakana;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetNameResult)) {
            return false;
        }
        GetNameResult that = (GetNameResult) o;
        // Compares through the other object's getters rather than its fields, so any GetNameResult
        // subclass can equal this one; the chain stops at the first differing string.
        return this.nickname.equals(that.getNickname())
                && this.lastName.equals(that.getLastName())
                && this.firstName.equals(that.getFirstName())
                && this.firstNameKatakana.equals(that.getFirstNameKatakana())
                && this.lastNameKatakana.equals(that.getLastNameKatakana());
    }

    @Override
    public int hashCode() {
        // Seeds with 1000003, then for each field XORs in its hash and multiplies by 1000003,
        // letting int overflow wrap; for example a nickname hash of 3 turns the seed into 1000000
        // before the first multiply.
        int h = 1000003;
        h ^= nickname.hashCode();
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= lastNameKatakana.hashCode();
        return h;
    }

    private AutoParcelGson_GetNameResult(
            String nickname,
            String lastName,
            String firstName,
            String firstNameKatakana,
            String lastNameKatakana) {
        // Each field is checked before the next is assigned, so the exception names the first null
        // in parameter order; a Builder setter given null or a parcel holding a null entry fails
        // here.
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKatakana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKatakana = lastNameKatakana;
    }

    private AutoParcelGson_GetNameResult(Parcel in) {
        // Reads the five values in exactly the order writeToParcel wrote them; since all are
        // strings, swapping two reads would not fail but would silently exchange fields.
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFirstNameKatakana() {
        return firstNameKatakana;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getLastNameKatakana() {
        return lastNameKatakana;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "GetNameResult{"
                + "nickname=" + nickname
                + ", lastName=" + lastName
                + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format the Parcel constructor depends on, so any change here
        // needs the same change there.
        dest.writeValue(nickname);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
    }

    static final class Builder extends GetNameResult.GetNameResultBuilder {

        private String nickname;
        private String lastName;
        private String firstName;
        private String firstNameKatakana;
        private String lastNameKatakana;
        // One bit per required property, indexed in constructor order.
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies a source through the public setters so all five bits end up set and build
         * succeeds without further calls.
         */
        Builder(GetNameResult source) {
            nickname(source.getNickname());
            lastName(source.getLastName());
            firstName(source.getFirstName());
            firstNameKatakana(source.getFirstNameKatakana());
            lastNameKatakana(source.getLastNameKatakana());
        }

        @Override
        public GetNameResult build() {
            // Fewer than five set bits means some setter was never called; for example after only
            // nickname and firstName, bits 0 and 2 are set and the loop below produces "Missing
            // required properties: lastName firstNameKatakana lastNameKatakana".
            if (set$.cardinality() < 5) {
                String[] propertyNames = {
                        "nickname",
                        "lastName",
                        "firstName",
                        "firstNameKatakana",
                        "lastNameKatakana"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // A set bit only records that a setter ran, not that its value is non-null, so the
            // constructor's null checks are the last guard.
            return new AutoParcelGson_GetNameResult(
                    nickname,
                    lastName,
                    firstName,
                    firstNameKatakana,
                    lastNameKatakana);
        }

        @Override
        public GetNameResult.GetNameResultBuilder firstName(String firstName) {
            this.firstName = firstName;
            set$.set(2);
            return this;
        }

        @Override
        public GetNameResult.GetNameResultBuilder firstNameKatakana(String firstNameKatakana) {
            this.firstNameKatakana = firstNameKatakana;
            set$.set(3);
            return this;
        }

        @Override
        public GetNameResult.GetNameResultBuilder lastName(String lastName) {
            this.lastName = lastName;
            set$.set(1);
            return this;
        }

        @Override
        public GetNameResult.GetNameResultBuilder lastNameKatakana(String lastNameKatakana) {
            this.lastNameKatakana = lastNameKatakana;
            set$.set(4);
            return this;
        }

        @Override
        public GetNameResult.GetNameResultBuilder nickname(String nickname) {
            this.nickname = nickname;
            set$.set(0);
            return this;
        }
    }
}
