package com.priretec.fido.uaf.protocol;

import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.priretec.fido.uaf.util.Util;

/**
 * A list of PNG characteristics written as one JSON array.
 */
public class DisplayPNGCharacteristicsDescriptors {

	private DisplayPNGCharacteristicsDescriptor[] descriptors;

	public void setDescriptors(DisplayPNGCharacteristicsDescriptor[] descriptors) {
		this.descriptors = descriptors;
	}

	public String toJson() {
		return Util.gson.toJson(descriptors);
	}
}
