/*
 * Shows a message label beside a single password field and hands the entry on to a caller's dialog
 * listener. The field comes from PasswordTextCreator; the constructor flags choose the focus-event
 * or plain variant, secure input, hint and length limit. Pressing Done or Enter dismisses the
 * dialog given through setDialog and calls the listener with which 0. getPassword then reads the
 * field, through getRealText when it is a SecureEditText.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;

/**
 * 비밀번호 1회 입력용 뷰.
 * 
 */
public class PasswordConfirmView extends LinearLayout {
	private String message = null;
	private EditText passwordField;
	DialogInterface.OnClickListener onClickListener;
	
	private boolean useFocusEvent = false;
	private boolean secureInput = false;
	private String hint = null;

	public PasswordConfirmView(String message, Context context, DialogInterface.OnClickListener onClickListener) {
		// Defaults: no focus events, no secure input, no hint and at most 30 characters.
		this(message, false, false, null, 30, context, onClickListener);
	}	
	
	public PasswordConfirmView(String message, boolean useFocusEvent, boolean secureInput, String hint, int maxLength, Context context, DialogInterface.OnClickListener onClickListener) {
		super(context);
		this.message = message;
		this.onClickListener = onClickListener;
		
		this.useFocusEvent = useFocusEvent;
		this.secureInput = secureInput;
		this.hint = hint;
		this.maxLength = maxLength;
		
		// onCreate reads the fields assigned above, so it has to run after them.
		onCreate();
	}

	
	public void clearRawType() {
		CertUtil.clear(passwordField);
	}

	public char[] getPassword() {
		char[] pwd = null;
		// A SecureEditText is read through getRealText; any other field returns its visible text
		// as chars.
		if (passwordField instanceof SecureEditText) {
			pwd = ((SecureEditText)passwordField).getRealText();
		}
		else {
			pwd = passwordField.getText().toString().toCharArray();
		}
		return pwd;
	}

	protected void onCreate() {
		TextView t1 = new TextView(getContext());
		t1.setText(message); 
		t1.setGravity(Gravity.LEFT);
		t1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		if (useFocusEvent)
			passwordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), secureInput, hint, maxLength);
		else
			passwordField = PasswordTextCreator.createPasswordField(getContext(), secureInput, hint, maxLength);
		
		final PasswordConfirmView owner = this;
		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean res = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					// Without a dialog from setDialog the key is still consumed, but nothing is
					// dismissed or reported.
					if (owner.dialog != null) {
						Logger.debug("[v1.5.42]PasswordConfirmView", "event", "Enter Event"); //$NON-NLS-1$ //$NON-NLS-2$
						owner.dialog.dismiss();
						// The dialog is dismissed before the listener runs, and 0 is passed as the
						// which argument.
						onClickListener.onClick(owner.dialog, 0);
					}
					res = true;
				}
				return res;
			}
		});
		
		LinearLayout l1 = new LinearLayout(getContext());
		l1.setOrientation(HORIZONTAL);
		l1.addView(t1);
		l1.addView(passwordField);
		l1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.addView(l1);
	}
	
	Dialog dialog;
	/**
	 * Field initializers run right after super() and before the constructor body, so the
	 * constructor's maxLength replaces this 30 before onCreate reads it.
	 */
	private int maxLength = 30;
	public void setDialog(Dialog d) {
		this.dialog = d;
	}	
	
	public void setOnClick(DialogInterface.OnClickListener l) {
		this.onClickListener = l;
	}	
}
