/*
 * Holds process-wide mutable state that screens and services share: the server send buffer,
 * current and next template XML, the socket, assorted flags, the download list and lazily loaded
 * site connection settings. getInstance creates the one object on its first call and ignores the
 * Context passed on later calls. The constructor resets most fields, installs a crash handler that
 * reports the stack trace and ends the process when a preference asks for it, and deletes today's
 * log file. init() later resets only the per-session subset. setTotalSendData and
 * resetTotalSendData keep a delimited string, and each add is copied into tableResultData.
 */
package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

/**
 * @ClassName : WiseSingleton.java
 * @Description : 앱 전역 상태를 보관하는 싱글톤
 *
 */
public class WiseSingleton {
	private static final String TAG = WiseSingleton.class.getSimpleName();
	private static WiseSingleton mWiseSingleton;

	/**
	 * The object is created under the class lock with a second null check. Only the Context from
	 * the first call is kept, and preferences, audio and site lookups use it for the rest of the
	 * process.
	 */
	public static WiseSingleton getInstance(Context context) {
		if (mWiseSingleton == null) {
			synchronized (WiseSingleton.class) {
				if (mWiseSingleton == null) {
					mWiseSingleton = new WiseSingleton(context);
				}
			}
		}
		return mWiseSingleton;
	}

