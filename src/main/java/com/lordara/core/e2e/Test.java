/*
 * Derives a seed and a session key from the same fixed inputs, then builds a permutation table
 * from both.
 */
package com.lordara.core.e2e;

public class Test {
	public static void main(String[] args)
    {
        int seed = IniPluginSeedManager.generateSeed(209, 333, Integer.parseInt("1067660964"));
        byte[] sessKey = IniPluginSeedManager.generateSessionKey(209, 333, Integer.parseInt("1067660964"));
        // Only the constructor's work matters here, since the new table is never stored.
        new IniPluginPermutationTable(seed, sessKey);
    }
}
