package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.DownloadConfig;
import app.ui.SimManager;
import support.StringCache;
import app.ui.Translator2;

import app.text.CipherDispatcher;

/**
 * Dialog click listener that logs the user out and closes the main screen.
 */
public class LogoutOnClickListener implements CDialogInterface.OnClickListener {
	public final MainActivity mainActivity;
	public LogoutOnClickListener(MainActivity activity) {
		super();
		mainActivity = activity;
	}
	@Override
	public void onClick(CAlertDialog dialog, int which) {
		try {
			DownloadConfig.doneFlag = true;
			SimManager easManager = SimManager.getInstance(mainActivity.getApplicationContext());
			// The manager method is looked up by an encoded name and called reflectively
			Method localMethod = SimManager.class.getMethod(CipherDispatcher.applySingleCipherInterned("", '\u001e', '\u0001'));
			Object[] arrayOfObject = new Object[0];
			try {
				((Integer) localMethod.invoke(easManager, arrayOfObject)).intValue();
			} catch (InvocationTargetException localInvocationTargetException) {
				throw localInvocationTargetException.getCause();
			}
			StringCache stringCache = new StringCache();
			stringCache.putCachedString(Translator2.transliterateInterned("", 'S', '\0'), Translator2.transliterateInterned("", '-', '\u0004'));
			stringCache.putCachedString(Translator2.transliterateInterned("", '\u008b', '\u0002'), Translator2.transliterateInterned("", '\u00f3', '\u0005'));
			
			mainActivity.setLoginOutStatus();
			HTMLActivity.mHandler.sendEmptyMessage(0);
			mainActivity.thisActivity.finish();
			dialog.dismiss();
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/** Rethrows any throwable, checked or not, without wrapping it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
