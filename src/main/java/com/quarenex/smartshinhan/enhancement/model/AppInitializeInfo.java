package com.quarenex.smartshinhan.enhancement.model;

import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 앱 초기화 정보 모델: 앱 시작 때 서버가 내려주는 버전, 팝업, 종료 팝업, 배너, 앱 목록
 */
public class AppInitializeInfo {
	public String appVersion;							// 서버의 최신 앱 버전
	public AppPopupInfo appPopupInfo;					// 앱 팝업
	public AppEndPopupInfoNew appEndPopupInfo;			// 앱 종료 팝업
	public ArrayList<BannerInfo> bannerList;			// 배너 목록
	public ArrayList<ShinhanAppInfo> shinhanAppList;	// 앱 목록

	/**
	 * 서버 응답(JSON)을 읽어 각 항목을 채운다. 응답에 없는 항목은 null 로 남는다.
	 */
	public void parsingAppInitializeInfo(JSONObject json) {
		appVersion = json.optString("appVersion", null);

		JSONObject popup = json.optJSONObject("appPopupInfo");
		if (popup != null) {
			appPopupInfo = new AppPopupInfo();
			appPopupInfo.appPopup = popup.optString("appPopup", null);
			appPopupInfo.appPopupID = popup.optString("appPopupID", null);
			appPopupInfo.appPopupURI = popup.optString("appPopupURI", null);
			appPopupInfo.appPopupMessage = popup.optString("appPopupMessage", null);
			appPopupInfo.imgPopupURL = popup.optString("imgPopupURL", null);
			appPopupInfo.imgPopupYN = popup.optString("imgPopupYN", null);
			appPopupInfo.imgPopupID = popup.optString("imgPopupID", null);
			appPopupInfo.imgPopupBtnURL = popup.optString("imgPopupBtnURL", null);
			appPopupInfo.imgPopupBtnTitle = popup.optString("imgPopupBtnTitle", null);
			appPopupInfo.imgPopupText = popup.optString("imgPopupText", null);
		}

		JSONObject endPopup = json.optJSONObject("appEndPopupInfo");
		if (endPopup != null) {
			appEndPopupInfo = new AppEndPopupInfoNew();
			appEndPopupInfo.hpgBnnImgUrlArTrans = endPopup.optString("hpgBnnImgUrlArTrans", null);
			appEndPopupInfo.hpgBnnImgDokUrlAr = endPopup.optString("hpgBnnImgDokUrlAr", null);
		}

		JSONArray banners = json.optJSONArray("bannerList");
		if (banners != null) {
			bannerList = new ArrayList<>();
			for (int i = 0; i < banners.length(); i++) {
				JSONObject item = banners.optJSONObject(i);
				BannerInfo banner = new BannerInfo();
				banner.bannerText = item.optString("bannerText", null);
				banner.bannerImgUrl = item.optString("bannerImgUrl", null);
				banner.bannerUrl = item.optString("bannerUrl", null);
				bannerList.add(banner);
			}
		}

		JSONArray apps = json.optJSONArray("shinhanAppList");
		if (apps != null) {
			shinhanAppList = new ArrayList<>();
			for (int i = 0; i < apps.length(); i++) {
				JSONObject item = apps.optJSONObject(i);
				ShinhanAppInfo app = new ShinhanAppInfo();
				app.appName = item.optString("appName", null);
				app.appPackage = item.optString("appPackage", null);
				app.appRank = item.optString("appRank", null);
				app.appIconUrl = item.optString("appIconUrl", null);
				shinhanAppList.add(app);
			}
		}
	}
}
