/*
 * Handles the positive button of the util's alert dialog. It dismisses and clears the alert, then
 * acts according to the view's run mode, which it compares against strings decoded from
 * decodeHelp. In one mode it returns PUBLIC_KEY_IS_INVALID to the activity as a cancelled result
 * and finishes the activity. In another it reports the same error code to each registered listener
 * and hides the view. Other buttons and other run modes do nothing.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;

final class CommonDialogClickListener implements DialogInterface.OnClickListener
{
    private NFilterCommonUtil util;
    private static final byte[] decodeHelp = new byte[]{2, -89, -49, 71, 0, 15, -13, 11, -15, 9,
            3, -15, -6, 16, -4, 11, -13, 0, 5, -9, -3};
    private static int helpSeed = 158;

    CommonDialogClickListener(NFilterCommonUtil nfilterCommonUtil)
    {
        util = nfilterCommonUtil;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        switch (i)
        {
            // -1 is DialogInterface.BUTTON_POSITIVE, and it is the only button this switch
            // handles.
            case -1:
                if(util.alert != null && util.alert.isShowing())
                {
                    util.alert.dismiss();
                    dialogInterface.dismiss();
                    util.alert = null;
                }
                if(util.nFilterViewTO.getRunMode().equals(decodeString(43&helpSeed, 43&helpSeed, decodeHelp[4])))
                {
                    Intent intent = new Intent();
                    byte b = decodeHelp[4];
                    intent.putExtra(decodeString(b,b,b), NFilter.PUBLIC_KEY_IS_INVALID);
                    util.activity.setResult(Activity.RESULT_CANCELED, intent);
                    util.activity.finish();
                    // The util's activity reference is cleared once that activity has been
                    // finished.
                    util.activity = null;
                } else
                if(util.nFilterViewTO.getRunMode().equals(decodeString(decodeHelp[13]+1, decodeHelp[10], decodeHelp[10]-2)))
                {
                    // The listener count is read once before the loop, and each listener within
                    // that count gets its own fresh NFilterTO.
                    int j = util.listeners.size();
                    for(int k = 0; k < j; k++)
                    {
                        NFilterTO nfiltertoTO = new NFilterTO();
                        nfiltertoTO.setErrorCode(NFilter.PUBLIC_KEY_IS_INVALID);
                        util.listeners.elementAt(k).onNFilterClick(nfiltertoTO);
                    }

                    util.nFilterViewTO.getView().setVisibility(View.GONE);
                }
                break;
        }
    }

    // decodes an obfuscated string from decodeHelp
    private static String decodeString(int key1, int key2, int key3)
    {
        // The output length is 8 - 4*key3, so key3 must keep it positive. After the first char,
        // the loop adds entries of decodeHelp starting at index 14 - key2.
        int nSize = 8 - key3 * 4;
        byte nRet[] = new byte[nSize];

        int nChar = 3*key1+67;
        int iOfsKey = 13 - key2;
        int iOfsOut = 0;
        for(;;)
        {
            iOfsKey++;
            nRet[iOfsOut] = (byte) nChar;
            int temp = ++iOfsOut;
            if(temp==nSize)
                break;
            nChar = nChar+decodeHelp[iOfsKey]+2;
        }
        return new String(nRet, 0);
    }
}
