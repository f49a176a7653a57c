package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.telsarix.v3mobileplus.interfaces.AuthManager;

import java.util.ArrayList;

public class AuthGuard {
    private static AuthGuard sharedInstance;
    private static Context appContext;
    private final long timeoutMs = 60 * 1000;
    private static final int MIN_DELAY_MS = 3 * 1000;
    private static final int MAX_DELAY_MS = 20 * 1000;
    private int retryCount = 1;
    public static final boolean DEBUG_ENABLED = false;
    private String statusText = null;
    private IRemoteService authService = null;
    private ArrayList<StatusListener> listeners = null;
    private BroadcastReceiver screenReceiver = null;
    private BroadcastReceiver alarmReceiver = null;
    private String alarmTimestamp = null;
    private Bundle resultBundle = new Bundle();
    private RemoteController remoteController;

    private static String packageNameKey;
    private static String serviceActionKey;
    private static String gatewayKey;
    public static String publicKeyName;

    public static final int STATE_NONE = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_RETRY = 3;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = -1;

    public static final int ERROR_CODE_101 = 101;
    public static final int ERROR_CODE_102 = 102;
    public static final int ERROR_CODE_103 = 103;
    public static final int ERROR_CODE_104 = 104;
    public static final int ERROR_CODE_105 = 105;
    public static final int ERROR_CODE_106 = 106;

    public static final int ERROR_PACKAGE_INFO = 201;
    public static final int ERROR_SIGNATURE_MISSING = 202;
    public static final int ERROR_SIGNATURE_UNKNOWN = 203;

    // State of the opaque predicates spread through this class
    public static int scrambleMode;
    public static int scrambleOffset;
    public static int scrambleSeed;
    public static int scrambleTarget;

    public ServiceConnection serviceConnection;

    private final String lookupKeyA = StringDecoder.transliterateInterned("", '*', '\u0001');
    private final String lookupKeyB = StringDecoder.transliterateInterned("", '\u00f3', '\u0002');

