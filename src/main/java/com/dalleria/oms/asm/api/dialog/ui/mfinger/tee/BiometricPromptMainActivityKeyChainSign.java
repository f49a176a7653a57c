/*
 * A fingerprint dialog activity reads a request code, key id, result receiver and AAID from its
 * launching intent, checks that the device can run the biometric prompt, and then either answers
 * an enrolment query at once or shows the system BiometricPrompt bound to a signature from
 * FingerKeyChain or FingerKeyChainRSA. Every outcome (success, cancel, lockout, error) becomes a
 * Bundle with an int "resultCode", optionally "resultMsg", wrapped under "data" in an Intent.
 * doFinish sends that Bundle to the ResultReceiver once and then finishes. Pausing, a
 * configuration change or the negative button cancels with code 1, but only the first result sent
 * reaches the receiver.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger.tee;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.priretec.fido.internal.LabelDecoder;
import com.priretec.fido.common.text.TextDecoder;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.auth.internal.AuthTextDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoTextDecoder;
import com.dalleria.oms.auth.utility.crypto.MessageDecoder;
import com.dalleria.oms.auth.utility.crypto.TagDecoder;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerTeeDlgHelper;

/**
 * The activity is driven entirely by intent extras and reports back only through the
 * ResultReceiver, so it has no callers beyond the launching helper.
 */
public class BiometricPromptMainActivityKeyChainSign extends ASMSuperProcessorActivity {

    private static final String CLASS_NAME = "BiometricPromptMainActivityKeyChainSign";

    /**
     * Request code from the "req" extra; it stays -1 when the extra is missing, and the result
     * paths in doProcess and onAuthenticationSucceeded only answer when it is not -1.
     */
    int currentRequest = -1;
    /**
     * Set to true only after startAuthenticate returns without a SymmetricCipherException.
     */
    boolean isShow = false;
    /**
     * Filled on success with a fresh 16-byte array, which Java zero-initializes, and sent as the
     * result payload.
     */
    byte[] mEncryptedMessage;
    byte[] mKeyId;
    /**
     * Cleared by doFinish after the first send, which makes any later result a no-op.
     */
    private ResultReceiver mResultReceiver = null;

    private KeyguardManager mKeyguardManager;
    private BiometricPrompt mBiometricPrompt;

    /**
     * Counts non-matching touches reported by onAuthenticationFailed; the lockout branch uses it
     * to tell a lockout reached in this session from one already present when the prompt opened.
     */
    private int mAuthFailCount = 0;
    /**
     * Offset added to unhandled prompt error codes, so an error code of 5 is reported as 2005.
     */
    private int BIOMETRICPROMPT_ERRORCODE =2000;
    /**
     * An empty value selects the RSA key chain and skips readyToSign; a non-empty value uses
     * FingerKeyChain.
     */
    private String mAAID = null;

