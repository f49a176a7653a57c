package com.quarenex.smartshinhan.enhancement.model;

import android.graphics.Bitmap;

/*
 * 앱 목록의 앱 모델
 */
public class ShinhanAppInfo {
	public String appName;				// 앱 이름
	public String appPackage;			// 앱 패키지명
	public String appRank;				// 정렬 순위 (숫자)
	public String appIconUrl;			// 앱 아이콘 URL
	public Bitmap appIconBitmap;		// 내려받은 앱 아이콘
}
