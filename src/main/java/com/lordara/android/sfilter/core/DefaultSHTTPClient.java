/*
 * Wraps the Apache HTTP client so that requests whose path matches the session's "CORE" URL
 * pattern checker are encrypted before sending and their responses decrypted afterwards.
 * executeSHTTP is the entry point: it may first send an automatic ping, then _executeSHTTPCore
 * buffers the request and passes it to _executeSHTTPCoreRecurrsive, which runs plugin request
 * filters and encrypts the query, body and session headers. shttpRecorvExecute then either answers
 * local misc URIs itself or sends through executeRaw; when a response asks for a handshake or
 * reports a server decryption failure, it performs a half or full handshake and resends, up to
 * RETRY_HANDSHAKE_NUM levels deep. handShakeResult creates the session and stores the EnvSetup,
 * CryptoModule and Sequence attributes that every other step reads from the SessionStore. Back in
 * _executeSHTTPCore, decryptResponse and the plugin response filter post-process the reply.
 */
package com.lordara.android.sfilter.core;

import android.text.TextUtils;

import com.lordara.android.sfilter.util.Hex;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.URLEncoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.android.sfilter.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestFactory;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient 기능을 갖고 있으면서, SHTTPClient 기능을 추가함.
 *
 */
public class DefaultSHTTPClient extends DefaultHttpClient implements SHTTPClient {

	/**
	 * Requests whose original URI starts with this prefix are never sent to the server;
	 * shttpRecorvExecute answers them locally and uses the path segment after the prefix as the
	 * key into miscContentsMap.
	 */
	public static final String MISC_CONTENTS_URI = "/shttp/local/misc/";
	/**
	 * This prefix is tested before the general misc prefix, so "/shttp/local/misc/ping?abc" is
	 * answered with the escaped text "abc" and is not looked up as a misc content id.
	 */
	public static final String MISC_CONTENTS_URI_PING = "/shttp/local/misc/ping";
	/**
	 * Bounds recursion in two places: the 912 retry in _executeSHTTPCore and the
	 * handshake-and-resend step in shttpRecorvExecute. Both resend only while the count is below
	 * 3, so counts run from 0 to 3 and the attempt at count 3 is the last one.
	 */
	public static final int RETRY_HANDSHAKE_NUM = 3;

	/**
	 * Supplies the texts for certificate error pages, looked up by the keys SD000 to SD003 in
	 * shttpRecorvExecute.
	 */
	protected MessageProperties msgProp = null;
	/**
	 * Both handshake methods build their requests from this factory. The four-argument executeRaw
	 * links a request of the AbortableBasicRequest or AbortableEntityEnclosingRequest types to an
	 * abortable original.
	 */
	protected AbortableHttpRequestFactory requestFactory = new AbortableHttpRequestFactory();
	/**
	 * getSession() always reads from this store, handShakeResult puts each new session into it,
	 * and the constructor empties it.
	 */
	protected SessionStore sessionStore = null;

	/**
	 * Plugins are initialised lazily on the first executeSHTTP call; the manager's hooks run on
	 * every request, every response, every handshake result and at the end of each transaction.
	 */
	protected PluginManager pluginSet = null;

	/**
	 * Keyed by the path segment that follows MISC_CONTENTS_URI; entries are added through
	 * setMiscContentsManager.
	 */
	protected HashMap<String, MiscContentsManager> miscContentsMap = null;

	/** 자동 ping 사용 여부 */
	private boolean autoPingEnabled = true;
	/**
	 * Set before the first automatic ping in executeSHTTP, and also by ping(). Once it is true,
	 * the automatic ping runs again only while getSession() returns null.
	 */
	private boolean autoPingAttempted = false;

	/**
	 * Encrypted into the Encrypted-Client-Uuid-Info header of every secure request; an empty value
	 * only produces a warning in the log.
	 */
	private String uniqueId = "";

	/**
	 * isNeedHandShake reports true when a response's Location header starts with this prefix.
	 */
	private String prefixInstallLocation = "/shttp/install/";

	/**
	 * ping() holds this monitor for its whole request, and executeSHTTP enters and leaves it at
	 * once. Calls on other threads therefore wait until a running ping() finishes, while ping()'s
	 * own nested executeSHTTP call re-enters it because Java monitors are reentrant.
	 */
	private Object pingLock = new Object();

	/**
	 * Every executeRaw call goes to this host, and its host string overwrites any Host header the
	 * request already carries.
	 */
	protected HttpHost targetHost;

	/**
	 * DefalutSHTTPClient 객체 생성자<br>
	 * 대상 호스트에 대한 도메인 단위의 SessionStore를 사용한다.
	 *
	 * @param targetHost
	 *            통신 대상 호스트정보 (HttpHost 객체, 사이트주소, 포트번호, 통신프로토콜)
	 */
	public DefaultSHTTPClient(HttpHost targetHost) {
		// Takes the store from DomainSingleSessionStore, keyed by targetHost.toHostString().
		this(targetHost, DomainSingleSessionStore.getInstance(targetHost
				.toHostString()));
	}

	/**
	 * 사용자 정의 SessionStore을 이용하고자 할 경우에 여타의 생성자 대신 사용할 수 있는 생성자
	 *
	 * @param targetHost
	 *            통신 대상 호스트정보
	 * @param sessionStore
	 *            SessionStore의 구현체 ( package com.lordara.android.sfilter.core 참조 )
	 */
	public DefaultSHTTPClient(HttpHost targetHost, SessionStore sessionStore) {
		// With no parameters passed, DefaultHttpClient builds its parameters on demand from the
		// overridden createHttpParams below.
		super();
		this.targetHost = targetHost;
		this.sessionStore = sessionStore;

		// Plugins, misc contents and messages belong to this client instance; only the session
		// store can come from outside.
		pluginSet = new PluginManager();
		miscContentsMap = new HashMap<String, MiscContentsManager>();
		msgProp = new MessageProperties();

		// httpclient 4.1+ no longer asks createRedirectHandler(); registering it keeps redirects
		// for the browser to follow instead of the client
		setRedirectHandler(createRedirectHandler());

		// Starts the client with no session. Until a handshake stores one, getSession() returns
		// null, so no URL counts as secure and executeSHTTP tries the automatic ping on every
		// call.
		sessionStore.removeSession();
	}

