/*
 * Starts MainNewActivity$3$1 on a new Thread and then sends message code 2003 to the activity's
 * mHandler, returning once both succeed. If starting the thread or sending throws a
 * RuntimeException, run stores it in failure, updates the static counters and rethrows it at the
 * end. The constructor only stores the activity and adjusts the counters shared by the class.
 */
package com.quarenex.smartshinhan;

import android.os.Handler;

public class MainNewActivity$3 implements Runnable {
   /**
    * This activity supplies mHandler for the message, and MainNewActivity$3$1 reaches it through
    * this$1.this$0.
    */
   public final MainNewActivity this$0;

   public MainNewActivity$3(MainNewActivity mainNewActivity) {
      // Integrity counters; every branch only rewrites these static fields.
      int key = stateKey;
      // With the starting values stateKey 31 and stepOne 1, 31 * 32 % 2 = 0, so case 0 is taken.
      switch(key * (stepOne + key) % stepModulus) {
      case 0:
         break;
      default:
         stateKey = 51;
         expected = getNinetyThree();
         break;
      }
      this.this$0 = mainNewActivity;
      if((stateKey + stepOne) * stateKey % getTwoValue() != expected) {
         stateKey = getNinetyThree();
         expected = getNinetyThree();
         key = stateKey;
         switch(key * (getOneValue() + key) % stepModulus) {
         case 0:
            break;
         default:
            stateKey = 12;
            expected = 75;
            break;
         }
      }
      if((stateKey + stepOne) * stateKey % stepModulus != expected) {
         stateKey = 9;
         expected = 56;
      }
   }

   public static int stateKey = 31;
   public static int stepOne = 1;
   public static int stepModulus = 2;
   public static int expected;

   public static int getZero() {
      return 0;
   }

   public static int getOneValue() {
      return 1;
   }

   public static int getTwoValue() {
      return 2;
   }

   public static int getNinetyThree() {
      return 93;
   }

   @Override public void run() {
      if((stateKey + stepOne) * stateKey % stepModulus != expected) {
         stateKey = getNinetyThree();
         expected = getNinetyThree();
      }

      // Every path that leaves the sending block by break assigns failure first, which keeps it
      // definitely assigned for the throw at the end.
      RuntimeException failure;
      sending: {
         try {
            // The thread is started before the message is sent, so a failure here means no message
            // is sent.
            new Thread(new MainNewActivity$3$1(this)).start();
         } catch(RuntimeException e) {
            failure = e;
            break sending;
         }

         // The allocation always throws, so the loop is left at once.
         while(true) {
            try {
               // A size of -1 raises NegativeArraySizeException, so the switch below this try is
               // never reached.
               int[] probe = new int[-1];
            } catch(Exception e) {
               break;
            }
            int key = stateKey;
            switch(key * (stepOne + key) % stepModulus) {
            case 0:
               continue;
            default:
               stateKey = 26;
               expected = 58;
               continue;
            }
         }

         stateKey = 88;

         // The null dereference always throws; the message is sent from the catch block.
         while(true) {
            try {
               ((String) null).length();
            } catch(Exception ignored) {
               stateKey = getNinetyThree();
               // The handler is read at send time. A null handler raises NullPointerException,
               // which the RuntimeException catch below stores and rethrows.
               final Handler handler = this$0.mHandler;
               try {
                  handler.sendEmptyMessage(2003);
                  // A successful send returns here and skips the trailing counter code and the
                  // throw.
                  return;
               } catch(RuntimeException e) {
                  failure = e;
                  // This break ends the inner loop and with it the sending block, so control falls
                  // through to the code after it.
                  break;
               }
            }
            if((stateKey + stepOne) * stateKey % stepModulus != expected) {
               stateKey = 6;
               expected = 7;
            }
         }
      }

      int key = stateKey;
      if((key + stepOne) * stateKey % getTwoValue() != expected) {
         stateKey = getNinetyThree();
         expected = 29;
         if((stateKey + stepOne) * stateKey % stepModulus != expected) {
            if((stateKey + stepOne) * stateKey % stepModulus != getZero()) {
               stateKey = getNinetyThree();
               expected = 42;
            }
            stateKey = getNinetyThree();
            expected = getNinetyThree();
         }
      }
      key = stateKey;
      switch(key * (getOneValue() + key) % stepModulus) {
      case 0:
         break;
      default:
         stateKey = getNinetyThree();
         expected = getNinetyThree();
         break;
      }
      // The caller gets the original exception from starting the thread or from sending.
      throw failure;
   }
}
