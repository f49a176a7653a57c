/*
 * Asks for the current password and a new one typed twice, in three stacked rows, and rates the
 * new pair with an integer code. getInputResult checks only the new and confirm fields. They must
 * match, then pass the PolicyPasswordChecker when one was given, or else minimum length, rejection
 * of digits only and the ComplicatedTextCheck. The old password is read separately through
 * getOldPassword and is not checked here. Unlike the create view, a failed check leaves the typed
 * text in place. Done or Enter on the confirm field dismisses the dialog from setDialog and calls
 * the listener with which 0.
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
import com.lordara.android.sfilter.plugin.pki.ComplicatedTextCheck;
import com.lordara.android.sfilter.plugin.pki.PasswordTextCreator;
import com.lordara.android.sfilter.plugin.pki.PolicyPasswordChecker;

/**
 * 비밀번호 변경시 사용 한다. 새 비밀번호는 2회 입력하여 체크하도록 한다.
 * 
 */
public class PasswordSetView extends LinearLayout implements IErrorCode {
	private int minLength = 0;
	private boolean rejectDigitsOnly = false;
	private EditText oldPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	
	DialogInterface.OnClickListener onClickListener;
	private String oldPasswordLabel;
	private String newPasswordLabel;
	private String confirmPasswordLabel;
	
	private ComplicatedTextCheck complexityChecker;
	
	private PolicyPasswordChecker policyChecker;

	/**
	 * The policy checker may be null, and then getInputResult falls back to the local rules.
	 */
	public PasswordSetView(String oldPasswordLabel, String newPasswordLabel, String confirmPasswordLabel, Context context, 
			DialogInterface.OnClickListener onClickListener, int minLength, boolean rejectDigitsOnly, ComplicatedTextCheck complexityChecker, PolicyPasswordChecker pChecker) {
		super(context);
		this.onClickListener = onClickListener;
		this.minLength = minLength;
		this.rejectDigitsOnly = rejectDigitsOnly;
		this.oldPasswordLabel = oldPasswordLabel;
		this.newPasswordLabel = newPasswordLabel;
		this.confirmPasswordLabel = confirmPasswordLabel;
		this.complexityChecker = complexityChecker;
		this.policyChecker = pChecker;
		
		onCreate();
	}
	
	public void clearRawType() {
		CertUtil.clear(oldPasswordField);
		CertUtil.clear(newPasswordField);
		CertUtil.clear(confirmPasswordField);
	}

	/**
	 * Result codes: 0 when new and confirm are both empty, -1 when they do not match, the policy
	 * checker's code when it is not 1, -3 when too short, -2 when digits only, -4 when not complex
	 * enough, and 1 on success; no path clears the fields.
	 */
	public int getInputResult() {
		int resInt = 0;
		char p1[] = null;
		char p2[] = null;
		int chkFlg = 0;
		
		if (newPasswordField instanceof SecureEditText) {
			p1 = ((SecureEditText)newPasswordField).getRealText();
		}
		else {
			p1 = newPasswordField.getText().toString().toCharArray();
		}

		if (confirmPasswordField instanceof SecureEditText) {
			p2 = ((SecureEditText)confirmPasswordField).getRealText();
		}
		else {
			p2 = confirmPasswordField.getText().toString().toCharArray();
		}

		// At least one of the two new-password fields must have text, otherwise the result stays
		// 0.
		if (!CertUtil.isEmpty(p1) || !CertUtil.isEmpty(p2)) {
			if (CertUtil.isNotEmptyAndEqual(p1, p2)) {
				if(policyChecker != null) {	
					chkFlg = policyChecker.checkPassword(p2);
					
					// The policy checker's code is passed straight back to the caller.
					if(chkFlg != 1) {	
						resInt = chkFlg;
						return resInt;
					}
					resInt = 1;
				}
				else {	// 정책 비밀번호 체커를 사용하도록 세팅되어 있지 않다면, 단말에서 세팅되어 있는 체커를 사용함
					if (p1.length < minLength) {
						resInt = -3;
					}
					else {
						chkFlg = 0;
						// chkFlg becomes 1 at the first non-digit and stays there: with
						// rejectDigitsOnly set, "2468" yields -2 while "2468x" moves on to the
						// complexity check.
						for (int i = 0; i < p1.length; i++) {
							if (!Character.isDigit(p1[i])) {
								chkFlg = 1;
							}
						}
						if (rejectDigitsOnly && chkFlg == 0) {
							resInt = -2;
						}
						else if (complexityChecker != null && !complexityChecker.complicatedPassword(p2)) {
							resInt = -4;
						}
						else {
							resInt = 1;
						}
					}
				}
			}
			else {
				resInt = -1;
			}
		}
		return resInt;
	}

