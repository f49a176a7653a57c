/*
 * Static helpers for an authentication SDK that derive and cache device identifiers, call optional
 * classes through reflection, time named operations, apply typefaces to view trees and test
 * whether the host app is in the foreground. The identifier getters share one store, the default
 * SharedPreferences: each reads its key first and only falls back to the platform's
 * TelephonyManager or Settings.Secure when the cached value is empty. getDeviceID builds on
 * getDeviceIMEI, getSimSerial and getDeviceUUID, so their caches also shape its result.
 * checkTimeStart and checkTimeEnd share a static map and must be called in that order for the same
 * name. Most reflective helpers catch every exception and return null, false or nothing instead of
 * throwing.
 */
package com.dalleria.touchen.onepass.sdk.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priretec.fido.uaf.processor.RegReq;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.OnePassManager;
import com.dalleria.touchen.onepass.sdk.structs.StringDecoder;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the static timing map; every member except HMacSha256 is static, so that
 * one method alone needs an instance to be called.
 */
public class RaonUtil {

    private static final String CLASS_NAME = "RaonUtil";
    private static final String UNKNOWN = "unknown";
    /**
     * Holds the start time in milliseconds per service name; created lazily by checkTimeStart,
     * read and cleared by checkTimeEnd, so it stays null until timing is first enabled and
     * started.
     */
    private static HashMap<String, Long> mapTimeStamp = null;
    /**
     * SharedPreferences keys for the four cached identifiers; changing a key orphans values
     * already stored and forces each identifier to be derived again.
     */
    private static final String PREFS_SIMSERIAL = "onepass_sdk_simserail";
    private static final String PREFS_IMEI = "onepass_sdk_imei";
    private static final String PREFS_DEVICEID = "onepass_sdk_deviceid";
    private static final String PREFS_ANDROIDID = "onepass_sdk_androidid";
    /**
     * Selector constants for resource kinds; getResourceID itself takes the resource type as a
     * string, not one of these numbers.
     */
    public static final int RES_LAYOUT = 1;
    public static final int RES_DRAWABLE = 2;
    public static final int RES_ID = 3;
    public static final int RES_STRING = 4;
    public static int NETWORKTYPE_MOBILEDATA = 1;
    public static int NETWORKTYPE_WIFI = 2;
    private static final String VENDOR_RAON = "";
    
    public static void Release() {

    }

    
    public static int getNetworkState(Context context) {
        return -1;
    }
    
    
    /**
     * Looks up a resource by its name and type string in the caller's own package;
     * Resources.getIdentifier returns 0 when nothing matches, so callers must check for 0 before
     * using the ID.
     */
    public static int getResourceID(String type, String name, Context context) {
        return context.getResources().getIdentifier(name,
                type, context.getPackageName());
    }
    
