/*
 * Serves as a base activity that applies the SDK's window styling, handles back presses with an
 * optional exit confirmation, and wraps runtime permission requests. onCreate hides the title bar
 * and sets status and navigation bar colors and light-bar flags from OnePassManager settings.
 * requestPermissionsIfNeeded stores the caller's request code and asks the system only for
 * ungranted permissions, using one fixed code. onRequestPermissionsResult then reports back with
 * the stored code. Subclasses hook in through onBeforeExit, called before finish, and
 * onPermissionsGranted.
 */
package com.dalleria.touchen.onepass.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.priretec.fido.uaf.metadata.CodeAccuracyDescriptor;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSManager;
import com.dalleria.touchen.onepass.sdk.common.OPAlertDialog;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;

import java.util.ArrayList;
import java.util.List;

public class OPBaseActivity extends Activity {
    private static final String CLASS_NAME = "";

    /**
     * This fixed code is the only one sent to the system and the only one
     * onRequestPermissionsResult accepts; the caller's own code travels separately in
     * mPermissionRequestCode.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    public boolean isProcessing;

    /**
     * 0xFF has every low bit set, so it covers both 0x02 and 0x04.
     */
    public static final int CMD_ALL = 0xFF;
    public static final int CMD_PHONESTATE = 0x02;
    public static final int CMD_CAMERA = 0x04;

    /**
     * Built from the same two lookups that fill PERMISSIONS_PHONESTATE and PERMISSIONS_CAMERA
     * below, in that order.
     */
    public final String[] PERMISSIONS_ALL = new String[] { CodeAccuracyDescriptor.decodeString(""),
            OPMessageKeys.getMessageKey("") };
    public final String[] PERMISSIONS_PHONESTATE = new String[] { CodeAccuracyDescriptor.decodeString("") };
    public final String[] PERMISSIONS_CAMERA     = new String[] { OPMessageKeys.getMessageKey("") };

