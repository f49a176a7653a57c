package com.telsarix.enginesdk.av;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.telsarix.enginesdk.AntiVirus;

/**
 * Settings of a single scan: a file path, or on Android Q and later a document URI that is
 * handed to the engine as a file descriptor.
 */
public class SingleScanElement extends ScanElement {
    String target;
    String pkgName;
    boolean isInstalled = false;
    int fd = -1;
    private Uri targetUri;

    SingleScanElement() {
    }

    public String getTargetPath() {
        return target;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    /**
     * Opens the target URI for reading and keeps its detached descriptor for the engine.
     */
    public boolean openFd() {
        if (targetUri == null || context == null) {
            return false;
        }
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(targetUri, "r");
            if (pfd == null) {
                return false;
            }
            fd = pfd.detachFd();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "SingleScanElement{target=" + (targetType == AntiVirus.TARGET_TYPE.TARGET_URI ? targetUri : target)
                + ", pkgName=" + pkgName + ", isInstalled=" + isInstalled + ", scanScope=" + scanScope
                + ", recursiveScanOn=" + recursiveScanOn + ", cloudScanType=" + cloudScanType + "}";
    }
}
