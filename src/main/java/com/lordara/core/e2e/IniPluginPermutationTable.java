package com.lordara.core.e2e;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.pki.util.Base64Util;
import com.lordara.cryptox.util.Hex;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

public class IniPluginPermutationTable implements Serializable {

	private String e2e_encrypt_alg = "SEED/ECB/NoPadding";// 암호화 하는 알고리즘.

	private char[] originCharSet =
	"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".toCharArray();

	private	char[] perCharSet = new char[94];

	private byte sessionKey[] = null;

	IniPluginLogger logger = null;

	public IniPluginPermutationTable(int seed, byte key[]) {
		make(seed);
		sessionKey = key;
	}

	public IniPluginPermutationTable(int seed, byte key[], IniPluginLogger logger) {

		sessionKey = key;
		this.logger = logger;
		make(seed);
	}

	public IniPluginPermutationTable(int seed, byte key[], String alg, IniPluginLogger logger) {
		sessionKey = key;
		this.logger = logger;
		e2e_encrypt_alg = alg;
		make(seed);
	}

	public String decode(String enc) {
		if (enc == null || enc.length() == 0)
			return enc;

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < enc.length(); i++) {
			int j = 0;
			for (j = 0; j < perCharSet.length; j++) {
				if (perCharSet[j] == enc.charAt(i)) {
					buf.append(originCharSet[j]);
					break;
				}
			}
			if (j == perCharSet.length)
				buf.append('\u0000');
		}

		return buf.toString();
	}

	public String decode(String enc, int s, int e) {
		if (enc == null || enc.length() == 0)
			return enc;

		if (s == -1)
			s = 0;
		if (e == -1)
			e = enc.length() - 1;

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < enc.length(); i++) {
			if (i < s || i > e)
				buf.append(enc.charAt(i));
			else {
				int j = 0;
				for (j = 0; j < perCharSet.length; j++) {
					if (perCharSet[j] == enc.charAt(i)) {
						buf.append(originCharSet[j]);
						break;
					}
				}
				if (j == perCharSet.length)
					buf.append('\u0000');
			}
		}

		return buf.toString();
	}

	public String encode(String org) {
		if (org == null || org.length() == 0)
			return org;

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < org.length(); i++) {
			int j = 0;
			for (j = 0; j < originCharSet.length; j++) {
				if (originCharSet[j] == org.charAt(i)) {
					buf.append(perCharSet[j]);
					break;
				}
			}
			if (j == originCharSet.length)
				buf.append('\u0000');
		}

		return buf.toString();
	}

	public String encode(String org, int s, int e) {
		if (org == null || org.length() == 0)
			return org;

		if (s == -1)
			s = 0;
		if (e == -1)
			e = org.length() - 1;

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < org.length(); i++) {
			if (i < s || i > e)
				buf.append(org.charAt(i));
			else {
				int j = 0;
				for (j = 0; j < originCharSet.length; j++) {
					if (originCharSet[j] == org.charAt(i)) {
						buf.append(perCharSet[j]);
						break;
					}
				}
				if (j == originCharSet.length)
					buf.append('\u0000');
			}
		}

		return buf.toString();
	}


	public String ext_decrypt(String enc) {
		logger.debug("", "", "plugin", "#############막 들어온 enc ::  " + enc);
		INISAFECore.CoreLogger(4,"#############막 들어온 enc ::  " + enc);
		if(enc == null){
			return null;
		}

		// 길이가 24의 배수가 아니면 복호화하지 않는다.
		if(enc.length() > 0 && enc.length() % 24 > 0){
			logger.error("", "", "1plugin", "확장 E2E 값의 길이가 올바르지 않아 복호화를 시도할 수 없습니다.(24의 배수가 되어야 함.) 길이 정보 : " + enc.length());
			logger.error("", "", "2plugin", "전체 암호 메시지 : " + enc);
			return null;
		}
		logger.debug("", "", "plugin", "enc value in ext_decrypt ::  " + enc );
		int phase = 0;
		String tempStr = "";
		StringBuffer sb = new StringBuffer();
		byte[] base64DecodeByte ;
		while(phase < enc.length()){
			// 24자씩 잘라 한 블록씩 복호화
			tempStr = enc.substring(phase, phase + 24);
			logger.debug("", "", "plugin", "tempStr 24byte로 자른 값 ::  " + tempStr);
			try{
				base64DecodeByte = Base64Util.decode(tempStr.getBytes());

	        }catch(Exception ex){
				// Util.decode 가 잘못됐을 때.
				logger.error("", "", "3plugin", "확장 E2E 값 중 " + phase/24 + " 번째 암호문의 Base64 Decoding 에 실패했습니다.");
				logger.error("", "", "4plugin", "현재 암호 메시지 : " + tempStr);
				return sb.toString();
			}
			try{
				// dec[0] : 실제 값
				// dec[1] : index 값 !
				byte[] decArr = new INICipher().Symmetric_decrypt(sessionKey, "dummyvalude".getBytes(), e2e_encrypt_alg, "SEED", base64DecodeByte, "Lordara");
				logger.error("", "", "dec_plugin", "dec[1] :: " + decArr[1]);
				if(decArr[1] == phase/24){
					// 성공한 경우.
					sb.append((char)decArr[0]);
					phase += 24;
				}else{
					// index가 맞지 않는 경우.
					logger.error("", "", "4plugin", "확장 E2E 값 중 " + phase/24 + " 번째 암호문의 index 가 올바르지 않습니다. 복호화 결과 : " + Hex.dumpHex(decArr,' '));
					return null;
				}
			}catch (NoSuchAlgorithmException e) {
				// 암호모듈에 없는 암호 알고리즘
				logger.error("", "", "plugin", "[" + e2e_encrypt_alg + "] 알고리즘을 찾을 수 없습니다.");
				return sb.toString();
			}catch (Exception e) {
				// 복호화 도중 실패한 경우
				logger.error("", "", "5plugin", "확장 E2E 값을 복호화 하던 도중 오류가 발생했습니다.");
				logger.error("", "", "6plugin", "전체 암호 메시지 : " + enc);
				logger.error("", "", "7plugin", "암호 알고리즘 : [" + e2e_encrypt_alg + "]");
				logger.error("", "", "8plugin", "현재 암호 메시지 : " + tempStr);
				logger.error("", "", "9plugin", "E2E 세션 키 길이 : " + (sessionKey == null ? 0 : sessionKey.length));
				return null;
			}
		}
		logger.debug("", "", "ext_decrypt", "복호화 결과 길이 ::  " + sb.length());
		return sb.toString();
	}

	public void make(int seed) {
		IniPluginE2ERandom rand = new IniPluginE2ERandom();
		rand.init(seed);

		int p[] = { 10, 26, 26, 32 };
		int i, j;
		int order = 0;
		String tmp = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

		for (i = 0; i < p.length; i++) {
			int count = p[i];
			for (int k = 0; k < count; k++) {
				j = rand.next() % p[i];

				perCharSet[order++] = tmp.charAt(j);
				p[i]--;
				tmp = tmp.substring(0, j) + tmp.substring(j + 1);
			}
		}

		if( this.logger != null && this.logger.isDebug() ) {
			this.logger.debug("", "", "Plugin", "원본셋 : " + new String(originCharSet));
			this.logger.debug("", "", "Plugin", "치환셋 : " + new String(perCharSet));

		}
	}

}
