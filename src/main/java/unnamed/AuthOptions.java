/*
 * Immutable options value for a sign-in Api, compared and hashed over the same nine fields. The
 * constructor stores fixed defaults whatever it receives, so every instance equals DEFAULT_OPTIONS
 * and has its hash code.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.signin.zaf;

public final class AuthOptions implements Api.ApiOptions.Optional, Api.ApiOptions {
	/**
	 * Shared default instance; the tenth constructor argument, a zaf, is never stored in any
	 * field.
	 */
	public static final AuthOptions DEFAULT_OPTIONS = new AuthOptions(false, false, null, false, null, null, false, null, null, null);
	private final boolean enabled;
	private final boolean requested;
	private final String clientId;
	private final boolean forced;
	private final boolean waiting;
	private final String domain;
	private final String sessionId;
	private final Long version;
	private final Long clientVersion;

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof AuthOptions)) {
			return false;
		}
		AuthOptions other = (AuthOptions) obj;
		// Booleans compare with ==, while strings and Longs go through Objects.equal, so two nulls
		// count as equal; the order differs from hashCode, but both cover the same nine fields.
		return this.enabled == other.enabled && Objects.equal(this.clientId, other.clientId) && this.requested == other.requested && this.forced == other.forced && Objects.equal(this.domain, other.domain) && Objects.equal(this.version, other.version) && Objects.equal(this.clientVersion, other.clientVersion) && Objects.equal(this.sessionId, other.sessionId) && this.waiting == other.waiting;
	}

	@Override
	public final int hashCode() {
		// The slots follow field declaration order and hold the same fields that equals compares,
		// so instances equal under equals always produce the same hash.
		Object[] objArr = new Object[9];
		objArr[0] = Boolean.valueOf(this.enabled);
		objArr[1] = Boolean.valueOf(this.requested);
		objArr[2] = this.clientId;
		objArr[3] = Boolean.valueOf(this.forced);
		objArr[4] = Boolean.valueOf(this.waiting);
		objArr[5] = this.domain;
		objArr[6] = this.sessionId;
		objArr[7] = this.version;
		objArr[8] = this.clientVersion;
		return Objects.hashCode(objArr);
	}

	// Every instance holds the default values; the arguments are ignored.
	AuthOptions(boolean enabled, boolean requested, String clientId, boolean forced, String domain, String sessionId, boolean waiting, Long version, Long clientVersion, zaf holder) {
		this.enabled = false;
		this.requested = false;
		this.clientId = null;
		this.forced = false;
		this.waiting = false;
		this.domain = null;
		this.sessionId = null;
		this.version = null;
		this.clientVersion = null;
	}
}
