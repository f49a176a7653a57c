package com.quarenex.smartshinhan;

import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.text.CipherDispatcher;
import app.ui.DownloadConfig;
import app.ui.SimManager;
import app.ui.SettingsStore;
import ui.StringDecoder;

public class HTMLActivity$6 implements CDialogInterface.OnClickListener {
	// State for the arithmetic guard checks spread through this class.
	public static int bsDet = 34;
	public static int coDef = 2;
	public static int avAdd;
	public static int cfDef = 1;
	public final HTMLActivity this$0;

	public HTMLActivity$6(final HTMLActivity htmlActivity) {
		if ((bsDet + stepValue()) * bsDet % coDef != baseValue()) {
			bsDet = seedValue();
			avAdd = 86;
		}
		this$0 = htmlActivity;
		int tempVal21 = bsDet;
		if ((bsDet + cfDef) * bsDet % coDef != avAdd) {
			bsDet = seedValue();
			avAdd = 18;
		}
		if (tempVal21 * (cfDef + tempVal21) % coDef != 0) {
			bsDet = seedValue();
			if ((seedValue() + cfDef) * seedValue() % coDef != baseValue()) {
				bsDet = 70;
				avAdd = seedValue();
			}
			cfDef = 39;
			int tempVal22 = bsDet;
			int tempVal23 = tempVal22 * (cfDef + tempVal22);
			int tempVal24 = coDef;
			if ((seedValue() + cfDef) * seedValue() % coDef != avAdd) {
				bsDet = seedValue();
				avAdd = seedValue();
			}
			if (tempVal23 % tempVal24 != 0) {
				bsDet = seedValue();
				cfDef = seedValue();
			}
		}
		if ((seedValue() + cfDef) * seedValue() % coDef != baseValue()) {
			int tempVal25 = bsDet;
			if (tempVal25 * (cfDef + tempVal25) % coDef != 0) {
				bsDet = seedValue();
				avAdd = seedValue();
			}
			bsDet = seedValue();
			cfDef = 40;
		}
	}

	public static int baseValue() {
		return 0;
	}

	public static int stepValue() {
		return 1;
	}

	public static int seedValue() {
		return 8;
	}

	@Override
	public void onClick(CAlertDialog dialog, int which) {
		dialog.dismiss();
		DownloadConfig.doneFlag = true;

		SimManager simManager = SimManager.getInstance(this$0.getApplicationContext());
		try {
			Method method = SimManager.class.getMethod(CipherDispatcher.applyPairCipherInterned("", '\u001d', 'a', '\3'));
			// The returned value is unboxed but not used further.
			((Integer) method.invoke(simManager)).intValue();
		} catch (InvocationTargetException e) {
			throw sneakyThrow(e.getCause());
		} catch (NoSuchMethodException | IllegalAccessException e) {
			throw sneakyThrow(e);
		}

		if ((bsDet + cfDef) * bsDet % coDef != avAdd) {
			bsDet = seedValue();
			avAdd = 64;
		}

		SettingsStore stringCache = new SettingsStore();
		int tempVal91 = bsDet;
		if (((tempVal91 + cfDef) * tempVal91) % coDef != avAdd) {
			bsDet = seedValue();
			int tempVal92 = seedValue();
			if (tempVal92 * (cfDef + tempVal92) % coDef != 0) {
				bsDet = seedValue();
				avAdd = seedValue();
			}
			avAdd = 20;
		}

		String firstKey = StringDecoder.translateInterned("", 'H', 'a', '\u0001');
		int tempVal1001 = bsDet;
		if (tempVal1001 * (cfDef + tempVal1001) % coDef != 0) {
			bsDet = seedValue();
			avAdd = 79;
		}
		if (((bsDet + cfDef) * bsDet) % coDef != avAdd) {
			bsDet = seedValue();
			avAdd = seedValue();
		}

		String firstValue = StringDecoder.transliterateInterned("", '\u00aa', '\u0001');
		stringCache.putCachedString(firstKey, firstValue);
		String secondKey = StringDecoder.translateInterned("", 'þ', '\u00dc', '\u0003');
		stringCache.putCachedString(secondKey, StringDecoder.translateInterned("", '\u00dd', '\u0086', '\u0003'));

		final String strIntentAction = StringDecoder.transliterateInterned("", '\'', '\u0003');
		Intent intent = new Intent(strIntentAction);
		this$0.sendBroadcast(intent);

		if ((seedValue() + stepValue()) * seedValue() % coDef != avAdd) {
			bsDet = seedValue();
			avAdd = 55;
			int tempVal9201 = (seedValue() + cfDef) * seedValue() % coDef;
			int tempVal9202 = bsDet;
			if (tempVal9202 * (cfDef + tempVal9202) % coDef != 0) {
				bsDet = 81;
				avAdd = 2;
			}
			if (tempVal9201 != avAdd) {
				int tempVal9203 = bsDet;
				if (tempVal9203 * (cfDef + tempVal9203) % coDef != 0) {
					bsDet = seedValue();
					avAdd = seedValue();
				}
				bsDet = 79;
				avAdd = seedValue();
			}
		}

		HTMLActivity.access$2400().finish();
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
