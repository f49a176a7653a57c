/*
 * Handler for NFilterCommonUtil: message 0 calls remove() and then sends an empty message 0 to the
 * util's own mHandler; any other code is ignored.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

final class CommonUtilHandler extends Handler {
	private NFilterCommonUtil commonUtil;

	CommonUtilHandler(NFilterCommonUtil commonUtil) {
		this.commonUtil = commonUtil;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
			{
				commonUtil.remove();
				commonUtil.mHandler.sendEmptyMessage(0);
				break;
			}
			default:
			{
				break;
			}
		}
	}
}
