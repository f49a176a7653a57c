package com.quarenex.smartshinhan;

import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.DownloadConfig;
import app.ui.SettingsStore;
import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class HTMLPopupActivity$2 implements CDialogInterface.OnClickListener {
   public final HTMLPopupActivity this$0;

   public HTMLPopupActivity$2(HTMLPopupActivity activity) {
      this$0 = activity;
   }

   @Override
   public void onClick(CAlertDialog dialog, int which) {
      try {
         this$0.isDialogShow = false;
         dialog.dismiss();

         DownloadConfig.doneFlag = true;
         SimManager simManager = SimManager.getInstance(this$0.getApplicationContext());
         Method method = SimManager.class.getMethod(CipherDispatcher.decode("", '\u00f8', '\0'));
         Object[] args = new Object[0];
         Object result;
         try {
            result = method.invoke(simManager, args);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         }
         // The value is unused; the call only requires the result to be an Integer.
         ((Integer) result).intValue();

         SettingsStore store = new SettingsStore();
         store.putCachedString(Translator2.decode("", '\u00f7', '\u0001'),
               Translator2.decode("", '\u0019', '\u0002'));
         store.putCachedString(Translator2.decode("", '+', '\u0003'),
               Translator2.decode("", '\u0084', '\u0001'));

         Intent intent = new Intent(Translator2.decodeString("", '\u00bf', 'y', '\u0001'));
         HTMLPopupActivity activity = this$0;
         activity.sendBroadcast(intent);
         HTMLPopupActivity.access$700().finish();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
