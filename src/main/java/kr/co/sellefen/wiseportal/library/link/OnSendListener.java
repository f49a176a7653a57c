/*
 * Single no-argument callback that signals a send.
 */
package kr.co.sellefen.wiseportal.library.link;

public interface OnSendListener {
	public void onSend();
}
