/*
 * Keeps a floating section header in step with the scroll position of a search-results screen. On
 * each scroll callback it reads the scroll offset and records the current top of each section
 * title view, and of the header itself, in fields of the enclosing MainActivity. It then decides
 * what the header shows. The section tests run in a fixed order and the first match wins: the
 * header copies that section's title and background, is hidden near a title, or is cleared above
 * the first section. Visibility is applied last from MainActivity.visibleHeader. The static
 * counters are touched only by arithmetic tests here and never feed into the header decisions.
 */
package com.quarenex.smartshinhan;

import android.view.View;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;

public class MainActivity$8 implements SVSearchView.OnCustomScrollChangedListener {
   // state of the integrity checks below; the checks only ever change these fields
   public static int offsetBase = 1;
   public static int counter = 78;
   /**
    * Starts at the int default of 0. Every "!= checkValue" test below compares against it, so
    * while it stays 0 those tests reduce to the "!= 0" form.
    */
   public static int checkValue;
   /**
    * With modulus 2, counter * (counter + offsetBase) is a product of two consecutive ints while
    * offsetBase is 1. That product is always even, so each "% modulus != 0" test is false and its
    * assignments are skipped. For example, 78 * 79 = 6162, and 6162 % 2 = 0.
    */
   public static int modulus = 2;
   /**
    * Enclosing activity. All header state is read from and written to this instance, so the
    * listener must be built with the activity that owns the views.
    */
   public final MainActivity this$0;

   public static int getStepTwentyTwo() {
      return 22;
   }

   public static int getZero() {
      return 0;
   }

   public static int getModulusTwo() {
      return 2;
   }

   public static int getStepOne() {
      return 1;
   }

   /**
    * Stores the activity, then runs the arithmetic tests on the shared statics. With the starting
    * values, counter 78, offsetBase 1, modulus 2 and checkValue 0, none of the branches is taken.
    */
   public MainActivity$8(MainActivity activity) {
      try {
         this.this$0 = activity;
         // (78 + 1) * 78 = 6162, which is even, so the test at the third branch gives 0 % 2 ==
         // checkValue and changes nothing.
         int product = (counter + getStepOne()) * counter;
         if(counter * (offsetBase + counter) % getModulusTwo() != 0) {
            counter = 10;
            checkValue = getStepTwentyTwo();
         }

         if(counter * (offsetBase + counter) % modulus != 0) {
            counter = 7;
            checkValue = getStepTwentyTwo();
         }

         if(product % modulus != checkValue) {
            counter = 15;
            checkValue = 45;
         }

         // (22 + 1) * 22 = 506, and 506 % 2 = 0. While modulus is 2 this block is skipped, so
         // modulus keeps its value of 2.
         if((getStepTwentyTwo() + getStepOne()) * getStepTwentyTwo() % modulus != getZero()) {
            if(counter * (offsetBase + counter) % modulus != 0) {
               counter = 56;
               checkValue = 52;
            }

            if((getStepTwentyTwo() + offsetBase) * getStepTwentyTwo() % modulus != checkValue) {
               counter = 38;
               checkValue = 31;
            }

            modulus = 4;
         }
      } catch (Exception e) {
         throw e;
      }
   }

