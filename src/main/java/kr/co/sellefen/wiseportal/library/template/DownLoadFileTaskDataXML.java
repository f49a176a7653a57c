/*
 * Downloads a list of files from an update server over one TCP socket inside an AsyncTask and
 * saves each under a site folder on device storage. doInBackground connects, requests the first
 * list entry (kind "5" for names ending in xml, "3" otherwise), then repeatedly reads a 4-byte
 * length header and a body of that length and hands each frame to getDataAnalysis.
 * Backtick-separated replies drive the transfer: "S" opens a file, "I" appends body bytes, "E"
 * closes it and requests the next entry, and an ERROR reply skips to the next entry. The flags
 * wm_bservice and wm_bconnect are shared by the read loops and the reply handlers and end the
 * loops, while mIsError decides whether onPostExecute calls onFail or onSuccess before the static
 * ChangeDataListener is notified.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WiseMobileSocket;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;

public class DownLoadFileTaskDataXML extends AsyncTask<String, String, String>{
    public static final String TAG = DownLoadFileTaskDataXML.class.getSimpleName();
    private WiseSingleton wiseInstance;
    private Context mContext;
    private WiseMobileSocket wvSocket;
    private String m_downloadfilename; // 다운로드할 파일 이름
    private boolean wm_bservice = false; // 서비스 실행 상태 정보
    private boolean wm_bconnect = false; // socket 연결 정보

    private OnDownLoadListener mListener;

    private FileOutputStream m_fos = null;

    private String phoneNumber;
    private String site_code;
    private String site_ip;
    private String site_update_port;
    private String site_dir;

    public String packetStr = "";
    /**
     * Each outgoing request replaces this array with the result of dataLengthupdate, so the
     * initial 2048-byte array is never sent.
     */
    private byte[] btBuff = new byte[2048]; // 데이터 송수신
    /**
     * Set by any failure, including an ERROR reply for one entry even when later entries download
     * fully, and read once in onPostExecute.
     */
    private boolean mIsError = false;
    /**
     * Index of the next entry to request; it starts at 1 because entry 0 is requested as soon as
     * the socket connects.
     */
    private int requestCnt = 1;
    private ArrayList<String> requestFileList;


    /**
     * Static, so it is shared by every task instance; each setOnChangeDataListener call replaces
     * the previous listener.
     */
    private static ChangeDataListener mChangeDataListener;
    
    public interface ChangeDataListener {
        void onChangeData();
    }

    
    public static void setOnChangeDataListener(ChangeDataListener mChangeDataListener) {
        DownLoadFileTaskDataXML.mChangeDataListener = mChangeDataListener;    //원하는 시점에서 호출
    }
    
    private void update() {
        if(mChangeDataListener != null) {
            mChangeDataListener.onChangeData();
        }         
    } 
    
    
    /**
     * Without an OnDownLoadListener, only the static ChangeDataListener learns that the task
     * finished.
     */
    public DownLoadFileTaskDataXML(Context context, String phoneNum, String site_ip, String site_update_port, String site_code,
            ArrayList<String> requestFileList) {
        wiseInstance = WiseSingleton.getInstance(context);
        this.mContext = context;
        this.mListener = null;

        WiseLog.i(TAG, "WiseMobie update service onCreate(): socket create!!");
        wvSocket = new WiseMobileSocket();
        
        this.site_ip = site_ip;
        this.site_update_port = site_update_port;
        this.site_code = site_code;
        this.requestFileList = requestFileList;

        this.phoneNumber = phoneNum;

        // Reset to site_code again in receiveUpdateFile before each file is opened.
        site_dir = site_code;
    }

    public DownLoadFileTaskDataXML(Context context, OnDownLoadListener listener, String phoneNum, String site_ip,
            String site_update_port, String site_code, ArrayList<String> requestFileList) {

       wiseInstance = WiseSingleton.getInstance(context);
        this.mContext = context;
        this.mListener = listener;

        WiseLog.i(TAG, "WiseMobie update service onCreate(): socket create!!");
        wvSocket = new WiseMobileSocket();
        
        this.site_ip = site_ip;
        this.site_update_port = site_update_port;
        this.site_code = site_code;
        this.requestFileList = requestFileList;

        this.phoneNumber = phoneNum;

        site_dir = site_code;
    }

    /**
     * From HONEYCOMB on, the thread pool executor lets this task run alongside other AsyncTasks
     * instead of waiting on the serial default executor.
     */
    public void executor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must be true before doInBackground starts, or the outer loop never runs.
        wm_bservice = true;
    }

    // 이 부분은 Thread 역할을 하는 부분입니다. AsyncTask의 특성상 Thread 이기도 합니다.
    // 따라서 UI를 변경하는 등의 작업을 하면 안됩니다.
    @Override
    protected String doInBackground(String... params) {
        int len = 0; // 데이터 수신 길이
        int length = 0; // 전체적으로 읽혀진 데이터 길이
        int remain = 0; // 아직 받지 못한 헤더 길이

        // Each frame, header and body together, is read into this buffer from offset 0.
        byte[] recBytes = new byte[2048]; // 데이터 송수신

        while (wm_bservice) {
            // 도메인 연결 및 port 연결
            if (wm_bservice == true && wm_bconnect == false) {

                if (wvSocket.TCP_Connect(site_ip, site_update_port)) {
                    WiseLog.i(TAG, "###### Socket Connect Success ######");
                    wm_bconnect = true;
                    
                     // The list must hold at least one entry, since entry 0 is read here without a
                     // size check.
                     if (requestFileList.get(0) != null && requestFileList.get(0).endsWith("xml") ) {
                         packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(0)) + "";
                       }
                     else {
                         packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code,requestFileList.get(0)) + "";
                     }
                     btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                     wvSocket.TCP_Send(mContext, btBuff, btBuff.length); // 요청 파일 정보를 서버로 송신
                      
                } else {
                    // 서버에 연결하지 못한 경우
                    WiseLog.d(TAG, "소켓 연결 실패 - 서버 반응 없음");
                    // Clearing wm_bservice skips the read loop and ends the task, and mIsError
                    // makes onPostExecute report onFail.
                    wm_bconnect = false;
                    wm_bservice = false;
                    mIsError = true;
                }
            }

            while (wm_bservice == true && wm_bconnect == true) {
                length = 0;
                // The header is 4 bytes; remain counts how many of them are still missing.
                remain = 4;

                // 서버로부터 리시브
                Arrays.fill(recBytes, (byte) 0);
                len = wvSocket.TCP_Receive(recBytes, 0, 4); // 데이터 수신

                if (len == -1) // 연결 종료
                {
                    WiseLog.d(TAG, "[ TCP_Receive Error...1 ] " + length + ":" + remain + ":" + len);
                    wm_bconnect = false;
                    break;
                } else if (len == -99) // TIME OUT 인경우
                {
                    WiseLog.d(TAG,"TCP_Receive time out...");
                    try {
                        WiseLog.d(TAG,"Thread Sleep 500");
                        Thread.sleep(500);
                    } catch (Exception e) {

                    }
                    continue;
                }

                // Partial reads are accumulated until one read returns exactly the missing count;
                // e.g. reads of 1 then 3 bytes give length 1, remain 3, and the second read ends
                // the loop.
                while ((wm_bservice == true) && (wm_bconnect == true))
                {
                    if (len == -1) // 연결 종료
                    {
                        WiseLog.d(TAG, "update TCP_Receive Error...1.5  " + length + " : " + remain + " : "
                                + len);
                        wm_bconnect = false;

                        break;
                    } else if (len == remain) // 남은 헤더 길이만큼 읽었으면 (헤더정보 길이 4바이트)
                    {
                        break;
                    }
                    
                    length += len;
                    remain -= len;
                    WiseLog.i(TAG, "update receive 데이터 길이는 " + remain + " : " + len);
                    len = wvSocket.TCP_Receive(recBytes, length, remain);
                }

                String sLength = null;
                try {
                    // The header is the body length as ASCII digits, e.g. "0123" gives 123; trim()
                    // lets space padding through.
                    sLength = new String(recBytes, 0, 4);
                    WiseLog.i(TAG, " update receive 데이터 길이는  " + sLength);
                    
                } catch (Exception e) {
                    WiseLog.e(TAG, "error msg =  " + e.getMessage());
                    break;
                }

                // Adds the last header read, so length is 4 in every case: 0+4 for a single read,
                // or 1+3 after the two reads above; the body is then read from offset 4.
                length += len; 

                boolean result = (WMCommonUtil.isNumber(sLength.trim()));
                
                int ilen;
                if (Boolean.parseBoolean("" + result)) {
                    ilen = Integer.parseInt(sLength.trim());
                } else {
                    break;
                }

                // Reads the body after the header, shrinking ilen by each partial read; e.g. ilen
                // 100 with reads of 60 then 40 gives length 64 and ilen 40, and the second read
                // ends the loop.
                while ((wm_bservice == true) && (wm_bconnect == true))
                {
                
                    len = wvSocket.TCP_Receive(recBytes, length, ilen); // 데이터 수신
                    if (len == -1) // 연결 종료
                    {
                        WiseLog.d(TAG, "update TCP_Receive Error...2  " + length + " : " + ilen + " : " + len);
                        wm_bconnect = false;
    
                        break;
                    } else if (len == ilen) // ilen 만큼 읽었음..
                    {
                        break;
                    }
                    WiseLog.i(TAG, "update receive 데이터 길이는 " + ilen + " : " + len);
                    
                    length += len;
                    ilen = ilen - len;
                }
                if ((wm_bservice == true) && (wm_bconnect == true)) {
                    // length + len covers header plus body (104 in the example above), so the text
                    // passed on still starts with the 4 length digits inside its first field.
                    sLength = new String(recBytes, 0, length + len);
                    WiseLog.i(TAG, "[" + WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss") + "] Update Receive data value : " + sLength);
 
                    try {
                        // 데이터 변환
                        getDataAnalysis(sLength,recBytes, length + len);
                        // Goes on to read the next frame on the same connection.
                        continue;
                    } catch (ArrayIndexOutOfBoundsException aie) {
                        WiseLog.e(TAG, "WMUpdateService error msg = " + aie.getMessage());
                        // A reply with too few backtick fields lands here and falls through to the
                        // break, which ends the task with an error.
                        mIsError = true;
                    }
                }
                break;
            }

            // Reaching here with wm_bservice still true means a disconnect, bad header or bad
            // reply; a normal finish has already cleared it in the reply handlers.
            if (wm_bservice) {
                wm_bservice = false;
                mIsError = true;
            }
            wvSocket.TCP_Close();
            WiseLog.i(TAG,"Update TCP Close() : 소켓을 닫았습니다!!!!");
        }
        wvSocket.TCP_Close();
        WiseLog.i(TAG, "update run () - while end >>>>> Thread EXIT exit while...");

        return null;
    }
    @Override
    protected void onPostExecute(String result){
        WiseLog.d(TAG, "## onPostExecute()");

        // Both listener calls pass 0, 0 whatever happened.
        if(mIsError) {
            if(mListener != null) {
                mListener.onFail(0, 0);
            }
        } else {
            if(mListener != null) {
                mListener.onSuccess(0, 0);
            }
        }
        WiseLog.e(TAG, "updateupdate");
        // Runs on success and on failure alike.
        update();
    }  

    @Override
    protected void onCancelled() {
        // On cancellation Android skips onPostExecute, so neither listener is called.
        WiseLog.d(TAG,"## onCancelled()");
        super.onCancelled();
    }
    
    /**
     * 파일다운로드 할 파일을 생성합니다.
     */
    public void downLoadOpen(String filename, String subDir) {
        // Builds root + subDir + "/" + name, adding a "resource/" level unless the extension is
        // exactly "xml"; e.g. subDir "A01" puts "menu.xml" at A01/menu.xml and "logo.png" at
        // A01/resource/logo.png.
        String rootPath = WMCommonUtil.rootPath(); // 기기의 SDCARD 위치
        String rooting = "";

        File home = new File(rootPath + subDir);
        if (!home.isDirectory()) {
            // mkdir creates only the last level, so the root path must already exist.
            home.mkdir();
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            rooting = rootPath;
        else
            rooting = "/";

        StringBuffer fileNameBuffer = new StringBuffer(rooting);
        fileNameBuffer.append(subDir);
        fileNameBuffer.append("/");
        
        // The -1 limit keeps a trailing empty part, so "name." and names without a dot both go to
        // resource, as does "a.XML" because the comparison is case-sensitive.
        String[] splitName = filename.split("[.]",-1);
        
        if(!"xml".equals(splitName[splitName.length-1])){
            fileNameBuffer.append("resource");
            fileNameBuffer.append("/");
        }
        fileNameBuffer.append(filename);

        String fileName = fileNameBuffer.toString();
        WiseLog.i(TAG, "#### Update File Down Path: " + fileName);
        
        File file = new File(fileName);
        try {
            // Rejects names that resolve outside the site folder, e.g. "../x.xml" becomes
            // root/x.xml; m_fos then stays null, so the following "I" chunks are dropped.
            if (!isInsideDirectory(new File(rooting + subDir), file)) {
                WiseLog.e(TAG, "#### Update File Down Path rejected: " + fileName);
                mIsError = true;
                return;
            }
        } catch (IOException ioe) {
            WiseLog.e(TAG, "#### Update File Down Path error: " + ioe.getMessage());
            mIsError = true;
            return;
        }
        // Creates the resource folder when the name needs it.
        File dir_tmp = new File(file.getParent());
        dir_tmp.mkdir();

        try {
            // FileOutputStream truncates any existing file of the same name.
            m_fos = new FileOutputStream(file);
        } catch (Exception ee) {
            String message = ee.getMessage();
            WiseLog.i(TAG, message);
            mIsError = true;
        }
    }

    /**
     * 파일이 기준 폴더 안에 있는지 확인합니다.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing.
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps "/x/A01" from accepting "/x/A012/f", and the base folder
        // itself never matches.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * 파일을 다운로드 받습니다.
     */
    public void downloadwrite(byte[] bBuf, int pos, int len) {
        // A failed or rejected open leaves m_fos null, and the data is then discarded without an
        // error here.
        if (m_fos == null) {
            return;
        }
        try {
            m_fos.write(bBuf, pos, len);
        } catch (IOException e) {
            e.printStackTrace();
            mIsError = true;
        }
    }

    /**
     * 다 받은 파일을 닫습니다.
     */
    public void downloadclose() {
        try {
            if(m_fos != null) {
                m_fos.close();
            }
        } catch (Exception e) {
            String ee = e.getMessage();
            WiseLog.i(TAG, ee);
        }finally{
            // Cleared in finally so that a later "I" chunk is ignored rather than written to a
            // closed stream.
            m_fos=null;
        }
    }

    /**
     * 주어진 데이터를 분석합니다.
     * 
     * @param packet
     *            - 서버로 부터 받은 데이터.
     */
    private void getDataAnalysis(String packet, byte[] recBytes, int length) throws ArrayIndexOutOfBoundsException {
        
        // The -1 limit keeps empty fields so indexes stay fixed: [2] request, [3] operation, [4]
        // kind, [5] transfer state, [6] ERROR marker, [7] file name.
        String[] resData = packet.split("`", -1);

        String sRequest = resData[2];
        String sOp = resData[3];
        String sUdiv = resData[4];

        // Replies other than request "2" with operation "U" are ignored, and the read loop simply
        // waits for the next frame.
        if (sOp.equals("U") && sRequest.equals("2")) { // 응답 요청
            
            if (sUdiv.equals("3")) { // 통합 업데이트 신청
                if (resData[6].equals("ERROR")) {

                    WiseLog.e(TAG, "ERROR requestFileList.size = " + requestFileList.size() + " || reqestCnt = " + requestCnt);

                    // The next entry is requested with kind "3" whatever its name ends with, and
                    // the task stops when the list is used up.
                    if (requestFileList.size() > requestCnt) {
                        packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(requestCnt))
                                + "";
                        btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                        wvSocket.TCP_Send(mContext, btBuff, btBuff.length); // 업데이트 파일 정보를 서버로 송신
                        requestCnt++;
                    } else {
                        wm_bservice = false;
                    }

                    // Set even when another entry is requested, so one rejected file makes the
                    // whole task report onFail.
                    mIsError = true;
                }
            } else if (sUdiv.equals("4U")) { // 통합 업데이트
                receiveUpdateFile(resData, recBytes, length);
            } else if (sUdiv.equals("5")) {
                // Same skip-to-next handling as kind "3", but every follow-up request uses kind
                // "5".
                if (resData[6].equals("ERROR")) {

                    WiseLog.e(TAG, "ERROR requestFileList.size = " + requestFileList.size() + " || reqestCnt = " + requestCnt);

                    if (requestFileList.size() > requestCnt) {
                        packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(requestCnt))
                                + "";
                        btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                        wvSocket.TCP_Send(mContext, btBuff, btBuff.length); // 업데이트 파일 정보를 서버로 송신
                        requestCnt++;
                    } else {
                        wm_bservice = false;
                    }

                    mIsError = true;
                }
            }
        }

    }

   
    /**
     * 서버로부터 받은 업데이트 파일 정보를 가지고 업데이트를 수행합니다.
     * 
     * @param resData
     *            - 서버로부터 받은 업데이트 파일 정보
     */
    private void receiveUpdateFile(String[] resData, byte[] recBytes, int len) {

        // "S" carries the file name in field 7 and opens it in the site folder.
        if (resData[5].equals("S")) { // update start요청이면

            m_downloadfilename = resData[7]; // 파일 이름.
            site_dir = site_code;
            downLoadOpen(m_downloadfilename,site_dir);

        } else if (resData[5].equals("I")) { // 전송 중이면

            // 헤더 부분의 문자열 byte 크기를 구한다.
            int ibyte = 0;
            // The body starts after fields 0-5 and their six backticks; e.g. fields of 30
            // characters in total give ibyte 36, and len - 36 bytes are written. This equals the
            // byte offset only while those fields hold single-byte characters.
            for (int i = 0; i <= 5; i++) {
                ibyte += (resData[i].length() + 1);
            }

            downloadwrite(recBytes, ibyte, len - ibyte);
        } else if (resData[5].equals("E")) { // 전송 종료면
            
            WiseLog.e(TAG, "requestFileList.size = " + requestFileList.size() + " || reqestCnt = " + requestCnt);
            
            // The current file is closed before the next entry is requested.
            downloadclose();
            if (requestFileList.size() > requestCnt) {

                if (requestFileList.get(requestCnt) != null && requestFileList.get(requestCnt).endsWith("xml") ) {
                    packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(requestCnt)) + "";
                }
                else {
                    packetStr = WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(requestCnt)) + "";
                }
                    
                btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                wvSocket.TCP_Send(mContext, btBuff, btBuff.length); // 업데이트 파일 정보를 서버로 송신

                requestCnt++;
            } else {
                // With no entries left, the loops end without setting mIsError, so onSuccess is
                // reported unless an earlier step failed.
                wm_bservice = false;
            }
        }
    }
}
