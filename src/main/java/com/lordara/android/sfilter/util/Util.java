package com.lordara.android.sfilter.util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.security.auth.x500.X500Principal;

/**
 * 인증서 변환, 문자열 분리, 서버 인증서의 허가 호스트 조회.
 */
public class Util {

	/**
	 * DER 또는 PEM(Base64) 형식의 인증서를 X509Certificate 로 변환한다.
	 */
	public static X509Certificate convertX509Certificate(byte[] encoded) throws CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		try {
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encoded));
		} catch (CertificateException e) {
			// 머리말 없는 Base64 문자열
			byte[] der;
			try {
				der = UltraBase64.decode(encoded);
			} catch (IllegalArgumentException iae) {
				throw e;
			}
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(der));
		}
	}

	/**
	 * 파일에 저장된 인증서를 X509Certificate 로 변환한다.
	 * @throws IllegalArgumentException 파일을 읽을 수 없거나 인증서가 아닌 경우
	 */
	public static X509Certificate convertX509Certificate(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			return convertX509Certificate(IOUtils.toByteArray(in));
		} catch (CertificateException | IOException e) {
			throw new IllegalArgumentException("Cannot read certificate " + path, e);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * 문자열을 구분자로 나누고 각 조각의 앞뒤 공백을 제거한다.
	 */
	public static String[] split(String str, String delim) {
		ArrayList<String> list = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(str, delim);
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 서버 인증서가 허가하는 호스트 목록. 주체(subject)의 CN 값들이 호스트이며,
	 * 한 CN 에 여러 호스트가 ',', ';', '|' 또는 공백으로 나뉘어 있을 수 있다.
	 * "*.domain" 형태의 와일드카드는 그대로 반환하며 비교는 호출자가 한다.
	 */
	public static List<String> getGrantedHosts(X509Certificate cert) {
		List<String> hosts = new ArrayList<String>();
		String dn = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);

		for (String rdn : splitUnescaped(dn, ",+")) {
			int eq = rdn.indexOf('=');
			if (eq == -1)
				continue;
			String type = rdn.substring(0, eq).trim();
			if (!"CN".equalsIgnoreCase(type) && !"2.5.4.3".equals(type))
				continue;
			String value = unescape(rdn.substring(eq + 1).trim());
			StringTokenizer st = new StringTokenizer(value, ",;| \t");
			while (st.hasMoreTokens()) {
				hosts.add(st.nextToken());
			}
		}
		return hosts;
	}

	private static List<String> splitUnescaped(String s, String delims) {
		List<String> parts = new ArrayList<String>();
		StringBuffer cur = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				cur.append(c).append(s.charAt(++i));
			} else if (c == '"') {
				quoted = !quoted;
				cur.append(c);
			} else if (!quoted && delims.indexOf(c) != -1) {
				parts.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		parts.add(cur.toString());
		return parts;
	}

	private static String unescape(String v) {
		if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
			v = v.substring(1, v.length() - 1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\\' && i + 1 < v.length())
				c = v.charAt(++i);
			sb.append(c);
		}
		return sb.toString();
	}
}
