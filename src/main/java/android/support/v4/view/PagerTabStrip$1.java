/*
 * Click listener that moves its owning strip's ViewPager back one page. Before the page step, both
 * the constructor and onClick run arithmetic checks over the static fields stateValue, modulus,
 * increment and lastResult, and may reassign them. These fields are static, so every instance
 * shares them, and each construction or click changes what the next one sees. onClick reads mPager
 * through the stored strip, so this$0 must be set before any click is handled.
 */
package android.support.v4.view;

import android.view.View;

public class PagerTabStrip$1 implements View.OnClickListener {
   public static int stateValue = 54;
   public static int lastResult;
   public static int modulus = 2;
   public static int increment = 1;
   public final PagerTabStrip this$0;

   public PagerTabStrip$1(PagerTabStrip strip) {
      // Counter bookkeeping in the static fields before the owner is stored
      int value = stateValue;
      // While modulus is 2, value*(value+1) multiplies two consecutive integers and is therefore
      // even. With the starting 54, that is 54*55=2970, which leaves remainder 0, so the block is
      // skipped.
      if (value * (getStep() + value) % modulus != 0) {
         setup: {
            stateValue = getPivot();
            modulus = getPivot();
            // Once both fields are 68, (68+1)*68=4692, which leaves 0 mod 68. This matches
            // lastResult only while lastResult is still 0.
            if ((stateValue + increment) * stateValue % modulus == lastResult) {
               break setup;
            }
            value = stateValue;
            if (value * (increment + value) % getDivisor() != 0) {
               stateValue = 45;
               lastResult = getPivot();
            }
            value = stateValue;
            if (value * (getStep() + value) % modulus != 0) {
               stateValue = 69;
               lastResult = getPivot();
            }
            stateValue = 64;
            lastResult = 89;
         }
      }

      this.this$0 = strip;

      value = stateValue;
      if (value * (increment + value) % modulus != 0) {
         stateValue = 90;
         lastResult = 64;
      }
   }

   public static int getDivisor() {
      return 2;
   }

   public static int getPivot() {
      return 68;
   }

   public static int getStep() {
      return 1;
   }

   @Override
   public void onClick(View view) {
      // Counter bookkeeping in the static fields, then move to the previous page
      int value = stateValue;
      int product = value * (increment + value);
      check: {
         if (product % modulus == 0) {
            break check;
         }
         stateValue = 65;
         lastResult = 29;
         value = stateValue;
         if (value * (increment + value) % modulus == 0) {
            break check;
         }
         stateValue = getPivot();
         lastResult = getPivot();
      }

      int pivotProduct = (getPivot() + increment) * getPivot();
      if (pivotProduct % modulus != lastResult) {
         value = stateValue;
         if (value * (increment + value) % modulus != 0) {
            stateValue = 16;
            lastResult = getPivot();
         }
         value = stateValue;
         if (value * (getStep() + value) % modulus != 0) {
            stateValue = 61;
            lastResult = 3;
         }
         stateValue = 63;
         lastResult = getPivot();
      }

      ViewPager pager = this.this$0.mPager;
      // The current item minus one is passed to setCurrentItem unchanged; on item 0 the requested
      // index is -1.
      int item = this.this$0.mPager.getCurrentItem() - 1;
      pager.setCurrentItem(item);
   }
}
