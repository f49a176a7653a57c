/*
 * Callback that receives a Helper message and may report failure through RemoteException.
 */
package app.ui;

import android.os.RemoteException;

public interface RemoteListener {

	void onMessage(Helper message) throws RemoteException;
}
