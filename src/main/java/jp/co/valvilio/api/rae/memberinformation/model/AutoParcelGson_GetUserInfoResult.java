/*
 * Holds one member-information record as an immutable value. Gson fills it from the JSON keys
 * named in the @SerializedName tags, and it moves between Android components as a Parcelable. New
 * instances come either from the nested Builder or from CREATOR. The Builder tracks which required
 * properties were set and then calls the all-fields constructor. CREATOR reads a Parcel in exactly
 * the order writeToParcel wrote it. The all-fields constructor rejects null for every reference
 * field except birthDay, so equals, hashCode and toString use those fields without null checks,
 * and equality and hashing cover all nineteen fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.Objects;

import unnamed.BirthDate;

/**
 * Implements each getter of the abstract GetUserInfoResult by returning a final field set once in
 * the constructor, so an instance never changes after it is built.
 */
final class AutoParcelGson_GetUserInfoResult extends GetUserInfoResult {

    /**
     * Android's Parcel machinery looks up this static field by name to rebuild instances.
     * createFromParcel hands off to the Parcel constructor, and newArray only allocates an array
     * of empty slots of the given size.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetUserInfoResult> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetUserInfoResult>() {
        @Override
        public AutoParcelGson_GetUserInfoResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetUserInfoResult(in);
        }

        @Override
        public AutoParcelGson_GetUserInfoResult[] newArray(int size) {
            return new AutoParcelGson_GetUserInfoResult[size];
        }
    };

    /**
     * Passed to every Parcel.readValue call so that values written as Parcelable or Serializable,
     * such as the gender and the birth date, are resolved with the loader that loaded this class.
     */
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_GetUserInfoResult.class
            .getClassLoader();

    /**
     * Gson reads and writes the JSON key, so renaming a Java field leaves the wire format alone,
     * but changing a key string changes it. Several keys differ from the field names: sex maps to
     * gender, keitai to mobileNumber, and the katakana keys use a capital K.
     */
    @SerializedName("easyId")
    private final long easyId;
    @SerializedName("openId")
    private final String openId;
    @SerializedName("emailAddress")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("firstNameKataKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKataKana")
    private final String lastNameKatakana;
    @SerializedName("nickName")
    private final String nickname;
    @SerializedName("sex")
    private final GenderType gender;
    @SerializedName("birthDay")
    private final BirthDate birthDay;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("prefecture")
    private final String prefecture;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("fullAddress")
    private final String fullAddress;
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("keitai")
    private final String mobileNumber;
    @SerializedName("fax")
    private final String faxNumber;

    /**
     * Takes the fields in the same order the Parcel constructor reads them and the builder passes
     * them. Each required reference is checked before it is assigned, so a null from either caller
     * fails here with a NullPointerException naming the field, and no half-built object escapes.
     */
    private AutoParcelGson_GetUserInfoResult(
            long easyId,
            String openId,
            String emailAddress,
            String mobileEmail,
            String lastName,
            String firstName,
            String firstNameKatakana,
            String lastNameKatakana,
            String nickname,
            GenderType gender,
            BirthDate birthDay,
            String zip,
            String prefecture,
            String city,
            String street,
            String fullAddress,
            String telephoneNumber,
            String mobileNumber,
            String faxNumber) {
        // easyId is a primitive long, so it can never be null and needs no check.
        this.easyId = easyId;
        Objects.requireNonNull(openId, "Null openId");
        this.openId = openId;
        Objects.requireNonNull(emailAddress, "Null emailAddress");
        this.emailAddress = emailAddress;
        Objects.requireNonNull(mobileEmail, "Null mobileEmail");
        this.mobileEmail = mobileEmail;
        Objects.requireNonNull(lastName, "Null lastName");
        this.lastName = lastName;
        Objects.requireNonNull(firstName, "Null firstName");
        this.firstName = firstName;
        Objects.requireNonNull(firstNameKatakana, "Null firstNameKatakana");
        this.firstNameKatakana = firstNameKatakana;
        Objects.requireNonNull(lastNameKatakana, "Null lastNameKatakana");
        this.lastNameKatakana = lastNameKatakana;
        Objects.requireNonNull(nickname, "Null nickname");
        this.nickname = nickname;
        Objects.requireNonNull(gender, "Null gender");
        this.gender = gender;
        // birthDay is optional and may be null
        this.birthDay = birthDay;
        Objects.requireNonNull(zip, "Null zip");
        this.zip = zip;
        Objects.requireNonNull(prefecture, "Null prefecture");
        this.prefecture = prefecture;
        Objects.requireNonNull(city, "Null city");
        this.city = city;
        Objects.requireNonNull(street, "Null street");
        this.street = street;
        Objects.requireNonNull(fullAddress, "Null fullAddress");
        this.fullAddress = fullAddress;
        Objects.requireNonNull(telephoneNumber, "Null telephoneNumber");
        this.telephoneNumber = telephoneNumber;
        Objects.requireNonNull(mobileNumber, "Null mobileNumber");
        this.mobileNumber = mobileNumber;
        Objects.requireNonNull(faxNumber, "Null faxNumber");
        this.faxNumber = faxNumber;
    }

