/*
 * Runs one scripted service request in an embedded Rhino JavaScript engine and reports the outcome
 * to listeners supplied by the caller. A RequestBuilder checks the inputs and the license key,
 * then builds an instance whose BigParam holds the activity, listeners, timeout and converted
 * input. It then either hands that instance to BigScrapPool or calls createScrap directly.
 * createScrap loads the script text from the network or from app assets, compileScrap evaluates it
 * in a new scope with the bridge and console attached, and runScrap calls the global function
 * named by the decoded 서비스명 input. The outcome arrives through onError or onResult, and isFinished
 * lets the listeners hear only the first of them.
 */
package com.garvarel.bigcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvarel.bigcore.common.BigScrapCommon;
import com.garvarel.bigcore.common.BigScrapConfig;
import com.garvarel.bigcore.data.BigMessageData;
import com.garvarel.bigcore.data.BigPositionData;
import com.garvarel.bigcore.data.BigRequestData;
import com.garvarel.bigcore.input.InputConverter;
import com.garvarel.bigcore.plugin.BIGScrapConsole;
import com.garvarel.bigcore.security.BigSecurity;
import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.Log;
import com.garvarel.bigcore.util.LogServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.MissingResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import assets.AssetStreamOpener;

/**
 * One instance serves one request, and its constructors are private, so instances come only from
 * RequestBuilder.build.
 */
public final class BigScrapApi {
    /**
     * 사용하는 응용애플리케이션에서 넘어온 파라메터들과 서비스명이 결합되어 있다
     * 작업별로 변수들을 유지하도록 하고 관련된 유틸함수들로 구축한다
     */


    public static final String RESULT_TEMPLATE = "{" +
            "  \"결과코드\": \"\"," +
            "  \"메시지\": \"\"," +
            "  \"메시지상세\": \"\"," +
            "  \"요청코드\": \"\"," +
            "  \"조회결과\": []" +
            "}";
    public static final String RESULT_TEMPLATE_PLUGIN = "{"
            + "  \"resultCode\": \"\","
            + "  \"result\": \"\","
            + "  \"errorMessage\": \"\""
            + "}";
    /**
     * Envelope for values pushed into the page through setInfo; the "result" field is overwritten
     * on each call and "resultCode" stays empty.
     */
    public static final String SEND_JS_TEMPLATE = "{" +
            "  \"resultCode\": \"\"," +
            "  \"result\": \"\"" +
            "}";
    /**
     * Static, so all instances share it; each createScrap call overwrites it with the external
     * cache directory path of the current activity.
     */
    public static String FILE_PATH;
    /**
     * Name of the JavaScript global that prepareScrapInterface binds to a method of
     * BigScrapBridge.
     */
    private final static String SCRAPTABLE_NAME = "Native_callback";
    public Context mCx;
    public Scriptable mScope;
    /**
     * Message codes that mHandler's switch dispatches on; senders must set msg.obj to the type
     * that case casts to.
     */
    public final int HANDLER_ERROR = 1000, HANDLER_PROGRESS = 1001, HANDLER_RESULT = 1002, HANDLER_REQUEST = 1003;
    private BigScrapBridge mBridge;
    private BIGScrapConsole mBigScrapConsole;
    /**
     * Set by whichever of onError or onResult runs first; after that both return at once, so
     * listeners get exactly one outcome.
     */
    public boolean isFinished = false;
    /**
     * Stays null unless setExecuter is called, as in the requestOne path; onError and onResult
     * then skip the timer cleanup.
     */
    BigScrapPool.TimeoutThread mTimeoutThread = null;
    private BigParam mParam;


    /**
     * Lets the thread running this request register itself so that finishing can cancel its
     * timeout timer.
     */
    public void setExecuter(BigScrapPool.TimeoutThread executer) {
        mTimeoutThread = executer;
    }


    public BigParam getParam() {
        return mParam;
    }


    private BigScrapApi() {
    }


    /**
     * Takes the BigParam the builder filled in. getParam() already works here because mParam is
     * assigned on the line above.
     */
    private BigScrapApi(RequestBuilder builder) {
        this.mParam = builder.mBigParam;
        mLogServer = new LogServer(getParam().mLicenseKey);
    }



