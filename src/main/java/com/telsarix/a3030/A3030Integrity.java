/*
 * Holds the expected SHA-256 hex digests that a3030 compares, ignoring case, against its native
 * library file.
 */
package com.telsarix.a3030;

/*package private*/ interface A3030Integrity {
    /**
     * Expected when Build.CPU_ABI is anything other than arm64-v8a.
     */
    final static String INTEGRITY_32    = "ED9EEEAF64833D4F960F24AA39B3B922865778B7946131714342A6E3889A4EC9"; // 32bit
    /**
     * Expected only when Build.CPU_ABI equals arm64-v8a.
     */
    final static String INTEGRITY_64    = "5DEB2DCFD711924D3D117CEB39D038A410F8BA5FB356A7F75208B8016DD00F23"; // 64bit    
}
