/*
 * Carries a URL and a history string into a Runnable whose run() hands both to the hosting
 * HTMLActivity's movePage. The constructor stores its three arguments between updates to the guard
 * fields, and run() updates them again before the page move. Those fields are static, so every
 * instance shares them.
 */
package net.branebex.cabriolet;

import android.app.Activity;

public class JavaScriptInterface$1 implements Runnable {
   // Guard state that is updated alongside the real work but never changes what run() does.
   public static int guardValue = 29;
   public static int guardStep = 1;
   public static int guardMark;
   public static int guardModulus = 2;
   /**
    * The owner whose mActivity run() reads; run() casts it to HTMLActivity, so any other activity
    * type throws ClassCastException.
    */
   public final JavaScriptInterface jsInterface;
   private final String url;
   private final String history;

   public JavaScriptInterface$1(JavaScriptInterface jsInterface, String url, String history) {
      this.jsInterface = jsInterface;

      int value = guardValue;
      // With the starting values 29 and 1 and modulus 2, 29 * 30 % 2 is 0, so this branch is
      // skipped.
      if (value * (guardStep + value) % guardModulus != 0) {
         guardValue = 92;
         guardStep = 12;
      }

      value = guardValue;
      int check = value * (guardStep + value) % guardModulus;
      // Likewise (29 + 1) * 29 = 870 and 870 % 2 is 0, which equals guardMark's default of 0, so
      // guardMark keeps that value.
      if ((guardValue + guardStep) * guardValue % guardModulusDefault() != guardMark) {
         guardValue = 23;
         guardMark = guardReset();
      }

      if (check != 0) {
         guardValue = 25;
         guardStep = guardReset();
         value = guardValue;
         if (value * (guardStep + value) % guardModulusDefault() != 0) {
            guardValue = 80;
            guardStep = 56;
         }
      }

      this.url = url;

      if ((guardValue + guardStep) * guardValue % guardModulus != guardMarkDefault()) {
         guardValue = 0;
         guardStep = 49;
      }

      this.history = history;
   }

   public static int guardReset() {
      return 34;
   }

   public static int guardStepDefault() {
      return 1;
   }

   public static int guardMarkDefault() {
      return 0;
   }

   public static int guardModulusDefault() {
      return 2;
   }

   @Override
   public void run() {
      Activity activity = this.jsInterface.mActivity;

      int value = guardReset();
      if (value * (guardStep + value) % guardModulus != 0) {
         guardValue = guardReset();
         guardMark = 89;
      }

      ((HTMLActivity) activity).movePage(this.url, this.history);
   }
}
