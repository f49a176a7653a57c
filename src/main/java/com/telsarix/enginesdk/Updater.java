/*
 * Runs the updater engine as a process-wide singleton around a native library reached through
 * EngineManagerWrapper. setContext must run first: it builds the instance, whose constructor
 * copies the packed library and code.prod out of the assets, unzips the SUAREZ archives, backs up
 * their conf files and prepares the command and dump directories; setContext then verifies the
 * files, loads the library, checks the base and any add-on licenses and stores the operation flag.
 * authenticate and update wrap native calls in WorkObjects handed to a WorkManager and deliver
 * outcomes through callbacks, while cancel withdraws the one registered update and restores the
 * backed-up conf. Most calls pass checkEngineState, which needs a live instance in the runnable
 * state that load sets, and unload waits for a pending update before releasing the library.
 * Failures are reported through AHLOHAClient, and SUAREZ crash dumps and logs are sent from
 * background PendingTaskThreads, at most five of each per process.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Environment;

import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.up.AuthCallback;
import com.telsarix.enginesdk.up.AuthElement;
import com.telsarix.enginesdk.up.AuthResult;
import com.telsarix.enginesdk.up.EngineManagerWrapper;
import com.telsarix.enginesdk.up.UpdateAsyncTask;
import com.telsarix.enginesdk.up.UpdateCallback;
import com.telsarix.enginesdk.up.UpdateElement;
import com.telsarix.enginesdk.up.UpdateResult;
import com.telsarix.enginesdk.up.UpdateTaskObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

import assetloader.AssetLoader;

/**
 * <div class="ko">
 *	Engine SDK를 사용하기 위한 API 클래스입니다.<br>
 *	Engine SDK에서 제공하는 모든 기능을 사용하기 위해서는 이 클래스 활용을 필수적으로 적용해야 합니다.<br>
 *	정책 업데이트와 정책 적용 기능은 비동기로 동작하고 콜백을 통해 결과가 전달됩니다.<br>
 * </div>
 */
public class Updater extends SDKContext
{
	public static class UPDATE_SERVER
	{
		/** <div class="ko"> 업데이트 서버 주소를 직접 설정하는 경우 </div> */
		 public static final int CUSTOM_SERVER		    	= 0;
		/** <div class="ko"> 기본 업데이트 서버 </div> */
		 public static final int DEFUALT_SERVER		   		= 1;
	}
	/**
	 * <div class="ko">
	 *	인증 결과 값
	 * </div>
	 */
	public static class AUTHENTICATION_RESULT
	{
		/** <div class="ko"> 잘못된 인자 값이 전달된 경우 </div> */
		public static final int AUTH_PARAM_ERROR 		 				= 	-1;
		/** <div class="ko"> 인증에 실패한 경우 </div> */
		public static final int AUTH_FAILED						=   2;
		/** <div class="ko"> 등록되지 않은 라이선스인 경우 </div> */
		public static final int AUTH_UNREGISTERED_LICENSE		= 	51;
		/** <div class="ko"> 정상 라이선스인 경우 </div> */
		public static final int AUTH_NORMAL_LICENSE		 		= 	52;
		/** <div class="ko"> 라이선스 기간이 얼마 남지 않은 경우 </div> */
		public static final int AUTH_LEFT_A_LITTLE 				= 	53;
		/** <div class="ko"> 라이선스 만료 안내를 보여줘야 하는 경우 </div> */
		public static final int AUTH_EXPIRED_AND_TERM_OF_SERVICE_30_DAYS = 54;
		/** <div class="ko"> 라이선스가 만료된 경우 </div> */
		public static final int AUTH_EXPIRED_COMPLETELY 			= 	55;
		/** <div class="ko"> 등록기기 초과 라이선스인 경우 </div> */
		public static final int  AUTH_REGISTER_EXCEEDED 			= 	81;
		/** <div class="ko"> 삭제된 라이선스인 경우 </div> */
		public static final int  AUTH_REGISTER_DELETED 			= 	82;
	}

	public static class SERIAL_ENCODING
	{
		/** <div class="ko"> 일반 포맷으로 전달한 경우 </div> */
		public static final int NONE = 0;

		/** <div class="ko"> 인코딩된 포맷으로 전달한 경우 </div> */
		public static final int ENCODING = 1;
	}

	public static class UPDATE_STEP
	{

		public static final int AUTHENTICATION = 1;

		public static final int FILE_DOWNLOAD = 2;

		public static final int FILE_CHANGE = 3;
	}

	/**
	 * <div class="ko">
	 *	업데이트 주기 값
	 * </div>
	 */
	public static class UPDATE_SET
	{
		/**
		 * Unlike the other constant holders these fields are not final, so any code in the package
		 * can reassign them at runtime.
		 */
		public static int NONE = 0;
		public static int SES = 1;
		public static int OES = 2;
		public static int NES = 3;
	}

	/**
	 * <div class="ko">
	 *	네트워크 옵션 값
	 * </div>
	 */
	public static class NETWORK_OPTION
	{
		/** <div class="ko"> 무선이나 모바일 네트워크에서 작동합니다. </div> */
		public static final int OPT_MOBILE_OR_WIFI = 0;
		/** <div class="ko"> 무선 네트워크(WIFI)에서만 작동합니다. </div> */
		public static final int OPT_WIFI = 1;

		/** <div class="ko"> 내부에서 사용하는 값입니다. </div> */
		public static final int TYPE_OTHERS = -1;
	}


	/** Updater 모듈 디렉토리명 */
	static final String MODULE_DIR = "up";
	/** Updater 네이티브 모듈 디렉토리명 */
	static final String NATIVE_MODULE_DIR = "upn";
	/** SUAREZ 모듈명 */
	static final String SUAREZ = "SUarez";
	/** updater 라이브러리명 */
	static final String LIB_NAME = "libupdater.so";
	/** 압축된 updater 라이브러리명 */
	static final String LIB_NAME_UNDERSCORE = "libupdater_.so";
	/** SUAREZ 로그 파일명 */
	static final String SUAREZ_LOG   = "mass.dat";
	/** SUAREZ conf 디렉토리명 */
	static final String SUAREZ_CONF = "SUarezConf";
	/** SUAREZ conf BackUp 디렉토리명 */
	static final String SUAREZ_CONF_BACK_UP_DIR = "suarezConfBackUp";
	/** SUAREZ CMD 디렉토리명 */
	static final String SUAREZ_CMD_DIR = "suarezn";
	/** SUAREZ 덤프 디렉토리명 */
	static final String SUAREZ_DUMP_DIR = "suarez";
	/** SUAREZ 로그 디렉토리명 */
	static final String SUAREZ_LOG_DIR = "log";
	/** SUAREZ conf 파일 */
	static final String SUAREZ_CONF_FILES[] = {"conf/bldinfo.ini", "share/section.ini", "share/ds.svr", "share/ds.svr.ahc"};
	/** code.prod 파일명 */
	static final String CODE_PROD_NAME = "code.prod";
	/** assets 경로 - telsarix */
	static final String ASSET_INTERNAL_PATH_OF_TELSARIX = ("telsarix" + File.separator);
	/** assets 경로 - telsarix/engine */
	static final String ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE = (ASSET_INTERNAL_PATH_OF_TELSARIX + "engine" + File.separator);
	/** assets 경로 - telsarix/engine/suarez */
	static final String ASSET_INTERNAL_PATH_OF_SUAREZ = (ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + SUAREZ);
	/** assets 경로 - telsarix/engine/suareConf */
	static final String ASSET_INTERNAL_PATH_OF_SUAREZ_CONF = (ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + SUAREZ_CONF);
	/** assets 경로 - telsarix/engine/code.prod */
	static final String ASSET_INTERNAL_PATH_OF_CODE_PROD = (ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + CODE_PROD_NAME);

	/** 리포트 예외 처리 폴터 리스트 */
	static final String REPORT_EXCLUSION_DIRS[] =
		{
			SUAREZ + File.separator + "tools",
			SUAREZ + File.separator + "down",
			SUAREZ + File.separator + "update",
			SUAREZ + File.separator + "backup",
		};

	/**
	 * Compared against SDKUtils.getConnectedNetworkType in update to detect a missing connection;
	 * it has the same value as NETWORK_OPTION.TYPE_OTHERS and, not being final, can be reassigned.
	 */
	static int NETWORK_NOT_CONNECTED = -1;

	/** Updater 로그 태그 */
	 private static final String TAG = "UP";
	/** packed library 부분 명칭 */
	 static final String PACKED_LIB_NAME = "libupdater_";
	/** External 영역의 telsarix 디렉토리 경로 */
	private static final String SDCARD_INTERNAL_PATH_OF_SUAREZ = "TelsaRix/SUarez/";
	/** 싱글턴 UpdaterContext 객체 */
	private static  volatile Updater INSTANCE = null;
	/** Context */
	private Context context;
	/** 업데이트 진행 여부 */
	 private WorkObject updateObject = null;
	/** cancel 호출 시 커맨드 로그 기록 여부 */
   private boolean cmdLogLoggable = true;

