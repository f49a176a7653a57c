/*
 * Manages a companion package from inside an app: it checks whether that package's service is
 * running, whether the package is installed and at which version, copies a file out of the app's
 * assets and passes its URI to an activity, starts and stops the service, and probes fixed file
 * paths for root access. Every string constant is rebuilt at run time by decodeString from
 * encodedData. isRooting fills rootFound, which getStatusCode reads, and update compares the
 * fields set by getCurrentVersion and getInstallVersion, so those calls must come first.
 */
package com.melvivio.antivirus;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.ListIterator;

public class DroidxManager 
{
	/**
	 * 암호화 데이터
	 */
	private static final byte[] encodedData = {62, 85, -62, 103, -17, -3, 58, -59, -19, -2, 1, 0, 49, -79, 69, -74, 9, -18, -9, 8, 1, -7, 50, -74, -6, 14, -22, -7, -38, 0, -6, 75, -41, -51, -2, 1, 0, 50, -48, 51, -38, -50, -11, 6, -18, 8, -14, -8, -3, 64, -17, -3, 58, -56, -18, 5, -19, -2, 1, 0, 49, -59, -19, -2, 1, 0, 49, -79, 69, -74, 9, -18, -9, 8, 1, -7, 10, -7, -13, 5, -11, -3, -7, -22, 6, -18, 8, -16, -10, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -27, -6, -12, 2, -20, 10, -58, -2, -24, 14, 45, -58, -2, -24, 14, 45, -57, -17, -3, 58, -69, -6, -9, 6, -18, 10, -14, -11, 66, -56, -18, 5, -19, -2, 1, 0, 49, -74, -7, -73, -11, 1, -6, 10, -13, 57, -78, 17, -12, -10, 58, -73, -7, -17, -3, 58, -59, -19, -2, 1, 0, 49, -79, 69, -74, 9, -18, -9, 8, 1, -7, 50, -27, -51, -2, 1, 0, 7, 18, -50, -11, 6, -18, 8, -14, -8, -3, -17, -3, 58, -59, -19, -2, 1, 0, 49, -79, 69, -74, 9, -18, -9, 8, 1, -7, -20, -5, -1, -2, 1, -3, -24, 6, -11, -4, 58, -76, 3, 5, 49, -56, -18, 5, -19, -2, 1, 0, 49, -71, 10, -7, -13, 5, -11, -3, 51, -57, -22, 10, -10, -6, -18, 12, -73, -11, 1, -6, 10, -13, 57, -73, 12, -12, -10, 58, -73, -7, -51, -2, 1, 0, 7, 18, -50, -11, 6, -18, 8, -14, -8, -3, 64, -56, -20, 0, -73, -11, 1, -6, 10, -13, 57, -56, -12, -10, 58, -73, -7, -25, -3, -20, -18, -6, 5, -11, -4, 59, -64, -10, 0, -17, -3, 58, -56, -18, 5, -19, -2, 1, 0, 49, -59, -19, -2, 1, 0, 49, -79, 69, -74, 9, -18, -9, 8, 1, -7, 50, -27, -51, -2, 1, 0, 7, 18, -50, -11, 6, -18, 8, -14, -8, -3, -73, 12, -12, -10, 58, -73, -7, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -45, 8, -1, -23, -7, -22, 6, -11, -4, -38, 14, -22, -7, 79, -41, -51, -2, 1, 0, 50, -48, 51, -38, -50, -11, 6, -18, 8, -14, -8, -3, 64};
	
	/**
	 * 암호화를 해제하며 스트링을 만든다
	 * @param start 스트링 길이 계산값 (길이 = 43 - start)
	 * @param length 첫 문자 계산값
	 * @param salt	데이터 시작 위치 계산값
	 * @return	복호화된 스트링
	 */
	private static String decodeString(int start, int length, int salt) {
		// The first char code is length + 47, and each later one adds -5 - data[k], with k
		// starting at 389 - salt and rising by one per char; so start must be below 43, and 389 -
		// salt + (42 - start) must stay inside encodedData.
		byte[] data = encodedData;
		int i = 0;
		byte[] chars = new byte[43-start];
		int  j = length+47;
		int k = 389-salt;
		for (int l = 0; ; l++) {
			// Only the low 8 bits of the running int j are kept for each char.
			chars[l] = (byte) j;
			if(++i == chars.length) {
				// The hibyte constructor with 0 maps each byte to the char of its unsigned value,
				// with no charset involved.
				return new String(chars, 0);
			} else {
				j += -5-data[k];
				k++;
			}
		}
	}
	
