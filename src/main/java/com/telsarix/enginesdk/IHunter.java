/*
 * Binder IPC contract with one call, hunt, which sends a string array and returns a boolean. Stub
 * is the receiving side: onTransact checks the interface token, unpacks the array, calls hunt and
 * writes the result back as an int. asInterface gives callers the local object when it lives in
 * the same process, and otherwise wraps the remote binder in Proxy. Proxy packs the token and
 * array, makes a blocking transact and reads back the exception header and the result. When the
 * remote side does not handle the call and setDefaultImpl has registered a fallback, the call goes
 * to that fallback instead. Default answers false.
 */
package com.telsarix.enginesdk;

public interface IHunter extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.telsarix.enginesdk.IHunter {
        /**
         * Proxy writes this token into each request and Stub checks it, so both processes must
         * carry the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.telsarix.enginesdk.IHunter";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.telsarix.enginesdk.IHunter interface, generating a proxy
         * if needed.
         */
        public static com.telsarix.enginesdk.IHunter asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Succeeds only in the process where the Stub constructor attached itself, letting
            // same-process callers skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.telsarix.enginesdk.IHunter))) {
                return ((com.telsarix.enginesdk.IHunter) iin);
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
                // Answers the standard descriptor query that Binder clients may send.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_hunt: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String[] _arg0;
                    _arg0 = data.createStringArray();
                    boolean _result = this.hunt(_arg0);
                    reply.writeNoException();
                    // The reply order is exception header, then a 1 or 0 int. It must match the
                    // order in which Proxy.hunt reads them.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Other codes, including system ones, fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.telsarix.enginesdk.IHunter {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean hunt(java.lang.String[] huntingDataArray) throws android.os.RemoteException {
                // Both parcels come from a shared pool and are recycled in finally on every path,
                // including the early fallback return.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(huntingDataArray);
                    // Flags 0 makes this a synchronous call that blocks until the reply is
                    // written. A false result means the remote side did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_hunt, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().hunt(huntingDataArray);
                    }
                    // Rethrows any exception the remote side recorded. It must come before reading
                    // the result int.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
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
             * A single static slot shared by every Proxy of this interface.
             */
            public static com.telsarix.enginesdk.IHunter sDefaultImpl;
        }

        static final int TRANSACTION_hunt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Only the first non-null implementation is stored. Later calls, and calls with null,
         * return false and change nothing.
         */
        public static boolean setDefaultImpl(com.telsarix.enginesdk.IHunter impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.telsarix.enginesdk.IHunter getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public boolean hunt(java.lang.String[] huntingDataArray) throws android.os.RemoteException;

    /**
     * A no-op implementation with no binder that always reports no match. It is suitable as a
     * fallback for setDefaultImpl.
     */
    public static class Default implements com.telsarix.enginesdk.IHunter {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public boolean hunt(java.lang.String[] huntingDataArray) throws android.os.RemoteException {
            return false;
        }
    }
}
