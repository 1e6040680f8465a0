/*
 * Holds the parameters of a token validation request, an access token plus optional scopes, as an
 * immutable value that crosses Android Parcels. Only accessToken is required: the Builder tracks
 * it with a single BitSet bit, and the constructor rejects null for it. scopes may stay null, and
 * equals and hashCode treat it null-safely.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenValidateParam extends TokenValidateParam {
  static final class Builder extends TokenValidateParam.Builder {
    /**
     * Bit 0 is the only bit and records accessToken. scopes() sets no bit because scopes is
     * optional.
     */
    private final BitSet setProperties = new BitSet();
    private String accessToken;
    private Set<String> scopes;

    Builder() {}

    Builder(TokenValidateParam source) {
      accessToken(source.getAccessToken());
      scopes(source.getScopes());
    }

    @Override
    public TokenValidateParam.Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      setProperties.set(0);
      return this;
    }

    @Override
    public TokenValidateParam.Builder scopes(Set<String> scopes) {
      this.scopes = scopes;
      return this;
    }

    @Override
    public TokenValidateParam build() {
      // If accessToken() was never called, cardinality is 0, the single loop pass appends "
      // accessToken", and the exception reads "Missing required properties: accessToken".
      if (setProperties.cardinality() < 1) {
        String[] propertyNames = {"accessToken"}; StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 1; ++i) {
          if (!setProperties.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcelGson_TokenValidateParam(accessToken, scopes);
    }
  }

  public static final Parcelable.Creator<AutoParcelGson_TokenValidateParam> CREATOR
      = new Parcelable.Creator<AutoParcelGson_TokenValidateParam>() {
    @Override
    public AutoParcelGson_TokenValidateParam createFromParcel(Parcel in) {
      return new AutoParcelGson_TokenValidateParam(in);
    }

    @Override
    public AutoParcelGson_TokenValidateParam[] newArray(int size) {
      return new AutoParcelGson_TokenValidateParam[size];
    }
  };

  private static final ClassLoader CL = AutoParcelGson_TokenValidateParam.class.getClassLoader();

  private final String accessToken;
  private final Set<String> scopes;

  private AutoParcelGson_TokenValidateParam(
      String accessToken,
      Set<String> scopes) {
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
    // A null scopes is allowed and stored as is.
    this.scopes = scopes;
  }

  private AutoParcelGson_TokenValidateParam(Parcel in) {
    // Reads accessToken and then scopes, the same order writeToParcel writes them.
    this(
      (String) in.readValue(CL),
      (Set<String>) in.readValue(CL)
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(accessToken);
    dest.writeValue(scopes);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String getAccessToken() {
    return accessToken;
  }

  @Override
  public Set<String> getScopes() {
    return scopes;
  }

  @Override
  public String toString() {
    return "TokenValidateParam{"
        + "accessToken=" + accessToken + ", "
        + "scopes=" + scopes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TokenValidateParam) {
      TokenValidateParam that = (TokenValidateParam) o;
      // Any TokenValidateParam is compared through its getters. scopes counts as equal when both
      // sides are null.
      return this.accessToken.equals(that.getAccessToken())
          && (this.scopes == null ? that.getScopes() == null : this.scopes.equals(that.getScopes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= accessToken.hashCode();
    h *= 1000003;
    // A null scopes contributes 0 after the single multiply step.
    h ^= (scopes == null) ? 0 : this.scopes.hashCode();
    return h;
  }
}