    /**
     * 루팅 체크 경로
     */
    private String[] rootPaths;
    
    /**
     * 루팅 체크 여부
     */
    private boolean[] rootFound;
    
    private int currentVersion;		// 현재 백신 버전
    private int installVersion;		// 앱 내부의 백신 버전
    private int checkState;

    /***
     * 현재 컨텍스트
     */
    Context context = null;
    
    /**
     * 생성자.
     * @param context
     */
    public DroidxManager(Context context) {
		// The order of these five paths fixes which bit each one sets in getStatusCode.
		rootPaths	= new String[]{ 
				decodeString(35, encodedData[11], encodedData[11]|37), decodeString(29, encodedData[11], encodedData[11]|104), decodeString(28, encodedData[11], encodedData[11]|136), 
				decodeString(28, encodedData[11], encodedData[11]|240), decodeString(encodedData[16], encodedData[11], encodedData[11]|273)};
        // Parallel to rootPaths and all false until isRooting runs.
        rootFound	= new boolean[rootPaths.length];
        // -1 marks a version that has not been read yet by its getter.
        currentVersion = -1;
        installVersion = -1;
        checkState = 0;
		this.context	= context;
	}
    
    public boolean chkProc() {
		ActivityManager manager	= (ActivityManager) context.getSystemService(decodeString(35, encodedData[22], encodedData[22]|257));
		// Only the first 1000 running services are scanned; the loop stops at the first class name
		// that matches either of the two decoded names.
		List<ActivityManager.RunningServiceInfo> mServiceList	= manager.getRunningServices(1000);
		boolean running = false;
		for (int i = 0; i < mServiceList.size(); i++) {
			String servName = mServiceList.get(i).service.getClassName();
			if(servName.equals(decodeString(encodedData[11], encodedData[11]|52, encodedData[393])) ||
			   servName.equals(decodeString(encodedData[19], encodedData[39]+1, 226))) {
				   running = true;
				   break;
			   }
		}
		return running;
	}
    
    public boolean chkInstall() {
		// The result is the state before any install attempt, so false means an install was just
		// launched, not that it finished.
		boolean result	= isInstallPackage();
		if(result == false) {
			installPackage();
		}
		return result;
    }

