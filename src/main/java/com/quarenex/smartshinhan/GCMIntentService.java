package com.quarenex.smartshinhan;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.ui.GcmIntentThread;
import app.ui.PushImageTask;

/**
 * 푸시(GCM) 인텐트 처리: 등록 id 를 저장하고(GcmIntentThread), 메세지가 있으면 이미지를 받아
 * 알림을 띄운다(PushImageTask). GCM 클라이언트 자체는 이 앱에 없다.
 */
public class GCMIntentService extends IntentService {

	public static final String EXTRA_MESSAGE = "message";		// 푸시 메세지
	public static final String EXTRA_TITLE = "title";			// 푸시 제목
	public static final String EXTRA_IMAGE_URL = "imageUrl";	// 푸시 이미지 URL

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		new GcmIntentThread(this, intent).start();

		String message = intent.getStringExtra(EXTRA_MESSAGE);
		if (message != null) {
			String imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
			int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
			new PushImageTask(this, message, intent.getStringExtra(EXTRA_TITLE), notificationId,
					imageUrl == null ? "" : imageUrl).execute();
		}
	}

	/**
	 * processName 인 프로세스가 앞에 떠 있는지 본다.
	 */
	public static boolean isRunningProcess(Context context, String processName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
