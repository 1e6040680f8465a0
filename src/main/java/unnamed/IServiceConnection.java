package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Every call can throw RemoteException if the remote side dies or the
 * transaction fails.
 */
public interface IServiceConnection extends IInterface {
    boolean handleRequest(ServiceRequest request, ServiceCallback callback) throws RemoteException;

    ServiceResponse getSession(ParcelPayload payload) throws RemoteException;

    ServiceResponse getStatus(ParcelPayload payload) throws RemoteException;

    boolean isAvailable() throws RemoteException;
}
