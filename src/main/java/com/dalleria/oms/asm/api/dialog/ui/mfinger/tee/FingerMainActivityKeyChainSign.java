/*
 * Hosts a fingerprint prompt that gates a keystore-backed signing step and reports the outcome to
 * a caller-supplied ResultReceiver. onCreate reads the request code, key id, AAID, receiver and
 * on-screen strings from the launching Intent, and checks the OS fingerprint service, keyguard and
 * enrolled fingerprints. doProcess then either starts authentication or answers the request at
 * once. startAuth builds a FingerprintAuthenticationDialogFragment, attaching a signature
 * CryptoObject from FingerKeyChain unless the AAID is empty, and the fragment calls back through
 * onOk, onCancel, passError or onLockout. Each of those outcomes ends in doFinish, which sends one
 * Bundle to the receiver and finishes.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger.tee;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.lib.util.FidoStringDecoder;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.FingerPrintInterface;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.FingerPrintInterfaceUI;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.FingerprintAuthenticationDialogFragment;
import com.dalleria.oms.asm.util.AsmStringDecoder;
import com.dalleria.oms.asm.api.dialog.ASMAccessOSFingerTeeDlgHelper;

public class FingerMainActivityKeyChainSign extends ASMSuperProcessorActivity implements FingerPrintInterface {

    private static final String CLASS_NAME = "FingerMainActivityKeyChainSign";
    private static final String DIALOG_FRAGMENT_TAG = "myFragment";
    /**
     * Request code from the "req" extra; -1 means none was given, which leaves the OK and delete
     * buttons visible for manual use.
     */
    int currentRequest = -1;
    /**
     * These three are static, so they are shared by every instance of this activity; doFinish
     * resets only mFragment.
     */
    static FingerprintManager mFingerprintManager;
    static KeyguardManager mKeyguardManager;
    static FingerprintAuthenticationDialogFragment mFragment;
    Button okButton;
    Button deleteButton;

    /**
     * Filled only in onOk, with a new 16-byte array that becomes the result payload.
     */
    byte[] mEncryptedMessage;

    /**
     * Set to true after startAuth shows the dialog.
     */
    boolean isShow = false;
    /**
     * Key identifier from the "keyId" extra, handed to FingerKeyChain.readyToSign before signing.
     */
    byte[] mKeyId;
    /**
     * AAID from the "aaid" extra. An empty value selects FingerKeyChainRSA and a dialog without a
     * CryptoObject; any other value selects FingerKeyChain. It must be non-null when startAuth or
     * deleteKey runs, because both call equals on it.
     */
    private String mAAID = null;
    /**
     * Destination for the single result; doFinish clears it after sending, so later callbacks
     * deliver nothing.
     */
    private ResultReceiver mResultReceiver = null;

    /**
     * Strings from the "onScreen" extra, passed unchanged to the dialog fragment.
     */
    private String[] mOnScreenList = null;

    /**
     * Returns true on API 23 and later whenever a FingerprintManager service object exists.
     * Hardware detection only affects logging, and the enrolled-finger check happens later in
     * onCreate. Older releases or a null service give false.
     */
    private boolean isEnableOSFinger(Context context) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerPrintManager = context.getSystemService(FingerprintManager.class);
            if (fingerPrintManager != null) {
                if (fingerPrintManager.isHardwareDetected()) {
                    OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
                }
                OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
                return true;
            }
        }

        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
        if(mFragment != null) {
            if(mFragment.isVisible()) {
                Dialog dl = mFragment.getDialog();
                boolean isShowing = false;
                if(dl != null) {
                    isShowing = dl.isShowing();
                }
                // If the fragment is visible but its dialog is absent or not showing, the method
                // returns before the closing log call.
                if( isShowing == false ) {
                    return;
                }
                mFragment.dismiss();
                onCancel();
            }
        }
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        return;
    }
    @Override
    public void onResume() {
        super.onResume();
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
    }


    /**
     * Dispatches on currentRequest. Both finger-init and finger-auth requests open the fingerprint
     * dialog. RequestIsEnroll answers at once with result code 0 and a new 16-byte array, since
     * onCreate only gets here after confirming enrolled fingerprints. Any other code does nothing
     * and leaves the screen to its buttons.
     */
    private void doProcess(){
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));

        switch(currentRequest) {
            case ASMAccessOSFingerTeeDlgHelper.RequestUserFingerForInit:
            case ASMAccessOSFingerTeeDlgHelper.RequestUserFingerForAuth:
            	startAuth();
                break;
            case ASMAccessOSFingerTeeDlgHelper.RequestIsEnroll:
            	if(currentRequest != -1) {
                    Intent returnIntent = new Intent();
                    Bundle data = new Bundle();
                    data.putInt("resultCode", 0);
                    byte[] mSignature = new byte[16];
                    data.putByteArray(FidoStringDecoder.decode(""), mSignature);
                    returnIntent.putExtra("data", data);
                    setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);
                    doFinish(returnIntent);
                }
                break;
            default:
                break;
        }
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
        setContentView(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));

        // A missing "receiver" extra makes doFinish skip both delivery and finish().
        currentRequest = this.getIntent().getIntExtra("req", -1);
        mKeyId = this.getIntent().getByteArrayExtra("keyId");
        mAAID = this.getIntent().getStringExtra("aaid");
        mResultReceiver = this.getIntent().getParcelableExtra("receiver");
        mOnScreenList = this.getIntent().getStringArrayExtra("onScreen");
        // Each failed check below reports -1 and returns before any view setup. A dialog is
        // therefore only shown when a fingerprint service exists and at least one finger is
        // enrolled.
        if(isEnableOSFinger(this) != true) {
            OnePassLogger.w(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }

        mKeyguardManager = (KeyguardManager) getSystemService(AsmStringDecoder.decode(""));
        if(mKeyguardManager == null) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
            return;
        }
        mFingerprintManager = (FingerprintManager) getSystemService(FidoStringDecoder.decode(""));
        if(mFingerprintManager == null) {
            OnePassLogger.w(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }

        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            OnePassLogger.w(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            returnResultWithCode(-1);
            OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }
        setCustomTheme();

        //요청이 있으면 button 영역은 감춤.
        okButton = (Button) this.findViewById(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));
        if(okButton != null){
            if(currentRequest != -1){
                okButton.setVisibility(View.GONE);
            }
            okButton.setText(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));
            // With no request, a tap on this button is the only way authentication starts.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    startAuth();
                }
            });
        }


        deleteButton = (Button) this.findViewById(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));
        if(deleteButton != null) {
            if (currentRequest != -1) {
                deleteButton.setVisibility(View.GONE);
            }

            // Removes the most recently stored key of the keychain that mAAID selects.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteKey();
                }

                ;
            });
        }

        // Runs after view setup; for RequestIsEnroll it finishes the activity right away.
        doProcess();

        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Reloads the chosen keystore with load(null) and removes getLastKey() from it. A failure
     * reports -1 and finishes. Success sends nothing and leaves the activity open.
     */
    public void deleteKey() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));

        try {
            if (mAAID.equals("")) {
                FingerKeyChainRSA.getInstance().getKeyStore().load(null);
                FingerKeyChainRSA.getInstance().removeKey(FingerKeyChainRSA.getInstance().getLastKey());
            } else {
                FingerKeyChain.getInstance().getKeyStore().load(null);
                FingerKeyChain.getInstance().removeKey(FingerKeyChain.getInstance().getLastKey());
            }
        } catch (Exception e){
            OnePassLogger.e(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode("") + e.getMessage());
            returnResultWithCode(-1);
        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));


    }

    /**
     * Inflates the fingerprint layout only to inspect the container's background, using the layout
     * registered with OMSFingerPrintManager when its id is positive. A named theme is applied only
     * when that background is a ColorDrawable equal to a fixed colour. Another drawable type, a
     * missing container or a different colour leaves the theme unchanged. The inflated view is
     * never attached.
     */
    private void setCustomTheme() {
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));

        LayoutInflater inflater = (LayoutInflater) getSystemService(AsmStringDecoder.decode(""));

        View view;
        if(OMSFingerPrintManager.GetFingerPrintLayout() > 0) {
            view = inflater.inflate(OMSFingerPrintManager.GetFingerPrintLayout(), null);
        }else {
            view = inflater.inflate(getResourceId(FidoStringDecoder.decode(""), FingerPrintInterfaceUI.resName_containerLayout), null /* root */);
        }
        LinearLayout containerLayout = (LinearLayout) view.findViewById(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));
        if(containerLayout != null) {
            Drawable containerLayoutBg = containerLayout.getBackground();
            if (containerLayoutBg instanceof ColorDrawable) {
                int color = ((ColorDrawable) containerLayoutBg).getColor();
                Color.parseColor(AsmStringDecoder.decode(""));
                int androidDefaultColor = Color.parseColor(FidoStringDecoder.decode(""));
                if (color == androidDefaultColor) {
                    setTheme(getResourceId(AsmStringDecoder.decode(""), FidoStringDecoder.decode("")));
                }
            }
        }
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    public void startAuth(){
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));

        // Each call fetches the service again and creates a new fragment that replaces the static
        // one.
        mFingerprintManager = (FingerprintManager) getSystemService(AsmStringDecoder.decode(""));
        mFragment = new FingerprintAuthenticationDialogFragment();
        mFragment.setFingerprintManager(mFingerprintManager);
        mFragment.setOnScreenList(mOnScreenList);
        // With an empty AAID the dialog authenticates the user without binding any cryptographic
        // operation.
        if (mAAID.equals("")) {
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
            mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_AUTH);
            mFragment.setCancelable(false);
            mFragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
            isShow = true;

        } else {
            try {
                        // readyToSign must run before getSignature, so that the CryptoObject wraps
                        // the Signature prepared for mKeyId.
                        FingerKeyChain.getInstance().readyToSign(mKeyId);
                OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
                mFragment.setCryptoObject(new FingerprintManager.CryptoObject(FingerKeyChain.getInstance().getSignature()));
                mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_AUTH);
                mFragment.setCancelable(false);
                mFragment.show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
                isShow = true;


            } catch (SymmetricCipherException e) {
                // Error codes map to results: 248 becomes -1 with no message, 247 becomes 4 with
                // the message, and every other code, 245 and 246 included, passes through with its
                // message. For example, 250 is reported as 250.
                int code =  e.getErrorCode();
                if(code == 248){
                    returnResultWithCode(-1);
                }else if(code == 247){
                    returnResultWithCode(4, e.getMessage());
                }else if(code == 246
                        || code == 245) {
                    returnResultWithCode(code, e.getMessage());
                }else {
                    returnResultWithCode(code, e.getMessage());
                }
            }

        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
    }


    @Override
    public int getResourceId(String type, String resourceName){
        return getResources().getIdentifier(resourceName, type, getPackageName());
    }

    @Override
    public void onOk(){
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));

        // 사용자가 성공적으로 인증하였으면, code를 return 한다.
        Intent returnIntent = new Intent();
        Bundle data = new Bundle();
        mEncryptedMessage = new byte[16];
        if(currentRequest != -1){
            data.putInt("resultCode", 0);
            data.putByteArray(FidoStringDecoder.decode(""), mEncryptedMessage );
            returnIntent.putExtra("data", data);
            setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);
            doFinish(returnIntent);
        }
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Shorthand that leaves out "resultMsg".
     */
    public void returnResultWithCode(int code){
        returnResultWithCode(code, null);
    }

    /**
     * Sets the activity result and hands the same extras to doFinish. The Bundle sits under "data"
     * and holds "resultCode", plus "resultMsg" only when message is non-null.
     */
    public void returnResultWithCode(int code, String message){
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode("") + code);
        Intent returnIntent = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", code);

        if(message != null) {
            data.putString("resultMsg", message);
        }
        returnIntent.putExtra("data", data);
        setResult(ASMProcessorActivity.DIALOG_RESULT, returnIntent);
        doFinish(returnIntent);

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
    }


    /**
     * Layout click handler; it reports the same code 1 as a dialog cancel.
     */
    public void onClickCancel(View v){
        onCancel();
    }

    @Override
    public void onCancel(){
        returnResultWithCode(1);
    }

    @Override
    public void passError(int errorCode) {
        returnResultWithCode(errorCode);
    }

    @Override
    public void onLockout() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        Intent returnIntent = new Intent();
        Bundle data = new Bundle();
        data.putInt("resultCode", 243);
        returnIntent.putExtra("data", data);
        doFinish(returnIntent);

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
    }

    /**
     * Without a receiver it returns early and the activity stays open. Otherwise it sends
     * DIALOG_RESULT with the Intent's extras, so the receiver gets a Bundle holding "data".
     * Clearing mResultReceiver sends any later outcome to the early return, so nothing is
     * delivered twice.
     */
    private void doFinish(Intent intent){
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
        if(mResultReceiver == null) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AsmStringDecoder.decode(""));
            return;
        }
        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, intent.getExtras());
        mFragment = null;
        mResultReceiver = null;
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
