/*
 * Generated immutable implementation of GetRaResult wrapping one non-null ra string. The Builder,
 * Gson using the serialized name, and CREATOR for Parcels each produce instances. Construction
 * always runs the null check, and writeToParcel and the Parcel constructor share a one-value
 * layout.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GetRaResult extends GetRaResult {
  public static final Creator<AutoParcelGson_GetRaResult> CREATOR =
      new Creator<AutoParcelGson_GetRaResult>() {
        @Override public AutoParcelGson_GetRaResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetRaResult(in);
        }

        @Override public AutoParcelGson_GetRaResult[] newArray(int size) {
          return new AutoParcelGson_GetRaResult[size];
        }
      };
  /**
   * Used by readValue when rebuilding from a Parcel.
   */
  private static final ClassLoader classLoader = AutoParcelGson_GetRaResult.class.getClassLoader();
  /**
   * Gson reads and writes this field under the key "ra".
   */
  @SerializedName("ra")
   private final String ra;

   private AutoParcelGson_GetRaResult(
       String ra) {
      // A null ra from any construction path throws NullPointerException here.
      if (ra == null) {
        throw new NullPointerException("Null ra");
      }
      this.ra = ra;
  }

  /**
   * Mirrors writeToParcel: one value read, then the checked constructor.
   */
  private AutoParcelGson_GetRaResult(Parcel in) {
    this(
        (String) in.readValue(classLoader)
    );
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(ra);
  }

  @Override public String getRa() {
    return ra;
  }

  @Override public String toString() {
    return "GetRaResult{"
        + "ra=" + ra
     + "}";
  }

  /**
   * Compares ra through the getter of any GetRaResult, so instances of other implementations can
   * be equal too.
   */
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof GetRaResult) {
      GetRaResult that = (GetRaResult) o;
      if (this.ra.equals(that.getRa())) return true;
    }
    return false;
  }

  /**
   * XOR with the constant: ra "a" (hash 97) gives 1000003 ^ 97 = 999970.
   */
  @Override public int hashCode() {
    int h = 1000003;
    h ^= ra.hashCode();
    return h;
  }

  static final class Builder extends GetRaResult.Builder {

     private String ra;
     /**
      * Bit 0 records that ra() was called, null or not.
      */
     private final java.util.BitSet set$ = new java.util.BitSet();

    Builder() {
    }

    Builder(GetRaResult source) {
      ra(source.getRa());
    }

    @Override
    public GetRaResult.Builder ra(String ra) {
      this.ra = ra;
      set$.set(0);
      return this;
    }

    @Override
    public GetRaResult build() {
      // An unset ra triggers IllegalStateException listing "ra"; a null set explicitly fails later
      // in the constructor.
      if (set$.cardinality() < 1) {
        String[] propertyNames = {"ra"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 1; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcelGson_GetRaResult(
          this.ra
      );
    }
  }
}
