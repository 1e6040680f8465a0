/*
 * Holds one person's profile as an immutable value: identifiers, names and their katakana forms,
 * nickname, gender, an optional birth date, postal address and phone numbers. Gson maps JSON keys
 * onto the annotated fields, and Android passes instances between components through a Parcel.
 * Instances come either from the nested Builder, whose build() first checks that every required
 * property was set, or from the Parcel constructor, which reads values in the exact order
 * writeToParcel writes them. Both routes end in the private constructor, which rejects null for
 * every field except birthDay, so equals, hashCode and toString only need to guard birthDay
 * against null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.BirthDate;

/**
 * Supplies final fields, getters, value equality and Parcel support for GetSafeBulkResult; nothing
 * changes an instance after construction.
 */
final class AutoParcelGson_GetSafeBulkResult extends GetSafeBulkResult {

    /**
     * Android reads this public static CREATOR to rebuild instances from a Parcel;
     * createFromParcel hands the whole Parcel to the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetSafeBulkResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetSafeBulkResult>() {
        @Override
        public AutoParcelGson_GetSafeBulkResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetSafeBulkResult(in);
        }

        @Override
        public AutoParcelGson_GetSafeBulkResult[] newArray(int size) {
            return new AutoParcelGson_GetSafeBulkResult[size];
        }
    };

    /**
     * readValue uses this loader to resolve the classes of values that are not plain strings, such
     * as the GenderType and BirthDate fields.
     */
    private static final ClassLoader CL = AutoParcelGson_GetSafeBulkResult.class.getClassLoader();

    /**
     * With default Gson naming, JSON keys come from these annotation values, not from the Java
     * names: "sex" fills gender, "nickName" fills nickname, "tel", "keitai" and "fax" fill the
     * three phone fields, and the katakana keys are spelled "KataKana". Renaming a Java field
     * leaves the JSON format unchanged, but editing an annotation value changes it.
     */
    @SerializedName("openId")
    private final String openId;
    @SerializedName("pointAccount")
    private final String pointAccount;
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
    /**
     * This is the only field the constructor leaves nullable, so every null-aware branch in this
     * class is about birthDay.
     */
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
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("keitai")
    private final String mobileNumber;
    @SerializedName("fax")
    private final String faxNumber;

    /**
     * Accepts any GetSafeBulkResult implementation, not just this class, and compares all twenty
     * values through the other object's getters.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof GetSafeBulkResult))
            return false;
        GetSafeBulkResult that = (GetSafeBulkResult) obj;
        // Calling equals directly on this object's fields relies on the constructor's null checks;
        // a getter on the other side that returns null makes String.equals return false rather
        // than throw.
        return this.openId.equals(that.getOpenId())
                && this.pointAccount.equals(that.getPointAccount())
                && this.emailAddress.equals(that.getEmailAddress())
                && this.mobileEmail.equals(that.getMobileEmail())
                && this.lastName.equals(that.getLastName())
                && this.firstName.equals(that.getFirstName())
                && this.firstNameKatakana.equals(that.getFirstNameKatakana())
                && this.lastNameKatakana.equals(that.getLastNameKatakana())
                && this.nickname.equals(that.getNickname())
                && this.gender.equals(that.getGender())
                && (this.birthDay == null ? that.getBirthDay() == null : this.birthDay.equals(that.getBirthDay()))
                && this.zip.equals(that.getZip())
                && this.prefecture.equals(that.getPrefecture())
                && this.city.equals(that.getCity())
                && this.street.equals(that.getStreet())
                && this.fullAddress.equals(that.getFullAddress())
                && this.countryCode.equals(that.getCountryCode())
                && this.telephoneNumber.equals(that.getTelephoneNumber())
                && this.mobileNumber.equals(that.getMobileNumber())
                && this.faxNumber.equals(that.getFaxNumber());
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // letting int overflow wrap. For example, the first step gives 1 * 1000003 = 1000003, XOR
        // openId.hashCode(). Field order matters, so swapping two values between fields usually
        // changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.openId.hashCode();
        h *= 1000003;
        h ^= this.pointAccount.hashCode();
        h *= 1000003;
        h ^= this.emailAddress.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.nickname.hashCode();
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        // A missing birth date contributes 0, matching equals, which treats two null birth dates
        // as equal.
        h ^= (birthDay == null) ? 0 : this.birthDay.hashCode();
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.prefecture.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.fullAddress.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        h *= 1000003;
        h ^= this.telephoneNumber.hashCode();
        h *= 1000003;
        h ^= this.mobileNumber.hashCode();
        h *= 1000003;
        h ^= this.faxNumber.hashCode();
        return h;
    }

    /**
     * The order of these writes is the wire format; the Parcel constructor must read the same
     * twenty values in the same order, or values land in the wrong fields or fail their casts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.openId);
        dest.writeValue(this.pointAccount);
        dest.writeValue(this.emailAddress);
        dest.writeValue(this.mobileEmail);
        dest.writeValue(this.lastName);
        dest.writeValue(this.firstName);
        dest.writeValue(this.firstNameKatakana);
        dest.writeValue(this.lastNameKatakana);
        dest.writeValue(this.nickname);
        dest.writeValue(this.gender);
        // writeValue records a null as its own tag, so a missing birth date comes back from
        // readValue as null.
        dest.writeValue(this.birthDay);
        dest.writeValue(this.zip);
        dest.writeValue(this.prefecture);
        dest.writeValue(this.city);
        dest.writeValue(this.street);
        dest.writeValue(this.fullAddress);
        dest.writeValue(this.countryCode);
        dest.writeValue(this.telephoneNumber);
        dest.writeValue(this.mobileNumber);
        dest.writeValue(this.faxNumber);
    }

    /**
     * Only the Builder and the Parcel constructor call this. The checks run in parameter order and
     * stop at the first null, so the exception names just one missing value even when several are
     * null.
     */
    private AutoParcelGson_GetSafeBulkResult(
            String openId,
            String pointAccount,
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
            String countryCode,
            String telephoneNumber,
            String mobileNumber,
            String faxNumber) {
        if (openId == null) {
            throw new NullPointerException("Null openId");
        }
        this.openId = openId;
        if (pointAccount == null) {
            throw new NullPointerException("Null pointAccount");
        }
        this.pointAccount = pointAccount;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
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
        if (nickname == null) {
            throw new NullPointerException("Null nickname");
        }
        this.nickname = nickname;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // No null check here, so birthDay stays optional, and the Builder does not require it
        // either.
        this.birthDay = birthDay;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (prefecture == null) {
            throw new NullPointerException("Null prefecture");
        }
        this.prefecture = prefecture;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (fullAddress == null) {
            throw new NullPointerException("Null fullAddress");
        }
        this.fullAddress = fullAddress;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
    }

