/*
 * Mutable holder for one field's keypad result: its field name, several encrypted forms of the
 * entry (encData, aesEncData, clientEncData), the plain text with a separate plain length, dummy
 * data, a focus value, the keypad type, a deleting flag and an error code. Every getter and setter
 * reads or writes its field directly, with no checks or copying.
 */
package com.melvivio.nfilter.command.view;

public class NFilterTO {
	/**
	 * The setter keeps the caller's array and the getter returns that same array, so changes made
	 * through either reference are shared.
	 */
	private byte[] fieldName;
	private String encData;
	private String plainData;
	/**
	 * Set independently of plainData; nothing here keeps the two in step.
	 */
	private int plainLength;
	private String dummyData;
	private long focus;
	private long keyPadType;
	/**
	 * Gives the numeric fields and the flag the same values Java would assign by default; the
	 * string and array fields stay null until their setters run.
	 */
	public NFilterTO() {
		super();
		this.focus = 0;
		this.keyPadType = 0;
		this.deleting = false;
		this.errorCode = 0;
	}
	private String plainNormalData;
	private boolean deleting;
	private String aesEncData;
	private String clientEncData;
	private int errorCode;
	public byte[] getFieldName() {
		return fieldName;
	}
	public void setFieldName(byte[] fieldName) {
		this.fieldName = fieldName;
	}
	public String getEncData() {
		return encData;
	}
	public void setEncData(String encData) {
		this.encData = encData;
	}
	public String getPlainData() {
		return plainData;
	}
	public void setPlainData(String plainData) {
		this.plainData = plainData;
	}
	public int getPlainLength() {
		return plainLength;
	}
	public void setPlainLength(int plainLength) {
		this.plainLength = plainLength;
	}
	public String getDummyData() {
		return dummyData;
	}
	public void setDummyData(String dummyData) {
		this.dummyData = dummyData;
	}
	public long getFocus() {
		return focus;
	}
	public void setFocus(long focus) {
		this.focus = focus;
	}
	public String getPlainNormalData() {
		return plainNormalData;
	}
	public void setPlainNormalData(String plainNormalData) {
		this.plainNormalData = plainNormalData;
	}
	public boolean isDeleting() {
		return deleting;
	}
	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}
	public long getKeyPadType() {
		return keyPadType;
	}
	public void setKeyPadType(long keyPadType) {
		this.keyPadType = keyPadType;
	}
	public String getAESEncData() {
		return aesEncData;
	}
	public void setAESEncData(String aesEncData) {
		this.aesEncData = aesEncData;
	}
	public String getClientEncData() {
		return clientEncData;
	}
	public void setClientEncData(String clientEncData) {
		this.clientEncData = clientEncData;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
}
