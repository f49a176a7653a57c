package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.auth.utility.crypto.oms_x;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import java.util.ArrayList;
import java.util.List;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener{

    private String mResultText;

    private PassService mPassService;
    private IrisManager mIris;
    private FingerprintManager mFingerPrint;
    private boolean isActivateAuthencator = false;

    private View mIrisView;

    public boolean isPassEnrollmentFingerPrint(Context context){
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));

        mResultText += LocalFailCountContext.m("");

        if(!isAllowedSPass()){
            OnePassLogger.w("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            return false;
        }

        PassService mPass = PassService.getInstance(context.getApplicationContext());
        try {
            mPass.initialize();

            boolean _ret = false;
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+mPass.isSupportedAuthenticator("Fingerprint"));
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+mPass.isEnabledAuthenticator("Fingerprint"));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPass.isSupportedAuthenticator("Fingerprint") && mPass.isEnabledAuthenticator("Fingerprint")) {
                mFingerPrint = FingerprintManager.getInstance(context.getApplicationContext());
                OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+mFingerPrint.isSupported() + oms_x.m_3("")+mFingerPrint.isEnabled());
                _ret = mFingerPrint.isSupported() && mFingerPrint.isEnabled();

                mResultText += LocalFailCountContext.m("")+_ret +oms_x.m_3("");

                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+_ret);
            }


            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));

            return _ret;
        } catch (PassUnsupportedException e) {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+ e.getMessage());
        }

        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        return false;
    }

    public boolean isPassEnrollmentIrisPrint(Context context){
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        mResultText += oms_x.m_3("");

        if(!isAllowedSPass()){
            OnePassLogger.w("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            return false;
        }

        PassService mPass = PassService.getInstance(context.getApplicationContext());
        try {
            mPass.initialize();

            boolean _ret = false;

            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+mPass.isSupportedAuthenticator("Iris"));
            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+mPass.isEnabledAuthenticator("Iris"));

            if (mPass.isSupportedAuthenticator("Iris") && mPass.isEnabledAuthenticator("Iris")) {
                    mIris = IrisManager.getInstance(context.getApplicationContext());
                    OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+mIris.getMinimumIrisViewSize());
                    OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+mIris.isSupported() + LocalFailCountContext.m("")+mIris.isEnabled());
                    _ret = mIris.isSupported() && mIris.isEnabled();

                    mResultText += oms_x.m_3("")+_ret +LocalFailCountContext.m("");

                    OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+_ret);
            }

            OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            return _ret;
        } catch (PassUnsupportedException e) {
            OnePassLogger.e("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+e.getMessage());
        }
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        return false;
    }

    private void registAuthenticator( int _nCase ) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        if(mPassService == null){
            mPassService = PassService.getInstance(this.getApplicationContext());
            try {
                mPassService.initialize();
            } catch (PassUnsupportedException e) {
                OnePassLogger.e("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("")+e.getMessage());
            }
        }

        switch (_nCase) {
        case 1:
            if (mPassService.isSupportedAuthenticator("Fingerprint")) {
                if (!mPassService.isEnabledAuthenticator("Fingerprint")) {
                    mPassService.registerAuthenticator("Fingerprint");
                    isActivateAuthencator = true;
                }
            }
            break;
        case 2:
            if (mPassService.isSupportedAuthenticator("Iris")) {
                if (!mPassService.isEnabledAuthenticator("Iris")) {
                    mPassService.registerAuthenticator("Iris");
                    isActivateAuthencator = true;
                }
            }
            break;
        }

        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
    }

    public void setIrisViewVisible( boolean visible ) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        if( mIrisView == null ) {
            OnePassLogger.w("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            return;
        }


        findViewById( getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) );
        if( visible ) {
            mIrisView.setVisibility( View.VISIBLE );
        }
        else {
            mIrisView.setVisibility( View.INVISIBLE );
        }
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
    }


    @Override
    public void onClick(View v) {

        int _id = v.getId();

        if ( _id == getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) ) {
            onCancel();
        }else if ( _id == getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) ) {
            Button btn = (Button) findViewById( getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) );
            if( btn != null ) {
                btn.setEnabled( false );
            }
            doExcute();
        }else if ( _id == getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) ) {
            Button btn = (Button) findViewById( getResourceId( oms_x.m_3(""), LocalFailCountContext.m("") ) );
            if( btn != null ) {
                btn.setEnabled( false );
            }
            doExcute();
        }
    }

    @Override
    public int getResourceId( String defType, String name ) {
        int _id = getResources().getIdentifier( name, defType, getPackageName() );
        return _id;
    }

    private boolean isPassSupportBank(){
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        int _ver =  mPassService.getVersion();
        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+20001 +LocalFailCountContext.m("")+ _ver);
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        return (20001<=_ver);
    }

    // The computed version values are only logged; the check always passes.
    private boolean isPassSupportVersion(){
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        int _passVersion;

        try {
            _passVersion = getPackageManager().getPackageInfo(oms_x.m_3(""), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") +e.getMessage());
            _passVersion = 0;
        }

        int _nPrintSubVerPass = 43;
        int _nPrintVerPass;

        if(OMSManager.getSamsungPassMajorVer()>=0){
            _nPrintVerPass = OMSManager.getSamsungPassMajorVer();
            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + _nPrintVerPass);
        }else{
            _nPrintVerPass = 1;
        }

        if(OMSManager.getSamsungPassMinorVer()>=0){
            _nPrintSubVerPass = OMSManager.getSamsungPassMinorVer();
            OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + _nPrintVerPass);
        }

        int _nUIPass = _nPrintVerPass*100000000 + _nPrintSubVerPass*100000;

        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("")+_nUIPass+LocalFailCountContext.m("") +_passVersion);
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        return true;
    }

    private SCertificate getSpecifiedCertificate(String authType, int purpose, String subjectDN) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + authType + oms_x.m_3("") + purpose + LocalFailCountContext.m("") + subjectDN);

        List<SCertificate> list = (List<SCertificate>) (List) mPassService.getCertificate(null);
        List<SCertificate> slt_list = new ArrayList<>();

        for (SCertificate cp : list) {
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + cp.getAuthenticatorType());
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + cp.getCertificate().getSubjectDN().getName());
            if ((cp.getAuthenticatorType().equalsIgnoreCase(authType) && cp.getCertificate().getSubjectDN().getName().equalsIgnoreCase(subjectDN))) {
                slt_list.add(cp);
            }
        }

        int nSize = slt_list.size();
        OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + nSize);

        if (nSize == 1) {
            return slt_list.get(0);
        } else if (nSize >= 2) {
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            onSPassError(1018);
        } else if (nSize <= 0) {
            OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
            onSPassError(1019);
        }


        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        return null;
    }


}
