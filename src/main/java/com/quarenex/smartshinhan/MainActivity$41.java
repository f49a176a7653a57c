package com.quarenex.smartshinhan;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.ui.Translator2;

/**
 * Click handler for a dialog that opens the URL captured when the handler was built, by starting
 * an activity from the enclosing MainActivity.
 */
public class MainActivity$41 implements CDialogInterface.OnClickListener
{

    @Override
    public void onClick(CAlertDialog dialog, int which)
    {
        // The dialog is closed before the intent is launched, so it is gone whether or not the
        // launch succeeds.
        dialog.dismiss();
        // The intent action is built at run time from this encoded string. The string stays as it
        // is here, and the handler depends on its exact characters.
        String action = Translator2.transliterateInterned("\u00ec\u00e3\u00e9\u00ff\u00e2\u00e4\u00e9\u00a3\u00e4\u00e3\u00f9\u00e8\u00e3\u00f9\u00a3\u00ec\u00ee\u00f9\u00e4\u00e2\u00e3\u00a3\u00db\u00c4\u00c8\u00da", '\u008d', '\0');
        int current = seedValue;
        // current * (1 + current) multiplies two consecutive integers, so the product is even. For
        // example, 63 * 64 = 4032, and 4032 % 2 = 0. The same holds for the other checks of this
        // shape while the divisor is 2.
        if(current * (constantOne() + current) % constantTwo() != 0)
        {
            current = seedValue;
            if(current * (constantOne() + current) % modulus != 0)
            {
                seedValue = constantThirteen();
                checkValue = 62;
            }
            seedValue = 7;
            checkValue = constantThirteen();
        }
        String target = val$url;
        current = seedValue;
        if((current + unitStep) * seedValue % modulus != checkValue)
        {
            int k = constantThirteen();
            int seed = seedValue;
            if(seed * (unitStep + seed) % modulus != 0)
            {
                seedValue = 94;
                checkValue = 76;
            }
            int l = k + unitStep;
            int i1 = constantThirteen();
            int guard = l * i1 % modulus;
            int expected = checkValue;
            if((seedValue + unitStep) * seedValue % modulus != checkValue)
            {
                seedValue = constantThirteen();
                checkValue = 97;
            }
            if(guard != expected)
            {
                seedValue = 40;
                checkValue = 85;
            }
            if((seedValue + unitStep) * seedValue % constantTwo() != checkValue)
            {
                seedValue = constantThirteen();
                checkValue = constantThirteen();
            }
            seedValue = 9;
            checkValue = 25;
        }
        // Uri.parse does not validate its input, so a malformed val$url still yields a Uri.
        // Whether an activity can handle it is only found out at startActivity.
        Uri uri = Uri.parse(target);
        Intent intent = new Intent(action, uri);
        if((seedValue + unitStep) * seedValue % modulus != checkValue)
        {
            seedValue = constantThirteen();
            checkValue = 32;
        }
        current = seedValue;
        if((current + unitStep) * seedValue % constantTwo() != checkValue)
        {
            seedValue = constantThirteen();
            checkValue = constantThirteen();
        }
        // This runs on the activity captured in the constructor. If no activity matches the
        // intent, the launch throws.
        this$0.startActivity(intent);
    }

    public static int constantOne()
    {
        return 1;
    }

    public static int constantThirteen()
    {
        return 13;
    }

    public static int constantTwo()
    {
        return 2;
    }

    /**
     * The enclosing activity and the URL are stored in final fields, so each handler instance
     * always opens the same URL.
     */
    public MainActivity$41(MainActivity activity, String url)
    {
        int current = seedValue;
        if(current * (unitStep + current) % modulus != 0)
        {
            seedValue = 86;
            checkValue = 98;
        }
        this$0 = activity;
        if((seedValue + unitStep) * seedValue % modulus != checkValue)
        {
            current = seedValue;
            if(current * (unitStep + current) % constantTwo() != 0)
            {
                seedValue = 42;
                checkValue = constantThirteen();
            }
            seedValue = 53;
            checkValue = 45;
        }
        current = seedValue;
        if((current + unitStep) * seedValue % modulus != checkValue)
        {
            seedValue = constantThirteen();
            checkValue = 32;
        }
        val$url = url;
        if((seedValue + unitStep) * seedValue % modulus != checkValue)
        {
            current = seedValue;
            if(current * (unitStep + current) % modulus != 0)
            {
                seedValue = 21;
                checkValue = 60;
            }
            seedValue = 78;
            checkValue = 20;
        }
    }

    public final MainActivity this$0;
    public final String val$url;
    // Guard counters; they are only read and updated by the checks above and do not affect the dialog handling.
    public static int seedValue;
    public static int checkValue;
    public static int modulus;
    public static int unitStep;

    /**
     * These are the starting values of the guard counters that the checks above read and update.
     */
    static 
    {
        seedValue = 63;
        checkValue = 0;
        modulus = 2;
        unitStep = 1;
    }
}
