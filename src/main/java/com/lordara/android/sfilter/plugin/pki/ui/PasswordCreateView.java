/*
 * Collects a new password twice, in two stacked label and field rows, and rates the pair with an
 * integer code. getInputResult reads both fields and requires them to match. It then applies the
 * PolicyPasswordChecker when one was given, or else the local rules: minimum length, rejection of
 * digits only, and the ComplicatedTextCheck. Each failure clears both fields through clearRawType.
 * Done or Enter on the confirm field dismisses the dialog given through setDialog and calls the
 * listener with which 0, after which the caller reads the result and getNewPassword.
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
 * 새 비밀번호를 2회 입력하여 체크하도록 한다.
 * 
 */
public class PasswordCreateView extends LinearLayout implements IErrorCode {
	private int minLength = 0;
	private boolean rejectDigitsOnly = false;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	
	DialogInterface.OnClickListener onClickListener;
	private String newPasswordLabel;
	private String confirmPasswordLabel;
	
	private ComplicatedTextCheck complexityChecker;
	
	private PolicyPasswordChecker policyChecker;

	public PasswordCreateView(String newPasswordLabel, String confirmPasswordLabel, Context context, 
			DialogInterface.OnClickListener onClickListener, int minLength, boolean rejectDigitsOnly, ComplicatedTextCheck complexityChecker, PolicyPasswordChecker pChecker) {
		super(context);
		this.onClickListener = onClickListener;
		this.minLength = minLength;
		this.rejectDigitsOnly = rejectDigitsOnly;
		this.newPasswordLabel = newPasswordLabel;
		this.confirmPasswordLabel = confirmPasswordLabel;
		this.complexityChecker = complexityChecker;
		this.policyChecker = pChecker;
		
		onCreate();
	}
	
	/**
	 * Leaves policyChecker null, so getInputResult uses the local rules.
	 */
	public PasswordCreateView(String newPasswordLabel, String confirmPasswordLabel, Context context, 
			DialogInterface.OnClickListener onClickListener, int minLength, boolean rejectDigitsOnly, ComplicatedTextCheck complexityChecker) {
		super(context);
		this.onClickListener = onClickListener;
		this.minLength = minLength;
		this.rejectDigitsOnly = rejectDigitsOnly;
		this.newPasswordLabel = newPasswordLabel;
		this.confirmPasswordLabel = confirmPasswordLabel;
		this.complexityChecker = complexityChecker;
		
		onCreate();
	}
	
	public void clearRawType() {
		CertUtil.clear(newPasswordField);
		CertUtil.clear(confirmPasswordField);
	}

