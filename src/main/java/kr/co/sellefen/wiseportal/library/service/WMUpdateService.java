/*
 * Runs an Android background service that connects to a site's update port, downloads changed site
 * files, records their versions, and then hands control to the main service or to a warning
 * screen. onStartCommand saves the site settings from the first start intent and starts run() on
 * its own thread. run() connects, reads length-prefixed frames and passes each to getDataAnalysis,
 * which starts a version request, saves file chunks through downLoadOpen, downloadwrite and
 * downloadclose, or finishes the update. A main-thread Handler fires three seconds after
 * connecting unless a frame arrives first. onDestroy closes the socket and, after a failed
 * connect, restarts the service with a retry count of up to five.
 */
package kr.co.sellefen.wiseportal.library.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WiseMobileSocket;
import kr.co.sellefen.wiseportal.library.ConnectErrorActivity;
import kr.co.sellefen.wiseportal.library.IvrForAppViewWarningActivity;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.WMSocketInterface;

import guard.ActivityGuard;

/**
 * The socket thread and the main thread share the fields below, and no locking is used, so the
 * order of writes in run(), onDestroy() and getDataAnalysis() matters.
 */
public class WMUpdateService extends BaseService implements Runnable 
{
	private static final String TAG = WMUpdateService.class.getSimpleName();
	
	public boolean 	  dataFileFlg;
	public String	  dataFileName;
	
	/**
	 * Holds the start id of the latest onStartCommand; reStart() starts a new socket thread only
	 * when it is 1.
	 */
	private int			wm_nstartid 	= 0;
	/**
	 * Keeps run()'s outer loop going; onDestroy, and a failed connect in run(), set it to false to
	 * end the thread.
	 */
	private boolean 	wm_bservice 	= false;
	/**
	 * True while the update socket is connected; a receive error clears it so the outer loop in
	 * run() closes the socket and connects again.
	 */
	private boolean		wm_bconnect 	= false;
	/**
	 * Output stream of the file being downloaded; it stays null when opening fails or the path is
	 * rejected, and downloadwrite then drops chunks.
	 */
	private FileOutputStream m_fos 		= null;
	private String 		m_downloadfilename;
	private String 		site_code 		= null;
	private String		site_ip 		= null;
	private String 		site_port 		= null;
	private String 		site_update_port = null;
	private boolean 	aps_mode 		= false; 
	private String 		service_code;
	private String		phoneNumber;
	private String 		aps_template;
	private String		site_dir;
	private String		site_ssl_port;
	/**
	 * Cached three-part version array, filled on the first finished file and updated one slot per
	 * later file, so versions build up across files in one session.
	 */
	private String[]	downLoadVersion;
	private String		sso_data;
	private String		app_state;
	
	SharedPreferences 				prefs;
	private WMSocketInterface 		wvSocket;
	
	/**
	 * Set only when the connect fails, so that onDestroy knows to try reStart(); reStart clears it
	 * when the main service is already running.
	 */
	private 	  boolean 		socketConnectFlg = false;
	
	public StringBuffer str = new StringBuffer();
	public String 		packetStr = "";
	public boolean 		returnFlg = false;
	public boolean		callActionFlg = false;
	
	public String 		requestFileName = "";
	public String 		requestTemplateId = "";
	
	public String 		finishActivityFileName = "";
	
	byte []btBuff = new byte[2048];
	int mValue = 0;
	private int totalUpdateCount = 0;
	
	/**
	 * Count of reconnect attempts, carried between service instances through the RETRY_COUNT
	 * extra; onDestroy stops retrying once it reaches 5.
	 */
	private int 		mRetryCnt = 0;
	private boolean 	mLoadDexError = false;
	
	protected WiseSingleton wiseInstance;
	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		// The root directory is created only when external media is mounted.
		if(WMPCommon.mediaMount())
		{
			WMCommonUtil.createRootDirectory();
		}		
		
		wiseInstance = WiseSingleton.getInstance(getApplicationContext());
		
