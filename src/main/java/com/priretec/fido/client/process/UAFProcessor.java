/*
 * Static entry point for a UAF client: each incoming intent is routed by its UAFIntentType extra
 * to discovery, policy check, completion-status handling or a UAF operation, and ASM replies come
 * back through dispatchAsmOperation, which picks an ASMResponder handler from bit flags in the
 * type. For registration and authentication, the request is parsed, matched against the
 * authenticators ASMManager holds and narrowed to an allowed AAID list. The outcome is stored in
 * static fields (selected, finalChallenge, regReq or authReq) before the authenticator list screen
 * starts, and later steps read those fields through the getters. When the resolved facet ID
 * contains "https" and no trusted facet list was supplied, the list is fetched over HTTP first, so
 * the operation continues in a handler callback that reports errors through UAFClient.sendResult
 * instead of throwing. reset() clears the shared fields and is paired with ASMManager.clear()
 * after a policy check and on the callback's error paths.
 */
package com.priretec.fido.client.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.priretec.fido.client.asm.process.ASMManager;
import com.priretec.fido.client.asm.process.ASMRequester;
import com.priretec.fido.client.asm.process.ASMResponder;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.client.asm.ui.AsmListActivity;
import com.priretec.fido.client.asm.ui.AsmListContext;
import com.priretec.fido.client.https.HTTPRequest;
import com.priretec.fido.uaf.application.Authenticator;
import com.priretec.fido.uaf.application.DiscoveryData;
import com.priretec.fido.uaf.application.UAFMessage;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.CodeAccuracyDescriptor;
import com.priretec.fido.uaf.metadata.MetadataTOCJwt;
import com.priretec.fido.uaf.processor.AuthReq;
import com.priretec.fido.uaf.processor.DeregReq;
import com.priretec.fido.uaf.processor.RegReq;
import com.priretec.fido.uaf.protocol.AuthenticationRequest;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.DeregisterAuthenticator;
import com.priretec.fido.uaf.protocol.RegistrationRequest;
import com.priretec.fido.uaf.protocol.Version;
import com.dalleria.common.OPHandler;
import com.dalleria.common.logger.OPLoggerManager;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Holds only static members, so at most one registration or authentication context exists per
 * process, and a new operation overwrites whatever an earlier one left in the fields.
 */
public class UAFProcessor{
	
	/**
	 * Tag passed as the first argument to every OnePassLogger call in this class.
	 */
	private static final String CLASS_NAME = "UAFProcessor";
	
	/**
	 * Protocol request objects of the most recent startRegistration or startAuthentication;
	 * reset() sets both back to null.
	 */
	private static RegistrationRequest regReq;
	private static AuthenticationRequest authReq;
	
	/**
	 * Candidate authenticators left after selectAuthenticators and filterAuthenticators: each
	 * inner array is one group, and the whole value may be null when selection yields nothing.
	 */
	private static AuthenticatorInfo[][] selected;
	/**
	 * Value taken from getFcp() of the last parsed registration or authentication request, kept
	 * for the steps that run after the list screen.
	 */
	private static String finalChallenge;
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private UAFProcessor(){
		
	}
	
	/**
	 * Same as the three-argument form with mustWaitAuthInfos false, so a DISCOVER intent never
	 * finishes the calling activity.
	 */
	public static void dispatchIntent(Context context, Intent intent) throws UAFException, Exception{
		
		dispatchIntent(context, intent, false);
	}
	
	/**
	 * The intent must carry extras with a UAFIntentType string. Types are matched by substring
	 * with indexOf, and the first matching test wins.
	 */
	public static void dispatchIntent(Context context, Intent intent, boolean mustWaitAuthInfos) throws UAFException, Exception{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		
		String intentType = intent.getExtras().getString("UAFIntentType");
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+intentType);
		