	/**
	 * These paths are static but written by the constructor through this, so every construction
	 * overwrites the shared values and the static helpers such as sendErrorOnetime read whatever
	 * the last construction set.
	 */
	private static String UPDATER_PATH;
	private static String UPDATER_PATH_UNDERSCORE;
	private static String WORKING_DIR_OF_SUAREZ;
	private static String WORKING_DIR_OF_SUAREZ_BU;
	private static String WORKING_DIR_OF_SUAREZ_CMD;
	private static String WORKING_DIR_OF_SUAREZ_DUMP;
	private static String WORKING_DIR_OF_SUAREZ_LOG;
	private static String WORKING_DIR_OF_TELSARIX;
	/**
	 * Written by setContext on every call, even when an instance already exists, and used as the
	 * license passed to UpdateAsyncTask and in -1033 reports from update.
	 */
	private static  String BASE_LICENSE;
	private static  String ERROR_HISTORY_DIR_PATH;
	/**
	 * Filled only by setAddOnLicense and cleared by unload; setContext validates these licenses
	 * only when they were set beforehand, and each update re-authenticates every entry.
	 */
	private static  String[] ADDON_LICENSES;

	/** SUAREZ crash 파일 전송 횟수 */
	private static int SUAREZ_CRASH_FILE_SEND_NUM = 0;
	/** SUAREZ 로그 파일 전송 횟수 */
	private static int SUAREZ_LOG_FILE_SEND_NUM = 0;


	/**
	 * Each operation creates a CommandInfo here and destroys it in a finally block, so a command
	 * record stays open exactly as long as the call runs.
	 */
	private SDKCommandManager commandManager;
	private MMSVManager mmsvManager;
	private TDSManager	tdsManager;
	private SuarezCrashClient suarezCrashClient;
	private SuarezLogClient suarezLogClient;

	/**
	 * Runs the registered authenticate and update WorkObjects; register returns 0 on acceptance,
	 * and update turns -2 into the same -3 it uses for busy.
	 */
	private WorkManager workManager;


	private static SDKOperationManager operationManager = SDKOperationManager.getInstance();
	/**
	 * Created by the constructor and set to null by a successful unload or by destroy; the add-on
	 * authentication callback checks it for null because it can run after unload.
	 */
	private static  EngineManagerWrapper MANAGER;

	/**
	 * The steps depend on order: the native wrapper and paths come first, the packed library must
	 * be extracted before it is copied, the SUAREZ archives must be unzipped before their conf
	 * files can be backed up, and the managers are created last so that a file failure throws
	 * before any of them exists.
	 */
	private Updater(Context context) throws IOException, JSONException, SDKVerify.IntegrityException
	{
		super(context);
		this.context = context;

		MANAGER = new EngineManagerWrapper(this);

		// The ABI selects the asset subdirectory; for an ABI such as arm64-v8a the packed library
		// is read from telsarix/engine/arm64-v8a/libupdater_.
		String arch = EngineManagerWrapper.getCurrentABI();
		this.UPDATER_PATH = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + LIB_NAME;
		this.UPDATER_PATH_UNDERSCORE = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + LIB_NAME_UNDERSCORE;
		this.ERROR_HISTORY_DIR_PATH = SDKContext.getErrorHistoryDirectory(context) + MODULE_DIR;
		this.WORKING_DIR_OF_TELSARIX = context.getFilesDir() + File.separator + ASSET_INTERNAL_PATH_OF_TELSARIX;
		this.WORKING_DIR_OF_SUAREZ = context.getFilesDir() + File.separator + ASSET_INTERNAL_PATH_OF_SUAREZ;
		this.WORKING_DIR_OF_SUAREZ_CMD = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + "cmd/" + SUAREZ_CMD_DIR;
		this.WORKING_DIR_OF_SUAREZ_DUMP = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + SUAREZ_LOG_DIR + "/" + SUAREZ_DUMP_DIR + File.separator;
		// The backup and log directories sit inside the SUAREZ working directory, so the directory
		// removal that setupSuarez performs on failure removes them as well.
		this.WORKING_DIR_OF_SUAREZ_BU = WORKING_DIR_OF_SUAREZ + File.separator + SUAREZ_CONF_BACK_UP_DIR;
		this.WORKING_DIR_OF_SUAREZ_LOG = WORKING_DIR_OF_SUAREZ + File.separator + SUAREZ_LOG_DIR;


		File fileUnderscore = new File(this.UPDATER_PATH_UNDERSCORE);
		File file = new File(this.UPDATER_PATH);

		HashMap<String, String> map = new HashMap<String, String>();
		// Maps the ABI-specific asset path of the packed library to the file name libupdater_.so,
		// which becomes UPDATER_PATH_UNDERSCORE once initialize has processed the map.
		map.put("telsarix/engine/" + arch + File.separator + PACKED_LIB_NAME, LIB_NAME_UNDERSCORE);
		initialize(map);

		// Needs the underscore file produced by initialize; if it is absent copyFileFromUnderscore
		// throws IOException and construction stops.
		copyFileFromUnderscore(fileUnderscore, file);
		copyCodeProd();

		// Both archives are unzipped into the same directory, the ABI-specific one first; an entry
		// of the second archive with the same name replaces the first one's file unless the sizes
		// already match.
		setupSuarez(WORKING_DIR_OF_SUAREZ, ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + arch + File.separator + SUAREZ);
		setupSuarez(WORKING_DIR_OF_SUAREZ, ASSET_INTERNAL_PATH_OF_SUAREZ_CONF);

		// Runs after extraction so the backup captures the conf files just unzipped; cancel later
		// copies them back in the other direction.
		backUpSuarezConf(WORKING_DIR_OF_SUAREZ, WORKING_DIR_OF_SUAREZ_BU);

		createSuarezCmdAndDumpDir();

		// MMSVManager and TDSManager are initialized with this instance before their getInstance
		// calls, which is the order their singletons need.
		commandManager = new SDKCommandManager(this);
		MMSVManager.initialize(this);
		TDSManager.initialize(this);
		mmsvManager = MMSVManager.getInstance();
		tdsManager = TDSManager.getInstance();

		suarezCrashClient = new SuarezCrashClient(WORKING_DIR_OF_SUAREZ_DUMP, this.context);
		suarezLogClient = new SuarezLogClient(this.context);

		workManager = new WorkManager();

		// Marks construction as finished; load accepts this state only if isLoadable reports true,
		// and a later failure is undone with revertState.
		setState(257);
	}

	/**
	 * <div class="ko">
	 * Updater를 생성하고 초기화합니다.
	 *
	 * <h2>주의</h2>
	 * <ul class="ko">
	 * 	<li> getInstance() 호출 전에 반드시 호출해야 합니다.  </li>
	 * </ul>
	 * </div>
	 * @param context Engine SDK를 사용하는 곳의 context
	 * @param license 라이선스 번호
	 * @throws IllegalArgumentException 라이선스가 비어 있거나 유효하지 않은 경우
	 * @throws IOException					exception
	 * @throws SDKVerify.IntegrityException		exception
	 * @throws java.lang.InstantiationException	exception
	 * @throws PatchRequiredException			exception
	 */
	protected static void setContext(Context context, String license)
			throws IllegalArgumentException, IOException, JSONException, InstantiationException,
			SDKVerify.IntegrityException, PatchRequiredException
	{
		// A null or empty license is rejected before any file or native work is done.
		if (SDKUtils.isEmptyString(license)) {
			throw new IllegalArgumentException("License cannot be empty.");
		}

		// Assigned before the instance check, so a second call replaces the license used by later
		// updates without validating it again.
		BASE_LICENSE = license;

		// Double-checked locking on the volatile INSTANCE: only the first caller inside the lock
		// builds the instance, and later callers return without loading again.
		if (INSTANCE == null)
		{
			synchronized(Updater.class)
			{
				if (INSTANCE == null)
				{
					// A static command is used because commandManager does not exist until the
					// constructor runs; the finally block destroys it whether setup succeeds or
					// throws.
					SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(0, getCommandHistoryPath(context));

					try
					{
						// INSTANCE is published before verification and load because load and
						// checkEngineState throw IllegalStateException while it is null.
						INSTANCE = new Updater(context);
						SDKVerify verifier = new SDKVerify();
						// On a failed file check destroy clears INSTANCE and MANAGER before the
						// exception leaves, so a later setContext starts from scratch.
						if (verifier.verifyFiles(SDKVerify.GET_UP_ENGINE_FILES) == false)
						{
							destroy();
							throw new SDKVerify.IntegrityException("updater integrity check has failed.");
						}

						// A negative load result clears INSTANCE only; MANAGER keeps the wrapper
						// created by the constructor.
						if (INSTANCE.load() < 0)
						{
							INSTANCE = null;
							throw new InstantiationException("Failed to load Updater.");
						}

						// Goes through checkEngineState, so it works only because load has already
						// put the instance in the runnable state.
						int checkLicense = INSTANCE.checkLicenseValidity(license, context.getPackageName());
						SDKLogger.normalLog(TAG, "checkLicenseValidity result: " + checkLicense);

						// handleInvalidLicense always throws, so the code after this block runs
						// only for non-negative results.
						if (checkLicense < 0)
						{
							handleInvalidLicense(checkLicense);
						}

						if (ADDON_LICENSES != null)
						{
							int addOnCheckLicense = INSTANCE.checkAddOnLicensesValidity(ADDON_LICENSES, context.getPackageName());
							SDKLogger.normalLog(TAG, "checkAddOnLicensesValidity result: " + addOnCheckLicense);

							if (addOnCheckLicense < 0)
							{
								handleInvalidLicense(addOnCheckLicense);
							}
						}

						// The native operation flag is handed to the shared operationManager,
						// which stores it for the context.
						int operationFlag = MANAGER.getOperationFlag();
						operationManager.setOperationFlag(context, operationFlag);

						SDKLogger.normalLog(TAG, "operationFlag: 0x"+Integer.toHexString(operationFlag).toUpperCase());
					}
					finally
					{
						SDKCommandManager.destroyStaticCommand(commandInfo);
					}
				}
			}
		}
	}

