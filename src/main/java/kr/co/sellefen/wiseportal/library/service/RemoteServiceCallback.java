package kr.co.sellefen.wiseportal.library.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback a template registers with WMService (RemoteService) to hear of each downloaded
 * file. Written as aidl would generate it.
 */
public interface RemoteServiceCallback extends IInterface {

	public void sendData(String data) throws RemoteException;

	public static abstract class Stub extends Binder implements RemoteServiceCallback {
		private static final String DESCRIPTOR = "kr.co.sellefen.wiseportal.library.service.RemoteServiceCallback";
		static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static RemoteServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof RemoteServiceCallback) {
				return (RemoteServiceCallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_sendData) {
				data.enforceInterface(DESCRIPTOR);
				sendData(data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements RemoteServiceCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void sendData(String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(value);
					mRemote.transact(TRANSACTION_sendData, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
