package com.telsarix.v3mobileplus.interfaces.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telsarix.v3mobileplus.interfaces.V3MobilePlusCtl;

import java.io.File;

/**
 * Checks whether a product is installed and usable, and installs it from a local APK or an
 * app store.
 */
public class ProductInstaller {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String TSTORE_PACKAGE = "com.skt.skaf.A000Z00040";
    private static final String OLLEH_MARKET_PACKAGE = "com.kt.olleh.storefront";
    private static final String LGUPLUS_STORE_PACKAGE = "android.lgt.appstore";

    public static boolean isInstallationProduct(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installed and enabled.
     */
    public static boolean isUsableProduct(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int startLocalAPKInstaller(Context context, String apkPath) {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            return V3MobilePlusCtl.ERR_ASSET_APK;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return V3MobilePlusCtl.ERR_SUCCESS;
    }

    public static int startOpenMarketInstaller(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return V3MobilePlusCtl.ERR_SUCCESS;
    }

    public static int installTStore(Context context) {
        return startStore(context, TSTORE_PACKAGE);
    }

    public static int installOllehMarket(Context context) {
        return startStore(context, OLLEH_MARKET_PACKAGE);
    }

    public static int installLGUPlus(Context context) {
        return startStore(context, LGUPLUS_STORE_PACKAGE);
    }

    private static int startStore(Context context, String storePackage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(storePackage);
        if (intent == null) {
            return V3MobilePlusCtl.ERR_NOT_INSTALLED;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return V3MobilePlusCtl.ERR_SUCCESS;
    }
}
