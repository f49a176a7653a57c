/*
 * Provides the abstract base for AAID-specific dialog helpers. Each helper collects user
 * verification and turns the dialog's result into handler messages for an ASM register,
 * authenticate or deregister flow. getInstance reads an AAID-to-class mapping from a properties
 * file, builds the matching subclass through its (Context, Handler) constructor and initializes
 * it. Each open or reset method records an operation type. With an empty result bundle it asks the
 * subclass to show its dialog; called again with a filled bundle, it validates the result and
 * routes it by the handler's runtime class. Successes build a user-verification token and derive
 * wrap keys for the handler, while failures post lock-status bundles or report errors to the
 * processor activity.
 */
package com.priretec.fido.sw.asm.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.i.DebugFlags;
import com.priretec.fido.i.StringDecoder;
import com.priretec.fido.l.x.PropertyStrings;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMDeregisterHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.i.ConfigKeys;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.utility.PropertiesReader;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.w.AuthTextResolver;
import com.dalleria.oms.auth.x.BioInfoUpdater;
import com.dalleria.oms.auth.token.UvTokenBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

public abstract class ASMAccessDlgSDKHelper
{
	private static final String CLASS_NAME = "";
	/**
	 * Holds the most recently built helper; each successful getInstance replaces it, so all
	 * callers share one object until the next lookup.
	 */
	private static ASMAccessDlgSDKHelper instance = null;
	
	/**
	 * Result codes that a subclass stores as a short under ASMHELPER_RES in its result bundle; the
	 * receive methods switch on them. ASMHELPER_LOCK has no case of its own, so it reaches the
	 * default branch and is reported as -251.
	 */
	protected static final short ASMHELPER_SUCCESS = 0;			
	protected static final short ASMHELPER_CANCEL = 1;			
	protected static final short ASMHELPER_FAILED = 2;			
	protected static final short ASMHELPER_TRYCOUNTOVER = 254;	
	protected static final short ASMHELPER_TIMEOVER = 253;		
	protected static final short ASMHELPER_LICENSEERROR = 252;	
	protected static final short ASMHELPER_LOCK = 251;			
	/**
	 * Fits in a short, whose maximum is 32767; negated on dispatch, it is reported as -20000.
	 */
	protected static final short ASMHELPER_CUSTOM = 20000;		
	protected static final short ASMHELPER_UNKNOWN = 255;
	
	/**
	 * Key read with getShort; a bundle without it yields 0, which every switch treats as success.
	 */
	protected static final String ASMHELPER_RES = "res";
	protected static final String ASMHELPER_DATA = "";
	protected static final String ASMHELPER_ADDINFO = "";
	
	protected static final String ASMHELPER_SVCID = "";
	protected static final String ASMHELPER_SITEID = "";
	protected static final String ASMHELPER_DEVICEID = "";
	protected static final String ASMHELPER_BIOKEYID = "";
	
	protected static final String ASMHELPER_WRAPKEY = ""; 		
	protected static final String ASMHELPER_LOCKSTATUSINFO = "";
	
	protected static final String ASMHELPER_RESULT = "";
	protected static final String ASMHELPER_TRANSACTIONID = "";

	/**
	 * The constructor stores the same Context here and in m_activity; release clears both.
	 */
	protected Context m_context;
    protected Context m_activity; 
    /**
     * Target of all result messages; its concrete class also decides which receive method handles
     * a result.
     */
    protected Handler m_handler;     
    /**
     * Receives error responses; set only by init, so it is null until getInstance finishes.
     */
    protected ASMProcessorActivity m_asmProcessorActivity;
    /**
     * Operation being served: 0 setup, 1 registration, 2 authentication, 3 settings, 4 reset
     * enrollment. The open methods set it, and result handling reads it.
     */
    private int m_openType;
    /**
     * Setup sub-step: 0 before the follow-up verification dialog, 1 once it has been requested;
     * only a new setup request puts it back to 0.
     */
    private int m_reqType;
    /**
     * Consecutive token-build failures across registration and authentication results. init and
     * each successful token reset it to 0; reaching 5 ends the flow with an error.
     */
    private int m_wrongPasscodeCnt;
    /**
     * AAID as default-charset bytes, compared with fixed literals to select special handling.
     */
    private byte[] m_aaid;
    private AsmDbHelper m_asmDbHelper;
    private AuthDbHelper m_authDbHelper;
    
