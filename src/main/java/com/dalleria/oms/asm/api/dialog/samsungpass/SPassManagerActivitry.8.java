package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Context;
import android.view.View;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.text.AsmTextDecoder;
import com.dalleria.oms.asm.AsmStringDecoder;
import com.dalleria.oms.auth.internal.AuthStringDecoder;
import com.dalleria.oms.auth.text.AuthTextDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoStringDecoder;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.LicenseErrorCode;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassStatus;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import java.security.KeyStore;
import java.security.KeyStoreException;

// Handles Samsung Pass setup, license activation, account confirmation and capability checks.
public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {

    static KeyStore mKeyStore;
    private PassService mPassService;
    private String mResultText;
    private String USE_AUTHENTICATOR;//Fingerprint

    private boolean isActivateAuthencator;

    public boolean InitializePass(int authType) {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        OnePassLogger.i("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode("")+authType);

        mPassService = PassService.getInstance(getApplicationContext());

        if(authType == 1) {
            USE_AUTHENTICATOR = "Fingerprint";
        }
        else if(authType == 2) {
            USE_AUTHENTICATOR = "Iris";
        }

        try {
            mPassService.initialize();
            if(isPassSupportBank() == false) { //Pass Version Check
                OnePassLogger.e("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                PassService.updateSamsungPass(this);
                onSPassError(1017);
                OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                return  false;
            }

            // Checking Samsung pass state
            int passState = mPassService.getState();
            OnePassLogger.i("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode("")+PassStatus.stringValueOf(passState)+CryptoStringDecoder.decode(""));

            switch (passState) {
                case 16:
                case 17:
                    activatePassService();//Service ON
                    break;
                case 0:
                    startPassService();
                    break;
                case 48:
                    onSPassError(1029);
                    onSPassError(1025);
                    break;
                default:
                    onSPassError(1025);
                    break;
            }
        } catch (PassUnsupportedException e) {
            mResultText += (LocalFailCountContext.decode(""))
                    + e.getMessage() + CryptoStringDecoder.decode("");
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+e.getMessage());
            if (e.getErrorType() == PassUnsupportedException.DEVICE_NOT_SUPPORTED) {
                OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+e.getMessage());
            }
            onSPassError(1012);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            return false;
        } catch (SecurityException e) {
            mResultText += (LocalFailCountContext.decode(""))
                    + e.getMessage() + CryptoStringDecoder.decode("");
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+e.getMessage());
            onSPassError(1012);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            return false;
        }
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
        return true;
    }

    private void createKeyStore() {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        try {
            mKeyStore = KeyStore.getInstance(LocalFailCountContext.decode(""));
        } catch (KeyStoreException e) {
            OnePassLogger.e("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode("")+e.getMessage());
            onSPassError(1013);
            OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
            return;
        }
        int initCipherResult = initCipher();
        if(initCipherResult != 0) { // Cipher Initialize
            if(initCipherResult == 1) {
                if(createKey() == false) {
                    OnePassLogger.w("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                    OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                    return;
                }
                initCipher();
            }
            else {
                onSPassError(1013);
            }
        }
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
    }

    private void activatePassLicense() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
        if (mPassService.hasPassLicense()) {
            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            startPassService();
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            return;
        }

        mPassService.activateLicense(new ActivateLicenseListener() {

            @Override
            public void onFinished(int errorCode) {
                OnePassLogger.d("SPassManagerActivitry", AsmStringDecoder.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i("SPassManagerActivitry", AsmStringDecoder.decode(""), AuthTextDecoder.decode("")+LicenseErrorCode.stringValueOf(errorCode)+AsmStringDecoder.decode(""));

                if (errorCode == 176) {
                    startPassService();
                } else {
                    onSPassError(1022);
                }
                OnePassLogger.d("SPassManagerActivitry", AuthTextDecoder.decode(""), AsmStringDecoder.decode(""));
            }
        });

        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
    }

    private void confirmSamsungAccount() {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        mPassService.confirmSamsungAccount(new SAConfirmListener() {
            @Override
            public void onFinished(int errorCode, String validIds) {
                OnePassLogger.d("SPassManagerActivitry", AsmTextDecoder.decode(""), AuthStringDecoder.decode(""));
                OnePassLogger.i("SPassManagerActivitry", AsmTextDecoder.decode(""), AuthStringDecoder.decode("")+ErrorCode.stringValueOf(errorCode)+AsmTextDecoder.decode(""));
                if(errorCode == 0) {
                    activatePassLicense();
                }
                else {
                    onSPassError(1023);
                }
                OnePassLogger.d("SPassManagerActivitry", AuthStringDecoder.decode(""), AsmTextDecoder.decode(""));

            }
        });
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
    }

    private void activatePassService() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+USE_AUTHENTICATOR);
        mPassService.registerAuthenticator(USE_AUTHENTICATOR);
        isActivateAuthencator = true;
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
    }

    public boolean isSupportedSPassFingerprint(Context context) {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        if(context == null) {
            OnePassLogger.w("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        }

        boolean result = false;
        if (!isAllowedSPass()) {
            OnePassLogger.w("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
            OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
            return result;
        }

        PassService passService = PassService.getInstance(context.getApplicationContext());

        try {
            passService.initialize();
            result = passService.isSupportedAuthenticator("Fingerprint");
        } catch (PassUnsupportedException e) {
            OnePassLogger.e("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode("")+e.getMessage());
        }
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        return result;
    }

    public boolean isSupportedSPassIrisprint(Context context) {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));

        boolean result = false;
        if(!isAllowedSPass()) {
            OnePassLogger.w("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
            return result;
        }
        PassService passService = PassService.getInstance(context.getApplicationContext());

        try {
            passService.initialize();
            result = passService.isSupportedAuthenticator("Iris");
        } catch (PassUnsupportedException e) {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+e.getMessage());
        }
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
        return result;
    }

    public boolean isPassEvaluate(Context context) {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        mResultText += (CryptoStringDecoder.decode(""));

        PassService passService = PassService.getInstance(context.getApplicationContext());
        boolean result = false;

        try {
            passService.initialize();
            int passState = passService.getState();

            if (passState == 0
                    || passState == 48
                    || passState == 16
                    || passState == 17) {
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+PassStatus.stringValueOf(passState));
                mResultText += LocalFailCountContext.decode("") + PassStatus.stringValueOf(passState) + CryptoStringDecoder.decode("");
                result = true;
            }
            else {
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
                mResultText += LocalFailCountContext.decode("") + PassStatus.stringValueOf(passState);
            }
        } catch (PassUnsupportedException e) {
            OnePassLogger.e("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode("")+e.getMessage());
        }
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
        return result;
    }
}
