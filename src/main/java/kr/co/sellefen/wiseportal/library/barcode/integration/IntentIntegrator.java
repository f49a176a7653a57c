package kr.co.sellefen.wiseportal.library.barcode.integration;

import android.app.Activity;
import android.content.Intent;

import kr.co.sellefen.wiseportal.library.barcode.CaptureActivity;
import kr.co.sellefen.wiseportal.library.common.WMConst;

/**
 * Starts the library's barcode scanner. The result comes back to onActivityResult under
 * WMConst.REQUEST_CODE (0xFFFF) with the extras SCAN_RESULT, SCAN_RESULT_FORMAT, BARCODE_BIT and
 * BARCODE_PATH.
 */
public final class IntentIntegrator {

	public static final int REQUEST_CODE = WMConst.REQUEST_CODE;

	private IntentIntegrator() {
	}

	public static void initiateScan(Activity activity) {
		Intent intent = new Intent(activity.getPackageName() + WMConst.BARCODE_SCAN);
		intent.setClass(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
