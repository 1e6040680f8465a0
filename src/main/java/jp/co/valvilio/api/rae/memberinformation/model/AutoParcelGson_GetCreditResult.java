/*
 * Holds an immutable record of four card strings (card name, number, expiry and owner), bound to
 * JSON keys through Gson annotations and sent between Android components as a Parcelable. Every
 * field is required and non-null. The builder counts which setters ran, and the constructor that
 * both the builder and the Parcel path end in rejects nulls. writeToParcel and the Parcel
 * constructor share one positional field order, and equals and hashCode cover the same four
 * fields.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetCreditResult extends GetCreditResult {

    @SerializedName("cardName")
    private final String cardName;
    @SerializedName("cardNumber")
    private final String cardNumber;
    @SerializedName("cardExp")
    private final String cardExp;
    @SerializedName("cardOwner")
    private final String cardOwner;


    /**
     * Null checks run in field order and stop at the first null. For example, a null cardNumber
     * and a null cardOwner together report only "Null cardNumber". No format of number or expiry
     * is checked, so any non-null string is kept.
     */
    private AutoParcelGson_GetCreditResult(String cardName, String cardNumber, String cardExp, String cardOwner) {
        if (cardName == null) {
            throw new NullPointerException("Null cardName");
        } else {
            this.cardName = cardName;
            if (cardNumber == null) {
                throw new NullPointerException("Null cardNumber");
            } else {
                this.cardNumber = cardNumber;
                if (cardExp == null) {
                    throw new NullPointerException("Null cardExp");
                } else {
                    this.cardExp = cardExp;
                    if (cardOwner == null) {
                        throw new NullPointerException("Null cardOwner");
                    } else {
                        this.cardOwner = cardOwner;
                    }
                }
            }
        }
    }


    @Override
    public String getCardName() {
        return this.cardName;
    }

    @Override
    public String getCardNumber() {
        return this.cardNumber;
    }

    @Override
    public String getCardExp() {
        return this.cardExp;
    }

    @Override
    public String getCardOwner() {
        return this.cardOwner;
    }

    @Override
    public String toString() {
        return "GetCreditResult{cardName=" + this.cardName + ", cardNumber=" + this.cardNumber + ", cardExp=" + this.cardExp + ", cardOwner=" + this.cardOwner + "}";
    }

    @Override
    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(object instanceof GetCreditResult) {
            GetCreditResult other = (GetCreditResult)object;
            // Accepts any GetCreditResult and compares through its getters. The || chain stops at
            // the first differing field, and the ternary then returns false.
            return !this.cardName.equals(other.getCardName()) || !this.cardNumber.equals(other.getCardNumber()) || !this.cardExp.equals(other.getCardExp()) || !this.cardOwner.equals(other.getCardOwner())?false:true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and then XORs for each field in declaration order. Changing that
        // order changes every hash but keeps hashCode consistent with equals.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.cardName.hashCode();
        h1 *= 1000003;
        h1 ^= this.cardNumber.hashCode();
        h1 *= 1000003;
        h1 ^= this.cardExp.hashCode();
        h1 *= 1000003;
        h1 ^= this.cardOwner.hashCode();
        return h1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order cardName, cardNumber, cardExp, cardOwner is the contract with the Parcel
        // constructor, which reads the same slots back in sequence.
        dest.writeValue(this.cardName);
        dest.writeValue(this.cardNumber);
        dest.writeValue(this.cardExp);
        dest.writeValue(this.cardOwner);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field to rebuild instances from a Parcel. It also supplies typed
     * arrays through newArray.
     */
    public static final Creator<AutoParcelGson_GetCreditResult> CREATOR = new Creator<AutoParcelGson_GetCreditResult>() {

        @Override
        public AutoParcelGson_GetCreditResult[] newArray(int size) {
            return new AutoParcelGson_GetCreditResult[size];
        }

        @Override
        public AutoParcelGson_GetCreditResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetCreditResult(in);
        }
    };

    private AutoParcelGson_GetCreditResult(Parcel in) {
        // Rebuilds through the checking constructor, so a null read from the parcel throws instead
        // of producing a partly filled record.
        this((String) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL), (String) in.readValue(CL));
    }

    private final static ClassLoader CL = AutoParcelGson_GetCreditResult.class.getClassLoader();

    /**
     * Bits 0 to 3 track cardName, cardNumber, cardExp and cardOwner. Setters may be called in any
     * order and more than once, and the last value wins.
     */
    static final class Builder extends GetCreditResult.GetCreditResultBuilder {
        private String cardName;
        private String cardNumber;
        private String cardExp;
        private String cardOwner;

        @Override
        public GetCreditResult.GetCreditResultBuilder cardExp(String cardExp) {
            this.cardExp = cardExp;
            this.set$.set(2);
            return this;
        }

        @Override
        public GetCreditResult.GetCreditResultBuilder cardOwner(String cardOwner) {
            this.cardOwner = cardOwner;
            this.set$.set(3);
            return this;
        }

        private final java.util.BitSet set$ = new java.util.BitSet();

        @Override
        public GetCreditResult.GetCreditResultBuilder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            this.set$.set(1);
            return this;
        }

        @Override
        public GetCreditResult.GetCreditResultBuilder cardName(String cardName) {
            this.cardName = cardName;
            this.set$.set(0);
            return this;
        }

        Builder() {
        }

        /**
         * Seeds a builder from an existing record and marks all four bits, so a caller can change
         * one field and build again.
         */
        Builder(GetCreditResult result) {
            super();
            this.cardName(result.getCardName());
            this.cardNumber(result.getCardNumber());
            this.cardExp(result.getCardExp());
            this.cardOwner(result.getCardOwner());
        }

        @Override
        public GetCreditResult build() {
            // For example, after only cardName and cardOwner are set, bits 1 and 2 are clear and
            // build throws "Missing required properties: cardNumber cardExp".
            if (this.set$.cardinality() < 4) {
                String[] names = new String[]{"cardName", "cardNumber", "cardExp", "cardOwner"};
                StringBuilder missing = new StringBuilder();

                for (int i = 0; i < 4; ++i) {
                    if (!this.set$.get(i)) {
                        missing.append(' ');
                        missing.append(names[i]);
                    }
                }

                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                return new AutoParcelGson_GetCreditResult(this.cardName, this.cardNumber, this.cardExp, this.cardOwner);
            }
        }
    }
}
