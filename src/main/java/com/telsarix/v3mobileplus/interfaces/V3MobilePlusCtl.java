/*
 * Drives a separately installed companion security app through a bound AIDL service. Callers get
 * the shared instance with a Context, register result, malware, threat-app or timeout listeners,
 * then call RmCtlV3MobilePlus to start or stop the app. A start binds the service, retrying after
 * a wake-up activity launch; onServiceConnected then pushes the configuration, registers the
 * remote callback, sends the command with the license key and notifies listeners. A stop sends the
 * command on a live binder and unbinds, and the callback stub passes malware and threat-app
 * results on to the listeners. Side helpers check the companion's signing certificate, open
 * installers, and run patch-version checks whose run time a one-shot alarm caps.
 */
package com.telsarix.v3mobileplus.interfaces;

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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.telsarix.v3mobileplus.interfaces.installer.ProductInstaller;
import com.telsarix.v3mobileplus.interfaces.parser.json.JSONObject;
import com.telsarix.v3mobileplus.interfaces.patch.PatchManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import guard.ActivityGuard;

public class V3MobilePlusCtl {
	static final public boolean DEBUG = false;
	public static final int INTRO_TYPE_DEFAULT = 0;
	public static final int INTRO_TYPE_TOAST = 1;
	public static final int INTRO_TYPE_NONE = 2;


	private static final String INTRO_TYPE = "INTRO_TYPE";
	/**
	 * Created lazily by getInstance; every getInstance call replaces the static mCtx, so all later
	 * package, binding and alarm calls use the most recently passed Context.
	 */
	private static V3MobilePlusCtl instance = null;
	private final String V3MOBILEPLUS_PACKAGENAME = "com.telsarix.v3mobileplus";
	
 
	private final String GOOGLEPLAY_INSTALL_URL = "market://details?id=com.telsarix.v3mobileplus";
    private final long KEEPALIVE_TIME = 60 * 1000L;

	public static final int STATE_START = 1;
	public static final int STATE_RUNNING = 2;
	public static final int STATE_STOP = 3;
	/**
	 * Stays 0 until a start is requested, becomes STATE_START on a start request and STATE_RUNNING
	 * once onServiceConnected has handled it, and becomes STATE_STOP when a stop is sent on a live
	 * binder.
	 */
	private int mState = 0;

	private OptionsElement mOptionsElement;

	/**
	 * Bounds in milliseconds for the patch checks that take seconds; for example 1 s is raised to
	 * 3000 ms and 30 s is lowered to 20000 ms.
	 */
	private static final int PATCH_TIMEOUT_MAX = 20000;
	private static final int PATCH_TIMEOUT_MIN = 3000;
	
	public static final int RMCTLV3_CMD_START = 1;
	public static final int RMCTLV3_CMD_STOP = 2;
	public static final int RMCTLV3_CMD_KEEPALIVE = 3;
	public static final int ERR_FAILURE = -1;
	public static final int ERR_SUCCESS = 0;
	public static final int ERR_NOT_INSTALLED = 101;
	public static final int ERR_NEW_VERSION = 102;
	public static final int ERR_NOT_CONNECTABLE = 103;
	public static final int ERR_INVALIED_LICENSEKEY = 104;
	public static final int ERR_ASSET_APK = 105;
	public static final int ERR_ALREADY_NEW_INSTALLED = 106;
	public static final int ERR_V3M_NOT_USABLE = 107;
	public static final int ERR_V3M_NOT_IN_PROFILE = 108;
	public static final int ERR_V3M_PERMISSION = 109;
	public static final int ERR_V3M_TIMEOUT = 110;
	public static final int ERR_V3M_LISTENER = 111;
	public static final int ERR_V3M_NOT_FOUND = 201;
	public static final int ERR_V3M_NOT_CHECK = 202;
	public static final int ERR_V3M_NOT_SIGNING = 203;

	public static final String TAG = "V3MobilePlus - AIDL";

	/**
	 * Remembered for onServiceConnected, which runs after bindService returns and picks its work
	 * from this value rather than from the call that started the bind.
	 */
	private int mRmCtlCommand = RMCTLV3_CMD_START;
	private String mLicenseKey = null;

	/**
	 * Seconds passed to the last RmCtlV3MobilePlus call; when above zero, early failures are also
	 * pushed to timeout listeners and tryAIDLBind arms a delayed handler message.
	 */
	private int mTimeOut = 0;
	private int mRmCtlTimeout = 0;
	/**
	 * Set when the timeout message is armed and cleared when the service connects, so the message
	 * reports ERR_V3M_TIMEOUT only if no connection arrived in time.
	 */
	private boolean mFlagTimeout = false;

