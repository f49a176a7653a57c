package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.auth.utility.crypto.oms_ea;
import com.dalleria.oms.auth.utility.crypto.oms_x;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassStatus;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {
    private String USE_AUTHENTICATOR;


    private int mVerifyType;
    private SPassProgressbarDialog mSPassProgressbarDialog;
    private AdditionalInfoContext mAdditionalInfoContext;
    private boolean isFinish;

    private IrisManager mIris;
    private PassService mPassService;
    private ResultReceiver mResultReceiver;

    private void removeAll() {
        OnePassLogger.d( "",oms_x.m_3(""),
                LocalFailCountContext.m(""));
        if (mPassService == null){
            OnePassLogger.i( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            OnePassLogger.d( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            return;
        }

        List<SCertificate> list = mPassService.getCertificate(null);
        for(int n=0; n<list.size(); n++) {
            SCertificate cert = list.get(n);
            mPassService.deleteCertificate(cert.getCertificate());
        }
        OnePassLogger.d( "",oms_x.m_3(""),
                LocalFailCountContext.m(""));
    }
    public static boolean isSupportSPass(Context context) {
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
        PassService manager = PassService.getInstance(context);
        boolean isSupported = false;
        try{
            manager.initialize();
            int state = manager.getState();
            OnePassLogger.i( "",LocalFailCountContext.m(""),
                    (new StringBuilder(oms_x.m_3(""))).append(state).toString());
            if ((state == 0) || (state == 48) || (state == 16) || (state == 17)) {
                OnePassLogger.i( "",LocalFailCountContext.m(""),
                        new StringBuilder(oms_x.m_3("")).append(PassStatus.stringValueOf(state)).toString());
                isSupported = true;
            } else {
                OnePassLogger.i( "",LocalFailCountContext.m(""),
                        oms_x.m_3(""));
            }
        } catch (PassUnsupportedException ex) {
            OnePassLogger.e( "",LocalFailCountContext.m(""),
                    (new StringBuilder()).insert(0,oms_x.m_3(""))
                            .append(ex.getMessage())
                            . toString());
        }
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
        return isSupported;
    }

    private String getValueByKey(String responseMessage, String key) {
        OnePassLogger.d( "",oms_x.m_3(""),
                LocalFailCountContext.m(""));
        String value = null;
        if (responseMessage == null) {
            OnePassLogger.w( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            OnePassLogger.d( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            return null;
        }
        String[] splitData = responseMessage.split( oms_x.m_3(""));
        for (String data : splitData) {
            if (data.contains(key + (LocalFailCountContext.m(""))))
                value = data.split( oms_x.m_3(""))[1].trim();
        }
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
        return value;
    }

    private boolean setCertificateInfo() {
        OnePassLogger.d( "",LocalFailCountContext.m(""),
                oms_x.m_3(""));

        AdditionalCertInfoContext certInfoContext = getSpecifiedCertInfo();

        X509Certificate certificate = null;
        if (certInfoContext == null || certInfoContext.getCertificate() == null || certInfoContext.getCertificate().isEmpty() || (certificate = convertToX509Certificate(certInfoContext.getCertificate())) == null) {
            OnePassLogger.w( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));
            View issuedByView = findViewById(getResourceId(LocalFailCountContext.m(""), oms_x.m_3("")));
            if (issuedByView != null) {
                issuedByView.setVisibility(View.GONE);
            }
            OnePassLogger.d( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));
            return false;
        }
        SCertificate specifiedCert = getSpecifiedCertificate(USE_AUTHENTICATOR, 0, (certificate.getSubjectDN()).getName());
        if (specifiedCert == null || specifiedCert.getCertificate() == null) {
            OnePassLogger.w( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));
            View issuedByView = findViewById(getResourceId(LocalFailCountContext.m(""),
                    oms_x.m_3("")));
            if (issuedByView != null) {
                issuedByView.setVisibility(View.GONE);
            }
            OnePassLogger.d( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));
            return false;
        }
        else {
            try {

                X509Certificate cert = specifiedCert.getCertificate();

                oms_ea certParser = new oms_ea(cert.getEncoded(),"");
                String subjectCn = certParser.A();
                String subjectDN = certParser.F();
                String issuerCn = certParser.K();
                Date expiredDate = cert.getNotAfter();
                String oEnd = new SimpleDateFormat(LocalFailCountContext.m("")).format(expiredDate);

                ImageView logoImg = (ImageView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
                TextView subjectDNTxt = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
                TextView subjectCnTxt = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
                TextView endDateTxt = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
                TextView issuedByTxt = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));

                if (subjectDNTxt != null) {
                    subjectDNTxt.setText(subjectDN);
                }
                if (subjectCnTxt != null) {
                    subjectCnTxt.setText(subjectCn);
                }
                if (endDateTxt != null) {
                    endDateTxt.setText(oEnd);
                }
                if (issuedByTxt != null) {
                    issuedByTxt.setText(issuerCn);
                }
                // Logo background is chosen by the sign of the certificate's logo color value
                if (logoImg != null) {

                    int logoColor = certParser.L_3();
                    if (logoColor > 0) {
                        TextView logoColorView = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));

                        logoColorView.getText().toString();

                        if(logoColorView != null)
                            logoImg.setBackgroundResource(getResourceId(oms_x.m_3(""), logoColorView.getText().toString()));
                    } else if (logoColor == 0) {
                        TextView blackColor = (TextView) findViewById(getResourceId(LocalFailCountContext.m(""), oms_x.m_3("")));
                        if(blackColor != null)
                            logoImg.setBackgroundResource(getResourceId(LocalFailCountContext.m(""), blackColor.getText().toString()));
                    } else if (logoColor < 0) {
                        TextView whiteColor = (TextView) findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
                        if(whiteColor != null)
                            logoImg.setBackgroundResource(getResourceId(oms_x.m_3(""), whiteColor.getText().toString()));
                    }
                }
            } catch (Exception ex) {
                OnePassLogger.e( "",LocalFailCountContext.m(""),
                        new StringBuilder().insert(0,oms_x.m_3("")).append(ex.getMessage()).toString());
                OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
                return false;
            }
        }
        OnePassLogger.d( "",LocalFailCountContext.m(""),
                oms_x.m_3(""));
        return true;
    }
    private AdditionalCertInfoContext getSpecifiedCertInfo() {
        OnePassLogger.d( "",LocalFailCountContext.m(""),
                oms_x.m_3(""));

        if(mAdditionalInfoContext == null || mAdditionalInfoContext.getCertInfoContext() == null) {
            OnePassLogger.w( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));
            OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
            return null;
        }

        AdditionalCertInfoContext[] certInfoContexts = mAdditionalInfoContext.getCertInfoContext();
        AdditionalCertInfoContext certInfoContext = null;
        String specifiedAaid = null;
        if (mVerifyType == 1){
            specifiedAaid = "";
        }else if(mVerifyType == 2){
            specifiedAaid = "";
        }
        for (AdditionalCertInfoContext cert : certInfoContexts) {
            if (cert.getAaid().equalsIgnoreCase(specifiedAaid)) {
                if(cert.getCertificate() != null) {
                    certInfoContext = cert;
                }
                break;
            }
        }
        OnePassLogger.d( "",LocalFailCountContext.m(""),
                oms_x.m_3(""));
        return certInfoContext;
    }

    public boolean createLodingView(){
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));

        if(isFinishing()){
            OnePassLogger.i( "",LocalFailCountContext.m(""),
                    oms_x.m_3(""));

            if (mSPassProgressbarDialog != null && mSPassProgressbarDialog.isShowing()) {
                mSPassProgressbarDialog.dismiss();
            }
            onCancel();
            OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
            return false;
        }

        if (mSPassProgressbarDialog == null) {
            mSPassProgressbarDialog = new SPassProgressbarDialog(this, getResourceId(LocalFailCountContext.m(""), oms_x.m_3("")));
            mSPassProgressbarDialog.setCancelable(false);
        }
        if (mSPassProgressbarDialog != null && mSPassProgressbarDialog.isShowing()) {
            mSPassProgressbarDialog.dismiss();
        }
        mSPassProgressbarDialog.show();
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
        return true;
    }
    public void dismissLodingView(){
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));

        if (mSPassProgressbarDialog != null) {
            mSPassProgressbarDialog.dismiss();
            mSPassProgressbarDialog = null;
        }
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
    }

    private void doFinish(Intent intent) {
        OnePassLogger.d( "",oms_x.m_3(""), LocalFailCountContext.m(""));
        isFinish = true;
        if (mVerifyType == 2) {
            if (Build.VERSION.SDK_INT >= 16 && mIris != null) {
                OnePassLogger.i( "",oms_x.m_3(""),
                        (new StringBuilder(LocalFailCountContext.m(""))).append(mIris.cancelIdentify()).toString());
            }
        }
        if (mResultReceiver == null) {
            OnePassLogger.w( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            OnePassLogger.d( "",oms_x.m_3(""),
                    LocalFailCountContext.m(""));
            return;
        }
        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, intent.getExtras());
        mResultReceiver = null;
        finish();
        OnePassLogger.d( "",oms_x.m_3(""), LocalFailCountContext.m(""));
    }


    public void onClickCancel(View view) {
        onCancel();
    }

    private static boolean isAllowedSPass() {
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));

        boolean isCheckSucc= true;
        if(ASMProcessorActivity.ALLOWED_AAID_LIST != null && ASMProcessorActivity.ALLOWED_AAID_LIST.length > 0) {
            isCheckSucc = false;
            for (int i = 0; i < ASMProcessorActivity.ALLOWED_AAID_LIST.length; i++) {
                String targetAAID = ASMProcessorActivity.ALLOWED_AAID_LIST[i];
                OnePassLogger.i( "",LocalFailCountContext.m(""), new StringBuilder(oms_x.m_3(""))
                        .append(targetAAID).toString());
                if ("".equals(targetAAID) || "".equals(targetAAID)) {
                    isCheckSucc = true;
                    break;
                }
            }
            OnePassLogger.i( "",LocalFailCountContext.m(""), new StringBuilder(oms_x.m_3(""))
                    .append(isCheckSucc).toString());
            OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
            return isCheckSucc;
        }
        else
            return isCheckSucc;
    }

}