	/**
	 * Result codes: 0 when both fields are empty, -1 when they do not match, the policy checker's
	 * own code when it returns anything but 1, -3 when too short, -2 when digits only, -4 when not
	 * complex enough, and 1 on success.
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

		// Goes on when at least one field has text; with both empty the result stays 0 and nothing
		// is cleared.
		if (!CertUtil.isEmpty(p1) || !CertUtil.isEmpty(p2)) {
			// A mismatch, including one field left empty when CertUtil.isNotEmptyAndEqual rejects
			// that, ends in -1 below.
			if (CertUtil.isNotEmptyAndEqual(p1, p2)) {
				if(policyChecker != null) {	// 정책 비밀번호 체커를 사용하도록 세팅되어 있다면, 정책에 따라 비밀번호 설정 유효성을 체크함
					chkFlg = policyChecker.checkPassword(p2);
					
					// Any code other than 1 is returned unchanged after the fields are cleared.
					if(chkFlg != 1) {	// 정책규정에 맞지 않아서, 오류 코드가 리턴되었다면,
						clearRawType();
						resInt = chkFlg;
						return resInt;
					}
					resInt = 1;
				}
				else {	// 정책 비밀번호 체커를 사용하도록 세팅되어 있지 않다면, 단말에서 세팅되어 있는 체커를 사용함
					// With minLength 6, a five-character password gives -3 before any other rule
					// is tried.
					if (p1.length < minLength) {
						clearRawType();
						resInt = -3;
					}
					else {
						chkFlg = 0;
						// chkFlg ends as 1 if any character is not a digit: "123456" leaves it 0,
						// giving -2 when rejectDigitsOnly is set, while "12345a" goes on to the
						// complexity check.
						for (int i = 0; i < p1.length; i++) {
							if (!Character.isDigit(p1[i])) {
								chkFlg = 1;
							}
						}
						if (rejectDigitsOnly && chkFlg == 0) {
							clearRawType();
							resInt = -2;
						}
						else if (complexityChecker != null && !complexityChecker.complicatedPassword(p2)) {
							clearRawType();
							resInt = -4;
						}
						else {
							resInt = 1;
						}
					}
				}
			}
			else {
				clearRawType();
				resInt = -1;
			}
		}
		return resInt;
	}

	public char[] getNewPassword() {
		char[] pwd = null;
		// getRealText is used only when both fields are SecureEditText; otherwise the new field's
		// visible text is returned.
		if ((newPasswordField instanceof SecureEditText) && (confirmPasswordField instanceof SecureEditText)) {
			pwd = ((SecureEditText)newPasswordField).getRealText();
		}
		else {
			pwd = newPasswordField.getText().toString().toCharArray();
		}
		return pwd;
	}
	
	public PolicyPasswordChecker getPolicyPasswordChecker() {
		return this.policyChecker;
	}

	protected void onCreate() {
		this.setOrientation(VERTICAL);

		TextView t1 = new TextView(getContext());
		t1.setText(newPasswordLabel);
		t1.setGravity(Gravity.LEFT);
		t1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Both fields use no secure input, no hint and a 30-character limit; only the confirm
		// field is the focus-event variant.
		newPasswordField = PasswordTextCreator.createPasswordField(getContext(), false, null, 30);

		TextView t2 = new TextView(getContext());
		t2.setText(confirmPasswordLabel);
		t2.setGravity(Gravity.LEFT);
		t2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		confirmPasswordField = PasswordTextCreator.createPasswordFocusEventField(getContext(), false, null, 30);
		
		final PasswordCreateView owner = this;
		// Only the confirm field reacts to Done or Enter; without a dialog the key is consumed and
		// nothing else happens.
		confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Logger.debug("[v1.5.42]PasswordSetView", "event", ""+event+(event==null?"":event.getKeyCode())); //$NON-NLS-1$ //$NON-NLS-2$
				boolean res = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| (event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					if (owner.dialog != null) {
						Logger.debug("[v1.5.42]PasswordSetView", "event", "Enter Event"); //$NON-NLS-1$ //$NON-NLS-2$
						owner.dialog.dismiss();
						onClickListener.onClick(owner.dialog, 0);
					}
					res = true;
				}
				return res;
			}
		});

		LinearLayout l0 = new LinearLayout(getContext());
		LinearLayout l1 = new LinearLayout(getContext());
		l1.setOrientation(HORIZONTAL);
		l1.addView(t1);
		l1.addView(newPasswordField);

		LinearLayout l2 = new LinearLayout(getContext());
		l2.setOrientation(HORIZONTAL);
		l2.addView(t2);
		l2.addView(confirmPasswordField);

		this.addView(l1);
		this.addView(l2);
	}
	
	/**
	 * Empties both fields through setText, whereas clearRawType goes through CertUtil.clear.
	 */
	public void reset() {
		newPasswordField.setText(""); //$NON-NLS-1$
		confirmPasswordField.setText(""); //$NON-NLS-1$
	}
	
	Dialog dialog;
	public void setDialog(Dialog d) {
		this.dialog = d;
	}	
	
	public void setOnClick(DialogInterface.OnClickListener l) {
		this.onClickListener = l;
	}	
}
