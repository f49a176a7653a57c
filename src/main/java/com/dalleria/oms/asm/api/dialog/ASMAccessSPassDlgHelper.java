/*
 * Connects the ASM dialog flow to an external biometric activity, SPassManagerActivitry, and turns
 * its replies into messages for m_handler. Each open...Dialog method runs in two passes. With an
 * empty result Bundle, it builds an Intent for that activity, carrying the verify type, additional
 * info and other extras plus the result receiver from m_activity, and launches it. With a
 * non-empty Bundle, it reads "resultCode" and sends one Message on m_handler, cast to the
 * register, authenticate or deregister handler type. On success, the key bytes from the reply pass
 * through getRealWrapKey and getRealPassCode, are checked against the passcode stored in the key
 * holder record for the service hash, and then a user-verification token is built.
 */
package com.dalleria.oms.asm.api.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.dialog.samsungpass.SPassManagerActivitry;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMDeregisterHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.utility.AsmStringDecoder;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.KeyHolderRecord;
import com.dalleria.oms.auth.db.AuthStringDecoder;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.token.UvTokenBuilder;

import java.util.Arrays;

import guard.ActivityGuard;

/**
 * Samsung Pass Helper
 */
public class ASMAccessSPassDlgHelper extends ASMAccessDlgHelper {
	/**
	 * Tag used as the first argument of every log call in this class, so log filtering by class
	 * depends on this exact string.
	 */
	private static final String	CLASS_NAME			= "ASMAccessSPassDlgHelper";
	/**
	 * Intent extra key under which the register, authenticate and deregister launches pass a
	 * service value from AsmStringDecoder; the setup launch does not add it.
	 */
	public static final String SERVICE_TYPE			= "serviceType";
	/**
	 * Extra key for mVerifyType in every launch; the key string itself is what appears in the
	 * intent, so changing its spelling changes the extra's name for any reader.
	 */
	public static final String VERIFY_TYPE			= "veriyType";
	/**
	 * Serves as both key and value of the extra that only openSetupDialog adds, so the setup
	 * launch carries "reg" under the key "reg".
	 */
	public static final String REG_TYPE				= "reg";
	/**
	 * Key for mJob; the register, authenticate and deregister launches add it only when mJob is
	 * non-null and non-blank after trimming.
	 */
	public static final String JOB_TYPE				= "job";
	/**
	 * Key for mAppId, added under the same non-null, non-blank rule as the job extra.
	 */
	public static final String APPID_TYPE			= "appid";
	public static final String ADDIDTIONAL_INFO		= "additionalInfo";
	
	// PassManager
	private SPassManagerActivitry mPassManafer;

	// Verity Type
	public int mVerifyType;
	/**
	 * Taken from the additional info in the constructor; stays null when either the info or its
	 * job type is null, and the launches then leave the job extra out.
	 */
	private String mJob = null;
	/**
	 * Stored as given; a null or whitespace-only value keeps the app id extra out of every launch.
	 */
	private String mAppId = null;
	/**
	 * Kept even when null; when non-null, its toJSON() output is put into each launch intent under
	 * the literal key "additionalinfo".
	 */
	private AdditionalInfoContext mAdditailnalInfo = null;

	/**
	 * constructor
	 * 
	 * @param activity
	 *            Activity
	 * @param asmDBHelper
	 *            ASMDbHelper
	 * @param authDbHelper
	 *            AuthDbHelper
	 * @param handler
	 *            Handler
	 */
	public ASMAccessSPassDlgHelper(ASMProcessorActivity activity, AsmDbHelper asmDBHelper, AuthDbHelper authDbHelper, Handler handler, int verifyType, AdditionalInfoContext additionalInfo, String appId) {
		// The base class takes the activity, both DB helpers and the handler; the inherited fields
		// m_context, m_activity, m_handler, m_authDbHelper and m_wrongPasscodeCnt used below are
		// not declared in this class.
		super(activity, asmDBHelper, authDbHelper, handler);
		
		OnePassLogger.d(CLASS_NAME, "ASMAccessSPassDlgHelper", AsmStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, "ASMAccessSPassDlgHelper", AuthStringDecoder.decode("") + verifyType);
		OnePassLogger.i(CLASS_NAME, "ASMAccessSPassDlgHelper", AsmStringDecoder.decode("") + appId);
		
		// mVerifyType drives both isEnrollment's choice of check and the VERIFY_TYPE extra; only
		// the values 1 and 2 are branched on anywhere here.
		mVerifyType = verifyType;
		
		// Used only for the evaluate and enrollment checks; the launches name the
		// SPassManagerActivitry class in an Intent and do not go through this instance.
		mPassManafer = new SPassManagerActivitry();
		// Job type from the additional info, if present
		if(additionalInfo != null)
			if (additionalInfo.getJobType() != null)
				mJob = additionalInfo.getJobType(); // Job Set
		// Assigned even when null, which is why every launch guards the toJSON() call with a null
		// check.
		mAdditailnalInfo = additionalInfo;
		mAppId = appId;
		
		OnePassLogger.d(CLASS_NAME, "ASMAccessSPassDlgHelper", AuthStringDecoder.decode(""));
		
	}

