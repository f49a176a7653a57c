/*
 * Reacts to a push or local trigger during a phone call by starting the Smart ARS flow, sending an
 * APS packet or handing the push to the light web handler. onReceive checks the mode, the stored
 * consent, the phone number, an active call and rooting, then copies the push extras into fields.
 * Those fields are read later by startWiseMobile, onSuccess and the notification builders.
 * startSmartArs decides between starting at once and going through a notification or a ready
 * screen, and the one-shot mResumeReceiver continues into startWiseMobile. That method either
 * talks over the singleton's socket or starts a background service, and the WebServerTask
 * downloads report back through onSuccess by request code.
 */
package kr.co.sellefen.wisemobile.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URLDecoder;

import kr.co.sellefen.wiseportal.library.WebServerTask;
import kr.co.sellefen.wiseportal.library.activity.SmartARSReadyActivity;
import kr.co.sellefen.wiseportal.library.common.WMCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;
import kr.co.sellefen.wiseportal.library.web.WebArs;

import guard.ActivityGuard;

/**
 * Not itself a BroadcastReceiver: it implements the download listener, so it can pass itself to
 * WebServerTask and get onSuccess/onFail callbacks, while onReceive has the receiver's signature.
 */
public class GCMBroadcastReceiver implements OnDownLoadListener {

    private static final String TAG = "GCMBroadcastReceiver";

    /**
     * Static, so every instance shares them: each accepted push overwrites the message, mode,
     * template and service code that later calls and notifications read.
     */
    static String app_mode = "";
    static String c2dm_msg = "";
    static String service_code = "";
    static String template_id = "";

    /**
     * Set on every onReceive and used by all later methods and by the delayed Runnable, so
     * onReceive must run before anything else here.
     */
    Context mContext;
    private SharedPreferences prefs;
    private String myPhoneNumber;
    private WiseSingleton wiseInstance;

    /**
     * Site connection values copied from the push extras; startWiseMobile and onSuccess build
     * version URLs and service intents from these rather than from the singleton.
     */
    private String siteCode;
    private String siteIp;
    private String sitePort;
    private String siteUpdatePort;
    private String siteSSLPort;

    /**
     * Entry point: every guard below returns silently, so a push that fails a check leaves no
     * trace except a log line.
     */
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        WMCommon.setContext(mContext);

        String callGcmAction = context.getPackageName() + ".CALL_GCM";
        WiseLog.e(TAG, "===== GCMBroadcastReceiver ===== onReceive ");