	/**
	 * Returns null when the AAID has no mapping or when loading the mapped class, finding its
	 * constructor or instantiating it fails; each failure is logged first. The class-level lock
	 * serializes concurrent calls, since they all write the static instance.
	 */
	public synchronized static ASMAccessDlgSDKHelper getInstance(Context context, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper, Handler handler, String aaid, ASMProcessorActivity processorsActivity)
	{
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		
		// A new reader and map are built on every call rather than kept between lookups.
		DlgHelperListProp prop = new DlgHelperListProp();
		prop.readPropertiesFromFile(context);
		//aaid를 찾아서 dialog helper 연결
		HashMap<String, String> aaidMap = prop.getInfoMap();
		
		// Exact string match on the AAID as given, with no normalization.
		if(aaidMap.containsKey(aaid) == true)
		{
			try
			{
				// The mapped value must be a fully qualified class name that Class.forName can
				// load.
				String value = aaidMap.get(aaid);
				
				Class<?> extClass = Class.forName(value);
				// getConstructor finds only public constructors, so a subclass must declare its
				// own public constructor taking exactly (Context, Handler); otherwise
				// NoSuchMethodException leads to a null result.
				Constructor<?> ctor = extClass.getConstructor(Context.class, Handler.class);
				instance = (ASMAccessDlgSDKHelper)ctor.newInstance(context, handler);
				
				OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + aaid.toString() + AuthTextResolver.resolve("") + aaidMap.get(aaid) + StringDecoder.decode(""));
			}
			catch (InstantiationException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		        return null;
			}
			catch (IllegalAccessException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		        return null;
			}
			catch (IllegalArgumentException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		        return null;
			}
			catch (InvocationTargetException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		        return null;
			}
			catch (NoSuchMethodException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		        return null;
			}
			catch (ClassNotFoundException e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
                return null;
			}
			catch (Exception e)
			{
				OnePassLogger.e(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + e.getMessage());
				
				OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
                return null;
			}
		}
		else
		{
			OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
			return null;
		}
		
