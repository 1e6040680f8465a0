/*
 * Holds an immutable pair of e-mail addresses, main and mobile, filled from the JSON keys
 * emailAddress and mobileEmail through Gson annotations and passable as an Android Parcelable.
 * Both strings are required. The builder tracks them with two bits, and the constructor rejects
 * null, so a record always carries two non-null strings. Parcel writing and reading both use the
 * order emailAddress, then mobileEmail.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetMailResult extends GetMailResult {

    @SerializedName("emailAddress")
    private final String emailAddress;
    @SerializedName("mobileEmail")
    private final String mobileEmail;

    /**
     * emailAddress is checked first, so with both null the message is "Null emailAddress". Empty
     * strings are accepted.
     */
    private AutoParcelGson_GetMailResult(String emailAddress, String mobileEmail) {
        if (emailAddress == null) {
            throw new NullPointerException("Null emailAddress");
        } else {
            this.emailAddress = emailAddress;
            if (mobileEmail == null) {
                throw new NullPointerException("Null mobileEmail");
            } else {
                this.mobileEmail = mobileEmail;
            }
        }
    }

    @Override
    public String getEmailAddress() {
        return this.emailAddress;
    }

    @Override
    public String getMobileEmail() {
        return this.mobileEmail;
    }

    @Override
    public String toString() {
        return "GetMailResult{emailAddress=" + this.emailAddress + ", mobileEmail=" + this.mobileEmail + "}";
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(object instanceof GetMailResult) {
            GetMailResult other = (GetMailResult)object;
            // True only when both addresses match by String.equals, which is case-sensitive, so
            // addresses differing only in letter case make the records unequal.
            return !this.emailAddress.equals(other.getEmailAddress()) || !this.mobileEmail.equals(other.getMobileEmail())?false:true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // With two fields the result is ((1*1000003) ^ hash(emailAddress)) * 1000003 ^
        // hash(mobileEmail), wrapping on int overflow.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.emailAddress.hashCode();
        h1 *= 1000003;
        h1 ^= this.mobileEmail.hashCode();
        return h1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these two values back in this same order.
        dest.writeValue(this.emailAddress);
        dest.writeValue(this.mobileEmail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoParcelGson_GetMailResult> CREATOR = new Creator<AutoParcelGson_GetMailResult>() {

        @Override
        public AutoParcelGson_GetMailResult[] newArray(int size) {
            return new AutoParcelGson_GetMailResult[size];
        }

        @Override
        public AutoParcelGson_GetMailResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetMailResult(in);
        }
    };

    private AutoParcelGson_GetMailResult(Parcel in) {
        // Reads emailAddress, then mobileEmail, matching writeToParcel, and passes both through
        // the null-checking constructor.
        this((String) in.readValue(CL), (String) in.readValue(CL));
    }

    private final static ClassLoader CL = AutoParcelGson_GetMailResult.class.getClassLoader();

    /**
     * Bit 0 marks emailAddress and bit 1 marks mobileEmail.
     */
    static final class Builder extends GetMailResult.GetMailResultBuilder {
        private String emailAddress;
        private String mobileEmail;

        @Override
        public GetMailResult.GetMailResultBuilder emailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            this.set$.set(0);
            return this;
        }

        @Override
        public GetMailResult.GetMailResultBuilder mobileEmail(String mobileEmail) {
            this.mobileEmail = mobileEmail;
            this.set$.set(1);
            return this;
        }

        private final java.util.BitSet set$ = new java.util.BitSet();

        Builder() {
        }

        Builder(GetMailResult result) {
            super();
            this.emailAddress(result.getEmailAddress());
            this.mobileEmail(result.getMobileEmail());
        }

        @Override
        public GetMailResult build() {
            // For example, with only emailAddress set, build throws "Missing required properties:
            // mobileEmail". Calling mobileEmail(null) instead passes this check and then fails in
            // the constructor with "Null mobileEmail".
            if (this.set$.cardinality() < 2) {
                String[] names = new String[]{"emailAddress", "mobileEmail"};
                StringBuilder missing = new StringBuilder();

                for (int i = 0; i < 2; ++i) {
                    if (!this.set$.get(i)) {
                        missing.append(' ');
                        missing.append(names[i]);
                    }
                }

                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new AutoParcelGson_GetMailResult(this.emailAddress, this.mobileEmail);
            }
        }
    }
}
