/*
 * Base class for the user-verification dialog helpers. It holds the activity, both database
 * helpers and the Handler that receives verification outcomes. It also declares the evaluation,
 * enrollment and dialog entry points that each authenticator type supplies. The fingerprint
 * subclass in this document reads m_context in all of these, so setContext has to be called before
 * them.
 */
package com.dalleria.oms.asm.api.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.oms.asm.ASMConst;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.auth.db.AuthDbHelper;

public abstract class ASMAccessDlgHelper
{
    public Context m_context;

    ASMProcessorActivity m_activity;
    AsmDbHelper m_asmDbHelper;
    AuthDbHelper m_authDbHelper;
    /**
     * Set to zero in the constructor; the fingerprint subclass sets it back to zero after a
     * successful check.
     */
    int m_wrongPasscodeCnt;
    Handler m_handler;

    public ASMAccessDlgHelper(ASMProcessorActivity activity, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper, Handler handler) {
        m_activity = activity;
        m_asmDbHelper = asmDbHelper;
        m_authDbHelper = authDbHelper;
        m_handler = handler;
        m_wrongPasscodeCnt = 0;
    }

    /**
     * Delegates straight to the activity, which builds and returns the error response itself.
     */
    public void returnErrorResponse() {
        m_activity.returnErrorResponseFromHelper();
    }

    /**
     * Compares aaid exactly, and case-sensitively, against each entry of ASMConst.aaidsInAuthnr.
     * An empty list gives false, and a null aaid throws NullPointerException at compareTo.
     */
    public static boolean isPreDlgHelper(String aaid)
    {
        for ( String aaidInAuthnr: ASMConst.aaidsInAuthnr ) {
            if ( 0 == aaid.compareTo(aaidInAuthnr)) { return true; }
        }
        return false ;
    }

    abstract public boolean isEvaluate(Bundle onScreens);


    abstract public boolean isEnrollment(Bundle onScreens);

    abstract public void openSetupDialog(byte[] keyId, Bundle resultBundle, Bundle onScreens);

    abstract public void openRegisterInputDialog(byte[] keyId, Bundle resultBundle, Bundle onScreens);

    abstract public void openAuthenticateInputDialog(byte[] keyId, Bundle resultBundle, Bundle onScreens);

    abstract public boolean resetEnrollment(String aaid, boolean isDelayed, Bundle onScreens);

    public void setContext(Context c) {
    	m_context = c;
    }
}