    int mPermissionRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));

        // requestWindowFeature must run before any content view is set, so subclasses must call
        // super.onCreate before their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        OnePassManager.ChangeStatusBarColor(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A positive OnePassManager value is used as a color resource ID. Otherwise, if
            // OMSManager reports -1, a color resource is looked up by name in this app's package.
            // Any other value keeps the system color.
            if (OnePassManager.GetNavigationBarColor() > 0)
                getWindow().setNavigationBarColor(getResources().getColor(OnePassManager.GetNavigationBarColor()));
            else if (OMSManager.GetNavigationBarColor() == -1)
                getWindow().setNavigationBarColor(
                        getResources().getColor(getResourceIdentifier(CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""))));
        }

        if (OnePassManager.IsLightNavigationBar())
            setLightStatusBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                    OPMessageKeys.getMessageKey("") + OnePassManager.GetLightStatusBar());
            if (OnePassManager.GetLightStatusBar()) {
                // Skipped when setLightStatusBar already ran, because setSystemUiVisibility
                // replaces the whole flag set and would drop the light navigation flag set there.
                if (OnePassManager.IsLightNavigationBar() == false)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        isProcessing = false;
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));
    }

    /**
     * Note the argument order: the resource type comes first here but second in getIdentifier. A
     * name with no match yields 0.
     */
    public int getResourceIdentifier(String pDefType, String pKey) {
        return getResources().getIdentifier(pKey, pDefType, getPackageName());
    }

    private void setLightStatusBar() {
        View view = getWindow().getDecorView();
        int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        Window window = getWindow();
        // Below API 27 this method changes nothing. From API 27, the light navigation flag is
        // always set, and the light status flag is added only when GetLightStatusBar is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (OnePassManager.GetLightStatusBar()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                view.setSystemUiVisibility(flags);
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                view.setSystemUiVisibility(flags);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);
    }

    @Override
    public void onBackPressed() {
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessageKey(""), CodeAccuracyDescriptor.decodeString(""));
        // When the policy disallows back, the press is swallowed entirely, with neither a dialog
        // nor a close.
        if (OPPermissionPolicy.isBackAllowed()) {
            if (OPPermissionPolicy.shouldConfirmExit()) {
                OPAlertDialog mAlertDialog = new OPAlertDialog(OPBaseActivity.this);
                String appName = AppNameProvider.getAppName(this);
                String textMsgCloseApp = getString(RaonUtil.getResourceID(OPMessageKeys.getMessageKey(""),
                        CodeAccuracyDescriptor.decodeString(""), this));
                // The dialog is not cancelable, so it can only be left through one of its two
                // buttons, whose listeners receive this activity.
                mAlertDialog.setCancelable(false).setTitle(appName).setMessage(textMsgCloseApp)
                        .setNegativeButton(
                                RaonUtil.getResourceID(OPMessageKeys.getMessageKey(""),
                                        CodeAccuracyDescriptor.decodeString(""), this),
                                new NegativeClickListener(this))
                        .setPositiveButton(
                                RaonUtil.getResourceID(OPMessageKeys.getMessageKey(""),
                                        CodeAccuracyDescriptor.decodeString(""), this),
                                new PositiveClickListener(OPBaseActivity.this));
                mAlertDialog.show();
            } else {
                // Without confirmation, the activity closes at once and is reported as a normal
                // exit.
                closeActivity(true);
            }
        }
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessageKey(""), CodeAccuracyDescriptor.decodeString(""));
    }

    public void closeActivity(boolean normal) {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));
        // The subclass hook runs before finish, while the activity is still fully alive.
        onBeforeExit();
        finish();
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));
    }

    public void onBeforeExit() {
        // Individual activities can override this method to add specific cleanup logic.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent pIntent, int pRequestCode) {
        super.startActivityForResult(pIntent, pRequestCode);
    }

    @Override
    public void startActivityForResult(Intent pIntent, int pRequestCode, Bundle pOptions) {
        super.startActivityForResult(pIntent, pRequestCode, pOptions);
        // Only this three-argument variant suppresses the transition here; the two-argument
        // variant above just delegates, and OPBackgroundActivity adds the suppression in its own
        // override.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the animation when this activity leaves the foreground.
        overridePendingTransition(0, 0);
    }

    /**
     * Checks and requests permissions if needed based on the provided permissions. This method handles platform
     * differences including
     * Android 6.0+ runtime permissions and older devices that only need manifest declarations.
     *
     * @param permsIn     Array of permissions to request
     * @param requestCode Unique request code for permission callback
     * @return true if all permissions are already granted, false if permission request is needed
     */
    public boolean requestPermissionsIfNeeded(String[] permsIn, int requestCode) {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey("") + permsIn);
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey("") + requestCode);
        boolean isAllGranted = true;
        // Kept because the system callback only carries REQUEST_PERMISSIONS;
        // onRequestPermissionsResult reads this field to report the caller's code.
        mPermissionRequestCode = requestCode;
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey("")
                        + OPPermissionPolicy.isRuntimePermissionRequired());

        // Example: with runtime permissions required on API 23+ and inputs {A, B} where A is
        // already granted, only {B} is requested and the method returns false. If the policy says
        // no runtime request is needed, or everything is already granted,
        // onPermissionsGranted(true, code) runs synchronously before returning true.
        if (OPPermissionPolicy.isRuntimePermissionRequired()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0 (API 23) and above - requires runtime permissions
                String[] needsRequest = filterUngrantedPermissions(permsIn);

                if (needsRequest.length > 0) {
                    requestAppPermissions(needsRequest);
                    isAllGranted = false;
                }
            }
            // For Android API < 23, permissions are granted at install time, no runtime request needed
        }

        if (isAllGranted) {
            onPermissionsGranted(true, mPermissionRequestCode);
        }

        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
        return isAllGranted;
    }

    /**
     * Filters out already granted permissions to avoid unnecessary requests.
     * This is only relevant for Android 6.0+ (API 23+).
     *
     * @param permissions Original array of required permissions
     * @return Array containing only permissions that need to be requested
     */
    private String[] filterUngrantedPermissions(String[] permissions) {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey("") + permissions);
        List<String> ungrantedPermissions = new ArrayList<>();

        // A null array throws NullPointerException here. An empty array yields an empty result, so
        // no request is made.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permission);
            }
        }

        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
        return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
    }

    /**
     * Initiates the permission request (Android 6.0+ only).
     *
     * @param permissions Array of permissions to request
     */
    private void requestAppPermissions(String[] permissions) {
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
        OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey("") + permissions);

        // Skipping an empty array avoids a system request that would carry no permissions.
        if (permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""),
                OPMessageKeys.getMessageKey(""));
    }

    /**
     * Handles the result of permission request (Android 6.0+ only).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessageKey(""), CodeAccuracyDescriptor.decodeString(""));
        // Results for any other request code are ignored, including codes used by subclasses for
        // their own requests.
        if (requestCode == REQUEST_PERMISSIONS) {
            // The permission name that gets the first explanatory dialog depends on whether the
            // device runs API 30 or later.
            String preStoragePerm = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    ? OPMessageKeys.getMessageKey("")
                    : CodeAccuracyDescriptor.decodeString("");
            int deniedCnt = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    OnePassLogger.i(CLASS_NAME, OPMessageKeys.getMessageKey(""),
                            permissions[i] + CodeAccuracyDescriptor.decodeString("")
                                    + grantResults[i]);
                    // A denial of this permission, or of the one checked in the next branch, opens
                    // a non-cancelable dialog whose only button has a SettingsClickListener. Other
                    // denials are only logged.
                    if (preStoragePerm.equals(permissions[i])) {
                        OPAlertDialog mAlertDialog = new OPAlertDialog(OPBaseActivity.this);
                        String appName = AppNameProvider.getAppName(OPBaseActivity.this);
                        String textRequestExternalStorage = getString(RaonUtil.getResourceID(OPMessageKeys.getMessageKey(""),
                                CodeAccuracyDescriptor.decodeString(""), OPBaseActivity.this));
                        mAlertDialog.setTitle(appName).setMessage(textRequestExternalStorage)
                                .setCancelable(false)
                                .setPositiveButton(
                                        RaonUtil.getResourceID(OPMessageKeys.getMessageKey(""),
                                                CodeAccuracyDescriptor.decodeString(""),
                                                OPBaseActivity.this),
                                        new SettingsClickListener(OPBaseActivity.this));
                        mAlertDialog.show();
                    } else if (OPMessageKeys.getMessageKey("").equals(permissions[i])) {
                        OPAlertDialog mAlertDialog = new OPAlertDialog(OPBaseActivity.this);
                        String appName = AppNameProvider
                                .getAppName(OPBaseActivity.this);
                        String textRequestExternalStorage = getString(RaonUtil.getResourceID(CodeAccuracyDescriptor.decodeString(""),
                                OPMessageKeys.getMessageKey(""), OPBaseActivity.this));
                        mAlertDialog.setTitle(appName).setMessage(textRequestExternalStorage)
                                .setCancelable(false)
                                .setPositiveButton(
                                        RaonUtil.getResourceID(CodeAccuracyDescriptor.decodeString(""),
                                                OPMessageKeys.getMessageKey(""),
                                                OPBaseActivity.this),
                                        new SettingsClickListener(OPBaseActivity.this));
                        mAlertDialog.show();
                    }
                } else {
                    deniedCnt++;
                }
            }

            if (deniedCnt == permissions.length) {
                OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));

                // The stored caller code is reported, not REQUEST_PERMISSIONS, so subclasses see
                // the code they passed to requestPermissionsIfNeeded.
                onPermissionsGranted(true, mPermissionRequestCode);
            }
        }
        OnePassLogger.d(CLASS_NAME, CodeAccuracyDescriptor.decodeString(""), OPMessageKeys.getMessageKey(""));
    }

    /**
     * Callback method when permissions are granted. Should be overridden by subclasses as needed.
     *
     * @param isAllGranted Whether all permissions were granted
     * @param requestCode The request code from permission request
     */
    public void onPermissionsGranted(boolean isAllGranted, int requestCode) {
        // Default implementation empty, override as needed
    }
}
