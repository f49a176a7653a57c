/*
 * Reads a signed INI settings file, checks its integrity, splits it into named Properties sections
 * and turns those into per-app feature flags, live-test settings and supported API ranges for
 * three engine slots. initialize builds one process-wide instance from the app's working
 * directory, first refreshing that copy from the bundled asset when the asset is newer.
 * getSharedInstance builds a separate instance over a copy in an external sandbox directory, which
 * share writes and deleteFile removes under a common lock file. parseMMSV runs at construction and
 * on update: it clears the caches and then calls the section setters in a fixed order. Min and max
 * API levels are computed lazily per slot and cached until the next parse.
 */
package com.telsarix.enginesdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.SparseIntArray;

import com.telsarix.enginesdk.SDKVerify.IntegrityException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lookups, update and destroy synchronize on the class object, while parseMMSV also synchronizes
 * on the instance, so a constructor parse and an update parse use different locks.
 */
public class MMSVManager {
	/**
	 * Slot indexes into the per-engine arrays. MAX is the number of slots: it sizes the
	 * SparseIntArrays, bounds every offset argument and is the minimum count of comma-separated
	 * builds needed in the latest-engine entry.
	 */
	public static class ID {
		ID() { }
		
		private static final int MAX = 3;
		static final int ANTI_VIRUS = 0;
		static final int ROOT_CHECKER = 1;
		static final int UPDATER = 2;
	}

	/**
	 * MIN_SDK_INT and MAX_SDK_INT sections are keyed by numeric API level, and each value is a
	 * comma-separated list of build counters, one per slot in ID order.
	 */
	private static final String LATEST_ENGINE_SECTION = "LATEST_ENGINE_VERSION";
	private static final String MIN_API_SECTION = "MIN_SDK_INT";
	private static final String MAX_API_SECTION = "MAX_SDK_INT";
	
	private static final String TAG = "MMSVManager";
	public static final String MMSV_FILE = "mmsv.ini";
	private static final String LOCK_FILE = "mmsv.ini.lck";
	private static final String MMSV_ASSETS_PATH = "telsarix/engine/mmsv.ini";
	
	private static final String INTERNAL_APP_SECTION = "INTERNAL_APP";
	private static final String PACKAGES_KEY = "packages";
	private static final String FLAG= "flag";
	
	private static final String INSIDE_LIVE_TEST_SECTION = "INSIDE_LIVE_TEST";
	private static final String EXTERNAL_INSIDE_LIVE_TEST_SECTION = "EXTERNAL_INSIDE_LIVE_TEST";
	private static final String EXPIRATION_KEY = "EXPIRATION";
	private static final String EXPIRATION_DATE_PATTERN = "yyyyMMdd";
	private static final String EXPIRATION_DATE_REGEX = "\\d{8}";
	
	private static final String EARLY_ADOPTER_SECTION = "EARLY_ADOPTER";
	private static final String PERCENTAGE_KEY = "PERCENTAGE";
	
	private static final String SUAREZ_CRASH_LOG_SECTION = "SUAREZ_CRASH_LOG";
	private static final String SUAREZ_LOG_SECTION = "SUAREZ_LOG";
	private static final String ACTIVATION_KEY = "activation";
	private static final String RATIO_KEY = "ratio";
	private static final int ACTIVATION_VALUE_ON = 1;
		
	private static final String THREAT_PERMISSION_DETECT_SECTION = "THREAT_PERMISSION_DETECT";
	private static final String THREAT_PERMISSION_REPORT_SECTION = "THREAT_PERMISSION_REPORT";
	private static final int MAX_RATIO = 1000;
	private static final int MIN_RATIO = 0;

	private static final String AV_OPERATION_CTRL = "AV_OPERATION_CTRL";
	
	private static final String ILHT_SHARED_PREF_NAME = "ihlt";
	private static final String ILHT_EXP_SHARED_PREF_KEY = "exp";
	private static final String ILHT_TARGET_SHARED_PREF_KEY = "target";
	
	private static final String ENGINE_VERSION_KEY = "version";
	private static final String ENGINE_TOKENIZER = ",";
	
	/**
	 * Volatile so the double-checked locking in initialize publishes a fully built instance to
	 * other threads.
	 */
	private static volatile MMSVManager INSTANCE = null;
	/**
	 * Assigned only in initialize, before the private instance is built; every section setter
	 * matches entries against this package name.
	 */
	private static  String PACKAGE_NAME;

	/**
	 * Zero marks an uncached slot, because SparseIntArray.get returns 0 for absent keys; a cached
	 * API level or build of 0 is therefore treated as not set.
	 */
	private final int EMPTY = 0;

	private SparseIntArray minAPILevels = null;
	private SparseIntArray maxAPILevels = null;
	private SparseIntArray latestBuilds = null;
	
	private HashMap<String, Properties> mmsvData;
	
	private INIParser iniParser;
	private SDKVerify verifier = null;
	
	private String mmsvPath;
	private boolean isShared = false;
	
	private String sandBoxDirectory;
	private String sandBoxMMSVPath;
	private String sandBoxMMSVLockPath;
	
	private long modifiedTime = 0;
	
	private String insideLiveTestExpDate = null;
	/**
	 * Holds -18 whenever no inside-live-test version applies; setInsideLiveTest and clear both
	 * restore it.
	 */
	private int insideLiveTestAppVersion = -18;
	
	private String earlyAdopterExpDate = null;
	private int earlyAdopterPercentage = 0;
	
	private String inHouseLiveTestExpDate = null;
	/**
	 * Written only when the in-house check passes, and no parse resets it, so an earlier value
	 * survives a later file that lacks the section.
	 */
	private int inHouseLiveTestTarget = Updater.UPDATE_SET.NONE;
	
	public static final int INTERNAL_APP = 1;
	public static final int EXTERNAL_APP = 2;
	/**
	 * After a parse this is INTERNAL_APP, EXTERNAL_APP or -231 when the package is in neither
	 * live-test section; it is 0 only before the first parse.
	 */
	private int insideLiveTestAppCategory = 0;
	private HashMap<String, Integer> internalAppInfoMap = null;

	private boolean suarezCrashAvailability = false;
	
	private int threatPermissionRatio = 0;
	private String[] threatPermissionPackages = null;
	private boolean threatPermissionAvailability = false;
	private boolean threatPermissionDetectAvailability = false;
	
	private int avOperationCtrlFlag = 0;
	
	/**
	 * Both blind flags start on and keep their value whenever the section or key is absent from a
	 * parse.
	 */
	private boolean blindLogActivation = true;
	private boolean blindFilUploadActivation = true;
	
	private boolean ahlohaLoadBalancingOn = false;
	private boolean suarezLogAvailability = false;
	private boolean internalAppFlag = false;
	private Context context =null;

