package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kr.co.sellefen.wiseportal.library.parser.ResourceVersionXMLParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoParsing;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * The library's common helpers: the site server info (the host app's asset smartars.txt),
 * phone and app info, network state, and the requests to the site's web server.
 */
public class WMPCommon {

	private static final String TAG = "WMPCommon";

	/** Site server info the host app ships: ip, port, update port, ssl port, site code, one a line. */
	private static final String SITE_SERVER_INFO = "smartars.txt";

	/** Key of the socket session, fetched from the site server (WMCommonUtil.downloadKey). */
	public static byte[] AES_KEY;

	/** Key of the library's fixed encrypted values; its value is not in the tree, this is a placeholder. */
	public static final byte[] HTTP_AES_KEY = "0000000000000000".getBytes();

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	public static String toUpperCase(String str) {
		return str == null ? "" : str.toUpperCase();
	}

	/**
	 * Site server info in the order of WMConst.SECRET_DATA_*: ip, port, update port, ssl port,
	 * site code; null when the host app ships none.
	 */
	public static String[] getSiteServerInfo(Context context) {
		ArrayList<String> values = readSiteServerInfo(context);
		if (values.size() < 5) {
			return null;
		}
		return values.subList(0, 5).toArray(new String[5]);
	}

	/** One entry of the site server info (WMConst.SECRET_DATA_*), "" when it is missing. */
	public static String getSiteServerInfo(Context context, int index) {
		ArrayList<String> values = readSiteServerInfo(context);
		return index < values.size() ? values.get(index) : "";
	}

	private static ArrayList<String> readSiteServerInfo(Context context) {
		ArrayList<String> values = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(SITE_SERVER_INFO), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					values.add(line.trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			WiseLog.e(TAG, "site server info : " + e.toString());
		}
		return values;
	}

	/** The downloaded m_site_info.xml entry of this app's site, null before it is downloaded. */
	public static SiteInfoXMLModel getSiteInfo(Context context) {
		String siteCode = getSiteServerInfo(context, WMConst.SECRET_DATA_SITE_CODE);
		return getSiteInfo(siteCode);
	}

	private static SiteInfoXMLModel getSiteInfo(String siteCode) {
		if (isEmpty(siteCode)) {
			return null;
		}
		String path = WMConst.STORAGE_PAHT + File.separator + "/wisemobile" + File.separator + "siteinfo"
				+ File.separator + siteCode + File.separator + "m_site_info.xml";
		if (!new File(path).exists()) {
			return null;
		}
		SiteInfoParsing parsing = new SiteInfoParsing();
		try {
			parsing.xmlPullParsingResponseBody(path);
		} catch (Exception e) {
			WiseLog.e(TAG, "site info parsing : " + e.toString());
			return null;
		}
		for (SiteInfoXMLModel model : parsing.getSiteList()) {
			if (siteCode.equals(model.getSiteCode())) {
				return model;
			}
		}
		return null;
	}

	/** Package of the site's own SmartARS app: the site_name of its site info. */
	public static String getSitePackageName(Context context, String siteCode) {
		SiteInfoXMLModel model = getSiteInfo(siteCode);
		return model == null ? "" : model.getSiteName();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int getResourseIdByName(String packageName, String className, String name) {
		return WMCommon.getContext().getResources().getIdentifier(name, className, packageName);
	}

	/** The phone's own number, 0-prefixed; "" when it cannot be read. */
	public static String getPhoneInfo(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = manager.getLine1Number();
			if (number == null) {
				return "";
			}
			if (number.startsWith("+82")) {
				number = "0" + number.substring(3);
			}
			return number;
		} catch (SecurityException e) {
			WiseLog.e(TAG, "phone number : " + e.getMessage());
			return "";
		}
	}

	public static String getLibraryVersion() {
		return WMConst.VERSION;
	}

	/** The app's version name; "" when the app has none. */
	public static String getAppVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isConnectNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean mediaMount() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** POSTs the values to the site's web server and gives the HTTP status, -1 when it fails. */
	public static int requestServer(Context context, String url, List<NameValuePair> nameValue) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(URLEncodedUtils.format(nameValue, "UTF-8").getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode();
		} catch (Exception e) {
			WiseLog.e(TAG, "requestServer : " + e.toString());
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static boolean sendReport(Context context, String url, List<NameValuePair> nameValue) {
		return requestServer(context, url, nameValue) == HttpURLConnection.HTTP_OK;
	}

	/** Sends an error log to the site server's /center/insert. */
	public static boolean sendReport(Context context, String errorLog) {
		String ip = getSiteServerInfo(context, WMConst.SECRET_DATA_IP);
		String port = getSiteServerInfo(context, WMConst.SECRET_DATA_SSL_PORT);
		if (isEmpty(ip) || isEmpty(port)) {
			return false;
		}
		List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
		nameValue.add(new BasicNameValuePair("phonekey", getPhoneInfo(context)));
		nameValue.add(new BasicNameValuePair("device_kind", "android"));
		nameValue.add(new BasicNameValuePair("lib_version", getLibraryVersion()));
		nameValue.add(new BasicNameValuePair("error_log", errorLog));
		return sendReport(context, "https://" + ip + ":" + port + "/center/insert", nameValue);
	}

	/** The site's resource version from app_version.xml; the given one when it has none. */
	public static String checkDownloadVersion(Context context, String siteCode, String version) throws Exception {
		File file = new File(WMConst.STORAGE_PAHT + "/wisemobile", "app_version.xml");
		if (!file.exists()) {
			return version;
		}
		ResourceVersionXMLParsing parsing = new ResourceVersionXMLParsing(context);
		parsing.xmlPullParsingResponseBody(file.getAbsolutePath());
		String stored = parsing.getXmlModel().getVersionMap(siteCode);
		return isEmpty(stored) ? version : stored;
	}

	public static String getVersionXmlUrl(String ip, String sslPort, String siteCode) {
		return "https://" + ip + ":" + sslPort + File.separator + siteCode + File.separator + "version.xml";
	}

	public static void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			if (children != null) {
				for (File child : children) {
					DeleteRecursive(child);
				}
			}
		}
		fileOrDirectory.delete();
	}

	/** Stores whether SmartARS runs in the app's smartars.properties. */
	public static void writeProperties(Context context, boolean visible) {
		Properties properties = new Properties();
		properties.setProperty("visible", String.valueOf(visible));
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "smartars.properties"));
			properties.store(out, null);
			out.close();
		} catch (Exception e) {
			WiseLog.e(TAG, "writeProperties : " + e.toString());
		}
	}
}
