package com.priretec.fido.uaf.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson instance the client's application-level messages are written and read with.
 */
public class GJson {

	public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
}
