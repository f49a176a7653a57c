package com.telsarix.enginesdk.mdti;

import java.util.Arrays;
import java.util.List;

/**
 * One threat application that the MDTI scan found or reports, filled by the engine by the field
 * names AVSymTable records.
 */
public class ThreatAppInfo {

    /**
     * Categories, in the order of ListScanResult's MDTI key table.
     */
    public static class THREAT_CATEGORY {
        public static final int CATEGORY_NONE = 0;
        public static final int CATEGORY_FORCE_CALL = 1;
        public static final int CATEGORY_REMOTE_CONTROL = 2;
        public static final int CATEGORY_ROOTING = 3;
        public static final int CATEGORY_UNIDENTIFIED_INSTALLER = 4;
        public static final int CATEGORY_SPECIAL_PERMISSION = 5;
        public static final int CATEGORY_SPECIAL_PERMISSION_REPORT = 6;
        public static final int CATEGORY_PHISHING = 7;
        public static final int CATEGORY_BLIND_DETECTION = 8;
        public static final int CATEGORY_BLIND_DETECTION_FILE_SUBMISSION = 9;
        public static final int CATEGORY_TAMPERING = 10;
    }

    public static class THREAT_DETECT_TYPE {
        public static final int DETECT_TYPE_DETECT = 0;
        public static final int DETECT_TYPE_REPORT = 1;
    }

    /**
     * Application types, also used as flags; downloaded files rank above installed applications.
     */
    public static class THREAT_DETECT_APP_TYPE {
        public static final int APP_TYPE_INSTALLED = 1;
        public static final int APP_TYPE_DOWNLOADED = 2;
        public static final int APP_TYPE_DOWN_AND_INSTALLED = 4;
    }

    /**
     * Categories that only an installed application can show.
     */
    private static final List<String> INSTALLED_ONLY_KEYS = Arrays.asList(
            "forceCall", "remoteControl", "rooting", "unIdentifiedInstaller", "specialPermission", "tampering");

    public String packageName;
    public int category;
    public int versionCode;
    public String installer;
    public int detectType;
    public int[] permissionList;
    public int appType;
    public String apkPath;
    public long certHash;
    public int severity;
    public String certSha1;
    public String certSha256;

    public int getCategory() {
        return category;
    }

    /**
     * Whether a category belongs in a result asked for the given application types.
     */
    public static boolean toBeIncluded(int appTypeFlag, String mdtiKey) {
        if ((appTypeFlag & THREAT_DETECT_APP_TYPE.APP_TYPE_INSTALLED) != 0) {
            return true;
        }
        return (appTypeFlag & (THREAT_DETECT_APP_TYPE.APP_TYPE_DOWNLOADED | THREAT_DETECT_APP_TYPE.APP_TYPE_DOWN_AND_INSTALLED)) != 0
                && !INSTALLED_ONLY_KEYS.contains(mdtiKey);
    }

    public static String getSeverityString(int severity) {
        switch (severity) {
            case 1:
                return "low";
            case 2:
                return "medium";
            case 3:
                return "high";
            default:
                return "unknown";
        }
    }

    @Override
    public String toString() {
        return "ThreatAppInfo{packageName=" + packageName + ", category=" + category + ", versionCode=" + versionCode
                + ", installer=" + installer + ", detectType=" + detectType + ", appType=" + appType
                + ", apkPath=" + apkPath + ", severity=" + severity + "}";
    }
}
