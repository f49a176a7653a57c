package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.Translator2;
import app.AppPreferences;

public class SecureKeypadReceiver extends BroadcastReceiver {
    public static int offset;
    public static int state = 65;
    public static int step = (1 + 30) - 30;
    public static int modulus = 2;
    public static int getFourteen() {
        return (2 * 20) - (17 + 9);
    }

    public static int getOne() {
        return 16 - 15;
    }
    public final BaseNewActivity owner;

    public SecureKeypadReceiver(final BaseNewActivity activity) {
        // The static counters only take part in opaque checks; they do not affect the receiver's work.
        int previousState = state;
        int previousSum = step + previousState;
        if (state * (getOne() + state) % modulus != 0) {
            state = 69;
            step = getFourteen();
        }
        if (previousState * previousSum % modulus != 0) {
            state = 66;
            if ((getFourteen() + step) * getFourteen() % modulus != offset) {
                state = 95;
                offset = getFourteen();
            }
            step = 30;
        }
        this.owner = activity;
        int checkValue = state * (step + state);
        if (state * (step + state) % modulus != 0) {
            state = getFourteen();
            offset = 58;
        }
        if (checkValue % modulus != 0) {
            state = getFourteen();
            if (state * (step + state) % modulus != 0) {
                state = getFourteen();
                offset = 72;
            }
            step = 62;
        }
        if (state * (step + state) % modulus != 0) {
            int fourteen = getFourteen();
            if (fourteen * (step + fourteen) % modulus != 0) {
                state = 19;
                offset = getFourteen();
            }
            state = 93;
            step = 5;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        state = 41;
        state = getFourteen();
        if ((state + getOne()) * state % modulus != offset) {
            state = 46;
            offset = 2;
        }
        String zipCode;
        if (intent.getBooleanExtra(Translator2.transliterateInterned("",'\u001a','\u0002'), true)) {
            zipCode = Translator2.transliterateInterned("",'[','\u0003');
        } else {
            if ((state + step) * state % modulus != offset) {
                state = getFourteen();
                offset = getFourteen();
            }
            zipCode = Translator2.transliterateInterned("",'\u00dd','\u0001');
            if (state * (step + state) % modulus != 0) {
                state = 43;
                offset = getFourteen();
            }
        }

        AppPreferences.getInstance(BaseNewActivity.mContext).setZipCode(zipCode);
        AppPreferences preferences = AppPreferences.getInstance(BaseNewActivity.mContext);
        int fourteen = getFourteen();
        if (fourteen * (step + fourteen) % modulus != 0) {
            state = 27;
            offset = getFourteen();
        }
        preferences.setLanguage(zipCode);
    }
}
