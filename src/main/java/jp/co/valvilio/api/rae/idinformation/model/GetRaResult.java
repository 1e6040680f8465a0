/*
 * Declares the immutable, Parcelable result holding an ra value. New instances come from
 * builder(), and edit() gives a builder prefilled with this value.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetRaResult implements Parcelable {

    public abstract String getRa();

    public abstract static class Builder {
        public abstract Builder ra(String ra);
        public abstract GetRaResult build();
    }

    public static Builder builder() {
        return new AutoParcelGson_GetRaResult.Builder();
    }

    public Builder edit() {
        return new AutoParcelGson_GetRaResult.Builder(this);
    }
}
