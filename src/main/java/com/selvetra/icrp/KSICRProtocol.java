/*
 * Client side of a request/response exchange with a single server at host:port. It registers a
 * certificate and private key (export1, export2) and later fetches registered ones in two steps
 * (import1, then import2). Each public network call opens its own CrlSession, sends one packet
 * built by inherited IcrpPacketCodec helpers, reads the reply through readResponse and closes the
 * session. import1 stores a challenge, key and IV in fields; import2 sends that challenge, and
 * readResponse decrypts with that key and IV. Results are Hashtables with CODE and MESSAGE, plus
 * key material on success.
 */
package com.selvetra.icrp;

import android.content.Context;

import com.selvetra.ks.CrlSession;
import com.selvetra.ks.CrlSessionException;
import com.selvetra.ks.KSCertificate;
import com.selvetra.ks.KSCertificateManager;
import com.selvetra.ks.KSException;
import com.selvetra.ks.KSUtil;
import com.selvetra.ks.KSX509Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class KSICRProtocol extends IcrpPacketCodec
{
	public static final String ver = "2.1.0";

	/**
	 * Set by import1 from its key material and sent in both the R1 and R2 request packets.
	 */
	private byte[] serverChallenge = null;
	public String userRandomValue = null;
	/**
	 * Replaced by import1; readResponse uses seedIv and seedSecretKey to decrypt the third field
	 * of a successful R2 reply.
	 */
	private byte[] seedIv = new byte[16];
	private byte[] seedSecretKey = new byte[16];
	private byte[] clientInfo = null;
	private String host = null;
	private int port = 0;

	/**
	 * One field per exchange, each assigned when that call opens its session; close() closes any
	 * that are non-null.
	 */
	CrlSession importConnection = null;
	CrlSession resultConnection = null;
	CrlSession exportConnection = null;

	public KSICRProtocol(String host, int port)
	{
		this(host, port, new byte[5]);
	}

	public KSICRProtocol(String host, int port, byte[] clientInfo)
	{
		this.host = host;
		this.port = port;

		// A null clientInfo becomes five zero bytes, the same default the two-argument constructor
		// passes.
		if (clientInfo == null) this.clientInfo = new byte[5];
		else this.clientInfo = clientInfo;
	}

	public KSICRProtocol(String host, int port, byte[] clientInfo, boolean _hashFlag)
	{
		this.host = host;
		this.port = port;
		// hashFlag is static in IcrpPacketCodec, so this setting affects every instance, not just
		// this one.
		IcrpPacketCodec.hashFlag = _hashFlag;

		if (clientInfo == null) this.clientInfo = new byte[5];
		else this.clientInfo = clientInfo;
	}

	/**
	 * Reads a 44-byte header and then a body whose length the header gives, and maps the outcome
	 * to CODE and MESSAGE. Each read or length failure returns at once with its own local error
	 * code. A header other than R1, R2, S1 or S2 yields PT202 without reading the body. Otherwise
	 * CODE and MESSAGE are the body's first and second fields.
	 */
	private Hashtable readResponse(CrlSession crlSession)
	{
		byte[] headerBuf = new byte[44];
		Hashtable result = new Hashtable();
		try {
			crlSession.readHeader(headerBuf);
		} catch (IOException e3) {
			e3.printStackTrace();
			result.put("CODE", "NT301");
			result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT301"));
			return result;
		}

		String header = getHeaderString(headerBuf);
		int bodyLength;

		if (!(header.equals("R1") || header.equals("R2") || header.equals("S1") || header.equals("S2"))) {
			result.put("CODE", "PT202");
			result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT202"));
		} else {
			try {
				bodyLength = getBodyLength(headerBuf);
			} catch (KSICRProtocolException e2) {
				e2.printStackTrace();
				result.put("CODE", "PT205");
				result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT205"));
				return result;
			}

			byte[] bodyBuf = new byte[bodyLength];
			try {
				crlSession.readBody(bodyBuf);
			} catch (IOException e2) {
				e2.printStackTrace();
				result.put("CODE", "NT301");
				result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT301"));
				return result;
			}

			String message = this.readSecondFieldAsString(bodyBuf);
			String code = this.readFirstFieldAsString(bodyBuf);
			result.put("CODE", code);
			result.put("MESSAGE", message);
			// Only an R2 reply with code SC201 or SC203 has a third field to decrypt, using the IV
			// and key stored by import1. The decrypted buffer is split into fields: SC201 gives
			// CERT and KEY, and SC203 also gives KMCERT and KMKEY.
			if (header.equals("R2")) {
				if (code.equals("SC201")) {
					try {
						bodyBuf = decryptThirdField(bodyBuf, seedIv, seedSecretKey);
					} catch (KSICRProtocolException e2) {
						e2.printStackTrace();
						result.put("CODE", "PT206");
						result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT206"));
						return result;
					} catch (KSException e2) {
						e2.printStackTrace();
						result.put("CODE", "PT201");
						result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT201"));
						return result;
					}

					byte[] kmcert = readLeadingField(bodyBuf);
					byte[] kmkey = extractSecondFieldAfterHeader(bodyBuf);
					result.put("CERT", kmcert);
					result.put("KEY", kmkey);
				} else if (code.equals("SC203")) {
					try {
						bodyBuf = decryptThirdField(bodyBuf, seedIv, seedSecretKey);
					} catch (KSICRProtocolException e2) {
						e2.printStackTrace();
						result.put("CODE", "PT206");
						result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT206"));
						return result;
					} catch (KSException e2) {
						e2.printStackTrace();
						result.put("CODE", "PT201");
						result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT201"));
						return result;
					}

					byte[] sigcert = readLeadingField(bodyBuf);
					byte[] sigkey = extractSecondFieldAfterHeader(bodyBuf);
					byte[] enccert = extractThirdField(bodyBuf);
					byte[] enckey = extractFourthField(bodyBuf);
					result.put("CERT", sigcert);
					result.put("KEY", sigkey);
					result.put("KMCERT", enccert);
					result.put("KMKEY", enckey);
				}
			}
		}
		return result;
	}

	/**
	 * Builds the same CODE and MESSAGE table that the inline error paths build.
	 */
	private Hashtable errorResult(String code)
	{
		Hashtable result = new Hashtable();
		result.put("CODE", code);
		result.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage(code));
		return result;
	}

	/**
	 * A CrlSessionException from one close skips the closes after it, in this order, and is
	 * discarded.
	 */
	public void close()
	{
		try {
			if (importConnection != null) importConnection.close();
			if (resultConnection != null) resultConnection.close();
			if (exportConnection != null) exportConnection.close();
		} catch (CrlSessionException e) {
		}
	}

	/**
	 * ICRP 서버로 공개인증서와 개인키를 등록요청하는 함수
	 * 
	 * @param aCert
	 *			공개 인증서
	 * @param kmd
	 *			개인키 정보
	 * @param clientId
	 *			클라이언트 아이디
	 */
	public Hashtable export1(byte[] aCert, byte[] kmd, String clientId)
	{
		Hashtable errorTable = new Hashtable();
		// The certificate and key are packed as two fields into an S1 packet built by
		// buildEncryptedPacket.
		byte[] twoField = packTwoFields(aCert, kmd);

		byte[] packet = null;

		try {
			packet = this.buildEncryptedPacket("S1", clientId, twoField);
		} catch (KSICRProtocolException e3) {
			errorTable.put("CODE", "PT204");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT204"));
			return errorTable;
		} catch (KSException e3) {
			e3.printStackTrace();
			errorTable.put("CODE", "PT200");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT200"));
			return errorTable;
		}

		try {
			exportConnection = new CrlSession(host, port);
		} catch (CrlSessionException e1) {
			e1.printStackTrace();
			errorTable.put("CODE", "NT110");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT110"));
			return errorTable;
		}

		try {
			// If the send fails, the session is closed before NT302 is returned; after a reply is
			// read, it is closed whatever the code. Every path that opens the session closes it
			// before returning.
			exportConnection.send(packet);
		} catch (IOException e2) {
			e2.printStackTrace();
			errorTable.put("CODE", "NT302");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT302"));

			try {
				exportConnection.close();
			} catch (CrlSessionException e3) {
			}

			return errorTable;
		}

		Hashtable result = readResponse(exportConnection);

		try {
			exportConnection.close();
		} catch (CrlSessionException e1) {
		}

		return result;
	}

	/**
	 * ICRP 서버로 지정한 공개인증서와 개인키를 등록요청하는 함수
	 * 
	 * @param aCert
	 *			인증서 객체
	 * @param clientId
	 *			클라이언트 아이디
	 */
	public Hashtable export2(KSCertificate aCert, String clientId)
	{
		Hashtable errorTable = new Hashtable();
		byte[] aCertByte = aCert.getCertByteArray();
		byte[] sigPri = KSCertificateManager.getPri(aCert);
		byte[] twoFields = null;
		int type = 0x0001;

		// type encodes the payload layout and the hash flag. Without a key-management certificate,
		// two fields are packed and type is 0x0002 with hashFlag or 0x0000 without it. With one,
		// four fields are packed and type is 0x0003 with hashFlag, or stays 0x0001 without it.
		if (KSCertificateManager.getKmCert(aCert) == null) {
			twoFields = packTwoFields(aCertByte, sigPri);
			type = (IcrpPacketCodec.hashFlag == true) ? 0x0002 : 0x0000;
		}else{
			twoFields = packFourFields(aCertByte, sigPri, KSCertificateManager.getKmCert(aCert), KSCertificateManager.getKmPri(aCert));
			if(IcrpPacketCodec.hashFlag == true) {
				type = 0x0003;
			}
		}

		byte[] packet = null;

		try {
			// The subject DN, as UTF-8 bytes, goes into the extended S2 packet together with
			// clientInfo, type and the packed fields.
			String dn = new String(aCert.getSubjectDn().getBytes(), "UTF-8");
			packet = buildExtendedPacket("S2", clientId, clientInfo, type, dn.getBytes("UTF-8"), twoFields);
		} catch (KSICRProtocolException e3) {
			errorTable.put("CODE", "PT204");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT204"));
			return errorTable;
		} catch (KSException e3) {
			errorTable.put("CODE", "PT200");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("PT200"));
			return errorTable;
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			packet = null;
		}

		try {
			exportConnection = new CrlSession(host,port);
		} catch (CrlSessionException e1) {
			errorTable.put("CODE", "NT110");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT110"));
			return errorTable;
		}

		try {
			exportConnection.send(packet);
		} catch (IOException e2) {
			e2.printStackTrace();
			errorTable.put("CODE", "NT302");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT302"));

			try {
				exportConnection.close();
			} catch (CrlSessionException e3) {
			}

			return errorTable;
		}

		Hashtable result = readResponse(exportConnection);

		try {
			exportConnection.close();
		} catch (CrlSessionException e1) {
		}

		return result;
	}

	/**
	 * 파일시스템에서 공개인증서 정보를 읽어내는 함수
	 */

	public byte[] getCert(String type) throws KSICRProtocolException
	{
		byte[] certFile = null;
		try {
			certFile = KSUtil.readFile(KSUtil.makeCertFilePath(type));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A read error and a null result both surface as KSICRProtocolException; the IOException
		// itself is only printed.
		if (certFile == null)
			throw new KSICRProtocolException();

		return certFile;
	}

	/**
	 * 파일시스템에서 개인키 정보를 읽어내는 함수
	 */
	public byte[] getKey(String type) throws KSICRProtocolException
	{
		byte[] keyFile = null;
		try {
			keyFile = KSUtil.readFile(KSUtil.makeKeyFilePath(type));
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (keyFile == null)
			throw new KSICRProtocolException();

		return keyFile;
	}

	/**
	 * ICRP 서버로 R1 요청을 보내고, 성공시 사용자 난수(RANDOMNUMBER)를 함께 반환하는 함수
	 */
	public Hashtable import1()
	{
		Hashtable errorTable = new Hashtable();
		// Fresh material on every call: its challenge, user random value, key and IV are kept in
		// fields so that import2 and readResponse can reuse them.
		Hashtable keyMaterial = generateKeyMaterial();
		serverChallenge = getIndex(keyMaterial);
		userRandomValue = (String)keyMaterial.get("USERRANDOMVALUE");
		seedSecretKey = (byte[])keyMaterial.get("SEED_SECRETKEY");
		seedIv = (byte[])keyMaterial.get("SEED_IV");

		byte[] packet = null;

		try {
			packet = buildPlainPacket("R1", serverChallenge, clientInfo);
		} catch (KSICRProtocolException e3) {
			return errorResult("NL108");
		}

		try {
			importConnection = new CrlSession(host, port);
		} catch (CrlSessionException e1) {
			return errorResult("NT110");
		}

		try {
			importConnection.send(packet);
		} catch (IOException e2) {
			errorTable.put("CODE", "NT302");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT302"));

			try {
				importConnection.close();
			} catch (CrlSessionException e3) {
			}

			return errorTable;
		}

		Hashtable result = readResponse(importConnection);

		// Only the first two characters of CODE are checked. An SC prefix marks success and adds
		// the stored user random value as RANDOMNUMBER. The session is closed in both cases.
		String headerChk = (String)result.get("CODE");
		headerChk = headerChk.substring(0, 2);
		if (!headerChk.equals("SC")) {
			try {
				importConnection.close();
			} catch (CrlSessionException e1) {
			}
		} else {
			result.put("RANDOMNUMBER", userRandomValue);
			try {
				importConnection.close();
			} catch (CrlSessionException e1) {
			}
		}
		return result;
	}

	/**
	 * ICRP 서버로 이전에 등록한 공개인증서와 개인키를 요청하는 함수
	 */
	public Hashtable import2()
	{
		Hashtable errorTable = new Hashtable();
		byte[] packet = null;
		try {
			// Reuses serverChallenge from the last import1, so calling this before import1 sends
			// whatever that field holds.
			packet = buildPlainPacket("R2", serverChallenge, clientInfo);
		} catch (KSICRProtocolException e2) {
			errorTable.put("CODE", "NL108");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NL108"));
			return errorTable;
		}

		try {
			resultConnection = new CrlSession(host, port);
		} catch (CrlSessionException e1) {
			errorTable.put("CODE", "NT110");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT110"));
			return errorTable;
		}

		try {
			resultConnection.send(packet);
		} catch (IOException e2) {
			errorTable.put("CODE", "NT302");
			errorTable.put("MESSAGE", KSUtil.getTranslator().TranslateICRPErrorMessage("NT302"));

			try {
				resultConnection.close();
			} catch (CrlSessionException e1) {
				e1.printStackTrace();
			}

			return errorTable;
		}

		Hashtable result = readResponse(resultConnection);

		String headerChk = (String)result.get("CODE");
		headerChk = headerChk.substring(0, 1);
		if (!headerChk.equals("SC")) {
			try {
				resultConnection.close();
			} catch (CrlSessionException e1) {
			}
		} else {
			try {
				resultConnection.close();
			} catch (CrlSessionException e1) {
			}
		}

		// Returned as readResponse built it, including CERT and KEY, and also KMCERT and KMKEY,
		// when the reply carries them.
		return result;
	}

	/**
	 * 외부 인증서, 개인키를 파일시스템에 저장하는 함수
	 * 
	 * @param aCert
	 *			다운받은 인증서 정보
	 * @param kmd
	 *			다운받은 암호화된 개인키 정보
	 * 
	 * @param context
	 *			안드로이드 Context
	 */
	public boolean saveCertAndKey(String dir, byte[] aCert, byte[] kmd, Context context) throws IOException
	{
		return KSCertificateManager.saveCertAndKey(dir, aCert, kmd, context);
	}

	/**
	 * 외부 인증서, 개인키를 파일시스템에 저장하는 함수
	 * 
	 * @param aCert
	 *			다운받은 인증서 정보
	 * @param kmd
	 *			다운받은 암호화된 개인키 정보
	 * @param context
	 *			안드로이드 Context
	 */
	public boolean saveCertAndKey(byte[] aCert, byte[] kmd, Context context) throws IOException
	{
		return KSCertificateManager.saveCertAndKey(aCert, kmd, context);
	}

	/**
	 * 외부 인증서, 개인키를 파일시스템에 저장하는 함수
	 * 
	 * @param sigcert
	 *			다운받은 전자서명용 인증서 정보
	 * @param sigkmd
	 *			다운받은 암호화된 전자서명용 개인키 정보
	 * @param enccert
	 *			다운받은 키관리용 인증서 정보
	 * @param enckmd
	 *			다운받은 키관리용 개인키 정보
	 * @param context
	 *			안드로이드 Context
	 */
	public boolean saveCertAndKey(byte[] sigcert, byte[] sigkmd, byte[] enccert, byte[] enckmd, Context context) throws IOException
	{
		KSX509Util cert;
		try {
			cert = new KSX509Util(sigcert);
		} catch (KSException e) {
			e.printStackTrace();
			return false;
		}

		// sigcert is parsed only to choose how to store. When isKoreanCertificate is true, only
		// sigcert and sigkmd are saved and enccert and enckmd are ignored; otherwise all four are
		// saved. A parse failure returns false without saving anything.
		if (cert.isKoreanCertificate()) {
			return KSCertificateManager.saveCertAndKey(sigcert, sigkmd, context);
		} else {
			return KSCertificateManager.saveCertAndKey_Sign_Km(sigcert, sigkmd, enccert, enckmd, context);
		}
	}
}
