/*
 * Handles a dialog button click by dismissing the dialog and then finishing the activity that
 * HTMLPopupActivity.access$500() returns. The constructor and onClick also run remainder checks on
 * the static fields counter, sentinel, modulus and step, and some failed checks reassign counter
 * and sentinel. These fields are static, so every instance shares them and one listener's writes
 * are seen by the next. The outer HTMLPopupActivity$1 instance is stored in this$1 but not read
 * here.
 */
package com.quarenex.smartshinhan;

import android.content.DialogInterface;

// The static counters below only feed opaque arithmetic; they do not change what the dialog button does.
public class HTMLPopupActivity$1$2 implements android.content.DialogInterface.OnClickListener
{

    /**
     * Stores the outer instance, then runs the checks. Starting from counter 4 and sentinel 0,
     * every check matches, so the constructor returns at the savedCheck test without writing
     * anything.
     */
    public HTMLPopupActivity$1$2(HTMLPopupActivity$1 outer)
    {
        super();
        this$1 = outer;
        try
        {
            // counter*(counter+1) multiplies two consecutive integers, so it is even. With modulus
            // 2 the remainder is 0, even if the multiplication overflows, because wrapping keeps
            // parity.
            if((counter + one()) * counter % modulus != sentinel)
            {
                counter = thirtyFour();
                sentinel = 57;
            }
        }
        catch(Exception exception)
        {
            throw exception;
        }
        try
        {
            switch((counter + one()) * counter % modulus)
            {
            case 0:
                break;

            default:
                counter = 11;
                sentinel = thirtyFour();
                break;
            }
        }
        catch(Exception exception)
        {
            throw exception;
        }
        int savedCounter;
        try
        {
            savedCounter = counter;
        }
        catch(Exception exception1)
        {
            throw exception1;
        }
        if((counter + step) * counter % modulus != zero())
        {
            counter = 82;
            sentinel = 86;
        }
        int savedCheck;
        try
        {
            savedCheck = ((savedCounter + step) * savedCounter) % modulus;
        }
        catch(Exception exception2)
        {
            throw exception2;
        }
        // With the starting values, savedCounter 4 gives (4+1)*4 % 2 = 0, which equals sentinel 0.
        // The rest of the constructor runs only if an earlier write has left sentinel nonzero.
        if(savedCheck == sentinel)
            return;
        int remainder;
        try
        {
            remainder = ((counter + step) * counter) % modulus;
        }
        catch(Exception exception3)
        {
            throw exception3;
        }
        switch(remainder)
        {
        case 0:
            break;

        default:
            counter = 31;
            sentinel = thirtyFour();
            break;
        }
        // Past the early return, both fields are set here unconditionally, which overwrites
        // whatever the preceding switch wrote.
        counter = 21;
        sentinel = 81;
        int nextRemainder = ((counter + step) * counter) % modulus;
        switch(nextRemainder)
        {
        case 0:
            break;

        default:
            counter = 18;
            sentinel = thirtyFour();
            break;
        }
        int finalRemainder;
        try
        {
            // Uses the constants one() and two() instead of step and modulus, so this check does
            // not depend on those mutable fields.
            finalRemainder = ((counter + one()) * counter) % two();
        }
        catch(Exception exception4)
        {
            throw exception4;
        }
        switch(finalRemainder)
        {
        case 0:
            break;

        default:
            counter = 23;
            sentinel = thirtyFour();
            break;
        }
    }

    /**
     * Constant used as a reset value for counter and sentinel.
     */
    public static int thirtyFour()
    {
        return 34;
    }

    public static int zero()
    {
        return 0;
    }

    public static int one()
    {
        return 1;
    }

    public static int two()
    {
        return 2;
    }

    /**
     * With counter 4 and sentinel 0, no field changes before or after the dialog is closed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        int savedCounter;
        try
        {
            savedCounter = counter;
        }
        catch(Exception exception)
        {
            throw exception;
        }
        try
        {
            switch((counter + step) * counter % modulus)
            {
            case 0:
                break;

            default:
                counter = 3;
                sentinel = 25;
                break;
            }
        }
        catch(Exception exception1)
        {
            throw exception1;
        }
        int base;
        int increment;
        try
        {
            base = thirtyFour();
            increment = step;
        }
        catch(Exception exception2)
        {
            throw exception2;
        }
        // base is always 34 here, so while modulus stays 2 the product is (34+1)*34 = 1190, and
        // 1190 % 2 = 0.
        switch((base + increment) * base % modulus)
        {
        case 0:
            break;

        default:
            counter = 46;
            sentinel = 4;
            break;
        }
        // Combines the saved value with the possibly reassigned counter. From the starting state,
        // (4+1)*4 % 2 = 0 matches sentinel 0, so the block is skipped. When it does run, both
        // fields end at 34.
        if((savedCounter + step) * counter % modulus != sentinel)
        {
            int current;
            int currentStep;
            try
            {
                current = counter;
                currentStep = step;
            }
            catch(Exception exception3)
            {
                throw exception3;
            }
            switch((current + currentStep) * current % modulus)
            {
            case 0:
                break;

            default:
                counter = thirtyFour();
                sentinel = thirtyFour();
                break;
            }
            counter = thirtyFour();
            sentinel = thirtyFour();
        }
        try
        {
            // The dialog is dismissed before finish is called. The catch rethrows the same
            // exception, so a failure in either call leaves onClick unchanged.
            dialog.dismiss();
            HTMLPopupActivity.access$500().finish();
        }
        catch(Exception exception4)
        {
            throw exception4;
        }
        // Runs after the dialog is closed, so a write here only affects what later listeners see.
        if((counter + one()) * counter % modulus != sentinel)
        {
            counter = 49;
            sentinel = thirtyFour();
        }
    }

    public final HTMLPopupActivity$1 this$1;
    /**
     * Public and mutable, so code elsewhere can change the result of every check that uses modulus
     * or step.
     */
    public static int modulus = 2;
    public static int counter = 4;
    /**
     * Starts at the static int default of 0; the checks compare remainders against it.
     */
    public static int sentinel;
    public static int step = 1;

}
