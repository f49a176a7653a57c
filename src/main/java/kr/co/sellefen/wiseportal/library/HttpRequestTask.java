/*
 * Runs a single server request off the main thread and hands the resulting code to a listener on
 * the main thread. The caller builds the task with a context, URL, parameter list and optional
 * listener, then calls executor. doInBackground delegates to WMPCommon.requestServer, and
 * onPostExecute passes the integer result to the listener.
 */
package kr.co.sellefen.wiseportal.library;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

import org.apache.http.NameValuePair;

public class HttpRequestTask extends AsyncTask<Void, String, Integer> {
	
	private static final String TAG = "HttpRequestTask";
	
	private Context mContext;
	private String mUrl;
	private List<NameValuePair> mNameValue;
	private OnResponseListener mResponseListener;
	
	public HttpRequestTask(Context context, String url, List<NameValuePair> nameValuePairs, OnResponseListener responseListener){
		super();
		mContext = context;
		mUrl = url;
		mNameValue = nameValuePairs;
		mResponseListener = responseListener;		
	}
	
	public void executor() {
		// On Honeycomb and later, the thread-pool executor lets several of these tasks run at the
		// same time; older versions fall back to plain execute.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
		} else {
			execute();
		}
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		
		return requestServer();
	}
	
	
	@Override
	protected void onPostExecute(Integer param) {
		
		// The listener is optional; when it is null, the result is simply dropped.
		if (mResponseListener != null) {
			mResponseListener.onResponseCode(param);					
		}
	}	
	
	private int requestServer(){
		// Any Throwable from the request is logged and swallowed, so the listener receives -1 in
		// that case.
		int code = -1;
		try{
			code = WMPCommon.requestServer(mContext, mUrl, mNameValue);
			
			WiseLog.d(TAG, "requestServer mUrl:" + mUrl);
			WiseLog.d(TAG, "requestServer nameValue:" + mNameValue);
			WiseLog.d(TAG, "requestServer result:" + code);
		}catch(Throwable e){
			WiseLog.w(TAG, e);
		}
		
		return code;
	}
	
	public interface OnResponseListener {
		public void onResponseCode(int responseCode);
	}
}