        // An APS_SEND intent built by startWiseMobile carries no "mode" extra, so the action alone
        // makes it count as APS; e.g. empty mode plus action "<pkg>.APS_SEND" gives "APS".
        String mODE = intent.getStringExtra("mode");
        if (TextUtils.isEmpty(mODE) && (context.getPackageName() + ".APS_SEND").equals(intent.getAction())) {
            mODE = "APS";
        }
        WiseLog.d(TAG, "mode:" + mODE);
        if (TextUtils.isEmpty(mODE)) {
            WiseLog.d(TAG, "mode is empty");
            return;
        }
        // Nothing proceeds until the user has agreed to personal information use; the flag
        // defaults to false when it was never stored.
        prefs = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
        boolean isPersonalInfoAgree = prefs.getBoolean("personal_infomation_flag", false);
        if (!isPersonalInfoAgree) {
            WiseLog.e(TAG, "===== PersonalInfoAgree empty =====");
            return;
        }
        // Mode is compared upper-cased here, so "ivr" or "Aps" match, while the lightWEB branch
        // below compares case-sensitively.
        if ("IVR".equals(mODE.toUpperCase()) || "AGENT".equals(mODE.toUpperCase()) || "APS".equals(mODE.toUpperCase())) {
            // A real push or the app's own CALL_GCM action starts the full flow; the APS_SEND
            // action goes to the packet branch further down.
            if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE") || intent.getAction().equals(callGcmAction)) {
                wiseInstance = WiseSingleton.getInstance(context);
                // Stores the number in myPhoneNumber as a side effect; later packets are built
                // from it.
                if (!getPhoneInfo()) {
                    return;
                }
                //전화 상태 확인!
                if (!isCallState(context)) {
                    // Only an off-hook state counts, so a ringing or idle phone drops the push.
                    WiseLog.d(TAG, "not Calling");
                    return;
                }
                //루팅 체크
                if (WMCommonUtil.checkRootingDevice()) {
                    return;
                }
                // Copies the push into the static and instance fields before any branching, so the
                // info_update path below also overwrites them.
                c2dm_msg = intent.getExtras().getString("msg");
                app_mode = intent.getExtras().getString("mode");
                template_id = intent.getExtras().getString("template_id");
                service_code = intent.getExtras().getString("service_code");
                siteIp = intent.getExtras().getString("server_ip");
                sitePort = intent.getExtras().getString("mobile_port");
                siteUpdatePort = intent.getExtras().getString("update_port");
                siteCode = intent.getExtras().getString("site");
                siteSSLPort = intent.getExtras().getString("ssl_port");
                String mSiteInfoUpdate = intent.getExtras().getString("info_update");

                WiseLog.e(TAG, "c2dm_msg======>" + c2dm_msg + " || app_mode ======>" + app_mode + " || template_id ======>" + template_id + " || service_code ======>" + service_code
                        + " || info_update = " + mSiteInfoUpdate);

                // A non-empty info_update turns the push into a site info refresh only: the XML is
                // downloaded and the call flow is not started.
                if (WMCommonUtil.isNotEmpty(mSiteInfoUpdate)) {
                    // This local hides the field, and the URL uses the singleton's stored site
                    // values, not the server_ip and ssl_port just read from this push.
                    WiseSingleton wiseInstance = WiseSingleton.getInstance(context);

                    //site정보 xml다운로드!
                    String siteinfoURL = "https://" + wiseInstance.getSiteIp() + ":" + wiseInstance.getSiteSSLPort() + File.separator
                            + wiseInstance.getSiteCode() + File.separator + "m_site_info.xml";

                    // Save folder is per site code, matching the folder startWiseMobile and
                    // setInitMsiteInfo check for m_site_info.xml.
                    String siteinfo_path = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator + wiseInstance.getSiteCode();

                    // Passes null as the listener and request code 1, so the onSuccess below is
                    // not given this result.
                    new WebServerTask(null).executor(siteinfoURL, String.valueOf(1), siteinfo_path);

                    return;

                } else {
                    WiseLog.i(TAG, "사이트 정보 : " + siteCode + " // " + siteIp + " // " + sitePort + " // " + siteUpdatePort + " // " + siteSSLPort);
                }
                // Reached only when info_update is empty.
                startSmartArs();
            } else if (intent.getAction().equals(context.getPackageName() + ".APS_SEND")) {
                // Refreshes myPhoneNumber, since this instance may not have run the push branch
                // that sets it.
                if (!getPhoneInfo()) {
                    return;
                }
                // service_code is the static value from the last accepted push, because this
                // intent does not carry one.
                String aps_packet = WMCommonUtil.makeAPSPacket(myPhoneNumber, service_code);
                wiseInstance = WiseSingleton.getInstance(context);
                Socket phone_wise_sock = wiseInstance.getWiseSocket();
                WiseMobileSocket mSocket = new WiseMobileSocket();
                // Sends only over a socket that already exists and is connected; otherwise the tap
                // that triggered this does nothing.
                if (phone_wise_sock == null || phone_wise_sock.isConnected() == false) {
                    return;
                }

                mSocket.WVsock(phone_wise_sock);
                try {
                    mSocket.TCP_Send(mContext, aps_packet);

                    // After the packet is sent, broadcasts CALL_ACTIVITY carrying the template id
                    // that startWiseMobile put on the APS_SEND intent as APS_TEMPLATE.
                    Intent intentAPS = new Intent();
                    intentAPS.setAction(context.getPackageName() + ".CALL_ACTIVITY");
                    intentAPS.putExtra("START_ACTIVITY", intent.getStringExtra("APS_TEMPLATE"));

                    // Wrapped in a PendingIntent and fired at once, so the broadcast goes out with
                    // this receiver's package context.
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, intentAPS, WMCommonUtil.PENDING_INTENT_IMMUTABLE);
                    pi.send();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

        } else if ("lightWEB".equals(mODE)) {
            // light WEB
            WebArs mWebArs = WebArs.getInstance(mContext);
            // The light web mode skips the consent-independent checks above it (call state, phone
            // number, rooting) and passes the whole intent on.
            mWebArs.handlePush(intent);
        }
    }

    /**
     * Returns false when no number can be read, which makes every caller abort.
     */
    private boolean getPhoneInfo() {
        myPhoneNumber = WMCommonUtil.getPhoneInfo(mContext);
        WiseLog.e(TAG, "=================> myPhoneNumber : " + myPhoneNumber);
        return WMCommonUtil.isNotEmpty(myPhoneNumber);
    }

    /**
     * Runs from startSmartArsCheckNetwork or, after a resume broadcast reports "success", from
     * mResumeReceiver; it relies on the fields filled in onReceive.
     */
    private void startWiseMobile() {
        // Without mounted storage nothing is done, including the service start below.
        if (!WMCommonUtil.mediaMount()) {
            return;
        }

        // With a parsed site model the version XML is fetched (request code 0, handled in
        // onSuccess); without one only the site info XML is fetched.
        if (WMPCommon.getSiteInfo(mContext.getApplicationContext()) != null) {
            WiseLog.e(TAG, "xmlModel is not null");

            String site_code = siteCode;

            String mVersionXmlPath = WMPCommon.getVersionXmlUrl(siteIp, siteSSLPort, site_code);
            WiseLog.e(TAG, "isConnectNetwork " + WMPCommon.isConnectNetwork(mContext));

            // Both branches issue the same request; the offline branch just waits one second
            // first, in the hope the network comes up, and does not check again.
            if (WMPCommon.isConnectNetwork(mContext)) {
                new WebServerTask(this).executor(mVersionXmlPath, String.valueOf(0));
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                WiseLog.e(TAG, "isConnectNetwork " + WMPCommon.isConnectNetwork(mContext) + " reTry ");
                new WebServerTask(this).executor(mVersionXmlPath, String.valueOf(0));
            }
        } else {
            WiseLog.e(TAG, "xmlModel null");

            // Site code here comes from WMPCommon rather than the push field, so the save folder
            // may differ from siteCode.
            String siteServerCode = WMPCommon.getSiteServerInfo(mContext, 4);
            String mSITEINFO_SAVE_PATH = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator
                    + siteServerCode;

            // The download runs only when the file is missing, so an existing but stale
            // m_site_info.xml is left as it is.
            File file = new File(mSITEINFO_SAVE_PATH, "m_site_info.xml");
            if (!file.exists()) {
                String siteinfoURL = "https://" + wiseInstance.getSiteIp() + ":" + wiseInstance.getSiteSSLPort() + File.separator
                        + siteServerCode + File.separator + "m_site_info.xml";

                new WebServerTask(this).executor(siteinfoURL, String.valueOf(1), mSITEINFO_SAVE_PATH);
            }
        }

        // Set before the running-service checks below read it.
        wiseInstance.setIvrFlg(true);

        // Two paths follow: a service that is already running is reused through its socket,
        // otherwise a new service is started.
        boolean mServiceFlag = WMCommonUtil.isWMServiceRunning(mContext);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
        SiteInfoXMLModel xmlModel = WMPCommon.getSiteInfo(mContext);
        WiseLog.d(TAG, "xmlModel is null ? " + (xmlModel == null));

        if (mServiceFlag) {
            WiseLog.i(TAG, "서비스 이미 실행중...");
            SharedPreferences prefs = sharedPreferences != null ? sharedPreferences : mContext.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
            // Existing SSO data ends the flow here, so neither packet nor notification is produced
            // while it is stored.
            String ssoData = prefs.getString("sso_data", "");

            if (WMCommonUtil.isNotEmpty(ssoData)) {
                WiseLog.d(TAG, "====== SSO DATA is not empty : " + ssoData);
                return;
            }

            // Default packet for IVR or AGENT; APS replaces it with the APS packet built from the
            // last push's service code.
            String packet = WMCommonUtil.makePacket(myPhoneNumber, "1", "A", "3", "");

            if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                packet = WMCommonUtil.makeAPSPacket(myPhoneNumber, service_code);
            }
            Socket phone_wise_sock = wiseInstance.getWiseSocket();
            WiseMobileSocket mSocket = new WiseMobileSocket();
            // A running service without a live socket is stopped and started fresh with the packet
            // passed along as PACKET.
            if (phone_wise_sock == null || phone_wise_sock.isConnected() == false) {
                WiseLog.d(TAG, "========== socket reconnect");
                // Stops the WMSERVICE, template and update services before the restart decision
                // below.
                closeService();
                // && binds tighter than ||, so a set ivrGcmClose flag alone ends the flow here,
                // and it is cleared so the next push goes through.
                if (wiseInstance.getCallFlg() && !wiseInstance.getIvrFlg() && WMCommonUtil.toUpperCase(app_mode)
                        .equals("IVR") || wiseInstance.getivrGcmClose()) {
                    wiseInstance.setivrGcmClose(false);
                    return;
                }

                WiseLog.d(TAG, "========== GCM 팝업 생성 ==========>> " + (!WMCommonUtil.toUpperCase(app_mode).equals("AGENT") && xmlModel == null));

                // Marks a call in progress on the singleton before the service is asked to start.
                wiseInstance.setCallFlg(true);
                // Explicit package plus the WMSERVICE action; RETURN_FLG and PACKET are only put
                // on this restart intent, not on the fresh WMCSERVICE start below.
                Intent loopTimerIntent = new Intent(mContext.getPackageName() + ".WMSERVICE");
                loopTimerIntent.setPackage(mContext.getPackageName());
                loopTimerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loopTimerIntent.putExtra("SITE_CODE", siteCode);
                loopTimerIntent.putExtra("SITE_IP", siteIp);
                loopTimerIntent.putExtra("SITE_PORT", sitePort);
                loopTimerIntent.putExtra("SITE_UPDATE_PORT", siteUpdatePort);
                loopTimerIntent.putExtra("SITE_SSL_PORT", siteSSLPort);
                loopTimerIntent.putExtra("APS_TEMPLATE", template_id);
                // APS is sent to the service as AGENT with an extra APS_MODE flag; anything else
                // that is not IVR, such as AGENT, also becomes AGENT.
                if (WMCommonUtil.toUpperCase(app_mode).equals("IVR")) {
                    loopTimerIntent.putExtra("APP_STATE", "IVR");
                } else if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                    loopTimerIntent.putExtra("APS_MODE", true);
                    loopTimerIntent.putExtra("APP_STATE", "AGENT");
                } else {
                    loopTimerIntent.putExtra("APP_STATE", "AGENT");
                }
                loopTimerIntent.putExtra("RETURN_FLG", true);
                loopTimerIntent.putExtra("PACKET", packet);

                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so
                // the notification always carries the current extras.
                PendingIntent pi = PendingIntent.getService(mContext, 0, loopTimerIntent, PendingIntent.FLAG_CANCEL_CURRENT | WMCommonUtil.PENDING_INTENT_IMMUTABLE);
                try {
                    // For APS the service is only started when the user taps the notification;
                    // other modes start it at once.
                    if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                        setAPSNotification(pi);
                    } else {
                        WMCommonUtil.startService(mContext, loopTimerIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Live socket: the existing connection is reused instead of starting a service.
                mSocket.WVsock(phone_wise_sock);
                try {
                    // For APS the tap broadcasts APS_SEND, which comes back into onReceive's
                    // APS_SEND branch to send the packet and open the template.
                    if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                        Intent APSIntent = new Intent();
                        APSIntent.setAction(mContext.getPackageName() + ".APS_SEND");
                        APSIntent.putExtra("APS_TEMPLATE", template_id);
                        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, APSIntent, PendingIntent.FLAG_CANCEL_CURRENT | WMCommonUtil.PENDING_INTENT_IMMUTABLE);
                        setAPSNotification(pi);
                    } else {
                        // Non-APS modes send the packet immediately over the existing socket.
                        mSocket.TCP_Send(mContext, packet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // While the update service runs, no call service is started and the push is dropped.
            boolean isUpdateService = WMCommonUtil.isUpdateServiceRunning(mContext);
            if (isUpdateService) {
                WiseLog.e(TAG, "업데이트 서비스 실행중....");
                return;
            }

            WiseLog.d(TAG, "========== GCM 팝업 생성 ==========>> " + (!WMCommonUtil.toUpperCase(app_mode).equals("AGENT") && xmlModel == null));

            wiseInstance.setCallFlg(true);

            // Needs at least the IP and port from the push; otherwise only a log line is written
            // and nothing starts.
            if (siteIp != null && sitePort != null) {

                WiseLog.i(TAG, "======= service start ======");
                // Action WMCSERVICE, unlike the WMSERVICE used for the restart path above, and it
                // also carries SERVICE_CODE.
                Intent intentService = new Intent(mContext.getPackageName() + ".WMCSERVICE");
                intentService.setPackage(mContext.getPackageName());
                intentService.putExtra("SITE_CODE", siteCode);
                intentService.putExtra("SITE_IP", siteIp);
                intentService.putExtra("SITE_PORT", sitePort);
                intentService.putExtra("SITE_UPDATE_PORT", siteUpdatePort);
                intentService.putExtra("APS_TEMPLATE", template_id);
                intentService.putExtra("SITE_SSL_PORT", siteSSLPort);
                if (WMCommonUtil.toUpperCase(app_mode).equals("IVR")) {
                    intentService.putExtra("APP_STATE", "IVR");
                } else if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                    intentService.putExtra("APS_MODE", true);
                    intentService.putExtra("APP_STATE", "AGENT");
                } else {
                    intentService.putExtra("APP_STATE", "AGENT");
                }
                intentService.putExtra("SERVICE_CODE", service_code);

                // Same code-0 PendingIntent slot as the restart path, so either one replaces the
                // other.
                PendingIntent pi = PendingIntent.getService(mContext, 0, intentService, PendingIntent.FLAG_CANCEL_CURRENT | WMCommonUtil.PENDING_INTENT_IMMUTABLE);
                try {
                    if (WMCommonUtil.toUpperCase(app_mode).equals("APS")) {
                        setAPSNotification(pi);
                    } else {
                        WMCommonUtil.startService(mContext, intentService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                WiseLog.e(TAG, "===== SITE INFO null");
            }
        }
    }

    /**
     * Acts only when no site model was parsed: any existing m_site_info.xml is deleted first, then
     * the XML is requested with code 1, so both branches issue the same download.
     */
    private void setInitMsiteInfo(SiteInfoXMLModel xmlModel) {
        if (xmlModel == null) {
            String msiteinfo_path = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator + wiseInstance.getSiteCode();
            String msiteinfo_filepath = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo" + File.separator + wiseInstance.getSiteCode() + File.separator + "m_site_info.xml";

            WiseLog.d(TAG, "==========siteInfoDir ==========>> " + msiteinfo_filepath);

            File mSiteInfoFile = new File(msiteinfo_filepath);
            if (mSiteInfoFile.exists()) {
                WiseLog.d(TAG, "========== GCM 팝업 생성 ==========>> mSiteInfoFile Delete" + msiteinfo_filepath);
                mSiteInfoFile.delete();

                //site정보 xml다운로드!
                String siteinfoURL = "https://" + wiseInstance.getSiteIp() + ":" + wiseInstance.getSiteSSLPort() + File.separator
                        + wiseInstance.getSiteCode() + File.separator + "m_site_info.xml";

                new WebServerTask(this).executor(siteinfoURL, String.valueOf(1), msiteinfo_path);
            } else {
                //site정보 xml다운로드!
                String siteinfoURL = "https://" + wiseInstance.getSiteIp() + ":" + wiseInstance.getSiteSSLPort() + File.separator
                        + wiseInstance.getSiteCode() + File.separator + "m_site_info.xml";

                new WebServerTask(this).executor(siteinfoURL, String.valueOf(1), msiteinfo_path);
            }
        }
    }


    /**
     * The notification's tap runs the given PendingIntent; the text is the push message currently
     * held in the static c2dm_msg.
     */
    private void setAPSNotification(PendingIntent pi) {

        WiseLog.d(TAG, "----- APS Notification -----");

        // 노티피케이션 생성
        NotificationManager Notifi = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Vibrate pattern {0, 500} means no initial delay, then 500 ms of vibration.
        Notification noti = new NotificationCompat.Builder(mContext)
                .setContentTitle("SMART ARS")
                .setContentText(c2dm_msg)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setSmallIcon(android.R.color.transparent)
                .setVibrate(new long[]{0, 500})
                .setOngoing(false)
                .build();

        // A fixed id, so a newer APS notification replaces the previous one instead of stacking.
        Notifi.notify(5555, noti);

    }

    /**
     * Stops each service only if it is reported running; called before a fresh WMSERVICE start so
     * the old instance does not stay alive.
     */
    private void closeService() {
        if (WMCommonUtil.isWMServiceRunning(mContext)) {
            WiseLog.i(TAG, "통화 종료 .. 서비스 종료호출!");
            Intent stopLoopTimerIntent = new Intent(mContext.getPackageName() + ".WMSERVICE");
            stopLoopTimerIntent.setPackage(mContext.getPackageName());
            mContext.stopService(stopLoopTimerIntent);
            // The template service is only checked and stopped when WMSERVICE was running.
            if (WMCommonUtil.isResourceCheckServiceRunning(mContext)) {
                Intent stopLoopTimerIntent2 = new Intent(mContext.getPackageName() + ".TEMPLATE_SERVICE");
                stopLoopTimerIntent2.setPackage(mContext.getPackageName());
                mContext.stopService(stopLoopTimerIntent2);
            }
        }
        if (WMCommonUtil.isUpdateServiceRunning(mContext)) {
            WiseLog.i(TAG, "통화 종료 .. 업데이트서비스 종료호출!");
            Intent stopLoopTimerIntent3 = new Intent(mContext.getPackageName() + ".WMUPDATESERVICE");
            stopLoopTimerIntent3.setPackage(mContext.getPackageName());
            mContext.stopService(stopLoopTimerIntent3);
        }
    }

    /**
     * Dispatches on the request code given to WebServerTask: 1 is the site info XML, 0 the version
     * XML; code 12 has no case and is ignored.
     */
    @Override
    public void onSuccess(int success, int requestCode) {
        switch (requestCode) {
            // Site info download needs no follow-up here.
            case 1:
                //siteinfo xml 다운로드
                WiseLog.d(TAG, "======== mSiteinfo Xml download Success");

                break;
            case 0:
                WiseLog.d(TAG, "======== Version compare ======= " + siteCode);
                String identi_name = siteCode;
                String site_code = siteCode;

                // Per-site and shared version.xml paths; e.g. site "A1" gives STORAGE_PAHT +
                // "/wisemobile/A1/version.xml" and STORAGE_PAHT + "/wisemobile/version.xml".
                String mRSCode_path_basic = String.format("%s%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", site_code, "version.xml");
                String mRSCode_path_upchk = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", "version.xml");

                File mApkVfile = new File(mRSCode_path_basic);
                File mUpchkVfile = new File(mRSCode_path_upchk);

                // Both files present: resources are compared for this site; only the per-site file
                // present: the version XML is requested again with code 12.
                if (mApkVfile.exists()) {
                    WiseLog.d(TAG, "oldVersionXmlFile exists");
                    if (mUpchkVfile.exists()) {
                        WiseLog.d(TAG, "newVersionXmlFile exists");
                        ResourceCompare mResourceCompareTask = new ResourceCompare();
                        mResourceCompareTask.startCompare(identi_name);
                    } else {
                        String mVersionXmlPath = WMPCommon.getVersionXmlUrl(siteIp, siteSSLPort, site_code);
                        new WebServerTask(this).executor(mVersionXmlPath, String.valueOf(12));
                        WiseLog.e(TAG, "newVersionXmlFile non exists");
                    }
                } else {
                    WiseLog.e(TAG, "oldVersionXmlFile non exists");
                    // No per-site version.xml: the whole site folder is removed, then recreated
                    // holding a copy of the shared version.xml if one exists.
                    String mRSCode_path_basic_foder = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", site_code);
                    WiseLog.e(TAG, "siteCodePath " + mRSCode_path_basic_foder);
                    File mApkFaderFile = new File(mRSCode_path_basic_foder);
                    if (mApkFaderFile.exists()) {
                        WiseLog.e(TAG, "Version 이미지 삭제 DeleteRecursive ");
                        WMPCommon.DeleteRecursive(mApkFaderFile);
                    }

                    if (mUpchkVfile.exists()) {
                        WiseLog.e(TAG, "Version.xml 파일 복사 시작");
                        makeDirectory(mRSCode_path_basic_foder);
                        copyFile(mUpchkVfile, mRSCode_path_basic);
                        WiseLog.e(TAG, "Version.xml 파일 복사 끝");
                    }
                }
                break;
        }
    }

    /**
     * Empty: a failed download for any request code changes no state and starts no retry.
     */
    @Override
    public void onFail(int error, int requestCode) {

    }

    /**
     * Copies the source to copyPath byte for byte and returns whether the source existed; the
     * caller in onSuccess ignores the result.
     */
    private boolean copyFile(File mUpchkVFile, String copyPath) {
        boolean isCopyFile = false;

        if (mUpchkVFile != null && mUpchkVFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(mUpchkVFile);
                FileOutputStream outputStream = new FileOutputStream(copyPath);

                byte[] buffer = new byte[1024];
                int read;
                // Writes only the bytes actually read, so the last chunk is not padded; e.g. 2500
                // bytes go out as 1024, 1024 and 452.
                while ((read = inputStream.read(buffer, 0, 1024)) != -1) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the try block, so it does not depend on the copy finishing.
            isCopyFile = true;
        }

        return isCopyFile;
    }

    /**
     * mkdirs also creates missing parent folders; the File is returned whether it was just created
     * or already there.
     */
    private File makeDirectory(String dir_path) {
        File dir = new File(dir_path);
        if (!dir.exists()) {
            WiseLog.i(TAG, "dir_path " + dir_path);
            WiseLog.i(TAG, "!dir.exists");
            dir.mkdirs();
        } else {
            WiseLog.i(TAG, "dir.exists");
        }

        return dir;
    }

    /**
     * True only in the off-hook state; ringing or idle both give false.
     */
    public boolean isCallState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Depends on TELEPHONY_SERVICE being available; the value is read once per call and not
        // cached.
        return manager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * 1.5초 후 준비 화면을 띄우고 재개 결과를 기다린다.
     */
    public void startReadyActivity() {

        // Posted to the main looper so the activity start runs on the UI thread 1500 ms later,
        // after this method has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, SmartARSReadyActivity.class);
                intent.setPackage(mContext.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                Context context = mContext;
                try {
                    ActivityGuard.check();
                } catch (Exception e) {
                }
                context.startActivity(intent);
            }
        }, 1500);

        // Registered right away, before the delayed activity appears, so a result broadcast from
        // it cannot arrive before the receiver exists.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.co.sellefen.smartars.resume_start");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mResumeReceiver, filter);
    }

    /**
     * On SDK above P the screen may only be brought up with overlay permission; without it a
     * full-screen notification is shown and the flow waits for the resume broadcast.
     */
    private void startSmartArs() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // This nested check means M through P skip the permission check and go straight to the
            // network check.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                if (Settings.canDrawOverlays(mContext)) {
                    WiseLog.d(TAG, "isGrantOverlayPermission");
                    startSmartArsCheckNetwork();
                } else {
                    WiseLog.d(TAG, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                    WiseLog.d(TAG, "isGrantOverlayPermission:" + false);
                    // Shows the notification and then waits on mResumeReceiver instead of
                    // continuing here.
                    pushNoti(mContext);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("kr.co.sellefen.smartars.resume_start");
                    LocalBroadcastManager.getInstance(mContext).registerReceiver(mResumeReceiver, filter);
                }
            } else {
                WiseLog.d(TAG, "Build.VERSION.SDK_INT <=  Build.VERSION_CODES.P");
                startSmartArsCheckNetwork();
            }
        } else {
            WiseLog.d(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.M");
            startSmartArsCheckNetwork();
        }
    }

    /**
     * One-shot: unregisters itself after the first resume broadcast whatever the result, and only
     * "success" continues into startWiseMobile.
     */
    BroadcastReceiver mResumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            // Any other result, including a missing extra, ends the flow without starting
            // anything.
            if ("success".equals(result)) {
                startWiseMobile();
            }

            // Needed because startReadyActivity and startSmartArs both register it, and a receiver
            // that stayed registered would start the flow again on a later broadcast.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mResumeReceiver);
            WiseLog.d(TAG, "unregisterReceiver mResumeReceiver");
        }
    };

    /**
     * 화면 전환 권한이 없는 경우 푸시 노티 notificatoin으로 알림
     */
    private void pushNoti(Context context) {

        // The full-screen and content intents both open the ready screen, which then reports back
        // through the resume broadcast.
        Intent indexIntent = new Intent(context, SmartARSReadyActivity.class);
        indexIntent.setPackage(mContext.getPackageName());
        indexIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        indexIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        indexIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent fullscreenPendingIntent = null;
        // FLAG_UPDATE_CURRENT reuses the code-0 activity PendingIntent with these extras.
        fullscreenPendingIntent = PendingIntent.getActivity(context, 0,
                indexIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int pushNotiIcon = -1;

        ApplicationInfo appInfo = null;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Without app info no notification is shown at all.
        if (appInfo != null) {
            if (appInfo.metaData != null) {
                // getInt returns 0 when the meta-data key is missing, which the check below treats
                // as "use the app icon".
                pushNotiIcon = appInfo.metaData.getInt("kr.co.sellefen.smartars.notification_icon");
            }

            //push noti icon정보 없으면 사용자 앱 아이콘으로 표시
            if (pushNotiIcon == 0) {
                // Falls back to the application's own launcher icon.
                pushNotiIcon = appInfo.icon;
            }

            NotificationChannel channel;
            // Only reached from the SDK above P branch of startSmartArs, so the API 26 channel
            // class is available; high importance lets the full-screen intent show.
            channel = new NotificationChannel("smart_ars2", "디지털 ARS 화면전환", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            channel.setDescription("디지털 ARS 화면을 보여 줍니다.");
            channel.setShowBadge(false);

            try {
                // Decodes the percent-encoded push text, e.g. "a%20b" becomes "a b". A null
                // message throws inside decode, is caught, and then gets the default text below;
                // the decoded text replaces the static for later readers.
                c2dm_msg = URLDecoder.decode(c2dm_msg, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(c2dm_msg))
                c2dm_msg = "디지털 ARS를 사용하시겠습니까?";

            // CATEGORY_CALL with a full-screen intent lets the system show the ready screen over
            // the call screen or lock screen when it allows it.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channel.getId())
                    .setSmallIcon(pushNotiIcon)
                    .setContentTitle("디지털 ARS")
                    .setContentText(c2dm_msg)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(fullscreenPendingIntent, true)
                    .setContentIntent(fullscreenPendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create the notification channel.
            notificationManager.createNotificationChannel(channel);
            // Fixed id, so a new prompt replaces an older one.
            int notiId = 1082;
            notificationManager.notify(notiId, notification.build());
        }
    }

    /**
     * With a network the flow starts at once; otherwise the ready screen is shown and
     * mResumeReceiver continues once it reports success.
     */
    private void startSmartArsCheckNetwork() {
        WiseLog.d(TAG, "startSmartArsCheckNetwork");
        if (WMCommonUtil.isConnectNetwork(mContext)) {
            startWiseMobile();
        } else {
            startReadyActivity();
        }
    }
}
