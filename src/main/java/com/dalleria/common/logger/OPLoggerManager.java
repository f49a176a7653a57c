/*
 * Keeps one shared logger manager that sets up on-device log collection, packs the collected log
 * files into password-protected zips and passes them to OPLoggerSender for delivery by e-mail or
 * to a server. Setup comes either from a server JSON object (initLoggerWithServer) or from
 * explicit parameters (setInitEMailLog and setInitServerLog, which end in initLogger). Both paths
 * set the directory paths under the app files directory, create the sender and turn a send
 * constraint into send, agreement and confirm-dialog flags. A send zips whatever is in the log
 * directory, delivers the zips and reports a "sendResult" boolean to the caller's Handler. It also
 * keeps the outcome in default SharedPreferences under "isSendSuccess" so the next run can clear
 * zips that were already delivered. Callers must call getInstance with a Context and then one of
 * the init methods before sending, because the paths and the sender exist only after that.
 */
package com.dalleria.common.logger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.dalleria.common.constant.OPAuthnrResultCode;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance, the tag, the collect flag and the writable-log flags are all static, so every
 * caller shares them. The tag from the most recent getInstance call is used for every later log
 * line and as the module and file name in the setInit methods.
 */
public class OPLoggerManager {

    private static final String CLASS_NAME="OPLoggerManager";
    /**
     * Set by both init methods from isLogFileExist. True only means the root log directory could
     * be listed, even if it holds no files.
     */
    private boolean isFileExist= false;

    /**
     * With a files directory F, setRootDir builds the root path F + "/LOGFILE/" and the zip path F
     * + "/LOGFILE/ZIPFILE/", so the zip directory sits inside the root log directory.
     */
    private final String mLogFileDir			   	= "/LOGFILE/";
    private final String mZipFileDir			   	= "ZIPFILE/";
    private final String mZipFileExt			   	= ".zip";

    private String mZipDirPath;
    private String mRootDirPath;
    /**
     * Created lazily with no synchronization, so two threads racing on the first call could each
     * build one.
     */
    private static OPLoggerManager mOpLoggerManager;
    private Context mContext;
    /**
     * Reset to false at the start of each init and set to true only once that init has entered its
     * collection branch.
     */
    private static boolean mIsCollectLog;
    private static String mTag;
    private File mRootDir;
    /**
     * Per-class overrides for the writable-log switch, read by GetIsWritableLog(String).
     */
    private static Map<String, Boolean> mLogMap = new HashMap<String, Boolean>();

