/*
 * Holds the counts, the detected malware list and the threat app list from a list scan, and
 * renders the threat apps as JSON. Detect-type entries are grouped by category name into a
 * "mobileDeviceThreatInfo" array through insertJson and makeDetectJson. Report-type entries in the
 * two report categories are grouped by report key through makeReportJson. The no-argument builder
 * and the report builder cache their first non-empty result, so later changes to the threat list
 * do not show in them; the flag-filtered builder rebuilds on every call. Permission values in each
 * entry are resolved through MDTIPermission.TABLE.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List Scan 결과 정보를 담는 객체<br>
 * <b style="color:#4791FF">ListScanTask의 작업결과를 받아준다.</b>
 *
 */
public class ListScanResult {

    /**
     * 각 Mdti 항목별 key값
     */
    private static final String MOBILE_DEVICE_THREAT_INFO = "mobileDeviceThreatInfo";
    /**
     * Indexed by an entry's category number to get the category name written to the JSON; position
     * 0 is "none".
     */
    private static final String[] MDTI_KEY = {
            "none",
            "forceCall",
            "remoteControl",
            "rooting",
            "unIdentifiedInstaller",
            "specialPermission",
            "specialPermissionReport",
            "phishing",
            "blindDetection",
            "blindDetectionFileSubmission",
            "tampering"
    };

    /**
     * Only these two categories appear in the report output; report-type entries in any other
     * category are skipped.
     */
    private static final HashMap<Integer, String> REPORT_MDTI_KEY = new HashMap<Integer, String>() {
        {
            put(ThreatAppInfo.THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION_REPORT, "reportSpecialPermission");
            put(ThreatAppInfo.THREAT_CATEGORY.CATEGORY_ROOTING, "reportRootingPermission");
        }
    };

    /**
     * Cache for getThreatAppInfo(); once set, it is returned without reading the list again.
     */
    private JSONObject threatAppInfoJson = null;
    /**
     * Cache for getThreatAppInfoForReport(), set only when the result has at least one key.
     */
    private JSONObject threatAppInfoReportJson = null;

    protected ListScanResult() {
    }

    /**
     * 탐지된 악성코드 정보들
     */
    protected ArrayList<MalwareInfo> detectedList = new ArrayList<>();

    /**
     * 검사할 전체 파일 개수
     */
    int totalCnt = 0;

    /**
     * 검사가 완료된 파일 개수
     */
    int completedCnt = 0;

    /**
     * 탐지된 파일 개수
     */
    int detectedCnt = 0;

    /**
     * 탐지된 위협 어플리케이션 정보들
     */
    protected ArrayList<ThreatAppInfo> threatAppInfoList = new ArrayList<>();

    /**
     * 로그를 위한 애플리케이션 전체 갯수
     */
    int threatAppCnt = 0;
    int threatAppReportCnt = 0;

    /**
     * 유해 어플리케이션 검사 완료 된 어플리케이션 개수
     */
    public int getCompletedCount() {
        return completedCnt;
    }

    /**
     * 검사할 전체 파일 개수
     */
    public int getTotalCount() {
        return totalCnt;
    }

    /**
     * 탐지된 파일 개수
     */
    public int getDetectedCount() {
        return detectedCnt;
    }

    /**
     * 로깅을 위한 유해 어플리케이션 전체 개수
     */
    public int getThreatAppCnt() {
        return threatAppCnt;
    }

    int getThreatAppReportCnt() {
        return threatAppReportCnt;
    }

    /**
     * 탐지된 악성코드 정보들
     */
    public ArrayList<MalwareInfo> getDetectedList() {
        return detectedList;
    }

