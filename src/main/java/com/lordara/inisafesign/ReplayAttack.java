/*
 * Guards signature verification against replayed submissions in four modes, chosen by the
 * ReplayAttackCheck property. When a signing request is issued, getTimeAndNonce stores a Nonce
 * object in the HTTP session under __INIsd7time__ and returns the value to embed in the request.
 * When signed data comes back, check dispatches to a time-window check, a session-time check, a
 * session-nonce check, or the nonce and time checks together. The session checks share the
 * __INIsd7time__ and __INIsd7count__ attributes through updateReplayCounter. That method clears
 * both attributes once every signed parameter of a multi-signature request has been counted.
 */
package com.lordara.inisafesign;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import org.apache.log4j.Logger;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.PKCS7RSAKey;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pkcs.pkcs7.SignerInfo;
import com.lordara.pkcs.pkcs7.VerifyingSigner;
import com.lordara.pki.util.Hex;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *
* <pre>
 * 리플레이공격을 체크를 수행하는 클래스
 * </pre>
 *
 */
public class ReplayAttack {

  
  /**
   * Receives stack traces from the parsing failures in checkHttpSessionAndSigningTime and
   * checkTimeDifferenceAndSigningTime.
   */
  public static Logger logger = Logger.getLogger(ReplayAttack.class);
	/**
	 * ISO 서명값에서 Nonce를 추출한다.
	 */
	public static ArrayList extractNonceValues(INISAFESign sop) throws INICoreException {
		// Collects one decrypted nonce string per signer that carries the nonce attribute; signers
		// without it are logged and skipped, so the list can be empty, which
		// checkHttpSessionAndNonce reports as SE_1914.
		ArrayList nonceValues = new ArrayList();
		try {
			ByteArrayInputStream signedDataIn = new ByteArrayInputStream(sop.getSignedData());
			BERDecoder berDecoder = new BERDecoder(signedDataIn);
			ContentInfo signedDataInfo = new ContentInfo();
			signedDataInfo.decode(berDecoder);
			PKCS7Manager pkcs7 = new PKCS7Manager();

			PKCS7RSAKey pkcs7RsaKey = null;
			pkcs7RsaKey = new PKCS7RSAKey();

			SignedData sd = (SignedData) signedDataInfo.getContent();
			// A SignedData with version 255 yields null rather than a list, and no signer is
			// verified.
			if (sd.getVersion() == 255) {
				return null;
			}
			// Only the signers that verify returns for the RSA key helper are searched for a
			// nonce.
			VerifyingSigner signers[] = sd.verify(pkcs7RsaKey);
			for (int i = 0; i < signers.length; i++) {
				SignerInfo sinfo = signers[i].getSignerInfo();
				// 서명자별 Nonce 속성(OID 1.3.6.1.4.1.7150.4.1)을 가져온다.
				byte[] attrValue = sinfo.getUnauthenticatedAttributeValue("1.3.6.1.4.1.7150.4.1");
				if (attrValue == null) {
					INISAFESign.log("d", "ReplayAttack : Null AttrValue - " + sinfo.toString());
				} else {
					//개별 사인정보의 서명시간으로 복호화 수행한다.
					byte[] decryptedNonceAttr = sinfo.doCipherUnauthenticatedAttribute(sinfo.getSigningTime(), attrValue, 2, false);
					// The attribute was decrypted using that signer's own signing time; a null
					// result drops the signer without logging, and the bytes become a String in
					// the platform default charset.
					if (decryptedNonceAttr != null) {
						nonceValues.add(new String(decryptedNonceAttr));
					}
				}
			}
		} catch (ASN1Exception ane) {
			// BER decoding failures map to SE_1111; any other exception from decoding,
			// verification or decryption is wrapped as SE_1114.
			INICoreException ice = new INICoreException(ane);
			ice.setErrorCode("SE_1111");
			throw ice;
		} catch (Exception e) {
			INICoreException ice = new INICoreException(e);
			ice.setErrorCode("SE_1114");
			throw ice;
		}
		return nonceValues;
	}

