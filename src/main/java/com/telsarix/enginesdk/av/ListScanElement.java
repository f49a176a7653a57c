package com.telsarix.enginesdk.av;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.telsarix.enginesdk.AntiVirus;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

import java.util.Arrays;

/**
 * Settings of a list scan: installed applications, a directory or tree URIs, and the MDTI
 * (threat application) scan.
 */
public class ListScanElement extends ScanElement {
    int appScope = AntiVirus.TARGET_APPLICATION_SCOPE.NONE;
    String targetDir;
    FileCollector fileCollector;
    Uri[] targetTreeUris;
    StorageAccessManager storageAccessManager;
    int optionThreatScan = AntiVirus.MDTI_SCAN_TYPE.MDTI_SCAN_OFF;
    int scanMalware = 1;
    int scanMdtiDownDir = 0;
    String[] mdtiExceptionList;

    ListScanElement() {
    }

    public int getTargetAppScope() {
        return appScope;
    }

    public String getTargetDirectory() {
        return targetDir;
    }

    public Uri[] getTargetTreeUris() {
        return targetTreeUris;
    }

    public boolean isMdtiScanOn() {
        return (optionThreatScan & 0xFF) != AntiVirus.MDTI_SCAN_TYPE.MDTI_SCAN_OFF;
    }

    public boolean isScanMdtiDownDir() {
        return scanMdtiDownDir != 0;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    /**
     * Keeps the report bit and replaces the scan type.
     */
    public void setOptionThreatScan(int type) {
        optionThreatScan = (optionThreatScan & AntiVirus.MDTI_SCAN_TYPE.MDTI_REPORT_ON) | type;
    }

    public void setScanMalware(boolean scanMalware) {
        this.scanMalware = scanMalware ? 1 : 0;
    }

    public void enableReport(boolean enable) {
        if (enable) {
            optionThreatScan |= AntiVirus.MDTI_SCAN_TYPE.MDTI_REPORT_ON;
        } else {
            optionThreatScan &= ~AntiVirus.MDTI_SCAN_TYPE.MDTI_REPORT_ON;
        }
    }

    /**
     * Adds the download tree to the scanned URIs, so the MDTI scan reaches downloaded files
     * under scoped storage.
     */
    public void setScanMdtiDownDir(Uri downTreeUri) {
        if (downTreeUri == null) {
            return;
        }
        if (targetTreeUris == null) {
            targetTreeUris = new Uri[]{downTreeUri};
        } else if (!Arrays.asList(targetTreeUris).contains(downTreeUri)) {
            targetTreeUris = Arrays.copyOf(targetTreeUris, targetTreeUris.length + 1);
            targetTreeUris[targetTreeUris.length - 1] = downTreeUri;
        }
        if (targetType == AntiVirus.TARGET_TYPE.TARGET_NONE) {
            targetType = AntiVirus.TARGET_TYPE.TARGET_URI;
        }
        if (fileCollector == null) {
            fileCollector = new FileCollector();
        }
        if (storageAccessManager == null) {
            storageAccessManager = new StorageAccessManager();
        }
    }

    @Override
    public String toString() {
        return "ListScanElement{appScope=" + appScope + ", targetType=" + targetType
                + ", targetDir=" + targetDir + ", targetTreeUris=" + Arrays.toString(targetTreeUris)
                + ", scanScope=" + scanScope + ", recursiveScanOn=" + recursiveScanOn
                + ", cloudScanType=" + cloudScanType + ", optionThreatScan=" + optionThreatScan
                + ", scanMalware=" + scanMalware + ", scanMdtiDownDir=" + scanMdtiDownDir + "}";
    }

    public static class Builder {
        private final ListScanElement element = new ListScanElement();

        public Builder(Context context) {
            element.context = context;
        }

        public Builder setHandler(Handler handler) {
            element.handler = handler;
            return this;
        }

        public Builder setMdtiScan(boolean on) {
            element.setOptionThreatScan(on ? AntiVirus.MDTI_SCAN_TYPE.MDTI_SCAN_ON
                                           : AntiVirus.MDTI_SCAN_TYPE.MDTI_SCAN_OFF);
            return this;
        }

        public Builder setScanMdtiDownDir(boolean on) {
            element.scanMdtiDownDir = on ? 1 : 0;
            return this;
        }

        public ListScanElement build() {
            return element;
        }
    }
}
