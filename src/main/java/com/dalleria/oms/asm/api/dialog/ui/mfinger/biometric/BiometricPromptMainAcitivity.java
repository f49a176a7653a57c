/*
 * Runs a fingerprint check through the platform BiometricPrompt and reports the outcome as an
 * integer result code to a ResultReceiver passed in the launching intent. onCreate checks in turn
 * for the biometric feature, fingerprint hardware, enrolled fingerprints and permission. It then
 * loads the keystore and prepares an HMAC-SHA256 Mac on a key that needs user authentication,
 * creating the key once and retrying if the key is missing. The prepared Mac is wrapped in a
 * CryptoObject for the prompt; on success it signs a fixed message and the bytes go back with code
 * 0. Each result-sending method goes through doFinish, which sends at most once and then finishes
 * the activity.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger.biometric;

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
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.asm.command.DeregisterIn;
import com.dalleria.oms.asm.text.LogLabelResolver;
import com.dalleria.oms.asm.logging.LogTagDecoder;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;
import com.dalleria.oms.auth.utility.crypto.StringDecoder;
import com.dalleria.oms.auth.utility.crypto.TextResolver;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class BiometricPromptMainAcitivity extends ASMSuperProcessorActivity {
    private static final String CLASS_NAME = "BiometricPromptMainAcitivity";
    private KeyStore mKeyStore;
    /**
     * Keystore alias under which createKey stores the HMAC key and from which initCipher and
     * deleteKey look it up; all three must use the same alias.
     */
    private static final String KEY_NAME = "RAON_MFiNGER_WARP";
    /**
     * Fixed input that the authenticated Mac signs in onAuthenticationSucceeded; the reply carries
     * the MAC over these bytes, not the text itself.
     */
    private static final String MESSAGE = "secret message11";
    private KeyGenerator mKeyGenerator;
    /**
     * Set by initCipher and handed to the prompt as its CryptoObject; the platform unlocks it only
     * after a successful fingerprint match, so doFinal is usable only inside
     * onAuthenticationSucceeded.
     */
    private Mac mMac;
    /**
     * Taken from the launching intent; doFinish sends one result through it and then sets it to
     * null, so every later result call becomes a no-op.
     */
    private ResultReceiver mResultReceiver = null;


    private BiometricPrompt mBiometricPrompt;
    /**
     * Holds the 32-byte HMAC-SHA256 output computed on success, which is also put into the reply
     * bundle.
     */
    byte[] mEncryptedMessage;

    private KeyguardManager mKeyguardManager;

    /**
     * Counts rejected fingers in this session; the lockout branch of the error callback uses it to
     * tell a lockout right at start (243) from one reached after failures (-1).
     */
    private int mAuthFailCount = 0;

    /**
     * Offset added to platform error codes for errors with no case of their own, e.g.
     * BIOMETRIC_ERROR_HW_UNAVAILABLE (1) is reported as 2001.
     */
    private int BIOMETRICPROMPT_ERRORCODE = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));

        int id = getResourceId(StringDecoder.decode(""), DeregisterIn.decodeString(""));
        setContentView(id);

        // May be null if the caller passed no receiver; doFinish then drops every result without
        // finishing the activity.
        mResultReceiver = getIntent().getParcelableExtra("receiver");

        // Reset before any prompt so each launch starts with no failed attempts counted.
        mAuthFailCount = 0;
        // Each precondition below reports -1 through passError and returns, so only the first
        // unmet check is reported.
        if( !isSupportBiometricPrompt() ){
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            passError();
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return;
        }

        if( !isHardwareSupported(this)){
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            passError();
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return;
        }

        if( !isFingerprintAvailable(this)){
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            passError();
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return;
        }

        if (!isPermissionGranted(this)) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            passError();
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return;
        }

        // If the keystore cannot be obtained, -1 is sent here but the method goes on; initCipher
        // then fails and its error report finds the receiver already cleared.
        try {
            mKeyStore = KeyStore.getInstance(StringDecoder.decode(""));
        } catch (Exception e){
            OnePassLogger.e(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode("") + e.getMessage());
            passError();
        }

        // initCipher returns 0 when the Mac is ready, 1 when the key is missing or unusable, 255
        // on any other failure and -1 below API 23; only 1 is worth creating a key for.
        int initCipherResult = initCipher();
        if(initCipherResult == 0) {
            OnePassLogger.i(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
            startAuthenticate();
        } else if( initCipherResult == 1 ) {
            // A new key is generated once and initCipher is retried; a second failure reports -2
            // instead of looping.
            if (createKey()) {
                initCipherResult = initCipher();
                if (initCipherResult == 0) {
                    OnePassLogger.i(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
                    startAuthenticate();
                } else {
                    OnePassLogger.e(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
                    wrapKeyError();
                    OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
                    return;
                }
            } else {
                OnePassLogger.w(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
                return;
            }
        } else {
            wrapKeyError();
            OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
            return;
        }
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
    }

    private void startAuthenticate(){

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));

        // Re-initializes the Mac even though onCreate just did, so the Mac handed to the prompt is
        // fresh from a keystore reload.
        initCipher();

        // BiometricPrompt exists only from API 28; below it no prompt is shown and no result is
        // sent until onPause cancels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String description = getDescStr(this);
            String title = getTitleStr(this);
            String subtitle = getSubTitleStr(this);
            String negativeButton = getCancelStr(this);
            // Each text comes from OMSFingerPrintManager with a resource fallback; the negative
            // button is required by the builder and maps to result code 1.
            mBiometricPrompt = new BiometricPrompt.Builder(this)
                                                           .setDescription(description)
                                                           .setTitle(title)
                                                           .setSubtitle(subtitle)
                                                           .setNegativeButton(negativeButton, this.getMainExecutor(),
                                                                              new DialogInterface.OnClickListener() {
                                                                                  @Override
                                                                                  public void onClick(DialogInterface dialog, int which) {
                                                                                      OnePassLogger.i(CLASS_NAME, LogLabelResolver.resolve(""), TextResolver.resolve(""));
                                                                                      onCancel();
                                                                                  }
                                                                              }).build();

            CancellationSignal cancellationSignal = new CancellationSignal();
            final BiometricPrompt.AuthenticationCallback callback = getAuthenticationCallback();
            // Without a prepared Mac no prompt is shown; the activity then waits until onPause
            // sends the cancel result.
            if(mMac != null) {
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
                BiometricPrompt.CryptoObject cryptoObj = new BiometricPrompt.CryptoObject(mMac);
                // Callbacks run on the main executor, so result handling and the activity
                // lifecycle methods run on the same thread.
                mBiometricPrompt.authenticate(cryptoObj, cancellationSignal, this.getMainExecutor(), callback);

            }
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * From API 27 it sets a light navigation bar, adding a light status bar when
     * OMSManager.GetLightStatusBar() is true; on older versions it makes the navigation bar
     * translucent instead.
     */
    private void setLightNavigationBar(){
        View decor = getWindow().getDecorView();
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
            if(OMSManager.GetLightStatusBar()){
                decor.setSystemUiVisibility(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }else{
                decor.setSystemUiVisibility(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        else{
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));

        // Leaving the screen cancels with code 1; after a result has been sent, the finish
        // triggers this pause too, but doFinish then finds the receiver null and sends nothing
        // more.
        onCancel();

        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));

        // Any configuration change, such as a rotation, ends the attempt with code 1 instead of
        // rebuilding the prompt.
        onCancel();

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    @Override
    public void onBackPressed() {
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
    }

    private android.hardware.biometrics.BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, final CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve(""));
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") +errorCode);
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") +errString);

                // Timeout and user cancel both map to code 1; lockouts and every other error end
                // the activity with an error code.
                switch(errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT         :
                        onCancel();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT         :
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT :
                        // A lockout before any failed finger in this session is reported as 243,
                        // e.g. the sensor was already locked when the prompt opened; with
                        // mAuthFailCount at 3 the branch below sends -1.
                        if( mAuthFailCount <= 0 ){
                            onLockout();
                        }
                        else if ( mAuthFailCount > 0 ){
                            passError(-1);
                        }
                        else {
                            passError(BIOMETRICPROMPT_ERRORCODE + errorCode);
                        }
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED :
                        onCancel();
                        break;
                    default :
                        // Remaining platform codes are offset, e.g. BIOMETRIC_ERROR_CANCELED (5)
                        // becomes 2005.
                        passError(BIOMETRICPROMPT_ERRORCODE + errorCode);
                        break;
                }

                OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve(""));
            }

            @Override
            public void onAuthenticationHelp(int helpCode, final CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);

                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") + helpCode);
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") + helpString);
            }

            @Override
            public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), LogTagDecoder.decode(""));

                Intent resultData = new Intent();
                Bundle data = new Bundle();
                try {
                    // Works only because the platform unlocked mMac for this one successful match;
                    // the MAC bytes travel back with resultCode 0.
                    mEncryptedMessage = mMac.doFinal(MESSAGE.getBytes());
                    data.putInt("resultCode", 0);
                    data.putByteArray(AuthLogTextResolver.resolve(""), mEncryptedMessage);
                    resultData.putExtra("data", data);
                    doFinish(resultData);
                } catch (ProviderException e) {
                    OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") + e.getMessage());
                    try {
                        if (mKeyStore.containsAlias(KEY_NAME)) {
                            deleteKey();
                        }
                    } catch (Exception ex) {
                        OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") + ex.getMessage());
                        // Sends -1 and clears the receiver, so the -2 result sent just below is
                        // dropped.
                        passError();
                    }

                    data.putInt("resultCode", -2);
                    resultData.putExtra("data", data);
                    doFinish(resultData);

                    OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve(""));
                    return;
                } catch (Exception e) {
                    OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve("") + e.getMessage());
                    passError();
                }

                OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthLogTextResolver.resolve(""));
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                // Each rejected finger only increments the counter; the prompt stays open for
                // another try and nothing is sent.
                mAuthFailCount++;
                OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), LogTagDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), LogTagDecoder.decode(""));
            }
        };
    }

    private boolean isSupportBiometricPrompt(){
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));

        // Returns false, and onCreate reports -1, when the device does not declare the checked
        // system feature.
        if(getPackageManager().hasSystemFeature(DeregisterIn.decodeString(""))){
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return true;
        }
        else
        {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return false;
        }
    }

    /**
     * Only checks the API level (28 or above), not hardware or enrollment.
     */
    public static boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isHardwareSupported(Context context) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        // Uses the compat fingerprint manager, which reports no hardware on devices without
        // fingerprint support.
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        return fingerprintManager.isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        return fingerprintManager.hasEnrolledFingerprints();
    }

    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reloads the keystore, creates the Mac for the named provider and initializes it with the
     * stored key; a missing key returns 1 without throwing.
     */
    private int initCipher() {
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mKeyStore.load(null);
                mMac = Mac.getInstance("HmacSHA256", DeregisterIn.decodeString(""));

                SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
                if (key != null) {
                    // On API 24 and up, a key invalidated by a new enrollment throws
                    // KeyPermanentlyInvalidatedException here, a subclass of InvalidKeyException,
                    // so it lands in the catch that returns 1 and onCreate regenerates the key.
                    mMac.init(key);
                } else {
                    OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
                    OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
                    return 1;
                }
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                    | NoSuchAlgorithmException | InvalidKeyException | ProviderException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString("") + e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
                return 1;
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString("") + e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
                return 255;
            }

            return 0;
        } else {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return -1;
        }
    }

    public boolean createKey() {
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        try {
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            mKeyStore.load(null);
            // The provider name must match the one used for the Mac in initCipher so the generated
            // key is usable there.
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, DeregisterIn.decodeString(""));

            // Below API 23 nothing is generated and true is still returned, but onCreate only gets
            // here after initCipher returned 1, which needs API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                                                                                                        KeyProperties.PURPOSE_SIGN)
                                                                                                        .setUserAuthenticationRequired(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 an added fingerprint makes the key unusable, which initCipher
                    // turns into code 1 and a new key.
                    builder.setInvalidatedByBiometricEnrollment(true);
                }
                mKeyGenerator.init(builder.build());
                mKeyGenerator.generateKey();
            }

            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return true;

        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString("") + e.getMessage());
            // Reports 244 itself, so callers only need to stop on false.
            passError(244);
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return false;
        }
    }


    public void deleteKey() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        try {
            // Errors here send -1 via passError; callers in this class go on to send their own
            // result, which doFinish then drops.
            mKeyStore.load(null);
            mKeyStore.deleteEntry(KEY_NAME);
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString("") + e.getMessage());
            passError();
        }
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * Code 1 marks a user or system cancel; it is also public so other code can end the dialog the
     * same way.
     */
    public void onCancel() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        Intent resultData = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", 1);
        resultData.putExtra("data", data);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * Sends any code under resultCode; used directly for 244, -1 and the 2000-offset platform
     * errors.
     */
    private void passError(int errorcode) {
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode("") + errorcode);
        Intent resultData = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", errorcode);
        resultData.putExtra("data", data);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, DeregisterIn.decodeString(""), StringDecoder.decode(""));
    }

    /**
     * The no-argument form always reports -1, the generic failure used for unmet preconditions and
     * unexpected exceptions.
     */
    public void passError() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        passError(-1);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * Sends 243, used only for a lockout reported before any failed attempt in this session.
     */
    public void onLockout() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        Intent resultData = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", 243);
        resultData.putExtra("data", data);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * Sends -2, used when the signing key could not be prepared or failed during signing.
     */
    public void wrapKeyError() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        Intent resultData = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", -2);
        resultData.putExtra("data", data);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * Sends -3 in the same form as the other result methods; nothing in this class calls it.
     */
    public void keyNotFoundError() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        Intent resultData = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", -3);
        resultData.putExtra("data", data);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    /**
     * The one exit for results: it sends the extras of the given intent, which hold the "data"
     * bundle, and finishes the activity.
     */
    private void doFinish(Intent intent) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
        // With no receiver the activity does not finish either, so it stays open until the user
        // leaves it.
        if (mResultReceiver == null) {
            OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
            return;
        }

        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, intent.getExtras());
        // Cleared before finish() so that results sent later, such as the cancel from the onPause
        // that finishing triggers, are ignored.
        mResultReceiver = null;
        finish();
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), DeregisterIn.decodeString(""));
    }

    @Override
    public int getResourceId(String resType, String resName) {
        // Looks the resource up by name and type in this app's package; getIdentifier returns 0
        // when nothing matches, and inflating or reading that id then throws.
        return getResources().getIdentifier(resName, resType, getPackageName());
    }

    private String getTitleStr(final Context context) {
        String title =  OMSFingerPrintManager.GetBiometricTitle();
        // Null or empty configured text falls back to the app's resource string.
        if( title == null || title.equals( "" )) {
            title = context.getResources().getString( getResourceId(DeregisterIn.decodeString(""), StringDecoder.decode("")) );
        }
        return title;
    }

    private String getSubTitleStr(final Context context) {
        String title =  OMSFingerPrintManager.GetBiometricSubTitle();
        // Only null falls back here; an empty configured subtitle is kept as it is, unlike the
        // title, description and cancel text.
        if( title == null ) {
            title = context.getResources().getString( getResourceId(StringDecoder.decode(""), DeregisterIn.decodeString("")) );
        }
        return title;
    }

    private String getDescStr(final Context context) {
        String title =  OMSFingerPrintManager.GetBiometricDescription();
        if( title == null || title.equals( "" )) {
            title = context.getResources().getString( getResourceId(StringDecoder.decode(""), DeregisterIn.decodeString("")) );
        }
        return title;
    }

    private String getCancelStr(final Context context) {
        String title =  OMSFingerPrintManager.GetBiometricCancel();
        // The cancel text labels the prompt's negative button, which the builder requires.
        if( title == null || title.equals( "" )) {
            title = context.getResources().getString( getResourceId(DeregisterIn.decodeString(""), StringDecoder.decode("")) );
        }
        return title;
    }
}