    /**
     * Reads the nineteen values one by one in the order writeToParcel wrote them, and the casts
     * depend on that order. Adding, removing or reordering a field must be done in both methods
     * and in the all-fields constructor; otherwise a read gives a ClassCastException or wrong
     * values. The (long) cast unboxes the Long that writeValue stored. Because construction goes
     * through this(...), a Parcel carrying a null required field is rejected as well.
     */
    private AutoParcelGson_GetUserInfoResult(Parcel in) {
        this(
                (long) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (GenderType) in.readValue(CLASS_LOADER),
                (BirthDate) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any GetUserInfoResult, not only this class, and reads the other object's values
        // through its getters. An instance of another implementation therefore compares equal when
        // every getter matches.
        if (o instanceof GetUserInfoResult) {
            GetUserInfoResult that = (GetUserInfoResult) o;
            // Required fields are dereferenced directly because the constructor guarantees they
            // are non-null. birthDay is the one field compared null-safely, so two records that
            // both lack a birth date are equal on that field.
            return easyId == that.getEasyId()
                    && openId.equals(that.getOpenId())
                    && emailAddress.equals(that.getEmailAddress())
                    && mobileEmail.equals(that.getMobileEmail())
                    && lastName.equals(that.getLastName())
                    && firstName.equals(that.getFirstName())
                    && firstNameKatakana.equals(that.getFirstNameKatakana())
                    && lastNameKatakana.equals(that.getLastNameKatakana())
                    && nickname.equals(that.getNickname())
                    && gender.equals(that.getGender())
                    && (birthDay == null ? that.getBirthDay() == null : birthDay.equals(that.getBirthDay()))
                    && zip.equals(that.getZip())
                    && prefecture.equals(that.getPrefecture())
                    && city.equals(that.getCity())
                    && street.equals(that.getStreet())
                    && fullAddress.equals(that.getFullAddress())
                    && telephoneNumber.equals(that.getTelephoneNumber())
                    && mobileNumber.equals(that.getMobileNumber())
                    && faxNumber.equals(that.getFaxNumber());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order: multiply the running value by 1000003, then XOR
        // in the field's hash. This makes the same value in different fields give different
        // results. Starting from h = 1, the first step gives 1000003 before easyId is mixed in.
        // Fields that are equal under equals give equal hashes because both use the same nineteen
        // fields.
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into 32 bits the way Long.hashCode does. For easyId = 0x100000002
        // the high half is 1, 1 ^ 0x100000002 = 0x100000003, and the int cast keeps 3.
        h ^= (int) ((easyId >>> 32) ^ easyId);
        h *= 1000003;
        h ^= openId.hashCode();
        h *= 1000003;
        h ^= emailAddress.hashCode();
        h *= 1000003;
        h ^= mobileEmail.hashCode();
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= nickname.hashCode();
        h *= 1000003;
        h ^= gender.hashCode();
        h *= 1000003;
        // A missing birth date contributes 0, which matches equals treating two null dates as
        // equal.
        h ^= (birthDay == null) ? 0 : birthDay.hashCode();
        h *= 1000003;
        h ^= zip.hashCode();
        h *= 1000003;
        h ^= prefecture.hashCode();
        h *= 1000003;
        h ^= city.hashCode();
        h *= 1000003;
        h ^= street.hashCode();
        h *= 1000003;
        h ^= fullAddress.hashCode();
        h *= 1000003;
        h ^= telephoneNumber.hashCode();
        h *= 1000003;
        h ^= mobileNumber.hashCode();
        h *= 1000003;
        h ^= faxNumber.hashCode();
        return h;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type so the matching readValue can restore it, and a
        // null birthDay comes back as null. The order of these writes is the contract the Parcel
        // constructor reads by.
        dest.writeValue(easyId);
        dest.writeValue(openId);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(nickname);
        dest.writeValue(gender);
        dest.writeValue(birthDay);
        dest.writeValue(zip);
        dest.writeValue(prefecture);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(fullAddress);
        dest.writeValue(telephoneNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(faxNumber);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * May return null, since the constructor lets birthDay through unchecked; every other
     * reference getter returns a non-null value.
     */
    @Override
    public BirthDate getBirthDay() {
        return birthDay;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public long getEasyId() {
        return easyId;
    }

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public String getFaxNumber() {
        return faxNumber;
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
    public String getFullAddress() {
        return fullAddress;
    }

    @Override
    public GenderType getGender() {
        return gender;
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
    public String getMobileEmail() {
        return mobileEmail;
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public String getPrefecture() {
        return prefecture;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public String getZip() {
        return zip;
    }

    /**
     * Labels the output with the abstract type's name, GetUserInfoResult, rather than this class's
     * name, and prints a missing birth date as the text null.
     */
    @Override
    public String toString() {
        return "GetUserInfoResult{easyId=" + easyId + ", openId=" + openId + ", emailAddress=" + emailAddress
                + ", mobileEmail=" + mobileEmail + ", lastName=" + lastName + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana + ", lastNameKatakana=" + lastNameKatakana + ", nickname="
                + nickname + ", gender=" + gender + ", birthDay=" + birthDay + ", zip=" + zip + ", prefecture="
                + prefecture + ", city=" + city + ", street=" + street + ", fullAddress=" + fullAddress
                + ", telephoneNumber=" + telephoneNumber + ", mobileNumber=" + mobileNumber + ", faxNumber=" + faxNumber
                + "}";
    }

    /**
     * A mutable builder that collects values through chained setters and, at build time, checks
     * that each required property was supplied. It never checks the values themselves, so passing
     * null to a setter still marks the property as given; that null only fails later, in the
     * constructor.
     */
    static final class Builder extends GetUserInfoResultBuilder {
        private long easyId;
        private String openId;
        private String emailAddress;
        private String mobileEmail;
        private String lastName;
        private String firstName;
        private String firstNameKatakana;
        private String lastNameKatakana;
        private String nickname;
        private GenderType gender;
        private BirthDate birthDay;
        private String zip;
        private String prefecture;
        private String city;
        private String street;
        private String fullAddress;
        private String telephoneNumber;
        private String mobileNumber;
        private String faxNumber;
        // One bit per required property, set once that property has been given
        private final BitSet set$ = new BitSet();

        /**
         * An empty builder starts with every bit in set$ clear, so build fails until all eighteen
         * required setters have been called.
         */
        Builder() {
        }

        /**
         * Copies a finished record by calling each setter, which sets all eighteen bits. birthDay
         * is copied as it is, null included. The copy can then be changed with a few setters and
         * built again.
         */
        Builder(GetUserInfoResult source) {
            easyId(source.getEasyId());
            openId(source.getOpenId());
            emailAddress(source.getEmailAddress());
            mobileEmail(source.getMobileEmail());
            lastName(source.getLastName());
            firstName(source.getFirstName());
            firstNameKatakana(source.getFirstNameKatakana());
            lastNameKatakana(source.getLastNameKatakana());
            nickname(source.getNickname());
            gender(source.getGender());
            birthDay(source.getBirthDay());
            zip(source.getZip());
            prefecture(source.getPrefecture());
            city(source.getCity());
            street(source.getStreet());
            fullAddress(source.getFullAddress());
            telephoneNumber(source.getTelephoneNumber());
            mobileNumber(source.getMobileNumber());
            faxNumber(source.getFaxNumber());
        }

        @Override
        public GetUserInfoResultBuilder easyId(long value) {
            easyId = value;
            // Each setter's bit index matches the position of its name in the propertyNames array
            // in build; easyId is bit 0.
            set$.set(0);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder openId(String value) {
            openId = value;
            set$.set(1);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder emailAddress(String value) {
            emailAddress = value;
            set$.set(2);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder mobileEmail(String value) {
            mobileEmail = value;
            set$.set(3);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder lastName(String value) {
            lastName = value;
            set$.set(4);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder firstName(String value) {
            firstName = value;
            set$.set(5);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder firstNameKatakana(String value) {
            firstNameKatakana = value;
            set$.set(6);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder lastNameKatakana(String value) {
            lastNameKatakana = value;
            set$.set(7);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder nickname(String value) {
            nickname = value;
            set$.set(8);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder gender(GenderType value) {
            gender = value;
            set$.set(9);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder birthDay(BirthDate value) {
            // Sets no bit because birthDay is optional. This is why every bit after gender is one
            // lower than the field's position: zip uses bit 10 although it is the twelfth field.
            // The indices must stay in step with propertyNames in build.
            birthDay = value;
            return this;
        }

        @Override
        public GetUserInfoResultBuilder zip(String value) {
            zip = value;
            set$.set(10);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder prefecture(String value) {
            prefecture = value;
            set$.set(11);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder city(String value) {
            city = value;
            set$.set(12);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder street(String value) {
            street = value;
            set$.set(13);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder fullAddress(String value) {
            fullAddress = value;
            set$.set(14);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder telephoneNumber(String value) {
            telephoneNumber = value;
            set$.set(15);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder mobileNumber(String value) {
            mobileNumber = value;
            set$.set(16);
            return this;
        }

        @Override
        public GetUserInfoResultBuilder faxNumber(String value) {
            faxNumber = value;
            set$.set(17);
            return this;
        }

        @Override
        public GetUserInfoResult build() {
            // cardinality counts the set bits, so with eighteen required properties any count
            // below 18 means at least one setter was never called. Calling a setter twice sets the
            // same bit again, so a repeat cannot make up for a missing one.
            if (set$.cardinality() < 18) {
                // Lists only the required properties, with birthDay left out, so index i names the
                // property whose setter sets bit i.
                String[] propertyNames = {
                        "easyId",
                        "openId",
                        "emailAddress",
                        "mobileEmail",
                        "lastName",
                        "firstName",
                        "firstNameKatakana",
                        "lastNameKatakana",
                        "nickname",
                        "gender",
                        "zip",
                        "prefecture",
                        "city",
                        "street",
                        "fullAddress",
                        "telephoneNumber",
                        "mobileNumber",
                        "faxNumber"};
                StringBuilder stringBuilder = new StringBuilder();
                // Collects every missing name, each preceded by a space. With only zip and
                // faxNumber unset, the message reads "Missing required properties: zip faxNumber".
                for (int i = 0; i < 18; i++) {
                    if (!set$.get(i)) {
                        stringBuilder.append(" ").append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException(
                        "Missing required properties:" + stringBuilder);
            }
            // Having every bit set only proves that each setter ran; the constructor still throws
            // NullPointerException if a required value is null.
            return new AutoParcelGson_GetUserInfoResult(
                    easyId,
                    openId,
                    emailAddress,
                    mobileEmail,
                    lastName,
                    firstName,
                    firstNameKatakana,
                    lastNameKatakana,
                    nickname,
                    gender,
                    birthDay,
                    zip,
                    prefecture,
                    city,
                    street,
                    fullAddress,
                    telephoneNumber,
                    mobileNumber,
                    faxNumber);
        }
    }

}
