/*
 * Base for challengers of externally stored certificates: it collects a password through a
 * PasswordConfirmView and looks up messages by code. The message resource is taken from the
 * activity at construction. Subclasses supply the progress dialog. getPasswordConfirmView must run
 * before getPassword can return anything but null.
 */
package com.lordara.android.sfilter.third.store;

import android.app.Activity;

import com.lordara.android.sfilter.client.INISAFEMobilianUtil;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.ui.PasswordConfirmView;
import com.lordara.android.sfilter.resource.MessageResource;

public abstract class OtherStorageTokenChallenger extends
		DefaultNPKIX509TokenChallenger {

	private Activity activity = null;
	private PasswordConfirmView passwordConfirmView = null;
	private MessageResource messageResource = null;

	public OtherStorageTokenChallenger(Activity activity) {
		// No token is passed to the parent constructor.
		super(null);
		this.activity = activity;
		messageResource = INISAFEMobilianUtil.getMessageResource(activity);
	}

	public abstract void showCustomProgressDialog(boolean isShow);

	public String getMessage(String code) {
		return messageResource.getMessage(code);
	}

	public String getMessage(String code, Object... objects) {
		return messageResource.getMessage(code, objects);
	}

	/**
	 * Returns a copy of the current view's password, so the caller's array is separate from the
	 * view's; null if no view has been created yet.
	 */
	public char[] getPassword() {
		if (this.passwordConfirmView != null)
			return this.passwordConfirmView.getPassword().clone();
		return null;
	}

	/**
	 * Each call builds a new view with message CU006 and replaces the one that getPassword reads.
	 */
	public PasswordConfirmView getPasswordConfirmView() {
            this.passwordConfirmView = new PasswordConfirmView(
                            getMessage("CU006"), activity, null);
		return this.passwordConfirmView;
	}
}