	/**
	 * 전달받은 Response로부터 암호화된 데이터를 복호화하여 반환한다.
	 * _executeSHTTPCore 연산과정에서 호출된다.
	 *
	 * @param response
	 *            HTTP Response 정보
	 * @return 복호화된 데이타를 적용한 Response
	 * @throws ProtocolException
	 *             암호화된 Location 헤더의 복호화에 실패한 경우
	 */
	private synchronized HttpResponse decryptResponse(HttpResponse response)
			throws ProtocolException {
		// The replacement entity is filled only when the body is actually decrypted; otherwise the
		// server's entity stays in place.
		HttpEntity entity = response.getEntity();
		BasicHttpEntity httpEntity = new BasicHttpEntity();

		// Callers reach this method only when a session exists, so the EnvSetup lookup has a
		// session to read from. Each response's Server-Time refreshes the stored value.
		Header serverTime = response.getFirstHeader("Server-Time");
		if (serverTime != null) {
			((EnvSetup) getSession().getAttribute("EnvSetup")).setServerTime(serverTime.getValue());
		}

		// Status Code 선처리
		int responseCode = response.getStatusLine().getStatusCode();
		Header shttpStatus = null;
		// S-HTTP-Status is captured up front only for 2xx codes. When it is present, an
		// "application/shttp" body goes through decrypt rather than antiSideEffectDecrypt.
		if (responseCode >= 200 && responseCode < 300) {
			// S-HTTP 관련 Status Code는 추후 처리를 위해 임시 보관함
			shttpStatus = response.getFirstHeader("S-HTTP-Status");
		}

		// Uses the cipher that handShakeResult stored in the session. makeSessionKey(-2) is called
		// before each decryption here and in handShakeResult, while -1 is called before encrypting
		// requests.
		CryptoUtil cipher = (CryptoUtil) getSession().getAttribute("CryptoModule");
		cipher.makeSessionKey(-2);

		// 주소 재설정
		String url = "";
		// The header value is URL-decoded, then Base64-decoded, then decrypted, and the result
		// becomes a plain Location header for the caller to follow. If this fails, a
		// ProtocolException is thrown; a failure while decrypting the body is handled differently,
		// by a 999 page.
		Header encHeader = response.getFirstHeader("Encrypted-Location");
		if (encHeader != null) {
			try {
				byte[] dec = cipher.antiSideEffectDecrypt(
						UltraBase64.decode(URLDecoder.decode(encHeader.getValue())));
				url = new String(dec);
				response.setHeader("Location", url);
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeSHTTP1", "Decrypted Location : "
						+ url);
			} catch (Exception ex) {
				throw new ProtocolException(
						"Received redirect response "
								+ response.getStatusLine()
								+ " but location header decyprtion failed. : "
								+ ex.toString());
			}
		}