    public static class RequestBuilder {
        protected BigScrapApi mBigScrap = null;

        public BigParam mBigParam;

        private RequestBuilder() {
        }


        /**
         * job_id is stored as given; initialize has already limited it to a String or an Integer.
         */
        private RequestBuilder(Activity activity, JSONObject param, String serviceName, Object job_id) throws BigScrapException {
            mBigParam = new BigParam(activity, serviceName, param, job_id);
        }


        /**
         * Passes "" as the job id, so the result envelope's 요청코드 is an empty string.
         */
        private RequestBuilder(Activity activity, JSONObject param, String serviceName) throws Exception {
            this(activity, param, serviceName, "");
        }


        /**
         * Fails when the activity is null or the URI is empty, and a null param becomes an empty
         * JSONObject. For example, passing 5L as job_id throws, because a Long is neither a String
         * nor an Integer.
         */
        public static RequestBuilder initialize(Activity activity, JSONObject param, String serviceUri, Object job_id) throws BigScrapException {
            if (activity == null || TextUtils.isEmpty(serviceUri)) {
                throw new BigScrapException(BigScrapCommon.Code.Status.A999999);
            }
            if (param == null) {
                param = new JSONObject();
            }
            if (job_id instanceof String || job_id instanceof Integer) {
                return new RequestBuilder(activity, param, serviceUri, job_id);
            } else
                throw new BigScrapException(BigScrapCommon.Code.Status.A999999);
        }


        /**
         * The literal 0 autoboxes to an Integer, so it passes the job_id type check.
         */
        public static RequestBuilder initialize(Activity activity, JSONObject param, String serviceUri) throws BigScrapException {
            return initialize(activity, param, serviceUri, 0);
        }


        public RequestBuilder setLicenseKey(String key) {
            mBigParam.mLicenseKey = key;
            return this;
        }


        public RequestBuilder addProgressListener(OnProgressListener listener) {
            mBigParam.mOnProgressListener = listener;
            return this;
        }


        public RequestBuilder addResultListener(OnResultListener listener) {
            mBigParam.mOnResultListener = listener;
            return this;
        }


        public RequestBuilder addTaskComplete(OnTaskComplete listener) {
            mBigParam.mOnTaskComplete = listener;
            return this;
        }


        public RequestBuilder addRequestInfoListener(OnRequestInfoListener onRequestInfoListener) {
            mBigParam.mOnRequestInfoListener = onRequestInfoListener;
            return this;
        }


