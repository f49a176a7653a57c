package app.ui;

import android.content.Context;
import android.content.Intent;

import com.telsarix.v3mobileplus.interfaces.installer.ProductInstaller;

/**
 * Installs, updates and looks up V3 Mobile Plus for {@link AuthGuard}; installing goes through the
 * SDK's {@link ProductInstaller}, versions through {@link VersionChecker}.
 */
public class InstallHelper {

    public static boolean isPackageInstalled(Context context, String packageName) {
        return ProductInstaller.isInstallationProduct(context, packageName);
    }

    public static int installLocalApk(Context context, String apkPath) {
        return ProductInstaller.startLocalAPKInstaller(context, apkPath);
    }

    public static int openUrl(Context context, String url) {
        return ProductInstaller.startOpenMarketInstaller(context, url);
    }

    public static int getInstalledVersion(Context context) {
        return new VersionChecker(new SocketMonitor(), context).getInstalledVersion();
    }

    public static int getLatestVersion(Context context) {
        return new VersionChecker(new SocketMonitor(), context).fetchRemoteVersion();
    }

    /**
     * Starts V3 Mobile Plus so it can update itself.
     */
    public static int startUpdateService(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.transliterateInterned("\ufe93\ufe9f\ufe9d\ufe5e\ufe91\ufe98\ufe9e\ufe9c\ufe91\ufe92\ufe5e\ufea6\ufe63\ufe9d\ufe9f\ufe92\ufe99\ufe9c\ufe95\ufea0\ufe9c\ufea5\ufea3", '\u00e8', '\u0005'));
        if (intent == null) {
            return AuthGuard.ERROR_CODE_101;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return AuthGuard.RESULT_SUCCESS;
    }
}
