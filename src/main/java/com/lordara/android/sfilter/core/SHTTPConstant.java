/*
 * Holds string names shared across the filter: URL pattern checker identifiers, the access cookie
 * and token query parameter names, custom HTTP header names, handshake and ping request paths, and
 * initialization parameter keys. Every value is a literal name used as-is, so editing one changes
 * it everywhere the constant is read or written.
 */
package com.lordara.android.sfilter.core;

public class SHTTPConstant
{
	public final static String URL_PATTERN_CHECKER_CORE = "CORE";
	public final static String URL_PATTERN_CHECKER_E2E = "E2E";
	public final static String URL_PATTERN_CHECKER_PKI = "PKI";

	/**
	 * Name of the cookie that carries the access value, and the query parameter name that carries
	 * the token.
	 */
	public final static String SFPX_ACCESS_COOKIE_NAME = "SFPXACCESS";

	public final static String TOKEN_QUERY_NAME = "SFPXTOK";
	
	/*
	 * HTTP Headers
	 * ----------------------------*/
	public final static String HEAD_SHTTP_STATUS = "S-HTTP-Status";
	/**
	 * Header names for the secured exchange: sequence and session identifiers, an encrypted
	 * location, encrypted client device details and an encrypted referer. Each value is spelled
	 * exactly as it appears in requests and responses.
	 */
	public final static String HEAD_SOURCE_CONTENT_SIZE = "Source-Content-Size";
	public final static String HEAD_SERVER_TIME = "Server-Time";
	public final static String HEAD_SECURE_SEQUENCE = "Secure-Sequence";
	public final static String HEAD_SECURE_SESSION_ID = "Secure-SessionID";
	public final static String HEAD_ENCRYPTED_LOCATION = "Encrypted-Location";
	public final static String HEAD_CIPHER_PARITY = "Cipher-Parity";
	public final static String HEAD_ANDROID_UNIQUE_ID = "Encrypted-Client-Uuid-Info";
	public final static String HEAD_ENC_LOGICAL_HDD_SERIAL = "Encrypted-Client-Logical-HDD-Serial-Info";
	public final static String HEAD_ENC_PHYSICAL_HDD_SERIAL = "Encrypted-Client-Pysical-HDD-Serial-Info";
	public final static String HEAD_ENC_GATEADDR = "Encrypted-Client-Gateway-Address-Info";
	public final static String HEAD_ACCEPT_ENCODING = "Accept-Encoding";
	public final static String HEAD_ENC_REFERER = "Encrypted-Referer";

	/*
	 * S-HTTP URIs
	 * ----------------------------*/
	public final static String URI_REQ_ENV = "/shttp/handshake/req_env";
	/**
	 * Request paths under the handshake prefix, plus the path used for ping requests.
	 */
	public final static String URI_REQ_POLICY = "/shttp/handshake/cert/req_policy";
	public final static String URI_MS_SHARE = "/shttp/handshake/ms_share";
	public final static String URI_PING = "/shttp/ping";

	/*
	 * Initialize Clparm
	 * ----------------------------*/
	public final static String CLPARM_CRYPTO = "CryptoModule";
	/**
	 * Keys for the initialization parameter set: crypto module, environment setup and sequence.
	 */
	public final static String CLPARM_ENVSETUP = "EnvSetup";
	public final static String CLPARM_SEQUENCE = "Sequence";

}
