package com.telsarix.v3mobileplus.interfaces;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Commands of the V3 Mobile Plus service over AIDL (the Stub and its Proxy are written out by
 * hand).
 */
public interface IV3MobilePlusCommand extends IInterface {
    void setConfig(Bundle config) throws RemoteException;

    void registerCallback(IV3MobileRemoteCallBack callback) throws RemoteException;

    void unregisterCallback(IV3MobileRemoteCallBack callback) throws RemoteException;

    String doTask(String authKey, int command, String packageName, String licenseNumber) throws RemoteException;

    String doTaskWithVersion(String authKey, int command, String packageName, String licenseNumber, String version) throws RemoteException;

    void activateV3MobilePlus() throws RemoteException;

    boolean isThreatAppUsable(String packageName) throws RemoteException;

    int checkThreatAppScanPermission() throws RemoteException;

    void requestThreatAppScanPermission() throws RemoteException;

    void startThreatAppScan(String packageName, int progressMessage) throws RemoteException;

    void startThreatAppScanWithInfo(String packageName, int progressMessage) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IV3MobilePlusCommand {
        static final String DESCRIPTOR = "com.telsarix.v3mobileplus.interfaces.IV3MobilePlusCommand";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The local interface of an in-process binder, else a proxy that calls the service.
         */
        public static IV3MobilePlusCommand asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IV3MobilePlusCommand) {
                return (IV3MobilePlusCommand) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IV3MobilePlusCommand {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one call with its arguments written by the writer and returns the reply,
             * which the caller must recycle.
             */
            private Parcel call(int index, java.util.function.Consumer<Parcel> writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writer.accept(data);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void setConfig(Bundle config) throws RemoteException {
                Parcel reply = call(0, d -> {d.writeBundle(config);});
                reply.recycle();
            }

            @Override
            public void registerCallback(IV3MobileRemoteCallBack callback) throws RemoteException {
                Parcel reply = call(1, d -> {d.writeStrongBinder(callback != null ? callback.asBinder() : null);});
                reply.recycle();
            }

            @Override
            public void unregisterCallback(IV3MobileRemoteCallBack callback) throws RemoteException {
                Parcel reply = call(2, d -> {d.writeStrongBinder(callback != null ? callback.asBinder() : null);});
                reply.recycle();
            }

            @Override
            public String doTask(String authKey, int command, String packageName, String licenseNumber) throws RemoteException {
                Parcel reply = call(3, d -> {d.writeString(authKey); d.writeInt(command); d.writeString(packageName); d.writeString(licenseNumber);});
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public String doTaskWithVersion(String authKey, int command, String packageName, String licenseNumber, String version) throws RemoteException {
                Parcel reply = call(4, d -> {d.writeString(authKey); d.writeInt(command); d.writeString(packageName); d.writeString(licenseNumber); d.writeString(version);});
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public void activateV3MobilePlus() throws RemoteException {
                Parcel reply = call(5, d -> { });
                reply.recycle();
            }

            @Override
            public boolean isThreatAppUsable(String packageName) throws RemoteException {
                Parcel reply = call(6, d -> {d.writeString(packageName);});
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public int checkThreatAppScanPermission() throws RemoteException {
                Parcel reply = call(7, d -> { });
                int result = reply.readInt();
                reply.recycle();
                return result;
            }

            @Override
            public void requestThreatAppScanPermission() throws RemoteException {
                Parcel reply = call(8, d -> { });
                reply.recycle();
            }

            @Override
            public void startThreatAppScan(String packageName, int progressMessage) throws RemoteException {
                Parcel reply = call(9, d -> {d.writeString(packageName); d.writeInt(progressMessage);});
                reply.recycle();
            }

            @Override
            public void startThreatAppScanWithInfo(String packageName, int progressMessage) throws RemoteException {
                Parcel reply = call(10, d -> {d.writeString(packageName); d.writeInt(progressMessage);});
                reply.recycle();
            }
        }
    }
}