    /**
     * Replaces the stored Context on every call, even when the instance already exists, so the
     * latest caller's Context is used for resources, preferences, files and dialogs.
     */
    public static OPLoggerManager getInstance(Context context, String className)
    {
        OnePassLogger.d( className, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        OnePassLogger.d(  className, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        if(mOpLoggerManager == null)
            mOpLoggerManager 	= new OPLoggerManager();
        mOpLoggerManager.mContext = context;
        mTag = className;
        OnePassLogger.d(  mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return mOpLoggerManager;
    }

    /**
     * Leaves the Context as an earlier call set it. If no Context overload has run, mContext stays
     * null and every method that reads resources, preferences or the files directory fails.
     */
    public static OPLoggerManager getInstance(String className)
    {
        OnePassLogger.d( className, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        OnePassLogger.d(  className, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        if(mOpLoggerManager == null)
            mOpLoggerManager 	= new OPLoggerManager();
        mTag = className;
        OnePassLogger.d(  mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return mOpLoggerManager;
    }

    /**
     * Assigned only inside the collection branch of initLogger or initLoggerWithServer.
     * setSendSvcInfo, setDeviceId and the send methods dereference it, so they require a completed
     * init first.
     */
    private OPLoggerSender mOpLoggerSender;

    public void setSendSvcInfo(String serviceId, String siteId) {
        mOpLoggerSender.setSvcInfo(serviceId, siteId);
    }

    public void setDeviceId(String deviceId) {
        mOpLoggerSender.setDeviceMac(deviceId);
    }

    private String mAgreeMsg;
    private String mSuccessMsg;
    private String mFailMsg;


    public void setAgreeMsg(String agreeMsg) {
        mAgreeMsg = agreeMsg;
    }

    /**
     * Returns the caller-set text if it is non-empty. Otherwise it looks up a string resource by
     * name through GetResourceId. The success and fail getters below follow the same fallback.
     */
    public String getAgreeMsg() {
        if(mAgreeMsg == null || mAgreeMsg.equals("") )
            return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
        else
            return mAgreeMsg;
    }

    public void setSuccessMsg(String successMsg) {
        mSuccessMsg = successMsg;
    }

    public String getSuccessMsg() {
        if(mSuccessMsg == null || mSuccessMsg.equals("") )
            return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
        else
            return mSuccessMsg;
    }

    public void setFailMsg(String failMsg) {
        mFailMsg = failMsg;
    }

    public String getFailMsg() {
        if(mFailMsg == null || mFailMsg.equals("") )
            return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
        else
            return mFailMsg;
    }

    /**
     * The three button labels have no override and are always read from resources looked up by
     * name.
     */
    public String getPositiveString()
    {
        return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
    }

    public String getNegativeString()
    {
        return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
    }

    public String getBtnOkString()
    {
        return mContext.getResources().getString(OPLoggerManager.GetResourceId(OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""), mContext));
    }

    /**
     * Global writable-log switch. The per-class overload of SetIsWritableLog does not touch it,
     * but GetIsWritableLog(String) can overwrite it.
     */
    private static boolean isDebug =false;

    public static void SetIsWritableLog(boolean isLog) {
        isDebug = isLog;
    }

    public static void SetIsWritableLog(boolean isLog, String className) {
        if(mLogMap != null)
            mLogMap.put(className, isLog);
    }

    public static boolean GetIsWritableLog() {
        return isDebug;
    }

    /**
     * When the map holds className, its value is copied into the global isDebug before returning,
     * so the lookup has a side effect. Example: map {A:true}, isDebug false; calling with A
     * returns true and leaves isDebug true, so a later call with an unmapped B, or the no-argument
     * getter, also returns true.
     */
    public static boolean GetIsWritableLog(String className) {

        if(mLogMap.size() != 0 && mLogMap.containsKey(className))
            isDebug =	mLogMap.get(className);
        return isDebug;
    }
    /**
     * Concatenating the File uses its path string. Must run after a Context is set, and before any
     * zip or listing method, because those read mRootDirPath and mZipDirPath.
     */
    public void setRootDir() {
        mRootDir			= mContext.getFilesDir();
        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), "" + OPAuthnrResultCode.A("") + mRootDir.getPath());
        mRootDirPath		= mRootDir + mLogFileDir;
        mZipDirPath			= mRootDirPath + mZipFileDir;
    }

    public String getRootDirPath() {
        return mRootDirPath;
    }

    public String getZipDirPath() {
        return mZipDirPath;
    }

    public static boolean GetIsCollectLog() {
        return mIsCollectLog;
    }

    private boolean mIsSendLog 	    =false;

    public boolean getIsSendLog() {
        return mIsSendLog;
    }

    public void setIsSendLog(boolean isSendLog) {
        this.mIsSendLog = isSendLog;
    }

    /**
     * Set by the send-constraint switch in the init methods; only constraint "2" makes it true.
     */
    private boolean mIsGetAgreement 	    =false;

    public boolean getIsGetAgreement() {
        return mIsGetAgreement;
    }

    private String mDeviceLogCollect		= "";

    public void setDeviceLogCollect(String data) {
        this.mDeviceLogCollect = data;
    }

    public String getDeviceLogCollect() {
        return mDeviceLogCollect;
    }

    /**
     * Defaults to 3 unless setMaxSize or the server's "maxSize" replaces it. The init methods pass
     * it to LogFileWriter.setMaxSizeMb.
     */
    private int mMaxSize 			= 3;

    public void setMaxSize(int size) {
        mMaxSize = size;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public void setConstraint(boolean constraint) {
        if (constraint == true) {
            setSendConstraint("");
        } else {
            setSendConstraint("");
        }
    }

    private String mSendConstraint	="";
    public void setSendConstraint(String constraint) {
        this.mSendConstraint = constraint;
    }

    public String getSendConstraint() {
        return mSendConstraint;
    }

    private String mSendMode		="";
    public void setSendMode(String mode) {
        this.mSendMode = mode;
    }

    public String getSendMode() {
        return mSendMode;
    }

    private String mSendInfo		="";
    public void setSendInfo(String info) {
        this.mSendInfo = info;
    }

    public String getSendInfo() {
        return mSendInfo;
    }

    private String mLogFileName = "OnePassLog.txt";
    public void setLogFileName(String name) {
        mLogFileName = name;
    }

    public String getLogFileName() {
        return mLogFileName;
    }

    private String mModuleName = "OnePass";
    public void setModuleName(String name) {
        mModuleName = name;
    }

    public String getModuleName() {
        return mModuleName;
    }

    /**
     * zipLogFile uses this as the zip password. initLoggerWithServer replaces it when the config
     * carries a non-empty "logFilePwd" that decrypts without error.
     */
    private String mLogFilePassword = "LOG_FILE_PASSWORD_PLACEHOLDER";
    public void setLogFilePassWord(String password) {
        mLogFilePassword = password;
    }

    public String getLogFilePassword() {
        return mLogFilePassword;
    }

    /**
     * True only for send constraint "1", the one case where the send and agreement flags differ
     * from the other cases in this way: sending is on and no agreement is required.
     */
    private boolean isConfirmDialog	= false;
    public boolean getIsConfirmDialog()
    {
        return isConfirmDialog;
    }

    public void setIsGetAgreement(boolean isAgreenment) {
        mIsGetAgreement = isAgreenment;
    }

    public boolean getIsFileExist()
    {
        return isFileExist;
    }

    /**
     * The setters store the fields that initLogger then reads back through the getters, so they
     * must run before it. setDeviceId must come after it because the sender is created inside
     * initLogger. Module name and log file name both take the current tag.
     */
    public void setInitEMailLog(String email, int maxLogSize, String sessionId, String siteId, String serviceId, String deviceId)
    {
        setSendInfo(email);
        setSendMode("");
        setMaxSize(maxLogSize);
        setModuleName(mTag);
        setLogFileName(mTag);
        setDeviceLogCollect("");
        initLogger(sessionId, siteId, serviceId);
        setDeviceId(deviceId);
    }

    /**
     * Same order as the e-mail variant but with no send address. The collect ids go to
     * setSendSvcInfo as (service, site), matching that method's parameter order.
     */
    public void setInitServerLog(int maxLogSize, String sessionId, String siteId, String serviceId, String deviceId, String collectSiteId, String collectServiceId)
    {
        setSendMode("");
        setMaxSize(maxLogSize);
        setModuleName(mTag);
        setLogFileName(mTag);
        setDeviceLogCollect("");
        initLogger(sessionId, siteId, serviceId);
        setSendSvcInfo(collectServiceId, collectSiteId);
        setDeviceId(deviceId);
    }

    /**
     * Both flags are reset first, so a null object or a failure before the switch leaves sending
     * off. getString throws JSONException for a missing key, which is caught below. Steps already
     * done stay applied, so mIsCollectLog can end true while a later missing key such as
     * "sendMode" leaves the sender partly configured.
     */
    public void initLoggerWithServer(JSONObject mJSONObject) {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        mIsCollectLog	= false;
        mIsSendLog		= false;

        if(mJSONObject == null) {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            OnePassLogger.d(  mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            return;
        }

        try
        {
            JSONObject deviceLogConf	= mJSONObject.getJSONObject("deviceLogConf");
            OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + deviceLogConf);

            // Everything below runs only when "deviceLogCollect" matches the literal compared
            // here. Otherwise only the final flag logging runs, and both flags stay false.
            if("".equals(deviceLogConf.getString("deviceLogCollect")))
            {
                setRootDir();
                isFileExist = isLogFileExist();
                // A non-numeric "maxSize" throws NumberFormatException, caught by the generic
                // handler. Because mIsCollectLog is set after this line, collection then stays
                // off.
                mMaxSize					= Integer.parseInt(deviceLogConf.getString("maxSize"));
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mMaxSize);
                LogFileWriter.getInstance(mTag).setMaxSizeMb(mMaxSize);
                mIsCollectLog			= true;
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsCollectLog);

                // The password is replaced only when the key exists and holds a non-empty string.
                // If decryption fails, decryptByPublicKey returns null, and new String(null)
                // throws NullPointerException. That exception skips the rest of the setup, though
                // collection is already on.
                if(deviceLogConf.has("logFilePwd"))
                {
                    if(deviceLogConf.getString("logFilePwd") != null)
                    {
                        if(deviceLogConf.getString("logFilePwd").length() > 0)
                        {
                            String logFilePassword = deviceLogConf.getString("logFilePwd");
                            OnePassLogger.i("OPLoggerManager", OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                            PublicKey publicKey = getPublicKeyFromBase64Encoded("");
                            String decPassword = new String(decryptByPublicKey(publicKey, logFilePassword));
                            setLogFilePassWord(decPassword);
                            OnePassLogger.i("OPLoggerManager", OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                        }
                    }
                }

                mSendMode 				= deviceLogConf.getString("sendMode");
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendMode);

                // The sender is configured from top-level "userId" and "siteId" keys of the outer
                // object, not from deviceLogConf.
                mOpLoggerSender 		= OPLoggerSender.getInstance( mTag);
                mOpLoggerSender.setUserId(mJSONObject.getString("userId"));
                mOpLoggerSender.setSiteId(mJSONObject.getString("siteId"));
                mOpLoggerSender.setSvcId(mJSONObject.getString(""));

                // The e-mail address, title and body are set only for the send mode matched here.
                // Title and body both use the module name.
                if("".equals(mSendMode))
                {
                    mSendInfo 		= deviceLogConf.getString("sendInfo");
                    mOpLoggerSender.setEmailAddress(mSendInfo);
                    mOpLoggerSender.setMailTitle(getModuleName());
                    mOpLoggerSender.setMailContent(getModuleName());
                    OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendInfo);
                }

                mSendConstraint = deviceLogConf.getString("sendConstraint");
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendConstraint);

                // "0" turns sending off, "1" sends after a confirm dialog, and "2" sends with
                // agreement required. Any other value leaves mIsSendLog false from the reset but
                // keeps mIsGetAgreement and isConfirmDialog at whatever an earlier init left.
                switch (mSendConstraint)
                {
                    case "0":
                        mIsSendLog = false;
                        mIsGetAgreement = false;
                        isConfirmDialog = false;
                        break;

                    case "1":
                        mIsSendLog = true;
                        mIsGetAgreement = false;
                        isConfirmDialog = true;
                        break;

                    case "2":
                        mIsSendLog = true;
                        mIsGetAgreement = true;
                        isConfirmDialog = false;
                        break;
                }
            }
        }
        catch (JSONException e)
        {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
        }
        catch (Exception e) {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
        }

        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsCollectLog);
        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsSendLog);

        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
    }

    /**
     * Mirrors initLoggerWithServer but reads every setting from the fields and getters. It does
     * not parse a size, change the password or read JSON, so it depends on the setters having run
     * first.
     */
    public void initLogger(String sessionId, String siteId, String serviceId) {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        mIsCollectLog	= false;
        mIsSendLog		= false;

        try
        {
            // mDeviceLogCollect is set by the setInit methods; if it does not match this literal,
            // no paths, sender or flags are set up.
            if("".equals(getDeviceLogCollect()))
            {
                setRootDir();
                isFileExist = isLogFileExist();
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mMaxSize);
                LogFileWriter.getInstance(mTag).setMaxSizeMb(getMaxSize());
                mIsCollectLog			= true;
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsCollectLog);

                // Assigns the field to its own getter value, so the mode is whatever setSendMode
                // stored.
                mSendMode 				= getSendMode();
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendMode);

                mOpLoggerSender 		= OPLoggerSender.getInstance( mTag);
                mOpLoggerSender.setUserId(sessionId);
                mOpLoggerSender.setSiteId(siteId);
                mOpLoggerSender.setSvcId(serviceId);

                if("".equals(getSendMode()))
                {
                    mSendInfo 		= getSendInfo();

                    mOpLoggerSender.setEmailAddress(mSendInfo);
                    mOpLoggerSender.setMailTitle(getModuleName());
                    mOpLoggerSender.setMailContent(getModuleName());
                    OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendInfo);
                }

                mSendConstraint = getSendConstraint();
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mSendConstraint);

                // Same mapping as in initLoggerWithServer, with the same carry-over of the
                // agreement and dialog flags for unknown values.
                switch (mSendConstraint)
                {
                    case "0":
                        mIsSendLog = false;
                        mIsGetAgreement = false;
                        isConfirmDialog = false;
                        break;

                    case "1":
                        mIsSendLog = true;
                        mIsGetAgreement = false;
                        isConfirmDialog = true;
                        break;

                    case "2":
                        mIsSendLog = true;
                        mIsGetAgreement = true;
                        isConfirmDialog = false;
                        break;
                }
            }
        }
        catch (Exception e) {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
        }

        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsCollectLog);
        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mIsSendLog);

        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
    }

    /**
     * Reads and clears the stored outcome. It returns true if the last send was stored as
     * successful, in which case the delivered zips are deleted first, or if "isDisagree" was set,
     * which is then cleared. "isSendSuccess" is always reset, so a second call returns false until
     * a new result is stored.
     */
    public boolean isLogSendSucceed()
    {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        SharedPreferences prefs 	= PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor 				= prefs.edit();
        boolean isSendSucceed 		= false;

        if(prefs.getBoolean("isSendSuccess", isSendSucceed) == true) {
            isSendSucceed = true;
            OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            initZipDir();
        }

        if(prefs.getBoolean("isDisagree", false) == true) {
            isSendSucceed = true;
            OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            editor.putBoolean("isDisagree", false);
        }

        editor.putBoolean("isSendSuccess", false);
        editor.commit();

        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + isSendSucceed);
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        return isSendSucceed;
    }

    /**
     * Despite its name, this writes only "isDisagree" = true, which the next isLogSendSucceed call
     * reports as true once and then clears.
     */
    public void setLogSendSucceed()
    {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        SharedPreferences prefs 	= PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor 				= prefs.edit();

        editor.putBoolean("isDisagree", true);
        editor.commit();
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
    }

    /**
     * Clears zips left from a previous successful send, then resets the stored flag so a crash
     * mid-send is not taken as success. It then zips the current logs and sends. If the server
     * send reports success, it returns early: this method posts no message and stores no result,
     * and the handler is passed to sendToServer instead.
     */
    public void sendLogFileWhihServer(final Handler handler) {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        SharedPreferences prefs 	= PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor 				= prefs.edit();

        if(prefs.getBoolean("isSendSuccess", false) == true) {
            OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            initZipDir();
        }

        editor.putBoolean("isSendSuccess", false);
        editor.commit();

        Bundle bundle 				= new Bundle();
        // The message is taken from the caller's handler up front so the result goes back to that
        // handler's thread.
        Message message 			= handler.obtainMessage();
        boolean isSbmitSucess 		= false;
        boolean result				= true;

        // Listed before zipLogFile runs, so this holds only zips left over from earlier attempts.
        String[] logFileList 		= getFileList(mZipDirPath);
        boolean logFileExist		= zipLogFile();

        // && binds tighter than ||, so this reads logFileExist || (list non-null && non-empty).
        // New zips or at least one leftover zip allow a send.
        if(logFileExist == true || logFileList != null && 0 < logFileList.length) {
            // the send mode is matched on its hash before its value
            int modeHash = mSendMode.hashCode();
            if (modeHash == 50 && mSendMode.equals(""))
            {
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                if(!mOpLoggerSender.sendToEmail(mContext))
                {
                    result 		= false;
                    OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                }
            }
            else if (modeHash == 49 && mSendMode.equals(""))
            {
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                isSbmitSucess = mOpLoggerSender.sendToServer(handler);
                if (isSbmitSucess) {
                    OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + isSbmitSucess);
                    OnePassLogger.d(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                    return;
                } else {
                    result = false;
                    OnePassLogger.w(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                }
            }
            else
            {
                // Any send mode that neither branch matches counts as a failed send.
                result = false;
            }
        }
        else
        {
            result 			= false;
            OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        }

        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + result);
        // The result is committed to preferences before the message is posted, so code reacting to
        // the message sees the stored value.
        setLogSendResult(result);
        bundle.putBoolean("sendResult", result);
        message.setData(bundle);

        handler.sendMessage(message);

        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
    }

    /**
     * Either shows a non-cancelable dialog whose agree and refuse listeners receive this manager
     * and the handler, or sends directly. When neither constraint comparison matches, nothing is
     * sent and the handler gets no message. mContext must be able to host a dialog.
     */
    public void sendLogFile(final Handler handler)
    {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        if(getSendConstraint().equals(""))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(OPAuthnrResultCode.A(""));

            // mOpLoggerManager is the same singleton as this, so the labels come from the current
            // Context.
            builder.setPositiveButton(mOpLoggerManager.getPositiveString(),new SendLogAgreeListener(this, handler));
            builder.setNegativeButton(mOpLoggerManager.getNegativeString(), new SendLogRefuseListener(this, handler));
            builder.setCancelable(false);
            builder.show();
        }
        else if(getSendConstraint().equals(""))
            sendLog(handler);
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
    }

    /**
     * Unlike sendLogFileWhihServer, this does not clear earlier zips or reset the stored flag
     * before sending. A successful server send still falls through and posts "sendResult" = true.
     */
    public void sendLog(final Handler handler)
    {
        Bundle bundle 				= new Bundle();
        Message message 			= handler.obtainMessage();
        boolean isSbmitSucess 		= false;
        boolean result				= true;

        boolean logFileExist		= zipLogFile();

        // getFileList returns an array for any existing directory, so an empty zip directory still
        // passes this check.
        if(logFileExist == true || getFileList(mZipDirPath) != null) {
            // the send mode is matched on its hash before its value
            int modeHash = mSendMode.hashCode();
            if (modeHash == 50 && mSendMode.equals(""))
            {
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                if(!mOpLoggerSender.sendToEmail(mContext))
                {
                    result 		= false;
                    OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                }
            }
            else if (modeHash == 49 && mSendMode.equals(""))
            {
                OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                isSbmitSucess = mOpLoggerSender.sendToServer(handler);

                if(isSbmitSucess == true) {
                    OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + isSbmitSucess);
                    OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                }
                else
                {
                    result 		= false;
                    OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                }
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result 		= false;
            OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        }

        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + result);

        setLogSendResult(result);
        bundle.putBoolean("sendResult", result);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * commit writes synchronously, so the flag is on disk before the caller posts its message.
     */
    public void setLogSendResult(boolean result) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor 			= prefs.edit();
        editor.putBoolean("isSendSuccess", result);

        editor.commit();
    }

    /**
     * For each entry of the root log directory except one skipped name, this writes an AES-256,
     * deflate level-5 zip named by the current time plus ".zip", using the log password. It moves
     * the zip into the zip directory and deletes the source. It returns false on a null listing, a
     * failed move or any exception, leaving earlier entries already moved. It returns true when
     * the loop finishes, including for an empty directory.
     */
    private boolean zipLogFile() {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        String[] mFileList = getFileList(mRootDirPath);

        if(mFileList != null) {
            try {
                for (int i = 0; i <  mFileList.length; i++) {
                    if (!mFileList[i].equals(OPAuthnrResultCode.A(""))) {
                        File zippingFile = new File(mRootDirPath + mFileList[i]);
                        String zipFileName = getTime() + mZipFileExt;
                        File zipFile = new File(mRootDirPath + zipFileName);
                        ZipFile zip = new ZipFile(zipFile);
                        ZipParameters parameters = new ZipParameters();
                        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                        parameters.setCompressionLevel(5);
                        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                        parameters.setEncryptFiles(true);
                        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                        parameters.setPassword(getLogFilePassword());
                        zip.createZipFile(zippingFile, parameters);

                        File zipDir = new File(mZipDirPath);

                        // mkdir creates one level only; the parent already exists, since listing
                        // it succeeded.
                        if (!zipDir.exists()) {
                            zipDir.mkdir();
                        }
                        if (!zipFile.renameTo(new File(mZipDirPath + zipFileName))) {
                            OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                            return false;
                        }

                        // The source log is deleted only after the zip has moved, so a failed move
                        // keeps the original file.
                        zippingFile.delete();
                    }
                }
            } catch (Exception e) {
                OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
                OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                return false;
            }
        } else {
            OnePassLogger.w( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            return false;
        }
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return true;
    }

    /**
     * Formats the current time with a pattern from OPAuthnrResultCode.A, in the default locale and
     * time zone. zipLogFile uses the result as the zip file's base name.
     */
    private String getTime() {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        long mNow = System.currentTimeMillis();
        Date date = new Date(mNow);
        SimpleDateFormat formatDate = new SimpleDateFormat(OPAuthnrResultCode.A(""));
        String timeData = formatDate.format(date);
        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + timeData);
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return timeData;
    }

    /**
     * True whenever the root path is a listable directory, even an empty one; false when it is
     * missing or not a directory.
     */
    public boolean isLogFileExist()
    {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        String[] fileLists = getFileList(mRootDirPath);
        if(fileLists == null)
        {
            OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            return false;
        }
        OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return true;
    }

    /**
     * Returns bare entry names, not full paths, so callers prefix them with folderPath. Returns
     * null when the path is not a directory or listing throws, and File.list can itself return
     * null on an I/O error.
     */
    public String[] getFileList(String folderPath) {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        try {
            File dir 		= new File(folderPath);
            String[] FList 	= null;

            if(dir.isDirectory()) {
                FList 		= dir.list();
                if(	FList != null)
                    OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A("") + FList.length);
            }
            else {
                OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), folderPath + OPAuthnrResultCode.A(""));
                OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
                return null;
            }

            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            return FList;
        } catch (Exception e) {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
            return null;
        }
    }

    /**
     * Deletes every entry in the zip directory but keeps the directory. File.delete returns false
     * for a non-empty subdirectory and that result is ignored, so such entries remain.
     */
    public void initZipDir()
    {
        OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        try
        {
            File dir 		= new File(mZipDirPath);
            String[] FList	= null;

            if(dir.isDirectory())
            {
                FList 		= dir.list();

                if(FList != null)
                {
                    //파일 삭제
                    for(int i=0; i<FList.length; i++)
                    {
                        File file = new File(dir, FList[i]);
                        file.delete();
                    }
                }
                else
                    OnePassLogger.i( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mZipDirPath);
            }
            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        }
        catch (Exception e)
        {
            OnePassLogger.e( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
            OnePassLogger.d( mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        }
    }

    /**
     * getIdentifier returns 0 when no resource matches, and getString(0) then throws
     * Resources.NotFoundException to the getters above.
     */
    private static int GetResourceId(final String resourceType, final String name, Context context)
    {
        return context.getResources().getIdentifier(name, resourceType, context.getPackageName());
    }

    /**
     * Only drops the Context. The singleton and its settings remain, so getInstance with a Context
     * must run again before further use.
     */
    public void release()
    {
        mContext 				= null;
    }

    /**
     * Decodes URL-safe Base64 into an X.509 SubjectPublicKeyInfo and builds an RSA key. Any
     * failure prints the stack trace and returns null, which then makes cipher.init fail inside
     * decryptByPublicKey.
     */
    public PublicKey getPublicKeyFromBase64Encoded(String str) {
        try {
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec ks = new X509EncodedKeySpec(Base64.decode(str, Base64.URL_SAFE));
            return keyFac.generatePublic(ks);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the cipher transformation named by OPAuthnrResultCode.A, in decrypt mode with the
     * public key, on URL-safe Base64 input. Returns null when any step throws, including a null
     * key or malformed input.
     */
    public byte[] decryptByPublicKey(PublicKey publicKey, String decrypt) {
        byte[] dectyptedText = null;
        try {
            Cipher cipher = Cipher.getInstance(OPAuthnrResultCode.A(""));
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] data = Base64.decode(decrypt, Base64.URL_SAFE);
            dectyptedText = cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dectyptedText;
    }
}
