/*
 * Click listener that moves the activity's view pager forward one page with an animated scroll.
 */
package com.quarenex.smartshinhan;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MainNewActivity$44 implements View.OnClickListener {

   /**
    * Owning activity, whose pager and page index each click reads and updates.
    */
   public final MainNewActivity this$0;

   public MainNewActivity$44(MainNewActivity activity) {
      this$0 = activity;
   }

   @Override
   public void onClick(View view) {
      ViewPager pager = MainNewActivity.access$4500(this.this$0);
      // Increments the activity's page index and returns the new value
      int nextItem = MainNewActivity.access$4404(this.this$0);
      // Passing true makes the pager scroll smoothly instead of jumping.
      pager.setCurrentItem(nextItem, true);
   }
}
