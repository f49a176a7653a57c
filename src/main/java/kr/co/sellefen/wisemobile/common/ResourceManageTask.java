/*
 * Cleans up a downloaded site directory in the background. fileCount walks the root and collects
 * file names into two lists: names of files inside "resource" folders and names of files directly
 * in the root. versionXmlParsing then reads version.xml from the wisemobile storage folder.
 * compareFile removes every name that version.xml lists from those lists, and the local files
 * still named are deleted. On completion, back on the UI thread, version.xml is moved into the
 * root directory. The lists are filled by fileCount and pruned by compareFile, so this order must
 * hold before anything is deleted.
 */
package kr.co.sellefen.wisemobile.common;

import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class ResourceManageTask extends AsyncTask<String, String, String> {
	
	private static final String TAG = "ResourceManageTask";
	
	/**
	 * resource 파일인지 여부 상태값
	 */
	private boolean isResource = false;
	/**
	 * 총 파일 개수
	 */
	private int mCount = 0;
	
	/**
	 * Set by versionXmlParsing so its catch block can check for the file and delete it;
	 * onPostExecute builds its own local copy of the same path.
	 */
	String filePathVersionXmlParsing = "";
	/**
	 * 버전정보 Modle 파일 
	 */
	private VersionXMLModel mXmlModel;
	
	/**
	 * Filled by fileCount and then pruned by compareFile; whatever names remain after pruning are
	 * the files that doInBackground deletes.
	 */
	private ArrayList<String> mResourceList = new ArrayList<String>();
	private ArrayList<String> mTemplateList = new ArrayList<String>();
	
	/**
	 * Copied from the parsed model and only read by the comparison loops in doInBackground.
	 */
	private ArrayList<String> mServerResourceList = new ArrayList<String>();
	private ArrayList<String> mServerTemplateList = new ArrayList<String>();

	/**
	 * On API 11 and later the shared thread pool is chosen explicitly; earlier releases lack
	 * executeOnExecutor, so plain execute is used.
	 */
	public void executor(String params) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ResourceManageTask.this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{params});
		} else {
			ResourceManageTask.this.execute(new String[]{params});
		}
		
	}
	
	/**
	 * Returns the root path unchanged so onPostExecute can move version.xml into it. An empty path
	 * returns null, which makes onPostExecute do nothing. If parsing fails, nothing is deleted but
	 * the path is still returned.
	 */
	@Override
	protected String doInBackground(String... params) {
		if (WMPCommon.isEmpty(params[0])) {
			return null;
		}
		
		String param = params[0];
		
		// 파일 개수 카운팅 
		fileCount(param, param);
		WiseLog.d(TAG, "resouce cnt = " + mCount);
		
		if (versionXmlParsing()) {
			// version.xml 에 기록된 파일 목록
			mServerResourceList.addAll(mXmlModel.getResourceFile());
			mServerTemplateList.addAll(mXmlModel.getTemplateFile());
			
			int serverResCnt = mServerResourceList.size();
			int serverTempCnt = mServerTemplateList.size();
			WiseLog.d(TAG, "serverResCnt = " + serverResCnt + " || serverTempCnt = " + serverTempCnt);
			
			// After both loops, the local lists hold only names that version.xml does not mention.
			for (int i = 0; i < serverResCnt; i++) {
				compareFile(mServerResourceList.get(i), true);
			}
			
			for (int i = 0; i < serverTempCnt; i++) {
				compareFile(mServerTemplateList.get(i), false);
			}
			
			int resDeleteCnt = mResourceList.size();
			int tempDeleteCnt = mTemplateList.size();
			WiseLog.d(TAG, "resDeleteCnt = " + resDeleteCnt 
						+ " || tempDeleteCnt = " + tempDeleteCnt);
			
			// Resource names are resolved under <root>/resource and template names directly under
			// the root. For example, root "/a" and leftover "x.png" give "/a/resource/x.png".
			for (int i = 0; i < resDeleteCnt; i++) {
				String delPath = String.format("%s/%s/%s",
						param, "resource", mResourceList.get(i));
				WiseLog.d(TAG, "---- del resource = " + delPath);
				new File(delPath).delete();
			}
			
			for (int i = 0; i < tempDeleteCnt; i++) {
				String delPath = String.format("%s/%s",
						param, mTemplateList.get(i));
				WiseLog.d(TAG, "---- del template = " + delPath);
				new File(delPath).delete();
			}
		}
		
		return params[0];
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			return;
		}
		
		// The source is the same storage path that versionXmlParsing reads. The target keeps the
		// file name, so the file ends up at <root>/version.xml. A failed renameTo is only logged.
		String filePathVersionXmlParsing = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", "version.xml");
		
		File fileVersionXml = new File(filePathVersionXmlParsing);
		File fileDirectory = new File(result, fileVersionXml.getName());
		
		WiseLog.d(TAG, "======= file name = " + fileDirectory.getPath() + " // " + fileDirectory.exists());
		
		if (fileVersionXml.exists()) {
			boolean isMove = fileVersionXml.renameTo(fileDirectory);
			WiseLog.d(TAG, "=== Move version xml = " + isMove + " // " + fileDirectory.getName());
		}
	}
	
	/**
	 * 파일이름 비교
	 * @param peerName 비교할 파일이름
	 * @param getBoolean 리소스 폴더 여부
	 */
	private void compareFile(String peerName, boolean getBoolean) {
		// Only the first matching entry is removed, so a name collected twice locally keeps one
		// copy and that file is still deleted.
		if (getBoolean) {
			if (mResourceList.contains(peerName)) {
				int position = mResourceList.indexOf(peerName);
				mResourceList.remove(position);
			}
		} else {
			if (mTemplateList.contains(peerName)) {
				int position = mTemplateList.indexOf(peerName);
				mTemplateList.remove(position);
			}
		}
	}
	
	/**
	 * version.xml 파싱하는 Parsing class
	 * @return 값이 있으면 true 없으면 false
	 */
	private boolean versionXmlParsing() {
		
		// Returns true only when the parser produced a non-null model. Any exception removes
		// version.xml from storage and returns false.
		try {
			
			VersionXMLParsing mXmlParsing = new VersionXMLParsing();
			
			filePathVersionXmlParsing = String.format("%s%s/%s", 
					WMConst.STORAGE_PAHT, "/wisemobile", "version.xml");
			
			mXmlParsing.xmlPullParsingResponseBody(filePathVersionXmlParsing);
			mXmlModel = mXmlParsing.getXmlModel();
			
			if (mXmlModel != null) {
				return true;
			} else {
				WiseLog.e(TAG, "======== version xml Model null ======");
				return false;
			}
			
		} catch (Exception e) {
			WiseLog.e(TAG, "Version xml 파싱 에러 - " + e.getMessage());
			WiseLog.e(TAG, "Version xml 파싱 에러 - " + new File(filePathVersionXmlParsing).exists());
			if (new File(filePathVersionXmlParsing).exists()) {
				new File(filePathVersionXmlParsing).delete();
			}
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 파일개수 카운팅
	 * @param strPath 탐색할 경로
	 * @param original 최상위 템플릿 경로
	 */
	public void fileCount(String strPath, String original) {
		
		if (strPath == null || strPath.isEmpty()) {
			return;
		}
		
		File object = new File(strPath);
		
		// Adds each listing's size and subtracts one per "resource" folder. For example, a root
		// with 3 files and a resource folder holding 2 files gives 4 - 1 + 2 = 5.
		if (object.isDirectory()) {
			File[] files = new File(strPath).listFiles();
			mCount += files.length;
			
			for (File file : files) {
				// Only subdirectories named "resource" are descended into; any other subdirectory
				// is counted but its files are not listed.
				if (file.isDirectory()) { // resource 폴더 개수 제외
					if (file.getName().equals("resource")) {
						mCount -= 1;
						isResource = true;
						fileCount(file.getAbsolutePath(), original);
					}
				} else if (file.isFile()) { // 오리지널 템플릿 리스트 개수
					// The file is classified by its parent path, with original passed unchanged
					// through the recursion. Only files whose parent is exactly the root become
					// templates.
					if (file.getParent().equals(original)) {
						isResource = false;
					} else {
						isResource = true;
					}
					
					if (isResource) {
						mResourceList.add(file.getName());
					} else {
						mTemplateList.add(file.getName());
					}
				}
			}
		} else {
			// A path that is not a directory sets the count to 1 rather than adding to it.
			mCount = 1;
		}
	}
}
