/*
 * Records in the shared ST.n string array the names that the scan engine's data classes and their
 * members have at run time, each under a fixed numeric slot. For each class it stores the class
 * name and fills a fresh instance with sample values that differ from one another. It then walks
 * the declared fields by reflection and gives a slot to whichever field holds a given sample.
 * Builder, storage-access and permission methods are found by the STIndex annotation on declared
 * methods instead. Every write goes through setName, which needs ST.n already allocated and never
 * fills a slot twice, so set() can succeed only once per array.
 */
package com.telsarix.enginesdk.av;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.DummyContext;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.ST;
import com.telsarix.enginesdk.SymIndex;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;
import com.telsarix.enginesdk.scoped_storage.StorageAccessCallback;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class AVSymTable {

    /**
     * Fills ST.n with the runtime names of classes, fields and methods.
     * Fields are identified by the distinct sample values assigned to them,
     * methods by their STIndex annotations.
     */
    public static void set() throws InstantiationException {

        // Slot 0 takes the class name before its fields; the fields below fill slots 1 to 6 and
        // 148, 178, 183, 184 and 189, and no index is reused anywhere in this method.
        setName(0, com.telsarix.enginesdk.av.ScanElement.class.getName());
        ScanElement scanElement = new ScanElement();
        // Reference samples such as the context, the handler and the random string are matched by
        // identity with ==, so each must be a fresh object that no other field of the instance
        // points to.
        scanElement.context = new DummyContext();
        // The int samples run from 100 to 105 and must stay distinct from each other. Each is
        // matched through Integer.valueOf(x).equals(value), and the first branch that matches
        // wins: 100 equals a field read back as Integer 100, but not one read back as Long 100.
        scanElement.scanScope = 100;
        // The two booleans get opposite values, so among these samples true can match only
        // recursiveScanOn and false only cloudExtScanOn.
        scanElement.recursiveScanOn = true;
        scanElement.cloudScanType = 101;
        scanElement.handler = new Handler(Looper.getMainLooper());
        scanElement.cloudExtScanOn = false;
        scanElement.targetType = 102;
        scanElement.operationFlag = 103;
        scanElement.blindDetectionLogOn = 104;
        scanElement.blindDetectionFileUploadOn = 105;
        scanElement.originalRequestor = SDKUtils.randomString(10);
        try {
            // field.get boxes primitive fields, so an int field comes back as an Integer and a
            // boolean as a Boolean; setAccessible lets private fields be read.
            for (Field field : ScanElement.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(scanElement);
                // Branches are tried in order and only the first match names the field; a field
                // that matches no sample gets no slot. If two fields hit the same branch, the
                // second setName call throws because the slot is already taken.
                if (value == scanElement.context) {
                    setName(1, field.getName());
                } else if ((Integer.valueOf(scanElement.scanScope)).equals(value)) {
                    setName(2, field.getName());
                } else if (Boolean.valueOf(scanElement.recursiveScanOn).equals(value)) {
                    setName(3, field.getName());
                } else if (Integer.valueOf(scanElement.cloudScanType).equals(value)) {
                    setName(4, field.getName());
                } else if (value == scanElement.handler) {
                    setName(5, field.getName());
                } else if (Boolean.valueOf(scanElement.cloudExtScanOn).equals(value)) {
                    setName(6, field.getName());
                } else if (Integer.valueOf(scanElement.targetType).equals(value)) {
                    setName(148, field.getName());
                } else if (Integer.valueOf(scanElement.operationFlag).equals(value)) {
                    setName(178, field.getName());
                } else if (Integer.valueOf(scanElement.blindDetectionLogOn).equals(value)) {
                    setName(183, field.getName());
                } else if (Integer.valueOf(scanElement.blindDetectionFileUploadOn).equals(value)) {
                    setName(184, field.getName());
                } else if (value == scanElement.originalRequestor) {
                    setName(189, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ScanElement, " + e.toString());
        }

        // Slot 7 takes the class name; its fields fill 8, 9, 147, 150, 151, 160, 161 and 190.
        setName(7, ListScanElement.class.getName());
        ListScanElement listScanElement = new ListScanElement();
        listScanElement.appScope = 100;
        listScanElement.targetDir = SDKUtils.randomString(10);
        // fileCollector is matched through equals, which FileCollector does not override, so the
        // check works by reference.
        listScanElement.fileCollector = new FileCollector();
        // An empty Uri array is still a distinct object; arrays inherit identity equals, so only
        // the field holding this exact array matches.
        listScanElement.targetTreeUris = new Uri[]{};
        listScanElement.storageAccessManager = new StorageAccessManager();
        listScanElement.optionThreatScan = 101;
        listScanElement.scanMalware = 102;
        listScanElement.scanMdtiDownDir = 103;
        try {
            for (Field field : ListScanElement.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(listScanElement);
                if ((Integer.valueOf(listScanElement.appScope)).equals(value)) {
                    setName(8, field.getName());
                } else if (value == listScanElement.targetDir) {
                    setName(9, field.getName());
                } else if (listScanElement.fileCollector.equals(value)) {
                    setName(150, field.getName());
                } else if (listScanElement.targetTreeUris.equals(value)) {
                    setName(151, field.getName());
                } else if (listScanElement.storageAccessManager.equals(value)) {
                    setName(147, field.getName());
                } else if (Integer.valueOf(listScanElement.optionThreatScan).equals(value)) {
                    setName(160, field.getName());
                } else if (Integer.valueOf(listScanElement.scanMalware).equals(value)) {
                    setName(161, field.getName());
                } else if (Integer.valueOf(listScanElement.scanMdtiDownDir).equals(value)) {
                    setName(190, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ListScanElement, " + e.toString());
        }

        setName(10, com.telsarix.enginesdk.av.SingleScanElement.class.getName());
        // The local variable has the same name as the class, so in this block
        // SingleScanElement.target and the like resolve to the instance, while
        // SingleScanElement.class still names the type.
        SingleScanElement SingleScanElement = new SingleScanElement();
        SingleScanElement.target = SDKUtils.randomString(10);
        SingleScanElement.pkgName = SDKUtils.randomString(11);
        SingleScanElement.isInstalled = false;
        // fd = 1 is the only int sample in this class, so an int field holding 1 takes slot 153.
        SingleScanElement.fd = 1;
        try {
            for (Field field : SingleScanElement.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(SingleScanElement);
                if (value == SingleScanElement.target) {
                    setName(11, field.getName());
                } else if (value == SingleScanElement.pkgName) {
                    setName(12, field.getName());
                } else if (Boolean.valueOf(SingleScanElement.isInstalled).equals(value)) {
                    setName(13, field.getName());
                } else if (Integer.valueOf(SingleScanElement.fd).equals(value)) {
                    setName(153, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of SingleScanElement, " + e.toString());
        }

        // Slot 14 takes the class name; its fields fill 15 to 18 and 162 to 164.
        setName(14, ListScanResult.class.getName());
        // detectedList and threatAppInfoList are each a fresh one-element list, and both are
        // matched by identity.
        ArrayList<MalwareInfo> mList = new ArrayList<>();
        mList.add(new MalwareInfo());
        ListScanResult listScanResult = new ListScanResult();
        listScanResult.detectedList = mList;
        listScanResult.totalCnt = 100;
        listScanResult.completedCnt = 101;
        listScanResult.detectedCnt = 102;
        listScanResult.threatAppCnt = 103;
        listScanResult.threatAppReportCnt = 104;
        ArrayList<ThreatAppInfo> tList = new ArrayList<>();
        tList.add(new ThreatAppInfo());
        listScanResult.threatAppInfoList = tList;
        try {
            for (Field field : ListScanResult.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(listScanResult);
                // detectedList is tested first but takes slot 18, because slots 15 to 17 belong to
                // the three counters below it.
                if (value == listScanResult.detectedList) {
                    setName(18, field.getName());
                } else if (Integer.valueOf(listScanResult.totalCnt).equals(value)) {
                    setName(15, field.getName());
                } else if (Integer.valueOf(listScanResult.completedCnt).equals(value)) {
                    setName(16, field.getName());
                } else if (Integer.valueOf(listScanResult.detectedCnt).equals(value)) {
                    setName(17, field.getName());
                } else if (Integer.valueOf(listScanResult.threatAppCnt).equals(value)) {
                    setName(162, field.getName());
                } else if (Integer.valueOf(listScanResult.threatAppReportCnt).equals(value)) {
                    setName(163, field.getName());
                } else if (value == listScanResult.threatAppInfoList) {
                    setName(164, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ListScanResult, " + e.toString());
        }


        // MalwareInfo uses ten samples, seven numbers from 100 to 106 and three random strings,
        // and fills slots 20 to 29.
        setName(19, com.telsarix.enginesdk.av.MalwareInfo.class.getName());
        MalwareInfo malwareInfo = new MalwareInfo();
        malwareInfo.signatureId = 100;
        malwareInfo.signatureName = SDKUtils.randomString(10);
        malwareInfo.signatureNameId = 101;
        malwareInfo.malwareType = 102;
        malwareInfo.fileType = 103;
        malwareInfo.detectScope = 104;
        malwareInfo.filePath = SDKUtils.randomString(11);
        malwareInfo.pkgName = SDKUtils.randomString(12);
        malwareInfo.detectDepth = 105;
        malwareInfo.detectScanner = 106;
        try {
            for (Field field : MalwareInfo.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(malwareInfo);
                if (Integer.valueOf(malwareInfo.signatureId).equals(value)) {
                    setName(20, field.getName());
                } else if (value == malwareInfo.signatureName) {
                    setName(21, field.getName());
                } else if (Long.valueOf(malwareInfo.signatureNameId).equals(value)) {
                    setName(22, field.getName());
                } else if (Integer.valueOf(malwareInfo.malwareType).equals(value)) {
                    setName(23, field.getName());
                } else if (Integer.valueOf(malwareInfo.fileType).equals(value)) {
                    setName(24, field.getName());
                } else if (Integer.valueOf(malwareInfo.detectScope).equals(value)) {
                    setName(25, field.getName());
                } else if (value == malwareInfo.filePath) {
                    setName(26, field.getName());
                } else if (value == malwareInfo.pkgName) {
                    setName(27, field.getName());
                } else if (Integer.valueOf(malwareInfo.detectDepth).equals(value)) {
                    setName(28, field.getName());
                } else if (Integer.valueOf(malwareInfo.detectScanner).equals(value)) {
                    setName(29, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of MalwareInfo, " + e.toString());
        }

        setName(30, FileState.class.getName());
        // getName returns the binary name, so this nested class is stored as
        // com.telsarix.enginesdk.av.FileState$Builder, with a dollar sign.
        setName(31, FileState.Builder.class.getName());
        // The anonymous subclass overrides each Builder method with an STIndex-annotated stub. An
        // override keeps the overridden method's name, so reading the annotations off the subclass
        // maps slots 32 to 37 onto the Builder's method names.
        FileState.Builder fileStateBuilder = new FileState.Builder() {
            @SymIndex.STIndex(index = 32)
            @Override
            public FileState.Builder setPath(String path) {
                return this;
            }

            @SymIndex.STIndex(index = 33)
            @Override
            public FileState.Builder setDepth(int depth) {
                return this;
            }

            @SymIndex.STIndex(index = 34)
            @Override
            public FileState.Builder setFileType(int fileType) {
                return this;
            }

            @SymIndex.STIndex(index = 35)
            @Override
            public FileState.Builder setScanResult(int scanResult) {
                return this;
            }

            @SymIndex.STIndex(index = 36)
            @Override
            public FileState.Builder setTaskResult(int taskResult) {
                return this;
            }

            @SymIndex.STIndex(index = 37)
            @Override
            public FileState build() {
                return null;
            }
        };
        // These calls reach only the stubs, which return this; build() returns null, the result is
        // discarded and no FileState is made.
        fileStateBuilder.setPath(SDKUtils.randomString(10)).setFileType(100).setScanResult(
            101).setDepth(102).setTaskResult(103).build();
        // getDeclaredMethods lists only the subclass's own methods, and the null check skips any
        // without an annotation. This loop and the two like it sit outside any try, so a reused
        // slot here surfaces as IllegalArgumentException, not InstantiationException.
        Method[] methods = fileStateBuilder.getClass().getDeclaredMethods();
        for (Method method : methods) {
            method.setAccessible(true);
            SymIndex.STIndex idx = method.getAnnotation(SymIndex.STIndex.class);
            if (idx != null) {
                setName(idx.index(), method.getName());
            }
        }

        // There are only two samples here: a random string for path, matched by identity, and 100
        // for fileType.
        setName(38, com.telsarix.enginesdk.av.SendingFileProperties.class.getName());
        SendingFileProperties SendingFileProperties = new SendingFileProperties();
        SendingFileProperties.path = SDKUtils.randomString(10);
        SendingFileProperties.fileType = 100;
        try {
            for (Field field : SendingFileProperties.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(SendingFileProperties);
                if (value == SendingFileProperties.path) {
                    setName(39, field.getName());
                } else if (Integer.valueOf(SendingFileProperties.fileType).equals(value)) {
                    setName(40, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of SendingFileProperties, " + e.toString());
        }

        setName(142, StorageAccessManager.class.getName());
        // This works the same way as the Builder case: the stub overrides map slots 143 to 146
        // onto StorageAccessManager's method names.
        StorageAccessManager storageAccessManager = new StorageAccessManager() {
            @SymIndex.STIndex(index = 143)
            @Override
            public int startTraverse(Uri uri, StorageAccessCallback callback) {
                return 0;
            }

            @SymIndex.STIndex(index = 144)
            @Override
            public void stopTraverse() {
            }

            @SymIndex.STIndex(index = 145)
            @Override
            public void initTraverse() {
            }

            @SymIndex.STIndex(index = 146)
            @Override
            public long getFilesCount(Uri treeUri) {
                return 0;
            }
        };
        // These calls reach only the stubs, which return 0 or do nothing, so the Uri, the callback
        // and the null passed to getFilesCount are never used.
        storageAccessManager.startTraverse(Uri.parse("/sdcard"), new StorageAccessCallback() {
            @Override
            public int onAccess(int event, Object argument) {
                return 0;
            }
        });
        storageAccessManager.getFilesCount(null);
        storageAccessManager.initTraverse();
        storageAccessManager.stopTraverse();
        methods = storageAccessManager.getClass().getDeclaredMethods();
        for (Method method : methods) {
            method.setAccessible(true);
            SymIndex.STIndex idx = method.getAnnotation(SymIndex.STIndex.class);
            if (idx != null) {
                setName(idx.index(), method.getName());
            }
        }

        // FileCollector and StorageAccessCallback need only their class names, in slots 149 and
        // 152.
        setName(149, FileCollector.class.getName());
        setName(152, StorageAccessCallback.class.getName());

        setName(157, MDTIPermission.class.getName());
        // addToTable and clearTable run on the real class, not on a stub.
        MDTIPermission.addToTable(1L, SDKUtils.randomString(10));
        MDTIPermission.clearTable();
        // Unlike the two cases above, the annotations are read from MDTIPermission's own declared
        // methods, so its methods must carry STIndex for their slots to be filled.
        methods = MDTIPermission.class.getDeclaredMethods();
        for (Method method : methods) {
            method.setAccessible(true);
            SymIndex.STIndex idx = method.getAnnotation(SymIndex.STIndex.class);
            if (idx != null) {
                setName(idx.index(), method.getName());
            }
        }

        setName(165, ThreatAppInfo.class.getName());
        // appType and the single entry of permissionList both hold 103, but the array is matched
        // by identity, so only appType matches Integer 103.
        ThreatAppInfo threatAppInfo = new ThreatAppInfo();
        threatAppInfo.packageName = SDKUtils.randomString(5);
        threatAppInfo.category = 100;
        threatAppInfo.versionCode = 101;
        threatAppInfo.installer = SDKUtils.randomString(6);
        threatAppInfo.detectType = 102;
        threatAppInfo.permissionList = new int[]{103};
        threatAppInfo.appType = 103;
        threatAppInfo.apkPath = SDKUtils.randomString(7);
        // certHash is tested as Long, so it matches only a field that reads back as Long 104.
        threatAppInfo.certHash = 104;
        threatAppInfo.severity = 105;
        threatAppInfo.certSha1 = SDKUtils.randomString(8);
        threatAppInfo.certSha256 = SDKUtils.randomString(9);
        try {
            for( Field field : ThreatAppInfo.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(threatAppInfo);
                if (value == threatAppInfo.packageName) {
                    setName(166, field.getName());
                } else if (Integer.valueOf(threatAppInfo.category).equals(value)) {
                    setName(167, field.getName());
                } else if (Integer.valueOf(threatAppInfo.versionCode).equals(value)) {
                    setName(168, field.getName());
                } else if (value == threatAppInfo.installer) {
                    setName(169, field.getName());
                } else if (Integer.valueOf(threatAppInfo.detectType).equals(value)) {
                    setName(170, field.getName());
                } else if (value == threatAppInfo.permissionList) {
                    setName(171, field.getName());
                } else if (Integer.valueOf(threatAppInfo.appType).equals(value)) {
                    setName(172, field.getName());
                } else if (value == threatAppInfo.apkPath) {
                    setName(173, field.getName());
                } else if (Long.valueOf(threatAppInfo.certHash).equals(value)) {
                    setName(179, field.getName());
                } else if (Integer.valueOf(threatAppInfo.severity).equals(value)) {
                    setName(180, field.getName());
                } else if (value == threatAppInfo.certSha1) {
                    setName(191, field.getName());
                } else if (value == threatAppInfo.certSha256) {
                    setName(192, field.getName());
                }
            }
        } catch (Throwable e) {
            throw new InstantiationException("Cannot get symbol of ThreatAppInfo, " + e.toString());
        }
    }

    /**
     * Writes one symbol into ST.n at the given index. ST.n must already exist and each index may
     * be written only once; the highest index used above is 192, so the array needs at least 193
     * entries, or the write throws ArrayIndexOutOfBoundsException.
     */
    private static void setName(int index, String symbol) {
        if (ST.n == null) {
            throw new IllegalStateException("ST.n was not created ");
        }
        if (ST.n[index] != null) {
            throw new IllegalArgumentException("Symbol Index [" + index + "] " + symbol + " is already used.");
        }
        ST.n[index] = symbol;
    }
}
