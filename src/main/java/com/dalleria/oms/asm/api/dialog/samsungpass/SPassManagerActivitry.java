/*
 * Runs one biometric operation through the PassService SDK for a calling component and reports the
 * outcome through a ResultReceiver passed in the intent. onCreate reads the app id, the
 * additional-info JSON and the verify type. InitializePass then checks the SDK version and state,
 * and either asks for authenticator registration or calls startPassService, which readies a
 * keystore HMAC key, lays out the certificate screen and reaches doExcute. doExcute picks bind,
 * authenticate or unBind; each shows a loading dialog and runs a prepare call, then a fingerprint
 * or iris identification whose success listener makes the SDK call that matches currentType. The
 * last listener either branches by mJob into a certificate job (issue, sign, revoke, update) or
 * returns resultCode 0 with an HMAC over a fixed message and the service auth token. Each result
 * is handed to doFinish, which sets isFinish so later reports are dropped.
 */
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
import android.util.Base64;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.dalleria.oms.asm.command.Extension;
import com.dalleria.oms.asm.context.LockStatusContext;
import com.dalleria.oms.auth.text.TextDecoder;
import com.dalleria.oms.auth.utility.crypto.StringCipher;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import javax.crypto.SecretKey;
import com.dalleria.oms.asm.codec.StringDecoderLabel;
import com.dalleria.oms.asm.text.StringDecoderTag;
import com.dalleria.oms.asm.text.StringDecoderMessage;
import com.dalleria.oms.auth.codec.UserNameEntry;
import com.dalleria.oms.auth.utility.crypto.StringDecoderKey;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.priretec.fido.util.text.AuthTextResolver;
import com.dalleria.oms.asm.AsmLogTextResolver;
import com.dalleria.oms.auth.utility.crypto.CryptoTextResolverA;
import com.dalleria.oms.auth.utility.crypto.CryptoTextResolverB;
import com.dalleria.oms.bioserver.context.BioTextResolver;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import android.os.CancellationSignal;
import com.priretec.fido.strings.primary.FidoStringDecoder;
import com.priretec.fido.strings.secondary.FidoStringCodec;
import com.dalleria.oms.asm.strings.AsmTextResolver;
import com.dalleria.oms.auth.strings.AuthTextDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoTextDecoder;
import com.priretec.fido.l.x.oms_md;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.context.data.AdditionalIssueInfoContext;
import com.dalleria.common.context.data.MultiSignDataContext;
import com.dalleria.oms.asm.context.SPassAdditionalDataContext;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.dalleria.oms.auth.utility.crypto.oms_ra;
import com.samsung.android.authfw.pass.sdk.PassCertificateException;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import java.io.ByteArrayInputStream;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import com.dalleria.oms.asm.authenticator.AuthenticatorInfo2;
import com.dalleria.oms.auth.parser.RegisterResponseParser;
import com.dalleria.oms.auth.utility.crypto.CryptoStringDecoder;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import android.content.Context;
import com.dalleria.oms.asm.text.AsmTextDecoder;
import com.dalleria.oms.asm.AsmStringDecoder;
import com.dalleria.oms.auth.internal.AuthStringDecoder;
import com.samsung.android.authfw.pass.common.LicenseErrorCode;
import com.samsung.android.authfw.pass.sdk.PassStatus;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;
import android.widget.ImageView;
import com.dalleria.oms.auth.utility.crypto.CertNameReader;
import java.text.SimpleDateFormat;
import java.util.Date;


/**
 * mVerifyType chooses the authenticator kind: InitializePass maps 1 to "Fingerprint" and 2 to
 * "Iris". The numeric constants below double as those kinds wherever mVerifyType is compared with
 * them. The class is its own click listener for the cancel and start buttons handled in onClick.
 */
