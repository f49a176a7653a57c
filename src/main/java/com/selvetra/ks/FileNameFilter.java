package com.selvetra.ks;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the certificate and key files of a certificate folder (.der, .key, .cer, .cert, .priv). */
public class FileNameFilter implements FilenameFilter
{
	@Override
	public boolean accept(File dir, String name)
	{
		return name.endsWith(".der") || name.endsWith(".key") || name.endsWith(".cer")
				|| name.endsWith(".cert") || name.endsWith(".priv");
	}
}
