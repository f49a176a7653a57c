/*
 * Holds the security settings received as name/value pairs, together with the server time
 * reference the client uses. The constructor runs init, which decodes the server certificate,
 * stores the raw algorithm codes and flags, logs a shortened summary of every pair and creates the
 * URL filter policy. The getters turn the stored codes into standard algorithm, mode, padding and
 * hash names, falling back to a default when a code was never sent. setServerTime anchors a parsed
 * server timestamp to the local clock so that getAccumulatedServerTime can estimate the current
 * server time.
 */
package com.lordara.android.sfilter.core;

import com.lordara.android.sfilter.util.UltraBase64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;

public class EnvSetup {
	private X509Certificate serverCertificate = null;
	public boolean BMTMode = false;
	private String cryptoAlgorithmCode = null;
	private String cipherModeCode = null;
	private String paddingModeCode = null;
	private String hashAlgorithmCode = null;
	private String handshakeCookie = null;
	private int retryLimit = 10;
	private FilterPolicy urlChecker = null;
	/**
	 * In milliseconds: 10 * 60 * 1000 = 600000, or ten minutes, until setCertCacheTime changes it.
	 */
	private int certCacheTime= 10 * 60 * 1000;
	/**
	 * Local clock reading taken when the server time was last set; it is -1 until then.
	 */
	private long serverTimeBase = -1;
	private String serverTime = null;
	private long receivedServerTime = 0;
	private int elapsedTime = -1;
	/**
	 * Server timestamps passed to setServerTime are fourteen date-time digits followed by two
	 * fraction digits.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
	private boolean integrityCheck = false ;
	/**
	 * The default raw value is a full transformation string, not one of the codes 01 to 03.
	 * getMsCipherAlgorithmCode therefore falls through to its PKCS1 default unless MSCipherAlg is
	 * sent.
	 */
	private String msCipherAlgorithmCode = "RSA/ECB/PKCS1Padding";
	public EnvSetup(List<NameValuePair> paramsList) throws IOException, CertificateException {
		init(paramsList);
	}
	/**
	 * Estimates the current server time as the received server time plus the local milliseconds
	 * elapsed since setServerTime. For example, if R was received 5000 ms ago, the result is R +
	 * 5000. The method is synchronized because it writes elapsedTime.
	 */
	public synchronized long getAccumulatedServerTime() {
		this.elapsedTime = (int) (System.currentTimeMillis() - this.serverTimeBase);
		return this.receivedServerTime + this.elapsedTime;
	}
	/**
	 * One minute (60000 ms) after the received server time. Together with
	 * getBefRevsReceivedServerTime it bounds a two-minute window around that time.
	 */
	public long getAftRevsReceivedServerTime() {
		return this.receivedServerTime + 60000L;
	}
	public long getBefRevsReceivedServerTime() {
		return this.receivedServerTime - 60000L;
	}	
	public int getCertCacheTime() {
		return this.certCacheTime;
	}
	/**
	 * A null code defaults to CBC. Any code other than 10, 20, 30 or 40 gives an empty string
	 * rather than an exception.
	 */
	public String getCipherModeCode() {
		if (cipherModeCode == null) return "CBC";
		if (cipherModeCode.equals("10")) return "ECB";
		if (cipherModeCode.equals("20")) return "CBC";
		if (cipherModeCode.equals("30")) return "CFB";
		if (cipherModeCode.equals("40")) return "OFB";
		return "";
	}
	public String getCryptoAlgorithmName() {
		// Same pattern: null gives SEED, codes 01 to 08 map to names, and anything else returns an
		// empty string.
		if (cryptoAlgorithmCode == null) return "SEED";
		if (cryptoAlgorithmCode.equals("01")) return "SEED";
		if (cryptoAlgorithmCode.equals("02")) return "AES";
		if (cryptoAlgorithmCode.equals("03")) return "DES";
		if (cryptoAlgorithmCode.equals("04")) return "DESede";
		if (cryptoAlgorithmCode.equals("05")) return "Blowfish";
		if (cryptoAlgorithmCode.equals("06")) return "RC2";
		if (cryptoAlgorithmCode.equals("07")) return "RC4";
		if (cryptoAlgorithmCode.equals("08")) return "ARIA";
		return "";
	}
	public String getHashAlgorimCode() {
		// Both null and 01 give MD5; unknown codes give an empty string.
		if (hashAlgorithmCode == null) return "MD5";
		if (hashAlgorithmCode.equals("01")) return "MD5";
		if (hashAlgorithmCode.equals("02")) return "SHA-1";
		if (hashAlgorithmCode.equals("03")) return "SHA-256";
		if (hashAlgorithmCode.equals("04")) return "SHA-512";
		if (hashAlgorithmCode.equals("05")) return "HAS160";
		if (hashAlgorithmCode.equals("06")) return "RIPEMD160";
		return "";
	}
	/**
	 * @return the integrityCheck
	 */
	public boolean getIntegrityCheck() {
		return integrityCheck;
	}
	/**
	 * @return the msCipherAlgorithmCode
	 */
	public String getMsCipherAlgorithmCode() {
		if ("01".equals(msCipherAlgorithmCode)) {
			return "RSA/ECB/PKCS1Padding";
		} else if ("02".equals(msCipherAlgorithmCode)) {
			return "RSA/ECB/OAEP20Padding";
		} else if ("03".equals(msCipherAlgorithmCode)) {
			return "RSA/ECB/OAEP21Padding";
		}
		return "RSA/ECB/PKCS1Padding";
	}
	public String getPaddingModeCode() {
		// Null defaults to PKCS5Padding, 01 selects NoPadding, and other codes give an empty
		// string.
		if (paddingModeCode == null) return "PKCS5Padding";
		if (paddingModeCode.equals("01")) return "NoPadding";
		if (paddingModeCode.equals("02")) return "PKCS5Padding";
		return "";
	}
	public long getReceivedServerTime() {
		return this.receivedServerTime;
	}
	/**
	 * Returns the same value as getBefRevsReceivedServerTime: one minute before the received
	 * server time.
	 */
	public long getRevisionReceivedServerTime() {
		return this.receivedServerTime - 60000L;
	}
	public X509Certificate getServerCertificate() {
		return this.serverCertificate;
	}
	public SHTTPURLPatternChecker getUrlChecker(String url) {
		// Delegates to the FilterPolicy built at the end of init.
		return urlChecker.getChecker(url);
	}
	/**
	 * Keys are matched exactly and are case-sensitive; unknown keys are only logged. When a key
	 * repeats, the last value wins, except for CheckMsgIntegrity: once a "1" sets it true, it
	 * stays true.
	 */
	protected void init(List<NameValuePair> kvParams) throws IOException, CertificateException {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < kvParams.size(); i++) {
			NameValuePair nv = kvParams.get(i);
			String key = nv.getName();
			String value = nv.getValue();
			if ("ServerCert".equals(key)) {
				// 서버 인증서
				byte[] decodedBytes = UltraBase64.decode(value);
				ByteArrayInputStream bais = null;
				CertificateFactory cf = null;
				try {
					bais = new ByteArrayInputStream(decodedBytes);
					// Uses a named security provider. If that provider is absent, the exception is
					// printed and serverCertificate stays null. A CertificateException caused by
					// bad certificate data propagates to the caller.
					cf = CertificateFactory.getInstance("X.509", "Lordara");
					serverCertificate = (X509Certificate) cf.generateCertificate(bais);
				} catch (NoSuchProviderException e) {
					e.printStackTrace();
				} finally {
					bais.close();
				}
			} else if ("CryptoAlgorithmCode".equals(key)) {
				cryptoAlgorithmCode = value;
			} else if ("CipherModeCode".equals(key)) {
				cipherModeCode = value;
			} else if ("PaddingModeCode".equals(key)) {
				paddingModeCode = value;
			} else if ("HandshakeCookie".equals(key)) {
				handshakeCookie = value;
			} else if ("HashAlgorithm".equals(key)) {
				this.hashAlgorithmCode = value;
			} else if ("MSCipherAlg".equals(key)) {
				msCipherAlgorithmCode = value;
			} else if ("CheckMsgIntegrity".equals(key)) {
				try {
					if ( "1".equals(value)) {
						integrityCheck = true;
					}
				} catch (Exception e) {
				}
				
			}
			// Each summary entry has the form key(length)=value. Values over 20 characters are cut
			// to their first 15 followed by "...", so a 40-character value logs 15 characters and
			// then "...".
			sb.append(key);
			if (value != null) {
				sb.append("(" + value.length() + ")");
				sb.append("=");
				if (value.length() > 20) sb.append(value.substring(0, 15) + "...");
				else sb.append(value);
			} else {
				sb.append("(" + "null" + ")");
			}
			sb.append(", ");
		}
		Logger.info("[v1.5.29]EnvSetup", "init", sb.toString());
		// Created after the loop, so getUrlChecker is usable once construction succeeds.
		urlChecker = new FilterPolicy();
	}
	public void setCertCacheTime(int certCacheTime) {
		this.certCacheTime = certCacheTime;
	}
	public void setServerTime(String time) {
		this.serverTime = time;
		// serverTimeBase is taken before parsing. If the text does not match dateFormat, the error
		// is printed and receivedServerTime keeps its previous value.
		this.serverTimeBase = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(dateFormat.parse(time));
			this.receivedServerTime = cal.getTimeInMillis();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
