/*
 * Dialog click handler that ignores which button was pressed: it dismisses the dialog, then
 * finishes the stored startup activity.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class StartupActivityClickListener implements CDialogInterface.OnClickListener {
	public final StartupActivity activity;

	public StartupActivityClickListener(final StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CAlertDialog dialog, int button) {
		// Dismiss first so the dialog is closed before its host activity finishes.
		dialog.dismiss();
		activity.finish();
	}

}
