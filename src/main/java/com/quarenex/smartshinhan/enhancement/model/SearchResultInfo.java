package com.quarenex.smartshinhan.enhancement.model;

/*
 * 키워드 검색 결과 모델 (검색 결과를 읽는 부분은 검색을 하는 쪽에서 채운다)
 */
public class SearchResultInfo {
}
