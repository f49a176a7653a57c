package com.quarenex.smartshinhan.enhancement.service;

import android.app.IntentService;
import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.ShinhanAppInfo;

import java.util.Collections;

import app.ui.PushImageTask;

/**
 * 앱 초기화 정보의 앱 목록을 순위(appRank) 순으로 정렬하고 앱 아이콘을 받은 뒤, 목록이 준비되었음을
 * 알린다 (ACTION_APP_ICON_DOWNLOAD_COMPLETE: 옛 메인 화면의 옆 메뉴가 목록을 새로 그린다).
 */
public class ShinhanAppIntentService extends IntentService {

	public static final String ACTION_APP_ICON_DOWNLOAD_COMPLETE = ShinhanAppIntentService.class.getName() + ".APP_ICON_DOWNLOAD_COMPLETE";

	public ShinhanAppIntentService() {
		super("ShinhanAppIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (SmartShinhanDefine.appInitInfo == null || SmartShinhanDefine.appInitInfo.shinhanAppList == null) {
			return;
		}
		Collections.sort(SmartShinhanDefine.appInitInfo.shinhanAppList, new ShinhanAppIntentService$1(this));
		for (ShinhanAppInfo app : SmartShinhanDefine.appInitInfo.shinhanAppList) {
			if (app.appIconUrl != null && app.appIconUrl.length() > 0) {
				app.appIconBitmap = PushImageTask.downloadBitmap(app.appIconUrl);
			}
		}
		SmartShinhanDefine.isAppIconDownloadComplete = true;
		sendBroadcast(new Intent(ACTION_APP_ICON_DOWNLOAD_COMPLETE).setPackage(getPackageName()));
	}
}
