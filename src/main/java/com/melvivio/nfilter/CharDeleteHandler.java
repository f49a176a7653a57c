/*
 * Handler that, on message 100, replaces the last character shown in the activity's top-layout
 * edit text with a bullet and moves the cursor to the end. Every message, whatever its code, is
 * then passed to the base Handler.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

final class CharDeleteHandler extends Handler
{
    private NFilterChar nfilterChar;


    CharDeleteHandler(NFilterChar nFilterChar)
    {
        super();
        nfilterChar = nFilterChar;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 100:
                // masks the last typed character with a bullet
                if(nfilterChar.topLayout._editText.getText().length() != 0)
                {
                    String s = nfilterChar.topLayout._editText.getText().toString();
                    s = s.substring(0, s.length() - 1);
                    s = (new StringBuilder(String.valueOf(s))).append(Character.toString('\u2022')).toString();
                    nfilterChar.topLayout._editText.setText(s);
                    // Puts the cursor after the new bullet so that further input lands at the end
                    // of the text.
                    nfilterChar.topLayout._editText.setSelection(s.length());
                }
                break;
        }
        super.handleMessage(message);
    }
}
