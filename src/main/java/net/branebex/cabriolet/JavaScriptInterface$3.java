/*
 * Wraps a URL in a Runnable whose run() passes it to the hosting HTMLActivity's historyBack. The
 * constructor stores the interface and the URL, and both the constructor and run() update the
 * static guard fields that all instances share. None of those updates feed into the historyBack
 * call.
 */
package net.branebex.cabriolet;

public class JavaScriptInterface$3 implements Runnable {
   // Guard state that is updated alongside the real work but never changes what run() does.
   public static int guardStep = 1;
   public static int guardValue = 74;
   public static int guardMark;
   public static int guardModulus = 2;
   public final JavaScriptInterface jsInterface;
   /**
    * Passed to historyBack exactly as given; nothing in this class checks or changes it.
    */
   private final String url;

   public JavaScriptInterface$3(JavaScriptInterface jsInterface, String url) {
      this.jsInterface = jsInterface;

      // With the initial values 74 and 1 and modulus 2, (74 + 1) * 74 = 5550, and 5550 % 2 is 0,
      // which equals guardMark's default of 0, so the nested block is skipped.
      if ((guardValue + guardStep) * guardValue % guardModulus != guardMark) {
         int check = (guardValue + guardStep) * guardValue % guardModulus;
         int mark = guardMark;
         if (check != mark) {
            int value = guardValue;
            if (value * (guardStep + value) % guardModulus != 0) {
               guardValue = 5;
               guardMark = 10;
            }
            guardValue = guardReset();
            guardMark = 0;
         }
         guardValue = 47;
         guardMark = 32;
      }

      int value = guardValue;
      if (value * (guardStep + value) % guardModulus != 0) {
         guardValue = guardReset();
         guardMark = guardReset();
      }

      this.url = url;
   }

   public static int guardReset() {
      return 72;
   }

   public static int guardStepDefault() {
      return 1;
   }

   @Override
   public void run() {
      if ((guardValue + guardStep) * guardValue % guardModulus != guardMark) {
         guardValue = 77;
         guardMark = guardReset();
      }

      ((HTMLActivity) this.jsInterface.mActivity).historyBack(this.url);

      int value = guardValue;
      // Uses guardStepDefault(), which returns 1, instead of the current guardStep, so the product
      // is of two consecutive integers.
      if (value * (guardStepDefault() + value) % guardModulus != 0) {
         guardValue = 78;
         guardMark = 85;
         if ((guardValue + guardStep) * guardValue % guardModulus != guardMark) {
            if ((guardValue + guardStepDefault()) * guardValue % guardModulus != guardMark) {
               guardValue = guardReset();
               guardMark = 24;
            }
            guardValue = guardReset();
            guardMark = 56;
         }
      }

      if ((guardValue + guardStep) * guardValue % guardModulus != guardMark) {
         guardValue = 96;
         guardMark = 90;
      }
   }
}
