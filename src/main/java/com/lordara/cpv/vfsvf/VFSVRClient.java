/*
 * Queries a certificate status server over TCP. Certificates given as PEM text, X509Certificate
 * objects or DER bytes are converted to DER, and every verify overload ends in the byte[][] one.
 * That method builds one client, opens a socket through SocketManager in initialize, writes a
 * length-prefixed request and parses the reply in requestRAW, then closes. requestRAW stores the
 * result code, message and per-certificate status, revocation date and reason in instance fields.
 * It raises a VFSVRException when the result code is not "000".
 */
package com.lordara.cpv.vfsvf;

import com.lordara.core.INISAFECore;
import com.lordara.pki.util.Base64Util;
import com.lordara.cryptox.util.Hex;
import com.lordara.cpv.util.SocketManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * OCSPCD용 클라이언트 API(Client API) 클래스
 */
public class VFSVRClient {

	private static String certBeginString = "-----BEGIN CERTIFICATE-----";
	private static String certEndString = "-----END CERTIFICATE-----";

	public static String OCSP_ERRCODE = "999";

	/**
	 * The bytes are Base64-encoded in 64-character lines and wrapped in certificate markers
	 * unless the text already starts with the begin marker.
	 */
	public static String DERtoPEM(byte[] der) throws VFSVRException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(Base64Util.encode(der));
			String pem = new String(baos.toByteArray());

			if (!certBeginString.equals(pem.substring(0, certBeginString.length())))
				pem = certBeginString + "\n" + pem + certEndString;

