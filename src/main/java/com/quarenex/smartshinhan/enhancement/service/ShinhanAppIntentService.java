package com.quarenex.smartshinhan.enhancement.service;

import android.app.IntentService;
import android.content.Intent;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;

import java.util.Collections;

/**
 * 앱 초기화 정보의 앱 목록을 순위(appRank) 순으로 정렬하고, 목록이 준비되었음을 알린다.
 */
public class ShinhanAppIntentService extends IntentService {

	public ShinhanAppIntentService() {
		super("ShinhanAppIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (SmartShinhanDefine.appInitInfo == null || SmartShinhanDefine.appInitInfo.shinhanAppList == null) {
			return;
		}
		Collections.sort(SmartShinhanDefine.appInitInfo.shinhanAppList, new ShinhanAppIntentService$1(this));
		SmartShinhanDefine.isAppIconDownloadComplete = true;
	}
}
