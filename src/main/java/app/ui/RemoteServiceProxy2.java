package app.ui;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy of a {@link RemoteController} living in another process (the callback side of
 * {@link RemoteStub}).
 */
public class RemoteServiceProxy2 implements RemoteController {

    private final IBinder remote;

    public RemoteServiceProxy2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void dispatchIndex(int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            data.writeInt(index);
            remote.transact(RemoteStub.TRANSACTION_handle, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
