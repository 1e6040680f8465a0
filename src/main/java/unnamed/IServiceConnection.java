/*
 * Binder interface declaring four remote calls, each of which may throw RemoteException: two
 * return booleans and two map a ParcelPayload to a zzq.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface IServiceConnection extends IInterface {
    boolean handleRequest(zzs request, IObjectWrapper callback) throws RemoteException;

    zzq getSession(ParcelPayload payload) throws RemoteException;

    zzq getStatus(ParcelPayload payload) throws RemoteException;

    boolean isAvailable() throws RemoteException;
}
