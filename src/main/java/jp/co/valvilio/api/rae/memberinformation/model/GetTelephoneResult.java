package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Contains member's phone numbers.
 */
@AutoParcelGson
public abstract class GetTelephoneResult implements Parcelable {
    /**
     * Holds the same three phone values as GetSafeBulkResult, kept as a separate model.
     */
    public abstract String getTelephoneNumber();

    public abstract String getFaxNumber();

    public abstract String getMobileNumber();

    /**
     * Create a {@link GetTelephoneResultBuilder}.
     *
     * @return Builder instance.
     */
    public static GetTelephoneResultBuilder builder() {
        // Starts empty; set the phone numbers before build.
        return new AutoParcelGson_GetTelephoneResult.Builder();
    }

    /**
     * Create a {@link GetTelephoneResultBuilder} for this object.
     *
     * @return Builder instance.
     */
    public GetTelephoneResultBuilder edit() {
        // Begins from the current numbers so one can be changed in a copy.
        return new AutoParcelGson_GetTelephoneResult.Builder(this);
    }

    /**
     * Builder contract for GetTelephoneResult; each setter matches a getter.
     */
    public abstract static class GetTelephoneResultBuilder {
        /**
         * @see GetTelephoneResult#getTelephoneNumber().
         */
        public abstract GetTelephoneResultBuilder telephoneNumber(String telephoneNumber);

        /**
         * @see GetTelephoneResult#getFaxNumber().
         */
        public abstract GetTelephoneResultBuilder faxNumber(String faxNumber);

        /**
         * @see GetTelephoneResult#getMobileNumber().
         */
        public abstract GetTelephoneResultBuilder mobileNumber(String mobileNumber);

        /**
         * Build a {@link GetTelephoneResult} instance.
         *
         * @return a {@link GetTelephoneResult} instance.
         */
        public abstract GetTelephoneResult build();
    }
}
