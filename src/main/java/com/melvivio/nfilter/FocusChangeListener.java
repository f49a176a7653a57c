package com.melvivio.nfilter;

import android.view.View;

/**
 * Opens the input activity when the field gains focus for the first time (NFilter.firstEvent).
 */
final class FocusChangeListener implements View.OnFocusChangeListener
{
    private NFilter nFilter;
    private final int keyType;
    private final int maxLen;
    private final String fieldName;
    private final String desc;
    private final String title;
    private final int mode;
    private final int requestCode;


    FocusChangeListener(NFilter nFilter, int keyType, String fieldName, int maxLen, String desc, String title,
                        int mode, int requestCode)
    {
        this.nFilter = nFilter;
        this.keyType = keyType;
        this.fieldName = fieldName;
        this.maxLen = maxLen;
        this.desc = desc;
        this.title = title;
        this.mode = mode;
        this.requestCode = requestCode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Only the first focus event opens the keypad; later ones are left to the click listener.
            if(nFilter.firstEvent)
                NFilter.startInputActivity(nFilter, keyType, fieldName, maxLen+"", desc, title, mode, requestCode);
        }
        // Runs on both gaining and losing focus, so the focus state is refreshed either way.
        NFilter.updateFocusState(nFilter);
    }
}
