package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;

public interface UAFObject {
	public String toJson4();
	public void validate() throws InvalidException;
	public void fromJson2(String json) throws InvalidException;
	default void parse(String json) throws InvalidException { fromJson2(json); }
	default String toJson() { return toJson4(); }
}