			return pem;
		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_DERtoPEM, "OCSPCD(PEMtoDER): " + e.getMessage());
		}
	}

	public static byte[] PEMtoDER(String pem) throws VFSVRException {
		try {
			String base64String = pem;

			// The +1 and -1 skip the single newline after the begin marker and before the end
			// marker; text without the begin marker is decoded whole.
			if (certBeginString.equals(pem.substring(0, certBeginString.length())))
				base64String = pem.substring(certBeginString.length() + 1, pem.indexOf(certEndString) - 1);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Base64Util.decode(new ByteArrayInputStream(base64String.getBytes()), baos);

			return baos.toByteArray();
		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_PEMtoDER, "OCSPCD(PEMtoDER): " + e.getMessage());
		}
	}

	public static String verify(String clientInfo, String req_URI, String host, int port, String certPEM) throws VFSVRException {
		// A conversion failure is thrown as ERR_PEMtoDER before any connection is made.
		byte[] certDER = PEMtoDER(certPEM);
		return verify(clientInfo, req_URI, host, port, certDER);
	}

	public static String verify(String clientInfo, String req_URI, String host, int port, X509Certificate cert) throws VFSVRException {

		try {
			byte[] certDER = cert.getEncoded();
			return verify(clientInfo, req_URI, host, port, certDER);
		} catch (CertificateEncodingException e) {
			throw new VFSVRException(VFSVRCode.ERR_X509CERT, "OCSPCD(verify) X509Certificate.getEncoded: " + e.getMessage());
		}
	}

	public static String verify(String clientInfo, String req_URI, String host, int port, byte[] certDER) throws VFSVRException {
		// Wraps the single certificate in a one-element array and returns the first status, or
		// null if no status array came back.
		byte[][] certDERs = new byte[1][];

		certDERs[0] = certDER;
		String[] resCerts = verify(clientInfo, req_URI, host, port, certDERs);

		if (resCerts == null) {
			return null;
		}

		return resCerts[0];

	}

	public static String[] verify(String clientInfo, String req_URI, String host, int port, String[] certPEMs) throws VFSVRException {
		byte[][] certDERs = new byte[certPEMs.length][];

		// One certificate that fails to convert aborts the whole call before any connection is
		// made.
		for (int i = 0;i < certDERs.length; i++)
			certDERs[i] = PEMtoDER(certPEMs[i]);

		return verify(clientInfo, req_URI, host, port, certDERs);
	}

	public static String[] verify(String clientInfo, String req_URI, String host, int port, X509Certificate[] certs) throws VFSVRException {
		byte[][] certDERs = new byte[certs.length][];

		try {
			for (int i = 0;i < certDERs.length; i++)
				certDERs[i] = certs[i].getEncoded();
		} catch (CertificateEncodingException e) {
			throw new VFSVRException(VFSVRCode.ERR_X509CERT, "OCSPCD(verify) X509Certificate.getEncoded: " + e.getMessage());
		}
		return verify(clientInfo, req_URI, host, port, certDERs);
	}

	/**
	 * Runs one full exchange per call: connect, send, parse, and always close in finally; a
	 * VFSVRException passes with its own code (the server's result code or a VFSVRCode socket
	 * error), and only a NullPointerException becomes ERR_NULLPOINTER.
	 */
	public static String[] verify(String clientInfo, String req_URI, String host, int port, byte[][] certDERs) throws VFSVRException {
		VFSVRClient client = null;

		try {
			// A null host makes the constructor throw; that NullPointerException becomes
			// ERR_NULLPOINTER, and the close call in finally then fails on the null client and is
			// ignored.
			client = new VFSVRClient(clientInfo, req_URI, host, port);
			client.initialize();
			client.requestRAW(certDERs);
			client.getResCode();
			String[] status = client.getStatus();
			client.getRevokedDate();
			client.getRevokeReason();
			return status;

		} catch (VFSVRException vE) {
			throw vE;
		} catch (NullPointerException npE) {
			throw new VFSVRException(VFSVRCode.ERR_NULLPOINTER, "OCSPCD(verify): " + npE.getMessage());
		} finally {
			try {
				client.close();
			} catch (Exception e) {
			}
		}
	}
	private DataInputStream in;
	private DataOutputStream out;
	private String clientInfo = null;

	private String req_URI = null;

	private String m_resCode = null;
	private String m_resMsg = null;
	/**
	 * These arrays are filled together at the end of requestRAW, one element per response record;
	 * date and reason elements stay null for records that lack them.
	 */
	private String[] m_status = null;
	private String[] m_revokedDate = null;
	private String[] m_revokeReason = null;
	private Socket sock;
	private int port;

	private String host;

	public VFSVRClient(String clientInfo, String req_URI, String host, int port) {
		this.clientInfo = clientInfo;
		this.req_URI = req_URI;
		this.sock = null;
		// The copy throws NullPointerException on a null host.
		this.host = new String(host);
		this.port = port;
	}

	public void close() throws VFSVRException {

		// Closing either socket stream also closes the socket, per java.net.Socket's stream
		// contract. The repeated closes in finally give all three a close attempt even if an
		// earlier one throws, and their errors are ignored.
		try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "g) VFSVR 서버와 연결을 종료합니다.");

			if (out != null) {
				out.close();
			}

			if (in != null) {
				in.close();
			}

			if (sock != null) {
				sock.close();
			}

		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_SocketIO, "OCSPCD(close) Socket IO: " + e.getMessage());
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e1) {
			}

			try {
				if (in != null)
					in.close();
			} catch (Exception e2) {
			}

			try {
				if (sock != null)
					sock.close();
			} catch (Exception e3) {
			}
		}
	}

	public String getResCode() {
		return m_resCode;

	}

	public String[] getRevokeReason() {
		return m_revokeReason;

	}

	public String[] getRevokedDate() {
		return m_revokedDate;

	}

	public String[] getStatus() {
		return m_status;

	}

	/**
	 * Must run before requestRAW, which writes to out and reads from in; both stay null until this
	 * method sets them.
	 */
	public void initialize() throws VFSVRException {
		if (host == null)
			host = "127.0.0.1";

		try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "a) VFSVR 서버(" + host + ":" + port + ")로 연결을 시도합니다.");
			// The socket is either taken from the pool or freshly opened by SocketManager.
			sock = SocketManager.getSocket(host, port);
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "b) VFSVR 서버로 연결되었습니다.");
		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "a) VFSVR 서버(" + host + ":" + port + ")로 연결에 실패했습니다.");
			throw new VFSVRException(VFSVRCode.ERR_Socket, "OCSPCD(initialize) Socket: " + e.getMessage());
		}

		try {
			// Reads block at most 20 000 ms; a timeout surfaces in requestRAW as
			// ERR_SocketResponse.
			sock.setSoTimeout(20000);

			in = new DataInputStream(sock.getInputStream());
			out = new DataOutputStream(sock.getOutputStream());

		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_SocketIO, "OCSPCD(initialize) Sockte IO: " + e.getMessage());
		}
	}

	/**
	 * The request is written as big-endian 4-byte ints: total length, version 0, certificate
	 * count, then each certificate's length and DER bytes. The total excludes its own 4 bytes, so
	 * certificates of 100 and 200 bytes give 8 + (4+100) + (4+200) = 316.
	 */
	public void requestRAW(byte[][] certDERs) throws VFSVRException {

		try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "c) 인증서 상태 조회 요청(OCSP Request) 전문을 생성합니다.");

			int certNum = certDERs.length;

			int[] certLeng = new int[certNum];

			// ProtocolVersion(4) + numOfCert(4)
			int totLength = (4 + 4);

			for (int i = 0; i < certNum; i++) {
				// An empty array sends a total of 8 and a count of 0.
				certLeng[i] = certDERs[i].length;

				// certLeng(4) + dataLength
				totLength += (4 + certLeng[i]);
			}
			out.writeInt(totLength);

			// ProtocolVersion
			out.writeInt(0);

			out.writeInt(certNum);

			for (int i = 0; i < certNum; i++) {
				INISAFECore.CoreLogger(INISAFECore.DEBUG, "CertLeng : " + certLeng[i]);
				INISAFECore.CoreLogger(INISAFECore.DEBUG, "certDers : " + Hex.dumpHex(certDERs[i]));
				out.writeInt(certLeng[i]);
				out.write(certDERs[i]);
			}

			INISAFECore.CoreLogger(INISAFECore.DEBUG, "d) VFSVR 서버로 인증서 조회 요청을 보냅니다.");

			out.flush();
		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_SocketRequest, "OCSPCD(requestRAW) Socket Request: " + e.getMessage());
		}

		// response
		try {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "e) VFSVR 서버로 부터 인증서 조회 응답을 받습니다.");
			byte[] value = null, buffer = null;

			// ResponseLength and Data

			int recordLen = in.readInt();

			// Only a negative length is rejected here; the loop below collects at most recordLen
			// bytes.
			if (recordLen < 0) 
				throw new IOException("레코드 길이가 너무 깁");

			ByteArrayOutputStream recordOut = new ByteArrayOutputStream();
			buffer = new byte[4];

			int received = 0, readed;

			// Reads 4 bytes at a time until recordLen bytes arrive or read returns -1 or 0. A
			// short record is still parsed, and running out of data there throws EOFException,
			// reported as ERR_SocketResponse.
			do {
				readed = in.read(buffer, 0, Math.min(buffer.length, recordLen - received));

				if (readed > 0) {
					recordOut.write(buffer, 0, readed);
					received += readed;
				}
			} while (received < recordLen && readed > 0);

			value = recordOut.toByteArray();

			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(value));

			// The reply has a 3-byte result code, an int message length and the message, then an
			// int record count. Each record holds an int length and a 2-byte status; a length
			// above 2 adds a 14-byte revocation date and then the reason.
			byte[] resCode = new byte[3];

			dis.read(resCode);
			String resCodeStr = new String(resCode);

			INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 응답 코드 : " + resCodeStr);

			int resmsglength = dis.readInt();
			INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 응답 메시지 길이 : " + resmsglength);

			// The message must fit in the bytes still left in the record.
			if (resmsglength < 0 || resmsglength > dis.available()) {
				throw new IOException("응답메시지가 너무 깁");
			}

			byte[] result = new byte[resmsglength];
			dis.read(result);
			String resMsg = new String(result);
			INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 응답 메시지  : " + resMsg);

			int certSize = dis.readInt();
			INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 레코드 수  : " + certSize);

			// Each record needs at least its 4-byte length field, so 40 remaining bytes allow at
			// most 10 records.
			if (certSize < 0 || certSize > dis.available() / 4)
				throw new IOException("레코드 수가 너무 깁");

			int[] leng = new int[certSize];
			String[] status = new String[certSize];
			String[] rDate = new String[certSize];
			String[] rReason = new String[certSize];

			for (int i = 0; i < certSize; i++) {
				leng[i] = dis.readInt();

				// A length of 0 or less leaves all three values null for this index; any positive
				// length reads the 2-byte status.
				if (leng[i] > 0) {
					byte[] buff = new byte[2];
					dis.read(buff);
					status[i] = new String(buff);
					INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> " + (i + 1) + "번 인증서 상태 : " + status[i]);

					if (leng[i] > 2) {

						byte[] date = new byte[14];
						dis.read(date);
						rDate[i] = new String(date);

						INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> " + (i + 1) + "번 인증서 폐기 시간 : " + rDate[i]);

						// Example: length 26 becomes 24 after the status, leaving a 10-byte
						// reason. A length from 3 to 15 gives a negative reason length and aborts
						// the whole response.
						leng[i] -= 2;
						int reasonLeng = leng[i] - 14;

						if (reasonLeng < 0 || reasonLeng > dis.available())
							throw new IOException("레코드 길이가 너무 깁");

						if (leng[i] > reasonLeng) {

							byte[] reason = new byte[reasonLeng];

							dis.read(reason);
							rReason[i] = new String(reason);

							INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> " + (i + 1) + "번 인증서 폐기 사유 : " + rReason[i]);
						}

					}
				}

			}
			// Fields are set only after the whole reply parses, so a parse failure leaves the
			// previous values in place (null on a new client).
			m_resCode = resCodeStr;
			m_resMsg = resMsg;
			m_status = status;
			m_revokedDate = rDate;
			m_revokeReason = rReason;
		} catch (IOException e) {
			throw new VFSVRException(VFSVRCode.ERR_SocketResponse, "OCSPCD(requestRAW) Socket Response: " + e.getMessage());
		} finally {
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "f) 인증서 조회 응답을 분석을 종료합니다.");
		}

		// The exception carries the server's own code and message, and the fields above are
		// already filled when it is thrown.
		if (!m_resCode.equals("000"))
			throw new VFSVRException(m_resCode, m_resMsg);

	}

	public void setClientInfo(String clientInfo, String req_URI) {
		this.clientInfo = clientInfo;
		this.req_URI = req_URI;
	}
}
