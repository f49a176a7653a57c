/*
 * Declares the native entry points of the "recidcard" library. Open takes a config path and
 * returns a long, which each of the other methods takes as its first argument.
 */
package com.fendedex.lib;

import loader.LibraryLoader;

class PaceRecID
{
	static
	{
		// Runs once when the class is first used, so the library is loaded before any native
		// method can be called.
		LibraryLoader.loadLibrary("recidcard");
	}

    static native long Open(String configPath);

    static native int SetMaskColor(long handle, int R, int G, int B);

    static native int SetCheckIDResult(long handle, int value);

    static native int SetCheckBWCopy(long handle, int value);

    static native int SetEncrypt(long handle, int value);

    static native int FreeImage(long nSession);

    static native int SetImageByJpegMemory(long nSession, int length, int quality, byte[] jpeg);

    static native byte[] GetFaceImageRowData(long nSession);

    static native int Recog(long nSession);

    static native int GetResult(long nSession, int data_key, int[] resultStringLength, byte[] resultString, int options);

    static native byte[] SaveResultImageMemory(long nSession, int saveWidth, int saveHeight, int saveQuality, int option, int key);

    static native int Close(long nSession);
}
