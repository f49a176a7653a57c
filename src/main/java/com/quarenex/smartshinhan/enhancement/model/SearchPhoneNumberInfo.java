package com.quarenex.smartshinhan.enhancement.model;

/*
 * 전화번호 조회 결과 모델
 */
public class SearchPhoneNumberInfo {
	public String result;				// 조회 결과 코드
	public String hpnum;				// 전화번호
	public String mobile_n;				// 휴대폰 번호
}