	/**
	 * HttpSession 에 서명횟수를 저장, 관리한다.
	 * 모든 요청을 처리 후, 서명건수가 일치하면 서명시간/서명횟수를 HttpSession 에서 삭제한다.
	 *
	 * 서명처리 완료건수가 요청건수보다 적으면 Nonce를 HttpSession 에 유지한다.
	 */
	public static void updateReplayCounter(HttpServletRequest request, HttpSession session) {
		// Counts PKCS7SignedData0, PKCS7SignedData1 and onward until the first missing or empty
		// parameter, so a gap ends the count and at most 100 are seen; with parameters 0, 1 and 3
		// present the total is 2.
		int totalRequestedCount = 0;
		int maxCount = 100;
		for (int i = 0; i < maxCount; i++) {
			String signedData = request.getParameter("PKCS7SignedData" + i);
			if (signedData == null || signedData.length() == 0)
				break;
			totalRequestedCount++;
		}

		// 요청에 서명 데이터가 없으면 세션의 Nonce를 삭제한다.
		if (totalRequestedCount == 0) {
			session.removeAttribute("__INIsd7time__");
		}

		// The session counter records how many signed items of the current batch were already
		// checked. With three parameters, the first call stores 1 (1 < 3), the second stores 2,
		// and the third reaches 3 and removes both the counter and the stored Nonce, so a later
		// resubmission finds no Nonce and fails with SE_1913.
		Integer signedCounter = (Integer) session.getAttribute("__INIsd7count__");
		if (signedCounter == null) {
			signedCounter = new Integer(0);
		}
		// 현재의 서명처리 요청건수를 +1 해서 저장한다.
		Integer newCounterVal = new Integer(signedCounter.intValue() + 1);

		// With zero signed parameters the new value 1 is already >= 0, so both attributes are
		// removed on that path too.
		if (newCounterVal.intValue() >= totalRequestedCount) {
			// 서명처리 요청건수와 저장된 서명처리 완료건수가 일치하면 삭제한다.
			session.removeAttribute("__INIsd7time__");
			session.removeAttribute("__INIsd7count__");
		} else {
			// 서명처리 요청건수와 저장된 서명처리 완료건수가 일치하지 않으면 HttpSession 에 서명처리 완료건수를 저장한다.
			session.setAttribute("__INIsd7count__", newCounterVal);
		}
	}

	public void check(INISAFESign sop, HttpServletRequest request) throws INICoreException {
		String replayAttackCheckMode = sop.getConfigure().getProperty("ReplayAttackCheck", "0"); // 0: 미사용(기본값), 1: 시간차기반, 2: 세션기반, 3: Nonce기반, 4: 시간차기반+Nonce기반
		String logSignedData = sop.getConfigure().getProperty("LogReplayAttackSignedData", "d"); // d: Debug, w: Warn, e:Error, i:Info

		INISAFESign.log("d", "Check.ReplayAttackCheck : " + replayAttackCheckMode);
		INISAFESign.log("d", "Log.ReplayAttackCheck : " + logSignedData);

		// Only INICoreException is intercepted: the signed data is hex-dumped at the configured
		// level and the same exception rethrown; the default mode 0 and any unrecognised value
		// perform no check.
		try {
			if ("1".equals(replayAttackCheckMode)) { // replayAttackCheckMode==1, 서명요청서버시간(where)값과 현재서버시간값의차이로 체크
				checkTimeDifferenceAndSigningTime(sop);
			} else if ("2".equals(replayAttackCheckMode)) { // replayAttackCheckMode==2, HttpSession값과 where값의 Nonce값의 일치여부를 체크
				checkHttpSessionAndSigningTime(sop, request);
			} else if ("3".equals(replayAttackCheckMode)) { // replayAttackCheckMode==3, Nonce 기반 ReplayAttack 방지
				checkHttpSessionAndNonce(sop, request);
			} else if ("4".equals(replayAttackCheckMode)) { // replayAttackCheckMode==4, 1) Nonce 기반 ReplayAttack 방지, 2) 시간차 기반 ReplayAttack 방지
				// Mode 4 runs the nonce check first, so a nonce failure is reported before the
				// time window is evaluated.
				checkHttpSessionAndNonce(sop, request);
				checkTimeDifferenceAndSigningTime(sop);
			}
		} catch (INICoreException ice) {
			INISAFESign.log(logSignedData, "ReplayAttacked.signedData=" + Hex.dumpHex(sop.getSignedData()));
			throw ice;
		}
	}