	/**
	 * <div class="ko">
	 *	라이선스 검증 결과값에 대해 각 상태별 처리
	 * </div>
	 *
	 * @param resultCode
	 * @throws IOException
	 */
	private static void handleInvalidLicense(int resultCode) throws IOException, PatchRequiredException {
		// Unloads first so the native library is released before the exception leaves; the
		// explicit null also covers an unload that returned -301 and left INSTANCE in place.
		INSTANCE.unload();
		INSTANCE = null;

		// Codes -1000, -1011 and -1012 become IllegalArgumentException and -401 becomes
		// PatchRequiredException; any other negative code, for example -7, ends as IOException
		// with the message Failed checkLicenseValidity(error: -7).
		if (resultCode == -1000) {
			throw new IllegalArgumentException("Invalid license number or package name.");
		}

		if (resultCode == -1011) {
			throw new IllegalArgumentException("Invalid license number.");
		}

		if (resultCode == -1012) {
			throw new IllegalArgumentException("Invalid code.prod file.");
		}

		if (resultCode == -401) {
			throw new PatchRequiredException("Invalid code.prod version. Updater Patch required.");
		}

		throw new IOException("Failed checkLicenseValidity(error: " + resultCode + ").");
	}

	/**
	 * <div class="ko">
	 *	Updater의 인스턴스(싱글턴)을 반환합니다.
	 * </div>
	 * @return Updater class 인스턴스 (setContext 가 호출되어 있지 않은 경우 null)
	 */
	static Updater getInstance() throws IllegalStateException
	{
		// Returns null before setContext and after a successful unload or destroy; despite the
		// declaration, nothing here throws.
		return INSTANCE;
	}

	@Override
	protected int load() throws IllegalStateException, PatchRequiredException
	{
		int result 		= -1;
		// Starts from the default state so the catch block has something to revert to if the
		// exception comes before getState is read.
		int oldState 	= getDefaultState();

		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(1);
		SDKLogger.normalLog(TAG, "load start.");

		try
		{
			if (INSTANCE == null)
			{
				throw new IllegalStateException("Updater Context was not initialized.");
			}

			oldState = getState();
			// State 65792 is let through even when isLoadable reports false; any other state must
			// be loadable.
			if (oldState != 65792 && !isLoadable())
			{
				throw new IllegalStateException("Updater is not loadable.");
			}

			// An intermediate state is held while the native library loads; every failing path
			// reverts to the state read above.
			setState(66048);

			// A negative load gives -300; -401 additionally throws PatchRequiredException, whose
			// catch reverts the state once more before rethrowing.
			int loadResult = MANAGER.loadUpdater(this.UPDATER_PATH);
			if (!(loadResult < 0))
			{
				// The native updater is initialized with the telsarix working directory and the
				// platform API level.
				int initResult = MANAGER.initUpdater(WORKING_DIR_OF_TELSARIX, android.os.Build.VERSION.SDK_INT);
				if (initResult < 0)
				{
					revertState(oldState);
					result = -300;
				}
				else
				{
					// The runnable state has to be set before setEngineInfo, because setEngineInfo
					// calls checkEngineState, which throws unless the state is runnable.
					setState(513);
					setEngineInfo();
					result = 0;
				}
			}
			else
			{
				revertState(oldState);
				result = -300;
				if (loadResult == -401) {
					throw new PatchRequiredException("Updater Patch required.");
				}
			}
			SDKLogger.normalLog(TAG, "load done, result: " + result);
		}
		catch (Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "load error. " + throwable.toString());
			revertState(oldState);
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	@Override
	protected int unload() throws IllegalStateException
	{
		int result = -1;
		int oldState = getDefaultState();
		// Controls whether the finally block prints the done log; it is cleared when the catch
		// block has already logged the throwable.
		boolean bordered = true;
		SDKCommandLog commandLog = new SDKCommandLog(3, false, 2);
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(2);

		SDKLogger.normalLog(TAG, "unload start.");

		try
		{
			if (INSTANCE == null)
			{
				throw new IllegalStateException("Updater Context was not initialized.");
			}

            // Add-on licenses are dropped first, so they are gone even if the native unload later
            // fails.
            ADDON_LICENSES = null;

			oldState = getState();
			//unload 사전에 이미 수행된 경우
			if (isAlreadyUnloaded())
			{
				setState(1025);
				INSTANCE = null;
				result = 0;
				SDKLogger.normalLog(TAG, "already unloaded.");
			}
			else
			{
				setState(66560);
                // Any restore lock held for this thread is released, then unload waits for a
                // pending UpdateAsyncTask's latch, so the WorkManager and the native library are
                // not torn down under a running update.
                UpdateAsyncTask.unlockIfNeedRestoreAll(android.os.Process.myTid());
                UpdateAsyncTask pendingTask 										= UpdateAsyncTask.getInstance();
                waitTask(pendingTask);

                workManager.destroy();
				// A negative native result reverts the state and returns -301 with INSTANCE still
				// set; success clears both INSTANCE and MANAGER.
				int unloadResult = MANAGER.unloadUpdater();
				if (unloadResult < 0)
				{
					revertState(oldState);
					result = -301;
				}
				else
				{
					setState(1025);
					INSTANCE = null;
					MANAGER = null;
					result = 0;
				}

				SDKLogger.normalLog(TAG, "unload done, result: " + result);
			}
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "unload error. " + throwable.toString());
			commandLog.printThrowable(throwable);
			bordered = false;				// already log
			revertState(oldState);
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);

			if (bordered)
			{
				commandLog.printDone(result);
			}
		}