   @Override
   public void scrollChanged(boolean isGoToTop) {
      try {
         // The scroll offset is read before any position is stored, and every threshold below is
         // compared against this one value.
         int scrollY = MainActivity.access$1000(this.this$0).getScrollY();
         if(counter * (getStepOne() + counter) % modulus != 0) {
            counter = getStepTwentyTwo();
            checkValue = 14;
         }

         // The header's bottom coordinate is reused as the half-width of a band around each
         // section title. Inside that band the header is hidden; above it, the header shows that
         // section's title.
         this.this$0.pointY_TvSearchResultHeaderTop = MainActivity.access$1800(this.this$0).getTop();
         this.this$0.pointY_TvSearchResultHeaderBottom = MainActivity.access$1800(this.this$0).getBottom();
         if((counter + offsetBase) * counter % modulus != checkValue) {
            counter = getStepTwentyTwo();
            checkValue = getStepTwentyTwo();
         }

         // Tops are re-read on each call rather than cached, so sections that move after a layout
         // change are measured at their current place.
         this.this$0.pointY_TvAppSearchReultAmount = MainActivity.access$1900(this.this$0).getTop();
         if(getStepTwentyTwo() * (offsetBase + getStepTwentyTwo()) % modulus != 0) {
            counter = 72;
            checkValue = getStepTwentyTwo();
         }

         this.this$0.pointY_TvWebSearchReultAmount = MainActivity.access$2000(this.this$0).getTop();
         if(counter * (offsetBase + counter) % getModulusTwo() != 0) {
            counter = 41;
            checkValue = getStepTwentyTwo();
         }

         this.this$0.pointY_TvWebSearchReultCardAmount = MainActivity.access$2100(this.this$0).getTop();
         this.this$0.pointY_TvWebSearchReultEventAmount = MainActivity.access$2200(this.this$0).getTop();
         this.this$0.pointY_TvWebSearchReultNoticeAmount = MainActivity.access$2300(this.this$0).getTop();
         if(counter * (offsetBase + counter) % modulus != 0) {
            counter = 72;
            checkValue = getStepTwentyTwo();
         }

         if((counter + offsetBase) * counter % modulus != checkValue) {
            counter = getStepTwentyTwo();
            checkValue = 59;
         }

         TextView faqAmountView = MainActivity.access$2400(this.this$0);
         if(counter * (offsetBase + counter) % modulus != 0) {
            counter = getStepTwentyTwo();
            checkValue = 8;
         }

         int faqTop = faqAmountView.getTop();
         if((counter + offsetBase) * counter % modulus != checkValue) {
            counter = getStepTwentyTwo();
            checkValue = getStepTwentyTwo();
         }

         this.this$0.pointY_TvWebSearchReultFaqAmount = faqTop;
         TextView webAmountView = MainActivity.access$2500(this.this$0);
         if(counter * (getStepOne() + counter) % modulus != 0) {
            counter = getStepTwentyTwo();
            checkValue = getStepTwentyTwo();
         }

         this.this$0.pointY_TvWebSearchReultWebAmount = webAmountView.getTop();
         // A top of zero or less is replaced by 20000. That section's thresholds are then crossed
         // only once scrollY exceeds 20000 plus the header bottom, and the same rule is applied to
         // each section below.
         if(this.this$0.pointY_TvAppSearchReultAmount <= 0) {
            this.this$0.pointY_TvAppSearchReultAmount = 20000;
         }

         if((getStepTwentyTwo() + offsetBase) * getStepTwentyTwo() % modulus != checkValue) {
            counter = 99;
            checkValue = 57;
         }

         if(this.this$0.pointY_TvWebSearchReultAmount <= 0) {
            this.this$0.pointY_TvWebSearchReultAmount = 20000;
         }

         if(this.this$0.pointY_TvWebSearchReultCardAmount <= 0) {
            this.this$0.pointY_TvWebSearchReultCardAmount = 20000;
         }

         if(this.this$0.pointY_TvWebSearchReultEventAmount <= 0) {
            this.this$0.pointY_TvWebSearchReultEventAmount = 20000;
         }

         if(counter * (offsetBase + counter) % modulus != 0) {
            counter = getStepTwentyTwo();
            checkValue = 85;
         }

         if(this.this$0.pointY_TvWebSearchReultNoticeAmount <= 0) {
            this.this$0.pointY_TvWebSearchReultNoticeAmount = 20000;
         }

         if((counter + offsetBase) * counter % modulus != getZero()) {
            counter = getStepTwentyTwo();
            checkValue = getStepTwentyTwo();
         }

         if(this.this$0.pointY_TvWebSearchReultFaqAmount <= 0) {
            this.this$0.pointY_TvWebSearchReultFaqAmount = 20000;
         }

         if(this.this$0.pointY_TvWebSearchReultWebAmount <= 0) {
            if((counter + offsetBase) * counter % modulus != checkValue) {
               counter = 95;
               checkValue = 54;
            }

            this.this$0.pointY_TvWebSearchReultWebAmount = 20000;
         }

         // the floating header shows the title of the last section scrolled past
         header: {
            // Sections are tested in the order web, faq, notice, event, card, web total, app, and
            // the first match ends the block. Example: with header bottom 100, faq top 3000 and
            // web top 5000, a scrollY of 3200 fails both web tests and passes 3200 > 3100, so the
            // faq title is shown.
            if(scrollY > this.this$0.pointY_TvWebSearchReultWebAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               MainActivity.access$1800(this.this$0).setText(MainActivity.access$2500(this.this$0).getText().toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_02);
               break header;
            }

            if(counter * (offsetBase + counter) % modulus != 0) {
               counter = getStepTwentyTwo();
               checkValue = getStepTwentyTwo();
            }

            int product = counter * (offsetBase + counter);
            if((counter + offsetBase) * counter % modulus != checkValue) {
               counter = getStepTwentyTwo();
               checkValue = 97;
            }

            if(product % modulus != 0) {
               counter = 46;
               checkValue = 17;
            }

            // The band is (top − headerBottom, top + headerBottom]. With the numbers above, a
            // scrollY of 4950 lies in (4900, 5100], so the header is hidden and its text is left
            // as it was.
            if(scrollY > this.this$0.pointY_TvWebSearchReultWebAmount - this.this$0.pointY_TvSearchResultHeaderBottom && scrollY <= this.this$0.pointY_TvWebSearchReultWebAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = false;
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultFaqAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               TextView headerView = MainActivity.access$1800(this.this$0);
               if(counter * (offsetBase + counter) % modulus != 0) {
                  counter = 93;
                  checkValue = 56;
               }

               // Copies the current text of the access$2400 view, so the header mirrors whatever
               // that title shows at this moment.
               headerView.setText(MainActivity.access$2400(this.this$0).getText().toString());
               if(getStepTwentyTwo() * (offsetBase + getStepTwentyTwo()) % modulus != 0) {
                  counter = 64;
                  checkValue = getStepTwentyTwo();
               }

               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_02);
               break header;
            }

            if((counter + offsetBase) * counter % modulus != checkValue) {
               counter = 75;
               checkValue = 46;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultFaqAmount - this.this$0.pointY_TvSearchResultHeaderBottom) {
               if(counter * (offsetBase + counter) % modulus != 0) {
                  counter = getStepTwentyTwo();
                  checkValue = 19;
               }

               if(scrollY <= this.this$0.pointY_TvWebSearchReultFaqAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
                  // Keeps the value of counter from before the next test, because that test may
                  // reassign counter before the following one runs.
                  int current = counter;
                  if((counter + offsetBase) * counter % modulus != checkValue) {
                     counter = 63;
                     checkValue = getStepTwentyTwo();
                  }

                  if(current * (offsetBase + current) % getModulusTwo() != 0) {
                     counter = 9;
                     checkValue = 99;
                  }

                  this.this$0.visibleHeader = false;
                  break header;
               }
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultNoticeAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               MainActivity.access$1800(this.this$0).setText(MainActivity.access$2300(this.this$0).getText().toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_02);
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultNoticeAmount - this.this$0.pointY_TvSearchResultHeaderBottom && scrollY <= this.this$0.pointY_TvWebSearchReultNoticeAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = false;
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultEventAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               MainActivity.access$1800(this.this$0).setText(MainActivity.access$2200(this.this$0).getText().toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_02);
               break header;
            }

            if((counter + offsetBase) * counter % modulus != checkValue) {
               counter = 17;
               checkValue = getStepTwentyTwo();
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultEventAmount - this.this$0.pointY_TvSearchResultHeaderBottom && scrollY <= this.this$0.pointY_TvWebSearchReultEventAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = false;
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultCardAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               if((getStepTwentyTwo() + offsetBase) * getStepTwentyTwo() % modulus != checkValue) {
                  counter = 2;
                  checkValue = 56;
               }

               this.this$0.visibleHeader = true;
               TextView headerView = MainActivity.access$1800(this.this$0);
               if((getStepTwentyTwo() + offsetBase) * getStepTwentyTwo() % modulus != checkValue) {
                  counter = getStepTwentyTwo();
                  checkValue = 33;
               }

               headerView.setText(MainActivity.access$2100(this.this$0).getText().toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_02);
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultCardAmount - this.this$0.pointY_TvSearchResultHeaderBottom && scrollY <= this.this$0.pointY_TvWebSearchReultCardAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               if(counter * (offsetBase + counter) % modulus != 0) {
                  counter = getStepTwentyTwo();
                  checkValue = getStepTwentyTwo();
               }

               this.this$0.visibleHeader = false;
               break header;
            }

            // The web-total and app sections set search_subtitle_01 as the background, while the
            // finer sections set search_subtitle_02.
            if(scrollY > this.this$0.pointY_TvWebSearchReultAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               TextView headerView = MainActivity.access$1800(this.this$0);
               CharSequence text = MainActivity.access$2000(this.this$0).getText();
               headerView.setText(text.toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_01);
               break header;
            }

            if(scrollY > this.this$0.pointY_TvWebSearchReultAmount - this.this$0.pointY_TvSearchResultHeaderBottom && scrollY <= this.this$0.pointY_TvWebSearchReultAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = false;
               break header;
            }

            if(counter * (offsetBase + counter) % modulus != 0) {
               counter = getStepTwentyTwo();
               checkValue = getStepTwentyTwo();
            }

            if(scrollY > this.this$0.pointY_TvAppSearchReultAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               this.this$0.visibleHeader = true;
               MainActivity.access$1800(this.this$0).setText(MainActivity.access$1900(this.this$0).getText().toString());
               MainActivity.access$1800(this.this$0).setBackgroundResource(R.drawable.search_subtitle_01);
               break header;
            }

            // For the app section the band starts at its top itself rather than at top minus
            // header bottom, because nothing sits above it to hand over from.
            if(scrollY > this.this$0.pointY_TvAppSearchReultAmount && scrollY <= this.this$0.pointY_TvAppSearchReultAmount + this.this$0.pointY_TvSearchResultHeaderBottom) {
               if((counter + offsetBase) * counter % modulus != checkValue) {
                  counter = 24;
                  checkValue = 36;
               }

               this.this$0.visibleHeader = false;
               break header;
            }

            // Reached when scrollY equals the app top, as long as the header bottom is not
            // negative. The block exits without touching visibleHeader, so the value from the
            // previous call is kept.
            if(scrollY >= this.this$0.pointY_TvAppSearchReultAmount) {
               break header;
            }

            if((counter + offsetBase) * counter % modulus != checkValue) {
               counter = 40;
               checkValue = 17;
            }

            // Above the first section the header is hidden and also emptied, with both its text
            // and its background removed.
            this.this$0.visibleHeader = false;
            MainActivity.access$1800(this.this$0).setText("");
            MainActivity.access$1800(this.this$0).setBackgroundDrawable(null);
         }

         // Applied after the block so every exit path, including the early breaks, ends with the
         // view matching visibleHeader. GONE also removes the view from layout.
         if(this.this$0.visibleHeader) {
            MainActivity.access$1800(this.this$0).setVisibility(View.VISIBLE);
         } else {
            MainActivity.access$1800(this.this$0).setVisibility(View.GONE);
         }
      } catch (Exception e) {
         throw e;
      }
   }
}