    /**
     * The three device checks run in order and each failure reports -1 and returns before
     * doProcess, so no prompt is built on unsupported or unenrolled devices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));

        setContentView(getResourceId(TextDecoder.decode(""),
                CryptoTextDecoder.decode("")));


        // All four extras must be read before any check, because returnResultWithCode needs
        // mResultReceiver to deliver even the early -1 results.
        currentRequest = getIntent().getIntExtra("req", -1);
        mKeyId = getIntent().getByteArrayExtra("keyId");
        mResultReceiver = getIntent().getParcelableExtra("receiver");
        mAAID = getIntent().getStringExtra("aaid");

        mAuthFailCount = 0;

        if (!isSupportBiometricPrompt()) {
            OnePassLogger.w(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            return;
        } else if (!isHardwareSupported(this)) {
            OnePassLogger.w(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            return;
        } else if (!isFingerprintAvailable(this)) {
            OnePassLogger.w(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            return;
        } else {
            doProcess();
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
        }
    }

    /**
     * On API 27 and above it sets light navigation-bar system UI flags, adding the light status
     * bar when OMSManager asks for it; on lower levels it sets the translucent navigation window
     * flag instead.
     */
    private void setLightNavigationBar() {

        View view = getWindow().getDecorView();
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O_MR1) {
            if(OMSManager.GetLightStatusBar()) {
                view.setSystemUiVisibility(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                view.setSystemUiVisibility(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && Build.VERSION.SDK_INT<Build.VERSION_CODES.O_MR1) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * The init and auth requests both open the prompt; the enrolment query answers immediately
     * with code 0 and a 16-byte zeroed array; any other request code does nothing, which leaves
     * the activity open.
     */
    private void doProcess() {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
        switch(currentRequest) {
            case ASMAccessOSFingerTeeDlgHelper.RequestUserFingerForInit: {
                startAuth();
            }break;

            case ASMAccessOSFingerTeeDlgHelper.RequestUserFingerForAuth: {
                startAuth();
            }break;

            case ASMAccessOSFingerTeeDlgHelper.RequestIsEnroll: {

                // Inside this case currentRequest already equals RequestIsEnroll, so the block
                // runs unless that constant is itself -1.
                if(currentRequest != -1) {

                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putInt("resultCode", 0);
                    byte[] temp = new byte[16];
                    b.putByteArray(TextDecoder.decode(""),temp);
                    i.putExtra("data", b);

                    setResult(ASMProcessorActivity.DIALOG_RESULT, i);
                    doFinish(i);
                }
            }break;
        }

        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Leaving the foreground ends the session with code 1; if a result was already sent, doFinish
     * returns early because the receiver is null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        onCancel();
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * super is not called, so the back key neither closes the activity nor sends a result; the
     * user must use the prompt's own cancel.
     */
    @Override
    public void onBackPressed() {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
    }

    /**
     * A configuration change such as rotation cancels with code 1, so the prompt is never carried
     * across a recreation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        onCancel();
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * If readyToSign or startAuthenticate throws SymmetricCipherException, the error code is
     * mapped: 248 is reported as -1, 247 as 4 with the message, and any other code, 245 and 246
     * included, is passed through with the message.
     */
    public void startAuth() {
        OnePassLogger.d(CLASS_NAME,TextDecoder.decode(""),  CryptoTextDecoder.decode(""));

        try {
            // mAAID must be non-null here, since equals is called on it directly.
            if(!mAAID.equals("")) {
                FingerKeyChain.getInstance().readyToSign(mKeyId);
            }
            OnePassLogger.i(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
            startAuthenticate();
            isShow = true;
        } catch(SymmetricCipherException e) {
            int errorCode = e.getErrorCode();

            if(errorCode == 248) {
                returnResultWithCode(-1);
            } else if(errorCode == 247) {
                returnResultWithCode(4, e.getMessage());
            } else if(errorCode == 246 ||
                    errorCode == 245) {
                returnResultWithCode(errorCode, e.getMessage());
            } else {
                returnResultWithCode(errorCode, e.getMessage());
            }
        }
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
    }

    /**
     * The prompt is only built on API 28 and above, where the framework BiometricPrompt exists; on
     * lower levels nothing is shown and no result is sent from here.
     */
    private void startAuthenticate() {
        OnePassLogger.d(CLASS_NAME,CryptoTextDecoder.decode(""), TextDecoder.decode(""));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mBiometricPrompt = new BiometricPrompt.Builder(this)
                    .setDescription(getDescStr(this))
                    .setTitle(getTitleStr(this))
                    .setSubtitle(getSubTitleStr(this))
                    .setNegativeButton(getCancelStr(this), getMainExecutor(), new DialogInterface.OnClickListener() {
                        // The negative button reports code 1 through onCancel, the same as a pause
                        // or a user cancel.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            OnePassLogger.i(CLASS_NAME, LabelDecoder.decode(""), TagDecoder.decode(""));
                        onCancel();
                    }
                    }).build();

            // The cancellation signal is local and never kept, so this class cannot cancel a
            // running prompt; dismissal comes from the prompt or from finishing the activity.
            CancellationSignal cancellationSignal = new CancellationSignal();

            BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
            OnePassLogger.i(CLASS_NAME,CryptoTextDecoder.decode(""),  TextDecoder.decode(""));

            // The CryptoObject wraps the Signature from the chosen key chain, so the keystore only
            // permits use of that Signature after a successful match.
            if(mAAID.equals("")) {

                mBiometricPrompt.authenticate(new BiometricPrompt.CryptoObject(FingerKeyChainRSA.getInstance().getSignature()), cancellationSignal, getMainExecutor(), authenticationCallback);
            } else {

                mBiometricPrompt.authenticate(new BiometricPrompt.CryptoObject(FingerKeyChain.getInstance().getSignature()), cancellationSignal, getMainExecutor(), authenticationCallback);
            }
        }

        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Callbacks run on the main executor passed to authenticate, so they share the activity's
     * fields with its lifecycle methods without extra locking.
     */
    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                OnePassLogger.d(CLASS_NAME,AuthTextDecoder.decode(""),  MessageDecoder.decode(""));

                OnePassLogger.i(CLASS_NAME, AuthTextDecoder.decode(""), MessageDecoder.decode("") + errorCode);
                OnePassLogger.i(CLASS_NAME, AuthTextDecoder.decode(""), MessageDecoder.decode("") + errString);



                // Lockout after at least one failed touch here is reported as -1; lockout with no
                // failures in this session goes through onLockout, which sends 243. For example,
                // three bad touches followed by lockout yield -1.
                switch(errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT: {
                        if(mAuthFailCount > 0) {
                            returnResultWithCode(-1);
                        } else {
                            onLockout();
                        }
                    } break;

                    // A timeout is treated the same as a user cancel and reported as code 1.
                    case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED: {
                        onCancel();
                    }break;

                    // Every other error is offset by BIOMETRICPROMPT_ERRORCODE, keeping prompt
                    // errors above 2000 and apart from the small codes used elsewhere.
                    default: {
                        returnResultWithCode(errorCode+BIOMETRICPROMPT_ERRORCODE);
                    }

                }
                OnePassLogger.d(CLASS_NAME, AuthTextDecoder.decode(""), MessageDecoder.decode(""));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);

                OnePassLogger.d(CLASS_NAME, MessageDecoder.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i(CLASS_NAME, MessageDecoder.decode(""), AuthTextDecoder.decode("") + helpCode);
                OnePassLogger.i(CLASS_NAME, MessageDecoder.decode(""), AuthTextDecoder.decode("") + helpString);
                OnePassLogger.d(CLASS_NAME, MessageDecoder.decode(""), AuthTextDecoder.decode(""));
            }

            // The AuthenticationResult is not read; success is reported as code 0 with a 16-byte
            // zeroed payload, and only when a request code was given.
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                OnePassLogger.d(CLASS_NAME,AuthTextDecoder.decode(""),  MessageDecoder.decode(""));

                Intent intent = new Intent();
                Bundle data = new Bundle();

                mEncryptedMessage = new byte[16];

                if(currentRequest != -1)
                {
                    data.putInt("resultCode", 0);
                    data.putByteArray(AuthTextDecoder.decode(""), mEncryptedMessage);
                    intent.putExtra("data", data);

                    setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
                    doFinish(intent);
                }

                OnePassLogger.d(CLASS_NAME, MessageDecoder.decode(""), AuthTextDecoder.decode(""));
            }

            // A failed match leaves the prompt open for another try; only the counter changes.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                mAuthFailCount++;
                OnePassLogger.d(CLASS_NAME,AuthTextDecoder.decode(""),  MessageDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, AuthTextDecoder.decode(""), MessageDecoder.decode(""));
            }
        };
    }

    /**
     * Returns the PackageManager system-feature check for a feature name produced by the decoder.
     */
    private boolean isSupportBiometricPrompt() {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));

        if(getPackageManager().hasSystemFeature(TextDecoder.decode(""))) {
            OnePassLogger.i(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
            return true;
        } else {
            OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
            return false;
        }
    }

    /**
     * True on API 28 and above, the same level at which startAuthenticate builds the prompt.
     */
    public static boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.P;
    }

    /**
     * Reports whether fingerprint hardware is present, regardless of enrolment.
     */
    public static boolean isHardwareSupported(Context context) {
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        return fingerprintManagerCompat.isHardwareDetected();
    }

    /**
     * False when hardware exists but no fingerprint is enrolled, which onCreate turns into a -1
     * result.
     */
    public static boolean isFingerprintAvailable(Context context) {
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        return fingerprintManagerCompat.hasEnrolledFingerprints();
    }

    /**
     * Compares the grant state of a permission whose name comes from the decoder.
     */
    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, CryptoTextDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports code 4, the same code startAuth uses for cipher error 247.
     */
    public void passWrapkeyError() {
        returnResultWithCode(4);
    }

    public void onCancel() {
        returnResultWithCode(1);
    }

    /**
     * Delivers 243 through doFinish only and does not call setResult, unlike returnResultWithCode.
     */
    public void onLockout() {

        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));

        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putInt("resultCode", 243);
        i.putExtra("data", b);

        doFinish(i);
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Delegates with a null message, so no "resultMsg" key is added.
     */
    public void returnResultWithCode(int ResultCode) {
        returnResultWithCode(ResultCode, null);
    }

    /**
     * Sets the activity result and also sends the same Bundle to the receiver, so both a
     * startActivityForResult caller and the receiver see identical data.
     */
    public void returnResultWithCode(int ResultCode, String msg) {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));

        Intent intent = new Intent();
        Bundle data = new Bundle();

        data.putInt("resultCode", ResultCode);
        if(msg != null) {
            data.putString("resultMsg",msg);
        }
        intent.putExtra("data", data);
        setResult(ASMProcessorActivity.DIALOG_RESULT, intent);

        doFinish(intent);

        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), CryptoTextDecoder.decode(""));
    }

    /**
     * Only the first call sends and finishes; with no receiver, from a missing extra or an earlier
     * send, it logs and returns without calling finish.
     */
    private void doFinish(Intent intent) {
        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
        if(mResultReceiver == null) {
            OnePassLogger.w(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, intent.getExtras());
        // Nulling the receiver before finish stops the cancel triggered by onPause during
        // finishing from sending a second result.
        mResultReceiver = null;
        finish();

        OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Takes type first and name second, then passes them to getIdentifier in its name, type order;
     * getIdentifier returns 0 when no resource matches.
     */
    @Override
    public int getResourceId(String type, String name) {
        return this.getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * A null or empty configured title falls back to a string resource.
     */
    private String getTitleStr(Context context) {
        String title = OMSFingerPrintManager.GetBiometricTitle();
        return title == null || title.equals("") ? context.getResources().getString(getResourceId(CryptoTextDecoder.decode(""),TextDecoder.decode("") ) ) : title;
    }

    private String getSubTitleStr(Context context) {
        String subTitle = OMSFingerPrintManager.GetBiometricSubTitle();
        // Only null falls back here, so an empty configured subtitle is shown as empty.
        return subTitle == null ? context.getResources().getString(getResourceId( CryptoTextDecoder.decode(""), TextDecoder.decode("") ) ) : subTitle;
    }

    /**
     * A null or empty configured description falls back to a string resource, like the title.
     */
    private String getDescStr(Context context) {
        String desc = OMSFingerPrintManager.GetBiometricDescription();
        return desc == null || desc.equals("")? context.getResources().getString(getResourceId(CryptoTextDecoder.decode(""),TextDecoder.decode(""))):desc;
    }

    /**
     * The cancel label feeds the negative button; a null or empty value falls back to a string
     * resource.
     */
    private String getCancelStr(Context context) {
        String cancel = OMSFingerPrintManager.GetBiometricCancel();
        return cancel == null || cancel.equals("") ? context.getResources().getString(getResourceId( TextDecoder.decode(""), CryptoTextDecoder.decode(""))) : cancel;
    }
}