		return result;
	}

	/**
	 * <div class="ko">
	 * 	AOS Plus solution의 최소 지원 API를 반환합니다.<br>
	 *
	 * </div>
	 *
	 * @return 최소 지원 API 레벨을 반환합니다.(ex. 8)
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 */
	@Override
	public int getMinSupportedAPILevel() throws IllegalStateException
	{
		// The API level comes from mmsvManager for operate level 2 and the build counter recorded
		// for module 3, the same module number this class passes to EngineInfoManager and AHLOHA
		// reports.
		int result 						  = 0;
		int operateLevel 			  = 2;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(3);
		SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");

		try
		{
			checkEngineState();

			int buildCounter = EngineInfoManager.getBuildCounter(3);
			result = mmsvManager.getSupportedMinAPILevel(operateLevel, buildCounter);
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: " + result);
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	/**
	 * <div class="ko">
	 * AOS Plus solution의 최고 지원 API를 반환합니다.
	 * </div>
	 *
	 * @return 최고 지원 API 레벨을 반환합니다.(ex. 8)
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 */
	@Override
	public int getMaxSupportedAPILevel() throws IllegalStateException
	{
		// Same path as getMinSupportedAPILevel, asking mmsvManager for the upper bound instead.
		int result 								  = 0;
		int operateLevel 						  = 2;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(4);

		SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");

		try
		{
			checkEngineState();

			int buildCounter = EngineInfoManager.getBuildCounter(3);
			result = mmsvManager.getSupportedMaxAPILevel(operateLevel, buildCounter);
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, api level: " + result);
		}
		catch (Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	/**
	 * <div class="ko">
	 * 	Updater(컴포넌트명)별 버전 정보를 반환합니다.(Updater, SUAREZ) <br >
	 * </div>
	 * @return map of Updater version
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 */
	@Override
	public Map<String, String> getVersionAll() throws IllegalStateException
	{
		Map<String, String> result = null;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(5);

		try
		{
			checkEngineState();
			// The map comes from EngineInfoManager, which setEngineInfo fills during load.
			result = EngineInfoManager.getVersionAll(3);
		}
		catch (Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getVersionAll error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	/**
	 * <div class="ko">
	 * 	현재 정책이 Patch 동작을 지원하는지 살펴볼 때 사용합니다. <br>
	 *
	 * </div>
	 *
	 * @return <b class="ko">true/false</b>
	 */
	@Override
	public boolean isEnginePatchable()
	{
		// The command log prints start here; on an exception it is set to null so the finally
		// block skips printDone after printThrowable has run.
		SDKCommandLog commandLog = new SDKCommandLog(3, false, 20);
		commandLog.printStart();

		boolean result = false;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(20);

		SDKLogger.normalLog(TAG, "isEnginePatchable start.");

		try
		{
			checkEngineState();
			result = EngineInfoManager.isEnginePatchable(3);
			SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);
		}
		catch (Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "isEnginePatchable error. " + throwable.toString());
			commandLog.printThrowable(throwable);
			commandLog = null;
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
			if (commandLog != null)
			{
				// A patchable engine is logged with done code -400 and a non-patchable one with 0;
				// the returned boolean is unaffected.
				if(result)
					commandLog.printDone(-400);
				else
					commandLog.printDone(0);
			}
		}

		return result;
	}


	@Override
	protected String getCommandHistoryPath()
	{
		// Resolves the path from the base context through the static helper, so instance and
		// static callers get the same directory.
		return getCommandHistoryPath(getBaseContext());
	}

	@Override
	protected String getCommandHistoryNativePath()
	{
		return getCommandHistoryNativePath(getBaseContext());
	}

	/**
	 * <div class="ko">
	 *	엔진 인증(갱신) 요청합니다. <br>
	 * </div>
	 *
	 * @param element
	 * @param callback
	 *
	 * @return result code
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 * @see AuthElement
	 * @see AuthCallback
	 * @see AuthResult
	 */
	public int authenticate(AuthElement element, AuthCallback callback) throws IllegalArgumentException, IllegalStateException
	{
		// Both arguments are checked before any command is created, so a null leaves no command
		// record open.
		if (element == null) {
			throw new IllegalArgumentException("Invalid AuthElement");
		}

		if (callback == null) {
			throw new IllegalArgumentException("Invalid AuthCallback");
		}

		int ret = -1;
		// Two commands are opened: 34 for this call, and the virtual command 10 that stays open
		// until the WorkObject's done runs or, when registration fails, until the finally block
		// below.
		SDKCommandManager.CommandInfo commandInfo 		= commandManager.createCommand(34);
		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager.createCommand(10, 2);

		boolean bordered = true;
		SDKLogger.normalLog(TAG, "Authenticate called.");

		try
		{
			checkEngineState();

			// The authentication WorkObject carries the element's timeout, license number and
			// profile directory; start runs the native call and done delivers the result.
			WorkObject workObject = new WorkObject(true, true, element.getTimeOutValue(), element.getLicenseNum(), element.getProfileDirPath())
			{
				@Override
				protected Result start()
				{
					SDKCommandManager.CommandInfo commandInfo 	= commandManager.createCommand(35);
					int ret 										= -1;
					boolean exceptionSent 							= false;
					// Pre-filled with AUTH_FAILED so the callback sees a failure value if the
					// native call leaves the object unchanged.
					AuthResult authResult 							= new AuthResult(AUTHENTICATION_RESULT.AUTH_FAILED, 0, null);

					try
					{
						SDKCommandLog commandLog = new SDKCommandLog(3, true, 10);
						commandLog.printStart();

						SDKLogger.debugLog(TAG, "authentication start.");
						// The native code fills authResult and returns the code; both travel to
						// done inside the Result.
						ret = MANAGER.startAuthentication(element, authResult);
						SDKLogger.debugLog(TAG, "authentication done. ret: " + ret);

						commandLog.printDone(ret);
						return new Result(ret, authResult);
					}
					catch (Throwable paramThrowable)
					{
						AHLOHAClient.sendException(3, 10, paramThrowable); // ahloha error report
						exceptionSent = true;
						throw paramThrowable;
					}
					finally
					{
						// ahloha error report
                        if (!exceptionSent && ret != 0)
                        {
                            if (ret == -1111)
							{
                                sendSUarezUnknownErr(10, ret, authResult.getSuarezRet());
							}
							else if( ret == -1033 && authResult.getRemainDays() < 0)
							{
								String licenseNum = element.getLicenseNum();
								// With getRemainDays() of -3 the message is today's date minus
								// three days in yyyyMMdd form, which sendErrorOnetime uses to
								// deduplicate.
								String errMsg = makeDateStringFromToday(authResult.getRemainDays());
                                sendErrorOnetime(10, ret, licenseNum, errMsg);
							}
							else
							{
                                AHLOHAClient.sendError(3, 10, ret);
							}
                        }

						// For -1111 a crash dump is collected and uploaded on a PendingTaskThread,
						// so start does not wait for it.
						if (ret == -1111)
						{
							sendSuarezCrashFile(10, ret);
						}

						commandManager.destroyCommand(commandInfo);
					}
				}

				/**
				 * 사용자에 의한 인증 요청 취소
				 */
				@Override
				protected int cancel()
				{
					int lastState = Updater.this.getState();
					SDKCommandLog commandLogForCancel = null;

					// State 66560 is the state unload sets while it runs, so a cancel happening
					// during unload opens no command log.
					if (lastState != 66560)
					{
						commandLogForCancel = new SDKCommandLog(3, true, 11);
						commandLogForCancel.printStart();
					}

					SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(11);
					SDKLogger.debugLog(TAG, "authentication cancel start.");
					int result = -1;

					try {
						result = MANAGER.cancelSuarez();
						SDKLogger.debugLog(TAG, "authentication cancel result: " + result);
					}
					finally
					{
						commandManager.destroyCommand(commandInfo);
						if (lastState != 66560)
						{
							commandLogForCancel.printDone(result);
						}
					}

					return result;
				}

				/**
				 * 인증 수행 결과를 콜백으로 전달합니다.
				 * @param result 인증 수행 결과 값과 AuthResult
				 */
				@Override
				protected void done(Result result)
				{
					// Maps the outcome: -102 reaches the callback as -100, -4 passes through, and
					// a result flagged with the server response period outside an internal app is
					// replaced by a success with AUTH_NORMAL_LICENSE, 100 and the profile path.
					AuthResult authResult = (AuthResult) result.resultObject;

					// The virtual command opened by authenticate is closed here; authenticate's
					// finally closes it only when registration failed, so it is not destroyed
					// twice.
					commandManager.destroyCommand(virtualCommandInfo);


					if (result.retValue == -102)
					{
						callback.done(-100, element, authResult);
					}
					else if (result.retValue == -4)
					{
						callback.done(result.retValue, element, authResult);
					}
					else if (authResult != null && authResult.getServerResponsePeriodFlag() && !mmsvManager.getInteranlAppFlag())
					{
						AuthResult defaultAuthResult = new AuthResult(AUTHENTICATION_RESULT.AUTH_NORMAL_LICENSE, 100, element.getProfileDirPath());
						callback.done(0, element, defaultAuthResult);
					}
					else
					{
						callback.done(result.retValue, element, authResult);
					}

					SDKLogger.normalLog(TAG, "authentication done result: " + result.retValue);
				}
			};

			// The registration code is what the caller gets back; a non-zero code is reported at
			// once, because done will not run for an unregistered WorkObject.
			ret = workManager.register(workObject);
			if (ret != 0)
			{
				AHLOHAClient.sendError(3, 8, ret); // ahloha error report
			}

			bordered = false;				// no need log
		}
		catch(Throwable paramThrowable)
		{
			SDKLogger.normalLog(TAG, "Authenticate call error. " + paramThrowable.toString());
			bordered = false;
			throw paramThrowable;
		}
		finally
		{
			if (bordered)
			{
				// ahloha error report
				AHLOHAClient.sendError(3, 8, -1);
			}

			if (ret != 0)
			{
				commandManager.destroyCommand(virtualCommandInfo);
			}

			commandManager.destroyCommand(commandInfo);
		}

		return ret;
	}


	/**
	 * <div class="ko">
	 * 엔진을 업데이트 합니다.
	 *
	 *
	 * </div>
	 *
	 * @param element
	 * @param callback
	 * @return result code
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 * @see UpdateElement
	 * @see UpdateCallback
	 * @see UpdateResult
	 *
	 */
	public int update(UpdateElement element, UpdateCallback callback) throws IllegalArgumentException, IllegalStateException
	{
		if (element == null)
		{
			throw new IllegalArgumentException("Invalid UpdateElement");
		}
		else if (callback == null)
		{
			throw new IllegalArgumentException("Invalid UpdateCallback");
		}

		int ret = -1;
		// Only one update may be registered at a time; a second call returns -3 without opening
		// commands or checking the network.
		if (updateObject != null)
		{
			SDKLogger.normalLog(TAG, "update busy.");
			ret = -3;
		}
		else
		{
			SDKCommandManager.CommandInfo commandInfo 		= commandManager.createCommand(30);
			SDKCommandManager.CommandInfo virtualCommandInfo = commandManager.createCommand(8, 2);
			SDKLogger.normalLog(TAG, "update called.");
			boolean bordered = true;

			try
			{
				checkEngineState();

				// No connection gives -19; otherwise the connected type must be at least the
				// requested option, so with OPT_WIFI (1) a connected type of 0 yields -1001.
				int currNetConnectType = SDKUtils.getConnectedNetworkType(element.getContext());
				if (currNetConnectType == NETWORK_NOT_CONNECTED)
				{
					SDKLogger.normalLog(TAG, "network not connected.");
					ret = -19;
				}
				else if (isValidNetworkOption(currNetConnectType, element.getNetworkOpt()) == false)
				{
					SDKLogger.normalLog(TAG, "failed to get network option.");
					ret = -1001;
				}
				else
				{
					WorkObject workObject = new WorkObject(false, false, 0)
					{
						@Override
						protected Result start()
						{
							SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(31);

							// The WorkObject's thread blocks on this variable until the observer's
							// done opens it, so start returns only after the async update has
							// finished.
							final ConditionVariable cv = new ConditionVariable();
							SDKLogger.debugLog(TAG, "update start.");
							// UpdateAsyncTask is set up with the element, the caller's callback
							// and this observer, and getInstance below executes that task.
							UpdateAsyncTask.initialize(element, callback, new UpdateTaskObserver()
							{
								SDKCommandManager.CommandInfo commandInfo;


								@Override
								public void prepare()
								{
									commandInfo = commandManager.createCommand(32);
								}

								// Only a zero result triggers work: TDS is updated, then MMSV,
								// whose code is returned after the engine info is refreshed; -11
								// means mmsvManager was null, and any non-zero input returns 0
								// untouched.
								@Override
								public int apply(int result)
								{
									int ret = 0;

									if (result == 0)
									{
										if (tdsManager != null)
										{
											tdsManager.update();
										}

										if (mmsvManager != null)
										{
											ret = mmsvManager.update();
											EngineInfoManager.updateEngineInfo();
										}
										else
										{
											ret = -11;
										}
									}

									return ret;
								}

								@Override
								public void report(int resultCode, UpdateResult updateResult)
								{
									// -1111 sends the SUAREZ code and queues a crash dump; -1033
									// with negative remaining days sends a once-only report keyed
									// by BASE_LICENSE and the expiry date.
									if (resultCode == -1111)
									{
										sendSUarezUnknownErr(8, resultCode, updateResult.getSuarezRet());

										// send Exception log of Suarez
										sendSuarezCrashFile(8, resultCode);
									}

									if( resultCode == -1033 && updateResult.getRemainDays() < 0)
									{
										String licenseNum = BASE_LICENSE;
										String errMsg = makeDateStringFromToday(updateResult.getRemainDays());
										sendErrorOnetime(8, resultCode, licenseNum, errMsg);
									}
								}

								@Override
								public void collect(int resultCode)
								{
									// send Trace log of SUAREZ
									sendSuarezLog(8, resultCode);
								}

								// Codes 0 and 2 are not reported, and -1111 and -1033 are left to
								// report, so each failure is sent once.
								@Override
								public void done(int result)
								{
									SDKLogger.normalLog(TAG, "update done. result: " + result);

									// ahloha error report
									if (result != 0
											&& result != 2
											&& result != -1111
											&& result != -1033)
									{
										AHLOHAClient.sendError(3, 8, result); // ahloha error report
									}

									commandManager.destroyCommand(commandInfo);
									// The worker thread is released before the hooking check, so
									// update completion does not wait for the synchronous root
									// check on this thread.
									cv.open();

									if (result == 0)
									{
										// After a successful update a synchronous root check runs
										// with a fixed option mask; its result and rule ID are
										// only logged.
										RootChecker roomDetector = RootChecker.getInstance();
										if (roomDetector != null)
										{
											RootCheckElement rootCheckElement = new RootCheckElement.RootCheckElementBuilder(Updater.this.getBaseContext())
													.setOptions(268435472)
													.build();
											RootCheckInfo rootCheckInfo = new RootCheckInfo();
											int hookingAppResult = roomDetector.startCheckSync(rootCheckElement, rootCheckInfo);
											SDKLogger.normalLog(TAG, "hookiong result check, result: " + hookingAppResult + " ruleID = " + rootCheckInfo.getRuleID());
										}
									}
								}
							});

							// Before Honeycomb execute is used; from Honeycomb on the task goes to
							// THREAD_POOL_EXECUTOR so it does not queue behind other AsyncTasks on
							// the serial executor.
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
							{
								UpdateAsyncTask.getInstance().execute(BASE_LICENSE);
							}
							else
							{
								UpdateAsyncTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BASE_LICENSE);
							}

							SDKLogger.normalLog(TAG, "updating...");

							cv.block();

							commandManager.destroyCommand(commandInfo);

							// Always reports 0 to the WorkManager; the real outcome reaches the
							// caller through UpdateCallback inside UpdateAsyncTask.
							return new Result(0);
						}

						/**
						 * 업데이트 취소를 요청합니다. -1052 결과는 -1 로 반환합니다.
						 */
						@Override
						protected int cancel()
						{
							Updater.this.getState();

							// send Command start
							SDKCommandLog commandLogForCancel = null;
							// cmdLogLoggable is false only while cancel(boolean) runs with false,
							// which suppresses the cancel command log but not the error report.
							if (cmdLogLoggable)
							{
								commandLogForCancel = new SDKCommandLog(3, true, 9);
								commandLogForCancel.printStart();
							}

							SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(9);
							SDKLogger.normalLog(TAG, "cancel start.");

							int result = -1;
							boolean exceptionSent = false;
							try
							{
								checkEngineState();

								result = MANAGER.cancelSuarez();
								SDKLogger.normalLog(TAG, "cancel result: " + result);

                                // A successful native cancel frees the update slot at once; done
                                // clears it again when the WorkObject finishes.
                                if(result == 0)
                                {
                                    updateObject = null;
                                }

								// unlock update
								UpdateAsyncTask pendingTask = UpdateAsyncTask.getInstance();
								if (pendingTask != null)
								{
									CountDownLatch countdownLatch = pendingTask.getLock();
									if (countdownLatch != null)
									{
										SDKLogger.normalLog(TAG, "release lock of " + UpdateAsyncTask.class.getName());
										countdownLatch.countDown();
									}

								}
							}
							catch (Throwable throwable)
							{
								SDKLogger.normalLog(TAG, "cancel error. " + throwable.toString());

								// send Command start with error
								if (cmdLogLoggable)
								{
									commandLogForCancel.printThrowable(throwable);
									commandLogForCancel = null;
								}
								// ahloha error report
								AHLOHAClient.sendException(3, 9, throwable);
								exceptionSent = true;
								throw throwable;
							}
							finally
							{
								// send Command start - done
								if (cmdLogLoggable && commandLogForCancel != null)
								{
									commandLogForCancel.printDone(result);
								}

								// ahloha error report
								if (!exceptionSent && result != 0 && result != -1052)
								{
									AHLOHAClient.sendError(3, 9, result);
								}

								commandManager.destroyCommand(commandInfo);
							}

							if (result == -1052)
							{
								return -1;
							}

							return result;
						}

						@Override
						protected void done(Result result)
						{
                            // Clearing the slot lets a new update register; a -102 outcome is
                            // passed to the callback as onCancel with -1031 and an empty
                            // UpdateResult.
                            updateObject = null;

							commandManager.destroyCommand(virtualCommandInfo);

							if (result.retValue == -102)
							{
								callback.onCancel(-1031, new UpdateResult());
							}
						}
					};

					// On 0 the WorkObject is kept so cancel can unregister it; -2 is reported to
					// the caller as -3, the same code as busy.
					ret = workManager.register(workObject);
					if (ret == 0)
					{
						updateObject = workObject;
					} else if (ret == -2)
					{
						ret = -3;
					}

					// Runs whatever registration returned, starting one authenticate WorkObject
					// per add-on license.
					updateAddOnOperationFlag(element.getContext());
				}
			}
			catch (Throwable throwable)
			{
				SDKLogger.normalLog(TAG, "update call error. " + throwable.toString());
				// ahloha error report
				AHLOHAClient.sendException(3, 8, throwable);
                bordered = false;
                throw throwable;
			}
			finally
			{
                // A non-zero code is reported unless the catch block already sent the exception,
                // and the virtual command is closed because done will not run to close it.
                if (bordered && ret != 0)
                {
                    AHLOHAClient.sendError(3, 8, ret);
                }

                if (ret != 0)
                {
                    commandManager.destroyCommand(virtualCommandInfo);
                }

                commandManager.destroyCommand(commandInfo);
            }
		}

		return ret;
	}

	private void updateAddOnOperationFlag(final Context context)
	{
		// The static array is read once into a local, so clearing ADDON_LICENSES during the loop
		// does not affect the iteration.
		final String[] addonLicenses = ADDON_LICENSES;

		if (addonLicenses == null)
		{
			return;
		}

		for (String licenseNum : addonLicenses)
		{
			// Each add-on license is authenticated separately with the external working directory
			// and a fixed country code; the callback adjusts the operation flags.
			authenticate(new AuthElement.AuthElementBuilder()
							.setLicenseNum(licenseNum)
							.setProfileDirPath(SDKContext.getWorkingExternalDirectory(context))
							.setCountryCode(82)
							.build()
				,new AuthCallback()
			{
				@Override
				public void done(int authResultCode, AuthElement authElement, AuthResult authResultObject)
				{
					if(	authElement != null && authResultObject != null)
					{
						String licenseNum = authElement.getLicenseNum();
						final int AUTH_RESULT = authResultObject.getResult();
						final int AUTH_DAYS = authResultObject.getRemainDays();
						final int AUTH_AVAILABLE_DAYS = authResultObject.getAvailableDays();
						final String AUTH_PROFILE_DIR_PATH = authResultObject.getProfileDirPath();

						SDKLogger.debugLog(TAG, "[Authentication done: " + authResultCode + " ]");
						SDKLogger.debugLog(TAG, "├ AuthResult: " + AUTH_RESULT);
						SDKLogger.debugLog(TAG, "├ RemainDays: " + AUTH_DAYS);
						SDKLogger.debugLog(TAG, "├ AvailableDays: " + AUTH_AVAILABLE_DAYS);
						SDKLogger.debugLog(TAG, "└ ProfileDirPath: " + AUTH_PROFILE_DIR_PATH);

						// Only a success or -1033 goes on to change flags; every other code leaves
						// them as they are.
						if (authResultCode != 0 && authResultCode != -1033)
						{
							return;
						}

						SDKLogger.normalLog(TAG, "addon license("+licenseNum+"): authentication : ret:" + authResultCode + ", authResult:" + AUTH_RESULT + ", remainDays: " + AUTH_DAYS + ", AvailableDays: " + AUTH_AVAILABLE_DAYS);

						// The callback can arrive after unload has set MANAGER to null, in which
						// case nothing is changed.
						if (MANAGER == null)
						{
							return;
						}

						// get add-on operation flag
						int addOnOperationFlag = MANAGER.getAddOnOperationFlag(licenseNum);

						// A zero add-on flag has no bits to change, so it is skipped.
						if (addOnOperationFlag == 0)
						{
							return;
						}

						// Available days of 0 or more enable the add-on flag bits and a negative
						// value disables them; for example 0 enables and -1 disables.
						if (AUTH_AVAILABLE_DAYS >= 0)
						{
							SDKLogger.normalLog(TAG, "addon license("+licenseNum+") enable flag : " + String.format("0x%08x", addOnOperationFlag));
							operationManager.enable(context, addOnOperationFlag);
						}
						else
						{
							SDKLogger.normalLog(TAG, "addon license("+licenseNum+") disable flag : " + String.format("0x%08x", addOnOperationFlag));
							operationManager.disable(context, addOnOperationFlag);
						}
					}
				}
			});
		}
	}

	/**
	 * <div class="ko">
	 * 엔진 업데이트 작업을 중지합니다.
	 *
	 *
	 * <h2>주의</h2>
	 * <ul class="ko">
	 *	<li>사용자 요청으로 취소된 경우 {@link UpdateCallback#onCancel(int, UpdateResult)} 으로 그 결과를 받습니다.  </li>
	 * </ul>
	 * </div>
	 * @return result code
	 * @throws IllegalStateException
	 * setContext 가 호출되어 있지 않거나 load 가 되지 않은 경우
	 */
	public int cancel() throws IllegalStateException
	{
		int ret = -1;

		// Returns -1 when no update is registered; after a successful unregister the conf files
		// are copied back from the backup directory into the working directory.
		if (updateObject != null)
		{
			ret = workManager.unregister(updateObject);
			if (ret == 0)
			{
				SDKLogger.debugLog(TAG, "restore suarez conf");
				backUpSuarezConf(WORKING_DIR_OF_SUAREZ_BU, WORKING_DIR_OF_SUAREZ);
			}
		}

		return ret;
	}


    /* ahloha error report */
    private static void sendSUarezUnknownErr(int funcID, int resultCode, int suarezResultCode)
    {
		// The error message is SZ followed by the SUAREZ code, so a code of -5 is sent as SZ-5.
		AHLOHAReport.AHLOHAReportBuilder reportBuilder = new AHLOHAReport.AHLOHAReportBuilder();
		reportBuilder.setFaultType(AHLOHAReport.FAULT_TYPE.ERROR);
		reportBuilder.setModuleID(3);
		reportBuilder.setFuncID(funcID);
		reportBuilder.setErrID(resultCode);
		reportBuilder.setErrMsg("SZ" + suarezResultCode);
		AHLOHAClient.sendAHLOHAReport(reportBuilder.build());
    }


	/**
	 * ahloha error report - 같은 오류는 한 번만 전송합니다.
	 * @param funcID
	 * @param resultCode
	 * @param licenseNum
	 * @param errMsg
	 */
	private static void sendErrorOnetime(int funcID, int resultCode, String licenseNum, String errMsg)
	{
		AHLOHAReport.AHLOHAReportBuilder reportBuilder = new AHLOHAReport.AHLOHAReportBuilder();
		reportBuilder.setFaultType(AHLOHAReport.FAULT_TYPE.ERROR);
		reportBuilder.setModuleID(3);
		reportBuilder.setFuncID(funcID);
		reportBuilder.setErrID(resultCode);
		reportBuilder.setErrMsg(licenseNum);
		AHLOHAReport ahloReport = reportBuilder.build();

		// A history file keyed by error code, license and date message marks the report as sent;
		// the report goes out only when that file is new and was created, so the same combination
		// is sent once.
		if(AHLOHAClient.existsErrCodeFile(ERROR_HISTORY_DIR_PATH, ahloReport.getErrCode(), licenseNum, errMsg) == false )
		{
			if (AHLOHAClient.createErrCodeFile(ERROR_HISTORY_DIR_PATH, ahloReport.getErrCode(), licenseNum, errMsg))
			{
				AHLOHAClient.sendAHLOHAReport(ahloReport);
			}
		}
	}

	/**
	 * <div class="ko">
	 *  Updater 버전 정보를 반환합니다.
	 * </div>
	 * @return version
	 */
	public String getUpdaterVersion()
	{
		String result 							  = null;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(7);
		SDKLogger.normalLog(TAG, "getUpdaterVersion start.");
		try
		{
			checkEngineState();

			Map<String, String> versionMap = EngineInfoManager.getVersionAll(3);
			// The key matches LIB_NAME; the result is null when the engine info has no such entry.
			result = versionMap.get("libupdater.so");
			SDKLogger.normalLog(TAG, "getUpdaterVersion done, result: " + result);
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getUpdaterVersion error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	/**
	 * <div class="ko">
	 *	SUAREZ의 버전 정보를 반환합니다.
	 * </div>
	 * @return version
	 */
	public String getSuarezVersion()
	{
		String result 							  = null;
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(6);
		SDKLogger.normalLog(TAG, "getSuarezVersion start.");
		try
		{
			checkEngineState();

			Map<String, String> versionMap = EngineInfoManager.getVersionAll(3);
			// The key matches the SUAREZ constant; the result is null when the engine info has no
			// such entry.
			result = versionMap.get("SUarez");
			SDKLogger.normalLog(TAG, "getSuarezVersion done, result: " + result);
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getSuarezVersion error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}

		return result;
	}

	@Override
	protected void setEngineInfo()
	{
		// The native call fills this map, and TreeMap keeps the component names in sorted order.
		TreeMap<String, String> nativeVersion = new TreeMap<String, String>();
		SDKCommandManager.CommandInfo commandInfo = commandManager.createCommand(21);

		SDKLogger.normalLog(TAG, "setEngineInfo start.");
		try
		{
			checkEngineState();

			int result = MANAGER.getVersionAll(nativeVersion);
			// A negative native result leaves EngineInfoManager unchanged and returns without
			// throwing, so load still reports success.
			if(result< 0)
			{
				SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + result);
				return;
			}

			// The engine info is stored for module 3 together with the latest build counter
			// mmsvManager reports for level 2.
			int buildCounter = mmsvManager.getLatestBuildCounter(2);
			EngineInfoManager.setEngineInfo(3, nativeVersion, buildCounter);
			SDKLogger.normalLog(TAG, "setEngineInfo done.");
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "setEngineInfo error. " + throwable.toString());
			throw throwable;
		}
		finally
		{
			commandManager.destroyCommand(commandInfo);
		}
	}


	/*==============================================================================
	 * 			Helper
	 ==============================================================================*/
	protected static String[] getExclusionsFromReports()
	{
		// Returns the shared array object itself, so a caller that writes into it changes the list
		// for every later caller.
		return REPORT_EXCLUSION_DIRS;
	}

	protected static String getCommandHistoryPath(Context context)
	{
		// Builds the command log directory followed by the module directory "up"; the native
		// variant below uses "upn".
		StringBuilder sb = new StringBuilder();
		sb.append(SDKContext.getCommnandLogDirectory(context));
		sb.append(File.separator);
		sb.append(Updater.MODULE_DIR);
		return sb.toString();
	}

	protected static String getCommandHistoryNativePath(Context context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(SDKContext.getCommnandLogDirectory(context));
		sb.append(File.separator);
		sb.append(Updater.NATIVE_MODULE_DIR);
		return sb.toString();
	}


	protected static String getDebugLogPath(Context context)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(SDKContext.getDebugLogDirectory(context));
		sb.append(File.separator);
		sb.append(Updater.MODULE_DIR);
		return sb.toString();
	}


	protected static String getSuarezLogPathInSdcard(Context context)
	{
		// For a package named com.example.app this gives the external storage path followed by
		// TelsaRix/SUarez/com.example.app/log/.
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append(File.separator);
		sb.append(SDCARD_INTERNAL_PATH_OF_SUAREZ);
		sb.append(context.getPackageName());
		sb.append(File.separator);
		sb.append(Updater.SUAREZ_LOG_DIR);
		sb.append("/");
		return sb.toString();
	}


	protected int setDebugOption()
	{
		return MANAGER.setDebugOption();
	}

	static void destroy()
	{
		// Drops only the references; the native library is not unloaded and the state is left as
		// it is.
		INSTANCE = null;
		MANAGER  = null;
	}


	int getProductCode()
	{
		// Unlike the other getters, this one opens no command record; the result is -1 until the
		// native call returns.
		int result 								  = -1;

		try
		{
			checkEngineState();
			result = MANAGER.getProductCode();

			SDKLogger.normalLog(TAG, "getProductCode done, " + result);
		}
		catch(Throwable throwable)
		{
			SDKLogger.normalLog(TAG, "getProductCode error. " + throwable.toString());
			throw throwable;
		}

		return result;
	}

    /*==============================================================================
     * 			Private Helper
     ==============================================================================*/
	int cancel(boolean loggable)
	{
		// The flag is read by the update WorkObject's cancel if it runs during this call, and it
		// is set back to true afterwards.
		this.cmdLogLoggable = loggable;

		int retValue = cancel();

		this.cmdLogLoggable = true;

		return retValue;
	}

	/**
	 * Both license checks go through checkEngineState, so they work only after load has made the
	 * instance runnable.
	 */
	private int checkLicenseValidity(String license, String pkgName) {
        checkEngineState();
        return MANAGER.checkLicenseValidity(license, pkgName);
    }

    private int checkAddOnLicensesValidity(String[] licenses, String pkgName) {
        checkEngineState();
        return MANAGER.checkAddOnLicensesValidity(licenses, pkgName);
    }

	private void checkEngineState() throws IllegalStateException
	{
		// The instance must exist, and its state must be neither locked nor non-runnable; the
		// message shows the state in hex.
		if (INSTANCE == null)
		{
			throw new IllegalStateException("Updater was not initialized.");
		}

		if (isLocked() || !isRunnable())
		{
			throw new IllegalStateException("Updater Context is not workRunnable. state: " + Integer.toHexString(getState()));
		}
	}

	protected int writeOperationFlag(Context paramContext, int paramInt)
	{
		// The operation flag is stored in the file alac under the working directory;
		// readOperationFlag uses the same path.
		String str = SDKContext.getWorkingDirectory(paramContext) + File.separator+"alac";
		return MANAGER.writeOperationFlag(paramInt, str);

	}

	protected int readOperationFlag(Context paramContext, StringBuffer paramStringBuffer)
	{
		String str = SDKContext.getWorkingDirectory(paramContext) + File.separator+"alac";
		return MANAGER.readOperationFlag(str, paramStringBuffer);

	}

	private void setupSuarez(String path, String assetPath) throws IOException
	{
		File destDir = new File(path);
		// The canonical destination path is the prefix every entry must keep, which stops names
		// such as ../x from writing outside it.
		String destDirPath = destDir.getCanonicalPath();

		ZipInputStream zis = null;
		FileOutputStream fos = null;
		InputStream is = null;
		boolean failed = false;

		try
		{
			byte[] buf = new byte[1024];
			int len;
			String lastModifiedTimeString;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());

			is = AssetLoader.open(context.getAssets(), assetPath);
			zis = new ZipInputStream(is);
			ZipEntry entry;

			while ((entry = zis.getNextEntry()) != null)
			{
				String filePath = destDirPath + File.separator + entry.getName();
				File file = new File(filePath);
				String destinationPath = file.getCanonicalPath();
				if (!destinationPath.startsWith(destDirPath))
				{
					throw new SecurityException("zip path traversal vulnerability found!");
				}

				// 폴더 생성
				if (entry.isDirectory())
				{
					// Directory entries only create the directory when it is missing; their
					// contents come as separate entries.
					if (!file.exists() && !file.mkdirs())
					{
						throw new IOException("Failed mkdirs(" + filePath + ")");
					}
					continue;
				}
				else
				{
					long lastModifiedTime = entry.getTime();
					// The entry time is formatted in the default zone and parsed back as if it
					// were at +0900, so under a UTC default an entry shown as 12:00:00 gets a
					// modification time of 03:00:00 UTC; on a ParseException the raw entry time is
					// kept.
					lastModifiedTimeString = sdf.format(new Date(lastModifiedTime)) + " +0900";
					try {
						Date mDate = sdf2.parse(lastModifiedTimeString);
						lastModifiedTime = mDate.getTime();
					} catch (ParseException e) {
						// Do nothing...
					}

					// 기존 파일과 크기가 같으면 건너뜀
					if (file.exists() && file.length() == entry.getSize())
					{
						zis.closeEntry();
						continue;
					}
					else
					{
						if (!file.getParentFile().exists() && !file.getParentFile().mkdirs())
						{
							throw new IOException("Failed mkdirs(" + filePath + ")");
						}

						fos = new FileOutputStream(file);
					}

					long count = 0;
					long zipEntrySize = entry.getSize();
					while ((len = zis.read(buf)) != -1)
					{
						fos.write(buf, 0, len);
						count += len;
					}

					// 파일 사이즈 비교
					if (zipEntrySize != count)
					{
						throw new IOException("Failed to copy file(" + filePath + ")");
					}
					if (!file.setLastModified(lastModifiedTime))
					{
						throw new IOException("Failed to set modified time(" + filePath + ")");
					}

					zis.closeEntry();
					fos.close();
					fos = null;
				}
			}
		}
		catch (Throwable e)
		{
			SDKLogger.normalLog(TAG, "setupSuarez error. " + e.toString());
			failed = true;
			throw e;
		}
		// error면 디렉토리 삭제
		finally
		{
			try
			{
				if (zis != null) {
					zis.close();
				}
			} catch (IOException e) {
			}

			try
			{
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}

			try
			{
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}

			// On any failure the whole destination directory is deleted, including files extracted
			// by an earlier call and the conf backup inside it.
			if (failed && destDir.exists())
			{
				SDKUtils.delete(destDir);
			}
		}
	}

	private void createSuarezCmdAndDumpDir()
	{
		try
		{
			// The SUAREZ command directory is emptied on every construction, so
			// makeSuarezCrashFile sees only command files written since then.
			File dir = new File(this.WORKING_DIR_OF_SUAREZ_CMD);
			if (dir.exists()) {
				SDKUtils.delete(dir);
				dir.mkdir();
			} else {
				dir.mkdir();
			}

			// The dump directory is created only when missing; mkdir needs its parent to exist,
			// and failures here are only printed.
			dir = new File(this.WORKING_DIR_OF_SUAREZ_DUMP);
			if (dir.exists()) {
				return;
			} else {
				dir.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the four conf files from src to trg; the constructor uses it for backup and cancel
	 * for restore with the arguments swapped.
	 */
	private void backUpSuarezConf(String src, String trg) throws IllegalArgumentException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		boolean result = true;

		try
		{
			byte[] buf = new byte[1024];
			int count;
			int read;
			File dir = new File(trg);

			// back_up 디렉토리가 존재하는지 확인
			if (!dir.exists() && !dir.mkdirs())
			{
				throw new IOException("Failed mkdirs(" + trg + ")");
			}

			int len = SUAREZ_CONF_FILES.length;
			for( int i = 0; i < len; i++)
			{
				String srcPath = src + File.separator + SUAREZ_CONF_FILES[i];
				String trgPath = trg + File.separator + SUAREZ_CONF_FILES[i];

				File srcFile = new File(srcPath);
				File trgFile = new File(trgPath);

				// A missing source file is skipped; a target is rewritten when it is missing or
				// its size or modification time differs from the source.
				if (srcFile.exists())
				{
					long srcSize = srcFile.length();
					long trgSize = trgFile.length();
					long srcDate = srcFile.lastModified();
					long trgDate = trgFile.lastModified();

					if (!trgFile.exists() || srcSize != trgSize || srcDate != trgDate)
					{
						if (!trgFile.getParentFile().exists() && !trgFile.getParentFile().mkdirs())
						{
							throw new IOException("Failed mkdirs(" + trgPath + ")");
						}

						fis = new FileInputStream(srcFile);
						fos = new FileOutputStream(trgFile);

						count = 0;
						while ((read = fis.read(buf)) != -1)
						{
							fos.write(buf, 0, read);
							count += read;
						}

						// 파일 사이즈 비교
						if (srcSize != count)
						{
							throw new IOException("Failed to copy file(" + trgPath + ")");
						}
						// The copied file gets the source's modification time, so the next call
						// finds equal times and sizes and skips it.
						if (!trgFile.setLastModified(srcDate))
						{
							throw new IOException("Failed to set modified time(" + trgPath + ")");
						}

						SDKUtils.close(fis);
						SDKUtils.close(fos);
						fos = null;
						fis = null;
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}
		finally
		{
			SDKUtils.close(fis);
			SDKUtils.close(fos);

			// After any failure all four target files are deleted; when cancel restores, this
			// removes them from the SUAREZ working directory, and the exception itself is only
			// printed.
			if (!result)
			{
				for (int i = 0; i < SUAREZ_CONF_FILES.length; i++)
				{
					String trgPath = trg + File.separator + SUAREZ_CONF_FILES[i];
					File trgFile = new File(trgPath);
					if (trgFile.exists())
					{
						SDKUtils.delete(trgFile);
					}
				}
			}
		}
	}


	private void copyFileFromUnderscore(File src, File trg) throws IOException
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		boolean result = true;

		try
		{
			if (!src.exists()) {
				throw new IOException("Underscore file is not exists");
			}

			long lastModifiedTime = src.lastModified();
			// The copy is skipped when the target already has the source's modification time and
			// length, which is the state a previous successful copy leaves.
			if (trg.exists() && (lastModifiedTime == trg.lastModified()) && trg.length() == src.length()) {
				return;
			}

			fis = new FileInputStream(src);
			fos = new FileOutputStream(trg);

        	// File System으로부터 file을 복사
			if (!SDKUtils.copyStream(fis, fos)) {
				throw new IOException("Failed to copy file");
			}

        	// 원본 file의 마지막 수정 시간 설정
			if (!trg.setLastModified(lastModifiedTime)) {
				throw new IOException("Failed to set modified time");
			}
		}
		catch (IOException e)
		{
			result = false;
			throw e;
		} finally
		{
			if (fis != null) {
				fis.close();
			}

			if (fos != null) {
				fos.close();
			}

			// error가 발생하여 file 복사가 완료되지 않았다면 삭제
			if (!result && trg.exists()) {
				SDKUtils.delete(trg);
			}
		}
	}

	private void copyCodeProd() throws IOException
	{
		String srcPath = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + CODE_PROD_NAME;
		try {
			// An IllegalArgumentException from the asset copy is turned into IOException, which
			// the constructor declares.
			SDKUtils.copyFromAsset(context, ASSET_INTERNAL_PATH_OF_CODE_PROD, srcPath, 0L);
		} catch (IllegalArgumentException e) {
			throw new IOException("code.prod file copy failed");
		}
	}

	private void waitTask(PrePendingTask pendingTask)
	{
		if(pendingTask == null)							return;

		CountDownLatch countDownLatch  	= pendingTask.getLock();
		// Returns at once without a task, without a latch or when the latch is already at zero;
		// otherwise it waits without a timeout, and an interruption is only printed.
		if(countDownLatch == null || countDownLatch.getCount() == 0 )		return;

		try
		{
			countDownLatch.await();
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
	}

	private int sendSuarezCrashFile(final int funcID, final int updateRet)
	{
		PendingTaskThread taskThread = new PendingTaskThread();
		return taskThread.execute(null, new PendingTaskThread.TaskRunnable()
		{
			@Override
			public int execute()
			{
				// The dump has to be created first; the upload runs only when mmsvManager allows
				// it and fewer than five uploads were attempted, and failed uploads count too.
				int result = makeSuarezCrashFile(funcID, updateRet);

				if (result != 0){
					return result;
				}

				if (mmsvManager.getSuarezCrashSendAvailability() && (SUAREZ_CRASH_FILE_SEND_NUM < 5)) {
					SUAREZ_CRASH_FILE_SEND_NUM++;
					result = suarezCrashClient.sendSuarezCrashFile();
				}

				return result;
			}

			@Override
			public void done(int result)
			{

			}
		}, null);
	}

	private int sendSuarezLog(final int funcID, final int updateRet)
	{
		PendingTaskThread taskThread = new PendingTaskThread();
		return taskThread.execute(null, new PendingTaskThread.TaskRunnable()
		{
			@Override
			public int execute()
			{
				int result = -1;

				// Sends only when mmsvManager's flag is set and fewer than five sends were
				// attempted; the five-second sleep comes before the log file is read.
				if (mmsvManager.getSuarezLogSendFlag() && (SUAREZ_LOG_FILE_SEND_NUM < 5))
				{
					SUAREZ_LOG_FILE_SEND_NUM++;

					try {
						Thread.sleep(5000);
					}
					catch (Exception e) {
					}

					String logFilePath = WORKING_DIR_OF_SUAREZ_LOG + File.separator + SUAREZ_LOG;

					byte[] logData = readSuarezLogFile(logFilePath);

					// A missing or empty mass.dat gives -251, and a missing Android ID gives -1
					// through makeLogFileName.
					if (logData == null) {
						return -251; // Error file is null
					}

					String fileName = makeLogFileName(funcID, updateRet);

					if (fileName == null) {
						return -1;
					}

					result = suarezLogClient.sendSuarezLog(logData, fileName);
				}

				return result;
			}

			@Override
			public void done(int result)
			{

			}
		}, null);
	}

	private byte[] readSuarezLogFile(String surezLogFilePath)
	{
		FileInputStream fis = null;
		File file = new File(surezLogFilePath);

		if (!file.exists()) {
			return null;
		}

		long size = file.length();

		byte[] data;

		// A missing or empty file gives null; the length is cast to int to size the buffer.
		if (size <= 0) {
			return null;
		}

		data = new byte[(int) size];

		try
		{
			fis = new FileInputStream(file);

			int len = 0;
			int bufferSize = 0;

			while ((len = fis.read(data)) != -1)
			{
				bufferSize += len;
			}

			// The data is returned only when the bytes counted equal the file length; otherwise
			// the result is null.
			if (bufferSize != size){
				return null;
			}
		}
		catch (Exception e) {
			return null;
		}
		finally
		{
			try
			{
				if (fis != null) {
					fis.close();
				}
			}
			catch (Exception ie) {
			}
		}

		return data;
	}

	private String makeLogFileName(int funcID, int updateRet)
	{
		int logType = AHLOHAReport.FAULT_TYPE.ERROR | 3;
		// The log type fills the top byte, funcID the next byte and the low 16 bits of updateRet
		// the rest; funcID 8 with updateRet -1111 gives (logType << 24) | 0x08FBA9.
		int errCode = (logType << 24) |  ((funcID & 0xFF) << 16) | (updateRet & 0xFFFF);

		String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);

		if (androidId == null) {
			return null;
		}

		// The name is errCode_androidId without its first two characters_current milliseconds; an
		// ID shorter than two characters makes substring throw.
		return String.format(Locale.US, "%d_%s_%d",
				errCode, androidId.substring(2), System.currentTimeMillis());
	}

	private String makeDateStringFromToday(int date) {

		String dateString = null;

		try
		{
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);

			Calendar now = Calendar.getInstance();
			// A negative argument moves back from today, so -3 gives the yyyyMMdd date three days
			// earlier; null is returned on any error.
			now.add(Calendar.DAY_OF_MONTH, date);

			dateString = dateFormatter.format(now.getTime());
		}
		catch(Throwable e)
		{
			SDKLogger.normalLog(TAG, "makeDateStringFromToday fail : " + e.getMessage());
			return null;
		}

		return dateString;
	}

	private int makeSuarezCrashFile(int funcID, int updateRet)
	{
		File suarezCmdDir = new File(WORKING_DIR_OF_SUAREZ_CMD);

		// When the command directory does not exist, isDirectory is false as well, so the effect
		// is to return -1.
		if (suarezCmdDir.exists() == false && suarezCmdDir.isDirectory() == false)
		{
			suarezCmdDir.delete();
			return -1;
		}

		File[] cmdFileList = suarezCmdDir.listFiles(SDKCommandManager.COMMAND_NAME_FILTER);

		// Exactly one command file must remain; with zero or several, all of them are deleted and
		// -1 is returned.
		if (cmdFileList.length != 1)
		{
			for (int i = 0, size = cmdFileList.length; i < size; i++)
			{
				SDKUtils.delete(cmdFileList[i]);
			}
			return -1;
		}

		int logType = AHLOHAReport.FAULT_TYPE.ERROR | 3;
		int errCode = (logType << 24) |  ((funcID & 0xFF) << 16) | (updateRet & 0xFFFF);

		String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);

		if (androidId == null) {
			return -1;
		}

		// The process ID, thread ID and request time come from that command file, which is deleted
		// before logcat is searched.
		SDKCommandManager.CommandInfo info = SDKCommandManager.getCommandInfo(cmdFileList[0]);
		if (info == null) {
			return -1;
		}

		int processID = info.processID;
		int threadID = info.threadID;
		long sysTime = info.requestTime;

		cmdFileList[0].delete();

		// A dump is written only when logcat holds a fatal signal from the same process and
		// thread.
		boolean hasError = matchLogCatCrashInfo(processID, threadID);

		if (hasError)
		{
			return makeCrashFile(WORKING_DIR_OF_SUAREZ_DUMP, errCode, androidId, sysTime);
		}
		else
		{
			return -1;
		}
	}


	private boolean matchLogCatCrashInfo(int pid, int tid)
	{
		Process process = null;
		InputStream inputStream = null;
		InputStreamReader reader = null;
		BufferedReader bufferReader = null;
		String LOG_FORMAT = "logcat -v threadtime -d *:F";

		// Matches threadtime lines of the form MM-dd HH:mm:ss.SSS pid tid ... Fatal signal ...; in
		// a line with 1234 and 1250 after the time, group 1 is 1234 and group 2 is 1250.
		Pattern pattern = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+(\\d+)\\s+(\\d+).*Fatal signal.*");

		// An ID of 0 means the command file had none, so no line can match and false is returned.
		if (pid == 0 || tid == 0)
		{
			return false;
		}

		try {
			// With -d logcat dumps the existing buffer and exits, and *:F keeps only fatal
			// messages.
			process = Runtime.getRuntime().exec(LOG_FORMAT);

			inputStream = process.getInputStream();
			reader = new InputStreamReader(inputStream);
			bufferReader = new BufferedReader(reader);

			String line;

			while ((line = bufferReader.readLine()) != null)
			{
				Matcher matcher = pattern.matcher(line);
				if (matcher.matches())
				{
					int matchedPID = Integer.parseInt(matcher.group(1));
					int matchedTID = Integer.parseInt(matcher.group(2));

					if (matchedPID == pid && matchedTID == tid)
					{
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			SDKUtils.close(inputStream);
			SDKUtils.close(reader);
			SDKUtils.close(bufferReader);
		}

		return false;
	}

	private int makeCrashFile(String path, int errCode, String uuid, long sysTime)
	{
		DateFormat df = new SimpleDateFormat("MM-ddHH:mm:ss.SSS", Locale.US);
		// Any missing or zero argument gives -15 before the directory is touched.
		if ((path == null) || (errCode == 0) || (uuid == null) || (sysTime == 0)) {
			return -15;
		}

		try
		{

			File dir = new File(path);

			if ((!dir.exists()) && (!dir.isDirectory())) {
				dir.delete();
				return -1;
			}

			File[] fileList = dir.listFiles();

			// Every earlier dump in the directory is deleted first, so the directory holds only
			// the new file.
			if (fileList.length != 0)
			{
				for (File deleteFile : fileList){
					SDKUtils.delete(deleteFile);
				}
			}

			String time = df.format(new Date(sysTime));

			String fileName = String.format(Locale.US, "%d_%s_%d", errCode, uuid.substring(2), sysTime);

			// path ends with a separator, so path plus fileName names a file inside the dump
			// directory; the call waits for logcat to finish.
			String cmd = String.format(Locale.US, "logcat -f %s%s -t %s *:F", path, fileName, time);

			Process logProcess = Runtime.getRuntime().exec(cmd);
			logProcess.waitFor();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}

		return 0;
	}


	static void setAddOnLicense(String[] addOnLicense)
	{
		// Must be called before setContext for the licenses to be validated at startup; unload
		// clears the value again.
		ADDON_LICENSES = addOnLicense;
	}

	private boolean isValidNetworkOption(int connectedNetworkType, int networkOpt)
	{
		// Compares the two codes as numbers, so a higher connected type meets every lower option;
		// with option 0 any connected type of 0 or more passes.
		if (connectedNetworkType >= networkOpt)
		{
			return true;
		}
		else
		{
			return false;
		}
    }

	@Override
	protected String getModuleName() {
		// Returns the same "UP" tag used in this class's log lines.
		return TAG;
	}

}
