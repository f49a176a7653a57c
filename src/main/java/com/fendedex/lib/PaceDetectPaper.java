/*
 * Native bindings for paper and card edge detection and perspective warping to JPEG. The detected
 * corners come back through the int array arguments.
 */
package com.fendedex.lib;

import loader.SecureLoader;

class PaceDetectPaper {

    static native int Detect(int srcWidth, int srcHeight, int fmt, byte[] srcData, int dataLen, int[] LTX, int[] LTY, int[] RTX, int[] RTY);

    static native int SetDetectRatio(int ratio);

    static native byte[] WarpJpegMemory(int srcWidth, int srcHeight, int fmt, byte[] srcData, int dataLen, int quality, int TargetWidth, int TrgetHeight);

    static native byte[] WarpManualJpegMemory(int srcWidth, int srcHeight, int fmt, byte[] srcData, int dataLen, int LTX, int LTY, int RTX, int RTY, int RBX, int RBY, int LBX, int LBY, int TargetWidth, int TrgetHeight, int quality);

    static {
        // Runs when the class initializes, so the library is loaded before any native method is
        // called.
        SecureLoader.loadLibrary("detectpaper");
    }
}