	@Override
	public boolean isEvaluate(Bundle resultBundle) {
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		// resultBundle is only logged; the answer comes entirely from mPassManafer.isPassEvaluate
		// with m_context.
		return this.mPassManafer.isPassEvaluate(m_context); // isPassEvaluate Check
	}

	/**
	 * isEnrollment
	 * @param resultBundle	Bundle
	 * @return	boolean
	 */
	@Override
	public boolean isEnrollment(Bundle resultBundle) {
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		
		// Starts false, so any verify type other than 1 or 2 (for example 0) reports not enrolled
		// without asking the manager.
		boolean result = false;
		if (mVerifyType == 1){
			// Type 1 uses the manager's fingerprint-named check and type 2 uses its iris-named
			// check; both receive m_context.
			result =  this.mPassManafer.isPassEnrollmentFingerPrint(m_context); // isPassEnrollmentFingerPrint Check
		} else if(mVerifyType == 2){
			result =  this.mPassManafer.isPassEnrollmentIrisPrint(m_context); // isPassEnrollmentIrisPrint Check
		}
		
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		return result;
	}

	/**
	 * openSetupDialog
	 * @param servicehase64byte	byte[]
	 * @param resultBundle		Bundle
	 * @param userinfo			Bundle
	 */
	@Override
	public void openSetupDialog(byte[] servicehase64byte, Bundle resultBundle, Bundle userinfo) {
		// The first call, with an empty resultBundle, launches the activity and returns at once; a
		// later call with a filled bundle maps its "resultCode" to a handler message. Neither
		// servicehase64byte nor the contents of userinfo are used in this method beyond logging.
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + userinfo);
		/************************************************************************************************************************************/
		// resultBundle is empty
		// Start SamsungPassManager
		/************************************************************************************************************************************/
		if (resultBundle.size() == 0) {
			// startActivity: SamsungPassManagerActivity
			Intent intent = new Intent(m_context, SPassManagerActivitry.class);

			// 생체 인증 구분
			intent.putExtra(VERIFY_TYPE, mVerifyType);
			
			// 등록 구분
			intent.putExtra(REG_TYPE, REG_TYPE);

			// Additional Info Setting
			if(mAdditailnalInfo != null)
				// additionalInfo Setting JSON
				intent.putExtra("additionalinfo", mAdditailnalInfo.toJSON());
			
			// FP type
			if (mVerifyType == 1) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			} else if (mVerifyType == 2) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			}
			// Adds the result receiver obtained from m_activity under "receiver", the only reply
			// channel this intent carries.
			intent.putExtra("receiver", m_activity.getResultReceiver());
			
			// hook run before launching; its failures are ignored
			try {
				// Any exception from this hook is swallowed, so startActivity still runs when the
				// hook fails.
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			// The launch is asynchronous; this pass sends nothing to the handler and returns
			// directly after logging.
			m_context.startActivity(intent);
			OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
			return;
			
		} else {
			/************************************************************************************************************************************/
			// resultCode Set
			/********************************PassManager******************************************************************************************/
			int resultCode = resultBundle.getInt("resultCode");
			// The setup flow casts to ASMRegisterHandler; if m_handler is of another type, a
			// ClassCastException is thrown before any message is sent.
			ASMRegisterHandler tempHandler = (ASMRegisterHandler) m_handler;
			
			// Result Code start
			switch (resultCode) {
				// 생체 인증 성공
				case 0:
					// call in normal message inform message
					Message okMessage = m_handler.obtainMessage();

					// Setup success is reported as what 1 with an empty data bundle.
					okMessage.what = 1;
					// put data to message
					Bundle okBundle = new Bundle();
					okMessage.setData(okBundle);

					// message call to Handler
					tempHandler.sendMessage(okMessage);
					break;

				// 버튼 클릭에 의한 취소
				case 1:
					// call in user cancel message
					Message cancelMessage = m_handler.obtainMessage();

					// Every setup failure uses what 3; the receiver tells them apart only by which
					// boolean flag is set in the data.
					cancelMessage.what = 3;
					// put data to message
					Bundle cancelBundle = new Bundle();
					cancelBundle.putBoolean("usercancel", true);
					cancelMessage.setData(cancelBundle);

					// message call to Handler
					tempHandler.sendMessage(cancelMessage);
					break;

				// 삼성 패스 에러 
				case -2:
					Message samsungFailMessage = m_handler.obtainMessage();

					samsungFailMessage.what = 3;
					// put data to message
					Bundle samsungFailBundle = new Bundle();
					samsungFailBundle.putBoolean("samsungfail", true);
					// The failure code is read as a short from the reply under a key from
					// AsmStringDecoder; Bundle.getShort returns 0 when the key is absent.
					samsungFailBundle.putShort("samsungfailcode",  resultBundle.getShort(AsmStringDecoder.decode("")));
					samsungFailMessage.setData(samsungFailBundle);

					// message call to Handler
					tempHandler.sendMessage(samsungFailMessage);
					break;

				// 내부 에러
				default:
					// call in normal message inform message
					Message internalErrorMessage = m_handler.obtainMessage();

					internalErrorMessage.what = 3;
					// put data to message
					Bundle internalErrorBundle = new Bundle();
					internalErrorBundle.putBoolean("internalerror", true);
					// Negates the code; for example, -5 becomes 5. Setup has no -1 case, so -1
					// lands here as internalerrorcode 1. The short cast keeps only the low 16
					// bits, so codes outside the short range wrap.
					internalErrorBundle.putShort("internalerrorcode", (short)(resultCode*(-1)));
					internalErrorMessage.setData(internalErrorBundle);
					// message call to Handler
					tempHandler.sendMessage(internalErrorMessage);
					break;
			}
		}
		OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
	}

	/**********************************************************************************
	 * openRegisterInputDialog 중요 모듈
	 ***********************************************************************************/
	@Override
	public void openRegisterInputDialog(byte[] servicehase64byte, Bundle resultBundle, Bundle userinfo) {
		
		// Same two-pass shape as setup, but the launch also carries the service value and any
		// non-blank job and app id. The success path updates the key holder record and builds a
		// token.
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + userinfo);
		
		/**********************************************************************************
		 * resultBundle == 0 인 경우 SPassManagerActivitry 호출
		 ***********************************************************************************/
		if (resultBundle.size() == 0) {

			// startActivity: SPassManagerActivitry
			Intent intent = new Intent(m_context, SPassManagerActivitry.class);

			// 생체 인증 타입
			intent.putExtra(VERIFY_TYPE, mVerifyType);
			// 서비스 명
			intent.putExtra(SERVICE_TYPE, AsmStringDecoder.decode(""));
			// Addtional Info
			if(mAdditailnalInfo != null)
				intent.putExtra("additionalinfo", mAdditailnalInfo.toJSON());
			// Job Type
			if(mJob != null)
				if(!mJob.trim().toString().equals(""))
					intent.putExtra(JOB_TYPE,mJob);
			// App Type
			if(mAppId != null)
				if(!mAppId.trim().toString().equals(""))
					intent.putExtra(APPID_TYPE,mAppId);
			
			if (mVerifyType == 1) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			} else if (mVerifyType == 2) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			}
			// The reply receiver is attached last, after the optional extras.
			intent.putExtra("receiver", m_activity.getResultReceiver());
			// hook run before launching; its failures are ignored
			try {
				// Hook failures are ignored here too, so the launch does not depend on the hook.
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			m_context.startActivity(intent);

		/**********************************************************************************
		 * SPassManagerActivitry 리턴 값 호출
		 ***********************************************************************************/
		} else {
			// A missing "resultCode" reads as 0 and takes the success path below.
			int resultCode = resultBundle.getInt("resultCode");
			// Register replies must go to an ASMRegisterHandler; the cast fails otherwise.
			ASMRegisterHandler tempHandler = (ASMRegisterHandler) m_handler;
			
			/**********************************************************************************
			 * 생채 인증 에러 코드
			 ***********************************************************************************/
			
			switch (resultCode) {
			case 0:

				// call in normal message inform message
				Message okMessage2 = m_handler.obtainMessage();
				// verify Success
				okMessage2.what = 5;
				// put data to message
				Bundle okBundle = new Bundle();
				// Register success is reported as what 5. The usercancel and internalerror flags
				// are set to false explicitly next to the token and key.
				okBundle.putBoolean("usercancel", false);
				okBundle.putBoolean("internalerror", false);
				// The reply's key bytes go through getRealWrapKey, which returns null after
				// calling returnErrorResponse if derivation throws. The result feeds
				// getRealPassCode and is also returned to the handler.
				byte[] resultSetPasscode = getRealWrapKey(servicehase64byte , resultBundle.getByteArray(AsmStringDecoder.decode("")));
				/**************************************************************************************************************************************
				 * Passcode의 진정성 체크.
				 **************************************************************************************************************************************/
				KeyHolderRecord keyHolder = m_authDbHelper.findKeyHolder(servicehase64byte);
				// Registration accepts the new passcode. When the decrypted value differs from the
				// stored one, including a stored null, it overwrites and saves the record, so
				// later authenticate and deregister passes compare against it.
				if(!Arrays.equals(keyHolder.getPassCode(),getRealPassCode(resultSetPasscode))){
					// getRealPassCode runs again on the same input, so the value decrypted for the
					// comparison is decrypted a second time for storage.
					keyHolder.setPassCode(getRealPassCode(resultSetPasscode));
					m_authDbHelper.updateKeyHolder(keyHolder);
				}
				
				// uvtoken create
				UvTokenBuilder uvTokenL = new UvTokenBuilder();
				// The token is built from the context and the service hash, with null as the
				// middle argument; this path puts whatever build returns into the bundle without a
				// null check.
				byte[] user_verifytoken = uvTokenL.build(m_context, null, servicehase64byte);
				// wrongPasscodeCnt = 0; Setting
				m_wrongPasscodeCnt = 0;
				// The wrong-passcode counter has just been reset to 0, so a successful
				// registration clears earlier misses.
				okBundle.putByteArray("uvtoken", user_verifytoken);
				// The derived wrap key travels back under a key from AuthStringDecoder, alongside
				// the token under "uvtoken".
				okBundle.putByteArray(AuthStringDecoder.decode(""), resultSetPasscode);
				okMessage2.setData(okBundle);

				// message call to Handler
				tempHandler.sendMessage(okMessage2);
				break;
				
			case 1:

				/**********************************************************************************************************************************
				 * 내부 취소
				 ***********************************************************************************************************************************/
				// call in user cancel message
				Message cancelMessage = m_handler.obtainMessage();
				// Register failures use what 3, as in setup; only the success code differs (5
				// here, 1 in setup).
				cancelMessage.what = 3;
				// put data to message
				Bundle cancelBundle = new Bundle();
				cancelBundle.putBoolean("usercancel", true);
				cancelMessage.setData(cancelBundle);
				// message call to Handler
				tempHandler.sendMessage(cancelMessage);
				break;
				
			case -2:

				/**********************************************************************************************************************************
				 * 삼성 패스의 오류정보 설정
				 ***********************************************************************************************************************************/
				Message samsungFailMessage = m_handler.obtainMessage();
				samsungFailMessage.what = 3;
				// put data to message
				Bundle samsungFailBundle = new Bundle();
				samsungFailBundle.putBoolean("samsungfail", true);
				// The failure code is read under a key from AuthStringDecoder, unlike setup, which
				// reads it through AsmStringDecoder.
				samsungFailBundle.putShort("samsungfailcode",  resultBundle.getShort(AuthStringDecoder.decode("")));
				samsungFailMessage.setData(samsungFailBundle);
				// message call to Handler
				tempHandler.sendMessage(samsungFailMessage);
				break;
				
			case -1:
				
				/**********************************************************************************************************************************
				 * 생체 인증 에러 설정
				 ***********************************************************************************************************************************/
				Message errorVerifyFailMessage = m_handler.obtainMessage();
				errorVerifyFailMessage.what = 3;
				// put data to message
				Bundle errorFailBundle = new Bundle();
				// Unlike setup, register has a separate -1 case, reported as verifyfail instead of
				// an internal error.
				errorFailBundle.putBoolean("verifyfail", true);
				errorVerifyFailMessage.setData(errorFailBundle);
				// message call to Handler
				tempHandler.sendMessage(errorVerifyFailMessage);
				break;
				
			default:
				
				/**********************************************************************************************************************************
				 * 내부 에러 설정
				 ***********************************************************************************************************************************/
				// call in normal message inform message
				Message internalErrorMessage = m_handler.obtainMessage();
				internalErrorMessage.what = 3;
				// put data to message
				Bundle internalErrorBundle = new Bundle();
				internalErrorBundle.putBoolean("internalerror", true);
				// Same negation as setup; for example, -9 becomes internalerrorcode 9.
				internalErrorBundle.putShort("internalerrorcode", (short)(resultCode*(-1)));
				internalErrorMessage.setData(internalErrorBundle);
				// message call to Handler
				tempHandler.sendMessage(internalErrorMessage);			
				break;
			}
		}
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
	}
	
	/********************************************************************
	 * 실제 인증을 위한 모듈
	 *********************************************************************/
	@Override
	public void openAuthenticateInputDialog(byte[] servicehase64byte, Bundle resultBundle, Bundle userinfo) {
		// Every authentication outcome, success or failure, is sent as what 4; the flags in the
		// data bundle tell them apart.
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + userinfo);
		
		/**********************************************************************************
		 * resultBundle == 0 인 경우 SPassManagerActivitry 호출
		 ***********************************************************************************/
		if (resultBundle.size() == 0) {

			// startActivity: SamsungPassManagerActivity
			Intent intent = new Intent(m_context, SPassManagerActivitry.class);

			// 생체 인증 타입
			intent.putExtra(VERIFY_TYPE, mVerifyType);
			// 서비스 명
			intent.putExtra(SERVICE_TYPE, AsmStringDecoder.decode(""));
			
			// Addtional Info
			if(mAdditailnalInfo != null)				
				intent.putExtra("additionalinfo", mAdditailnalInfo.toJSON());
			
			// Job Type
			if(mJob != null)
				if(!mJob.trim().toString().equals(""))
					intent.putExtra(JOB_TYPE,mJob);
			
			// App Type
			if(mAppId != null)
				if(!mAppId.trim().toString().equals(""))
					intent.putExtra(APPID_TYPE,mAppId);

			if (mVerifyType == 1) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			} else if (mVerifyType == 2) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			}
			
			// The reply receiver from m_activity is attached as in the other launches.
			intent.putExtra("receiver", m_activity.getResultReceiver());
			// hook run before launching; its failures are ignored
			try {
				// Hook failures are swallowed so the launch proceeds.
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			m_context.startActivity(intent);
			OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
			return;

		/**********************************************************************************
		 * SPassManagerActivitry 호출
		 ***********************************************************************************/
		} else {
			int resultCode = resultBundle.getInt("resultCode");
			// Authentication replies are cast to ASMAuthenticateHandler; another handler type
			// throws here.
			ASMAuthenticateHandler tempHandler = (ASMAuthenticateHandler) m_handler;
			
			/**********************************************************************************
			 * 생채 인증 에러 코드
			 ***********************************************************************************/
			// 결과 값에 따른 동작 
			switch(resultCode){    
				
				case 0:

				// Derives the wrap key from the reply's key bytes; null comes back if derivation
				// throws.
				byte[] resultSetPasscode = getRealWrapKey(servicehase64byte , resultBundle.getByteArray(AsmStringDecoder.decode("")));

				/**************************************************************************************************************************************
				 * Passcode의 진정성 체크.
				 **************************************************************************************************************************************/
				KeyHolderRecord keyHolder = m_authDbHelper.findKeyHolder(servicehase64byte);
				// Unlike register, a missing stored passcode or a mismatch is a failure. If
				// getRealPassCode returned null, Arrays.equals against a non-null stored value is
				// false, so the case also lands here.
				if(keyHolder.getPassCode() == null || !Arrays.equals(keyHolder.getPassCode(),getRealPassCode(resultSetPasscode))){
					// Clearing the stored passcode means every later authenticate or deregister
					// for this service fails this check until a register success stores a value
					// again.
					keyHolder.setPassCode(null);
					m_authDbHelper.updateKeyHolder(keyHolder);
					// call in normal message inform message
					tempHandler = (ASMAuthenticateHandler) m_handler;
					Message okMessage = m_handler.obtainMessage();
					// wrap key mismatch
					okMessage.what = 4;
					// put data to message
					Bundle okBundle = new Bundle();
					// wrapfail is the only flag set; the other flags are absent, and
					// Bundle.getBoolean reads absent keys as false.
					okBundle.putBoolean("wrapfail", true);
					okMessage.setData(okBundle);
					// message call to Handler
					tempHandler.sendMessage(okMessage);
					OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
					// Returns before the token is built, the counter is reset or the closing log
					// runs.
					return;
				}
				
				// uvtoken create
				UvTokenBuilder uvTokenL = new UvTokenBuilder();
				byte[] user_verifytoken = uvTokenL.build(m_context, null, servicehase64byte);
				// A null token calls the base returnErrorResponse and returns without sending any
				// handler message; m_wrongPasscodeCnt is left unchanged.
				if(user_verifytoken == null)
				{
					OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
					returnErrorResponse();
					OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
					return;
				}
				// wrongPasscodeCnt = 0; Setting
				m_wrongPasscodeCnt = 0;
		
				// call in normal message inform message
				Message okMessage2 = m_handler.obtainMessage();
				// Passcode Success
				okMessage2.what = 4;
				// put data to message
				Bundle okBundle = new Bundle();
				// Success sets all four flags to false explicitly, so a receiver checking any of
				// them sees a clean result.
				okBundle.putBoolean("usercancel", false);
				okBundle.putBoolean("verifyfail", false);
				okBundle.putBoolean("wrapfail", false);
				okBundle.putBoolean("internalerror", false);
				
				okBundle.putByteArray("uvtoken", user_verifytoken);
				// The token and the derived wrap key are returned together, the key under a key
				// from AuthStringDecoder.
				okBundle.putByteArray(AuthStringDecoder.decode(""),resultSetPasscode);
				okMessage2.setData(okBundle);
				// message call to Handler
				tempHandler.sendMessage(okMessage2);
				
				break;
				
				case 1:
				/**********************************************************************************************************************************
				 * 내부 취소
				 ***********************************************************************************************************************************/
				// call in user cancel message
				Message cancelMessage = m_handler.obtainMessage();
				// User cancellation also uses what 4, with only usercancel set.
				cancelMessage.what = 4;
				// put data to message
				Bundle cancelBundle = new Bundle();
				cancelBundle.putBoolean("usercancel", true);
				cancelMessage.setData(cancelBundle);
				// message call to Handler
				tempHandler.sendMessage(cancelMessage);
				break;
				
				case -2:
					
				/**********************************************************************************************************************************
				 * 삼성 패스의 오류정보 설정
				 ***********************************************************************************************************************************/
				Message samsungFailMessage = m_handler.obtainMessage();
				samsungFailMessage.what = 4;
				// put data to message
				Bundle samsungFailBundle = new Bundle();
				samsungFailBundle.putBoolean("samsungfail", true);
				// Failure code read as a short under a key from AuthStringDecoder; 0 if absent.
				samsungFailBundle.putShort("samsungfailcode",  resultBundle.getShort(AuthStringDecoder.decode("")));
				samsungFailMessage.setData(samsungFailBundle);
				// message call to Handler
				tempHandler.sendMessage(samsungFailMessage);
				break;
					
				case -1:
				/**********************************************************************************************************************************
				 * 생체 인증 에러 설정
				 ***********************************************************************************************************************************/
				// call in normal message inform message
				Message errorVerifyFailMessage = m_handler.obtainMessage();
				errorVerifyFailMessage.what = 4;
				// put data to message
				Bundle errorFailBundle = new Bundle();
				// A -1 reply is reported as verifyfail, separate from internal errors.
				errorFailBundle.putBoolean("verifyfail", true);
				errorVerifyFailMessage.setData(errorFailBundle);
				// message call to Handler
				tempHandler.sendMessage(errorVerifyFailMessage);
				break;
				
				default:
				/**********************************************************************************************************************************
				 * 내부 에러 설정
				 ***********************************************************************************************************************************/
				// call in normal message inform message
				Message internalErrorMessage = m_handler.obtainMessage();
				internalErrorMessage.what = 4;
				// put data to message
				Bundle internalErrorBundle = new Bundle();
				internalErrorBundle.putBoolean("internalerror", true);
				// Negated code; for example, a resultCode of -7 becomes internalerrorcode 7, and a
				// positive unknown code such as 3 becomes -3.
				internalErrorBundle.putShort("internalerrorcode", (short)(resultCode*(-1)));
				internalErrorMessage.setData(internalErrorBundle);
				// message call to Handler
				tempHandler.sendMessage(internalErrorMessage);
				break;
			}				
		}
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
	}	

	/**
	 * Same flow as authentication, but every outcome is sent as what 2 on an ASMDeregisterHandler;
	 * unlike the other open methods, userinfo is not even logged.
	 */
	public void openDeRegisterInputDialog(byte[] servicehase64byte, Bundle resultBundle, Bundle userinfo) {
		
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + resultBundle);
		// resultBundle is empty
		if (resultBundle.size() == 0) {
			OnePassLogger.w(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
			// startActivity: SamsungPassManagerActivity
			Intent intent = new Intent(m_context, SPassManagerActivitry.class);
			// 생체 인증 타입
			intent.putExtra(VERIFY_TYPE, mVerifyType);
			// 서비스 명
			intent.putExtra(SERVICE_TYPE, AsmStringDecoder.decode(""));
			//Addtional Info
			if(mAdditailnalInfo != null)
				intent.putExtra("additionalinfo", mAdditailnalInfo.toJSON());

			// Job Type
			if(mJob != null)
				if(!mJob.trim().toString().equals(""))					
					intent.putExtra(JOB_TYPE,mJob);			
			
			// App Type
			if(mAppId != null)
				if(!mAppId.trim().toString().equals(""))					
					intent.putExtra(APPID_TYPE,mAppId);	
			
			if (mVerifyType == 1) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			} else if (mVerifyType == 2) {
				int dialogResult = ASMProcessorActivity.DIALOG_RESULT;
			}
			// The reply receiver from m_activity is passed along as in the other launches.
			intent.putExtra("receiver", m_activity.getResultReceiver());
			// hook run before launching; its failures are ignored
			try {
				// Hook failures are ignored so the launch still happens.
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			// The activity's reply arrives in a later call with a filled resultBundle, handled in
			// the else branch.
			m_context.startActivity(intent);
			OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
			return;

		// SamsungPassManagerActivity 응답
		} else {			
			OnePassLogger.i(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
			// resultCode Set
			int resultCode = resultBundle.getInt("resultCode");
			// Deregister replies must go to an ASMDeregisterHandler; the cast fails otherwise.
			ASMDeregisterHandler tempHandler = (ASMDeregisterHandler) m_handler;

			// resultCode
			switch (resultCode) {
				// 생체 인증 성공
				case 0:
					OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
					// Derives the wrap key from the reply's key bytes, as in the other success
					// paths; null if derivation throws.
					final byte[] resultSetPasscode = getRealWrapKey(servicehase64byte , resultBundle.getByteArray(AsmStringDecoder.decode("")));
					// keyHolder data 
					/**************************************************************************************************************************
					 * 입력 값 비교 및 설정
					 **************************************************************************************************************************/
					KeyHolderRecord keyHolder = m_authDbHelper.findKeyHolder(servicehase64byte);
					// A missing or mismatched stored passcode blocks deregistration: the passcode
					// is cleared and saved, and wrapfail is reported on what 2.
					if(keyHolder.getPassCode() == null || !Arrays.equals(keyHolder.getPassCode(),getRealPassCode(resultSetPasscode))){
						OnePassLogger.i(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
						keyHolder.setPassCode(null);
						m_authDbHelper.updateKeyHolder(keyHolder);
						// call in normal message inform message
						Message okMessage = m_handler.obtainMessage();
						okMessage.what = 2;
						// put data to message
						Bundle okBundle = new Bundle();
						okBundle.putBoolean("wrapfail", true);
						okMessage.setData(okBundle);
						// message call to Handler
						tempHandler.sendMessage(okMessage);
						OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
						// Returns without building a token or resetting the counter.
						return;
					}
					
					// uvToken create
					UvTokenBuilder uvTokenL = new UvTokenBuilder();
					byte[] user_verifytoken = uvTokenL.build(m_context, null, servicehase64byte);
					// A null token calls returnErrorResponse and returns with no handler message,
					// the same as in authentication.
					if(user_verifytoken == null)
					{
						OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
						returnErrorResponse();
						OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
						return;
					}
					// wrongPasscodeCnt Set = 0
					m_wrongPasscodeCnt = 0;
					/**************************************************************************************************************************
					 * 인증 후 동작
					 **************************************************************************************************************************/
					Message okMessage = m_handler.obtainMessage();
					// Deregister success carries the same fields as authentication success (four
					// false flags, token and wrap key), differing only in the what value.
					okMessage.what = 2;
					Bundle okBundle = new Bundle();
					okBundle.putBoolean("usercancel", false);
					okBundle.putBoolean("verifyfail", false);
					okBundle.putBoolean("wrapfail", false);
					okBundle.putBoolean("internalerror", false);
					okBundle.putByteArray("uvtoken", user_verifytoken);
					okBundle.putByteArray(AuthStringDecoder.decode(""),resultSetPasscode);
					okMessage.setData(okBundle);
					// message call to Handler
					tempHandler.sendMessage(okMessage);
					break;
					
				// 버튼 클릭에 의한 취소
				case 1:
					OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
					/**************************************************************************************************************************
					 * 사용자 취소 동작
					 **************************************************************************************************************************/
					// call in user cancel message
					Message cancelMessage = m_handler.obtainMessage();
					// Cancellation reported as what 2 with only usercancel set.
					cancelMessage.what = 2;
					// put data to message
					Bundle cancelBundle = new Bundle();
					cancelBundle.putBoolean("usercancel", true);
					cancelMessage.setData(cancelBundle);
					// message call to Handler
					tempHandler.sendMessage(cancelMessage);
					break;
					
				case -2:
					OnePassLogger.w(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
					/**************************************************************************************************************************
					 * 삼성 패스 오류 코드
					 **************************************************************************************************************************/
					Message samsungFailMessage = m_handler.obtainMessage();
					samsungFailMessage.what = 2;
					// put data to message
					Bundle samsungFailBundle = new Bundle();
					samsungFailBundle.putBoolean("samsungfail", true);
					// Failure code read under a key from AuthStringDecoder; Bundle.getShort gives
					// 0 when absent.
					samsungFailBundle.putShort("samsungfailcode",  resultBundle.getShort(AuthStringDecoder.decode("")));
					samsungFailMessage.setData(samsungFailBundle);
					// message call to Handler
					tempHandler.sendMessage(samsungFailMessage);
					break;
					
				case -1:
					OnePassLogger.w(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
					/**************************************************************************************************************************
					 * 생체 인증 에러 설정
					 **************************************************************************************************************************/
					Message errorVerifyFailMessage = m_handler.obtainMessage();
					errorVerifyFailMessage.what = 2;
					// put data to message
					Bundle errorFailBundle = new Bundle();
					// A -1 reply is reported as verifyfail.
					errorFailBundle.putBoolean("verifyfail", true);
					errorVerifyFailMessage.setData(errorFailBundle);
					// message call to Handler
					tempHandler.sendMessage(errorVerifyFailMessage);
					break;
					
				default:
					/**************************************************************************************************************************
					 * 내부 에러 동작
					 **************************************************************************************************************************/
					// call in normal message inform message
					Message internalErrorMessage = m_handler.obtainMessage();
					internalErrorMessage.what = 2;
					// put data to message
					Bundle internalErrorBundle = new Bundle();
					internalErrorBundle.putBoolean("internalerror", true);
					// Negated code as in the other flows; for example, -4 becomes
					// internalerrorcode 4.
					internalErrorBundle.putShort("internalerrorcode", (short)(resultCode*(-1)));
					internalErrorMessage.setData(internalErrorBundle);
					// message call to Handler
					tempHandler.sendMessage(internalErrorMessage);
					break;
			}
		}
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
	}

	@Override
	public boolean resetEnrollment(String servicehase64byte, boolean isUserTouch,
			Bundle resultBundle) {
		// Reports success without reading any of its arguments or changing any state.
		return true;
	}
	
	/**
	 * Derives the key through KeyDeriver from the given key bytes. If KeyDerivationException is
	 * thrown, it calls returnErrorResponse and returns null, and callers pass that null on to
	 * getRealPassCode and into their messages.
	 */
	private byte[] getRealWrapKey(byte[] raonServiceHash, byte[] keyBytes) {
		
		OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
		
		KeyDeriver keyDeriver = new KeyDeriver();
		byte[] derivedKey = null;
		try {
			OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
			// The second argument is a constant byte array from a string literal, encoded by
			// getBytes() with the platform default charset; the iteration count and the final
			// argument are fixed, so the same input bytes always give the same output.
			derivedKey = keyDeriver.deriveKey(keyBytes, 	 
                    "SECRET_PLACEHOLDER".getBytes(),
                    1024,							// Iterations						 
                    32
                    );
		} catch (KeyDerivationException e) {
			OnePassLogger.e(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode("") + e.getMessage());
			// The error response goes out through the base class before null is returned, so a
			// caller that continues may also send its own handler message.
			super.returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), AuthStringDecoder.decode(""));
			return null;
		}												
		return derivedKey;
	}

	/**
	 * Passes secretKey and a constant byte array to SymmetricCipher.decrypt. On
	 * SymmetricCipherException it calls returnErrorResponse and returns null, which makes the
	 * passcode comparison in the callers fail against any non-null stored value.
	 */
	private byte[] getRealPassCode(byte[] secretKey) {
		OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
		byte[] resultSetPasscode = null;
		try {
			OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
			resultSetPasscode = SymmetricCipher.decrypt(secretKey, "SECRET_PLACEHOLDER".getBytes());
		} catch (SymmetricCipherException e1) { 
			OnePassLogger.e(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode("") + e1.getMessage());
			super.returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, AuthStringDecoder.decode(""), AsmStringDecoder.decode(""));
			return null;
		}
		return resultSetPasscode;
	}
	
	public int getResourceId(String defType, String name) {
		// Takes defType first, but Resources.getIdentifier takes the name first, so the arguments
		// are swapped on the way through; getIdentifier returns 0 when no such resource exists in
		// the app's package.
		return m_context.getResources().getIdentifier(name, defType, m_context.getPackageName());
	}
	
}
