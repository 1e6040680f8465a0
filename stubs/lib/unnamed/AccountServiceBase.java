// Stand-in: the binder stub of play-services-auth's revocation service (obfuscated there, with a
// base class that javac can't load), under the names AccountResetService overrides: call 1 clears
// the account data, call 2 revokes access.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccountServiceBase extends Binder implements IInterface {
    static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.IRevocationService";

    protected AccountServiceBase() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                clearAccountData();
                return true;
            case 2:
                revokeAccess();
                return true;
            default:
                return false;
        }
    }

    public abstract void revokeAccess();

    public abstract void clearAccountData();
}