    /**
     * 유해 어플리케이션 탭 정보 리턴 형식: { "mobileDeviceThreatInfo": [ { "category": “forceCall”,
     * "data": [ { "name": "com.example.A", "path":
     * "com.example.sample/A.apk"(다운로드 경로),
     * "installed": "true"(설치 유무), "certHash": "0f7baad0"(인증서), "certSha1": "0f7baf33"(인증서),
     * "certSha256": "0f7lem9g45"(인증서) }, … ] }, … ] }
     *
     * @param appTypeFlag APP_TYPE_INSTALLED|APP_TYPE_DOWNLOADED|APP_TYPE_DOWN_AND_INSTALLED
     */
    public JSONObject getThreatAppInfo(int appTypeFlag) {
        JSONObject ret = null;
        HashMap<String, JSONObject> jsonMap = new HashMap<>();
        if (threatAppInfoList == null || threatAppInfoList.size() == 0) {
            return null;
        }

        for (ThreatAppInfo item : threatAppInfoList) {
            if (item.detectType != ThreatAppInfo.THREAT_DETECT_TYPE.DETECT_TYPE_DETECT) {
                continue;
            }

            String mdtiKey = MDTI_KEY[item.category];
            // Entries are filtered by the caller's app type flag together with the category name.
            if (!ThreatAppInfo.toBeIncluded(appTypeFlag, mdtiKey)) {
                continue;
            }

            // A failure while building one entry drops only that entry; the rest are still
            // grouped.
            try {
                insertJson(jsonMap, mdtiKey, item);
            } catch (Throwable ignored) {
            }
        }

        JSONArray info = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : jsonMap.entrySet()) {
            info.put(entry.getValue());
        }

