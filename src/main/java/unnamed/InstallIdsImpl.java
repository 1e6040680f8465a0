/*
 * Immutable value pairing a required Crashlytics install id with an optional Firebase installation
 * id. It is compared by value against any InstallIds implementation and hashed to match that
 * equality.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.InstallIdProvider;

final class InstallIdsImpl extends InstallIdProvider.InstallIds {

  private final String crashlyticsInstallId;
  private final String firebaseInstallationId;

  InstallIdsImpl(String crashlyticsInstallId, String firebaseInstallationId) {
    // Rejecting null here lets equals and hashCode call methods on this id without checks. The
    // Firebase id may be null.
    if (crashlyticsInstallId == null) {
      throw new NullPointerException("Null crashlyticsInstallId");
    }
    this.crashlyticsInstallId = crashlyticsInstallId;
    this.firebaseInstallationId = firebaseInstallationId;
  }

  @Override
  public String getCrashlyticsInstallId() {
    return crashlyticsInstallId;
  }

  @Override
  public String getFirebaseInstallationId() {
    return firebaseInstallationId;
  }

  @Override
  public String toString() {
    return "InstallIds{"
        + "crashlyticsInstallId=" + crashlyticsInstallId + ", "
        + "firebaseInstallationId=" + firebaseInstallationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InstallIdProvider.InstallIds) {
      InstallIdProvider.InstallIds that = (InstallIdProvider.InstallIds) o;
      // Reads the other object through its getters, so any InstallIds implementation holding the
      // same two values is equal. Two null Firebase ids match.
      return (this.crashlyticsInstallId.equals(that.getCrashlyticsInstallId()))
           && ((this.firebaseInstallationId == null) ? (that.getFirebaseInstallationId() == null) : this.firebaseInstallationId.equals(that.getFirebaseInstallationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a null Firebase id the result is (1000003 ^ crashlyticsInstallId.hashCode()) * 1000003,
    // wrapping on int overflow, since null contributes 0 to the final xor.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= crashlyticsInstallId.hashCode();
    h$ *= 1000003;
    h$ ^= (firebaseInstallationId == null) ? 0 : firebaseInstallationId.hashCode();
    return h$;
  }

}
