/*
 * Builds ViewPager.SavedState objects from a Parcel and allocates arrays of them for the
 * ObjectCreator interface: createFromParcel hands off to readSavedState, and newArray hands off to
 * createArray. Four public static counters are shared by every instance and every call. The
 * constructor and the non-constant methods test whether (factor + addend) * factor modulo modulus
 * matches an expected value, and rewrite factor and remainder when it does not. The returned state
 * or array never depends on these counters, so the order of calls changes only the counters.
 */
package app.ui;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator3 implements ObjectCreator {
   // Shared counters that every method below checks and rewrites as it runs.
   public static int addend = 1;
   public static int factor = 24;
   public static int modulus = 2;
   public static int remainder = 0;

   /**
    * With the initial values, (24 + 1) * 24 = 600 and 600 % 2 = 0 equals remainder 0, so neither
    * branch runs. While addend is 1 and modulus is 2, the product of two consecutive integers is
    * even, so once remainder is set to a value such as 29 the test always fails and the counters
    * are rewritten again.
    */
   public SavedStateCreator3() {
      if((factor + addend) * factor % modulus != remainder) {
         factor = 67;
         remainder = 29;
      }

      if((factor + addend) * factor % modulus != remainder) {
         factor = constantSixtyFive();
         remainder = 57;

         if((factor + addend) * factor % modulus != remainder) {
            factor = constantSixtyFive();
            remainder = 82;
         }
      }
   }

   public static int constantOne() {
      return 1;
   }

   public static int constantSixtyFive() {
      return 65;
   }

   public static int constantZero() {
      return 0;
   }

   public static int constantTwo() {
      return 2;
   }

   public ViewPager.SavedState readSavedState(Parcel parcel, ClassLoader loader) {
      if(factor * (addend + factor) % modulus != 0) {
         factor = constantSixtyFive();
         remainder = 2;

         if((factor + addend) * factor % modulus != remainder) {
            factor = constantSixtyFive();
            remainder = constantSixtyFive();
         }
      }

      if(factor * (addend + factor) % modulus != 0) {
         if((factor + addend) * factor % modulus != remainder) {
            factor = constantSixtyFive();
            remainder = 66;
         }

         factor = 56;
         remainder = constantSixtyFive();

         if(factor * (addend + factor) % constantTwo() != 0) {
            factor = 32;
            remainder = 63;
         }
      }

      // The parcel is read only here, after the counter checks, so the checks consume none of its
      // data.
      return new ViewPager.SavedState(parcel, loader);
   }

   public ViewPager.SavedState[] createArray(int size) {
      if(factor * (addend + factor) % modulus != 0) {
         // The sum is taken before factor may change below.
         int sum = factor + addend;

         if((factor + addend) * factor % modulus != constantZero()) {
            factor = constantSixtyFive();
            remainder = constantSixtyFive();

            if(factor * (addend + factor) % modulus != 0) {
               factor = constantSixtyFive();
               remainder = constantSixtyFive();
            }
         }

         if(sum * factor % modulus != constantZero()) {
            factor = 77;
            remainder = constantSixtyFive();
         }

         factor = 48;
         remainder = 90;
      }

      if(factor * (addend + factor) % modulus != 0) {
         factor = constantSixtyFive();
         remainder = constantSixtyFive();
      }

      // The elements start as null, and a negative size makes the allocation throw
      // NegativeArraySizeException.
      return new ViewPager.SavedState[size];
   }

   @Override
   public Object createFromParcel(Parcel parcel, ClassLoader loader) {
      // Both values are taken before factor may change below.
      int previousFactor = factor;
      // These snapshots let the second check see the counters as they were on entry, even if the
      // first branch has just set factor to 65.
      int previousSum = addend + previousFactor;

      if((factor + constantOne()) * factor % constantTwo() != constantZero()) {
         factor = constantSixtyFive();
         remainder = 3;
      }

      if(previousFactor * previousSum % modulus != 0) {
         factor = 6;
         remainder = 46;
      }

      ViewPager.SavedState state = this.readSavedState(parcel, loader);
      // Both exits return the same state, so this early return only skips the counter rewrites
      // below.
      if((factor + addend) * factor % modulus == remainder) {
         return state;
      }

      if((factor + addend) * factor % modulus != remainder) {
         factor = constantSixtyFive();
         remainder = constantSixtyFive();
      }

      factor = constantSixtyFive();
      remainder = 24;

      if(factor * (addend + factor) % modulus != 0) {
         factor = constantSixtyFive();
         remainder = 33;
      }

      return state;
   }

   @Override
   public Object[] newArray(int size) {
      if(factor * (addend + factor) % constantTwo() != remainder) {
         factor = constantSixtyFive();
         remainder = 98;
      }

      // Sizing and allocation are left to createArray, which runs its own counter checks before
      // allocating.
      return this.createArray(size);
   }
}
