/*
 * Downloads a list of files from an update server over a TCP socket on a background thread and
 * writes them under the site directory; for type "2" it also unzips the last file into the site's
 * resource directory. doInBackground connects, sends a request for the first list entry, then
 * reads length-prefixed frames and hands each to getDataAnalysis. Replies name a file ("S"), carry
 * its bytes ("I") or end it ("E"), and each end or error reply asks for the next entry through
 * requestCnt. The flags wm_bservice and wm_bconnect, the stream m_fos and mIsError are shared
 * between these steps and the loop, and onPostExecute turns mIsError into a listener callback.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;

/**
 * The result type carries nothing: doInBackground always returns null, and the outcome travels
 * through mIsError instead.
 */
public class DownLoadFileTask extends AsyncTask<String, String, String> {

    public static final String TAG = "DownLoadFileTask";

    private Context mContext;

    /**
     * Keeps the outer loop of doInBackground running; getDataAnalysis, receiveUpdateFile and unzip
     * clear it to end the task.
     */
    private boolean wm_bservice = false;
    /**
     * True while a connection is open; a receive error clears it, so the outer loop reconnects if
     * wm_bservice is still set.
     */
    private boolean wm_bconnect = false;

    private FileOutputStream m_fos = null;

    private String site_ip = null;
    private String site_update_port = null;
    private String site_code = null;
    private String site_dir;

    private String phoneNumber;

    public String packetStr = "";

    /**
     * Holds the outgoing request packet as returned by WMCommonUtil.dataLengthupdate and is
     * replaced on every send.
     */
    private byte[] btBuff = new byte[2048];

    /**
     * Set on connect failure, an ERROR reply, a rejected path or an unzip failure; onPostExecute
     * reads it to choose between onFail and onSuccess.
     */
    private boolean mIsError = false;
    private boolean mIsErrorDownload = false;

    /**
     * Only "1" and "2" are tested: "2" makes a first non-xml request use packet id "6" and a
     * 4096-byte receive buffer, and any other value uses "3".
     */
    private String type = "";

    private String _zipFile;
    private String _location;

    private OnDownLoadListener mListener;

    private String m_downloadfilename;

    /**
     * Index of the next requestFileList entry to ask for; it starts at 1 because entry 0 is
     * requested right after connecting.
     */
    private int requestCnt = 1;
    private ArrayList<String> requestFileList;

    private WiseSingleton wiseInstance;
    private WiseMobileSocket wvSocket;

    /**
     * Builds a task with no listener, so onPostExecute reports nothing, and with an empty type, so
     * a first non-xml file is requested with packet id "3".
     */
    public DownLoadFileTask(Context context, String phoneNumber, String site_ip, String site_update_port, String site_code, ArrayList<String> arrayList) {

        wiseInstance = WiseSingleton.getInstance(context);

        mContext = context;

        mListener = null;

        WiseLog.i(TAG, "WiseMobie update service onCreate(): socket create!!");
        wvSocket = new WiseMobileSocket();

        this.site_ip = site_ip;
        this.site_update_port = site_update_port;
        this.site_code = site_code;
        requestFileList = arrayList;
        this.phoneNumber = phoneNumber;
        site_dir = site_code;
    }

    /**
     * Same setup as the other constructor, plus the listener that receives onSuccess or onFail and
     * the type that picks the first request packet.
     */
    public DownLoadFileTask(Context context, OnDownLoadListener listener, String phoneNumber, String site_ip, String site_update_port, String site_code, ArrayList<String> arrayList, String type) {

        this.type = type;

        wiseInstance = WiseSingleton.getInstance(context);

        mContext = context;

        mListener = listener;

        WiseLog.i(TAG, "WiseMobie update service onCreate(): socket create!!");
        wvSocket = new WiseMobileSocket();

        this.site_ip = site_ip;
        this.site_update_port = site_update_port;
        this.site_code = site_code;
        requestFileList = arrayList;
        this.phoneNumber = phoneNumber;
        site_dir = site_code;
    }

