/*
 * Represents one trusted-facet entry, a protocol version with a list of facet ids, loaded from
 * JSON and queried by exact id match.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.MetadataStatement;
import com.priretec.fido.uaf.util.Util;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;

import java.util.Arrays;

public class TrustedFacet {
	
	private String[] ids;

	private Version version;
	
	public TrustedFacet() {
		
	}
	
	/**
	 * Returns a newly parsed instance and leaves this object's fields unchanged.
	 */
	public TrustedFacet fromJson(String json) throws UAFException{
		return Util.gson.fromJson(json, TrustedFacet.class);
	}

	public String[] getIds() {
		return ids;
	}

	public Version getVersion() {
		return version;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
	
	public String toJson(){
		return Util.gson.toJson(this);
	}

	@Override
	public String toString() {
		return MetadataStatement.decode("").concat(String.valueOf(version))
				.concat(OPMessageKeys.decode("")).concat(Arrays.toString(ids)).concat(MetadataStatement.decode(""));
	}
	
	/**
	 * Linear scan using case-sensitive equals; ids must be set, since a null array throws.
	 */
	public boolean containsId(String id){
		for(int j=0;j<this.ids.length;j++){
			if(this.ids[j].equals(id)){
				return true;
			}
		}
		return false;
	}
}
