package com.priretec.fido.uaf.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson instance the UAF messages are written and read with.
 */
public class Util {

	public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
}
