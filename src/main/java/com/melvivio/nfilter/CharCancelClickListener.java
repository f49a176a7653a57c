/*
 * Handles a click on the character keypad's cancel control. It drops any pending message 100 on
 * the shared handler, puts NFilter.CANCELED into the activity's intent under a key built from
 * decodeHelp, then returns RESULT_CANCELED and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CharCancelClickListener implements View.OnClickListener
{
    private NFilterChar nfilterChar;
    private static final byte[] decodeHelp = new byte[]{28, 115, 125, -37, -3, 12, -12, 1, 6, -8, -2};


    CharCancelClickListener(NFilterChar nFilterChar)
    {
        nfilterChar = nFilterChar;
    }

    @Override
    public final void onClick(View view)
    {
        // Removing message 100 first keeps a queued message of that code from being handled after
        // the activity finishes.
        nfilterChar.messageHandler.removeMessages(100);
        Intent intent = nfilterChar.getIntent();
        // builds the result extra key from decodeHelp
        byte[] keyBytes = new byte[8 + 3 * (decodeHelp[7] - 1)];
        int i = 67 - 4 * (decodeHelp[7] - 1);
        int j = 0;
        for (int k = 4 - 3 * (decodeHelp[7] - 1); ; k++)
        {
            keyBytes[j] = (byte) i;
            int l = j + 1;
            if (l == keyBytes.length)
                break;
            i = 1 + (i + decodeHelp[k]);
            j = l;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into one char
        // whose high byte is zero.
        String key = new String(keyBytes, 0);
        intent.putExtra(key, NFilter.CANCELED);
        nfilterChar.setResult(Activity.RESULT_CANCELED, intent);
        nfilterChar.finish();
    }
}
