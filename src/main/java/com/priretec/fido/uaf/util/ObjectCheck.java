package com.priretec.fido.uaf.util;

import com.priretec.fido.uaf.exception.InvalidException;

import java.lang.reflect.Array;

/**
 * Checks one field of a UAF message at a time; a failed check throws InvalidException naming the
 * message class: -9 missing, -10 empty, -11 too long or too short, -13 other value than required.
 */
public class ObjectCheck {

	private final String className;

	private Object obj;

	public ObjectCheck(String className) {
		this.className = className;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void checkNotNull() throws InvalidException {
		if (obj == null) {
			throw new InvalidException(-9, className);
		}
	}

	public void checkNotEmpty() throws InvalidException {
		if (length() == 0) {
			throw new InvalidException(-10, className);
		}
	}

	public void checkMaxLength(int max) throws InvalidException {
		if (length() > max) {
			throw new InvalidException(-11, className);
		}
	}

	public void checkMinLength(int min) throws InvalidException {
		if (length() < min) {
			throw new InvalidException(-11, className);
		}
	}

	public void checkEquals(Object expected) throws InvalidException {
		if (obj == null || !obj.equals(expected)) {
			throw new InvalidException(-13, className);
		}
	}

	private int length() throws InvalidException {
		checkNotNull();
		if (obj instanceof String) {
			return ((String) obj).length();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj);
		}
		return 1;
	}
}
