package com.melvivio.nfilter;

import android.view.View;

/**
 * Opens the input activity when the field gains focus for the first time (NFilter.firstEvent).
 */
final class FocusChangeListener implements View.OnFocusChangeListener
{
    private NFilter nFilter;
    private final int type;
    private final int number;
    private final String value;
    private final String prefix;
    private final String suffix;
    private final int minLength;
    private final int maxLength;


    FocusChangeListener(NFilter nFilter, int type, String value, int number, String prefix, String suffix,
                        int minLength, int maxLength)
    {
        this.nFilter = nFilter;
        this.type = type;
        this.value = value;
        this.number = number;
        this.prefix = prefix;
        this.suffix = suffix;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Only the first focus event opens the keypad; later ones are left to the click listener.
            if(nFilter.firstEvent)
                NFilter.startInputActivity(nFilter, type, value, number+"", prefix, suffix, minLength, maxLength);
        }
        // Runs on both gaining and losing focus, so the focus state is refreshed either way.
        NFilter.updateFocusState(nFilter);
    }
}
