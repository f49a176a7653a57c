package com.priretec.fido.i;

public class DebugFlags {

	public static boolean enabled = false;
}
