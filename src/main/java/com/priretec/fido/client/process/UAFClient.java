/*
 * Runs one FIDO UAF operation on Android and reports its outcome to a caller-supplied Handler.
 * launchRequest resets shared state and reads the request message to collect the AAIDs it names.
 * It then either starts an external ASM activity or hands the intent directly to UAFProcessor.
 * Results return through the ResultReceiver given to the ASM, through handlerUAFClient for ASM
 * operation replies, or through handlerStandardUAFClient, which re-dispatches the stored intent.
 * Every failure path ends in sendResult. sendResult posts a Message tagged with the request code
 * to the handler from setResponseHandler, then drops the session and the singleton reference.
 */
package com.priretec.fido.client.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;

import com.priretec.fido.client.asm.process.ASMManager;
import com.priretec.fido.uaf.application.SendUAFResponse;
import com.priretec.fido.uaf.application.UAFMessage;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.VerificationMethodDescriptor;
import com.priretec.fido.uaf.processor.RegReq;
import com.priretec.fido.uaf.protocol.AuthenticationRequest;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.DeregistrationRequest;
import com.priretec.fido.uaf.protocol.RegistrationRequest;
import com.dalleria.common.OPHandler;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;
import com.dalleria.touchen.onepass.sdk.tokenmanager.TokenStringDecoder;
import com.dalleria.touchen.onepass.sdk.tokenmanager.TokenTextDecoder;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

import guard.ActivityGuard;

/**
 * Singleton coordinator whose instance fields hold the state of the operation currently in
 * progress.
 */
public class UAFClient {
    private static final String CLASS_NAME = "UAFClient";
    /**
     * Process-wide running flag. launchRequest sets it, and only clearClientstate resets it;
     * releaseResources leaves it untouched.
     */
    private static boolean clientstate = false;
    private static boolean isKFTC;
    /**
     * Created lazily by getInstance and set to null by releaseResources, so after a delivered
     * result the next getInstance builds a fresh instance with no response handler.
     */
    private static UAFClient mUAFClient = null;
    private Handler mHandlerMainResponse = null;
    private Context mContext = null;
    /**
     * Authenticators indexed by the low part of ASM request codes, read by getAaidByIndex when an
     * error result needs the AAID.
     */
    private AuthenticatorInfo[] arrSendAAID = null;
    /**
     * Copied into Message.what of every result so the caller can match replies to its request.
     */
    private int mRequestCode;
    /**
     * Value of the "UAFIntentType" extra, echoed in error results; it is null if the intent had no
     * extras, because clearSession runs first.
     */
    private String uafType;
    /**
     * Kept so handlerStandardUAFClient can re-dispatch the same request later without being handed
     * it again.
     */
    private Intent mIntent = null;
    public static UAFClient getInstance() {
        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
        // No synchronization around this check, so a single instance is guaranteed only when calls
        // come from one thread.
        if (null == mUAFClient) {
            mUAFClient = new UAFClient();
        }
        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
        return mUAFClient;
    }

