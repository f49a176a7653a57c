/*
 * Drives a fingerprint prompt. It starts and cancels an Android FingerprintManager authentication
 * and receives the framework's results as an AuthenticationCallback subclass. Each result is shown
 * through an icon, an optional error icon and two text views. Help and failure messages revert to
 * a hint after a delay, while errors and success finish the session by calling
 * FingerprintUiCallback, usually after a delay through mUiHandler. Static settings in
 * OMSFingerPrintManager decide whether the error icon shows, whether the icon animates, how long
 * success waits and how errors are reported. Call startListening first, stopListening to ignore
 * later results, and release when the prompt is torn down.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleria.common.OPHandler;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.command.Extension;
import com.dalleria.oms.asm.strings.StringHelper;
import com.dalleria.oms.asm.authinfo.AuthenticatorInfo2;
import com.dalleria.oms.callback.IOnePassFingerPrintErrorMessageCallback;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback
{
    /**
     * Receives the outcome of a session. Each method is invoked only from a delayed or direct
     * dispatch in this class, and only while mCallback is still set.
     */
    public interface FingerprintUiCallback {
        void onAuthenticated();
        void onError(int iErrorMode);
        void onCancel();
        void onLockout();
    }

    /**
     * Used for two delays: how long a help or failure message stays before the hint returns, and
     * how long an error stays before the outcome callback fires.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600L;
    /**
     * Fallback success delay, used only when OMSFingerPrintManager reports a negative post-delay
     * value.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1300L;

    private static final String CLASS_NAME = "FingerprintUiHelper";

    private FingerprintManager mFingerprintManager;
    private ImageView mIcon;
    private TextView mDescTextView;
    private TextView mErrorTextView;
    /**
     * Non-null only between startListening and stopListening, so stopListening can tell whether a
     * session is running.
     */
    private CancellationSignal mCancellationSignal;

    /**
     * Set by stopListening; every framework callback checks it first and returns, so results that
     * arrive after our own cancel never reach the UI or mCallback.
     */
    private boolean mSelfCancelled;
    private FingerprintUiCallback mCallback;
    private Context mContext;
    /**
     * Becomes true on FINGERPRINT_ERROR_LOCKOUT and is not cleared in this class; while true,
     * showError picks the over-try icon instead of the fail icon.
     */
    private boolean mTryOver = false;

    private ImageView mIvErrorIcon;
    /**
     * Holds the animation started by startIconAnimation so stopIconAnimation can stop that same
     * drawable after the image resource changes.
     */
    private AnimationDrawable mIconAniDrawale = null;
    private OPHandler mUiHandler = new OPHandler();
    /**
     * Counts rejected fingers in this session. Errors read it to tell a lockout after failed tries
     * apart from one that was already in place.
     */
    private int mAuthFailCount = 0;

    /**
     * Posted by showError for transient messages. It hides the error icon and puts back the hint
     * icon, the hint text and the title text in their fail-state wording and colours.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            OnePassLogger.d("FingerprintUiHelper", StringHelper.decode(""), AuthenticatorInfo2.decode(""));

            // mContext is null after release, and every FingerPrintInterfaceUI lookup needs it, so
            // the reset is skipped.
            if (mContext == null) {
                OnePassLogger.i("FingerprintUiHelper", StringHelper.decode(""), AuthenticatorInfo2.decode(""));
                return;
            }

            showErrorIcon(false);
            setIconResource(FingerPrintInterfaceUI.GetHintIconResId(mContext));

            if (mErrorTextView != null) {
                mErrorTextView.setText(FingerPrintInterfaceUI.GetHintStrFail(mContext));
                mErrorTextView.setTextColor(FingerPrintInterfaceUI.GetHintColor(mContext));
            } else {
                OnePassLogger.e("FingerprintUiHelper", StringHelper.decode(""), AuthenticatorInfo2.decode(""));
            }

            if (mDescTextView != null) {
                mDescTextView.setText(FingerPrintInterfaceUI.GetTitleStrFail(mContext));
                mDescTextView.setTextColor(FingerPrintInterfaceUI.GetTitleColor(mContext));
            } else {
                OnePassLogger.e("FingerprintUiHelper", StringHelper.decode(""), AuthenticatorInfo2.decode(""));
            }

            OnePassLogger.d("FingerprintUiHelper", StringHelper.decode(""), AuthenticatorInfo2.decode(""));
        }
    };

    /**
     * errorTextView and descTextView are used without null checks here, so callers must pass real
     * views; icon, ivErrorIcon and callback may be null.
     */
    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                               ImageView icon, TextView descTextView,
                               TextView errorTextView, ImageView ivErrorIcon,
                               FingerprintUiCallback callback,Context context) {
        String mName = "FingerprintUiHelper";
        String mElement = Extension.decodeString("");

        OnePassLogger.d(mName, mName, mElement);

        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mDescTextView = descTextView;
        mErrorTextView = errorTextView;
        mCallback = callback;
        mContext = context;
        mIvErrorIcon = ivErrorIcon;
        mAuthFailCount = 0;

        errorTextView.setTextColor(FingerPrintInterfaceUI.GetHintColor(context));
        mErrorTextView.setText(FingerPrintInterfaceUI.GetHintStr(context));
        mDescTextView.setTextColor(FingerPrintInterfaceUI.GetTitleColor(context));
        mDescTextView.setText(FingerPrintInterfaceUI.GetTitleStr(context));

        if (mIvErrorIcon != null)  {
            // The error icon id is cached in OMSFingerPrintManager. It is looked up by name only
            // while that cache is 0, and getIdentifier also returns 0 when no resource matches.
            if (OMSFingerPrintManager.GetErrorIconResId() == 0) {
                OMSFingerPrintManager.SetErrorIconResId(getResourceId(StringHelper.decode(""), Extension.decodeString("")));
            }

            mIvErrorIcon.setImageResource(OMSFingerPrintManager.GetErrorIconResId());
            showErrorIcon(false);
        }

        OnePassLogger.d(mName, mName, StringHelper.decode(""));
    }
    /**
     * The icon becomes VISIBLE only when both the caller asks for it and OMSFingerPrintManager
     * allows it. Otherwise it is INVISIBLE, which keeps its layout space.
     */
    private void showErrorIcon(boolean bIsShow) {
        if (mIvErrorIcon != null) {
            if (OMSFingerPrintManager.IsShowErrorIcon() && bIsShow) {
                mIvErrorIcon.setVisibility(View.VISIBLE);
            } else {
                mIvErrorIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns false for a null manager, for missing hardware, or when no fingerprint is enrolled.
     */
    public boolean isFingerprintAuthAvailable() {

        if ( mFingerprintManager == null )
        {
            return false;
        }

        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * When authentication is unavailable it returns without creating a signal, so later calls to
     * stopListening do nothing.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (!isFingerprintAuthAvailable()) {
            OnePassLogger.w("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }

        // A fresh signal and a cleared flag for each session, so a helper stopped earlier can
        // listen again.
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;

        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
        // Passing false sets the hint image without starting its animation.
        setIconResource(FingerPrintInterfaceUI.GetHintIconResId(mContext), false);
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    /**
     * Sets the flag before cancelling, so the error the framework reports for the cancellation is
     * ignored by onAuthenticationError.
     */
    public void stopListening() {

        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));

        // The message shown comes from FingerPrintInterfaceUI, which gets both the framework code
        // and its text.
        String strShow = FingerPrintInterfaceUI.getFingerPrintInterfaceErrStr(errMsgId, errString.toString());

        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + strShow);
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + errMsgId);

        if (mSelfCancelled) {
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + mSelfCancelled);
            return;
        }

        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            mTryOver = true;
        }

        IOnePassFingerPrintErrorMessageCallback errorCallback = OMSFingerPrintManager.GetErrorMessageCallback();

        if ( errorCallback != null) {
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            int status = errMsgId;
            // Both lockout codes are remapped for the error callback. With mAuthFailCount 2 the
            // status becomes 241, and with 0 it becomes 243; other codes pass through unchanged.
            if ( status == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || status == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                if (mAuthFailCount > 0) {
                    status = 241;
                } else {
                    status = 243;
                }
            }

            // Whatever text the error callback returns replaces the framework message. The true
            // flag clears pending handler work, so the help-reset runnable cannot overwrite this
            // error.
            showError(errorCallback.onAuthenticationError(status, strShow, mAuthFailCount), true);
        } else {
            showError(strShow, true);
        }

        // Posted after showError cleared the handler, so this final dispatch survives. For
        // example, FINGERPRINT_ERROR_TIMEOUT (3) leads to doError(2003) after 1600 ms, a lockout
        // after one or more failed tries leads to doError(-1), and a lockout with no failed tries
        // leads to doLockout.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    if (mAuthFailCount > 0) {
                        doError(-1);
                    } else {
                        doLockout();
                    }
                }
                else {
                    if ( errMsgId == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED ) {
                        doCancel();
                    } else {
                        doError(2000 + errMsgId);
                    }
                }
            }
        }, ERROR_TIMEOUT_MILLIS);
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));

        String strShow = FingerPrintInterfaceUI.getFingerPrintInterfaceErrStr(helpMsgId, helpString.toString());

        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + helpMsgId);
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + strShow);

        if (mSelfCancelled) {
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + mSelfCancelled);
            return;
        }
        // When a cancel handler is registered, it gets an empty message 1 before the help text is
        // shown.
        if (OMSFingerPrintManager.GetCancelHandler() != null) {
            OMSFingerPrintManager.GetCancelHandler().sendEmptyMessage(1);
        }

        // The false flag schedules the reset runnable, so the help text reverts after 1600 ms
        // while listening goes on.
        showError(strShow, false);
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    @Override
    public void onAuthenticationFailed() {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mSelfCancelled) {
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + mSelfCancelled);
            return;
        }

        ++mAuthFailCount;   //인증 실패 시에 AuthFailCount 값을 증가 해 준다.

        // Does the same cancel-handler notification as help messages, then shows the fail text,
        // which reverts after the standard delay.
        if (OMSFingerPrintManager.GetCancelHandler() != null) {
            OMSFingerPrintManager.GetCancelHandler().sendEmptyMessage(1);
        }

        showError(FingerPrintInterfaceUI.GetFailStr(mContext), false);
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mSelfCancelled) {
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + mSelfCancelled);
            return;
        }

        // When success is delayed, the success icon, colour and text are shown first, and
        // onAuthenticated fires only after the configured delay.
        if (OMSFingerPrintManager.IsPostDelayedSuccessStatus()) {
            long lPostDelayMillis = OMSFingerPrintManager.GetPostDelayMillis();
            if (lPostDelayMillis < 0) {
                lPostDelayMillis = SUCCESS_DELAY_MILLIS;
            }

            setIconResource(FingerPrintInterfaceUI.GetSuccessIconResId(mContext));

            if (mUiHandler != null) {
                // Removes pending reset or error runnables so they can neither repaint over the
                // success state nor fire onError after success.
                mUiHandler.removeCallbacksAndMessages(null);
            }

            if (mDescTextView != null) {
                mDescTextView.setText(FingerPrintInterfaceUI.GetTitleStr(mContext));
                mDescTextView.setTextColor(FingerPrintInterfaceUI.GetTitleColor(mContext));
            }
            if (mErrorTextView != null) {
                mErrorTextView.setTextColor(FingerPrintInterfaceUI.GetSuccessColor(mContext));
                mErrorTextView.setText(FingerPrintInterfaceUI.GetSuccessStr(mContext));
            }

            if (mUiHandler != null) {
                mUiHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run()
                            {
                                doAuthenticated();
                            }
                        },
                        lPostDelayMillis
                );
            }

        } else {
            // Without a delay, pending handler work is still cleared before reporting success at
            // once.
            if (mUiHandler != null) {
                mUiHandler.removeCallbacksAndMessages(null);
            }

            doAuthenticated();
        }

        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    /**
     * With bLongDelay false, the message is temporary and the reset runnable is posted. With true,
     * all pending handler work is removed so the message stays until the caller posts its own
     * follow-up.
     */
    private void showError(CharSequence error, Boolean bLongDelay) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + error);

        // UI changes need mContext for resource lookups, so after release only the handler step
        // below runs.
        if (mContext != null) {
            showErrorIcon(true);

            if (mTryOver) {
                setIconResource(FingerPrintInterfaceUI.GetOverTryIconResId(mContext));
            } else {
                setIconResource(FingerPrintInterfaceUI.GetFailIconResId(mContext));
            }

            if (mErrorTextView != null) {
                mErrorTextView.setText(error);
                mErrorTextView.setTextColor(FingerPrintInterfaceUI.GetFailColor(mContext));
            } else {
                OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            }
            if (mDescTextView != null) {
                mDescTextView.setText(FingerPrintInterfaceUI.GetTitleStr(mContext));
                mDescTextView.setTextColor(FingerPrintInterfaceUI.GetTitleColor(mContext));
            } else {
                OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            }
        }

        if (mUiHandler != null) {
            if (!bLongDelay) {
                mUiHandler.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
            } else
            {
                mUiHandler.removeCallbacksAndMessages(null);
            }
        } else {
            OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        }
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    public void setContext(Context context) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));

        mContext = context;

        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    /**
     * Looks up a resource id by name and type in the context's package. It needs mContext, so it
     * must not be called after release.
     */
    public int getResourceId(String strRes, String strId) {
        return mContext.getResources().getIdentifier(strId, strRes, mContext.getPackageName());
    }

    public void release() {
        String mName = "release";
        OnePassLogger.d("FingerprintUiHelper", mName, Extension.decodeString(""));

        // Cancel the running authentication before the signal reference is cleared
        stopListening();

        // Clearing mCallback makes every later do* dispatch a no-op, and clearing the views makes
        // the UI code skip its updates.
        mFingerprintManager = null;
        mCallback = null;
        mCancellationSignal = null;
        mResetErrorTextRunnable = null;
        mDescTextView = null;
        mErrorTextView = null;
        mIcon = null;
        mContext = null;

        // Cancels runnables that are still queued, such as a delayed onError or onAuthenticated,
        // so none reaches the caller after release.
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
        OnePassLogger.d("FingerprintUiHelper", mName, StringHelper.decode(""));
    }

    /**
     * It runs only when OMSFingerPrintManager enables animated icons, and it starts the icon's
     * drawable only when that drawable is an AnimationDrawable.
     */
    public void startIconAnimation() {
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if(!OMSFingerPrintManager.IsUseAniGIF()){
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }

        if (mIcon == null) {
            OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }

        Drawable _drawable = mIcon.getDrawable();
        if(_drawable == null){
            OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode("") + _drawable.toString());

        if(_drawable instanceof AnimationDrawable){
            mIconAniDrawale = (AnimationDrawable) _drawable;
            if(mIconAniDrawale != null){
                mIconAniDrawale.start();
            }
        }else{
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            mIconAniDrawale = null;
        }
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
    }

    /**
     * It uses the same global switch as startIconAnimation, and clears the stored drawable so a
     * second stop does nothing.
     */
    public void stopIconAnimation(){
        OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if(!OMSFingerPrintManager.IsUseAniGIF()){
            OnePassLogger.i("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }

        if(mIconAniDrawale != null){
            mIconAniDrawale.stop();
            mIconAniDrawale = null;
        }
    }

    /**
     * Used for state changes, so the new image is animated when animation is enabled.
     */
    private void setIconResource(int aniResId) {
        setIconResource(aniResId, true);
    }
    /**
     * Always stops the previous animation before swapping the image, then restarts animation only
     * when the flag is true.
     */
    private void setIconResource(int aniResId, boolean bIsUserTryOver){
        stopIconAnimation();

        if(mIcon == null){
            OnePassLogger.e("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
            return;
        }
        mIcon.setImageResource(aniResId);

        if(bIsUserTryOver == false){
            return;
        }

        startIconAnimation();
    }

    /**
     * Each do* method forwards to mCallback only while it is set, so calls after release are
     * dropped.
     */
    private void doAuthenticated() {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mCallback != null) {
            mCallback.onAuthenticated();
        }
    }

    private void doError(int p_iErrorCode) {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mCallback != null) {
            mCallback.onError(p_iErrorCode);
        }
    }

    private void doLockout() {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mCallback != null) {
            mCallback.onLockout();
        }
    }

    private void doCancel() {
        OnePassLogger.d("FingerprintUiHelper", Extension.decodeString(""), StringHelper.decode(""));
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }
}