public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {

    private static final String CLASS_NAME = "SPassManagerActivitry";

    /**
     * Keystore alias of the HMAC key made by createKey. It must stay equal to the literal alias
     * that initCipher looks up, or initCipher never finds the key created here and keeps reporting
     * it missing.
     */
    private static final String KEY_NAME = "RAON_PASSFINGER_WARP";
    /**
     * Operation kinds stored in currentType so the shared fingerprint and iris success listeners
     * know whether to call sBind, sAuthenticate or sUnBind next. AUTH (1) and UNBIND (2) are also
     * compared against mVerifyType, where the same values stand for fingerprint and iris.
     */
    public static final int BIND = 0;
    public static final int AUTH = 1;
    public static final int UNBIND = 2;

    /**
     * Read from the "serviceType" intent extra in doExcute; it selects which of bind, authenticate
     * or unBind runs, and a null value runs none of them.
     */
    private String mServiceType;
    /**
     * Read from the intent extra spelled "veriyType", defaulting to AUTH (1, fingerprint). Callers
     * must use that exact key. The value also decides the layout, the AAID used by
     * getSpecifiedCertInfo, and whether doFinish cancels iris identification.
     */
    private int mVerifyType;


    /**
     * Filled from the additional info in onCreate and passed into every AuthenticateArgs. They are
     * checked in this order, and the first null one ends the activity with 1001, 1002 or 1003.
     */
    private String SERVICE_EVENT_ID, SERVICE_USER_ID, APP_ID;

    private final String SIGNTYPE_P7 = "";
    private final String SIGNTYPE_P1 = "";
    private final String TRANSTYPE_PDF = "";

    /**
     * Same text as the literal that every success path feeds to mac.doFinal, so the caller
     * receives the HMAC of this fixed message.
     */
    private static final String MESSAGE = "secret message12";
    /**
     * Platform-default bytes of the "appid" extra, or null when that extra is missing. It is
     * passed as the last argument to the issue, revoke, update and delete certificate calls.
     */
    private byte[] MAGIC_CODE;
    /**
     * Parsed from the "additionalinfo" extra and null when parsing yields nothing. It supplies the
     * service ids, job type, issue info, certificate list and the data that sign() signs.
     */
    private AdditionalInfoContext mAdditionalInfoContext;
    /**
     * Holds the latest HMAC-SHA256 output of the fixed message; each success path puts it into the
     * result bundle.
     */
    byte[] encryptedMessage;
    /**
     * Set only by the iris success callback. It is passed to bind, authenticate and unbind on the
     * paths that do not use the SDK's own UI, so it stays null on a fingerprint-only run.
     */
    byte[] mWrappedData;

    /**
     * Static results of the last sign or issue run. Because they are static, they outlive this
     * activity instance and hold whatever was last written into them.
     */
    public static String SIGN_DATA;
    public static String CERTIFICATE;
    public static String[] SIGN_DATA_LIST;
    public static ResponseMultiSignDataContext[] SIGN_DATA_MULTI = null;

    /**
     * Static and so shared by all instances. createKeyStore must run before any listener calls
     * mac.doFinal, because only initCipher gives mac a key.
     */
    static KeyStore mKeyStore;
    static KeyGenerator mKeyGenerator;
    static Mac mac;

    /**
     * Trace text that is only appended to and logged. It starts as null, so the first += places
     * the text "null" in front.
     */
    private String mResultText = null;

    /**
     * Set by the enrollment checks (fingerprint, iris) and by InitializePass or
     * registAuthenticator (service). The dialogs, onPause and doFinish depend on these having been
     * set.
     */
    private FingerprintManager mFingerPrint = null;
    private PassService mPassService = null;
    private IrisManager mIris = null;

    private SPassFingerDialog mSPassFingerDialog;

    int current_Request = -1;
    /**
     * Authenticator name given to the SDK and used to choose branches by exact string match.
     * InitializePass overwrites it for verify types 1 and 2; other types keep "Fingerprint".
     */
    private String USE_AUTHENTICATOR = "Fingerprint";
    private String APP_VERSION = "";

    private String ADDITIONAL_DATA = "AUTHADDITIONALDATA";
    /**
     * Reset to "" by bind, authenticate and unBind before getAuthenticateArgs reads it.
     */
    private String SERVICE_BIZ_CODE = "";
    /**
     * Job type from the additional info. When it is null, the success listeners return the MAC and
     * token at once; otherwise they go on to issue, sign, revoke or updateCert.
     */
    private String mJob;

    /**
     * Stays -1 until bind, authenticate or unBind sets it. With -1, the identification success
     * listeners make no follow-up SDK call.
     */
    private int currentType = -1;

    /**
     * Service auth token taken from the SDK result; a null token is reported as 1005 before this
     * field is set. It is placed in every success bundle.
     */
    public String AUTH_TOKEN = null;

    private SPassIrisDialog mSPassIrisDialog;

    private int mStateCode = -1;

    /**
     * Value of the "reg" extra. When it is non-null, startPassService does only registration work
     * and starts no operation.
     */
    private String mReg = null;

    /**
     * Iris preview view found in doExcute. setIrisPreviewHeight needs it to be non-null, and
     * setIrisViewVisible does nothing while it is null.
     */
    private View mIrisView = null;

    /**
     * Set right after an authenticator registration is requested. It makes onPause leave the flow
     * running, and it makes onStart end the flow with 1026 and then clear the flag.
     */
    private boolean isActivateAuthencator = false;
    /**
     * Set by doFinish. onSPassError returns at once while it is set, so only the first error is
     * reported, and onPause stops treating a pause as a cancel.
     */
    private boolean isFinish = false;

    private int mFingerVerifyCount = 0;
    private final int MAX_COUNT = 5;

    /**
     * Taken from the "receiver" extra. doFinish sends the result through it and then clears it;
     * without it, doFinish neither sends nor calls finish().
     */
    private ResultReceiver mResultReceiver = null;

    /**
     * Created lazily by createLodingView and set back to null by dismissLodingView, so each show
     * after a dismiss builds a new dialog.
     */
    private SPassProgressbarDialog mSPassProgressbarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));

        String appId = getIntent().getStringExtra("appid");
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(appId).toString());

        // MAGIC_CODE stays null when "appid" is absent, and the certificate calls then receive
        // null.
        if (appId != null)
            MAGIC_CODE = appId.getBytes();
        // A null result here leaves mJob and the service ids unset, so the SERVICE_EVENT_ID check
        // below ends the activity with 1001.
        mAdditionalInfoContext = AdditionalInfoContext.fromJSON(getIntent().getStringExtra("additionalinfo"));

        if (mAdditionalInfoContext != null)
            mJob = mAdditionalInfoContext.getJobType();

        mVerifyType = getIntent().getIntExtra("veriyType", AUTH);
        mReg = getIntent().getStringExtra("reg");

        // Read before any check can fail, because onSPassError sends through this receiver on
        // every error path below.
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

        // InitializePass already reports its own failure and finishes. The 1012 sent here is
        // therefore dropped by the isFinish guard in onSPassError.
        if (!InitializePass(mVerifyType)) {
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            onSPassError(1012);
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
            return;
        }

    }

    /**
     * Reached from InitializePass when the pass state is 0, or from activatePassLicense once a
     * license exists.
     */
    private void startPassService() {
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));

        // The HMAC key and mac must be ready before any operation starts, since every success
        // listener signs the fixed message with mac.
        createKeyStore();

        // A non-null mReg skips layout and operation. Only the exact value "reg" requests
        // registration for mVerifyType; any other value just returns.
        if (mReg != null) {

            OnePassLogger.i(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
            if (mReg.equals("reg")) {
                registAuthenticator(mVerifyType);
            }

            OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
            return;
        }

        // Iris (2) and fingerprint use different layouts. OMSManager supplies a custom layout id
        // when it returns a positive value, and otherwise the layout is looked up by name through
        // getResourceId.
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

        // Runs after setContentView because it finds its text and image views in the layout just
        // set.
        setCertificateInfo();


        TextView tv_transaction_info = findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));
        Button cancel_btn = findViewById(getResourceId(oms_x.m_3(""), LocalFailCountContext.m("")));

        // When the layout shows a visible cancel button, doExcute is not called here and starting
        // is left to onClick. Otherwise the transaction info is hidden and the operation starts at
        // once.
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
        // onStart also follows onCreate, so a flag set during InitializePass (states 16 and 17) or
        // registAuthenticator is reported as 1026 on the first start as well as on a return.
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
        // Dialogs still attached to a destroyed activity would leak their windows, so every dialog
        // and the loading view are closed here.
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
        // Leaving the screen while the fingerprint dialog shows counts as a user cancel, unless a
        // registration was requested or a result was already sent.
        if (mSPassFingerDialog != null && mSPassFingerDialog.isShowing()) {

            if (!isActivateAuthencator && !isFinish) {
                OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(isActivateAuthencator).toString());
                onCancel();
            }
            mSPassFingerDialog.dismiss();
        }

        // An enabled iris manager gets the same cancel rule even without a dialog, because iris
        // can run in the inline preview view.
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

        // Registration is requested only when the authenticator is supported but not enabled. The
        // enrollment check that follows is called for its side effect of setting mFingerPrint or
        // mIris; its return value is ignored.
        if (mVerifyType == AUTH) {
            registAuthenticator(SPassManagerActivitry.AUTH);
            isPassEnrollmentFingerPrint(this);

        } else if (mVerifyType == UNBIND) {

            registAuthenticator(SPassManagerActivitry.UNBIND);
            isPassEnrollmentIrisPrint(this);

        }

        // Found before the size setup below, which resizes this view, and before
        // startIdentifyWithIris, which shows it.
        mIrisView = findViewById(getResourceId(LocalFailCountContext.m(""), oms_x.m_3("")));

        // mIris is non-null only after isPassEnrollmentIrisPrint found iris supported and enabled,
        // so fingerprint runs skip the preview sizing.
        if (mIris != null) {
            Size retVal = mIris.getMinimumIrisViewSize();

            // android.util.Size exists from API 21, hence the LOLLIPOP guard around reading its
            // width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(retVal.getWidth()).append(LocalFailCountContext.m("")).append(retVal.getHeight()).toString());
                testDisplay();

                setIrisPreviewHeight(retVal.getHeight());
            }
        }

        // The service type comes from the intent at execute time. A null or unmatched value starts
        // nothing and leaves the screen waiting.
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

    /**
     * Only reads and logs the current display size; nothing is changed.
     */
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

    /**
     * Makes the iris preview as wide as the screen and as tall as the SDK minimum. For example, a
     * 1080-pixel-wide screen and a minimum height of 600 give a 1080 x 600 view.
     */
    private void setIrisPreviewHeight(int height) {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(height).toString());

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        ViewGroup.LayoutParams params = mIrisView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = height;
        mIrisView.setLayoutParams(params);
        mIrisView.invalidate();

        // The parent is invalidated too, so the container redraws around the new size.
        ViewParent parentView = mIrisView.getParent();

        if (parentView != null) {
            View view = (View) parentView;
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.m(""), new StringBuilder().insert(0, oms_x.m_3("")).append(view.getClass().getName()).toString());
            view.invalidate();
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.m(""), oms_x.m_3(""));
    }


    /**
     * Requires mKeyStore from createKeyStore. It creates an HMAC-SHA256 key under KEY_NAME for
     * signing and returns true, or sends result 244 and finishes.
     */
    public boolean createKey() {
        OnePassLogger.d(CLASS_NAME, oms_x.m_3(""), LocalFailCountContext.m(""));
        try {

            mKeyStore.load(null);

            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, oms_x.m_3(""));

            // The key is usable without user authentication; from API 24 it is also marked to be
            // invalidated when biometric enrollment changes.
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
	/**
	 * Gives mac the keystore key and returns a status that createKeyStore acts on: 0 ready, 1 key
	 * missing or unusable (create and retry), 255 other failure, -1 below API 23.
	 */
	private int initCipher() {
		int ret_value;
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				mKeyStore.load(null);

				mac = Mac.getInstance("HmacSHA256", StringCipher.decode(""));

				SecretKey key = (SecretKey) mKeyStore.getKey("RAON_PASSFINGER_WARP", null);

				// A missing key is the normal first-run case and returns 1, so createKeyStore
				// generates the key and calls this method again.
				if (key == null) {
					OnePassLogger.w("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
					OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
					return 1;
				}

				mac.init(key);
				ret_value = 0;
			} catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + e.getMessage());
				OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				ret_value = 1;
			} catch (Exception e) {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + e.getMessage());
				OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				ret_value = 255;
			}
		} else {
			// The platform keystore HMAC path needs API 23. -1 is neither 0 nor 1, so
			// createKeyStore reports 1013.
			OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
			ret_value = -1;
		}

		return ret_value;
	}


	/**
	 * Builds new SDK arguments on each call from the current service ids, SERVICE_BIZ_CODE and
	 * USE_AUTHENTICATOR, with the transaction id and key scheme left empty. The additional data
	 * goes in as JSON.
	 */
	private AuthenticateArgs getAuthenticateArgs() {

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));

		String TRANSACTION_ID = "";
		String SIGNATURE_ALGORITHM = "";
		String CERTIFICATE_SCHEME = LocalFailCountContext.decode("");

		AdditionalData mExtraData = AdditionalData.newBuilder(APP_ID, APP_VERSION).setVersionSpecificData(TRANSACTION_ID).setKeyScheme(SIGNATURE_ALGORITHM).setCertificateScheme(CERTIFICATE_SCHEME).build();

		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));

		return AuthenticateArgs.newBuilder(APP_ID, APP_VERSION, SERVICE_USER_ID, SERVICE_EVENT_ID, SERVICE_BIZ_CODE, USE_AUTHENTICATOR).setAdditionalData(mExtraData.toJson()).build();
	}

	/**
	 * The same pattern is used by authenticate and unBind: record the operation kind for the later
	 * success callback, show the loading view, then start the prepare step. If the activity is
	 * finishing, createLodingView cancels instead and nothing is prepared.
	 */
	public void bind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = BIND;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareBind();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	public void authenticate() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = AUTH;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareAuthenticate();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	public void unBind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
		currentType = UNBIND;
		SERVICE_BIZ_CODE = "";
		if (createLodingView()) {
			prepareUnBind();
		}
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	private void methodLogStart(String modual) {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode("") + modual);
	}

	private void methodLogEnd(String modual) {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + modual);
	}

	private void prepareBind() {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode("") + getAuthenticateArgs().toString());
		// The SDK answers on getPrepareForBindListener; this method itself returns at once.
		mPassService.prepareForBind(getAuthenticateArgs(), getPrepareForBindListener());
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
	}

	private PrepareForBindListener getPrepareForBindListener() {
		return new PrepareForBindListener() {
			@Override
			public void onFinished(int resultCode) {
				OnePassLogger.d("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode(""));
				// The loading view is closed before any identification UI appears, whichever
				// branch follows.
				dismissLodingView();
				mResultText += TextDecoder.decode("") + resultCode + LockStatusContext.decode("");
				mResultText += TextDecoder.decode("") + ErrorCode.stringValueOf(resultCode) + LockStatusContext.decode("");
				OnePassLogger.i("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode("") + mResultText);
				// Only 0 continues; any other prepare code goes straight to onSPassError with the
				// SDK code unchanged.
				if (resultCode == 0) {

					// The SDK's own UI calls sBind directly. The custom UI first shows the
					// fingerprint dialog, whose success callback calls sBind through currentType.
					// Iris always identifies first, so mWrappedData is set before sBind.
					switch (USE_AUTHENTICATOR) {

						case "Fingerprint":
							mResultText += TextDecoder.decode("");
							if (SpassManager.GetIsSystemUI())
								sBind();
							else
								startIdentifyWithFinger();
							break;

						case "Iris":
							mResultText += LockStatusContext.decode("");
							startIdentifyWithIris();
							break;
					}
				} else {
					OnePassLogger.e("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode("") + resultCode);
					onSPassError(resultCode);
				}
				OnePassLogger.d("SPassManagerActivitry", TextDecoder.decode(""), LockStatusContext.decode(""));
			}
		};
	}

	/**
	 * Completes binding after identification. With the SDK UI it passes fresh arguments; otherwise
	 * it passes mWrappedData from the identification step.
	 */
	private void sBind() {
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));

		if (USE_AUTHENTICATOR.equals("Fingerprint")) {

			if (SpassManager.GetIsSystemUI())
				mPassService.bind(getAuthenticateArgs(), getBindListener());
			else
				mPassService.bind(getBindListener(), mWrappedData);
		} else if (USE_AUTHENTICATOR.equals("Iris")) {

			// For iris, a null mWrappedData is reported as 1004.
			if (mWrappedData != null)
				OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode("") + Base64.encodeToString(mWrappedData, Base64.DEFAULT));
			else {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
				onSPassError(1004);
			}
			mPassService.bind(getBindListener(), mWrappedData);
		}

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}

	/**
	 * Handles the bind outcome: 50 becomes a user cancel and other non-zero codes become errors.
	 * On success the flow continues with issue() when mJob is set and matches, and otherwise
	 * returns the MAC and token.
	 */
	private BindListener getBindListener() {
		return new BindListener() {
			@Override
			public void onFinished(int errorCode, AuthenticateResult authenticateResult) {
				OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
				mResultText += Extension.decode("") + errorCode + ASMAccessDlgSDKHelper.decode("") + ErrorCode.stringValueOf(errorCode) + Extension.decode("");
				OnePassLogger.i("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + mResultText);
				if (errorCode == 0) {

					// With mJob set, only the one matching job continues to issue(). Any other job
					// value ends with 1006.
					if (mJob != null) {

						if (mJob.equals(ASMAccessDlgSDKHelper.decode(""))) {

							if (authenticateResult != null) {
								mResultText += Extension.decode("") + authenticateResult.toString() + ASMAccessDlgSDKHelper.decode("");
								OnePassLogger.i("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode("") + authenticateResult.toString() + Extension.decode(""));

								// A result without a service auth token is reported as 1005 before
								// issue or the result bundle can use the token.
								if (authenticateResult.getSvcAuthToken() == null) {
									OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
									onSPassError(1005);
									OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
									return;
								}

								AUTH_TOKEN = authenticateResult.getSvcAuthToken();

							}

							// issue() runs even when authenticateResult is null; AUTH_TOKEN then
							// keeps any earlier value.
							issue();
						} else {
							onSPassError(1006);
						}
					} else {

						if (authenticateResult != null) {

							mResultText += ASMAccessDlgSDKHelper.decode("") + authenticateResult.toString() + Extension.decode("");
							OnePassLogger.i("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + authenticateResult.toString() + ASMAccessDlgSDKHelper.decode(""));

							if (authenticateResult.getSvcAuthToken() == null) {
								OnePassLogger.e("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
								onSPassError(1005);
								OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
								return;
							}

							AUTH_TOKEN = authenticateResult.getSvcAuthToken();

							Intent intent = new Intent();
							Bundle data = new Bundle();

							// sign a fixed message with the keystore-backed HMAC key
							{
								try {
									// mac must have been initialized by createKeyStore. A failure
									// here is reported as 1005, where the other listeners use
									// 1007.
									encryptedMessage = mac.doFinal("secret message12".getBytes());
								} catch (Exception e) {
									OnePassLogger.e("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode("") + e.getMessage());
									onSPassError(1005);
									OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
									return;
								}
							}

							// The bundle carries resultCode 0, the MAC bytes and the auth token
							// under keys shared with the caller.
							dismissLodingView();

							data.putInt("resultCode", 0);
							data.putByteArray(Extension.decode(""), encryptedMessage);
							data.putString(ASMAccessDlgSDKHelper.decode(""), AUTH_TOKEN);

							intent.putExtra("data", data);

							// setResult is only called for verify types 1 and 2, but doFinish
							// sends the bundle through the receiver in every case.
							if (mVerifyType == 1) {
								setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
							} else if (mVerifyType == 2) {
								setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
							}

							doFinish(intent);
						}
					}
				} else {
					OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode("") + errorCode);
					// SDK code 50 is treated as a user cancel (resultCode 1), not as an error.
					if (errorCode == 50) {
						OnePassLogger.e("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
						onCancel();
					} else {
						onSPassError(errorCode);
					}
					OnePassLogger.d("SPassManagerActivitry", ASMAccessDlgSDKHelper.decode(""), Extension.decode(""));
					return;
				}
				OnePassLogger.d("SPassManagerActivitry", Extension.decode(""), ASMAccessDlgSDKHelper.decode(""));
			}
		};
	}

	private void prepareAuthenticate() {
		OnePassLogger.d("SPassManagerActivitry", StringCipher.decode(""), LocalFailCountContext.decode(""));
		mResultText += StringCipher.decode("");
		mResultText += LocalFailCountContext.decode("") + getAuthenticateArgs().toString() + StringCipher.decode("");
		// The SDK reply goes to getPrepareForAuthenticateListener, which branches the same way as
		// the bind prepare listener.
		mPassService.prepareForAuthenticate(getAuthenticateArgs(), getPrepareForAuthenticateListener());
		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringCipher.decode(""));
	}
    

    private PrepareForAuthenticateListener getPrepareForAuthenticateListener(){
        return new PrepareForAuthenticateListener(){
            @Override
            public void onFinished(int status) {
                OnePassLogger.d("SPassManagerActivitry", StringDecoderTag.decode(""), UserNameEntry.decode(""));
                dismissLodingView();
                mResultText += StringDecoderTag.decode("") + status + UserNameEntry.decode("");
                mResultText += StringDecoderTag.decode("") + ErrorCode.stringValueOf(status) + UserNameEntry.decode("");
                // A non-zero prepare status ends the flow with that status as the error code.
                if(status != 0) {
                    OnePassLogger.e("SPassManagerActivitry", StringDecoderTag.decode(""), UserNameEntry.decode("") + status);
                    onSPassError(status);
                    OnePassLogger.d("SPassManagerActivitry", StringDecoderTag.decode(""), UserNameEntry.decode(""));
                    return;
                }

                switch (USE_AUTHENTICATOR){
                    case "Fingerprint":
                        mResultText += StringDecoderTag.decode("");
// use sdk ui
                        if (SpassManager.GetIsSystemUI()) {
                            sAuthenticate();
                        }
// use custom ui
                        else{
                            startIdentifyWithFinger();
                        }
                        break;
                    case "Iris":
                        mResultText += UserNameEntry.decode("");
                        startIdentifyWithIris();
                        break;
                }

                OnePassLogger.d("SPassManagerActivitry", StringDecoderTag.decode(""), UserNameEntry.decode(""));
            }
        };
    }


    /**
     * Completes authentication after identification, choosing the SDK overload the same way sBind
     * does. For iris, a null mWrappedData is reported as 1004.
     */
    private void sAuthenticate() {

        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringDecoderKey.decodeSecondary(""));
        mResultText += LocalFailCountContext.decode("");
        mResultText += StringDecoderKey.decodeSecondary("")+USE_AUTHENTICATOR+LocalFailCountContext.decode("");
        if (USE_AUTHENTICATOR.equals("Fingerprint")){
            if( SpassManager.GetIsSystemUI()){
                mPassService.authenticate(getAuthenticateArgs(), getAuthenticateListener());
            }else {
                mPassService.authenticate("Fingerprint", getAuthenticateListener(), mWrappedData);
            }
        }else if (USE_AUTHENTICATOR.equals("Iris")){
            if(mWrappedData != null ){
            	OnePassLogger.i("SPassManagerActivitry", StringDecoderKey.decodeSecondary(""), new StringBuilder(LocalFailCountContext.decode("")).append(Base64.encodeToString(mWrappedData, 0)).toString());
            }else{
            	OnePassLogger.e("SPassManagerActivitry", StringDecoderKey.decodeSecondary(""), LocalFailCountContext.decode(""));
                onSPassError(1004);
            }
            mPassService.authenticate("Iris", getAuthenticateListener(), mWrappedData);
            OnePassLogger.d("SPassManagerActivitry", StringDecoderKey.decodeSecondary(""), LocalFailCountContext.decode(""));
        }
    }

    /**
     * Handles the authentication outcome. Code 50 becomes a cancel and other non-zero codes become
     * errors; on success mJob chooses sign, issue, revoke or updateCert, and a null mJob returns
     * the MAC and token.
     */
    private AuthenticateListener getAuthenticateListener() {
        return new AuthenticateListener() {

            @Override
            public void onFinished(int status, AuthenticateResult result) {
                OnePassLogger.d("SPassManagerActivitry", StringDecoderLabel.decodeSecondary(""), StringDecoderMessage.decode(""));

                mResultText += StringDecoderLabel.decodeSecondary("");
                mResultText += status + StringDecoderMessage.decode("");
                mResultText += StringDecoderLabel.decodeSecondary("") + status + StringDecoderMessage.decode("") + ErrorCode.stringValueOf(status) + StringDecoderLabel.decodeSecondary("");
                if (status != 0) {
                    OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), new StringBuilder().insert(0, StringDecoderLabel.decodeSecondary("")).append(status).toString());
                    if (status == 50){
                        OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                        onCancel();
                    } else {
                        onSPassError(status);
                    }
                    OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                    return;
                }

                // Each job branch checks the service auth token first and reports 1005 when it is
                // missing, so the follow-up step always has AUTH_TOKEN set from this result.
                if (mJob != null){
                    if (StringDecoderMessage.decode("").equals(mJob)){	//권한토큰 확인. 이후 sign 수행됨.
                        if (result != null ){
                            mResultText += StringDecoderLabel.decodeSecondary("") + result.toString() + StringDecoderMessage.decode("");
                            if (result.getSvcAuthToken() == null){
                                OnePassLogger.e("SPassManagerActivitry", StringDecoderLabel.decodeSecondary(""), StringDecoderMessage.decode(""));
                                onSPassError(1005);
                                OnePassLogger.d("SPassManagerActivitry", StringDecoderLabel.decodeSecondary(""), StringDecoderMessage.decode(""));
                                return;
                            }
                            AUTH_TOKEN = result.getSvcAuthToken();
                            sign();
                        }
                    }
                    else if (StringDecoderLabel.decodeSecondary("").equals(mJob)){	//인증서 발급.
                        if (result != null){
                            mResultText += StringDecoderMessage.decode("") + result.toString() + StringDecoderLabel.decodeSecondary("");
                            OnePassLogger.i("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            if (result.getSvcAuthToken() == null){
                                OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                                onSPassError(1005);
                                OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                                return;
                            }
                            AUTH_TOKEN = result.getSvcAuthToken();
                        }
                        // As in the bind listener, issue() is called even when result is null.
                        issue();
                    }
                    else if (StringDecoderMessage.decode("").equals(mJob)){	//권한토큰 확인. 이후 revoke() 수행됨.
                        mResultText += StringDecoderLabel.decodeSecondary("") + result.toString() + StringDecoderMessage.decode("");
                        if (result.getSvcAuthToken() == null){
                            OnePassLogger.e("SPassManagerActivitry", StringDecoderLabel.decodeSecondary(""), StringDecoderMessage.decode(""));
                            onSPassError(1005);
                            OnePassLogger.d("SPassManagerActivitry", StringDecoderLabel.decodeSecondary(""), StringDecoderMessage.decode(""));
                            return;
                        }
                        AUTH_TOKEN = result.getSvcAuthToken();
                        revoke();
                    }
                    else if (StringDecoderLabel.decodeSecondary("").equals(mJob)){	//권한토큰 확인.
                        if (result.getSvcAuthToken() == null){
                            OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            onSPassError(1005);
                            OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            return;
                        }
                        AUTH_TOKEN = result.getSvcAuthToken();
                        updateCert();
                    }
                }else{
                    // A null result with no job leaves the loading view up and sends nothing.
                    if(result != null){
                        mResultText += StringDecoderMessage.decode("") + result.toString() + StringDecoderLabel.decodeSecondary("");
                        if (result.getSvcAuthToken() == null){
                            OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            onSPassError(1005);
                            OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            return;
                        }
                        AUTH_TOKEN = result.getSvcAuthToken();

                        Intent iResult = new Intent();
                        Bundle bundle = new Bundle();

                        // MAC over a fixed message, returned to the caller with the auth token
                        try {
                            // A MAC failure here is reported as 1007.
                            encryptedMessage = mac.doFinal("secret message12".getBytes());
                        } catch (Exception e){
                            OnePassLogger.e("SPassManagerActivitry", StringDecoderMessage.decode(""), new StringBuilder().insert(0, StringDecoderLabel.decodeSecondary("")).append(e.getMessage()).toString());
                            onSPassError(1007);
                            OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
                            return;
                        }
                        dismissLodingView();
                        bundle.putInt("resultCode", 0);
                        bundle.putByteArray(StringDecoderMessage.decode(""), encryptedMessage);
                        bundle.putString(StringDecoderLabel.decodeSecondary(""), AUTH_TOKEN);
                        iResult.putExtra("data", bundle);

                        if(mVerifyType ==  1){
                            setResult(ASMProcessorActivity.DIALOG_RESULT, iResult);
                        } else if(mVerifyType == 2) {
                            setResult(ASMProcessorActivity.DIALOG_RESULT, iResult);
                        }
                        doFinish(iResult);
                    }
                }
                OnePassLogger.d("SPassManagerActivitry", StringDecoderMessage.decode(""), StringDecoderLabel.decodeSecondary(""));
            }
        };
    }

    /**
     * Same shape as prepareAuthenticate, but the SDK reply goes to getPrepareForUnbindListener.
     */
    private void prepareUnBind(){

        OnePassLogger.d("SPassManagerActivitry", StringDecoderKey.decodeSecondary(""), LocalFailCountContext.decode(""));
        mResultText += StringDecoderKey.decodeSecondary("");
        mResultText += LocalFailCountContext.decode("") + getAuthenticateArgs().toString() + StringDecoderKey.decodeSecondary("");
        mPassService.prepareForUnbind(getAuthenticateArgs(), getPrepareForUnbindListener());
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringDecoderKey.decodeSecondary(""));
    }

	private PrepareForUnbindListener getPrepareForUnbindListener() {
		return new PrepareForUnbindListener() {

			@Override
			public void onFinished(int errorCode) {

				OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve(""));
				dismissLodingView();
				mResultText += CryptoTextResolverA.resolve("") + errorCode + AsmLogTextResolver.resolve("");
				mResultText += CryptoTextResolverA.resolve("") + ErrorCode.stringValueOf(errorCode) + AsmLogTextResolver.resolve("");

				// Non-zero prepare codes are passed straight to onSPassError. On success the same
				// fingerprint and iris choice is made as for bind and authenticate.
				if( errorCode != 0 ) {
					OnePassLogger.e("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve("") + errorCode);
					onSPassError(errorCode);
					OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverA.resolve(""), AsmLogTextResolver.resolve(""));
					return;
				}

				switch ( USE_AUTHENTICATOR ) {
					case "Fingerprint":
						mResultText += CryptoTextResolverA.resolve("");
						if( SpassManager.GetIsSystemUI() ) {
							sUnBind();
						} else {
							startIdentifyWithFinger();
						}
						break;
					case "Iris":
						mResultText += AsmLogTextResolver.resolve("");
						startIdentifyWithIris();
						break;
					default:
						break;
				}

				OnePassLogger.d("SPassManagerActivitry",CryptoTextResolverA.resolve(""),AsmLogTextResolver.resolve(""));
			}
		};
	}

	/**
	 * Completes unbinding with the same overload choice as sBind and sAuthenticate, using
	 * mWrappedData when the SDK UI is not used.
	 */
	private void sUnBind(){

		OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverB.resolveAlt(""), LocalFailCountContext.resolve(""));
		mResultText += CryptoTextResolverB.resolveAlt("");

		mResultText += LocalFailCountContext.resolve("") + getAuthenticateArgs().toString() + CryptoTextResolverB.resolveAlt("");

		if ( USE_AUTHENTICATOR.equals("Fingerprint") ){

			if ( SpassManager.GetIsSystemUI() ) {
				mPassService.unbind(getAuthenticateArgs(), getUnbindListener());

			} else {
				mPassService.unbind(getUnbindListener(), mWrappedData);
			}

		} else if ( USE_AUTHENTICATOR.equals("Iris") ) {
			if ( mWrappedData != null ) {
				OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt("") + Base64.encodeToString(mWrappedData, 0));
			} else {
				OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
				onSPassError(1004);
			}
			mPassService.unbind(getUnbindListener(), mWrappedData);
			OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
		}
	}

	/**
	 * Handles the unbind outcome. With mJob set, only the one matching job continues to revoke();
	 * with no job, the MAC and token are returned.
	 */
	private UnbindListener getUnbindListener() {

		return new UnbindListener() {

			@Override
			public void onFinished(int errorCode, AuthenticateResult result) {

				OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
				mResultText += BioTextResolver.resolve("") + errorCode + AuthTextResolver.resolve("");
				mResultText += BioTextResolver.resolve("") + errorCode + AuthTextResolver.resolve("") + ErrorCode.stringValueOf(errorCode) + BioTextResolver.resolve("");

				if( errorCode != 0 ) {

					OnePassLogger.e("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve("") + errorCode);
					// Code 50 is a user cancel here too.
					if( errorCode == 50 ) {
						OnePassLogger.e("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve(""));
						onCancel();

					} else {
						onSPassError(errorCode);
					}

					OnePassLogger.d("SPassManagerActivitry", AuthTextResolver.resolve(""), BioTextResolver.resolve(""));
					return;
				}

				// With mJob set but not matching, this listener sends nothing and the loading view
				// stays up.
				if ( mJob != null ) {

					if ( AuthTextResolver.resolve("").equals(mJob) ) {

						if ( result != null ) {
							mResultText += BioTextResolver.resolve("") + result.toString() + AuthTextResolver.resolve("");

							if( result.getSvcAuthToken() == null ) {
								OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
								onSPassError(1005);

								OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
								return;
							}
							AUTH_TOKEN = result.getSvcAuthToken();
							revoke();
						}
					}

				} else {

					// With no job, a successful unbind returns the same bundle layout as
					// authentication: resultCode 0, MAC bytes and token.
					if ( result != null ) {
						mResultText += BioTextResolver.resolve("") + result.toString() + AuthTextResolver.resolve("");

						if( result.getSvcAuthToken() == null ) {
							OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							onSPassError(1005);

							OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							return;
						}
						AUTH_TOKEN = result.getSvcAuthToken();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();

						try {
							encryptedMessage = mac.doFinal("secret message12".getBytes());

						} catch (Exception e) {
							OnePassLogger.e("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve("") + e.getMessage());
							onSPassError(1007);
							OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
							return;
						}

						dismissLodingView();
						bundle.putInt( "resultCode", 0 );
						bundle.putByteArray( BioTextResolver.resolve(""), encryptedMessage );
						bundle.putString( AuthTextResolver.resolve(""), AUTH_TOKEN );

						intent.putExtra( "data", bundle );

						if ( mVerifyType == 1 ) {
							setResult( ASMProcessorActivity.DIALOG_RESULT, intent );

						} else if ( mVerifyType == 2 ) {
							setResult( ASMProcessorActivity.DIALOG_RESULT, intent );

						}

						doFinish( intent );
					}
				}

				OnePassLogger.d("SPassManagerActivitry", BioTextResolver.resolve(""), AuthTextResolver.resolve(""));
			}
		};
	}

	/**
	 * Shows the custom fingerprint dialog. Its listener calls sBind, sAuthenticate or sUnBind on
	 * success, according to currentType.
	 */
	private void startIdentifyWithFinger() {

		OnePassLogger.d("SPassManagerActivitry", CryptoTextResolverB.resolveAlt(""), LocalFailCountContext.resolve(""));
		mResultText += CryptoTextResolverB.resolveAlt("");

		// A finishing activity cannot show a dialog, so the flow is cancelled instead.
		if ( isFinishing() ) {
			OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
			onCancel();
			OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
			return;
		}

		// mFingerPrint comes from isPassEnrollmentFingerPrint in doExcute. It is null when
		// fingerprint was not supported and enabled, or when the API level was below 23.
		mSPassFingerDialog = new SPassFingerDialog(this, mFingerPrint, getFingerPrintListener(),
				getResourceId(LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt("")), mAdditionalInfoContext);

		// Not cancelable, so the dialog can only end through its close and try-over callbacks or
		// the fingerprint listener.
		mSPassFingerDialog.setCancelable(false);

		mSPassFingerDialog.onClickCloseFingerListener(new SPassFingerDialog.setOnCloseFingerListener() {

			@Override
			public void onClickClose() {
				mSPassFingerDialog.dismiss();
				onCancel();
			}

			// Running out of tries ends the flow as a verify failure (resultCode -1), not as a
			// cancel.
			@Override
			public void onTryOver() {
				mSPassFingerDialog.dismiss();
				onSPassVerifyError();
			}
		});

		mSPassFingerDialog.show();

		OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.resolve(""), CryptoTextResolverB.resolveAlt(""));
	}

    /**
     * 지문 인증 callback
     * Listener which will receive authentication result from FingerprintManager
     */
    private FingerprintManager.FingerprintAuthenticateListener getFingerPrintListener() {
        // Turns fingerprint events into results. Success continues the operation; failure ends the
        // flow with resultCode -1; errors become error codes.
        return (new FingerprintManager.FingerprintAuthenticateListener() {

            /**
             * Called when an unrecoverable error has been encountered and the operation is complete.
             */
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                OnePassLogger.i("", FidoStringDecoder.decode(""), AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("") + errString.toString());

                // Below API 23 errors are only logged, and the flow stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    switch (errMsgId) {
                        // Default codes become errMsgId + 12000, for example 5 becomes 12005,
                        // which still fits in the short that onSPassError stores.
                        case 1:
                            onSPassError(errMsgId + 2000 + 10000);
                            mResultText = mResultText + AsmTextResolver.resolve("") + errMsgId + FidoStringDecoder.decode("");
                            break;
                        // Codes 2, 3 and 12 are first remapped by getErrorCodeChange and then
                        // offset by 2000, so 2 gives 2007, 3 gives 2004 and 12 gives 2051.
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
                        // Code 7 ends the flow as a verify failure (resultCode -1), and code 10 as
                        // a user cancel (resultCode 1).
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
                // Help events are only logged; the dialog keeps waiting.
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
            }

            /**
             * Called when authentication is successful; the fingerprint dialog is dismissed.
             */
            @Override
            public void onAuthenticationSucceeded() {
                // On success the fingerprint dialog is closed and the loading view shown again
                // before the follow-up SDK call.
                OnePassLogger.d("", AsmTextResolver.resolve(""), FidoStringDecoder.decode(""));
                mResultText = mResultText + AsmTextResolver.resolve("");
                OnePassLogger.i("", FidoStringDecoder.decode(""), AsmTextResolver.resolve("") + currentType);

                if (mSPassFingerDialog != null) mSPassFingerDialog.dismiss();

                // When the activity is finishing, createLodingView has already cancelled the flow,
                // so no SDK call is made.
                if (!createLodingView()) {
                    OnePassLogger.w("",
                            FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                    OnePassLogger.d("",
                            FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                    return;
                }

                // currentType is set by bind, authenticate or unBind. If it is still -1, nothing
                // further happens and the loading view stays up.
                if (currentType == BIND) {
                    sBind();
                } else if (currentType == AUTH) {
                    sAuthenticate();
                } else if (currentType == UNBIND) {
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
                // A valid but unrecognized fingerprint ends the whole flow at once with resultCode
                // -1.
                OnePassLogger.d("", FidoStringDecoder.decode(""), AsmTextResolver.resolve(""));
                onSPassVerifyError();
                mResultText = mResultText + FidoStringDecoder.decode("");
                OnePassLogger.d("", AsmTextResolver.resolve(""), FidoStringDecoder.decode(""));
            }
        });
    }

    /**
     * Remaps fingerprint error codes before the 2000 offset is added: 3 becomes 4, 2 becomes 7 and
     * 12 becomes 51; any other code, or any code below API 23, is returned unchanged.
     */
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

    /**
     * Starts iris identification. The popup dialog is used when the layout shows its cancel
     * button, and the inline mIrisView otherwise; both report to getIrisListener.
     */
    private void startIdentifyWithIris() {
        OnePassLogger.d("", LocalFailCountContext.decode(""), CryptoTextDecoder.decode(""));

        mResultText = mResultText + LocalFailCountContext.decode("");
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The preview is made visible before identification starts, so the camera has a view to
        // draw into.
        setIrisViewVisible(true);

        Button popupCancelButton = findViewById(getResourceId(CryptoTextDecoder.decode(""), LocalFailCountContext.decode("")));

        if (popupCancelButton != null && popupCancelButton.getVisibility() == View.VISIBLE) {
            if (isFinishing()) {
                OnePassLogger.i("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
                onCancel();
                OnePassLogger.d("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
                return;
            }

            // The dialog gets mIris from isPassEnrollmentIrisPrint and can only be closed through
            // its close callback, which cancels the flow.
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
            // Without the popup, identification draws into mIrisView. Both mIris and mIrisView
            // must already be set by doExcute.
            mIris.startIdentify(mIrisView, getIrisListener());
        }

        OnePassLogger.d("", CryptoTextDecoder.decode(""), LocalFailCountContext.decode(""));
        return;
    }
    
    /**
     * Turns iris events into results. Success stores the wrapped data and continues; errors and
     * failures end the flow with error codes offset by 3000.
     */
    private IrisManager.IrisAuthenticateListener getIrisListener() {
        return new IrisManager.IrisAuthenticateListener() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i("", FidoStringCodec.decode(""), AuthTextDecoder.decode("") + errMsgId + FidoStringCodec.decode("") + errString.toString());
                if (mSPassIrisDialog != null) mSPassIrisDialog.dismiss();
                // Iris errors are offset by 3000, for example 5 becomes 3005.
                onSPassError(errMsgId + 3000);
                mResultText = mResultText + AuthTextDecoder.decode("") + errMsgId + FidoStringCodec.decode("") + errString + AuthTextDecoder.decode("");
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                OnePassLogger.i("", FidoStringCodec.decode(""), AuthTextDecoder.decode("") + helpMsgId + FidoStringCodec.decode("") + helpString.toString());
                mResultText = mResultText + AuthTextDecoder.decode("") + helpMsgId + FidoStringCodec.decode("") + helpString + AuthTextDecoder.decode("");

                // Help text is shown as guidance in the dialog only while the dialog is on screen.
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
                // Stored before the follow-up call, because sBind, sAuthenticate and sUnBind pass
                // mWrappedData to the SDK on this path.
                mWrappedData = wrappedData;
                if (currentType == BIND) {
                    sBind();
                } else if (currentType == AUTH) {
                    sAuthenticate();
                } else if (currentType == UNBIND) {
                    sUnBind();
                }
                OnePassLogger.d("",
                        AuthTextDecoder.decode(""), FidoStringCodec.decode(""));
            }

            @Override
            public void onAuthenticationFailed() {
                // An iris failure ends the flow with the fixed code 3009 and no retry.
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
                if (mSPassIrisDialog != null) mSPassIrisDialog.dismiss();
                onSPassError(3009);
                OnePassLogger.d("", FidoStringCodec.decode(""), AuthTextDecoder.decode(""));
            }
        };
    }


    /**
     * Asks the SDK to issue a certificate using the issue info from the additional data and
     * MAGIC_CODE. The reply goes to getIssueCertListener.
     */
    public void issue() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
        String refNumber = null;
        String callCenterNumber = null;
        int caCode = -1;
        String authCode = null;
        // Without issue info every value stays at its default: refNumber, callCenterNumber and
        // authCode null, and caCode -1.
        if (mAdditionalInfoContext != null && mAdditionalInfoContext.getIssueInfoContext() != null) {
            AdditionalIssueInfoContext additionalIssueInfoContext = mAdditionalInfoContext.getIssueInfoContext();
            refNumber = additionalIssueInfoContext.getRefNumber();
            String temp = additionalIssueInfoContext.getCaCode();
            // Integer.parseInt throws NumberFormatException for a CA code that is not a decimal
            // integer.
            if (temp != null)
                caCode = Integer.parseInt(temp);
            callCenterNumber = additionalIssueInfoContext.getCaAddress();
            authCode = additionalIssueInfoContext.getAuthCode();
        }
        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + refNumber + LocalFailCountContext.m("") + caCode + oms_x.m_3("") + callCenterNumber);
        mPassService.issueCertificate(getIssueCertListener(), oms_x.m_3(""), refNumber, authCode, caCode, callCenterNumber, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
    }

    /**
     * Handles the issue outcome. The subject DN from the result's additional data is used to find
     * the new certificate, which is stored Base64-encoded in CERTIFICATE before the MAC and token
     * are returned.
     */
    private CmpIssueCertListener getIssueCertListener() {
        return new CmpIssueCertListener() {
            @Override
            public void onFinished(int resultCode, AuthenticateResult authenticateResult) {
                OnePassLogger.d("SPassManagerActivitry", oms_md.m(""), oms_ra.m(""));
                mResultText += oms_md.m("") + resultCode + oms_ra.m("");
                mResultText += oms_md.m("") + resultCode + oms_ra.m("") + ErrorCode.stringValueOf(resultCode) + oms_md.m("");
                OnePassLogger.i("SPassManagerActivitry", oms_ra.m(""), oms_md.m("") + mResultText);

                // Any non-zero SDK code is passed to onSPassError unchanged.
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
                    // An empty or missing subject DN ends with 1020. A certificate that cannot be
                    // found is only logged, and success is still returned.
                    if (subjectDN != null && !subjectDN.isEmpty()) {

                        // getSpecifiedCertificate itself reports 1018 or 1019 when it does not
                        // find exactly one match. The isFinish guard then drops the later reports
                        // in this method.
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


    /**
     * Returns the DER encoding of cert as single-line Base64, or null when cert is null or cannot
     * be encoded.
     */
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

    /**
     * Signs the transaction data with the stored certificate after authentication. The outcome
     * lands in SIGN_DATA, SIGN_DATA_LIST or SIGN_DATA_MULTI, and the MAC and token are returned.
     */
    private void sign() {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        mResultText += oms_x.m_3("");


        // A non-null cert info here means mAdditionalInfoContext is non-null, because
        // getSpecifiedCertInfo returns null otherwise; the transaction reads below rely on that.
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

        // Checked in order: a single transaction, then a transaction list, then multi-sign data.
        // The first one present is used, and when none is present the flow ends with 1027.
        if (mAdditionalInfoContext.getTransaction() != null) {
            OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3(""));
            // Each transaction is Base64URL text. It is decoded to raw bytes and PKCS#7-signed
            // with the certificate given in the additional info.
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
            // Results keep the order of the input list, so SIGN_DATA_LIST[i] is the signature of
            // transaction i. The first failure ends the flow with 1010 and leaves later slots
            // null.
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
            // Each response entry copies the request's id and sign type and carries the signature
            // as single-line Base64.
            SIGN_DATA_MULTI = new ResponseMultiSignDataContext[multiSignDataContexts.length];
            int index = 0;
            for ( MultiSignDataContext md : multiSignDataContexts ) {
                String signType = md.getSignType();
                ResponseMultiSignDataContext rd = new ResponseMultiSignDataContext();
                OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") + signType);
                try {
                    // The sign type chooses between the SDK's plain sign and a PKCS#7 sign with
                    // the stored certificate.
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

        // Reached only after every requested signature succeeded; the bundle has the same layout
        // as the other success paths.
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

    /**
     * Parses single-line Base64 DER text into an X.509 certificate. A parse failure closes the
     * loading view and returns null.
     */
    private X509Certificate convertToX509Certificate(String cert) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        // Invalid Base64 makes android.util.Base64.decode throw IllegalArgumentException, which is
        // not caught here.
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


    /**
     * revoke
     */
    private void revoke() {
        // Requests revocation of the certificate from the additional info with the fixed code and
        // CA address from SPassConfig. The reply goes to getRevokeCertListener.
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
        // The request is sent even after a 1011 report for a missing certificate, with a null
        // certificate argument.
        mPassService.revokeCertificate(getRevokeCertListener(), x509Certificate, 1301, SPassConfig.CA_INFO_ADDRESS, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));
    }

    /**
     * After the revoke reply, the local copy of the certificate is deleted. The flow then succeeds
     * or fails on that deletion, not on the revoke code.
     */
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
                    // Deletion uses the MAGIC_CODE overload. A false return ends the flow with
                    // 1016.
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
        // Deletes the certificate named in the additional info from the SDK store. No result is
        // sent and the activity is not finished.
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
        // Requests renewal of the stored certificate, using the CA address from the issue info as
        // the target URL. The reply goes to getCmpUpdateCertListener.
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
        // As in revoke(), the request is sent even when the certificate string was missing, with a
        // null certificate.
        mPassService.updateCertificate(getCmpUpdateCertListener(), LocalFailCountContext.decodeString(""), x509Certificate, url, MAGIC_CODE);
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }

    /**
     * Handles the update outcome the same way as issuing: find the renewed certificate by subject
     * DN, store it in CERTIFICATE, then return the MAC and token.
     */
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

                    // A missing subject DN ends with 1020. A certificate that cannot be found is
                    // only logged, and success is still returned.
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
    /**
     * Back is treated as an explicit user cancel.
     */
    @Override
    public void onBackPressed() {
        onCancel();
    }

    /**
     * When the user cancels
     */
    public void onCancel() {
        // Sends resultCode 1 for a user cancel; there is no error code in the bundle.
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
        dismissLodingView();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 1);
        intent.putExtra("data", bundle);

        // setResult is used only for verify types 1 and 2, but doFinish still sends the bundle
        // through the receiver.
        if (mVerifyType == 1) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        } else if (mVerifyType == 2) {
            setResult(ASMProcessorActivity.DIALOG_RESULT, intent);
        }
        doFinish(intent);
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decodeString(""), LocalFailCountContext.decodeString(""));
    }

    /**
     * Sends resultCode -1 for a rejected biometric, with no error code.
     */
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
        // Sends resultCode -2 with the error code as a short, so 12005 and 3009 come through
        // unchanged.
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decodeString(""), CryptoStringDecoder.decodeString(""));

        // Only the first result counts. Later errors from listeners that are still running, or
        // from the error-then-return sequences, are ignored.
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

    /**
     * Gets and initializes the SDK, sets USE_AUTHENTICATOR from authType (1 fingerprint, 2 iris),
     * checks the version, then acts on the pass state. It returns false only after a version or
     * initialization failure that it has already reported.
     */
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
            // isPassSupportBank requires SDK version 20001 or newer. An older version asks the SDK
            // to update and ends with 1017.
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

            // States 16 and 17 request authenticator registration, 0 starts the operation, 48
            // reports 1029, and anything else reports 1025. In every case InitializePass still
            // returns true.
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
            // The device-not-supported case is only logged separately; both exception types end
            // with 1012.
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

    /**
     * Gets the platform keystore, then makes sure mac holds a key. On the first run that means
     * creating the key and calling initCipher a second time.
     */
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
            // Status 1 means the key is missing or unusable: createKey makes it and initCipher
            // runs again. createKey has already finished the flow when it returns false.
            if(initCipherResult == 1) {
                if(createKey() == false) {
                    OnePassLogger.w("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                    OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
                    return;
                }
                initCipher();
            }
            else {
                // Status -1 (below API 23) and 255 (unexpected failure) both end with 1013.
                onSPassError(1013);
            }
        }
        OnePassLogger.d("SPassManagerActivitry", CryptoStringDecoder.decode(""), LocalFailCountContext.decode(""));
    }

    /**
     * Starts the operation when a license is present. Otherwise it asks the SDK to activate one,
     * and license code 176 continues while any other code ends with 1022.
     */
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

    /**
     * Confirms the account through the SDK; code 0 moves on to license activation and anything
     * else ends with 1023.
     */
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

    /**
     * Used for pass states 16 and 17. Setting the flag lets onPause ignore leaving the screen and
     * makes onStart report 1026.
     */
    private void activatePassService() {
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
        OnePassLogger.i("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode("")+USE_AUTHENTICATOR);
        mPassService.registerAuthenticator(USE_AUTHENTICATOR);
        isActivateAuthencator = true;
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), CryptoStringDecoder.decode(""));
    }

    /**
     * Returns true only when isAllowedSPass passes and the SDK reports fingerprint as supported;
     * SDK initialization failures give false.
     */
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

        // context is used without a null check, so the warning above does not prevent a
        // NullPointerException on a null context.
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

    /**
     * Same as the fingerprint check but asks about "Iris"; initialization failures give false.
     */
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

    /**
     * Treats pass states 0, 48, 16 and 17 as usable; any other state, or an initialization
     * failure, gives false.
     */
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

    /**
     * Besides returning whether fingerprint can be used, this sets mFingerPrint when the SDK
     * reports fingerprint supported and enabled on API 23 or higher. The fingerprint dialog
     * depends on that field.
     */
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


            // The API 23 check comes first, so older devices return false without getting a
            // FingerprintManager.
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

    /**
     * Besides returning whether iris can be used, this sets mIris when the SDK reports iris
     * supported and enabled. doExcute, onPause and doFinish depend on that field.
     */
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

    /**
     * Requests registration of the authenticator chosen by _nCase (1 fingerprint, 2 iris), only
     * when it is supported but not yet enabled. Other case values do nothing.
     */
    private void registAuthenticator( int _nCase ) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));

        // The service is made lazily if InitializePass has not set it. An initialization failure
        // is only logged, and the support checks then run on that service.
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

    /**
     * Shows the iris preview or hides it; hiding uses INVISIBLE, so the layout keeps its space.
     */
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

        // The cancel id ends the flow. The other two ids start the operation once: the button is
        // disabled before doExcute, so a second tap cannot start another run.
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

    /**
     * Takes the resource type first and the name second, the reverse of getIdentifier's order. A
     * name that does not exist gives 0.
     */
    @Override
    public int getResourceId( String defType, String name ) {
        return getResources().getIdentifier( name, defType, getPackageName() );
    }

    /**
     * Passes when the SDK version is at least 20001; for example 20000 fails and 20001 passes.
     */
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

        // A missing package gives version 0, which is only logged here.
        try {
            _passVersion = getPackageManager().getPackageInfo(oms_x.m_3(""), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            OnePassLogger.e("SPassManagerActivitry", LocalFailCountContext.m(""), oms_x.m_3("") +e.getMessage());
            _passVersion = 0;
        }

        // Defaults give major 1 and minor 43. The combined value is major x 100000000 + minor x
        // 100000, so 1 and 43 give 104300000; int stays in range while major is 21 or less.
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

    /**
     * Finds the one stored certificate whose authenticator type and subject DN both match,
     * ignoring case. Two or more matches report 1018 and none reports 1019, and both cases return
     * null.
     */
    private SCertificate getSpecifiedCertificate(String authType, int purpose, String subjectDN) {
        OnePassLogger.d("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m(""));
        OnePassLogger.i("SPassManagerActivitry", oms_x.m_3(""), LocalFailCountContext.m("") + authType + oms_x.m_3("") + purpose + LocalFailCountContext.m("") + subjectDN);

        // getCertificate(null) lists every certificate in the SDK store; the raw cast only changes
        // the generic type.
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

    /**
     * Deletes every certificate in the SDK store one by one; when the service is not set up, it
     * does nothing.
     */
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
    /**
     * Static check with its own PassService instance, so it does not need a started activity.
     * States 0, 48, 16 and 17 count as supported.
     */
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

    /**
     * Splits the message into entries, picks an entry that contains the key plus a suffix, and
     * returns the trimmed text after the second split. The last matching entry wins, and a null
     * message or no match gives null.
     */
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

    /**
     * Fills the certificate panel from the certificate that matches the one named in the
     * additional info. When there is no usable certificate, the issued-by view is hidden and false
     * is returned.
     */
    private boolean setCertificateInfo() {
        OnePassLogger.d( "",LocalFailCountContext.m(""),
                oms_x.m_3(""));

        AdditionalCertInfoContext certInfoContext = getSpecifiedCertInfo();

        X509Certificate certificate = null;
        // The conditions run left to right, so the certificate is parsed only when a non-empty
        // string exists. A parse failure also takes the hide path.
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
        // The match is looked up again in the SDK store by subject DN. When it is not exactly one,
        // getSpecifiedCertificate has already ended the flow with 1018 or 1019.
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

                // CertNameReader supplies the names and logo color shown below from the DER bytes;
                // the expiry date is formatted from notAfter.
                CertNameReader certParser = new CertNameReader(cert.getEncoded(),"");
                String subjectCn = certParser.getSubjectCn();
                String subjectDN = certParser.getSubjectDn();
                String issuerCn = certParser.getIssuerCn();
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

                    // A positive value takes its drawable name from one hidden text view, zero
                    // from another, and negative from a third.
                    int logoColor = certParser.getLogoColor();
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
                // Any failure while filling the panel returns false; the operation itself is not
                // stopped.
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
    /**
     * Returns the first cert info whose AAID matches the one for mVerifyType, provided it has a
     * certificate. For verify types other than 1 and 2 the AAID stays null, equalsIgnoreCase(null)
     * is false, and null is returned.
     */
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
            // The loop stops at the first AAID match even when that entry has no certificate, so a
            // later duplicate is never considered.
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

    /**
     * Shows the loading dialog and returns true. A finishing activity is cancelled instead and
     * false is returned, so callers start no SDK call.
     */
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
        // A dialog already on screen is dismissed and shown again, so it always ends up on top.
        if (mSPassProgressbarDialog != null && mSPassProgressbarDialog.isShowing()) {
            mSPassProgressbarDialog.dismiss();
        }
        mSPassProgressbarDialog.show();
        OnePassLogger.d( "",LocalFailCountContext.m(""), oms_x.m_3(""));
        return true;
    }
    /**
     * Clearing the reference makes the next createLodingView build a new dialog, and makes further
     * calls here do nothing.
     */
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
        // Set before the receiver check, so even a run without a receiver stops reporting further
        // errors.
        isFinish = true;
        // For iris, identification still running in the SDK is cancelled before the result leaves.
        if (mVerifyType == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mIris != null) {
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
        // The receiver gets the intent's extras, which hold the result under "data". Clearing the
        // receiver makes a second doFinish return without sending again or calling finish().
        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, intent.getExtras());
        mResultReceiver = null;
        finish();
        OnePassLogger.d( "",oms_x.m_3(""), LocalFailCountContext.m(""));
    }


    /**
     * Cancels the flow the same way as the back button.
     */
    public void onClickCancel(View view) {
        onCancel();
    }

    /**
     * With no allow-list configured the check passes. With a non-empty list it passes only when
     * one entry equals one of the two accepted AAID constants.
     */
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
