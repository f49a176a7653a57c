/*
 * Parses a version XML file on a background thread and hands the resulting model to a listener on
 * the UI thread. `executor` starts the task with the file path, `doInBackground` runs
 * `versionXmlParsing`, which stores the model in `mXmlModel`, and `onPostExecute` reports that
 * model. When parsing throws, files are removed so a bad copy is not kept. With `Version` equal to
 * "old" the whole site-code folder is deleted; otherwise only the XML file is.
 */
package kr.co.sellefen.wisemobile.common;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class VersionXmlTask extends AsyncTask<String, String, String> {
	private static final String TAG = ResourceManageTask.class.getSimpleName();
	private VersionXMLModel mXmlModel;
	private OnCompleteListener listener;
	private String Version="";
	private String siteCode="";
	
	public VersionXmlTask(OnCompleteListener listener, String Version ,String siteCode) {
		this.listener = listener;
		this.Version = Version;
		this.siteCode = siteCode;
	}

	/**
	 * From API 11 the task runs on the shared thread pool, so it can run alongside other
	 * AsyncTasks. Older devices fall back to plain `execute`.
	 */
	public void executor(String sSmartxmlFilePath) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sSmartxmlFilePath);
		} else {
			execute(sSmartxmlFilePath);
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		// An empty path skips parsing, so `mXmlModel` stays null and no callback fires.
		if (WMCommonUtil.isEmpty(params[0])) {
			return null;
		} else {
			versionXmlParsing(params[0]);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The listener is told only when parsing produced a model; a failed or skipped parse ends
		// silently.
		if (listener!=null&&mXmlModel!=null) {
			listener.onComplete(mXmlModel);
		}
	}

	private boolean versionXmlParsing(String filePath) {
		boolean result = false;
		try {
			VersionXMLParsing xmlParsing = new VersionXMLParsing();
			xmlParsing.xmlPullParsingResponseBody(filePath);
			mXmlModel = xmlParsing.getXmlModel();
			WiseLog.e(TAG, "filePath "+filePath);
			if (mXmlModel != null) {
				result = true;
			} else {
				Log.e(TAG, "======== version xml Model null ====== filePath "+filePath);
				result = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Version xml 파싱 에러 - " + e.getMessage());
			WiseLog.e(TAG, "Version xml 파싱 에러 - " + new File(filePath).exists());
			if(Version.equals("old")){
				// 파싱 에러 시 사이트 코드 폴더 삭제
				String siteCodePath = String.format("%s%s/%s", WMConst.STORAGE_PAHT
						, "/wisemobile", siteCode);
				WiseLog.e(TAG, "siteCodePath "+siteCodePath);
				File SiteCodeFile = new File(siteCodePath);
				if(SiteCodeFile.exists()){
					WiseLog.e(TAG, "Version 이미지 삭제 DeleteRecursive ");
					WMPCommon.DeleteRecursive(SiteCodeFile);
				}
			}else{
				// 파싱 에러 시 xml 파일 삭제
				if(new File(filePath).exists())new File(filePath).delete();
			}
			e.printStackTrace();
		}
		return result;
	}
	
}
