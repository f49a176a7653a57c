package com.selvetra.ks;

import android.os.Environment;

/** The external storage root under which the NPKI, GPKI and VCard folders are kept. */
public interface CertStorageRoot
{
	String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
