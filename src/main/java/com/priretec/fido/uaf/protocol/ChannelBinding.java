package com.priretec.fido.uaf.protocol;

/**
 * TLS channel binding data of the final challenge (UAF ChannelBinding).
 */
public class ChannelBinding {

	private String serverEndPoint;

	private String tlsServerCertificate;

	private String tlsUnique;

	private String cid_pubkey;

	public void setTlsData(String tlsData) {
		ChannelBinding given = com.priretec.fido.uaf.util.Util.gson.fromJson(tlsData, ChannelBinding.class);
		if (given != null) {
			this.serverEndPoint = given.serverEndPoint;
			this.tlsServerCertificate = given.tlsServerCertificate;
			this.tlsUnique = given.tlsUnique;
			this.cid_pubkey = given.cid_pubkey;
		}
	}
}
