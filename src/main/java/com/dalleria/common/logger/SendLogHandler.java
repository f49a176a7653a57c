package com.dalleria.common.logger;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.dalleria.common.OPHandler;
import com.dalleria.common.constant.OPAuthnrResultCode;
import com.dalleria.common.http.RaonHttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * Sends one zipped log file to the log server (OPLoggerSender.sendToServer) off the main thread;
 * when every file has had its answer, the sender's handler hears whether all went through.
 */
class SendLogHandler extends OPHandler {

	private final OPLoggerSender sender;

	SendLogHandler(OPLoggerSender sender) {
		this.sender = sender;
	}

	@Override
	public void handleMessage(Message msg) {
		final String path = msg.getData().getString(OPAuthnrResultCode.A(""));
		new Thread(() -> {
			boolean sent = false;
			try {
				File file = new File(path);
				JSONObject body = new JSONObject()
						.put("siteId", sender.mSiteId).put("svcId", sender.mSvcId)
						.put("userId", sender.mUserId).put("deviceId", sender.mDeviceMac)
						.put("fileName", file.getName())
						.put("data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
				Bundle answer = RaonHttpRequest.responseToSync(null, sender.mSvcUrl, "", body.toString());
				sent = answer.getBoolean(RaonHttpRequest.RESULT, false);
			} catch (Exception e) {
				sent = false;
			}
			final boolean result = sent;
			post(() -> onAnswer(result));
		}).start();
	}

	private void onAnswer(boolean sent) {
		sender.mRespCnt++;
		if (sent) {
			sender.mSuccessCnt++;
		}
		if (sender.mRespCnt < sender.mFileCnt || sender.mRespHandler == null) {
			return;
		}
		boolean result = sender.mSuccessCnt == sender.mFileCnt;
		OPLoggerSender.mOpLoggerManager.setLogSendResult(result);
		Bundle bundle = new Bundle();
		bundle.putBoolean("sendResult", result);
		Message message = sender.mRespHandler.obtainMessage();
		message.setData(bundle);
		sender.mRespHandler.sendMessage(message);
	}
}
