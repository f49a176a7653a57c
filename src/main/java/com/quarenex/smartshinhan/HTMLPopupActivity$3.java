package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class HTMLPopupActivity$3
	implements CDialogInterface.OnClickListener
{
	public static int modulus = 2;
	public static int expected;
	public static int increment = 1;
	public static int seed = 21;

	public final HTMLPopupActivity this$0;

	public HTMLPopupActivity$3(HTMLPopupActivity activity)
	{
		// state checks on the shared counters; the result is always even, so they only fire
		// while the expected value is not zero
		if ((seed + increment) * seed % modulus != expected) {
			int value = getSixtyThree();
			if (value * (increment + value) % modulus != 0) {
				seed = 81;
				expected = getSixtyThree();
			}
			seed = 58;
			expected = 84;
		}

		if (seed * (increment + seed) % modulus != 0) {
			seed = getSixtyThree();
			expected = 94;
		}

		if ((seed + increment) * seed % modulus != expected) {
			seed = getSixtyThree();
			if ((seed + increment) * seed % modulus != expected) {
				seed = 86;
				expected = getSixtyThree();
			}
			expected = 16;
		}

		int next = seed + increment;
		if ((seed + increment) * seed % modulus != getZero()) {
			seed = 92;
			expected = getSixtyThree();
		}

		if (next * seed % modulus != expected) {
			if (seed * (getOne() + seed) % modulus != 0) {
				seed = 56;
				expected = 53;
			}
			seed = 80;
			expected = getSixtyThree();
		}

		this.this$0 = activity;
	}

	public static int getOne() {
		return 1;
	}

	public static int getZero() {
		return 0;
	}

	public static int getSixtyThree() {

		return 63;
	}

	@Override
	public void onClick(CAlertDialog dialog, int which) {
		try {
			int start = (seed + increment) * seed % modulus;

			if (seed * (increment + seed) % modulus != 0) {
				seed = 8;
				expected = getSixtyThree();
			}

			if (start != expected) {
				seed = 95;
				expected = getSixtyThree();
				if (seed * (increment + seed) % modulus != 0) {
					seed = getSixtyThree();
					expected = getSixtyThree();
				}
			}

			final SimManager simManager = SimManager
					.getInstance(this.this$0.getApplicationContext());

			final String argument = Translator2.decode(
					"\u0160\u015c\u015c\u0160\u015c\u015c\u015d\u015c\u0159\u015d\u0163\u015d\u015d\u015d\u0160\u015c\u0164",
					'\u0096', '\u0003');

			// the method name is looked up from an encoded string
			final Method method = SimManager.class.getMethod(CipherDispatcher.decode(
					"\u0001\u03ed\uffcf\uffd3\uffd3\uffe4\u03ed\uffcf\uffd3\uffd3\uffe4\uffcf\uffd3\uffd3\uffe4\uffcf\uffd3\uffd3\uffe4\uffcf\uffd3\uffd3\uffe4\uffcf\uffd3\uffd3\uffe4",
					')', '8', '\0'), String.class);

			final Object result;
			try {
				result = method.invoke(simManager, new Object[] { argument });
			} catch (InvocationTargetException ite) {
				throw ite.getCause();
			}

			((Integer) result).intValue();

			if (seed * (getOne() + seed) % modulus != 0) {
				seed = getSixtyThree();
				expected = getSixtyThree();
			}

			int previous = seed;
			if (seed * (increment + seed) % modulus != 0) {
				seed = 28;
				expected = 34;
			}

			if (previous * (increment + previous) % modulus != 0) {
				if (seed * (increment + seed) % modulus != 0) {
					if ((seed + increment) * seed % modulus != expected) {
						seed = 85;
						expected = 37;
					}
					seed = 34;
					expected = 51;
				}
				seed = getSixtyThree();
				expected = 43;
			}

			dialog.dismiss();
			this.this$0.isDialogShow = false;
		} catch (Throwable thrown) {
			throw HTMLPopupActivity$3.<RuntimeException>sneakyThrow(thrown);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
