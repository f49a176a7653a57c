/*
 * Shows a borderless fingerprint dialog, runs one fingerprint identification round with the
 * injected FingerprintManager, and reports the outcome to two caller-supplied listeners. onCreate
 * builds the window and picks a layout by matching the device model against a list. When an
 * animation type applies, it plays an entry animation and starts identification on API 23+. A
 * private listener takes the SDK callbacks, updates the image and help text, and forwards results
 * to the caller's listener. Success and failed-match retries go through mHandler after a
 * one-second delay. Each close either runs the exit animation in dismissDialog, which reports when
 * it ends, or calls the close listener directly, chosen by mIsAnim; so onClickCloseFingerListener
 * must be called before the dialog can be closed.
 */
package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.dalleria.common.OPHandler;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.OMSFingerPrintManager.AnimationType;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.asm.command.Extension;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.utility.AsmLogStrings;
import com.dalleria.oms.auth.strings.AuthLogStrings;
import com.dalleria.oms.auth.strings.AuthStatusStrings;
import com.dalleria.oms.auth.utility.crypto.CryptoStrings;
import com.dalleria.oms.auth.text.AuthTextResolver;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager.FingerprintAuthenticateListener;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import java.util.ArrayList;

public class SPassFingerDialog extends Dialog implements OnClickListener {
	private final static String CLASS_NAME = "";
    /**
     * Created in the instance initializer at the bottom of the class, so it exists before any
     * listener callback can post to it. Message what 0 asks for a retry and what 1 reports
     * success.
     */
    private OPHandler mHandler;
    private Context mContext;
    private FingerprintManager mFingerPrint;
    private FingerprintAuthenticateListener mFingerPrintAuthenticateListener;
    /**
     * The internal wrapper handed to startIdentify; it updates this dialog's views and then
     * forwards to mFingerPrintAuthenticateListener, which belongs to the caller.
     */
    private FingerprintAuthenticateListener mAuthenticateListener;
    /**
     * Stays null until onClickCloseFingerListener is called; the cancel, back, try-over and error
     * paths call it without a null check.
     */
    private setOnCloseFingerListener mSetOnCloseFingerListener;

    private LinearLayout mLayoutPopup;
    private View mBtnFingerCancel;
    private ImageView mIvFingerView;
    private TextView mTvFingerHelpMsg;
    private Animation anim;
    private AdditionalInfoContext mAdditionalInfoContext;

    /**
     * Counts failed matches that earned a retry. The retry branch only runs while it is below
     * MAX_COUNT, so failures one to five each schedule a retry (count 0 to 5), and the sixth is
     * forwarded to the caller.
     */
    private int mFingerVerifyCount = 0; 
    private final int MAX_COUNT = 5; 
    
    /**
     * These codes select what dismissDialog reports once the exit animation ends.
     * DISMISS_AUTHENTICATED shares its value 1 with the handler's success message.
     */
    private final int DISMISS_CANCEL = 0; 
    private final int DISMISS_AUTHENTICATED = 1; 
    private final int DISMISS_TRYOVER = 2; 

    /**
     * Animation resource ids, set only by setDirectionAnim; mAnimStart plays on open and mAnimEnd
     * on close.
     */
    private int mAnimStart;
    private int mAnimEnd;
    /**
     * Chooses how every close path ends: true routes through dismissDialog's exit animation, false
     * calls the listeners at once.
     */
    private boolean mIsAnim = false;

    /**
     * Callbacks for a close: onClickClose for a user cancel or an unexpected error, onTryOver when
     * the round ends on too many attempts or an invalid SDK state.
     */
    public interface setOnCloseFingerListener {
        void onClickClose();
        void onTryOver();
    }

