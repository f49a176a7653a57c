package com.priretec.fido.client.com;

/**
 * A message of the client-ASM interface that is carried as JSON.
 */
public interface UAFAPI {

	public String toJSON();

	public void fromJSON(String json) throws Exception;
}
