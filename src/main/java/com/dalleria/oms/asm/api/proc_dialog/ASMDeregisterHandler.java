/*
 * Runs a deregistration request as a chain of stages on an Android Handler. The request string is
 * parsed and the authenticator is looked up by index. A command carrying a key-handle access token
 * is then built and sent through AuthTextResolver, and the reply decides whether the local key is
 * removed. startStage runs the first stage directly on the caller's thread, while each later stage
 * is queued with sendEmptyMessage, so the stages share data only through the handler's fields.
 * Some authenticators detour through dialog or SDK helpers that are given this handler. Failures
 * set a status code and queue the return stage, which commits both databases and passes a JSON
 * status back to the owning activity.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.util.ByteUtil;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.l.x.MessageStrings;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.context.data.ResponseDataFromASMContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.dialog.ASMAccessDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessPinDlgHelper;
import com.dalleria.oms.asm.api.dialog.ASMAccessSPassDlgHelper;
import com.dalleria.oms.asm.command.DeregisterIn;
import com.dalleria.oms.asm.command.DeregisterRequest;
import com.dalleria.oms.asm.command.DeregisterResponse;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.i.DeregisterCmdBuilder;
import com.dalleria.oms.auth.i.DeregisterResult;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.tlv.Tlv;
import com.dalleria.oms.auth.x.AuthTextResolver;

public class ASMDeregisterHandler extends Handler {
    /**
     * Stage codes are carried in Message.what. No stage uses zero, so handleMessage treats what ==
     * 0 as a request to rerun m_currentStage. No case handles 0x1f, so a message with this value
     * reaches the default branch and does nothing.
     */
    public static final int Stage3_CallDeregister_OptionTask = 0x1f;
    public static final int Stage1_Start = 0x1;
    public static final int Stage5_ReturnDeregisterResponse = 0x5;
    public static final int Stage3_CallDeregister = 0x3;
    public static final int Stage2_GenerateDeregisterCmd = 0x2;
    public static final int Stage4_CheckDeregisterCmdResp = 0x4;
    /**
     * Entered only after an SDK helper was obtained in the first stage; it repeats the helper's
     * reset with the incoming message's data.
     */
    public static final int Stage6_ResetEnrollment = 0x6;
    
    private static final String CLASS_NAME = "ASMDeregisterHandler";
    
    /**
     * Only stores the references; neither database is touched until the first stage opens them. As
     * a Handler created without a Looper argument, it binds to the constructing thread's Looper,
     * so queued stages run on that thread.
     */
    public ASMDeregisterHandler(ASMProcessorActivity activity, 
                                String strRequest, 
                                AsmDbHelper asmDbHelper, 
                                AuthDbHelper authDbHelper) {
        OnePassLogger.d(CLASS_NAME, CLASS_NAME, LocalFailCountContext.get(""));
        OnePassLogger.i(CLASS_NAME, CLASS_NAME, MessageStrings.get("") + strRequest);
        
        m_activity = activity;
        m_strRequest = strRequest;
        m_asmDbHelper = asmDbHelper;
        m_authDbHelper = authDbHelper;

        OnePassLogger.d(CLASS_NAME, CLASS_NAME, LocalFailCountContext.get(""));
    }
    
    //현재 stage 값을 반환한다.
    public int getCurrentStage() {
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + m_currentStage);
        return m_currentStage;
    }
    /**
     * Calls handleMessage directly instead of queuing, so the first stage runs on the caller's
     * thread before this returns. setContext and setAdditionalInfo should already have been
     * called, since that stage passes m_context and m_additionalInfoContext to the helpers it
     * builds.
     */
    public void startStage(){
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        Message msg = new Message();
        msg.what = Stage1_Start;
        handleMessage(msg);
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
    }
    
    //지정 stage에 설정된 기능을 실행한다.
    @Override
    public void handleMessage(Message msg) {
        OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));

        // A message whose what is 0 reruns the stage last entered; for example, once stage 2 has
        // been entered, a what of 0 runs stage 2 again.
        if (msg.what == 0) {
            msg.what = m_currentStage;
        }

        // getData creates an empty Bundle when a message carries none, so queued empty messages
        // reach each stage with a Bundle whose lookups return defaults. The token is copied only
        // when the checked key holds a string, and it is kept until getRespAdditionanData clears
        // it.
        Bundle bData = msg.getData();
        if(bData != null){
            if(bData.getString(MessageStrings.get(""))!=null){
                AUTH_TOKEN = bData.getString(LocalFailCountContext.get(""));
            }
        }

        OnePassLogger.i(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get("") + msg.what);
        
        switch (msg.what) {
            case Stage1_Start:{
                //0. 현재 진행상태 설정
                m_currentStage = Stage1_Start;
                
                // Both databases are opened here and committed only in the return stage, so
                // changes made by the stages in between are committed together there.
                m_authDbHelper.open();
                m_asmDbHelper.prepare();
                
                // 0. DeregisterRequest 객체 생성
                m_request = createDeregisterRequest();
                // A request string that fails to parse yields null. The return stage is queued
                // with an error status before returning, so the rest of this stage is skipped.
                if(m_request == null){
                    // asm 오류 발생
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                // Later stages read the app ID and key ID from these arguments, so this must be
                // set before stage 2 runs.
                m_deregisterIn = m_request.getArgs();
                
                // 1. AuthenticatorIndex로 인증기 정보 획득
                short authIndex = m_request.getAuthenticatorIndex();
                // The index from the request selects the authenticator record, and its AAID
                // decides which of the branches below runs.
                m_authenticator = m_asmDbHelper.getAuthenticator(authIndex);
                
                // 2. 인증기 정보가 없으면 오류 처리
                if(m_asmDbHelper.getAuthenticator(authIndex) == null){
                    // asm 오류 발생
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    // An unknown index ends the chain with an error. This branch uses break rather
                    // than return, so the trailing log line still runs.
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    break;
                }
                // The first two branches open an input dialog through the helper and differ only
                // in the mode value, 1 or 2. Both break without queuing stage 2, so the chain
                // continues only through messages sent to this handler later.
                if ("".equals(m_authenticator.getAaid())){
                    mAsmAccessSPassDlgHelper = new ASMAccessSPassDlgHelper(m_activity,m_asmDbHelper,m_authDbHelper,this,1,m_additionalInfoContext,m_deregisterIn.getAppID());
                    mAsmAccessSPassDlgHelper.setContext(m_context);
                    mAsmAccessSPassDlgHelper.openDeRegisterInputDialog(m_authenticator.getAaid().getBytes() , msg.getData(), null);
                    break;
                    
                }else if ("".equals(m_authenticator.getAaid())){
                    mAsmAccessSPassDlgHelper = new ASMAccessSPassDlgHelper(m_activity,m_asmDbHelper,m_authDbHelper,this,2,m_additionalInfoContext,m_deregisterIn.getAppID());
                    mAsmAccessSPassDlgHelper.setContext(m_context);
                    mAsmAccessSPassDlgHelper.openDeRegisterInputDialog(m_authenticator.getAaid().getBytes() , msg.getData(), null);
                    break;
                
                }else if (  ("".equals(m_authenticator.getAaid())) ||
                            ("".equals(m_authenticator.getAaid()))){
                    
                    // This branch resets the enrollment for the request's key ID through the PIN
                    // helper. It then falls through to queue stage 2, so deregistration proceeds
                    // straight after the reset.
                    ASMAccessDlgHelper raonDlgHelper =  new ASMAccessPinDlgHelper(m_activity, m_asmDbHelper, m_authDbHelper, this);
                    raonDlgHelper.setContext(m_context);
                    Bundle keyData = new Bundle();
                    keyData.putString("key_id", m_deregisterIn.getKeyID());
                    raonDlgHelper.resetEnrollment(m_authenticator.getAaid(), false, keyData);                    
                    
                // SDK 사용 ASM 추가
                }else if (("".equals(m_authenticator.getAaid())) 
                    || ("".equals(m_authenticator.getAaid()))
                    || ("".equals(m_authenticator.getAaid()))
                    || ("".equals(m_authenticator.getAaid()))){                    
                	// getInstance may return null. In that case this branch falls through and
                	// queues stage 2 like any other authenticator.
                	m_dlgSDKHelper = ASMAccessDlgSDKHelper.getInstance(m_context, m_asmDbHelper, m_authDbHelper, this, m_authenticator.getAaid(), m_activity);
                	if(m_dlgSDKHelper != null) {
                        OnePassLogger.i(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                        // Setting stage 6 before calling the helper means a later message with
                        // what 0 resumes stage 6, which repeats the reset with the stored
                        // mAddInfo.
                        m_currentStage = Stage6_ResetEnrollment;
                        // mAddInfo is reused across calls, so putString overwrites existing keys
                        // rather than adding duplicates.
                        if (mAddInfo == null)
                            mAddInfo = new Bundle();
                        mAddInfo.putString("aaid", m_authenticator.getAaid());
                        mAddInfo.putString("key_id", m_deregisterIn.getKeyID());

                        // Without additional info, the transaction and device IDs are left out of
                        // the bundle.
                        if(m_additionalInfoContext != null) {
                            mAddInfo.putString("transaction_id", m_additionalInfoContext.getTrId());
                            mAddInfo.putString("device_id", m_additionalInfoContext.getDeviceId());
                        }

                		// SDK Callback method 호출 
                		m_dlgSDKHelper.resetEnrollment(msg.getData(), mAddInfo);
                        
                        OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                		// Returning here skips queuing stage 2 and the trailing log, so the chain
                		// waits for a later message.
                		return;
                	}
                }
                
                // 3. 다음 단계 실행
                this.sendEmptyMessage(Stage2_GenerateDeregisterCmd);
                
                break;
            }            
            // Entered either from stage 1 through an empty message, where every flag below reads
            // false, or from a message whose Bundle carries dialog results.
            case Stage2_GenerateDeregisterCmd:{
                // 0. 현재 진행상태 설정
                m_currentStage = Stage2_GenerateDeregisterCmd;
                
                // 1. bundle 값 추출
                Bundle bundle = msg.getData();
                
                // 2. 추출한 bundle 값을 parsing 하여 BCC에서 사용할 결과 판별
                // 2.1. 사용자가 취소 버튼을 누른 경우
                if(bundle.getBoolean("usercancel")){
                    // A cancel flag reports a user cancellation and stops the chain before any
                    // token or command is built.
                    m_statusCode = StatusCode.UAF_STATUS_USER_CANCELLED;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.i(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                // 2.2. 삼성인증 실패한 경우
                if(bundle.getBoolean("samsungfail")){
                    // The failure code is offset by 10000 and narrowed to short. A code of 3 gives
                    // status 10003, while codes above 22767 exceed the short range and wrap to
                    // negative values.
                    int errorCode = 10000 + bundle.getShort("samsungfailcode");
                    m_statusCode = (short)errorCode;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.w(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                // 2.3. verify 실패한 경우
                if(bundle.getBoolean("verifyfail")){
                    // Verification failure uses the fixed status 254.
                    m_statusCode = 254;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.w(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                bundle.getBoolean("wrapfail");
                
                // 3. KH_AccessToken 생성
                byte[] khAccesToken= createKHAccessToken(m_authenticator.getAaid());
                // A null token maps to access denied rather than the general error used for a
                // failed command build below.
                if(khAccesToken == null){
                    m_statusCode = StatusCode.UAF_STATUS_ACCESS_DENIED;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.w(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                
                // 4. BCC용 데이터 생성
                m_deregisterCmdTLV = createDeregisterCmdTLV(khAccesToken);
                // A cipher failure in the command builder surfaces here as null and is reported as
                // an internal error.
                if(m_deregisterCmdTLV == null){
                    // cmd 생성 실패(내부 에러)
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.w(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }                
                
                // 5. 다음 단계 수행.
                this.sendEmptyMessage(Stage3_CallDeregister);
                
                break;
            }
            case Stage3_CallDeregister:{
                // 0. 현재 진행상태 설정
            	m_currentStage = Stage3_CallDeregister;
                // The command bytes built in stage 2 are passed through unchanged. Stage 4 is
                // queued without checking the reply, and the reply is judged there.
                AuthTextResolver transport = new AuthTextResolver();
                m_deregisterRespTLV = transport.process(m_context, m_deregisterCmdTLV);
                this.sendEmptyMessage(Stage4_CheckDeregisterCmdResp);
                break;
            }
            case Stage4_CheckDeregisterCmdResp:{
                // 0. 현재 진행상태 설정
                m_currentStage = Stage4_CheckDeregisterCmdResp;
                
                // 1. 응답값 처리
                try{
                    // Only SymmetricCipherException is caught, and it ends the chain with an
                    // error.
                    m_deregisterResp = DeregisterResult.parse(m_deregisterRespTLV);
                }catch(SymmetricCipherException ex){
                    OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get("") + ex.getMessage());
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }                
                
                // 2. BCC에서 받은 RC가 정상처리된 결과인지 아닌지 판별.
                if(m_deregisterResp.getResultCode() != 0x00){
                    // Any nonzero result code from the authenticator counts as failure, and the
                    // local key is kept.
                    OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                // 3. AsmDatabase에서 ASM 키 제거
                if(!m_asmDbHelper.removeKey(m_deregisterIn.getAppID(), m_deregisterIn.getKeyID())){
                    // The key is removed from the ASM database only after the authenticator has
                    // reported 0, so a local record is not dropped for a command that failed.
                    OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                    OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
                    return;
                }
                    
                // The success status is reached only when the reply parsed, reported 0, and the
                // key removal succeeded.
                m_statusCode = StatusCode.UAF_STATUS_OK;
                this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);
                
                break;
            }
            case Stage5_ReturnDeregisterResponse:{
//              0. 현재 진행상태 설정
                m_currentStage = Stage5_ReturnDeregisterResponse;
                
                // 1. DeregisterResponse 객체 생성
                DeregisterResponse deregisterResponse = new DeregisterResponse();
                // m_statusCode holds whatever value the stage that queued this one set.
                deregisterResponse.setStatusCode(m_statusCode);
                
                // On success both databases are cleared entirely before the commit, not only the
                // deregistered key.
                if(m_statusCode == StatusCode.UAF_STATUS_OK) {                
                	m_authDbHelper.clearAll(); 
                	m_asmDbHelper.clearAll();
                }
                // The auth database is committed first, then the ASM database. If either throws,
                // this returns before the response is built, so responseToFidoClient is not called
                // for this request.
                try {                	
                	m_authDbHelper.commit();
                	m_asmDbHelper.commit(); 
				} catch (Exception e) {
					OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));
					OnePassLogger.e(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get("") + e.getMessage());
		            OnePassLogger.d(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get(""));          
					return;
				}                
                
                // 2. 전송할 메시지 설정
                String strData = deregisterResponse.toJson();
                OnePassLogger.i(CLASS_NAME, MessageStrings.get(""), LocalFailCountContext.get("") + strData);
                
                // 3. ASMProcessorActivity를 종료하면서 데이터 전송
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The status travels as JSON under the message key. Building the additional data
                // on the next line also clears AUTH_TOKEN.
                bundle.putString("message", strData);
                bundle.putString(MessageStrings.get(""), getRespAdditionanData().toJSON());
                intent.putExtras(bundle);
                // RESULT_OK is passed for every outcome; success or failure is carried only in the
                // status code inside the JSON.
                m_activity.responseToFidoClient(bundle, Activity.RESULT_OK);
                break;
            }
            case Stage6_ResetEnrollment:{
            	// 0. 현재 진행상태 설정
            	m_currentStage = Stage6_ResetEnrollment;
            	
            	// Each visit repeats the SDK reset with the new message's data and the same
            	// mAddInfo built in stage 1.
            	if( m_dlgSDKHelper != null){             
            		OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("")); 
               		m_dlgSDKHelper.resetEnrollment(msg.getData(), mAddInfo);                		
            	}else{
            		// Without a helper, the chain ends with an error.
            		m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    this.sendEmptyMessage(Stage5_ReturnDeregisterResponse);        		
            	}
            	break;
            }    
                
            default:{
                break;
            }
        }

        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
    }
    
    /**
     * Should be called before startStage, because stage 1 passes this object to the dialog helper
     * and copies its transaction and device IDs into mAddInfo.
     */
    public void setAdditionalInfo(AdditionalInfoContext additionalInfoContext)
    {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        
        m_additionalInfoContext = additionalInfoContext;
        
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
    }
    
    // KH_AccessToken 생성하는 메소드
    private byte[] createKHAccessToken(String aaid) {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + aaid);

        // The token is derived from the app ID bytes, the stored auth key for this AAID, and the
        // persona and caller IDs read through m_context, so m_context must be set before stage 2
        // runs.
        byte[] authKey = m_asmDbHelper.getAuthKey(aaid);
        byte[] person_id = ASMUtility.getPersonaId(m_context);        
        byte[] callerId = ASMUtility.getCallerID(m_context);
        
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] khAccessToken = ASMUtility.generateKHAccessToken( m_deregisterIn.getAppID().getBytes(), authKey, person_id, callerId );

        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        return khAccessToken;
    }
    
    /**
     * Packs the index, app ID, key ID and access token into the command bytes sent in stage 3. A
     * cipher failure in build returns null, which stage 2 reports as an error.
     */
    private byte[] createDeregisterCmdTLV(byte[] khAccessToken){
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        
        DeregisterCmdBuilder deregisterCmdBuilder = new DeregisterCmdBuilder();
        // The index is narrowed to a byte, which keeps only its low 8 bits; index 2 stays 2, while
        // 300 would become 44.
        deregisterCmdBuilder.setAuthenticatorIndex((byte)m_request.getAuthenticatorIndex().shortValue());
        deregisterCmdBuilder.setAppId(m_deregisterIn.getAppID().getBytes());
        // The key ID string is converted with ByteUtil.toBytes, whereas the app ID on the line
        // above is sent as its raw string bytes.
        deregisterCmdBuilder.setKeyId(ByteUtil.toBytes(m_deregisterIn.getKeyID()));
        deregisterCmdBuilder.setAccessToken(khAccessToken);
        
        byte[] deregisterCmdTLV = null;
        try{
            deregisterCmdTLV = deregisterCmdBuilder.build();
        }catch(SymmetricCipherException ex){
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + ex.getMessage());
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
            return null;
        }
        
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        return deregisterCmdTLV;
    }
    
    /**
     * Any exception from parsing is caught, not only format errors, and turned into null, which
     * stage 1 reports as an error.
     */
    private DeregisterRequest createDeregisterRequest(){
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));

        DeregisterRequest request = null;
        try{
            request = DeregisterRequest.parse(m_strRequest);
        }catch(Exception ex){
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + ex.getMessage());
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
            return null;
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        return request;
    }

    //BCC로부터 받은 에러 코드에 따른 ASM 에러 코드를 반환하는 함수.
    private short getASMErrorCode(Short code){
        // Maps the access-denied code to the ASM access-denied status; any other code is negated,
        // so 5 becomes -5.
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + code);
        
        if(code == Tlv.STATUS_ERR_ACCESS_DENIED){
            OnePassLogger.e(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
            OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
            return StatusCode.UAF_STATUS_ACCESS_DENIED;
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        return (short)(code * -1);
    }
    
    /**
     * 리소스를 해제한다.
     */
    public void release() {
    	// Drops the activity and context references and releases the SDK helper. Stages queued
    	// after this would find m_activity and m_context null.
    	OnePassLogger.d(CLASS_NAME, "release", LocalFailCountContext.get(""));       

        m_activity = null;
        m_context = null;        

        if(m_dlgSDKHelper != null )
        	m_dlgSDKHelper.release();
        
    	OnePassLogger.d(CLASS_NAME, "release", MessageStrings.get(""));
    }   
    
    /**
     * The context is used by the helpers, by the transport in stage 3 and by the token derivation,
     * and release sets it back to null.
     */
    public void setContext(Context context) {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        
        m_context = context;
        
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
    }
    
    // 지정 인증기의 등록 정보를 초기화한다.
    public static void ResetEnrollment(String aaid, String keyId) {
        // Being static, this works without a handler instance. For AAIDs accepted by
        // isPreDlgHelper, it builds a PIN helper with no activity, databases or handler and resets
        // the enrollment for the given key ID.
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + aaid);
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get("") + keyId);
        
        if(ASMAccessDlgHelper.isPreDlgHelper(aaid)) {
            boolean contains = aaid.contains("");
            ASMAccessDlgHelper dlgHelper = null;
            if(contains) {
                dlgHelper = new ASMAccessPinDlgHelper(null, null, null, null);
            }
            if(dlgHelper != null) {
                Bundle keyData = new Bundle();
                keyData.putString("key_id", keyId);
                dlgHelper.resetEnrollment(aaid, false, keyData);
            }
        }
        
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.get(""), MessageStrings.get(""));
    }
    
    /**
     * Holds the last stage entered. It is package-private, read through getCurrentStage, and
     * reused when a message arrives with what 0.
     */
    int m_currentStage;
    private ASMProcessorActivity m_activity;
    private String m_strRequest;
    /**
     * Opened or prepared in stage 1 and committed in stage 5.
     */
    AsmDbHelper m_asmDbHelper;
    AuthDbHelper m_authDbHelper;
    private Context m_context;
    AdditionalInfoContext m_additionalInfoContext;    

    /**
     * Set in stage 1 and read again in stage 2 for the AAID.
     */
    AuthenticatorInfo2 m_authenticator;
    DeregisterRequest m_request;    
    DeregisterIn m_deregisterIn;    
    DeregisterResult m_deregisterResp;
    
    /**
     * The command bytes from stage 2 and the reply bytes from stage 3 are handed between stages
     * through these fields rather than through message data.
     */
    byte[] m_deregisterCmdTLV;
    byte[] m_deregisterRespTLV;    
    // 메시지를 받으면서 일어날 상태변화를 저장하는데 사용될 변수
    private short m_statusCode;    

    ASMAccessSPassDlgHelper mAsmAccessSPassDlgHelper;
    
    ASMAccessDlgSDKHelper m_dlgSDKHelper;    
    /**
     * Created on first use in stage 1 and kept for repeats in stage 6.
     */
    private Bundle mAddInfo = null;
    
    /**
     * Set from incoming message data in handleMessage and cleared each time the response data is
     * built.
     */
    private String AUTH_TOKEN;

    private ResponseDataFromASMContext getRespAdditionanData()
    {
        // The token is attached only when the ASMUtility check passes, but it is cleared either
        // way, so a token does not carry over into a later response.
        ResponseDataFromASMContext response = new ResponseDataFromASMContext();
        
        if(ASMUtility.isLoadedSamsungPass()) {
            response.setAuthToken(AUTH_TOKEN);
        }
        
        AUTH_TOKEN = null;
            
        return response;
    }   
}
