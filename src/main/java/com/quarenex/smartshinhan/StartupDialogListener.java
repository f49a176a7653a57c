package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.AppPreferences;

/**
 * Dialog click handler that finishes startup: whichever button is pressed, the dialog closes and
 * the activity moves on to its local page.
 */
public class StartupDialogListener implements CDialogInterface.OnClickListener{

    private final StartupActivity startupActivity;

    public StartupDialogListener(StartupActivity startupActivity) {
        this.startupActivity = startupActivity;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // Dismissed first, so the dialog is gone before the local page opens.
        dialog.dismiss();
        AppPreferences preferences = this.startupActivity.getAppPreferences();

        // Store the activity's after-day value in the preferences, then continue startup
        String day = this.startupActivity.getAfterDay();
        // Set before openLocalPage so the page finds the preference already stored.
        preferences.setPopupHiddenUntil(day);
        this.startupActivity.openLocalPage();
    }
}
