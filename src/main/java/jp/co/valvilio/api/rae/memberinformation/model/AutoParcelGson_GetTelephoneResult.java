/*
 * Holds three phone numbers, fixed line, mobile and fax, as an immutable value that Gson fills
 * from the "tel", "keitai" and "fax" keys and Android can send through a Parcel. The nested
 * Builder records each setter call in a three-bit BitSet and refuses to build until all three were
 * called. The private constructor then rejects any null value, and the Parcel constructor feeds it
 * values read in writeToParcel's order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetTelephoneResult extends GetTelephoneResult {

    public static final Parcelable.Creator<AutoParcelGson_GetTelephoneResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetTelephoneResult>() {
        @Override
        public AutoParcelGson_GetTelephoneResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetTelephoneResult(in);
        }

        @Override
        public AutoParcelGson_GetTelephoneResult[] newArray(int size) {
            return new AutoParcelGson_GetTelephoneResult[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_GetTelephoneResult.class.getClassLoader();

    @SerializedName("tel")
    private final String telephoneNumber;
    @SerializedName("keitai")
    private final String mobileNumber;
    @SerializedName("fax")
    private final String faxNumber;

    /**
     * Accepts any GetTelephoneResult implementation and compares the three values through its
     * getters; the constructor's checks guarantee this side's fields are non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof GetTelephoneResult))
            return false;
        GetTelephoneResult that = (GetTelephoneResult) obj;
        return this.telephoneNumber.equals(that.getTelephoneNumber())
                && this.mobileNumber.equals(that.getMobileNumber())
                && this.faxNumber.equals(that.getFaxNumber());
    }

    @Override
    public int hashCode() {
        // Same scheme as a three-field polynomial: h = ((1 * 1000003 ^ tel) * 1000003 ^ mobile) *
        // 1000003 ^ fax, with int overflow wrapping. This means swapping the telephone and mobile
        // values usually yields a different hash.
        int h = 1;
        h *= 1000003;
        h ^= this.telephoneNumber.hashCode();
        h *= 1000003;
        h ^= this.mobileNumber.hashCode();
        h *= 1000003;
        h ^= this.faxNumber.hashCode();
        return h;
    }

    /**
     * The write order here must match the three reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.telephoneNumber);
        dest.writeValue(this.mobileNumber);
        dest.writeValue(this.faxNumber);
    }

    private AutoParcelGson_GetTelephoneResult(
            String telephoneNumber,
            String mobileNumber,
            String faxNumber) {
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
     * Reads telephone, mobile and fax in that order; a null read is rejected by the main
     * constructor.
     */
    private AutoParcelGson_GetTelephoneResult(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getFaxNumber() {
        return faxNumber;
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    @Override
    public String toString() {
        return "GetTelephoneResult{"
                + "telephoneNumber=" + telephoneNumber
                + ", mobileNumber=" + mobileNumber
                + ", faxNumber=" + faxNumber
                + "}";
    }

    static final class Builder extends GetTelephoneResult.GetTelephoneResultBuilder {
        private String telephoneNumber;
        private String mobileNumber;
        private String faxNumber;
        /**
         * Bits 0, 1 and 2 stand for telephoneNumber, mobileNumber and faxNumber, the same
         * positions as in build()'s name list.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        @Override
        public GetTelephoneResult build() {
            // With every setter called, cardinality is 3. For example, if only faxNumber was
            // missing, bit 2 is clear and the message reads "Missing required properties:
            // faxNumber".
            if (set$.cardinality() < 3) {
                String[] requiredPropertyNames = new String[]{
                        "telephoneNumber",
                        "mobileNumber",
                        "faxNumber",
                };
                StringBuilder missingProperties = new StringBuilder();
                for (int i = 0; i < requiredPropertyNames.length; i++) {
                    if (!set$.get(i)) {
                        missingProperties.append(' ');
                        missingProperties.append(requiredPropertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missingProperties);
            }
            return new AutoParcelGson_GetTelephoneResult(
                    this.telephoneNumber,
                    this.mobileNumber,
                    this.faxNumber);
        }

        @Override
        public GetTelephoneResult.GetTelephoneResultBuilder faxNumber(String faxNumber) {
            this.faxNumber = faxNumber;
            set$.set(2);
            return this;
        }

        @Override
        public GetTelephoneResult.GetTelephoneResultBuilder mobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            set$.set(1);
            return this;
        }

        @Override
        public GetTelephoneResult.GetTelephoneResultBuilder telephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
            set$.set(0);
            return this;
        }

        /**
         * Copies all three values through the setters, so the copy passes build()'s check at once.
         */
        Builder(GetTelephoneResult source) {
            this.telephoneNumber(source.getTelephoneNumber());
            this.mobileNumber(source.getMobileNumber());
            this.faxNumber(source.getFaxNumber());
        }
    }
}
