/*
 * Prepares and sends engine log data to a collection server. encryptWithPublicKey RSA-encrypts a
 * message with a key built from a string. makeHeader concatenates version, engine ID, two
 * length-prefixed payloads and the package name into one byte array led by its total length.
 * httpsRequest posts a string as the clientData form field over HTTPS, and callers combine these
 * steps themselves.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.net.URL;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;

class EngineLogClient {
	
	private static final String TAG = "EngineLogClient";	
	Context context = null;
	private String CLIENT_DATA_KEY = "clientData";
	static final int REQUEST_TIMEOUT = 60000;
	private static final String KEY_GEN_ALGORITHM = "RSA";
	private static final String RSA_PADDING_ALG = "RSA/ECB/PKCS1Padding";
	private static final int CONN_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 30000;
	private static final int HEADER_VERSION = 2;
	private static final String SERVER_URL = "https://logserver.example/collect.jsp";
	Future future = null;

	EngineLogClient(Context context) {
		this.context = context;
	}
	
	/**
	 * Any failure, including an unusable key, yields null rather than an exception, so callers
	 * must check the result.
	 */
	byte[] encryptWithPublicKey(String message, String likey) {
		try {
			PublicKey pub = SDKUtils.getPublicKey(likey.getBytes(), KEY_GEN_ALGORITHM);
			if (pub == null)  {
				return null;
			}
			
			Cipher encryptCipher = Cipher.getInstance(RSA_PADDING_ALG);
			if(encryptCipher == null){
				return null;
			}

			encryptCipher.init(Cipher.ENCRYPT_MODE, pub);

			return encryptCipher.doFinal(message.getBytes());
    	} catch (Exception e) {
  		  return null;
    	}
	}
	
	/* header(총길이,버전,엔진ID,lv1패킷길이,lv1암호화된데이터,lv2패킷길이,lv2암호화된데이터,패키지네임길이,패키지네임) */
	byte[] makeHeader(byte[] lv1, byte[] lv2, String packageName, int engineID) {
		// Slots 0 to 8 are written in index order; slot 0 holds the total length and is filled
		// only after the rest is summed.
		int entryCount = 9;	// index 0~8
		int headerSize = 0;
		Map<Integer, byte[]> entryMap = new HashMap<Integer, byte[]>();
		
		byte[] ver = SDKUtils.intToByteArray(HEADER_VERSION);
		byte[] nEngineId = SDKUtils.intToByteArray(engineID);
		byte[] lv1Length = SDKUtils.intToByteArray(lv1.length);
		byte[] lv2Length = SDKUtils.intToByteArray(lv2.length);
		byte[] packageLength = SDKUtils.intToByteArray(packageName.length());
		byte[] packageNameBytes = packageName.getBytes();

		entryMap.put(0, null);  /* 총 길이정보는 별도로 처리*/
		entryMap.put(1, ver);
		entryMap.put(2, nEngineId);		
		entryMap.put(3, lv1Length);
		entryMap.put(4, lv1);
		entryMap.put(5, lv2Length);
		entryMap.put(6, lv2);
		entryMap.put(7, packageLength);
		entryMap.put(8, packageNameBytes);
		headerSize = ver.length + nEngineId.length + lv1Length.length + lv1.length + lv2Length.length + lv2.length + packageLength.length +packageNameBytes.length; /* 처음 총 길이정보 4는 따로 계산*/
		
		/* 전체 사이즈를 메인헤더에 넣는다 */
		headerSize = headerSize + 4; /* 처음 총 길이정보 4 */
		// The total stored here counts 4 bytes for the length prefix on top of entries 1 to 8, and
		// it also sizes the output array.
		entryMap.put(0, SDKUtils.intToByteArray(headerSize));
		
		// 키 정보가 빠진 경우
		if (entryMap.size() != entryCount) {
			return null;
		}
		
		int destPos = 0;
		byte[] headerRequest = new byte[headerSize];
		// Copying follows keys 0 through 8, so the byte layout matches the comment above the
		// method; a null lv1, lv2 or package name fails earlier, when its length is read.
		for (int i = 0; i < entryMap.size(); i++) {
			byte[] data = entryMap.get(i);

			System.arraycopy(data, 0, headerRequest, destPos, data.length);
			destPos += data.length;
		}
		return headerRequest;
	}
	
	int httpsRequest(String data) {
		HttpsURLConnection conn = null;
		try {
			URL url = new URL(SERVER_URL);
			conn = (HttpsURLConnection) url.openConnection();
			if (conn == null) {
				return 0;
			}
			
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			
			conn.setConnectTimeout(CONN_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

			// The data is wrapped as the clientData field of a form body, matching the content
			// type set above.
			String message = SDKUtils.buildRequest(CLIENT_DATA_KEY, data);
			SDKUtils.writeStream(conn, message);
			
			// 결과 받는 부분
			String response = SDKUtils.readStream(conn);
			// The server's reply is only logged at debug level; the method returns 0 whether the
			// request succeeds or throws.
			String result = "server apply message: " + response;
			SDKLogger.debugLog(TAG, result);
			
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
