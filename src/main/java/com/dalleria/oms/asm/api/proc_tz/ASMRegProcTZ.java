package com.dalleria.oms.asm.api.proc_tz;

import android.os.Message;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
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

        switch(msg.what) {

            // Stage1. 시작
            case 1 :
                mCurrentStage = 1;

                mASMRequest = createRegisterRequest();

                if(mASMRequest == null) {
                    mASMResponseCode = 1;
                    sendEmptyMessage(10);
                    break;
                }

                short authenticatorIndex = mASMRequest.getAuthenticatorIndex();

                mSelectedAuthenticator = mASMDbHelper.findAuthenticator(authenticatorIndex);

                if(mSelectedAuthenticator == null) {
                    mASMResponseCode = 1;
                    sendEmptyMessage(10);
                    break;
                }

                sendEmptyMessage(2);
                break;

            case 2 :
                mCurrentStage = 2;
                break;

            case 3 :
                mCurrentStage = 3;
                break;

            case 4 :
                mCurrentStage = 4;
                break;

            case 5 :
                mCurrentStage = 5;
                break;

        }
    }
}
