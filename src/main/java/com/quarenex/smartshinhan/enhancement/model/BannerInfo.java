package com.quarenex.smartshinhan.enhancement.model;

import android.graphics.Bitmap;

/*
 * 메인 배너 모델
 */
public class BannerInfo {
	public String bannerText;			// 배너 설명
	public String bannerImgUrl;			// 배너 이미지 URL
	public String bannerUrl;			// 배너 상세 화면 URL
	public Bitmap bannerImgBitmap;		// 내려받은 배너 이미지
}
