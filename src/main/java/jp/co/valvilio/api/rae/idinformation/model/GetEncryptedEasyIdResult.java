/*
 * Declares the immutable, Parcelable result that carries an easyId. The generated class supplies
 * the implementation, its Builder backs builder(), and edit() copies the current value into a new
 * builder.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GetEncryptedEasyIdResult implements Parcelable {

    public abstract String getEasyId();

    public abstract static class Builder {
        public abstract Builder easyId(String easyId);
        public abstract GetEncryptedEasyIdResult build();
    }

    public static Builder builder() {
        return new AutoParcelGson_GetEncryptedEasyIdResult.Builder();
    }

    public Builder edit() {
        return new AutoParcelGson_GetEncryptedEasyIdResult.Builder(this);
    }
}