	/**
	 * Shared mode reads the sandbox copy as is; otherwise the working-directory copy is refreshed
	 * from assets first. A missing file becomes FileNotFoundException. Every failure clears the
	 * fields before rethrowing, so callers get an exception and no instance.
	 */
	private MMSVManager(Context context, boolean shared) throws IntegrityException, IOException {
		this.context = context;
		verifier = new SDKVerify();
		
		iniParser = new INIParser();
		
		minAPILevels = new SparseIntArray(ID.MAX);
		maxAPILevels = new SparseIntArray(ID.MAX);
		latestBuilds = new SparseIntArray(ID.MAX);
		
		sandBoxDirectory = SDKContext.getWorkingExternalDirectory(context) + "/TelsaRix/MSDK/ILT/";
		sandBoxMMSVPath = sandBoxDirectory + MMSV_FILE;
		sandBoxMMSVLockPath = sandBoxDirectory + LOCK_FILE;
		
		try {
			if (shared) {
				isShared = true;
				mmsvPath = sandBoxMMSVPath;
			} else {
				isShared = false;
				mmsvPath = SDKContext.getWorkingDirectory(context) + MMSV_FILE;
				// Runs before the existence check so that a first start, with no working copy yet,
				// copies the asset in and finds a file.
				patchMMSV(context);
			}

			File file = new File(mmsvPath);
			if (file.exists() == false) {
				throw new FileNotFoundException();
			}
			
			// Recorded so deleteFile can tell whether the sandbox copy has been replaced since
			// this instance read it.
			modifiedTime = file.lastModified();
			parseMMSV();
		} catch (FileNotFoundException e) {
			SDKLogger.normalLog(TAG, "Cannot found mmsv.ini, shared: " + shared);
			clear();
			throw e;
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "mmsv.ini error, " + e.toString());
			clear();
			throw e;
		}
	}

	/**
	 * Builds a fresh instance and parses the file on every call; nothing is cached. Returns null
	 * when the sandbox file is missing (quietly) or when any other failure occurs (after printing
	 * the stack trace).
	 */
	public static MMSVManager getSharedInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}

		MMSVManager mmsv = null;

		try {
			mmsv = new MMSVManager(context, true);
		} catch (FileNotFoundException e) {

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return mmsv;
	}
	
	/**
	 * Null until initialize succeeds, and again after destroy.
	 */
	public static MMSVManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Double-checked locking. If the constructor throws, INSTANCE stays null and the exception
	 * reaches the caller, so a later call tries again.
	 */
	static void initialize(SDKContext sdkContext) throws IntegrityException, IOException {
		if (sdkContext == null) {
			throw new IllegalArgumentException("context cannot be null.");
		}
		
		if (INSTANCE == null) {
			synchronized (MMSVManager.class) {
				if (INSTANCE == null) {
					Context context = sdkContext.getBaseContext();
					PACKAGE_NAME = context.getPackageName();
				
					INSTANCE = new MMSVManager(context, false); // throw IntegrityException, IOException.
				}
			}
		}
	}
	
	/**
	 * The cache is keyed by offset only. The first engineBuild to compute a value fixes the result
	 * for that slot until parseMMSV clears the cache, and later calls with other builds get it
	 * unchanged.
	 */
	int getSupportedMinAPILevel(int offset, int engineBuild) {
		if (offset < 0 || offset >= ID.MAX || engineBuild <= 0) {
			throw new IllegalArgumentException("Invalid parameter.");
		}

		synchronized (MMSVManager.class) {
			int minAPILevel = minAPILevels.get(offset);

			if (minAPILevel == EMPTY) {
				minAPILevel = setMinAPILevel(offset, engineBuild);
			}

			return minAPILevel;
		}
	}

	int getSupportedMaxAPILevel(int offset, int engineBuild) {
		if (offset < 0 || offset >= ID.MAX || engineBuild <= 0) {
			throw new IllegalArgumentException("Invalid parameter.");
		}

		synchronized (MMSVManager.class) {
			int maxAPILevel = maxAPILevels.get(offset);

			if (maxAPILevel == EMPTY) {
				maxAPILevel = setMaxAPILevel(offset, engineBuild);
			}

			return maxAPILevel;
		}
	}

	/**
	 * Filled for every slot by setLatestBuilds during each parse, so this throws only when the
	 * file lists 0 for the slot or the caches were cleared.
	 */
	int getLatestBuildCounter(int offset) {
		if (offset < 0 || offset >= ID.MAX) {
			throw new IllegalArgumentException("Invalid parameter.");
		}

		synchronized (MMSVManager.class) {
			int build = latestBuilds.get(offset);

			if (build == EMPTY) {
				throw new IllegalStateException("Did not set latest engine build counter.");
			}

			return build;
		}
	}

	/**
	 * Returns 0 on success and -1 on any failure. checkThreatPermissionSend must follow the parse
	 * because it reads the package list and ratio that setThreatPermissionReport just stored. If a
	 * setter throws partway, caches and fields keep whatever the parse reached.
	 */
	int update() {
		synchronized (MMSVManager.class) {
			try {
				parseMMSV();
				checkThreatPermissionSend();
				return 0;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return -1;
	}
	
	/**
	 * Copies this instance's file to the sandbox for other readers. Result codes: -18 when this
	 * instance is itself the shared copy, -26 without external-write permission, -11 when the
	 * directory cannot be made, 2 when an identical signed copy is already there, 0 on a full
	 * copy, -252 on a short copy (the partial file is then removed), and -1 on any exception.
	 */
	public int share(Context context) {
		if (isShared) {
			return -18;
		}
		
		if (!isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			SDKLogger.normalLog(TAG, "Cannot share " + MMSV_FILE + ". Permission denied - write external storage.");
			return -26;
		}
		
		int retVal = -18;
		
		FileInputStream inputFile = null;
		FileOutputStream outputFile = null;
		RandomAccessFile randFile = null;
		
		try {
			File file = new File(sandBoxDirectory);
			// Exists is checked again after a failed mkdirs so that a directory created at the
			// same moment by another process still counts as success.
			if (file.exists() == false && file.mkdirs() == false && file.exists() == false) {
				SDKLogger.normalLog(TAG, "Cannot make directory for sharing.");
				retVal = -11;
			} else {
				randFile = new RandomAccessFile(sandBoxMMSVLockPath, "rw");
				// Blocks until an exclusive lock on the lock file is held. deleteFile takes the
				// same lock, so copying and deleting in separate processes never overlap. Closing
				// randFile in finally releases it.
				randFile.getChannel().lock(); // throw
				
				if (isAlreadyShared()) {
					SDKLogger.normalLog(TAG, "Already shared " + MMSV_FILE + ".");
					retVal = 2;
				} else {
					inputFile = new FileInputStream(mmsvPath);
					FileChannel inFc = inputFile.getChannel();

					outputFile = new FileOutputStream(sandBoxMMSVPath);
					FileChannel outFc = outputFile.getChannel();

					long inputFileSize = inFc.size();
					// transferFrom can move fewer bytes than asked, so the count is compared
					// against the source size and not assumed.
					long transferredCount = outFc.transferFrom(inFc, 0, inputFileSize); // throw

					if (transferredCount == inputFileSize) {
						retVal = 0;
						SDKLogger.normalLog(TAG, "Success to share " + MMSV_FILE + ".");
					} else {
						retVal = -252;
						SDKLogger.normalLog(TAG, "Fail to share " + MMSV_FILE + ". transferred: " + transferredCount);
					}
				}
			}
		} catch (Throwable e) {
			retVal = -1;
			SDKLogger.normalLog(TAG, "" + e.toString());
		} finally {
			SDKUtils.close(inputFile);
			SDKUtils.close(outputFile);
			SDKUtils.close(randFile);
		}
		
		// Runs after finally has closed the streams, so the short file is no longer held open when
		// it is deleted.
		if (retVal == -252) {
			try {
				new File(sandBoxMMSVPath).delete();
			} catch (Throwable e) {
				
			}
		}
		
		return retVal;
	}
	
	public int getEarlyAdopterPercentage() {
		return earlyAdopterPercentage;
	}
	
	public String getEarlyAdopterExpiration() {
		return earlyAdopterExpDate;
	}

	public int getInsideLiveTestApplication() {
		return insideLiveTestAppVersion;
	}

	public String getInsideLiveTestExpiration() {
		return insideLiveTestExpDate;
	}

	public int getAppCategoryInfo() {
		return insideLiveTestAppCategory;
	}

	public HashMap<String, Integer> getInteranlAppInfo() {
		return internalAppInfoMap;
	}

	public boolean getSuarezCrashSendAvailability() {
		return suarezCrashAvailability;
	}
	
	public boolean getThreatPermissionSendAvailability() {
		return threatPermissionAvailability;
	}

	public boolean getThreatPermissionDetectAvailability() {
		return threatPermissionDetectAvailability;
	}

	public boolean getSuarezLogSendFlag() {
		return suarezLogAvailability;
	}
	
	public boolean getInteranlAppFlag() {
		return internalAppFlag;
	}
	
	/**
	 * Both dates go through the same yyyyMMdd format, which drops today's time of day. The
	 * expiration day itself is therefore not expired, and only the following days are. An
	 * unparseable date is logged and reported as not expired.
	 */
	public boolean isExpired(String expDate) {
		if (expDate == null) {
			throw new IllegalArgumentException("date cannot be null.");
		}
		
		try {
			SimpleDateFormat format = new SimpleDateFormat(EXPIRATION_DATE_PATTERN, Locale.getDefault());
			Date shareData = format.parse(expDate);
			Date today = format.parse(format.format(new Date()));
			if (today.compareTo(shareData) > 0) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Valid only on a shared instance (-18 otherwise). Returns 2 when the copy is already gone,
	 * and -26 below KitKat without write permission. It deletes only when the file's modification
	 * time still equals the one read at construction; otherwise it returns -23 and leaves the
	 * newer copy. It returns -11 when delete fails and -1 on exceptions.
	 */
	public int deleteFile(Context context) {
		if (isShared == false) {
			return -18;
		}
		
		int retVal = -1;
		RandomAccessFile file = null;
		
		try {
			file = new RandomAccessFile(sandBoxMMSVLockPath, "rw");
			file.getChannel().lock(); // throw
			
			File deleteFile = new File(sandBoxMMSVPath);
			if (deleteFile.exists() == false) {
				retVal = 2;
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
					&& !isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				retVal = -26;
			} else if (modifiedTime == deleteFile.lastModified()) {
				if (deleteFile.delete()) {
					retVal = 0;
				} else {
					retVal = -11;
				}
			} else {
				retVal = -23;
			}
		} catch (Throwable e) {
			retVal = -1;
			SDKLogger.normalLog(TAG, "Shared " + MMSV_FILE + " cannot be deleted. This error ignored.");
		} finally {
			SDKUtils.close(file);
		}
		
		return retVal;
	}
	
	/**
	 * Releases the parsed data but leaves INSTANCE alone; destroy also drops the singleton.
	 */
	public void close() {
		clear();
	}

	
	public int getAvOperationCtrlFlag() {
		return avOperationCtrlFlag;
	}

	public int getblindLogActivationFlag() {
		return blindLogActivation ? 1 : 0;
	}

	public int getblindFileUploadActivationFlag() {
		return blindFilUploadActivation ? 1 : 0;
	}

	public boolean ahlohaLoadBalancingOn() {
		return ahlohaLoadBalancingOn;
	}

	/**
	 * Clearing and nulling under the class lock keeps lookup methods, which take the same lock,
	 * from running against half-cleared state.
	 */
	void destroy() {
		synchronized (MMSVManager.class) {
			clear();
			INSTANCE = null;
		}
	}

	/**
	 * Replaces the working copy when the asset's recorded time is newer than the file's. A missing
	 * file reports a modification time of 0, so a first run copies whenever the asset time is
	 * positive. A delete failure is ignored, but a failed copy raises IOException.
	 */
	private void patchMMSV(Context context) throws IOException {
		File file = new File(mmsvPath);
		
		final long lastModified = SDKMetaData.getLastModifiedTime(MMSV_ASSETS_PATH);
		
		if (lastModified > file.lastModified()) {
			file.delete(); // ignore error.
			
			if (SDKUtils.copyFromAsset(context, MMSV_ASSETS_PATH, mmsvPath, SDKMetaData.getLastModifiedTime(MMSV_ASSETS_PATH)) != 0) {
				throw new IOException("Cannot copy " + MMSV_FILE + " from assets.");
			}
		}
	}

	/** 
	 * Verifies mmsv.ini and reloads all settings (API levels, latest builds, sections) from it.
	 */
	private synchronized void parseMMSV() throws IntegrityException, IOException {
		// Both integrity checks run before any field is touched, so a file that fails them leaves
		// the previously parsed values in place.
		if (!verifier.verifyFiles(new String[]{mmsvPath})) {
			throw new IntegrityException(MMSV_FILE + " integrity check has failed.");
		}

		// A non-positive offset means no signature was found or nothing precedes it. The offset is
		// passed to the parser along with the path.
		int signatureOffset = verifier.getSignatureStartOffset(mmsvPath);
		if (signatureOffset <= 0) {
			throw new IntegrityException("cannot find signature " + MMSV_FILE + " or empty contents.");
		}
		
		// Cleared so the lazy API-level lookups recompute against the new data instead of
		// returning values from the old file.
		minAPILevels.clear();
		maxAPILevels.clear();
		latestBuilds.clear();
		
		if (mmsvData != null) {
			mmsvData.clear();
		}
		
		mmsvData = iniParser.parse(mmsvPath, signatureOffset);
		if (mmsvData == null) { // Unknown error, just case
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " data format.");
		}

		// setLatestBuilds runs first and its section is mandatory. Any setter that throws aborts
		// the rest, so fields handled by later setters keep their previous values.
		// setBlindDetection needs the log flag before the upload flag, which happens inside it.
		setLatestBuilds();
		setInsideLiveTest();
		setInHouseLiveTest();
		setEarlyAdopter();
		setSuarezCrashLog();
		setThreatPermissionReport();
		setThreatPermissionDetect();
		setAvOperationControl();
		setBlindDetection();
		setAHLOHAControl();
		setSuarezLog();
		setInternalApp();
	}

	/**
	 * Requires the section and a version value with at least MAX comma-separated integers; extra
	 * entries are ignored. For example, "3, 7, 12" stores 3, 7 and 12 in slots 0, 1 and 2 after
	 * trimming.
	 */
	private void setLatestBuilds() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(LATEST_ENGINE_SECTION);
		if (properties == null) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " " + LATEST_ENGINE_SECTION);
		}
		
		String latestBuildCounter = properties.getProperty(ENGINE_VERSION_KEY);
		String[] builds = latestBuildCounter.split(ENGINE_TOKENIZER);
		if (builds.length < ID.MAX) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Insufficient latest engine. " + latestBuildCounter);
		} else {
			String build = null;
			int latestBuild = EMPTY;
			int i = 0;
			
			try {
				for (; i<ID.MAX; i++) {
					build = builds[i].trim();
					latestBuild = Integer.parseInt(build);
					latestBuilds.put(i, latestBuild);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				
				// i names the slot whose entry failed to parse, and build holds its trimmed text.
				throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid latest engine build counter, engine: " + i + ", " + build);
			}
		}
	}
	
	/**
	 * Resets first, then returns early when the section is absent. If the package has its own key
	 * here, it is an internal app with that version. Otherwise, if the external section lists it,
	 * it is an external app, and every other key of this section except EXPIRATION is collected
	 * with its version into internalAppInfoMap.
	 */
	private void setInsideLiveTest() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(INSIDE_LIVE_TEST_SECTION);
		insideLiveTestAppVersion = -18;
		insideLiveTestExpDate = null;

		// A new map is made on each parse, so a map returned earlier by getInteranlAppInfo keeps
		// the old contents.
		internalAppInfoMap = new HashMap<String, Integer>();
		insideLiveTestAppCategory = -231;

		if (properties == null) {
			return;
		}

		String expDate = properties.getProperty(EXPIRATION_KEY);

		if (isValidExpDateFormat(expDate) == false) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ILT expiration.");
		}

		insideLiveTestExpDate = expDate;

		String app = properties.getProperty(PACKAGE_NAME);
		if (app != null) {
			insideLiveTestAppCategory = INTERNAL_APP;
			insideLiveTestAppVersion = verifyAppVersion(app);	
		} else {
			Properties externalProperties = mmsvData.get(EXTERNAL_INSIDE_LIVE_TEST_SECTION);
			if (externalProperties == null) {
				return;
			}

			app = externalProperties.getProperty(PACKAGE_NAME);
			if (app != null) {
				insideLiveTestAppCategory = EXTERNAL_APP;
				insideLiveTestAppVersion = verifyAppVersion(app);
			} else {
				return;
			}

			app = null;
			int version = -18;

			// Collect the internal apps listed in the inside live test section.
			for (Object obj : properties.keySet()) {
				app = (String) obj;
				if (app.equals(EXPIRATION_KEY)) {
					continue;
				}

				version = verifyAppVersion(properties.getProperty(app));
				internalAppInfoMap.put(app, version);
			}
		}
	}
	
	/**
	 * Returns DNS server addresses of every connected or connecting network on API 21 and above;
	 * on older releases the list is always empty.
	 */
	private List<String> getDNS() {
		List<String> dns = new ArrayList<String>();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network[] networks = cm.getAllNetworks();
			
			for (Network network : networks) {
				NetworkInfo info = cm.getNetworkInfo(network);
				if (info.isConnectedOrConnecting()) {
					LinkProperties linkProperties = cm.getLinkProperties(network);
					List<InetAddress> dnses = linkProperties.getDnsServers();
					
					for (InetAddress iAddress : dnses) {
						dns.add(iAddress.getHostAddress());
					}
				}
			}
		}
		return dns;
	}
	
	/**
	 * The app counts as in-house only when all three hold: the DNS list contains one of two fixed
	 * addresses or the network string from OptionElement; package.name equals this app's package;
	 * and package.version is 0 or equals the installed versionCode.
	 */
	private boolean isInHouse(Properties property) throws InvalidPropertiesFormatException {
		OptionElement element = OptionElement.INSTANCE;
		String network = null;
		if (element != null) {
			network = element.getInHouseLiveTestNetwork();
		}

		List<String> dns = getDNS();
		
		if (dns.contains("203.0.113.21") == false && dns.contains("203.0.113.22") == false && dns.contains(network) == false) {
			SDKLogger.normalLog(TAG, "IHLT - dns not matched");
			return false;
		}
		
		String pkgName = null;
		int pkgVersion = -1;
		try {
			pkgName = context.getPackageName();
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
			pkgVersion = pkgInfo.versionCode;
		} catch (Exception e) {
			return false;
		}
		
		String name = property.getProperty(INHOUSE_LIVE_TEST.PACKAGE_NAME);
		
		if (name == null || (name != null && !name.equals(pkgName))) {
			return false;
		}
		
		String version = property.getProperty(INHOUSE_LIVE_TEST.PACKAGE_VERSION);
		int targetVersion =  verifyAppVersion(version);
		// package.version "0" accepts any installed build, while "57" accepts only versionCode 57;
		// a negative or non-numeric value throws from verifyAppVersion.
		if (targetVersion != 0 && targetVersion != pkgVersion) {
			return false;
		}
	
		return true;
	}
	
	/**
	 * Expiration and target change only when the section exists and isInHouse passes; otherwise
	 * both keep their earlier values.
	 */
	private void setInHouseLiveTest() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(INHOUSE_LIVE_TEST.SECTION_NAME);
		if (properties == null) {
			return;
		}

		if (!isInHouse(properties)) {
			return;
		}
		
		String expDate = properties.getProperty(INHOUSE_LIVE_TEST.EXPIRATION);
		if (isValidExpDateFormat(expDate) == false) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid In House Live Test Expiration.");
		}
		inHouseLiveTestExpDate = expDate;
		
		String value = properties.getProperty(INHOUSE_LIVE_TEST.TARGET);
		// The target must lie above NONE and at most NES, or parsing fails.
		inHouseLiveTestTarget = verifyUpdateTarget(value);
		SDKLogger.normalLog(TAG, " this.inHouseLiveTestTarget: "+ this.inHouseLiveTestTarget + " in setInHouseLiveTest");
	}

	/**
	 * Returns null when nothing was stored or after setIHLTPref cleared the file.
	 */
	public  String getIHLTPrefExpTime(Context context) {
		SharedPreferences s = context.getSharedPreferences(ILHT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
		String exp = s.getString(ILHT_EXP_SHARED_PREF_KEY, null);
		return exp;
	}

	/**
	 * The target is stored as a string. A missing key reads as "0", and an unparseable value or
	 * any failure also yields 0.
	 */
	public  int getIHLTPrefTarget(Context context) {
		int target = 0;
		try{
			SharedPreferences s = context.getSharedPreferences(ILHT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
			String t = s.getString(ILHT_TARGET_SHARED_PREF_KEY, "0");
			target = Integer.parseInt(t);
		}catch(Exception e){
			return 0;
		}
		return target;
	}

	/**
	 * clear wipes the whole preferences file, both keys together; otherwise both keys are written.
	 * commit writes synchronously before returning.
	 */
	public  void setIHLTPref(Context context, boolean clear, String expTime, int target)
	{
		if (context == null)
			return;
		SharedPreferences s = context.getSharedPreferences(ILHT_SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		if (clear) {
			e.clear();
			e.commit();
		}
		else
			{
				e.putString(ILHT_EXP_SHARED_PREF_KEY, expTime);
				int i = target;
				e.putString(ILHT_TARGET_SHARED_PREF_KEY, String.valueOf(i));
				e.commit();
			}

	}
	
	public String getInHouseLiveTestExpiration() {
		return inHouseLiveTestExpDate;
	}
	
	public int getInHouseLiveTestTarget() {
		return inHouseLiveTestTarget;
	}
		
	/**
	 * Null or non-numeric text throws, and negatives are rejected. 0 is allowed and means the
	 * version is not checked, as isInHouse and setThreatPermissionDetect both treat it.
	 */
	private int verifyAppVersion(String version) throws InvalidPropertiesFormatException {
		int result = -18;
		
		try {
			result = Integer.parseInt(version);
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid app version number format.");
		}
		
		if (result < 0) { // 0 is not using version checking.
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid app version number value.");
		}
		
		return result;
	}
	
	/**
	 * Range is exclusive of NONE and inclusive of NES. A null or non-numeric value throws the
	 * parse-failure message.
	 */
	private int verifyUpdateTarget(String target) throws InvalidPropertiesFormatException {
		int result = Updater.UPDATE_SET.NONE;
		
		try {
			result = Integer.parseInt(target);
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - fail to parse update target");
		}
		
		if (result <= Updater.UPDATE_SET.NONE || Updater.UPDATE_SET.NES < result) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid update target.");
		}
		
		return result;
	}

	
	/**
	 * Resets to -18 and null, which stay when the section is absent. An invalid percentage sets
	 * -231 before throwing, while the expiration already stored is kept. Valid percentages run
	 * from 0 to 100 inclusive.
	 */
	private void setEarlyAdopter() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(EARLY_ADOPTER_SECTION);
		earlyAdopterPercentage = -18;
		earlyAdopterExpDate = null;
		
		if (properties == null) {
			return;
		}
		
		String expDate = properties.getProperty(EXPIRATION_KEY);
		if (isValidExpDateFormat(expDate) == false) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid EarlyAdopter expiration.");
		}
		earlyAdopterExpDate = expDate;
		
		String percentage = properties.getProperty(PERCENTAGE_KEY);
		if (percentage == null) {
			earlyAdopterPercentage = -231;
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid EarlyAdopter percentage.");
		}
		
		try {
			earlyAdopterPercentage = Integer.parseInt(percentage);
		} catch (Throwable e) {
			earlyAdopterPercentage = -231;
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid EarlyAdopter percentage format.");
		}
		
		if (earlyAdopterPercentage < 0 || earlyAdopterPercentage > 100) {
			earlyAdopterPercentage = -231;
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid EarlyAdopter percentage value.");
		}
	}

	/**
	 * An absent section keeps the previous flag. A present section must have a packages key, and
	 * the flag is set only on an exact trimmed match.
	 */
	void setInternalApp() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(INTERNAL_APP_SECTION);
		if (properties == null) {
			return;
		}

		internalAppFlag = false;

		if (isPackageIncluded(properties, PACKAGE_NAME)) {
			internalAppFlag = true;
		}
	}
	
	/**
	 * An absent section keeps the previous value. Activation must be an integer, and only 1
	 * proceeds. The package must be listed. A ratio of 0 disables, 1000 enables, and anything
	 * between is sampled by calculateRatio on each parse.
	 */
	void setSuarezLog() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(SUAREZ_LOG_SECTION);
		if (properties == null) {
			return;
		}
		
		suarezLogAvailability = false;

		// check value of suarez activation
		int value = getActivationValue(properties);
		if (value != ACTIVATION_VALUE_ON) {
			return;
		}
		
		// check package name
		if (isPackageIncluded(properties, PACKAGE_NAME)) {
			int ratio = getRatioValue(properties);
			
			if (ratio == MIN_RATIO) {
				suarezLogAvailability = false;
			} else if (ratio == MAX_RATIO) {
				suarezLogAvailability = true;
			} else {
				suarezLogAvailability = calculateRatio(ratio);
			}
		}
	}
	
	/**
	 * The Android ID, with its first two characters dropped, is read as hex, keeping the low 64
	 * bits. Current millis are added and the sum is reduced modulo 1000. Java's % keeps the
	 * dividend's sign, so abs is needed to bring the value into 0 to 999. Example: a sum ending in
	 * 123 with ratio 250 gives 123 < 250, so true. Because time is included, each parse can decide
	 * differently.
	 */
	private boolean calculateRatio(int ratio) {
		String androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
		if (androidID == null) {
			return false;
		}
		long buf = System.currentTimeMillis();
		BigInteger bigInteger = new BigInteger(androidID.substring(2), 16);
		long androidIDValue = bigInteger.longValue();
		long number = (buf + androidIDValue) % (MAX_RATIO);
		number = Math.abs((number));

		if (number < ratio) {
			SDKLogger.normalLog(TAG, "ratio percentage: " + ratio + ", adopter id: " + number);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Required key, and the value must be an integer from 0 to 1000 inclusive.
	 */
	private int getRatioValue(Properties properties) throws InvalidPropertiesFormatException {
		String property = properties.getProperty(RATIO_KEY);
		if (property == null) {
			throw new InvalidPropertiesFormatException("Invalid mmsv.ini - ratio property not exist");
		}
		
		int ratioValue = MIN_RATIO;
		
		try {
			ratioValue = Integer.parseInt(property);
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid mmsv.ini - Invalid ratio number format.");
		}
		
		if (ratioValue < MIN_RATIO || ratioValue > MAX_RATIO) {
			throw new InvalidPropertiesFormatException("Invalid mmsv.ini - Invalid ratio range.");
		}
		
		return ratioValue;
	}
	
	/**
	 * The packages key is mandatory. Entries are split on commas and trimmed before an exact
	 * comparison, so "a.b, c.d" matches "c.d".
	 */
	private boolean isPackageIncluded(Properties properties, String pkgName) throws InvalidPropertiesFormatException {
		String packageString = properties.getProperty(PACKAGES_KEY);
		if (packageString == null) {
			throw new InvalidPropertiesFormatException("Invalid mmsv.ini - packages property not exist");
		}
		
		String[] packages = packageString.split(",");
		for (String pkg : packages) {
			if (pkg.trim().equals(pkgName)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns any integer. Callers treat only 1 as on, and a missing or non-numeric value throws.
	 */
	private int getActivationValue(Properties properties) throws InvalidPropertiesFormatException {
		String activation = properties.getProperty(ACTIVATION_KEY);
		if (activation == null) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid Activation Value.");
		}
		
		try {
			return Integer.parseInt(activation);
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid activation number format.");
		}
	}
	
	/**
	 * Same rules as setSuarezLog applied to the crash-log section: an absent section keeps the old
	 * value, only activation 1 with a listed package enables it, and the ratio decides.
	 */
	void setSuarezCrashLog() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(SUAREZ_CRASH_LOG_SECTION);
		if (properties == null) {
			return;
		}
		
		suarezCrashAvailability = false;
		
		// check value of suarez activation
		int value = getActivationValue(properties);
		if (value != ACTIVATION_VALUE_ON) {
			return;
		}
		
		// check package name
		if (isPackageIncluded(properties, PACKAGE_NAME)) {
			int ratio = getRatioValue(properties);
			
			if (ratio == MIN_RATIO) {
				suarezCrashAvailability = false;
			} else if (ratio == MAX_RATIO) {
				suarezCrashAvailability = true;
			} else {
				suarezCrashAvailability = calculateRatio(ratio);
			}
		}
	}

	/**
	 * Always starts from false. Each entry equal to the package is evaluated, so a package listed
	 * twice is sampled twice and the last result stands. Sampling matches calculateRatio without
	 * its log line.
	 */
	void checkThreatPermissionSend() {
		threatPermissionAvailability = false;
		if (threatPermissionPackages == null) {
			return;
		}
		for (String pkgName : threatPermissionPackages) {
			if (pkgName.trim().equals(PACKAGE_NAME)) {
				if (threatPermissionRatio == MIN_RATIO) {
					threatPermissionAvailability = false;
				} else if (threatPermissionRatio == MAX_RATIO) {
					threatPermissionAvailability = true;
				} else {
					String androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
					if (androidID == null) {
						threatPermissionAvailability = false;
						return;
					}
					long buf = System.currentTimeMillis();
					BigInteger bigInteger = new BigInteger(androidID.substring(2), 16);
					long androidIDValue = bigInteger.longValue();
					long number = (buf + androidIDValue) % (MAX_RATIO);
					number = Math.abs((number));

					if (number < threatPermissionRatio) {
						threatPermissionAvailability = true;
					} else {
						threatPermissionAvailability = false;
					}
				}
			}
		}
	}

	/**
	 * Stores the packages and ratio only when activation is 1 and every field is valid; the send
	 * decision itself is made later in checkThreatPermissionSend. Without the section, or with
	 * activation not 1, the packages stay null and sending stays off.
	 */
	private void setThreatPermissionReport() throws InvalidPropertiesFormatException{
		Properties properties = mmsvData.get(THREAT_PERMISSION_REPORT_SECTION);
		threatPermissionRatio = 0;
		threatPermissionPackages = null;
		if (properties == null) {
			return;
		}

		// check value of threat permission activation
		String activation = properties.getProperty(ACTIVATION_KEY);
		if (activation == null) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Activation.");
		}

		try {
			int activationValue = Integer.parseInt(activation);
			if (activationValue != ACTIVATION_VALUE_ON) {
				return;
			}
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid  ThreatPermission activation number format.");
		}

		String packages = properties.getProperty(PACKAGES_KEY);
		if (packages == null) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Packages.");
		}
		
		String[] dev_packages = packages.split(",");
		// split on "," alone yields an empty array, which is rejected; an empty string yields one
		// empty entry and passes.
		if (dev_packages.length == 0) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Packages format.");
		}

		// check value of threat permission ratio
		String p_ratio = properties.getProperty(RATIO_KEY);
		if (p_ratio == null) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Ratio.");
		}

		int ratio = 0;
		try {
			ratio = Integer.parseInt(p_ratio);
			if (ratio < MIN_RATIO || ratio > MAX_RATIO) {
				throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Ratio Range.");
			}
		} catch (Throwable e) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid ThreatPermission Ratio format.");
		}


		threatPermissionPackages = dev_packages;
		threatPermissionRatio = ratio;
	}

	/**
	 * The key is the app's own package name, and its value is "version, yyyyMMdd". Detection turns
	 * on until the date passes when version is 0, or when it equals the installed versionCode. A
	 * non-integer version propagates as NumberFormatException.
	 */
	private void setThreatPermissionDetect() throws InvalidPropertiesFormatException{
		Properties properties = mmsvData.get(THREAT_PERMISSION_DETECT_SECTION);
		threatPermissionDetectAvailability = false;
		if (properties == null) {
			return;
		}

		String string = properties.getProperty(PACKAGE_NAME);
		if (string == null) {
			return;
		}

		String[] array = string.split(","); // version, data
		if (array.length != 2) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid Threat Permission format.");
		}

		String expDate = array[1].trim();
		if (isValidExpDateFormat(expDate) == false) {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid Threat Permission expiration.");
		}

		if (!isExpired(expDate)) { // check expiration date
			int version = Integer.parseInt(array[0].trim());
			if (version == 0) { // apply version
				threatPermissionDetectAvailability = true;
			} else {
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
					if (packageInfo.versionCode == version) {
						threatPermissionDetectAvailability = true;
					}
				} catch (PackageManager.NameNotFoundException e) {
					threatPermissionDetectAvailability = false;
				}
			}
		}
	}

	/**
	 * Resets to 0, which stays when the section or flag is absent. A value with a 0x prefix, in
	 * either case, is parsed as hex and otherwise as decimal: "0x1F" and "31" both give 31. "0x"
	 * alone is not longer than two characters, so it falls to decimal and fails. parseInt rejects
	 * hex above 7FFFFFFF.
	 */
	private void setAvOperationControl() throws InvalidPropertiesFormatException
	{
		Properties properties = mmsvData.get(AV_OPERATION_CTRL);
		avOperationCtrlFlag = 0;
		if (properties == null) {
			SDKLogger.normalLog(TAG, "no avOperationCtrlFlag, use default");
			return;
		}
		
		String flag = properties.getProperty(FLAG);
		if (flag == null) {
			SDKLogger.normalLog(TAG, "avOperationCtrlFlag fail : no flag value, use default");
			return;
		}
		
		int value = 0;
		try {
			if (flag.length() > "0x".length() && flag.substring(0, 2).equalsIgnoreCase("0x")) {
				flag = flag.substring(2);
				value = Integer.parseInt(flag.trim(), 16);
			} else {
				value = Integer.parseInt(flag.trim(), 10);
			}
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "avOperationCtrlFlag fail : " + e.getMessage());
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " : AV operation control flag : " + flag);
		}
		
		avOperationCtrlFlag = value;
		SDKLogger.normalLog(TAG, "avOperationCtrlFlag : 0x" + Integer.toHexString(avOperationCtrlFlag));
		
		return;
	}

	/**
	 * Trimmed exact match against the package name, used by both blind-detection lists.
	 */
	private static boolean isInList(String[] list) {
		for (String item : list) {
			if (item.trim().equals(PACKAGE_NAME)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Without the section both flags keep their earlier values, true from start. Log activation is
	 * evaluated first because the upload flag depends on it.
	 */
	private void setBlindDetection() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(BLIND_DETECTION.SECTION_NAME);
		
		if (properties == null) {
			SDKLogger.normalLog(TAG, "no setBlindLogActivFlag, use default");
			return;
		}
		
		setBlindLogActivFlag(properties);
		setBlindFileUploadActivFlag(properties);
	}
	
	/**
	 * "1" turns logging on unless the package is in the disabled list, and "0" turns it off unless
	 * the package is in the enabled list. Any other value throws, and a missing key keeps the
	 * previous value.
	 */
	private void setBlindLogActivFlag(Properties properties) throws InvalidPropertiesFormatException {
		String logActivationValue = properties.getProperty(BLIND_DETECTION.LOG_ACTIVATION);
		
		if (logActivationValue == null) {
			SDKLogger.normalLog(TAG, "no logActivation value, use default");
			return;
		}

		if(logActivationValue.equals("1"))  // on
		{
			blindLogActivation = true;
			String disableList = properties.getProperty(BLIND_DETECTION.LOG_DISABLED_LIST);
			if ( disableList == null ) return;
			String[] list = disableList.split(",");
			if (isInList(list)) {
				blindLogActivation = false;
				return ;
			}
		}
		else if (logActivationValue.equals("0"))
		{
			blindLogActivation = false;
			String enableList = properties.getProperty(BLIND_DETECTION.LOG_ENABLED_LIST);
			if ( enableList == null ) return;
			String[] list = enableList.split(",");
			if (isInList(list)) {
				blindLogActivation = true;
				return ;
			}
		}
		else
		{
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid log activation value(" + logActivationValue + ").");
		}
	}

	/**
	 * Forced off whenever logging is off. Otherwise "1" turns uploads on except for excluded
	 * packages, "0" turns them off except for included ones, and other values throw.
	 */
	private void setBlindFileUploadActivFlag(Properties properties) throws InvalidPropertiesFormatException {
		
		if (blindLogActivation == false)
		{
			SDKLogger.normalLog(TAG, "blindLog is disabled, file upload also disabled.");
			blindFilUploadActivation = false;
			return;
		}

		String uploadActivationValue = properties.getProperty(BLIND_DETECTION.FILE_UPLOAD);
		
		if (uploadActivationValue == null) {
			SDKLogger.normalLog(TAG, "no fileUploadActivation value, use default");
			return;
		}

		if (uploadActivationValue.equals("1"))  // on
		{
			blindFilUploadActivation = true;
			String exclusionList = properties.getProperty(BLIND_DETECTION.FILE_UPLOAD_EXCLUSION_LIST);
			if ( exclusionList == null ) return;
			String[] list = exclusionList.split(",");
			if (isInList(list)) {
				blindFilUploadActivation = false;
				return ;
			}
		}
		else if (uploadActivationValue.equals("0"))
		{
			blindFilUploadActivation = false;
			String inclusionList = properties.getProperty(BLIND_DETECTION.FILE_UPLOAD_INCLUSION_LIST);
			if ( inclusionList == null ) return;
			String[] list = inclusionList.split(",");
			if (isInList(list)) {
				blindFilUploadActivation = true;
				return ;
			}
		}
		else
		{
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " - Invalid log activation value(" + uploadActivationValue + ").");
		}
	}

	/**
	 * Only 0 or 1 are accepted. Non-numeric text is rethrown as the original
	 * NumberFormatException, and an absent section or key keeps the previous setting.
	 */
	private void setAHLOHAControl() throws InvalidPropertiesFormatException {
		Properties properties = mmsvData.get(AHLOHA_CONTROL.SECTION_NAME);
		
		if (properties == null) {
			SDKLogger.normalLog(TAG, "no ahloha control section, use default");
			return;
		}
		
		String value = properties.getProperty(AHLOHA_CONTROL.LOAG_BALANCING);
		if (value == null) {
			SDKLogger.normalLog(TAG, "no ahlohaLoadBalancing, use default");
			return;
		}
		
		int intValue;
		try {
			intValue = Integer.parseInt(value);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "ahlohaLoadBalancing fail : " + e.getMessage());
			throw e;
		}
		
		if (intValue == 1) {
			ahlohaLoadBalancingOn = true;
		} else if (intValue == 0){
			ahlohaLoadBalancingOn = false;
		} else {
			throw new InvalidPropertiesFormatException("Invalid " + MMSV_FILE + " : ahlohaLoadBalancing : " + value);
		}
		
		SDKLogger.normalLog(TAG, "avOperationCtrlFlag : 0x" + Integer.toHexString(avOperationCtrlFlag));
		
		return;
	}
	
	
	/**
	 * Nulls the caches, data, verifier, parser and path and resets a few scalars. Flags not reset
	 * here keep their last values.
	 */
	private void clear() {
		if (minAPILevels != null) {
			minAPILevels.clear();
			minAPILevels = null;
		}
		
		if (maxAPILevels != null) {
			maxAPILevels.clear();
			maxAPILevels = null;
		}
		
		if (latestBuilds != null) {
			latestBuilds.clear();
			latestBuilds = null;
		}
		
		if (mmsvData != null) {
			mmsvData.clear();
			mmsvData = null;
		}
		
		verifier = null;
		iniParser = null;
		
		mmsvPath = null;
		modifiedTime = 0;
		
		isShared = false;
		
		insideLiveTestAppVersion = -18;
		earlyAdopterPercentage = 0;
		
		insideLiveTestExpDate = null;
		earlyAdopterExpDate = null;
		
		avOperationCtrlFlag = 0;
	}
	
	
	/**
	 * Walks numeric keys in ascending API order and skips slots whose build is not positive. It
	 * keeps the highest API whose build is at most engineBuild and stops at the first larger
	 * build. Example, slot 0 and engineBuild 25 with 21="10", 23="20", 26="30": 21 and then 23
	 * qualify, and 26 stops the walk, giving 23. Only positive results are cached, and -231 means
	 * none qualified.
	 */
	private int setMinAPILevel(int offset, int engineBuild) {
		if (mmsvData == null) {
			throw new IllegalStateException("MMSVManager is destroyed.");
		}

		if (minAPILevels.get(offset) != EMPTY) { // already set.
			return minAPILevels.get(offset);
		}

		Enumeration<String> property = getPropertySortedKeys(MIN_API_SECTION);
		if (property == null) {
			return -231;
		}

		int build = EMPTY;
		int minAPILevel = -231;
		String key = null;

		while (property.hasMoreElements()) {
			key = property.nextElement();
			build = getBuildCounter(mmsvData.get(MIN_API_SECTION).getProperty(key), offset);

			if (build <= EMPTY) {
				continue;
			}

			if (build <= engineBuild) {
				try {
					minAPILevel = Integer.parseInt(key);
				} catch (Throwable e) {
					e.printStackTrace();
					minAPILevel = -231;
					break;
				}
			} else {
				break;
			}
		}
		
		if (minAPILevel > EMPTY) {
			minAPILevels.put(offset, minAPILevel);
		}

		return minAPILevel;
	}

	/**
	 * Each key with a positive build becomes the candidate, and the walk continues while that
	 * build is at most engineBuild. The first larger build returns its key minus one. Example with
	 * 28="10" and 30="20": engineBuild 15 gives 29, 25 gives 30, and 5 gives 27. Only positive
	 * results are cached.
	 */
	private int setMaxAPILevel(int offset, int engineBuild) {
		if (mmsvData == null) {
			throw new IllegalStateException("MMSVManager is destroyed.");
		}
		
		if (maxAPILevels.get(offset) != EMPTY) { // already set.
			return maxAPILevels.get(offset);
		}

		Enumeration<String> property = getPropertySortedKeys(MAX_API_SECTION);
		if (property == null) {
			return -231;
		}

		int build = EMPTY;
		int maxAPILevel = -231;
		String key = null;

		while (property.hasMoreElements()) {
			key = property.nextElement();
			build = getBuildCounter(mmsvData.get(MAX_API_SECTION).getProperty(key), offset);

			if (build <= EMPTY) {
				continue;
			}
			
			try {
				maxAPILevel = Integer.parseInt(key);
			} catch (Throwable e) {
				e.printStackTrace();
				maxAPILevel = -231;
				break;
			}
			if (build <= engineBuild) {
				continue;
			} else { 
				maxAPILevel--;
				break;
			}
		}

		if (maxAPILevel > EMPTY) {
			maxAPILevels.put(offset, maxAPILevel);
		}

		return maxAPILevel;
	}
	
	/**
	 * Returns null for an absent or empty section. Non-numeric keys are dropped, and the rest are
	 * sorted as integers; string order would put "100" before "21".
	 */
	private Enumeration<String> getPropertySortedKeys(String sectionName) {
		if (sectionName == null) {
			return null;
		}

		Properties property = mmsvData.get(sectionName);

		if (property == null || property.size() == 0) {
			return null;
		}

		@SuppressWarnings("rawtypes")
		Vector keys = new Vector();
		Set set = property.stringPropertyNames();
		
		Iterator iter = set.iterator();
		String key = null;
		
		while (iter.hasNext()) {
			key = (String) (iter.next());
			
			try {
				Integer.parseInt(key);
				keys.add(key);
			} catch (Throwable e) { // Number Format exception.
				
			}
		}

		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String key1, String key2) {
				int number1 = Integer.parseInt(key1);
				int number2 = Integer.parseInt(key2);

				if (number1 < number2) {
					return -1;
				} else if (number1 > number2) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		return keys.elements();
	}
	
	/**
	 * Returns -231 when the slot lies past the list or is not an integer, and 0 for a blank entry.
	 * Trailing empty strings are dropped by split, so "20,8," has two entries and slot 2 gives
	 * -231 rather than 0.
	 */
	private int getBuildCounter(String latest, int offset) {
		String[] engines = latest.split(",");
		int buildCounter = -231;
		
		if (engines.length > offset) {
			try {
				String builds = engines[offset].trim();
				if (builds.length() == 0) {
					buildCounter = EMPTY;
				} else {
					buildCounter = Integer.parseInt(builds);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return buildCounter;
	}
	
	/**
	 * Accepts exactly eight digits; whether they form a real calendar date is not checked here.
	 */
	private boolean isValidExpDateFormat(String date) {
		if (date == null) {
			return false;
		}

		Pattern pattern = Pattern.compile(EXPIRATION_DATE_REGEX);
		Matcher matcher = pattern.matcher(date);

		return matcher.matches();
	}
	
	/**
	 * False when context or permission is null; otherwise it asks the package manager about this
	 * app's own package.
	 */
	private boolean isPermissionGranted(Context context, String permission) {
		return context != null && permission != null 
				&& context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
	
	
	/**
	 * The sandbox copy counts as already shared only when it exists and the verifier's signed data
	 * for both paths is byte-for-byte equal. Any failure yields false, so share then overwrites
	 * the copy.
	 */
	private boolean isAlreadyShared() {
		try {
			File file = new File(sandBoxMMSVPath);
			if (file.exists()) {
				byte[] signature = verifier.getSignedData(sandBoxMMSVPath);
				if (signature == null) {
					return false;
				}

				byte[] signatureInAffirmation = verifier.getSignedData(mmsvPath);
				if (Arrays.equals(signatureInAffirmation, signature) == false) {
					return false;
				}
				
				return true;
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Key names for the blind-detection section. The constants are private but reachable from the
	 * enclosing class, which is their only user.
	 */
	public static class BLIND_DETECTION {
		private static final String SECTION_NAME = "BLIND_DETECTION";
		private static final String LOG_ACTIVATION = "log.activation";
		private static final String LOG_DISABLED_LIST = "log.disabled_list";
		private static final String LOG_ENABLED_LIST = "log.enabled_list";
		private static final String FILE_UPLOAD = "file.upload";
		private static final String FILE_UPLOAD_EXCLUSION_LIST = "file.upload.exclusion_list";
		private static final String FILE_UPLOAD_INCLUSION_LIST = "file.upload.inclusion_list";	

		BLIND_DETECTION() { }
	}
	
	/**
	 * Section and key names read by setAHLOHAControl.
	 */
	public static class AHLOHA_CONTROL {
		private static final String SECTION_NAME = "AHLOHA_CONTROL";
		private static final String LOAG_BALANCING = "load_balancing";

		AHLOHA_CONTROL() { }
	}
	
	/**
	 * Section and key names read by setInHouseLiveTest and isInHouse; this PACKAGE_NAME is a key
	 * name, not the app's package held in the outer field.
	 */
	public static class INHOUSE_LIVE_TEST {
		private static final String SECTION_NAME = "INHOUSE_LIVE_TEST";
		private static final String PACKAGE_NAME = "package.name";
		private static final String PACKAGE_VERSION = "package.version";
		private static final String TARGET = "target";
		private static final String EXPIRATION = "expiration";

		INHOUSE_LIVE_TEST() { }
	}

}
