/*
 * Manages one client TCP connection and the text and byte traffic over it. TCP_Connect opens the
 * socket (or WVsock adopts one) and builds the reader, writer and data-stream wrappers that every
 * other method uses, so one of them must succeed before any send or receive. Sends are queued as
 * tasks on one static daemon executor shared by all instances; each task writes through the owning
 * instance's m_sockout when it runs, not when it is queued. Receives run synchronously on the
 * caller's thread. TCP_Close closes the wrappers and the socket and clears sock.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.WMSocketInterface;

/**
 * Class to define method for communication to server
 *
 */
public class WiseMobileSocket implements WMSocketInterface {

    private static final String TAG = "WiseMobileSocket";
    /**
     * These fields are set by TCP_Connect or WVsock and all wrap the same socket's two streams. br
     * and m_sockin read ahead into their own buffers, so bytes pulled in by TCP_XML_Receive
     * through br are never returned by the TCP_Receive methods, which read in directly.
     */
    private OutputStream outStr;
    private InputStream in;
    private Socket sock;
    private BufferedReader br = null;
    private BufferedWriter bw = null;
    private DataInputStream m_sockin;
    private DataOutputStream m_sockout;
    private BufferedOutputStream m_bos;
    public static boolean isSendPacket = false;
    /**
     * The static single-thread executor runs every queued send, from every instance, one at a time
     * in submission order.
     */
    private static final ExecutorService m_sendExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // As a daemon thread, this worker does not keep the JVM alive when only send tasks are
            // left.
            t.setDaemon(true);
            return t;
        }
    });

    public WiseMobileSocket() {
    }

    /**
     * Method for connection with server
     *
     * @param ip          Server ip
     * @param str_port    Server Port
     *
     * @return true/false If successful, result return true
     */
    @Override
    public boolean TCP_Connect(String ip, String str_port) {
        int port;
        boolean rtNVal = false;

        try {
            // An empty ip or port returns false before any Socket is created, so sock and the
            // streams from an earlier connection stay as they were.
            if (WMCommonUtil.isEmpty(ip) || WMCommonUtil.isEmpty(str_port)) {
                return rtNVal;
            }

            sock = new Socket();
            sock.setReuseAddress(true);
            // Linger on with a zero timeout makes close reset the connection at once, discarding
            // any data not yet sent.
            sock.setSoLinger(true, 0);
            port = Integer.parseInt(str_port);
            InetSocketAddress sc = new InetSocketAddress(ip, port);
            // The connect attempt gives up after 3000 ms. No read timeout is set here, so later
            // reads on this socket block until data or end of stream.
            sock.connect(sc, 3000); //connection Timeout
            WiseLog.d(TAG, ip + "  @@@@3  " + str_port + " @@@@ " + String.valueOf(sock.hashCode()));
            in = sock.getInputStream();
            outStr = sock.getOutputStream();
            // Every wrapper uses the platform default charset or raw bytes. Only m_sockout is
            // written to by the send tasks, so nothing written through it stays in bw.
            bw = new BufferedWriter(new OutputStreamWriter(outStr));
            br = new BufferedReader(new InputStreamReader(in));
            m_bos = new BufferedOutputStream(outStr);
            m_sockout = new DataOutputStream(m_bos);
            m_sockin = new DataInputStream(new BufferedInputStream(in));
            WiseLog.i(TAG, "CONNECT SUCCESS!!!!");
            WiseLog.i(TAG, sock.getInetAddress() + "");

            rtNVal = true;
        } catch (UnknownHostException e) {
            WiseLog.d(TAG, "UnknownHostException : " + e.getMessage());
        } catch (IOException e) {
            WiseLog.d(TAG, "IOException : " + e.getMessage());
            WiseLog.d(TAG, "%%%% 추가된 로그%%%%%%%%%%%");
        } catch (NumberFormatException e) {
            // A bad port string lands here after sock has already been replaced by the new
            // unconnected Socket. A port outside 0..65535 makes InetSocketAddress throw
            // IllegalArgumentException, which none of these catches handle, so it reaches the
            // caller.
            WiseLog.d(TAG, "NumberFormatException : " + e.getMessage());
        }

        return rtNVal;
    }

    /**
     * Method to get Ip information
     *
     */
    @Override
    public InetAddress getInetAddress() {
        InetAddress address = null;
        if (sock != null) {
            address = sock.getInetAddress();
        }
        return address;
    }

    /**
     * Method for disconnect with server
     *
     * @return true/false If successful, result return true
     */
    @Override
    public boolean TCP_Close() {
        // Closing any wrapper of a socket stream closes the socket itself. By the time the
        // shutdown check runs, the socket is usually already closed, so the shutdown calls are
        // skipped. The stream fields are not cleared afterwards.
        try {
            // Check null before using IO stream objects.
            if (br != null) {
                br.close();
            }
            if (bw != null) {
                bw.close();
            }
            if (in != null) {
                in.close();
            }
            if (outStr != null) {
                outStr.close();
            }
            if (m_bos != null) {
                m_bos.close();
            }
            if (m_sockout != null) {
                m_sockout.close();
            }
            if (m_sockin != null) {
                m_sockin.close();
            }

            // A null sock returns false, but only after every existing stream wrapper has already
            // been closed.
            if (sock == null) {
                return false;
            }

            // A socket that never connected is left in sock, and the method still returns true.
            if (sock.isConnected()) {
                if (!sock.isClosed()) {
                    sock.shutdownInput();
                    sock.shutdownOutput();
                }
                sock.close();
                sock = null;
            }
            return true;
        } catch (SocketException e) {
            if(sock != null){
                WiseLog.i(TAG, "TCP_Close [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Close {" + e.getMessage() + "}");
            }

        } catch (Exception e) {
            if(sock != null){
                WiseLog.i(TAG, "TCP_Close [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Close {" + e.getMessage() + "}");
            }
        }
        return false;
    }

    /**
     * Method for Socket object
     *
     * @return Socket Object
     */
    @Override
    public Socket TCP_GetSock() {
        // Socket.isConnected stays true after a socket is closed, so this returns a closed socket
        // unless TCP_Close has already nulled sock. A null sock throws NullPointerException here.
        if (sock.isConnected()) {
            return sock;
        } else {
            return null;
        }
    }

    /**
     * Method To send data to the server
     *
     * @param _context     The Activity context object
     * @param sData        data to send to server (String)
     *
     */
    @Override
    public void TCP_Send(Context _context, String sData) throws Exception {
        final byte[] szSendKey = WMPCommon.AES_KEY;

        WiseLog.i(TAG, "[" + WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss")
                + "] TCP_SEND Socket Message : " + sData + " byteLen=> " + sData.getBytes().length);
        // The text is passed through WMCommonUtil.AES_Encode with WMPCommon.AES_KEY, and the
        // result then goes through WMCommonUtil.dataLength with the byte 0x19. Exceptions from
        // either call propagate to the caller, and the framed bytes are queued in full.
        byte[] bbuf = WMCommonUtil.dataLength(WMCommonUtil.AES_Encode(sData, szSendKey), (byte) 0x19);
        int nCnt = bbuf.length;

        TCP_Send(_context, bbuf, nCnt);
    }

    /**
     * Method To send data to the server
     *
     * @param _context     The Activity context object
     * @param btSend       data to send to server (byte)
     * @param nSendLen     lenght of bytes to send
     *
     * @return true/false If successful, result return true
     */
    @Override
    public boolean TCP_Send(Context _context, final byte[] btSend,
                            final int nSendLen) {
        try {
            // Every send, from any instance, runs on one background daemon thread in submission
            // order, so the return value means only that the send was queued, never that the data
            // was written.
            TCP_Send_Thread tcpSendThread = new TCP_Send_Thread(btSend, nSendLen);
            m_sendExecutor.execute(tcpSendThread);
        } catch (Exception e) {
            WiseLog.w(TAG,
                    "error ==============>TCP_Send(Context context, byte[] btSend, int nSendLen) ");
            e.printStackTrace();
        }
        // The catch only logs, so every path returns true.
        return true;
    }

    /**
     * Although it extends Thread, the task is only run on the executor's worker thread; it is
     * never started as a thread of its own.
     */
    public class TCP_Send_Thread extends Thread {
        byte[] btSend;
        int nSendLen;

        public TCP_Send_Thread(byte[] _btSend, int _nSendLen) {
            // The constructor keeps the caller's array itself, so changing it before the task runs
            // changes what is written.
            btSend = _btSend;
            nSendLen = _nSendLen;
        }

        public void run() {
            WiseLog.w(TAG, "==============>TCP_Send(byte[] btSend, int nSendLen)");
            String sendData;
            try {
                // The hex or text form is built before the connection check, only for logging.
                sendData = WMCommonUtil.BytesToString(btSend);
                // When isConnected is false, nothing is written and nothing is logged. A null sock
                // throws NullPointerException, which the generic catch logs through its null-sock
                // branch.
                if (sock.isConnected()) {
                    // The write sends bytes 0 to nSendLen-1 of btSend. An nSendLen larger than the
                    // array throws IndexOutOfBoundsException, which is logged. The flush pushes
                    // the bytes through m_bos onto the socket.
                    m_sockout.write(btSend, 0, nSendLen);
                    m_sockout.flush();
                    WiseLog.i(TAG, "[" + WMCommonUtil.currentSimpleDateFormat("yy/MM/dd HH:mm:ss")
                            + "] TCP_SEND Socket Message : " + sendData + " byteLen=> " + nSendLen);
                    WiseLog.e(TAG, "sendData " + sendData);
                    return;
                }
            } catch (IOException e) {
                if(sock != null){
                    WiseLog.i(TAG, "IOException TCP_Send(byte) [" + sock.hashCode() + "] {"
                            + e.getMessage() + "}");
                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }
            } catch (Exception e) {
                if(sock != null){
                    WiseLog.i(TAG, "Exception TCP_Send(byte) [" + sock.hashCode() + "] {"
                            + e.getMessage() + "}");
                    StackTraceElement[] ste = e.getStackTrace();
                    String methodInfo = "";
                    // The trace is flattened to "method line" pairs, for example "run 259 execute
                    // 1162 ", then prefixed with the exception message.
                    for (int i = 0; i < ste.length; i++) {
                        methodInfo = methodInfo + ste[i].getMethodName() + " ";
                        methodInfo = methodInfo + ste[i].getLineNumber() + " ";
                    }
                    methodInfo = e.getMessage() + methodInfo;
                    WiseLog.e(TAG, methodInfo);

                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }
            }

        }
    }

    /**
     * Method To send data to the server
     *
     * @param _context     The Activity context object
     * @param btSend       data to send to server (byte)
     * @param nSendLen     lenght of bytes to send
     * @param sRegiNo      sRegiNo information (String)
     *
     * @return true/false If successful, result return true
     */
    @Override
    public synchronized boolean TCP_Send(Context _context, byte[] btSend, int nSendLen,
                                         String sRegiNo) {
        try {
            // synchronized serialises only the queuing of the task; the write itself still happens
            // later on the shared executor thread.
            TCP_Send_Thread2 tcpSendThread = new TCP_Send_Thread2(_context, btSend, nSendLen, sRegiNo);
            m_sendExecutor.execute(tcpSendThread);
        } catch (Exception e) {
            WiseLog.w(TAG,
                    "error ==============>TCP_Send(Context context, byte[] btSend, int nSendLen, String dummy) ");
            e.printStackTrace();
        }
        return true;
    }

    public class TCP_Send_Thread2 extends Thread {
        byte[] btSend;
        int nSendLen;
        Context context;
        String dummy;

        public TCP_Send_Thread2(Context _context, byte[] _btSend, int _nSendLen, String _regiNo) {
            context = _context;
            btSend = _btSend;
            nSendLen = _nSendLen;
            dummy = _regiNo;
        }

        public void run() {
            // This call sits outside the try, so a null context throws NullPointerException out of
            // run and the bytes are not written.
            context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
            WiseLog.w(TAG, "------------->TCP_Send(byte[] btSend, int nSendLen)");
            try {
                if (sock.isConnected()) {
                    m_sockout.write(btSend, 0, nSendLen);
                    m_sockout.flush();

                    return;
                }
            } catch (IOException e) {
                if(sock != null){
                    WiseLog.i(TAG, "IOException TCP_Send(byte) [" + sock.hashCode() + "] {" + e.getMessage()
                            + "}");
                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }
            } catch (Exception e) {
                if(sock != null){
                    WiseLog.i(TAG, "Exception TCP_Send(byte) [" + sock.hashCode() + "] {" + e.getMessage()
                            + "}");
                    StackTraceElement[] ste = e.getStackTrace();
                    String methodInfo = "";
                    for (int i = 0; i < ste.length; i++) {
                        methodInfo = methodInfo + ste[i].getMethodName() + " ";
                        methodInfo = methodInfo + ste[i].getLineNumber() + " ";
                    }
                    methodInfo = e.getMessage() + methodInfo;
                    WiseLog.e(TAG, methodInfo);
                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }
            }

        }
    }

    /**
     * Method To send data to the server
     *
     * @param btSend       data to send to server (byte),
     * @param nSendLen     data to send to server (int), length of byte to send
     *
     * @return true/false If successful, result return true
     */
    @Override
    public boolean TCP_Send_File(final byte[] btSend, final int nSendLen) {
        try {
            TCP_Send_Thread3 tcpSendThread = new TCP_Send_Thread3(btSend, nSendLen);
            m_sendExecutor.execute(tcpSendThread);
        } catch (Exception e) {
            WiseLog.w(TAG,
                    "error ==============>TCP_Send(Context context, byte[] btSend, int nSendLen, String dummy) ");
            e.printStackTrace();
        }
        return true;
    }

    public class TCP_Send_Thread3 extends Thread {
        byte[] btSend;
        int nSendLen;

        public TCP_Send_Thread3(byte[] _btSend, int _nSendLen) {
            btSend = _btSend;
            nSendLen = _nSendLen;
        }

        public void run() {

            try {
                // No connection check runs before this write. If the socket was never connected,
                // m_sockout is null, and the NullPointerException is logged by the generic catch.
                m_sockout.write(btSend, 0, nSendLen);
                m_sockout.flush();
                SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
                // The log decodes the whole btSend array with the default charset, not just the
                // first nSendLen bytes.
                WiseLog.i(TAG, "[" + format.format(new Date()) + "] TCP_SEND Message : " + new String(btSend) + " byteLen=> " + nSendLen);
            } catch (IOException e) {
                if(sock != null) {
                    WiseLog.i(TAG, "TCP_Send(byte) [" + sock.hashCode() + "] {" + e.getMessage()
                            + "}");
                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }

            } catch (Exception e) {
                if(sock != null) {
                    WiseLog.i(TAG, "TCP_Send(byte) [" + sock.hashCode() + "] {" + e.getMessage()
                            + "}");
                } else {
                    WiseLog.i(TAG, "TCP_Send(byte) {" + e.getMessage() + "}");
                }
            }

        }
    }

    /**
     * Method For receive XML type information
     *
     * @param fileSize    The size of the file to receive
     *
     * @return the received text, empty string if failed
     */
    @Override
    public String TCP_XML_Receive(long fileSize) {
        WiseLog.w(TAG, "==============>TCP_XML_Receive(long fileSize)");
        // The 20480-char starting capacity only presizes the buffer; longer content still grows
        // it.
        StringBuffer dataValue = new StringBuffer(20480);
        String res_receive_data = null;
        long readSize = 0;
        int lineCount = 0;
        try {
            // This is a do-while, so at least one line is read even when fileSize is zero or
            // negative. readSize counts decoded chars, not bytes. With fileSize 10 and incoming
            // lines "abcd" and "efghij", readSize goes 4 then 10 and the loop stops. The call
            // blocks while the server sends neither a full line nor end of stream.
            do {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                dataValue.append(line);
                // Lines are appended without their terminators, so the loop stops once the
                // joined text length reaches fileSize or the stream ends.
                readSize = dataValue.length();
                lineCount++;
            } while (readSize < fileSize);
            // Text gathered before a failure is discarded: the catches below return "" instead.
            res_receive_data = dataValue.toString();
            WiseLog.i(TAG, "readSize : " + readSize + " // fileSize : " + fileSize
                    + " // lineCount : " + lineCount);

        } catch (IOException e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }

            res_receive_data = "";
        } catch (Exception e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }

            res_receive_data = "";
        }

        return res_receive_data;
    }

    /**
     * Method For receive byte type information
     *
     * @param btRecv    The data received from the server
     *
     * @return length of the byte received, -1 If failed
     */
    @Override
    public int TCP_Receive(byte[] btRecv) {
        WiseLog.w(TAG, "==============>TCP_Receive(byte[] btRecv)");
        int recvLen = 0;
        try {
            // Without a connection the result stays 0. A null sock throws NullPointerException,
            // which returns -1. A successful read returns 1 to btRecv.length bytes, or -1 at end
            // of stream.
            if (sock.isConnected()) {
                recvLen = in.read(btRecv); // IOException will occured in here
            }
        } catch (SocketTimeoutException e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }
            // Timeouts return -99 so callers can tell them from the -1 failure. This catch has to
            // come before IOException, which SocketTimeoutException extends.
            recvLen = -99;
        } catch (IOException e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }
            recvLen = -1;
        } catch (Exception e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }
            recvLen = -1;
        }

        return recvLen;

    }

    /**
     * Method For receive byte type information
     *
     * @param transBuffer    The data received from the server
     * @param i              position of byte array saved
     * @param bufferLen      length to receive from server
     *
     * @return length of the byte received, -1 If failed
     */
    @Override
    public int TCP_Receive(byte[] transBuffer, int i,
                           int bufferLen) {
        // Starting at -1 makes "not connected" return the same value as a failure or end of
        // stream. Timeouts also yield -1, since this overload has no separate timeout case.
        int recvLen = -1;
        try {
            if (sock.isConnected()) {
                // Reads at most bufferLen bytes into transBuffer starting at index i. It may
                // return fewer, so callers needing an exact count must loop.
                recvLen = in.read(transBuffer, i, bufferLen);
                WiseLog.i(TAG, "TCP_Receive 길이[" + sock.hashCode() + "] : " + recvLen);
            }
        } catch (IOException e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }
            recvLen = -1;
        } catch (Exception e) {
            if(sock != null) {
                WiseLog.i(TAG, "TCP_Receive [" + sock.hashCode() + "] {" + e.getMessage()
                        + "}");
            } else {
                WiseLog.i(TAG, "TCP_Receive {" + e.getMessage() + "}");
            }
            recvLen = -1;
        }

        return recvLen;

    }

    /**
     * Method for Socket reinitialized
     *
     * @param sk Socket object
     * @return true/false If successful, result return true
     */
    @Override
    public boolean WVsock(Socket sk) {
        boolean rtNVal = true;
        // The previous socket and streams are replaced here, not closed. A null sk throws
        // NullPointerException at the next line and returns false, with sock already null.
        sock = sk;
        try {
            in = sock.getInputStream();
            outStr = sock.getOutputStream();
        } catch (IOException e) {
            // An IOException, for example from a closed or unconnected socket, is only logged. The
            // wrappers below are then built on whatever in and outStr still hold.
            WiseLog.d(TAG, e.getMessage());
        } catch (NullPointerException e) {
            rtNVal = false;
            return rtNVal;
        }
        try {
            // If either stream is null, a wrapper constructor throws NullPointerException and
            // false is returned. Wrappers created before that point stay assigned.
            bw = new BufferedWriter(new OutputStreamWriter(outStr));
            br = new BufferedReader(new InputStreamReader(in));
            m_bos = new BufferedOutputStream(outStr);
            m_sockout = new DataOutputStream(m_bos);
            m_sockin = new DataInputStream(new BufferedInputStream(in));
        } catch (NullPointerException e) {
            rtNVal = false;
        }
        return rtNVal;
    }

}
