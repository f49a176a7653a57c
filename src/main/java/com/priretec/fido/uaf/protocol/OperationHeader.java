/*
 * Holds the common header of a protocol message: the operation name, application identity, server
 * data, protocol version and optional extensions. It is serialized and parsed with the shared Gson
 * instance. validate requires a version and a non-empty operation, then bounds the optional appID
 * and serverData by length. The no-argument constructor pre-fills version 1.0, the only value
 * Version.validate accepts.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.UAFArray;
import com.priretec.fido.uaf.util.Util;

public class OperationHeader implements UAFObject{

	private String appID; // The application identity of the entity to perform the
							// operation

	private String op; /*Operation being performed.
						 *Reg for Registration
						 *Auth for Authentication
						 *Dereg for Deregistration*/
	
	private String serverData; /*Byte data from server that needs to be signed by authenticator*/

	private Version upv;

	private Extension[] exts;

	private final int appIDSize = 512;

	private final int serverDataSize = 1536;

	public Extension[] getExts() {
		return exts;
	}

	public void setExts(Extension[] exts) {
		this.exts = exts;
	}

	/**
	 * Starts a one-element array on first use; later extensions go through UAFArray.append, whose
	 * result is cast back to Extension[].
	 */
	public void addExt(Extension ext){
		if(exts == null){
			exts = new Extension[1];
			exts[0] = ext;
		}
		else{
			exts = (Extension[]) UAFArray.append(ext, exts);
		}
	}
	
	@Override
	public String toJson() {
		
		return Util.gson.toJson(this);
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppID() {
		return appID;
	}

	@Override
	public void fromJson(String json) throws InvalidException {
		// Parses into a temporary, then copies version, op, appID and serverData into this
		// instance, so references already held to it see the new values.
		OperationHeader tmp = Util.gson.fromJson(json, this.getClass());
		this.upv = tmp.getVersion();
		this.op = tmp.getOp();
		this.appID = tmp.getAppID();
		this.serverData = tmp.getServerData();

	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getServerData() {
		return serverData;
	}

	public void setServerData(String serverData) {
		this.serverData = serverData;
	}

	public OperationHeader(){

		upv = new Version();
	}
	

	public Version getVersion() {
		return upv;
	}

	public void setVersion(Version version) {
		this.upv = version;
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(this.getClass().getName());
		
		// The version is null-checked before its own validate is called on it.
		oc.setObj(upv);
		oc.checkNotNull();
		upv.validate();
		oc.setObj(op);
		oc.checkNotNull();
		oc.checkNotEmpty();
		
		// appID is optional: a null value passes, and only a present value is length-checked
		// against appIDSize (512), as serverData is against 1536 below.
		oc.setObj(appID);
		if(appID != null){
			oc.checkMaxLength(appIDSize);
		}
		
		oc.setObj(serverData);
		if(serverData != null){
			oc.checkMaxLength(serverDataSize);
		}

	}

}
