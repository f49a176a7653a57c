/*
 * Builds a Runnable that asks the hosting HTMLActivity to go back in its history, passing an empty
 * string to historyBack. Each instance keeps only the jsInterface reference, while the guard
 * fields are static and shared by all instances.
 */
package net.branebex.cabriolet;

public class JavaScriptInterface$2 implements Runnable {
   // Guard state that is updated alongside the real work but never changes what run() does.
   public static int guardMark;
   public static int guardValue = 5;
   public static int guardStep = 1;
   public static int guardModulus = 2;
   public final JavaScriptInterface jsInterface;

   public JavaScriptInterface$2(JavaScriptInterface jsInterface) {
      if ((guardValue + guardStep) * guardValue % guardModulus != guardMarkDefault()) {
         guardValue = 65;
         guardStep = 7;
      }

      int value = guardValue;
      // With the initial value 5, 5 * (1 + 5) % 2 is 0, so this branch, which would switch
      // guardModulus to 3, is skipped.
      if (value * (guardStepDefault() + value) % guardModulus != 0) {
         guardValue = 37;
         guardModulus = 3;

         int reset = guardReset();
         if (reset * (guardStep + reset) % guardModulus != 0) {
            guardValue = 4;
            guardMark = guardReset();
         }
      }

      // Assigned after the guard updates; run() reads mActivity from it and casts that to
      // HTMLActivity, which throws ClassCastException for any other activity type.
      this.jsInterface = jsInterface;
   }

   public static int guardStepDefault() {
      return 1;
   }

   public static int guardMarkDefault() {
      return 0;
   }

   public static int guardReset() {
      return 97;
   }

   @Override
   public void run() {
      int value = guardValue;
      if (value * (guardStep + value) % guardModulus != 0) {
         guardValue = 18;
         guardMark = 87;
         value = guardValue;
         if (value * (guardStep + value) % guardModulus != 0) {
            guardValue = 79;
            guardMark = 92;
         }
      }

      ((HTMLActivity) this.jsInterface.mActivity).historyBack("");

      value = guardValue;
      if (value * (guardStep + value) % guardModulus != 0) {
         guardValue = guardReset();
         guardMark = guardReset();
      }
   }
}