    /**
     * Each readValue consumes the next value in writeToParcel's order before the cast; a null read
     * for any field other than birthDay is then rejected by the main constructor's checks.
     */
    private AutoParcelGson_GetSafeBulkResult(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (GenderType) in.readValue(CL),
                (BirthDate) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public BirthDate getBirthDay() {
        // Can return null, unlike every other getter in this class.
        return birthDay;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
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
    public String getPointAccount() {
        return pointAccount;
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
     * String concatenation prints a missing birth date as "null"; every other field is non-null.
     */
    @Override
    public String toString() {
        return "GetSafeBulkResult{"
                + "openId=" + openId
                + ", pointAccount=" + pointAccount
                + ", emailAddress=" + emailAddress
                + ", mobileEmail=" + mobileEmail
                + ", lastName=" + lastName
                + ", firstName=" + firstName
                + ", firstNameKatakana=" + firstNameKatakana
                + ", lastNameKatakana=" + lastNameKatakana
                + ", nickname=" + nickname
                + ", gender=" + gender
                + ", birthDay=" + birthDay
                + ", zip=" + zip
                + ", prefecture=" + prefecture
                + ", city=" + city
                + ", street=" + street
                + ", fullAddress=" + fullAddress
                + ", countryCode=" + countryCode
                + ", telephoneNumber=" + telephoneNumber
                + ", mobileNumber=" + mobileNumber
                + ", faxNumber=" + faxNumber
                + "}";
    }

    /**
     * Collects values one setter at a time and hands them to the private constructor in build(). A
     * Builder can be reused after build(), and later setters overwrite earlier values.
     */
    static final class Builder extends GetSafeBulkResult.GetSafeBulkResultBuilder {
        private String openId;
        private String pointAccount;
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
        private String countryCode;
        private String telephoneNumber;
        private String mobileNumber;
        private String faxNumber;
        /**
         * Bit i is set when the setter for the i-th name in build()'s requiredPropertyNames list
         * has run. Indices 0 to 18 cover the 19 required properties, and birthDay has no bit.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        @Override
        public GetSafeBulkResult build() {
            // Because repeated calls to one setter set the same bit again, cardinality counts
            // distinct properties, so the count reaches 19 only when each required setter ran at
            // least once.
            if (set$.cardinality() < 19) {
                String[] requiredPropertyNames = new String[]{
                        "openId",
                        "pointAccount",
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
                        "countryCode",
                        "telephoneNumber",
                        "mobileNumber",
                        "faxNumber",
                };
                // Walks indices 0 to 18 in the same order the setters use for their bits. For
                // example, if only city was never set, bit 12 is clear and the message becomes
                // "Missing required properties: city".
                StringBuilder missingProperties = new StringBuilder();
                for (int i = 0; i < requiredPropertyNames.length; i++) {
                    if (!set$.get(i)) {
                        missingProperties.append(' ');
                        missingProperties.append(requiredPropertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missingProperties);
            }
            // birthDay is passed as is and may be null; any other null that reached a setter is
            // caught by the constructor's NullPointerException instead.
            return new AutoParcelGson_GetSafeBulkResult(
                    this.openId,
                    this.pointAccount,
                    this.emailAddress,
                    this.mobileEmail,
                    this.lastName,
                    this.firstName,
                    this.firstNameKatakana,
                    this.lastNameKatakana,
                    this.nickname,
                    this.gender,
                    this.birthDay,
                    this.zip,
                    this.prefecture,
                    this.city,
                    this.street,
                    this.fullAddress,
                    this.countryCode,
                    this.telephoneNumber,
                    this.mobileNumber,
                    this.faxNumber);
        }

        /**
         * Each setter stores its value and sets its fixed bit, then returns this so calls can be
         * chained. A null argument still sets the bit, so build() passes its count check and the
         * constructor reports the null.
         */
        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder city(String city) {
            this.city = city;
            set$.set(12);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder countryCode(String countryCode) {
            this.countryCode = countryCode;
            set$.set(15);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder emailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            set$.set(2);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder faxNumber(String faxNumber) {
            this.faxNumber = faxNumber;
            set$.set(18);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder firstName(String firstName) {
            this.firstName = firstName;
            set$.set(5);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder firstNameKatakana(String firstNameKatakana) {
            this.firstNameKatakana = firstNameKatakana;
            set$.set(6);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder fullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
            set$.set(14);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder gender(GenderType gender) {
            this.gender = gender;
            set$.set(9);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder lastName(String lastName) {
            this.lastName = lastName;
            set$.set(4);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder lastNameKatakana(String lastNameKatakana) {
            this.lastNameKatakana = lastNameKatakana;
            set$.set(7);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder mobileEmail(String mobileEmail) {
            this.mobileEmail = mobileEmail;
            set$.set(3);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder mobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            set$.set(17);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder nickname(String nickname) {
            this.nickname = nickname;
            set$.set(8);
            return this;
        }

        /**
         * Bit 0 matches position 0, "openId", in build()'s name list. Keep the index and that list
         * in step when adding or reordering properties.
         */
        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder openId(String openId) {
            this.openId = openId;
            set$.set(0);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder pointAccount(String pointAccount) {
            this.pointAccount = pointAccount;
            set$.set(1);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder prefecture(String prefecture) {
            this.prefecture = prefecture;
            set$.set(11);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder street(String street) {
            this.street = street;
            set$.set(13);
            return this;
        }

        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder telephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
            set$.set(16);
            return this;
        }

        /**
         * zip uses bit 10 because birthDay sits between gender (bit 9) and zip in field order but
         * takes no bit.
         */
        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder zip(String zip) {
            this.zip = zip;
            set$.set(10);
            return this;
        }

        /**
         * Copies every value, including a null birthDay, through the normal setters, so all 19
         * bits end up set and build() on an unchanged copy returns an equal object.
         */
        Builder(GetSafeBulkResult source) {
            this.openId(source.getOpenId());
            this.pointAccount(source.getPointAccount());
            this.emailAddress(source.getEmailAddress());
            this.mobileEmail(source.getMobileEmail());
            this.lastName(source.getLastName());
            this.firstName(source.getFirstName());
            this.firstNameKatakana(source.getFirstNameKatakana());
            this.lastNameKatakana(source.getLastNameKatakana());
            this.nickname(source.getNickname());
            this.gender(source.getGender());
            this.birthDay(source.getBirthDay());
            this.zip(source.getZip());
            this.prefecture(source.getPrefecture());
            this.city(source.getCity());
            this.street(source.getStreet());
            this.fullAddress(source.getFullAddress());
            this.countryCode(source.getCountryCode());
            this.telephoneNumber(source.getTelephoneNumber());
            this.mobileNumber(source.getMobileNumber());
            this.faxNumber(source.getFaxNumber());
        }

        /**
         * Unlike the other setters, this one marks no bit, which is why build() works whether or
         * not birthDay was ever set.
         */
        @Override
        public GetSafeBulkResult.GetSafeBulkResultBuilder birthDay(BirthDate birthDay) {
            this.birthDay = birthDay;
            return this;
        }
    }
}
