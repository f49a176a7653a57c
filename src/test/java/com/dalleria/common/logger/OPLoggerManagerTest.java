package com.dalleria.common.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OPLoggerManagerTest {

	@After
	public void tearDown() {
		OPLoggerManager.getInstance("OnePass").initLogger(null, null, null);
	}

	@Test
	public void logLinesAreCapturedAndTheSendResultReported() {
		Context context = RuntimeEnvironment.getApplication();
		OPLoggerManager logger = OPLoggerManager.getInstance(context, "OnePass");
		logger.setInitEMailLog("ops@example.com", 1, "session", "site", "service", "device");
		assertTrue(OPLoggerManager.GetIsCollectLog());

		OnePassLogger.i("OnePassManager", "request", "sent");
		File log = new File(logger.getRootDirPath(), logger.getLogFileName());
		assertTrue(log.length() > 0);

		List<Message> answers = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message copy = new Message();
				copy.copyFrom(msg);
				answers.add(copy);
			}
		};
		logger.sendLog(handler);
		shadowOf(Looper.getMainLooper()).idle();

		// the send mode is a hidden string: neither mail nor server matches it
		assertFalse(answers.get(0).getData().getBoolean("sendResult", true));
	}
}