	// checkMode == 3 or checkMode == 4 에서 사용되는 메소드
	public void checkHttpSessionAndNonce(INISAFESign sop, HttpServletRequest request) throws INICoreException {
		// 서명요청서버가 받은 Nonce가 ISO 서명원문에서 추출한 Nonce와 일치하는지 체크한다.
		if (request == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack HttpRequest is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1911");
			throw ice;
		}

		HttpSession httpSession = request.getSession();
		if (httpSession == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack HttpSession is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1912");
			throw ice;
		}

		// The stored Nonce is held in a local before updateReplayCounter may remove it from the
		// session, so the comparison below still has it.
		Nonce sessionedNonce = (Nonce) httpSession.getAttribute("__INIsd7time__");
		if (sessionedNonce == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack Nonce is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1913");
			throw ice;
		}

		// ISO 원문에서 Nonce 추출하기
		List nonceList = extractNonceValues(sop);
		if (nonceList.size() == 0) {
			INICoreException ice = null;
			String errMsg = "Not found ReplayAttack AttrValue(OID=1.3.6.1.4.1.7150.4.1)";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1914");
			throw ice;
		}

		// HttpSession내에 서명건수(on Memory)를 업데이트 한다.
		updateReplayCounter(request, httpSession);

		// where값(HttpSession값)과 ISO로부터 복호된 Nonce를 비교한다.
		String nonce = "";
		String sessionNonce = "";
		boolean isMacthNonce = false;
		// The check passes if any signer's nonce equals the session value; on failure the message
		// shows the last nonce examined.
		for (int i = 0; i < nonceList.size(); i++) {
			nonce = (String) nonceList.get(i);
			INISAFESign.log("d", "원문(Nonce) : " + nonce);
			if ((null != nonce) && (null != sessionedNonce.getValue()) && sessionedNonce.getValue().equals(nonce)) {
				isMacthNonce = true;
				break;
			}
		}
		sessionNonce = sessionedNonce.getValue();
		INISAFESign.log("d", "세션(Nonce) : " + sessionNonce);
		INISAFESign.log("d", "ReplayAttack : " + isMacthNonce);
		if (!isMacthNonce) {
			INICoreException ice = null;
			String errMsg = "서명 데이터의 Nonce와 세션에 저장된 Nonce가 일치하지 않습니다." + " (원문Nonce=" + nonce + ", 세션Nonce=" + sessionNonce + ")";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1903");
			throw ice;
		}
	}

	// checkMode == 2 에서 사용되는 메소드
	public void checkHttpSessionAndSigningTime(INISAFESign sop, HttpServletRequest request) throws INICoreException {
		if (request == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack HttpRequest is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1911");
			throw ice;
		}

		HttpSession httpSession = request.getSession();
		if (httpSession == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack HttpSession is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1912");
			throw ice;
		}

		// Read into a local before updateReplayCounter, which may remove the attribute on the
		// final item of a batch.
		Nonce sessionedNonce = (Nonce) httpSession.getAttribute("__INIsd7time__");
		if (sessionedNonce == null) {
			INICoreException ice = null;
			String errMsg = "ReplayAttack Nonce is null";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1913");
			throw ice;
		}

		// HttpSession내에 서명건수(on Memory)를 업데이트 한다.
		updateReplayCounter(request, httpSession);

		// where값(HttpSession값)과 ISO의 서명시간이 일치하는지 체크한다.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");
		// The mode-2 session value is the issue time in whole seconds; multiplied by 1000 and
		// formatted in the JVM default time zone, it must equal the signing time string exactly. A
		// non-numeric value is logged and replaced by an empty string before the comparison.
		String originSigningTime = sop.getSigningTime();
		String dateFromNonce;
		try {
			// session에 저장되어있는 where값(Nonce)는 서버시간 초단위 값이므로 날짜형식으로 변환한다.
			dateFromNonce = fmt.format(new Date(Long.parseLong(sessionedNonce.getValue()) * 1000));
		} catch (Exception e) {
			LogUtil.writeStackTrace(logger, e);
			dateFromNonce = "";
		}
		// Comparing formatted strings at second precision means the signing time must fall in
		// exactly the second the server issued.
		boolean isMacthSigningTime = (originSigningTime.equals(dateFromNonce));
		INISAFESign.log("d", "원문(Nonce) : " + originSigningTime);
		INISAFESign.log("d", "세션(Nonce) : " + dateFromNonce + " [RealValue=" + sessionedNonce.getValue() + "]");
		INISAFESign.log("d", "ReplayAttack : " + isMacthSigningTime);
		if (!isMacthSigningTime) {
			INICoreException ice = null;
			String errMsg = "서명 데이터의 서명시간과 세션에 저장된 시간이 일치하지 않습니다." + " (서명시간=" + originSigningTime + ", 세션시간=" + dateFromNonce + ")";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1902");
			throw ice;
		}
	}

