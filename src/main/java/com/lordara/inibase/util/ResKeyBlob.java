/*
 * Plain holder for a response: a code, a message and a byte-array payload, each null until its
 * setter runs.
 */
package com.lordara.inibase.util;

public class ResKeyBlob {
	 private String _rescode = null;
	 private String _resmsg = null;
	 	 
	/**
	 * Stored and returned as the same array reference, not a copy.
	 */
	private byte[] _resdata = null;
	
	 public ResKeyBlob(){
	 }
	 
	 public String getRescode(){
	  return _rescode;
	 }
	
	 public void setRescode(String rescode)
	 {
	  this._rescode = rescode;
	 }
	 
	 public byte[] getResdata() {
		 return _resdata;
	 }
	 
	 public void setResdata(byte[] resdata) {
		 _resdata = resdata;
	 }
	 
	 public String getResmsg(){
	  return _resmsg;
	 }

	 public void setResmsg(String resmsg)
	 {
	  this._resmsg = resmsg;
	 }
}