		// Stops the main service if it is running, so the update always runs before the main
		// service is started again.
		if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this))))
		{
			/*서비스 종료*/
			WiseLog.w(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>서비스 종료");
			
			Intent intent = new Intent(getPackageName()+".WMSERVICE");
			intent.setPackage(getPackageName());
			stopService(intent);
		}
		
		// An empty phone number calls stopSelf(), but onCreate still goes on to create the socket.
		this.getPhoneInfo();
		
		WiseLog.i(TAG, "WiseMobie update service onCreate(): socket create!!");

		try	{
			// The socket is built by reflection; if that fails wvSocket stays null, and later
			// calls such as TCP_Close in onDestroy depend on it.
			wvSocket = (WMSocketInterface) WiseMobileSocket.class.newInstance();
		} catch (InstantiationException e) 	{
			e.printStackTrace();
		} catch (IllegalAccessException e) 	{
			e.printStackTrace();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		WiseLog.i(TAG, "update service onStartCommand() - startId : " + startId + " || flags : " + flags);
		
		// A null intent comes from a sticky restart by the system, and since it carries no site
		// settings the service stops.
		if(intent == null)
		{
			stopSelf();
			return 1;
		}
		
		// Any later start request stops the service; only the first start (startId 1) reads the
		// settings and launches the socket thread.
		if(startId != 1)
		{
			WiseLog.d(TAG, "update service reStart");
			
			stopSelf();
		}
		
		Bundle extras = intent.getExtras();
		app_state = extras.getString("APP_STATE");
		
		WiseLog.i(TAG, "서비스 실행 지점 : " + app_state);
		
		wm_nstartid=startId; 
		// Settings are read only on the first start; site_dir and site_code both take SITE_CODE.
		if(startId == 1) 
		{
			site_dir	= site_code			= extras.getString("SITE_CODE");
			site_ip						= extras.getString("SITE_IP");
			site_port					= extras.getString("SITE_PORT");		
			site_update_port			= extras.getString("SITE_UPDATE_PORT");
			service_code				= extras.getString("SERVICE_CODE");
			site_ssl_port				= extras.getString("SITE_SSL_PORT");
			aps_mode					= extras.getBoolean("APS_MODE", false);
			aps_template				= extras.getString("APS_TEMPLATE");
			mRetryCnt					= extras.getInt("RETRY_COUNT");
			sso_data					= extras.getString("SSO_DATA");
			
			WiseLog.i(TAG, "SITE_CODE : " + site_code	+ " || IP : " + site_ip + " || PORT : " + site_port + 
					" || UPDATE PORT : " + site_update_port + " || APS_MODE : " + aps_mode  +
					" || aps_template : " + aps_template + " || SITE_SSL_PORT : " + site_ssl_port);
		}
		
		wm_bservice = true; 
		
		Thread thread = new Thread(this);
		if(startId == 1 && mLoadDexError == false){
			WiseLog.i(TAG, "update 소켓 스레드 start()");
			thread.start();
		}
		// Returns 1, the value of Service.START_STICKY.
		return 1;
	}

	/**
	 * Starts this update service again with the same site settings and a retry count one higher,
	 * unless the main service is already running, in which case it only stops.
	 */
	private void reStart()
	{
		mRetryCnt = mRetryCnt+1;
		
		if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this))))
		{
			socketConnectFlg = false;
			stopSelf();
		}
		else
		{
			if(socketConnectFlg && wiseInstance != null)
			{
				WiseLog.e(TAG, "$$$$$$$$$$$$$$ 현재 접속 IP : " + site_ip);
			}
			
			WiseLog.e(TAG, "################ 재 접속 IP : " + site_ip);
			
			// The connect packet built here goes into the PACKET extra unless aps_mode is set, in
			// which case the APS packet is sent instead.
			String packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", ""));
			Intent intent = new Intent(getPackageName()+".WMUPDATESERVICE");
			intent.setPackage(getPackageName());
			intent.putExtra("SITE_CODE", site_code);
			intent.putExtra("SITE_IP", site_ip);
			intent.putExtra("SITE_PORT", site_port);
			intent.putExtra("SITE_UPDATE_PORT", site_update_port);
			intent.putExtra("APP_STATE", app_state);
			intent.putExtra("SITE_SSL_PORT", site_ssl_port);
			intent.putExtra("PACKET", (aps_mode ? String.valueOf(WMCommonUtil.makeAPSPacket(phoneNumber, service_code)) : packetStr));
			intent.putExtra("RETURN_FLG", true);
			intent.putExtra("APS_MODE", aps_mode);
			// Passing the incremented count lets the new instance's onStartCommand restore
			// mRetryCnt, so the limit of 5 in onDestroy covers the whole chain.
			intent.putExtra("RETRY_COUNT", mRetryCnt);
			intent.putExtra("SSO_DATA", sso_data);
			try{ActivityGuard.check();}catch(Exception e){}
			startService(intent);
			
			Thread thread = new Thread(this);
			if(wm_nstartid == 1) 
			{
				WiseLog.i(TAG, "update 소켓 스레드 start()");
				thread.start();
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		 WiseLog.e(TAG, "onBind =>");
		return null;
	}

	@Override
	public void onDestroy() {
		WiseLog.i(TAG, "########### wisemobile WiseMobile Update Service END ########### onDestroy() app_state : " + app_state);
		wm_bservice = false;
		wm_bconnect = false;
		// Closing the socket makes any blocking TCP_Receive in run() return, and the cleared flags
		// end both loops.
		wvSocket.TCP_Close();
		
		WiseLog.i(TAG, "update 소캣 연결 끊음");
		
		// socketConnectFlg is true only after a failed connect; for example, with mRetryCnt 4
		// reStart runs and sends count 5, and the next failure reports code 8 to the site server
		// instead.
		if(socketConnectFlg){
			if(mRetryCnt < 5){
				reStart();
			}else{
				WiseLog.e(TAG, "재접속 한도 초과 통계코드 전달 8");
				
				String smsPhoneNumber = WMPCommon.getSiteServerInfo(getApplicationContext(), 0);
				String smsContent = WMPCommon.getSiteServerInfo(getApplicationContext(), 3);
				String phoneNo = WMPCommon.getPhoneInfo(getApplicationContext());
				String libVersion = WMPCommon.getLibraryVersion();
				
				WMCommonUtil.sendSiteServer(getApplicationContext(), smsPhoneNumber, smsContent, 
						phoneNo, libVersion, "8");
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void run() 
	{
		byte [] receiveBuffer = new byte[2048];					//데이터를 받을 버퍼 
		int ibyt  = 0;
		
	    // Outer loop: connect when disconnected, read frames while connected, then close and
	    // repeat until wm_bservice is cleared.
	    while(wm_bservice)
	    {
	    	if(wm_bservice && !wm_bconnect)
	    	{
				if(wvSocket.TCP_Connect(site_ip, site_update_port))
				{
					WiseLog.i(TAG, "###### Socket Connect Success ######");
					// A 3-second handler message may still be pending from an earlier connection,
					// so it is removed before a new one is scheduled.
					this.clearHandler();
					
					wm_bconnect = true;
					
					prefs = this.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
					// Stored versions for a site are three values joined by '#', and "0.0#0.0#0.0"
					// means nothing is installed.
					String prefString = prefs.getString(site_code, "0.0#0.0#0.0");
					prefString = this.setVersionUp(prefString);
					
					if(wiseInstance == null){
						wiseInstance = WiseSingleton.getInstance(getApplicationContext());
					}
					
					try {
						// With no stored versions, checkDownloadVersion may rebuild them from
						// files already on disk; this value is only logged here.
						if(prefString.equals("0.0#0.0#0.0"))
						{
							prefString = WMPCommon.checkDownloadVersion(WMUpdateService.this, site_code, prefString);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					WiseLog.i(TAG, "기존 버전 " + site_code + " : " + prefString);
					
					boolean siteFile = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isSiteFileExists(site_code)));
					// If versions are recorded but the site files are gone, the stored versions
					// are reset to zero so the site is downloaded in full.
					if(!prefString.equals("0.0#0.0#0.0") && !siteFile)
					{
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(site_code, "0.0#0.0#0.0");
						editor.commit();
					}
					
					// Fallback timer: if no frame is parsed within 3000 ms (getDataAnalysis clears
					// it first), mConnectHandler chooses between the main service and the warning
					// screen.
					mConnectHandler.sendEmptyMessageDelayed(0, 3000);
					
				}
				else
				{
					WiseLog.d(TAG, "소켓 연결 실패 - 서버 반응 없음");
					
					wm_bconnect = false;
					// Marks the failed connect so that onDestroy, run through stopSelf(), tries
					// reStart().
					socketConnectFlg = true;
					wm_bservice = false;
					
					stopSelf();
				}
				
	    	}
		    	// Each frame is a 4-character ASCII decimal body length followed by that many body
		    	// bytes, read into receiveBuffer from offset 0.
		    	while(wm_bservice && wm_bconnect)
		    	{
	    		/**
		    	  * 서버로부터  응답결과를 읽어오는 부분
		    	 */ 
	    		Arrays.fill(receiveBuffer, (byte)0);
		    		int ibValue = 0;
		    	
		    		// The first read asks for the 4-byte length header.
		    		int ilen = 4;							
		    	//소켓에서 데이터를   읽어서 읽은 길이
		    		ibyt = wvSocket.TCP_Receive(receiveBuffer, ibValue, ilen);

		    		// TCP_Receive returns -1 on error and -99 on timeout; on timeout the thread
		    		// sleeps 500 ms and asks for the header again.
		    		if(ibyt == -1) 
		    		{
		    			WiseLog.d(TAG, "[ TCP_Receive Error...1 ] " + ibValue + ":" + ilen + ":" + ibyt);
		    			wm_bconnect = false;
		    			break;
		    		}
		    		else if(ibyt == -99)
		    		{
		    			WiseLog.d(TAG, "TCP_Receive time out...");
		    			
		    			try 
						{
		    				WiseLog.d(TAG, "Thread Sleep 500");
		    				Thread.sleep(500);
						}
						catch (Exception e) 
						{
						}
		    		}
		    		else
		    		{
		    			// Reads the rest of the header when it arrived in pieces. For example,
		    			// reads of 1 and then 3 bytes give ibValue 1 and ibyt 3, so the header
		    			// ends at offset 4.
		    			int ilen1 = ilen;
		    			while(wm_bservice && wm_bconnect)
		    			{ 
		    				/*
		    				  * 만일 4byte를 다 읽어오지 못했다면 처음에 offset은 
		    				  * ibValue 에서부터 4(ilen) - ibValue byte만큼 
		    				  * 읽어오도록 한다. */
		    			 
		    				if( ibyt == -1) 
		    				{
		    					WiseLog.d(TAG, "[" + wm_nstartid + "] update " + "TCP_Receive Error...1.5  " + ibValue + " : " + ilen1 + " : " + ibyt);
		    					wm_bconnect = false;
		    					break; 
		    				} 
		    				else if( ibyt == ilen1) 
		    				{
		    					break; 
		    				} 
		    			 
		    				ibValue += ibyt;
		    				ilen1 -= ibyt;
		    		    
		    				WiseLog.i(TAG, "[" + wm_nstartid + "] update " + "receive 데이터 길이는 " + ilen1 + " : " + ibyt);
		    		    
		    				ibyt = wvSocket.TCP_Receive(receiveBuffer, ibValue, ilen1);
		    			}
		    			 
		    			String stmp = "";
		    			try
		    			{
		    				stmp = new String( receiveBuffer, 0, 4 );
		    				WiseLog.i(TAG, "[" + wm_nstartid + "] update " + "receive 데이터 길이는  " + stmp );
		    			} 
		    			catch(Exception e) 
		    			{
		    				WiseLog.e(TAG, "[" + wm_nstartid + "] " + e.getMessage());
		    				break;
		    			}
		    		 
		    			// Offset just past the header: 0+4 when the header came in one read, or
		    			// 1+3 in the split example.
		    			int ilen2 = ibValue + ibyt;
		    		 
		    			int ilen3 = 0;
		    			// A header that is not a number stops the service, since the frame
		    			// boundary is lost.
		    			boolean bnumber = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isNumber(stmp.trim())));
		    			if(bnumber)
		    			{
		    				ilen3 = Integer.parseInt(stmp.trim());
		    			}
		    			else
		    			{
		    				stopSelf();
		    				break;
		    			}
		    			// Reads the body after the header. For header "0123" one full read gives
		    			// ilen2 4 and ibyt 123; split reads move ilen2 forward and shrink ilen3
		    			// until a read returns exactly what is left.
		    			while(wm_bservice && wm_bconnect)
		    			{ 
		    				ibyt = wvSocket.TCP_Receive(receiveBuffer, ilen2, ilen3);
		    			 
		    				if( ibyt == -1) 
		    				{
		    					WiseLog.d(TAG, "[" + wm_nstartid + "] update " + "TCP_Receive Error...2  " + ilen2 + " : " + ilen3 + " : " + ibyt);
		    					wm_bconnect = false;
		    					break; 
		    				} 
		    				else if( ibyt == ilen3) 
		    				{
		    					break; 
		    				} 

		    				WiseLog.i(TAG, "[" + wm_nstartid + "] update " + "receive 데이터 길이는 " + ilen3 + " : " + ibyt);
		    			
		    				ilen2+= ibyt;
		    				ilen3-= ibyt;
		    			}
		    		 
		    			if (!(wm_bservice && wm_bconnect)) break;
		    		 
		    			// ilen2 + ibyt is header plus body, 127 bytes in the example, and both the
		    			// text and the raw bytes are passed on so that file data can be written as
		    			// bytes.
		    			String str = new String( receiveBuffer, 0, (ilen2 + ibyt) );
		    			String dayTime = String.valueOf(WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss"));
		    			WiseLog.i(TAG, "[" + dayTime + "] Update Receive data value : " + str);
		    			
		    			try 
		    			{
		    				getDataAnalysis(str, receiveBuffer, (ilen2 + ibyt));
		    			} 
		    			catch (ArrayIndexOutOfBoundsException e) 
		    			{
		    				WiseLog.e(TAG, "WMUpdateService error msg = " + e.getMessage());
		    				
		    				Intent intent = new Intent(getApplicationContext(), ConnectErrorActivity.class);
			    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    			try{ActivityGuard.check();}catch(Exception e2){}
			    			startActivity(intent);
			    			stopSelf();
			    			break;
		    			}
		    		}   	
		    	}
	    	// Reached after a receive error or a stop; the socket is closed so the outer loop can
	    	// connect again while wm_bservice is still true.
	    	wvSocket.TCP_Close();
	    	WiseLog.i(TAG, "Update TCP Close() : 소켓을 닫았습니다!!!!");	
	    }
	    wvSocket.TCP_Close();
	    WiseLog.i(TAG, "update run () - while end >>>>> Thread EXIT [" + wm_nstartid + "] exit while...");
	}
	
	/**
	 * Opens m_fos for a downloaded file under the root path, site code and, for files not ending
	 * in ".xml", a "resource" folder. For example, "logo.png" goes to
	 * <root><site>/resource/logo.png and "menu.xml" to <root><site>/menu.xml.
	 */
	public void downLoadOpen(final String fileName, String siteCode)
	{
		StringBuffer localFilePath = null;
		String dirs = String.valueOf(WMCommonUtil.rootPath());
		File m_dir = new File(dirs + siteCode);
		if(!m_dir.isDirectory())
		{
			m_dir.mkdir();
		}
		
		String external_state = Environment.getExternalStorageState();
		if(!external_state.equals(Environment.MEDIA_MOUNTED))
		{
			// Without mounted external storage the path is built from "/" instead of the root
			// path.
			dirs = "/";
		}
		
		localFilePath = new StringBuffer(dirs);
		localFilePath.append(siteCode);
		localFilePath.append("/");
		
		// The split keeps trailing empty parts, so a name ending in '.' has an empty last part and
		// counts as not xml.
		String [] fileChk = fileName.split("[.]", -1);
		if(!"xml".equals(fileChk[fileChk.length-1]))
		{
			localFilePath.append("resource");
			localFilePath.append("/");
		}		
		
		localFilePath.append(fileName);
		
		WiseLog.i(TAG, "#### Update File Down Path: " + localFilePath.toString());
		
		File file = new File(localFilePath.toString());
		
		// Rejects names that would resolve outside the site directory, such as ones containing
		// "../", and leaves m_fos null so every chunk of that file is dropped.
		if(!isInsideDirectory(new File(dirs + siteCode), file))
		{
			WiseLog.e(TAG, "#### Update File Down Path rejected: " + localFilePath.toString());
			downloadclose();
			return;
		}
		
		File filePath = new File(file.getParent());
		// mkdir creates only the last directory level; the site directory above it was created
		// earlier in this method.
		filePath.mkdir();
		
		try {
			// When opening fails m_fos stays null, and downloadwrite then does nothing for this
			// file.
			m_fos   = new FileOutputStream(file);
		} catch (Exception e) {
			WiseLog.i(TAG, e.getMessage());
		}
	}
	
	/**
	 * Tests by canonical paths whether target lies under base. The separator is added so that base
	 * "/data/site" does not accept "/data/site2/x"; any IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File target)
	{
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Writes one chunk to the open file; with no open file the chunk is dropped without an error.
	 */
	public void downloadwrite(byte[] buf, int offset, int len)
	{
		if (m_fos == null) return;
		try {
			m_fos.write(buf, offset, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the current file if one is open and always clears m_fos, so the next file starts
	 * cleanly.
	 */
	public void downloadclose()
	{
		try {
			if (m_fos != null) m_fos.close();
		} catch (Exception e) 	{
			WiseLog.i(TAG, e.getMessage());
		}
		finally{
			m_fos = null;
		}
	}

	/**
	 * Handles one frame whose fields are split on '`'; field 0 still begins with the 4-digit
	 * length. Only type "U" with status "2" is acted on: index "1" and "2" mark update steps and
	 * "4A", "4I" and "4S" carry files.
	 */
	private void getDataAnalysis(String receiveMsg, byte[] receiveBuffer, int writereceiveLength) throws ArrayIndexOutOfBoundsException
	{
		// Any parsed frame cancels the 3-second connect fallback.
		this.clearHandler();
		
		// The -1 limit keeps empty trailing fields, but a frame with fewer than 5 fields still
		// throws ArrayIndexOutOfBoundsException, which run() handles.
		String[] ss = receiveMsg.split("`", -1);
		
		String strStatusCode = ss[2];
		String strUdType 	 = ss[3];
		String strIndex 	 = ss[4];
		
		if(strUdType.equals("U") && strStatusCode.equals("2"))	//업데이트 체크
		{
			String 	updateString 	= ss[6];
			
			if(strIndex.equals("1"))
			{
				// END at index "1" means no update is pending, so the service decides whether to
				// start the main service now.
				if(updateString.equals("END"))	// 업데이트 처리 종료
				{
					prefs = this.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
					String prefString = prefs.getString(site_code, "0.0#0.0#0.0");
					WiseLog.e(TAG, "Preference version = " + prefString);
					
					if(prefString.equals("0.0#0.0#0.0"))
					{
						try
						{
							prefString = WMPCommon.checkDownloadVersion(WMUpdateService.this, site_code, prefString);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString(site_code, prefString);
							editor.commit();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					Context appContext = this.getApplicationContext();
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e3) {
						e3.printStackTrace();
					}
					
					boolean isStartable = false;
					// This preference holds "<saved millis>|<true or false>". For example, 31 days
					// ago gives 2678400 s / 86400 = 31, so it is cleared; within 30 days "true"
					// allows the start and "false" stops the service with nothing launched.
					String startInfo = prefs.getString("smart_ivr_start_info", "");
					
					String[] infoToken = startInfo.split("\\|");
					if(infoToken.length > 1){
						try{
							long saveval = Long.parseLong(infoToken[0]);
							long curval = Calendar.getInstance().getTimeInMillis();
							
							long day = (curval - saveval) / (1000);
							long day2 = day / (24 * 60 * 60);
							
							WiseLog.v(TAG, "day = " + day + " | result = " + day2);
							
							if(day2 >= 30){
								SharedPreferences.Editor editor = prefs.edit();
								editor.putString("smart_ivr_start_info", "");
								editor.commit();
							}else{
								if(Boolean.parseBoolean(infoToken[1])){
									isStartable = true;
								}else{
									stopSelf();
									return;
								}
							}
						}catch(NumberFormatException ex){
							
						}
					}
					
					// The main service starts directly on Wi-Fi, with a saved true answer, or with
					// SSO data; otherwise the warning activity is shown unless the main service is
					// already running.
					if(WMPCommon.isWifeNetwork(this) || isStartable || WMPCommon.isNotEmpty(sso_data)){
						startWisemobileService();
					}else{
						// 서비스 실행 체크
						boolean isServiceRun = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this)));
						if(isServiceRun){
							stopSelf();
							return;
						}
						
						boolean isExistResultActivity = Boolean.parseBoolean(String.valueOf(WMCommonUtil.checkRunningActivity(appContext, "IvrForAppViewWarningActivity")));
						WiseLog.d(TAG, "=========== > IvrForAppViewWarningActivity show? : " + isExistResultActivity);
						
						Intent intent = new Intent(WMUpdateService.this, IvrForAppViewWarningActivity.class);
						intent.putExtra("PHONE_NUMBER", phoneNumber);
						intent.putExtra("APS_MODE", aps_mode);
						intent.putExtra("SERVICE_CODE", service_code);
						intent.putExtra("APS_TEMPLATE", aps_template);
						intent.putExtra("SITE_CODE", site_code);
						intent.putExtra("SITE_SSL_PORT", site_ssl_port);
						intent.putExtra("SITE_IP", site_ip);
						intent.putExtra("SITE_PORT", site_port);
						intent.putExtra("SITE_UPDATE_PORT", site_update_port);
						intent.putExtra("SSO_DATA", sso_data);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						
						// An open warning screen is brought to the front instead of creating a
						// second one.
						if(isExistResultActivity){
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						}else{
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						
						try{ActivityGuard.check();}catch(Exception e){}
						
						appContext.startActivity(intent);
						stopSelf();
					}
				}
				else if(WMPCommon.isNotEmpty(updateString))
				{
					if( aps_mode )
					{
						stopSelf();
						return;
					}
					
					// Counts are '#'-separated and summed. For example, "3#0#2" gives 5, which is
					// logged; ivrUpdateProgress then requests the files. A non-numeric part skips
					// the request.
					String[] updateStr = updateString.split("#");
					
					totalUpdateCount = 0;
					
					try {
						for(int i=0; i<updateStr.length; i++){
							totalUpdateCount += Integer.parseInt(updateStr[i]);
						}
						this.ivrUpdateProgress(totalUpdateCount);
					} catch (NumberFormatException e) {
						WiseLog.e(TAG, "Integer Parsing Error : updateString = " + updateString);
					}
					
				}
			}
			else if(strIndex.equals("2"))
			{
				// END at index "2" means the file transfer has finished, so the main service is
				// started and this service stops.
				if(updateString.equals("END"))	// 업데이트 처리 종료
				{
					prefs = this.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
					String prefString = prefs.getString(site_code, "0.0#0.0#0.0");
					WiseLog.e(TAG, "Preference version = " + prefString);
					
					try
					{
						prefString = WMPCommon.checkDownloadVersion(WMUpdateService.this, site_code, prefString);
					}
					catch(Exception e)
					{
						WiseLog.e(TAG, "error = " + e.getMessage());
					}
					
					this.startWisemobileService();
				}
			}
			else if(strIndex.equals("4A"))
			{
				receiveUpdateFile(ss, receiveBuffer, writereceiveLength);
			}
			else if(strIndex.equals("4I"))
			{
				receiveUpdateFile(ss, receiveBuffer, writereceiveLength);
			}
			else if(strIndex.equals("4S"))
			{
				receiveUpdateFile(ss, receiveBuffer, writereceiveLength);
			}
		}
	}
	
	/**
	 * Starts the main service with this site's settings and a connect or APS packet, unless it is
	 * already running, and stops this service in both cases.
	 */
	private void startWisemobileService()
	{
		// 서비스 실행 체크
		boolean isServiceRun = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this)));
		WiseLog.d(TAG, "service run : " + isServiceRun);
		
		if(!isServiceRun){
			Intent intent = new Intent(getPackageName()+".WMSERVICE");
			intent.setPackage(getPackageName());
			intent.putExtra("SITE_CODE", site_code);
			intent.putExtra("SITE_IP", site_ip);
			intent.putExtra("SITE_PORT", site_port);
			intent.putExtra("SITE_UPDATE_PORT", site_update_port);
			intent.putExtra("APP_STATE", app_state);
			intent.putExtra("SITE_SSL_PORT", site_ssl_port);
			
			String packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", ""));
			String accessPacket = aps_mode ? String.valueOf(WMCommonUtil.makeAPSPacket(phoneNumber, service_code)) : packetStr;
			
			intent.putExtra("APS_TEMPLATE", aps_template);
			intent.putExtra("APS_MODE", aps_mode);
			intent.putExtra("PACKET", accessPacket);
			intent.putExtra("SSO_DATA", sso_data);
			intent.putExtra("RETURN_FLG", true);
			try{
				ActivityGuard.check();
			}catch(Exception e){}
			
			startService(intent);
		}
		
		stopSelf();
	}
	
	/**
	 * Handles one file frame: ss[5] "S" opens the file named in ss[7], "I" appends data, and "E"
	 * closes the file and stores ss[6] as the version for its slot.
	 */
	private void receiveUpdateFile(String[] ss, byte[] receiveBuffer, int writereceiveLength)
	{
		String strIndex = ss[4];
		if( ss[5].equals("S"))
		{
			m_downloadfilename = ss[7];
			site_dir = site_code;
			downLoadOpen(m_downloadfilename, site_code);
		}
		else if( ss[5].equals("I") )	// 데이타
		{
			int startoffset = 0;
			// The data begins after the sixth '`'. For example, fields of lengths 4, 1, 1, 1, 2
			// and 1 give 10 + 6 separators = offset 16. This counts characters as bytes, so those
			// fields must be single-byte text.
			for(int i=0; i<=5; i++)
			{
				startoffset +=ss[i].length() + 1;
			}
			downloadwrite(receiveBuffer, startoffset, (writereceiveLength - startoffset));
		}
		else if( ss[5].equals("E") )
		{	
			downloadclose();
			if(downLoadVersion == null)
			{
				// prefs was set in run() when the socket connected, before any frame could arrive.
				downLoadVersion = setVersionUp(prefs.getString(site_code, "0.0#0.0#0.0")).split("#", -1);
			}
			if(strIndex.equals("4A"))
			{
				downLoadVersion[0] = ss[6];
			}
			else if(strIndex.equals("4I"))
			{
				downLoadVersion[1] = ss[6];
			}
			else if(strIndex.equals("4S"))
			{
				downLoadVersion[2] = ss[6];
			}
			// For example, slots "1.0", "2.3" and "1.1" are saved as "1.0#2.3#1.1" after each
			// file, so a broken session keeps versions for the files already finished.
			String mCurrUpdateVersion = String.format("%s#%s#%s", downLoadVersion[0], downLoadVersion[1], downLoadVersion[2]);
			WiseLog.d(TAG, "======= Update Version : " + mCurrUpdateVersion);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(site_code, mCurrUpdateVersion);
			editor.commit();
			
			WiseLog.w(TAG, "====================> 프로그래스바 업데이트 : " + app_state);
		}
	}
	
	private void getPhoneInfo()
	{
		phoneNumber = WMPCommon.getPhoneInfo(this.getApplicationContext());
		
		if(WMPCommon.isEmpty(phoneNumber))
		{
			WiseLog.e(TAG, "====== phoneNumber is null =====");
			
			stopSelf();
		}
	}
	
	/**
	 * Returns the default three zero versions for an empty input and otherwise returns the input
	 * unchanged.
	 */
	public String setVersionUp(String currVersion)
	{
		String updateVersion;
		
		WiseLog.d(TAG, "====> version setting <====");
		
		if(WMPCommon.isEmpty(currVersion))
		{
			updateVersion = currVersion = "0.0#0.0#0.0";
		}
		else
		{
			updateVersion = currVersion;
		}
		return updateVersion;
	}
	
	/**
	 * Sends the update request with the site code and current versions. Versions are sent as zeros
	 * when the site files are missing, so that everything is sent again; totalCount is only
	 * logged.
	 */
	private void ivrUpdateProgress(int totalCount)
	{
		String prefString = prefs.getString(site_code, "0.0#0.0#0.0");
		
		if(WMPCommon.isEmpty(prefString)){
			prefString = "0.0#0.0#0.0";
		}
		
		try
		{
			if(prefString.equals("0.0#0.0#0.0"))
			{
				prefString = WMPCommon.checkDownloadVersion(WMUpdateService.this, site_code, prefString);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		WiseLog.i(TAG, "기존 버전 " + site_code + " : " + prefString);
		
		boolean siteFile = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isSiteFileExists(site_code)));
		if(!prefString.equals("0.0#0.0#0.0") && !siteFile)
		{
			prefString = "0.0#0.0#0.0";
		}
		
		String packetString = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "2", site_code, prefString));
		// The packet text is converted by dataLengthupdate into the bytes sent on the socket.
		btBuff = WMCommonUtil.dataLengthupdate(packetString);
		
		wvSocket.TCP_Send(this, btBuff, btBuff.length);
		
		WiseLog.e(TAG, "업데이트 파일수: " + totalCount);
	}
	
	/**
	 * Removes the pending 3-second connect fallback, if any, so it cannot fire after a frame has
	 * been handled.
	 */
	private void clearHandler(){
		if(mConnectHandler.hasMessages(0)){
			WiseLog.d(TAG, "===== Connect Handler clear =====");
			mConnectHandler.removeMessages(0);
		}
	}
	
	/**
	 * Built without a Looper during service construction, so it runs on the main thread's looper
	 * while run() is on the socket thread.
	 */
	private Handler mConnectHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Context appContext = getApplicationContext();
			
			// Off Wi-Fi and without SSO data, the warning activity is shown instead of starting
			// the main service; this mirrors the END handling in getDataAnalysis without the
			// saved-answer check.
			if(!WMPCommon.isWifeNetwork(WMUpdateService.this) && WMPCommon.isNotEmpty(sso_data) == false)
			{
				// 서비스 실행 체크
				boolean isServiceRun = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(WMUpdateService.this)));
				if(isServiceRun){
					stopSelf();
					return;
				}
				
				boolean isExistResultActivity = Boolean.parseBoolean(String.valueOf(WMCommonUtil.checkRunningActivity(appContext, "IvrForAppViewWarningActivity")));
				WiseLog.d(TAG, "=========== > IvrForAppViewWarningActivity show? : " + isExistResultActivity);
				
				Intent intent = new Intent(WMUpdateService.this, IvrForAppViewWarningActivity.class);
				intent.putExtra("PHONE_NUMBER", phoneNumber);
				intent.putExtra("APS_MODE", aps_mode);
				intent.putExtra("SERVICE_CODE", service_code);
				intent.putExtra("APS_TEMPLATE", aps_template);
				intent.putExtra("SITE_CODE", site_code);
				intent.putExtra("SITE_SSL_PORT", site_ssl_port);
				intent.putExtra("SITE_IP", site_ip);
				intent.putExtra("SITE_PORT", site_port);
				intent.putExtra("SITE_UPDATE_PORT", site_update_port);
				intent.putExtra("SSO_DATA", sso_data);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				
				if(isExistResultActivity){
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				}else{
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				
				try{ActivityGuard.check();}catch(Exception e){}
				
				appContext.startActivity(intent);
				stopSelf();
			}else{
				startWisemobileService();
			}
		}
	};
}
