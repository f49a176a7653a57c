package com.dalleria.oms.asm.api.dialog.samsungpass;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.codec.StringDecoderLabel;
import com.dalleria.oms.asm.text.StringDecoderTag;
import com.dalleria.oms.asm.text.StringDecoderMessage;
import com.dalleria.oms.auth.codec.UserNameEntry;
import com.dalleria.oms.auth.utility.crypto.StringDecoderKey;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import javax.crypto.Mac;

public class SPassManagerActivitry extends ASMSuperProcessorActivity implements View.OnClickListener {
    
    private String USE_AUTHENTICATOR;


    public String AUTH_TOKEN;
    private int mVerifyType;
    private String mJob;

    byte[] mWrappedData;
    private PassService mPassService;
    private String     mResultText;
    
    static Mac mac;
    byte[] encryptedMessage;
    

    private PrepareForAuthenticateListener getPrepareForAuthenticateListener(){
        return new PrepareForAuthenticateListener(){
            @Override
            public void onFinished(int status) {
                OnePassLogger.d("SPassManagerActivitry", StringDecoderTag.decode(""), UserNameEntry.decode(""));
                dismissLodingView();
                mResultText += StringDecoderTag.decode("") + status + UserNameEntry.decode("");
                mResultText += StringDecoderTag.decode("") + ErrorCode.stringValueOf(status) + UserNameEntry.decode("");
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

    private void prepareUnBind(){

        OnePassLogger.d("SPassManagerActivitry", StringDecoderKey.decodeSecondary(""), LocalFailCountContext.decode(""));
        mResultText += StringDecoderKey.decodeSecondary("");
        mResultText += LocalFailCountContext.decode("") + getAuthenticateArgs().toString() + StringDecoderKey.decodeSecondary("");
        mPassService.prepareForUnbind(getAuthenticateArgs(), getPrepareForUnbindListener());
        OnePassLogger.d("SPassManagerActivitry", LocalFailCountContext.decode(""), StringDecoderKey.decodeSecondary(""));
    }
}
