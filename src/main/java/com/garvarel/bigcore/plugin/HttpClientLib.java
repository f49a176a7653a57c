/*
 * Runs HTTP requests and keeps cookies for a bridge whose public methods take positional arguments
 * in a JSONArray and return a JSON string with resultCode and result. Each instance owns one
 * Apache DefaultHttpClient and one cookie store, so cookies carry over from one call to the next
 * until they are cleared. A custom redirect handler follows 301 and 302 responses. When a Location
 * value holds a '#', the handler stashes the text after it, and the next request method appends
 * that text to its result as a marker. A response interceptor keeps the headers of the last 301 or
 * 302 for POSTREDIRECT calls. Depending on the connect type, a result holds response headers, the
 * body as text, hex or Base64, or the path of a saved file.
 */
package com.garvarel.bigcore.plugin;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.garvarel.bigcore.BigScrapApi;
import com.garvarel.bigcore.common.BigScrapCommon;
import com.garvarel.bigcore.net.SimpleSSLSocketFactory;
import com.garvarel.bigcore.net.TLSSocketFactory;
import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientLib {

    /**
     * Fixed multipart boundary. getHttpMultiData sets it on the entity builder and also in the
     * Content-Type header, so the two always agree.
     */
    private static final String BOUNDARY = "---------------------------7e43e41b508c6";

    /**
     * Connect type codes. getConnectType produces them from the method name, and the request
     * methods compare against them to choose GET or POST and the output shape.
     */
    private final static int GET = 1;
    private final static int POST = 2;
    private final static int GETSHEADERBODY = 3;
    private final static int POSTSHEADERBODY = 4;
    private final static int GETSAVEFILE = 5;
    private final static int GETSAVEFILEPATH = 6;
    private final static int POSTREDIRECT = 7;

    private final static String FILE_NAME = "captcha.png";

    /**
     * Maps a lowercase extension with its leading dot to a MIME type. The static initializer fills
     * it once, before any instance exists.
     */
    private static HashMap<String,String> mMimeType;

    /**
     * Built once in the constructor and shared by every request this instance makes.
     */
    private DefaultHttpClient mHttpClient = null;

    /**
     * Installed on the client, so cookies set by responses, by setCookies and by header Cookie
     * values all land here and persist until clearCookies or an isClear request.
     */
    private CookieStore cookieStore = new BasicCookieStore();

    /**
     * Text found after '#' in the last redirect Location that contained one. It is not reset after
     * use and only matters while mIs302Redirection is true.
     */
    private String mAddResultData = "";

    /**
     * Set by the redirect handler and cleared by whichever request method next appends the marker.
     */
    private boolean mIs302Redirection = false;

    public static enum SSLTYPE {
		NORMAL,
		SIMPLE
	};

    /**
     * The SSL type only takes effect on Lollipop and newer; the older path in the constructor
     * ignores it.
     */
    public static HttpClientLib newInstance(SSLTYPE type){
		return new HttpClientLib(type);
	}

	static {
		initMimeType();
	}

	/**
	 * The cookie store, interceptor and redirect handler below are installed after the if/else
	 * closes, so both client variants get them.
	 */
	private HttpClientLib(SSLTYPE type){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Android L 処理
			// getHttpClient picks the SSL socket factory from type and may fall back to a plain
			// default client if setup throws.
			mHttpClient = (DefaultHttpClient) getHttpClient(type);
		}
		else { // Android L以外の処理
			// This client is only used for its default params; the real client is rebuilt with a
			// custom scheme registry.
			DefaultHttpClient	httpClient = new DefaultHttpClient();
			X509HostnameVerifier	hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
			factory.setHostnameVerifier(hostnameVerifier);
			schemeRegistry.register(new Scheme("https",factory , 443));
			schemeRegistry.register(new Scheme("http",org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory() ,80));
			// SingleClientConnManager serves one connection at a time, so requests from several
			// threads on one instance are not supported on this path.
			ClientConnectionManager cm = new SingleClientConnManager(httpClient.getParams(), schemeRegistry);

			mHttpClient = new DefaultHttpClient(cm, httpClient.getParams()); }
			mHttpClient.setCookieStore(cookieStore);
			// Copies every header of a 301 or 302 response into redirectHeaders. Each redirect in
			// a chain overwrites the copy, so only the last redirect's headers remain for
			// POSTREDIRECT output.
			mHttpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
				final int status = response.getStatusLine().getStatusCode();

				if (status == HttpStatus.SC_MOVED_PERMANENTLY ||  status == HttpStatus.SC_MOVED_TEMPORARILY) {
				redirectHeaders = response.getAllHeaders();
				}
				}
				});
		mHttpClient.setRedirectHandler(new DefaultRedirectHandler() {

			public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
				// Whenever the base handler declines, a 301 or 302 is still followed, for example
				// after a POST.
				boolean isRedirect=super.isRedirectRequested(response,context);
				if (!isRedirect) {
					final int status=response.getStatusLine().getStatusCode();
					if (status==HttpStatus.SC_MOVED_PERMANENTLY || status==HttpStatus.SC_MOVED_TEMPORARILY) {
					    return true;
					} else {
					    return false;
					}
				}
				return isRedirect;
			}

			public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {
				int statusCode = response.getStatusLine().getStatusCode() ;
				if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
					Log.l(response.getLastHeader("Location").getValue());
					String location = response.getLastHeader("Location").getValue();
					if (response.getLastHeader("Location").getValue().contains("#") == true) { String[] returnValue = location.split("#");Log.l(returnValue[0]); mIs302Redirection = true;mAddResultData = returnValue[1];return URI.create(returnValue[0]); }
				}
				// Locations without '#', and other status codes, go through the base resolution
				// unchanged.
				return super.getLocationURI(response, context);
			}
		});
	}


	private int getConnectType(final String connectType){
		// Matching ignores case, and each "S" variant maps to the same code. Any unknown or empty
		// name, including a missing element read as "", falls through to POSTSHEADERBODY.
		int type = POSTSHEADERBODY;
		if(connectType.equalsIgnoreCase("POST") || connectType.equalsIgnoreCase("POSTS")){
			type = POST;
		}else if(connectType.equalsIgnoreCase("GET") || connectType.equalsIgnoreCase("GETS")){
			type = GET;
		}else if(connectType.equalsIgnoreCase("GETHEADERBODY") || connectType.equalsIgnoreCase("GETSHEADERBODY")){
			type = GETSHEADERBODY;
		}else if(connectType.equalsIgnoreCase("POSTHEADERBODY") || connectType.equalsIgnoreCase("POSTSHEADERBODY")){
			type = POSTSHEADERBODY;
		}else if (connectType.equalsIgnoreCase("POSTREDIRECT")){
			type = POSTREDIRECT;
		}else if(connectType.equalsIgnoreCase("GETSAVEFILE") || connectType.equalsIgnoreCase("GETSSAVEFILE")){
			type = GETSAVEFILE;
		}else if(connectType.equalsIgnoreCase("GETSAVEFILEPATH") || connectType.equalsIgnoreCase("GETSSAVEFILEPATH")){
			type = GETSAVEFILEPATH;
		}

		return type;
	}

	/**
	 * Package-private. The interceptor writes it; getHttpData and getHttpData2 read it for
	 * POSTREDIRECT, and every request method except the save-file path resets it to null.
	 */
	Header[] redirectHeaders;

    /**
     * json[0] is a URL. Returns "name=value;" pairs joined with no separator, e.g. "a=1;b=2;",
     * inside a result envelope with the success code.
     */
    public String getCookies(final JSONArray json)  throws MalformedURLException {
        String baseURL = json.optString(0);

        String cookieString = "";
        List<Cookie> cookies = cookieStore.getCookies();
        for(Cookie cookie: cookies) {
            if(new URL(baseURL).getHost().indexOf(cookie.getDomain()) >= 0) {
                cookieString += cookie.getName() + "=" + cookie.getValue() + ";";
            }
        }
        return result(BigScrapCommon.Code.Status.A000000.first, cookieString);
    }

    /**
     * json[0] is a URL and json[1] must be a JSON object of cookie names to values. A missing
     * object reads as null and makes keys() throw.
     */
    public String setCookies(final JSONArray json)  throws MalformedURLException {
        // クッキーの設定
        String baseURL = json.optString(0);
        JSONObject cookieObj = json.optJSONObject(1);

        Iterator itr = cookieObj.keys();
        while(itr.hasNext()) {
            String key = (String)itr.next();
            String value = cookieObj.optString(key);
            BasicClientCookie ck = new BasicClientCookie(key, value);

            // The domain is set to the exact host, so later getCookies or clearCookies calls with
            // the same host match these cookies.
            ck.setDomain(new URL(baseURL).getHost());
            cookieStore.addCookie(ck);
        }

        return result(BigScrapCommon.Code.Status.A000000.first, "");
    }

    /** Each name=value pair of the header's Cookie goes into the cookie store, and the header is removed. */
    private void moveHeaderCookies(final Map<String,String> headers, final String baseURL) throws MalformedURLException {
        if (headers.containsKey("Cookie")) {
            for (String pair : headers.get("Cookie").split(";")) {
                // Limit 2 keeps any further '=' in the value, so "t=a=b" gives name "t" and value
                // "a=b". Pieces with no '=' are skipped.
                String[] kv = pair.trim().split("=", 2);
                if (kv.length < 2) continue;
                BasicClientCookie ck = new BasicClientCookie(kv[0], kv[1]);

                ck.setDomain(new URL(baseURL).getHost());
                cookieStore.addCookie(ck);
            }

            // Removed so the raw header is not set on the request; the client then sends the
            // cookie from the store instead. The key match is case-sensitive, so a "cookie" entry
            // is left in place.
            headers.remove("Cookie");
        }
    }

    /**
     * With no json or an empty first element, every cookie is dropped. Otherwise only cookies
     * whose domain is contained in the URL's host are dropped.
     */
    public String clearCookies(final JSONArray json)  throws MalformedURLException {
        // クッキーのクリア
        String baseURL = "";
        if (json != null) {
            baseURL = json.optString(0);
        }

        if( baseURL != null && !baseURL.equals("") ) {
            // The cookies are read before clear() so that the ones for other hosts can be added
            // back.
            List<Cookie> NoDeleteCookies = cookieStore.getCookies();
            cookieStore.clear();

            for (Cookie Cookie: NoDeleteCookies) {
                if (new URL(baseURL).getHost().indexOf(Cookie.getDomain()) < 0) {
                    cookieStore.addCookie(Cookie);
                }
            }
        } else {
            cookieStore.clear();
        }

        return result(BigScrapCommon.Code.Status.A000000.first, "");
    }

	/**
	 * Arguments by position: method, base URL, path, params array, headers array, response
	 * charset, send charset, multi-param flag, Base64 flag, save file name, hex flag, binary flag
	 * ("1") and clear-cookies flag. Elements 3 and 4 must be arrays, possibly empty, because they
	 * are read before the try block and any exception there escapes to the caller.
	 */
	public String getHttpData(final JSONArray json) throws JSONException{

		final String urlMethod = json.optString(0);
		final String baseURL       = json.optString(1);
		final String movePath  = json.optString(2);
		final JSONArray paramArray = json.optJSONArray(3);
		final JSONArray headerArray = json.optJSONArray(4);
		final String responseCharset = json.optString(5);
		final String sendCharset = json.optString(6);
		final boolean isMultiParam      = json.optBoolean(7);
		final boolean isResponseBase64 = json.optBoolean(8);
		final String saveFileName = json.optString(9);
		final boolean isHexDecode = json.optBoolean(10);
		final String isBinary = json.optString(11);
		final boolean isClear = json.optBoolean(12);

		final int connectType = getConnectType(urlMethod);

		// For GET types the params become the query string. For POST types the URL is base plus
		// path and the params go in the body.
		String url = HttpClientLib.getUrl(connectType,baseURL,movePath,paramArray,isMultiParam);

		final Map<String,String> headers = HttpClientLib.getHeader(headerArray);

		boolean isHeaderBodyInfo = false;
		boolean isSavePath = false;

		String resultString = "";
		byte[] buffer = null;
		StringBuilder returnBuffer = new StringBuilder();

		try {

			//　既存のクッキーを消去する
			if(isClear) {
				// Runs before the request, so cookies from earlier calls are not sent, though
				// header Cookie values added below still are.
				cookieStore.clear();
			}

			HttpRequestBase httpRequest = null;
			if(connectType == GET || connectType == GETSHEADERBODY || connectType == GETSAVEFILE || connectType == GETSAVEFILEPATH){
				httpRequest = new HttpGet(url);
				if(connectType == GETSHEADERBODY){
					isHeaderBodyInfo = true;
				}else if(connectType == GETSAVEFILE || connectType == GETSAVEFILEPATH){
					isSavePath = true;
				}
			}else if(connectType == POST || connectType == POSTSHEADERBODY || connectType == POSTREDIRECT){
				httpRequest = new HttpPost(url);

				// With "1", the body is the hex-decoded singleParam bytes; otherwise it is the
				// param text encoded in sendCharset, which must name a supported charset or the
				// call ends with A309999.
				if (isBinary.equals("1")) {
					((HttpPost)httpRequest).setEntity(new ByteArrayEntity(getParam(paramArray,isMultiParam, isBinary)));
				} else {
					((HttpPost)httpRequest).setEntity(new StringEntity(getParam(paramArray,isMultiParam),sendCharset));
				}

				if(connectType == POSTSHEADERBODY || connectType == POSTREDIRECT){
					isHeaderBodyInfo = true;
				}
			}

			// ヘッダーのCookieをクッキーストアにセットする
			moveHeaderCookies(headers, baseURL);

			// HTTPリクエストヘッダーセット
			for(Map.Entry<String,String> entry : headers.entrySet()){
				// Runs after moveHeaderCookies, so the Cookie entry is gone by now.
				httpRequest.setHeader(entry.getKey(),entry.getValue());
			}

			// HTTPリクエスト実行
			HttpResponse response = mHttpClient.execute(httpRequest);

			// レスポンスヘッダー取得
			final Header[] resultHeaders = response.getAllHeaders();

			HttpEntity entity = response.getEntity();

			// Save types return only the saved path, or "" if saving failed, and skip the header
			// and body output.
			if(isSavePath){
				resultString = saveContentFile(entity,BigScrapApi.FILE_PATH,saveFileName,connectType);
				return result(BigScrapCommon.Code.Status.A000000.first, resultString);
			}

			// HeaderBodyだった場合
			if(isHeaderBodyInfo){
				if(resultHeaders.length > 0) {
					for (Header header : resultHeaders) {
						// header.toString() gives "Name: value". Its bytes in the platform charset
						// are decoded with responseCharset, which must name a supported charset or
						// the call ends with A309999.
						returnBuffer.append(new String(header.toString().getBytes(), responseCharset)).append("\n");
					}
				}

				// post redirectだった場合
				if(connectType == POSTREDIRECT){
					// These are the headers of the last 301/302 in the chain, captured by the
					// interceptor, not those of the final response.
					if(redirectHeaders != null){
						for(Header header : redirectHeaders){
							returnBuffer.append(header.getName()).append(": ").append(header.getValue()).append("\n");
						}
					}
				}
			}
			// Reset so a later call does not report this request's redirect headers.
			redirectHeaders = null;

			// boolean型 Base64の指定がされていた場合はbase64のエンコーディング処理を行う。
			if(entity != null) {
				if (isResponseBase64) {
					// Base64 of the raw body bytes with no line breaks, and unlike the text path
					// there is no leading "\n".
					buffer = getContent(entity);
					if (buffer == null) {
						returnBuffer.append("");
					} else {
						returnBuffer.append(Base64.encodeToString(buffer, Base64.NO_WRAP));
					}
				} else {
					// The text path prefixes "\n" unless hex is chosen, which puts a blank line
					// between a header block and the body.
					returnBuffer.append(getContentString(entity, isHexDecode, responseCharset));
				}
			}

			if (mIs302Redirection == true) {

				mIs302Redirection = false;
				// Marker layout: CRLF, ten '$', the stashed text, ten '$'. "tok" becomes
				// "\r\n$$$$$$$$$$tok$$$$$$$$$$".
				returnBuffer.append("\r\n$$$$$$$$$$" + mAddResultData + "$$$$$$$$$$");

			}

			resultString = returnBuffer.toString();

		} catch (Exception e) {
			Log.e(e);
			// Any failure inside the try, including network errors, is logged and reported as the
			// A309999 code with its message.
			return result(BigScrapCommon.Code.Status.A309999.first, BigScrapCommon.Code.Status.A309999.second);
		}
		return result(BigScrapCommon.Code.Status.A000000.first, resultString);
	}

    /**
     * Takes the same arguments as getHttpData and differs only in how Base64 is applied: here the
     * finished text, headers included, is encoded as a whole.
     */
    public String getHttpData2(final JSONArray json) throws JSONException{

        final String urlMethod = json.optString(0);
        final String baseURL       = json.optString(1);
        final String movePath  = json.optString(2);
        final JSONArray paramArray = json.optJSONArray(3);
        final JSONArray headerArray = json.optJSONArray(4);
        final String responseCharset = json.optString(5);
        final String sendCharset = json.optString(6);
        final boolean isMultiParam      = json.optBoolean(7);
        final boolean isResponseBase64 = json.optBoolean(8);
        final String saveFileName = json.optString(9);
        final boolean isHexDecode = json.optBoolean(10);
        final String isBinary = json.optString(11);
        final boolean isClear = json.optBoolean(12);

        final int connectType = getConnectType(urlMethod);

        String url = HttpClientLib.getUrl(connectType,baseURL,movePath,paramArray,isMultiParam);

        final Map<String,String> headers = HttpClientLib.getHeader(headerArray);

        boolean isHeaderBodyInfo = false;
        boolean isSavePath = false;

        String resultString = "";
        StringBuilder returnBuffer = new StringBuilder();

        try {

            //　既存のクッキーを消去する
            if(isClear) {
                cookieStore.clear();
            }

            HttpRequestBase httpRequest = null;
            if(connectType == GET || connectType == GETSHEADERBODY || connectType == GETSAVEFILE || connectType == GETSAVEFILEPATH) {
                httpRequest = new HttpGet(url);
                if(connectType == GETSHEADERBODY){
                    isHeaderBodyInfo = true;
                }else if(connectType == GETSAVEFILE || connectType == GETSAVEFILEPATH){
                    isSavePath = true;
                }
            } else if(connectType == POST || connectType == POSTSHEADERBODY || connectType == POSTREDIRECT){
                httpRequest = new HttpPost(url);

                if (isBinary.equals("1")) {
                    ((HttpPost)httpRequest).setEntity(new ByteArrayEntity(getParam(paramArray,isMultiParam, isBinary)));
                } else {
                    ((HttpPost)httpRequest).setEntity(new StringEntity(getParam(paramArray,isMultiParam),sendCharset));
                }

                if(connectType == POSTSHEADERBODY || connectType == POSTREDIRECT){
                    isHeaderBodyInfo = true;
                }
            }

            // ヘッダーのCookieをクッキーストアにセットする
            moveHeaderCookies(headers, baseURL);

            // HTTPリクエストヘッダーセット
            for(Map.Entry<String,String> entry : headers.entrySet()){
                httpRequest.setHeader(entry.getKey(),entry.getValue());
            }

            // HTTPリクエスト実行
            HttpResponse response = mHttpClient.execute(httpRequest);

            // レスポンスヘッダー取得
            final Header[] resultHeaders = response.getAllHeaders();

            HttpEntity entity = response.getEntity();

            if(isSavePath){
                resultString = saveContentFile(entity,BigScrapApi.FILE_PATH,saveFileName,connectType);
                return result(BigScrapCommon.Code.Status.A000000.first, resultString);
            }

            // HeaderBodyだった場合
            if(isHeaderBodyInfo){
                if(resultHeaders.length > 0) {
                    for (Header header : resultHeaders) {
                        returnBuffer.append(new String(header.toString().getBytes(), responseCharset)).append("\n");
                    }
                }

                // post redirectだった場合
                if(connectType == POSTREDIRECT){
                    if(redirectHeaders != null){
                        for(Header header : redirectHeaders){
                            returnBuffer.append(header.getName()).append(": ").append(header.getValue()).append("\n");
                        }
                    }
                }
            }
            redirectHeaders = null;

            if(entity!=null) {
				// The body is always decoded as text first, even when Base64 output is requested.
				returnBuffer.append(getContentString(entity, isHexDecode, responseCharset));
			}

            if (isResponseBase64 == true) {

                // getBytes() uses the platform default charset, so the encoded result depends on
                // it, and it includes any header lines and the leading "\n".
                byte[] resultBuffer = returnBuffer.toString().getBytes();
                resultString = Base64.encodeToString(resultBuffer, Base64.NO_WRAP);

            } else {

                resultString = returnBuffer.toString();

            }

            if (mIs302Redirection == true) {

                mIs302Redirection = false;
                // Appended after encoding, so the marker stays readable next to Base64 output.
                resultString = resultString + "\r\n$$$$$$$$$$" + mAddResultData + "$$$$$$$$$$";

            }

        } catch (Exception e) {
            Log.e(e);
            return result(BigScrapCommon.Code.Status.A309999.first, BigScrapCommon.Code.Status.A309999.second);
        }
        return result(BigScrapCommon.Code.Status.A000000.first, resultString);
    }

	/**
	 * Arguments by position: base URL, path, params array, headers array, response charset, send
	 * charset, Base64 flag, hex flag and clear-cookies flag. Sends one multipart POST and never
	 * adds a query string.
	 */
	public String getHttpMultiData(final JSONArray json) throws JSONException{

		final String baseURL       = json.optString(0);
		final String movePath      = json.optString(1);
		final JSONArray paramArray = json.optJSONArray(2);
		final JSONArray headerArray = json.optJSONArray(3);
		final String responseCharset = json.optString(4);
		final String sendCharset = json.optString(5);
		final boolean isResponseBase64 = json.optBoolean(6);
		final boolean isHexDecode = json.optBoolean(7);
		final boolean isClear = json.optBoolean(8);

		String url = baseURL + movePath;

		final Map<String,String> headers = HttpClientLib.getHeader(headerArray);

		String resultString = "";
		byte[] buffer = null;

		Charset charset;

		try {
			// An empty or unknown send charset falls back to the platform default instead of
			// failing the call.
			charset = Charset.forName(sendCharset);
		} catch (Exception e) {
			charset = Charset.defaultCharset();
		}

		try {

			//　既存のクッキーを消去する
			if(isClear) {
				cookieStore.clear();
			}

			HttpRequestBase httpRequest = null;
			StringBuilder returnBuffer = new StringBuilder();
			httpRequest = new HttpPost(url);

			MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();

			// BROWSER_COMPATIBLE mode with the chosen charset controls how part headers such as
			// file names are encoded.
			reqEntity.setBoundary(BOUNDARY);
			reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			reqEntity.setCharset(charset);

			for (int i = 0; i < paramArray.length(); i++) {
				// Each entry needs "key" and "value"; "type" is optional. A missing key or value
				// throws and the call returns A309999.
				JSONObject object = paramArray.getJSONObject(i);
				String key = object.getString("key");
				String value = object.getString("value");
				String type = object.optString("type");
				if (type != null && type.equals("file")) {
					String filePath = value;
					// Text after the last '/'. "/sdcard/a/pic.jpg" gives "pic.jpg" and type
					// image/jpeg; a value with no '/' is used whole.
					String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
					String mimeType = getMimeType(fileName);
					// An unknown extension gets the library's default binary content type.
					reqEntity.addBinaryBody(key, new File(value), mimeType.isEmpty() ? ContentType.DEFAULT_BINARY : ContentType.create(mimeType), fileName);
				} else {
					reqEntity.addTextBody(key, value);
				}
			}

			((HttpPost) httpRequest).setEntity(reqEntity.build());

			// ヘッダーのCookieをクッキーストアにセットする
			moveHeaderCookies(headers, baseURL);

			// HTTPリクエストヘッダーセット
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				// A caller's Content-Type is dropped in any letter case, because it would not
				// carry this request's boundary.
				if (!entry.getKey().equalsIgnoreCase("content-type")) {
					httpRequest.setHeader(entry.getKey(), entry.getValue());
				}
			}
			httpRequest.setHeader("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			HttpResponse response = mHttpClient.execute(httpRequest);

			// レスポンスヘッダー取得
			response.getAllHeaders();

			HttpEntity entity = response.getEntity();

			// Reset so the interceptor's copy from this request does not leak into a later
			// POSTREDIRECT call.
			redirectHeaders = null;

			// boolean型 Base64の指定がされていた場合はbase64のエンコーディング処理を行う。
			if(entity != null) {
				if (isResponseBase64) {
					buffer = getContent(entity);
					if (buffer == null) {
						returnBuffer.append("");
					} else {
						returnBuffer.append(Base64.encodeToString(buffer, Base64.NO_WRAP));
					}
				} else {
					returnBuffer.append(getContentString(entity, isHexDecode, responseCharset));
				}
			}

			if (mIs302Redirection == true) {

				mIs302Redirection = false;
				returnBuffer.append("\r\n$$$$$$$$$$" + mAddResultData + "$$$$$$$$$$");

			}

			resultString = returnBuffer.toString();

		} catch (Exception e) {
			Log.e(e);
			return result(BigScrapCommon.Code.Status.A309999.first, BigScrapCommon.Code.Status.A309999.second);
		}
		return result(BigScrapCommon.Code.Status.A000000.first, resultString);
	}

	/**
	 * Returns the written path, or "" for a null entity or any failure while reading or writing.
	 */
	private String saveContentFile(final HttpEntity entity, final String saveFolder, final String saveFileName, int type) throws IOException{
		if(entity == null) return "";

		StringBuilder fullName = new StringBuilder();
		// GETSAVEFILE joins folder and name. With folder "/data/x", both "a.png" and "/a.png" give
		// "/data/x/a.png". GETSAVEFILEPATH treats the name as the full path.
		if(type == GETSAVEFILE){

            // saveファイルパスのgET方式のときファイル名が/から始まるものだった場合単純にそれを足す
            if(saveFileName.startsWith(File.separator)){
				fullName.append(saveFolder).append(saveFileName);
			}else{
				fullName.append(saveFolder).append(File.separator).append(saveFileName);
			}

		}else{
			fullName.append(saveFileName);
		}


		File saveFile = new File(fullName.toString());

		try{
		    	// The whole body is read into memory before the file is touched, so a read failure
		    	// leaves any existing file in place.
		    	InputStream in = entity.getContent();
		    	ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		    	BigScrapHelper.copy(in, out);
		    	in.close();
		    	out.close();

		    	// An existing file is deleted and recreated, so its old contents are replaced, not
		    	// appended to.
		    	if(saveFile.exists()){
		    		saveFile.delete();
		    	}

		    	saveFile.createNewFile();

		    	FileOutputStream fOut = new FileOutputStream(saveFile);
		    	fOut.write(out.toByteArray());
		    	fOut.flush();
		    	fOut.close();

	    	}catch (Exception e) {
	    		// The caller still wraps this "" in a success result, so an empty result with the
	    		// success code means the save failed.
	    		return "";
		} finally {
			// Runs on both success and failure so the entity is fully consumed and its connection
			// can be reused.
			entity.consumeContent();
		}

		return fullName.toString();
	}

	/**
	 * Text output starts with "\n" and is decoded with responseCharCode. Hex output is handed to
	 * the helper with no leading newline.
	 */
	private  String getContentString(final HttpEntity entity, Boolean isHexDecode, String responseCharCode) throws IOException{
		byte[] buffer = getContent(entity);
		if(buffer == null) return "";

		if(isHexDecode)
			return BigScrapHelper.hexEncodetoString(buffer);
		else
			return "\n"+new String(buffer,responseCharCode);
	}

	/**
	 * Reads the whole body into memory, then consumes the entity so the connection is released
	 * before the bytes are returned.
	 */
	private byte[] getContent(final HttpEntity entity) throws IOException{
		InputStream in = entity.getContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		BigScrapHelper.copy(in, out);
		in.close();
		out.close();
		byte[] buffer = out.toByteArray();
		entity.consumeContent();
		return buffer;
	}

	/**
	 * Builds {"resultCode":..., "result":...}. Returns "" only if the JSON library rejects a
	 * value.
	 */
	public static String result(final String resultCode,final String result)  {
		try {
			final JSONObject obj = new JSONObject();
			obj.put("resultCode",resultCode);
			obj.put("result",result);
			return obj.toString();
		} catch (JSONException e) {
			return "";
		}
	}


	private static Map<String,String> getHeader(final JSONArray param) throws JSONException{
		// Each entry needs "name" and "value". A repeated name keeps the last value, since the map
		// holds one value per key.
		final Map<String, String> headers = new HashMap<>(3);
		final int arrayLength = param.length();
		for(int i = 0 ; i < arrayLength; i++){
			final JSONObject object = param.getJSONObject(i);
			headers.put(object.getString("name"),object.getString("value"));
		}
		return headers;
	}

	private static String getUrl(int connectType, String baseURL ,String movePass,final JSONArray paramArray,final boolean isMultiParam) throws JSONException{
		String url = baseURL + movePass;
		if(connectType == POST || connectType == POSTSHEADERBODY || connectType == POSTREDIRECT) return url;
		// An empty param string leaves the URL as base plus path, without a trailing '?'.
		if(TextUtils.isEmpty(HttpClientLib.getParam(paramArray,isMultiParam)))return url;

		if(url.indexOf("?") == -1){
			url += "?";
		}else{
			url += "&";
		}
		url += HttpClientLib.getParam(paramArray,isMultiParam);
		Log.l("``", url);
		return url;
	}


	/**
	 * Single mode uses the first entry's "singleParam" verbatim and ignores the rest. Multi mode
	 * joins entries without URL-encoding, e.g. a=1 and b=2 give "a=1&b=2&" with a trailing '&'.
	 */
	private static String getParam(JSONArray paramArray,boolean isMultiParam) throws JSONException{
		final StringBuilder resultParams = new StringBuilder();
		if(paramArray.length() > 0){
			if(!isMultiParam){
				resultParams.append(paramArray.getJSONObject(0).getString("singleParam"));
			}else{
				final int arrayLength = paramArray.length();
				for(int i = 0 ; i < arrayLength; i++){
					JSONObject object = (JSONObject) paramArray.get(i);
					resultParams.append(object.getString("name")).append("=").append(object.getString("value")).append("&");
				}
			}
		}
		return resultParams.toString();
	}

	/**
	 * Only single mode yields bytes, the hex-decoded "singleParam" of the first entry. Multi mode
	 * or an empty array returns null.
	 */
	private static byte[] getParam(JSONArray paramArray,boolean isMultiParam,String isBinary) throws JSONException {
		if (paramArray.length() > 0) {
			if (!isMultiParam) {
				return BigScrapHelper.hexDecode(paramArray.getJSONObject(0).getString("singleParam"));
			}
		}

		return null;
	}

	private HttpClient getHttpClient(SSLTYPE type) {
		try {
			// Loading with null creates an empty key store, which is passed to whichever socket
			// factory type selects.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf;

			if (type == SSLTYPE.SIMPLE) {
				sf = new SimpleSSLSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			} else {
				sf = new TLSSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			}

			HttpParams params = new BasicHttpParams();
			// Requests use HTTP/1.1 with UTF-8 as the default content charset for entities that
			// name none.
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// Thread-safe pooling lets one instance serve requests from several threads on this
			// path.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			// Any setup failure gives a client with library defaults, without the chosen socket
			// factory or these params.
			return new DefaultHttpClient();
		}
	}

	/**
	 * Get the mime type of a file. If there is no mime type, return an empty
	 * string
	 * 
	 * @param url
	 *            the name of the file
	 * @return mime type
	 */
	private String getMimeType(String url) {
		String extension = "";
		String mimeType = "";
		int index;
		// The extension keeps its dot and case, so "a.PNG" gives ".PNG", which is not in the map
		// and yields "".
		index = url.lastIndexOf('.');
		if (index >= 0) {
			extension = url.substring(index);
		} else {
			return mimeType;
		}
		if (mMimeType.containsKey(extension)) {
			mimeType = mMimeType.get(extension);
		} else {
			return "";
		}
		return mimeType;
	}

	private static void initMimeType() {
		// Keys are lowercase and start with '.', matching what getMimeType extracts; a key listed
		// twice would keep its last value.
		mMimeType = new HashMap<String,String>();
		mMimeType.put(".pptx","application/vnd.openxmlformats-officedocument.presentationml.presentation");
		mMimeType.put(".aac","audio/aac");
		mMimeType.put(".abw", "application/x-abiword");
		mMimeType.put(".arc", "application/octet-stream");
		mMimeType.put(".avi","video/x-msvideo");
		mMimeType.put(".azw","application/vnd.amazon.ebook");
		mMimeType.put(".bin","application/octet-stream");
		mMimeType.put(".bz","application/x-bzip");
		mMimeType.put(".bz2","application/x-bzip2");
		mMimeType.put(".csh","application/x-csh");
		mMimeType.put(".css","text/css");
		mMimeType.put(".csv","text/csv");
		mMimeType.put(".doc","application/msword");
		mMimeType.put(".docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		mMimeType.put(".eot","application/vnd.ms-fontobject");
		mMimeType.put(".epub","application/epub+zip");
		mMimeType.put(".es","application/ecmascript");
		mMimeType.put(".gif","image/gif");
		mMimeType.put(".htm","text/html");
		mMimeType.put(".html","text/html");
		mMimeType.put(".ico","image/x-icon");
		mMimeType.put(".ics","text/calendar");
		mMimeType.put(".jar","application/java-archive");
		mMimeType.put(".jpeg","image/jpeg");
		mMimeType.put(".jpg","image/jpeg");
		mMimeType.put(".js","application/javascript");
		mMimeType.put(".json","application/json");
		mMimeType.put(".mid","audio/midi");
		mMimeType.put(".midi","audio/midi");
		mMimeType.put(".mpeg","video/mpeg");
		mMimeType.put(".mpkg","application/vnd.apple.installer+xml");
		mMimeType.put(".odp","application/vnd.oasis.opendocument.presentation");
		mMimeType.put(".ods","application/vnd.oasis.opendocument.spreadsheet");
		mMimeType.put(".odt","application/vnd.oasis.opendocument.text");
		mMimeType.put(".oga","audio/ogg");
		mMimeType.put(".ogv","video/ogg");
		mMimeType.put(".ogx","application/ogg");
		mMimeType.put(".otf","font/otf");
		mMimeType.put(".png","image/png");
		mMimeType.put(".pdf","application/pdf");
		mMimeType.put(".ppt","application/vnd.ms-powerpoint");
		mMimeType.put(".rar","application/x-rar-compressed");
		mMimeType.put(".rtf","application/rtf");
		mMimeType.put(".sh","application/x-sh");
		mMimeType.put(".svg","image/svg+xml");
		mMimeType.put(".swf","application/x-shockwave-flash");
		mMimeType.put(".tar","application/x-tar");
		mMimeType.put(".tif","image/tiff");
		mMimeType.put(".tiff","image/tiff");
		mMimeType.put(".ts","application/typescript");
		mMimeType.put(".ttf","font/ttf");
		mMimeType.put(".vsd","application/vnd.visio");
		mMimeType.put(".wav","audio/wav");
		mMimeType.put(".weba","audio/webm");
		mMimeType.put(".webm","video/webm");
		mMimeType.put(".webp","image/webp");
		mMimeType.put(".woff","font/woff");
		mMimeType.put(".woff2","font/woff2");
		mMimeType.put(".xhtml","application/xhtml+xml");
		mMimeType.put(".xls","application/vnd.ms-excel");
		mMimeType.put(".xlsx","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		mMimeType.put(".xml","application/xml");
		mMimeType.put(".xul","application/vnd.mozilla.xul+xml");
		mMimeType.put(".zip","application/zip");
		mMimeType.put(".7z","application/x-7z-compressed");
	}
}
