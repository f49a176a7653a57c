/*
 * Declares TCP client operations: connect by address and port strings, close, several send
 * overloads, and receives into a byte buffer or as an XML string, each with a timeout. Errors are
 * reported in mixed ways. One TCP_Send overload throws Exception, and the others return booleans.
 */
package kr.co.sellefen.wiseportal.library.link;

import android.content.Context;

import java.net.InetAddress;
import java.net.Socket;

public interface WMSocketInterface {
	public boolean TCP_Connect(String sAddress, String sPort);

	public boolean TCP_Close();

	public void TCP_Send(Context context , String value) throws Exception;

	public boolean TCP_Send(Context context, byte[] dataArr, int length, String regiNo);
	
	/**
	 * Returns an int, unlike the boolean sends.
	 */
	public int TCP_Receive(byte[] dataArr, int length, int timeout);
	
	public String TCP_XML_Receive(long timeout);
	
	public boolean TCP_Send_File(byte[] buffArr, int len);

	public boolean TCP_Send(Context context, byte[] dataArr, int length);
	
	public boolean WVsock(Socket sock);
	
	public Socket TCP_GetSock();
	
	public int TCP_Receive(byte[] btArr);

	public InetAddress getInetAddress();
}
