package com.quarenex.smartshinhan.enhancement.model;

/*
 * 앱 종료 팝업 모델
 */
public class AppEndPopupInfo {
	public String edEvtPupUrl;			// 종료 이벤트 팝업 URL
}
