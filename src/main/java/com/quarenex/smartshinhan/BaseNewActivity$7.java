package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ui.Translator2;

public class BaseNewActivity$7 extends BroadcastReceiver {
    
    public BaseNewActivity$7(BaseNewActivity activity) {

        // With the starting values 58 and 1, 58 * 59 = 3422 is even, so this branch is skipped on
        // first construction.
        if ((stateCode*(step+stateCode))%modulus!=getZero())
        {
            stateCode = getThirtySeven();
            step = 55;
        }
        int m = getThirtySeven();
        int  n =m+step;

        if ((n*m)%modulus!=getZero())
        {
            switch((m*n)%modulus){
                case 0:
                    break;
                default:
                    stateCode = getThirtySeven();
                    step = 7;
                    break; }
            step = 44;
        }

        // This is the only instance state; onReceive relies on it being set.
        this.activity = activity;

        // stateCode * (stateCode + 1) multiplies two consecutive ints, which is always even, even
        // after overflow, so this branch never runs.
        if ((stateCode*(getOne()+stateCode))%modulus!=getZero())
        {
            stateCode = 41;
            step = getThirtySeven();
        }

        String str = null;
    // The NullPointerException is thrown and swallowed every time, so construction still
    // completes.
    try{ 
        str.length();// the NullPointerException is raised on purpose and ignored
    }
    catch(Exception e){
    }

    }
    


    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
        Log.e("", Translator2.transliterateInterned("\u00fb\u010d\u010b\u011d\u011a\u010d\u00e9\u010b\u011c\u0111\u011e\u0111\u011c\u0121\u00c8\u00fa\u010d\u010b\u010d\u0111\u011e\u010d\u00c8\u00e9\u0118\u0118\u00c8\u00ee\u0111\u0116\u0111\u011b\u0110\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6\u00d6", (char)168, (char)6));
       // onExit runs before finish, so any exit work happens while the activity is still live.
       activity.onExit();
            // The counter updates below only reassign static fields; finish still runs after them.
            int check = (stateCode*(step+stateCode))%modulus;
            int m = stateCode;
            int  n =m*(step+m);

            // shuffles the static counters; the receiver's work does not depend on them
            if (((stateCode+step)*stateCode)%modulus!=expectedState)
            {
                stateCode = getThirtySeven();
                expectedState = 48;
            }
            if (n%modulus!=getZero())
            {
                stateCode = getThirtySeven();
                step = 70;
            }

            if (check!=getZero())
            {
                int before = (stateCode*(step+stateCode))%modulus;
                if (((stateCode+step)*stateCode)%modulus!=expectedState)
                {
                    if ((stateCode*(getOne()+stateCode))%modulus!=getZero())
                    {
                        stateCode = getThirtySeven();
                        expectedState = getThirtySeven();
                    }
                    stateCode = 49;
                    expectedState = 80;
                }
                if (before!=getZero())
                {
                    stateCode = 46;
                    step = getThirtySeven();
                    if ((stateCode*(step+stateCode))%modulus!=getZero())
                    {
                        stateCode = 33;
                        expectedState = getThirtySeven();
                    }
                }
                if ((stateCode*(step+stateCode))%modulus!=getZero())
                {
                    stateCode = 86;
                    expectedState = getThirtySeven();
                }
                stateCode = 52;
                step = getThirtySeven();
            }
            
        activity.finish();
        }
        catch(Exception e)
        {
            // After the counters are adjusted, the same exception is rethrown, so callers still
            // see the failure and finish is skipped.
            if ((stateCode*(step+stateCode))%modulus!=getZero())
            {
                stateCode = 59;
                expectedState = 75;
            }
            throw e;
        }

    }
    
       /**
        * Static initializers run in order, so modulus is 1 + (0 + 1) = 2, and every "% modulus"
        * test below checks parity.
        */
       public static int modulus = 1+getOne();
    /**
     * These counters are static, so every receiver instance and every broadcast shares and
     * overwrites them.
     */
    public static int stateCode = 58;
    public static int expectedState = getZero();
    public static int step = getOne();
    public final BaseNewActivity activity;
    public static int getOne(){
        return  getZero()+1;
    }
    public static int getThirtySeven(){
        return  37;
    }
    public static int getZero(){
        return  0 * getThirtySeven();
    }
}
