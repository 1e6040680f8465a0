/*
 * Binder stub for the app set ID callback interface, which it registers under its descriptor when
 * constructed. onTransact checks the interface token or defers to the base Binder, then passes the
 * call to dispatchTransaction, which subclasses override to handle each transaction code.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppSetIdCallbackStub extends Binder implements IInterface {
    protected AppSetIdCallbackStub(String interfaceName) {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION, so user-defined codes must carry this
        // interface's token, while higher system codes go to Binder first and reach
        // dispatchTransaction only when Binder reports them unhandled.
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    protected boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