        // An empty array gives null rather than an object holding an empty array; the order of
        // categories follows the HashMap and is not fixed.
        if (info.length() != 0) {
            try {
                ret = new JSONObject();
                ret.put(MOBILE_DEVICE_THREAT_INFO, info);
            } catch (Exception ignored) {

            }
        }
        return ret;
    }

    /**
     * The first entry of a category creates {"category": key, "data": [entry]}, and later entries
     * are appended to that "data" array. If the first entry's JSON cannot be built, no group is
     * stored and the next entry of that category tries to create it again.
     */
    private void insertJson(HashMap<String, JSONObject> jsonMap, String mdtiKey, ThreatAppInfo item) throws JSONException {
        if (!jsonMap.containsKey(mdtiKey)) {
            JSONObject categoryJson = makeDetectJson(item, true);
            if (categoryJson != null) {
                jsonMap.put(mdtiKey, categoryJson);
            }
        } else {
            JSONObject json = jsonMap.get(mdtiKey);
            JSONArray dataJson = (JSONArray) json.get("data");
            JSONObject sub = makeDetectJson(item, false);
            if (sub != null) {
                dataJson.put(sub);
            }
        }
    }

    /**
     * @return 탐지된 이력들을 리턴
     */
    public JSONObject getThreatAppInfo() {
        JSONObject ret;
        HashMap<String, JSONObject> jsonMap = new HashMap<>();

        // The cached object itself is returned, so a caller that changes it changes what later
        // calls return.
        if (threatAppInfoJson != null) {
            return threatAppInfoJson;
        }

        if (threatAppInfoList == null || threatAppInfoList.size() == 0) {
            return null;
        }

        for (ThreatAppInfo item : threatAppInfoList) {
            if (item.detectType != ThreatAppInfo.THREAT_DETECT_TYPE.DETECT_TYPE_DETECT) {
                continue;
            }

            // Categories past the end of MDTI_KEY are skipped rather than used as an index.
            if (MDTI_KEY.length <= item.category) {
                continue;
            }

            String mdtiKey = MDTI_KEY[item.category];
            try {
                insertJson(jsonMap, mdtiKey, item);
            } catch (Throwable ignored) {
            }
        }

        JSONArray info = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : jsonMap.entrySet()) {
            info.put(entry.getValue());
        }
        if (info.length() != 0) {
            try {
                ret = new JSONObject();
                ret.put(MOBILE_DEVICE_THREAT_INFO, info);
                threatAppInfoJson = ret;
            } catch (Exception ignored) {
                threatAppInfoJson = null;
            }
        }

        return threatAppInfoJson;
    }

    public JSONObject getThreatAppInfoForReport() {
        HashMap<String, JSONArray> jsonMap = new HashMap<>();

        if (threatAppInfoReportJson != null) {
            return threatAppInfoReportJson;
        }

        if (threatAppInfoList == null || threatAppInfoList.size() == 0) {
            return null;
        }

        JSONObject result = new JSONObject();

        for (ThreatAppInfo item : threatAppInfoList) {

            if (item.detectType != ThreatAppInfo.THREAT_DETECT_TYPE.DETECT_TYPE_REPORT) {
                continue;
            }

            int category = item.getCategory();
            if (!REPORT_MDTI_KEY.containsKey(category)) {
                continue;
            }

            String mdtiKey = REPORT_MDTI_KEY.get(category);
            // The array for a key is created before the entry is built, so if every entry under
            // that key fails in makeReportJson, the output still holds the key with an empty
            // array, and that result is cached.
            if (!jsonMap.containsKey(mdtiKey)) {
                jsonMap.put(mdtiKey, new JSONArray());
            }

            JSONObject appJson = makeReportJson(item);
            if (appJson != null) {
                jsonMap.get(mdtiKey).put(appJson);
            }
        }

        for (Map.Entry<String, JSONArray> entry : jsonMap.entrySet()) {
            try {
                result.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }

        // An empty result is not cached, so null is returned and the next call scans the list
        // again.
        if (result.length() != 0) {
            threatAppInfoReportJson = result;
        }

        return threatAppInfoReportJson;
    }

    ArrayList<ThreatAppInfo> getThreatAppInfoList() {
        return threatAppInfoList;
    }

    private JSONObject makeDetectJson(ThreatAppInfo item, boolean withCategory) {
        // Entries without a package name are dropped, and special-permission entries also need at
        // least one permission.
        if (item == null || item.packageName == null) {
            return null;
        }
        if (item.category == ThreatAppInfo.THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION) {
            if (item.permissionList == null || item.permissionList.length == 0) {
                return null;
            }
        }
        try {
            JSONObject itemJson = new JSONObject();
            itemJson.put("name", item.packageName);

            // App types numbered at or above APP_TYPE_DOWNLOADED get the APK path and an
            // "installed" value, which is "true" only for APP_TYPE_DOWN_AND_INSTALLED; other types
            // carry only the name and certificate fields.
            if (item.appType >= ThreatAppInfo.THREAT_DETECT_APP_TYPE.APP_TYPE_DOWNLOADED) {
                itemJson.put("path", item.apkPath);
                if (item.appType == ThreatAppInfo.THREAT_DETECT_APP_TYPE.APP_TYPE_DOWN_AND_INSTALLED) {
                    itemJson.put("installed", "true");
                } else {
                    itemJson.put("installed", "false");
                }
            }
            // Zero-padded eight-digit lowercase hex, so 0xab becomes "000000ab".
            itemJson.put("certHash", String.format("%08x", item.certHash));
            itemJson.put("certSha1", item.certSha1);
            itemJson.put("certSha256", item.certSha256);

            // A severity of 0 leaves out the key.
            if (item.severity != 0) {
                itemJson.put("severity", ThreatAppInfo.getSeverityString(item.severity));
            }

            if (item.category == ThreatAppInfo.THREAT_CATEGORY.CATEGORY_SPECIAL_PERMISSION) {

                ArrayList<String> permList = new ArrayList<>();
                for (int perm : item.permissionList) {
                    // Each permission value is an index into MDTIPermission.TABLE; an index
                    // outside the table throws, and the catch below then drops the whole entry.
                    permList.add(MDTIPermission.TABLE.get(perm).name);
                }

                itemJson.put("permissions", new JSONArray(permList));
            }

            // insertJson asks for the bare entry when the category group already exists.
            if (!withCategory) {
                return itemJson;
            }

            JSONObject categoryJson = new JSONObject();
            categoryJson.put("category", MDTI_KEY[item.category]);
            JSONArray sub = new JSONArray();
            sub.put(itemJson);
            categoryJson.put("data", sub);
            return categoryJson;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Builds an object with name, version, installer, apkPath and permissions. An entry lacking a
     * package name, installer or permission list gives null and is left out of the report, and a
     * missing APK path is written as an empty string.
     */
    private JSONObject makeReportJson(ThreatAppInfo item) {

        JSONObject appJson = new JSONObject();

        if (item == null) {
            return null;
        }

        if (item.packageName == null) {
            return null;
        }

        if (item.installer == null) {
            return null;
        }

        if (item.permissionList == null) {
            return null;
        }

        try {
            appJson.put("name", item.packageName);
            appJson.put("version", item.versionCode);
            appJson.put("installer", item.installer);
            appJson.put("apkPath", item.apkPath == null ? "" : item.apkPath);

            ArrayList<String> permList = new ArrayList<>();
            for (int perm : item.permissionList) {
                // Long.toHexString writes the value as unsigned hex without padding, so 255
                // becomes "ff" and a negative value gives 16 digits.
                permList.add(Long.toHexString(MDTIPermission.TABLE.get(perm).crc64));
            }

            appJson.put("permissions", new JSONArray(permList));
            return appJson;
        } catch (Exception ignored) {
        }
        return null;
    }
}
