/*
 * Implements user verification through the OS fingerprint sensor, for both registration and
 * authentication. isEvaluate and isEnrollment check for enrolled fingerprints and store the
 * onScreen text list, which the dialog methods pass on later, so one of them should run first.
 * Each dialog method has two phases. If its bundle has no resultCode, it starts a fingerprint
 * activity and hands it the activity's result receiver. If a resultCode is present, it maps the
 * outcome onto flags in a Message and posts that to the shared Handler. The setup dialog and
 * enrollment reset do nothing here.
 */
package com.dalleria.oms.asm.api.dialog;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.AsmLogTextResolver;
import com.dalleria.oms.asm.api.ASMRegProc;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.BiometricPromptMainActivityKeyChainSign;
import com.dalleria.oms.asm.api.dialog.ui.mfinger.tee.FingerMainActivityKeyChainSign;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.token.UvTokenBuilder;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;

import guard.ActivityGuard;

public class ASMAccessOSFingerTeeDlgHelper extends ASMAccessDlgHelper {
    private static final String CLASS_NAME = "ASMAccessOSFingerTeeDlgHelper";

    /**
     * Values for the 'req' extra. Both dialog methods send RequestUserFingerForAuth, including the
     * registration path.
     */
    public static final int RequestUserFingerForInit = 1;
    public static final int RequestUserFingerForAuth = 2;
    public static final int RequestIsEnroll = 3;

    FingerprintManager mFingerprintManager;
    /**
     * Filled by isEvaluate or isEnrollment from the 'onScreen' string array. Until one of them
     * runs it stays null, and the fallback activity then receives a null extra.
     */
    private String[] mOnScreenList;

    public ASMAccessOSFingerTeeDlgHelper(ASMProcessorActivity activity, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper, Handler handler) {
        super(activity, asmDbHelper, authDbHelper, handler);
    }

    @Override
    public boolean isEvaluate(Bundle onScreens) {
        OnePassLogger.d(CLASS_NAME,
                AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME,
                AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + onScreens);
        // Read before the version check, so the list is stored even when the method later returns
        // false.
        mOnScreenList = onScreens.getStringArray("onScreen");
        // FingerprintManager exists from API 23. Below that no check is made and the device is
        // reported as ready.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = m_context.getSystemService(FingerprintManager.class);
            // A missing service and a device with no enrolled finger both count as not ready.
            if(mFingerprintManager == null || !mFingerprintManager.hasEnrolledFingerprints()) {
                OnePassLogger.i(CLASS_NAME,
                        AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                OnePassLogger.d(CLASS_NAME,
                        AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                return false;
            }
        }
        OnePassLogger.d(CLASS_NAME,
                AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));


        return true;
    }

