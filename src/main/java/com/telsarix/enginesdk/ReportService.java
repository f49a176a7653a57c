/*
 * A bound Android service that lets an external app request SDK actions through a binder, provided
 * the app's package name and certificate digests match stored values. Each binder call first
 * requires a non-null ReportData. verify then matches the caller's UID to an app in the list
 * captured in onCreate, and compares the SHA-1 of that app's package name and of its single
 * signing certificate with stored digests. A mismatch stops the service and throws
 * SecurityException. doCommand then dispatches the command to debug, report or terminate actions.
 */
package com.telsarix.enginesdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.RemoteException;

import com.telsarix.digest.SHA;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 외부 리포트 앱이 바인딩하여 악성파일 신고, 디버깅 처리, 프로세스 종료 등의 명령을 수행하도록 하는 서비스.
 * 호출한 앱의 패키지 명과 서명 인증서를 검증한 뒤에만 명령을 수행합니다.
 * 
 * @see com.telsarix.enginesdk.IReportServiceInterface 호스트 서비스 모듈과 통신하기 위한 명세
 */
@SuppressWarnings("javadoc")
public class ReportService extends Service {
	/**
	 * SHA-1 digest that verify compares with the digest of the caller's package name.
	 */
	private static final byte[] SHA1_ARM_PACKAGE = {
		(byte)0x1D, (byte)0x03, (byte)0x28, (byte)0x40, (byte)0x8E, (byte)0xA7, (byte)0x2F, (byte)0xA3,
		(byte)0x75, (byte)0xF1, (byte)0x83, (byte)0x62, (byte)0x82, (byte)0xFB, (byte)0x2A, (byte)0x84,
		(byte)0x12, (byte)0xD6, (byte)0xAC, (byte)0xDD,
	};
	
	private static final String TAG = "ReportService";
	
	/**
	 * Filled once in onCreate. Apps installed after that are not listed, so their calls fail
	 * verify.
	 */
	ArrayList<ApplicationInfo> mInstallApps;
	private final IReportServiceInterface.Stub reportServiceBinder = new IReportServiceInterface.Stub() {

		@Override
		public String getSDKVersion(ReportData reportData) throws RemoteException {
			if (reportData == null) {
				throw new IllegalArgumentException();
			}
			
			if (!verify()) {
				stopSelf();
				throw new SecurityException();
			}
			
			return SDKManager.getVersion();
		}
		
		/**
		 * 본 함수는 보안업체에서 제공한 command 값을 이용해 악성파일에 대한 신고, 디버깅 처리, 프로세스 종료 등을 수행할 수 있습니다.
		 * 
		 * @param command
		 *            값을 수행하게 될 command
		 * @return command 수행에 대한 결과 반환
		 * @see com.telsarix.enginesdk.ReportServiceConstants command 목록
		 */
		@Override
		public int doCommand(int command, ReportData reportData) throws RemoteException {
			if (reportData == null) {
				throw new IllegalArgumentException();
			}
			
			if (!verify()) {
				stopSelf();
				throw new SecurityException();
			}
			
			SDKLogger.normalLog(TAG, "request ( " + command + " ) by (" + reportData.issuer + " )");
			
			int result = 0;
			// Commands 0, 3 and 6 do nothing and return 0. Commands 1, 4, 5 and 8 end the process
			// through terminate, so no result is returned. Command 2 enables debug mode, and 7 and
			// 10 report. Any other command returns -18.
			switch (command) {
			case 0:
			case 3:
			case 6:
				break;
			case 1:
			case 4:
			case 5:
				SDKManager.initDebugPriority(ReportService.this);
				terminate(command, reportData);
				break;
			case 2:
				SDKManager.setDebugMode(ReportService.this);
				break;
			case 7:
			case 10:
				result = report(reportData, command);
				break;
			case 8:
				terminate(command, reportData);
				break;
			default:
				result = -18;
				break;
			}
			
			SDKLogger.normalLog(TAG, "request ( " + command + " ), result (" + result + " )");
			
			return result;
		}
		
		private boolean verify() {
			ApplicationInfo calleeInfo = getCallerApplicationInfo();
			if (calleeInfo == null) {
				return false;
			}
			
			try {
				byte[] sha1 = SHA.SHA1(calleeInfo.packageName);
				
				// 패키지 명 1차 비교
				if (!Arrays.equals(sha1, SHA1_ARM_PACKAGE)) {
					return false;
				}
			
				Signature[] signatures = getPackageManager().getPackageInfo(calleeInfo.packageName, PackageManager.GET_SIGNATURES).signatures;
				// 인증서의 포맷 비교
				if (signatures.length != 1) {
					return false;
				}
			
				// 인증서의 문자열 비교
				sha1 = SHA.SHA1(signatures[0].toByteArray());
				return Arrays.equals(sha1, ReportServiceConstants.SHA1_ARM_SIGNATURE);
				
			} catch (Throwable th) {
				return false;
			}
		}
		
		private ApplicationInfo getCallerApplicationInfo() {
			// getCallingUid gives the UID of the process making the current binder call, which is
			// then matched against the installed apps.
			int callerUid = getCallingUid();
			
			for (ApplicationInfo appInfo : mInstallApps) {
				if (appInfo.uid == callerUid) {
					return appInfo;
				}
			}
			
			return null;
		}
		
		private void terminate(int command, ReportData reportData) {
			SDKLogger.normalLog(TAG, "Report host app requests to terminate by( " + command + ", " + reportData.issueID + " )");
        	stopSelf();
        	System.runFinalization();
        	System.exit(0);
		}
		
		private int report(ReportData reportData, int commandReport) {
			int result = SDKManager.prepareReportSync(ReportService.this);
			if (result < 0) {
				return result;
			}
			// A negative result from prepareReportSync is returned before this point. Command 7
			// always reports with network type 1. Command 10 uses the caller's networkType and
			// accepts only 0 or 1, returning -21 for anything else.
			int networkType = 1;
			if (commandReport == 10) {
				networkType = reportData.networkType;
				if(networkType != 0
						&& networkType != 1) {
					return -21;
				}
			}
			result = SDKManager.reportSync(ReportService.this, reportData, networkType);
			return result;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKCommandLog cmdLog = new SDKCommandLog(SDKCommandLog.MODULE_ID_MGR, false, SDKCommand.MANAGER.REPORT_SERVICE_CREATE);
		try {
			cmdLog.printStart();
			
			SDKLogger.initialize(SDKManager.getNormalLogDirectory(ReportService.this) + "all.log");
			mInstallApps = (ArrayList<ApplicationInfo>) getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			cmdLog.printDone(0);
			
		} catch(Throwable th) {
			cmdLog.printThrowable(th);

			// Errors are logged and rethrown, so service creation fails rather than continuing
			// with a null app list.
			throw th;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return reportServiceBinder;
	}

}
