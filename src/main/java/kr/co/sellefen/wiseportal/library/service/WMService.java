/*
 * Keeps a TCP session with a configured server, reads length-prefixed AES-encrypted packets whose
 * fields are separated by backticks, and uses them to open template screens and download template
 * and data files. On the first start, onStartCommand reads the site settings from the intent
 * extras, registers receivers and starts two threads. One is run(), which connects, fetches an AES
 * key over HTTPS, does a length handshake and then reads packets. The other is a keep-alive loop
 * that sends four '0' bytes every two seconds and tears the socket down when a send fails.
 * getDataAnalysis and receiveFile set shared flags (callActionFlg, returnFlg, receiveFileEnd,
 * dataFileFlg, xmlLostFlg) that run() checks after each packet, either to send packetStr or to
 * call callActivity, which starts the template service. A missing template is fetched through
 * mRequestHandler and requestFile while the reader waits, and onSuccess or onFail resume the flow
 * once the outstanding download count reaches zero.
 */
package kr.co.sellefen.wiseportal.library.service;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import kr.co.sellefen.wisemobile.common.WiseMobileSocket;
import kr.co.sellefen.wiseportal.library.WebServerTask;
import kr.co.sellefen.wiseportal.library.common.SharedPreferenceUtil;
import kr.co.sellefen.wiseportal.library.common.WMCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.link.WMSocketInterface;

import guard.ActivityGuard;

/**
 * Acts as a started service, as the Runnable for the socket reader thread, and as the download
 * listener that requestFile hands to the download task.
 */
public class WMService extends BaseService implements Runnable, OnDownLoadListener {

	private static final String TAG = WMService.class.getSimpleName();

    /**
     * What-codes handled by mHandler: SEND_MSG notifies remote callbacks, SERVICE_DESTROY closes
     * the socket, and CALL_ACTIVITY opens a template named in a broadcast.
     */
    private static final int SEND_MSG = 1;
    private static final int SERVICE_DESTROY = 2;
    private static final int CALL_ACTIVITY = 4;

	/**
	 * Records which packet branch started a missing-file download, so onSuccess knows whether to
	 * send a data request next and with which kind letter (B or D).
	 */
	public enum PacketType {
		PACKET_A3, // A3 파일 없을 경우
		PACKET_B1, // IVR 파일 없을 경우
		PACKET_D1, // Agent(D1) 파일 없을 경우
		PACKET_D2, // Agent(D2) 파일 없을 경우
		NONE
	}

	/**
	 * The startId of the latest start. reStart only launches a new reader thread when this is 1.
	 */
	private int wm_nstartid = 0;
	/**
	 * Condition of the outer loop in run(). Setting it to false makes the reader thread leave both
	 * loops and close the socket.
	 */
	private boolean wm_bservice = false;
	/**
	 * Also gates the keep-alive sends and the inner packet-reading loop in run().
	 */
	private boolean wm_bconnect = false; // 연결 여부
	/**
	 * The handshake loop retries while this is true. It is false once a positive length reply
	 * arrives, and run() treats that as a successful connection.
	 */
	private boolean wm_btimeout = true; // receive 시 타임아웃 발생 여부

	protected WiseSingleton wiseInstance;

	/**
	 * Open from an "S" chunk (downLoadOpen) until an "E" chunk (downloadclose). While it is null,
	 * downloadwrite drops the data.
	 */
	private FileOutputStream m_fos = null;

	private String site_ip = null;
	private String site_port = null;
	private String site_update_port = null;
	private String site_code = null;
	private String site_ssl_port = null;
	private String phoneNumber = null;

	private boolean aps_mode = false;

	private String aps_template = null;
	private String sso_data;
	private String app_state;

	public String dataFileName;
	public boolean dataFileFlg;
	private boolean socketConnectFlg = false;
	public StringBuffer str = new StringBuffer();
	/**
	 * When true, run() sends packetStr before its next read, and wmConnect sends it right after
	 * connecting. Both clear it after sending.
	 */
	public boolean returnFlg = false;
	public boolean receiveFileEnd = false;
	private String fileType = "";
	/**
	 * When true after a packet has been analyzed, run() calls callActivity with requestTemplateId.
	 */
	public boolean callActionFlg = false;
	public String requestFileName = "";
	private String site_dir;
    private String m_downloadfilename;
	public String requestTemplateId = "";
	SharedPreferences prefs;
	byte[] btBuff = new byte[2048];
	/**
	 * When true, callActivity resets the singleton's collected send data. Templates whose id
	 * starts with "address" turn it off.
	 */
	boolean totalSendDataInitFlg = true;

	private WMSocketInterface wvSocket;

	Timer mTimer = null;
	/**
	 * Clients registered through mBinder. Each one gets the downloaded file name on SEND_MSG.
	 */
	final RemoteCallbackList<RemoteServiceCallback> mCallbacks = new RemoteCallbackList<RemoteServiceCallback>();

	/**
	 * Taken from RETRY_COUNT on the first start and reset to 0 after a successful key download.
	 * reStart increments it, and onDestroy stops restarting once it reaches 5.
	 */
	private int mRetryCnt = 0;
	/**
	 * Number of outstanding requestFile downloads. onSuccess and onFail act only when it drops
	 * back to zero.
	 */
	private int mDownLoadCnt = 0;

	private boolean mRecevierFlag = false;

	/**
	 * Loop condition of the keep-alive thread. Cleared on a failed keep-alive send and in
	 * onDestroy.
	 */
	private boolean runService = false;

    /**
     * Set when the read loop loses the connection, so that wmConnect sends an A3 packet after the
     * next connect.
     */
    private boolean restartService = false;
    /**
     * Set while a missing template is being downloaded. run() sleeps in 1 ms steps until
     * mRequestHandler, onSuccess or onFail clears it, so no new packet is read in the meantime.
     */
    private boolean xmlLostFlg = false;

    private PacketType mPacketType = PacketType.NONE;

	/**
	 * Service 실행시 처리
	 *
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		// The order matters: the common context and singleton come first, then the phone number
		// (an empty one triggers stopSelf), then the socket object used by every send and receive.
		super.onCreate();
		WMCommon.setContext(this);
		wiseInstance = WiseSingleton.getInstance(getApplicationContext());
		getPhoneInfo();
		WiseLog.i(TAG, "WiseMobie service onCreate(): 소켓을 생성합니다요~");
		try {
			// The socket implementation is created by reflection. An exception is only printed,
			// which leaves wvSocket null.
			wvSocket = (WMSocketInterface) WiseMobileSocket.class.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	String sdata = null;
	String sdataTemp= "";
	/**
	 * While true, a packet with code "2" and kind "E" finishes the activities. Once an "agent"
	 * packet has been seen it is cleared, and that finishing stops.
	 */
	boolean b_endE1 = true;
	/**
	 * Decides whether run() analyzes the current packet. It is false only for packets whose sixth
	 * field is "agent".
	 */
	boolean b_start = true;
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		WiseLog.w(TAG, "########### service onStartCommand() - startId : " + startId + " || flags : " + flags + " ###########" + intent);

		// With a null intent there are no extras to read, so the service stops itself and asks not
		// to be recreated.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		wm_nstartid = startId;
		WiseLog.e(TAG, "startId" + "   " + startId);
		Bundle extras = intent.getExtras();

		// Site settings, the retry count, the SSO data and the receivers are taken only on the
		// first start. Later starts update only the mode, the app state, the return flag and the
		// packet.
		if (startId == 1)
		{
			site_code = extras.getString("SITE_CODE");
			site_dir = site_code;

			site_ip = extras.getString("SITE_IP");
			site_port = extras.getString("SITE_PORT");
			site_update_port = extras.getString("SITE_UPDATE_PORT");
			site_ssl_port = extras.getString("SITE_SSL_PORT");

			aps_template = extras.getString("APS_TEMPLATE");

			mRetryCnt = extras.getInt("RETRY_COUNT");

			sso_data = extras.getString("SSO_DATA");
			// This local prefs shadows the field. The field is filled in run() before wmConnect
			// reads "sso_data" from it.
			SharedPreferences prefs = getSharedPreferences("wisemobile_preference", MODE_PRIVATE);
			// SSO data is stored only when it is non-empty. wmConnect sends it as a J1 packet
			// after connecting, and the J reply branch clears it again.
			if (WMPCommon.isNotEmpty(sso_data)) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("sso_data", sso_data);
				edit.commit();
			}

