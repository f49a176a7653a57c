/*
 * Single-instance HTTP client for scripted requests. getHttpData reads a positional JSON array of
 * settings, builds the URL, fills the inherited request state and calls request. request builds a
 * fresh OkHttp client on each call, sharing one cookie jar and a redirect interceptor, runs the
 * call through Retrofit, buffers the body and then resets the properties. getHttpData formats the
 * outcome (a saved file path, header lines plus body, hex or Base64) and wraps it as a JSON object
 * of resultCode and result. Because request reads mParam, mDecodeType, mIsParamTypeJson and the
 * redirect fields from the instance, calls on the shared instance must not overlap.
 */
package com.garvarel.bigcore.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.garvarel.bigcore.BigScrapApi;
import com.garvarel.bigcore.common.BigScrapCommon;
import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConnectOk extends HttpConnectBase {
    private static final String FILE_NAME = "captcha.png";
    /**
     * Connect-type codes produced by getConnectType and switched on in getUrl and getHttpData.
     */
    private static final int GET = 1;
    private static final int POST = 2;
    private static final int GETSHEADERBODY = 3;
    private static final int POSTSHEADERBODY = 4;
    private static final int GETSAVEFILE = 5;
    private static final int GETSAVEFILEPATH = 6;

    private static HttpConnectOk _instance = new HttpConnectOk();

    private String _in_enc;
    private String _out_enc;

    /**
     * Written by getHttpData and read by request when it builds a POST body, so they always
     * reflect the most recent getHttpData call.
     */
    String mDecodeType;
    JSONArray mParam;
    String mIn_enc;
    boolean mIsParamTypeJson;

    public static HttpConnectOk getInstance() {
        if (_instance == null) {
            _instance = new HttpConnectOk();
        }
        return _instance;
    }

    private HttpConnectOk() {
    }

    /**
     * Matches names case-insensitively, with or without the S form; any unrecognised name falls
     * back to POSTSHEADERBODY, so "PUT" becomes a POST whose response headers are included.
     */
    private int getConnectType(String type) {
        int _type = POSTSHEADERBODY;

        if (type.equalsIgnoreCase("POST") || type.equalsIgnoreCase("POSTS")) {
            _type = POST;
        } else if (type.equalsIgnoreCase("GET") || type.equalsIgnoreCase("GETS")) {
            _type = GET;
        } else if (type.equalsIgnoreCase("GETHEADERBODY") || type.equalsIgnoreCase("GETSHEADERBODY")) {
            _type = GETSHEADERBODY;
        } else if (type.equalsIgnoreCase("POSTHEADERBODY") || type.equalsIgnoreCase("POSTSHEADERBODY")) {
            _type = POSTSHEADERBODY;

        } else if (type.equalsIgnoreCase("GETSAVEFILE") || type.equalsIgnoreCase("GETSSAVEFILE")) {
            _type = GETSAVEFILE;
        } else if (type.equalsIgnoreCase("GETSAVEFILEPATH") || type.equalsIgnoreCase("GETSSAVEFILEPATH")) {
            _type = GETSAVEFILEPATH;
        }

        return _type;
    }

    /**
     * Each element must be an object with name and value strings, or getString throws
     * JSONException; a repeated name keeps the last value.
     */
    private static Map<String, String> getHeader(JSONArray header) throws JSONException {

        Map<String, String> headers = new HashMap<>(3);

        int size = header.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = header.getJSONObject(i);
            headers.put(obj.getString("name"), obj.getString("value"));
        }

        return headers;
    }

    private static String getUrl(int type, String host, String path, JSONArray param, boolean isParamTypeJson) throws JSONException {
        String url = host + path;

        switch (type) {
            case POST:
            case POSTSHEADERBODY:
                return url;
            default:
                if (TextUtils.isEmpty(getParam(param, isParamTypeJson))) {
                    return url;
                } else {
                    String s;
                    if (url.indexOf("?") != -1) {
                        s = url + "&";
                    } else {
                        s = url + "?";
                    }
                    Log.l("``", s);
                    return s + getParam(param, isParamTypeJson);
                }
        }
    }

    /**
     * In JSON mode each pair is appended as name=value& with no URL encoding, e.g. a=1 and b=2
     * give "a=1&b=2&"; otherwise the first element's singleParam is used verbatim. An empty array
     * gives "".
     */
    private static String getParam(JSONArray param, boolean isParamTypeJson) throws JSONException {
        StringBuilder row_params = new StringBuilder();

        if (param.length() > 0) {
            if(!isParamTypeJson) {
                row_params.append(param.getJSONObject(0).getString("singleParam"));
            } else {
                for (int i = 0; i < param.length(); i++) {
                    JSONObject obj = (JSONObject) param.get(i);
                    row_params.append(obj.getString("name"));
                    row_params.append("=");
                    row_params.append(obj.getString("value"));
                    row_params.append("&");
                }
            }
        }
        return row_params.toString();
    }

    /**
     * Only the non-JSON mode yields bytes, hex-decoded from the first element's singleParam; JSON
     * mode and an empty array both give null.
     */
    private static byte[] getParam(JSONArray param, boolean isParamTypeJson, String decodeType) throws JSONException {
        if (param.length() > 0) {
            if(!isParamTypeJson) {
                return BigScrapHelper.hexDecode(param.getJSONObject(0).getString("singleParam"));
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Reads settings by position from 0 to 11; optString and optBoolean give "" or false for
     * missing slots.
     */
    public String getHttpData(JSONArray para) throws JSONException {
        String _type = para.optString(0);
        String _host = para.optString(1);
        String _path = para.optString(2);
        JSONArray _param = para.optJSONArray(3);
        JSONArray _header = para.optJSONArray(4);
        String _outEnc = para.optString(5);
        String _inEnc = para.optString(6);
        boolean _isParamTypeJson = para.optBoolean(7); // 파라미터 형식 json 여부 - true: json, false : name, value
        boolean _isBase64Enc = para.optBoolean(8); // base64 인코딩 여부
        String _fileName = para.optString(9); // 저장 파일명
        boolean _isHexString = para.optBoolean(10); // hex string 여부
        mDecodeType = para.optString(11); // parameter 연산을 위한 타입(octet-stream)

        // Kept on the instance because request() takes no arguments and reads them while building
        // the POST body.
        mParam = _param;
        mIn_enc = _inEnc;
        mIsParamTypeJson = _isParamTypeJson;

        int connectType = getConnectType(_type);
        String url = getUrl(connectType, _host, _path, _param, _isParamTypeJson);
        Map<String, String> header = getHeader(_header);

        try {
            // setUrl splits the full URL into host, path and query map; the query pairs later
            // reach Retrofit through its QueryMap.
            setUrl(new URL(url));
            boolean fileSave = false;
            boolean getHeaderType = false;

            switch (connectType) {
                case GET:
                case GETSHEADERBODY:
                case GETSAVEFILE:
                case GETSAVEFILEPATH:
                    setType("GET");
                    if (connectType == GETSHEADERBODY) {
                        getHeaderType = true;
                    } else if (connectType == GETSAVEFILE || connectType == GETSAVEFILEPATH) {
                        fileSave = true;
                    }
                    break;
                case POST:
                case POSTSHEADERBODY:
                    setType("POST");
                    if (connectType == POSTSHEADERBODY) {
                        getHeaderType = true;
                    }
                    break;
            }

            // The Map overload replaces the header map with this new one instead of copying
            // entries into the old one.
            setHeaders(header);
            Pair<Headers, byte[]> response = request();
            // request returns a null body both for non-2xx responses and for exceptions inside
            // request, and both cases are reported as A309999.
            if (response.second == null) {
                return result(BigScrapCommon.Code.Status.A309999.first, BigScrapCommon.Code.Status.A309999.second);
            }

            // The file modes return the saved path in place of the content; an empty path means
            // the save was rejected or failed.
            if (fileSave) {
                String filePath = saveContentFile(response.second, BigScrapApi.FILE_PATH, _fileName, connectType);
                return result(BigScrapCommon.Code.Status.A000000.first, filePath);
            }

            String strResult = "";
            if (getHeaderType) {
                Headers headers = response.first;
                Set<String> keys = headers.names();
                for (String key : keys) {
                    String value = headers.get(key);
                    // Each header becomes one line; headers.get returns only the last value for a
                    // repeated name, and the value is re-decoded from default-charset bytes as
                    // _outEnc.
                    strResult += new String(value.getBytes(), _outEnc) + "\n";
                }
            }
            if (response.second != null) {
                // The body follows any header lines; in text mode getContentString puts a newline
                // before it.
                strResult += getContentString(response.second, _isHexString, _outEnc);
            }
            // The whole assembled text is Base64-encoded, converted to bytes with the platform
            // default charset.
            if (_isBase64Enc) {
                strResult = Base64.encodeToString(strResult.getBytes(), Base64.NO_WRAP);
            }

            // Set by the network interceptor when a redirect Location carried a fragment; the
            // fragment and a run of dollar signs are appended, and the flag is reset so the data
            // is added only once.
            if(mIs302Redirection) {
                mIs302Redirection = false;
                strResult = new StringBuffer().append(strResult).append("" + mAddResultData + "$$$$$$$$$$").toString();
            }

            return result(BigScrapCommon.Code.Status.A000000.first, strResult);

        } catch (Exception e) {
            Log.e(e);
            return result(BigScrapCommon.Code.Status.A309999.first, BigScrapCommon.Code.Status.A309999.second);
        }
    }

    /**
     * GETSAVEFILE resolves the name under filePath, adding a separator unless the name already
     * starts with one, so "/data/f" with "c.png" becomes "/data/f/c.png"; GETSAVEFILEPATH uses
     * fileName as the full path without the directory check.
     */
    private String saveContentFile(byte[] content, String filePath, String fileName, int connectType) throws IOException {
        if (content == null) {
            return "";
        }

        StringBuilder path = new StringBuilder();
        if (connectType == GETSAVEFILE) {
            if (fileName.startsWith(File.separator)) {
                path.append(filePath).append(fileName);
            } else {
                path.append(filePath).append(File.separator).append(fileName);
            }
        } else {
            path.append(fileName);
        }

        // The canonical-path check rejects names that leave the directory, such as "../x".
        if (connectType == GETSAVEFILE && !isInsideDirectory(new File(filePath), new File(path.toString()))) {
            return "";
        }

        File file = new File(path.toString());
        try {
            // An existing file is replaced; any I/O failure returns "" instead of throwing.
            if (file.exists())
                file.delete();

            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            return "";
        }

        return path.toString();
    }

    /**
     * Adding the trailing separator stops a sibling such as "/data/f2" from matching the base
     * "/data/f".
     */
    private static boolean isInsideDirectory(File directory, File target) throws IOException {
        String basePath = directory.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    private String getContentString(byte[] content, Boolean isHexString, String outEnc) throws IOException {
        // Hex mode returns the raw bytes as a hex string; otherwise the bytes are decoded with
        // outEnc and prefixed with a newline.
        return isHexString ? BigScrapHelper.hexEncodetoString(content) : "\n" + new String(content, outEnc);
    }

    /**
     * Holds the latest Retrofit response so the finally block in request can close its body.
     */
    private Response<ResponseBody> response = null;
    /**
     * A single cookie jar is shared by every client that request builds, so cookies carry over
     * between calls.
     */
    private HttpCookieJar httpCookieJar = new HttpCookieJar();
    /**
     * Written by the network interceptor during request and read, then reset, by getHttpData.
     */
    boolean mIs302Redirection = false;
    private String mAddResultData = "";

    /**
     * Returns (headers, body) on success, (null, null) on a non-2xx status or an exception, and
     * null when no URL is set. The finally block always calls clearProperties, so the host, path,
     * type and headers must be set again before each call.
     */
    public Pair<Headers, byte[]> request() {
        if (getUrl() == null || getUrl().equals(""))
            return null;

        byte[] content;

        try {

            OkHttpClient.Builder build = new OkHttpClient.Builder();
            build.cookieJar(httpCookieJar);

            // 301, 302 에 대한 처리
            build.addNetworkInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    okhttp3.Response response = chain.proceed(request);
                    response.code();

                    if (response.isRedirect()) {
                        String responseURL = response.header("Location");
                        if(responseURL != null && responseURL.contains("#")) {
                            mIs302Redirection = true;

                            String[] temp = responseURL.split("#");
                            Log.l(temp[0]);
                            mAddResultData = temp[1];
                        }
                    }
                    return response;
                }
            });

            // Only POST installs the explicit TLS factory, and GET uses OkHttp's default; if
            // getSSLSocketFactory returns null, the resulting exception is caught below and gives
            // (null, null).
            if (getType().equals("POST")) {
                Object[] values = getSSLSocketFactory();
                X509TrustManager x509TrustManager = (X509TrustManager) values[1];
                SSLSocketFactory sslSocketFactory = (SSLSocketFactory) values[0];
                build.sslSocketFactory(sslSocketFactory, x509TrustManager);
            }

            build.connectTimeout(getTimeout(), TimeUnit.MILLISECONDS);
            build.readTimeout(getTimeout(), TimeUnit.MILLISECONDS);

            showHttpLogging(false, build);

            // Retrofit gets only the scheme and authority as its base URL; the path goes through
            // the encoded path parameter.
            _httpClient = new Retrofit.Builder()
                    .baseUrl(getHost())
                    .client(build.build())
                    .build();

            HttpConnectBase.RetrofitService service = _httpClient.create(HttpConnectBase.RetrofitService.class);

            Call<ResponseBody> call = null;
            if (getType().equals("GET")) {
                call = service.getResponse(getPath(), getQuery(), getHeaders());
            } else if (getType().equals("POST")) {
                // Decode type "1" sends the hex-decoded singleParam bytes as
                // application/octet-stream; anything else sends the parameter string as
                // text/plain.
                if(mDecodeType.equals("1")) {
                    MediaType mediaType = MediaType.parse("application/octet-stream");
                    call = service.postResponse(getPath(), getQuery(), getHeaders(),
                            RequestBody.create(mediaType, getParam(mParam, mIsParamTypeJson, mDecodeType)));
                } else {
                    MediaType mediaType = MediaType.parse("text/plain");
                    call = service.postResponse(getPath(), getQuery(), getHeaders(),
                            RequestBody.create(mediaType, getParam(mParam, mIsParamTypeJson)));
                }

            }

            response = call.execute();
            if (!response.isSuccessful()) {
                return new Pair<Headers, byte[]>(null, null);
            }

            BufferedSource source = response.body().source();

            // Requesting Long.MAX_VALUE bytes buffers the body up to EOF, so all of it is read
            // before the finally block closes it.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            content = buffer.readByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<Headers, byte[]>(null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<Headers, byte[]>(null, null);
        } finally {
            // Runs on every path, so the state is reset even after a failure and the timeout
            // returns to 60 s.
            clearProperties();
            if (response != null && response.body() != null)
                response.body().close();
        }

        return new Pair<Headers, byte[]>(response.headers(), content);
    }

    private void showHttpLogging(boolean isShow, OkHttpClient.Builder build) {
        if (isShow) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            build.addInterceptor(loggingInterceptor);
        }
    }

    public void setUrl(URL url) {
        if (url == null)
            return;

        String host = url.getProtocol() + "://" + url.getAuthority();
        setHost(host);
        setPath(url.getPath());
        setQuery(url.getQuery());

        _url = url.toString();
    }

    public String getUrl() {
        return _url;
    }

    public void setTimeout(long timeout) {
        _timeout = timeout;
    }

    public long getTimeout() {
        return _timeout;
    }

    private void setHost(String host) {
        this._host = host;
    }

    public String getHost() {
        return _host;
    }

    private void setPath(String path) {
        if (path.startsWith(File.separator)) {
            _path = path.substring(1);
        } else {
            _path = path;
        }
    }

    public String getPath() {
        return _path;
    }

    public void setType(String type) {
        // A null or empty type defaults to GET, and the stored value is upper-cased.
        this._type = (type == null || type.equals("") ? "GET" : type).toUpperCase();
    }

    public Map<String, String> getQuery() {
        return this._query;
    }

    /**
     * Splits on "&" and then on the first "=", so "a=b=c" keeps "b=c" as its value; values are
     * stored without URL decoding, and a null or empty query leaves the map empty.
     */
    public void setQuery(String query) {
        if (_query != null) {
            _query.clear();
        }

        if (BigScrapHelper.isNullorEmptyString(query))
            return;

        String[] pairs = query.split("&");
        for (String str : pairs) {
            String[] key = str.split("=", 2);

            String name = key[0];
            String value = key.length >= 2 ? key[1] : "";

            _query.put(name, value);
        }
    }


    public String getType() {
        return this._type.toUpperCase();
    }

    /**
     * Copies name and value pairs into the current map; a malformed element stops the loop but
     * keeps the pairs read before it.
     */
    public void setHeaders(JSONArray headers) {
        if (_headers == null) {
            _headers = new HashMap<>();
        } else {
            _headers.clear();
        }
        try {
            for (int h = 0; h < headers.length(); h++) {
                JSONObject header = headers.getJSONObject(h);
                _headers.put(header.getString("name"), header.getString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the map reference itself, so later changes the caller makes to this map are seen by
     * requests.
     */
    public void setHeaders(Map headers) {
        _headers = headers;
    }

    public Map<String, String> getHeaders() {
        return this._headers;
    }

    public void setParams(JSONArray params) {
        this._params = params;
    }

    public JSONArray getParams() {
        return this._params;
    }

    /**
     * When the first element is an object, each element adds either its singleParam verbatim or
     * name=value&; otherwise getJSONObject(0) throws and, as with null params, the method returns
     * "".
     */
    public String getParamstoString() {
        StringBuilder builder = new StringBuilder();

        try {
            int len = getParams().length();
            if (len > 0) {
                if (getParams().get(0) instanceof JSONObject) {
                    for (int l = 0; l < len; l++) {
                        JSONObject param = getParams().getJSONObject(l);
                        if (param.has("singleParam")) {
                            builder.append(param.getString("singleParam"));
                        } else {
                            String key = param.getString("name");
                            String value = param.getString("value");
                            builder.append(key);
                            builder.append("=");
                            builder.append(value);
                            builder.append("&");
                        }
                    }
                } else {
                    builder.append(this._params.getJSONObject(0).getString("singleParam"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }

    public void setInEnc(String in_enc) {
        this._in_enc = in_enc;
    }

    public String getInEnc() {
        return this._in_enc;
    }

    public void setOutEnc(String out_enc) {
        this._out_enc = out_enc;
    }

    public String getOutEnc() {
        return this._out_enc;
    }

    /**
     * Returns "" if the JSON cannot be built.
     */
    public static String result(String code, String css) {
        try {
            JSONObject result = new JSONObject();
            result.put("resultCode", code);
            result.put("result", css);

            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

}
