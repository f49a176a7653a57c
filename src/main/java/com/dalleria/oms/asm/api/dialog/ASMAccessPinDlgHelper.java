package com.dalleria.oms.asm.api.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.oms.OMSPinDesign;
import com.dalleria.oms.OMSPinManager;
import com.dalleria.oms.asm.api.dialog.ui.pin.NewPinActivity;
import com.dalleria.oms.asm.api.dialog.ui.pin.NewPinCustomView;
import com.dalleria.oms.asm.api.dialog.ui.pin.PinDBHelper;
import com.dalleria.oms.asm.api.dialog.ui.pin.PinUtil;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.internal.StringDecoderTag;
import com.dalleria.oms.asm.internal.LogTagDecoder;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.internal.StringDecoderMessage;
import com.dalleria.oms.asm.internal.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMCheckUtility;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.KeyHolderRecord;
import com.dalleria.oms.auth.db.AuthRecord;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.token.UvTokenBuilder;
import com.dalleria.oms.callback.IOPGetPinListenerResultCallBack;
import com.softsecurity.transkey.TransKeyCipher;

import java.util.Arrays;

import guard.ActivityGuard;

public class ASMAccessPinDlgHelper extends ASMAccessDlgHelper
{
	private static final String CLASS_NAME = "ASMAccessPinDlgHelper";

	private OMSPinDesign mPinDesign = null;
	
	public final String PRIVATE_CERTIFICATE_PIN_AAID = "";
	public static final int RequestUserPinForInit = 1;
	public static final int RequestUserPinForAuth = 2;
	public static final int RequestIsEnoll = 3;
	public static final int RequestUserPinForDereg = 4;
	public static final int RequestUserPinForChange = 5;
	
	public ASMAccessPinDlgHelper(ASMProcessorActivity activity, AsmDbHelper asmDbHelper, 
			AuthDbHelper authDbHelper, Handler handler) 
	{
		super(activity, asmDbHelper, authDbHelper, handler);
		
		mPinDesign = OMSPinDesign.getInstance();
	}

	@Override
	public boolean isEvaluate(Bundle extraBundle) {
		return true;
	}

	@Override
	public boolean isEnrollment(Bundle addInfoBundle) {
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		boolean isEnrollmated = false;
		String aaid = addInfoBundle.getString("aaid");
		String keyID = addInfoBundle.getString("key_id");
		
		PinDBHelper dbHelper = new PinDBHelper(m_context);
		

		if(aaid.equals(PRIVATE_CERTIFICATE_PIN_AAID))
		{
        	if ( dbHelper.selectCertificatePin(keyID) != null )
        	{	
        		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
        		return true;
        	}
		}
		else
		{
			updateToPinDB(keyID);
			if ( dbHelper.select(keyID) != null )
        	{	
				OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
        		return true;
        	}
		}
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		return isEnrollmated;	
		
	}

