package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;

import com.priretec.fido.strings.primary.FidoStringDecoder;
import com.priretec.fido.strings.secondary.FidoStringCodec;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.strings.AsmTextResolver;
import com.dalleria.oms.auth.strings.AuthTextDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoTextDecoder;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {
    private View mIrisView;
    private IrisManager mIris;
    private SPassIrisDialog mSPassIrisDialog;
    private SPassFingerDialog mSPassFingerDialog;

    private String mResultText;
    byte[] mWrappedData;
    private int currentType;

    /**
     * 지문 인증 callback
     * Listener which will receive authentication result from FingerprintManager
     */
    private FingerprintManager.FingerprintAuthenticateListener getFingerPrintListener() {
        return (new FingerprintManager.FingerprintAuthenticateListener() {

            /**
             * Called when an unrecoverable error has been encountered and the operation is complete.
             */
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                OnePassLogger.i("", FidoStringDecoder.decode(""), AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("") + errString.toString());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switch (errMsgId) {
                        case 1:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 2:
                            errMsgId = getErrorCodeChange(errMsgId);
                            onSPassError(2000 + errMsgId);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 3:
                            errMsgId = getErrorCodeChange(errMsgId);
                            onSPassError(2000 + errMsgId);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 4:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 1001:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 7:
                            onSPassVerifyError();
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 8:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 9:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 10:
                            onCancel();
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 11:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        case 12:
                            errMsgId = getErrorCodeChange(errMsgId);
                            onSPassError(2000 + errMsgId);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        default:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                    }
                }
            }

            /**
             * Called when a recoverable error has been encountered during authentication.
             */
            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
            }

            /**
             * Called when authentication is successful; the fingerprint dialog is dismissed.
             */
            @Override
            public void onAuthenticationSucceeded() {
                OnePassLogger.d("", AsmTextResolver.resolve(""), FidoStringDecoder.decode(""));
                mResultText = mResultText + AsmTextResolver.resolve("");
                OnePassLogger.i("", FidoStringDecoder.decode(""), AsmTextResolver.resolve("") + currentType);

                if (mSPassFingerDialog != null) mSPassFingerDialog.dismiss();

                if (!createLodingView()) {
                    OnePassLogger.w("",
                            FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                    OnePassLogger.d("",
                            FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                    return;
                }

                if (currentType == 0) {
                    sBind();
                } else if (currentType == 1) {
                    sAuthenticate();
                } else if (currentType == 2) {
                    sUnBind();
                }

                OnePassLogger.d("",
                        FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
            }

            /**
             * Called when a fingerprint is valid but not recognized.
             */
            @Override
            public void onAuthenticationFailed() {
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                onSPassVerifyError();
                mResultText = mResultText + FidoStringDecoder.decode("");
                OnePassLogger.d("", AsmTextResolver.resolve(""), FidoStringDecoder.decode(""));
            }
        });
    }

    private int getErrorCodeChange(int errMsgId){

        OnePassLogger.d("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode(""));
        OnePassLogger.i("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode("") + errMsgId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (errMsgId) {
                case 3:
                    errMsgId = 4;
                    break;
                case 2:
                    errMsgId = 7;
                    break;
                case 12:
                    errMsgId = 51;
                    break;
            }
        }

        OnePassLogger.i("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode("") + errMsgId);
        OnePassLogger.d("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode(""));

        return errMsgId;
    }

    private void startIdentifyWithIris() {
        OnePassLogger.d("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode(""));

        mResultText = mResultText + LocalFailCountContext.decode("");
        CancellationSignal cancellationSignal = new CancellationSignal();
        setIrisViewVisible(true);

        Button popupCancelButton = findViewById(getResourceId(CryptoTextDecoder.decode(""), LocalFailCountContext.decode("")));

        if (popupCancelButton != null && popupCancelButton.getVisibility() == View.VISIBLE) {
            if (isFinishing()) {
                OnePassLogger.i("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
                onCancel();
                OnePassLogger.d("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
                return;
            }

            mSPassIrisDialog = new SPassIrisDialog(SPassManagerActivitry.this, mIris, getIrisListener(), getResourceId(CryptoTextDecoder.decode(""), LocalFailCountContext.decode("")));
            mSPassIrisDialog.setCancelable(false);
            mSPassIrisDialog.onClickCloseIrisListener(new SPassIrisDialog.setOnCloseIrisListener() {
                @Override
                public void onClickClose() {
                    mSPassIrisDialog.dismiss();
                    SPassManagerActivitry.this.onCancel();
                }
            });
            mSPassIrisDialog.show();
        }else{
            mIris.startIdentify(mIrisView, getIrisListener());
        }

        OnePassLogger.d("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
        return;
    }
    
    private IrisManager.IrisAuthenticateListener getIrisListener() {
        return new IrisManager.IrisAuthenticateListener() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i("", FidoStringCodec.decode(""), AuthTextDecoder.decode("") + errMsgId + FidoStringCodec.decode("") + errString.toString());
                if (mSPassIrisDialog != null) mSPassIrisDialog.dismiss();
                onSPassError(errMsgId + 3000);
                mResultText = mResultText + AuthTextDecoder.decode("") + errMsgId + FidoStringCodec.decode("") + errString + AuthTextDecoder.decode("");
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i("", FidoStringCodec.decode(""), AuthTextDecoder.decode("") + helpMsgId + FidoStringCodec.decode("") + helpString.toString());
                mResultText = mResultText + AuthTextDecoder.decode("") + helpMsgId + FidoStringCodec.decode("") + helpString + AuthTextDecoder.decode("");

                if (mSPassIrisDialog != null && mSPassIrisDialog.isShowing()) {
                    mSPassIrisDialog.setIrisGuideText(helpString);
                }
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
            }

            @Override
            public void onAuthenticationSucceeded(byte[] wrappedData) {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                if (mSPassIrisDialog != null) mSPassIrisDialog.dismiss();

                if (!createLodingView()) {
                    OnePassLogger.w("",
                            FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                    OnePassLogger.d("",
                            FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                    return;
                }
                mResultText = mResultText + FidoStringCodec.decode("");
                mWrappedData = wrappedData;
                if (currentType == 0) {
                    sBind();
                } else if (currentType == 1) {
                    sAuthenticate();
                } else if (currentType == 2) {
                    sUnBind();
                }
                OnePassLogger.d("",
                        AuthTextDecoder.decode(""), FidoStringCodec.decode(""));
            }

            @Override
            public void onAuthenticationFailed() {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                if (mSPassIrisDialog != null) mSPassIrisDialog.dismiss();
                onSPassError(3009);
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
            }
        };
    }
}
