package jp.co.valvilio.books.api.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ErrorLogger;
import unnamed.Logger;

/**
 * Re-usable helper methods for generating authentication headers.
 */
public final class HeaderUtils {
    private static final String TAG = HeaderUtils.class.getSimpleName();
    private static final String MD5_ALGO = "HmacMD5";

    private HeaderUtils() {
        // unused constructor
    }

    /**
     * Generates an encoded value from given {@code message} using algorithm as {@value MD5_ALGO} and
     * secret key as {@code key}. The generated value is hexadecimal.
     *
     * @param message message to be hashed and encoded
     * @param key     a secret key used in generating encoded message
     * @return the encoded value. {@code null} if algorithm or key is incorrect.
     */
    public static String generateHmacInMd5(String message, String key) {
        Mac md5;

        try {
            md5 = Mac.getInstance(MD5_ALGO);
        } catch (NoSuchAlgorithmException e) {

            Logger.error(TAG, "Incorrect algorithm used", e);
            ErrorLogger.report(e);

            return null;
        }

        // The key uses the platform default charset, as does the message below, so results depend
        // on the device charset for non-ASCII input.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), md5.getAlgorithm());

        try {
            md5.init(secretKeySpec);
        } catch (InvalidKeyException e) {

            Logger.error(TAG, "Incorrect key used", e);
            ErrorLogger.report(e);

            return null;
        }

        byte[] encoded = md5.doFinal(message.getBytes());

        StringBuilder generatedHmac = new StringBuilder();
        // Each byte becomes two lowercase hex digits, so a 16-byte HmacMD5 output gives 32
        // characters; %02x keeps leading zeros, e.g. 0x0a gives "0a".
        for (byte datum : encoded) {
            generatedHmac.append(String.format("%02x", datum));
        }

        return generatedHmac.toString();
    }
}
