/*
 * Immutable value type implementing the data transport library's abstract AndroidClientInfo, with
 * twelve device and build fields that may each be null. The constructor is private, so instances
 * come only from the nested Builder. Callers set any subset of fields, then build copies the
 * Builder's current values into a new object. equals, hashCode and toString treat every field as
 * possibly null, so an unset field is a legal state rather than an error. Getters return the
 * stored references, and nothing changes a field after construction.
 */
package unnamed;

final class AndroidClientInfo extends com.google.android.datatransport.cct.internal.AndroidClientInfo {

  /**
   * Each field is final and may be null, because build passes unset Builder fields through without
   * checks.
   */
  private final Integer sdkVersion;
  private final String model;
  private final String hardware;
  private final String device;
  private final String product;
  private final String osBuild;
  private final String manufacturer;
  private final String fingerprint;
  private final String locale;
  private final String country;
  private final String mccMnc;
  private final String applicationBuild;

  /**
   * Compares against any implementation of the abstract base type through its getters, not only
   * this class, so another subclass holding the same twelve values counts as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof com.google.android.datatransport.cct.internal.AndroidClientInfo) {
      com.google.android.datatransport.cct.internal.AndroidClientInfo that = (com.google.android.datatransport.cct.internal.AndroidClientInfo) o;
      // Each field is compared null-safely. Two nulls match, and a null never matches a non-null.
      // Otherwise String or Integer equals decides, and the chain stops at the first mismatch.
      return (this.sdkVersion == null
              ? that.getSdkVersion() == null
              : this.sdkVersion.equals(that.getSdkVersion()))
          && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
          && (this.hardware == null
              ? that.getHardware() == null
              : this.hardware.equals(that.getHardware()))
          && (this.device == null
              ? that.getDevice() == null
              : this.device.equals(that.getDevice()))
          && (this.product == null
              ? that.getProduct() == null
              : this.product.equals(that.getProduct()))
          && (this.osBuild == null
              ? that.getOsBuild() == null
              : this.osBuild.equals(that.getOsBuild()))
          && (this.manufacturer == null
              ? that.getManufacturer() == null
              : this.manufacturer.equals(that.getManufacturer()))
          && (this.fingerprint == null
              ? that.getFingerprint() == null
              : this.fingerprint.equals(that.getFingerprint()))
          && (this.locale == null
              ? that.getLocale() == null
              : this.locale.equals(that.getLocale()))
          && (this.country == null
              ? that.getCountry() == null
              : this.country.equals(that.getCountry()))
          && (this.mccMnc == null
              ? that.getMccMnc() == null
              : this.mccMnc.equals(that.getMccMnc()))
          && (this.applicationBuild == null
              ? that.getApplicationBuild() == null
              : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    // Reached for null and for objects outside the base type.
    return false;
  }

  /**
   * Must stay consistent with equals: it mixes the same twelve fields in the same order, using 0
   * for null.
   */
  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and then XORs in one field's hash, wrapping on int overflow.
    // For example, with sdkVersion 29 the first two steps give 1 * 1000003 = 1000003, then 1000003
    // ^ 29 = 1000030, which the next line multiplies again.
    h *= 1000003;
    h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= (model == null) ? 0 : model.hashCode();
    h *= 1000003;
    h ^= (hardware == null) ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= (device == null) ? 0 : device.hashCode();
    h *= 1000003;
    h ^= (product == null) ? 0 : product.hashCode();
    h *= 1000003;
    h ^= (osBuild == null) ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= (locale == null) ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return h;
  }

  /**
   * Private, so the Builder below is the only way to create instances; each argument is stored as
   * given.
   */
  private AndroidClientInfo(
      Integer sdkVersion,
      String model,
      String hardware,
      String device,
      String product,
      String osBuild,
      String manufacturer,
      String fingerprint,
      String locale,
      String country,
      String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  /**
   * Getters return the stored values, including null for fields never set on the Builder.
   */
  @Override
  public String getApplicationBuild() {
    return applicationBuild;
  }

  @Override
  public String getCountry() {
    return country;
  }

  @Override
  public String getDevice() {
    return device;
  }

  @Override
  public String getFingerprint() {
    return fingerprint;
  }

  @Override
  public String getHardware() {
    return hardware;
  }

  @Override
  public String getLocale() {
    return locale;
  }

  @Override
  public String getManufacturer() {
    return manufacturer;
  }

  @Override
  public String getMccMnc() {
    return mccMnc;
  }

  @Override
  public String getModel() {
    return model;
  }

  @Override
  public String getOsBuild() {
    return osBuild;
  }

  @Override
  public String getProduct() {
    return product;
  }

  @Override
  public Integer getSdkVersion() {
    return sdkVersion;
  }

  /**
   * Lists all twelve fields in declaration order; a null field prints as the text null.
   */
  @Override
  public String toString() {
    return "AndroidClientInfo{"
        + "sdkVersion="
        + sdkVersion
        + ", "
        + "model="
        + model
        + ", "
        + "hardware="
        + hardware
        + ", "
        + "device="
        + device
        + ", "
        + "product="
        + product
        + ", "
        + "osBuild="
        + osBuild
        + ", "
        + "manufacturer="
        + manufacturer
        + ", "
        + "fingerprint="
        + fingerprint
        + ", "
        + "locale="
        + locale
        + ", "
        + "country="
        + country
        + ", "
        + "mccMnc="
        + mccMnc
        + ", "
        + "applicationBuild="
        + applicationBuild
        + "}";
  }

  /**
   * Mutable accumulator for the value type. It starts with every field null, and each setter
   * overwrites one field and returns this for chaining.
   */
  static final class Builder extends com.google.android.datatransport.cct.internal.AndroidClientInfo.Builder {

    /**
     * These values are copied into a value object only when build runs, so objects built earlier
     * keep their own values.
     */
    private Integer sdkVersion;
    private String model;
    private String hardware;
    private String device;
    private String product;
    private String osBuild;
    private String manufacturer;
    private String fingerprint;
    private String locale;
    private String country;
    private String mccMnc;
    private String applicationBuild;

    /**
     * Performs no validation, so calling it before any setter yields an instance with every field
     * null. The Builder stays usable, and a later build reflects later setter calls.
     */
    @Override
    public AndroidClientInfo build() {
      return new AndroidClientInfo(
          sdkVersion,
          model,
          hardware,
          device,
          product,
          osBuild,
          manufacturer,
          fingerprint,
          locale,
          country,
          mccMnc,
          applicationBuild);
    }

    /**
     * Setters accept null, which replaces any value set before.
     */
    @Override
    public Builder setApplicationBuild(String applicationBuild) {
      this.applicationBuild = applicationBuild;
      return this;
    }

    @Override
    public Builder setCountry(String country) {
      this.country = country;
      return this;
    }

    @Override
    public Builder setDevice(String device) {
      this.device = device;
      return this;
    }

    @Override
    public Builder setFingerprint(String fingerprint) {
      this.fingerprint = fingerprint;
      return this;
    }

    @Override
    public Builder setHardware(String hardware) {
      this.hardware = hardware;
      return this;
    }

    @Override
    public Builder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    @Override
    public Builder setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    @Override
    public Builder setMccMnc(String mccMnc) {
      this.mccMnc = mccMnc;
      return this;
    }

    @Override
    public Builder setModel(String model) {
      this.model = model;
      return this;
    }

    @Override
    public Builder setOsBuild(String osBuild) {
      this.osBuild = osBuild;
      return this;
    }

    @Override
    public Builder setProduct(String product) {
      this.product = product;
      return this;
    }

    @Override
    public Builder setSdkVersion(Integer sdkVersion) {
      this.sdkVersion = sdkVersion;
      return this;
    }
  }
}
