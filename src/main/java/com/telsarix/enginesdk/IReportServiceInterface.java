/*
 * Binder IPC contract with two calls. getSDKVersion sends an optional ReportData and gets a string
 * back. doCommand sends an int type plus an optional ReportData and gets an int back. Each
 * ReportData travels behind an int presence flag: 1 followed by the object, or 0 alone, which the
 * receiving side turns back into null. Stub.onTransact decodes requests in the same field order
 * that Proxy writes them and replies with an exception header followed by the result. asInterface,
 * the descriptor check and the default-implementation fallback work as in IHunter. Default returns
 * null and 0.
 */
package com.telsarix.enginesdk;

public interface IReportServiceInterface extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.telsarix.enginesdk.IReportServiceInterface {
        /**
         * Written by Proxy and checked by Stub on every request, so both sides must use the same
         * string.
         */
        private static final java.lang.String DESCRIPTOR = "com.telsarix.enginesdk.IReportServiceInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.telsarix.enginesdk.IReportServiceInterface interface,
         * generating a proxy if needed.
         */
        public static com.telsarix.enginesdk.IReportServiceInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the local Stub when it lives in this process, so calls there skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.telsarix.enginesdk.IReportServiceInterface))) {
                return ((com.telsarix.enginesdk.IReportServiceInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Request layout is token, then presence flag, then ReportData if the flag is
                // non-zero.
                case TRANSACTION_getSDKVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    com.telsarix.enginesdk.ReportData _arg0;
                    if ((0 != data.readInt())) {
                        // CREATOR rebuilds the object from the fields that writeToParcel wrote on
                        // the calling side.
                        _arg0 = com.telsarix.enginesdk.ReportData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    java.lang.String _result = this.getSDKVersion(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Request layout is token, type int, presence flag, then ReportData. The reads
                // below follow that order, and swapping them would misread the stream.
                case TRANSACTION_doCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    com.telsarix.enginesdk.ReportData _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.telsarix.enginesdk.ReportData.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = this.doCommand(_arg0, _arg1);
                    // The exception header goes first so that Proxy's readException can run before
                    // it reads the result.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that forwards each call to a possibly remote binder.
         */
        public static class Proxy implements com.telsarix.enginesdk.IReportServiceInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public java.lang.String getSDKVersion(com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException {
                // Pooled parcels are recycled in finally even when the call returns early through
                // the fallback.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null is sent as a lone 0 flag, which the receiving side reads as null.
                    if ((data_ != null)) {
                        _data.writeInt(1);
                        data_.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Blocks until the reply arrives, because flags are 0. A false return means
                    // the remote side did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSDKVersion, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSDKVersion(data_);
                    }
                    // Rethrows any exception the remote side recorded before the string result is
                    // read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int doCommand(int type, com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type is written before the presence flag, matching the order
                    // Stub.onTransact reads.
                    _data.writeInt(type);
                    if ((data_ != null)) {
                        _data.writeInt(1);
                        data_.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = mRemote.transact(Stub.TRANSACTION_doCommand, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().doCommand(type, data_);
                    }
                    _reply.readException();
                    // Reads the int result after the exception header, in the order Stub wrote
                    // them.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * One static slot shared by all proxies of this interface.
             */
            public static com.telsarix.enginesdk.IReportServiceInterface sDefaultImpl;
        }

        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order. Both sides must
         * agree on them.
         */
        static final int TRANSACTION_getSDKVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_doCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Only the first non-null implementation is kept. Any later call returns false and leaves
         * the slot unchanged.
         */
        public static boolean setDefaultImpl(com.telsarix.enginesdk.IReportServiceInterface impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.telsarix.enginesdk.IReportServiceInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public java.lang.String getSDKVersion(com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException;

    public int doCommand(int type, com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException;

    /**
     * A no-op fallback with no binder.
     */
    public static class Default implements com.telsarix.enginesdk.IReportServiceInterface {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public java.lang.String getSDKVersion(com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException {
            return null;
        }

        @Override
        public int doCommand(int type, com.telsarix.enginesdk.ReportData data_) throws android.os.RemoteException {
            return 0;
        }
    }
}