	private IV3MobilePlusCommand mV3Command = null;

	private ArrayList<V3MobilePlusResultListener> mV3MPlusResultListener = null;
	private ArrayList<V3MobilePlusMalwareDetectListener> mV3MPlusMalwareDetectListener = null;
	private ArrayList<V3MobilePlusThreatAppListener> mV3PlusThreatAppListener = null;
	private ArrayList<V3MobilePlusResultWithTimeoutListener> mV3PlusResultWithTimeoutListener = null;

	private static Context mCtx = null;
	private Bundle mConfiguration = new Bundle();
	/**
	 * Replies from the service are compared against "0" and otherwise split on '|';
	 * RESPONSE_FAILURE is what requestWork returns when it obtains no reply.
	 */
	private static final String RESPONSE_SUCCESS = "0";
	private static final String RESPONSE_FAILURE = "-1|0";
	V3MobilePlusResultWithTimeoutListener mListener;

	/**
	 * Handed to the service by registerCallback in onServiceConnected and withdrawn in
	 * closeAIDLBind; the service calls these methods when it reports back.
	 */
	private IV3MobileRemoteCallBack mCallback = new IV3MobileRemoteCallBack.Stub() {
		@Override
		public void remoteCallbackCommand(int cmd) throws RemoteException {
			// While a start has not yet been confirmed by onServiceConnected, every remote command
			// is dropped; when a stop or keepalive command is in effect, commands are acted on at
			// once.
			if (mRmCtlCommand == RMCTLV3_CMD_START) {
				if (mState != STATE_RUNNING) {
					return;
				}
			}
			// A stop request from the service unbinds this side; any other command code has no
			// effect here.
			if (cmd == RMCTLV3_CMD_STOP) {
				closeAIDLBind();
			}
		}

		@Override
		public void remoteCallbackMalwareDetection(List<DetectedMalwareInfo> infoList) throws RemoteException {

			if(mV3MPlusMalwareDetectListener != null && mV3MPlusMalwareDetectListener.size() > 0){
				for(V3MobilePlusMalwareDetectListener e : mV3MPlusMalwareDetectListener) {
					if (e != null) {
						e.OnMalwareDetected(infoList);
					}
				}
			}
		}

		@Override
		public void remoteCallbackThreatAppScanData(String packageName, String json) throws RemoteException {
			if (mV3PlusThreatAppListener != null && mV3PlusThreatAppListener.size() > 0) {

				// When the options ask to exclude deleted apps, entries flagged removeStatus are
				// stripped from the JSON before any listener sees it.
				if (mOptionsElement != null && mOptionsElement.isExcludeDeletedApps()) {
					json = removeNotInstalledPackage(json);
				}

				Iterator<V3MobilePlusThreatAppListener> it = mV3PlusThreatAppListener.iterator();
				while (it.hasNext()) {
					V3MobilePlusThreatAppListener listener = it.next();
					listener.OnThreatAppScanCompleted(json);
				}
			}

		}

		@Override
		public void remoteCallbackThreatAppData(String json) throws RemoteException {
			if (mV3PlusThreatAppListener != null && mV3PlusThreatAppListener.size() > 0) {

				for(V3MobilePlusThreatAppListener e : mV3PlusThreatAppListener) {
					if (e != null) {
						e.OnThreatAppScanCompleted(json);
					}
				}

			}

		}

	};

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that creates the
     * instance, so the first getInstance call must run on a thread with a Looper; the delayed
     * message from tryAIDLBind lands here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mTimeOut > 0) {
				if (mFlagTimeout) {
					sendErrorCode(ERR_V3M_TIMEOUT);
					mFlagTimeout = false;
				}
            }
		}
	};

	public V3MobilePlusCtl() {
		mV3MPlusResultListener = new ArrayList<V3MobilePlusResultListener>();
		mV3MPlusMalwareDetectListener = new ArrayList<V3MobilePlusMalwareDetectListener>();
		mV3PlusThreatAppListener = new ArrayList<V3MobilePlusThreatAppListener>();
		mV3PlusResultWithTimeoutListener = new ArrayList<V3MobilePlusResultWithTimeoutListener>();
	}

	/**
	 * Creates the instance once under the class lock and stores ctx on every call, whether or not
	 * an instance already existed.
	 */
	public static V3MobilePlusCtl getInstance(Context ctx) {
		if (instance == null) {
			synchronized (V3MobilePlusCtl.class) {
				if (instance == null) {
					instance = new V3MobilePlusCtl();
				}
			}
		}
		mCtx = ctx;
		return instance;
	}

	/**
	 * The list keeps duplicates, so a listener registered twice is notified twice; the same holds
	 * for every register method here.
	 */
	public synchronized void registerResultListener(V3MobilePlusResultListener listener) {
		if (mV3MPlusResultListener != null) {
			mV3MPlusResultListener.add(listener);
		}
	}

	public synchronized void unRegisterResultListener(V3MobilePlusResultListener listener) {
		if (mV3MPlusResultListener != null) {
			if (mV3MPlusResultListener.contains(listener)) {
				mV3MPlusResultListener.remove(listener);
			}
		}
	}



	/**
	 * Also remembers this listener in mListener, so mListener is always the most recently
	 * registered timeout listener.
	 */
	public synchronized void registerResultListener(V3MobilePlusResultWithTimeoutListener listener) {
		if (mV3PlusResultWithTimeoutListener != null) {
			mListener = listener;
			mV3PlusResultWithTimeoutListener.add(listener);
		}
	}

	public synchronized void unRegisterResultListener(V3MobilePlusResultWithTimeoutListener listener) {
		if (mV3PlusResultWithTimeoutListener != null) {
			if (mV3PlusResultWithTimeoutListener.contains(listener)) {
				mV3PlusResultWithTimeoutListener.remove(listener);
			}
		}
	}	
	
	
	
	/**
	 * A null listener is refused with false instead of being stored.
	 */
	public synchronized boolean registerMalwareDetectListener(V3MobilePlusMalwareDetectListener listener) {
		if (mV3MPlusMalwareDetectListener != null && listener != null) {
			mV3MPlusMalwareDetectListener.add(listener);
			return true;
		}
		return false;
	}

	public synchronized boolean unRegisterMalwareDetectListener(V3MobilePlusMalwareDetectListener listener) {
		if (mV3MPlusMalwareDetectListener != null) {
			if (mV3MPlusMalwareDetectListener.contains(listener)) {
				mV3MPlusMalwareDetectListener.remove(listener);
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepted only while the binder is alive and the service reports threat-app scanning as
	 * usable for this package; any remote exception counts as refusal, so register after the
	 * service has connected.
	 */
	public synchronized boolean registerThreatAppListener(V3MobilePlusThreatAppListener listener) {
		if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
			try {
				if (mV3Command.isThreatAppUsable(mCtx.getPackageName()) == false) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}else{
			return false;
		}

		if (mV3PlusThreatAppListener != null && listener != null) {
			mV3PlusThreatAppListener.add(listener);
			return true;
		}
		return false;
	}

	public synchronized void unRegisterThreatAppListener(V3MobilePlusThreatAppListener listener) {
		if (mV3PlusThreatAppListener != null && mV3PlusThreatAppListener.contains(listener)) {
			mV3PlusThreatAppListener.remove(listener);
		}
	}

	public synchronized void RmCtlV3MobilePlus(int nCommand, String licenseNumber, int timeOut) {
		commonRmCtlV3MobilePlus(nCommand, licenseNumber, timeOut);
	}

	public synchronized int RmCtlV3MobilePlus(int nCommand, String licenseNumber) {
		return commonRmCtlV3MobilePlus(nCommand, licenseNumber, 0);
	}

	/**
	 * Returns an ERR_ code; when timeOut is above zero every early failure is also sent to timeout
	 * listeners, because the void overload has no other way to report it. For a start, ERR_SUCCESS
	 * means only that the bind was issued: the command itself is sent later from
	 * onServiceConnected.
	 */
	private int commonRmCtlV3MobilePlus(int nCommand, String licenseNumber, int timeOut) {
		mTimeOut = timeOut;
		if (licenseNumber == null) {
			if (mTimeOut > 0) {
				sendErrorCode(ERR_INVALIED_LICENSEKEY);
			}
			return ERR_INVALIED_LICENSEKEY;
		}

		// If the companion app is not usable, its activity is launched first to wake it before
		// binding.
		if( ProductInstaller.isUsableProduct(mCtx, V3MOBILEPLUS_PACKAGENAME) == false ) {
			sendIntentForWakeUp();
		}		
		
		int nRet = tryAIDLBind();
		// A bind failure is reported as ERR_V3M_NOT_USABLE only while the product is still
		// unusable; otherwise the bind's own error code is reported below.
		if ((nRet != ERR_SUCCESS) && (ProductInstaller.isUsableProduct(mCtx, V3MOBILEPLUS_PACKAGENAME) == false)) {
			if (mTimeOut > 0) {
				sendErrorCode(ERR_V3M_NOT_USABLE);
			}
			return ERR_V3M_NOT_USABLE;
		}
		
		

		// Stored before the bind result is checked, so a connection that arrives later acts on
		// this request's command and key.
		mRmCtlCommand = nCommand;
		mLicenseKey = licenseNumber;
		mRmCtlTimeout = mTimeOut;

		if (nRet != ERR_SUCCESS) {
			if (mTimeOut > 0) {
				sendErrorCode(nRet);
			}
			return nRet;
		}

		switch (mRmCtlCommand) {
		case RMCTLV3_CMD_START:
			// A repeated start while already running keeps STATE_RUNNING, so remote callback
			// commands go on being honoured.
			if (mState != STATE_RUNNING) {
				mState = STATE_START;
			}
			break;
		case RMCTLV3_CMD_STOP:
			// The stop is sent here only on a binder that is already alive; if tryAIDLBind had to
			// start a new bind, onServiceConnected sends the stop when the connection arrives.
			if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
				try {

					mState = STATE_STOP;
					activateV3MobilePlus();

					String retValue = requestWork(mRmCtlCommand, mLicenseKey);

					// Any reply other than "0" is taken as "x|code", and the number after the bar
					// becomes the result; a reply without a bar or with a non-numeric code throws,
					// and the catch turns it into ERR_NOT_CONNECTABLE.
					if (retValue.equals(RESPONSE_SUCCESS) == false) {
						String[] retSplitStr = retValue.split("\\|");
						nRet = Integer.valueOf(retSplitStr[1]);
					}
					closeAIDLBind();
					
				} catch (Exception e) {
					closeAIDLBind();
					nRet = ERR_NOT_CONNECTABLE;
				}
			}
			break;
		}

		return nRet;
	}

	public synchronized boolean isV3MobileInstalled() {
		return ProductInstaller.isInstallationProduct(mCtx, V3MOBILEPLUS_PACKAGENAME);
	}

	/**
	 * Reads the companion's signers, using signing info on API 28 and above and the older
	 * signatures field below, and succeeds only if there is exactly one signer whose hex form
	 * equals the embedded certificate. A missing package throws NameNotFoundException and yields
	 * ERR_V3M_NOT_FOUND; zero signers, several signers or a different one yield
	 * ERR_V3M_NOT_SIGNING.
	 */
	public synchronized int requestIntegrityCheck() {
		try {
			Signature[] sigList = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				PackageInfo packageInfo = mCtx.getPackageManager().getPackageInfo(V3MOBILEPLUS_PACKAGENAME, PackageManager.GET_SIGNING_CERTIFICATES);
				if (packageInfo == null) {
					return ERR_V3M_NOT_CHECK;
				}

				sigList = packageInfo.signingInfo.getApkContentsSigners();

			}
			else {
				PackageInfo packageInfo = mCtx.getPackageManager().getPackageInfo(V3MOBILEPLUS_PACKAGENAME, PackageManager.GET_SIGNATURES);
				if (packageInfo == null) {
					return ERR_V3M_NOT_CHECK;
				}

				sigList = packageInfo.signatures;
			}

			int nSigLen = sigList.length;
			if (nSigLen != 1) {
				return ERR_V3M_NOT_SIGNING;
			}

			for (int idx = 0; idx < nSigLen; idx++) {
				Signature sig = sigList[idx];
				String strSignature = sig.toCharsString();

				if (strSignature.equals("3082019b30820104a00302010202044b84b93a300d06092a864886f70d01010505003011310f300d0603550403130641686e4c61623020170d3130303232343035323933305a180f32303630303231323035323933305a3011310f300d0603550403130641686e4c616230819f300d06092a864886f70d010101050003818d0030818902818100ea026802bd244414697938a78ab685223204cc216bf698619f2428e14e5b3d0de8658d0cd6807480455131a3017718bd0318d59c47edda6b41feaaddb87c8803330640ae87bdf3d521aa3c7c065cdd049d4fa2b76c6047fd3ae7cacebf953bbb1a4e39ab1cace6e5d66d30a49396ca7d3a5e83402054a43b404f7b64060468e70203010001300d06092a864886f70d010105050003818100e0fddd199b6a32462cb12b69c6e10c0fc3fe19629bf6d0d0edc2d25aacc06cd08e1397c241b52be68ba24e02ad2efab799dc919d6dc1c9303d5850dab346a4b254f5692c9a5165c74d599974d895baf88b0de1b9da9309546bf762bc420bca74e8e2dc2087f01a389a03e2916cf2504b3427facf2a1bb4add493324b51dd5192")) {
					return ERR_SUCCESS;
				}
			}
		} catch (Exception e) {
			return ERR_V3M_NOT_FOUND;
		}
		return ERR_V3M_NOT_SIGNING;

	}

	public synchronized int startLocalProductInstaller(String apkPath) {
		if (apkPath == null) {
			return ERR_FAILURE;
		}
		return ProductInstaller.startLocalAPKInstaller(mCtx, apkPath);
	}

	/**
	 * Tries the market URI first and, if opening it throws, the web store address; -1 remains if
	 * both throw.
	 */
	public synchronized int startProductMarketInstaller() {
		int nRet = -1;
		try {
			nRet = ProductInstaller.startOpenMarketInstaller(mCtx, GOOGLEPLAY_INSTALL_URL);
		} catch (Exception e) {
			try {
				nRet =ProductInstaller.startOpenMarketInstaller(mCtx, "https://play.google.com/store/apps/details?id=com.telsarix.v3mobileplus");
			}catch (Exception e1){
				e1.printStackTrace();
			}
		}
		return nRet;
	}

	public synchronized int installTStore() {
		try {
			int nRet = -1;
			nRet = ProductInstaller.installTStore(mCtx);
			return nRet;
		} catch (Exception e) {
			return -1;
		}
	}

	public synchronized int installOlleh() {
		try {
			int nRet = -1;
			nRet = ProductInstaller.installOllehMarket(mCtx);
			return nRet;
		} catch (Exception e) {
			return -1;
		}
	}

	public synchronized int installLGUPlus() {
		try {
			int nRet = -1;
			nRet = ProductInstaller.installLGUPlus(mCtx);
			return nRet;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Falls back to the web address only when the given URL is the companion's market URI; for any
	 * other URL that throws, -1 is returned.
	 */
	public synchronized int startProductInstallURL(String urlString) {
		int nRet = -1;
		try {
			nRet = ProductInstaller.startOpenMarketInstaller(mCtx, urlString);
		} catch (Exception e) {
			if(urlString.equalsIgnoreCase("market://details?id=com.telsarix.v3mobileplus")) {
				try {
					nRet = ProductInstaller.startOpenMarketInstaller(mCtx, "https://play.google.com/store/apps/details?id=com.telsarix.v3mobileplus");
				}catch (Exception nree){
					nree.printStackTrace();
				}
			}
		}
		return nRet;
	} 

	/**
	 * Only the binder state decides the result, so true means a live connection to the service.
	 */
	public synchronized boolean isV3MobileRunning(String packageName) {
		boolean retValue = false;
		if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
			retValue = true;
		}
		return retValue;
	}
	
	/**
	 * Stored in the bundle that onServiceConnected sends with setConfig on a start connection, so
	 * set it before starting.
	 */
	public void setIntroType(int mType) {
		mConfiguration.putInt(INTRO_TYPE, mType);
	}
	
	/**
	 * Runs a patch check without a duration cap or alarm and reports to the plain result
	 * listeners.
	 */
	public void checkV3MPatchVersion() {
		new PatchManager().checkPatch(mCtx, mV3MPlusResultListener);
	}

	public void checkV3MPatchVersionWithTimeout() {
		new PatchManager().checkPatchWithTimeout(mCtx, mV3PlusResultWithTimeoutListener);
	}

	/**
	 * Converts to milliseconds and clamps: 10 gives 10000 and 0 gives 3000. Values above about
	 * 2147483 overflow the int multiplication, and the wrapped value is clamped the same way. An
	 * alarm then stops this check after the clamped time.
	 */
	public void checkV3MPatchVersion(int nSeconds) {
		int nMSeconds = nSeconds * 1000;
		if (nMSeconds > PATCH_TIMEOUT_MAX) {
			nMSeconds = PATCH_TIMEOUT_MAX;
		} else if (nMSeconds < PATCH_TIMEOUT_MIN) {
			nMSeconds = PATCH_TIMEOUT_MIN;
		}
		PatchManager mPatchManager = new PatchManager();
		mPatchManager.setTimeout(nMSeconds);
		mPatchManager.checkPatch(mCtx, mV3MPlusResultListener);

		setAlarmTime(mPatchManager, nMSeconds);
	}

	/**
	 * Same clamping and alarm as the overload above, but results go to the timeout listeners.
	 */
	public void checkV3MPatchVersionWithTimeout(int nSeconds) {
		int nMSeconds = nSeconds * 1000;
		if (nMSeconds > PATCH_TIMEOUT_MAX) {
			nMSeconds = PATCH_TIMEOUT_MAX;
		} else if (nMSeconds < PATCH_TIMEOUT_MIN) {
			nMSeconds = PATCH_TIMEOUT_MIN;
		}
		PatchManager mPatchManager = new PatchManager();
		mPatchManager.setTimeout(nMSeconds);
		mPatchManager.checkPatchWithTimeout(mCtx, mV3PlusResultWithTimeoutListener);

    	setAlarmTime(mPatchManager, nMSeconds);
	}

	/**
	 * Returns ERR_FAILURE when there is no live binder or a remote call throws,
	 * ERR_V3M_NOT_IN_PROFILE when the service refuses this package, and otherwise the service's
	 * own permission code.
	 */
	public synchronized int checkThreatAppScanPermission() {
		int nRet = ERR_FAILURE;
		if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
			try {
				if (mV3Command.isThreatAppUsable(mCtx.getPackageName()) == false) {
					return ERR_V3M_NOT_IN_PROFILE;
				}
				nRet = mV3Command.checkThreatAppScanPermission();
			} catch (Exception e) {
			}
		}
		return nRet;
	}

	public synchronized int requestThreatAppScanPermission() {
		int nRet = checkThreatAppScanPermission();
		// A request is sent only when the check reports missing permission, and the returned value
		// is still the check's result, so callers see ERR_V3M_PERMISSION even after the request
		// was issued.
		if (nRet == ERR_V3M_PERMISSION) {
			try {
				mV3Command.requestThreatAppScanPermission();
			} catch (Exception e) {
				return ERR_FAILURE;
			}
		}
		return nRet;
	}

	/**
	 * A return of 0 means the scan request was sent; results arrive later through
	 * remoteCallbackThreatAppScanData or remoteCallbackThreatAppData.
	 */
	public synchronized int startThreatAppScan(int nProgressMsg) {
		int nRet = ERR_FAILURE;
		try {
			if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
				if (mV3Command.isThreatAppUsable(mCtx.getPackageName()) == false) {
					nRet = ERR_V3M_NOT_IN_PROFILE;
				} else {
					mV3Command.startThreatAppScan(mCtx.getPackageName(), nProgressMsg);
					nRet = 0;

				}
			}
		} catch (Exception e) {
		}
		return nRet;
	}

	/**
	 * Unlike startThreatAppScan, this checks scan permission first and returns that code, so a
	 * missing permission yields ERR_V3M_PERMISSION without starting a scan.
	 */
	public synchronized int startThreatAppScanWithInfo(int nProgressMsg) {
		int nRet = ERR_FAILURE;
		try {
			if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {

				nRet = checkThreatAppScanPermission();

				if (nRet == ERR_SUCCESS) {
					mV3Command.startThreatAppScanWithInfo(mCtx.getPackageName(), nProgressMsg);

				}
			}
		} catch (Exception e) {
		}
		return nRet;
	}

	private void activateV3MobilePlus() {
		try {
			mV3Command.activateV3MobilePlus();
		} catch (Exception e) {
		}
	}
	
	private void startSetKeepaliveAlarm() {
	}

	private void stopSetKeepaliveAlarm() {
	}
	
	/**
	 * Uses the current time in milliseconds as a one-off broadcast action, so each patch check
	 * gets its own alarm and receiver; when the alarm fires mSec ms later in elapsed realtime, the
	 * receiver stops that check and cancels the alarm.
	 */
	private void setAlarmTime(final PatchManager patchManager, final int mSec) {
		String intentActionName = String.valueOf(System.currentTimeMillis());
		Intent intent = new Intent(intentActionName);
		final PendingIntent sender = PendingIntent.getBroadcast(mCtx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		final AlarmManager am = (AlarmManager) mCtx.getSystemService(Context.ALARM_SERVICE);

		// From API 19 plain set may be delivered late, so setExact keeps the cap close to the
		// requested time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			am.setExact(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + Long.valueOf(mSec),
					sender);
		} else {
			am.set(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + Long.valueOf(mSec),
					sender);
		}

		BroadcastReceiver pmReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				patchManager.stopPatch();
				am.cancel(sender);
			}
		};

		IntentFilter jtFilter = new IntentFilter(intentActionName);

		mCtx.registerReceiver(pmReceiver, jtFilter);
	}
		
	/**
	 * Sends the command, auth key, this package name and license, preferring the call that carries
	 * the SDK version string and falling back to the older call when it returns null. An
	 * exception, or null from both calls, leaves RESPONSE_FAILURE.
	 */
	private String requestWork(int nCommand, String licenseNumber) {
		String sRet = RESPONSE_FAILURE;
		String authkey = AuthManager.getInstance(mCtx).getAuthKey();
		try {
			String versionRet = mV3Command.doTaskWithVersion(authkey, nCommand, mCtx.getPackageName(), licenseNumber,
					"2.5.14.128");
			if (versionRet == null) {
				String taskRet = mV3Command.doTask(authkey, nCommand, mCtx.getPackageName(), licenseNumber);
				if (taskRet != null) {
					sRet = taskRet;
				}
			} else {
				sRet = versionRet;
			}
		} catch (Exception e) {
		}
		return sRet;
	}

	/**
	 * Returns ERR_SUCCESS when a live binder already exists or when bindService was accepted; in
	 * the second case the binder only appears later in onServiceConnected. If every bind is
	 * refused, it launches the wake-up activity before each retry and returns ERR_NOT_CONNECTABLE
	 * after four bind attempts in all.
	 */
	private int tryAIDLBind() {
		if (checkV3MobilePlusInstalled() == false) {
			return ERR_NOT_INSTALLED;
		}

		if (mV3Command == null || mV3Command.asBinder().isBinderAlive() == false) {
			// Arms the timeout before binding; on a start, onServiceConnected cancels it when
			// timeout listeners are present, and otherwise handleMessage reports ERR_V3M_TIMEOUT
			// after mTimeOut seconds.
			if (mTimeOut > 0) {
				mFlagTimeout = true;
				mHandler.sendEmptyMessageDelayed(0, (mTimeOut * 1000));
			}

			int nRet = tryBindService();
			if (nRet == ERR_NOT_CONNECTABLE) {
				int tryCn = 0;
				while (true) {
					sendIntentForWakeUp();

					nRet = tryBindService();

					tryCn++;

					if (nRet != ERR_NOT_CONNECTABLE) {
						break;
					}

					if (tryCn >= 3) {
						break;
					}
				}
				return nRet;
			} else {
				return nRet;
			}
		} else {
			return ERR_SUCCESS;
		}
	}

	/**
	 * Launches the companion's web-interface activity by explicit component to wake it; if that
	 * launch throws, the other activity class name is tried, and a second failure is ignored.
	 * NEW_TASK is required because mCtx need not be an Activity.
	 */
	private void sendIntentForWakeUp() {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(V3MOBILEPLUS_PACKAGENAME, "com.telsarix.v3mobileplus.interfaces.legacywebinterface.WebInterfaceActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Runs the guard hook before launching the activity; its failure is ignored
			try {
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {
			}
			mCtx.startActivity(intent);
		} catch (Exception e) {
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(V3MOBILEPLUS_PACKAGENAME, "com.telsarix.v3mobileplus.interfaces.interface.WebInterfaceActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e1) {
				}
				mCtx.startActivity(intent);
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Returns ERR_NOT_CONNECTABLE only when bindService returns false; true means the connection
	 * will be delivered to srvConn later.
	 */
	private int tryBindService() {
		int nRet = ERR_SUCCESS;

		Intent intent = new Intent();
		intent.setComponent(new ComponentName(V3MOBILEPLUS_PACKAGENAME, "com.telsarix.v3mobileplus.interfaces.AppInterfaceService"));

		if (mCtx.bindService(intent, srvConn, Context.BIND_AUTO_CREATE) == false) {
			nRet = ERR_NOT_CONNECTABLE;
		}

		return nRet;
	}

	/**
	 * Only whether NameNotFoundException is thrown matters; the flag merely limits what the lookup
	 * fetches.
	 */
	private boolean checkV3MobilePlusInstalled() {
		PackageManager pm = mCtx.getPackageManager();
		try {
			pm.getPackageInfo(V3MOBILEPLUS_PACKAGENAME, PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * The system calls this on the main thread after a bind is accepted, and it acts on
	 * mRmCtlCommand as stored at that moment.
	 */
	ServiceConnection srvConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mV3Command = IV3MobilePlusCommand.Stub.asInterface(service);

			switch (mRmCtlCommand) {
			case RMCTLV3_CMD_START:
				if (mV3Command != null) {
					try {
						// Configuration and callback are set before the start command so the
						// service has the intro type and a callback target; a failure here does
						// not stop the command from being sent.
						mV3Command.setConfig(mConfiguration);
						mV3Command.registerCallback(mCallback);
					} catch (Exception e) {
					}

					requestWork(mRmCtlCommand, mLicenseKey);

					if (mV3PlusResultWithTimeoutListener != null && mV3PlusResultWithTimeoutListener.size() > 0) {
						for (V3MobilePlusResultWithTimeoutListener e : mV3PlusResultWithTimeoutListener) {
							// The connection has arrived, so the pending timeout message is
							// cancelled before listeners hear of the start.
							mFlagTimeout = false;
							mHandler.removeCallbacksAndMessages(null);
							e.OnV3MobilePlusStarted();
						}
					}

					if (mV3MPlusResultListener != null && mV3MPlusResultListener.size() > 0) {
						for (V3MobilePlusResultListener e : mV3MPlusResultListener) {
							mFlagTimeout = false;
							e.OnV3MobilePlusStarted();
						}
					}

					// From here on, remoteCallbackCommand acts on commands from the service
					// instead of dropping them.
					mState = STATE_RUNNING;
				}

				break;
			case RMCTLV3_CMD_STOP:
				if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
					requestWork(mRmCtlCommand, mLicenseKey);
					closeAIDLBind();
				}
				break;
			case RMCTLV3_CMD_KEEPALIVE:
				if( mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
					try{
						String retValue = requestWork(mRmCtlCommand, mLicenseKey);
						String[] retSplitStr = retValue.split("\\|");
						// Any keepalive reply whose first field is not "0" unbinds; for example
						// "-1|0" from a failed call closes the binding.
						if (retSplitStr[0].equals(RESPONSE_SUCCESS) == false) {
							closeAIDLBind();
						}
					} catch (Exception e ) {
					}
				}
				break;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Only the reference is cleared, so the next tryAIDLBind finds null and binds again.
			mV3Command = null;
		}
	};

	/**
	 * Unregisters the callback and unbinds only while the binder is alive; mV3Command is set to
	 * null before unbindService, so later calls in this class no longer reach the closed binder.
	 */
	private void closeAIDLBind() {
			try {
				if (mV3Command != null && mV3Command.asBinder().isBinderAlive() == true) {
					try {
						mV3Command.unregisterCallback(mCallback);
					} catch (RemoteException e) {
					}

					mV3Command = null;
					mCtx.unbindService(srvConn);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Errors are sent to timeout listeners only; plain result listeners never receive them.
		 */
		private void sendErrorCode(int nErrCode) {

			if (mV3PlusResultWithTimeoutListener != null && mV3PlusResultWithTimeoutListener.size() > 0) {
				for (V3MobilePlusResultWithTimeoutListener e : mV3PlusResultWithTimeoutListener) {
					e.OnV3MobilePlusError(nErrCode);
				}
			}

		}

		public void setOptionsElements(OptionsElement element) {
			this.mOptionsElement = element;
		}

		public OptionsElement getOptionsElements() {
			if (mOptionsElement != null ) {
				return mOptionsElement;
			} else {
				return null;
			}

		}

		/**
		 * Walks every mobileDeviceThreatInfo entry, removes from its data array each item whose
		 * removeStatus is true, then serializes the result. A parse error or missing key returns
		 * the input unchanged, because json is reassigned only after the whole pass succeeds.
		 */
		private String removeNotInstalledPackage(String json){
			try {
				JSONObject mainObject = new JSONObject(json);
				for (JSONObject mobileDeviceThreatInfo : (Iterable<JSONObject>) (Iterable) mainObject.getJSONArray("mobileDeviceThreatInfo")) {
					Iterator<Object> it = mobileDeviceThreatInfo.getJSONArray("data").iterator();
					while(it.hasNext()){
						JSONObject object = (JSONObject) it.next();
						boolean removeStatus = object.getBoolean("removeStatus");
						if(removeStatus){
							it.remove();
						}
					}
				}
				json = mainObject.toString();
			}catch (Exception e){
				e.printStackTrace();
			}
			return json;
		}

}
