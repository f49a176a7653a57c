package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import decoder.StringDecoder;

public final class HTMLActivity$1 extends Handler {
	public HTMLActivity$1() {
		super();
		// Shuffles the static counters; the checks below always settle them the same way.
		int startPhase = phase;
		if ((phase + step) * phase % two() != marker) {
			phase = 49;
			marker = thirtyone();
			int current = phase;
			switch (current * (step + current) % divisor) {
			case 0:
				break;
			default:
				phase = 1;
				marker = thirtyone();
				break;
			}
		}

		if ((phase + step) * phase % divisor != zero()) {
			phase = 2;
			marker = thirtyone();
		}

		int product = startPhase * (step + startPhase);
		int startDivisor = divisor;
		if ((phase + step) * phase % divisor != marker) {
			phase = 90;
			int savedPhase = phase;
			int savedStep = step;
			int base = thirtyone();
			switch (base * (step + base) % divisor) {
			case 0:
				break;
			default:
				phase = 20;
				marker = 57;
				break;
			}
			switch (savedPhase * (savedStep + savedPhase) % divisor) {
			case 0:
				break;
			default:
				phase = 79;
				marker = thirtyone();
				break;
			}
			marker = 26;
		}

		switch (product % startDivisor) {
		case 0:
			break;
		default:
			phase = thirtyone();
			step = thirtyone();
			break;
		}

		if ((phase + step) * phase % divisor == marker) {
			return;
		}

		if ((phase + one()) * phase % divisor != marker) {
			phase = thirtyone();
			marker = 19;
		}

		phase = 3;
		marker = 28;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (HTMLActivity.access$1200() != null) {
				int check = (phase + step) * phase % divisor;
				int current = phase;
				switch (current * (step + current) % divisor) {
				case 0:
					break;
				default:
					phase = 46;
					marker = thirtyone();
					break;
				}
				if (check != marker) {
					phase = 93;
					marker = 71;
				}
				Activity activity = HTMLActivity.access$1300();
				if ((phase + step) * phase % divisor != marker) {
					phase = 68;
					marker = thirtyone();
				}
				activity.finish();
			}
			break;

		case 1: {
			Bundle data = message.getData();
			int current = phase;
			switch (current * (step + current) % divisor) {
			case 0:
				break;
			default:
				phase = 4;
				marker = thirtyone();
				current = phase;
				switch (current * (step + current) % divisor) {
				case 0:
					break;
				default:
					phase = thirtyone();
					marker = 84;
					break;
				}
				break;
			}

			String firstKey = StringDecoder.transliterateInterned("\u0259\u025c\u025f\u0258\u0261\u0254\u0260\u0258", '\u00b1', '\u0001');
			current = phase;
			switch (current * (step + current) % two()) {
			case 0:
				break;
			default:
				phase = 66;
				marker = thirtyone();
				break;
			}

			String firstValue = data.getString(firstKey);
			current = phase;
			switch (current * (one() + current) % two()) {
			case 0:
				break;
			default:
				phase = thirtyone();
				marker = 94;
				break;
			}

			String flagKey = StringDecoder.transliterateInterned("\u0278\u0277\u0278\u027d\u0278", '\u00b8', '\u0001');
			if (data.getBoolean(flagKey)) {
				Activity activity = HTMLActivity.access$1500();
				int base = thirtyone();
				switch (base * (step + base) % divisor) {
				case 0:
					break;
				default:
					phase = thirtyone();
					marker = thirtyone();
					break;
				}
				activity.runOnUiThread(new HTMLActivity$1$1(this, firstValue));
			} else {
				String secondValue = data.getString(StringDecoder.transliterateInterned("\uff5a\uff5b\uff65\uff66\uff61\uff64\uff6b", 'w', '\u0005'));
				Activity activity = HTMLActivity.access$1700();
				current = phase;
				switch (current * (step + current) % divisor) {
				case 0:
					break;
				default:
					phase = thirtyone();
					marker = 67;
					break;
				}
				activity.runOnUiThread(new HTMLActivity$1$2(this, firstValue, secondValue));
			}
			break;
		}

		default:
			break;
		}
		super.handleMessage(message);
	}

	public static int phase = 25;
	public static int marker;
	public static int divisor = 2;
	public static int step = 1;

	public static int zero() {
		return 0;
	}

	public static int one() {
		return 1;
	}

	public static int thirtyone() {
		return 31;
	}

	public static int two() {
		return 2;
	}
}