    /**
     * On Honeycomb and later the task runs on the shared thread pool, so it can run alongside
     * other AsyncTasks; older releases use plain execute().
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
        // Has to be set before doInBackground starts, or its loop would exit at once.
        wm_bservice = true;
    }

    @Override
    protected String doInBackground(String... params) {

        int receivelen = 0;
        int index = 0;

        byte receivebyteBuff[] = new byte[2048];

        // The outer loop connects and sends the first request when not connected, then reads
        // frames until the connection drops or the task is stopped. After a drop with wm_bservice
        // still true, it reconnects and requests entry 0 again.
        while (wm_bservice) {
            if (wm_bservice && !wm_bconnect) {
                if (wvSocket.TCP_Connect(site_ip, site_update_port)) {
                    WiseLog.i(TAG, "###### Socket Connect Success ######");
                    wm_bconnect = true;

                    // The packet id depends on the first entry: a name ending in xml uses "5";
                    // otherwise type "2" uses "6" with the larger buffer, and any other type uses
                    // "3".
                    if (requestFileList.get(0) != null && requestFileList.get(0).endsWith("xml")) {
                        packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(0)));
                    } else {
                        if (type.equals("1")) {
                            packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(0)));
                        } else if (type.equals("2")) {
                            receivebyteBuff = new byte[4096];
                            packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "6", site_code, requestFileList.get(0)));
                        } else {
                            packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(0)));
                        }
                    }

                    btBuff = WMCommonUtil.dataLengthupdate(packetStr);

                    // 업데이트 요청
                    wvSocket.TCP_Send(mContext, btBuff, btBuff.length);
                } else {

                    // On connect failure the site server is notified with code "8", and the task
                    // ends with mIsError set.
                    String reg_id = WMPCommon.getSiteServerInfo(mContext, 0);
                    String site_key = WMPCommon.getSiteServerInfo(mContext, 3);
                    String phone_model = WMPCommon.getPhoneInfo(mContext);
                    String library_version = WMPCommon.getLibraryVersion();

                    WMCommonUtil.sendSiteServer(mContext, reg_id, site_key, phone_model, library_version, "8");

                    WiseLog.d(TAG, "소켓 연결 실패 - 서버 반응 없음");
                    wm_bconnect = false;
                    wm_bservice = false;
                    mIsError = true;
                }
            }

            while (wm_bservice && wm_bconnect) {

                Arrays.fill(receivebyteBuff, (byte) 0);
                // Each frame starts with a 4-byte ASCII length. A return of -1 is treated as a
                // failed read; -99 is logged as a timeout, after which the code waits 500 ms and
                // tries the header again.
                receivelen = wvSocket.TCP_Receive(receivebyteBuff, 0, 4);
                if (receivelen == -1) {
                    WiseLog.d(TAG, "[ TCP_Receive Error...1 ] 0:4:"
                            + receivelen);
                    wm_bconnect = false;
                    break;
                }

                if (receivelen == -99) {
                    WiseLog.d(TAG, "TCP_Receive time out...");
                    try {
                        WiseLog.d(TAG, "Thread Sleep 500");
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    continue;
                }
                // Completes a header that arrives in pieces: each partial read advances index and
                // shrinks numlen until one read returns exactly the remaining count. For reads of
                // 3 and then 1 byte, index goes from 0 to 3 and the last read fills byte 3.
                index = 0;
                int tmpinx = 0;
                int numlen = 4;
                while (wm_bservice && wm_bconnect) {
                    if (receivelen == -1) {
                        WiseLog.d(TAG,
                                "update TCP_Receive Error...1.5  " + index + " : "
                                        + numlen + " : " + receivelen);
                        wm_bconnect = false;
                        break;
                    }
                    if (receivelen == numlen)
                        break;
                    index += receivelen;
                    numlen -= receivelen;
                    WiseLog.i(TAG, "update receive 데이터 길이는 " + numlen + " : "
                            + receivelen);
                    receivelen = wvSocket.TCP_Receive(receivebyteBuff, index, numlen);
                }

                String lenstr = null;

                try {
                    lenstr = new String(receivebyteBuff, 0, 4);
                    WiseLog.i(TAG, " update receive 데이터 길이는  " + lenstr);
                } catch (Exception e) {
                    WiseLog.e(TAG, "error msg =  " + e.getMessage());
                    break;
                }

                // index now points just past the 4 header bytes, so the body is read into
                // receivebyteBuff from offset 4. The whole frame, 4 plus length bytes, has to fit
                // in the 2048- or 4096-byte buffer.
                tmpinx = index += receivelen;
                // A header that is not numeric ends the frame loop without any further parsing.
                if (Boolean.parseBoolean(String.valueOf(WMCommonUtil.isNumber(lenstr
                        .trim())))) {
                    numlen = Integer.parseInt(lenstr.trim());

                    // Same partial-read loop for the body; tmpinx ends at the offset where the
                    // last read started.
                    while (wm_bservice && wm_bconnect) {

                        receivelen = wvSocket.TCP_Receive(receivebyteBuff, tmpinx,
                                numlen);
                        if (receivelen == -1) {
                            WiseLog.d(TAG,
                                    "update TCP_Receive Error...2  " + tmpinx + " : "
                                            + numlen + " : " + receivelen);
                            wm_bconnect = false;
                            break;
                        }
                        if (receivelen == numlen)
                            break;
                        WiseLog.i(TAG, "update receive 데이터 길이는 " + numlen + " : "
                                + receivelen);
                        tmpinx += receivelen;
                        numlen -= receivelen;
                    }

                    // Total frame size. For a header "0100" read in one piece, tmpinx is 4 and the
                    // last read returns 100, so 104 bytes are passed on, header included.
                    receivelen = tmpinx + receivelen;

                    if (wm_bservice && wm_bconnect) {
                        String getData = new String(receivebyteBuff, 0, receivelen);
                        WiseLog.i(TAG, "[" + WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss") + "] "
                                + "Update Receive data value : " + getData);
                        try {
                            // An ArrayIndexOutOfBoundsException is raised when a reply has fewer
                            // backtick-separated fields than getDataAnalysis indexes; it marks the
                            // task failed and leaves the frame loop.
                            getDataAnalysis(getData, receivebyteBuff, receivelen);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            WiseLog.e(TAG, "WMUpdateService error msg = " + e.getMessage());
                            mIsError = true;
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            // Closed after each connection, so the next outer iteration starts with a fresh
            // TCP_Connect.
            wvSocket.TCP_Close();
            WiseLog.i(TAG, "Update TCP Close() : 소켓을 닫았습니다!!!!");
        }
        wvSocket.TCP_Close();
        WiseLog.i(TAG, "update run () - while end >>>>> Thread EXIT exit while...");
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        WiseLog.d(TAG, "## onPostExecute()");

        // mIsErrorDownload picks between onFail(1, 0) and onFail(0, 0); without a listener the
        // result is dropped.
        if (mIsError) {

            if (mListener != null) {
                if (mIsErrorDownload) {
                    mListener.onFail(1, 0);
                } else {
                    mListener.onFail(0, 0);
                }
            }
        } else {
            if (mListener != null) {
                mListener.onSuccess(0, 0);
            }
        }
    }

    @Override
    protected void onCancelled() {
        WiseLog.d(TAG, "## onCancelled()");
        super.onCancelled();

    }

    /**
     * Builds the target path as root + sitecode + "/" + ("resource/" unless the last dot-separated
     * part is exactly "xml") + filename. For site "S01", "a.png" gives <root>S01/resource/a.png
     * and "version.xml" gives <root>S01/version.xml.
     */
    public void downLoadOpen(String filename, String sitecode) {

        String dirpath = String.valueOf(WMCommonUtil.rootPath());
        File newPath = new File(dirpath + sitecode);
        if (!newPath.isDirectory())
            newPath.mkdir();

        // Without mounted external storage the base becomes "/", although the site directory was
        // already created under the root path above.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            dirpath = "/";

        StringBuffer buff = new StringBuffer(dirpath);
        buff.append(sitecode);
        buff.append("/");

        String[] temp = filename.split("[.]", -1);
        if (!"xml".equals(temp[temp.length - 1])) {
            buff.append("resource");
            buff.append("/");
        }
        buff.append(filename);

        WiseLog.i(TAG, "#### Update File Down Path: " + buff.toString());

        File filepath = new File(buff.toString());
        try {
            // Rejects any name whose canonical path leaves the site directory, such as one
            // containing "../". The task is then marked failed and no stream is opened.
            if (!isInsideDir(filepath, new File(dirpath + sitecode))) {
                WiseLog.e(TAG, "Invalid file name: " + filename);
                mIsError = true;
                return;
            }
        } catch (IOException e) {
            WiseLog.e(TAG, "error msg =  " + e.getMessage());
            mIsError = true;
            return;
        }
        // mkdir creates only the last missing level, so the site directory itself has to come from
        // the check at the top.
        File filedir = new File(filepath.getParent());
        filedir.mkdir();

        try {
            m_fos = new FileOutputStream(filepath);
        } catch (Exception ex) {
            WiseLog.i(TAG, ex.getMessage());
            mIsError = true;
        }
    }

