/*
 * Posts this device's phone key, registration id, library version and package name to a site
 * server, using an AsyncTask. The constructor sets a preference flag to true first. doInBackground
 * checks that every needed value is non-empty and posts through updataInfo and sendSiteServer, and
 * a failed post sets the flag back to false. onPostExecute calls the OnSendListener on success,
 * and passes 1 for success or 2 for failure to the optional init listener.
 */
package kr.co.sellefen.wiseportal.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnSendListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LibraryInfomationSendTask extends AsyncTask<String, String, Boolean> {

    private static final String TAG = "LibraryInfomationSendTask";

    private Context mContext;
    private OnSendListener sListener;
    /**
     * Null when the two-argument constructor is used, and then no init code is reported.
     */
    private Wisemobile.OnSmartArsInitListener mSmartArsInitListener;

    public LibraryInfomationSendTask(Context context, OnSendListener listener) {
        this(context, listener, null);
    }

    public LibraryInfomationSendTask(Context context, OnSendListener listener, Wisemobile.OnSmartArsInitListener smartArsInitListener) {
        mContext = context;
        sListener = listener;
        mSmartArsInitListener = smartArsInitListener;
        // The flag is written as true before any work is done. Only a failed post in
        // doInBackground resets it, so missing values or no URL leave it true.
        SharedPreferences pref = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("personal_infomation_send_flag2.0.7", true);
        editor.commit();
    }

    /**
     * On HONEYCOMB and later, THREAD_POOL_EXECUTOR lets this task run alongside other tasks
     * instead of waiting in the default serial queue.
     */
    public void executor(String site_host) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, site_host);
        } else {
            this.execute(site_host);
        }
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // With no URL there is nothing to send, so an attached init listener receives 2.
        if(urls.length == 0) {
            return false;
        }
        SharedPreferences pref = mContext.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
        String phoneNumber = WMPCommon.getPhoneInfo(mContext);
        String registationId = pref.getString("REGISTRATION_ID", "");
        String libVersion = WMPCommon.getLibraryVersion();
        if(WMPCommon.isEmpty(libVersion)) {
            libVersion = "1.0.0.1";
        }
        String appVersion = WMPCommon.getAppVersionName(mContext);
        String appPackageName = mContext.getPackageName();

        // All five values must be non-empty. appVersion is checked here but never sent, so an
        // empty app version also stops the post.
        if(phoneNumber.length() != 0 && registationId.length() != 0 && appPackageName.length() != 0
                && libVersion.length() != 0 && appVersion.length() != 0) {

            // urls[0] only decides whether to send. The target address comes from the stored site
            // server info.
            if(updataInfo(urls[0], phoneNumber, registationId,
                    appPackageName, libVersion, appVersion)) {
                return true;
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("personal_infomation_send_flag2.0.7", false);
                editor.commit();
                return false;
            }
        } else {
            WiseLog.d(TAG,"====== Send Fail Cause : phoneNumber = "+phoneNumber+
                    " || registationId = "+registationId+" || pageName = "+appPackageName
                    +" || libVersion = "+libVersion+" || appVersion = "+appVersion);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // sListener hears only about success. The init listener, when present, hears about both
        // outcomes.
        if(result) {
            if(sListener != null) {
                sListener.onSend();
            }
        }

        if(mSmartArsInitListener != null) {
            if(result) {
                mSmartArsInitListener.onSmartArsInit(1);
            } else {
                mSmartArsInitListener.onSmartArsInit(2);
            }
        }
    }

    private boolean updataInfo(String insertUrl, String phoneNumber, String registationId,
                               String appPackageName, String libVersion, String appVersion) {
        WiseLog.v(TAG, "insertUrl = " + insertUrl + " || phoneNum = " + phoneNumber +
                " || registationId = " + registationId +" || appPackageName = "+appPackageName+" || libVersion = "+libVersion+" || appVersion = "+appVersion);
        if (insertUrl != null && insertUrl.length() > 0) {
            if(insertUrl.startsWith("https://")) {
                return sendSiteServer(phoneNumber, registationId, appPackageName, libVersion);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean sendSiteServer(String phoneNum, String registationId,
                                   String appPackageName, String libVersion)
    {
        // Entry 0 is the host and entry 3 the port. Host h with port 443 gives https, then h:443,
        // then the path /cipher/insertphoneinfo.
        String host = WMPCommon.getSiteServerInfo(mContext, 0);
        String port = WMPCommon.getSiteServerInfo(mContext, 3);

        if(WMPCommon.isNotEmpty(host) && WMPCommon.isNotEmpty(port) ) {
            String sendUrl = "https://" + host + ":" + port + "/cipher/insertphoneinfo";
            WiseLog.v(TAG, "====== SITE INSERT INFO = " + sendUrl);

            // Five form fields are sent, and device_kind is always "android". WMPCommon.sendReport
            // returns the result as a boolean.
            List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
            nameValue.add(new BasicNameValuePair("phonekey", phoneNum));
            nameValue.add(new BasicNameValuePair("device_kind","android"));
            nameValue.add(new BasicNameValuePair("device_token", registationId));
            nameValue.add(new BasicNameValuePair("lib_version", libVersion));
            nameValue.add(new BasicNameValuePair("package_name", appPackageName));
            WiseLog.d(TAG, "nameValue:" +nameValue);
            return WMPCommon.sendReport(mContext, sendUrl, nameValue);
        } else {
            return false;
        }
    }

}