		try {
			// Bodies of 301, 302 and 204 responses are left alone, as are bodies whose declared
			// length is 0 or unknown unless they are chunked.
			if (hasContentResponse(response)
					&& (entity.getContentLength() > 0 || entity.isChunked())) {

				byte[] enc = IOUtils.toByteArray(entity.getContent());

				String contentType = null;
				if (entity.getContentType() != null) {
					contentType = entity.getContentType().getValue();
				}

				byte[] dec = null;
				// "application/shttp" bodies are raw ciphertext; bodies of any other type are
				// Base64 text and are decoded first. For other types, both branches use
				// antiSideEffectDecrypt and differ only in refreshing shttpStatus.
				if (contentType != null && contentType.equals("application/shttp")) {
					if (responseCode < 400 && shttpStatus == null) {
						dec = cipher.antiSideEffectDecrypt(enc);
					} else {
						// 400이상 에러코드이거나 S-HTTP 상태 응답인 경우
						shttpStatus = response.getFirstHeader("S-HTTP-Status"); // Status Code
						dec = cipher.decrypt(enc);
					}
				} else {
					byte[] encd = UltraBase64.decode(enc);
					if (responseCode < 400 && shttpStatus == null) {
						dec = cipher.antiSideEffectDecrypt(encd);
					} else {
						shttpStatus = response.getFirstHeader("S-HTTP-Status");
						dec = cipher.antiSideEffectDecrypt(encd);
					}
				}
				// The decrypted entity keeps the server's content type, declares the plaintext
				// length and is marked with Content-Encoding "securemsg".
				if (contentType != null) {
					httpEntity.setContentType(contentType);
				}
				httpEntity.setContentLength(dec == null ? 0 : dec.length);
				httpEntity.setContentEncoding("securemsg");
				httpEntity.setContent(new ByteArrayInputStream(dec));
				response.removeHeaders("Source-Content-Size");
				response.setEntity(httpEntity);
			}
		} catch (Exception e) {
			// Any failure while reading or decrypting the body replaces the whole response,
			// including the server's headers, with a 999 HTML page.
			response = makeErrorResponse(999, "응답메시지 복호화 실패. (Failed to decrypt response page.)");
		}
		return response;
	}


	/**
	 * Runs one attempt of a request and post-processes its response. It retries the whole attempt
	 * on status 912 while recurrsiveCount is below RETRY_HANDSHAKE_NUM. A secure response without
	 * Server-Time is replaced with an error page; otherwise the response is decrypted, filtered by
	 * plugins and given a matching Content-Length. executeSHTTP starts the count at 0, so a 912 at
	 * counts 0, 1 and 2 leads to calls at 1, 2 and 3, and a 912 at count 3 goes through normal
	 * processing.
	 */
	protected HttpResponse _executeSHTTPCore(HttpRequest request, HttpContext context,
			int recurrsiveCount) throws UnsupportedException, DelegateDefaultFunction,
			IllegalStateException, CertificateException, IOException, BlockDecryptException,
			ProtocolException {

		// The HTTP client's content interceptor rejects requests that already carry
		// Content-Length. The body may also be replaced by an encrypted form, so the length is
		// left for the client to compute from the final entity.
		request.removeHeaders("Content-Length");
		if (request instanceof HttpEntityEnclosingRequest) {
			HttpEntity requestEntity = ((HttpEntityEnclosingRequest) request).getEntity();

			// content-length 를 설정하기 위해 모두 읽어서 Bufered 형태로 만든다.
			if (requestEntity != null && !(request instanceof BufferedHttpEntity)) {
				// A buffered entity can be read more than once, which matters because encryption
				// reads it fully and the 912 retry sends this same request again.
				BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(requestEntity);
				((HttpEntityEnclosingRequest) request).setEntity(bufferedEntity);
			}
		}

		// Host 헤더 값을 갱신한다 (리다이렉션의 경우)
		if (request.getFirstHeader("Host") != null) {
			// Only an existing Host header is rewritten; a request without one gets its Host from
			// the HTTP client.
			request.setHeader("Host", this.targetHost.toHostString());
		}

		boolean secureCategory = false;
		// URLs are classified by path alone, so "/a/b.jsp?x=1" is matched as "/a/b.jsp". The
		// classification uses the request as it was before plugins run, and it decides below
		// whether the response is decrypted.
		if (getSession() != null) {
			String baseURI = request.getRequestLine().getUri();
			String getQueryString = "";
			int getQueryMark = baseURI.indexOf("?");
			if (getQueryMark != -1) {
				getQueryString = baseURI.substring(getQueryMark + 1, baseURI.length());
				baseURI = baseURI.substring(0, getQueryMark);
			}
			EnvSetup envSetup = (EnvSetup) getSession().getAttribute("EnvSetup");
			SHTTPURLPatternChecker urlChecker = envSetup.getUrlChecker("CORE");
			secureCategory = urlChecker.match(baseURI);
		}

		HttpResponse response = null;

		// The inner chain always starts at 0, so each 912 retry at this level gets its own full
		// handshake-and-resend allowance.
		response = _executeSHTTPCoreRecurrsive(0, request, context);

		try {
			// Responses substituted by a plugin carry this marker and are returned without it,
			// skipping the 912 retry, the Server-Time check, decryption and the response filter.
			// When the header is absent, getFirstHeader returns null and the exception is ignored.
			String isPluginResponse = response.getFirstHeader("IsPluginResponse").getValue();
			if ("true".equals(isPluginResponse)) {
				response.removeHeaders("IsPluginResponse");
				return response;
			}
		} catch (Exception ex) {
			// ignore
		}

		int responseCode = response.getStatusLine().getStatusCode();
		HttpEntity responseEntity = response.getEntity();
		// The entity is consumed first so that the connection is released before the request is
		// resent.
		if (responseCode == 912) {
			// Integrity 오류시 재시도
			if (recurrsiveCount < RETRY_HANDSHAKE_NUM) {
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "_executeSHTTPCore",
						"[" + responseCode + "]Integrity retryCount : " + recurrsiveCount);
				try {
					response.getEntity().consumeContent();
				} catch (Exception ex) {
					/* ignore */
				}
				return _executeSHTTPCore(request, context, recurrsiveCount + 1);
			}
		}

		String serverTime = null;
		Header serverTimeHeader = response.getFirstHeader("Server-Time");
		if (serverTimeHeader != null) {
			serverTime = serverTimeHeader.getValue();
		}

		// A secure URL whose response lacks Server-Time is treated as unencrypted, and the
		// response is replaced by a 999 page.
		if (secureCategory && serverTime == null) {
			response = makeErrorResponse(999, "암호화되지 않은 응답입니다.\n응답메시지의 헤더에 ‘Server-Time’이 없습니다. (There is no ‘Server-Time’ in Response Headers.)");
		} else {
			Logger.debug("[v1.5.29]DefaultSHTTPClient", "_executeSHTTPCore", "do decryption");
			// Decryption also applies to responses for non-secure URLs when a session exists and
			// the response is marked with Content-Encoding "securemsg".
			if (secureCategory == true || (responseEntity != null
					&& getSession() != null && responseEntity.getContentEncoding() != null
					&& responseEntity.getContentEncoding().getValue().equals("securemsg")
			)) {
				response = decryptResponse(response);
			}

			// The filter sees the decrypted response. Afterwards the header is rewritten from the
			// entity: for example, a 48-byte ciphertext decrypted to 37 bytes gives
			// "Content-Length: 37", while an unknown length (-1) leaves the header unchanged.
			if (getPluginManager() != null) {
				// 복호화된 엔터티 길이에 따라 모든 Response의 Content-Length 값 수정
				if (getPluginManager() != null) {
					getPluginManager().doResponseFilter(secureCategory, this, request, response);
					if (response.getEntity() != null && response.getEntity().getContentLength() != -1) {
						response.removeHeaders("Content-Length");
						response.setHeader("Content-Length", ""+response.getEntity().getContentLength());
					}
				}
			}
		}// if

		return response;
	}


	/**
	 * 요청을 플러그인 필터와 암호화 처리를 거쳐 전송한다.
	 *
	 * @param recurrsiveCount
	 *            재시도 횟수
	 * @param request
	 *            원본 요청
	 * @param context
	 *            HttpContext
	 * @return 처리된 응답
	 */
	protected HttpResponse _executeSHTTPCoreRecurrsive(int recurrsiveCount, HttpRequest request,
			HttpContext context) throws UnsupportedException, DelegateDefaultFunction,
			IllegalStateException, IOException, CertificateException, BlockDecryptException {

		// cURL 값 파싱
		RequestLine requestLine = request.getRequestLine();
		// Splits the URI at the first "?": "/pay.do?amt=10&c=KR" gives baseURI "/pay.do" and the
		// query "amt=10&c=KR". getQueryMark stays -1 when there is no query, and it later decides
		// whether GetData is built.
		String baseURI = requestLine.getUri();
		String getQueryString = "";

		int getQueryMark = baseURI.indexOf("?");
		if (getQueryMark != -1) {
			getQueryString = baseURI.substring(getQueryMark + 1, baseURI.length());
			baseURI = baseURI.substring(0, getQueryMark);
		}

		// Computed from the original URI and not recomputed after a plugin rebuild.
		boolean secureCategory = false;
		if (getSession() != null) {
			EnvSetup envSetup = (EnvSetup) getSession().getAttribute("EnvSetup");
			SHTTPURLPatternChecker urlChecker = envSetup.getUrlChecker("CORE");
			secureCategory = urlChecker.match(baseURI);
		}

		// 원본 요청은 보존하고, 플러그인이 재구성하지 않은 경우 복사본을 전송에 사용한다.
		HttpRequest orignRequest = request;
		// Clearing request means that, unless a plugin supplies a rebuilt one, a copy is made
		// below. orignRequest stays untouched because shttpRecorvExecute passes it back into this
		// method on every resend.
		request = null;

		// ▶▶▶ 요청시
		if (getPluginManager() != null) {
			// Reqeust 가 플러그인에 의해서 변경된 경우 재설정
			PluginRequestFilterResult filterResult = getPluginManager().doRequestFilter(secureCategory, this, orignRequest);

			// Result type 1 supplies a rebuilt request whose URI is parsed again, so the query
			// encrypted is the rebuilt one's. Type 2 returns the plugin's response at once, marked
			// for _executeSHTTPCore. Any other type falls through to the copy.
			if (filterResult.getResultType() == 1) {
				// 요청 재구성
				request = filterResult.getRebuildRequest();
				requestLine = request.getRequestLine();

				// cURL 값 파싱
				baseURI = requestLine.getUri();
				getQueryString = "";
				getQueryMark = baseURI.indexOf("?");
				if (getQueryMark != -1) {
					getQueryString = baseURI.substring(getQueryMark + 1, baseURI.length());
					baseURI = baseURI.substring(0, getQueryMark);
				}
			} else if (filterResult.getResultType() == 2) {
				// 플러그인이 응답을 대체함
				HttpResponse interruptResponse = filterResult.getReplaceResponse();
				interruptResponse.setHeader("IsPluginResponse", "true");
				return interruptResponse;
			}
		}
		if (request == null) {
			// Header changes and entity replacement below are applied to this copy, built from the
			// original's method, URI, headers and entity.
			request = cloneRequest(orignRequest);
		}

		if (secureCategory) {
			Logger.info("[v1.5.29]DefaultSHTTPClient", "executeSHTTP2", "SecureURL : "
					+ requestLine);
			CryptoUtil cipher = (CryptoUtil) getSession().getAttribute("CryptoModule");
			// Runs before every encryption call in this block.
			cipher.makeSessionKey(-1);

			// GET Query String 암호화 (GetData 파라미터)
			if (getQueryMark != -1) {
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeSHTTP2(GET Query)", "'"
						+ getQueryString + "'");

				byte[] getDataEnc = cipher.encrypt(getQueryString.getBytes(), true);
				getQueryString = URLEncoder.encode(UltraBase64.encodeToString(getDataEnc, false));

				baseURI = baseURI + "?GetData=" + getQueryString;

				HttpEntity entity = (request instanceof HttpEntityEnclosingRequest)? ((HttpEntityEnclosingRequest) request).getEntity() : null;
				request = HttpUtils.newHttpReuqest(request.getRequestLine().getMethod(), baseURI, request.getAllHeaders(), entity);
			}

			// Accepet-Encoding Header 갱신:: S-HTTP 응답의 구분을 위함
			String encodingVal = "securemsg";

			// An existing value gets ",securemsg" appended, so "gzip" becomes "gzip,securemsg".
			// When the header is missing, the null lookup throws, the exception is ignored, and
			// the default "securemsg" is added alone.
			try {
				encodingVal = request.getFirstHeader("Accept-Encoding").getValue();
				if (encodingVal != null && encodingVal.trim().length() > 0) {
					encodingVal = encodingVal + ",securemsg";
					request.removeHeaders("Accept-Encoding");
				}
			} catch (Exception ex) {
				/* ignore */
			}
			request.addHeader("Accept-Encoding", encodingVal);

			// The session id is sent in plain text; Cipher-Parity carries the value the cipher
			// reports for its encryption side.
			request.addHeader("Secure-SessionID", getSession().getId());
			request.addHeader("Cipher-Parity", String.valueOf(cipher.getEncrytionCipherParity()));

			try {
				if (uniqueId.trim().length() <= 0)
					Logger.warn("[v1.5.29]DefaultSHTTPClient", "_executeSHTTPCoreRecurrsive", "not enough to androidUniqueId : " + uniqueId);
			} catch (Exception e1) {
				// ignore
			}
			request.addHeader("Encrypted-Client-Uuid-Info", java.net.URLEncoder.encode(UltraBase64.encodeToString(cipher.encrypt(uniqueId.getBytes(), false), false)));

			// The counter stored by handShakeResult is increased before it is sent, so a stored
			// SecureSequence of 5 makes the first request send 6 and the next send 7.
			try {
				Integer seq = (Integer) getSession().getAttribute("Sequence");
				getSession().setAttribute("Sequence", seq.intValue() + 1);
			} catch (Exception ex) {
				/* ignore */
			}
			// The sequence is encrypted, Base64-encoded and URL-encoded, in the same way as the
			// client id above.
			request.setHeader("Secure-Sequence", java.net.URLEncoder
					.encode(UltraBase64.encodeToString(cipher.encrypt(String
							.valueOf((Integer) getSession().getAttribute("Sequence")).getBytes(),
							false), false)));

			// The whole body is read into memory, encrypted and Base64-encoded, then wrapped in a
			// URL-encoded form with a single PostData parameter, whatever the original content
			// type was. The original entity's Content-Encoding is copied across when it can be
			// read; otherwise the failure is only logged.
			if (request instanceof HttpEntityEnclosingRequest) {
				HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
				if (entity != null) {
					byte[] enc = IOUtils.toByteArray(entity.getContent());
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					String encoded = UltraBase64.encodeToString(cipher.encrypt(enc, true), false);
					params.add(new BasicNameValuePair("PostData", new String(encoded)));
					UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params);

					Header encoding = null;
					try {
						encoding = ((HttpEntityEnclosingRequest) orignRequest).getEntity().getContentEncoding();
						urlEntity.setContentEncoding(encoding);
					} catch (Exception ex) {
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "_executeSHTTPCoreRecurrsive", "Content-Encoding : " + encoding);
					}

					request.removeHeaders("Content-Length");
					((HttpEntityEnclosingRequest) request).setEntity(urlEntity);
				}
			}
		}

		// The original is passed on for misc-URI routing, abort linking and resends; the prepared
		// copy is what actually goes out.
		return shttpRecorvExecute(secureCategory, recurrsiveCount, orignRequest, request, context);
	}

	/**
	 * Request를 복사한다.
	 *
	 * @param request
	 *            복사할 요청
	 * @return 복사된 요청
	 */
	protected HttpRequest cloneRequest(HttpRequest request) {
		// Only entity-enclosing requests contribute an entity; GET and similar requests are copied
		// with null.
		HttpEntity orgEntity = (request instanceof HttpEntityEnclosingRequest) ? ((HttpEntityEnclosingRequest) request)
				.getEntity() : null;

		return HttpUtils.newHttpReuqest(request.getRequestLine().getMethod(), request
				.getRequestLine().getUri(), request.getAllHeaders(), orgEntity);
	}


	/**
	 * Defaults for every request: HTTP/1.1, ISO-8859-1 as the content charset, and a fixed
	 * User-Agent. Expect: 100-continue is turned off, so bodies are sent without waiting for an
	 * interim response.
	 */
	protected HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, false); // Expect : 100-continue 사용 안 함

		HttpProtocolParams.setUserAgent(params, "LORDARA-SHTTPClient/p1");

		return params;
	}

	/**
	 * isRedirectRequested always answers false, so 3xx responses come back to the caller with
	 * their Location header untouched apart from decryption.
	 */
	protected RedirectHandler createRedirectHandler() {
		return new DefaultRedirectHandler() {
			@Override
			public final boolean isRedirectRequested(HttpResponse response,
					HttpContext context) {
				return false;
			}
		};
	}

	/**
	 * 인증정보 교환절차를 전체적으로 수행한다.<br>
	 * 서버 인증서와 도메인을 검증한 뒤 세션키 교환을 수행한다.<br>
	 * 해당 메소드는 execute 과정에서 호출되어 사용된다.
	 *
	 * @param context
	 *            HttpContext
	 */
	protected void doFullHandShake(HttpContext context)
			throws NotCertifiedCertificateException, NotCertifiedDomainException,
			UnsupportedException, DelegateDefaultFunction, ClientProtocolException, IOException,
			CertificateException, BlockDecryptException {
		try {
			Logger.debug("[v1.5.29]DefaultSHTTPClient", "doFullHandShake", "call executeRaw");
			// The handshake requests go through executeRaw, so they bypass encryption and the
			// retry logic and cannot recurse into another handshake.
			HttpRequest request = getHttpRequestFactory().newHttpRequest("GET",
					"/shttp/handshake/req_env");
			HttpResponse response = executeRaw(getTargetHost(), request, context);

			// 응답 데이터의 시간 정보를 읽는다.
			Header serverTime = response.getFirstHeader("Server-Time");

			// The body is parsed into name/value pairs using the charset held in the
			// "RequestCharacterEncoding" parameter, and EnvSetup is built from them, including the
			// server certificate checked below.
			List<NameValuePair> paramList = HttpUtils.parse(true, response.getEntity(),
					(String) getParams().getParameter("RequestCharacterEncoding"));
			EnvSetup env = new EnvSetup(paramList);
			if ((paramList != null) && (paramList.size() > 0)) {
				for (NameValuePair p : paramList) {
					Logger.debug("[v1.5.29]DefaultSHTTPClient", "doFullHandShake", "response parameter -> " + p.getName() + " : " + p.getValue());
				}
			}

			// The subject is used only in the error message; if it cannot be read, it stays null.
			String certSubjectDN = null;
			try {
				certSubjectDN = env.getServerCertificate().getSubjectDN().toString();
			} catch (Exception ex) {
			}

			// The certificate is checked against the device clock: a notBefore later than now, or
			// a notAfter earlier than now, throws an exception. shttpRecorvExecute turns these
			// into the SD000 and SD001 error pages, and a failed FilterPolicy check into SD002.
			Calendar cal = Calendar.getInstance(); // 현재 시간
			if (env.getServerCertificate().getNotBefore().after(cal.getTime())) {
				throw new CertificateNotYetValidException();
			}
			if (env.getServerCertificate().getNotAfter().before(cal.getTime())) {
				throw new CertificateExpiredException();
			}
			if (FilterPolicy.verifyCertificate(env.getServerCertificate()) == false) {
				throw new NotCertifiedCertificateException(certSubjectDN + " is not certified");
			}

			// several hosts in the sbj.
			List<String> encodedHosts = Util.getGrantedHosts(env.getServerCertificate());
			boolean granted = false;
			String hostName = getTargetHost().getHostName();
			for (String h2 : encodedHosts) {
				if (hostName.equals(h2)) {
					granted = true;
					break;
				} else if (h2.indexOf("*") == 0) {
					// 와일드카드인 경우 첫 번째 '.' 이후의 도메인을 비교
					String h1 = hostName.substring(hostName.indexOf(".") + 1);
					if (h1.equals(h2.substring(h2.indexOf(".") + 1))) {
						granted = true;
						break;
					}
				}
			}
			if (granted == false) {
				throw new NotCertifiedDomainException(getTargetHost().getHostName()
						+ " is not certified");
			}

			// 도메인 정보 검증이 통과하면 통신과정에서도 사용할 serverTime값을 저장
			if (serverTime != null) {
				env.setServerTime(serverTime.getValue());
			}

			// The fresh cipher produces the key material sent as "ms"; IntegrityEnable=1 is added
			// when the environment asks for integrity checking.
			CryptoUtil cipher = new CryptoUtil(env);

			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			String req_env = UltraBase64.encodeToString(cipher.generateFSKMS(), false);
			nvps.add(new BasicNameValuePair("ms", req_env));
			if (env.getIntegrityCheck()) {
				nvps.add(new BasicNameValuePair("IntegrityEnable", "1"));
			}

			// The cast below relies on the factory returning an entity-enclosing request for POST.
			// The reply is passed to handShakeResult in full mode.
			HttpRequest postRequest = getHttpRequestFactory().newHttpRequest("POST",
					"/shttp/handshake/ms_share");
			((HttpEntityEnclosingRequest) postRequest).setEntity(new UrlEncodedFormEntity(nvps));

			postRequest.setHeader("Cache-Control", "no-cache");

			handShakeResult(true, executeRaw(getTargetHost(), postRequest, context), env,
					cipher, context);

		} catch (MethodNotSupportedException ex) {
			// Thrown only if the factory rejects a method name; it is rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 인증정보 교환절차를 세션을 유지하는 범위에서 부분적으로 수행한다.<br>
	 * 인증서 검증절차 없이 기존 세션의 설정으로 세션키 교환을 수행한다.<br>
	 * 부분 핸드쉐이킹이 실패한 경우 전체 핸드쉐이킹 절차를 진행한다.<br>
	 * 해당 메소드는 execute 과정에서 호출되어 사용된다.
	 *
	 * @param context
	 *            HttpContext
	 */
	protected void doHalfHandShake(HttpContext context) throws NotCertifiedCertificateException,
			NotCertifiedDomainException, UnsupportedException, DelegateDefaultFunction,
			ClientProtocolException, IOException, CertificateException, BlockDecryptException {
		try {
			try {
				// Reuses the session's existing EnvSetup and cipher without checking the
				// certificate again. The form body is built by hand and given an explicit
				// URL-encoded content type.
				HttpEntityEnclosingRequest request = (HttpEntityEnclosingRequest) getHttpRequestFactory()
						.newHttpRequest("POST", "/shttp/handshake/ms_share");
				request.addHeader("Accept-Encoding", "securemsg");
				request.addHeader("Secure-SessionID", getSession().getId());

				EnvSetup env = (EnvSetup) getSession().getAttribute("EnvSetup");
				CryptoUtil cipher = (CryptoUtil) getSession().getAttribute("CryptoModule");

				String req_env = URLEncoder.encode(new String(UltraBase64.encodeToString(
						cipher.generateHSKMS(), false)));

				StringBuffer sb = new StringBuffer();
				sb.append("ms=");
				sb.append(req_env);

				if (env.getIntegrityCheck()) {
					sb.append("&IntegrityEnable=1");
				}

				StringEntity entity = new StringEntity(sb.toString());
				entity.setContentType("application/x-www-form-urlencoded");
				request.setEntity(entity);

				HttpResponse response = executeRaw(getTargetHost(), request, context);

				// Server-Time is refreshed before handShakeResult replaces the session.
				Header serverTime = response.getFirstHeader("Server-Time");
				if (serverTime != null) {
					env.setServerTime(serverTime.getValue());
				}

				// In half mode, the new session keeps the same EnvSetup and cipher objects.
				handShakeResult(false, response, env, cipher, context);

			} catch (MethodNotSupportedException ex) {
				throw new RuntimeException(ex);
			}

		} catch (Throwable e) {
			// 부분 핸드쉐이킹 실패 시 전체 핸드쉐이킹을 수행함.
			doFullHandShake(context);
		}
	}


	/**
	 * When the original is abortable and the prepared copy is one of the two abortable types, the
	 * original is stored as the copy's delegate before the copy is sent.
	 */
	public HttpResponse executeRaw(HttpHost target, HttpRequest original, HttpRequest request, HttpContext context) throws ClientProtocolException, IOException {
		if (original instanceof AbortableHttpRequest) {
			if (request instanceof AbortableBasicRequest) {
				((AbortableBasicRequest)request).delegate = (AbortableHttpRequest)original;
			} else if (request instanceof AbortableEntityEnclosingRequest) {
				((AbortableEntityEnclosingRequest)request).delegate = (AbortableHttpRequest)original;
			}
		}

		return executeRaw(target, request, context);
	}

	// call raw httpclient's execute()
	public HttpResponse executeRaw(HttpHost target, HttpRequest request, HttpContext context) throws ClientProtocolException, IOException {
		// Calls the parent client's execute directly, so no S-HTTP processing happens here. Every
		// request and response header is logged at debug level, and the elapsed time in
		// milliseconds is measured around the call.
		HttpResponse response;

		// log
		long beginTime = System.currentTimeMillis();

		// request
		Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeRaw", "request host -> "+target.toString());
		Header[] reqHeaders = request.getAllHeaders();
		if ((reqHeaders != null) && (reqHeaders.length > 0)) {
			for (Header h : reqHeaders) {
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeRaw", "request header -> "+h.getName()+" : "+h.getValue());
			}
		}

		response = super.execute(target, request, context);

		StatusLine rstatus = response.getStatusLine();
		if (rstatus != null) {
			Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeRaw", "response status code : "+rstatus.getStatusCode());
		}
		Header[] respHeaders = response.getAllHeaders();
		if ((respHeaders != null) && (respHeaders.length > 0)) {
			for (Header h : respHeaders) {
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "executeRaw", "response header -> "+h.getName()+" : "+h.getValue());
			}
		}

		// log
		long finishTime = System.currentTimeMillis();
		// Stays -1 when the response has no entity or the length is unknown.
		long datalen = -1;
		try {
			datalen = response.getEntity().getContentLength();
		} catch (Exception ex) {
			/* ignore */
		}
		Logger.debug("[v1.5.29]" + request.getRequestLine().toString(), response.getStatusLine().toString() + "@DuringTime(" + (finishTime - beginTime) + "ms)", datalen + " bytes");

		return response;
	}

	/**
	 * 전달받은 HttpRequest 정보를 바탕으로 보안전송을 수행한다.<br>
	 * 세션이 없거나 최초 요청인 경우 자동 ping 요청을 먼저 수행한다.
	 *
	 * @param request
	 *            HttpRequest 객체형태로 전달된 요청정보
	 * @param context
	 *            HttpContext 객체형태로 전달된 문맥정보
	 * @return 처리가 끝난 HttpResponse 객체형태의 처리결과
	 * @throws UnsupportedException
	 *             보안전송에서 지원되지 않는 문맥사용에 관한 예외처리
	 * @throws DelegateDefaultFunction
	 *             핸드쉐이킹과정의 오류에 대한 예외처리
	 * @throws IllegalStateException
	 * @throws CertificateException
	 *             핸드쉐이킹과정의 인증서 검증에 대한 예외처리
	 * @throws IOException
	 *             HttpRequest / Response 내용에 문제가 있을 경우에 대한 예외처리
	 */
	@Override
	public HttpResponse executeSHTTP(final HttpRequest request, final HttpContext context)
			throws UnsupportedException, DelegateDefaultFunction, IllegalStateException,
			CertificateException, IOException, BlockDecryptException, ProtocolException {

		HttpResponse ret = null;

		// ping 수행 중이면 종료될 때까지 대기
		synchronized (pingLock) {
		}

		// Plugins are initialised on the first call, with this client passed to them.
		if (getPluginManager().isInit() == false) {
			getPluginManager().initPlugins(this);
		}

		// 여러 스레드가 자동 ping을 동시에 수행하지 않도록 동기화
		synchronized (this) {
			// Holding this client's monitor lets one thread at a time decide on and send the
			// automatic ping. The ping goes through _executeSHTTPCore, so it can trigger the first
			// handshake. A mismatched echo is only logged, and any exception is logged while the
			// caller's request still proceeds.
			if (autoPingAttempted == false || getSession() == null) {

				autoPingAttempted = true;

				try {
					String pingKeyword = null;
					boolean responseContentMode = false;
					if (request.getRequestLine().getUri().startsWith("/shttp/ping?"))
					{
						// Removes the 12-character "/shttp/ping?" prefix, so "/shttp/ping?abc"
						// gives the keyword "abc", and the ping response is returned directly with
						// the keyword as its body.
						pingKeyword = request.getRequestLine().getUri().substring(12);
						responseContentMode = true;
					} else {
						// 난수를 핑 데이터로 이용함
						SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
						// Six random bytes, written as 12 hex characters, form the keyword that
						// the server is expected to echo back.
						byte[] seed = new byte[6];
						secureRandom.nextBytes(seed);
						pingKeyword = Hex.dumpHex(seed);
					}

					HttpResponse pingResponse = _executeSHTTPCore(new HttpGet("/shttp/ping?" + pingKeyword), context, 0);
					String pingResponseData = EntityUtils.toString(pingResponse.getEntity());
					if (!pingKeyword.equals(pingResponseData)) {
						Logger.warn("[v1.5.29]DefaultSHTTPClient", "check session", "invalid response ping GEN_PING:" + pingKeyword + ", RESP_PING:" + pingResponseData);
					} else {
						Logger.info("[v1.5.29]DefaultSHTTPClient", "check session", "auto ping success");
					}
					if (responseContentMode == true) {
						pingResponse.setEntity(new StringEntity(pingKeyword));
						return pingResponse;
					}
				} catch (Exception ex) {
					Logger.debug("[v1.5.29]DefaultSHTTPClient", "check session", "error", ex);
				}
			}

		}

		// endOfTransaction runs even when sending throws, in which case it receives a null
		// response.
		try {
			ret = _executeSHTTPCore(request, context, 0);
		} finally {
			if (getPluginManager() != null) {
				getPluginManager().endOfTransaction(request, ret);
			}
			Logger.debug("DefaultSHTTPClient", "Transaction End", "---------------------------------------------------------------");
		}
		return ret;
	}

	@Override
	public boolean getAutoPingEnabled() {
		return autoPingEnabled;
	}

	@Override
	public HttpRequestFactory getHttpRequestFactory() {
		return requestFactory;
	}

	@Override
	public MessageProperties getMessageProperties() {
		return msgProp;
	}

	@Override
	public MiscContentsManager getMiscContentsManager(String name) {
		return miscContentsMap.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginSet;
	}

	@Override
	public String getPrefixInstallLocation() {
		return prefixInstallLocation;
	}

	@Override
	public SHTTPSession getSession() {
		// Read from the store on every call, so a session stored by handShakeResult is seen at
		// once; the result is null before the first handshake.
		return sessionStore.getSession();
	}

	@Override
	public HttpHost getTargetHost() {
		return targetHost;
	}

	/**
	 * 세션키교환 절차에 대한 응답을 복호화하여 세션 정보를 설정한다.
	 */
	protected void handShakeResult(boolean fullHandShakeMode, HttpResponse response, EnvSetup env, CryptoUtil cipher, HttpContext context) throws IOException, BlockDecryptException {
		DefaultSHTTPSession session = null;
		Integer seq = null;
		String tc = null;

		// The reply body is Base64-decoded, decrypted, URL-decoded and split into name/value
		// pairs.
		byte[] content = IOUtils.toByteArray(response.getEntity().getContent());

		cipher.makeSessionKey(-2);

		content = UltraBase64.decode(content);
		content = cipher.antiSideEffectDecrypt(content);

		List<NameValuePair> paramList = HttpUtils.rawParse(URLDecoder.decode(new String(content)));
		if ((paramList != null) && (paramList.size() > 0)) {
			for (NameValuePair p : paramList) {
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "handShakeResult", "response parameter -> " + p.getName() + " : " + p.getValue());
			}
		}


		String key = null;

		// Only URLFilterInfo, ExceptedURLFilterInfo, CertCacheTime, SecureSequence and
		// SecureSessionID change state here; the other listed keys are accepted and ignored.
		// Plugins receive the full parameter list at the end of this method.
		for (int i = 0; i < paramList.size(); i++) {
			NameValuePair nvp = paramList.get(i);
			key = nvp.getName();
			String val = nvp.getValue();
			if ("URLFilterInfo".equals(key)) {
				// Lines of the form "{/login.do}" become exact matches and lines of the form
				// "</secure/>" become partial matches, with their brackets removed; other lines
				// are dropped. The lists replace the checker's current ones, and then
				// "/shttp/ping" is added as a partial match.
				String[] batchUrlInfo = val.split("\n");
				ArrayList<String> exactMatchURLArray = new ArrayList<String>();
				ArrayList<String> partMatchURLArray = new ArrayList<String>();
				for (int k = 0; k < batchUrlInfo.length; k++) {
					if (batchUrlInfo[k].startsWith("{") && batchUrlInfo[k].endsWith("}")) {
						exactMatchURLArray.add(batchUrlInfo[k].substring(1,
								batchUrlInfo[k].length() - 1)); // {} 제외
					} else if (batchUrlInfo[k].startsWith("<") && batchUrlInfo[k].endsWith(">")) {
						partMatchURLArray.add(batchUrlInfo[k].substring(1,
								batchUrlInfo[k].length() - 1)); // <> 제외
					}
				}

				SHTTPURLPatternChecker urlChecker = env.getUrlChecker("CORE");
				urlChecker.setExactMatchUrls(exactMatchURLArray.toArray(new String[exactMatchURLArray.size()]));
				urlChecker.setPartMatchUrls(partMatchURLArray.toArray(new String[partMatchURLArray.size()]));

				// ping 요청도 보안 대상 URL로 처리
				urlChecker.addPartMatchUrls("/shttp/ping");
			} else if ("ExceptedURLFilterInfo".equals(key)) {
				env.getUrlChecker("CORE").setExceptedMatchUrls(val.split("\n"));
			} else if ("RequestLimitSize".equals(key)) {
			} else if ("RequestEncryptMode".equals(key)) {
			} else if ("ClientTrayIcon".equals(key)) {
			} else if ("ClientMACTrans".equals(key)) {
			} else if ("SecureSessionAliveTime".equals(key)) {
			} else if ("CharacterEncoding".equals(key)) {
			} else if ("CertReqURLList".equals(key)) {
			} else if ("CertReqURLCompareMode".equals(key)) {
			} else if ("CertCacheTime".equals(key)) {
				try {
					// Converts seconds to milliseconds, so "30" becomes 30000; a value that is not
					// a number leaves the setting unchanged.
					env.setCertCacheTime(Integer.parseInt(val) * 1000);
				} catch (Exception ex) {
					/* ignore */
				}
			} else if ("CertPolicyCacheMode".equals(key)) {
			} else if ("PublicPKIUse".equals(key)) {
			} else if ("E2EScriptURL".equals(key)) {
			} else if ("GlobalExtE2EDecode".equals(key)) {
			} else if ("E2EURLFilterInfo".equals(key)) {
			} else if ("E2E_TAG".equals(key)) {
			} else if ("E2EScriptPosition".equals(key)) {
			} else if ("ExtE2E_TAG".equals(key)) {
			} else if ("VKE2EURLFilterInfo".equals(key)) {
			} else if ("SecureSequence".equals(key)) {
				seq = new Integer(val);
			} else if ("SecureSessionID".equals(key)) {
				session = new DefaultSHTTPSession(val);
				tc = val;
				// When the session id equals this value, the cipher is switched to fixed keys.
				if ("SHTTP_BMT_SESSIONID".equals(val)) {
					cipher.enableFixedKeys(true);
				}
			}
		}

		Logger.debug("[v1.5.29]DefaultSHTTPClient", "handshakeResult(SID:"+tc+")", env.getUrlChecker("CORE").toString());

		// The rest of the client reads these attributes: EnvSetup for URL classification and
		// Server-Time, CryptoModule for encryption, and Sequence for the Secure-Sequence header.
		session.setAttribute("EnvSetup", env);
		session.setAttribute("CryptoModule", cipher);
		session.setAttribute("Sequence", seq);

		// From here on, getSession() returns this session.
		sessionStore.putSession(session);

		if (getPluginManager() != null) {
			getPluginManager().handShakeResult(this, paramList);
		}
	}

	/**
	 * 해당 응답헤더가 추가적인 데이터를 포함하는지는 판정한다.<br>
	 * 해당메소드는 Internal 성격의 메소드로써, 응답 판정후 여타의 데이터 복호화절차에 내부적으로 이용된다.
	 *
	 * @param res
	 *            HttpResponse 객체형태의 응답객체
	 * @return 판단결과 추가 데이터가 있는경우 true, 그렇지 않을 경우 false
	 */
	protected boolean hasContentResponse(HttpResponse res) {
		boolean contentResponstFlag = true;
		int statusCode = res.getStatusLine().getStatusCode();
		// Only 301, 302 and 204 count as having no content; 303 or 307, for example, still go
		// through body decryption.
		if ((statusCode == 301) || (statusCode == 302) || (statusCode == 204)) {
			contentResponstFlag = false;
		}
		return contentResponstFlag;
	}

	/**
	 * 해당 Response를 처리함에 있어서 핸드쉐이킹이 필요한지의 여부를 판단한다.<br>
	 * 해당 메소드는 응답정보의 Location / S-HTTP-Status 헤더 정보를 바탕으로 판정을 수행한다.<br>
	 * 또한 해당 메소드는 Internal 성격의 메소드이다.
	 *
	 * @param response
	 *            HttpResponse 객체형태의 처리된 응답객체
	 * @return 해당응답을 처리함에 있어서 핸드쉐이킹 과정이 필요한경우 true, 그렇지 않으면 false
	 */
	protected boolean isNeedHandShake(HttpResponse response) throws IOException {
		// A Location header takes precedence: when one is present, S-HTTP-Status is not consulted
		// even if the location is not an install path.
		boolean isNeedHandShakeFlag = false;

		// Location Header
		Header locationHeader = response.getFirstHeader("Location");
		if (locationHeader != null) {
			if (locationHeader.getValue().startsWith(prefixInstallLocation))
			{
				isNeedHandShakeFlag = true;
				Logger.debug("[v1.5.29]DefaultSHTTPClient", "isNeedHandShake", "Install Location found ("+locationHeader.getValue()+")");
			}
		} else {
			Header shttpStatusHeader = response.getFirstHeader("S-HTTP-Status");
			if (shttpStatusHeader != null) {
				int shttpStatusVal = Integer.parseInt(shttpStatusHeader.getValue());
				// 900 to 910 and 922 ask for a handshake; any other value, 912 included, does not
				// on its own.
				if ((shttpStatusVal >= 900 && shttpStatusVal <= 910) || shttpStatusVal == 922) {
					Logger.debug("[v1.5.29]DefaultSHTTPClient", "isNeedHandShake", "S-HTTP STATUS CODE : "+shttpStatusVal);
					return true;
				}
			}
		}

		Logger.debug("[v1.5.29]DefaultSHTTPClient", "isNeedHandShake", "isNeedHandShakeFlag : "+isNeedHandShakeFlag);

		return isNeedHandShakeFlag;
	}

	/**
	 * 보안 대상 요청의 응답결과가 서버 복호화 오류일경우 true 응답값을 반환한다.
	 *
	 * @param secureCategory
	 *            보안 대상 요청 여부
	 * @param response
	 *            응답
	 * @return 서버 복호화 오류 여부
	 */
	protected boolean isServerCryptFailed(boolean secureCategory, HttpResponse response) {
		// True only when the request was secure, the status is 500 and Server-Time is missing;
		// shttpRecorvExecute then resends without a handshake.
		return (secureCategory && (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) &&
				response.getFirstHeader("Server-Time") == null)? true: false;
	}


	@Override
	public HttpResponse makeErrorResponse(int statCode, String msg) {
		// The status code goes into the status line as given, including non-standard codes such as
		// 999, with "ERROR" as the reason. The body is a small EUC-KR HTML page with no-cache meta
		// tags followed by the text "code : message".
		Logger.debug("[v1.5.29]DefaultSHTTPClient", "makeErrorResponse", "statusCode : " + statCode + ", message : " + msg);
		try {
			HttpResponse errRes = new BasicHttpResponse(HttpVersion.HTTP_1_1, statCode, "ERROR");
			StringBuffer sb = new StringBuffer()
					.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" \tcontent=\"text/html; charset=EUC-KR\" />")
					.append("<meta http-equiv=\"Expires\"        \tcontent=\"-1\" />")
					.append("<meta http-equiv=\"Pragma\"           \tcontent=\"no-cache\" />")
					.append("<meta http-equiv=\"Cache-Control\"    \tcontent=\"No-Cache\" />")
					.append(statCode+" : "+msg)
					.append("</html>");
			StringEntity entity = new StringEntity(sb.toString(), "euc-kr");
			entity.setContentType("text/html; charset=EUC-KR");
			errRes.setEntity(entity);
			return errRes;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}


	@Override
	public void ping() {
		synchronized(pingLock) {
			try {
				executeSHTTP(
						new HttpGet("/shttp/ping?andfav"), null
						).getEntity().consumeContent();
			} catch (Exception ex) {
				/* ignore */
			}

			autoPingAttempted = true;
		}
	}

	@Override
	public void setAutoPingEnabled(boolean enable) {
		autoPingEnabled = enable;
	}

	@Override
	public void setMiscContentsManager(String name, MiscContentsManager manager) {
		miscContentsMap.put(name, manager);
	}

	@Override
	public void setPrefixInstallLocation(String prefix) {
		this.prefixInstallLocation  = prefix;
	}

	@Override
	public void setUniqueID(String uniqueIdentifier) {
		uniqueId = uniqueIdentifier;
	}

	protected HttpResponse shttpRecorvExecute(boolean secureCategory, int recurrsiveCount, HttpRequest orignRequest, HttpRequest request, HttpContext context) throws UnsupportedException, DelegateDefaultFunction, ClientProtocolException, IOException, CertificateException, BlockDecryptException {
		HttpResponse response;

		// Routing is decided on the original URI, not on the copy whose query may already have
		// become GetData.
		RequestLine requestLine = orignRequest.getRequestLine();
		String _url = requestLine.getUri();
		if (_url.startsWith(MISC_CONTENTS_URI)) {
			if (_url.startsWith(MISC_CONTENTS_URI_PING)) {
				// 로컬 ping: 요청 파라미터를 HTML 텍스트로 이스케이프하여 응답으로 반환
				String auth;
				// The text after the ping path and one more character is URL-decoded and
				// HTML-escaped, so "/shttp/local/misc/ping?a<b" returns "a&lt;b" with status 200.
				// A URI without that text returns an empty body.
				if (_url.length() > MISC_CONTENTS_URI_PING.length() + 1) {
					auth = _url.substring(MISC_CONTENTS_URI_PING.length() + 1);
					auth = TextUtils.htmlEncode(URLDecoder.decode(auth));
				} else {
					auth = "";
				}

				BasicHttpResponse basicPingResponse = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
				StringEntity basicPingBodyEntity = new StringEntity(auth, "euc-kr");
				basicPingBodyEntity.setContentType("text/html; charset=EUC-KR");
				basicPingResponse.setEntity(basicPingBodyEntity);
				response = basicPingResponse;
			} else {
				// MISC
				int endPluginIndex = _url.indexOf("/", MISC_CONTENTS_URI.length());
				if (endPluginIndex != -1) {
					String miscContentsId = _url.substring(MISC_CONTENTS_URI.length(),
							endPluginIndex);

					// misc contents id를 제외한 나머지 경로
					String _eurl = _url.substring(endPluginIndex + 1);
					response = getMiscContentsManager(miscContentsId).getResponse(orignRequest, _eurl);

				} else {
					response = makeErrorResponse(404, "Invalid miscContents uri : "
							+ _url);
				}
			}
		} else {
			// A non-secure URI that java.net.URI rejects is rebuilt by URL-encoding each name and
			// value after the "?", so "/s?q=a b" becomes "/s?q=a+b". Pairs without "=" and the
			// path are kept unchanged. Secure URIs skip this because their query is already
			// GetData.
			if (!secureCategory) {
				// URI 파싱에 문제가 있으면 쿼리 파라미터를 인코딩하여 다시 구성함
				String requestUri = request.getRequestLine().getUri();
				try {
					new URI(requestUri); // sanity check
				} catch (Exception ex) {
					HttpEntity httpEntity = null;
					if (request instanceof HttpEntityEnclosingRequest) {
						httpEntity = ((HttpEntityEnclosingRequest) request).getEntity();
					}
					if (_url.indexOf("?") != -1) {
						StringBuffer convertedUrl = new StringBuffer();
						convertedUrl.append(requestUri.substring(0, requestUri.indexOf("?") + 1));
						String param = requestUri.substring(requestUri.indexOf("?")+1);
						Scanner s = new Scanner(param);
						s.useDelimiter("&");
						while(s.hasNext()){
							String n = s.next();
							int eix = n.indexOf("=");

							if(eix == -1){
								convertedUrl.append(n);
							}
							else{
								convertedUrl.append(java.net.URLEncoder.encode(n.substring(0, eix)));
								convertedUrl.append("=");
								convertedUrl.append(java.net.URLEncoder.encode(n.substring(eix + 1, n.length())));
							}

							if(s.hasNext()){
								convertedUrl.append("&");
							}
						}

						String encodedUrl = convertedUrl.toString();

						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "Converted URI : SourceURI="+_url+", EncodedURI="+encodedUrl);
						request = HttpUtils.newHttpReuqest(request.getRequestLine().getMethod(), encodedUrl, request.getAllHeaders(), httpEntity);
					}
				}

			} // !secureCategory
			// Passing the original lets executeRaw link it to the copy for aborting.
			response = executeRaw(getTargetHost(), orignRequest, request, context);

			Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "recurrsiveCount : "+recurrsiveCount);

			// At RETRY_HANDSHAKE_NUM, the response is returned as it is, with no further handshake
			// or resend.
			if (recurrsiveCount < RETRY_HANDSHAKE_NUM) {

				// 핸드쉐이킹이 필요한 경우와 서버 복호화 오류로 재요청이 필요한 경우를 구분
				if (isNeedHandShake(response))
				{
					// The body is consumed so that the connection is released before the handshake
					// requests use it.
					try {
						response.getEntity().consumeContent();
					} catch (Exception ex) {
						/* ignore */
					}

					try {
						int shttpStatusVal = -1;
						Header shttpStatusHeader = response.getFirstHeader("S-HTTP-Status");
						if (shttpStatusHeader != null) {
							shttpStatusVal = Integer.parseInt(shttpStatusHeader.getValue());
						}

						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "status code : "+response.getStatusLine().getStatusCode());
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "shttpStatusVal : "+shttpStatusVal);

						// Codes 904, 922 or 912, in either the status line or S-HTTP-Status,
						// select the half handshake. Any other trigger, such as an install
						// Location or S-HTTP-Status 901, runs the full handshake.
						if ((response.getStatusLine().getStatusCode() == 904) || (shttpStatusVal == 904) ||
								(response.getStatusLine().getStatusCode() == 922) || (shttpStatusVal == 922) ||
								(response.getStatusLine().getStatusCode() == 912) || (shttpStatusVal == 912)) {
							Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "request doHalfHandShake");
							doHalfHandShake(context);
						} else {
							Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "request doFullHandShake");
							doFullHandShake(context);
						}

					} catch (CertificateNotYetValidException ex) {
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "CertificateNotYetValidException : "+ex.getMessage());
						// Certificate and domain failures end the request with a 999 page; other
						// handshake exceptions propagate to the caller.
						return makeErrorResponse(999, msgProp.getProperty("SD000"));
					} catch (CertificateExpiredException ex) {
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "CertificateExpiredException : "+ex.getMessage());
						return makeErrorResponse(999, msgProp.getProperty("SD001"));
					} catch (NotCertifiedCertificateException ex) {
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "NotCertifiedCertificateException : "+ex.getMessage());
						return makeErrorResponse(999, msgProp.getProperty("SD002"));
					} catch (NotCertifiedDomainException ex) {
						Logger.debug("[v1.5.29]DefaultSHTTPClient", "shttpRecorvExecute", "NotCertifiedDomainException : "+ex.getMessage());
						return makeErrorResponse(999, "(" + getTargetHost().getHostName() + ")" + msgProp.getProperty("SD003"));
					}
					// Rebuilds from the original request, so plugins run again and the query, body
					// and sequence are encrypted anew under the fresh session. The result of this
					// resend is returned without further checks at this level.
					response = _executeSHTTPCoreRecurrsive(recurrsiveCount + 1, orignRequest, context);

				} else if (isServerCryptFailed(secureCategory, response)) {
					try {
						response.getEntity().consumeContent();
					} catch (Exception ex) {
						/* ignore */
					}

					Logger.debug("[v1.5.29]DefaultSHTTPClient", "isServerCryptFailed", "Finded server crypt fail");
					// Resends with the same session and an incremented count, without a handshake.
					response = _executeSHTTPCoreRecurrsive(recurrsiveCount + 1, orignRequest, context);
				}
			}
		}// else
		return response;
	}



}
