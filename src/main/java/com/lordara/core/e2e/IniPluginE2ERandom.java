/*
 * Produces pseudo-random ints: init mixes the seed into the state, and each next() squares the
 * state, reduces it modulo moduler and keeps 31 bits.
 */
package com.lordara.core.e2e;

public class IniPluginE2ERandom {
	private long value;
	private long moduler = 4054409299L;

	public void init(int seed) {
		value = seed ^ (moduler + 1);
	}

	public int next() {
		value = ((value + 1) * (value + 1) + 65537) & 0x7FFFFFFFFFFFFFFFL;
		value %= moduler;
		value &= 0x7FFFFFFFL;
		return (int)value;
	}
}
