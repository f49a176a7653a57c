/*
 * Holds a protocol version as major and minor numbers, defaulting to 1.0. validate accepts exactly
 * 1.0, rejecting a missing part with -9 and any other value with -12.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;
import com.google.gson.GsonBuilder;

public class Version implements UAFObject{

	private Short major;
	
	private Short minor;	
	
	public Version(){
		this.major = 1;
		this.minor = 0;
	}
	
	/**
	 * Casts to short, so out-of-range ints wrap: 65537 becomes 1.
	 */
	public Version(int major, int minor){
		this.major = (short)major;
		this.minor = (short)minor;
	}
	
	public boolean matches(Version ver){
		// Compares both parts; ver must be non-null with both parts set, since unboxing a null
		// throws.
		if(this.major.shortValue() != ver.getMajor())
			return false;
		if(this.minor.shortValue() != ver.getMinor())
			return false;
		return true;
	}
	
	public static boolean isDefault(Version ver){
		if(ver.major.shortValue() == 1 && ver.minor.shortValue() == 0)
			return true;
		else
			return false;
	}
	
	public short getMajor() {
		return major;
	}
	
	public short getMinor() {
		return minor;
	}
	
	public void setMajor(short major) {
		this.major = major;
	}
	
	public void setMinor(short minor) {
		this.minor = minor;
	}
	
	@Override
	public String toJson() {
		// Builds a fresh pretty-printing Gson on each call, so the output is indented across
		// lines.
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);

	}

	@Override
	public void fromJson(String json) throws InvalidException {
		
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
		Version tmp = gson.fromJson(json, this.getClass());
		this.major = tmp.getMajor();
		this.minor = tmp.getMinor();

	}
	
	@Override
	public void validate() throws InvalidException {
		if(major == null || minor == null){
			throw new InvalidException(-9, this.getClass().getName());
		}
		if(major.shortValue() != 1 || minor.shortValue() != 0){
			throw new InvalidException(-12, this.getClass().getName());
		}		
	}

}
