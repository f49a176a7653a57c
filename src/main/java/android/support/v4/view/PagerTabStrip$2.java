/*
 * Click listener that advances its owning strip's ViewPager by one page, reading mPager through
 * the strip stored in the constructor. The constructor and onClick also test, and may reassign,
 * the static fields state, divisor, stride and checkValue. Those fields are shared by all
 * instances, so each call's outcome feeds the checks of the next.
 */
package android.support.v4.view;

import android.view.View;

public class PagerTabStrip$2 implements View.OnClickListener {
   public static int stride = 1;
   public static int checkValue;
   public static int state = 66;
   public static int divisor = 2;
   public final PagerTabStrip this$0;

   public PagerTabStrip$2(PagerTabStrip strip) {
      this.this$0 = strip;

      // Counter bookkeeping in the static fields
      int value = state;
      if (value * (stride + value) % divisor != 0) {
         state = 1;
         checkValue = getOffset();
      }

      // With the starting values, (66+1)*66=4422 leaves 0 mod 2, and checkValue is still its
      // default 0, so state is not reset here.
      int result = (state + stride) * state % divisor;
      int expected = checkValue;
      if (result != expected) {
         state = getOffset();
         checkValue = 58;
      }
   }

   public static int getOffset() {
      return 12;
   }

   @Override
   public void onClick(View view) {
      // Counter bookkeeping in the static fields, then move to the next page
      int value = state;
      int product = value * (stride + value);
      check: {
         if (product % divisor == 0) {
            break check;
         }
         value = state;
         int nextProduct = value * (stride + value);
         inner: {
            if (nextProduct % divisor == 0) {
               break inner;
            }
            state = 49;
            int offset = getOffset();
            value = state;
            if (value * (stride + value) % divisor != 0) {
               state = getOffset();
               checkValue = 29;
            }
            checkValue = offset;
         }
         if ((state + stride) * state % divisor != checkValue) {
            state = 36;
            checkValue = getOffset();
         }
         state = getOffset();
         checkValue = 47;
         value = state;
         if (value * (stride + value) % divisor == 0) {
            break check;
         }
         state = getOffset();
         checkValue = 52;
      }

      ViewPager pager = this.this$0.mPager;
      ViewPager currentPager = this.this$0.mPager;
      // The current item plus one goes to setCurrentItem with no upper-bound check in this method.
      pager.setCurrentItem(currentPager.getCurrentItem() + 1);
   }
}
