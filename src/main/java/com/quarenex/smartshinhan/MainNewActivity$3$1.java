/*
 * Sets shared static counter fields and then passes the activity reached through the outer
 * MainNewActivity$3 to ActivityGuard.check. MainNewActivity$3 creates it and starts it on a new
 * Thread. The constructor only stores the outer reference and adjusts the counters. Both the
 * constructor and run read and rewrite the same four static fields, so every instance sees what
 * earlier ones left there.
 */
package com.quarenex.smartshinhan;

import app.ui.ActivityGuard;

public class MainNewActivity$3$1 implements Runnable {
   /**
    * Set once in the constructor; run follows this$1.this$0.thisActivity to reach the activity
    * that is checked, so it must point at a MainNewActivity$3 whose this$0 is set.
    */
   public final MainNewActivity$3 this$1;

   public MainNewActivity$3$1(MainNewActivity$3 outer) {
      // Integrity counters; every branch only rewrites these static fields.
      int currentState = stateIndex;
      // With the starting values stateIndex 9 and offset 1, 9 * (1 + 9) % 2 = 90 % 2 = 0, so case
      // 0 is taken. With offset 1 the product of two consecutive ints is always even, so this
      // lands in case 0 for any stateIndex.
      switch(currentState * (offset + currentState) % getModulusTwo()) {
      case 0:
         break;
      default:
         stateIndex = getNinetyEight();
         checkValue = 17;
         break;
      }
      this.this$1 = outer;
      currentState = stateIndex;
      if((stateIndex + offset) * stateIndex % modulusBase != checkValue) {
         stateIndex = getNinetyEight();
         checkValue = 79;
         int nextState = stateIndex;
         switch(nextState * (offset + nextState) % getModulusTwo()) {
         case 0:
            break;
         default:
            stateIndex = 98;
            checkValue = 33;
            break;
         }
      }
      switch(currentState * (offset + currentState) % modulusBase) {
      case 0:
         break;
      default: {
         if((stateIndex + offset) * stateIndex % modulusBase != checkValue) {
            stateIndex = 14;
            checkValue = getNinetyEight();
         }
         int nextState = stateIndex;
         switch(nextState * (getOne() + nextState) % modulusBase) {
         case 0:
            break;
         default:
            stateIndex = getNinetyEight();
            checkValue = 58;
            break;
         }
         stateIndex = getNinetyEight();
         // Offset becomes the even value 98, so later products s * (98 + s) are even only when s
         // is even. Every value written to stateIndex in this class is even.
         offset = getNinetyEight();
         break;
      }
      }
   }


   public static int stateIndex = 9;
   public static int offset;
   public static int checkValue;
   /**
    * Divisor in most of the checks; getModulusTwo returns the same value as a constant.
    */
   public static int modulusBase = 2;
   public static int getOne() {
      return 1;
   }

   public static int getModulusTwo() {
      return 2;
   }

   public static int getNinetyEight() {
      return 98;
   }

   static {
      offset = 1;
   }

   @Override public void run() {
      if((stateIndex + offset) * stateIndex % modulusBase != checkValue) {
         stateIndex = getNinetyEight();
         if((getNinetyEight() + offset) * getNinetyEight() % modulusBase != checkValue) {
            stateIndex = getNinetyEight();
            checkValue = 76;
         }
         checkValue = getNinetyEight();
      }
      int currentState = stateIndex;
      // This reads stateIndex after the block above may have rewritten it, so the case chosen
      // depends on that block's outcome.
      switch(currentState * (offset + currentState) % modulusBase) {
      case 0:
         break;
      default: {
         stateIndex = getNinetyEight();
         int sum = stateIndex + offset;
         int factor = stateIndex;
         if(sum * factor % modulusBase != checkValue) {
            int firstState = stateIndex;
            int secondState = stateIndex;
            switch(secondState * (offset + secondState) % modulusBase) {
            case 0:
               break;
            default:
               stateIndex = getNinetyEight();
               checkValue = getNinetyEight();
               break;
            }
            switch(firstState * (offset + firstState) % modulusBase) {
            case 0:
               break;
            default:
               stateIndex = getNinetyEight();
               checkValue = getNinetyEight();
               break;
            }
            // These constants replace whatever the two switches above just wrote, so only this
            // pair and the check below decide the values the fields keep.
            stateIndex = 80;
            checkValue = 57;
            if((stateIndex + offset) * stateIndex % modulusBase != checkValue) {
               stateIndex = 72;
               checkValue = getNinetyEight();
            }
         }
         checkValue = getNinetyEight();
         break;
      }
      }
      // This runs after all counter updates and is the only statement in run that touches anything
      // besides the static fields.
      ActivityGuard.check(this$1.this$0.thisActivity);
   }
}
