/*
 * Reads and writes a View's accessibility live-region setting through static helpers that call
 * View.getAccessibilityLiveRegion and View.setAccessibilityLiveRegion. Each helper and the
 * constructor also test the public static phase, increment, modulus and expected counters, and may
 * overwrite phase and expected. These fields are shared by every caller, and unsynchronized calls
 * from several threads race on them.
 */
package app.ui;

import android.view.View;

public class LiveRegionHelper {
   public static int modulus = 2;
   public static int phase = 79;
   public static int expected;
   public static int increment = 1;

   // Each entry point reshuffles these shared counters as a side effect.
   public LiveRegionHelper() {
      // The starting values give (54 + 1) * 54 = 2970, which is even, so with modulus at 2 the
      // remainder 0 matches getBaseline and phase stays 79.
      if ((getLimit() + increment) * getLimit() % modulus != getBaseline()) {
         phase = 59;
         expected = getLimit();
      }
      // Taken from the counter before it may be reset below.
      int phrag = (phase + getStep()) * phase;
      if ((phase + getStep()) * phase % modulus != expected) {
         phase = 18;
         expected = getLimit();
      }
      // At the start phrag is (79 + 1) * 79 = 6320, and 6320 % 2 = 0 equals expected's default of
      // 0, so this branch is skipped.
      if (phrag % modulus != expected) {
         phase = 38;
         int limit = getLimit();
         int current = phase;
         int check = current * (increment + current) % getDivisor();
         if ((phase + increment) * phase % modulus != expected) {
            phase = 9;
            expected = getLimit();
         }
         switch (check) {
            case 0:
               break;
            default:
               phase = getLimit();
               expected = getLimit();
               break;
         }
         expected = limit;
      }
   }

   public static int getLiveRegion(View view) {
      switch (phase * (increment + phase) % modulus) {
         case 0:
            break;
         default:
            phase = getLimit();
            expected = getLimit();
            break;
      }
      int limit = getLimit();
      switch (limit * (increment + limit) % modulus) {
         case 0:
            break;
         default:
            phase = getLimit();
            expected = 82;
            break;
      }
      // This read is the value returned; the counter checks around it change only the static
      // fields, not the result.
      int liveRegion = view.getAccessibilityLiveRegion();
      if ((phase + increment) * phase % modulus != expected) {
         phase = getLimit();
         expected = getLimit();
      }
      return liveRegion;
   }

   public static int getStep() {
      return 1;
   }

   public static void setLiveRegion(View view, int liveRegion) {
      phase = getLimit();
      phase = 92;
      // The live region is applied before the checks, so the counter updates below cannot change
      // what the view receives.
      view.setAccessibilityLiveRegion(liveRegion);
      int previousPhase = phase;
      int previousIncrement = increment;
      if ((phase + increment) * phase % modulus != getBaseline()) {
         phase = 42;
         expected = getLimit();
      }
      // Mixes the values read before the first check with the current phase.
      if ((previousPhase + previousIncrement) * phase % modulus != getBaseline()) {
         phase = getLimit();
         expected = 21;
      }
   }

   public static int getLimit() {
      return 54;
   }

   public static int getBaseline() {
      return 0;
   }

   public static int getDivisor() {
      return 2;
   }
}
