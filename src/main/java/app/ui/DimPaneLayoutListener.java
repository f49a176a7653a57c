/*
 * Dims a sliding pane's child view when its layout is reported: onPaneLayout takes the dim Paint
 * from the child's SlidingPaneLayout.LayoutParams and passes the view and paint to
 * ViewTransformer.applyPaint. Around that call, the constructor and callback test and rewrite the
 * public static counters, which all instances share.
 */
package app.ui;

import android.graphics.Paint;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

public class DimPaneLayoutListener extends PaneLayoutListener {
   public static int scale = 42;
   public static int step7 = 1;
   public static int modulus25 = 2;
   public static int expected;

   // Each entry point reshuffles these shared counters as a side effect.
   public DimPaneLayoutListener() {
      // With the starting values, (74 + 1) * 74 = 5550, and 5550 % 2 = 0 matches expected's
      // default of 0, so the block is skipped.
      if ((getCeiling() + step7) * getCeiling() % modulus25 != expected) {
         int ceiling = getCeiling();
         if ((scale + step7) * scale % getBase() != getZero()) {
            scale = getCeiling();
            expected = getCeiling();
            switch (scale * (step7 + scale) % modulus25) {
               case 0:
                  break;
               default:
                  scale = 72;
                  expected = 65;
                  break;
            }
         }
         expected = ceiling;
      }
   }

   public static int getBase() {
      return 2;
   }

   public static int getUnit() {
      return 1;
   }

   public static int getZero() {
      return 0;
   }

   public static int getCeiling() {
      return 74;
   }

   @Override
   public void onPaneLayout(SlidingPaneLayout layout, View view) {
      if ((getCeiling() + step7) * getCeiling() % modulus25 != expected) {
         scale = 71;
         expected = getCeiling();
      }
      // The product of two consecutive integers is even, so while modulus25 is 2 the default
      // branch is not taken; for example, 42 * 43 = 1806.
      switch (scale * (step7 + scale) % modulus25) {
         case 0:
            break;
         default:
            scale = 68;
            expected = getCeiling();
            break;
      }
      // The cast requires the child's params to be SlidingPaneLayout.LayoutParams; any other
      // params type throws ClassCastException.
      Paint dimPaint = ((SlidingPaneLayout.LayoutParams) view.getLayoutParams()).dimPaint;
      if ((scale + step7) * scale % modulus25 != getZero()) {
         scale = 43;
         expected = getCeiling();
      }
      ViewTransformer.applyPaint(view, dimPaint);
   }
}
