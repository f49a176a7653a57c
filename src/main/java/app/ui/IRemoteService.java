/*
 * Declares a remote interface that can cross processes, so each call can throw RemoteException. It
 * covers value lookup, bundle handling and controller checks.
 */
package app.ui;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    String lookupValue(String packagePrefix, int id, String prefix, String suffix) throws RemoteException;

    void handleBundle(Bundle bundle) throws RemoteException;

    boolean checkController(RemoteController remote) throws RemoteException;

    boolean verifyController(RemoteController remote) throws RemoteException;
}
