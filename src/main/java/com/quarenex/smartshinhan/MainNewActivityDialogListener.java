package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

public class MainNewActivityDialogListener implements CDialogInterface.OnClickListener {
	private final MainNewActivity activity;

	public MainNewActivityDialogListener(MainNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CAlertDialog dialog, int id) {
		dialog.dismiss();

		SimManager simManager = SimManager.getInstance(activity.getApplicationContext());
		try {
			// the method name is decoded at runtime and called by reflection
			Method method = SimManager.class.getMethod(
					CipherDispatcher.applySingleCipherInterned("\ufede\u02ca\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1\ufeac\ufeb0\ufeb0\ufec1",
							'\u00c2', '\u0005'),
					new Class[]{});

			((Integer) method.invoke(simManager, new Object[] {})).intValue();
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (NoSuchMethodException e) {
			throw rethrow(e);
		} catch (IllegalAccessException e) {
			throw rethrow(e);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
