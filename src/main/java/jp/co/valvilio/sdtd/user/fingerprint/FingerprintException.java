/*
 * Authentication exception subtype for fingerprint failures. Only subclasses or same-package code
 * can construct it, and it passes null to the parent.
 */
package jp.co.valvilio.sdtd.user.fingerprint;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Exception used for fingerprint errors.
 */
public class FingerprintException extends AuthException {

    private static final long serialVersionUID = 1L;
    private int errorCode;

    protected FingerprintException() {
        super(null );
    }
}