    public static void showMessage(final Context context, final String szData) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        // The positive button has no listener, so pressing it only dismisses the cancelable
        // dialog.
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setMessage(szData);
        adb.setCancelable(true);
        adb.setPositiveButton(VerificationMethodDescriptor.decode(""), null);
        adb.create().show();
        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
    }

    /** FIDO 작업 실행 여부 확인 */
    public static boolean getClientstate() {
        OnePassLogger.i(CLASS_NAME, SendUAFResponse.decode(""), new StringBuilder().insert(0, VerificationMethodDescriptor.decode("")).append(clientstate).toString());
        return clientstate;
    }

    /**
        FIDO 작업 시작
    */
    public static void setClientstate() {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        // Set unconditionally; calling it twice has the same effect as once.
        clientstate = true;
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    /**
     * FIDO 작업 종료
      */
    public static void clearClientstate() {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        clientstate = false;
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    public static boolean isClearingMode() {
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(isKFTC).toString());
        return isKFTC;
    }

    /**
        전문에 포함된 AAID 값 확인
        <p>전문 값에 따라 ASM Launch 여부 선별
        @param inputIntentMessage 전문 값
    */
    private void processMessage(String inputIntentMessage) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        try {
            // A null or empty message clears the shared AAID list, so launchRequest sees no list
            // and dispatches directly instead of launching an ASM.
            if (inputIntentMessage == null || inputIntentMessage.isEmpty()) {
                OnePassLogger.w(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
                AppNameProvider.setAaidList((String[])null);
                OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
                return;
            }

            OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(inputIntentMessage).toString());

            // The request arrives wrapped in a UAFMessage; only its inner message text is parsed
            // as protocol.
            UAFMessage uafResponseMsg = UAFMessage.parse(inputIntentMessage);
            inputIntentMessage = uafResponseMsg.getMessage();

            // uafOperation 추출
            String uafOperation = PatternParser.extractOperation(inputIntentMessage);

            // The operation is matched by substring, and the branches are tried in order. For Reg
            // and Auth the AAIDs come from the request's policy.
            if (uafOperation.indexOf("Reg") != -1) { // 등록할려고 하면, ASM.. 체크
                RegistrationRequest[] regRequest = new RegistrationRequest[1];   // inputIntentMessage 에 대한 Parsing 한다.
                regRequest[0] = new RegistrationRequest();
                regRequest[0].parse(inputIntentMessage);
                AppNameProvider.setAaidList(regRequest[0].getPolicy().getAaids());
            }
            else if (uafOperation.indexOf("Auth") != -1) { // 인증할려고 하면, ASM.. 체크
                AuthenticationRequest[] authRequest = new AuthenticationRequest[1];
                authRequest[0] = new AuthenticationRequest();
                authRequest[0].parse(inputIntentMessage);
                AppNameProvider.setAaidList(authRequest[0].getPolicy().getAaids());
            }
            else if (uafOperation.indexOf("Dereg") != -1) {
                DeregistrationRequest[] deregResquest = new DeregistrationRequest[1];
                deregResquest[0] = new DeregistrationRequest();
                deregResquest[0].parse(inputIntentMessage);

                // Deregistration carries no policy, so the list is built from each listed
                // authenticator's aaid in order. An empty authenticators array gives an empty
                // list.
                String[] mAAID = new String[deregResquest[0].getAuthenticators().length];
                for(int i = 0; i < mAAID.length; i++)
                    mAAID[i] = deregResquest[0].getAuthenticators()[i].aaid;

                AppNameProvider.setAaidList(mAAID);
            }
            else {
                // An unrecognized operation leaves no AAID list, which leads to direct dispatch.
                AppNameProvider.setAaidList((String[])null);
            }
        } catch(Exception e) {
            // Any parse failure, including a missing policy, is absorbed here and clears the list
            // instead of propagating.
            OnePassLogger.e(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(e.getMessage()).toString());
            AppNameProvider.setAaidList((String[])null);
        }

        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    /**
        등록, 인증, 이력초기화 시작
        @param context    사용자 context
        @param reqIntent  입력전문
    */
    public void launchRequest(Context context, Intent reqIntent) {
        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
        // The order matters: the operation is marked running and ASM and processor state is reset
        // before the new intent is stored. clearSession drops uafType and arrSendAAID left over
        // from an earlier request.
        setClientstate();
        ASMManager.clear();
        UAFProcessor.reset();

        clearSession();

        mIntent = reqIntent;
        mContext = context;

        // Without extras, uafType stays null and processMessage receives null.
        if(mIntent != null && reqIntent.getExtras() != null) {
            uafType = mIntent.getExtras().getString("UAFIntentType");
        }
        processMessage(mIntent != null && mIntent.getExtras() != null ? mIntent.getExtras().getString("message") : null);

        try {
            // Initialization runs inside the try so that a UAFException from it becomes an error
            // result rather than escaping.
            ASMManager.initialize(context);

            // 전문의 AAID 중 외부 인증장치가 하나라도 있으면 ASM을 Launch하고, 그 외에는 직접 처리
            if(AppNameProvider.hasAaidList()) {
                // The loop stops at the first AAID that RaonUtil.IsRaonAuthenticator rejects. For
                // example, {builtIn, external} sets the flag to false at the second entry and
                // launches the ASM. An empty array leaves it true and dispatches directly.
                boolean allBuiltIn = true;
                String[] aaidList = AppNameProvider.getAaidList();
                for(String aaid : aaidList){
                    if(!RaonUtil.IsRaonAuthenticator(aaid)) {
                        allBuiltIn = false;
                        break;
                    }
                }
                if(!allBuiltIn){
                    OnePassLogger.i(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
                    // context instanceOf Activity 여부에 따라 LaunchMode가 결정되므로, 별도 플래그를 전달한다
                    reqIntent.putExtra(SendUAFResponse.decode(""), RaonUtil.GetReceiverForSending(resultReceiver));

                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    if (!(context instanceof Activity)) {
                        reqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Exceptions from this check are swallowed, so the launch proceeds either way.
                    try {
                        ActivityGuard.check();
                    } catch (Exception e) { }

                    // ASM Launch
                    context.startActivity(reqIntent);
                    // Passing 0 and 0 suppresses the transition animation; only an Activity offers
                    // this call.
                    if (mContext instanceof Activity) {
                        ((Activity)mContext).overridePendingTransition(0, 0);
                    }

                    OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
                    // The result arrives asynchronously through resultReceiver, so processing must
                    // not also continue to dispatchToProcessor.
                    return;
                }
            }

            // Reached when there is no AAID list or every AAID passed the check.
            dispatchToProcessor(context, reqIntent);
        }
        catch(UAFException e) {
            OnePassLogger.e(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(e.getMessage()).toString());
            ASMManager.clear();
            UAFProcessor.reset();

            // putExtra creates the extras Bundle, so getExtras below returns a non-null Bundle for
            // sendResult.
            Intent msg = new Intent();
            msg.putExtra("UAFIntentType", uafType);
            msg.putExtra("errorCode", (short)e.getErrorCode());
            sendResult(msg.getExtras(), 0);
        }
        catch(Exception e) {
            OnePassLogger.e(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(e.getMessage()).toString());
            ASMManager.clear();
            UAFProcessor.reset();

            Intent msg = new Intent();
            msg.putExtra("UAFIntentType", uafType);
            msg.putExtra("errorCode", (short) 255);
            sendResult(msg.getExtras(), 0);
        }

        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    /**
        입력전문에 따라 등록, 인증 등 작업으로 dispatch
        @param context    사용자 context
        @param reqIntent  입력전문
    */
    private void dispatchToProcessor(Context context, Intent reqIntent) {
        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));

        try {
            // Failures here produce the same result shape as in launchRequest, plus a "message"
            // extra taken from the exception.
            UAFProcessor.dispatchIntent(context, reqIntent);
        }
        catch(UAFException e) {
            OnePassLogger.e(CLASS_NAME, SendUAFResponse.decode(""), new StringBuilder().insert(0, VerificationMethodDescriptor.decode("")).append(e.getMessage()).toString());
            ASMManager.clear();
            UAFProcessor.reset();

            Intent msg = new Intent();
            msg.putExtra("UAFIntentType", uafType);
            msg.putExtra("errorCode", (short)e.getErrorCode());
            msg.putExtra("message", e.getErrorMessage());
            msg.putExtra("message", e.getErrorMessage());
            sendResult(msg.getExtras(), 0);
        }
        catch(Exception e) {
            OnePassLogger.e(CLASS_NAME, SendUAFResponse.decode(""), new StringBuilder().insert(0, VerificationMethodDescriptor.decode("")).append(e.getMessage()).toString());
            ASMManager.clear();
            UAFProcessor.reset();

            Intent msg = new Intent();
            msg.putExtra("UAFIntentType", uafType);
            msg.putExtra("errorCode", (short) 255);
            msg.putExtra("message", e.getMessage());
            sendResult(msg.getExtras(), 0);
        }

        OnePassLogger.d(CLASS_NAME, SendUAFResponse.decode(""), VerificationMethodDescriptor.decode(""));
    }

    /**
     * Ignores the incoming message's content and re-runs the stored mContext and mIntent. mIntent
     * is set by launchRequest, so that must have run first.
     */
    OPHandler handlerStandardUAFClient = new OPHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            OnePassLogger.d(CLASS_NAME, OPMessageKeys.decode(""), SendUAFResponse.decode(""));
            try {
                // dispatchToProcessor already turns its own failures into results, so this catch
                // only sees exceptions that escape it, such as those thrown while reporting.
                dispatchToProcessor(mContext, mIntent);
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, OPMessageKeys.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(e.getMessage()).toString());
                ASMManager.clear();
                UAFProcessor.reset();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("UAFIntentType", uafType);
                resultIntent.putExtra("errorCode", (short) 255);
                sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
            }
            OnePassLogger.d(CLASS_NAME, OPMessageKeys.decode(""), SendUAFResponse.decode(""));
        }
    };

    OPHandler handlerUAFClient = new OPHandler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the ASM request code, and the bundle's "resultCode" decides between
            // the success and failure paths.
            OnePassLogger.d(CLASS_NAME, TokenStringDecoder.decode(""), RegReq.decode(""));
            RaonUtil.checkTimeEnd(TokenStringDecoder.decode(""));
            // Message.getData creates an empty Bundle when none was set, so bundle is never null
            // here. A missing "resultCode" reads as 0, which is RESULT_CANCELED.
            Bundle bundle = msg.getData();
            int iResultCode = bundle.getInt("resultCode");
            int mReqCode = msg.what;
            OnePassLogger.i(CLASS_NAME, RegReq.decode(""), new StringBuilder().insert(0, TokenStringDecoder.decode("")).append(iResultCode).toString());
            // 정상처리
            if (iResultCode == Activity.RESULT_OK) {
                try {
                    Intent rst = new Intent();
                    rst.putExtras(msg.getData());
                    // The ASM's bundle is copied into a new Intent so UAFProcessor receives it in
                    // the same form as an activity result.
                    UAFProcessor.dispatchAsmOperation(mContext, mReqCode, iResultCode, rst);
                } catch (UAFException e) {
                    OnePassLogger.e(CLASS_NAME, RegReq.decode(""), new StringBuilder().insert(0, TokenStringDecoder.decode("")).append(e.getMessage()).toString());
                    ASMManager.clear();
                    UAFProcessor.reset();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("UAFIntentType", uafType);
                    // The code, message and AAID are resolved against the ASM bundle and the
                    // request code by the helpers below.
                    resultIntent.putExtra("errorCode", (short) extractResultCode(bundle, e.getErrorCode()));
                    resultIntent.putExtra("message", extractResultMessage(bundle, e.getErrorMessage()));
                    resultIntent.putExtra(RegReq.decode(""), getAaidByIndex(mReqCode));
                    // The detail extra is added only when it is non-empty, so receivers must treat
                    // it as optional.
                    if(e.getDetail() != null && !e.getDetail().isEmpty())
                        resultIntent.putExtra(TokenStringDecoder.decode(""), e.getDetail());

                    sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
                } catch (Exception e) {
                    OnePassLogger.e(CLASS_NAME, RegReq.decode(""), new StringBuilder().insert(0, TokenStringDecoder.decode("")).append(e.getMessage()).toString());
                    ASMManager.clear();
                    UAFProcessor.reset();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("UAFIntentType", uafType);
                    resultIntent.putExtra("errorCode", (short) 255);
                    resultIntent.putExtra("message", e.getMessage());
                    sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
                }
            } else {
                OnePassLogger.i(CLASS_NAME, RegReq.decode(""), TokenStringDecoder.decode(""));
                // Each failing ASM decrements the count, and the whole operation fails only on the
                // last one. For example, a count of 3 survives two failures by dropping to 1, and
                // the third failure reports the error.
                if (ASMManager.availableASMCount == 1) {
                    // Launch 대상 ASM이 복수개가 아닌 단일 ASM인경우 즉시 취소
                    ASMManager.clear();
                    UAFProcessor.reset();
                    Intent resultIntent = new Intent();
                    // Unlike the other paths, this one reports a fixed type instead of echoing
                    // uafType.
                    resultIntent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
                    // Because bundle is never null, the default of 13 is overwritten by getShort.
                    // That call returns 0 when "errorCode" is missing, which then becomes 6046.
                    short errorCode = 13;
                    if(bundle != null)
                        errorCode = bundle.getShort("errorCode");

                    if(errorCode == 0)
                        errorCode = 6046;

                    resultIntent.putExtra("errorCode", errorCode);
                    sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
                }
                else
                    ASMManager.availableASMCount--;
            }
            OnePassLogger.d(CLASS_NAME, RegReq.decode(""), TokenStringDecoder.decode(""));
        }
    };

    /**
     * Created with a null Handler, so onReceiveResult runs on whichever thread sends the result
     * rather than being posted to a Looper.
     */
    ResultReceiver resultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle bundle) {
            super.onReceiveResult(resultCode, bundle);
            OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), TokenTextDecoder.decode(""));

            final int exitCode = resultCode;
            // Forwards the ASM's own result code and bundle unchanged to the caller.
            sendResult(bundle, exitCode);
            OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), TokenTextDecoder.decode(""));
        }
    };

    // Class 간 Interface Method
    public void setResponseHandler(Handler handler, int requestCode) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(requestCode).toString());
        // Must be called before launchRequest, because sendResult drops results when no handler is
        // set. After a delivered result, releaseResources clears this field.
        mHandlerMainResponse = handler;
        mRequestCode = requestCode;
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    public Handler getHandlerMainResponse() {
        return mHandlerMainResponse;
    }

    public Handler getHandlerUAFClient() { return handlerUAFClient; }

    public Handler getHandlerStandardUAFClient() { return handlerStandardUAFClient; }

    public void setArrSendAAID(AuthenticatorInfo[] authenticatorInfos) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        // The array is stored by reference, so later changes to its elements by the caller show up
        // in getAaidByIndex.
        arrSendAAID = authenticatorInfos;
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    public AuthenticatorInfo[] getArrSendAAID() {
        return arrSendAAID;
    }

    private void clearSession() {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        // Only per-operation fields are reset; the handler, request code and context survive for
        // the operation being launched.
        uafType = null;
        arrSendAAID = null;
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    private void releaseResources() {
        // Ends the operation: it drops the handler, context and singleton reference, sets the
        // request code to -1 and clears the shared AAID list. It does not reset clientstate.
        OnePassLogger.d(CLASS_NAME, "release", VerificationMethodDescriptor.decode(""));
        clearSession();
        mHandlerMainResponse = null;
        mRequestCode = -1;
        mContext = null;
        mUAFClient = null;
        AppNameProvider.setAaidList((String[])null);
        OnePassLogger.d(CLASS_NAME,"release", SendUAFResponse.decode(""));
    }

    private String getAaidByIndex(int index) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(index).toString());

        // Returns "" when the index has neither flag bit, is out of range, or points at a null
        // entry.
        String aaid = "";
        int i = -1;

        // 요청코드에서 0x4000 또는 0x2000 비트를 뺀 값이 AAID 인덱스
        if((index & 0x4000) == 0x4000)
            i = index - 0x4000;
        else if((index & 0x2000) == 0x2000)
            i = index - 0x2000;

        if(i >= 0 && arrSendAAID != null) {
            if(arrSendAAID.length > i) {
                AuthenticatorInfo authenticatorInfo = arrSendAAID[i];
                if(authenticatorInfo != null)
                    aaid = authenticatorInfo.getAaid();
            }
        }
        else {
            OnePassLogger.w(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        }

        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));

        return aaid;
    }

    /*
        기본 코드가 255이면 Bundle의 코드를 사용하고, 그 값이 1이면 255로 재정의 함.
    */
    private int extractResultCode(Bundle bundle, int defaultCode) {
        OnePassLogger.i(CLASS_NAME, SendUAFResponse.decode(""), new StringBuilder().insert(0, VerificationMethodDescriptor.decode("")).append(defaultCode).toString());

        // Any code other than 255 is returned as is. For 255 the bundle's value replaces it: 3
        // stays 3, 1 becomes 255, and a missing key keeps 255.
        int resultCode = defaultCode;
        if(resultCode != 255) {
            return resultCode;
        }

        if(bundle == null) {
            return resultCode;
        }

        resultCode = bundle.getInt(SendUAFResponse.decode(""), defaultCode);
        if(resultCode == 1)
            resultCode = 255;

        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(resultCode).toString());

        return resultCode;
    }

    /*
        전달된 메시지가 있으면 사용. 없을 경우에는 Bundle의 메시지로 대체.
    */
    private String extractResultMessage(Bundle bundle, String defaultMessage) {
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(defaultMessage).toString());
        // A non-empty message wins. Otherwise "resultMsg" from the bundle is used, falling back to
        // the given null or empty message if that key is absent.
        String msg = defaultMessage;
        if(msg != null && !msg.isEmpty()) {
            return msg;
        }

        if(bundle == null) {
            return msg;
        }

        msg = bundle.getString("resultMsg", defaultMessage);
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(msg).toString());

        return msg;
    }

    /**
     * ASM에서 등록/인증 작업 결과값을 ASM에서 전달받아 전달
     * @param rsPacket   FIDO 작업 결과값
     * @param exitCode   FIDO 작업 Error
     */
    public void sendResult(Bundle rsPacket, int exitCode) {
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
        OnePassLogger.i(CLASS_NAME, VerificationMethodDescriptor.decode(""), new StringBuilder().insert(0, SendUAFResponse.decode("")).append(exitCode).toString());

        // Client 작업 종료 후 정해진 Result Code로 Send Result 실행
        Message rMsg = new Message();
        // Every result is tagged with the caller's request code, and the exit code is written into
        // the caller-supplied bundle, which is therefore modified. rsPacket must not be null.
        rMsg.what = mRequestCode;
        rsPacket.putInt("resultCode", exitCode);
        rMsg.setData(rsPacket);
        // With no handler, the result is dropped and nothing is released, so the session state and
        // the singleton stay as they are.
        if(mHandlerMainResponse == null) {
            OnePassLogger.w(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
            OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
            return;
        }

        // The message is only queued, and it holds rsPacket itself, so clearing fields in
        // releaseResources immediately afterwards does not affect what the handler receives.
        mHandlerMainResponse.sendMessage(rMsg);
        releaseResources();
        OnePassLogger.d(CLASS_NAME, VerificationMethodDescriptor.decode(""), SendUAFResponse.decode(""));
    }

    /**
     * Does nothing; cleanup happens in sendResult through releaseResources.
     */
    public void onDestroy() { }
}