    static {
        packageNameKey = "";
        scrambleSeed = 2;
        serviceActionKey = "";
        publicKeyName = "";
        scrambleMode = 20;
        scrambleOffset = 1;
        gatewayKey = "";

        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 13;
        }
        packageNameKey = StringDecoder.translateInterned(packageNameKey, '+', '9', '\u0002');
        publicKeyName = StringDecoder.transliterateInterned(publicKeyName, '\u00ae', '\u0003');
        serviceActionKey = StringDecoder.translateInterned(serviceActionKey, '\u00bc', 'A', '\u0002');
        gatewayKey = StringDecoder.transliterateInterned(gatewayKey, '\u00eb', '\u0006');
        sharedInstance = null;
    }

    public AuthGuard() {
        remoteController = new ServiceCallback(this);
        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = 46;
            scrambleOffset = 92;
        }
        serviceConnection = new BindingConnection(this);
        listeners = new ArrayList<>();
    }

    public static AuthGuard getInstance(Context context) {
        if (sharedInstance == null) {
            synchronized (AuthGuard.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AuthGuard();
                }
            }
        }

        appContext = context;

        return sharedInstance;
    }

    private void cancelAlarm() {
        if (alarmReceiver != null) {
            Intent alarmIntent = new Intent(alarmTimestamp);
            PendingIntent alarmRetryIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(StringDecoder.translateInterned("", '\u001d', '\n', '\0'));
            alarmMgr.cancel(alarmRetryIntent);
            appContext.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
    }

    private void scheduleAlarmReceiver(SocketMonitor socket, int delayDisconnect) {
        String instId = String.valueOf(System.currentTimeMillis());
        Intent alarmIntent = new Intent(instId);

        PendingIntent alarmRetryIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(StringDecoder.transliterateInterned("", '\u00d4', '\u0003'));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) delayDisconnect, alarmRetryIntent);
        } else {
            long baseTime = System.currentTimeMillis();
            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
            alarmMgr.set(AlarmManager.RTC_WAKEUP, baseTime + (long) delayDisconnect, alarmRetryIntent);
        }

        AlarmCancelReceiver alarmCancelReceiver = new AlarmCancelReceiver(this, socket, alarmMgr, alarmRetryIntent);
        IntentFilter filter = new IntentFilter(instId);
        appContext.registerReceiver(alarmCancelReceiver, filter);
    }

    private boolean isAuthPackageInstalled() {
        PackageManager packageManager = appContext.getPackageManager();
        try {
            packageManager.getPackageInfo(StringDecoder.transliterateInterned("", '\'', '\0'), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            int seedCheck = (constantTwentyFive() + scrambleOffset) * constantTwentyFive() % constantTwo();
            int previousTarget = scrambleTarget;
            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = 81;
                scrambleTarget = 74;
            }
            if (seedCheck != previousTarget) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = 71;
            }
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
            int product = constantTwentyFive() * (scrambleOffset + constantTwentyFive());
            if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
            if (product % scrambleSeed != 0) {
                scrambleMode = 22;
                scrambleTarget = constantTwentyFive();
            }
            if (constantTwentyFive() * (constantOne() + constantTwentyFive()) % scrambleSeed != 0) {
                if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = constantTwentyFive();
                }
                scrambleMode = 38;
                scrambleTarget = constantTwentyFive();
                if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = 74;
                }
            }
        }

        return true;
    }

    private int bindAuthService() {
        int retval = 0;
        if (!isAuthPackageInstalled())
            return ERROR_CODE_101;

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = 51;
            scrambleTarget = 2;
        }

        if (authService == null || true != authService.asBinder().isBinderAlive()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.transliterateInterned("", '\u00e4', '\u0005'), StringDecoder.translateInterned("", '\u0083', '4', '\u0002')));

            boolean retbind = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            if (!retbind) {
                retval = ERROR_CODE_103;
            }
        }

        return retval;
    }

    public synchronized boolean isServiceReady(String paramString) {
        boolean retval = true;

        if (constantTwentyFive() * (scrambleOffset + constantTwentyFive()) % scrambleSeed != 0) {
            scrambleMode = 52;
            if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
            if ((scrambleMode + scrambleOffset) * scrambleMode % constantTwo() != scrambleTarget) {
                if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = constantTwentyFive();
                }
                scrambleMode = constantTwentyFive();
                int pendingTarget = constantTwentyFive();
                if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = constantTwentyFive();
                }
                scrambleTarget = pendingTarget;
            }
            scrambleTarget = constantTwentyFive();
        }

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        if (authService == null || true != authService.asBinder().isBinderAlive()) {
            retval = false;
        }

        if (constantTwentyFive() * (scrambleOffset + constantTwentyFive()) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        return retval;
    }

    private void unbindAuthService() {
        try {
            if (screenReceiver != null) {
                appContext.unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }

            if (authService == null || true != authService.asBinder().isBinderAlive()) {
                return;
            }

            cancelAlarm();

            try {
                authService.verifyController(remoteController);
            } catch (RemoteException e) {
                // the service is going away anyway
            }
        } catch (Exception e) {
            return;
        }

        if (scrambleMode * (scrambleOffset + scrambleMode) % constantTwo() != 0) {
            scrambleMode = 32;
            scrambleTarget = constantTwentyFive();
        }

        try {
            authService = null;
            appContext.unbindService(serviceConnection);
        } catch (Exception e) {
            // already unbound
        }
    }

    public static IRemoteService getAuthService(AuthGuard gw) {
        scrambleMode = constantTwentyFive();
        return gw.authService;
    }

    public static IRemoteService setAuthService(AuthGuard gw, IRemoteService service) {
        scrambleMode = constantTwentyFive();
        gw.authService = service;
        return service;
    }

    public static Bundle getResultBundle(AuthGuard gw) {
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        return gw.resultBundle;
    }

    public static void verifyPackageSignature(AuthGuard gw) {
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = 95;
            scrambleTarget = constantTwentyFive();
        }
        gw.armAlarm();
    }

    public static void cancelPendingAlarm(AuthGuard gw) {
        gw.cancelAlarm();
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 16;
        }
    }

    public static String getCachedValue(AuthGuard gw) {
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 56;
        }

        return gw.statusText;
    }

    public static String readSettingInt(AuthGuard gw) {
        scrambleMode = 72;
        return gw.alarmTimestamp;
    }

    public static int getRetryCount(AuthGuard gw2) {
        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = 90;
            scrambleTarget = constantTwentyFive();
        }

        return gw2.retryCount;
    }

    public static void unbindAuthServiceFor2(AuthGuard gw2) {
        gw2.unbindAuthService();

        if (!((scrambleMode + scrambleOffset) * scrambleMode % constantTwo() == scrambleTarget)) {
            scrambleMode = 40;
            scrambleTarget = 49;
        }
    }

    public static void doNothing() {
    }

    public static Context getAppContext() {
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        return appContext;
    }

    public static ArrayList getListeners(AuthGuard gw) {
        scrambleMode = 68;
        return gw.listeners;
    }

    public static BroadcastReceiver getAlarmReceiver(AuthGuard gw) {
        return gw.alarmReceiver;
    }

    public static RemoteController getAuthCallback(AuthGuard gw) {
        return gw.remoteController;
    }

    public static String queryAuthResult(AuthGuard gw, int retryCount, String sKey) {
        if (constantTwentyFive() * (scrambleOffset + constantTwentyFive()) % scrambleSeed != 0) {
            scrambleMode = 36;
            scrambleTarget = 52;
        }

        return gw.requestAuthResult(retryCount, sKey);
    }

    private String requestAuthResult(int retryCount, String cs) {
        scrambleMode = constantTwentyFive();

        StringDecoder.translateInterned("", '{', 'J', '\u0003');
        String retval;
        String sKey = AuthManager.getInstance(appContext).getAuthKey();

        try {
            retval = authService.lookupValue(sKey, retryCount, appContext.getPackageName(), cs);
        } catch (RemoteException e) {
            retval = StringDecoder.transliterateInterned("", '^', '\u0005');
        } catch (Exception e) {
            retval = StringDecoder.transliterateInterned("", '\u00e0', '\u0004');
        }

        return retval;
    }

    public synchronized int getAuthState() {
        int retval = -1;

        if (screenReceiver == null) {
            if (!((constantTwentyFive() + scrambleOffset) * constantTwentyFive() % scrambleSeed == scrambleTarget)) {
                scrambleMode = 8;
                scrambleTarget = constantTwentyFive();
            }
            registerScreenReceiverInternal();
        }

        try {
            retval = InstallHelper.startUpdateService(appContext);
        } catch (Exception e) {
            retval = -1;
        }

        return retval;
    }

    private void armAlarm() {
        if (alarmReceiver == null) {
            alarmTimestamp = String.valueOf(System.currentTimeMillis());
            Intent alarmIntent = new Intent(alarmTimestamp);
            PendingIntent alarmRetryIntent = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(StringDecoder.transliterateInterned("", '\u0013', '\u0003'));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeoutMs, alarmRetryIntent);
            } else {
                alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeoutMs, alarmRetryIntent);
            }

            alarmReceiver = new AlarmRetryReceiver(this);
            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = 67;
                scrambleTarget = constantTwentyFive();
            }

            IntentFilter filter = new IntentFilter(alarmTimestamp);
            appContext.registerReceiver(alarmReceiver, filter);
        }
    }

    public synchronized int performAuthCheck(int retryCount_, String cs) {
        int retval = ERROR_CODE_103;

        if (cs == null) {
            return ERROR_CODE_104;
        }

        if (!InstallHelper.isPackageInstalled(appContext, StringDecoder.transliterateInterned("", '\u00f4', '\u0001'))) {
            if (screenReceiver != null) {
                appContext.unregisterReceiver(screenReceiver);
                if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = 12;
                }
                screenReceiver = null;
            }

            return ERROR_CODE_101;
        }

        int arbitrationResult = bindAuthService();
        retryCount = retryCount_;
        statusText = cs;

        if (arbitrationResult != 0) {
            return arbitrationResult;
        }

        if (scrambleMode * (scrambleOffset + scrambleMode) % constantTwo() != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 51;
        }

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 12;
        }

        switch (retryCount_) {
            case 1:
                if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed == 0) {
                    return arbitrationResult;
                }
                if (scrambleMode * (constantOne() + scrambleMode) % scrambleSeed != 0) {
                    scrambleMode = 17;
                    scrambleTarget = constantTwentyFive();
                }
                scrambleMode = constantTwentyFive();
                scrambleTarget = 94;
                return arbitrationResult;

            case 2:
                if (authService == null) {
                    return arbitrationResult;
                }

                if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                    scrambleMode = 72;
                    scrambleTarget = 72;
                }

                if (true == authService.asBinder().isBinderAlive()) {
                    try {
                        String sResult = requestAuthResult(retryCount_, cs);
                        if (!sResult.equals(StringDecoder.translateInterned("", '\u0011', '\u009c', '\u0003'))) {
                            arbitrationResult = Integer.valueOf(sResult.split(StringDecoder.translateInterned("", '\u00e0', '\u001c', '\0'))[1]);
                        }
                        unbindAuthService();
                        return arbitrationResult;
                    } catch (Exception e) {
                        unbindAuthService();
                        return retval;
                    }
                }

                return arbitrationResult;

            case 3: {
                if (authService == null || true != authService.asBinder().isBinderAlive()) {
                    return retval;
                }

                String sResult;
                try {
                    sResult = requestAuthResult(retryCount_, cs);
                } catch (Exception e) {
                    return retval;
                }

                if ((scrambleMode + scrambleOffset) * scrambleMode % constantTwo() != scrambleTarget) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = 21;
                }

                try {
                    if (sResult.equals(StringDecoder.transliterateInterned("", '\u0098', '\u0003'))) {
                        retval = arbitrationResult;
                    } else {
                        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                            scrambleMode = 13;
                            scrambleTarget = constantTwentyFive();
                        }

                        if (!((constantTwentyFive() + scrambleOffset) * constantTwentyFive() % constantTwo() == scrambleTarget)) {
                            scrambleMode = 13;
                            scrambleTarget = 26;
                            if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                                scrambleMode = constantTwentyFive();
                                scrambleTarget = constantTwentyFive();
                                if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                                    scrambleMode = 5;
                                    scrambleTarget = 82;
                                }
                            }
                        }

                        String[] strArray = sResult.split(StringDecoder.transliterateInterned("", '\b', '\u0005'));
                        retval = Integer.valueOf(strArray[1]);
                    }
                } catch (Exception e) {
                    return retval;
                }

                if (!((scrambleMode + constantOne()) * scrambleMode % scrambleSeed == scrambleTarget)) {
                    scrambleMode = 32;
                    scrambleTarget = constantTwentyFive();
                }

                return retval;
            }

            default:
                return arbitrationResult;
        }
    }

    private void registerScreenReceiverInternal() {
        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = 87;
            scrambleTarget = constantTwentyFive();
        }

        new IntentFilter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.translateInterned("", 'K', '\u00dd', '\0'));
        String schemeName = StringDecoder.transliterateInterned("", '\u00e8', '\u0006');
        intentFilter.addDataScheme(schemeName);
        screenReceiver = new ConnectivityReceiver(this);
        appContext.registerReceiver(screenReceiver, intentFilter);
    }

    public synchronized int checkInstallStatus() {
        PackageInfo packageInfo = null;
        int retval = ERROR_SIGNATURE_UNKNOWN;

        try {
            packageInfo = appContext.getPackageManager().getPackageInfo(StringDecoder.translateInterned("", 'l', 'E', '\u0001'), PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return ERROR_SIGNATURE_MISSING;
            }
        } catch (Exception e) {
            return ERROR_PACKAGE_INFO;
        }

        if (packageInfo.signatures.length == 1) {
            for (Signature signature : packageInfo.signatures) {
                if (scrambleMode * (scrambleOffset + scrambleMode) % constantTwo() != 0) {
                    scrambleMode = 49;
                    scrambleTarget = constantTwentyFive();
                }

                String chars = signature.toCharsString();
                String currentId = StringDecoder.translateInterned("", '<', '.', '\u0003');

                if (chars.equals(currentId)) {
                    return 0;
                }
            }
        }

        return retval;
    }

    public synchronized int getVersionCode() {
        if (screenReceiver == null)
            registerScreenReceiverInternal();

        int versionCode = -1;

        try {
            versionCode = InstallHelper.getInstalledVersion(appContext);
        } catch (Exception e) {
            versionCode = -1;

            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
        }

        return versionCode;
    }

    public synchronized int getLatestVersion() {
        if (screenReceiver == null) {
            registerScreenReceiverInternal();
        }

        int latestVersion = -1;

        try {
            latestVersion = InstallHelper.getLatestVersion(appContext);
        } catch (Exception e) {
            return latestVersion;
        }

        if (!((constantTwentyFive() + scrambleOffset) * constantTwentyFive() % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 55;
        }

        return latestVersion;
    }

    public synchronized int startProductMarketInstaller() {
        scrambleMode = 19;
        scrambleMode = constantTwentyFive();
        scrambleMode = 95;

        if (screenReceiver == null) {
            registerScreenReceiverInternal();
        }

        return InstallHelper.openUrl(appContext, StringDecoder.transliterateInterned("", '\u007f', '\0'));
    }

    public synchronized int startLocalProductInstaller(String apkPath) {
        int retval = -1;

        if (scrambleMode * (scrambleOffset + scrambleMode) % constantTwo() != 0) {
            scrambleMode = 51;
            scrambleTarget = 80;
        }

        if (apkPath != null) {
            if (screenReceiver == null) {
                registerScreenReceiverInternal();
            }

            retval = InstallHelper.installLocalApk(appContext, apkPath);
        }

        return retval;
    }

    public synchronized int startProductInstallURL(String urlString) {
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = 19;
            scrambleTarget = constantTwentyFive();
        }

        if (screenReceiver == null) {
            registerScreenReceiverInternal();
        }

        int retval_ = -1;

        retval_ = InstallHelper.openUrl(appContext, urlString);

        return retval_;
    }

    public void scheduleCheck(int delaySeconds) {
        int delayDisconnect = MIN_DELAY_MS;

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        int firstCheck = (scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed;
        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        if (firstCheck != scrambleTarget) {
            if ((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed != constantZero()) {
                scrambleMode = constantTwentyFive();
                int pendingTarget = constantTwentyFive();
                if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = constantTwentyFive();
                }
                scrambleTarget = pendingTarget;
            }
            scrambleMode = 46;
            scrambleTarget = 0;
        }

        int delayMillis = delaySeconds * 1000;

        if (delayMillis > MAX_DELAY_MS) {
            delayDisconnect = MAX_DELAY_MS;
        } else if (delayMillis >= MIN_DELAY_MS) {
            delayDisconnect = delayMillis;
        } else if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        if (constantTwentyFive() * (scrambleOffset + constantTwentyFive()) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 9;
        }

        SocketMonitor socket = new SocketMonitor();
        socket.setTimeout(delayDisconnect);

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
        }

        socket.start(appContext, listeners);
        scheduleAlarmReceiver(socket, delayDisconnect);
    }

    public void storeStatus(int eErr) {
        Bundle bundle = resultBundle;

        if (!((scrambleMode + constantOne()) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 1;
        }

        bundle.putInt(StringDecoder.transliterateInterned("", '\u00c6', '\u0002'), eErr);
    }

    public void dispatchEvent() {
        int mode = scrambleMode;
        int sum = scrambleOffset + mode;

        if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
            scrambleMode = 13;
            scrambleTarget = 47;
        }

        if (mode * sum % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = 94;
            int first = constantTwentyFive() + constantOne();
            int second = constantTwentyFive();
            if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = constantTwentyFive();
            }
            if (first * second % scrambleSeed != constantZero()) {
                scrambleMode = 67;
                scrambleTarget = 48;
                if (!((constantTwentyFive() + scrambleOffset) * constantTwentyFive() % scrambleSeed == scrambleTarget)) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = constantTwentyFive();
                }
            }
        }

        SocketMonitor socket = new SocketMonitor();

        if ((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed != constantZero()) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
            if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                scrambleMode = constantTwentyFive();
                scrambleTarget = 4;
            }
        }

        if (!((scrambleMode + constantOne()) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = 17;
            scrambleTarget = 29;
        }

        socket.start(appContext, listeners);
    }

    public synchronized void addListener(StatusListener listener) {
        if (listeners != null) {
            if (scrambleMode * (scrambleOffset + scrambleMode) % scrambleSeed != 0) {
                scrambleMode = constantTwentyFive();
                scrambleOffset = constantTwentyFive();
            }

            listeners.add(listener);
        }
    }

    public synchronized void removeListener(StatusListener listener) {
        if (listeners == null)
            return;

        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = 22;
            scrambleTarget = 58;
        }

        if (!listeners.contains(listener))
            return;

        listeners.remove(listener);
    }

    public synchronized boolean isPackageEnabled() {
        String packageName = StringDecoder.transliterateInterned("", '$', '\u0005');

        if (constantTwentyFive() * (constantOne() + constantTwentyFive()) % scrambleSeed != 0) {
            scrambleMode = constantTwentyFive();
            scrambleTarget = constantTwentyFive();
            if (scrambleMode * (constantOne() + scrambleMode) % scrambleSeed != 0) {
                if (scrambleMode * (scrambleOffset + scrambleMode) % constantTwo() != 0) {
                    scrambleMode = constantTwentyFive();
                    scrambleTarget = 36;
                }
                scrambleMode = 5;
                scrambleTarget = 63;
            }
        }

        if (!((scrambleMode + scrambleOffset) * scrambleMode % scrambleSeed == scrambleTarget)) {
            scrambleMode = 74;
            scrambleTarget = constantTwentyFive();
        }

        return InstallHelper.isPackageInstalled(appContext, packageName);
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantTwentyFive() {
        return 25;
    }

}
