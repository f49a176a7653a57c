package com.dalleria.touchen.onepass.sdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

/**
 * The SDK's alert: an AlertDialog in the popup theme the app set (OnePassManager.SetPopupTheme).
 */
public class OPAlertDialog {

	private final AlertDialog.Builder builder;
	private AlertDialog dialog;

	public OPAlertDialog(Context context) {
		builder = AppNameProvider.getPopupTheme() != 0
				? new AlertDialog.Builder(context, AppNameProvider.getPopupTheme())
				: new AlertDialog.Builder(context);
	}

	public OPAlertDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public OPAlertDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public OPAlertDialog setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	public OPAlertDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
		return this;
	}

	public OPAlertDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	public OPAlertDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public OPAlertDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(textId, listener);
		return this;
	}

	public OPAlertDialog setItems(String[] items, DialogInterface.OnClickListener listener) {
		builder.setItems(items, listener);
		return this;
	}

	public OPAlertDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
		builder.setOnCancelListener(listener);
		return this;
	}

	public AlertDialog create() {
		if (dialog == null) {
			dialog = builder.create();
		}
		return dialog;
	}

	public void show() {
		create().show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
