package app.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy of the V3 Mobile Plus service ({@link IRemoteService}) that {@link AuthGuard} binds to;
 * the calls go out in the order the interface declares them.
 */
public class RemoteServiceProxy implements IRemoteService {

    private final IBinder remote;

    public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public static IRemoteService asInterface(IBinder binder) throws RemoteException {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(binder.getInterfaceDescriptor());
        if (local instanceof IRemoteService) {
            return (IRemoteService) local;
        }
        return new RemoteServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String lookupValue(String packagePrefix, int id, String prefix, String suffix) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            data.writeString(packagePrefix);
            data.writeInt(id);
            data.writeString(prefix);
            data.writeString(suffix);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void handleBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean checkController(RemoteController controller) throws RemoteException {
        return sendController(IBinder.FIRST_CALL_TRANSACTION + 2, controller);
    }

    @Override
    public boolean verifyController(RemoteController controller) throws RemoteException {
        return sendController(IBinder.FIRST_CALL_TRANSACTION + 3, controller);
    }

    private boolean sendController(int code, RemoteController controller) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(remote.getInterfaceDescriptor());
            data.writeStrongBinder(controller != null ? controller.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
