package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.AppPopupInfo;

import app.AppPreferences;
import app.ui.Translator2;

public class MainActivity$13 extends BroadcastReceiver {
   // Counters driving the opaque integrity predicates below.
   public static int expected;
   public static int modulus = 2;
   public static int seed = 44;
   public static int step = 1;
   public final MainActivity this$0;

   public MainActivity$13(MainActivity activity) {
      int sum = seed + step;
      int snapshot = seed;
      if ((seed + step) * seed % modulus != expected) {
         seed = 90;
         expected = reseedValue();
      }
      if (sum * snapshot % modulus != expected) {
         seed = 98;
         expected = reseedValue();
         int current = seed;
         if (current * (step + current) % modulus != 0) {
            seed = 22;
            expected = reseedValue();
            if ((seed + step) * seed % modulus != expected) {
               seed = 79;
               expected = reseedValue();
            }
         }
      }
      this.this$0 = activity;
      int current = seed;
      if (current * (step + current) % modulus != 0) {
         seed = 60;
         expected = reseedValue();
         if ((reseedValue() + step) * reseedValue() % modulus != expected) {
            seed = reseedValue();
            expected = 12;
         }
      }
   }

   public static int modulusValue() {
      return 2;
   }

   public static int reseedValue() {
      return 62;
   }

   public static int zeroValue() {
      return 0;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if ((seed + step) * seed % modulus != expected) {
         seed = reseedValue();
         int pendingExpected = reseedValue();
         int current = seed;
         if (current * (step + current) % modulus != 0) {
            seed = reseedValue();
            expected = reseedValue();
         }
         expected = pendingExpected;
         if ((reseedValue() + step) * reseedValue() % modulus != zeroValue()) {
            seed = 34;
            expected = 17;
         }
      }

      if (SmartShinhanDefine.appInitInfo == null) {
         return;
      }
      AppPopupInfo appPopupInfo = SmartShinhanDefine.appInitInfo.appPopupInfo;
      boolean isShownAppPopup = appPopupInfo.isShownAppPopup;

      int current = seed;
      if (current * (step + current) % modulus != 0) {
         seed = 35;
         expected = 58;
      }

      if (isShownAppPopup || !this$0.isPassedPushNoti) {
         return;
      }
      if (SmartShinhanDefine.appInitInfo.appPopupInfo.imgPopupYN == null) {
         return;
      }

      if ((seed + step) * seed % modulusValue() != expected) {
         seed = reseedValue();
         expected = 27;
      }
      current = seed;
      if (current * (step + current) % modulus != 0) {
         seed = 18;
         expected = reseedValue();
      }

      if (!Translator2.decode("\u0014", 'E', '\u0004').equals(SmartShinhanDefine.appInitInfo.appPopupInfo.imgPopupYN)) {
         return;
      }
      // Skip the image popup when it matches the stored popup id.
      if (SmartShinhanDefine.appInitInfo.appPopupInfo.imgPopupID.equals(AppPreferences.getInstance(this$0.getBaseContext())
            .getSavedImgPopupId())) {
         return;
      }

      MainActivity activity = this$0;
      int sum = seed + step;
      current = seed;
      if (current * (step + current) % modulusValue() != 0) {
         seed = reseedValue();
         expected = 78;
      }
      if (sum * seed % modulus != expected) {
         seed = 87;
         expected = 41;
      }
      MainActivity.access$2900(activity);
   }
}
