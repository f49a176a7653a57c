package com.dalleria.oms.asm.api.dialog.samsungpass;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import com.priretec.fido.l.x.oms_md;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.AdditionalIssueInfoContext;
import com.dalleria.common.context.data.MultiSignDataContext;
import com.dalleria.common.context.data.ResponseMultiSignDataContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.context.SPassAdditionalDataContext;
import com.dalleria.oms.asm.utility.Base64URLHelper;
import com.dalleria.oms.auth.utility.crypto.oms_ra;
import com.dalleria.oms.auth.utility.crypto.oms_x;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassCertificateException;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;

import java.io.ByteArrayInputStream;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.crypto.Mac;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {

    public static String[] SIGN_DATA_LIST = null;
    public static ResponseMultiSignDataContext[] SIGN_DATA_MULTI;
    public static String CERTIFICATE = null;
    public static String SIGN_DATA = null;


    static Mac mac = null;
    private byte[] MAGIC_CODE = null;
    byte[] encryptedMessage = null;
    private PassService mPassService;
    private AdditionalInfoContext mAdditionalInfoContext;
    private int mVerifyType;

    private String mResultText;
    private String USE_AUTHENTICATOR;
    public String AUTH_TOKEN;


    public void issue() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        String refNumber = null;
        String callCenterNumber = null;
        int caCode = -1;
        String authCode = null;
        if (mAdditionalInfoContext != null && mAdditionalInfoContext.getIssueInfoContext() != null) {
            AdditionalIssueInfoContext additionalIssueInfoContext = mAdditionalInfoContext.getIssueInfoContext();
            refNumber = additionalIssueInfoContext.getRefNumber();
            String temp = additionalIssueInfoContext.getCaCode();
            if (temp != null)
                caCode = Integer.parseInt(temp);
            callCenterNumber = additionalIssueInfoContext.getCaAddress();
            authCode = additionalIssueInfoContext.getAuthCode();
        }
        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + refNumber + LocalFailCountContext.m("") + caCode + oms_x.m_3("") + callCenterNumber);
        mPassService.issueCertificate(getIssueCertListener(), oms_x.m_3(""), refNumber, authCode, caCode, callCenterNumber, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
    }

    private CmpIssueCertListener getIssueCertListener() {
        return new CmpIssueCertListener() {
            @Override
            public void onFinished(int resultCode, AuthenticateResult authenticateResult) {
                OnePassLogger.d("SPassManagerActivitry", oms_md.m(""), oms_ra.m(""));
                mResultText += oms_md.m("") + resultCode + oms_ra.m("");
                mResultText += oms_md.m("") + resultCode + oms_ra.m("") + ErrorCode.stringValueOf(resultCode) + oms_md.m("");
                OnePassLogger.i("SPassManagerActivitry", oms_ra.m(""), oms_md.m("") + mResultText);

                if (resultCode != 0) {
                    OnePassLogger.i("SPassManagerActivitry", oms_ra.m(""), oms_md.m("") + resultCode);
                    onSPassError(resultCode);
                    OnePassLogger.d("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));
                    return;
                }
                if (authenticateResult != null) {
                    SCertificate scert = null;
                    String additionalData = authenticateResult.getAdditionalData();
                    SPassAdditionalDataContext additionalDataContext = SPassAdditionalDataContext.fromJSON(additionalData);
                    String subjectDN = additionalDataContext.getSubjectDN();
                    OnePassLogger.i("SPassManagerActivitry", oms_ra.m(""), oms_md.m("") + subjectDN);
                    if (subjectDN != null && !subjectDN.isEmpty()) {

                        scert = getSpecifiedCertificate(USE_AUTHENTICATOR, 0, subjectDN);

                        if (scert != null) {
                            CERTIFICATE = getCertToString(scert.getCertificate());
                        } else {
                            OnePassLogger.w("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));
                        }
                    } else {
                        OnePassLogger.e("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));
                        onSPassError(1020);
                        OnePassLogger.d("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));
                        return;
                    }

                    Intent returnIntent = new Intent();
                    Bundle bun = new Bundle();

                    try {
                        encryptedMessage = mac.doFinal("secret message12".getBytes());
                    } catch (Exception e) {
                        OnePassLogger.e("SPassManagerActivitry", oms_ra.m(""), oms_md.m("") + e.getMessage());
                        onSPassError(1007);
                        OnePassLogger.d("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));
                        return;
                    }

                    dismissLodingView();
                    bun.putInt("resultCode", 0);
                    bun.putByteArray(oms_ra.m(""), encryptedMessage);
                    bun.putString(oms_md.m(""), AUTH_TOKEN);
                    returnIntent.putExtra("data", bun);

                    if (mVerifyType == 1) {
                        setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);

                    } else if(mVerifyType == 2) {
                        setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);
                    }
                    doFinish(returnIntent);
                }
                OnePassLogger.d("SPassManagerActivitry", oms_ra.m(""), oms_md.m(""));

            }
        };
    }


    private String getCertToString(X509Certificate cert) {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        String certStr = null;
        if (cert == null) {
            return null;
        } else {

            try {
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + cert.getSubjectDN().getName());
                certStr = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            } catch (CertificateEncodingException e) {
                dismissLodingView();
                OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + e.getMessage());
            }
        }
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        return certStr;
    }

    private void sign() {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        mResultText += oms_x.m_3("");


        AdditionalCertInfoContext additionalCertInfoContext = getSpecifiedCertInfo();
        if (additionalCertInfoContext == null) {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1011);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }

        String recvCert = additionalCertInfoContext.getCertificate();
        if (recvCert == null) {
            onSPassError(1011);
            return;
        }
        CERTIFICATE = recvCert;

        byte[] decodeData;
        byte[] signedData = null;

        if (mAdditionalInfoContext.getTransaction() != null) {
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            decodeData = Base64URLHelper.decode(mAdditionalInfoContext.getTransaction() );
            try {
                signedData = mPassService.p7Sign(decodeData, convertToX509Certificate(recvCert));
                if (signedData == null) {
                    mResultText += LocalFailCountContext.m("");
                    onSPassError(1010);
                    return;
                }
                SIGN_DATA = getSignatureToString(signedData);
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + SIGN_DATA);
            } catch (PassCertificateException e) {
                OnePassLogger.e("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + e.getMessage());
                onSPassError(1010);
                return;
            }


        } else if (mAdditionalInfoContext.getTransactionList() != null) {
            OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            SIGN_DATA_LIST = new String[mAdditionalInfoContext.getTransactionList().length];
            int index = 0;
            for ( String t : mAdditionalInfoContext.getTransactionList() ) {
                decodeData   = Base64URLHelper.decode( t );
                try {
                    signedData = mPassService.p7Sign(decodeData, convertToX509Certificate(recvCert));
                    if (signedData == null) {
                        mResultText += oms_x.m_3("");
                        onSPassError(1010);
                        return;
                    }

                    SIGN_DATA_LIST[index++] = getSignatureToString(signedData);
                }catch (PassCertificateException e) {
                    OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + e.getMessage());
                    onSPassError(1010);
                    return;
                }
            }
        } else if( mAdditionalInfoContext.getMultiSignData() != null && mAdditionalInfoContext.getMultiSignData().length > 0 ) {
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            MultiSignDataContext[] multiSignDataContexts = mAdditionalInfoContext.getMultiSignData();
            SIGN_DATA_MULTI = new ResponseMultiSignDataContext[multiSignDataContexts.length];
            int index = 0;
            for ( MultiSignDataContext md : multiSignDataContexts ) {
                String signType = md.getSignType();
                ResponseMultiSignDataContext rd = new ResponseMultiSignDataContext();
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + signType);
                try {
                    if( "".equals(signType) ) {
                        signedData = mPassService.sign(md.getTranDataToByte());
                    } else if( "".equals(signType) ) {
                        if("".equalsIgnoreCase(signType)) {
                            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
                        } else {
                            signedData = mPassService.p7Sign(md.getTranDataToByte(),convertToX509Certificate(recvCert));
                        }
                    }
                } catch (PassCertificateException e) {
                    OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + e.getMessage());
                    onSPassError(1010);
                    return;
                } catch (SignatureException e) {
                    OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + e.getMessage());
                    onSPassError(1010);
                    return;
                }


                rd.setSignReqId(md.getSignReqId());
                rd.setSignType(md.getSignType());
                rd.setSignedData(Base64.encodeToString(signedData, Base64.NO_WRAP));
                SIGN_DATA_MULTI[index++] = rd;
            }

        }else {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1027);
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }

        mResultText += LocalFailCountContext.m("");
        Intent returnIntent = new Intent();
        Bundle bun = new Bundle();

        try {

            encryptedMessage = mac.doFinal("secret message12".getBytes());
        } catch (Exception e) {
            OnePassLogger.e("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + e.getMessage());
            onSPassError(1007);
            OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            return;
        }

        dismissLodingView();

        bun.putInt("resultCode", 0);
        bun.putByteArray(oms_x.m_3(""), encryptedMessage);
        bun.putString(LocalFailCountContext.m(""), AUTH_TOKEN);
        returnIntent.putExtra("data", bun);

        if(mVerifyType == 1) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);

        } else if(mVerifyType == 2) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);
        }
        doFinish(returnIntent);

        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

    }

    private X509Certificate convertToX509Certificate(String cert) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        byte[] certificateBuffer = Base64.decode(cert,Base64.NO_WRAP);
        X509Certificate x509cert = null;

        try {

            CertificateFactory cf = CertificateFactory.getInstance("");
            x509cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(certificateBuffer));
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + x509cert.getSubjectDN().getName());
        } catch(CertificateException e) {
            dismissLodingView();
            OnePassLogger.e("SPassManagerActivitry",
                    oms_x.m_3(""), LocalFailCountContext.m("") + e.getMessage());
        }
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        return x509cert;
    }

    /**
     * @description : 서명값 Base64 Encoding
     */
    private String getSignatureToString(byte[] signedData) {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        String signature = Base64.encodeToString(signedData, Base64.NO_WRAP);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        return signature;
    }

}
