/*
 * Contract for protocol messages to serialize, validate and populate from JSON; parse just calls
 * fromJson.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;

public interface UAFObject {
	public String toJson();
	public void validate() throws InvalidException;
	public void fromJson(String json) throws InvalidException;
	default void parse(String json) throws InvalidException { fromJson(json); }
}
