/*
 * Answers a GetInfo request. getInfo parses the JSON request string given to the constructor,
 * sends a TLV command built by TlvCommandBuilder through TlvTransport, and continues only if the
 * parsed reply reports Tlv.STATUS_OK. The authenticator list comes from AsmDbHelper records,
 * filtered by what the device supports and converted to AuthenticatorInfo objects. It is returned
 * as JSON in an Intent extra named "message". Fingerprint and iris availability is probed while
 * listing and left in the public flag fields, and the outcome code in m_statusCode. All work runs
 * synchronously inside getInfo, and release drops the Context, so it belongs after getInfo has
 * returned.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.google.gson.Gson;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.asm.api.dialog.samsungpass.SPassManagerActivitry;
import com.dalleria.oms.asm.command.AuthenticatorInfo;
import com.dalleria.oms.asm.command.GetInfoOut;
import com.dalleria.oms.asm.command.GetInfoRequest;
import com.dalleria.oms.asm.command.GetInfoResponse;
import com.priretec.fido.uaf.protocol.Version;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.tlv.RegisterResponseParser;
import com.dalleria.oms.auth.tlv.Tlv;
import com.dalleria.oms.auth.tlv.TlvCommandBuilder;
import com.dalleria.oms.auth.tlv.TlvResponse;
import com.dalleria.oms.auth.tlv.UserNameEntry;
import com.dalleria.oms.auth.transport.TlvTransport;

import java.util.ArrayList;

public class ASMGetInfoHandler extends Handler {
	private final static String CLASS_NAME = ASMGetInfoHandler.class.getSimpleName();

	GetInfoRequest m_request;
	byte[] m_getInfoCmdTLV;
	byte[] m_getInfoRespTLV;
	TlvResponse m_getInfoResp;
	
	private Context m_context = null;
	private String m_strRequest = null;
	/**
	 * Outcome of the last getInfo call: UAF_STATUS_ERROR when the request or the reply cannot be
	 * parsed, the negated device status when the device rejects the command, and UAF_STATUS_OK on
	 * success. Failure paths record it here while getInfo itself returns null.
	 */
	private short m_statusCode;
	private GetInfoOut m_getInfoOut;
	AsmDbHelper m_asmDbHelper;
	
	/**
	 * Availability flags written as a side effect of getAuthenticatorInfos; on a fresh handler
	 * they stay false until getInfo reaches the listing step.
	 */
	public boolean enableOSFinger = false;
	public boolean mIsEnableSPassFinger = false;
	public boolean mIsEnableSPassIris = false;
	
	public final static int Stage1_Start = 1;
	public final static int Stage2_GetInfoCmd = 2;
	public final static int Stage3_CheckGetInfoCmdResp = 3;
	public final static int Stage4_GenerateGetInfoOut = 4;
	public final static int Stage5_ReturnGetInfoResponse = 5;
	int m_currentStage;

	/**
	 * Only stores its inputs and writes the raw request string to the info log; parsing waits
	 * until getInfo.
	 */
	public ASMGetInfoHandler(Context context, String strRequest, AsmDbHelper asmDbHelper) {
		OnePassLogger.d(CLASS_NAME, "ASMGetInfoHandler", RegisterResponseParser.decode(""));
		OnePassLogger.i(CLASS_NAME, "ASMGetInfoHandler", UserNameEntry.decode("")+strRequest);
		
		this.m_context = context;
		this.m_strRequest = strRequest;

		this.m_asmDbHelper = asmDbHelper;
		
		OnePassLogger.d(CLASS_NAME, "ASMGetInfoHandler", RegisterResponseParser.decode(""));
	}

	/**
	 * Returns null instead of throwing when GetInfoRequest.parse fails, so getInfo can turn a
	 * malformed request into UAF_STATUS_ERROR before any device traffic.
	 */
	private GetInfoRequest createGetInfoRequest() {
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		GetInfoRequest getInfoRequest = null;

		try {
			getInfoRequest = GetInfoRequest.parse(m_strRequest);
		} catch (Exception e) {
			OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + e.getMessage());
			OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
			return null;
		}

		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		return getInfoRequest;
	}

	/**
	 * Maps a device status to the reported code by negation, e.g. 3 becomes -3. The cast back to
	 * short leaves -32768 as -32768, and a null Short throws NullPointerException on unboxing.
	 */
	private short getASMErrorCode(Short statusCode) {
		OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + statusCode);

		short asmErrorCode = (short)(statusCode * -1);

		return asmErrorCode;
	}
	
	private boolean isEnableOSFinger() {
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + Build.VERSION.SDK_INT);

		// FingerprintManager exists from API 23 (M), so older releases report false without
		// touching it. True means fingerprint hardware is present; enrolled fingerprints are not
		// checked here.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			FingerprintManager fingerprintManager = m_context.getSystemService(FingerprintManager.class);
			if (fingerprintManager != null) {
				OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + fingerprintManager.isHardwareDetected());

				if (fingerprintManager.isHardwareDetected()) {
					OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
					return true;
				}
			}
		}

		OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		return false;
	}

	/**
	 * Reads every stored authenticator record, keeps those usable on this device, and converts
	 * each kept record into an AuthenticatorInfo in database order. Returns null only when the
	 * database returns null; if filtering removes everything the result is an empty array.
	 */
	private AuthenticatorInfo[] getAuthenticatorInfos() {
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));

		AuthenticatorInfo2[] authenticatorRecords = m_asmDbHelper.getAuthenticatorRecords();
		if (authenticatorRecords == null) {
			OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
			return null;
		}
		
		int authenticatorCount = authenticatorRecords.length;
		ArrayList<AuthenticatorInfo2> infoList = new ArrayList<AuthenticatorInfo2>();

		// Both availability flags are refreshed only when both device checks pass; otherwise they
		// keep their previous value, which is false on a fresh handler.
		SPassManagerActivitry sPassManagerActivitry = null;
		if (ASMUtility.isSamsungDevice()) {
			if (ASMUtility.isLoadedSamsungPass()) {
				sPassManagerActivitry = new SPassManagerActivitry();
				
				mIsEnableSPassFinger = sPassManagerActivitry.isSupportedSPassFingerprint(m_context);
				mIsEnableSPassIris = sPassManagerActivitry.isSupportedSPassIrisprint(m_context);
			}
		}
		
				
		OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + mIsEnableSPassFinger
															+ UserNameEntry.decode("") + mIsEnableSPassIris);

		// Computed once here so the flag-based branch below reuses the same answer for every
		// record.
		enableOSFinger = isEnableOSFinger();

		for (int i=0; i<authenticatorRecords.length; ++i) {
			String strAaid = authenticatorRecords[i].getAaid();
			boolean bSupport = false; 

			// Two filtering modes: with IsCheckSupportedEnv each AAID goes through isSupported,
			// which probes the device again for every record; otherwise the precomputed flags are
			// compared against fixed AAID values.
			if(OMSManager.IsCheckSupportedEnv()) {
				bSupport = isSupported(strAaid);
				if(bSupport)
					infoList.add(authenticatorRecords[i]);
			}
			else {
				// Skip authenticators whose required platform feature is unavailable
				if(!enableOSFinger && ( strAaid.equalsIgnoreCase("") ||
										strAaid.equalsIgnoreCase("")) ) {
					continue;
				}

				// The else-if means a record dropped by the fingerprint flag test never reaches
				// the iris test. The check after this pair drops its matching AAID whatever the
				// flags say.
				if(!mIsEnableSPassFinger && strAaid.equalsIgnoreCase(""))
		        {
		            continue;
		        }
		        else if(!mIsEnableSPassIris && strAaid.equalsIgnoreCase(""))
		        {
		            continue;
		        }
				
		        if(strAaid.equalsIgnoreCase("")) {
		        	continue;
		        }
		        
		        infoList.add(authenticatorRecords[i]);
			}
			
		}
						
		// Second pass copies fields one to one. List-valued fields are stored in the record as
		// JSON text and decoded with Gson into arrays.
		AuthenticatorInfo[] authenticatorSet = new AuthenticatorInfo[infoList.size()];
		Gson gson = new Gson();

		for (int i=0; i<authenticatorSet.length; ++i) {
			AuthenticatorInfo2 r = infoList.get(i);

			authenticatorSet[i] = new AuthenticatorInfo();

			authenticatorSet[i].setAaid(r.getAaid());
			// Gson returns null for null JSON text, so a record without this value yields a null
			// array rather than an empty one; the same holds for the other decoded arrays below.
			Version[] versions = gson.fromJson(r.getAsmVersionsJson(), Version[].class);
			authenticatorSet[i].setAsmVersions(versions);
			authenticatorSet[i].setAssertionScheme(r.getAssertionScheme());
			authenticatorSet[i].setAttachmentHint(r.getAttachmentHintValue());
			Short[] attestationTypes = gson.fromJson(r.getAttestationTypesJson(), Short[].class);
			authenticatorSet[i].setAttestationTypes(attestationTypes);
			
			authenticatorSet[i].setTitle(r.getTitle());
			authenticatorSet[i].setAuthenticatorIndex( r.getAuthenticatorIndex() );
			authenticatorSet[i].setDescription(r.getDescription());
			authenticatorSet[i].setHasSettings(r.getHasSettings());
			
			authenticatorSet[i].setIcon(r.getIcon());
			authenticatorSet[i].setKeyProtection(r.getKeyProtection());
			authenticatorSet[i].setMatcherProtection(r.getMatcherProtection());
			authenticatorSet[i].setRoamingAuthenticator(r.isRoamingAuthenticator());
			authenticatorSet[i].setSecondFactorOnly(r.isSecondFactorOnly());
			String[] supportedExtensionIDs = gson.fromJson(r.getSupportedExtensionIDsJson(), String[].class);
			authenticatorSet[i].setSupportedExtensionIDs(supportedExtensionIDs);
			authenticatorSet[i].setTcDisplay(r.getTcDisplay());
			authenticatorSet[i].setTcDisplayContentType(r.getTcDisplayContentType());
			DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics = gson.fromJson(r.getTcDisplayPngJson(), DisplayPNGCharacteristicsDescriptor[].class);
			authenticatorSet[i].setTcDisplayPNGCharacteristics(tcDisplayPNGCharacteristics);
			authenticatorSet[i].setAuthenticationAlgorithm(r.getAuthenticationAlgorithm());
			authenticatorSet[i].setUserEnrolled(r.isUserEnrolled());
			authenticatorSet[i].setUserVerification(r.getUserVerification());
		}		
		
		OnePassLogger.d(CLASS_NAME, RegisterResponseParser.decode(""), UserNameEntry.decode(""));
		return authenticatorSet;
	}

	/**
	 * Only logs msg.what; no stage is advanced here, because getInfo performs the whole exchange
	 * synchronously.
	 */
	@Override
	public void handleMessage(Message msg) {
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + msg.what);

		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
	}

	/**
	 * Clears only the Context reference. getInfo, isEnableOSFinger and isSupported all read
	 * m_context, so call this after they have finished.
	 */
	public void release() {
		OnePassLogger.d(CLASS_NAME, "release", UserNameEntry.decode(""));
		this.m_context = null;
		OnePassLogger.d(CLASS_NAME, "release", RegisterResponseParser.decode(""));
	}


	/**
	 * Runs the full GetInfo exchange and returns an Intent whose "message" extra holds the JSON
	 * GetInfoResponse, or null on failure.
	 */
	public Intent getInfo() {
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		Intent intent = null;

		try {
			m_request = createGetInfoRequest();
			if (m_request == null) {
				m_statusCode = StatusCode.UAF_STATUS_ERROR;

				OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				return null;
			}

			// Command construction can fail in the cipher layer; this path returns null without
			// updating m_statusCode.
			try {
				m_getInfoCmdTLV = TlvCommandBuilder.buildCommand();
			} catch (SymmetricCipherException e) {
				OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + e.getMessage());
				OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				return null;
			}

			TlvTransport transport = new TlvTransport();
			// Blocking round trip to the authenticator using the handler's Context.
			m_getInfoRespTLV = transport.send(m_context, m_getInfoCmdTLV);

			try {
				m_getInfoResp = TlvResponse.parse(m_getInfoRespTLV);
			} catch (SymmetricCipherException e) {
				OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + e.getMessage());
				OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				m_statusCode = StatusCode.UAF_STATUS_ERROR;

				OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				return null;
			}

			// The reply only gates success; its content does not feed the authenticator list,
			// which comes from the database. Example: a reply status of 5 is stored as -5 and
			// getInfo returns null.
			if (m_getInfoResp.getStatusCode() != Tlv.STATUS_OK) {
				this.m_statusCode = getASMErrorCode(m_getInfoResp.getStatusCode());

				OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
				return null;
			}

			m_getInfoOut = new GetInfoOut();
			AuthenticatorInfo authenticatorInfos[] = getAuthenticatorInfos();
			// A null database result is sent as an empty authenticators array, so the JSON always
			// carries the field.
			if (authenticatorInfos == null) {
				authenticatorInfos = new AuthenticatorInfo[0];
			}
			m_getInfoOut.setAuthenticators(authenticatorInfos);

			this.m_statusCode = StatusCode.UAF_STATUS_OK;

			GetInfoResponse tempGetInfoResponse = new GetInfoResponse();
			tempGetInfoResponse.setStatusCode(this.m_statusCode);
			// Always true here because the status was just set to OK; response data is attached
			// only in the OK case.
			if (this.m_statusCode == StatusCode.UAF_STATUS_OK) {
				tempGetInfoResponse.setResponseData(this.m_getInfoOut);
			}
			String strGetInfoResponse = tempGetInfoResponse.toJson();

			OnePassLogger.i(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + strGetInfoResponse);
			intent = new Intent();
			intent.putExtra("message", strGetInfoResponse);
		} catch (Exception e) {
			// Any other exception in the sequence lands here. Since intent is assigned near the
			// end, the method then returns null.
			OnePassLogger.e(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode("") + e.getMessage());
		}

		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		return intent;
	}
	
	/**
	 * Decides for one AAID whether this device can use that authenticator. AAIDs not listed in the
	 * switch default to supported.
	 */
	private boolean isSupported(String aaid){
		
		OnePassLogger.d(CLASS_NAME, RegisterResponseParser.decode(""), UserNameEntry.decode(""));
		OnePassLogger.i(CLASS_NAME, RegisterResponseParser.decode(""), UserNameEntry.decode("") + aaid);

		boolean bSupported = true;
		
		// A String switch compares with equals, so matching here is case-sensitive, unlike the
		// equalsIgnoreCase checks in the other filtering mode; a null aaid throws
		// NullPointerException.
		switch(aaid) {
		
		// This AAID is excluded in every case.
		case "0012#0006":
			bSupported = false;
			break;
			
		case "0012#0004":
		case "0012#0003":
		case "0012#0002":
			// ICE_CREAM_SANDWICH_MR1 is API 15; these AAIDs are dropped on older releases.
			if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				bSupported = false;
			}
			break;
			
		// Supported only when both device checks pass and the iris probe agrees; each call creates
		// a new SPassManagerActivitry.
		case "0012#0070":
			if(ASMUtility.isSamsungDevice()) {
				if(ASMUtility.isLoadedSamsungPass()) {
					bSupported = new SPassManagerActivitry().isSupportedSPassIrisprint(m_context);
				} else {
					bSupported = false;
				}
			} else {
				bSupported = false;
			}
			break;
			
		case "0012#0090":
			if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				bSupported = false;
			}
			break;
		
		// This AAID and the two others mapped to isEnableOSFinger follow fingerprint hardware
		// presence, re-evaluated on every call.
		case "0012#0020":
			
			bSupported = isEnableOSFinger();
			
			break;
		case "0012#0021":
			
			bSupported = isEnableOSFinger();
			
			break;
		// Same gating as the iris case, using the fingerprint probe instead.
		case "0012#0022":
			if(ASMUtility.isSamsungDevice()) {
				if(ASMUtility.isLoadedSamsungPass()) {
					bSupported = new SPassManagerActivitry().isSupportedSPassFingerprint(m_context);
				} else {
					bSupported = false;
				}
			} else {
				bSupported = false;
			}
			
			break;
		case "0012#0023":
			
			bSupported = isEnableOSFinger();
			
			break;
			
		// Requires API 23 (M) or later; the next case group applies the same minimum.
		case "0012#0032":
			if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				bSupported = false;
			}
			
			break;
			
		case "0012#0052":
		case "0012#0054":
		case "0012#0058":
			if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				bSupported = false;
			}
			
			break;
			
		default:
			break;
		}
		
		OnePassLogger.i(CLASS_NAME, RegisterResponseParser.decode(""), UserNameEntry.decode("") + aaid + RegisterResponseParser.decode("") + bSupported);
		OnePassLogger.d(CLASS_NAME, UserNameEntry.decode(""), RegisterResponseParser.decode(""));
		
		return bSupported;
	}
	
	
}
