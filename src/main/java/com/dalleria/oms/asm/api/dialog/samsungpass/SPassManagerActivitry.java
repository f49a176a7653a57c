package com.dalleria.oms.asm.api.dialog.samsungpass;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.ResponseMultiSignDataContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.auth.utility.crypto.oms_x;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {

    private static final String CLASS_NAME = "SPassManagerActivitry";

    private static final String KEY_NAME = "RAON_PASSFINGER_WARP";
    public static final int BIND = 0;
    public static final int AUTH = 1;
    public static final int UNBIND = 2;

    private String mServiceType;
    private int mVerifyType;


    private String SERVICE_EVENT_ID, SERVICE_USER_ID, APP_ID;

    private final String SIGNTYPE_P7 = "";
    private final String SIGNTYPE_P1 = "";
    private final String TRANSTYPE_PDF = "";

    private static final String MESSAGE = "secret message12";
    private byte[] MAGIC_CODE;
    private AdditionalInfoContext mAdditionalInfoContext;
    byte[] encryptedMessage;
    byte[] mWrappedData;

    public static String SIGN_DATA;
    public static String CERTIFICATE;
    public static String[] SIGN_DATA_LIST;
    public static ResponseMultiSignDataContext[] SIGN_DATA_MULTI = null;

    static KeyStore mKeyStore;
    static KeyGenerator mKeyGenerator;
    static Mac mac;

    private String mResultText = null;

    private FingerprintManager mFingerPrint = null;
    private PassService mPassService = null;
    private IrisManager mIris = null;

    private SPassFingerDialog mSPassFingerDialog;

    int current_Request = -1;
    private String USE_AUTHENTICATOR = "Fingerprint";
    private String APP_VERSION = "";

    private String ADDITIONAL_DATA = "AUTHADDITIONALDATA";
    private String SERVICE_BIZ_CODE = "";
    private String mJob;

    private int currentType = -1;

    public String AUTH_TOKEN = null;

    private SPassIrisDialog mSPassIrisDialog;

    private int mStateCode = -1;

    private String mReg = null;

    private View mIrisView = null;

    private boolean isActivateAuthencator = false;
    private boolean isFinish = false;

    private int mFingerVerifyCount = 0;
    private final int MAX_COUNT = 5;

    private ResultReceiver mResultReceiver = null;

    private SPassProgressbarDialog mSPassProgressbarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));

        String appId = getIntent().getStringExtra("appid");
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(appId).toString());

        if (appId != null)
            MAGIC_CODE = appId.getBytes();
        mAdditionalInfoContext = AdditionalInfoContext.fromJSON(getIntent().getStringExtra("additionalinfo"));

        if (mAdditionalInfoContext != null)
            mJob = mAdditionalInfoContext.getJobType();

        mVerifyType = getIntent().getIntExtra("veriyType", AUTH);
        mReg = getIntent().getStringExtra("reg");

        mResultReceiver = getIntent().getParcelableExtra("receiver");

        if (mAdditionalInfoContext != null) {
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            SERVICE_EVENT_ID = mAdditionalInfoContext.getServiceEventId();
            SERVICE_USER_ID = mAdditionalInfoContext.getServiceUserId();
            APP_ID = mAdditionalInfoContext.getServiceAppId();
        }

        if (SERVICE_EVENT_ID == null) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1001);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }
        if (SERVICE_USER_ID == null) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1002);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }
        if (APP_ID == null) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1003);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }

        if (!InitializePass(mVerifyType)) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1012);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }

    }

    private void startPassService() {
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));

        createKeyStore();

        if (mReg != null) {

            OnePassLogger.i(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
            if (mReg.equals("reg")) {
                registAuthenticator(mVerifyType);
            }

            OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
            return;
        }

        if (mVerifyType == 2) {
            if (OMSManager.GetViewCertficateInfoViewResID("") > 0) {
                setContentView(OMSManager.GetViewCertficateInfoViewResID(""));
            } else {
                setContentView(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
            }
        } else {
            if (OMSManager.GetViewCertficateInfoViewResID("finger") > 0) {
                setContentView(OMSManager.GetViewCertficateInfoViewResID("finger"));
            } else {
                setContentView(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
            }
        }

        setCertificateInfo();


        TextView tv_transaction_info = findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
        Button cancel_btn = findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));

        if (cancel_btn != null && cancel_btn.getVisibility() == View.VISIBLE) {
            cancel_btn.setOnClickListener(this);
        } else {
            if (tv_transaction_info != null && tv_transaction_info.getVisibility() == View.VISIBLE) {
                tv_transaction_info.setVisibility(View.INVISIBLE);
            }

            doExcute();
        }

        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {

        super.onStart();
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
        if (isActivateAuthencator) {
            onSPassError(1026);
            isActivateAuthencator = false;
        }
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
        if (mSPassFingerDialog != null) {
            mSPassFingerDialog.dismiss();
        }

        if (mSPassIrisDialog != null) {
            mSPassIrisDialog.dismiss();
        }

        dismissLodingView();
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
        if (mSPassFingerDialog != null && mSPassFingerDialog.isShowing()) {

            if (!isActivateAuthencator && !isFinish) {
                OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(isActivateAuthencator).toString());
                onCancel();
            }
            mSPassFingerDialog.dismiss();
        }

        if (mIris != null) {

            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(mIris.isEnabled()).toString());

            if (mIris.isEnabled() && !isActivateAuthencator && !isFinish) {
                OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(isActivateAuthencator).toString());
                onCancel();
            }
        }

        if (mSPassIrisDialog != null) {
            mSPassIrisDialog.dismiss();
        }

        dismissLodingView();
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
    }


    private void doExcute() {


        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));

        if (mVerifyType == AUTH) {
            registAuthenticator(SPassManagerActivitry.AUTH);
            isPassEnrollmentFingerPrint(this);

        } else if (mVerifyType == UNBIND) {

            registAuthenticator(SPassManagerActivitry.UNBIND);
            isPassEnrollmentIrisPrint(this);

        }

        mIrisView = findViewById(getResourceId(LocalFailCountContext.m(""), oms_x.m_3("")));

        if (mIris != null) {
            Size retVal = mIris.getMinimumIrisViewSize();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(retVal.getWidth()).append(LocalFailCountContext.m("")).append(retVal.getHeight()).toString());
                testDisplay();

                setIrisPreviewHeight(retVal.getHeight());
            }
        }

        mServiceType = getIntent().getStringExtra("serviceType");
        if (mServiceType != null) {

            if (mServiceType.equals(oms_x.m_3(""))) {
                bind();

            } else if (mServiceType.equals(LocalFailCountContext.m(""))) {

                authenticate();

            } else if (mServiceType.equals(oms_x.m_3(""))) {

                unBind();
            }
        }


        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
    }

    private void testDisplay() {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        int width = 0;
        int height = 0;

        display.getSize(size);
        width = size.x;
        height = size.y;

        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(width).append(LocalFailCountContext.m("")).append(height).toString());
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
    }

    private void setIrisPreviewHeight(int height) {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(height).toString());

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        ViewGroup.LayoutParams params = mIrisView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = height;
        mIrisView.setLayoutParams(params);
        mIrisView.invalidate();

        ViewParent parentView = mIrisView.getParent();

        if (parentView != null) {
            View view = (View) parentView;
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(view.getClass().getName()).toString());
            view.invalidate();
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
    }


    public boolean createKey() {
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
        try {

            mKeyStore.load(null);

            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, oms_x.m_3(""));

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_SIGN).setUserAuthenticationRequired(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }
            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(e.getMessage()).toString());
            dismissLodingView();
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();

            resultBundle.putInt("resultCode", 244);
            resultIntent.putExtra("data", resultBundle);
            setResult(ASMProcessorActivity.DIALOG_RESULT, resultIntent);
            doFinish(resultIntent);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
        }
        return false;
    }

}
