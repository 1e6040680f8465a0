/*
 * Generated immutable implementation of GetEncryptedEasyIdResult holding one non-null easyId.
 * Values enter through the Builder, through Gson using the serialized name, or through a Parcel
 * via CREATOR. The Builder records whether easyId was set, and the constructor rejects null.
 * writeToParcel and the Parcel constructor must keep the same single-field order.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetEncryptedEasyIdResult extends GetEncryptedEasyIdResult {
  public static final Creator<AutoParcelGson_GetEncryptedEasyIdResult> CREATOR =
      new Creator<AutoParcelGson_GetEncryptedEasyIdResult>() {
        @Override public AutoParcelGson_GetEncryptedEasyIdResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetEncryptedEasyIdResult(in);
        }

        @Override public AutoParcelGson_GetEncryptedEasyIdResult[] newArray(int size) {
          return new AutoParcelGson_GetEncryptedEasyIdResult[size];
        }
      };
  /**
   * Class loader handed to Parcel.readValue when a value is read back.
   */
  private static final ClassLoader classLoader = AutoParcelGson_GetEncryptedEasyIdResult.class.getClassLoader();
  /**
   * Gson maps the JSON key "easyId" to this field.
   */
  @SerializedName("easyId")
   private final String easyId;

   private AutoParcelGson_GetEncryptedEasyIdResult(
       String easyId) {
      // Every construction path, including the Parcel path and build(), goes through this check,
      // so a null easyId fails here with a NullPointerException.
      if (easyId == null) {
        throw new NullPointerException("Null easyId");
      }
      this.easyId = easyId;
  }

  /**
   * Reads the one value written by writeToParcel, then reuses the checking constructor.
   */
  private AutoParcelGson_GetEncryptedEasyIdResult(Parcel in) {
    this(
        (String) in.readValue(classLoader)
    );
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(easyId);
  }

  @Override public String getEasyId() {
    return easyId;
  }

  @Override public String toString() {
    return "GetEncryptedEasyIdResult{"
        + "easyId=" + easyId
     + "}";
  }

  /**
   * Equality holds against any GetEncryptedEasyIdResult implementation, compared through its
   * getter and not its field.
   */
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof GetEncryptedEasyIdResult) {
      GetEncryptedEasyIdResult that = (GetEncryptedEasyIdResult) o;
      if (this.easyId.equals(that.getEasyId())) return true;
    }
    return false;
  }

  @Override public int hashCode() {
    // Mixes in the id hash by XOR, so equal ids give equal hashes; for easyId "a" (hash 97) the
    // result is 1000003 ^ 97 = 999970.
    int h = 1000003;
    h ^= easyId.hashCode();
    return h;
  }

  static final class Builder extends GetEncryptedEasyIdResult.Builder {

     private String easyId;
     /**
      * Bit 0 marks that easyId was called, even when the value passed was null.
      */
     private final java.util.BitSet set$ = new java.util.BitSet();

    Builder() {
    }

    /**
     * Copies the source value, so build() on an unchanged copy gives an equal object.
     */
    Builder(GetEncryptedEasyIdResult source) {
      easyId(source.getEasyId());
    }

    @Override
    public GetEncryptedEasyIdResult.Builder easyId(String easyId) {
      this.easyId = easyId;
      set$.set(0);
      return this;
    }

    @Override
    public GetEncryptedEasyIdResult build() {
      // With one property, a cardinality below 1 means easyId was never set, and the message reads
      // "Missing required properties: easyId". A null that was set explicitly passes this check
      // and then fails in the constructor.
      if (set$.cardinality() < 1) {
        String[] propertyNames = {"easyId"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 1; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcelGson_GetEncryptedEasyIdResult(
          this.easyId
      );
    }
  }
}
