/*
 * Binder interface with one remote call carrying an int index.
 */
package app.ui;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteController extends IInterface {
  public void dispatchIndex(int index) throws RemoteException;
}
