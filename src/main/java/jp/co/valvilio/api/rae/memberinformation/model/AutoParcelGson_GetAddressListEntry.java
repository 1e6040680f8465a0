/*
 * Immutable address list entry whose SerializedName annotations give the JSON keys Gson uses,
 * which Android parcels write and rebuild value by value, and which a nested Builder assembles.
 * Both the parcel constructor and Builder.build go through one private constructor. That
 * constructor rejects null for every String and for gender, but accepts null for birthday and
 * lastUseDate. equals and hashCode cover all twenty-five fields and accept any GetAddressListEntry
 * on the other side, reading it through its getters.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import unnamed.BirthDate;
import unnamed.LastUseDate;

final class AutoParcelGson_GetAddressListEntry extends GetAddressListEntry {
    /**
     * Android's Parcelable machinery looks up this static CREATOR to rebuild instances.
     * createFromParcel reads through the Parcel constructor, and newArray only allocates an empty
     * typed array.
     */
    public static final Parcelable.Creator<AutoParcelGson_GetAddressListEntry> CREATOR
            = new Parcelable.Creator<AutoParcelGson_GetAddressListEntry>() {
        @Override
        public AutoParcelGson_GetAddressListEntry createFromParcel(Parcel source) {
            return new AutoParcelGson_GetAddressListEntry(source);
        }

        @Override
        public AutoParcelGson_GetAddressListEntry[] newArray(int size) {
            return new AutoParcelGson_GetAddressListEntry[size];
        }
    };

    /**
     * Each annotation names the JSON key for its field. Most keys match the field name, but the
     * katakana names map to firstNameKana and lastNameKana, and telephoneNumber, faxNumber,
     * mobileNumber and emailAddress map to tel, fax, mobileTel and email.
     */
    @SerializedName("contactId")
    private final int contactId;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("firstNameKana")
    private final String firstNameKatakana;
    @SerializedName("lastNameKana")
    private final String lastNameKatakana;
    @SerializedName("gender")
    private final GenderType gender;
    @SerializedName("birthday")
    private final BirthDate birthday;
    @SerializedName("relationId")
    private final String relationId;
    @SerializedName("nationality")
    private final String nationality;
    @SerializedName("organization")
    private final String organization;
    @SerializedName("jobTitle")
    private final String jobTitle;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("zip")
    private final String zip;
    @SerializedName("stateCode")
    private final String stateCode;
    @SerializedName("state")
    private final String state;
    @SerializedName("city")
    private final String city;
    @SerializedName("street")
    private final String street;
    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("fax")
    private final String faxNumber;
    @SerializedName("mobileTel")
    private final String mobileNumber;
    @SerializedName("email")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;
    @SerializedName("memo")
    private final String memo;
    @SerializedName("usageCount")
    private final int usageCount;
    @SerializedName("lastUseDate")
    private final LastUseDate lastUseDate;

    /**
     * Single point of construction. Every reference field except birthday and lastUseDate is
     * checked before assignment, so a null throws NullPointerException naming the property, for
     * example "Null zip". The checks stop at the first null in declaration order. The two ints are
     * primitives and accept any value, including zero or negatives.
     */
    private AutoParcelGson_GetAddressListEntry(
            final int contactId,
            final String firstName,
            final String lastName,
            final String firstNameKatakana,
            final String lastNameKatakana,
            final GenderType gender,
            final BirthDate birthday,
            final String relationId,
            final String nationality,
            final String organization,
            final String jobTitle,
            final String countryCode,
            final String zip,
            final String stateCode,
            final String state,
            final String city,
            final String street,
            final String telephoneNumber,
            final String faxNumber,
            final String mobileNumber,
            final String emailAddress,
            final String mobileEmail,
            final String memo,
            final int usageCount,
            final LastUseDate lastUseDate) {
        this.contactId = contactId;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (firstNameKatakana == null) {
            throw new NullPointerException("Null firstNameKatakana");
        }
        this.firstNameKatakana = firstNameKatakana;
        if (lastNameKatakana == null) {
            throw new NullPointerException("Null lastNameKatakana");
        }
        this.lastNameKatakana = lastNameKatakana;
        if (gender == null) {
            throw new NullPointerException("Null gender");
        }
        this.gender = gender;
        // birthday is optional and is stored as given, even when null.
        this.birthday = birthday;
        if (relationId == null) {
            throw new NullPointerException("Null relationId");
        }
        this.relationId = relationId;
        if (nationality == null) {
            throw new NullPointerException("Null nationality");
        }
        this.nationality = nationality;
        if (organization == null) {
            throw new NullPointerException("Null organization");
        }
        this.organization = organization;
        if (jobTitle == null) {
            throw new NullPointerException("Null jobTitle");
        }
        this.jobTitle = jobTitle;
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        }
        this.countryCode = countryCode;
        if (zip == null) {
            throw new NullPointerException("Null zip");
        }
        this.zip = zip;
        if (stateCode == null) {
            throw new NullPointerException("Null stateCode");
        }
        this.stateCode = stateCode;
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        if (city == null) {
            throw new NullPointerException("Null city");
        }
        this.city = city;
        if (street == null) {
            throw new NullPointerException("Null street");
        }
        this.street = street;
        if (telephoneNumber == null) {
            throw new NullPointerException("Null telephoneNumber");
        }
        this.telephoneNumber = telephoneNumber;
        if (faxNumber == null) {
            throw new NullPointerException("Null faxNumber");
        }
        this.faxNumber = faxNumber;
        if (mobileNumber == null) {
            throw new NullPointerException("Null mobileNumber");
        }
        this.mobileNumber = mobileNumber;
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        }
        this.emailAddress = emailAddress;
        if (mobileEmail == null) {
            throw new NullPointerException("Null mobileEmail");
        }
        this.mobileEmail = mobileEmail;
        if (memo == null) {
            throw new NullPointerException("Null memo");
        }
        this.memo = memo;
        this.usageCount = usageCount;
        // lastUseDate is optional as well; equals and hashCode treat its null as a value of its
        // own.
        this.lastUseDate = lastUseDate;
    }

    /**
     * Loader handed to every readValue call so the parcel can resolve the classes of the
     * non-primitive values it holds.
     */
    private static final ClassLoader classLoader = AutoParcelGson_GetAddressListEntry.class.getClassLoader();

    /**
     * Reads the 25 values in exactly the order writeToParcel writes them, because a parcel carries
     * no field names. Reordering either side alone would put values into the wrong fields or fail
     * the casts. The int slots are unboxed from Integer values, and every value still passes
     * through the main constructor's null checks.
     */
    private AutoParcelGson_GetAddressListEntry(Parcel in) {
        this(
                (int) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (GenderType) in.readValue(classLoader),
                (BirthDate) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (int) in.readValue(classLoader),
                (LastUseDate) in.readValue(classLoader)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so nulls for birthday and lastUseDate
        // survive the round trip. This order is the contract the Parcel constructor relies on.
        dest.writeValue(contactId);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(firstNameKatakana);
        dest.writeValue(lastNameKatakana);
        dest.writeValue(gender);
        dest.writeValue(birthday);
        dest.writeValue(relationId);
        dest.writeValue(nationality);
        dest.writeValue(organization);
        dest.writeValue(jobTitle);
        dest.writeValue(countryCode);
        dest.writeValue(zip);
        dest.writeValue(stateCode);
        dest.writeValue(state);
        dest.writeValue(city);
        dest.writeValue(street);
        dest.writeValue(telephoneNumber);
        dest.writeValue(faxNumber);
        dest.writeValue(mobileNumber);
        dest.writeValue(emailAddress);
        dest.writeValue(mobileEmail);
        dest.writeValue(memo);
        dest.writeValue(usageCount);
        dest.writeValue(lastUseDate);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; otherwise equality is structural over every field.
        if (o == this) {
            return true;
        }
        // Any GetAddressListEntry is accepted, not only this class, and the other side is read
        // through its getters, so different implementations holding the same values compare equal.
        // Anything else, null included, is unequal.
        if (o instanceof GetAddressListEntry) {
            GetAddressListEntry that = (GetAddressListEntry) o;
            // Ints compare with ==. Required fields use equals on this side, which cannot be null
            // after construction. birthday and lastUseDate use a null-aware test, so two nulls
            // match and a null never equals a value.
            return (this.contactId == that.getContactId())
                    && (this.firstName.equals(that.getFirstName()))
                    && (this.lastName.equals(that.getLastName()))
                    && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
                    && (this.lastNameKatakana.equals(that.getLastNameKatakana()))
                    && (this.gender.equals(that.getGender()))
                    && ((this.birthday == null) ? (that.getBirthday() == null) : this.birthday.equals(that.getBirthday()))
                    && (this.relationId.equals(that.getRelationId()))
                    && (this.nationality.equals(that.getNationality()))
                    && (this.organization.equals(that.getOrganization()))
                    && (this.jobTitle.equals(that.getJobTitle()))
                    && (this.countryCode.equals(that.getCountryCode()))
                    && (this.zip.equals(that.getZip()))
                    && (this.stateCode.equals(that.getStateCode()))
                    && (this.state.equals(that.getState()))
                    && (this.city.equals(that.getCity()))
                    && (this.street.equals(that.getStreet()))
                    && (this.telephoneNumber.equals(that.getTelephoneNumber()))
                    && (this.faxNumber.equals(that.getFaxNumber()))
                    && (this.mobileNumber.equals(that.getMobileNumber()))
                    && (this.emailAddress.equals(that.getEmailAddress()))
                    && (this.mobileEmail.equals(that.getMobileEmail()))
                    && (this.memo.equals(that.getMemo()))
                    && (this.usageCount == that.getUsageCount())
                    && ((this.lastUseDate == null) ? (that.getLastUseDate() == null) : this.lastUseDate.equals(that.getLastUseDate()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in the same order as equals: multiply by 1000003, then XOR in the
        // field's hash, with int overflow wrapping. For example, starting at 1, the first multiply
        // gives 1000003, and XOR with a contactId of 5 gives 1000006 before the next multiply. A
        // null birthday or lastUseDate contributes 0, which keeps equal entries at equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.contactId;
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.firstNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.lastNameKatakana.hashCode();
        h *= 1000003;
        h ^= this.gender.hashCode();
        h *= 1000003;
        h ^= (this.birthday == null) ? 0 : this.birthday.hashCode();
        h *= 1000003;
        h ^= this.relationId.hashCode();
        h *= 1000003;
        h ^= this.nationality.hashCode();
        h *= 1000003;
        h ^= this.organization.hashCode();
        h *= 1000003;
        h ^= this.jobTitle.hashCode();
        h *= 1000003;
        h ^= this.countryCode.hashCode();
        h *= 1000003;
        h ^= this.zip.hashCode();
        h *= 1000003;
        h ^= this.stateCode.hashCode();
        h *= 1000003;
        h ^= this.state.hashCode();
        h *= 1000003;
        h ^= this.city.hashCode();
        h *= 1000003;
        h ^= this.street.hashCode();
        h *= 1000003;
        h ^= this.telephoneNumber.hashCode();
        h *= 1000003;
        h ^= this.faxNumber.hashCode();
        h *= 1000003;
        h ^= this.mobileNumber.hashCode();
        h *= 1000003;
        h ^= this.emailAddress.hashCode();
        h *= 1000003;
        h ^= this.mobileEmail.hashCode();
        h *= 1000003;
        h ^= this.memo.hashCode();
        h *= 1000003;
        h ^= this.usageCount;
        h *= 1000003;
        h ^= (this.lastUseDate == null) ? 0 : this.lastUseDate.hashCode();
        return h;
    }

    /**
     * The getters return the stored values as they are. Only getBirthday and getLastUseDate can
     * return null, because the constructor rejects null for every other reference field.
     */
    @Override
    public BirthDate getBirthday() {
        return birthday;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public int getContactId() {
        return contactId;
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
    public GenderType getGender() {
        return gender;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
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
    public LastUseDate getLastUseDate() {
        return lastUseDate;
    }

    @Override
    public String getMemo() {
        return memo;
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
    public String getNationality() {
        return nationality;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getStateCode() {
        return stateCode;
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
    public int getUsageCount() {
        return usageCount;
    }

    @Override
    public String getZip() {
        return zip;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order under its Java property name rather than its JSON
        // key, and prints null for an absent birthday or lastUseDate.
        return "GetAddressListEntry{contactId=" + contactId + ", firstName=" + firstName + ", lastName=" + lastName
                + ", firstNameKatakana=" + firstNameKatakana + ", lastNameKatakana=" + lastNameKatakana + ", gender="
                + gender + ", birthday=" + birthday + ", relationId=" + relationId + ", nationality=" + nationality
                + ", organization=" + organization + ", jobTitle=" + jobTitle + ", countryCode=" + countryCode
                + ", zip=" + zip + ", stateCode=" + stateCode + ", state=" + state + ", city=" + city + ", street="
                + street + ", telephoneNumber=" + telephoneNumber + ", faxNumber=" + faxNumber + ", mobileNumber="
                + mobileNumber + ", emailAddress=" + emailAddress + ", mobileEmail=" + mobileEmail + ", memo=" + memo
                + ", usageCount=" + usageCount + ", lastUseDate=" + lastUseDate + "}";
    }

    /**
     * Mutable builder that collects values through chained setters. On build it checks that all 23
     * required properties were supplied. birthday and lastUseDate are optional and have no bit.
     */
    static final class Builder extends GetAddressListEntry.GetAddressListEntryBuilder {
        /**
         * Unset fields keep the Java defaults, zero or null. The bit set, not these values,
         * decides what counts as supplied, so an explicit contactId of 0 counts while an untouched
         * one does not.
         */
        private int contactId;
        private String firstName;
        private String lastName;
        private String firstNameKatakana;
        private String lastNameKatakana;
        private GenderType gender;
        private BirthDate birthday;
        private String relationId;
        private String nationality;
        private String organization;
        private String jobTitle;
        private String countryCode;
        private String zip;
        private String stateCode;
        private String state;
        private String city;
        private String street;
        private String telephoneNumber;
        private String faxNumber;
        private String mobileNumber;
        private String emailAddress;
        private String mobileEmail;
        private String memo;
        private int usageCount;
        private LastUseDate lastUseDate;
        // Tracks which required properties have been set
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder contactId(int contactId) {
            this.contactId = contactId;
            // Each required setter marks its own fixed index in set$, from contactId at 0 through
            // usageCount at 22. Those indexes must stay in step with the names array in build.
            // Calling a setter again only overwrites the value, and the bit stays set.
            set$.set(0);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder firstName(String firstName) {
            this.firstName = firstName;
            set$.set(1);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder lastName(String lastName) {
            this.lastName = lastName;
            set$.set(2);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder firstNameKatakana(String firstNameKatakana) {
            this.firstNameKatakana = firstNameKatakana;
            set$.set(3);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder lastNameKatakana(String lastNameKatakana) {
            this.lastNameKatakana = lastNameKatakana;
            set$.set(4);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder gender(GenderType gender) {
            this.gender = gender;
            set$.set(5);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder birthday(BirthDate birthday) {
            // No bit is set because birthday is optional; leaving it unset yields a null birthday.
            this.birthday = birthday;
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder relationId(String relationId) {
            this.relationId = relationId;
            set$.set(6);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder nationality(String nationality) {
            this.nationality = nationality;
            set$.set(7);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder organization(String organization) {
            this.organization = organization;
            set$.set(8);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder jobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
            set$.set(9);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder countryCode(String countryCode) {
            this.countryCode = countryCode;
            set$.set(10);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder zip(String zip) {
            this.zip = zip;
            set$.set(11);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder stateCode(String stateCode) {
            this.stateCode = stateCode;
            set$.set(12);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder state(String state) {
            this.state = state;
            set$.set(13);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder city(String city) {
            this.city = city;
            set$.set(14);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder street(String street) {
            this.street = street;
            set$.set(15);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder telephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
            set$.set(16);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder faxNumber(String faxNumber) {
            this.faxNumber = faxNumber;
            set$.set(17);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder mobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            set$.set(18);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder emailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            set$.set(19);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder mobileEmail(String mobileEmail) {
            this.mobileEmail = mobileEmail;
            set$.set(20);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder memo(String memo) {
            this.memo = memo;
            set$.set(21);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder usageCount(int usageCount) {
            this.usageCount = usageCount;
            set$.set(22);
            return this;
        }

        @Override
        public GetAddressListEntry.GetAddressListEntryBuilder lastUseDate(LastUseDate lastUseDate) {
            // Optional like birthday, so no bit is recorded.
            this.lastUseDate = lastUseDate;
            return this;
        }

        @Override
        public GetAddressListEntry build() {
            // Fewer than 23 set bits means at least one required setter was never called, and the
            // missing names are gathered in index order. For example, a builder given everything
            // except firstName and memo throws IllegalStateException with "Missing required
            // properties: firstName memo".
            if (set$.cardinality() < 23) {
                // Names are listed by bit index, so this array must keep the same order as the
                // setters' set$ indexes. birthday and lastUseDate are absent because they have no
                // bit.
                String[] fields = {"contactId", "firstName", "lastName", "firstNameKatakana", "lastNameKatakana", "gender", "relationId", "nationality", "organization", "jobTitle", "countryCode", "zip", "stateCode", "state", "city", "street", "telephoneNumber", "faxNumber", "mobileNumber", "emailAddress", "mobileEmail", "memo", "usageCount"};
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 23; i++) {
                    if (!set$.get(i)) {
                        builder.append(' ').append(fields[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            // Passing the count check does not rule out nulls. A setter called with null still
            // marks its bit, and the constructor then throws NullPointerException for that
            // property.
            return new AutoParcelGson_GetAddressListEntry(contactId, firstName, lastName, firstNameKatakana, lastNameKatakana, gender, birthday, relationId, nationality, organization, jobTitle, countryCode, zip, stateCode, state, city, street, telephoneNumber, faxNumber, mobileNumber, emailAddress, mobileEmail, memo, usageCount, lastUseDate);
        }

        /**
         * Copies a source entry by calling every setter, which sets all 23 bits, so build on an
         * unchanged copy always passes the count check. The copied values still go through the
         * constructor's null checks.
         */
        Builder(GetAddressListEntry source) {
            contactId(source.getContactId());
            firstName(source.getFirstName());
            lastName(source.getLastName());
            firstNameKatakana(source.getFirstNameKatakana());
            lastNameKatakana(source.getLastNameKatakana());
            gender(source.getGender());
            birthday(source.getBirthday());
            relationId(source.getRelationId());
            nationality(source.getNationality());
            organization(source.getOrganization());
            jobTitle(source.getJobTitle());
            countryCode(source.getCountryCode());
            zip(source.getZip());
            stateCode(source.getStateCode());
            state(source.getState());
            city(source.getCity());
            street(source.getStreet());
            telephoneNumber(source.getTelephoneNumber());
            faxNumber(source.getFaxNumber());
            mobileNumber(source.getMobileNumber());
            emailAddress(source.getEmailAddress());
            mobileEmail(source.getMobileEmail());
            memo(source.getMemo());
            usageCount(source.getUsageCount());
            lastUseDate(source.getLastUseDate());
        }
    }
}
