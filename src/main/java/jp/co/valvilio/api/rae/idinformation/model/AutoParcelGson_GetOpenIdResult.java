/*
 * Generated immutable implementation of GetOpenIdResult carrying a single non-null openId. It can
 * be filled by the Builder, by Gson through the serialized name, or from a Parcel via CREATOR.
 * Every constructor path ends in the null check, and the Parcel layout is just that one value.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetOpenIdResult extends GetOpenIdResult {
  public static final Creator<AutoParcelGson_GetOpenIdResult> CREATOR =
      new Creator<AutoParcelGson_GetOpenIdResult>() {
        @Override public AutoParcelGson_GetOpenIdResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetOpenIdResult(in);
        }

        @Override public AutoParcelGson_GetOpenIdResult[] newArray(int size) {
          return new AutoParcelGson_GetOpenIdResult[size];
        }
      };
  /**
   * Passed to readValue so the Parcel can resolve classes while reading.
   */
  private static final ClassLoader classLoader = AutoParcelGson_GetOpenIdResult.class.getClassLoader();
  /**
   * The JSON key "openId" is bound to this field for Gson.
   */
  @SerializedName("openId")
   private final String openId;

   private AutoParcelGson_GetOpenIdResult(
       String openId) {
      // Rejects null from every path, whether Builder, copy or Parcel.
      if (openId == null) {
        throw new NullPointerException("Null openId");
      }
      this.openId = openId;
  }

  /**
   * Must read values in the same order writeToParcel writes them, which here is one string.
   */
  private AutoParcelGson_GetOpenIdResult(Parcel in) {
    this(
        (String) in.readValue(classLoader)
    );
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(openId);
  }

  @Override public String getOpenId() {
    return openId;
  }

  @Override public String toString() {
    return "GetOpenIdResult{"
        + "openId=" + openId
     + "}";
  }

  /**
   * Any GetOpenIdResult with an equal openId counts as equal, whatever its concrete class.
   */
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof GetOpenIdResult) {
      GetOpenIdResult that = (GetOpenIdResult) o;
      if (this.openId.equals(that.getOpenId())) return true;
    }
    return false;
  }

  /**
   * For openId "b" (hash 98), h = 1000003 ^ 98 = 999969; equal ids always hash alike.
   */
  @Override public int hashCode() {
    int h = 1000003;
    h ^= openId.hashCode();
    return h;
  }

  static final class Builder extends GetOpenIdResult.Builder {

     private String openId;
     /**
      * Tracks whether openId was assigned; bit 0 is the only bit used.
      */
     private final java.util.BitSet set$ = new java.util.BitSet();

    Builder() {
    }

    /**
     * Seeds the builder from an existing result, which is what edit() uses.
     */
    Builder(GetOpenIdResult source) {
      openId(source.getOpenId());
    }

    @Override
    public GetOpenIdResult.Builder openId(String openId) {
      this.openId = openId;
      set$.set(0);
      return this;
    }

    @Override
    public GetOpenIdResult build() {
      // Fails with IllegalStateException naming openId when the setter was never called. An
      // explicit null instead reaches the constructor and raises NullPointerException.
      if (set$.cardinality() < 1) {
        String[] propertyNames = {"openId"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 1; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcelGson_GetOpenIdResult(
          this.openId
      );
    }
  }
}