    /**
     * Builds the internal fingerprint listener once here, so every identify call in this dialog
     * reuses the same wrapper.
     */
    public SPassFingerDialog(Context context, FingerprintManager fingerPrint,
                             FingerprintAuthenticateListener fingerPrintAuthenticateListener, int theme, AdditionalInfoContext additionalInfoContext) {
        super(context, theme);
		final String funcName = "";
        OnePassLogger.d(CLASS_NAME, funcName, AsmLogStrings.getString(""));
        mContext = context;
        mFingerPrint = fingerPrint;
        mFingerPrintAuthenticateListener = fingerPrintAuthenticateListener;
        mAuthenticateListener = getFingerPrintListener();
        mAdditionalInfoContext = additionalInfoContext;
        OnePassLogger.d(CLASS_NAME, funcName, AuthLogStrings.getString(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        // Must run before setContentView below, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutParams lpWindow;
        lpWindow = new LayoutParams();
        // A fresh LayoutParams carries the dim flag with a dim amount of zero, so the content
        // behind the dialog is not darkened.
        lpWindow.flags = LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.0f;
        getWindow().setAttributes(lpWindow);
        // Returning true for the back key consumes it, so Dialog's default back handling does not
        // run for this key. Other keys fall through.
        setOnKeyListener( new OnKeyListener()
        {
            public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if ( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if( mIsAnim )
                        dismissDialog(DISMISS_CANCEL);
                    else
                        mSetOnCloseFingerListener.onClickClose();
                    return true;
                }

                return false;
            }
        });
        // The light status bar flag is only available from API 23, and it is set only when
        // OMSManager reports a light status bar.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + OMSManager.GetLightStatusBar());
            if(OMSManager.GetLightStatusBar()){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // A matched model gets the alternate layout, and the animation type is forced to NONE. The
        // check below then leaves mIsAnim false.
        if(compareModelName()) {
            setContentView(getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString("")));
            OMSFingerPrintManager.SetAnimationType(AnimationType.NONE);
            mIsAnim = false;
        }else{
            setContentView(getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString("")));
        }

        // Any type other than NONE turns on animation and loads the start and end resource ids.
        if(OMSFingerPrintManager.GetSpassAnimationType() != AnimationType.NONE){
           mIsAnim = true;
           setDirectionAnim();
        }

        mLayoutPopup = (LinearLayout) findViewById(getResourceId( AsmLogStrings.getString(""), AuthLogStrings.getString("")));
        // Both animations run on the popup layout, so without it the dialog falls back to closing
        // without animation.
        if( mLayoutPopup == null )
            mIsAnim = false;

        if(mIsAnim){
            anim = AnimationUtils.loadAnimation(mContext, mAnimStart);
            mLayoutPopup.startAnimation(anim);
        }
        mBtnFingerCancel = findViewById(getResourceId( AsmLogStrings.getString(""), AuthLogStrings.getString("")));
        mIvFingerView = (ImageView) findViewById(getResourceId( AsmLogStrings.getString(""), AuthLogStrings.getString("")));
        mTvFingerHelpMsg = (TextView) findViewById(getResourceId( AsmLogStrings.getString(""), AuthLogStrings.getString("")));
        // The SDK listener clears this click listener on error and success, so a late tap cannot
        // start a second close.
        mBtnFingerCancel.setOnClickListener(this);
        // Identification starts only on API 23+. On older versions the dialog shows but no
        // identify call is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerPrint.startIdentify(null, mAuthenticateListener);
        }
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    /* Animation 설정 안하는 모델 지정 - 모델명으로 포함 여부 확인 */
    private boolean compareModelName() {
        // Returns true when Build.MODEL contains any entry of the model list, and false when
        // mAdditionalInfoContext is null or nothing matches. The match is a substring test, so one
        // short entry covers every model name that contains it.
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        if(mAdditionalInfoContext != null){
            String[] modelList = mAdditionalInfoContext.getOnScreen();
            OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + Build.MODEL);
            if (modelList != null) {
                for (String model : modelList) {
                    OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + model);
                    if (Build.MODEL.contains(model)) {
                        OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
                        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
                        return true;
                    }
                }
            }else{
                OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
                // With no list from the additional info context, fixed entries are appended to the
                // list returned by SpassManager.GetOnUIModelList, and that combined list is
                // searched instead.
                ArrayList<String> modelList2 = SpassManager.GetOnUIModelList();
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));
                modelList2.add(AsmLogStrings.getString(""));
                modelList2.add(AuthLogStrings.getString(""));

                for (String model : modelList2) {
                    OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + model);
                    if (Build.MODEL.contains(model)) {
                        OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
                        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
                        return true;
                    }
                }
            }
            OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
            return false;
        }else{
            OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
            return false;
        }
    }

    private void setDirectionAnim(){
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        // UP_DOWN and DOWN_UP each select their own start and end pair. Any other non-NONE type
        // leaves both fields unchanged.
        if(OMSFingerPrintManager.GetSpassAnimationType() == AnimationType.UP_DOWN) {
            mAnimStart = getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString(""));
            mAnimEnd = getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        }else if(OMSFingerPrintManager.GetSpassAnimationType() == AnimationType.DOWN_UP){
            mAnimStart = getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString(""));
            mAnimEnd = getResourceId(AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        }
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    /**
     * Depends on onCreate having run, because mTvFingerHelpMsg is looked up there.
     */
    public void setFingerGuideText(CharSequence message) {
        mTvFingerHelpMsg.setText(message);
    }

    /**
     * Status true shows the success image and text colour, and false shows the error image and
     * colour. The message text is set the same way in both branches.
     */
    public void setFingerImage(boolean status, String message) {
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + status);
        OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + message);
        if (status == true) { // OK
            mIvFingerView.setImageResource(getResourceId( AsmLogStrings.getString(""), ""));
            mTvFingerHelpMsg.setText(message);
            mTvFingerHelpMsg.setTextColor(Color.parseColor(AuthLogStrings.getString("")));
        } else {
            mIvFingerView.setImageResource(getResourceId( AsmLogStrings.getString(""), ""));
            mTvFingerHelpMsg.setText(message);
            mTvFingerHelpMsg.setTextColor(Color.parseColor(AuthLogStrings.getString("")));
        }
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    /**
     * Applies the same close choice as the other cancel paths: animated dismissal when mIsAnim is
     * set, otherwise an immediate onClickClose.
     */
    public void onClickCancel( View v )
    {
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        if(mIsAnim)
            dismissDialog(DISMISS_CANCEL);
        else
            mSetOnCloseFingerListener.onClickClose();
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name at click time and compared with the clicked view.
        if(v.getId() == getResourceId( AsmLogStrings.getString(""), AuthLogStrings.getString(""))) {
            // Removing the listener before closing stops repeated taps from starting a second exit
            // animation or a second close callback.
            mBtnFingerCancel.setOnClickListener(null);
            if(mIsAnim)
                dismissDialog(DISMISS_CANCEL);
            else
                mSetOnCloseFingerListener.onClickClose();
        }
    }

    public void onClickCloseFingerListener(setOnCloseFingerListener setOnCloseFingerListener) {
        mSetOnCloseFingerListener = setOnCloseFingerListener;
    }

    /**
     * Error codes 5 and 51 are dropped silently. Codes 7 and 9 end the round as a try-over. Any
     * other code is shown as an error message and forwarded to the caller. The cancel listener is
     * cleared for every error, including the dropped ones, and below API 23 nothing beyond that
     * and the logging happens.
     */
    private FingerprintAuthenticateListener getFingerPrintListener(){
       return new FingerprintAuthenticateListener() {

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorString) {
                OnePassLogger.d(CLASS_NAME, CryptoStrings.getString(""), AuthStatusStrings.getString(""));
                OnePassLogger.i(CLASS_NAME, CryptoStrings.getString(""), AuthStatusStrings.getString("") + errorCode + CryptoStrings.getString("") + errorString.toString());
                mBtnFingerCancel.setOnClickListener(null);
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                {
                    switch (errorCode)
                    {
                        case 5:
                            break;
                        case 7:
                        case 9:
                                if(mIsAnim)
                                    dismissDialog(DISMISS_TRYOVER);
                                else
                                    mSetOnCloseFingerListener.onTryOver();
                            break;
                        case 51:
                            break;
                        default:
                            String message = errorString.toString();
                            setFingerImage(false, message);

                            // Forwarding happens only in the default branch; the caller never sees
                            // codes 5, 7, 9 or 51.
                            mFingerPrintAuthenticateListener.onAuthenticationError(errorCode,errorString);
                            break;
                    }
                }
                OnePassLogger.d(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString(""));
            }
            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                OnePassLogger.d(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString(""));
                OnePassLogger.i(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString("") + helpCode + AuthStatusStrings.getString("") + helpString.toString());
                String message = helpString.toString();
                // A help hint shows in the error style but does not touch mFingerVerifyCount or
                // close the dialog.
                setFingerImage(false, message);
                mFingerPrintAuthenticateListener.onAuthenticationHelp(helpCode,helpString);
                OnePassLogger.d(CLASS_NAME, CryptoStrings.getString(""), AuthStatusStrings.getString(""));
            }
            @Override
            public void onAuthenticationSucceeded() {
                OnePassLogger.d(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString(""));
                mBtnFingerCancel.setOnClickListener(null);
                String message = AuthStatusStrings.getString("");
                setFingerImage(true, message);
                // The one-second delay keeps the success image on screen before message 1 closes
                // the dialog and reports success.
                mHandler.sendEmptyMessageDelayed(DISMISS_AUTHENTICATED, 1000L);
                OnePassLogger.d(CLASS_NAME, CryptoStrings.getString(""), AuthStatusStrings.getString(""));
            }
            @Override
            public void onAuthenticationFailed() {
                OnePassLogger.d(CLASS_NAME, CryptoStrings.getString(""), AuthStatusStrings.getString(""));
                String message = CryptoStrings.getString("");
                setFingerImage(false, message);
                OnePassLogger.i(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString("") + mFingerVerifyCount);
                // A retry goes to the handler after one second. Once MAX_COUNT retries have been
                // used, the cancel listener is cleared and only the caller's
                // onAuthenticationFailed is called; the dialog stays open.
                if (mFingerVerifyCount < MAX_COUNT) {
                    mHandler.sendEmptyMessageDelayed(0, 1000L);
                    mFingerVerifyCount++;
                } else {
                    mBtnFingerCancel.setOnClickListener(null);
                    mFingerPrintAuthenticateListener.onAuthenticationFailed();
                }
                OnePassLogger.d(CLASS_NAME, AuthStatusStrings.getString(""), CryptoStrings.getString(""));
            }
        };
    }

    @Override
    public void show()
    {
        // Only adds logging around Dialog's own show and dismiss.
        super.show();
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
     }

    @Override
    public void dismiss()
    {
        super.dismiss();
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling runs first, and then the same close choice as the cancel
        // button.
        super.onBackPressed();
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        if(mIsAnim)
            dismissDialog(DISMISS_CANCEL);
        else
            mSetOnCloseFingerListener.onClickClose();
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    /**
     * Precondition: mLayoutPopup is non-null and mAnimEnd has been set. All shown callers check
     * mIsAnim first, and mIsAnim is true only in that state. The dialog is dismissed and retVal
     * reported only after the exit animation ends; a retVal outside the three codes dismisses
     * without any callback.
     */
    public void dismissDialog(final int retVal){
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
        OnePassLogger.i(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString("") + retVal);
        anim = AnimationUtils.loadAnimation(mContext, mAnimEnd);
        anim.setAnimationListener(new AnimationListener(){
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                OnePassLogger.d(CLASS_NAME, LocalFailCountContext.getString(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                // If the animation has not actually ended, this return skips dismissal and
                // reporting for this callback.
                if(animation != null && !animation.hasEnded()) {
                    OnePassLogger.i(CLASS_NAME, LocalFailCountContext.getString(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                    OnePassLogger.d(CLASS_NAME, LocalFailCountContext.getString(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                    return;
                }
                SPassFingerDialog.this.dismiss();
                // Clearing after dismiss detaches the finished exit animation from the popup
                // layout.
                mLayoutPopup.clearAnimation();
                switch (retVal){
                    case DISMISS_CANCEL:
                        mSetOnCloseFingerListener.onClickClose();
                        break;
                    case DISMISS_AUTHENTICATED:
                        mFingerPrintAuthenticateListener.onAuthenticationSucceeded();
                        break;
                    case DISMISS_TRYOVER:
                        mSetOnCloseFingerListener.onTryOver();
                        break;
                }
                OnePassLogger.d(CLASS_NAME, LocalFailCountContext.getString(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
            }
        });
        mLayoutPopup.startAnimation(anim);
        OnePassLogger.d(CLASS_NAME, AsmLogStrings.getString(""), AuthLogStrings.getString(""));
    }

    /**
     * The first argument is the resource type and the second the name, matching getIdentifier's
     * name, type, package order. A resource that cannot be found yields 0.
     */
    public int getResourceId(String resource, String name){
        return mContext.getResources().getIdentifier(name, resource, mContext.getPackageName());
    }

    {
        mHandler = new OPHandler() {
            @Override
            public void handleMessage(Message msg)
            {
                OnePassLogger.d(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve(""));
                // Retry message. An invalid SDK state ends the round as a try-over, an
                // IllegalStateException schedules another retry after 500 ms, and any other
                // exception closes as a cancel. Each ending path respects mIsAnim.
                if (msg.what == 0) {
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                    } catch (SpassInvalidStateException se) {
                        OnePassLogger.e(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve("") + se.getMessage());
                        OnePassLogger.e(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve("") + se.getType());
                        if (mIsAnim)
                            dismissDialog(DISMISS_TRYOVER);
                        else
                            mSetOnCloseFingerListener.onTryOver();
                    } catch (IllegalStateException e) {
                        OnePassLogger.e(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve("") + e.getMessage());
                        OnePassLogger.e(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve(""));
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } catch (Exception e) {
                        OnePassLogger.e(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve("") + e.getMessage());
                        if (mIsAnim)
                            dismissDialog(DISMISS_CANCEL);
                        else
                            mSetOnCloseFingerListener.onClickClose();
                    }
                } else if (msg.what == 1) {
                    if (mIsAnim)
                        dismissDialog(DISMISS_AUTHENTICATED);
                    else
                        mFingerPrintAuthenticateListener.onAuthenticationSucceeded();
                }
                OnePassLogger.d(CLASS_NAME, Extension.getString(""), AuthTextResolver.resolve(""));
            }
        };
    }
}
