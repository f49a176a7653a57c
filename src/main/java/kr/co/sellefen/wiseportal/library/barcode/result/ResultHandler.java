package kr.co.sellefen.wiseportal.library.barcode.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * What is shown and offered for one decoded barcode.
 */
public abstract class ResultHandler {

	private final Activity activity;
	private final ParsedResult result;
	private final Result rawResult;

	ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		this.activity = activity;
		this.result = result;
		this.rawResult = rawResult;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final ParsedResult getResult() {
		return result;
	}

	public final Result getRawResult() {
		return rawResult;
	}

	/** The text shown for the barcode. */
	public CharSequence getDisplayContents() {
		return result.getDisplayResult().replace("\r", "");
	}

	/** The action of the result button at this index. */
	public abstract void handleButtonPress(int index);
}
