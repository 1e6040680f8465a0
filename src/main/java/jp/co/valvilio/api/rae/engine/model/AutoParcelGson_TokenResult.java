/*
 * Holds a token response as an immutable value and moves it across Android Parcels. All six
 * properties are required: the Builder sets one BitSet bit per setter, and build() names any that
 * are missing. The constructor also rejects null for the four reference fields. expiresIn and
 * firstTime are primitives, so they cross the Parcel boxed as Integer and Boolean. equals and
 * hashCode cover all six fields without null branches, because none can be null.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenResult extends TokenResult {
  static final class Builder extends TokenResultBuilder {
    /**
     * Bits 0 to 5 are accessToken, refreshToken, tokenType, expiresIn, scopes and firstTime, the
     * same order as the names array in build().
     */
    private final BitSet setProperties = new BitSet();
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private int expiresIn;
    private Set<String> scopes;
    private boolean firstTime;

    Builder() {}

    /**
     * Copies all six properties, so a builder from edit() already passes the required-property
     * check.
     */
    Builder(TokenResult source) {
      accessToken(source.getAccessToken());
      refreshToken(source.getRefreshToken());
      tokenType(source.getTokenType());
      expiresIn(source.getExpiresIn());
      scopes(source.getScopes());
      firstTime(source.isFirstTime());
    }

    @Override
    public TokenResultBuilder accessToken(String accessToken) {
      this.accessToken = accessToken;
      setProperties.set(0);
      return this;
    }

    @Override
    public TokenResultBuilder refreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      setProperties.set(1);
      return this;
    }

    @Override
    public TokenResultBuilder tokenType(String tokenType) {
      this.tokenType = tokenType;
      setProperties.set(2);
      return this;
    }

    @Override
    public TokenResultBuilder expiresIn(int expiresIn) {
      this.expiresIn = expiresIn;
      // The bit is the only way to tell an unset expiresIn from an explicit 0, because the int
      // field defaults to 0.
      setProperties.set(3);
      return this;
    }

    @Override
    public TokenResultBuilder scopes(Set<String> scopes) {
      this.scopes = scopes;
      setProperties.set(4);
      return this;
    }

    @Override
    public TokenResultBuilder firstTime(boolean firstTime) {
      this.firstTime = firstTime;
      setProperties.set(5);
      return this;
    }

    @Override
    public TokenResult build() {
      // Suppose TokenResult.builder() presets bits 2 and 5, and the caller then sets accessToken,
      // refreshToken and scopes but not expiresIn. Cardinality is 5, and the loop produces
      // "Missing required properties: expiresIn".
      if (setProperties.cardinality() < 6) {
        String[] propertyNames = {"accessToken", "refreshToken", "tokenType", "expiresIn", "scopes", "firstTime"}; StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 6; ++i) {
          if (!setProperties.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcelGson_TokenResult(accessToken, refreshToken,
          tokenType, expiresIn, scopes, firstTime);
    }
  }

  public static final Parcelable.Creator<AutoParcelGson_TokenResult> CREATOR
      = new Parcelable.Creator<AutoParcelGson_TokenResult>() {
    @Override
    public AutoParcelGson_TokenResult createFromParcel(Parcel in) {
      return new AutoParcelGson_TokenResult(in);
    }

    @Override
    public AutoParcelGson_TokenResult[] newArray(int size) {
      return new AutoParcelGson_TokenResult[size];
    }
  };

  private static final ClassLoader CL = AutoParcelGson_TokenResult.class.getClassLoader();

  private final String accessToken;
  private final String refreshToken;
  private final String tokenType;
  private final int expiresIn;
  private final Set<String> scopes;
  private final boolean firstTime;

  private AutoParcelGson_TokenResult(
      String accessToken,
      String refreshToken,
      String tokenType,
      int expiresIn,
      Set<String> scopes,
      boolean firstTime) {
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
    if (refreshToken == null) {
      throw new NullPointerException("Null refreshToken");
    }
    this.refreshToken = refreshToken;
    if (tokenType == null) {
      throw new NullPointerException("Null tokenType");
    }
    this.tokenType = tokenType;
    this.expiresIn = expiresIn;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    this.firstTime = firstTime;
  }

  private AutoParcelGson_TokenResult(Parcel in) {
    // writeValue boxed expiresIn and firstTime, so they come back as Integer and Boolean and are
    // unboxed into the int and boolean parameters. The reads follow writeToParcel's order.
    this(
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (Integer) in.readValue(CL),
      (Set<String>) in.readValue(CL),
      (Boolean) in.readValue(CL)
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(accessToken);
    dest.writeValue(refreshToken);
    dest.writeValue(tokenType);
    dest.writeValue(expiresIn);
    dest.writeValue(scopes);
    dest.writeValue(firstTime);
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
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public String getTokenType() {
    return tokenType;
  }

  @Override
  public int getExpiresIn() {
    return expiresIn;
  }

  @Override
  public Set<String> getScopes() {
    return scopes;
  }

  @Override
  @Deprecated
  public boolean isFirstTime() {
    return firstTime;
  }

  @Override
  public String toString() {
    return "TokenResult{"
        + "accessToken=" + accessToken + ", "
        + "refreshToken=" + refreshToken + ", "
        + "tokenType=" + tokenType + ", "
        + "expiresIn=" + expiresIn + ", "
        + "scopes=" + scopes + ", "
        + "firstTime=" + firstTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TokenResult) {
      TokenResult that = (TokenResult) o;
      // All reference fields are non-null, so equals is called on them directly. The primitives
      // are compared with ==.
      return (this.accessToken.equals(that.getAccessToken()))
          && (this.refreshToken.equals(that.getRefreshToken()))
          && (this.tokenType.equals(that.getTokenType()))
          && (this.expiresIn == that.getExpiresIn())
          && (this.scopes.equals(that.getScopes()))
          && (this.firstTime == that.isFirstTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= accessToken.hashCode();
    h *= 1000003;
    h ^= refreshToken.hashCode();
    h *= 1000003;
    h ^= tokenType.hashCode();
    h *= 1000003;
    // expiresIn is XORed in as its raw int value. firstTime maps to 1231 or 1237, the same values
    // Boolean.hashCode uses.
    h ^= expiresIn;
    h *= 1000003;
    h ^= scopes.hashCode();
    h *= 1000003;
    h ^= firstTime ? 1231 : 1237;
    return h;
  }
}
