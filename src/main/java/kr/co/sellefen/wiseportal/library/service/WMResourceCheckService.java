/*
 * Checks that the local files a screen template needs are present, downloads the missing ones,
 * then opens the template's activity. onStartCommand stores the site and result extras from the
 * first start request. checkResource then parses the template, lists absent resource files and
 * spreads them over DownLoadFileTask jobs, counting each job in mDownLoadCnt. Each onSuccess
 * lowers the count, and at zero callActivity opens the screen and the service stops. onFail
 * retries the whole check up to three times or broadcasts an activity-finish action. Start
 * requests that arrive during a check are stacked, and onDestroy sends the newest one back as a
 * new start.
 */
package kr.co.sellefen.wiseportal.library.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;

import kr.co.sellefen.wisemobile.common.DownLoadFileTask;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXmlParsing;

import guard.ActivityGuard;

/**
 * WMP Activity 이동 / 화면에 필요한 리소스 체크 및 다운 로드 서비스
 */
public class WMResourceCheckService extends BaseService implements OnDownLoadListener {
    private static final String TAG = "WMResourceCheckService";

    /** 서비스 구동 중 플래그 */
    private boolean mIsServerRunning = false;

    /** 리소스 다운로드 카운트 */
    private int mDownLoadCnt = 0;

    /**
     * Holds start intents that arrive after the first one; only the top entry is forwarded in
     * onDestroy, in LIFO order.
     */
    private Stack<Intent> mActivityStack = new Stack<Intent>();

    /** WiseSingleton 인스턴스 */
    private WiseSingleton wiseInstance;

    /**
     * Result of the last templateParsing call; checkResource reads its resource file names right
     * after a successful parse.
     */
    private TemplateXMLModel mXmlModel;

    /**
     * Site and request values are copied from the first start intent and reused by every download
     * task, by retries and by callActivity.
     */
    private String phoneNumber;
    private String siteIp;
    private String siteUpdatePort;
    private String requestFileName;
    private String siteDir;

    private String dataFileName;
    private boolean dataFileFlg;
    private String appState;

    /**
     * Result extras are only carried through unchanged into the launched activity's intent.
     */
    private Bundle resultBundle;
    private String imagePath;
    private String resultString;
    private long videoId;
    private String videoPath;

    /**
     * Counts failed download attempts; it is passed into checkResource and also gates onSuccess,
     * which opens the screen only while it is below 3.
     */
    private int nRetry = 0;

    /**
     * Set just before downloads are issued, so onSuccess can log the elapsed time in seconds.
     */
    long start;// reload 속도 체크

