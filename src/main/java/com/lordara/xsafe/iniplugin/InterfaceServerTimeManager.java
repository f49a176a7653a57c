package com.lordara.xsafe.iniplugin;

/**
 * Reads the secure clock of a time server, for the time token of the plug-in data.
 */
public interface InterfaceServerTimeManager {

	/**
	 * @param timeout connect and read timeout in milliseconds
	 */
	public void setTimeout(int timeout);

	/**
	 * @return the server's time token as it sends it (Base64 text), or null when it cannot be read
	 */
	public String getServerTime();
}
