/*
 * Checked exception for a failed symmetric decryption; info carries diagnostic text and stays null
 * until setInfo is called.
 */
package com.lordara.android.sfilter.core;

public class BlockDecryptException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String info = null;
	
	public BlockDecryptException () {
		super("대칭키 복호화 실패");
	}
	
	public String getInfo() {return info;}
	
	public void setInfo(String info) {this.info = info;}
	
}
