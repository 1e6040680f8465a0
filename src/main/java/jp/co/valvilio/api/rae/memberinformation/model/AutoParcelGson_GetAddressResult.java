/*
 * Holds an immutable address record of five required strings (zip, prefecture, city, street and
 * full address), bound to JSON keys through Gson's @SerializedName and passable between Android
 * components as a Parcelable. Instances come from the nested Builder or from CREATOR reading a
 * Parcel, and both paths end in the null-checking constructor. writeToParcel and the Parcel
 * constructor share one positional field order. equals and hashCode cover all five fields in that
 * same order, so equal records hash alike.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetAddressResult extends GetAddressResult {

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

    /**
     * Checks for null in field order and throws a NullPointerException naming the first null
     * field. For example, with prefecture and city both null the message is "Null prefecture".
     * Empty strings are accepted.
     */
    private AutoParcelGson_GetAddressResult(String zip, String prefecture, String city, String street, String fullAddress) {
        if (zip == null) {
            throw new NullPointerException("Null zip");
        } else {
            this.zip = zip;
            if (prefecture == null) {
                throw new NullPointerException("Null prefecture");
            } else {
                this.prefecture = prefecture;
                if (city == null) {
                    throw new NullPointerException("Null city");
                } else {
                    this.city = city;
                    if (street == null) {
                        throw new NullPointerException("Null street");
                    } else {
                        this.street = street;
                        if (fullAddress == null) {
                            throw new NullPointerException("Null fullAddress");
                        } else {
                            this.fullAddress = fullAddress;
                        }
                    }
                }
            }
        }
    }


    @Override
    public String getZip() {
        return this.zip;
    }

    @Override
    public String getPrefecture() {
        return this.prefecture;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public String getStreet() {
        return this.street;
    }

    @Override
    public String getFullAddress() {
        return this.fullAddress;
    }

    @Override
    public String toString() {
        return "GetAddressResult{zip=" + this.zip + ", prefecture=" + this.prefecture + ", city=" + this.city + ", street=" + this.street + ", fullAddress=" + this.fullAddress + "}";
    }

    @Override
    public boolean equals(Object object) {
        // The identity shortcut comes first. Otherwise any GetAddressResult, not only this class,
        // is compared field by field through its getters. The negated-or ternary yields true only
        // when all five equals calls succeed, and it stops at the first mismatch.
        if(object == this) {
            return true;
        } else if(object instanceof GetAddressResult) {
            GetAddressResult other = (GetAddressResult)object;
            return !this.zip.equals(other.getZip()) || !this.prefecture.equals(other.getPrefecture()) || !this.city.equals(other.getCity()) || !this.street.equals(other.getStreet()) || !this.fullAddress.equals(other.getFullAddress())?false:true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then
        // XORs in the field's hash, letting int overflow wrap. Using the same fields as equals
        // keeps equal records hashing alike.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.zip.hashCode();
        h1 *= 1000003;
        h1 ^= this.prefecture.hashCode();
        h1 *= 1000003;
        h1 ^= this.city.hashCode();
        h1 *= 1000003;
        h1 ^= this.street.hashCode();
        h1 *= 1000003;
        h1 ^= this.fullAddress.hashCode();
        return h1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values back by position, so reordering either
        // side shifts values into the wrong fields.
        dest.writeValue(this.zip);
        dest.writeValue(this.prefecture);
        dest.writeValue(this.city);
        dest.writeValue(this.street);
        dest.writeValue(this.fullAddress);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances. newArray supplies typed arrays, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AutoParcelGson_GetAddressResult> CREATOR = new Creator<AutoParcelGson_GetAddressResult>() {

        @Override
        public AutoParcelGson_GetAddressResult[] newArray(int size) {
            return new AutoParcelGson_GetAddressResult[size];
        }

        @Override
        public AutoParcelGson_GetAddressResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetAddressResult(in);
        }
    };

    private AutoParcelGson_GetAddressResult(Parcel in) {
        // Reads the five values in write order and passes them through the checking constructor,
        // so a parcel holding a null field fails with a NullPointerException.
        this((String) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL));
    }

    /**
     * Passed to readValue. It is read only when a parcel is unpacked, after class initialization
     * has finished, so declaring it after CREATOR does no harm.
     */
    private final static ClassLoader CL = AutoParcelGson_GetAddressResult.class.getClassLoader();

    /**
     * Collects fields through chained setters and marks each one in set$ by index (zip 0,
     * prefecture 1, city 2, street 3, fullAddress 4), so build can tell a property that was never
     * set from one that was set. Setting null still marks the bit, and the constructor then throws
     * a NullPointerException instead of the missing-property error.
     */
    static final class Builder extends GetAddressResult.GetAddressResultBuilder {
        private String zip;
        private String prefecture;
        private String city;

        @Override
        public GetAddressResult.GetAddressResultBuilder city(String city) {
            this.city = city;
            this.set$.set(2);
            return this;
        }

        private String street;

        @Override
        public GetAddressResult.GetAddressResultBuilder street(String street) {
            this.street = street;
            this.set$.set(3);
            return this;
        }

        private String fullAddress;

        @Override
        public GetAddressResult.GetAddressResultBuilder fullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
            this.set$.set(4);
            return this;
        }

        /**
         * Holds one bit per required property. A cardinality of 5 means every setter ran at least
         * once, and setting the same property again leaves it at one bit.
         */
        private final java.util.BitSet set$ = new java.util.BitSet();

        @Override
        public GetAddressResult.GetAddressResultBuilder prefecture(String prefecture) {
            this.prefecture = prefecture;
            this.set$.set(1);
            return this;
        }

        Builder() {
        }

        /**
         * Copies an existing result through the setters, which marks all five bits, so build
         * succeeds right away and callers can overwrite single fields first.
         */
        Builder(GetAddressResult result) {
            super();
            this.zip(result.getZip());
            this.prefecture(result.getPrefecture());
            this.city(result.getCity());
            this.street(result.getStreet());
            this.fullAddress(result.getFullAddress());
        }

        @Override
        public GetAddressResult.GetAddressResultBuilder zip(String zip) {
            this.zip = zip;
            this.set$.set(0);
            return this;
        }

        @Override
        public GetAddressResult build() {
            // A clear bit means that setter was never called. The loop appends each missing name
            // with a leading space. For example, if only zip and city were set, the message reads
            // "Missing required properties: prefecture street fullAddress".
            if (this.set$.cardinality() < 5) {
                String[] names = new String[]{"zip", "prefecture", "city", "street", "fullAddress"};
                StringBuilder missing = new StringBuilder();

                for (int i = 0; i < 5; ++i) {
                    if (!this.set$.get(i)) {
                        missing.append(' ');
                        missing.append(names[i]);
                    }
                }

                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new AutoParcelGson_GetAddressResult(this.zip, this.prefecture, this.city, this.street, this.fullAddress);
            }
        }
    }
}
