/*
 * Fetches a JSON object from a server by sending appType and appVersion as query parameters in one
 * blocking HTTP GET. The base URL is AES-decoded at call time with WMPCommon.HTTP_AES_KEY, and the
 * encoded query is appended after a question mark.
 */
package kr.co.sellefen.wiseportal.library.common;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * appType, appVersion 으로 서버에서 JSON 데이터를 가져온다.
 *
 */
public class HttpAciivityData {

	public static final String TAG =  HttpAciivityData.class.getSimpleName();
	
	 public static JSONObject LoadData(String appType, String appVersion) {
	        String result = "";
	 
	        try {
	 
	            // Create Http Client
	            HttpClient httpClient = new DefaultHttpClient();
	 
	           // Both values are URL-encoded as UTF-8, so spaces or ampersands in them cannot
	           // split the query; a null argument throws and ends in the catch block.
	           String getString = "appType="+URLEncoder.encode(appType, "UTF-8")+"&appVersion="+URLEncoder.encode(appVersion, "UTF-8");
	            // create Get Http
	            // Send Get request.

	           WiseLog.d(TAG, "url:"+ WMCommonUtil.AES_Decode("gcwDddyfmC/qoqUDRgOUtoPTyugmRQsh+s3JT3ydv0ai+FwcCM6w/YoBCAJsun3EnuELRkU62bPR0J2EGaOod/djSbw7EZdwph1+Q4zo6rl=", WMPCommon.HTTP_AES_KEY));
	            String tmpUrl =WMCommonUtil.AES_Decode("gcwDddyfmC/qoqUDRgOUtoPTyugmRQsh+s3JT3ydv0ai+FwcCM6w/YoBCAJsun3EnuELRkU62bPR0J2EGaOod/djSbw7EZdwph1+Q4zo6rl=", WMPCommon.HTTP_AES_KEY)+ "?" + getString;
	            HttpGet httpGet = new HttpGet(tmpUrl);
	            httpGet.addHeader("accept", "application/json");
	 
	            HttpResponse response = httpClient.execute(httpGet);
	            HttpEntity httpEntity = response.getEntity();
	 
	
                // A body that is not valid JSON throws here and also falls through to the final
                // return.
                if (httpEntity != null) {
                          result = EntityUtils.toString(httpEntity);
                              return new JSONObject(result);
                	
                    
                }else{
                	 // With no body, a locally built object with result_code 407 stands in for the
                	 // server reply, so callers read the same keys either way.
                	 return new JSONObject("{\"result_code\" : 407,\"result_msg\" : \"Please check the status of data communication.\"}");
                }
	 
	        } catch (Exception e) {
	            e.printStackTrace();

	        }
	 
	        // Reached only after an exception, so null means the request or parsing failed.
	        return null;
	    }
}
