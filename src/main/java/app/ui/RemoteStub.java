package app.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements RemoteController {
   public static int seedValue = 80;
   private static final String DESCRIPTOR = "";
   public static int guardValue;
   public static int stepValue = 1;
   public static int modulusValue = 2;
   public static final int TRANSACTION_handle = 1;

   public RemoteStub() {
      switch(seedValue * (stepValue + seedValue) % getModulus()) {
      case 0:
         break;
      default:
         seedValue = 49;
         stepValue = 1;
      }

      this.attachInterface(this, StringDecoder.translateInterned("", '\u0084', 'D', '\u0003'));
   }

   public static RemoteController asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         if((seedValue + stepValue) * seedValue % modulusValue != guardValue) {
            seedValue = 24;
            guardValue = 67;
         }

         IInterface localInterface = binder.queryLocalInterface(StringDecoder.transliterateInterned("", 'u', '\u0001'));
         return localInterface != null && localInterface instanceof RemoteController?(RemoteController)localInterface:new RemoteServiceProxy2(binder);
      }
   }

   public static int getModulus() {
      return 2;
   }

   public static int getFactor() {
      return 59;
   }

   @Override
   public IBinder asBinder() {
      if((getFactor() + stepValue) * getFactor() % modulusValue != guardValue) {
         seedValue = getFactor();
         guardValue = getFactor();
      }

      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = true;
      switch(code) {
      case 1:
         data.enforceInterface(StringDecoder.transliterateInterned("", '\u0086', '\u0004'));
         this.dispatchIndex(data.readInt());
         break;
      // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
      case 1598968902:
         String descriptor = StringDecoder.transliterateInterned("", '/', '\u0002');
         if((getFactor() + stepValue) * getFactor() % modulusValue != guardValue) {
            seedValue = 78;
            guardValue = 36;
         }

         reply.writeString(descriptor);
         return handled;
      default:
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled;
   }
}