    @Override
    public boolean isEnrollment(Bundle onScreens) {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + onScreens);
        mOnScreenList = onScreens.getStringArray("onScreen");
        // Unlike isEvaluate, a device below API 23 reports false here. Such a device can therefore
        // pass evaluation while not counting as enrolled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = m_context.getSystemService(FingerprintManager.class);
            if(mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints()) {
                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                return true;
            } else {
                OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
                return false;
            }
        } else {
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return false;
        }
    }

    /**
     * Empty; this helper shows no setup dialog.
     */
    @Override
    public void openSetupDialog(byte[] aaid, Bundle resultBundle, Bundle onScreens) {
    }

    /**
     * Reports success without touching any stored enrollment, whatever the aaid or delay flag.
     */
    @Override
    public boolean resetEnrollment(String aaid, boolean isDelayed, Bundle onScreens) {
        return true;
    }

    @Override
    public void openRegisterInputDialog(byte [] aaid, Bundle resultBundle, Bundle onScreens) {
        OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + resultBundle);
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + onScreens);

        resultBundle.size();

        // The default of -2 marks a bundle with no resultCode key. For example, an empty bundle
        // gives -2 and starts the activity, while a bundle holding resultCode 0 falls through to
        // the outcome switch. A stored value of -2 is handled the same way as a missing one.
        int retCode = resultBundle.getInt("resultCode", -2);
        String errMsg = resultBundle.getString("resultMsg");

        // no result yet: start the fingerprint activity
        if ( retCode == -2) {
            OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            Intent intent = null;
            // From API 28, OMSFingerPrintManager.IsUseBiometric() decides between the biometric
            // prompt and the older fingerprint activity; earlier versions always use the older
            // one. Only the older activity receives the onScreen list.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (OMSFingerPrintManager.IsUseBiometric()) {
                    //biometric prompt
                    intent = new Intent(this.m_context, BiometricPromptMainActivityKeyChainSign.class);
                } else {
                    //fallback
                    intent = new Intent(this.m_context, FingerMainActivityKeyChainSign.class);
                    intent.putExtra("onScreen", mOnScreenList);
                }
            } else {
                //before Android P
                intent = new Intent(this.m_context, FingerMainActivityKeyChainSign.class);
                intent.putExtra("onScreen", mOnScreenList);
            }
            intent.putExtra("req", RequestUserFingerForAuth);
            intent.putExtra("title", "reg");
            // keyId is copied from the incoming bundle, not taken from the aaid parameter. The
            // aaid bytes are turned into a String with the platform default charset.
            intent.putExtra("keyId", resultBundle.getByteArray("keyId"));
            intent.putExtra("aaid", new String(aaid) );
            // The outcome comes back through the activity's result receiver, so this phase returns
            // right after starting the activity and acts on nothing else.
            intent.putExtra("receiver", m_activity.getResultReceiver());

            try {
                ActivityGuard.check();
            } catch (Exception e) {}
            this.m_context.startActivity(intent);
            OnePassLogger.d(CLASS_NAME,
                    AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return;
        }

        // Reads the same value as retCode, this time without a default.
        int signState = resultBundle.getInt("resultCode");
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + signState);
        switch (signState) {
            case 0:		// TEE authentication success
                {
                    // On success a UV token is built for this aaid and sent under 'uvtoken', and
                    // the wrong-passcode count is reset.
                    byte[] uvToken = new UvTokenBuilder().build(m_context, null, aaid);

                    m_wrongPasscodeCnt = 0;
                    // m_handler must be an ASMRegisterHandler or this cast throws
                    // ClassCastException. Every branch of this switch posts with what set to
                    // Stage08_CheckRegisterCmdResp.
                    ASMRegisterHandler handler = (ASMRegisterHandler)m_handler;
                    Message msg = m_handler.obtainMessage();

                    msg.what = ASMRegProc.Stage08_CheckRegisterCmdResp;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("usercancel", false);
                    msgBundle.putBoolean("verifyfail", false);
                    msgBundle.putBoolean("internalerror", false);
                    msgBundle.putByteArray("uvtoken", uvToken);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            // The cancel and failure messages carry only their own flag and leave the other keys
            // absent.
            case 1:		// cancel
                {
                    ASMRegisterHandler handler = (ASMRegisterHandler)m_handler;
                    Message msg = m_handler.obtainMessage();

                    msg.what = ASMRegProc.Stage08_CheckRegisterCmdResp;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("usercancel", true);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            case -1:	// TEE authentication fail
                {
                    ASMRegisterHandler handler = (ASMRegisterHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = ASMRegProc.Stage08_CheckRegisterCmdResp;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("verifyfail", true);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            default:	// internal error
                {
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("internalerror", true);

                    // Negative codes become positive, so -7 is sent as 7, while an unlisted
                    // positive code such as 3 is sent as -3. The product is narrowed to short, so
                    // a value outside the short range wraps.
                    msgBundle.putShort("internalerrorcode", (short)(signState * -1));
                    msgBundle.putString("internalerrormessage", errMsg);

                    ASMRegisterHandler handler = (ASMRegisterHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = ASMRegProc.Stage08_CheckRegisterCmdResp;
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
        }

        OnePassLogger.d(CLASS_NAME,
                AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }

    @Override
    public void openAuthenticateInputDialog(byte[] aaid, Bundle resultBundle, Bundle onScreens) {
        OnePassLogger.d(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmLogTextResolver.resolve(""));
        OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmLogTextResolver.resolve("") + resultBundle);
        OnePassLogger.i(CLASS_NAME, AuthLogTextResolver.resolve(""), AsmLogTextResolver.resolve("") + onScreens);

        // Uses the same two-phase test as registration: -2 means no outcome has arrived yet.
        int retCode = resultBundle.getInt("resultCode", -2);
        String errMsg = resultBundle.getString("resultMsg");

        // no result yet: start the fingerprint activity
        if ( retCode == -2) {
            Intent intent = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (OMSFingerPrintManager.IsUseBiometric()) {
                    //biometric prompt
                    intent = new Intent(this.m_context, BiometricPromptMainActivityKeyChainSign.class);
                } else {
                    //fallback
                    intent = new Intent(this.m_context, FingerMainActivityKeyChainSign.class);
                    intent.putExtra("onScreen", mOnScreenList);
                }
            } else {
                //before Android P
                intent = new Intent(this.m_context, FingerMainActivityKeyChainSign.class);
                intent.putExtra("onScreen", mOnScreenList);
            }

            intent.putExtra("req", RequestUserFingerForAuth);
            // Unlike registration, the title comes from AuthLogTextResolver rather than from a
            // literal.
            intent.putExtra("title", AuthLogTextResolver.resolve(""));
            intent.putExtra("keyId", resultBundle.getByteArray("keyId"));
            intent.putExtra("aaid", new String(aaid) );
            intent.putExtra("receiver", m_activity.getResultReceiver());

            try {
                ActivityGuard.check();
            } catch (Exception e) {}
            this.m_context.startActivity(intent);
            OnePassLogger.d(CLASS_NAME,
                    AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
            return;
        }

        int signState = resultBundle.getInt("resultCode");
        OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve("") + signState);
        switch (signState) {
            // Authentication success posts only flags and no UV token. The message uses what 8,
            // the same number as Stage08_CheckRegisterCmdResp. Cases 0, 1, -1 and 4 also set
            // final_result to true.
            case 0:		// TEE authentication success
                {
                    new UvTokenBuilder();

                    m_wrongPasscodeCnt = 0;
                    // m_handler must be an ASMAuthenticateHandler here, or the cast throws
                    // ClassCastException.
                    ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = 8;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("usercancel", false);
                    msgBundle.putBoolean("internalerror", false);
                    msgBundle.putBoolean("final_result", true);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            case 1:		// cancel
                {
                    ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = 8;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("usercancel", true);
                    msgBundle.putBoolean("final_result", true);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            case -1:	// TEE authentication fail
                {
                    ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = 8;
                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("verifyfail", true);
                    msgBundle.putBoolean("final_result", true);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            // Code 4 is reported as a wrap failure together with the result message, not as an
            // internal error.
            case 4:
                {
                    ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
                    Message msg = m_handler.obtainMessage();
                    msg.what = 8;

                    Bundle msgBundle = new Bundle();
                    msgBundle.putBoolean("wrapfail", true);
                    msgBundle.putBoolean("final_result", true);
                    msgBundle.putString("internalerrormessage", errMsg);
                    msg.setData(msgBundle);
                    handler.sendMessage(msg);
                }
                break;
            // Any other code, for example -3, is negated into a positive short internal error code
            // (3) and sent along with the result message. This branch does not set final_result.
            default:	// internal error
                Bundle msgBundle = new Bundle();
                msgBundle.putBoolean("internalerror", true);
                msgBundle.putShort("internalerrorcode", (short)(signState * -1));
                msgBundle.putString("internalerrormessage", errMsg);

                ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
                Message msg = m_handler.obtainMessage();
                msg.what = 4;
                msg.setData(msgBundle);
                handler.sendMessage(msg);
                break;
        }

        OnePassLogger.d(CLASS_NAME,
                AsmLogTextResolver.resolve(""), AuthLogTextResolver.resolve(""));
    }

}
