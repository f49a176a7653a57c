/*
 * Enumerates an Object array in index order, and stops at a given size instead of the array end
 * when one is passed.
 */
package com.lordara.license.crypto.asn1;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An <code>Object</code> array enumerator
 */
public class MultipleArray implements Enumeration 
{
	private Object[] arr;
	private int size;
	private int index;

	public MultipleArray(Object arr[]) {
		this.arr = arr;
		size = arr.length;
		index = 0;
	}

	public MultipleArray(Object arr[], int size) {
		this.arr = arr;
		// A size above arr.length makes nextElement throw ArrayIndexOutOfBoundsException once it
		// passes the array's end.
		this.size = size;
		index = 0;
	}

	public boolean hasMoreElements() {
		return size - index > 0;
	}

	public Object nextElement() {
			if (size - index > 0)
				return arr[index++];
			throw new NoSuchElementException("MultipleArray");
	}

}
