package kr.co.sellefen.wiseportal.library;

import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;

/**
 * Downloads one file from the site's web server (m_site_info.xml, version.xml ...) into a
 * directory and reports onSuccess/onFail(WEBSERVER, code) to the listener on the main thread.
 * Without a directory the file goes to STORAGE_PAHT/wisemobile.
 */
public class WebServerTask extends AsyncTask<String, String, Boolean> {

	private static final String TAG = "WebServerTask";

	private OnDownLoadListener mListener;

	private int mCode;

	public WebServerTask(OnDownLoadListener listener) {
		mListener = listener;
	}

	public void executor(String url, String code) {
		executor(url, code, WMConst.STORAGE_PAHT + File.separator + "/wisemobile");
	}

	public void executor(String url, String code, String savePath) {
		mCode = Integer.parseInt(code);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, savePath);
		} else {
			execute(url, savePath);
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(params[0]);
			WiseLog.d(TAG, "download url : " + url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				WiseLog.e(TAG, "download fail : " + conn.getResponseCode());
				return false;
			}
			File dir = new File(params[1]);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String path = url.getPath();
			File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			WiseLog.d(TAG, "download end : " + file.getAbsolutePath());
			return true;
		} catch (Exception e) {
			WiseLog.e(TAG, "download error : " + e.toString());
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mListener == null) {
			return;
		}
		if (result) {
			mListener.onSuccess(OnDownLoadListener.WEBSERVER, mCode);
		} else {
			mListener.onFail(OnDownLoadListener.WEBSERVER, mCode);
		}
	}
}
