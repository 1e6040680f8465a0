/*
 * Holds the parameters of a token request as an immutable value and moves them across Android
 * Parcels. A caller fills a Builder and calls build(). The Builder records in a BitSet whether
 * scopes and grantType were set, and build() fails if either was not. The private constructor
 * rejects null for those same two fields, and both the Builder and the Parcel path go through it.
 * writeToParcel and the Parcel constructor must handle the eleven fields in the same order. equals
 * and hashCode cover all eleven fields, with null-safe handling for the nine optional ones.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenParam extends TokenParam {
  static final class Builder extends TokenParamBuilder {
    /**
     * Bit 0 records that scopes() was called and bit 1 that grantType() was called. A bit is set
     * even when the value passed is null, so a null required value gets past build()'s check and
     * is then rejected by the constructor.
     */
    private final BitSet setProperties = new BitSet();
    private Set<String> scopes;
    private GrantType grantType;
    private String username;
    private String password;
    private String refreshToken;
    private String privacyPolicyVersion;
    private SolvedChallenge solvedChallenge;
    private String mallId;
    private String serviceId;
    private String loginRoute;
    private String authorizationCode;

    Builder() {}

    /**
     * Used by edit(). Every getter is passed through its setter, so both required bits end up set
     * and build() succeeds if the source's required values are non-null.
     */
    Builder(TokenParam source) {
      scopes(source.getScopes());
      grantType(source.getGrantType());
      username(source.getUsername());
      password(source.getPassword());
      refreshToken(source.getRefreshToken());
      authorizationCode(source.getAuthorizationCode());
      privacyPolicyVersion(source.getPrivacyPolicyVersion());
      solvedChallenge(source.getSolvedChallenge());
      mallId(source.getMallId());
      serviceId(source.getServiceId());
      loginRoute(source.getLoginRoute());
    }

    @Override
    public TokenParamBuilder scopes(Set<String> scopes) {
      this.scopes = scopes;
      // Sets the scopes bit whatever the value is. Null is caught later, as a NullPointerException
      // in the constructor.
      setProperties.set(0);
      return this;
    }

    @Override
    public TokenParamBuilder grantType(GrantType grantType) {
      this.grantType = grantType;
      setProperties.set(1);
      return this;
    }

    @Override
    public TokenParamBuilder username(String username) {
      // Optional properties set no bit, so they may be left unset (null) and build() still
      // succeeds.
      this.username = username;
      return this;
    }

    @Override
    public TokenParamBuilder password(String password) {
      this.password = password;
      return this;
    }

    @Override
    public TokenParamBuilder refreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      return this;
    }

    @Override
    public TokenParamBuilder privacyPolicyVersion(String privacyPolicyVersion) {
      this.privacyPolicyVersion = privacyPolicyVersion;
      return this;
    }

    @Override
    public TokenParamBuilder solvedChallenge(SolvedChallenge solvedChallenge) {
      this.solvedChallenge = solvedChallenge;
      return this;
    }

    @Override
    public TokenParamBuilder mallId(String mallId) {
      this.mallId = mallId;
      return this;
    }

    @Override
    public TokenParamBuilder serviceId(String serviceId) {
      this.serviceId = serviceId;
      return this;
    }

    @Override
    public TokenParamBuilder loginRoute(String loginRoute) {
      this.loginRoute = loginRoute;
      return this;
    }

    @Override
    public TokenParamBuilder authorizationCode(String authorizationCode) {
      this.authorizationCode = authorizationCode;
      return this;
    }

    @Override
    public TokenParam build() {
      // cardinality() counts the set bits, so a value below 2 means at least one required setter
      // was never called. For example, if only grantType() was called, only bit 1 is set,
      // cardinality is 1, the loop appends " scopes", and the message reads "Missing required
      // properties: scopes".
      if (setProperties.cardinality() < 2) {
        String[] propertyNames = {"scopes", "grantType"}; StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 2; ++i) {
          if (!setProperties.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The argument order must match the constructor's parameters, where authorizationCode comes
      // right after refreshToken. That differs from the order of the Builder's fields.
      return new AutoParcelGson_TokenParam(scopes,
          grantType, username, password, refreshToken, authorizationCode,
          privacyPolicyVersion, solvedChallenge, mallId, serviceId, loginRoute);
    }
  }

  /**
   * Android uses this CREATOR to rebuild an instance from a Parcel. newArray only allocates a
   * typed array of the requested size.
   */
  public static final Parcelable.Creator<AutoParcelGson_TokenParam> CREATOR
      = new Parcelable.Creator<AutoParcelGson_TokenParam>() {
    @Override
    public AutoParcelGson_TokenParam createFromParcel(Parcel in) {
      return new AutoParcelGson_TokenParam(in);
    }

    @Override
    public AutoParcelGson_TokenParam[] newArray(int size) {
      return new AutoParcelGson_TokenParam[size];
    }
  };

  /**
   * This class's own loader, passed to every readValue call so that class-typed values in the
   * Parcel can be resolved.
   */
  private static final ClassLoader CL = AutoParcelGson_TokenParam.class.getClassLoader();

  private final Set<String> scopes;
  private final GrantType grantType;
  private final String username;
  private final String password;
  private final String refreshToken;
  private final String authorizationCode;
  private final String privacyPolicyVersion;
  private final SolvedChallenge solvedChallenge;
  private final String mallId;
  private final String serviceId;
  private final String loginRoute;

  private AutoParcelGson_TokenParam(
      Set<String> scopes,
      GrantType grantType,
      String username,
      String password,
      String refreshToken,
      String authorizationCode,
      String privacyPolicyVersion,
      SolvedChallenge solvedChallenge,
      String mallId,
      String serviceId,
      String loginRoute) {
    // scopes and grantType are the only fields that must be non-null. Both the Builder path and
    // the Parcel path reach these checks.
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    if (grantType == null) {
      throw new NullPointerException("Null grantType");
    }
    this.grantType = grantType;
    this.username = username;
    this.password = password;
    this.refreshToken = refreshToken;
    this.authorizationCode = authorizationCode;
    this.privacyPolicyVersion = privacyPolicyVersion;
    this.solvedChallenge = solvedChallenge;
    this.mallId = mallId;
    this.serviceId = serviceId;
    this.loginRoute = loginRoute;
  }

  private AutoParcelGson_TokenParam(Parcel in) {
    // Each readValue consumes the next value, so the reads must follow writeToParcel's order
    // exactly. Swapping any two would assign values to the wrong fields or fail on a cast. The Set
    // cast is unchecked.
    this(
      (Set<String>) in.readValue(CL),
      (GrantType) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (SolvedChallenge) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL),
      (String) in.readValue(CL)
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel.writeValue writes a type tag before each value, which lets null optional fields come
    // back as null. The order here must mirror the Parcel constructor.
    dest.writeValue(scopes);
    dest.writeValue(grantType);
    dest.writeValue(username);
    dest.writeValue(password);
    dest.writeValue(refreshToken);
    dest.writeValue(authorizationCode);
    dest.writeValue(privacyPolicyVersion);
    dest.writeValue(solvedChallenge);
    dest.writeValue(mallId);
    dest.writeValue(serviceId);
    dest.writeValue(loginRoute);
  }

  @Override
  public int describeContents() {
    // 0 declares that no special objects, such as file descriptors, are in the Parcel.
    return 0;
  }

  @Override
  public Set<String> getScopes() {
    return scopes;
  }

  @Override
  public GrantType getGrantType() {
    return grantType;
  }

  @Override
  public String getUsername() {
    return username;
  }

  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public String getAuthorizationCode() {
    return authorizationCode;
  }

  @Override
  public String getPrivacyPolicyVersion() {
    return privacyPolicyVersion;
  }

  @Override
  public SolvedChallenge getSolvedChallenge() {
    return solvedChallenge;
  }

  @Override
  @Deprecated
  public String getMallId() {
    return mallId;
  }

  @Override
  public String getServiceId() {
    return serviceId;
  }

  @Override
  public String getLoginRoute() {
    return loginRoute;
  }

  @Override
  public String toString() {
    // Lists every field, and unset optional fields appear as "null".
    return "TokenParam{"
        + "scopes=" + scopes + ", "
        + "grantType=" + grantType + ", "
        + "username=" + username + ", "
        + "password=" + password + ", "
        + "refreshToken=" + refreshToken + ", "
        + "authorizationCode=" + authorizationCode + ", "
        + "privacyPolicyVersion=" + privacyPolicyVersion + ", "
        + "solvedChallenge=" + solvedChallenge + ", "
        + "mallId=" + mallId + ", "
        + "serviceId=" + serviceId + ", "
        + "loginRoute=" + loginRoute
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TokenParam implementation can compare equal, because the other object is read through
    // its getters. scopes and grantType are called directly because they are non-null on this
    // side. Each optional field matches only when both are null or equals() is true.
    if (o instanceof TokenParam) {
      TokenParam that = (TokenParam) o;
      return this.scopes.equals(that.getScopes())
          && this.grantType.equals(that.getGrantType())
          && (this.username == null ? that.getUsername() == null : this.username.equals(that.getUsername()))
          && (this.password == null ? that.getPassword() == null : this.password.equals(that.getPassword()))
          && (this.refreshToken == null ? that.getRefreshToken() == null : this.refreshToken.equals(that.getRefreshToken()))
          && (this.authorizationCode == null ? that.getAuthorizationCode() == null : this.authorizationCode.equals(that.getAuthorizationCode()))
          && (this.privacyPolicyVersion == null ? that.getPrivacyPolicyVersion() == null : this.privacyPolicyVersion.equals(that.getPrivacyPolicyVersion()))
          && (this.solvedChallenge == null ? that.getSolvedChallenge() == null : this.solvedChallenge.equals(that.getSolvedChallenge()))
          && (this.mallId == null ? that.getMallId() == null : this.mallId.equals(that.getMallId()))
          && (this.serviceId == null ? that.getServiceId() == null : this.serviceId.equals(that.getServiceId()))
          && (this.loginRoute == null ? that.getLoginRoute() == null : this.loginRoute.equals(that.getLoginRoute()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003. For each field in a fixed order it XORs in the field's hash, with 0 for
    // null, and multiplies by 1000003; int overflow simply wraps. It uses the same fields as
    // equals, so equal objects get equal hashes.
    int h = 1000003;
    h ^= scopes.hashCode();
    h *= 1000003;
    h ^= grantType.hashCode();
    h *= 1000003;
    h ^= (username == null) ? 0 : this.username.hashCode();
    h *= 1000003;
    h ^= (password == null) ? 0 : this.password.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
    h *= 1000003;
    h ^= (authorizationCode == null) ? 0 : this.authorizationCode.hashCode();
    h *= 1000003;
    h ^= (privacyPolicyVersion == null) ? 0 : this.privacyPolicyVersion.hashCode();
    h *= 1000003;
    h ^= (solvedChallenge == null) ? 0 : this.solvedChallenge.hashCode();
    h *= 1000003;
    h ^= (mallId == null) ? 0 : this.mallId.hashCode();
    h *= 1000003;
    h ^= (serviceId == null) ? 0 : this.serviceId.hashCode();
    h *= 1000003;
    h ^= (loginRoute == null) ? 0 : this.loginRoute.hashCode();
    return h;
  }
}