	public char[] getNewPassword() {
		char[] pwd = null;
		// getRealText is used only when both new fields are SecureEditText; otherwise the visible
		// text of the new field is returned.
		if ((newPasswordField instanceof SecureEditText) && (confirmPasswordField instanceof SecureEditText)) {
			pwd = ((SecureEditText)newPasswordField).getRealText();
		}
		else {
			pwd = newPasswordField.getText().toString().toCharArray();
		}
		return pwd;
	}

	public char[] getOldPassword() {
		char[] pwd = null;
		// Reads the current-password field the same way, through getRealText for a SecureEditText.
		if (oldPasswordField instanceof SecureEditText) {
			pwd = ((SecureEditText)oldPasswordField).getRealText();
		}
		else {
			pwd = oldPasswordField.getText().toString().toCharArray();
		}
		return pwd;
	}
	
	public PolicyPasswordChecker getPolicyPasswordChecker() {
		return this.policyChecker;
	}

	protected void onCreate() {
		this.setOrientation(VERTICAL);

		TextView t0 = new TextView(getContext());
		t0.setText(oldPasswordLabel);
		t0.setGravity(Gravity.LEFT);
		t0.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The old field is the plain variant, while the new and confirm fields use the focus-event
		// variant, all without secure input or hint and limited to 30 characters.
		oldPasswordField = PasswordTextCreator.createPasswordField(getContext(), false, null, 30);

		TextView t1 = new TextView(getContext());
		t1.setText(newPasswordLabel);
		t1.setGravity(Gravity.LEFT);
		t1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		newPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);
		

		TextView t2 = new TextView(getContext());
		t2.setText(confirmPasswordLabel);
		t2.setGravity(Gravity.LEFT);
		t2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		confirmPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);
		
		final PasswordSetView owner = this;
		// Only the confirm field ends input; Done or Enter is consumed even when no dialog has
		// been set.
		confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Logger.debug("[v1.5.42]PasswordSetView", "event", ""+event+(event==null?"":event.getKeyCode())); //$NON-NLS-1$ //$NON-NLS-2$
				boolean res = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					if (owner.dialog != null) {
						Logger.debug("[v1.5.42]PasswordSetView", "event", "Enter Event"); //$NON-NLS-1$ //$NON-NLS-2$
						// Dismisses first, then reports to the listener with 0 as the which
						// argument.
						owner.dialog.dismiss();
						onClickListener.onClick(owner.dialog, 0);
					}
					res = true;
				}
				return res;
			}
		});

		// Each row pairs a label with its field; the three rows stack vertically in old, new,
		// confirm order.
		LinearLayout l0 = new LinearLayout(getContext());
		LinearLayout l1 = new LinearLayout(getContext());
		l0.setOrientation(HORIZONTAL);
		l0.addView(t0);
		l0.addView(oldPasswordField);
		
		l1.setOrientation(HORIZONTAL);
		l1.addView(t1);
		l1.addView(newPasswordField);

		LinearLayout l2 = new LinearLayout(getContext());
		l2.setOrientation(HORIZONTAL);
		l2.addView(t2);
		l2.addView(confirmPasswordField);

		this.addView(l0);
		this.addView(l1);
		this.addView(l2);
	}
	
	Dialog dialog;
	public void setDialog(Dialog d) {
		this.dialog = d;
	}	
	
	public void setOnClick(DialogInterface.OnClickListener l) {
		this.onClickListener = l;
	}	
}