    /**
     * Requires a separator after the base path, so the directory itself and siblings such as
     * "S01x" fail the check.
     */
    private boolean isInsideDir(File file, File dir) throws IOException {
        String basePath = dir.getCanonicalPath();
        return file.getCanonicalPath().startsWith(basePath + File.separator);
    }

    /**
     * Does nothing when no file is open; write errors are printed and are not reported to the
     * listener.
     */
    public void downloadwrite(byte[] makereceivedata, int i, int j) {

        if (m_fos == null)
            return;
        try {
            m_fos.write(makereceivedata, i, j);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing m_fos in finally makes later downloadwrite calls no-ops until downLoadOpen runs
     * again.
     */
    public void downloadclose() {
        try {
            if (m_fos != null) {
                m_fos.close();
            }
        } catch (Exception ex) {
            WiseLog.i(TAG, ex.getMessage());
        } finally {
            m_fos = null;
        }
    }

    /**
     * Replies are split on backticks with empty fields kept: field 2 is the service code, 3 the
     * data type and 4 the packet id, and only type "U" with service "2" is handled. Packet ids "3"
     * and "5" carry an ERROR flag in field 6, while "4U" and "6U" carry file data.
     */
    private void getDataAnalysis(String getData, byte[] receivedata,
                                 int receivesize) throws ArrayIndexOutOfBoundsException {

        String[] databuff = getData.split("`", -1);

        String service_code = databuff[2];	// 서비스 코드
        String data_type = databuff[3];		// 데이터 타입
        String packet_id = databuff[4];		// 패킷 아이디

        if (data_type.equals("U") && service_code.equals("2")) {

            if (packet_id.equals("3")) {
                // On ERROR the next list entry is requested with the same packet id, or the task
                // stops when none are left. mIsError stays set, so the listener gets onFail even
                // if later files arrive.
                if (databuff[6].equals("ERROR")) {
                    WiseLog.e(TAG, "ERROR requestFileList.size = "
                            + requestFileList.size() + " || reqestCnt = "
                            + requestCnt);
                    if (requestFileList.size() > requestCnt) {
                        packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(requestCnt)));

                        btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                        wvSocket.TCP_Send(mContext, btBuff, btBuff.length);
                        requestCnt++;
                    } else {
                        wm_bservice = false;
                    }
                    mIsError = true;
                }
            } else if (packet_id.equals("4U")) {

                // Mode "1" only downloads; mode "2", from "6U", also unzips after the last file.
                receiveUpdateFile(databuff, receivedata, receivesize, "1");

            } else if (packet_id.equals("6U")) {

                receiveUpdateFile(databuff, receivedata, receivesize, "2");
            } else if (packet_id.equals("5")) {
                if (databuff[6].equals("ERROR")) {
                    WiseLog.e(TAG, "ERROR requestFileList.size = "
                            + requestFileList.size() + " || reqestCnt = "
                            + requestCnt);
                    if (requestFileList.size() > requestCnt) {
                        packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(requestCnt)));

                        btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                        wvSocket.TCP_Send(mContext, btBuff, btBuff.length);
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
     * Field 5 is the frame kind: "S" opens the file named in field 7, "I" appends its payload, and
     * "E" closes it and moves on.
     */
    private void receiveUpdateFile(String[] databuff,
                                   byte[] receivebyteBuff, int receivesize,
                                   String mode) {
        if (databuff[5].equals("S")) {
            m_downloadfilename = databuff[7];
            site_dir = site_code;
            downLoadOpen(m_downloadfilename, site_dir);

        } else if (databuff[5].equals("I")) {
            // The payload starts after fields 0 to 5 and their six backticks, counted in
            // characters, so those fields must be one byte per character. For fields
            // "0104","1","2","U","4U","I" that is 4+1+1+1+2+1 plus 6 = 16, and receivesize - 16
            // bytes are written.
            int dataincnt = 0;
            for (int i = 0; i <= 5; i++) {
                dataincnt += databuff[i].length() + 1;
            }
            downloadwrite(receivebyteBuff, dataincnt, (receivesize - dataincnt));

        } else if (databuff[5].equals("E")) {
            WiseLog.e(TAG, "requestFileList.size = "
                    + requestFileList.size() + " || reqestCnt = " + requestCnt);
            downloadclose();
            // Later entries are requested only with "5" or "3", never "6", even for type "2".
            if (requestFileList.size() > requestCnt) {

                if (requestFileList.get(requestCnt) != null && requestFileList.get(requestCnt).endsWith("xml")) {
                    packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "5", site_code, requestFileList.get(requestCnt)));
                } else {
                    packetStr = String.valueOf(WMCommonUtil.makePacket(phoneNumber, "1", "U", "3", site_code, requestFileList.get(requestCnt)));
                }

                btBuff = WMCommonUtil.dataLengthupdate(packetStr);
                wvSocket.TCP_Send(mContext, btBuff, btBuff.length);
                requestCnt++;
            } else {

                // With no entries left, mode "2" rebuilds the path downLoadOpen used for the last
                // file and extracts it into external storage under wisemobile/<site>/resource/.
                if (mode.equals("2")) {
                    String zipLocationPath = String.valueOf(WMCommonUtil.rootPath());

                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED))
                        zipLocationPath = "/";

                    StringBuffer buff = new StringBuffer(zipLocationPath);
                    buff.append(site_dir);
                    buff.append("/");

                    String[] temp = m_downloadfilename.split("[.]", -1);
                    if (!"xml".equals(temp[temp.length - 1])) {
                        buff.append("resource");
                        buff.append("/");
                    }
                    buff.append(m_downloadfilename);

                    zipLocationPath = buff.toString();

                    String targetLocationPath = Environment.getExternalStorageDirectory() + "/wisemobile/" + site_dir + "/resource/";

                    //압축해제
                    _zipFile = zipLocationPath;
                    _location = targetLocationPath;

                    // An empty name creates the extraction root itself.
                    _dirChecker("");

                    // A successful unzip clears mIsError even if an earlier file failed.
                    if (unzip()) {
                        mIsError = false;
                    } else {
                        mIsError = true;
                        mIsErrorDownload = false;
                    }
                }

                // Ends the task after the final file, whatever the mode.
                wm_bservice = false;
            }
        }
    }

    /**
     * Extracts every entry of _zipFile under _location; any exception, including an entry path
     * outside _location, aborts the run and returns false. A file entry can be written only if its
     * parent directory exists, so directory entries must come before their files. wm_bservice is
     * cleared in either case.
     */
    private boolean unzip() {
        try {
            FileInputStream fin = new FileInputStream(_zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                File file = new File(_location + ze.getName());
                if (!isInsideLocation(file)) {
                    throw new IOException("Entry is outside of the target dir: " + ze.getName());
                }

                if (ze.isDirectory()) {
                    _dirChecker(ze.getName());
                } else {
                    byte[] buffer = new byte[1024];
                    FileOutputStream fout = new FileOutputStream(file);
                    BufferedOutputStream bufs = new BufferedOutputStream(fout, 1024);

                    int read = 0;
                    while ((read = zin.read(buffer, 0, 1024)) != -1) {
                        bufs.write(buffer, 0, read);
                    }
                    bufs.flush();
                    bufs.close();
                    zin.closeEntry();
                }
            }

            zin.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Decompress", "unzip", e);
            return false;
        } finally {
            wm_bservice = false;
        }
    }

    /**
     * Unlike isInsideDir, the target directory itself passes, which lets a root directory entry
     * through.
     */
    private boolean isInsideLocation(File file) throws IOException {
        String basePath = new File(_location).getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * mkdirs creates every missing level and leaves an existing directory alone.
     */
    private void _dirChecker(String dir) {

        File f = new File(_location + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
