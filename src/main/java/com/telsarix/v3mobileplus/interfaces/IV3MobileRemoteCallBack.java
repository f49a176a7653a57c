package com.telsarix.v3mobileplus.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback that V3 Mobile Plus calls over AIDL (the Stub is written out by hand).
 */
public interface IV3MobileRemoteCallBack extends IInterface {
    void remoteCallbackCommand(int cmd) throws RemoteException;

    void remoteCallbackMalwareDetection(List<DetectedMalwareInfo> infoList) throws RemoteException;

    void remoteCallbackThreatAppScanData(String packageName, String json) throws RemoteException;

    void remoteCallbackThreatAppData(String json) throws RemoteException;

    abstract class Stub extends Binder implements IV3MobileRemoteCallBack {
        static final String DESCRIPTOR = "com.telsarix.v3mobileplus.interfaces.IV3MobileRemoteCallBack";
        static final int TRANSACTION_remoteCallbackCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_remoteCallbackMalwareDetection = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_remoteCallbackThreatAppScanData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_remoteCallbackThreatAppData = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_remoteCallbackCommand || code > TRANSACTION_remoteCallbackThreatAppData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_remoteCallbackCommand:
                    remoteCallbackCommand(data.readInt());
                    break;
                case TRANSACTION_remoteCallbackMalwareDetection:
                    remoteCallbackMalwareDetection(data.createTypedArrayList(DetectedMalwareInfo.CREATOR));
                    break;
                case TRANSACTION_remoteCallbackThreatAppScanData:
                    remoteCallbackThreatAppScanData(data.readString(), data.readString());
                    break;
                default:
                    remoteCallbackThreatAppData(data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }
    }
}
