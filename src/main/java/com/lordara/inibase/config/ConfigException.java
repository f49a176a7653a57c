package com.lordara.inibase.config;

/**
 * Thrown when a configuration file cannot be found or read, or a value has the wrong form.
 */
public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
