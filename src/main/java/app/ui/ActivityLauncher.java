/*
 * Wraps three Android navigation calls behind static methods: starting an activity, starting one
 * for a result, and finishing the task's affinity stack. Each wrapper also updates two shared
 * static counters. It checks the product of state and state plus step, reduced by modulus or
 * getModulus(), and overwrites state and lastValue with constants when a remainder differs from an
 * expected value. The platform call's exception is rethrown unchanged, so counter updates made
 * before a failed call stay in place.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {
    /**
     * Shared by every instance and static method; starts at 55.
     */
    public static int state = 55;
    /**
     * Defaults to 0, so remainder checks against it pass until some branch assigns a nonzero
     * constant.
     */
    public static int lastValue;
    /**
     * Some checks read this field directly, while others call getModulus(), which returns 2 even
     * if this field is reassigned.
     */
    public static int modulus = 2;
    public static int step = 1;

    public ActivityLauncher() {
        // With the starting values, (55+1)*55 = 3080 and 3080 % 2 = 0, which equals lastValue 0,
        // so neither branch runs.
        int product = (ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state;

        if (ActivityLauncher.state * (ActivityLauncher.step + ActivityLauncher.state) % ActivityLauncher.modulus != 0) {
            ActivityLauncher.state = 36;
            ActivityLauncher.lastValue = 35;
        }
        // Runs only once lastValue is nonzero; the nested assignments then end with state 79 and
        // lastValue 65.
        if (product % ActivityLauncher.modulus != ActivityLauncher.lastValue) {
            ActivityLauncher.state = ActivityLauncher.getCodeA();
            ActivityLauncher.lastValue = 96;
            if ((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.modulus != ActivityLauncher.lastValue) {
                if ((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.modulus != ActivityLauncher.lastValue) {
                    ActivityLauncher.state = ActivityLauncher.getCodeA();
                    ActivityLauncher.lastValue = ActivityLauncher.getCodeA();
                }
                if ((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.modulus != ActivityLauncher.lastValue) {
                    ActivityLauncher.state = ActivityLauncher.getCodeA();
                    ActivityLauncher.lastValue = 46;
                }
                ActivityLauncher.state = ActivityLauncher.getCodeA();
                ActivityLauncher.lastValue = 65;
            }
        }
    }

    public static void launchActivity(Context ctx, Intent intent, Bundle opts) {
        if ((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.getModulus() != ActivityLauncher.lastValue) {
            ActivityLauncher.state = ActivityLauncher.getCodeA();
            ActivityLauncher.lastValue = ActivityLauncher.getCodeA();
        }
        try {
            // Context.startActivity throws ActivityNotFoundException when no activity matches the
            // intent; the catch rethrows it, so the state updates below are skipped.
            ctx.startActivity(intent, opts);
        } catch (Exception e) {
            throw e;
        }

        int num = (ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.getModulus();
        int zero = 0;

        if(num != ActivityLauncher.getZeroCode()){
            ActivityLauncher.state = 30;
            ActivityLauncher.lastValue = ActivityLauncher.getCodeA();
        }
        if (ActivityLauncher.state * (ActivityLauncher.step + ActivityLauncher.state) % ActivityLauncher.modulus != 0) {
            ActivityLauncher.state = 22;
            ActivityLauncher.lastValue = 2;
        }
        // The division always throws; the handler updates the state.
        try {
            zero /= 0;
        } catch (Exception e) {
            ActivityLauncher.state = ActivityLauncher.getCodeA();
            // Calling length() on the null reference throws NullPointerException on the first
            // pass, and the handler sets state to 79 again, so a normal return always leaves state
            // at 79.
            String cast = (String)null;
            try {
                while(true) cast.length();
            }
            catch(Exception e2){
                ActivityLauncher.state = ActivityLauncher.getCodeA();
            }
        }

        return;
    }

    
    public static void launchForResult(Activity activity, Intent intent, int requestCode, Bundle opts) {
        int num;
        try {
            // While step is 1 and modulus is 2, this is a product of consecutive integers and
            // therefore even, so num is 0 and state is left alone.
            num = ActivityLauncher.state * (ActivityLauncher.step + ActivityLauncher.state) % ActivityLauncher.modulus;

            if(num != 0){
                ActivityLauncher.state = 55;
                ActivityLauncher.lastValue = 0;
            }
        } catch (Exception e) {
            throw e;
        }

        num = ActivityLauncher.state * (ActivityLauncher.step + ActivityLauncher.state) % ActivityLauncher.modulus;
        if(num != 0){
            ActivityLauncher.state = 24;
            ActivityLauncher.lastValue = 78;

            // Reached only after a nonzero remainder: (24+1)*24 = 600 and 600 % 2 = 0 differs from
            // 78, so state becomes 79 and lastValue 87.
            num = (ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.getModulus();

            if(num != ActivityLauncher.lastValue){
                ActivityLauncher.state = ActivityLauncher.getCodeA();
                ActivityLauncher.lastValue = 87;
            }
        }
        try {
            // requestCode is passed through unchanged, and the result returns to this activity's
            // onActivityResult.
            activity.startActivityForResult(intent, requestCode, opts);
        } catch (Exception e) {
            throw e;
        }

        // Uses the constant getters, so state*(state+1) is even for any int state, even after
        // overflow; the remainder by 2 is 0 and the branch is skipped.
        num = ActivityLauncher.state * (ActivityLauncher.getUnitCode() + ActivityLauncher.state) % ActivityLauncher.getModulus();

        if(num != 0){
            ActivityLauncher.state = 85;
            ActivityLauncher.lastValue = 38;
        }

        return;
    }
    public static void closeTask(Activity activity){
        int num1 = ActivityLauncher.state * (ActivityLauncher.step + ActivityLauncher.state) % ActivityLauncher.getModulus();
        if(num1 != 0){
            ActivityLauncher.state = 65;
            ActivityLauncher.lastValue = ActivityLauncher.getCodeA();
        }

        // With a nonzero lastValue, such as 65 after the constructor, state becomes 5; then 6*5 =
        // 30 leaves remainder 0, unequal to 19, giving state 55 and lastValue 79.
        if((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.modulus != ActivityLauncher.lastValue){
            ActivityLauncher.state = 5;
            ActivityLauncher.lastValue = 19;
            if((ActivityLauncher.state + ActivityLauncher.step) * ActivityLauncher.state % ActivityLauncher.modulus != ActivityLauncher.lastValue){
                ActivityLauncher.state = 55;
                ActivityLauncher.lastValue = ActivityLauncher.getCodeA();
            }
        }
        try {
            // Finishes this activity and every activity below it in the current task that shares
            // its affinity.
            activity.finishAffinity();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Matches the starting value of modulus but ignores later changes to that field.
     */
    public static int getModulus() {
        return 2;
    }

    public static int getUnitCode() {
        return 1;
    }

    public static int getZeroCode() {
        return 0;
    }

    /**
     * Constant that many branches above assign to state, and sometimes to lastValue.
     */
    public static int getCodeA() {
        return 79;
    }
}