	// checkMode == 1 에서 사용되는 메소드
	public void checkTimeDifferenceAndSigningTime(INISAFESign sop) throws INICoreException {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");
		String originSigningTime = sop.getSigningTime();
		// The window is in milliseconds, and the absolute difference is tested, so signing times
		// too far in the past and too far in the future both fail.
		String timeDifferenceStr = sop.getConfigure().getProperty("TimeDifference", "60000"); // default 60sec
		Date serverSigningTime = new Date();
		Date ISOSigningTime = null;
		long timeDifference = 0;
		long originSigningTimeMillis = 0;
		// If the signing time cannot be parsed, originSigningTimeMillis and timeDifference both
		// remain 0.
		try {
			ISOSigningTime = fmt.parse(originSigningTime);
			originSigningTimeMillis = ISOSigningTime.getTime();
			timeDifference = Long.parseLong(timeDifferenceStr.trim());
		} catch (ParseException e) {
			LogUtil.writeStackTrace(logger, e);
		}

		// Positive when the signature is older than now. With the default 60000 ms, a signature
		// from 90 s ago gives 90000 > 60000 and fails with SE_1901; one from 30 s ago passes, and
		// the bound is inclusive.
		long timeDifferenceResult = serverSigningTime.getTime() - originSigningTimeMillis;
		// 서버시간기준으로 서명시간을 증감한 값과의 차이가 임계범위 가능여부
		boolean isMacthTimeDiffVal = false;
		if (Math.abs(timeDifferenceResult) <= timeDifference)
			isMacthTimeDiffVal = true;

		INISAFESign.log("d", "TimeDiff     : " + timeDifferenceStr);
		INISAFESign.log("d", "원문서명시간 : " + originSigningTime + " [" + originSigningTimeMillis + "]");
		INISAFESign.log("d", "현재서버시간 : " + fmt.format(serverSigningTime) + " [" + serverSigningTime.getTime() + "]");
		INISAFESign.log("d", "서명시간차이 : " + format(timeDifferenceResult) + " [" + timeDifferenceResult + "]");
		INISAFESign.log("d", "ReplayAttack : " + isMacthTimeDiffVal);
		// True only when the signing time is more than timeDifference ahead of the server clock:
		// 70 s ahead gives -70000 + 60000 < 0. That case is warned about and also fails the window
		// check below.
		if (timeDifferenceResult + timeDifference < 0) {
			INISAFESign.log("w", "[ 서명 데이터 내의 서명 값이 서버시간보다 빠릅니다  서버시간을 확인해 주세요. ]");
		}
		if (!isMacthTimeDiffVal) {
			INICoreException ice = null;
			// The window is shown in whole seconds by integer division, so 60000 becomes 60sec.
			String errMsg = "서명 데이터의 유효 시간이 만료되었습니다. (TimeDifference=" + (timeDifference / 1000) + "sec)" + " :" + format(timeDifferenceResult) + " [" + Math.abs(timeDifferenceResult) + "]";
			INISAFESign.log("e", errMsg);
			ice = new INICoreException(errMsg);
			ice.setErrorCode("SE_1901");
			throw ice;
		}
	}