    /**
     * Returns true only when the calling user's number falls between 195 and 199 inclusive; every
     * other caller, including the primary user, gets false.
     */
    public static boolean CheckKEA() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        boolean val = false;
        // Android UIDs are the user number times 100000 plus the app ID, so integer division keeps
        // only the user number: UID 19510123 gives 195 and passes, UID 10123 gives 0 and fails.
        int ret = Binder.getCallingUid() / 100000;
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""),
                new StringBuilder().insert(0, RegReq.decodeString("")).append(ret).toString());
        // Numbers from 100 to 194 reach the inner test but still leave val false; the outer branch
        // only chooses which log line is written.
        if (ret >= 100 && ret < 200) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            if (ret >= 195)  {
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                val = true;
            }
        } else {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return val;
    }
    
    /**
     * Reflectively runs a two-stage setup: a provider class's method taking a Context must return
     * 0 before a second class is created and handed the Context; any failure is logged and
     * swallowed, so callers get no signal either way.
     */
    public static void enableTLS12(Context ctx) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        try {
            // The class and method names come from decoded strings, so this helper has no
            // compile-time dependency on the classes it calls.
            Class providerInstallerClass = Class.forName(RegReq.decodeString(""));
            if (providerInstallerClass == null) {
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return;
            }
            Method m0 = providerInstallerClass.getMethod(StringDecoder.decode(""));
            if (m0 == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return;
            }
            // The no-argument method is invoked with the Class object as receiver, and its result
            // is the object whose Context method is looked up next.
            Object providerInstaller = m0.invoke(providerInstallerClass);
            if (providerInstaller == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return;
            }
            Method m1 = providerInstaller.getClass().getMethod(RegReq.decodeString(""), Context.class);
            if (m1 == null) {
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return;
            }
            // A null result would throw on intValue, which the catch below absorbs, so a null and
            // a thrown error end the same way.
            Integer tmp = (Integer)m1.invoke(providerInstaller, ctx);
            // A nonzero status stops the sequence here, so the second class is never created
            // unless the first step reports 0.
            if (tmp.intValue() != 0) {
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(tmp).toString());
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return;
            }
            Class tlsClass = Class.forName(StringDecoder.decode(""));
            if (tlsClass == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return;
            }
            // newInstance needs an accessible no-argument constructor; otherwise it throws and the
            // catch block ends the method.
            Object tlsInstance = tlsClass.newInstance();
            if (tlsInstance == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return;
            }
            Method m2 = tlsInstance.getClass().getMethod(RegReq.decodeString(""), Context.class);
            if (m2 == null) {
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return;
            }
            // invoked on the instance created above
            m2.invoke(tlsInstance, ctx);
        } catch(Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
        } finally {
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        }
    }
    
    /**
     * Walks the view tree depth-first and sets the typeface on every TextView it reaches,
     * including subclasses such as Button and EditText; a null group is a no-op.
     */
    public static void setGlobalFont(Context context, ViewGroup vg, Typeface font) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        if (vg == null) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        Typeface res = font;
        // Only a null font triggers the high-version fallback; the resolved typeface is then
        // passed down the recursion, so nested groups never look it up again.
        if (font == null) {
            try {
                res = AppNameProvider.getHighVersionTypeface();
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
            }
        }
        
        // When neither the caller nor the fallback supplies a typeface, the tree is left untouched
        // rather than being reset to the default face.
        if (res == null) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        for (int i=0; i<vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            // TextView is tested first, so a view that is a TextView is styled and not descended
            // into; other non-group views are skipped.
            if (v instanceof TextView) {
                ((TextView)v).setTypeface(res);
            }   else if (v instanceof ViewGroup) {
                setGlobalFont(context, (ViewGroup)v, res);
            }
        }
        
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
    }
    
    /**
     * Chooses the high- or low-version typeface from the flag and applies it to one view; no
     * typeface or a null view leaves the view unchanged.
     */
    public static void setGlobalFont(Context context, TextView tv, boolean HighVersion) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        
        Typeface res = null;
        try {
            if (HighVersion)
                res = AppNameProvider.getHighVersionTypeface();
            else
                res = AppNameProvider.getLowVersionTypeface();
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
        }
        
        if (res == null) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        // The instanceof test is false for null, which is how a null view is ignored without a
        // separate check.
        if (tv instanceof TextView) {
            tv.setTypeface(res);
        }
        
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
    }
    
    /**
     * Converts density-independent pixels with the display metrics and truncates toward zero: 10
     * dp at density 2.625 gives 26.25, returned as 26.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }
    
    
    @SuppressLint({ "NewApi", "UseValueOf" })
    public static boolean isRunning(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        boolean isfind = false;
        ActivityManager alm = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
        String pkgName = context.getPackageName();

        List<RunningTaskInfo> ret = null;

        ApplicationInfo appInfo = new ApplicationInfo();
        int i = 30;

        String topRunningPkName = "";
        
        // Before Lollipop the scan covers up to 30 running tasks and matches each task's base
        // activity package, so a task in the background also counts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ret = alm.getRunningTasks(i);
            for (RunningTaskInfo tmp : ret) {
                topRunningPkName = tmp.baseActivity.getPackageName();
                if (topRunningPkName.equals(pkgName)) {
                    OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(topRunningPkName).toString());
                    isfind = true;
                    OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return isfind; }
            }
        } else {
            HashSet<String> lst = new HashSet<String>();
            int z = 0;
            // From Lollipop on only processes with IMPORTANCE_FOREGROUND are examined, and a match
            // anywhere in a process's package list returns true at once.
            List<RunningAppProcessInfo> running = alm.getRunningAppProcesses();
            for (RunningAppProcessInfo apr : running) {
                // Resetting z per process restarts the package-list index; without it later
                // processes would be scanned from where the previous one stopped.
                if (apr.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue; z = 0;
                while (z < apr.pkgList.length) {
                    if (apr.pkgList[z].equals(pkgName))  {
                        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(z).append(RegReq.decodeString("")).append(apr.pkgList[z]).toString());
                        isfind = true;
                        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                        return isfind;
                    } z++;
                }
            }
            
        }
        
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return isfind;
    }
    
    
    public static byte[] intToByteArray(int value) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        byte[] tst = new byte[] {};
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return tst;
    }
    
    
    
    
    /**
     * Returns the 32-byte SHA-256 digest of the input, or null if the digest cannot be created or
     * the input is null, because every exception is caught.
     */
    public static byte[] SHA256(byte[] data) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        MessageDigest md;
        byte[] sha256 = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            sha256 = md.digest(data);
        }   catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(e.getMessage()).toString());
        }
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return sha256;
    }
    
    /**
     * Computes an HMAC-SHA256 over DATA with the UTF-8 bytes of KEY as the secret; any exception,
     * such as a null key, leaves retData null, so callers must check the result.
     */
    public byte[] HMacSha256(String KEY, byte[] DATA) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        byte[] retData = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = KEY.getBytes("UTF-8");
            SecretKeySpec signKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            mac.init(signKey);
            retData = mac.doFinal(DATA);
        } catch (Exception e) {
            
        }
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return retData;
    }
    
    /**
     * Zero-fills the array in place so its contents are overwritten; a null array is ignored.
     */
    public static void initByteArray(byte[] arr) {

        if (arr != null) {
            Arrays.fill(arr, (byte)0);
        }
    }
    
    /**
     * Creates an encoder class by reflection and calls its method taking a byte array and the int
     * 4, returning the result cast to String; every failure, including a wrong return type, yields
     * null.
     */
    public static String encodeToPEM(byte[] data) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        
        try {
            Object instance;
            Method method = null;
            Class cls = Class.forName(StringDecoder.decode(""));
            if (cls == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return null;
            }
            instance = cls.newInstance();
            if (instance == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return null;
            }
            method = instance.getClass().getMethod(RegReq.decodeString(""), byte[].class, Integer.TYPE);
            if (method == null) {
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return null;
            }
            Object v = method.invoke(instance, data, 4);
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return (String)v;
        }   catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""),
                    new StringBuilder()
                        .insert(0, RegReq.decodeString(""))
                        .append(e.getMessage())
                        .toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return null;
        }
    }
    
    private static Bundle jsonToBundle(String jsonString) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        JSONObject json = null;
        try {
            json=new JSONObject(jsonString);
        } catch (JSONException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return null;
        }
        Bundle result=new Bundle();
        
        Iterator<String> itr=json.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            
            JSONArray jsonArr = json.optJSONArray(key);
            String jsonStr = json.optString(key);
            
            if (jsonArr != null && jsonArr.length() <= 0) {
                String[] stringArr = new String[0];
                result.putStringArray(key, stringArr);
            } else if (jsonArr != null && !Double.isNaN(jsonArr.optDouble(0))) {
                double[] doubleArr = new double[jsonArr.length()];
                for (int j=0; j<jsonArr.length(); j++) {
                    doubleArr[j] = jsonArr.optDouble(j);
                }
                result.putDoubleArray(key, doubleArr);
            } else if (jsonArr != null && (jsonArr.optString(0) != null)) {
                final String[] stringArr = new String[jsonArr.length()];
                for(int l=0; l<jsonArr.length(); l++) {
                    stringArr[l] = jsonArr.optString(l);
                }
                result.putStringArray(key, stringArr);
            } else if (jsonStr != null) {
                result.putString(key, jsonStr);
            }  else {
                result = null;
            }
        }
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return result;
    }
    
    /**
     * Asks a reflectively created device service whether a feature is supported for this Context;
     * a missing class, a missing method, a thrown exception or a null Boolean all produce false.
     */
    public static boolean isSupportedSamsungPass(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        
        try {
            Object sakDeviceService = null;
            Method method = null;
            Class cls = Class.forName(StringDecoder.decode(""));
            if (cls == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return false;
            }
            sakDeviceService = cls.newInstance();
            if (sakDeviceService == null) {
                OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
                return false;
            }
            method = sakDeviceService.getClass().getMethod(RegReq.decodeString(""), Context.class);
            if (method == null) {
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
                return false;
            }
            
            // Auto-unboxing a null Boolean throws NullPointerException, which the catch turns into
            // false rather than letting it reach the caller.
            Boolean bResult = (Boolean)method.invoke(sakDeviceService, context);
            if (bResult) {
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            }
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return bResult;
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""),
                    new StringBuilder().insert(0, RegReq.decodeString(""))
                        .append(e.getMessage())
                        .toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return false;
        }
    }
    
    /**
     * Records the current time under serviceName for a later checkTimeEnd; it does nothing when
     * time checks are disabled or the name is null or empty.
     */
    public static void checkTimeStart(String serviceName) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        if (!OPPermissionPolicy.isTimeCheckEnabled()) {
            OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return;
        }
        if (serviceName == null || serviceName.isEmpty()) {
            OnePassLogger.w(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return;
        }
        
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(serviceName).toString());
        if (mapTimeStamp == null) mapTimeStamp = new HashMap<String, Long>();
        
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), String.format(StringDecoder.decode(""), serviceName));
        long currentTime = System.currentTimeMillis();
        // A second start for the same name overwrites the earlier time, so only the latest start
        // is measured.
        mapTimeStamp.put(serviceName, currentTime);
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
    }
    
    /**
     * Logs the seconds elapsed since the matching checkTimeStart and removes the entry; an unknown
     * name or a name never started only logs a warning.
     */
    public static void checkTimeEnd(String serviceName) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        
        if (!OPPermissionPolicy.isTimeCheckEnabled()) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        
        if (mapTimeStamp == null || serviceName == null || serviceName.isEmpty()) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        Long timeStamp = mapTimeStamp.get(serviceName);
        if (timeStamp == null) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        // The millisecond difference is divided by 1000.0 to get fractional seconds: a start at
        // 10000 and an end at 11500 give 1.5.
        String PROCESS_TIME = String.format(StringDecoder.decode(""), (currentTime - timeStamp.longValue()) / 1000.0);
        
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""),
                String.format(StringDecoder.decode(""), 
                        serviceName, PROCESS_TIME));
        // Removing the entry means a second end call for the same name finds nothing and returns
        // early until the name is started again.
        mapTimeStamp.remove(serviceName);
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
    }
    
    @SuppressWarnings("deprecation")
    public static boolean IsAppBackground(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
        // The check is strictly greater than KITKAT, so only later releases use the process list;
        // on KITKAT and earlier only the single most recent task is read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            List<RunningAppProcessInfo> runningProcessInfo = am.getRunningAppProcesses();
            for (RunningAppProcessInfo processInfo : runningProcessInfo) {
                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Every foreground process is scanned without stopping early; any one match is
                    // enough to report foreground.
                    for (String activityName : processInfo.pkgList) {
                        if (activityName.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }   else {
            String packageName = null;
            List<RunningTaskInfo> taskInfo = null;
            
            taskInfo = am.getRunningTasks(1);
            packageName = taskInfo.get(0).topActivity.getPackageName();
            
            if (packageName.equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(isInBackground).toString());
        
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return isInBackground;
    }
    
    /**
     * Compares Build.BRAND and Build.MANUFACTURER case-insensitively against decoded names; a
     * match on either one is enough, and a null for either value returns false before comparing.
     */
    public static boolean isSamsungDevice() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(brand).toString());
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(manufacturer).toString());
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        
        if (brand == null || manufacturer == null) {
            return false;
        }
        
        boolean isSamsung = brand.compareToIgnoreCase(StringDecoder.decode("")) == 0 || manufacturer.compareToIgnoreCase(RegReq.decodeString("")) == 0 ? true : false;
        return isSamsung;
    }
    
    /**
     * Returns the SIM serial, cached in preferences after the first read; when the policy forbids
     * it the result is empty and nothing is read or stored.
     */
    public static String getSimSerial(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        if (!AppNameProvider.isSimSerialAllowed()) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return "";
        }
        String userSimSerial = getPreference(PREFS_SIMSERIAL, context);
        // Only a non-empty cached value counts as a hit; an empty string saved after a failed read
        // makes the next call ask the TelephonyManager again.
        if (userSimSerial != null && !userSimSerial.isEmpty()) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(userSimSerial).toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            return userSimSerial;
        }
        userSimSerial = "";
        
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // Appending to the empty string turns a null serial into the text null, which is then
            // saved and returned as a non-empty cached value on later calls.
            userSimSerial += tm.getSimSerialNumber();
            // Called after the serial is read; if it throws, the serial already appended is still
            // saved below.
            OnePassManager.GetDeviceIDForAppToApp();
            OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(userSimSerial).toString());
            
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(e.getMessage()).toString());
        }
        savePreference(PREFS_SIMSERIAL, userSimSerial, context);
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(userSimSerial).toString());
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return userSimSerial;
    }
    
    /**
     * Same caching pattern as getSimSerial, but for the value from TelephonyManager.getDeviceId,
     * gated by the IMEI policy and stored under PREFS_IMEI.
     */
    public static String getDeviceIMEI(Context context) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        if (!AppNameProvider.isImeiAllowed()) {
            OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return "";
        }
        String userIMEI = getPreference(PREFS_IMEI, context);
        if (userIMEI != null && !userIMEI.isEmpty()) {
            OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(userIMEI).toString());
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return userIMEI;
        }
        
        // Resetting to empty before reading means a thrown read stores an empty string, which
        // keeps the next call retrying instead of reusing a cached value.
        userIMEI = "";
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(RegReq.decodeString(""));
        try {
            userIMEI += telephonyManager.getDeviceId();
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(userIMEI).toString());
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
        }
        savePreference(PREFS_IMEI, userIMEI, context);
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(userIMEI).toString());
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return userIMEI;
    }
    
    /**
     * Reads the subscriber ID on every call, with no policy check and no caching; any exception
     * leaves the result null.
     */
    public static String getDeviceIMSI(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        String rtn = null;
        try {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
            rtn = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(e.getMessage()).toString());
        }
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(rtn).toString());
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return rtn;
    }
    
    /**
     * @param deviceId
     * @param context
     */
    public static void SetDeviceID(String deviceId, Context context) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(deviceId).toString());
        savePreference(PREFS_DEVICEID, deviceId, context);
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
    }
    
    /**
     * Returns the cached device ID, or derives one, encodes it as Base64 and caches it; derivation
     * uses the IMEI, SIM serial and a secure setting up to Android P, and getDeviceUUID after
     * that.
     */
    public static String getDeviceID(Context context) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        
        String result = getPreference(PREFS_DEVICEID, context);
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(result).toString());
        if (result != null && !result.isEmpty()) {
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return result;
        }

        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Both getters return an empty string when their policy forbids access, so the
                // UUID is still built, just from the hash of an empty string.
                String IMEI = getDeviceIMEI(context);
                String SIM_SERIAL = getSimSerial(context);
                String androidID = "";
                androidID += Settings.Secure.getString(context.getContentResolver(), RegReq.decodeString(""));
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(androidID).toString());
                
                // IMEI's hash fills the high 32 bits and the SIM serial's hash the low bits, so an
                // IMEI hash of 1 and a SIM hash of 2 give 0x0000000100000002.
                long lBIOS = ((long)IMEI.hashCode() << 32) | ((long)SIM_SERIAL.hashCode());
                // The setting's hash becomes the most significant half; since hashCode is only 32
                // bits, that half widens from an int.
                UUID u = new UUID(androidID.hashCode(), lBIOS);
                String androidId = u.toString();
                result = androidId;
            } else {
                String androidId = getDeviceUUID(context);
                result = androidId;
            }
            
            // Encodes the 36-character UUID text without line breaks; 36 bytes fill 12 groups of
            // three, giving 48 Base64 characters with no padding.
            result = new String(Base64.encode(result.getBytes(), Base64.NO_WRAP));
            
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
        }
        // Saved even after an exception; result then still holds the empty string read from
        // preferences, so the next call derives again.
        savePreference(PREFS_DEVICEID, result, context);
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(result).toString());
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return result;
    }
    
    /**
     * Returns a stable UUID cached under PREFS_ANDROIDID, generating it once from a secure
     * setting, then the telephony device ID, then at random.
     */
    public static String getDeviceUUID(Context context) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        UUID uuid = null;
        
        String result = getPreference(PREFS_ANDROIDID, context);
        if (result != null && !result.isEmpty()) {
            // A cached value that is not valid UUID text makes fromString throw
            // IllegalArgumentException, which this method does not catch.
            uuid = UUID.fromString(result);
        } else {
            String androidID = Settings.Secure.getString(context.getContentResolver(), RegReq.decodeString(""));
            
            try {
                // A null setting makes the comparison true, so getBytes then throws
                // NullPointerException and the catch below falls back to a random UUID.
                if (!StringDecoder.decode("").equals(androidID)) {
                    // nameUUIDFromBytes builds a name-based UUID from a hash of the bytes, so the
                    // same input always gives the same UUID.
                    uuid = UUID.nameUUIDFromBytes(androidID.getBytes(RegReq.decodeString("")));
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(""));
                    
                    String id2 = telephonyManager.getDeviceId();

                    if (id2 != null) {
                        uuid = UUID.nameUUIDFromBytes(id2.getBytes(RegReq.decodeString("")));
                    } else {
                        uuid = UUID.randomUUID();
                    }
                    
                }
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(e.getMessage()).toString());
                // A random UUID would change on every call, so it is saved below and becomes the
                // stable value until preferences are cleared.
                uuid = UUID.randomUUID();
            }
            savePreference(PREFS_ANDROIDID, uuid.toString(), context);
        }
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return uuid.toString();
    }
       
    
    /**
     * Copies a ResultReceiver through a Parcel so the caller gets a plain ResultReceiver backed by
     * the original's binder, which can be sent elsewhere without exposing the caller's subclass.
     */
    public static ResultReceiver GetReceiverForSending(ResultReceiver resultReceiver) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        Parcel parcel = Parcel.obtain();
        resultReceiver.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 before
        // createFromParcel can read the receiver back.
        parcel.setDataPosition(0);
        ResultReceiver receiverForSending = ResultReceiver.CREATOR.createFromParcel(parcel);
        // The parcel came from the pool via obtain, so it is returned only after the copy has been
        // read from it.
        parcel.recycle();
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return receiverForSending;
    }
    
    /**
     * Maps a handler string to a numeric code in two steps: the hash switch plus an equality check
     * picks an index, and the index picks the code; a null handler throws on hashCode.
     */
    public static int GetOID(String handler) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(handler).toString());
        int index = -1;
        // hashCode only narrows the search; the equals check in each case guards against a
        // different string with the same hash.
        switch (handler.hashCode()) {
            case 50:
                if (handler.equals("")) index = 0;
                break;
            case 1537346:
                if (handler.equals("")) index = 1;
                break;
            case 52:
                if (handler.equals("")) index = 2;
                break;
            case 46912042:
                if (handler.equals("")) index = 3;
                break;
            case 48695:
                if (handler.equals("")) index = 4;
                break;
        }
        // 25858 is the default, returned for indices 0 and 1 and for any unmatched handler;
        // indices 2 and 3 give 25865 and index 4 gives 25866.
        int ret = 25858;
        switch (index) {
            case 0:
            case 1:
                break;
            case 2:
            case 3:
                ret = 25865;
                break;
            case 4:
                ret = 25866;
                break;
            default:
                OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        }
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(ret).toString());
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return ret;
    }

    /**
     * @param packageName
     */
    public static boolean IsRaonAuthenticator(String packageName) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(packageName).toString());
        if (packageName.contains(VENDOR_RAON)) {
            OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return true;
        }
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return false;
    }

    /**
     * Writes one string into the default SharedPreferences; commit writes synchronously and its
     * boolean result is ignored, so a failed write goes unnoticed.
     */
    private static void savePreference(String key, String value, Context ctx) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(key).toString());
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(value).toString());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
    }

    /**
     * Returns an empty string when the key is absent; callers treat empty as not cached, so an
     * empty value and a missing key look the same.
     */
    private static String getPreference(String key, Context ctx) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(key).toString());
        String v = "";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (pref.contains(key)) {
            v = pref.getString(key, "");
        }
        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), new StringBuilder().insert(0, RegReq.decodeString("")).append(v).toString());
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), RegReq.decodeString(""));
        return v;
    }
    
    /**
     * Returns a new array holding the input's objects in the order JsonKeyComparator gives for
     * SORT_KEY; the input array itself is not reordered.
     */
    public static JSONArray sortJsonArray(JSONArray jsonArr, String SORT_KEY) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(jsonArr).toString());
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(SORT_KEY).toString());
        
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            for (int i=0; i<jsonArr.length(); i++) {
                // getJSONObject throws JSONException for any element that is not an object, so one
                // such element makes the method return null.
                list.add(jsonArr.getJSONObject(i));
            }
            
            // Collections.sort is stable, so objects the comparator treats as equal keep their
            // original relative order.
            Collections.sort(list, new JsonKeyComparator(SORT_KEY));
        } catch (JSONException e) {
            OnePassLogger.e(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(e.getMessage()).toString());
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return null;
        }
        
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return new JSONArray(list);
    }

    /**
     * Parses a decimal result code, for example 1003 from the text 1003; null or empty text gives
     * 0, while non-numeric text throws NumberFormatException, which this method does not catch.
     */
    public static int GetResultCodeFromString(String stringIntArray) {
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, RegReq.decodeString(""), new StringBuilder().insert(0, StringDecoder.decode("")).append(stringIntArray).toString());
        
        if (stringIntArray != null && !stringIntArray.isEmpty()) {
            OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
            return Integer.parseInt(stringIntArray);
        }
        
        OnePassLogger.d(CLASS_NAME, RegReq.decodeString(""), StringDecoder.decode(""));
        return 0;
    }
    
}
