package com.lordara.android.sfilter.util;

import java.util.HashMap;

/**
 * SimpleDynamicPageWriter 의 &lt;sfilter:Name&gt;...&lt;/sfilter:Name&gt; 블록을 처리하는 태그 처리기.
 */
public interface CustomTag {

	/**
	 * @param writer 출력할 페이지 작성기 (writer.getWriter() 로 출력)
	 * @param localVars 페이지 변수
	 * @param inputData 태그 사이의 본문
	 */
	public void doProc(SimpleDynamicPageWriter writer, HashMap<String, String> localVars, String inputData);
}