    @Override
    public void onCreate() {
        super.onCreate();

        WiseLog.d(TAG, "======== WMResourceCheckService Create =======");
        // Fetched once per service instance.
        wiseInstance = WiseSingleton.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WiseLog.d(TAG, "======== WMResourceCheckService Destroy =======");
        // Cleared so a later instance's first start is accepted again.
        mIsServerRunning = false;

        // Only the most recently queued request is re-sent; older stacked intents are dropped with
        // this instance.
        if (!mActivityStack.isEmpty()) {
            WiseLog.i(TAG, "==== stack = " + mActivityStack);

            Intent intent = new Intent(getPackageName() + ".TEMPLATE_SERVICE"); // intent-filter action명
            intent.setPackage(getPackageName()); // 묵시적 인텐트 사용시 에러 발생방지
            // Copies only the extras of the queued intent onto a new intent aimed at this
            // package's TEMPLATE_SERVICE action.
            intent.putExtras(mActivityStack.pop());
            try {
                ActivityGuard.beforeStart();
            } catch (Exception e) {

            }
            startService(intent);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WiseLog.i(TAG, "==== Start Id = " + startId + " | Queue size = " + mActivityStack.size());

        // Only the first start of an idle instance runs the check; a null intent, which
        // START_STICKY can deliver on recreation, stops the service.
        if (!mIsServerRunning && startId == 1) {
            mIsServerRunning = true;

            if (intent != null) {
                phoneNumber = intent.getStringExtra("PHONE_NUMBER");
                siteIp = intent.getStringExtra("SITE_IP");
                siteUpdatePort = intent.getStringExtra("SITE_UPDATE_PORT");
                requestFileName = intent.getStringExtra("REQUEST_FILE_NAME");
                siteDir = intent.getStringExtra("SITE_DIR");

                dataFileFlg = intent.getBooleanExtra("DATA_FLG", false);
                dataFileName = intent.getStringExtra("DATA_FILE_NAME");
                appState = intent.getStringExtra("APP_STATE");

                resultBundle = intent.getBundleExtra("RESULT_IMG");
                imagePath = intent.getStringExtra("RESULT_IMG_URL");
                resultString = intent.getStringExtra("RESULT_TEXT");
                videoId = intent.getLongExtra("RESULT_VIDEO", 0);
                videoPath = intent.getStringExtra("RESULT_VIDEO_URL");

                WiseLog.e(TAG, "====== Site info ===== // phoneNumber = " + phoneNumber + " // siteIp = " + siteIp
                        + " // siteUpdatePort = " + siteUpdatePort + " // requestFileName = " + requestFileName
                        + " // siteDir = " + siteDir);

                // All five site values must be non-empty, otherwise no template path or download
                // request can be built.
                if (!WMPCommon.isEmpty(phoneNumber) && !WMPCommon.isEmpty(siteIp) && !WMPCommon.isEmpty(siteUpdatePort)
                        && !WMPCommon.isEmpty(requestFileName) && !WMPCommon.isEmpty(siteDir)) {
                    // 체크할 리소스들
                    checkResource(siteDir, requestFileName, nRetry);
                } else {
                    // Missing site data ends the service without the finish broadcast, so any
                    // waiting screen is not told to close.
                    stopSelf();
                }
            } else {
                WiseLog.e(TAG, "======= intent null. serivce stop ======");
                stopSelf();
            }
        } else {
            // Later requests are queued rather than run, so two checks never share the counters
            // and fields.
            if (startId != 1 && intent != null) {
                // 서비스 끝나는 시점에서 처리할 큐
                mActivityStack.push(intent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; that case
        // arrives with a null intent and is handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSuccess(int extra1, int extra2) {
        // Each finished DownLoadFileTask removes one from the count set in checkResource.
        mDownLoadCnt--;
        WiseLog.d(TAG, "====== downLoad count = " + mDownLoadCnt);

        // For example, with three tasks the third success brings the count from 1 to 0, and the
        // screen opens if fewer than three failures occurred.
        if (mDownLoadCnt == 0 && nRetry < 3) {
            final long endTime = System.currentTimeMillis();
            double totaltime = endTime - start;
            Log.w("IntroActivity", "reload end" + totaltime / 1000);
            // Uses the part of the file name before the first "-" as the template id: "main-01"
            // gives "main", and a name without "-" is used whole.
            callActivity(requestFileName.split("-", -1)[0]);
            stopSelf();
        }
    }

    @Override
    public void onFail(int TYPE, int what) {
        // TYPE 1 drops the failed task from the count and rebuilds the download from scratch. The third failure stops
        // retrying. Any other TYPE ends the flow at once without a retry.
        if (TYPE == 1) {
            // Tasks from the failed attempt that are still running stay in the count, so the
            // screen opens only after they and the new attempt have all finished.
            mDownLoadCnt--;
            // Attempts go 0, 1, 2; the third failure raises nRetry to 3 and triggers the finish
            // branch below.
            nRetry = nRetry + 1;
            WiseLog.e(TAG, "서비스 재실행 " + nRetry);
            if (nRetry >= 3) {
                WiseLog.e(TAG, "서비스 재실행 횟수 초과");
                Intent i = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
                i.setPackage(this.getPackageName());
                sendBroadcast(i);
                stopSelf();
            } else {
                // The rebuild runs from the parse again, so files fetched by earlier tasks are no
                // longer counted as missing.
                checkResource(siteDir, requestFileName, nRetry);
            }

        } else {
            Intent i = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
            i.setPackage(this.getPackageName());
            sendBroadcast(i);
            stopSelf();
        }
    }

    /**
     * 서버에서 받은 문자열 중에 요청파일명으로 화면 템플릿id을 찾아서 화면전환
     *
     * @param aId 서버에서 전달받은 뷰 id
     */
    @SuppressWarnings("deprecation")
    public void callActivity(String aId) {

        WiseLog.i(TAG, " Activity 호출!!!!!!!!!!!!!!");
        // 서버에서 넘기는 데이터
        Intent mIntent = WMCommonUtil.templateIntent(WMResourceCheckService.this, aId);

        // An id with no matching template closes the waiting screen through the finish broadcast
        // instead of starting an activity.
        if (mIntent == null) {
            Intent i = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
            i.setPackage(this.getPackageName());
            sendBroadcast(i);
            return;
        }
        WiseLog.w(TAG,"서버에서 넘기는 데이터 - requestFileName:"+requestFileName+"  aId "+aId);

        // Forwards the request and result extras unchanged, so the new screen sees the same data
        // this service received.
        mIntent.putExtra("PHONE_NUMBER", phoneNumber);
        mIntent.putExtra("REQUEST_FILE_NAME", requestFileName);
        mIntent.putExtra("APP_STATE", appState);
        mIntent.putExtra("SITE_DIR", siteDir);

        mIntent.putExtra("DATA_FLG", dataFileFlg);
        mIntent.putExtra("DATA_FILE_NAME", dataFileName);

        mIntent.putExtra("RESULT_IMG", resultBundle);
        mIntent.putExtra("RESULT_IMG_URL", imagePath);
        mIntent.putExtra("RESULT_TEXT", resultString);
        mIntent.putExtra("RESULT_VIDEO", videoId);
        mIntent.putExtra("RESULT_VIDEO_URL", videoPath);

        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // WMCommonUtil.isWMServiceRunning is turned into its string form and parsed back into a
        // boolean.
        boolean runService = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this)));
        // The activity starts only if a request file name exists and the service check reports
        // running; otherwise the call just logs.
        if (WMPCommon.isNotEmpty(requestFileName) && runService) {
            try {
                ActivityGuard.beforeStart();
            } catch (Exception e) {

            }
            startActivity(mIntent);
        } else {
            WiseLog.e(TAG, "======= Do not StartActivity : " + requestFileName + " | runService : " + runService);
        }
    }

    private void checkResource(String siteDir, String requestFileName, int nRetry) {
        // A failed parse or a null model stops the service without the finish broadcast.
        if (templateParsing(siteDir, requestFileName)) {

            ArrayList<String> mResource = mXmlModel.getResFileName();
            ArrayList<String> mSendDataList = new ArrayList<String>();
            WMInterface wmInterface;

            for (int j = 0; j < mResource.size(); j++) {
                // A resource counts as missing when no file exists at its resolved local path
                // under siteDir.
                String mImgPath = String.valueOf(WMCommonUtil.resourcePath(siteDir, mResource.get(j)));
                java.io.File file = new File(mImgPath);
                if (!file.exists()) {
                    mSendDataList.add(mResource.get(j));
                }
            }

            // 기존 리스트에서 중복값 제거하고 새로운 리스트로 만듬
            HashSet hs = new HashSet(mSendDataList);
            // The HashSet drops duplicate names, and the list built from it does not keep the
            // template's original order.
            ArrayList<String> lset = new ArrayList<String>(hs);

            for (int y = 0; y < lset.size(); y++) {
                WiseLog.e(TAG, "sendData " + lset.get(y));
            }

            WiseLog.d(TAG, "===== 없는 이미지 개수 : " + lset.size());

            try {
                wmInterface = (WMInterface) WMExecuteObject.class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Timing starts whether or not any download is needed.
            start = System.currentTimeMillis();
            if (lset.size() > 0) {

                // Large sets go out on the first attempt only, as one request; a retry always uses
                // the split path below.
                if (lset.size() > 300 && nRetry < 1) {
                    ArrayList<String> mSendDataList1 = new ArrayList<String>();
                    // Joins every name with ";", for example a, b, c becomes "a;b;c", and sends it
                    // as one list entry with task type "2".
                    StringBuffer nData = new StringBuffer();
                    for (int j = 0; j < lset.size(); j++) {
                        if (j == 0) {
                            nData.append(lset.get(j));

                        } else {
                            nData.append(";" + lset.get(j));
                        }
                    }
                    mSendDataList1.add(nData.toString());

                    /* Download image */
                    new DownLoadFileTask(this, this, phoneNumber, siteIp, siteUpdatePort, siteDir, mSendDataList1, "2")
                            .executor();
                    // Incremented after executor() is called; onSuccess and onFail decrement it.
                    mDownLoadCnt++;
                } else {
                    // The count of names left over after groups of ten; these are taken from the
                    // tail of the list.
                    int otherCnt = lset.size() % 10;
                    if (lset.size() / 10 > 0) {
                        int l = 0;
                        // Always creates exactly ten tasks, each taking size/10 names from the
                        // front in order.
                        for (int u = 0; u < 10; u++) {
                            ArrayList<String> mSendDataList1 = new ArrayList<String>();
                            if (lset.size() / 10 > 0) {
                                // For example, with 23 names there are 2 per task plus 3
                                // leftovers. Task one takes indexes 0 and 1 plus tail indexes 22
                                // and 21, task two takes 2 and 3 plus 20, and the rest take two
                                // names each.
                                for (int i1 = 0; i1 < lset.size() / 10; ++i1) {
                                    WiseLog.e(TAG, "dd2 "
                                            + lset.get(lset.size() / 10 * 10 + otherCnt - 1));
                                    mSendDataList1.add(lset.get(l));
                                    l++;
                                    // otherCnt falls by one for each tail name added, so every
                                    // leftover index from size-1 down to size/10*10 is added once.
                                    if (otherCnt != 0) {
                                        WiseLog.d(TAG, "otherCnt = " + (lset.size() / 10 * 10 + otherCnt));
                                        WiseLog.e(TAG, "dd " + lset.get(lset.size() / 10 * 10 + otherCnt - 1));
                                        mSendDataList1.add(lset.get(lset.size() / 10 * 10 + otherCnt - 1));
                                        otherCnt--;
                                    }

                                }
                            }

                            /* Download image */
                            new DownLoadFileTask(this, this, phoneNumber, siteIp, siteUpdatePort, siteDir, mSendDataList1,
                                    "1").executor();

                            // Each of the ten tasks adds one, so the count grows by ten on this
                            // path.
                            mDownLoadCnt++;
                        }
                    } else {
                        // With fewer than ten names, each name gets its own single-entry task.
                        for (int y = 0; y < lset.size(); y++) {
                            ArrayList<String> mSendDataList1 = new ArrayList<String>();

                            mSendDataList1.add(lset.get(y));
                            WiseLog.e(TAG, "ss " + lset.get(y));
                            /* Download image */
                            new DownLoadFileTask(this, this, phoneNumber, siteIp, siteUpdatePort, siteDir, mSendDataList1,
                                    "1").executor();
                            mDownLoadCnt++;
                        }

                    }
                }
            } else {
                // Nothing is missing, so the screen opens at once without waiting on any callback.
                callActivity(requestFileName.split("-", -1)[0]);
                stopSelf();
            }
        } else {
            // Parsing failed, so no download starts and mDownLoadCnt stays unchanged.
            stopSelf();
        }
    }

    /**
     * 화면 템플릿 파싱
     */
    private boolean templateParsing(String siteDir, String aFileName) {
        try {
            TemplateXmlParsing aParsing = new TemplateXmlParsing(getApplicationContext());
            // Parses the template file found at the path built from siteDir and the requested file
            // name.
            aParsing.xmlPullParsingResponseBody(String.valueOf(WMCommonUtil.parsingPath(siteDir, aFileName)));
            mXmlModel = aParsing.getXmlModel();
            // A parse that finishes without producing a model is treated as failure, the same as
            // an exception.
            return mXmlModel != null;
        } catch (Exception e) {
            WiseLog.e(TAG, "Template XML 파싱 에러 - " + e.getMessage());
            // Any exception, from building the path or from parsing, is logged and reported as
            // false.
            return false;
        }
    }
}
