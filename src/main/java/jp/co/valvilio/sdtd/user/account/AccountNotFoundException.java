package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * The account store holds no account for the user id.
 */
public class AccountNotFoundException extends AuthException {
    public AccountNotFoundException(String userId) {
        super("Account not found: " + userId);
    }
}
