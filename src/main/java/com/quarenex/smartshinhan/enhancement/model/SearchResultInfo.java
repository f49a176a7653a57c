package com.quarenex.smartshinhan.enhancement.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 키워드 검색 결과 모델: 앱 메뉴 검색 결과와 웹(카드, 이벤트, 공지, FAQ, 웹 페이지) 검색 결과
 */
public class SearchResultInfo {
	public String keyWod;												// 검색 키워드
	public ArrayList<SearchResultAppMenuInfo> appMenuList = new ArrayList<SearchResultAppMenuInfo>();	// 앱 메뉴 검색 결과
	public ArrayList<SearchResultAppMenuInfo> webMenuList = new ArrayList<SearchResultAppMenuInfo>();	// 웹 검색 결과

	/*
	 * 앱 메뉴 검색 응답: 키워드와 메뉴 목록
	 */
	public void parsingSearchResultInfo(JSONObject json) throws JSONException {
		keyWod = json.optString("keyWod");
		appMenuList = parsingMenuList(json.getJSONArray("appMenuList"));
	}

	/*
	 * 웹 검색 응답의 메뉴 목록
	 */
	public void parsingSearchResultWebInfo(JSONArray array) throws JSONException {
		webMenuList = parsingMenuList(array);
	}

	private ArrayList<SearchResultAppMenuInfo> parsingMenuList(JSONArray array) throws JSONException {
		ArrayList<SearchResultAppMenuInfo> list = new ArrayList<SearchResultAppMenuInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			SearchResultAppMenuInfo menu = new SearchResultAppMenuInfo();
			menu.keyWod = item.optString("keyWod");
			menu.mnuNm = item.optString("mnuNm");
			menu.mbapCCd = item.optString("mbapCCd");
			menu.mnuCfF = item.optString("mnuCfF");
			menu.mnuUrl = item.optString("mnuUrl");
			list.add(menu);
		}
		return list;
	}
}