			registerReceiver();

			WiseLog.i(TAG, "SITE_CODE : " + site_code
					+ " || IP : " + site_ip
					+ " || PORT : " + site_port
					+ " || UPDATE_PORT : " + site_update_port
					+ " || APS_TEMP : " + aps_template
					+ " || SITE_SSL_PORT : " + site_ssl_port
					);
		}

		/** APS Mode */
		aps_mode = extras.getBoolean("APS_MODE", false);

		// 앱이 실행된 지점이 어디에서 인지를 체크 한다.
		app_state = extras.getString("APP_STATE");

		// 서버와 소켓 접속이 끊어졌을 경우 이값이 true로 넘어오며
		// 액티비티 및 각종 상태를 초기화하기 위하여
		// 산팩부터 클라이언트 step을 다시 시작하도록 함
		returnFlg = extras.getBoolean("RETURN_FLG");

		WiseLog.i(TAG, "앱 실행 지점 : " + app_state);

		// The packet that is sent when returnFlg is true. reStart passes an A3 packet here so that
		// the new instance resends it after connecting.
		packetStr = extras.getString("PACKET");

		// Must be true before the reader thread starts, or run() returns at once.
		wm_bservice = true;

		// 소켓 스레드 생성
		Thread thread = new Thread(this);

		// The threads start only on the first start. Later startService calls reuse the running
		// reader, which picks up the new returnFlg and packetStr.
		if (startId == 1) {
			runService = true;
			WiseLog.i(TAG, "소켓 스레드 start()");

			WiseLog.e(TAG, "aps_mode = " + aps_mode);

			// APS 모드로 AGENT 실행 시 템플릿 ID 설정
			if (app_state.equals("AGENT")) {
				// In APS mode with AGENT state, the template id is the text before the first '-'
				// of APS_TEMPLATE, for example "0005" from "0005-000-0000001". callActionFlg makes
				// wmConnect open it after connecting.
				if (aps_mode) {
					String[] receiveTemplate = aps_template.split("-", -1);
					requestTemplateId = receiveTemplate[0];
					callActionFlg = true;
				}
			}

			thread.start();

			// Keep-alive loop. While connected, it waits two seconds and then sends four ASCII '0'
			// bytes.
			Thread thread2 = new Thread(new Runnable() {
				@Override
				public void run() {
					WiseLog.w(TAG, "==============> DummyThread start");
					while (runService) {
						if (wm_bconnect) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							byte[] dummyData = new byte[4];
							Arrays.fill(dummyData, (byte) '0');
							// A failed send is treated as a lost connection. The thread tries to
							// send an end packet, clears the flags so that both loops stop, closes
							// the socket and ends itself.
							if (!wvSocket.TCP_Send(getApplicationContext(), dummyData, 4, "")) {

								WiseLog.w(TAG, "************* service onDestroy() Call Catch");

								String endPacket = String.valueOf(WMCommonUtil.makeEndPacket(phoneNumber));
								try {
									wvSocket.TCP_Send(getApplicationContext(), endPacket);
								} catch (Exception e) {
									e.printStackTrace();
								}

								wm_bservice = false;
								wm_bconnect = false;
								wm_btimeout = false;
								wvSocket.TCP_Close();
								WiseLog.i(TAG, "소캣 연결 끊음");
								runService = false;
								wm_bconnect = false;
							}
						}
					}
					WiseLog.w(TAG, "==============> DummyThread end");
				}
			});
			thread2.start();

		}

		// If the process is killed, the system restarts the service and redelivers the last
		// intent.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 서비스 종료시 수행로직
	 *
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		SharedPreferenceUtil.putStringPreference(getApplicationContext(), "SMARTARS_ISFIRST", "");
		WiseLog.w(TAG, "######################### service onDestroy() app_state : " + app_state + " ######################### ");

		// The end packet is sent before the flags are cleared. The socket is only closed 100 ms
		// later by SERVICE_DESTROY, which leaves time for that send.
		String endPacket = String.valueOf(WMCommonUtil.makeEndPacket(phoneNumber));
		try {
			wvSocket.TCP_Send(WMService.this, endPacket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing these flags makes the reader and keep-alive loops exit on their next check.
		wm_bservice = false;
		wm_bconnect = false;
		wm_btimeout = false;

		mHandler.sendEmptyMessageDelayed(SERVICE_DESTROY,100);

        // 다운로드 완료된 파일 삭제
        int downFileCnt =  wiseInstance.getDownloadFileList().size();
        // Removes files opened through the D/10 branch, whose paths were added to the singleton
        // list, before the singleton is reset.
        if (downFileCnt != 0) {
            for (int i =0; i < downFileCnt; i++) {
                WMCommonUtil.deleteFile(wiseInstance.getDownloadFileList().get(i));
            }
        }
		wiseInstance.init();

		WiseLog.i(TAG, "========> DATA XML 삭제 <========");

        // The downloaded data XML folder and the temp folder are working copies and are deleted on
        // every stop.
        String downPath =  String.valueOf(WMCommonUtil.workPath("dataxml"));
        WMCommonUtil.deleteFile(downPath);

        WiseLog.i(TAG, "========> temp 폴더삭제 <========");

        String tempPath =  String.valueOf(WMCommonUtil.workPath("temp"));
        WMCommonUtil.deleteFile(tempPath);

		// Drops all registered remote callbacks, so no SEND_MSG broadcast reaches them afterwards.
		mCallbacks.kill();

		// Removes any pending callback broadcast so it cannot run after the callback list has been
		// killed.
		mHandler.removeMessages(SEND_MSG);

		wiseInstance.setRemoteFlg(false);

		SharedPreferenceUtil.getStringPreference(this, "app_start2.0.7");

		// socketConnectFlg is set only when TCP_Connect fails. A restart is tried in that case
		// while mRetryCnt is below 5, and otherwise activities are told to finish. Example: a
		// first start with RETRY_COUNT 0 fails, the next instance starts with 1, and so on up to
		// 5. The instance holding 5 then finishes instead of restarting.
		if (socketConnectFlg) {
			if (mRetryCnt < 5) {
				reStart();
			} else {
                activityFinish();
			}
		} else {
			activityFinish();
		}

        // Guarded by mRecevierFlag, so stopping an instance that never registered does not throw.
        unregisterReceiver();

        runService = false;

        if (wiseInstance == null){
            wiseInstance = WiseSingleton.getInstance(getApplicationContext());
        }
        String url = "https://" + wiseInstance.getSiteIp() + ":"+wiseInstance.getSiteSSLPort()+File.separator+wiseInstance.getSiteCode()+File.separator+"m_site_info.xml";

        String saveDir = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo"+File.separator+wiseInstance.getSiteCode();
        new WebServerTask(null).executor(url, String.valueOf(1), saveDir);

		wiseInstance.setIvrFlg(false);
		
		super.onDestroy();

	}
	
	/**
	 * Starts a fresh instance through the package's ".WMSERVICE" action. It carries the site
	 * settings, an A3 packet with RETURN_FLG true, and the incremented retry count.
	 */
	private void reStart() {

		mRetryCnt++;

		if (socketConnectFlg) {
			WiseLog.e(TAG, "$$$$$$$$$$$$$$ 현재 접속 IP : " + site_ip);
			// With no site IP there is nothing to reconnect to, so no restart happens.
			if (WMPCommon.isEmpty(site_ip)) {
				return;
			}
		}

		WiseLog.e(TAG, "$$$$$$$$$$$$$$ 재 접속 IP : " + site_ip);

		Intent i = new Intent(getPackageName()+".WMSERVICE");
        i.setPackage(getPackageName());

		i.putExtra("SITE_CODE", site_code);
		i.putExtra("SITE_IP", site_ip);
		i.putExtra("SITE_PORT", site_port);
		i.putExtra("SITE_UPDATE_PORT", site_update_port);
		i.putExtra("SITE_SSL_PORT", site_ssl_port);
		i.putExtra("APP_STATE", app_state);
		i.putExtra("PACKET", String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", "")));
		i.putExtra("SSO_DATA", sso_data);
		i.putExtra("RETURN_FLG", true);
		i.putExtra("RETRY_COUNT", mRetryCnt);
		try {
			// ActivityGuard.check() is called, and any exception it throws is ignored before the
			// service is started.
			ActivityGuard.check();
		}catch (Exception e){

		}
		startService(i);
		Thread thread = new Thread(this);

		// The local reader thread is started only when this instance was started with id 1.
		if (wm_nstartid == 1) {

			WiseLog.i(TAG, "소켓 스레드 start()");
			thread.start();
		}
	}

	/**
	 * 연결 시도 스레드
	 */
	@Override
	public void run() {

		int recv_bytes;
		int recv_read = 0;
		// Starts at 2048 bytes and is replaced with a larger array when a packet would not fit.
		byte[] buffer = new byte[1024*2];

		while (wm_bservice == true) {
			// Connect phase. It repeats until a handshake succeeds or the service is stopped.
			// break socketConnect jumps to the read-loop check.
			socketConnect:
			while (wm_bservice == true && wm_bconnect == false) {

				// When the connection fails, the service is stopped. socketConnectFlg tells
				// onDestroy to try a restart, and the AES key is dropped.
				if (!wvSocket.TCP_Connect(site_ip, site_port))
				{
					WiseLog.d(TAG, "소켓 연결 실패 - 서버 반응 없음");
					wm_bconnect = false;
					wm_btimeout = false;
					socketConnectFlg = true;
					wm_bservice = false;
                    restartService = false;
                    WMPCommon.AES_KEY = null;
                    stopSelf();
					break;
				}
				
				WiseLog.i(TAG, "wvSocket.getInetAddress() : " + wvSocket.getInetAddress().toString());

				// Cancels any pending IVR five-minute stop, because a new connection is being
				// made.
				clearHandler();
				prefs = getSharedPreferences("wisemobile_preference", MODE_PRIVATE);
				if(wiseInstance == null){
					wiseInstance = WiseSingleton.getInstance(getApplicationContext());
				}
				// Defaults to "" when no registration id has been stored.
				String GcmId = prefs.getString("REGISTRATION_ID", "");

				// https 접속으로 AES 키 수신
				WiseLog.i(TAG, "======= SITE IP = " + site_ip + " | SSL PORT = " + site_ssl_port);
				String appVersion = String.valueOf(WMCommonUtil.getAppVersionName(WMService.this));
				String sslUrl = String.valueOf(WMCommonUtil.getSSLUrl(site_ip, site_ssl_port));
				// The AES key comes over HTTPS together with the registration id, phone number and
				// app version. A null key leaves the connect phase unconnected, so the socket is
				// closed and the outer loop connects again.
				byte[] downloadKey = WMCommonUtil.downloadKey(sslUrl, GcmId, phoneNumber, appVersion, getApplicationContext());
				if (downloadKey == null) {
					break socketConnect;
				}
				// The read loop decrypts every packet with this key.
				WMPCommon.AES_KEY = downloadKey;
				
		        Socket s = wvSocket.TCP_GetSock();
		        wiseInstance.setWiseSocket(s);

				wm_btimeout = true; // send -> receive 패턴이기 때문에 초기화시 true 설정
				// A successful key download resets the retry count that onDestroy checks.
				mRetryCnt = 0;

				// make client data length packet
				byte[] dataLengthPacket = WMCommonUtil.dataLength(phoneNumber, (byte) 10);

				// Handshake
				l_handshake: {
					// Counts handshake attempts. Passes 1 to 3 each send a length packet, and the
					// fourth pass stops the service.
					int timeOutCount = 0;
					handShake: while (wm_btimeout == true) {
						if (timeOutCount < 3) {
							timeOutCount++;
						} else {
							WiseLog.e(TAG, "======= Handshake fail =======");
							wm_bconnect = false;
							wm_btimeout = true;
							wm_bservice = false;
							restartService = false;
							WMPCommon.AES_KEY = null;
							stopSelf();
							break handShake;
						}

						try {
							wvSocket.TCP_Send(WMService.this, dataLengthPacket, dataLengthPacket.length);
							Socket socket = s;
							// A two-second read timeout applies only during the handshake. It is
							// reset to 0 (no timeout) after success.
							socket.setSoTimeout(2000); // 2초 동안 서버 응답 대기
						} catch (Exception e1) {
							e1.printStackTrace();
							break handShake;
						}

						Arrays.fill(buffer, (byte) 0);
						recv_read = wvSocket.TCP_Receive(buffer);

						// TCP_Receive returns -1 on error and -99 on timeout here. On -1 the
						// handshake block is left with wm_btimeout still true, so the connect loop
						// tries again.
						if (recv_read == -1) { // 응답 없음
							WiseLog.i(TAG, "[ TCP_Receive Error...0 ] 0:4:" + recv_read);
							wm_bconnect = false;
							break l_handshake;
						} else if (recv_read == -99) { // socket time out
                            WiseLog.i(TAG, "TCP_Receive time out...");
                            wm_btimeout = true; // 전송시도
                            continue handShake;
                        } else {
							wm_btimeout = false;
						}

						String recvMsg = null;
						int len = 0;
						try {
							recvMsg = new String(buffer, 0, recv_read);
							WiseLog.i(TAG, "[" + wm_nstartid + "]" + " receive 데이터 길이는  " + recvMsg);
						} catch (Exception e2) {
							WiseLog.e(TAG, "[" + wm_nstartid + "]" + " " + e2.getMessage());
							break l_handshake;
						}

						try {
							// The first four characters of the reply hold a length. For example, a
							// reply starting "0012" gives 12.
							len = Integer.parseInt(recvMsg.substring(0, 4).trim());
							WiseLog.d(TAG, "SSL receive data = " + recvMsg + " || receiveLength = " + len);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							continue handShake;
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
							continue handShake;
						}

						// A zero or negative length keeps the handshake going. A positive one ends
						// the loop with wm_btimeout false.
						if (len <= 0) {
							wm_btimeout = true;
							continue handShake;
						}  else {
							wm_btimeout = false;
						}
					} // handshake loop end
				}
				// On success, the read timeout is cleared so the read loop blocks. The session is
				// marked connected, and wmConnect sends the post-connect packets.
				if (wm_btimeout == false) {
					// 정상적으로 연결이 되었으면
					try {
						Socket socket = s;
						socket.setSoTimeout(0);
						wiseInstance.setWiseSocket(s);

					} catch (SocketException e2) {
						WiseLog.i(TAG, "Socket Exception" + e2.getMessage());
					}

					wm_bconnect = true;
					wmConnect();
					break socketConnect;
				}
			}

			// run 본 함수 시작
			while (wm_bservice == true && wm_bconnect == true) {
				// 산팩으로 돌아가야 할 경우 준비된 값을 전송하고 받을 값을 리피트한다.
				if (returnFlg) {
					// Sends the packet prepared by getDataAnalysis, onSuccess or the start extras.
					// Each prepared packet is sent once.
					try {
						wvSocket.TCP_Send(WMService.this, packetStr);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

					returnFlg = false;
				}

				int packetLength = 0;
				int readlen = 4;
				int offset = 0;

				// PACKET BYTE SIZE 추출
				Arrays.fill(buffer, (byte) 0);
				// Each frame begins with a four-byte ASCII length header, which is read first.
				recv_bytes = wvSocket.TCP_Receive(buffer, 0, readlen);

				// A read error ends the read loop, which closes the socket and reconnects through
				// the outer loop. restartService makes wmConnect send A3 after the reconnect.
				if (recv_bytes == -1) {
					WiseLog.i(TAG, "[ TCP_Receive Error...1 ] 0:4:" + recv_bytes);
					wm_bconnect = false;
                    restartService = true;
					break;
				} else if (recv_bytes == -99) {
					WiseLog.i(TAG, "TCP_Receive time out...");
					try {
						WiseLog.i(TAG, "Thread Sleep " + 500 );
						Thread.sleep(500);
					} catch (Exception e) {
					}
					continue;
				}

                String recvMsg = null;
                try {
                    recvMsg = new String(buffer, 0, 4);
                    WiseLog.i(TAG, "["+wm_nstartid+"]"+" receive 데이터 길이는  " + recvMsg);
                } catch(Exception e1) {
                    WiseLog.e(TAG, "["+wm_nstartid+"]"+" " + e1.getMessage());
                    break;
                }

                offset += recv_bytes;
                // The header gives the body length. For example, "0100" means 100 more bytes
                // follow the four header bytes.
                packetLength = Integer.parseInt(recvMsg.trim());
                if (buffer.length < offset + packetLength) {
                    // Grows the buffer to a size that is a multiple of 1024 and at least offset
                    // plus length. Example: offset 4 and length 3000 give
                    // 1024*(3004/1024+1-2)+2048 = 1024*1+2048 = 3072, which holds 3004.
                    buffer = new byte[1024 * (((offset + packetLength) / 1024 + 1) - 2) + 1024*2];
                }

                while (wm_bservice == true && wm_bconnect == true) {
                    // Partial reads move offset forward and shrink packetLength. A read that
                    // returns exactly the remaining count ends the loop without adding to offset.
                    recv_read = wvSocket.TCP_Receive(buffer, offset, packetLength);

                    if (recv_read == -1) {
                        WiseLog.i(TAG, "["+wm_nstartid+"]"+" TCP_Receive Error...2 "+" " + offset + " : " + packetLength+ " : "+recv_read);
                        wm_bconnect = false;
                        restartService = true;
                        break;
                    } else if (recv_read == packetLength) {
                        break;
                    } else {
                        WiseLog.i(TAG, "["+wm_nstartid+"]"+" receive 데이터 길이는 " + packetLength + " : " + recv_read);
                    }

                    offset += recv_read;
                    packetLength -= recv_read;
                }

                if (wm_bservice == true && wm_bconnect == true)
                {
                    // The end of the data is offset plus the last read. Example: header 4, a first
                    // read of 60 (offset 64, 40 left), then a read of 40 gives 104. The first five
                    // bytes are skipped.
                    String message = new String(buffer, 5, offset + recv_read - 5);
                    byte[] readData = null;
                    // Decrypts with the key from the handshake. The UTF-8 bytes of the plain text
                    // are passed on so that file chunks can be written by byte offset.
                    String message2 = String.valueOf(WMCommonUtil.AES_Decode(message, WMPCommon.AES_KEY));
                    try {
                        readData = message2.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // SSL
                    WiseLog.i(TAG, "[" + WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss") + "] Receive Socket Message : " + message2);

                    // This split has no limit, so trailing empty fields are dropped. Field 2 is
                    // the code, 3 the kind, 4 the sub-code and 5 the first argument.
                    String[] sdatas = message2.split("`");

                    if (sdatas.length > 3) {
                        // A code "2" kind "E" packet finishes the activities until an "agent"
                        // packet has been seen.
                        if (sdatas[2].equals("2") && sdatas[3].equals("E")) {
                            if (b_endE1) {

                                activityFinish();
                            }
                        }
                    }

                    // Packets whose sixth field is "agent" are not analyzed and turn off the E
                    // finish. Every other packet is analyzed.
                    if (sdatas.length != 0) {
                        if (sdatas.length > 5) {
                            if (sdatas[5].equals("agent")) {
                                b_start = false;
                                b_endE1 = false;
                            }
                            else {
                                b_start = true;
                            }
                        }
                        else {
                            b_start = true;
                        }
                    }
                    else
                    {
                        b_start = true;
                    }

                    if (b_start) {
                        getDataAnalysis(message2, readData, readData.length);
                        WiseLog.i(TAG, "receiveFileEnd : " + receiveFileEnd + " // callActionFlg : " + callActionFlg + " // xmlLostFlg : " + xmlLostFlg);

                        // Opens the template only if the analysis asked for it. Otherwise it waits
                        // for a data file or a download.
                        if (callActionFlg) {
                            WiseLog.i(TAG, "requestTemplateId : " + requestTemplateId);
                            callActivity(requestTemplateId);
                        }

                        // mRequestHandler, onSuccess and onFail run on the main thread, so this
                        // wait does not block the download that clears the flag.
                        while (xmlLostFlg) {
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

			// 소켓 닫기
			wvSocket.TCP_Close();
			WiseLog.i(TAG, "TCP Close() : 소캣을 닫았습니다!!!!");
		}

		// Reached once wm_bservice is false, after the last session has been closed.
		wvSocket.TCP_Close();
		WiseLog.i(TAG, "run () - while end >>>>> Thread EXIT [" + wm_nstartid + "] exit while...");
	}

	/**
	 * 접속 완료 후 처리
	 */
	public void wmConnect() {

		// Stores the connected socket in the singleton for other components.
		wiseInstance.setWiseSocket(wvSocket.TCP_GetSock());

		// Broadcasts SERVICE_RESTART inside the package when the singleton's restart flag is set.
		if (wiseInstance.getRestartServiceFlg()) {
			Intent intent = new Intent("wisemobile.wiseMobile.SERVICE_RESTART");
            intent.setPackage(getPackageName());
			getApplicationContext().sendBroadcast(intent);
		}

		WiseLog.d(TAG, "returnflg = " + returnFlg + " || packetStr = " + packetStr);
		// Covers a restart: packetStr then holds the A3 packet from reStart's extras.
		if (returnFlg) {
			try {
				wvSocket.TCP_Send(WMService.this, packetStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			returnFlg = false;
		}

        // 재접속 시 A3 패킷 전송
        if (restartService) {
            // After a lost connection, an A3 packet is sent so the server resumes the step.
            String packet = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "A", "3", ""));
            try {
                wvSocket.TCP_Send(WMService.this, packet);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            restartService = false;
        }

		// SSO 자동로그인 사용 여부
		String isEnable = prefs.getString("sso_data", "");
		// Stored SSO data is sent as a J1 packet. The J reply in getDataAnalysis clears it.
		if (WMPCommon.isNotEmpty(isEnable)) {
			String packet = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "J", "1", isEnable));
			try {
				wvSocket.TCP_Send(WMService.this, packet);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		if (callActionFlg) {

			// The template is opened only while the update service is not running. In APS mode the
			// whole APS template name becomes requestFileName first.
			String isUpdate = String.valueOf(WMCommonUtil.isUpdateServiceRunning(getApplicationContext()));
			boolean updateService = Boolean.parseBoolean(isUpdate);
			WiseLog.v(TAG, "updateService = " + updateService);

			if (!updateService && !aps_mode) {
				callActivity(requestTemplateId);
			} else if (!updateService && aps_mode) {
				requestFileName = aps_template;
				callActivity(requestTemplateId);
			}
		}
		
		// IVR 일 경우, 연결 종료 처리 로직 설정(5분)
		if ("IVR".equals(app_state)) {
            WiseLog.d(TAG,"===== Connect Handler Register =====");
			// In IVR state the service stops itself after 300 s unless clearHandler removes this
			// message when the next packet or connection arrives.
			mConnectHandler.sendEmptyMessageDelayed(0, 300 * 1000); // 5분
		}

	}

	/**
	 * Opens m_fos for a file chunk stream. The path starts at the root path, or "/" when storage
	 * is not mounted. Templates go to site_dir/<first three dash parts>/<name>. For example,
	 * "0005-000-0000001-60-x" goes under "S/0005-000-0000001/" for site S. Other files go to
	 * dataxml/<name>. A template name needs at least three dash-separated parts.
	 */
	public void downLoadOpen(String receiveTemplate, String site_dir){
		
		StringBuffer sb;
		StringBuffer base = null;
		String parentDir;
		int i =0;
		// SDCard Check
		String sdcard = Environment.getExternalStorageState();      
		String downPath;

		if( sdcard.equals( Environment.MEDIA_MOUNTED ) ) {
			
			base = new StringBuffer(String.valueOf(WMCommonUtil.rootPath()));
		} else {
			
			base = new StringBuffer("/");
		}
		sb = base;

		if (fileType.equals("TEMPLATE")) {
			String[] destFolder = receiveTemplate.split("-");
			sb.append(site_dir);
			sb.append("/");
			parentDir = sb.toString();
			for (i = 0; i < 3; i++) {
				sb.append(destFolder[i]);
				if (i != 2) {
					sb.append("-");
				}
			}
			sb.append("/");
			sb.append(receiveTemplate);
		} else {
			
			sb.append("dataxml");
			sb.append("/");
			parentDir = sb.toString();
			sb.append(receiveTemplate);
		}
        downPath = sb.toString();

		WiseLog.i(TAG, "#### XMLFile Down Path : " + downPath);

		File file = new File(downPath);
		// Rejects any name whose canonical path leaves parentDir, for example one containing "..".
		// In that case no file is opened.
		if (!isInsideDir(file, parentDir)) {
			WiseLog.i(TAG, "Invalid download path : " + downPath);
			return;
		}
		File dirFile = new File(file.getParent());
		// Creates only the last directory level. The parent folders must already exist.
		dirFile.mkdir();

		try {
			// A failure is only logged and m_fos is left unchanged.
			m_fos = new FileOutputStream(file);
		}catch(Exception e) {
			WiseLog.i(TAG, e.getMessage());
		}
	}
	
	/**
	 * Compares canonical paths with a trailing separator added, so "/a/bc" does not count as
	 * inside "/a/b". An IOException counts as outside.
	 */
	private static boolean isInsideDir(File file, String dirPath) {
		try {
			String dir = new File(dirPath).getCanonicalPath();
			String path = file.getCanonicalPath();
			String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Chunks that arrive while no file is open are dropped. Write errors are only printed.
	 */
	public void downloadwrite(byte[] buffer, int offset, int size){
		if (m_fos == null) {
			return;
		}
		try {
			m_fos.write(buffer, offset, size);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always sets m_fos back to null, even when close fails, so the next "S" chunk opens a new
	 * file.
	 */
	public void downloadclose(){
		try{
			if(m_fos != null)
				m_fos.close();
		}catch(Exception e){
			WiseLog.i(TAG, e.getMessage());
		} finally {
			m_fos = null;
		}
	}

	/**
	 * 수신 받은 데이터 분석
	 *
	 * @param message
	 *            수신 받은 데이터
	 */
	private void getDataAnalysis(String message, byte[] data, int length) {

		String code;
		String kind;

		// Any analyzed packet cancels the pending IVR five-minute stop.
		clearHandler();

		// The -1 limit keeps trailing empty fields, so field positions such as index 6 for a data
		// file name stay fixed.
		String[] sdata = message.split("`", -1);

		// A message without any backtick stops the service.
		if (sdata.length == 1) {
			WiseLog.e(TAG, "======= PACKET ERROR ======");
			stopSelf();
			return;
		}

		// A labeled block, so that the C branch can leave early with connect_error.
		STANDALONE : {
			code = sdata[2];
			kind = sdata[3];
			String sub = sdata[4];

			if (kind.equals("A")) { // PC - Agent 통신
				if (code.equals("1")) {
					// 수신 전용
				} else if (code.equals("2")) {
					// Tx 일때는 패킷 분석이 불필요
					if (sub.equals("1")) {
						// sub.equals("2") IP 정보 수신 : 수행 불필요

					} else if (sub.equals("3")) {
						// 파일릴레이
						requestFileName = sdata[5];

                        // Checks whether the requested template already exists in the site_code
                        // work folder.
                        String filePath = String.valueOf(WMCommonUtil.workPath(site_code));

                        boolean isExist = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isExistFile(requestFileName, filePath)));

						totalSendDataInitFlg = true;

						// The name "agent" only turns off the E finish check.
						if (requestFileName.equals("agent")) {
							b_endE1 = false;
						} else if (isExist == false && !requestFileName.toLowerCase().equals("close")) {
                            WiseLog.i(TAG, "[" + requestFileName + "] 파일 없음 파일 요청");
                            callActionFlg = false;
                            xmlLostFlg = true;
                            mPacketType = PacketType.PACKET_A3;
                            WiseLog.i(TAG, "==== requestCk : " + mRequestHandler.sendMessage(Message.obtain(mRequestHandler, 0, requestFileName)));
						} else {
							// An existing file is opened by its id, which is the first dash part
							// of the name.
							String[] receiveTemplate = requestFileName.split("-", -1);

							requestTemplateId = receiveTemplate[0];

							callActionFlg = true;
							returnFlg = false;
							receiveFileEnd = true;
						}
					}
				} else if (code.equals("3")) {
					/* FOR GCM */
					if (sub.equals("5")) {
						// 서버로부터 GCM 등록ID 발급 요청 받음.
						WiseLog.e(TAG, "GCM ID 초기화 진행");
						// A/3/5 clears the stored REGISTRATION_ID and resets the
						// personal_infomation_send_flag2.0.7 flag.
						SharedPreferences sp = getSharedPreferences("wisemobile_preference", MODE_PRIVATE);

						SharedPreferences.Editor editor = sp.edit();
						editor.putString("REGISTRATION_ID", "");
						editor.putBoolean("personal_infomation_send_flag2.0.7", false);
						editor.commit();
					}
				}

			} else if (kind.equals("B")) { // PC - DB 통신
				// B packets switch the app state to IVR, which is passed on to the template
				// service.
				app_state = "IVR";
				if (code.equals("2")) {
					if (sub.equals("1")) { // 파일 릴레이

						requestFileName = sdata[5];

						// Exactly seven fields means field 6 names a data file. An empty name
						// turns the data flag off again.
						if (sdata.length == 7) {
							dataFileFlg = true;
							dataFileName = sdata[6];

							if (WMPCommon.isEmpty(dataFileName)) {
								dataFileFlg = false;
							}

							WiseLog.i(TAG, "받을 DATA XML 명 : " + dataFileName);
						}

                        String filePath = String.valueOf(WMCommonUtil.workPath(site_code));

                        boolean isExist = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isExistFile(requestFileName, filePath)));

                        // Missing template: download it, and let onSuccess with PACKET_B1 decide
                        // whether to request the data file.
                        if (isExist == false && !requestFileName.toLowerCase().equals("close")) {
                            WiseLog.i(TAG, "[" + requestFileName + "] 파일 없음 파일 요청");
                            callActionFlg = false;
                            xmlLostFlg = true;
                            mPacketType = PacketType.PACKET_B1;
                            WiseLog.i(TAG, "==== requestCk : " + mRequestHandler.sendMessage(Message.obtain(mRequestHandler, 0, requestFileName)));
						} else {
							String[] receiveTemplate = requestFileName.split("-", -1);

							// templateId 를 구한다.
							requestTemplateId = receiveTemplate[0];

							// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101120
							if (dataFileFlg) {

								WiseLog.i(TAG, "dataFileName : " + dataFileName);
								// With a data file, a B5 request is queued for the reader to send.
								// The template opens only after the data chunks end.
								packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "B", "5", dataFileName));

								receiveFileEnd = false;
								callActionFlg = false;
								returnFlg = true;
							} else {
								callActionFlg = true;
								returnFlg = false;
							}

						}
					} else if (sub.equals("4")) { // 템플릿 송신
						// Template chunk. fileType selects the template folder layout in
						// downLoadOpen.
						fileType = "TEMPLATE";
						receiveFile(sdata, sub, data, length);

						// Once the last template chunk arrives and a data file is pending, the
						// data file is requested next.
						if (receiveFileEnd && dataFileFlg) {
							WiseLog.i(TAG, "dataFileName : " + dataFileName);
							packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "B", "5", dataFileName));
							callActionFlg = false;
							returnFlg = true;
							receiveFileEnd = false;
						} else {
							returnFlg = false;
						}
					} else if (sub.equals("5")) { // 데이터 송신
						fileType = "DATA";
						receiveFile(sdata, sub, data, length);

						if (receiveFileEnd) {
							// When data reception ends, the template opens automatically only
							// outside remote mode. Remote clients are notified through SEND_MSG in
							// receiveFile instead.
							callActionFlg = !wiseInstance.getRemoteFlg();

							totalSendDataInitFlg = true;
						}

						returnFlg = false;
					}
				}

			} else if (kind.equals("C")) { // PC - Service 통신
				app_state = "STANDALONE";
				if (code.equals("2")) {
					if (sub.equals("1")) { // 파일 릴레이
						// Field 7 is a result code: 0 shows submit_warning with the current
						// template, 1 continues with the template in field 8, and 9 shows a
						// gateway error template.
						String fileCode = sdata[7];

						if (fileCode.equals("0")) { // 서버 장애 상태
							callActionFlg = true;
							requestFileName = wiseInstance.getNowTemplateXml();

							WiseLog.i(TAG, "서버 통신 결과 실패 - 호출할 템플릿 : " + requestFileName);

							requestTemplateId = "submit_warning";

							totalSendDataInitFlg = true;
						} else if (fileCode.equals("1")) {
							requestFileName = sdata[8];

							// "empty" means the server did not name a template, so the next
							// template stored by callActivity is used.
							if (requestFileName.equals("empty")) {
								requestFileName = wiseInstance.getNextTemplateXml();
							}

							// No usable template name opens connect_error and leaves the block.
							if (WMPCommon.isEmpty(requestFileName) || requestFileName.equals("null")) {
								requestTemplateId = "connect_error";
								callActionFlg = true;
								break STANDALONE;
							}

							// templateId 를 구한다.
							requestTemplateId = requestFileName.split("-", -1)[0];
							// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101105
							dataFileName = sdata[6];

							WiseLog.i(TAG, "받을 DATA XML 명 : " + dataFileName);
							dataFileFlg = true;

							// A data file name of "empty" means there is no data file.
							if (dataFileName.equals("empty")) {
								dataFileFlg = false;
							}

							if (dataFileFlg) {

								WiseLog.i(TAG, "dataFileName : " + dataFileName);
								// C replies request their data file with a C4 packet.
								packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "C", "4", dataFileName));

								receiveFileEnd = false;
								callActionFlg = false;
								returnFlg = true;
							} else {

								callActionFlg = true;
								returnFlg = false;
							}

						} else if (fileCode.equals("9")) { // 게이트웨이 접속 오류
							requestFileName = sdata[8];

							callActionFlg = true;

							if (requestFileName.equals("empty") || requestFileName.equals("null")) {
								requestTemplateId = "connect_error";
							} else {
								String[] receiveTemplate = requestFileName.split("-", -1);

								// templateId 를 구한다.
								requestTemplateId = receiveTemplate[0];
							}
							WiseLog.i(TAG, "서버 통신 결과 게이트웨이 접속 오류 - 호출할 템플릿 ID : " + requestTemplateId);
						}
					} else if (sub.equals("4")) { // 데이터 송신
						fileType = "DATA";
						receiveFile(sdata, sub, data, length);

						if (receiveFileEnd) {
							// 원격 모드가 아닐 때만 자동호출 활성화
							callActionFlg = !wiseInstance.getRemoteFlg();							
						}
						returnFlg = false;
					}
				}

			} else if (kind.equals("D")) { // PC - Agent(OB) 통신
				// D packets switch the app state to AGENT.
				app_state = "AGENT";

		        WiseLog.d(TAG,"콜 상태 체크 - ivrFlg : "+wiseInstance.getIvrFlg());
				if (code.equals("2")) {
					if (sub.equals("1")) {

						requestFileName = sdata[5];
						WiseLog.i(TAG,"requestFileName : " + requestFileName);

						// As in the B branch, only a seven-field packet carries a data file name.
						// Empty or "empty" means none.
						if (sdata.length == 7) {
							String dataFile = sdata[6];

							if (WMPCommon.isEmpty(dataFile) || dataFile.equals("empty")) {
								dataFileFlg = false;
							} else {
								dataFileFlg = true;
							}
							dataFileName = dataFile;
							WiseLog.i(TAG, "받을 DATA XML 명 : " + dataFile);
						}

						// 파일 relay 요청

						String filePath = String.valueOf(WMCommonUtil.workPath(site_code));

						boolean isExist = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isExistFile(requestFileName, filePath)));

						// Missing template: PACKET_D1 makes onSuccess send a D5 data request if
						// needed.
						if (isExist == false) {
							WiseLog.i(TAG, "[" + requestFileName + "] 파일 없음 파일 요청");
							callActionFlg = false;
                            xmlLostFlg = true;
                            mPacketType = PacketType.PACKET_D1;
                            WiseLog.i(TAG, "==== requestCk : " + mRequestHandler.sendMessage(Message.obtain(mRequestHandler, 0, requestFileName)));
						} else {

							String[] receiveTemplate = requestFileName.split("-", -1);

							// templateId 를 구한다.
							requestTemplateId = receiveTemplate[0];

							// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101105
							if (dataFileFlg) {
								// kind is always "D" in this branch, so this is a D5 request.
								packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", kind, "5", dataFileName));
								receiveFileEnd = false;
								callActionFlg = false;
								returnFlg = true;
							} else {
								callActionFlg = true;
								returnFlg = false;
							}

						}
					} else if (sub.equals("2")) {

						// Same result codes as the C branch, but here the template name is in
						// field 5 and the data file name in field 6.
						String fileCode = sdata[7];

						if (fileCode.equals("0")) { // 서버 장애 상태

							callActionFlg = true;
							requestFileName = wiseInstance.getNowTemplateXml();

							WiseLog.i(TAG, "서버 통신 결과 실패 - 호출할 템플릿 : " + requestFileName);

							requestTemplateId = "submit_warning";

							totalSendDataInitFlg = true;

						} else if (fileCode.equals("1")) {

							// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101105
							if (sdata.length == 7) {
								String dataFile = sdata[6];

								if (WMPCommon.isEmpty(dataFile) || dataFile.equals("empty")) {
									dataFileFlg = false;
								} else {
									dataFileFlg = true;
								}

								dataFileName = dataFile;
								WiseLog.i(TAG, "받을 DATA XML 명 : " + dataFile);

							}

							requestFileName = sdata[5];

							// "empty" falls back to the next template stored by callActivity.
							if (WMPCommon.isNotEmpty(requestFileName) && requestFileName.equals("empty")) {
								requestFileName = wiseInstance.getNextTemplateXml();
							}

							WiseLog.i(TAG, "requestFileName : " + requestFileName);

							// 파일 relay 요청

							String filePath = String.valueOf(WMCommonUtil.workPath(site_code));

							boolean isExist = Boolean.parseBoolean(String.valueOf(WMCommonUtil.isExistFile(requestFileName, filePath)));

							// PACKET_D2 is handled by onSuccess the same way as PACKET_D1.
							if (isExist == false) {
                                WiseLog.i(TAG, "[" + requestFileName + "] 파일 없음 파일 요청");
                                callActionFlg = false;
                                xmlLostFlg = true;
                                mPacketType = PacketType.PACKET_D2;
                                WiseLog.i(TAG, "==== requestCk : " + mRequestHandler.sendMessage(Message.obtain(mRequestHandler, 0, requestFileName)));
							} else {
								String[] receiveTemplate = requestFileName.split("-", -1);

								requestTemplateId = receiveTemplate[0];

								// 0005-000-0000001-60-0000000-101120
								// 0006-000-0000001-60-0000000-101105
								if (dataFileFlg) {
									packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", kind, "5", dataFileName));
									receiveFileEnd = false;
									callActionFlg = false;
									returnFlg = true;
								} else {
									callActionFlg = true;
									returnFlg = false;
								}

							}
						}

					} else if (sub.equals("4")) { // 템플릿 송신
						fileType = "TEMPLATE";
						receiveFile(sdata, sub, data, length);

						// After the last template chunk, a pending data file is requested with D5.
						if (receiveFileEnd && dataFileFlg) {
							packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", kind, "5", dataFileName));
							callActionFlg = false;
							returnFlg = true;
							receiveFileEnd = false;
						} else {
							returnFlg = false;
						}
					} else if (sub.equals("5")) { // 전송 데이터 송신.
						fileType = "DATA";
						receiveFile(sdata, sub, data, length);
						

						if (receiveFileEnd) {
							// 원격 모드가 아닐 때만 자동호출 활성화
							callActionFlg = !wiseInstance.getRemoteFlg();
						}

						returnFlg = false;
					} else if (sub.equals("10")) {
						// File Download and Open

						callActionFlg = false;
						
						// D/10: the file named in field 5 is downloaded and shown. A PDF goes to a
						// PDF viewer, anything else to an "image/" viewer. Its path is recorded so
						// that onDestroy deletes it.
						String detachFile = sdata[5];

						File file = WMCommonUtil.downloadFile(detachFile);

						if(file != null) {
							try {
								if (file.getAbsolutePath().endsWith(".pdf")) {
									Uri path = Uri.fromFile(file);
									Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
									pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									pdfIntent.setDataAndType(path,"application/pdf");
									try {
										// ActivityGuard.check() is called, and any exception it
										// throws is ignored before starting the viewer.
										ActivityGuard.check();
									} catch (Exception e) {

									}
									startActivity(pdfIntent);
								} else {
									Uri path = Uri.fromFile(file);
									Intent intentPreview = new Intent(Intent.ACTION_VIEW);
									intentPreview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intentPreview.setDataAndType(path, "image/");
									try {
										ActivityGuard.check();
									} catch (Exception e) {

									}
									startActivity(intentPreview);
								}

								// Reached only after startActivity succeeds. If no viewer exists,
								// the file is not added to the deletion list.
								wiseInstance.addDownloadFileList(file.getAbsolutePath());

							} catch (ActivityNotFoundException ex) {
								ex.printStackTrace();
							}
						}
					}
				}
				
			} else if (kind.equals("J")) { // SSO
				// prefs may still be null if no connection has gone through run().
				if (prefs == null) {
					prefs = getSharedPreferences("wisemobile_preference", MODE_PRIVATE);
				}
				// Broadcasts the stored SSO data inside the package, then clears it so it is
				// delivered once.
				sendSSOCallback(WMService.this, prefs.getString("sso_data", ""));

				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("sso_data", "");
				edit.commit();
			}
		}
	}

	private void receiveFile(String[] sdata, String sub, byte[] data, int length) {

		String pos = sdata[5];

		String receiveTemplate = null;

		if (pos.equals("S")) {

			receiveFileEnd = false;

			receiveTemplate = sdata[6];
			// Kept for the remote callbacks, which receive this name when the file ends.
			m_downloadfilename = receiveTemplate;
			site_dir = site_code;

			downLoadOpen(receiveTemplate, site_dir);

			// The extension is the part after the last dot, for example "zip" from "a.b.zip". A
			// non-zip template start also sets the template id from the first dash part.
			String[] resultTemplate = receiveTemplate.split("[.]", -1);
			String fileKind = resultTemplate[resultTemplate.length - 1];

			if (!"zip".equals(fileKind) && !sub.equals("5") && fileType.equals("TEMPLATE")) {

				requestFileName = sdata[6];
				String[] receiveTemplates = requestFileName.split("-",
						-1);

				// templateId 를 구한다.
				requestTemplateId = receiveTemplates[0];
			}

		} else if (pos.equals("I")) {
			
			int len = 0;

			// Payload offset: the lengths of fields 0 to 5 plus one separator each. Example:
			// fields "a","bb","2","B","4","I" give 7+6 = 13, so bytes from 13 onward are written.
			// Any backticks inside the payload stay intact. Character counts match byte counts
			// only while these header fields are ASCII.
			for (int i = 0; i <= 5; i++) {
				len += (sdata[i].length() + 1);
			}	
			downloadwrite(data, len, length-len);
			
		} else if (pos.equals("E")) {
			downloadclose();

			WiseLog.i(TAG, "데이터 받기 플래그 : " + dataFileFlg);

			// A pending data file makes the reader send packetStr next. Otherwise the template is
			// opened.
			if (dataFileFlg) {
				returnFlg = true;
				callActionFlg = false;
			} else {
				returnFlg = false;
				callActionFlg = true;
			}

			receiveFileEnd = true;
			// kill 시나리오의 경우 파일다운이 완료되면 콜백을 발생시킨다.
			if (wiseInstance.getRemoteFlg()) {
				WiseLog.d(TAG, "################ 파일다운완료 --> AIDL 호출");
				mHandler.sendEmptyMessage(SEND_MSG);
			}
		} else {
			callActionFlg = false;
			returnFlg = false;
			receiveFileEnd = false;
		}
	}

    private void clearHandler() {
        // Only the IVR timer in wmConnect posts what 0 on this handler.
        if (mConnectHandler.hasMessages(0)) { // IVR의 경우 예외처리
            WiseLog.d(TAG,"===== Connect Handler clear =====");
            mConnectHandler.removeMessages(0);
        }
    }

    /**
     * IVR 연결 제한 시간 경과 시 서비스를 종료하는 핸들러
     */
    private Handler mConnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message stops the service.
            stopSelf();
        }
    };

	/**
	 * Set by onStartCommand, getDataAnalysis and onSuccess. Sent by run() and wmConnect when
	 * returnFlg is true.
	 */
	public String packetStr = "";

    private void requestFile(String requestCk) {
        WMInterface wmBusiness = null;
        try {
            // The download implementation is created by reflection from WMExecuteObject.
            wmBusiness = (WMInterface) WMExecuteObject.class.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        ArrayList<String> paramArray = new ArrayList<String>();
        paramArray.add(requestCk);

        // Downloads one file from the update port. This service acts as both context and listener,
        // so onSuccess or onFail are called back.
        wmBusiness.startDownLoadFileTask(this, this, this.phoneNumber,site_ip, site_update_port, site_code, paramArray);

        // One increment per request. Each completion callback decrements it.
        mDownLoadCnt++;
    }

	private void getPhoneInfo() {
		phoneNumber = WMPCommon.getPhoneInfo(getApplicationContext());
		WiseLog.d(TAG, "phoneNumber = " + phoneNumber);

		// With no phone number, the service stops itself. onCreate still goes on to create the
		// socket.
		if (WMPCommon.isEmpty(phoneNumber)) {
			stopSelf();
		}
	}

	/**
	 * The argument only decides the "address" and submit_warning special cases. The file actually
	 * opened comes from requestFileName.
	 */
	public void callActivity(String receiveTemplate) {

		WiseLog.i(TAG, " Activity 호출!!!!!!!!!!!!!!");
		Context appContext = getApplicationContext();

		// address 템플릿은 전송 데이터를 초기화하지 않는다.
		if (receiveTemplate.matches("address.*")) {
			// Stays false after an address template until another branch sets it to true again.
			totalSendDataInitFlg = false;
		}

		if (totalSendDataInitFlg) {
			wiseInstance.initTotalSendData();
			totalSendDataInitFlg = true;
		}

		WiseLog.w(TAG, "서버에서 넘기는 데이터 - requestFileName:"+requestFileName
				+ " // DATA_FLG : " + dataFileFlg
				+ " // dataFileName : " + dataFileName);

        if (WMPCommon.isNotEmpty(requestFileName)) {
            // "close", in any case, finishes the activities instead of opening a template.
            if (requestFileName.toLowerCase().equals("close")) {
                Intent intent = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
                intent.setPackage(getPackageName());
                appContext.sendBroadcast(intent);
            } else {
                Intent intent = null;
                // Starts the package's TEMPLATE_SERVICE with the template, state, site and
                // data-file details.
                intent = new Intent(appContext.getPackageName()+".TEMPLATE_SERVICE");
                intent.setPackage(getPackageName());
                intent.putExtra("PHONE_NUMBER", phoneNumber);
                intent.putExtra("REQUEST_FILE_NAME", requestFileName);
                intent.putExtra("APP_STATE", app_state);
                intent.putExtra("SITE_DIR", site_dir);

                intent.putExtra("DATA_FLG", dataFileFlg);
                intent.putExtra("DATA_FILE_NAME", dataFileName);

                intent.putExtra("SITE_IP", site_ip);
                intent.putExtra("SITE_UPDATE_PORT", site_update_port);

                WMCommonUtil.startService(appContext, intent);

                // Stored so that a later "empty" template name in a C or D reply can fall back to
                // it.
                wiseInstance.setNextTemplateXml(requestFileName);
            }
		}

		// Request state is reset after every dispatch, so each new packet must set it again.
		callActionFlg = false;
		returnFlg = false;
		receiveFileEnd = false;
		dataFileFlg = false;
		dataFileName = "";
		requestFileName = "";

		// 다음 페이지의 템플릿이 불러와지는 경우
		wiseInstance.setActivityHold(false);

		// In STANDALONE state, except for submit_warning, running activities are finished when
		// checkRunningActivity reports true.
		if (app_state.equals("STANDALONE")) {
			if (!receiveTemplate.equals("submit_warning")) {

				String isRunning = String.valueOf(WMCommonUtil.checkRunningActivity(this, "*"));

				boolean runningFlg = Boolean.parseBoolean(isRunning);

				if (runningFlg) {

					Intent intent = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
                    intent.setPackage(getPackageName());
					appContext.sendBroadcast(intent);
				}
			}
		}
	}

	  /**
	   * Download Count
	   */
	  @Override
	public void onSuccess(int currentStep, int totalStep) {

	    // Runs once per finished download. Only when none are outstanding does it take the
	    // template id from requestFileName and choose the next step by mPacketType.
	    mDownLoadCnt--;
	    WiseLog.d(TAG, "====== downLoad count = " + mDownLoadCnt);

	    if (mDownLoadCnt == 0) {
	      WiseLog.i(TAG, "==== Donwload Success TemplateId : " + requestFileName);
	      String[] receiveTemplate = requestFileName.split("-", -1);
	      requestTemplateId = receiveTemplate[0];

			switch (mPacketType) {
				case PACKET_A3:
					returnFlg = false;
					receiveFileEnd = true;
					break;
				case PACKET_B1:
					// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101105
					if (dataFileFlg) {
						WiseLog.i(TAG, "dataFileName : " + dataFileName);
						packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "B", "5", dataFileName));
						receiveFileEnd = false;
						returnFlg = true;
					} else {
						returnFlg = false;
					}
					break;
				case PACKET_D1:
				case PACKET_D2:
					// 0005-000-0000001-60-0000000-101120 0006-000-0000001-60-0000000-101105
					if (dataFileFlg) {
						packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "D", "5", dataFileName));
						receiveFileEnd = false;
						returnFlg = true;
					} else {
						returnFlg = false;
					}
					break;
			}

			// Without a queued request, the downloaded template opens at once.
			if (!returnFlg) {
				callActivity(requestTemplateId);
			}

			// Lets the waiting reader thread continue reading packets.
			xmlLostFlg = false;
		}
	  }

	@Override
	public void onFail(int currentStep, int totalStep) {
		// A failed last download finishes the activities and releases the waiting reader.
		mDownLoadCnt--;
		if (mDownLoadCnt == 0) {
            activityFinish();
			xmlLostFlg = false;
		}
	}

    /**
     * Broadcasts ACTIVITY_FINISH inside the package, for receivers that close the screens.
     */
    private void activityFinish() {
        Intent intent = new Intent("wisemobile.wiseMobile.ACTIVITY_FINISH");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private Handler mRequestHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	      // msg.obj holds the missing file name put there by getDataAnalysis.
	      String requestCk = String.valueOf(msg.obj);

		    WiseLog.d(TAG, "==== Request file name = " + requestCk);

	      // An empty name cannot be downloaded, so the reader is released and the activities are
	      // finished.
	      if (WMPCommon.isNotEmpty(requestCk)) {
			  requestFile(requestCk);
		    } else {
                xmlLostFlg = false;
                activityFinish();
		    }
	    }
	};

    // ##################################################################################################
    //      Remote Service 처리
    // ##################################################################################################
    private final RemoteService.Stub mBinder = new RemoteService.Stub()
    {
        /**
         * client 에서 전달된 콜백을 등록한다
         */
        @Override
        public void registerCallback(RemoteServiceCallback cb) {
            // Null callbacks are ignored.
            if (cb != null)
                mCallbacks.register(cb);
        }

        /**
         * 등록한 콜백을 해제한다
         */
        @Override
        public void unregisterCallback(RemoteServiceCallback cb) {
            if (cb != null)
                mCallbacks.unregister(cb);
        }
    };
	
    private final Handler mHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_MSG:
                {
                    // Every beginBroadcast must be paired with finishBroadcast, which follows the
                    // loop.
                    final int cnt2 = mCallbacks.beginBroadcast();
                    WiseLog.e(TAG, "mCallbacks.beginBroadcast() ========> " + cnt2);

                    for (int i = 0; i < cnt2; i++) {
                        try {
                            // Sends the name of the file just completed by receiveFile. Clients
                            // that have died raise RemoteException, which is ignored.
                            mCallbacks.getBroadcastItem(i).sendData(m_downloadfilename);
                        } catch (RemoteException e) {
                            // The RemoteCallbackList will take care of removing
                            // the dead object for us.
                        }
                    }
                    mCallbacks.finishBroadcast();
                }
                break;
                case SERVICE_DESTROY:
                    // Posted 100 ms after onDestroy sends the end packet.
                    wvSocket.TCP_Close();
                    WiseLog.i(TAG, "소캣 연결 끊음");
                    break;
                case CALL_ACTIVITY:
                    // The name comes from the START_ACTIVITY extra of a CALL_ACTIVITY broadcast.
                    // It becomes requestFileName, and its first dash part becomes the template id.
                    if(msg.obj != null){
                        String activity = (String)msg.obj;

                        WiseLog.e(TAG, "================= callActivity : " + activity);
                        requestFileName = activity;
                        final String[] receiveTemplate = activity.split("-", -1);
                        requestTemplateId = receiveTemplate[0];

                        callActivity(requestTemplateId);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
            
        }
    }; 
    
    @Override
    public IBinder onBind(Intent intent)
    {
    	WiseLog.e(TAG, "onBind =>"+intent.getAction());
        // The binder is returned only for the "<package>.service.RemoteService" action. Other
        // actions get null.
        if (intent.getAction().equals(getPackageName()+".service.RemoteService"))
            return mBinder;
        
        return null;
    }

    // ##################################################################################################
    // 브로드 캐스트 리시버 등록 및 해지
    // ##################################################################################################
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WiseLog.d(TAG, "======= Receiver intent : " + intent.getAction());
            
            // Passes the request to mHandler so that callActivity runs on the main thread.
            if (intent.getAction().equals(getPackageName()+".CALL_ACTIVITY")) {

                mHandler.sendMessage(mHandler.obtainMessage(CALL_ACTIVITY, intent.getStringExtra("START_ACTIVITY")));
            }
        }
    };

    private void registerReceiver() {
    	// The flag prevents double registration on repeated starts. On API 33 and later, the
    	// CALL_ACTIVITY receiver is registered as not exported.
    	if (!mRecevierFlag) {
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(getPackageName()+".CALL_ACTIVITY");
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            registerReceiver(mReceiver, filter);
	        }
	        
	        IntentFilter call = new IntentFilter("android.intent.action.PHONE_STATE");
	        // Listens for phone state changes so the service can be shut down when a call ends.
	        registerReceiver(callReceiver, call);
	        mRecevierFlag = true;
    	}
    }
    
    private void unregisterReceiver() {
        if (mRecevierFlag) {
            unregisterReceiver(mReceiver);
            unregisterReceiver(callReceiver);
            mRecevierFlag = false;
        }
    }

    BroadcastReceiver callReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            WiseLog.d(TAG, "WMRECEIVER : " + intent.getAction());

            Bundle bundle = intent.getExtras();
            // The IDLE state stops this service and the related services through closeService.
            String state = bundle.getString(TelephonyManager.EXTRA_STATE);

            if (WMCommonUtil.isNotEmpty(state)) {
                if (state.equals(android.telephony.TelephonyManager.EXTRA_STATE_IDLE)) {
                    closeService();
                }

            }
        }
    };

    private void sendSSOCallback(Context context, String message) {
        // Carries the SSO data in the "data" extra of a START_SERVICE broadcast inside the
        // package.
        Intent intent = new Intent("kr.co.sellefen.wiseportal.library.START_SERVICE");
        intent.setPackage(getPackageName());
        intent.putExtra("data", message);
        context.sendBroadcast(intent);
    }

    private void closeService() {
        // 서비스 종료
        if (WMCommonUtil.isWMServiceRunning(getApplicationContext())) {
            WiseLog.i(TAG, "통화 종료 .. 서비스 종료호출!");
            Intent intent = new Intent(getApplicationContext().getPackageName()+".WMSERVICE");
            intent.setPackage(getApplicationContext().getPackageName());
            getApplicationContext().stopService(intent);
            if (WMCommonUtil.isResourceCheckServiceRunning(getApplicationContext())) {
                Intent templateIntent = new Intent(getApplicationContext().getPackageName()+".TEMPLATE_SERVICE");
                templateIntent.setPackage(getApplicationContext().getPackageName());
                getApplicationContext().stopService(templateIntent);
            }

        }
        // 업데이트서비스 종료
        if (WMCommonUtil.isUpdateServiceRunning(getApplicationContext())) {
            WiseLog.i(TAG, "통화 종료 .. 업데이트서비스 종료호출!");
            Intent intent = new Intent(getApplicationContext().getPackageName()+".WMUPDATESERVICE");
            intent.setPackage(getApplicationContext().getPackageName());
            getApplicationContext().stopService(intent);
        }
    }
    
}
