package com.priretec.fido.uaf.application;

/**
 * An additional token the server hands back with its response (type and value).
 */
public class Token {

	private String type;

	private String value;
}
