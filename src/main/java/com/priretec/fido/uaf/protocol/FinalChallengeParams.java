package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.priretec.fido.uaf.util.ObjectCheck;
import com.priretec.fido.uaf.util.Util;

import java.nio.charset.StandardCharsets;

/**
 * The final challenge the authenticator signs; it travels as the base64url form of its JSON
 * (fcParams of a response).
 */
public class FinalChallengeParams implements UAFObject {

	private String appID;

	private String challenge;

	private String facetID;

	private ChannelBinding channelBinding;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppID() {
		return appID;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public String getChallenge() {
		return challenge;
	}

	public void setFacetID(String facetID) {
		this.facetID = facetID;
	}

	public String getFacetID() {
		return facetID;
	}

	public void setChannelBinding(ChannelBinding channelBinding) {
		this.channelBinding = channelBinding;
	}

	public String encode() {
		return Base64URLHelper.encodeUrlSafeToString(toJson().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String toJson() {
		return Util.gson.toJson(this);
	}

	/**
	 * Reads the encoded form (fcParams).
	 */
	@Override
	public void fromJson(String encoded) throws InvalidException {
		String json = new String(Base64URLHelper.decode(encoded), StandardCharsets.UTF_8);
		FinalChallengeParams tmp = Util.gson.fromJson(json, FinalChallengeParams.class);
		this.appID = tmp.appID;
		this.challenge = tmp.challenge;
		this.facetID = tmp.facetID;
		this.channelBinding = tmp.channelBinding;
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		oc.setObj(appID);
		oc.checkNotNull();
		oc.setObj(challenge);
		oc.checkNotNull();
		oc.checkNotEmpty();
		oc.setObj(facetID);
		oc.checkNotNull();
		oc.setObj(channelBinding);
		oc.checkNotNull();
	}
}