	@Override
	public boolean resetEnrollment(String aaid, boolean isDereg , Bundle addInfoBundle) 
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+aaid);
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+isDereg);
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+addInfoBundle);
		
		String keyID = addInfoBundle.getString("key_id");
		PinDBHelper dbHelper = new PinDBHelper(m_context);
		PinUtil pinUtil = PinUtil.getInstance(m_context);
		if(aaid.equals(PRIVATE_CERTIFICATE_PIN_AAID))
		{
			dbHelper.deleteCertificatePin(keyID);
			pinUtil.deleteKey();	
		}
		else
		{
			dbHelper.delete(keyID);
		}
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		return true;
	}

	@Override
	public void openSetupDialog(final byte[] aaid, Bundle userdata, final Bundle addInfoBundle)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+userdata);
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+addInfoBundle);
		
		
		if(OMSPinManager.GetIOPGetPinListener() != null)
		{
		    IOPGetPinListenerResultCallBack returnFunc = new IOPGetPinListenerResultCallBack(){
		        public void onSendPinData(byte[] pindata, Bundle extraBundle){

		        	OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthenticatorInfo2.decode(""));
		        	OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthenticatorInfo2.decode("") + pindata);

		        	if (ASMCheckUtility.checkNumToByteArray(pindata, OMSPinDesign.getInstance().getPinMaxLength())) {
		        		successAutoRegist(pindata, aaid, addInfoBundle);
		        	} else {
		        		doCancel();
					}
		        	OPByteUtils.initByteArray(pindata);

		        	OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), AuthenticatorInfo2.decode(""));
		        }
		    };
		    OMSPinManager.GetIOPGetPinListener().onSendPin(null, returnFunc);
		}
		else
		{
			if (userdata.size() == 0){
				Intent intent;
				intent = new Intent(m_context, NewPinActivity.class);

				intent.putExtra("req", RequestUserPinForInit);
				intent.putExtra("title", StringDecoderMessage.decode(""));
				intent.putExtra("aaid", aaid);
				intent.putExtra("addinfo", addInfoBundle);
				intent.putExtra("receiver", m_activity.getResultReceiver());

				try {
					ActivityGuard.beforeStartActivity();
				} catch (Exception e) {}
				startActivity(intent,addInfoBundle);


			}else{
				int resultCode = userdata.getInt("resultCode");
				OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+resultCode);
				switch (resultCode) {

				case -1:
					returnErrorResponse();
					break;
				case 1:
				{
					ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
				    Message msg = m_handler.obtainMessage();
			        msg.what = 3;
			        Bundle rspData = new Bundle();
			        rspData.putBoolean("usercancel", true);
			        msg.setData(rspData);
					registerHandler.sendMessage(msg);
					OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
				}
				break;
				case 0:
						{
							byte[] passcode = null;
							byte[] salt = null;

							if (addInfoBundle.getString("aaid").equals(PRIVATE_CERTIFICATE_PIN_AAID)){
								passcode = userdata.getByteArray("");
								salt = userdata.getByteArray("");
							}else{
								passcode = userdata.getByteArray("");
							}

							byte[] wrappingKey = userdata.getByteArray(StringDecoderTag.decode(""));  // 키 받기
							String keyID = addInfoBundle.getString("key_id");
							
							// PIN 등록 DB 생성
							PinDBHelper dbHelper = new PinDBHelper(m_context);
							
							if (addInfoBundle.getString("aaid").equals(PRIVATE_CERTIFICATE_PIN_AAID)) {
								dbHelper.insert(keyID, passcode, salt);
							} else {
								dbHelper.insert(keyID, passcode);
								Arrays.fill(passcode, (byte)0);
							}							
							
							//uvtoken 생성
							byte[] uvtoken = new UvTokenBuilder().build(m_context, wrappingKey, aaid);
							OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+wrappingKey+StringDecoderMessage.decode("")+uvtoken);

							if (uvtoken == null) {
								Toast.makeText(m_context, 
										StringDecoderTag.decode(""), 
										Toast.LENGTH_SHORT).show();
								OnePassLogger.w(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
								returnErrorResponse();
								OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
								return;
							}
							
							// emit messsage to say process 
							ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
						    Message msg = m_handler.obtainMessage();
					        msg.what = 3;
					        Bundle rspData = new Bundle();
					        rspData.putBoolean("usercancel", false);
					        rspData.putByteArray("uvtoken", uvtoken);
					        rspData.putByteArray(StringDecoderMessage.decode(""), wrappingKey);		
					        msg.setData(rspData);
							registerHandler.sendMessage(msg);
							OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
						}
						break;
				default:
					OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
					break;
				}
			}
		}
	}

	@Override
	public void openRegisterInputDialog(byte[] aaid, Bundle userdata,
			Bundle addInfoBundle) {
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+userdata);
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+addInfoBundle);
		
		// 사용자 PIN 입력창 오픈
		
		if (userdata.size() == 0){
			Intent intent;
			intent = new Intent(m_context, NewPinActivity.class);

			intent.putExtra("req", RequestUserPinForAuth);
			intent.putExtra("title", "reg");
			intent.putExtra("aaid", aaid);
			intent.putExtra("addinfo", addInfoBundle);
			intent.putExtra("receiver", m_activity.getResultReceiver());

			try {
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			startActivity(intent,addInfoBundle);
			OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
			return;
		}else{
			int resultCode = userdata.getInt("resultCode");
			OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+resultCode);
			switch (resultCode) {
			case 0:
			{				
				byte[] pin = userdata.getByteArray(StringDecoderMessage.decode(""));

				// 저장된 PIN 값으로 입력 PIN 검증
				PinDBHelper dbHelper = new PinDBHelper(m_context);
				byte [] passcode = dbHelper.select(addInfoBundle.getString("key_id"));
				boolean bCmp = false;
				try {
					bCmp = Arrays.equals("samplecorp".getBytes(), SymmetricCipher.encrypt(pin, passcode));
					if (!bCmp)
					{
						OnePassLogger.w(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
					}
				} catch (SymmetricCipherException e) {
					OnePassLogger.e(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
					OnePassLogger.e(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+e.getMessage());
					bCmp = false;
				}
				
				byte[] uvtoken = null;
				if(bCmp)
				{
					// uvtoken 생성
					uvtoken = new UvTokenBuilder().build(m_context, pin, aaid);
				}

				if (uvtoken == null)
				{
					m_wrongPasscodeCnt++;

					if (m_wrongPasscodeCnt == mPinDesign.getVerifyCount())
					{
						ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
					    Message msg = m_handler.obtainMessage();
				        msg.what = 3;
				        Bundle rspData = new Bundle();
				        rspData.putBoolean("verifyfail", true);
				        msg.setData(rspData);
						registerHandler.sendMessage(msg);
						OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
						return;
					}
					
					Intent intent;
					intent = new Intent(m_context, NewPinActivity.class);

					if ( OMSPinDesign.getInstance().getShowErrorMsgType() == 1 )
					{
						intent.putExtra(StringDecoderTag.decode(""), m_wrongPasscodeCnt);
						intent.putExtra(StringDecoderMessage.decode(""), mPinDesign.getVerifyCount());
					}
					else
					{
						String backForwardMessage = String.format(m_context.getResources().getString(getResourceId(StringDecoderTag.decode(""), StringDecoderMessage.decode(""))), m_wrongPasscodeCnt);
						
						Toast.makeText(m_context, backForwardMessage, Toast.LENGTH_LONG).show();
					}

					intent.putExtra("req", RequestUserPinForAuth);
					intent.putExtra("title", "reg");
					intent.putExtra("receiver", m_activity.getResultReceiver());

					try {
						ActivityGuard.beforeStartActivity();
					} catch (Exception e) {}
					startActivity(intent, addInfoBundle);
					OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
					return;
				}
				m_wrongPasscodeCnt = 0;
				
				// emit messsage to say process 
				ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 5;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("usercancel", false);
		        rspData.putBoolean("internalerror", false);
		        rspData.putByteArray("uvtoken", uvtoken);
		        rspData.putByteArray(StringDecoderTag.decode(""), pin);
	        	
		        msg.setData(rspData);
				registerHandler.sendMessage(msg);
			}
		    break;
			case -1:
				returnErrorResponse();
				break;
			case 1:
			{
				ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 3;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("usercancel", true);	        	
		        msg.setData(rspData);
				registerHandler.sendMessage(msg);
			}
			break;
			case 5:
			{
				ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 3;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("verifyfail", true);
		        msg.setData(rspData);
				registerHandler.sendMessage(msg);
			}
			break;
			default:
				break;
			}
		}
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		
	}

	@Override
	public void openAuthenticateInputDialog(byte[] aaid, Bundle userdata,
			Bundle addInfoBundle)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+userdata);
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+addInfoBundle);
		
		if (userdata.size() == 0){
			Intent intent;
			intent = new Intent(m_context, NewPinActivity.class);
			
			intent.putExtra("req", RequestUserPinForAuth);
			intent.putExtra("title", StringDecoderTag.decode(""));
			intent.putExtra("aaid", aaid);
			intent.putExtra("addinfo", addInfoBundle);
			intent.putExtra("receiver", m_activity.getResultReceiver());
			
			try {
				ActivityGuard.beforeStartActivity();
			} catch (Exception e) {}
			startActivity(intent,addInfoBundle);
			return;
		}else{
			int resultCode = userdata.getInt("resultCode");
			OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+resultCode);
			ASMAuthenticateHandler authenticateHandler;
			switch (resultCode) {
			case 0:
			{
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				byte[] pin			= userdata.getByteArray(StringDecoderMessage.decode(""));
				// uvtoken 생성
				byte[] uvtoken = new UvTokenBuilder().build(m_context, pin, aaid);
				OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+pin+StringDecoderTag.decode("")+uvtoken);

				if (uvtoken == null) {
					OnePassLogger.e(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
					returnErrorResponse();
					OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
					return;
				}
				
				// emit messsage to say process 
				authenticateHandler = (ASMAuthenticateHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 4;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("usercancel", false);
		        rspData.putBoolean("internalerror", false);
		        rspData.putByteArray("uvtoken", uvtoken);
		        rspData.putByteArray(StringDecoderMessage.decode(""), pin);
	        	msg.setData(rspData);
	        	authenticateHandler.sendMessage(msg);
			}
			break;
			case -1:
			{
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				
				returnErrorResponse();
			}
			break;
			case 1:
			{
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				
				authenticateHandler = (ASMAuthenticateHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 4;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("usercancel", true);
		        msg.setData(rspData);
				authenticateHandler.sendMessage(msg);
			}
			break;
			case 5:
			{
				m_context.getResources();

				authenticateHandler = (ASMAuthenticateHandler)m_handler;
			    Message msg = m_handler.obtainMessage();
		        msg.what = 4;
		        Bundle rspData = new Bundle();
		        rspData.putBoolean("verifyfail", true);
		        rspData.putString("lockstatusinfo", userdata.getString("lockstatusinfo"));
		        msg.setData(rspData);
				authenticateHandler.sendMessage(msg);
			}
			break;
			case 6:
			{
				int errorType = userdata.getInt(StringDecoderTag.decode(""));

				m_context.getResources();

				authenticateHandler = (ASMAuthenticateHandler)m_handler;
				Message msg = m_handler.obtainMessage();
				msg.what = 4;
				Bundle rspData = new Bundle();
				rspData.putBoolean("networkerror", true);
				rspData.putInt(StringDecoderMessage.decode(""), errorType * -1);
				msg.setData(rspData);
				authenticateHandler.sendMessage(msg);
			}
			break;
			default:
				break;
			}
		}
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		
	}
	
	
	private StringBuffer getPlainData(String ciphertext, byte[] key, int length)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+ciphertext);
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+length);
		
		StringBuffer plaintext = null;
		try
		{
			TransKeyCipher cipher = new TransKeyCipher(StringDecoderTag.decode(""));
			cipher.setSecureKey(key);

			// decrypt to pin
			byte[] plain_t = new byte[length];
			if (cipher.getDecryptCipherData(ciphertext, plain_t) == true)
			{
				plaintext = new StringBuffer(new String(plain_t));
				
				//  사용한 평문 데이터 값은 반드시 초기화 해주셔야 합니다.
				for(int i = 0; i < length; i++)
					plain_t[i] = 0x01;
			}
			else
			{
				plaintext = new StringBuffer(StringDecoderMessage.decode(""));
			}
		}
		catch(Exception e)
		{
			OnePassLogger.e(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+e.getMessage());
		}
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		return plaintext;
	}
	
	private byte[] getRealWrapKey(byte[] aaid, byte[] kybd_wrapkey)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		KeyDeriver kdServ = new KeyDeriver();
		AuthRecord authRecord = m_authDbHelper.getAuthRecord(aaid);
		byte[] derived_wrapkey = null;
		try {
			OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
			derived_wrapkey = kdServ.derive(kybd_wrapkey, authRecord.getSalt(), 1024, 32);
		} catch (KeyDerivationException e) {
			OnePassLogger.e(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+e.getMessage());
			super.returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
			return null;
		}
		return derived_wrapkey;
	
	}
	
	private byte[] getRealPassCode(byte[] pin_pincode) {
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		byte[] passCode = null;
		try {
			OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			passCode = SymmetricCipher.decrypt(pin_pincode, "samplecorp".getBytes());
		} catch (SymmetricCipherException e) {
			OnePassLogger.e(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+e.getMessage());
			super.returnErrorResponse(); 
			OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			return null;
		}
		return passCode;
	}

	public int getResourceId(String msgType, String msgName) {
		Resources res = m_context.getResources();
		return res.getIdentifier(msgName, msgType, m_context.getPackageName());
	}
	
	private void updateToPinDB(String keyID)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+keyID);

		KeyHolderRecord holderRecord = m_authDbHelper.getKeyHolder(PRIVATE_CERTIFICATE_PIN_AAID.getBytes());
		if(holderRecord != null && holderRecord.getKey() != null)
		{
			PinDBHelper dbHelper = new PinDBHelper(m_context);
			String[] keyIDs = m_asmDbHelper.getNames(PRIVATE_CERTIFICATE_PIN_AAID);
			for(String id: keyIDs)
			{
				dbHelper.insert(id, holderRecord.getKey());
			}
			holderRecord.setKey(null);
			if(m_authDbHelper.saveKeyHolder(holderRecord) == false)
			{
				OnePassLogger.w(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			}
		}
			
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
	}
	private void startActivity(final Intent goNext, final Bundle addInfoBundle)
	{
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		if(mPinDesign.isEnableCustomView())
		{
			OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
			NewPinCustomView viewObj;
			int nReq = goNext.getIntExtra("req", -1);
			if(nReq == RequestUserPinForInit)
				viewObj = mPinDesign.getRegCustomView();
			else
				viewObj = mPinDesign.getAuthCustomView();
	
			if(viewObj != null)
			{
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				viewObj.setResultReceiver(m_activity.getResultReceiver());
				viewObj.process(goNext);
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				viewObj.getAuthnrStatusListener().onAuthnrStart(viewObj, 4, viewObj.getCancelCallback(), null);	
				OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
				return;
			}
			else
			{
				OnePassLogger.e(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
			}
		}
		else
		{
			OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		}
		
		try {
			ActivityGuard.beforeStartActivity();
		} catch (Exception e) {}
		m_context.startActivity(goNext);
		OnePassLogger.i(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
	}
	
	public boolean checkPin(byte[] pin)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode("")+pin);
		String stringPattern = StringDecoderMessage.decode("");
		
		if (pin == null) return false;
		
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+pin.length);
		char [] inputNumber = new String(pin).toCharArray();
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
	
		boolean isValid = true;
		if (!(String.valueOf(inputNumber).matches(stringPattern)) || 
			String.valueOf(inputNumber).length() != OMSPinDesign.getInstance().getPinMaxLength())
		{
			OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			isValid = false;
		}
		Arrays.fill(inputNumber, '\u0000');
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		return isValid;
	}
	
	public void successAutoRegist(byte[] passcode, byte[] aaid, Bundle addInfoBundle)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
		// 자동 등록

		Bundle userdata		= new Bundle();
		
		byte[] pin_pincode_t	= null;
		byte[] wrappingKey	= null;
		byte[] uvtoken		= null;
		wrappingKey = getRealWrapKey(aaid, passcode);
		if (wrappingKey == null) {
			return;
		}
		pin_pincode_t = getRealPassCode(wrappingKey);
		if (pin_pincode_t == null) {
			return;
		}
		String keyID = addInfoBundle.getString("key_id");
		PinDBHelper dbHelper = new PinDBHelper(m_context);
		
		
		dbHelper.insert(keyID, pin_pincode_t);
		Arrays.fill(pin_pincode_t, (byte) 0x00);
		OPByteUtils.initByteArray(passcode);
		
		//uvtoken 생성
		uvtoken = new UvTokenBuilder().build(m_context, wrappingKey, aaid);
		OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode("")+wrappingKey+StringDecoderTag.decode("")+uvtoken);

		if (uvtoken == null) {
			Toast.makeText(m_context, 
					StringDecoderMessage.decode(""), 
					Toast.LENGTH_SHORT).show();
			OnePassLogger.w(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, StringDecoderTag.decode(""), StringDecoderMessage.decode(""));
			return;
		}
		
		// emit messsage to say process 
		ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
	    Message msg = m_handler.obtainMessage();
        msg.what = 3;
        userdata.putBoolean("usercancel", false);
        userdata.putByteArray("uvtoken", uvtoken);
        userdata.putByteArray(StringDecoderTag.decode(""), wrappingKey);
        msg.setData(userdata);
		registerHandler.sendMessage(msg);
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
	}
	
	
	private void doCancel()
	{
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
		
		// emit messsage to say process 
		ASMRegisterHandler registerHandler = (ASMRegisterHandler)m_handler;
	    Message msg = m_handler.obtainMessage();
		msg.what = 3;
        Bundle rspData = new Bundle();
        rspData.putBoolean("usercancel", true);
        msg.setData(rspData);
		registerHandler.sendMessage(msg);
		OnePassLogger.d(CLASS_NAME, StringDecoderMessage.decode(""), StringDecoderTag.decode(""));
	}
}
