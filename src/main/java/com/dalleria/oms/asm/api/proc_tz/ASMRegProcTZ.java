/*
 * Handles registration messages for this processor variant. Only the start stage does real work:
 * it parses the request and looks up the authenticator by index through the ASM database helper.
 * If either step fails, it sets UAF_STATUS_ERROR and posts Stage10_ReturnRegisterResponse. The
 * enrollment and verification stages only record themselves in mCurrentStage and post no follow-up
 * message.
 */
package com.dalleria.oms.asm.api.proc_tz;

import android.os.Message;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.oms.asm.api.ASMRegProc;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.auth.db.AuthDbHelper;

public class ASMRegProcTZ extends ASMRegProc {

    public ASMRegProcTZ(ASMProcessorActivity activity, String strRequest, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper) {
        super(activity, strRequest, asmDbHelper, authDbHelper);
    }


    @Override
    public void handleMessage(Message msg) {

        // 0 resumes the current stage
        if(msg.what == 0) {
            msg.what = mCurrentStage;
        }

        // This switch has no default. Stage10_ReturnRegisterResponse and any other unlisted value
        // match nothing here and are ignored.
        switch(msg.what) {

            // Stage1. 시작
            case Stage01_Start :
                mCurrentStage = Stage01_Start;

                mASMRequest = createRegisterRequest();

                // A request that fails to parse never reaches the database lookup.
                if(mASMRequest == null) {
                    mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    break;
                }

                short authenticatorIndex = mASMRequest.getAuthenticatorIndex();

                // A null lookup result, meaning no authenticator at that index, ends the flow the
                // same way as a parse failure.
                mSelectedAuthenticator = mASMDbHelper.findAuthenticator(authenticatorIndex);

                if(mSelectedAuthenticator == null) {
                    mASMResponseCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage10_ReturnRegisterResponse);
                    break;
                }

                sendEmptyMessage(Stage02_Enrollment);
                break;

            case Stage02_Enrollment :
                // This stage and the ones below post nothing further, so the chain stops until
                // another message arrives.
                mCurrentStage = Stage02_Enrollment;
                break;

            case Stage03_EnrollmentUVTokenWrapKey :
                mCurrentStage = Stage03_EnrollmentUVTokenWrapKey;
                break;

            case Stage04_Verification :
                mCurrentStage = Stage04_Verification;
                break;

            case Stage05_VerificationUVTokenWrapKey :
                mCurrentStage = Stage05_VerificationUVTokenWrapKey;
                break;

        }
    }
}
