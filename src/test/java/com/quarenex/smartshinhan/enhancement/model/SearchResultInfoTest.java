package com.quarenex.smartshinhan.enhancement.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class SearchResultInfoTest {

    @Test
    public void anEmptySearchLeavesNoResultsFromAnEarlierOne() throws Exception {
        SearchResultInfo info = new SearchResultInfo();
        info.parsingSearchResultInfo(new JSONObject("{\"keyWod\":\"loan\",\"appMenuList\":[{\"mnuNm\":\"Loans\",\"mnuUrl\":\"loan.html\"}]}"));
        info.parsingSearchResultWebInfo(new JSONArray("[{\"mnuNm\":\"Card\",\"mnuUrl\":\"card.html\"}]"));
        assertEquals("loan.html", info.appMenuList.get(0).mnuUrl);
        assertEquals("Card", info.webMenuList.get(0).mnuNm);

        info.parsingSearchResultInfo(new JSONObject("{\"keyWod\":\"zzz\",\"appMenuList\":[]}"));
        info.parsingSearchResultWebInfo(new JSONArray("[]"));
        assertEquals("zzz", info.keyWod);
        assertTrue(info.appMenuList.isEmpty());
        assertTrue(info.webMenuList.isEmpty());
    }
}
