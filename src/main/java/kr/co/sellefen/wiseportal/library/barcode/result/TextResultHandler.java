package kr.co.sellefen.wiseportal.library.barcode.result;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handler for a barcode read as plain text; its one button copies the text.
 */
public final class TextResultHandler extends ResultHandler {

	public static int textHandlerMarker;

	public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, rawResult);
	}

	@Override
	public void handleButtonPress(int index) {
		if (index == 0) {
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("barcode", getDisplayContents()));
		}
	}
}