	/**
	 * Renders the absolute millisecond difference, dropping leading zero units but keeping every
	 * unit after the first non-zero one and truncating sub-second remainders. 93784000 ms is 93784
	 * s, giving "1d 2h 3m 4s"; 65000 gives "1m 5s"; 86400000 gives "1d 0h 0m 0s".
	 */
	public String format(long diff) {
		diff = Math.abs(diff);
		long divider = 1000;
		long totalSECONDS = diff / divider;
		long DAYS = (totalSECONDS / 86400);
		long HOURS = (totalSECONDS % 86400) / 3600;
		long MINUTES = (totalSECONDS % 3600) / 60;
		long SECONDS = totalSECONDS % 60;
		StringBuilder sb = new StringBuilder();
		if (DAYS > 0)
			sb.append(DAYS).append("d");
		if (sb.length() > 0) {
			sb.append(" ");
			sb.append(HOURS).append("h");
		} else {
			if (HOURS > 0) {
				sb.append(HOURS).append("h");
			}
		}
		if (sb.length() > 0) {
			sb.append(" ");
			sb.append(MINUTES).append("m");
		} else {
			if (MINUTES > 0) {
				sb.append(MINUTES).append("m");
			}
		}
		if (sb.length() > 0)
			sb.append(" ");
		sb.append(SECONDS).append("s");
		return sb.toString();
	}

	/**
	 * HttpSession에 저장할 Nonce값(where)을 얻는다.
	 * 
	 * @param sop INISAFESign
	 * @param request HttpServletRequest
	 * @param nonce Nonce
	 * @return Nonce(where) value
	 */
	public String getTimeAndNonce(INISAFESign sop, HttpServletRequest request, Nonce nonce) {

		String replayAttackCheckMode = sop.getConfigure().getProperty("ReplayAttackCheck", "0"); // 0: 미사용(기본값), 1: 시간차기반, 2: 세션기반, 3: Nonce기반, 4: 시간차기반+Nonce기반

		String hashedNonceValWithTime = "";

		// Mode 2 stores and returns the server time in whole seconds, which
		// checkHttpSessionAndSigningTime later compares with the signing time; a Nonce passed in
		// is stored and returned unchanged.
		if ("2".equals(replayAttackCheckMode)) { // replayAttackCheckMode==2, Http세션값과 where값의 Nonce값의 일치여부를 체크
			if (null == nonce) {
				nonce = new Nonce();
				String serverTimeSec = Long.toString(System.currentTimeMillis() / 1000);
				nonce.setValue(serverTimeSec);
			}
			request.getSession().setAttribute("__INIsd7time__", nonce);
			hashedNonceValWithTime = nonce.getValue();
		} else if ("3".equals(replayAttackCheckMode) || "4".equals(replayAttackCheckMode)) { // replayAttackCheckMode==3, Nonce 기반 ReplayAttack 방지
																								// replayAttackCheckMode==4, 1) Nonce 기반 ReplayAttack 방지,
																								// 2) 시간차 기반 ReplayAttack 방지
			String serverTimeSec = Long.toString(System.currentTimeMillis() / 1000);
			if (null == nonce) {
				// SHA-256 해시기반 Nonce 생성
				String sessionId = request.getSession().getId();
				String requestHost = request.getLocalAddr();
				String rnd = Long.toString(new SecureRandom().nextLong());
				// The hash input joins the issue second, session id, local address and a
				// SecureRandom long, encoded in the platform default charset; the hex SHA-256
				// digest becomes the nonce, with a hyphen-free random UUID of 32 hex characters as
				// the fallback.
				String nonceSrc = serverTimeSec + sessionId + requestHost + rnd;
				String nonceHashedVal;
				try {
					MessageDigest md = MessageDigest.getInstance("SHA-256");
					md.update(nonceSrc.getBytes());
					nonceHashedVal = Hex.dumpHex(md.digest());
				} catch (Exception e) {
					nonceHashedVal = UUID.randomUUID().toString().replace("-", "");
				}
				nonce = new Nonce();
				nonce.setValue(nonceHashedVal);
			}
			// session에 저장한다.
			request.getSession().setAttribute("__INIsd7time__", nonce);

			// Only the nonce sits in the session; the returned value prefixes it with the issue
			// second and an underscore, as seconds_nonce.
			hashedNonceValWithTime = serverTimeSec + "_" + nonce.getValue();
		} else {
			// Every other mode value stores nothing in the session and returns only the current
			// second.
			hashedNonceValWithTime = Long.toString(System.currentTimeMillis() / 1000);
		}

		INISAFESign.log("d", "Nonce.ReplayAttackCheck.mode : " + replayAttackCheckMode + ", value=" + hashedNonceValWithTime);

		return hashedNonceValWithTime;
	}
}
