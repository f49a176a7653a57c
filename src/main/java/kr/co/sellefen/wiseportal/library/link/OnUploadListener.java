/*
 * onResult passes back a result code string, and onCancel takes no arguments.
 */
package kr.co.sellefen.wiseportal.library.link;

public interface OnUploadListener {
	public void onResult(String resultCode);
	public void onCancel();
}
