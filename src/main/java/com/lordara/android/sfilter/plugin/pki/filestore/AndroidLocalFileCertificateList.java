/*
 * Makes the local file certificate list build its default and GPKI file entries wrapped in
 * AndroidCertificateEntry, so their types are mapped and their loading goes through the Android
 * password dialog.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import android.app.Activity;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class AndroidLocalFileCertificateList extends LocalFileCertificateList {
    public AndroidLocalFileCertificateList(String npkiRootPath) {
        super(npkiRootPath);
    }
    
    public AndroidLocalFileCertificateList(String npkiRootPath, Activity activity) {
        super(npkiRootPath, activity);
    }
    
    @Override
    protected CertificateEntry createDefaultCertificateEntry(String path) {
        return new AndroidCertificateEntry(new DefaultFileCertificateEntry(path));
    }
    
    @Override
    protected CertificateEntry createGPKICertificateEntry(String path) {
        return new AndroidCertificateEntry(new GPKIFileCertificateEntry(path));
    }
}