        /**
         * Does nothing until build has set mBigScrap. For example, callback "f" with callParam "x"
         * runs f({"resultCode":"","result":"x"}); in the page, on the UI thread.
         */
        public void setInfo(final String callback, final String callParam) {
            if (mBigParam.mActivity != null && callback != null && callParam != null) {
                mBigParam.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject send = new JSONObject(SEND_JS_TEMPLATE);
                            send.put("result", callParam);
                            if (mBigScrap != null) {
                                mBigScrap.mBridge.sendJavascript(String.format("%s(%s);", callback, send.toString()));
                            }
                        } catch (JSONException e) {
                            new BigScrapException(BigScrapCommon.Code.Status.A100010, e).printStackTrace();
                        }
                    }
                });
            }
        }


        /**
         * Replaces any listener set earlier through addResultListener. The license is checked
         * before any work starts, and both failures throw instead of reaching the listener.
         */
        public RequestBuilder request(OnResultListener result) throws BigScrapException {
            if (BigScrapHelper.isNullorEmptyString(mBigParam.mLicenseKey))
                throw new BigScrapException(BigScrapCommon.Code.Status.A109800);

            if (!BigScrapConfig.checkLicense(mBigParam.mLicenseKey))
                throw new BigScrapException(BigScrapCommon.Code.Status.A109801);

            mBigParam.mOnResultListener = result;


            BigScrapHelper.setProgressLogEnabled(false);
            BigScrapHelper.ProfilerBegin();
            BigScrapHelper.ProfilerSet("BigScrapApi.TOTAL");
            try {
                // build creates mBigScrap before it converts the input, so the catch blocks below
                // can report conversion failures through onError.
                BigScrapPool.getInstance().run(this.build());
            } catch (InvalidKeySpecException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100008.first, BigScrapCommon.Code.Status.A100008.second + " : " + e.getMessage());
            } catch (NoSuchAlgorithmException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100009.first, BigScrapCommon.Code.Status.A100009.second + " : " + e.getMessage());
            } catch (JSONException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100000.first, BigScrapCommon.Code.Status.A100000.second + " : " + e.getMessage());
            }
            return this;

        }

        /**
         * Unlike request, this does not set the result listener and does not use BigScrapPool.
         * createScrap runs on the calling thread, and no timeout thread is registered.
         */
        public RequestBuilder requestOne() throws BigScrapException{
            if (BigScrapHelper.isNullorEmptyString(mBigParam.mLicenseKey))
                throw new BigScrapException(BigScrapCommon.Code.Status.A109800);

            if (!BigScrapConfig.checkLicense(mBigParam.mLicenseKey))
                throw new BigScrapException(BigScrapCommon.Code.Status.A109801);


            BigScrapHelper.setProgressLogEnabled(false);
            BigScrapHelper.ProfilerBegin();
            BigScrapHelper.ProfilerSet("BigScrapApi.TOTAL");
            try {
                this.build().createScrap();
            }catch (InvalidKeySpecException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100008.first, BigScrapCommon.Code.Status.A100008.second + " : " + e.getMessage());
            } catch (NoSuchAlgorithmException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100009.first, BigScrapCommon.Code.Status.A100009.second + " : " + e.getMessage());
            } catch (JSONException e) {
                mBigScrap.onError(BigScrapCommon.Code.Status.A100000.first, BigScrapCommon.Code.Status.A100000.second + " : " + e.getMessage());
            }

            return this;
        }


        /**
         * Input conversion needs the license key, so setLicenseKey must be called before request
         * or requestOne.
         */
        private BigScrapApi build() throws InvalidKeySpecException, NoSuchAlgorithmException, JSONException {
            mBigScrap = new BigScrapApi(this);
            mBigScrap.convertInput();
            return mBigScrap;
        }


    }


    /**
     * The script later receives the encoded mInput; originInput keeps the caller's JSON unchanged.
     */
    private void convertInput() throws InvalidKeySpecException, NoSuchAlgorithmException, JSONException {
        InputConverter converter = InputConverter.getInstance(getParam().mLicenseKey);
        this.mParam.mInput = BigScrapHelper.encodeIterator(converter, this.mParam.originInput, mParam);
    }


    /**
     * Shared by the builder and the request; all fields are public and written directly by the
     * builder methods.
     */
    public static class BigParam {

        public Activity mActivity;
        public String mServiceUri;
        public Object mJob_id;

        public int mMilliSecond;
        public OnProgressListener mOnProgressListener;
        public OnResultListener mOnResultListener;
        public OnTaskComplete mOnTaskComplete;
        public OnRequestInfoListener mOnRequestInfoListener;
        public String mLicenseKey;

        public JSONObject mInput;
        public JSONObject originInput;


        public BigParam(Activity activity, String serviceUri, JSONObject param, Object job_id) {
            mActivity = activity;
            mServiceUri = serviceUri;
            mJob_id = job_id;

            // A missing or non-numeric 타임아웃 falls back to 60000 ms, and the loaders in loadScrap
            // use this value as their timeout.
            mMilliSecond = param.optInt("타임아웃", 60000);

            originInput = param;
        }
    }


    /**
     * Bound to the main looper whatever thread builds the instance, so listener callbacks that
     * come through these messages run on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ERROR:
                    BigMessageData messageData = (BigMessageData) msg.obj;
                    onError(messageData.code, messageData.message);
                    break;
                case HANDLER_PROGRESS:
                    BigPositionData positionData = (BigPositionData) msg.obj;
                    // Argument order changes twice along this path. For example, maxPercent 100
                    // and currentPercent 40 call onProgress(jobId, 100, 40), which calls
                    // listener.onProgress(40, 100, jobId).
                    onProgress(positionData.jobId, positionData.maxPercent, positionData.currentPercent);
                    break;
                case HANDLER_RESULT:
                    onResult(msg.obj);
                    break;

                case HANDLER_REQUEST:
                    BigRequestData requestData = (BigRequestData) msg.obj;
                    // mapResult must be a Rhino NativeObject; it is converted to a JSONObject
                    // before it reaches the request-info listener, along with this instance so the
                    // listener can answer through setInfo.
                    NativeObject mapResult = (NativeObject) requestData.mapResult;

                    if (getParam().mOnRequestInfoListener != null) {
                        getParam().mOnRequestInfoListener.onRequestInfo(BigScrapApi.this, requestData.callback, new JSONObject(mapResult), requestData.jobId);
                    }
                    break;
            }

        }
    };

    /**
     * Field initializers run before the constructor body, so the LogServer the constructor creates
     * replaces this null.
     */
    private LogServer mLogServer = null;


    public static interface OnRequestInfoListener {
        public void onRequestInfo(BigScrapApi bigScrapApi, String callback, JSONObject param, Object job_id);
    }


    public static interface OnProgressListener {
        /**
         * position comes before maxPosition here, unlike the argument order of this class's
         * onProgress.
         */
        public void onProgress(int position, int maxPosition, Object job_id);
    }


    public static interface OnResultListener {
        public void onResult(JSONObject result);
    }


    public static interface OnTaskComplete {
        public void onComplete();
    }


    /**
     * Same envelope as the builder's setInfo, but it needs mBridge, which createScrap sets up
     * first.
     */
    public void setInfo(final String callback, final JSONObject callParam) {
        if (mParam.mActivity != null && callback != null && callParam != null) {
            mParam.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject send = new JSONObject(SEND_JS_TEMPLATE);
                        send.put("result", callParam);

                        mBridge.sendJavascript(String.format("%s(%s);", callback, send.toString()));
                    } catch (JSONException e) {
                        new BigScrapException(BigScrapCommon.Code.Status.A100010, e).printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The service name is read from the converted input and base64-decoded, then used in the
     * history log and as the script function to call.
     */
    public void createScrap() {
        BigScrapHelper.ProfilerSet("BigScrapApi.createScrap");
        String serviceName = BigScrapHelper.base64_DecodeStringtoString(getClientParam("서비스명"));

        mLogServer.InsertHistory(serviceName, null);

        FILE_PATH = getParam().mActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath();

        // These are built lazily once and reused, and compileScrap needs both.
        if (mBridge == null) {
            mBridge = new BigScrapBridge(BigScrapApi.this);
        }
        if (mBigScrapConsole == null) {
            mBigScrapConsole = new BIGScrapConsole(BigScrapApi.this);
        }
        String scrap = "";
        try {
            scrap = loadScrap();

            // An empty script means loading failed for a reason other than a timeout, because
            // loadScrap returns "" after catching other exceptions.
            if (BigScrapHelper.isNullorEmptyString(scrap)) {
                onError(BigScrapCommon.Code.Status.A101003.first, BigScrapCommon.Code.Status.A101003.second);
            } else {
                compileScrap(serviceName, scrap);
            }
        } catch (SocketTimeoutException e) {
            onError(BigScrapCommon.Code.Status.A109998.first, BigScrapCommon.Code.Status.A109998.second);
        }

    }


    /**
     * A timeout is rethrown so createScrap can report its own code; any other failure returns ""
     * and skips ProfilerEnd.
     */
    private String loadScrap() throws SocketTimeoutException {

        BigScrapHelper.ProfilerSet("BigScrapApi.loadScrap");
        StringBuffer buff = new StringBuffer();
        try {

            // The match ignores case, so any URI containing "http" loads three fixed common
            // scripts first and the service script last, all joined into one source text.
            if (getParam().mServiceUri.toLowerCase().contains("http")) {
                buff.append(BigScrapLoader.loadService("https://down.vendor.example/down/mws/big/common/bigcommon", getParam().mMilliSecond));
                buff.append(BigScrapLoader.loadService("https://down.vendor.example/down/mws/big/common/bigcore", getParam().mMilliSecond));
                buff.append(BigScrapLoader.loadService("https://down.vendor.example/down/mws/big/common/bigpki", getParam().mMilliSecond));
                buff.append(BigScrapLoader.loadService(getParam().mServiceUri, getParam().mMilliSecond, false));
            } else {

                // Otherwise the URI is taken as an asset path, and its bytes are decoded with the
                // platform default charset.
                InputStream in = AssetStreamOpener.open(getParam().mActivity.getAssets(), getParam().mServiceUri);

                ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
                BigScrapHelper.copy(in, out);
                in.close();
                byte[] service;
                service = out.toByteArray();
                buff.append(new String(service));
            }
        }catch (SocketTimeoutException e){
            throw e;
        }catch (Exception e) {
            return "";
        }
        BigScrapHelper.ProfilerEnd("BigScrapApi.loadScrap");
        return buff.toString();
    }


    private void compileScrap(String serviceName, String scrap) {
        BigScrapHelper.ProfilerEnd("BigScrapApi.createScrap");
        BigScrapHelper.ProfilerSet("BigScrapApi.compileScrap");
        try {
            // Context.enter ties a Rhino context to this thread, and the finally block must pair
            // it with Context.exit.
            mCx = Context.enter();
            // Level -1 makes Rhino interpret scripts instead of compiling them to JVM bytecode,
            // which Android cannot load at runtime.
            mCx.setOptimizationLevel(-1);
            // mBridge becomes the global scope, so the functions and variables the script defines
            // live on the bridge object.
            mScope = mCx.initSafeStandardObjects(mBridge);
            // Java strings and numbers returned to the script arrive as JavaScript primitives, not
            // as wrapped Java objects.
            mCx.getWrapFactory().setJavaPrimitiveWrap(false);

            // Must run before evaluateString so that top-level script code can already call
            // Native_callback and console.
            prepareScrapInterface();
            BigScrapHelper.ProfilerSet("BigScrapApi.evaluateString");
            mCx.evaluateString(mScope, scrap, "BigService", 1, null);
            BigScrapHelper.ProfilerEnd("BigScrapApi.evaluateString");
            // Evaluation only defines the script's globals; the service function runs here while
            // the context is still entered.
            runScrap(serviceName);
        } catch (MissingResourceException e){
            e.printStackTrace();
            onError(BigScrapCommon.Code.Status.A999999.first, java.lang.String.format("%s(%s)", BigScrapCommon.Code.Status.A999999.second,"MissingResourceException"));
        }
        catch (Exception e) {
            e.printStackTrace();
            onError(BigScrapCommon.Code.Status.A999999.first, e.getClass().getSimpleName()+" : "+e.getMessage());
        } finally {
            Context.exit();
        }
    }


    private void prepareScrapInterface() {

        String[] names = {SCRAPTABLE_NAME};

        // Rhino finds a method named Native_callback on BigScrapBridge and exposes it as a global
        // function of that name.
        mBridge.defineFunctionProperties(names, BigScrapBridge.class, ScriptableObject.EMPTY);
        ScriptableObject.putProperty(mScope, "console", mBigScrapConsole);

    }


    private void runScrap(String serviceName) {
        BigScrapHelper.ProfilerEnd("BigScrapApi.compileScrap");
        BigScrapHelper.ProfilerSet("BigScrapApi.runScrap");

        // Runs before the call so the script sees devicesType in its input.
        addFixValue();

        try {
            // For example, if 서비스명 decodes to a name the script never defined, get returns a
            // non-Function value and the request ends with A999999.
            Object fObj = mScope.get(serviceName, mScope);

            if (!(fObj instanceof Function)) {
                Log.d(serviceName + "은 함수객체가 아닙니다.");
                onError(BigScrapCommon.Code.Status.A999999.first, serviceName + "은 함수객체가 아닙니다.");
            } else {
                Object functionParams[] = new Object[]{getParam().mInput};
                Function f = (Function) fObj;
                // The converted input is the only argument and the scope serves as this. The
                // return value is discarded, so results must come back through onResult.
                f.call(mCx, mScope, mScope, functionParams);
            }
        }  catch (MissingResourceException e){
            e.printStackTrace();
            onError(BigScrapCommon.Code.Status.A999999.first, java.lang.String.format("%s(%s)", BigScrapCommon.Code.Status.A999999.second,"MissingResourceException"));
        }catch (Exception e) {
            onError(BigScrapCommon.Code.Status.A999999.first, e.getClass().getSimpleName()+" : "+e.getMessage());
        }
        BigScrapHelper.ProfilerEnd("BigScrapApi.runScrap");

    }

    private void addFixValue() {

        try {
            getParam().mInput.put("devicesType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns "" when there is no param, no converted input, or no such key.
     */
    private String getClientParam(String param) {
        if (getParam() == null)
            return "";

        if (getParam().mInput == null)
            return "";

        return getParam().mInput.optString(param, "");

    }


    /**
     * Order matters: cleanup, the 100% progress report and the history update all happen before
     * the listener gets the error envelope. 메시지상세 and 조회결과 keep their template values.
     */
    public void onError(String code, String message) {
        if (isFinished)
            return;
        isFinished = true;

        if (mTimeoutThread != null) {
            mTimeoutThread.cleanupTimer();
        }
        endProcess();
        mLogServer.UpdateHistory(code, message);

        if (getParam().mOnResultListener != null) {
            try {
                JSONObject errorResult = new JSONObject(RESULT_TEMPLATE);

                errorResult.put("결과코드", code);
                errorResult.put("메시지", message);
                errorResult.put("요청코드", getParam().mJob_id);

                getParam().mOnResultListener.onResult(errorResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (getParam().mOnTaskComplete != null) {
            getParam().mOnTaskComplete.onComplete();
        }
    }

    public void onProgress(Object job_id, int max, int position) {
        if (getParam().mOnProgressListener != null) {
            getParam().mOnProgressListener.onProgress(position, max, job_id);
        }
    }


    /**
     * result must be a NativeArray whose first element has 결과코드 and 메시지. Any conversion failure,
     * such as an empty array, sends an empty JSONObject to the listener and skips UpdateHistory.
     */
    public void onResult(Object result) {
        if (this.isFinished)
            return;
        isFinished = true;

        if (mTimeoutThread != null) {
            mTimeoutThread.cleanupTimer();
        }


        BigScrapHelper.ProfilerEnd("BigScrapApi.TOTAL");
        endProcess();
        String resultCode;
        if (getParam().mOnResultListener != null) {
            try {


                JSONArray convResult = new JSONArray((NativeArray) result);

                JSONObject returnParam = new BigJSONObject(RESULT_TEMPLATE);
                // The envelope reports the success code whatever the script put in its first
                // element; that element's own code goes only to the history log.
                returnParam.put("결과코드", BigScrapCommon.Code.Status.A000000.first);

                JSONArray resultArray = new JSONArray((NativeArray) result);

                returnParam.put("조회결과", resultArray);
                returnParam.put("요청코드", getParam().mJob_id);

                resultCode = convResult.getJSONObject(0).getString("결과코드");

                mLogServer.UpdateHistory(resultCode, convResult.getJSONObject(0).getString("메시지"));
                getParam().mOnResultListener.onResult(returnParam);


            } catch (Exception e) {
                e.printStackTrace();
                getParam().mOnResultListener.onResult(new JSONObject());
            }
        }
        // Runs whether or not a result listener exists and whether or not conversion succeeded.
        if (getParam().mOnTaskComplete != null) {
            getParam().mOnTaskComplete.onComplete();
        }
    }


    public static String encrypt(final String target) {
        // Converts the string with the platform default charset before encrypting.
        return encrypt(target.getBytes());
    }


    public static String encrypt(byte[] bytes) {
        return BigSecurity.getInstance().encrypt(bytes);
    }


    /**
     * Called by both onError and onResult, so the progress listener always sees 100 of 100 before
     * the result listener is called.
     */
    private void endProcess() {
        if (getParam().mOnProgressListener != null) {
            getParam().mOnProgressListener.onProgress(100, 100, getParam().mJob_id);
        }
    }
}
