/*
 * Deterministic generator: init mixes the seed with m, and next returns a non-negative int.
 */
package com.lordara.license.crypto;

public class E2ERandom{
	private long val;
	private long m = 4054409299L;
	
	public void init(int seed){
		val = seed^(m+1);
	}
	
	public int next(){
		val = (((val+1)*(val+1))+65537)&(long)(0x7fffffffffffffffL);
		val %= m;
		val &= 0x7fffffff;
		return (int)val;
	}
}