		// The tests must stay in this order because "UAF_OPERATION" is a substring of
		// "UAF_OPERATION_COMPLETION_STATUS": checking it first would send a completion status such
		// as "UAF_OPERATION_COMPLETION_STATUS" into processOperation.
		if(intentType.indexOf("DISCOVER")==-1){
			if(intentType.indexOf("CHECK_POLICY")==-1){
				if(intentType.indexOf("UAF_OPERATION_COMPLETION_STATUS")==-1){
					if(intentType.indexOf("UAF_OPERATION")==-1){
						
						OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
						OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
						// Any type matching none of the four names ends here with error code 6,
						// the same code used below when a message cannot be parsed.
						throw new UAFException(6);
					}else{
						
						// The fourth extra, read under a decoded key, reaches processOperation as
						// subTrustedFacetList; when it is null or empty and the facet ID is https,
						// the list is fetched over HTTP instead.
						String message = intent.getExtras().getString("message");
						String channelBindings = intent.getExtras().getString("channelBindings");
						OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+channelBindings);
						
						processOperation(context, message, channelBindings,
								intent.getExtras().getString("origin"),
								intent.getExtras().getString(OPMessageKeys.decode("")));
					}
				}else{
					
					// Bundle.getShort returns 0 when responseCode is absent, so
					// handleCompletionStatus always receives a non-null Short here.
					handleCompletionStatus(context, 
							intent.getExtras().getString("message"), 
							intent.getExtras().getShort("responseCode"));
				}
			}else{
				
				checkPolicy(context,
						intent.getExtras().getString("message"),
						intent.getExtras().getString("origin"));
			}
		}else{
			
			sendDiscoverResult(context, mustWaitAuthInfos);
		}
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
	/**
	 * Same as the five-argument form with finishActivity false.
	 */
	public static void dispatchAsmOperation(Context context, int type, int requestCode, Intent intent) throws UAFException{
		
		dispatchAsmOperation(context, type, requestCode, intent, false);
	}
	
	/**
	 * type is tested as bit flags from the highest bit down, and only the first set flag is
	 * handled: 0xC000 has both 0x8000 and 0x4000 set but reaches only handleGetRegistration. Note
	 * that 0x8000000 is bit 27, separate from 0x8000, which is bit 15.
	 */
	public static void dispatchAsmOperation(Context context, int type, int requestCode, Intent intent, boolean finishActivity) throws UAFException{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+type);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+finishActivity);

		String msg = intent.getExtras().getString("message"); 
		// Every branch below needs the message extra, so a missing one stops the dispatch with
		// error code 16 before any flag is examined.
		if(msg==null){
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			throw new UAFException(16);
		}
		
		if((type&0x8000000)==0x8000000){
			
			ASMResponder.handleGetInfo(context, type, msg, true);
			// On the get-info branch the flag does not finish anything; it chains a registrations
			// request to ASMRequester right after the get-info reply is handled.
			if(finishActivity){
				
				ASMRequester.requestRegistrations(context);
			}
		}else if((type&0x8000)==0x8000){
			
			ASMResponder.handleGetRegistration(type, msg);
			
			// The client state is updated only after the get-registration reply has been
			// processed.
			UAFClient.setClientstate();
			
		}else if((type&0x4000)==0x4000){
			
			ASMResponder.handleRegisterResponse(context, msg, intent, finishActivity);
		}else if((type&0x2000)==0x2000){
			
			ASMResponder.handleAuthenticateResponse(context, msg, intent, finishActivity);
		}else if((type&0x1000)==0x1000){
			
			ASMResponder.handleDeregisterResponse(context, msg, intent, finishActivity);
		}else{
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			// A type with none of the five flags set throws error code 21.
			throw new UAFException(21);
		}
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}
	
	
	/**
	 * Builds DiscoveryData from the app's own package info and the authenticators ASMManager
	 * currently holds, then returns it as a DISCOVER_RESULT with errorCode 0 and RESULT_OK.
	 */
	public static void sendDiscoverResult(Context context, boolean mustWaitAuthInfos){
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+mustWaitAuthInfos);
		Version[] supportUafVersions = new Version[1];
		supportUafVersions[0] = new Version();
		
		Version clientVersion = new Version();
		try {
			String appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// Only a versionName containing '.' after its first character is tokenized; otherwise
			// major and minor keep whatever the Version constructor set. The first token becomes
			// the major number and the second the minor; a non-numeric token makes
			// Short.parseShort throw NumberFormatException, which this catch does not cover.
			if(appVersionName.indexOf('.')>0){
				
				StringTokenizer tokens = new StringTokenizer(appVersionName,StatusCode.xorChars(""));
				if(tokens.hasMoreTokens()){
					
					clientVersion.setMajor(Short.parseShort(tokens.nextToken()));
				}
				if(tokens.hasMoreTokens()){
					
					clientVersion.setMinor(Short.parseShort(tokens.nextToken()));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			
			OnePassLogger.e(CLASS_NAME, OPMessageKeys.decode(""), StatusCode.xorChars("")+e.getMessage());
		}
		
		DiscoveryData discoveryData = new DiscoveryData();
		discoveryData.setClientVendor(OPMessageKeys.decode(""));
		discoveryData.setClientVersion(clientVersion);//Version			 
		discoveryData.setSupportedUAFVersions(supportUafVersions);//Version
		// A null list from ASMManager yields null available authenticators, because
		// convertAuthenticators returns null for null input.
		discoveryData.setAvailableAuthenticators(convertAuthenticators(ASMManager.getAuthenticators()));//Authenticator
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra("UAFIntentType", "DISCOVER_RESULT");
		resultIntent.putExtra("discoveryData", discoveryData.toJSON());
		resultIntent.putExtra("errorCode", (short)0);
		// With mustWaitAuthInfos true the context must be an Activity; it is finished before the
		// result is sent, the same order the error paths in processOperation use.
		if(mustWaitAuthInfos == true){
			
			((Activity)context).finish();
		}
		
		UAFClient.getInstance().sendResult(resultIntent.getExtras(), Activity.RESULT_OK);
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
	/**
	 * Copies each AuthenticatorInfo field by field into a new Authenticator in the same order and
	 * count; the ASM versions become the supported UAF versions. Null input gives null, and an
	 * empty array gives an empty array.
	 */
	private static Authenticator[] convertAuthenticators(AuthenticatorInfo[] authenticatorInfos){
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		Authenticator[] convertResults = null;
		
		if(authenticatorInfos!=null){
			
			convertResults = new Authenticator[authenticatorInfos.length];
			int i = 0;
			for(AuthenticatorInfo authenticatorInfo : authenticatorInfos){
				convertResults[i] = new Authenticator();
				
				convertResults[i].setTitle(authenticatorInfo.getTitle());
				convertResults[i].setAaid(authenticatorInfo.getAaid());
				convertResults[i].setDescription(authenticatorInfo.getDescription());
				convertResults[i].setSupportedUAFVersions(authenticatorInfo.getAsmVersions());
				
				convertResults[i].setAssertionScheme(authenticatorInfo.getAssertionScheme());
				convertResults[i].setAuthenticationAlgorithm(authenticatorInfo.getAuthenticationAlgorithm());
				convertResults[i].setAttestationTypes(authenticatorInfo.getAttestationTypes());
				convertResults[i].setUserVerification(authenticatorInfo.getUserVerification());
				convertResults[i].setKeyProtection(authenticatorInfo.getKeyProtection());
				convertResults[i].setMatcherProtection(authenticatorInfo.getMatcherProtection());
				convertResults[i].setAttachmentHint(authenticatorInfo.getAttachmentHint());
				convertResults[i].setIsSecondFactorOnly(authenticatorInfo.isSecondFactorOnly());
				convertResults[i].setTcDisplay(authenticatorInfo.getTcDisplay());
				convertResults[i].setTcDisplayContentType(authenticatorInfo.getTcDisplayContentType());
				convertResults[i].setTcDisplayPNGCharacteristics(authenticatorInfo.getTcDisplayPNGCharacteristics());
				convertResults[i].setIcon(authenticatorInfo.getIcon());
				convertResults[i].setSupportedExtensionIDs(authenticatorInfo.getSupportedExtensionIDs());
				
				i++;
			}
		}
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		return convertResults;
	}
	
	/**
	 * Validates a request without running it: the UAF message is unwrapped, its operation and
	 * appId extracted, and the facet ID resolved from appId and origin. The ID computed from the
	 * context travels on as subTrustedFacetList, which the validators pass as the first argument
	 * to selectAuthenticators.
	 */
	public static void checkPolicy(Context context, String message, String origin) throws UAFException, Exception{
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+origin);
		
		// The parsed envelope's inner message replaces the raw JSON; a null inner message is
		// rejected with code 6 before any pattern parsing.
		message = UAFMessage.parse(message).getMessage();
		
		if(message==null){
			
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(6);
		}
		
		String operation = PatternParser.extractOperation(message);
		if(operation==null){
			
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(6);
		}
		
		String appId = PatternParser.extractAppId(message);
		String facetId = UAFFacetID.resolveFacetId(context, appId, origin);
		String trustedFacetListUriKey = UAFFacetID.computeFacetId(context);
		routePolicyRequest(context, operation, message, facetId, trustedFacetListUriKey);
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
	/**
	 * Acts only when errorCode is not 1200 and a message is present: an errorCode of 0 with a
	 * Dereg message starts deregistration, while 1200, or a null message, leads straight to the
	 * closing log.
	 */
	public static void handleCompletionStatus(Context context, String message, Short errorCode) throws Exception{
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+errorCode);
		
		if(errorCode.shortValue()!=1200 && message!=null){
			
			String uafMessage = UAFMessage.parse(message).getMessage();
			
			if(uafMessage==null){
				
				OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
				OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
				throw new UAFException(6);
			}
			
			String operation = PatternParser.extractOperation(uafMessage);
			if(operation==null){
				
				OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
				OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));		
				throw new UAFException(6);
			}
			
			// indexOf is case-sensitive, so "Dereg" is matched here; other operations are only
			// logged and nothing is sent back.
			if(operation.indexOf("Dereg")!=-1){
				
				startDeregistration(context, uafMessage);
			}else{
				
				OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			}
		}
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
	/**
	 * Three routes: an https facet ID with no supplied list fetches the trusted facets
	 * asynchronously; an https facet ID with a supplied list dispatches at once; any other facet
	 * ID dispatches with a null list. In both https routes dispatchOperation receives
	 * computeFacetId(context) instead of the resolved facetId.
	 */
	public static void processOperation(Context context, String message, String channelBindings, String origin, String subTrustedFacetList) throws UAFException, Exception{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+message);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+channelBindings);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+origin);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+subTrustedFacetList);
		
		UAFMessage parsedMsg = UAFMessage.parse(message);
		
		String operation = PatternParser.extractOperation(parsedMsg.getMessage());
		if(operation==null){
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			throw new UAFException(6);
		}
		
		String appId = PatternParser.extractAppId(parsedMsg.getMessage());
		final String facetId = UAFFacetID.resolveFacetId(context, appId, origin);
		// contains matches "https" anywhere in the string, not only as a scheme prefix.
		if(facetId.contains("https")){
			
			if(subTrustedFacetList==null || subTrustedFacetList.isEmpty()){
				// trustedFacets 목록을 받아온 뒤 요청을 처리
				HTTPRequest.request(facetId, context, new OPHandler(){
					
					@Override
					public void handleMessage(Message msg){
						super.handleMessage(msg);
						
						// This runs after processOperation has returned, so exceptions cannot
						// reach its caller; every failure below is turned into a
						// UAF_OPERATION_RESULT sent with RESULT_CANCELED after ASM and processor
						// state are cleared.
						Bundle rb = msg.getData();
						// On success the fetched list comes back under DATA and is passed to
						// dispatchOperation as subTrustedFacetList.
						if(rb.getBoolean("RESULT")==true){
							
							try{
								
								String trustedFacetListUriKey = rb.getString("DATA");
								
								if(trustedFacetListUriKey==null){
									
									OnePassLogger.e(CLASS_NAME,MetadataTOCJwt.decode(""),CodeAccuracyDescriptor.decode(""));
									OnePassLogger.d(CLASS_NAME,MetadataTOCJwt.decode(""),CodeAccuracyDescriptor.decode(""));
									// Thrown inside the try so the UAFException catch below
									// reports code 13 to the client instead of letting the
									// exception leave the handler.
									throw new UAFException(13,MetadataTOCJwt.decode(""));
								}
								
								OnePassLogger.i(CLASS_NAME, CodeAccuracyDescriptor.decode(""), MetadataTOCJwt.decode("")+trustedFacetListUriKey);
								
								String trustedFacetUri = UAFFacetID.computeFacetId(context);
								dispatchOperation(context, operation, parsedMsg.getMessage(), channelBindings, trustedFacetUri, trustedFacetListUriKey);
								
							}catch(UAFException ue){
								
								// The exception's own error code is narrowed to short for the
								// result; the activity is finished only when the context is a
								// UAFClientActivity, and always before sendResult.
								OnePassLogger.e(CLASS_NAME,CodeAccuracyDescriptor.decode(""),MetadataTOCJwt.decode("")+ue.getMessage());
								ASMManager.clear();
								UAFProcessor.reset();
								
								Intent resultIntent = new Intent();
								resultIntent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
								resultIntent.putExtra("errorCode", (short)ue.getErrorCode());
								
								if(context!=null && context instanceof UAFClientActivity){ 
									
									((Activity)context).finish(); 
								}
								
								UAFClient.getInstance().sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
								
							}catch(Exception e){
								
								// Any other exception is reported with the fixed code 255 and its
								// message text.
								OnePassLogger.e(CLASS_NAME,CodeAccuracyDescriptor.decode(""),MetadataTOCJwt.decode("")+e.getMessage());
								ASMManager.clear();
								UAFProcessor.reset();
								
								Intent resultIntent = new Intent();
								resultIntent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
								resultIntent.putExtra("errorCode", (short)255);
								resultIntent.putExtra("message", e.getMessage());
								
								if(context!=null && context instanceof UAFClientActivity){ 
									
									((Activity)context).finish(); 
								}
								
								UAFClient.getInstance().sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
							}
							
						}else{
							
							// The HTTP layer's own error code and message are forwarded;
							// Bundle.getInt gives 0 when ERRORCODE is absent.
							int errorCode = rb.getInt("ERRORCODE");
							String errorMsg = rb.getString("ERRORMSG");
							
							ASMManager.clear();
							UAFProcessor.reset();
							
							Intent resultIntent = new Intent();
							resultIntent.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
							resultIntent.putExtra("errorCode", (short)errorCode);
							resultIntent.putExtra("message", errorMsg);
							
							if(context!=null && context instanceof UAFClientActivity){ 
								
								((Activity)context).finish(); 
							}
							
							UAFClient.getInstance().sendResult(resultIntent.getExtras(), Activity.RESULT_CANCELED);
							
							OnePassLogger.e(CLASS_NAME,CodeAccuracyDescriptor.decode(""),MetadataTOCJwt.decode("")+errorMsg);
						}					
					}					
				});
			}else{
				
				OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
				// A list supplied by the caller skips the HTTP fetch.
				dispatchOperation(context, operation, parsedMsg.getMessage(), channelBindings, UAFFacetID.computeFacetId(context), subTrustedFacetList);
			}
		}else{// facet level
			
			// Non-https facet IDs run without a trusted facet list, so the request objects never
			// call loadTrustedFacets.
			dispatchOperation(context, operation, parsedMsg.getMessage(), channelBindings, facetId, null);
		}
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}	
									    
	/**
	 * Only registration and authentication can be policy-checked: "Dereg" contains neither "Reg"
	 * (the match is case-sensitive) nor "Auth", so a deregistration request throws code 6. A
	 * failed validation throws out of this method, so the CHECK_POLICY_RESULT below is sent only
	 * on success.
	 */
	private static void routePolicyRequest(Context context, String operation, String message, String facetId, String subTrustedFacetList) throws UAFException, InvalidException{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+operation);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+message);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+facetId);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+subTrustedFacetList);
		
		if(operation.indexOf("Reg")!=-1){
			
			validateRegistration(context, operation, message, facetId, subTrustedFacetList);
		}else if(operation.indexOf("Auth")!=-1){
			
			validateAuthentication(context, operation, message, facetId, subTrustedFacetList);
		}else{
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			throw new UAFException(6);
		}
		
		// State is cleared before the success result is sent because a policy check never
		// continues into the ASM.
		ASMManager.clear();
		reset();
		Intent resultIntent = new Intent();
		resultIntent.putExtra("UAFIntentType", "CHECK_POLICY_RESULT");
		resultIntent.putExtra("errorCode", (short)0);
		UAFClient.getInstance().sendResult(resultIntent.getExtras(), Activity.RESULT_OK);
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}									    
	
	/**
	 * Substring routing by operation name; "Reg" is tested before "Dereg", which is safe because
	 * "Dereg" holds a lowercase "reg" and so does not match "Reg".
	 */
	private static void dispatchOperation(Context context, String operation, String message, String channelBindings, String facetId, String subTrustedFacetList) throws UAFException, UnsupportedEncodingException, InvalidException{
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+operation);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+channelBindings);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+facetId);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+subTrustedFacetList);
		
		
		if(operation.indexOf("Reg")!=-1){
			
			startRegistration(context, message, channelBindings, facetId, subTrustedFacetList);
		}else if(operation.indexOf("Auth")!=-1){
			
			startAuthentication(context, message, channelBindings, facetId, subTrustedFacetList);			
		}else if(operation.indexOf("Dereg")!=-1){
			
			startDeregistration(context, message);
		}else{
			
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(6);
		}
	
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
/** 
 * UAF Client request routines
 * 
 */
	
	private static void startRegistration(Context context, String message, String channelBindings, String facetId, String subTrustedFacetList) throws UAFException, UnsupportedEncodingException, InvalidException{
		
		// Registration uses the full authenticator list from ASMManager, unlike authentication,
		// which asks for the authenticators tied to the request's appId.
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+channelBindings);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+facetId);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+subTrustedFacetList);
		
		// With no authenticators known, registration stops at once with code 5.
		if(ASMManager.getAuthenticators()==null){
			
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(5);
		}
		RegReq regReq = new RegReq();		
		regReq.parseRegRequest(message);
		regReq.setAuthInfos(ASMManager.getAuthenticators());
		if(subTrustedFacetList!=null){
			
			// Trusted facets are loaded only when a list exists, which is the https case in
			// processOperation.
			regReq.loadTrustedFacets(subTrustedFacetList);
		}
		
		// selected, finalChallenge and regReq must be stored before the list screen starts,
		// because the later steps read them through the static getters.
		selected = filterAuthenticators(regReq.selectAuthenticators(facetId, channelBindings));
		finalChallenge = regReq.getFcp();
		UAFProcessor.setRegReq(regReq.getRegReq());
		/////////////////////////////////////////////////////////////////////////////		
		
		Intent asmListIntent = new Intent(context.getApplicationContext(), AsmListActivity.class);
		asmListIntent.putExtra("", regReq.getRegRequestJson());
		asmListIntent.putExtra("", regReq.getAppId());		
		
		AsmListContext asmListContext = new AsmListContext();
		// Hands the request JSON, appId, list intent and context to AsmListContext.start, the last
		// step of this method.
		asmListContext.start(regReq.getRegRequestJson(), regReq.getAppId(), asmListIntent, context);
		
		/////////////////////////////////////////////////////////////////////////////	
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
	/**
	 * Each matching authenticator becomes its own one-element group, so groups are not kept: input
	 * [[A,B],[C]] with allowed {A,C} gives [[A],[C]], and [[A,B]] with allowed {A,B} gives
	 * [[A],[B]]. An AAID listed twice adds the same authenticator twice, giving [[A,A]]. No match
	 * at all gives an empty outer array, not null.
	 */
	private static AuthenticatorInfo[][] filterAuthenticators(AuthenticatorInfo[][] input){// 허용된 AAID 목록에 있는 인증기만 남긴다
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		String[] aaids = AppNameProvider.getAaids();
		if(aaids!=null && aaids.length>0 && input!=null){
			
			// The allowed AAIDs are written out only when the logger reports that it can write.
			if(OPLoggerManager.GetIsWritableLog()){
				for(String aaid:aaids){
					
					OnePassLogger.i(CLASS_NAME, OPMessageKeys.decode(""), StatusCode.xorChars("")+aaid);
				}
			}
			
			ArrayList list = new ArrayList();
			
			for(int i=0,len=input.length; i<len; i++){
				
				for(AuthenticatorInfo authInfo:input[i]){
					
					ArrayList subList = new ArrayList();
					for(String aaid:aaids){
						
						if(authInfo.getAaid().equals(aaid)){
							
							subList.add(authInfo);
						}
					}
					
					if(subList.size()>0){
						
						list.add(subList);
					}
				}
			}
			
			AuthenticatorInfo[][] resultInfo = new AuthenticatorInfo[list.size()][];
			for(int i=0; i<list.size(); i++){
				
				resultInfo[i] = (AuthenticatorInfo[])((ArrayList)list.get(i)).toArray(new AuthenticatorInfo[((ArrayList)list.get(i)).size()]);
			}
			
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			return resultInfo;
		}
		
		// A null or empty allowed list, or null input, returns the input unchanged with only a
		// warning.
		OnePassLogger.w(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));		
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		return input;
	}
	
	/**
	 * Authentication candidates come from ASMManager by the request's appId; a null result throws
	 * code 5.
	 */
	private static void startAuthentication(Context context, String message, String channelBindings, String facetId, String subTrustedFacetList) throws UAFException, InvalidException, UnsupportedEncodingException{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+message);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+channelBindings);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+subTrustedFacetList);
		
		AuthReq authReq = new AuthReq();
		authReq.parseAuthRequest(message);
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+authReq.getAppId());
		
		AuthenticatorInfo[] authenticators = ASMManager.getAuthenticatorsByAppId(authReq.getAppId());
		if(authenticators==null){
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			throw new UAFException(5);
		}
		
		authReq.setAuthInfos(authenticators);
		
		if(subTrustedFacetList!=null){
			
			authReq.loadTrustedFacets(subTrustedFacetList);
		}		
		
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+facetId);
		selected = filterAuthenticators(authReq.selectAuthenticators(facetId, channelBindings)); // 인증기와 매칭
		finalChallenge = authReq.getFcp();
		UAFProcessor.setAuthReq(authReq.getAuthReq());
		
		// An empty selection is only logged; the list screen is started regardless.
		if(selected==null){
			
			OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		}
		
		/////////////////////////////////////////////////////////////////////////////		
		
		Intent asmListIntent = new Intent(context.getApplicationContext(), AsmListActivity.class);
		asmListIntent.putExtra("", authReq.getAuthRequestJson());
		asmListIntent.putExtra("", authReq.getAppId());		
		
		AsmListContext asmListContext = new AsmListContext();
		asmListContext.start(authReq.getAuthRequestJson(), authReq.getAppId(), asmListIntent, context);		
		
		/////////////////////////////////////////////////////////////////////////////	
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}
	
	/**
	 * Each entry returned by validateAuthenticators triggers its own ASMRequester.deregister call
	 * with the request's appId plus that entry's AAID and key ID; no result intent is built here.
	 * A null array throws code 6 before any call is made.
	 */
	private static void startDeregistration(Context context, String message) throws UAFException, InvalidException{
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		OnePassLogger.i(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars("")+message);
		DeregReq deregReq = new DeregReq();
		deregReq.parseDeregRequest(message);
		
		DeregisterAuthenticator[] authenticators = deregReq.validateAuthenticators();
		
		if(authenticators==null){
			
			OnePassLogger.e(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
			throw new UAFException(6);
		}
		
		for(DeregisterAuthenticator daInfo:authenticators){
			
			ASMRequester.deregister(context, deregReq.getAppId(), daInfo.getAaid(), daInfo.getKeyID());
		}
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}
	
	/**
	 * Runs the same parsing and selection as startRegistration but stores no state and opens no
	 * screen; channel bindings are passed as null, and a null or empty selection throws code 5.
	 */
	private static void validateRegistration(Context context, String operation, String message, 
			String facetId, String subTrustedFacetList) throws UAFException, InvalidException{ 
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+subTrustedFacetList);		
				
		if(ASMManager.getAuthenticators()==null){
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(5);
		}
		RegReq regReq = new RegReq();
		
		regReq.parseRegRequest(message);
		regReq.setAuthInfos(ASMManager.getAuthenticators());

		AuthenticatorInfo[][] authenticators = regReq.selectAuthenticators(subTrustedFacetList, null);
		if(authenticators==null || authenticators.length==0){
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(5);
		}
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));		
	}
	
	/**
	 * Unlike startAuthentication, candidates are looked up by facetId rather than appId; a null or
	 * empty selection throws code 5 and nothing is stored.
	 */
	private static void validateAuthentication(Context context, String operation, String message, 
			String facetId, String subTrustedFacetList) throws UAFException, InvalidException{
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+message);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+facetId);
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+subTrustedFacetList);
		AuthReq authReq = new AuthReq();
		authReq.parseAuthRequest(message);
		
		AuthenticatorInfo[] authInfos = ASMManager.getAuthenticatorsByFacetId(facetId);
		
		authReq.setAuthInfos(authInfos);
		
		AuthenticatorInfo[][] selectedInfos = authReq.selectAuthenticators(subTrustedFacetList, null);
		if(selectedInfos==null || selectedInfos.length==0){
			
			OnePassLogger.e(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
			throw new UAFException(5);
		}
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		
	}

	/**
	 * Returns the groups stored by the last start call, or null after reset().
	 */
	public static AuthenticatorInfo[][] getSelected() {
		
		return selected;
	}

	/**
	 * Replaces the stored groups directly, bypassing filterAuthenticators.
	 */
	public static void setSelected(AuthenticatorInfo[][] selected) {
		
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
		UAFProcessor.selected = selected;
		OnePassLogger.d(CLASS_NAME,OPMessageKeys.decode(""),StatusCode.xorChars(""));
	}
	
	public static RegistrationRequest getRegReq() {
		
		return UAFProcessor.regReq;
	}
	
	public static void setRegReq(RegistrationRequest regReq) {
		
		UAFProcessor.regReq = regReq;
	}
	
	public static AuthenticationRequest getAuthReq() {
		
		return UAFProcessor.authReq;
	}
	
	public static void setAuthReq(AuthenticationRequest authReq) {
		
		UAFProcessor.authReq = authReq;
	}

	/**
	 * Logs the stored value on each read.
	 */
	public static String getFinalChallenge() {
		
		OnePassLogger.i(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode("")+finalChallenge);
		return finalChallenge;
	}
	public static void setFinalChallenge(String finalChallenge) {
		
		UAFProcessor.finalChallenge = finalChallenge;
	}
	/**
	 * Clears only the four static fields; callers that also need the ASM side cleared pair this
	 * with ASMManager.clear().
	 */
	public static void reset() {
		
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
		UAFProcessor.regReq = null;
		UAFProcessor.authReq = null;
		finalChallenge = null;
		UAFProcessor.selected = null;
		OnePassLogger.d(CLASS_NAME,StatusCode.xorChars(""),OPMessageKeys.decode(""));
	}
	
}
