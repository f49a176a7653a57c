/*
 * Static helpers that build plain-text diagnostic reports. getAppInfo summarises the OS, storage,
 * package, installer and ABIs. getApplicationList lists installed apps with their APK paths and
 * whether each file exists. getShellCmdResult runs a command and returns its standard output under
 * a bracketed header. getFileListInEnvPaths calls getShellCmdResult with ls -l once per directory
 * on PATH and joins the results.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telsarix.enginesdk.up.EngineManagerWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class InformationGetter {
    /**
     * Throws for a null context. Returns null when the app's own package cannot be looked up, and
     * otherwise returns the whole report.
     */
    protected static String getAppInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }

        final PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // May be null. String concatenation then prints it as "null" on the INSTALL_MARKET line.
        String installerPackageName = pm.getInstallerPackageName(packageName);
        StringBuilder sb = new StringBuilder();
        String abi = EngineManagerWrapper.getCurrentABI();
        String newLine = "\n";

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            sb.append("[DEVICE INFORMATION]");
            sb.append(newLine + " - OS_VERSION: " + Build.VERSION.RELEASE);
            sb.append(newLine + " - API_LEVEL: " + Build.VERSION.SDK_INT);
            sb.append(newLine + " - API_LEVEL: " + Build.VERSION.SDK_INT);
            sb.append(newLine + " - DEVICE_MODEL: " + Build.MANUFACTURER + " " + Build.MODEL);
            sb.append(newLine + " - FIRMWARE_STRING: " + Build.FINGERPRINT);
            // Each size is integer-divided by 1024 twice before being printed with "(MB)". For
            // example, 3,221,225,472 becomes 3072.
            sb.append(newLine + " - INTERNAL_MEMORY_SIZE: " + (SDKUtils.getAvailableInternalSize() / 1024 / 1024) + "(MB) FREE / " + (SDKUtils.getTotalInternalSize() / 1024 / 1024) + "(MB) TOTAL");
            sb.append(newLine + " - EXTERNAL_MEMORY_SIZE: " + (SDKUtils.getAvailableExternalSize() / 1024 / 1024) + "(MB) FREE / " + (SDKUtils.getTotalExternalSize() / 1024 / 1024) + "(MB) TOTAL");
            sb.append(newLine + "[APPLICATION INFORMATION]");
            sb.append(newLine + " - PACKAGE_NAME: " + packageName);
            sb.append(newLine + " - APPLICATION_VERSION: " + packageInfo.versionName + " (versionCode " + packageInfo.versionCode + ")");
            sb.append(newLine + " - INSTALL_MARKET: " + installerPackageName);
            sb.append(newLine + " - APPLICATION_ABI: " + abi);
            sb.append(newLine + " - CPU_ABI:");
            String[] ABIs = SDKUtils.getDeviceSupportedABIs(context);
            // ABIs are appended space-separated after "CPU_ABI:". A null or empty list prints
            // "ERROR" instead.
            if (ABIs != null && ABIs.length > 0) {
                for (String cpuAbi : ABIs) {
                    sb.append(" " + cpuAbi);
                }
            } else {
                sb.append("ERROR");
            }
        } catch (PackageManager.NameNotFoundException e) {
            sb = null;
        }

        return ((sb != null) ? (sb.toString()) : (null));
    }

    /**
     * Returns null for a null context. Otherwise returns one entry per application: the label and
     * package, then the source path with an existence check on disk.
     */
    protected static String getApplicationList(Context context) {
        StringBuilder sb = new StringBuilder();
        if (context == null) {
            return null;
        }
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but kept their data, so
        // a path check can show a missing APK file.
        List<ApplicationInfo> issuedPackages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        sb.append("[getInstalledApplications]\n");
        for (ApplicationInfo ai : issuedPackages) {
            sb.append(String.valueOf(context.getPackageManager().getApplicationLabel(ai)) + "(" + ai.packageName + ")\n" + ai.publicSourceDir + ", isExist: " + ((new File(ai.publicSourceDir)).exists()) + "\n");
        }

        return sb.toString();
    }

    /**
     * Example: a PATH of "/system/bin:/system/xbin" yields two ls -l blocks, in that order. A
     * failure in any command propagates to the caller.
     */
    protected static String getFileListInEnvPaths() throws Exception {
        String envPaths = System.getenv("PATH");
        String[] items = envPaths.split(":");
        StringBuilder sb = new StringBuilder();
        for (String path : items) {
            sb.append(getShellCmdResult("ls -l " + path));
        }

        return sb.toString();
    }

    /**
     * Returns null for a null command. Runtime.exec splits the string on whitespace without a
     * shell, so pipes and redirects are not interpreted. Only standard output is captured, and
     * reading blocks until that stream ends.
     */
    protected static String getShellCmdResult(String command) throws Exception {
        StringBuilder ret = new StringBuilder();
        InputStream is = null;
        if (command == null) {
            return null;
        }

        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = Runtime.getRuntime().exec(command).getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String data;
            // The header is added only after exec has started the process, so a failed start
            // leaves no partial text because the exception propagates.
            ret.append("[" + command + "]\n");
            while ((data = br.readLine()) != null) {
                ret.append(data + "\n");
            }
        } finally {
            // Each layer is closed separately, and close errors are ignored so one failure does
            // not skip the others.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception ignore) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignore) {
                }
            }
        }
        return ret.toString();
    }
}
