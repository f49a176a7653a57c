/*
 * Compares two version.xml files for a site and deletes local resource and template files whose
 * versions changed or that appear in only one of them, then starts ResourceManageTask on the site
 * directory. startCompare launches two VersionXmlTask parsers with this object as listener.
 * onComplete counts their results down in mCount and runs the comparison on the second one.
 */
package kr.co.sellefen.wisemobile.common;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

/**
 * Version check 및 비교 관리
 * 
 *
 */
public class ResourceCompare implements OnCompleteListener {

	private static final String TAG = "ResourceCompare";

	private VersionXMLModel mFirstVersionXml;		// 기존버전
	private VersionXMLModel mSecondVersionXml;		// 업로드 버젼

	private String mSiteDir;

	/**
	 * Number of parse results still awaited; startCompare sets it to 2.
	 */
	private int mCount = 0;

	/**
	 * The old file is <storage>/wisemobile/<site>/version.xml and the new one is
	 * <storage>/wisemobile/version.xml; an empty siteDir does nothing.
	 */
	public void startCompare(String siteDir) {
		if (WMCommonUtil.isEmpty(siteDir)) return;
		mSiteDir = siteDir;

		// 기존(이전) 버전 
		String oldVersionXml = String.format("%s%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", siteDir, "version.xml");
		
		// 새로운(최신) 버전
		String newVersionXml = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", "version.xml");
		
		WiseLog.e(TAG, "oldVersionXml = " + oldVersionXml);
		WiseLog.e(TAG, "newVersionXml = " + newVersionXml);
		
		(new VersionXmlTask(this, "old", mSiteDir)).execute(oldVersionXml);
		(new VersionXmlTask(this, "new", mSiteDir)).execute(newVersionXml);
		
		// Set after both tasks are launched; the count reaches 0 only on the second onComplete.
		mCount = 2;
	}

	/**
	 * The first model to arrive is stored as mFirstVersionXml and the second as mSecondVersionXml,
	 * in arrival order rather than by the "old" or "new" tag. A file survives only when its name
	 * is in both maps with equal versions. With old {a:1, b:1, c:1} and new {a:1, b:2, d:1}, b is
	 * deleted as changed, c as old-only and d as new-only, and only a stays.
	 */
	@Override
	public void onComplete(VersionXMLModel model) {
		mCount--;
		if (mCount == 1) {
			mFirstVersionXml = model;
		} else {
			mSecondVersionXml = model;

			// Iteration runs over oldVersionMap while keys are removed from the other two copies,
			// so the iterator is never disturbed.
			HashMap<String, String> oldVersionMap = new HashMap<String, String>();
			HashMap<String, String> newVersionMap = new HashMap<String, String>();
			HashMap<String, String> deleteList = new HashMap<String, String>();

			// old
			oldVersionMap.putAll(mFirstVersionXml.getResourceMap());

			// new
			newVersionMap.putAll(mSecondVersionXml.getResourceMap());

			/* 리소스 파일 비교 > 객체의 리소스 목록을 가지고 와서 ResourceMap 만들기 */
			//	1. 기존 vs 업데이트 비교삭제용 map
			deleteList.putAll(mFirstVersionXml.getResourceMap());

			Set<String> set = oldVersionMap.keySet();
			Iterator<String> mIter = set.iterator();
			String key;
			
			while(mIter.hasNext()) {
				key = mIter.next();
				if (newVersionMap.containsKey(key)) {
					// 같은 파일명의 버전이 다를경우 > 이전의 파일을 삭제
					// 버전이 다를때만 파일삭제 해주고 같을때는 그냥 놓아두면 비교한 파일만 삭제
					if (!(oldVersionMap.get(key)).equals(newVersionMap.get(key))) {
						// 삭제한다
						String path = String.format("%s%s/%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, "resource", key);
						WiseLog.v(TAG, "version different delete = " + path);
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					}
					// Matched keys leave both lists, so whatever remains in deleteList is old-only
					// and whatever remains in newVersionMap is new-only.
					newVersionMap.remove(key);
					deleteList.remove(key);
				}
			}

			// Resource files live under <site>/resource/<key>.
			mIter = deleteList.keySet().iterator();
			Iterator<String> nIter = newVersionMap.keySet().iterator();

			while (mIter.hasNext()) {
				key = mIter.next();
				// delete
				String path = String.format("%s%s/%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, "resource", key);
				WiseLog.v(TAG, "delete = " + path);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			while (nIter.hasNext()) {
				key = nIter.next();
				// new delete
				String path = String.format("%s%s/%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, "resource", key);
				WiseLog.v(TAG, "delete = " + path);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			/* 템플릿 파일 비교 */
			oldVersionMap.clear();
			newVersionMap.clear();
			deleteList.clear();

			// old
			oldVersionMap.putAll(mFirstVersionXml.getTemplateMap());

			// new
			newVersionMap.putAll(mSecondVersionXml.getTemplateMap());

			//	1. 기존 vs 업데이트 비교삭제용 map
			deleteList.putAll(mFirstVersionXml.getTemplateMap());

			// Templates follow the same rule but sit directly under <site>/<key>.
			set = oldVersionMap.keySet();
			mIter = set.iterator();
			while (mIter.hasNext()) {
				key = mIter.next();
				if (newVersionMap.containsKey(key)) {
					// 같은 파일명의 버전이 다를경우 > 이전의 파일을 삭제
					// 버전이 다를때만 파일삭제 해주고 같을때는 그냥 놓아두면 비교한 파일만 삭제
					if (!(oldVersionMap.get(key)).equals(newVersionMap.get(key))) {
						// 삭제한다
						String path = String.format("%s%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, key);
						WiseLog.v(TAG, "version different delete = " + path);
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					}
					newVersionMap.remove(key);
					deleteList.remove(key);
				}
			}

			mIter = deleteList.keySet().iterator();
			nIter = newVersionMap.keySet().iterator();

			while (mIter.hasNext()) {
				key = mIter.next();
				// delete
				String path = String.format("%s%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, key);
				WiseLog.v(TAG, "delete = " + path);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			while (nIter.hasNext()) {
				key = nIter.next();
				// new delete
				String path = String.format("%s%s/%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir, key);
				WiseLog.v(TAG, "delete = " + path);
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			// new
			String newVersionXml = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", "version.xml");
			WiseLog.e(TAG, "newVersionXml222 = " + newVersionXml);

			// ResourceManageTask is given the site directory only after all deletions are done.
			String resourceDirPath = String.format("%s%s/%s", WMConst.STORAGE_PAHT, "/wisemobile", mSiteDir);
			ResourceManageTask resourceTask = new ResourceManageTask();
			resourceTask.executor(resourceDirPath);
		}
	}
}
