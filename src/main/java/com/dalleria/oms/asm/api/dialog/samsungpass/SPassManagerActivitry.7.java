package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.priretec.fido.util.text.TextDecoder;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.AdditionalIssueInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.context.SPassAdditionalDataContext;
import com.dalleria.oms.asm.authenticator.AuthenticatorInfo2;
import com.dalleria.oms.auth.parser.RegisterResponseParser;
import com.dalleria.oms.auth.utility.crypto.CryptoStringDecoder;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import java.security.cert.X509Certificate;
import javax.crypto.Mac;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {
    private PassService mPassService;
    private int mVerifyType;
    private AdditionalInfoContext mAdditionalInfoContext;

    private String mResultText;
    public static String CERTIFICATE;
    public String AUTH_TOKEN;
    private String USE_AUTHENTICATOR;
    private byte[] MAGIC_CODE;
    static Mac mac;
    byte[] encryptedMessage;
    private boolean isFinish;


    /**
     * revoke
     */
    private void revoke() {
        OnePassLogger.d ("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
        AdditionalCertInfoContext certInfo = getSpecifiedCertInfo();

        if (certInfo == null) {
            OnePassLogger.e ("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            onSPassError(1011);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            return;
        }

        String certStr = certInfo.getCertificate();
        X509Certificate x509Certificate = null;

        if (certStr != null)
            x509Certificate = convertToX509Certificate(certStr);
        else
            onSPassError(1011);
        mPassService.revokeCertificate(getRevokeCertListener(), x509Certificate, 1301, SPassConfig.CA_INFO_ADDRESS, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
    }

    private CmpRevokeCertListener getRevokeCertListener() {
        return new CmpRevokeCertListener() {
            @Override
            public void onFinished(final int result, AuthenticateResult authenticateResult) {
                OnePassLogger.d("SPassManagerActivitry", AuthenticatorInfo2.decodeString(""), RegisterResponseParser.decodeString(""));
                mResultText += AuthenticatorInfo2.decodeString("") + result + RegisterResponseParser.decodeString("");
                mResultText += AuthenticatorInfo2.decodeString("") + result + RegisterResponseParser.decodeString("") + ErrorCode.stringValueOf(result) + AuthenticatorInfo2.decodeString("");
                OnePassLogger.i ("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString("") + mResultText);

                AdditionalCertInfoContext certInfo = getSpecifiedCertInfo();

                if (certInfo == null) {
                    OnePassLogger.e ("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString(""));
                    onSPassError(1016);
                    OnePassLogger.d("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString(""));
                    return;
                }

                String certStr = certInfo.getCertificate();

                if (certStr != null) {
                    boolean bDel = mPassService.deleteCertificate(convertToX509Certificate(certStr), MAGIC_CODE);

                    if (bDel) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        try {
                            encryptedMessage = mac.doFinal(("secret message12").getBytes());
                        } catch (Exception e) {
                            OnePassLogger.e("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString("") + e.getMessage());
                            onSPassError(1007);
                            OnePassLogger.d("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString(""));
                            return;
                        }
                        dismissLodingView();
                        bundle.putInt("resultCode", 0);
                        bundle.putByteArray(RegisterResponseParser.decodeString(""), encryptedMessage);
                        bundle.putString(AuthenticatorInfo2.decodeString(""), AUTH_TOKEN);
                        intent.putExtra("data", bundle);

                        if (mVerifyType == 1) {
                            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
                        } else if (mVerifyType == 2) {
                            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
                        }
                        doFinish(intent);
                    } else {
                        onSPassError(1016);
                    }
                } else {
                    onSPassError(1011);
                }
                OnePassLogger.d("SPassManagerActivitry", RegisterResponseParser.decodeString(""), AuthenticatorInfo2.decodeString(""));
            }
        };
    }

    /**
     * delete Cert
     */
    private void deleteCert() {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
        AdditionalCertInfoContext certInfo = getSpecifiedCertInfo();

        if (certInfo == null) {
            OnePassLogger.e ("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
            onSPassError(1011);
            OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
            return;
        }

        String certStr = certInfo.getCertificate();

        if (certStr != null)
            mPassService.deleteCertificate(convertToX509Certificate(certStr));
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }

    /**
     * update cert
     */
    private void updateCert() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
        String url = null;

        if (mAdditionalInfoContext != null && mAdditionalInfoContext.getIssueInfoContext() != null) {
            AdditionalIssueInfoContext issueInfoContext = mAdditionalInfoContext.getIssueInfoContext();
            url = issueInfoContext.getCaAddress();
            issueInfoContext.getCaCode();
        }
        AdditionalCertInfoContext certInfo = getSpecifiedCertInfo();

        if (certInfo == null) {
            OnePassLogger.e ("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            onSPassError(1011);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            return;
        }
        String certStr = certInfo.getCertificate();
        X509Certificate x509Certificate = null;

        if (certStr != null)
            x509Certificate = convertToX509Certificate(certStr);
        else
            onSPassError(1011);
        mPassService.updateCertificate(getCmpUpdateCertListener(), LocalFailCountContext.decodeString(""), x509Certificate, url, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }

    private CmpUpdateCertListener getCmpUpdateCertListener() {
        return new CmpUpdateCertListener() {
            @Override
            public void onFinished(int result, AuthenticateResult authenticateResult) {
                OnePassLogger.d("SPassManagerActivitry", TextDecoder.decodeString(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                mResultText += TextDecoder.decodeString("") + result + ASMAccessDlgSDKHelper.xorDecodeString("");
                mResultText += TextDecoder.decodeString("") + result + ASMAccessDlgSDKHelper.xorDecodeString("") + ErrorCode.stringValueOf(result) + TextDecoder.decodeString("");
                OnePassLogger.i ("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString("") + mResultText);

                if (result != 0) {
                    OnePassLogger.e ("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString("") + result);
                    onSPassError(result);
                    OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
                    return;
                }

                if (authenticateResult != null) {
                    String subject = SPassAdditionalDataContext.fromJSON(authenticateResult.getAdditionalData()).getSubjectDN();
                    OnePassLogger.i ("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString("") + subject);

                    if (subject == null || subject.isEmpty()) {
                        OnePassLogger.e ("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
                        onSPassError(1020);
                        OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
                        return;
                    }
                    SCertificate certificate = getSpecifiedCertificate(USE_AUTHENTICATOR, 0, subject);

                    if (certificate != null) {
                        CERTIFICATE = getCertToString(certificate.getCertificate());
                    } else {
                        OnePassLogger.w("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    try {
                        encryptedMessage = mac.doFinal(("secret message12").getBytes());
                    } catch (Exception e) {
                        OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString("") + e.getMessage());
                        onSPassError(1007);
                        OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
                        return;
                    }
                    dismissLodingView();
                    bundle.putInt("resultCode", 0);
                    bundle.putByteArray(ASMAccessDlgSDKHelper.xorDecodeString(""), encryptedMessage);
                    bundle.putString(TextDecoder.decodeString(""), AUTH_TOKEN);
                    intent.putExtra("data", bundle);

                    if (mVerifyType == 1) {
                        setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
                    } else if (mVerifyType == 2) {
                        setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
                    }
                    doFinish(intent);
                }
                OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.xorDecodeString(""), TextDecoder.decodeString(""));
            }
        };
    }
    @Override
    public void onBackPressed() {
        onCancel();
    }

    /**
     * When the user cancels
     */
    public void onCancel() {
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
        dismissLodingView();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 1);
        intent.putExtra("data", bundle);

        if (mVerifyType == 1) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        } else if (mVerifyType == 2) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        }
        doFinish(intent);
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }

    public void onSPassVerifyError() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
        dismissLodingView();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", -1);
        intent.putExtra("data", bundle);
        setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        doFinish(intent);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
    }

    /**
     * Called when a Samsung Pass operation fails
     * @param _error error code
     */
    public void onSPassError(int _error) {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));

        if (isFinish == true) {
            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
            return;
        }
        dismissLodingView();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", -2);
        bundle.putShort(LocalFailCountContext.decodeString(""), (short)_error);
        intent.putExtra("data", bundle);

        setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        doFinish(intent);
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }
}
