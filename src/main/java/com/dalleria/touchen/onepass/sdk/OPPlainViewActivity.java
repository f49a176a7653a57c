/*
 * Shows a block of text passed in by the caller and reports back through a ResultReceiver.
 * onCreate reads the receiver and request code from the launching intent, builds the views, then
 * calls readPageContent. readPageContent Base64 URL-safe decodes either one text extra or an array
 * of blocks, then runs the result through urlDecode. If nothing usable comes back, the screen
 * reports code 6069 at once. Otherwise the home and close buttons end the screen, and every
 * reported outcome goes through sendResult, which also finishes the activity.
 */
package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonResultCode;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;

import java.net.URLDecoder;

public class OPPlainViewActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "";
	/**
	 * Set from the launching intent in onCreate and called by sendResult without a check, so it
	 * must be non-null before any result is sent.
	 */
	private ResultReceiver resultReceiver = null;
	/**
	 * Read from the intent with a default of 0; it is only placed on the Message built in
	 * sendResult.
	 */
	private int resultWhat = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OnePassLogger.d(TAG, StatusCode.getHeadUrl(""), OPStringDecoder.decode(""));

		int layoutId = RaonUtil.getResourceID(StatusCode.getHeadUrl(""), OPStringDecoder.decode(""), this);
		setContentView(layoutId);

		// These extras must be read before readPageContent runs, because its empty-content branch
		// calls sendResult, which needs the receiver.
		resultWhat = getIntent().getIntExtra(StatusCode.getHeadUrl(""), 0);
		resultReceiver = (ResultReceiver)getIntent().getParcelableExtra(OPStringDecoder.decode(""));

		int tvTitleId = RaonUtil.getResourceID(StatusCode.getHeadUrl(""), OPStringDecoder.decode(""), this);
		TextView tvTitle = (TextView) findViewById(tvTitleId);
		// Scrolling movement lets long text scroll inside the title view instead of being cut off.
		tvTitle.setMovementMethod(new ScrollingMovementMethod());

		int btnCloseId = RaonUtil.getResourceID(StatusCode.getHeadUrl(""), OPStringDecoder.decode(""), this);
		Button btnClose = (Button) findViewById(btnCloseId);
		btnClose.setOnClickListener(this);

		int btnHomeId = RaonUtil.getResourceID(StatusCode.getHeadUrl(""), OPStringDecoder.decode(""), this);
		Button btnHome = (Button) findViewById(btnHomeId);
		btnHome.setOnClickListener(this);

		String strText = readPageContent();
		// An empty string also covers a failed urlDecode, which returns an empty string rather
		// than null; either way the caller gets code 6069 and nothing is shown.
		if (strText != null && !strText.isEmpty()) {
			tvTitle.setText(strText);
		} else {
			sendResult(6069, StatusCode.getHeadUrl(""));
		}

		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		OnePassLogger.i(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + nId);
		int nResultCode;
		String strMessage;

		// Only the home button reports success; the close button, and any other view wired to this
		// listener, reports code 3 with its error message from RaonResultCode.
		int homeId = RaonUtil.getResourceID(OPStringDecoder.decode(""), StatusCode.getHeadUrl(""), this);
		if (nId == homeId) {
			nResultCode = OnePassManager.RESULT_OK;
			strMessage = OPStringDecoder.decode("");
		} else {
			nResultCode = 3;
			strMessage = RaonResultCode.getErrorMessage(3, this);
		}

		sendResult(nResultCode, strMessage);
	}

	/**
	 * A single text extra takes precedence, and the block array is only read when that extra is
	 * absent. Returns null when neither is present or when any decoding step throws.
	 */
	private String readPageContent() {
		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
		Intent intent = getIntent();
		String strText = intent.getStringExtra("");
		String[] arrBlock = intent.getStringArrayExtra("");
		String strEncoding = intent.getStringExtra(OPStringDecoder.decode(""));
		String strResult;

		if (strText != null) {
			byte[] byContent = Base64URLHelper.decodeUrlSafe(strText);
			try {
				strText = new String(byContent, "");
				strResult = urlDecode(strText, strEncoding);
			} catch (Exception e) {
				OnePassLogger.e(TAG, StatusCode.getHeadUrl(""), OPStringDecoder.decode("") + e.getMessage());
				OnePassLogger.d(TAG, StatusCode.getHeadUrl(""), OPStringDecoder.decode(""));
				return null;
			}
		} else {
			if (arrBlock == null) {
				OnePassLogger.w(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
				OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
				return null;
			}

			strText = "";

			try {
				// Each block is decoded on its own and followed by a separator, so blocks A and B
				// become A, sep, B, sep; a failure in any block discards the whole result.
				for (int i = 0; i < arrBlock.length; i++) {
					byte[] byContent = Base64URLHelper.decodeUrlSafe(arrBlock[i]);
					strText += new String(byContent, "");
					strText += StatusCode.getHeadUrl("");
				}

				strResult = urlDecode(strText, strEncoding);
			} catch (Exception e) {
				OnePassLogger.e(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + e.getMessage());
				OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
				return null;
			}
		}

		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
		return strResult;
	}

	/**
	 * URL-decodes with the caller's encoding, splits on one separator and rejoins with another
	 * appended after every piece, including the last; text that splits into x and y becomes x,
	 * sep, y, sep.
	 */
	private String urlDecode(String strURL, String strEnc) {
		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
		String strResult;

		try {
			String[] arrValues = URLDecoder.decode(strURL, strEnc).split(OPStringDecoder.decode(""));
			strResult = "";

			for (int i = 0; i < arrValues.length; i++) {
				strResult += arrValues[i];
				strResult += StatusCode.getHeadUrl("");
			}
		} catch (Exception e) {
			// On any failure, such as an encoding the platform does not support, the result is an
			// empty string, which onCreate treats like missing content.
			strResult = "";

			OnePassLogger.e(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + e.getMessage());
			OnePassLogger.e(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + strEnc);
			OnePassLogger.e(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + strURL);
		}

		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
		return strResult;
	}

	/**
	 * Back is swallowed, so the screen can only be left through a button or the empty-content
	 * path, each of which reports a result.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The bundle carries the result code, the message and a fixed -1, and is sent to the receiver
	 * with result code -1.
	 */
	private void sendResult(int nResultCode, String strMessage) {
		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
		OnePassLogger.i(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + nResultCode);
		OnePassLogger.i(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl("") + strMessage);

		Bundle bundle = new Bundle();
		bundle.putInt("", nResultCode);
		bundle.putString("", strMessage);
		bundle.putInt("", -1);

		Message message = new Message();
		message.setData(bundle);
		message.what = resultWhat;

		resultReceiver.send(-1, bundle);

		// The activity closes right after the bundle is handed to the receiver.
		finish();

		OnePassLogger.d(TAG, OPStringDecoder.decode(""), StatusCode.getHeadUrl(""));
	}
}