    public boolean isInstallPackage()
    {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        
        if (apps != null)
        {
            ListIterator<PackageInfo> apps_i = apps.listIterator();
            while(apps_i.hasNext()) {
                PackageInfo app	= apps_i.next();
                // Either of two package names counts; the second is the same one isOldVersion
                // checks and removeOldVersion targets.
                if (app.packageName.equals(decodeString(-encodedData[87], -encodedData[87]|36, 339)) ||
                	app.packageName.equals(decodeString(-encodedData[118], encodedData[39]+1, 192))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void installPackage() {
		String fileName	= decodeString(-encodedData[118], -encodedData[118]-3, 122);
		// openFileOutput writes into getFilesDir, so this File names the copy made below.
		File file	= new File(context.getFilesDir()+File.separator+fileName);
		try {
			InputStream input	= context.getAssets().open(fileName);	// 소스
			OutputStream output	= context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);	// 디스 티네이션
			
			byte[] buff	= new byte[1024];		// buff-size
			int len = 0;
			// read returns -1 at the end of the stream, which ends the copy.
			while ((len=input.read(buff)) > 0)
			{
				output.write(buff, 0, len);
			}
			output.flush();
			output.close();
			input.close();
		} catch (IOException e) {
			// On failure the stack trace is printed and the intent is still sent for whatever file
			// is at that path.
			e.printStackTrace();
		}
		
		// The context must be an Activity, as the cast below requires; request code 0 separates
		// this result from removeOldVersion's code 1.
		Uri uri	= Uri.fromFile(file);
		Intent intent = new Intent(decodeString(encodedData[157], encodedData[22], 30));
		intent.setDataAndType(uri, decodeString(-encodedData[108], encodedData[22], 174));
		
		((Activity)context).startActivityForResult(intent, 0);
    }
    
	public void start() {
		// The service is started only when chkProc finds neither class running, with an int extra
		// of 2, followed by a short toast.
		if (chkProc() == false) {
			Intent sintent = new Intent(decodeString(encodedData[188], encodedData[39]+1, 385));
			sintent.putExtra(decodeString(37, encodedData[22], encodedData[55]), 2);
			context.startService(sintent);
			Toast.makeText(context, decodeString(-encodedData[8], 36, encodedData[11]), Toast.LENGTH_SHORT).show();
		}
	}

	public void stop() {
		// Mirrors start: stops the same service intent only while it is found running.
		if (chkProc() == true) {
			Intent sintent = new Intent(decodeString(encodedData[188], encodedData[39]+1, 385));
			context.stopService(sintent);
			Toast.makeText(context, decodeString(-encodedData[114], 36, 361), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 기기의 루팅 여부 확인
	 * @return
	 */
	public boolean isRooting() {
        boolean rootStatus		= false;

        // Every entry is rewritten on each call, so a path that has disappeared clears its earlier
        // flag; the result is true if any path exists.
        for(int i = 0; i < rootPaths.length; i++) 
        {
            File	rootFile	= new File(rootPaths[i]);
            if(rootFile.exists()) 
            {
                rootFound[i] = true;
                rootStatus = true;
            } 
            else {
                rootFound[i] = false;
            }
        }
        
		return rootStatus;
	}
	
	/**
	 * 이전 버전 확인
	 * @return
	 */
	public boolean isOldVersion() 
	{
		// Only the second package name from isInstallPackage is checked here.
		String packageName = decodeString(-encodedData[118], encodedData[39]+1, 192);
		
		boolean installStatus = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> apps = pm.getInstalledPackages(0);
		if (apps != null)
		{
			ListIterator<PackageInfo> apps_i = apps.listIterator();
			while(apps_i.hasNext()) 
			{
				PackageInfo app	= apps_i.next();
				
				if (app.packageName.equals(packageName)) 
				{
					installStatus = true;
					break;
				}
			}
		}
		
		return installStatus;
	}

	/**
	 * 이전 버전 삭제
	 */
	public void removeOldVersion() {
		// NEW_TASK is set, and the data URI is built from a decoded scheme and that same second
		// package name.
		Intent intent = new Intent(decodeString(encodedData[25]+1, encodedData[22], 300));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.fromParts(decodeString(36, encodedData[102], 313), decodeString(-encodedData[118], encodedData[39]+1, 192), null));
		((Activity)context).startActivityForResult(intent, 1);
	}
	
	/**
	 * 현재 버전 확인
	 * @return
	 */
	public int getCurrentVersion()
	{
		try {
			// versionCode of the first package name; 0 when it is not installed, so any positive
			// asset version then makes update install.
			currentVersion = context.getPackageManager().getPackageInfo(decodeString(-encodedData[87], -encodedData[87]|36, 339), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			currentVersion = 0;
		}
		return currentVersion;
	}

	/**
	 * 설치 버전 확인
	 * @return
	 */
	public int getInstallVersion()
	{
		try
		{
			// The first line of an asset is parsed as the bundled version; a missing asset or a
			// non-numeric line gives 0, and an empty file makes readLine return null, which
			// parseInt rejects, also giving 0.
			InputStream input	= context.getAssets().open(decodeString(30, 21, 91));
			BufferedReader bufferReader	= new BufferedReader(new InputStreamReader(input));
			installVersion	= Integer.parseInt(bufferReader.readLine());
		} catch (IOException e) {
			installVersion	= 0;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			installVersion	= 0;
		}
		
		return installVersion;
	}

	/**
	 * 버전을 업데이트 한다
	 */
	public void update()
	{
        // With both fields still at -1 nothing happens; with currentVersion 0 and installVersion 3
        // the package is installed.
        if(currentVersion < installVersion)
        {
        	installPackage();
        }
	}
	
	/**
	 * 루팅 확인, 설치 확인 등의 결과 코드를 만들어 준다
	 * @return
	 */
	public int getStatusCode()
	{
		int statusCode	= 0;

		for(int i = 0; i < rootFound.length; i++) 
		{
			// Bit i is set for each found path, e.g. rootFound {true, false, true, false, false}
			// gives 1 + 4 = 5; the compound assignment narrows the double from Math.pow back to
			// int.
			if(rootFound[i])
				statusCode	+= Math.pow(2, i);
		}
		
		return statusCode;
	}
	
    /** 프로세스 체크 */
	public Runnable start = new ProcessCheckTask(this);
}
