/*
 * Runs an OS fingerprint check that unlocks an HMAC-SHA256 key held in a KeyStore, and returns an
 * integer result code to whoever started the activity through a ResultReceiver. onCreate reads the
 * request code, receiver, on-screen list and an optional replacement key alias from the intent,
 * then checks for fingerprint hardware, the system managers and enrolled fingerprints. doProcess
 * starts startAuth for the two supported request types. startAuth loads the key with initCipher,
 * or creates it with createKey and loads it again, then gives a Mac-backed CryptoObject to a
 * dialog fragment. The fragment's callbacks (onOk, onCancel, onLockout) decide the outcome, and
 * outcomes are sent as a Bundle holding "resultCode" under "data" through doFinish.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.strings.AuthStringDecoder;
import com.dalleria.oms.bioserver.context.ContextStringDecoder;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerDlgHelper;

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

public class FingerMainActivity extends ASMSuperProcessorActivity implements FingerPrintInterface{
    private final String CLASS_NAME = "FingerMainActivity";
    private final String DIALOG_FRAGMENT_TAG = "myFragment";
    /**
     * Fixed plaintext that onOk runs through the fingerprint-unlocked Mac; the resulting bytes are
     * what a successful request returns to the caller.
     */
    private final String MESSAGE = "secret message11";

    /**
     * KeyStore alias of the HMAC key used by initCipher, createKey, deleteKey and onOk. onCreate
     * replaces this default with the intent's "wrap_key" extra only when the "aaid" extra passes
     * ASMUtility.isPrivateCertAuthnr.
     */
    private String KEY_NAME = "RAON_MFiNGER_WARP";

    private KeyStore mKeyStore;

    private KeyGenerator mKeyGenerator;
    private Mac mMac;
    byte[] mEncryptedMessage;
    private FingerprintManager mFingerprintManager;
    private KeyguardManager mKeyguardManager;
    private FingerprintAuthenticationDialogFragment mFragment;

    /**
     * Request code from the intent's "req" extra, or -1 when the extra is absent. doProcess starts
     * authentication only for the two ASMAccessOSFingerDlgHelper request constants, and onOk sends
     * a result only when this is not -1.
     */
    int mCurrentRequest = -1;

    Button okButton;
    Button deleteKeyButton;

    /**
     * Marks that one onOk attempt has already failed with a non-provider exception. The second
     * such failure cancels instead of retrying, and doProcess resets the flag.
     */
    private boolean mIsAuthFail = false;

    /**
     * Target for the result Bundle. doFinish sets this to null after sending, so any later
     * doFinish call only logs and sends nothing more.
     */
    private ResultReceiver mResultReceiver = null;

	/**
	 * Strings from the intent's "onScreen" extra, handed unchanged to the dialog fragment before
	 * it is shown.
	 */
	private String[] mOnScreenList = null;

    /**
     * Returns true only on API 23 or later when a FingerprintManager service exists and reports
     * fingerprint hardware. Enrolled fingerprints are checked separately, later in onCreate.
     */
    private boolean isEnableOSFinger(Context context) {
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if(fingerprintManager != null) {
                OnePassLogger.i(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
                if (fingerprintManager.isHardwareDetected()) {
                    OnePassLogger.i(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
                    OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
                    return true;
                }
            }
        }
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));

        // Acts only when the fragment is visible and its dialog is showing. In that case it
        // dismisses the dialog and reports result code 1 through onCancel, so leaving the screen
        // ends the request. A visible fragment whose dialog is not showing returns early, before
        // the closing log line.
        if (mFragment == null || !mFragment.isVisible()) {}
        else{
            final Dialog dialog = mFragment.getDialog();
            if(dialog == null || !dialog.isShowing()) {
                return;
            }else {

                mFragment.dismiss();
                onCancel();
            }

        }

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));

        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));

    }

    /**
     * Clears the retry flag before each authentication run, so a new run starts with one retry
     * available again.
     */
    private void doProcess() {
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        mIsAuthFail = false;

        // Any other request code, including the -1 default, starts nothing, and nothing is sent to
        // the receiver from here.
        switch (mCurrentRequest){
            case ASMAccessOSFingerDlgHelper.RequestUserFingerForInit:
            case ASMAccessOSFingerDlgHelper.RequestUserFingerForAuth:
                startAuth();
                break;
        }

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        setContentView(getResourceId(ContextStringDecoder.decode(""), AuthStringDecoder.decode("")));

        // Request code, receiver and on-screen list must be read before any check below, because
        // every error path reports through mResultReceiver.
        mCurrentRequest = getIntent().getIntExtra("req", -1);
        mResultReceiver = getIntent().getParcelableExtra("receiver");
		mOnScreenList = getIntent().getStringArrayExtra("onScreen");

        // With no fingerprint hardware, passError reports -1 and onCreate stops before any key
        // work.
        if(!isEnableOSFinger(this)) {
            OnePassLogger.w(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            passError();
            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            return;
        }

        //UI에 필요한 context관련 생성
        mKeyguardManager = (KeyguardManager) getSystemService(ContextStringDecoder.decode(""));

        // A missing KeyguardManager stops onCreate here without calling passError.
        if(mKeyguardManager == null){
            OnePassLogger.w(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
            return;
        }

        mFingerprintManager = (FingerprintManager) getSystemService(AuthStringDecoder.decode(""));

        // A missing FingerprintManager reports -1 and stops, since startAuth and the
        // enrolled-fingerprint check below both depend on it.
        if(mFingerprintManager == null){
            OnePassLogger.w(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            passError();
            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            return;
        }

        // Runs before the KeyStore is opened and before any dialog is created.
        setCustomTheme();

        try{
            // A failure to get the KeyStore reports -1 through passError.
            mKeyStore = KeyStore.getInstance(ContextStringDecoder.decode(""));
        }catch (Exception e){
            OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode("") + e.getMessage());
            passError();
        }

        // With no enrolled fingerprints, no key can be unlocked, so the result is -1 and no key is
        // created.
        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
            passError();
            OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
            return;
        }

        // 지문젠(aaid) + 유저키 적용
        byte[] aaid = getIntent().getByteArrayExtra("aaid");
        // The aaid bytes are turned into a String with the platform default charset before the
        // check. The alias changes only when the check accepts the aaid and a "wrap_key" extra is
        // present; otherwise the default KEY_NAME is kept.
        if(aaid != null && ASMUtility.isPrivateCertAuthnr(new String(aaid))) {
            getIntent();
            String wrap_key = getIntent().getStringExtra("wrap_key");

            if( wrap_key != null){
                OnePassLogger.i(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
                KEY_NAME = wrap_key;
            }
        }

        // Runs only after every check above has passed and KEY_NAME is final for this run.
        doProcess();
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    /**
     * Picks the theme from the background colour of the fingerprint layout. The layout comes from
     * OMSFingerPrintManager when it gives a positive resource id, or is looked up by name
     * otherwise. If the named LinearLayout exists and its background is a plain ColorDrawable
     * equal to the parsed colour, the matching theme resource is applied. Any other background
     * leaves the theme unchanged.
     */
    private void setCustomTheme() {
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        LayoutInflater inflater = (LayoutInflater) getSystemService(AuthStringDecoder.decode(""));
        View layoutView = null;
        // A result of 0 or below means no layout was configured, so the fallback resource name is
        // resolved through getResourceId.
        if(OMSFingerPrintManager.GetFingerPrintLayout() > 0){
			layoutView = inflater.inflate(OMSFingerPrintManager.GetFingerPrintLayout(), null);
        }else{
			layoutView = inflater.inflate(getResourceId(ContextStringDecoder.decode(""),FingerPrintInterfaceUI.resName_containerLayout), null);
        }
        LinearLayout linearLayout = (LinearLayout)layoutView.findViewById(getResourceId(AuthStringDecoder.decode(""),ContextStringDecoder.decode("")));
        if(linearLayout != null) {
            Drawable colorDrawable = linearLayout.getBackground();
            if (colorDrawable instanceof ColorDrawable) {
                int backgroundColor = ((ColorDrawable)colorDrawable).getColor();
                int fingerMainColor = Color.parseColor(AuthStringDecoder.decode(""));
                if(backgroundColor == Color.parseColor(ContextStringDecoder.decode(""))){
                    setTheme(getResourceId(AuthStringDecoder.decode(""), ContextStringDecoder.decode("")));
                }
            }
        }
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    /**
     * load(null) must run before deleteEntry because the KeyStore is unusable until it is loaded.
     * Any failure reports -1 through passError.
     */
    public void deleteKey(){
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        try{
            mKeyStore.load(null);
            mKeyStore.deleteEntry(KEY_NAME);
        }catch (Exception e){
            OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode("") + e.getMessage());
            passError();
        }
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    public void startAuth(){
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        // Gets the FingerprintManager again on each call, because onOk can re-enter this method
        // for a retry.
        mFingerprintManager = (FingerprintManager) getSystemService(ContextStringDecoder.decode(""));

        try{
            // A failure to get the generator reports -1 through passError. createKey gets its own
            // generator, so this instance is replaced before any key is generated.
            mKeyGenerator = KeyGenerator.getInstance("HmacSHA256",
                    AuthStringDecoder.decode(""));
        }catch (Exception e){
            OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""),
                    AuthStringDecoder.decode("") + e.getMessage());
            passError();
        }

        // A new fragment is made on every call, so a retry from onOk shows a fresh dialog instead
        // of reusing the old one.
        mFragment = new FingerprintAuthenticationDialogFragment();
        mFragment.setFingerprintManager(mFingerprintManager);

        // initCipher returns 0 when the key exists and mMac is initialised, 1 when the key is
        // missing or a keystore or crypto exception occurs, 255 for any other exception, and -1
        // below API 23. On a first launch, for example, it returns 1, createKey makes the key, the
        // second initCipher returns 0, and the dialog is shown.
        int return_val = initCipher();
        OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""),	AuthStringDecoder.decode("") + return_val);
        if (return_val == 0){ // EXIST
            OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            mFragment.setCryptoObject(new FingerprintManager.CryptoObject(mMac));
            mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_AUTH);
	       	mFragment.setOnScreenList(mOnScreenList);
            // Not cancelable, so touching outside or pressing back does not silently dismiss the
            // dialog; cancellation arrives only through the onCancel and onPause paths.
            mFragment.setCancelable(false);
            mFragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }else if(return_val == 1){ // NONE_EXIST
            // createKey has already reported 244 through passError when it fails, so only a return
            // is needed here.
            if(!createKey()){
                OnePassLogger.w(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                return;
            }

            if(initCipher() == 0) {
                OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                mFragment.setCryptoObject(new FingerprintManager.CryptoObject(mMac));
                mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_AUTH);
	           	mFragment.setOnScreenList(mOnScreenList);
                mFragment.setCancelable(false);
                mFragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            }else{
                OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                wrapKeyError();
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                return;
            }
        }else{
            OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + return_val);
            wrapKeyError();
            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            return;
        }

        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
    }


    /**
     * Loads the KEY_NAME secret key and initialises mMac with it, returning a status code instead
     * of throwing so that startAuth can choose between showing the dialog, creating the key, or
     * failing.
     */
    private int initCipher() {
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                mKeyStore.load(null);
                mMac = Mac.getInstance("HmacSHA256", AuthStringDecoder.decode(""));
                // Gets the key with a null password. A null result means no entry exists under
                // KEY_NAME, and this returns 1 so that startAuth creates one.
                SecretKey key = (SecretKey)mKeyStore.getKey(KEY_NAME,
                        null);
                if(key == null){
                    OnePassLogger.w(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                    OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                    return 1;
                }

                // The key requires user authentication, so this initialised Mac cannot produce a
                // result until the fingerprint dialog authenticates its CryptoObject.
                mMac.init(key);
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                return 0;
            }catch (KeyStoreException | CertificateException
                    | UnrecoverableKeyException | IOException | NoSuchAlgorithmException
                    | InvalidKeyException | ProviderException e) {
                OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode(""));
                return 1;
            }catch (Exception e){
                OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode(""));
                // Any other exception returns 255, which startAuth treats as fatal and reports as
                // -2.
                return 255;
            }
        }
        OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode(""));
        return -1;
    }

    @Override
    public void onOk() {
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();

        try {
            // MESSAGE.getBytes() uses the platform default charset, so the MAC input depends on
            // it.
            mEncryptedMessage = mMac.doFinal(MESSAGE.getBytes());
        } catch (ProviderException pe) {
            OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + pe.getMessage());
            try {
                if(mKeyStore.containsAlias(KEY_NAME)){
                    deleteKey();
                }
            }catch (Exception e) {
                OnePassLogger.e(CLASS_NAME,ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + pe.getMessage());
                passError();
            }
            if(mCurrentRequest != -1) {
                extData.putInt("resultCode", -2);
                resultIntent.putExtra("data", extData);
				// Clears the fragment reference before finishing, so onWindowFocusChanged and
				// onPause do not act on a dismissed dialog.
				mFragment = null;

                doFinish(resultIntent);
            }

            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""),AuthStringDecoder.decode(""));
            return;
        } catch (Exception e){
            OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + e.getMessage());
            if(mIsAuthFail){
                OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                onCancel();
                OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
                return;
            }
            mIsAuthFail = true;
            if(mFragment != null) {
                if(!mFragment.isVisible()){ startAuth(); }
            }
            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            return;
        }

        // 요청이 있으면 결과 코드와 메시지를 넘겨주고 종료
        if(mCurrentRequest != -1){
            extData.putInt("resultCode", 0);
            extData.putByteArray(ContextStringDecoder.decode(""), mEncryptedMessage);
            resultIntent.putExtra("data",extData);
            doFinish(resultIntent);
        }

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));

    }

    @Override
    public void onCancel(){
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));

        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", 1);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    /**
     * Takes a View so it can be bound as a click handler, and gives the same result as onCancel.
     */
    public void onClickCancel(View view){

        onCancel();
    }


    /**
     * Sends the same code 1 result as onCancel through its own copy of the steps.
     */
    public void dailogCancelEvent(){

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", 1);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);

        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }


    @Override
    public void passError(int resultCode) {
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + resultCode);
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", resultCode);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
    }

    /**
     * Uses -1 as the default error code for failures that have no more specific code.
     */
    public void passError(){
        passError(-1);

    }

    @Override
    public void onLockout() {
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", 243);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));

    }

    /**
     * Code -2 covers keys that cannot be loaded after creation, unexpected initCipher results and
     * keystore provider failures in onOk.
     */
    public void wrapKeyError(){
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", -2);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }

    /**
     * Sends result code -3 and finishes through doFinish, like the other error helpers.
     */
    public void keyNotFoundError(){
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        Intent resultIntent = new Intent();
        Bundle extData = new Bundle();
        extData.putInt("resultCode", -3);

        resultIntent.putExtra("data",extData);
        doFinish(resultIntent);
        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
    }

    /**
     * Generates an HMAC-SHA256 key under KEY_NAME for signing only, usable only after user
     * authentication. On API 24 and later the key is also invalidated by new fingerprint
     * enrollment, which later makes initCipher return 1. Any failure sends 244 through passError
     * and returns false, so the caller must not send a second result.
     */
    public boolean createKey(){
        OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
        boolean ret = false;
        try {
            mKeyStore.load(null);
            mKeyGenerator = KeyGenerator.getInstance("HmacSHA256", AuthStringDecoder.decode(""));
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_SIGN)
                    .setUserAuthenticationRequired(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }

            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
            ret = true;

        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode("") + e.getMessage());
            passError(244);
            OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
            return false;
        }

        OnePassLogger.d(CLASS_NAME, ContextStringDecoder.decode(""), AuthStringDecoder.decode(""));
        return ret;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFragment != null && mFragment.getFingerprintUiHelper() != null) {
            if (hasFocus) {
                mFragment.getFingerprintUiHelper().startIconAnimation();
            } else {    // 포커스 잃으면 멈춤
                mFragment.getFingerprintUiHelper().stopIconAnimation();
            }
        }
    }

    @Override
    public int getResourceId(String type,String resourceName) {
        return getResources().getIdentifier(resourceName, type, getPackageName());
    }

    /**
     * Sends the result extras to the receiver as DIALOG_RESULT, then clears the receiver and
     * fragment and finishes. Because the receiver is cleared, only the first result of a run is
     * delivered. When no receiver was supplied, it only logs and the activity stays open.
     */
    private void doFinish(Intent resultIntent) {
    	OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));

    	if( mResultReceiver == null) {
    		OnePassLogger.w(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    	} else {
            mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, resultIntent.getExtras());
            mFragment = null;
            mResultReceiver = null;
            finish();
    	}
    	
    	OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), ContextStringDecoder.decode(""));
    }
}
