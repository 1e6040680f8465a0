/*
 * Converts between a scope set and one comma-separated string: join writes the names in the set's
 * iteration order with no spaces, and split trims each piece and drops empty ones, so "a, ,b,"
 * becomes {"a", "b"}.
 */
package jp.co.valvilio.sdtd.user.auth;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Joins and splits comma-separated scope lists.
 */
final class ScopeUtils {

    static String join(Set<String> scopes) {
        final StringBuilder sb = new StringBuilder();
        for (String s : scopes) {
            if (sb.length() != 0)
                sb.append(",");
            sb.append(s);
        }
        return sb.toString();
    }

    static Set<String> split(String scope) {
        final Set<String> scopes = new HashSet<>();
        // The limit of -1 keeps trailing empty pieces, and the emptiness check below then drops
        // them.
        final String[] splitScopes = scope.split(",", -1);
        for (String s : splitScopes) {
            String trimmed = s.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                scopes.add(trimmed);
            }
        }
        return scopes;
    }

}
