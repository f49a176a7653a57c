/*
 * Lets a Rhino script call native code. The script passes a JSON request to Native_callback, which
 * runs it on its own worker thread. The request goes by reflection either to this class's cookie
 * and HTTP methods or to a plugin class chosen by its "extension". A non-void result is handed
 * back by evaluating "callback(result);" in the BigScrapApi's script scope through sendJavascript.
 * Each bridge takes its HttpClientLib from the static httpMap, keyed by organisation and user, so
 * bridges for the same pair share one client. Once the BigScrapApi reports isFinished,
 * Native_callback and the API methods refuse work with A109997.
 */
package com.garvarel.bigcore;

import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A100010;
import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A100012;
import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A109997;
import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A502000;
import static com.garvarel.bigcore.common.BigScrapCommon.Code.Status.A999999;

import com.garvarel.bigcore.common.BigScrapCommon;
import com.garvarel.bigcore.plugin.BIGCrypto;
import com.garvarel.bigcore.plugin.BIGGlobalVariable;
import com.garvarel.bigcore.plugin.BIGHttp;
import com.garvarel.bigcore.plugin.BIGPDF;
import com.garvarel.bigcore.plugin.BIGPKI;
import com.garvarel.bigcore.plugin.BIGUserPreference;
import com.garvarel.bigcore.plugin.BIGWebView;
import com.garvarel.bigcore.plugin.HttpClientLib;
import com.garvarel.bigcore.util.BigScrapCodeHelper;
import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.BigScrapUtil;
import com.garvarel.bigcore.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public final class BigScrapBridge extends ScriptableObject {
    /**
     * Shared by every bridge in the process, mapping an "org_user" key to its HttpClientLib; it is
     * read and filled only inside the constructor's synchronized block.
     */
    static HashMap httpMap = new HashMap();
    private BigScrapApi mBigScrap;
    private HttpClientLib mHttpClientLib;
    private String mCallbackId;

    public BigScrapBridge(BigScrapApi bigScrap) {

        mBigScrap = bigScrap;

        // Locking the map makes the check-then-put one step, so two bridges built at once for the
        // same key end up with one client. Example: org "A" and user "u1" give the key "A_u1".
        synchronized (httpMap) {
            //ssl 처리를위한 별도 인스턴스 생성 (기관_사용자 단위)
            String mUid = BigScrapUtil.getOrg(mBigScrap.getParam().mInput) + "_" + BigScrapUtil.getUser(mBigScrap.getParam().mInput);

            if (!httpMap.containsKey(mUid)) {
                // The SSL type comes from the service name of the request that first creates the
                // entry; later bridges with the same key reuse that client whatever service they
                // name.
                httpMap.put(mUid, HttpClientLib.newInstance(getSSLTYPE(mBigScrap.getParam().mInput.optString("서비스명"))));
            }

            this.mHttpClientLib = (HttpClientLib) httpMap.get(mUid);
        }
    }

    @Override
    public String getClassName() {
        return BigScrapBridge.class.getSimpleName();
    }

    /**
     * Picks SIMPLE only when the service name, after BigScrapHelper.base64_DecodeStringtoString,
     * contains BANK_SSL_GBN, and NORMAL otherwise. optString gives an empty string for a missing
     * "서비스명", which the first check maps to NORMAL without decoding.
     */
    private HttpClientLib.SSLTYPE getSSLTYPE(String service) {

        if (service.isEmpty()) {
            return HttpClientLib.SSLTYPE.NORMAL;
        }

        // BANK_SSL_GBN is declared below, but as a final field holding a string literal it is a
        // constant and is already set when the constructor calls this method.
        if (BigScrapHelper.base64_DecodeStringtoString(service).indexOf(BANK_SSL_GBN) >= 0) {
            return HttpClientLib.SSLTYPE.SIMPLE;
        }
        return HttpClientLib.SSLTYPE.NORMAL;
    }

    // 서비스명에 이 문자열이 포함된 기관은 SIMPLE SSL 타입으로 접속
    private final String BANK_SSL_GBN = "산업";

    /**
     * Returns at once: the finished check runs on the caller's thread and throws A109997 there,
     * while parsing and dispatch happen on a new single-thread executor. A request missing
     * "extension", "callback" or "method" makes getString throw inside the worker, so it is
     * reported as A999999 and never reaches the caller.
     */
    public void Native_callback(final String bridgeData) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
    	
        //execute 하고 리턴으로 끝낸다.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject(bridgeData);

                    String extension = json.getString("extension");

                    // Kept as a final local so the BIGWebView listener below can capture it.
                    final String mCallbackId = json.getString("callback");

                    String method = json.getString("method");

                    JSONArray params = json.optJSONArray("params");

                    // A request without "params" gets an empty array, so the plugin calls and the
                    // appends below still work.
                    if (params == null) {
                        params = new JSONArray();
                    }

                    // Internal names are checked before the extension, so a method named in
                    // INTERNAL_METHOD_FILTER runs on this bridge whatever extension was sent.
                    // These calls receive the arguments converted by jSonArrayPramsConvert, while
                    // the plugin branches pass the raw JSONArray.
                    if (INTERNAL_METHOD_FILTER.isit(method)) {

                        Object rtnObj = BigScrapCodeHelper.invoke(BigScrapBridge.this, method, BigScrapHelper.jSonArrayPramsConvert(params));

                        // A void method sends nothing back; any other result goes to the callback
                        // as its toString text.
                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }

                    } else if (INTERNAL_METHOD_FILTER2.isit(method)) {

                        // getHttpData2 is dispatched the same way as the first filter's methods,
                        // through its own enum.
                        Object rtnObj = BigScrapCodeHelper.invoke(BigScrapBridge.this, method, BigScrapHelper.jSonArrayPramsConvert(params));

                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }

                    } else if (extension.equals("BIGPKI")) {

                        // 하나의 서비스 안에서는 동일한 PKI 모듈로 동작해야함
                        Object module = BigScrapCommon.mModule.get(mBigScrap);

                        // One BIGPKI per BigScrapApi is kept in BigScrapCommon.mModule and created
                        // on first use, so later PKI calls in the same scrap reach the same object
                        // and any state it holds.
                        if (module == null) {
                            module = BIGPKI.class.newInstance();
                            BigScrapCommon.mModule.put(mBigScrap, module);
                        }

                        Object rtnObj = BigScrapCodeHelper.invoke(module, method, params);

                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }

                    } else if (extension.equals("BIGCrypto")) {

                        // A fresh BIGCrypto is made for each call, so nothing carries over between
                        // crypto requests.
                        Object rtnObj = BigScrapCodeHelper.invoke(BIGCrypto.class.newInstance(), method, params);

                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }
                    } else if (extension.equals("BIGWebView")) {

                        // The WebView answers later through this listener rather than by return
                        // value, so the result of the invoke below is not used.
                        final BIGWebView.OnBigWebViewListener listener = new BIGWebView.OnBigWebViewListener() {
                            @Override
                            public void OnResult(String param) {
                                sendJavascript(mCallbackId, param);
                            }
                        };

                        // The activity and then the listener are appended after the script's own
                        // arguments, so the target method must take them last, in that order.
                        // Example: params ["x"] becomes ["x", activity, listener].
                        params.put(mBigScrap.getParam().mActivity);
                        
                        params.put(listener);

                        BigScrapCodeHelper.invoke(BIGWebView.class.newInstance(), method, params);

                    } else if (extension.equals("BIGHttp")) {
                    	
                        BIGHttp bigHttp = BIGHttp.class.newInstance();
                        
                        // The HTTP plugin is given the owning BigScrapApi before the method runs.
                        bigHttp.setApi(mBigScrap);
                        
                        Object rtnObj = BigScrapCodeHelper.invoke(bigHttp, method, params);
                        
                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }                       
                        
                    } else if (extension.equals("BIGUserPreference")) {

                        BIGUserPreference userPreference = BIGUserPreference.class.newInstance();

                        // As with BIGPDF below, the activity becomes the last argument.
                        params.put(mBigScrap.getParam().mActivity);

                        Object rtnObj = BigScrapCodeHelper.invoke(userPreference, method, params);

                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }

                    } else if (extension.equals("BIGPDF")) {

                        BIGPDF pdf = new BIGPDF();
                        params.put(mBigScrap.getParam().mActivity);
                        Object rtnObj = BigScrapCodeHelper.invoke(pdf, method, params);
                        
                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }
                        
                    } else if (extension.equals("BIGGlobalVariable")) {
                    	
                        Object rtnObj = BigScrapCodeHelper.invoke(new BIGGlobalVariable(), method, params);

                        if (!BigScrapCodeHelper.isVoid(rtnObj)) {
                            sendJavascript(mCallbackId, rtnObj.toString());
                        }
                        
                    } else {
                        // Unknown extensions are reported rather than thrown, with the name
                        // appended to the message, e.g. " [ Foo ]" for extension "Foo".
                        mBigScrap.onError(A502000.first, A502000.second + " [ " + extension + " ]");
                    }
                } catch (InvocationTargetException e) {
                    // Exceptions thrown by the invoked method arrive wrapped here, so even a
                    // BigScrapException such as A109997 from getCookies is reported as the generic
                    // A999999 pair.
                    e.printStackTrace();
                    mBigScrap.onError(A999999.first, A999999.second);

                } catch (Exception e) {
                    e.printStackTrace();
                    mBigScrap.onError(A999999.first, A999999.second);

                }
            }
        });
    }

    /**
     * Sends nothing when the callback name is null, empty, or the text "null" or "undefined",
     * which is what a missing JavaScript value becomes as a string; it only logs a warning. The
     * data is spliced in unquoted, so it must already be a valid script expression. Example:
     * callback "onDone" and data {"r":1} evaluate onDone({"r":1});
     */
    public void sendJavascript(final String callbackID, final String data) {

        if (callbackID != null && callbackID.length() > 0 && !callbackID.equals("null") && !callbackID.equals("undefined")) {

            sendJavascript(callbackID + "(" + (data) + ");");

        } else {
            Log.w("!callback : ", callbackID);
        }
    }


    public void sendJavascript(final String js) {

        // Context.enter ties a Rhino context to the current thread, normally the executor thread
        // from Native_callback, and the finally block releases it.
        Context ctx = Context.enter();

        try {
            ctx.setOptimizationLevel(-1);
            ctx.evaluateString(mBigScrap.mScope, js, "Callback", 1, null);
        } catch (final Exception e) {
            e.printStackTrace();

            final BigScrapApi api = mBigScrap;
            final String errMsg = e.getClass().getSimpleName() + " : " + e.getMessage();

            // A script error goes to onError on the activity's UI thread, with a message made of
            // the exception's simple class name, " : " and its text.
            mBigScrap.getParam().mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    api.onError(A999999.first, errMsg);
                }
            });

        } finally {
            try {
                Context.exit();
            } catch (NullPointerException ignore) {
            }
        }
    }

    // 아래는 API 함수 입니다. //
    // 아래는 API 함수 입니다. //
    // 아래는 API 함수 입니다. //

    public String getCookies(JSONArray params) throws BigScrapException {
    	
    	// Each API method below first refuses to run once the scrap is finished; what it throws
    	// reaches Native_callback wrapped by reflection.
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
    	
        try {
            // A MalformedURLException from the client is rethrown as A100012 with the original as
            // cause; the other cookie methods do the same.
            return mHttpClientLib.getCookies(params);
        } catch (MalformedURLException e) {
            throw (new BigScrapException(A100012, e));
        }
    }

    public String setCookies(JSONArray params) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
    	
        try {
            return mHttpClientLib.setCookies(params);
        } catch (MalformedURLException e) {
            throw (new BigScrapException(A100012, e));
        }
    }

    public String clearCookies(JSONArray params) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
    	
        try {
            return mHttpClientLib.clearCookies(params);
        } catch (MalformedURLException e) {
            throw (new BigScrapException(A100012, e));
        }
    }

    public String getHttpData(JSONArray params) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
        try {
            // Unless element 7 is true (optBoolean gives false when it is missing), element 3 is
            // read as text and its <@@send@@>…</@@send@@> part is processed by
            // findReplaceBase64String. Element 3 of the caller's array is then replaced by
            // [{"singleParam": result}]. Example: params[3] "q=<@@send@@>…</@@send@@>" becomes a
            // one-item array whose object holds the processed text.
            if (!params.optBoolean(7)) {
                String sendStr = BigScrapHelper.findReplaceBase64String("<@@send@@>", "</@@send@@>", params.optString(3));
                JSONObject jo = new JSONObject();
                jo.put("singleParam", sendStr);
                JSONArray ja = new JSONArray();
                ja.put(jo);
                params.put(3, ja);
            }
            return mHttpClientLib.getHttpData(params);

        } catch (JSONException e) {
            // JSON errors from the rewrite or from the client become A100010, with the cause
            // attached.
            throw (new BigScrapException(A100010, e));
        }
    }

    public String getHttpData2(JSONArray params) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
        try {
            // Same element 3 rewrite as getHttpData; only the client method differs.
            if (!params.optBoolean(7)) {
                String sendStr = BigScrapHelper.findReplaceBase64String("<@@send@@>", "</@@send@@>", params.optString(3));
                JSONObject jo = new JSONObject();
                jo.put("singleParam", sendStr);
                JSONArray ja = new JSONArray();
                ja.put(jo);
                params.put(3, ja);
            }
            return mHttpClientLib.getHttpData2(params);

        } catch (JSONException e) {
            throw (new BigScrapException(A100010, e));
        }
    }

    public String getHttpMultiData(JSONArray params) throws BigScrapException {
    	
    	if(  mBigScrap.isFinished ) {
    		throw  ( new BigScrapException(  A109997 ));
    	}
        try {
            // Multi requests are passed to the client without the element 3 rewrite.
            return mHttpClientLib.getHttpMultiData(params);
        } catch (JSONException e) {
            throw (new BigScrapException(A100010, e));
        }
    }

    /**
     * Names here are matched exactly and case-sensitively against the request's method, and each
     * must name a method of this class that the reflective invoke can find. Adding a name exposes
     * that method to scripts.
     */
    public enum INTERNAL_METHOD_FILTER {
        getCookies, // 0
        setCookies, // 1
        clearCookies, // 2
        getHttpData, // 3
        getHttpMultiData; // 4

        public static boolean isit(String method) {
            for (INTERNAL_METHOD_FILTER filter : INTERNAL_METHOD_FILTER.values()) {
                if (filter.name().equals(method)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Separate filter for getHttpData2, checked only after INTERNAL_METHOD_FILTER.
     */
    public enum INTERNAL_METHOD_FILTER2 {

        getHttpData2;

        public static boolean isit(String method) {
            for (INTERNAL_METHOD_FILTER2 filter : INTERNAL_METHOD_FILTER2.values()) {
                if (filter.name().equals(method)) {
                    return true;
                }
            }

            return false;
        }
    }

    public enum REQUEST_INFO_TYPE {
        CERT,
        OTP,
        CAPTCHA;

        /**
         * Returns the ordinal as text (CERT "0", OTP "1", CAPTCHA "2"), so reordering the
         * constants changes the codes.
         */
        public String getCode() {
            return "" + this.ordinal();
        }
    }
}
