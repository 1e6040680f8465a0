package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * An account stored on the device: its user id and the profile fields that were asked for.
 */
public final class UserAccount {
    private final String userId;
    private final Map<String, String> profile;

    public UserAccount(String userId, Map<String, String> profile) {
        this.userId = userId;
        this.profile = Collections.unmodifiableMap(profile);
    }

    public String getUserId() {
        return userId;
    }

    public String getString(String key, String defaultValue) {
        final String value = profile.get(key);
        return value == null ? defaultValue : value;
    }
}