	/**
	 * 데이터를 초기화하고, 설정된 경우 시스템의 예외사항 발생 시 예외처리를 담당한다.
	 *
	 * @param ctx
	 *            애플리케이션의 context
	 */
	public WiseSingleton(Context ctx) {
		WiseLog.i(TAG, "===== onCreate() : 데이터 초기화 =====");
		mClassLoader = null;
		mSiteInfoXMLModel = null;
		socket = null;
		dataXml = "";
		nowTemplateXml = "";
		nextTemplateXml = "";
		activityHold = false;
		totalSendData = null;
		addressData = "";
		tableResultData = "";
		restartServiceFlg = false;
		remoteFlg = false;
		appState = "";
		outPhoneNumber = "";
		homeFinishFlg = false;
		downloadFileList = new ArrayList<String>();

		siteCode = "";
		siteIp = "";
		siteSSLPort = "";
		siteUpdatePort = "";
		sitePort = "";
		dexVersion = "";

		// The flag is read only here, so changing global_exception_flag affects only a singleton
		// created later, which in practice means the next process.
		SharedPreferences pref = ctx.getSharedPreferences(
				"wisemobile_preference", 0);
		boolean isGlobalException = pref.getBoolean(
				"global_exception_flag", false);

		if (isGlobalException) {
			// This replaces the process-wide default handler. The uncaught throwable's cause chain
			// is turned into text, stored in errorLog, and handed to reportRunnable on a new
			// thread, which sends it and then ends the process.
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					WiseLog.v(
							TAG,
							"===========================================\n"
									+ ex.getMessage());

					ex.printStackTrace();
					errorLog = getStackTrace(ex);
					new Thread(reportRunnable).start();
				}
			});
		}

		// reportRunnable and the site getters read this Context, and the runnable skips sending
		// while it is null.
		mContext = ctx;
		clearLog();
	}

	/**
	 * 응용 TAP/PAD 내부에서 사용하는 값 초기화
	 */
	public void init() {
		// This resets session state between uses. tableResultData, remoteFlg, homeFinishFlg, the
		// class loader and the cached site settings keep their values, while ivrGcmClose and
		// outFlg are forced back to true.
		activityHold = false;
		initTotalSendData();
		dataXml = "";
		nowTemplateXml = "";
		nextTemplateXml = "";
		addressData = "";
		restartServiceFlg = false;
		appState = "";
		outPhoneNumber = "";
		downloadFileList.clear();
		socket = null;
		ivrGcmClose = true;
		outFlg = true;
	}

	/**
	 * Deletes only the file for the current day, named yyyyMMdd.txt, under STORAGE_PAHT plus
	 * /wisemobile. Any failure is swallowed so that construction continues.
	 */
	private void clearLog() {
		try {
			String WISEMOBILE = String.format("%s%s", WMConst.STORAGE_PAHT,
					"/wisemobile");
			String day = new SimpleDateFormat("yyyyMMdd").format(new Date())
					.toString();
			File file = new File(WISEMOBILE, day + ".txt");

			if (file.exists())
				file.delete();
		} catch (Exception e) {

		}
	}

	/**
	 * The crash handler writes this just before it starts reportRunnable, so the runnable reads
	 * the trace of the crash that triggered it.
	 */
	private String errorLog;

	/** 오류 리포트를 전송한 뒤 프로세스를 종료한다. */
	private Runnable reportRunnable = new Runnable() {

		@Override
		public void run() {
			WiseLog.v(TAG, "======================\n" + errorLog);
			// The report is sent only when both the trace and the Context exist. The process is
			// then killed by pid and System.exit is called with status 10 in either case.
			if (errorLog != null && mContext != null) {
				WMPCommon.sendReport(mContext, errorLog);
			}

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	};

	/**
	 * Walks the cause chain and prints each throwable in turn into one buffer. For A caused by B,
	 * the text holds A's trace, which already lists B as its cause, followed by B's own trace.
	 */
	private String getStackTrace(Throwable aThrowable) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);

		while (aThrowable != null) {
			aThrowable.printStackTrace(printWriter);
			aThrowable = aThrowable.getCause();

		}

		String stacktraceAsString = result.toString();
		printWriter.close();

		return stacktraceAsString;
	}

	/** Class Loader */
	private DexClassLoader mClassLoader;
	/** 사이트 Preference File save Xml Model */
	private ArrayList<SiteInfoXMLModel> mSiteInfoXMLModel;

	/** socket */
	private Socket socket;
	private String dataXml;

	/** Activity Management Variable */
	private String nowTemplateXml;
	private String nextTemplateXml;
	private boolean activityHold;

	private String totalSendData;

	/** 주소정보를 싱글톤 내부변수에 저장 */
	private String addressData;
	/** 테이블 결과 데이터 */
	private String tableResultData;

	/** Application 상태 변수 */
	private String appState;
	private boolean restartServiceFlg;
	private boolean remoteFlg;

	/** CID 발신 번호 */
	private String outPhoneNumber;

	public void setSiteInfoXMLModel(ArrayList<SiteInfoXMLModel> siteInfoXMLModel) {
		this.mSiteInfoXMLModel = siteInfoXMLModel;
	}

	public ArrayList<SiteInfoXMLModel> getSiteInfoXMLModel() {
		return mSiteInfoXMLModel;
	}

	public void setDataXml(String dataXml) {
		this.dataXml = dataXml;
	}

	public String getDataXml() {
		return dataXml;
	}

	public void setNowTemplateXml(String templateXml) {
		this.nowTemplateXml = templateXml;
	}

	public String getNowTemplateXml() {
		return nowTemplateXml;
	}

	public void setNextTemplateXml(String nextTemplateXml) {
		this.nextTemplateXml = nextTemplateXml;
	}

	public String getNextTemplateXml() {
		return nextTemplateXml;
	}

	/**
	 * The first socket is stored as given. A later socket with a different hashCode replaces it
	 * and logs an error, while one with the same hashCode is left alone. The method is
	 * synchronized with getWiseSocket so that readers on other threads see the replacement.
	 */
	public synchronized void setWiseSocket(Socket socket) {
		if (this.socket == null) {
			this.socket = socket;
		} else {
			if (socket.hashCode() != this.socket.hashCode()) {
				WiseLog.e(TAG, "Not match hashCode");
				this.socket = socket;
			}
		}

	}

	public synchronized Socket getWiseSocket() {
		return socket;
	}

	public void setActivityHold(boolean hold) {
		WiseLog.i(TAG, "setActivityHold():" + hold);
		activityHold = hold;
	}

	public boolean getActivityHold() {
		return activityHold;
	}

	public void setAddressData(String address) {
		this.addressData = address;
	}

	public String getAddressData() {
		return addressData;
	}

	public void setTableResultData(String tbl) {
		this.tableResultData = tbl;
	}

	public String getTableResultData() {
		return tableResultData;
	}

	public void setOutPhoneNumber(String number) {
		this.outPhoneNumber = number;
	}

	public String getOutPhoneNumber() {
		return outPhoneNumber;
	}

	public void setRestartServiceFlg(boolean flg) {
		this.restartServiceFlg = flg;
	}

	public boolean getRestartServiceFlg() {
		return restartServiceFlg;

	}

	/** IVR 플래그 */
	private boolean ivrFlg;

	public void setIvrFlg(boolean flg) {
		this.ivrFlg = flg;
	}

	/** 통화 플래그 */
	private boolean outFlg = true;

	public boolean getIvrFlg() {
		return ivrFlg;
	}

	public void setCallFlg(boolean flg) {
		this.outFlg = flg;
	}

	public boolean getCallFlg() {
		return outFlg;
	}

	/**
	 * ivr 중 gcm 수신 제어 플래그
	 */
	private boolean ivrGcmClose;

	public void setivrGcmClose(boolean flg) {
		this.ivrGcmClose = flg;
	}

	public boolean getivrGcmClose() {
		return ivrGcmClose;
	}

	public void setRemoteFlg(boolean remote) {
		this.remoteFlg = remote;
	}

	public boolean getRemoteFlg() {
		return remoteFlg;
	}

	/** remote Control */
	public boolean getSpeakerFlg() {
		// Reads the live speakerphone state from AudioManager on each call instead of caching it,
		// using the Context stored at construction.
		boolean flag = false;
		AudioManager mAudio = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		if (mAudio.isSpeakerphoneOn())
			flag = true;
		return flag;
	}

	private Context mContext;

	/**
	 * Sets the buffer to null, the empty state that setTotalSendData and resetTotalSendData both
	 * check for.
	 */
	public void initTotalSendData() {
		WiseLog.w(TAG,
				"==========>initTotalSendData() 서버에 보낼 데이터 초기화");
		totalSendData = null;
	}

	/**
	 * 서비스의 Xml메세지 단위로 데이터 내용을 저장한다.
	 * 
	 * @param service_code
	 *            서비스 코드
	 * @param send_data
	 *            전달할 데이터
	 */
	public void setTotalSendData(String service_code, String send_data) {
		// A null, empty or "empty" service code appends the raw data with "#" as separator. For
		// example, "a" and then "b" give "a#b".
		if (service_code == null || service_code.length() == 0
				|| service_code.equals("empty")) {
			StringBuffer sb = new StringBuffer();
			if (send_data != null) {
				if (totalSendData != null) {
					sb.append(totalSendData);
					sb.append("#");
					sb.append(send_data);
				} else {
					sb.append(send_data);
				}
			}
			totalSendData = sb.toString();
		} else {
			// Any other code adds an entry code!@data, joined to earlier entries by "!;". Starting
			// from null, ("A01","x") and then ("B02","y") give "A01!@x!;B02!@y".
			String new_totlaSendData = String.format("%s%s%s", service_code,
					"!@", send_data);
			WiseLog.w(TAG, "받은 데이터 편집 : " + new_totlaSendData);
			if (totalSendData != null) {
				totalSendData = String.format("%s%s%s", totalSendData,
						"!;", new_totlaSendData);
			} else {
				totalSendData = new_totlaSendData;
			}
		}

		// Keeps tableResultData equal to the buffer after every add. resetTotalSendData does not
		// update it, so the two can differ after a reset.
		setTableResultData(totalSendData);

		WiseLog.i(TAG, "setTotalSendData() : " + totalSendData);
	}

	/**
	 * 매핑되었다가 사용된 서비스 코드 부분의 데이터를 삭제한다.
	 * 
	 * @param service_code
	 *            제거할 서비스 코드
	 */
	public void resetTotalSendData(String service_code) {
		WiseLog.i(TAG, "resetTotalSendData() - serviceCode : "
				+ service_code);

		// A null or empty buffer is only normalised to null, and there is nothing to remove.
		if (totalSendData == null || totalSendData.length() <= 0) {
			initTotalSendData();
		} else {
			WiseLog.i(TAG, "resetTotalSendData() - 편집대상 데이터 : "
					+ totalSendData);
			// The limit of -1 keeps trailing empty entries, so the number of entries is always the
			// number of "!;" separators plus one.
			String[] temp = totalSendData.split(
					"!;", -1);
			int idx = temp.length;
			StringBuffer sb = new StringBuffer();
			if (idx > 0) {
				// Only the last entry's code is compared. For "A01!@x!;B02!@y", reset("B02")
				// leaves "A01!@x", while reset("A01") leaves the string unchanged because the last
				// code is B02. Text from the "#" branch has no "!@", so its whole text is compared
				// as the code.
				String[] tempStr = temp[idx - 1]
						.split("!@", -1);
				// 마지막 항목의 서비스 코드가 같으면 그 항목만 제거한다.
				if (tempStr[0].equals(service_code)) {
					for (int i = 0; i < idx - 1; i++) {
						sb.append(temp[i]);
						// Separators are written only between kept entries, so no trailing "!;"
						// remains.
						if (i < idx - 2) {
							sb.append("!;");
						}
					}
				} else {
					sb.append(totalSendData);
				}
			}

			totalSendData = sb.toString();

			// Removing the only entry, as in reset("A01") on "A01!@x", yields "". That is turned
			// back into null so the empty state stays uniform.
			if (totalSendData == null || totalSendData.length() == 0)
				initTotalSendData();
		}

		WiseLog.i(TAG, "resetTotalSendData() : " + totalSendData);
	}

	public String getTotalSendData() {
		return totalSendData;
	}

	public String getAppState() {
		return appState;
	}

	public void setAppState(String state) {
		WiseLog.i(TAG, "WiseApplication setAppState = " + state);
		appState = state;
	}

	/** 홈 종료 플래그 관리 */
	private boolean homeFinishFlg;

	public void setHomeFinishActivity(boolean flg) {
		homeFinishFlg = flg;
	}

	public boolean isHomeFinishActivity() {
		return homeFinishFlg;
	}

	/**
	 * 다운로드 파일 리스트
	 */
	private ArrayList<String> downloadFileList;

	/**
	 * Returns the field itself, so changes a caller makes are shared state, and init() or
	 * clearDownloadFileList empties the list for every holder.
	 */
	public ArrayList<String> getDownloadFileList() {
		return downloadFileList;
	}

	public void addDownloadFileList(String fileName) {
		downloadFileList.add(fileName);
	}

	public void clearDownloadFileList() {
		downloadFileList.clear();
	}

	/** 사이트 접속 관련 정보 */
	private String siteIp;
	private String sitePort;
	private String siteUpdatePort;
	private String siteSSLPort;
	private String siteCode;
	private String dexVersion;

	/**
	 * The site settings start as "". While the cached value is empty, each getter fetches it
	 * through WMPCommon.getSiteServerInfo with its GetValue code and keeps the result. The other
	 * five site getters work the same way, and init() does not clear any of them.
	 */
	public String getSiteIp() {
		if (WMPCommon.isEmpty(siteIp)) {
			siteIp = WMPCommon.getSiteServerInfo(mContext, GetValue.SITE_IP);
		}
		return siteIp;
	}

	public String getSitePort() {
		if (WMPCommon.isEmpty(sitePort)) {
			sitePort = WMPCommon.getSiteServerInfo(mContext,
					GetValue.SITE_PORT);
		}
		return sitePort;
	}

	public String getSiteUpdatePort() {
		if (WMPCommon.isEmpty(siteUpdatePort)) {
			siteUpdatePort = WMPCommon.getSiteServerInfo(mContext,
					GetValue.SITE_UPDATE_PORT);
		}
		return siteUpdatePort;
	}

	public String getSiteSSLPort() {
		if (WMPCommon.isEmpty(siteSSLPort)) {
			siteSSLPort = WMPCommon.getSiteServerInfo(mContext,
					GetValue.SITE_SSL_PORT);
		}
		return siteSSLPort;
	}

	public String getSiteCode() {
		if (WMPCommon.isEmpty(siteCode)) {
			siteCode = WMPCommon.getSiteServerInfo(mContext, GetValue.SITE_CODE);
		}
		return siteCode;
	}

	public String getDexVersion() {
		if (WMPCommon.isEmpty(dexVersion)) {
			dexVersion = WMPCommon.getSiteServerInfo(mContext,
					GetValue.DEX_VERSION);
		}
		return dexVersion;
	}

	/**
	 * Selector codes passed to WMPCommon.getSiteServerInfo, one for each cached site setting.
	 */
	class GetValue {
		static final int SITE_IP = 0;
		static final int SITE_PORT = 1;
		static final int SITE_UPDATE_PORT = 2;
		static final int SITE_SSL_PORT = 3;
		static final int SITE_CODE = 4;
		static final int DEX_VERSION = 5;
	}
}
