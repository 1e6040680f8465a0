/*
 * Declares the immutable, Parcelable result holding an openId. builder() and edit() both return
 * the generated Builder, with edit() prefilled from this instance.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetOpenIdResult implements Parcelable {

    public abstract String getOpenId();

    public abstract static class Builder {
        public abstract Builder openId(String openId);
        public abstract GetOpenIdResult build();
    }

    public static Builder builder() {
        return new AutoParcelGson_GetOpenIdResult.Builder();
    }

    public Builder edit() {
        return new AutoParcelGson_GetOpenIdResult.Builder(this);
    }
}
