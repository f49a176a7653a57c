package com.priretec.fido.uaf.util;

import java.lang.reflect.Array;

public class UAFArray {

	/**
	 * Returns a new array of the same component type holding the elements of array and then item.
	 */
	public static Object[] append(Object item, Object[] array) {
		Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
		System.arraycopy(array, 0, result, 0, array.length);
		result[array.length] = item;
		return result;
	}
}
