/*
 * Implementations feed data into the given MessageDigest and may throw
 * UnsupportedEncodingException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestUpdatable {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