		// Reached only after successful construction; the remaining dependencies arrive here, and
		// the AAID is stored as default-charset bytes.
		instance.init(context, asmDbHelper, authDbHelper, handler, aaid.getBytes(), processorsActivity);
		
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""),StringDecoder.decode(""));
		return instance;
	}
	
	// Walks the string from its end, XOR-ing characters alternately with 0x37 and 0x3d
	public static String xorDecodeString(String str)
	{
		int len = str.length();
		char[] cArray = new char[len];
		
		// Example: for a 3-character input, positions 2 and 0 use 0x37 and position 1 uses 0x3d.
		// For 4 characters, positions 3 and 1 use 0x37 and positions 2 and 0 use 0x3d. Each
		// position's key therefore depends on its distance from the end. An empty input returns an
		// empty string.
		for(int i = len-1 ; i >= 0 ; i--)
		{
			char tmp = str.charAt(i);
			cArray[i] = (char)(tmp ^ 0x37);
			
			// Stops when the 0x37 step has just handled index 0, so odd lengths end without a
			// final 0x3d step.
			if(i-1 < 0)
				break;
			
			i--;
			tmp = str.charAt(i);
			cArray[i] = (char)(tmp ^ 0x3d);
		}
		
		return new String(cArray);
	}
	
	/**
	 * Completes setup after reflective construction and clears the failure counter, so a newly
	 * built helper starts with no recorded misses.
	 */
	private void init(Context context, AsmDbHelper asmDbHelper, AuthDbHelper authDbHelper, Handler handler, byte[] aaid, ASMProcessorActivity processorsActivity)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		
		m_asmDbHelper = asmDbHelper;
		m_authDbHelper = authDbHelper;
		m_wrongPasscodeCnt = 0;
		m_aaid = aaid;
		m_asmProcessorActivity = processorsActivity;
		

		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Called by subclass constructors; stores one Context as both m_context and m_activity, along
	 * with the handler that receives results.
	 */
	protected ASMAccessDlgSDKHelper(Context context, Handler handler)
	{
		OnePassLogger.d(CLASS_NAME,"", AuthTextResolver.resolve(""));
		m_activity = context;
		m_context = context;
		m_handler = handler;
		
		OnePassLogger.d(CLASS_NAME, "", StringDecoder.decode(""));
	}
	
	/**
	 * An empty opData means a new setup request: the sub-step is reset and the subclass shows its
	 * setup dialog. A non-empty opData is a result and goes to receiveDataForHelper. opData must
	 * not be null, since size() is called on it.
	 */
	public void openSetupDlg(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		// Set before branching, so a result delivered through this method is always judged as
		// setup.
		m_openType = 0;
		
		// size() counts keys, so a bundle holding only a result code already counts as a result.
		if(opData.size() == 0)
		{
			m_reqType = 0;
			innerAsyncSetupDlg(extras);
		}
		else
		{
			receiveDataForHelper(opData, extras);
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	public abstract void innerAsyncSetupDlg(Bundle extras);
	
	/**
	 * Shows the same subclass dialog as authentication and passes amount through, but results are
	 * judged as registration (type 1).
	 */
	public void openRegDlg(Bundle opData, int amount, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
		OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + opData);
		OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + amount);
		OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + extras);
		
		m_openType = 1;
		
		if(opData.size() == 0)
		{
			innerAsnycAuthDlg(extras, amount);
		}
		else
		{
			receiveDataForHelper(opData, extras);
		}
		
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
	}
	
	public void openAuthDlg(Bundle opData, int amount, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + amount);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		m_openType = 2;
		
		if(opData.size() == 0)
		{
			innerAsnycAuthDlg(extras, amount);
		}
		else
		{
			receiveDataForHelper(opData, extras);
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	public abstract void innerAsnycAuthDlg(Bundle extras, int amount);
	
	/**
	 * Results arriving through this method are judged as reset enrollment (type 4), which
	 * checkResponse never rejects.
	 */
	public void resetEnrollment(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		m_openType = 4;
		if(opData.size() == 0)
		{
			innerAsyncResetEnrollment(extras);
		}
		else
		{
			receiveDataForHelper(opData, extras);
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	public abstract void innerAsyncResetEnrollment(Bundle extras);
	
	/**
	 * A new settings request always gives the subclass null extras; the extras argument only
	 * reaches the result path.
	 */
	public void openSettingDlg(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		m_openType = 3;
		if(opData.size() == 0)
		{
			innerAsyncSettingDlg(null);
		}
		else
		{
			receiveDataForHelper(opData, extras);
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	public abstract void innerAsyncSettingDlg(Bundle extras);
	
	/**
	 * For the fixed AAID with non-null extras, the key store is checked directly. The key ID from
	 * extras is Base64URL-decoded and looked up for this AAID: true only when a record exists,
	 * false when it is absent or the ID is missing or empty. Any other AAID, or null extras,
	 * defers to the subclass.
	 */
	public boolean isEnrollment(Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);

		if(Arrays.equals("".getBytes(), m_aaid) == true && extras != null)//여기서 aaid에 대한 keyid 확인
		{
			String keyId = extras.getString("");
			
			if(keyId == null || keyId.isEmpty())
			{
			    OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			    
			    OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		        return false;
			}
			
			byte[] bKeyId = Base64URLHelper.decode(keyId);
			// Uses the AuthDbHelper singleton for the current context, not the helper passed to
			// init.
			AuthDbHelper authDbHelper = AuthDbHelper.getInstance(m_context);
			Object authInfo = authDbHelper.findKey(m_aaid, bKeyId);
			
			if(authInfo != null)
			{
			    OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		        return true;
			}
			else
			{
                OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + keyId + StringDecoder.decode(""));
                
                OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
                return false;
			}
		}
		else
		{
			OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
			return innerIsEnrollment(extras);
		}
	}
	public abstract boolean innerIsEnrollment(Bundle extras);
	
	/**
	 * Both overloads forward to the processor activity set in init, so they need getInstance to
	 * have completed.
	 */
	public void returnErrorResponse()
	{
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
		
		m_asmProcessorActivity.returnErrorResponseFromHelper();
		
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
	}
	
	/**
	 * Receives the negated result code from the custom and default branches; for example, a result
	 * of 300 arrives here as -300.
	 */
	public void returnErrorResponse(short error)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + error);
		
		m_asmProcessorActivity.returnErrorResponseFromHelper(error);
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}

	/**
	 * Lets code that has no helper instance report a generic error through a given activity.
	 */
	public static void returnErrorResponseFromHelper(ASMProcessorActivity processorActivity)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));		
		processorActivity.returnErrorResponseFromHelper();  
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Takes a Message from the handler's pool and queues it, so the handler processes it later on
	 * its looper thread. The what code tells the handler which flow produced the result, and data
	 * may be null on the reset-enrollment success path.
	 */
	private void sendMessageWithBundle(int what, Bundle data)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + what);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + data);
		
		Message msg = m_handler.obtainMessage();
		msg.what = what;
		msg.setData(data);
		m_handler.sendMessage(msg);
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Validates the bundle for the current operation type, then picks the result handler by the
	 * runtime class of m_handler, not by m_openType. A failed check or a handler of any other
	 * class ends in a generic error response.
	 */
	private void receiveDataForHelper(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));		
		OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + opData);
		OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode("") + extras);
		
		if(checkResponse(opData) == false)
		{
			returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
			return;			
		}
		
		// These checks are independent of m_openType, so a registration handler also processes
		// results of setup, settings and reset operations.
		if(m_handler instanceof ASMRegisterHandler)
		{
			receiveDataForASMRegHelper(opData, extras);
		}
		else if(m_handler instanceof ASMAuthenticateHandler)
		{
			receiveDataForASMAuthHelper(opData, extras);
		}
		else if(m_handler instanceof ASMDeregisterHandler)
		{
			receiveDataForASMDeregHelper(opData, extras);
		}
		else
		{
			returnErrorResponse();
		}
		
		OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
	}
	
	/**
	 * Cancel, failure, time-out, retry exhaustion and license errors post what=3 with the
	 * lock-status flag set. Success depends on m_openType, 255 sends a generic error, and every
	 * other code sends an error with the negated code.
	 */
	private void receiveDataForASMRegHelper(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		short response = opData.getShort(ASMHELPER_RES);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + response);
		
		switch(response)
		{
		case ASMHELPER_CANCEL:
		case ASMHELPER_FAILED:
		case ASMHELPER_TIMEOVER:
		case ASMHELPER_TRYCOUNTOVER:		
			Bundle data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			sendMessageWithBundle(3, data);
			break;
			
		case ASMHELPER_SUCCESS:
			
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			
			// Setup runs in two rounds. The first success, with m_reqType 0, opens a verification
			// dialog with amount 5 and advances to 1; the second success builds the token and
			// derived key and posts what=3. For the fixed AAID, m_reqType is forced to 1 here, so
			// the token is built on the first success.
			if(m_openType == 0)
			{
				OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				if(Arrays.equals("".getBytes(), m_aaid) == true)
					m_reqType = 1;
				
				if(m_reqType == 0)
				{
					OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					m_reqType = 1;
					innerAsnycAuthDlg(extras, 5);
				}
				else if(m_reqType == 1)
				{
					OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					byte[] uv_token = new UvTokenBuilder().build(m_context, null, m_aaid);
					// On a null token, setup returns without posting a message or an error
					// response.
					if(uv_token == null)
					{
						OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						
						OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						return;
					}
					
					// Bytes returned by the dialog; they are appended to the key from
					// ASMUtility.GetRealWrapKey before derivation.
					byte[] sh = opData.getByteArray("");
					OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					
					byte[] realwrapKey = getRealWrapKeyForSetup(m_aaid, sh);
					OnePassLogger.i(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
										
					Bundle retData = new Bundle();
					retData.putBoolean("", false);
					retData.putByteArray("", uv_token);
					retData.putByteArray(AuthTextResolver.resolve(""), realwrapKey);
					sendMessageWithBundle(3, retData);
					
					OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				}				
			}
			else if(m_openType == 1)
			{
				OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				// Registration: a null token counts as a wrong passcode and reopens the dialog,
				// and the fifth consecutive miss returns an error instead. Example: after misses 1
				// to 4 the dialog is shown again each time, and miss 5 ends the flow.
				byte[] uv_token = new UvTokenBuilder().build(m_context, null, m_aaid);
				if(uv_token == null)
				{	
					OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					m_wrongPasscodeCnt++;
					
					if(m_wrongPasscodeCnt == 5)
					{
						OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						
						returnErrorResponse();						
						OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						return;
					}
					
					OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + m_wrongPasscodeCnt + StringDecoder.decode(""));
					innerAsnycAuthDlg(extras, 5);
					
					OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), StringDecoder.decode(""));
					return;
				}
				
				// A good token clears the counter so earlier misses do not carry into later
				// attempts.
				m_wrongPasscodeCnt = 0;
				byte[] sh = opData.getByteArray("");
				
				byte[] realwrapKey = getRealWrapKeyForSetup(m_aaid, sh);
				
				Bundle retData = new Bundle();
				retData.putBoolean("", false);
				retData.putByteArray("", uv_token);
				retData.putByteArray(AuthTextResolver.resolve(""), realwrapKey);
				OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				
				// Registration success uses what=5, unlike setup's what=3.
				sendMessageWithBundle(5, retData);
				
				OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				return;
			}
			else if(m_openType == 4)
			{
				// Reset-enrollment success posts what=2 with no bundle; settings and
				// authentication types post nothing from this success branch.
				sendMessageWithBundle(2, null);
			}
			
			break;
			
		case ASMHELPER_CUSTOM:
			// For the custom code this is -20000.
			returnErrorResponse((short)(response * -1));
			break;
			
		case ASMHELPER_LICENSEERROR:
			data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			sendMessageWithBundle(3, data);
			break;
			
		case ASMHELPER_UNKNOWN:
			returnErrorResponse();
			break;
			
		default:
			returnErrorResponse((short)(response * -1));
			break;
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Non-error results all post what=4. Failure and retry exhaustion carry the lock flag plus the
	 * dialog's additional info; cancel, time-out and license errors carry only the lock flag;
	 * success carries the token and two derived keys.
	 */
	private void receiveDataForASMAuthHelper(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + extras);
		
		short response = opData.getShort(ASMHELPER_RES);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + response);
		
		switch(response)
		{
		case ASMHELPER_FAILED:		
		case ASMHELPER_TRYCOUNTOVER:	
			Bundle data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			data.putString(ASMHELPER_ADDINFO, opData.getString(ASMHELPER_ADDINFO));
			
			sendMessageWithBundle(4, data);
			break;
			
		case ASMHELPER_SUCCESS:
			
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			byte[] token = new UvTokenBuilder().build(m_context, null, m_aaid);
			if(token == null)
			{
				OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				// Pre-increment on the counter that registration also uses, so misses in both
				// flows add up until a success resets it.
				if(++m_wrongPasscodeCnt == 5)
				{
					OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					returnErrorResponse();
					OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					return;
				}
				else
				{
					OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				}
				
				innerAsnycAuthDlg(extras, 5);
				OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
				return;
			}
			m_wrongPasscodeCnt = 0;
			
			byte[] sh = opData.getByteArray("");
			// Both keys come from the same returned bytes: one is prefixed with the key from
			// ASMUtility.GetRealWrapKey, the other with the device ID.
			byte[] realwrapKeyA = getRealWrapKeyForSetup(m_aaid, sh);
			byte[] realwrapKeyB = getDeviceWrapKeyForSetup(m_aaid, sh);
			
			Bundle retData = new Bundle();
			retData.putBoolean("", false);
			retData.putByteArray("", token);
			retData.putByteArray(StringDecoder.decode(""), realwrapKeyA);
			retData.putByteArray(AuthTextResolver.resolve(""), realwrapKeyB);
			
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			
			sendMessageWithBundle(4, retData);
			
			OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			return;
			
		case ASMHELPER_CANCEL:		
		case ASMHELPER_TIMEOVER:		
			data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			
			sendMessageWithBundle(4, data);
			break;
			
		case ASMHELPER_LICENSEERROR:
			data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			
			sendMessageWithBundle(4, data);
			break;
			
		case ASMHELPER_UNKNOWN:
			returnErrorResponse();
			break;
			
		case ASMHELPER_CUSTOM:
			returnErrorResponse((short)(response * -1));
			break;
			
		default:
			returnErrorResponse((short)(response * -1));
			break;
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Non-error results all post what=2: success sends an empty bundle, while cancel, failure,
	 * retry exhaustion and license errors set the lock flag. Time-out has no case here, so 253
	 * reaches the default branch and is reported as -253.
	 */
	private void receiveDataForASMDeregHelper(Bundle opData, Bundle extras)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + opData);
		
		short response = opData.getShort(ASMHELPER_RES);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + response);
		
		switch(response)
		{
		case ASMHELPER_SUCCESS:
			
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			
			Bundle data = new Bundle();
					
			sendMessageWithBundle(2, data);
			
			break;
			
		case ASMHELPER_CANCEL:		
		case ASMHELPER_FAILED:		
		case ASMHELPER_TRYCOUNTOVER:	
			data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			
			sendMessageWithBundle(2, data);
			break;
			
		case ASMHELPER_LICENSEERROR:
			data = new Bundle();
			data.putBoolean(ASMHELPER_LOCKSTATUSINFO, true);
			
			sendMessageWithBundle(2, data);
			break;
			
		case ASMHELPER_UNKNOWN:
			returnErrorResponse();
			break;
			
		case ASMHELPER_CUSTOM:
			returnErrorResponse((short)(response * -1));
			break;
			
		default:
			returnErrorResponse((short)(response * -1));
			break;
		}
		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
	}
	
	/**
	 * Rejects a setup, registration or authentication success that lacks a non-empty wrap-key byte
	 * array, and a settings success that lacks the additional-info key. Non-success codes, reset
	 * enrollment and a null bundle all pass.
	 */
	private boolean checkResponse(Bundle data)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + data);
		
		if(data != null)
		{
			short response = data.getShort(ASMHELPER_RES);
			
			if(m_openType == 0 || m_openType == 1 || m_openType == 2)
			{
				if(response == ASMHELPER_SUCCESS)
				{
					if(data.containsKey(ASMHELPER_WRAPKEY) == false)
					{
						OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						
						OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						return false;
					}
					
					// getByteArray returns null for a null value and also for a value of another
					// type, so this catches both.
					if(data.getByteArray(ASMHELPER_WRAPKEY) == null)
					{
						OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						
						OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						return false;
					}
					
					if(data.getByteArray(ASMHELPER_WRAPKEY).length == 0)
					{
						OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						
						OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
						return false;
					}
				}
			}
			else if(m_openType == 3)
			{
				if(response == ASMHELPER_SUCCESS && data.containsKey(ASMHELPER_ADDINFO) == false)
				{
					OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					
					OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
					return false;
				}
			}
		}		
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		return true;		
	}
	
	/**
	 * Concatenates the key from ASMUtility.GetRealWrapKey with sh, stored key first, and passes
	 * the result to KeyDeriver. For example, a 16-byte key and 20-byte sh give a 36-byte input. On
	 * KeyDerivationException it sends a generic error response and returns null.
	 */
	private byte[] getRealWrapKeyForSetup(byte[] aaid, byte[] sh)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		KeyDeriver keyDeriver = new KeyDeriver();
		
		try
		{
			byte[] wrapKey = ASMUtility.GetRealWrapKey(m_context);
			byte[] newWrapKey = new byte[wrapKey.length + sh.length];
			
			System.arraycopy(wrapKey, 0, newWrapKey, 0, wrapKey.length);
			System.arraycopy(sh, 0, newWrapKey, wrapKey.length, sh.length);
			
			OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));

			// The third derive argument is 1024 only when aaid equals the fixed literal, and 1
			// otherwise.
			if(Arrays.equals("".getBytes(), aaid))
				return keyDeriver.derive(newWrapKey, "".getBytes(), 1024, 32);
			else
				return keyDeriver.derive(newWrapKey, "".getBytes(), 1, 32);
		}
		catch(KeyDerivationException e)
		{
			OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + e.getMessage());
			returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			return null;
		}
	}
	
	/**
	 * Same layout as getRealWrapKeyForSetup but with the device ID in front of sh and the third
	 * argument fixed at 1, so the aaid argument does not affect the result.
	 */
	private byte[] getDeviceWrapKeyForSetup(byte[] aaid, byte[] sh)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		KeyDeriver keyDeriver = new KeyDeriver();
		
		try
		{
			byte[] deviceId = ASMUtility.getDeviceID(m_context);
			byte[] newWrapKey = new byte[deviceId.length+sh.length];
			
			System.arraycopy(deviceId, 0, newWrapKey, 0, deviceId.length);
			System.arraycopy(sh, 0, newWrapKey, deviceId.length, sh.length);
			
			OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));

			return keyDeriver.derive(newWrapKey, "".getBytes(), 1, 32);
		}
		catch(KeyDerivationException e)
		{
			OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + e.getMessage());
			returnErrorResponse();
			OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
			return null;
		}
	}
	
	/**
	 * The old key is derived both ways from oldWrapKey, and the new key from sh by the stored-key
	 * derivation. svcId's bytes go into the aaid parameter, so svcId alone decides whether the
	 * third derive argument is 1024 or 1. Returns the last update result; only a non-zero first
	 * result triggers the second attempt.
	 */
	public int changeBioInfo(byte[] oldWrapKey, byte[] sh, String svcId, String siteId, Context context)
	{
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + svcId);
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + siteId);

		BioInfoUpdater bioInfoUpdater = new BioInfoUpdater();
		
		byte[] oldwrapkeyAsm = getRealWrapKeyForSetup(svcId.getBytes(), oldWrapKey);
		byte[] oldwrapkeyEmd = getDeviceWrapKeyForSetup(svcId.getBytes(), oldWrapKey);
		byte[] wrapKey = getRealWrapKeyForSetup(svcId.getBytes(), sh);
		
		int result = bioInfoUpdater.update(context, oldwrapkeyAsm, wrapKey, svcId, siteId);
		
		// Retry with the device-bound old key if the first update failed
		if(result != 0)
		{
			OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + result);
			result = bioInfoUpdater.update(context, oldwrapkeyEmd, wrapKey, svcId, siteId);
		}
		OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve(""));
		return result;
	}

	/**
	 * Rebuilds the string with the default charset, matching the getBytes call in getInstance.
	 */
	public String getAAID()
	{
		OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), AuthTextResolver.resolve("") + m_aaid);
		return new String(m_aaid);
	}

	/**
	 * Drops both context references; the handler, database helpers and processor activity stay
	 * set.
	 */
	public void release()
	{
		OnePassLogger.i(CLASS_NAME, "", AuthTextResolver.resolve(""));
		m_context = null;
		m_activity = null;
	}
	
	public static void setPreGetInstance()
	{
		 
	}
	
	
	/**
	 * Parses one property from the mapping file into the AAID-to-class-name map that getInstance
	 * reads.
	 */
	public static class DlgHelperListProp
	{   
	    private final static String default_propFile = "";
	    private HashMap<String, String> infoMap;
	    private PropertiesReader propertiesReader;
	    private Properties properties;
	
	    
	    /**
	     * Loads the file, removes every match of a configured pattern from the property
	     * (replaceAll treats it as a regular expression), splits the rest into entries and splits
	     * each entry into a key and a value. Each entry must contain the inner separator, or
	     * indexing asmInfo[1] throws; a repeated key keeps its last value.
	     */
	    public void readPropertiesFromFile(Context context)
	    {
	    	OnePassLogger.d(CLASS_NAME, ConfigKeys.get(""), PropertyStrings.get(""));
	    	
	    	propertiesReader = new PropertiesReader(context);
	        properties = propertiesReader.load(default_propFile);
	        
	        String cmdTempStr = properties.getProperty(ConfigKeys.get(""));
	        String cmdTempStr2 = PropertyStrings.get("");
	        cmdTempStr = cmdTempStr.replaceAll(cmdTempStr2, "");
	        
	        String[] cmdArray = cmdTempStr.split(ConfigKeys.get(""));
	        
	        // String.split drops trailing empty strings, so this branch is taken only when the
	        // property holds nothing but separators; infoMap then stays null.
	        if (0 == cmdArray.length)
	        {
	        	OnePassLogger.w(CLASS_NAME, PropertyStrings.get(""), ConfigKeys.get(""));
	        }
	        else
	        {
	        	// The entries are joined only for a debug log line and are not used further.
	        	if(DebugFlags.enabled)
	        	{
		            String tmpStr = "";
		            for (String value : cmdArray)
		            {
		                tmpStr += value;
		            }
		            
		            OnePassLogger.i(CLASS_NAME, PropertyStrings.get(""), ConfigKeys.get("") + tmpStr);
	        	}
	            
	            String[] asmInfo = null;
	            infoMap = new HashMap<String, String>();
	            
	            for (String value : cmdArray)
	            {
	                asmInfo = value.split(PropertyStrings.get("")); 
	                infoMap.put(asmInfo[0], asmInfo[1]);
	            }
	        }
	        
	        OnePassLogger.d(CLASS_NAME, ConfigKeys.get(""), PropertyStrings.get(""));
	    }
	    
	    /**
	     * Returns the live map, or null if no read has built one.
	     */
	    public HashMap<String, String> getInfoMap()
	    {
	    	return infoMap;
	    }
	}

	// Hidden-string decoder hosted here by the obfuscator: decodes nothing.
	public static String decode(String text) {
		// Returns the same reference it receives, so null stays null.
		return text;
	}
}
