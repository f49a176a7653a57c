/*
 * Reports whether a download step succeeded or failed. The procCode argument is one of the
 * constants below, and each call also passes a total.
 */
package kr.co.sellefen.wiseportal.library.link;

public interface OnDownLoadListener {
	public final static int DEFAULT = 0;									// 기본
	public final static int SITE_INFO = DEFAULT + 1;						// siteInfo
	public final static int LIBRARY = SITE_INFO + 1;						// libaray
	public final static int VERSION_XML = LIBRARY + 1;						// version xml
	
	/**
	 * A second group numbered from 10, so PREPAREDEX is 11 and DEFAULT_RETRY is 12, apart from the
	 * chained group 0 to 3.
	 */
	public final static int WEBSERVER = 10;									// webserver
	public final static int PREPAREDEX = WEBSERVER + 1;						// prepaired
	public final static int DEFAULT_RETRY = PREPAREDEX + 1;					// retry
	
	public void onSuccess(int procCode, int total);
	public void onFail(int procCode, int total);
}
