/*
 * Sends FIDO UAF ASM requests (GetInfo, GetRegistrations, Register, Authenticate, Deregister,
 * OpenSettings) as JSON in the "message" extra of an Intent. Each request either launches an ASM
 * activity with startActivityForResult or, for authenticators that RaonUtil.IsRaonAuthenticator
 * accepts, hands the extras straight to an ASMProcessorActivity instance. Discovery stores one
 * Intent per ASM in ASMManager, and the later requests take their Intent from the ASM objects
 * ASMManager returns, overwriting its "message" extra each time. Request codes come from separate
 * base offsets plus static per-type counters, which the reset methods clear. Every outgoing bundle
 * except OpenSettings passes through addAdditionalInfo, which consumes the pending additional
 * info.
 */
package com.priretec.fido.client.asm.process;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.priretec.fido.client.asm.protocol.ASMRequest;
import com.priretec.fido.client.asm.protocol.ASMResponse;
import com.priretec.fido.client.asm.protocol.AuthenticateIn;
import com.priretec.fido.client.asm.protocol.DeregisterIn;
import com.priretec.fido.client.asm.protocol.GetRegistrationOut;
import com.priretec.fido.client.asm.protocol.RegisterIn;
import com.priretec.fido.client.asm.protocol.Request;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.client.process.UAFClient;
import com.priretec.fido.client.process.UAFClientActivity;
import com.priretec.fido.client.process.UAFProcessor;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.MetadataStatement;
import com.priretec.fido.uaf.protocol.AttestationCertificateChain;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.Transaction;
import com.priretec.fido.uaf.protocol.Version;
import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import guard.ActivityGuard;

public class ASMRequester {
  private static final String CLASS_NAME = "ASMRequester";
  
  /**
   * Number of Register requests sent since the last reset; added to 16384 to form the next
   * Register request code, so successive sends get 16384, 16385 and so on.
   */
  private static int regSendCount = 0;
  /**
   * Authenticate counterpart of regSendCount, offset from 8192.
   */
  private static int authSendCount = 0;
  /**
   * Deregister counterpart of regSendCount, offset from 4096.
   */
  private static int deRegSendCount = 0;
  
  /**
   * Attestation type used by register unless the authenticator reports exactly one type; 15879 is
   * 0x3E07.
   */
  private final static int TAG_ATTESTATION_BASIC_FULL = 15879;
  /**
   * Extra key read from the launching activity's Intent to decide whether GetInfo discovery is
   * internal or external.
   */
  private final static String FIDOCLIENTTYPE = "fidoClientType";
  
  /**
   * Discovers ASM activities with a GetInfo request and launches each match, recording its Intent
   * in ASMManager under its request code; responses arrive later through the activity result path.
   */
  public static void requestAsmInfo(Activity activity) {
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
    
    // Starts as external; only a matching fidoClientType extra switches it to internal, which
    // changes both the Intent action and which packages are accepted below.
    boolean isExternalIntent = true;

    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""),
        AttestationCertificateChain.m_5("") + isExternalIntent);

    String intentResource = "";

    Intent activityIntent = activity.getIntent();
    if (activityIntent.hasExtra(FIDOCLIENTTYPE)) {
      String externalClass = activityIntent.getStringExtra(FIDOCLIENTTYPE);
      // The null check matters because hasExtra can be true while the extra holds a non-string or
      // null value, and getStringExtra then returns null.
      if (externalClass != null
          && (externalClass.equalsIgnoreCase("") || externalClass
              .equalsIgnoreCase(""))) {
        isExternalIntent = false;
        OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
      }
    }
    
    if (isExternalIntent == false) {
      intentResource = MetadataStatement.m_12("");
    } else {
      intentResource = AttestationCertificateChain.m_5("");
    }

    Intent intent = new Intent(intentResource);
    intent.setType(MetadataStatement.m_12(""));

    PackageManager pm = activity.getPackageManager();
    // GET_META_DATA asks the platform to fill in each ResolveInfo's metadata; the loop itself only
    // reads the package, class name and permission.
    List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);

    String thisPackageName = activity.getPackageName();

    Version version = new Version();
    version.setMajor((short) 1);
    version.setMinor((short) 0);

    ASMRequest asmIn = new ASMRequest(null);

    asmIn.setRequestType(Request.GetInfo);
    asmIn.setAsmVersion(version);
    String strIfo = asmIn.toJSON();

    // Both ASM counters are zeroed before dispatch; availableASMCount then counts launched ASMs,
    // and it also supplies each launch's request code.
    ASMManager.availableASMCount = 0;
    ASMManager.currentASMCount = 0;

    for (ResolveInfo resolveInfo : list) {
      // Only activities that declare no permission are launched; any that require one are skipped
      // entirely and do not advance the counter.
      if (resolveInfo.activityInfo.permission == null || resolveInfo.activityInfo.permission.isEmpty()) {
        // For an external request, only this app's own activities are used; for an internal one,
        // matching activities from any package are launched.
        if (isExternalIntent == true && resolveInfo.activityInfo.packageName.equals(thisPackageName) == false) {
          continue;
        }
        Intent asm = new Intent(intentResource);
        asm.addCategory(AttestationCertificateChain.m_5(""));
        asm.setType(MetadataStatement.m_12(""));
        asm.putExtra("message", strIfo);
        asm.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
            resolveInfo.activityInfo.name));
        // Runs after "message" is set, so getExtras is non-null; because addAdditionalInfo clears
        // the pending additional info, only the first ASM launched in this loop receives it.
        asm.putExtras(addAdditionalInfo(asm.getExtras()));

        // Request code is 134217728 plus the ASM's position among launched ones, e.g. the third
        // launched ASM gets 134217730, and the same number keys the stored Intent.
        int callNumber = ASMManager.availableASMCount + 134217728;
        try {
          // Any exception from this check is ignored and the launch proceeds regardless.
          ActivityGuard.check();
        } catch (Exception e) {
        }
        activity.startActivityForResult(asm, callNumber);
        ASMManager.putAsmIntent(callNumber, asm);

        ASMManager.availableASMCount++;
      }
    }
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  /**
   * Asks every known ASM for the app registrations of each of its authenticators, skipping those
   * RaonUtil.IsRaonAuthenticator accepts, which fetchRegistrations handles synchronously.
   */
  @SuppressWarnings("deprecation")
  public static void requestRegistrations(Context context) {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));

    // Reset before dispatch; availableAppRegisterCount ends up as the number of GetRegistrations
    // requests actually launched.
    ASMManager.availableAppRegisterCount = 0;
    ASMManager.currentAppRegisterCount = 0;

    Version version = new Version();
    version.setMajor((short) 1);
    version.setMinor((short) 0);
    
    int callNumber;
    Intent asm;
    ASMRequest asmRequest;

    // Index of the ASM within ASMManager.getAsmList, incremented for every ASM, including those
    // with no authenticator infos.
    int a = 0;
    for (ASM asmProxy : ASMManager.getAsmList()) {
      // Previous registrations are dropped before asking again, so results from an earlier round
      // never mix with this one.
      asmProxy.clearRegistrations();
      
      Vector<AuthenticatorInfo> authenticatorInfos = asmProxy.getAuthenticatorInfos();

      if (authenticatorInfos != null) {
        // Counts only authenticators actually sent a request, because the increment comes after
        // the skip check.
        int b = 0;

        for (Iterator<AuthenticatorInfo> iter = authenticatorInfos.iterator(); iter.hasNext();) {
          AuthenticatorInfo authenticatorInfo = iter.next();
          
          if (RaonUtil.IsRaonAuthenticator(authenticatorInfo.getAaid()) == true) {
            continue;
          }
          
          asmRequest = new ASMRequest(null);
          asmRequest.setRequestType(Request.GetRegistrations);
          asmRequest.setAsmVersion(version);
          asmRequest.setAuthenticatorIndex(authenticatorInfo.getAuthenticatorIndex());
          // The ASM's one shared Intent is rewritten for each authenticator and launched
          // immediately, so each launch carries that authenticator's index.
          asmProxy.getIntent().putExtra("message", asmRequest.toJSON());

          // Request code packs the ASM index in the high bits, a 32768 marker, and the
          // authenticator count in the low bits: ASM 1, authenticator 2 gives 65536 + 32768 + 2 =
          // 98306.
          callNumber = a << 16;
          callNumber += 32768;
          callNumber += b;

          asmProxy.getIntent().putExtras(addAdditionalInfo(asmProxy.getIntent().getExtras()));

          // Context must be an Activity here; another kind fails the cast.
          Activity activity = (Activity) context;
          b++;
          
          asm = asmProxy.getIntent();
          try {
            ActivityGuard.check();
          } catch (Exception e) {
          } 
          activity.startActivityForResult(asm, callNumber);
        }
        ASMManager.availableAppRegisterCount += b;
      }
      a++;
    }
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  /**
   * Sends a Register request for one authenticator, using the username from the pending
   * registration request and the final challenge computed by UAFProcessor.
   */
  @SuppressWarnings("deprecation")
  public static void register(
    Context context, String appID, AuthenticatorInfo authenticatorInfo)
      throws UAFException {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12("") + appID);

    String username = UAFProcessor.getRegReq().getUsername();
    String finalChallenge = UAFProcessor.getFinalChallenge();

    // Both values must already be set by the UAF processing step; if either is missing, no request
    // is sent and UAFException(19) is thrown.
    if (username == null || finalChallenge == null) {
      OnePassLogger.e(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
      OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
      throw new UAFException(19);
    }

    ASM asmProxy = ASMManager.getAsm(authenticatorInfo);
    asmProxy.setAuthenticatorInfo(authenticatorInfo);

    int callNumber = regSendCount + 16384;

    // Default attestation type; overridden only when the authenticator lists exactly one type, so
    // with zero or two or more listed types, 15879 is requested.
    Short attestationType = (short) TAG_ATTESTATION_BASIC_FULL;

    Short[] attestationTypes = authenticatorInfo.getAttestationTypes();
    if (attestationTypes.length == 1) {
      attestationType = attestationTypes[0];
    }

    RegisterIn registerIn = new RegisterIn();
    registerIn.setAppID(appID);
    registerIn.setUsername(username);
    registerIn.setFinalChallenge(finalChallenge);
    registerIn.setAttestationType(attestationType);

    ASMRequest asmIn = new ASMRequest(AttestationCertificateChain.m_5(""));
    asmIn.setRequestType(Request.Register);
    // Register, Authenticate and Deregister use a default-constructed Version, whereas GetInfo and
    // GetRegistrations set 1.0 explicitly.
    asmIn.setAsmVersion(new Version());
    asmIn.setAuthenticatorIndex(authenticatorInfo.getAuthenticatorIndex());
    asmIn.setArgs(registerIn);

    String strIfo = asmIn.toJSON();

    asmProxy.getIntent().putExtra("message", strIfo);

    // addAdditionalInfo needs the extras bundle to exist, which the preceding "message" extra
    // ensures.
    asmProxy.getIntent().putExtras(addAdditionalInfo(asmProxy.getIntent().getExtras()));
    asmProxy.getIntent().putExtra(MetadataStatement.m_12(""), AppNameProvider.getAppName());

    Intent asm;

    // External authenticators are reached through an activity result with the counter-based
    // request code; the else branch handles the rest in process with the same code.
    if (RaonUtil.IsRaonAuthenticator(authenticatorInfo.getAaid()) == false) {
      OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
      Activity activity = (Activity) context;
      asm = asmProxy.getIntent();
      try {
        ActivityGuard.check();
      } catch (Exception e) {
      } 
      activity.startActivityForResult(asm, callNumber);
      // The counter advances only after a request has been dispatched, so the next Register gets
      // the next code.
      regSendCount++;
    } else {
      OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
      // When called from UAFClientActivity, that activity is finished before in-process handling
      // starts, since no activity result will come back to it.
      if (context instanceof UAFClientActivity) {
        Activity activity = (Activity) context;
        activity.finish();
      }

      // The in-process processor is constructed directly and wired to the UAFClient singleton's
      // handlers before process is called.
      ASMProcessorActivity asmInstance = new ASMProcessorActivity();
      asmInstance.setFidoClientResponseHandler(UAFClient.getInstance().getHandlerUAFClient());
      asmInstance.setOnePassMainResponseHandler(UAFClient.getInstance().getHandlerMainResponse());

      asm = asmProxy.getIntent();

      asmInstance.process(asm.getExtras(), callNumber, context);
      regSendCount++;
    }
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  /**
   * Sends an Authenticate request for one authenticator, carrying the final challenge, any
   * transactions from the pending authentication request, and the authenticator's key IDs.
   */
  @SuppressWarnings("deprecation")
  public static void authenticate(
    Context context, String appID, AuthenticatorInfo authenticatorInfo)
      throws UAFException {
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + appID);

    String finalChallenge = UAFProcessor.getFinalChallenge();

    // Without a final challenge, nothing is sent and UAFException(17) is thrown.
    if (finalChallenge == null) {
      OnePassLogger.e(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      throw new UAFException(17);
    }

    Transaction[] transactions = UAFProcessor.getAuthReq().getTransaction();

    ASM asmProxy = ASMManager.getAsm(authenticatorInfo);
    asmProxy.setAuthenticatorInfo(authenticatorInfo);

    // Authenticate request codes start at 8192 and rise with authSendCount.
    int callNumber = authSendCount + 8192;
    
    AuthenticateIn authenticateIn = new AuthenticateIn();
    authenticateIn.setAppID(appID);
    authenticateIn.setTransactions(transactions);
    authenticateIn.setFinalChallenge(finalChallenge);
    authenticateIn.setKeyIDs(authenticatorInfo.getKeyID());

    ASMRequest asmIn = new ASMRequest(MetadataStatement.m_12(""));
    asmIn.setRequestType(Request.Authenticate);
    asmIn.setAsmVersion(new Version());
    asmIn.setAuthenticatorIndex(authenticatorInfo.getAuthenticatorIndex());
    asmIn.setArgs(authenticateIn);

    String strIfo = asmIn.toJSON();

    asmProxy.getIntent().putExtra("message", strIfo);

    asmProxy.getIntent().putExtras(addAdditionalInfo(asmProxy.getIntent().getExtras()));
    asmProxy.getIntent().putExtra(AttestationCertificateChain.m_5(""), AppNameProvider.getAppName());

    Intent asm;

    // Same routing as register: activity launch for external authenticators, in-process handling
    // otherwise.
    if (RaonUtil.IsRaonAuthenticator(authenticatorInfo.getAaid()) == false) {
      OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      Activity activity = (Activity) context;
      asm = asmProxy.getIntent();
      try {
        ActivityGuard.check();
      } catch (Exception e) {
      } 
      activity.startActivityForResult(asm, callNumber);
      authSendCount++;
    } else {
      OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      // As in register, a calling UAFClientActivity is finished before in-process handling.
      if (context instanceof UAFClientActivity) {
        Activity activity = (Activity) context;
        activity.finish();
      }
      ASMProcessorActivity asmInstance = new ASMProcessorActivity();
      asmInstance.setFidoClientResponseHandler(UAFClient.getInstance().getHandlerUAFClient());
      asmInstance.setOnePassMainResponseHandler(UAFClient.getInstance().getHandlerMainResponse());
      
      asm = asmProxy.getIntent();

      asmInstance.process(asm.getExtras(), callNumber, context);
      authSendCount++;
    }
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
  }

  /**
   * Sends a Deregister request for one key on the ASM that owns the given AAID.
   */
  @SuppressWarnings("deprecation")
  public static void deregister(
    Context context, String appID, String authenticatorAaid,
    String keyID) throws UAFException {
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + appID);
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""),
        AttestationCertificateChain.m_5("") + authenticatorAaid);
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + keyID);

    ASM asmProxy = ASMManager.getAsmByAaid(authenticatorAaid);
    // An unknown AAID is logged and ignored; unlike openSettings, no exception reaches the caller.
    if (asmProxy == null) {
      OnePassLogger.w(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      return;
    }
    Short authenticatorIndex = asmProxy.getAuthenticatorIndex(authenticatorAaid);
    // An index of -1 from the ASM means it has no authenticator with this AAID, so the request is
    // dropped.
    if (authenticatorIndex == -1) {
      OnePassLogger.w(CLASS_NAME, MetadataStatement.m_12(""),
          AttestationCertificateChain.m_5("") + authenticatorIndex);
      OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      return;
    }

    // Deregister request codes start at 4096 and rise with deRegSendCount.
    int callNumber = deRegSendCount + 4096;

    DeregisterIn deregisterIn = new DeregisterIn();
    deregisterIn.setAppID(appID);
    deregisterIn.setKeyID(keyID);

    ASMRequest asmIn = new ASMRequest(MetadataStatement.m_12(""));

    asmIn.setRequestType(Request.Deregister);
    asmIn.setAsmVersion(new Version());
    asmIn.setAuthenticatorIndex(authenticatorIndex);
    asmIn.setArgs(deregisterIn);

    String strIfo = asmIn.toJSON();

    asmProxy.getIntent().putExtra("message", strIfo);

    asmProxy.getIntent().putExtras(addAdditionalInfo(asmProxy.getIntent().getExtras()));
    asmProxy.getIntent().putExtra(AttestationCertificateChain.m_5(""), AppNameProvider.getAppName());

    Intent asm;

    // Routing uses the AAID passed in; in the in-process branch the calling activity is not
    // finished, unlike register and authenticate.
    if (RaonUtil.IsRaonAuthenticator(authenticatorAaid) == false) {
      OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      Activity activity = (Activity) context;
      asm = asmProxy.getIntent();
      try {
        ActivityGuard.check();
      } catch (Exception e) {
      } 
      activity.startActivityForResult(asm, callNumber);
      deRegSendCount++;
    } else {
      OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      ASMProcessorActivity asmInstance = new ASMProcessorActivity();
      asmInstance.setFidoClientResponseHandler(UAFClient.getInstance().getHandlerUAFClient());
      asmInstance.setOnePassMainResponseHandler(UAFClient.getInstance().getHandlerMainResponse());

      asm = asmProxy.getIntent();

      asmInstance.process(asm.getExtras(), callNumber, context);
      deRegSendCount++;
    }
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
  }

  /**
   * Opens the settings of one authenticator through its ASM's activity, with a fixed request code
   * and no additional info.
   */
  public static void openSettings(Activity activity,
      Short authenticatorIndex, String aaid) throws UAFException {
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""),
        AttestationCertificateChain.m_5("") + authenticatorIndex);
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + aaid);

    ASM asmProxy = ASMManager.getAsmByAaid(aaid);
    // Unlike deregister, a missing ASM is reported to the caller as UAFException(18).
    if (asmProxy == null) {
      OnePassLogger.e(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
      throw new UAFException(18);
    }
    ASMRequest asmRequest = new ASMRequest(null);
    asmRequest.setRequestType(Request.OpenSettings);
    asmRequest.setAsmVersion(new Version());
    asmRequest.setAuthenticatorIndex(authenticatorIndex);
    String message = asmRequest.toJSON();
    asmProxy.getIntent().putExtra("message", message);
    Intent asm = asmProxy.getIntent();
    try {
      ActivityGuard.check();
    } catch (Exception e) {
    } 
    // Fixed code 4112; no counter is involved, so repeated calls share it.
    activity.startActivityForResult(asm, 4112);
    OnePassLogger.d(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5(""));
  }

  public static int getRegSendCount() {
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + regSendCount);
    return ASMRequester.regSendCount;
  }

  public static void resetRegSendCount() {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    ASMRequester.regSendCount = 0;
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  public static int getAuthSendCount() {
    OnePassLogger.i(CLASS_NAME, MetadataStatement.m_12(""), AttestationCertificateChain.m_5("") + authSendCount);
    return ASMRequester.authSendCount;
  }

  public static void resetAuthSendCount() {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    ASMRequester.authSendCount = 0;
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  public static int getDeRegSendCount() {
    OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12("") + deRegSendCount);
    return ASMRequester.deRegSendCount;
  }

  public static void resetDeRegSendCount() {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    ASMRequester.deRegSendCount = 0;
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }

  /**
   * Clears all three per-type counters at once so the next request of each type starts again at
   * its base code.
   */
  public static void resetSendCounts() {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    ASMRequester.deRegSendCount = 0;
    ASMRequester.authSendCount = 0;
    ASMRequester.regSendCount = 0;
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
  }
  
  /**
   * Adds the pending additional info and AAID list to the given bundle and returns that same
   * bundle; callers must pass a non-null bundle.
   */
  private static Bundle addAdditionalInfo(Bundle bundle) {
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    OnePassLogger.i(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12("") + bundle);
    if (AppNameProvider.getAdditionalInfo() != null) {
      // Written only when additional info is pending, and the info is cleared below, so only the
      // first bundle built after it is set carries it.
      bundle.putString(AttestationCertificateChain.m_5(""), AppNameProvider.getAdditionalInfo().toJSON());
    }

    if (AppNameProvider.getAaidList() != null) {
      // Unlike the additional info, the AAID list is not cleared, so it is added to every bundle
      // while it is set.
      bundle.putStringArray(MetadataStatement.m_12(""), AppNameProvider.getAaidList());
    }
    AppNameProvider.setAdditionalInfo((AdditionalInfoContext) null);
    OnePassLogger.d(CLASS_NAME, AttestationCertificateChain.m_5(""), MetadataStatement.m_12(""));
    return bundle;
  }
  
  /**
   * Runs GetInfo and GetRegistrations synchronously through a local ASMProcessorActivity, storing
   * the registrations of authenticators that RaonUtil.IsRaonAuthenticator accepts.
   */
  public static void fetchRegistrations(Context context) throws UAFException {
    OnePassLogger.d(CLASS_NAME, "GetRegistrations", AttestationCertificateChain.m_5(""));
    RaonUtil.checkTimeStart(MetadataStatement.m_12(""));

    String intentResource = AttestationCertificateChain.m_5("");
    Intent intent = new Intent(intentResource);
    intent.addCategory(MetadataStatement.m_12(""));
    intent.setType(AttestationCertificateChain.m_5(""));

    // GENERATE GetInfo
    Version version = new Version();
    version.setMajor((short) 1);
    version.setMinor((short) 0);

    ASMRequest asmIn = new ASMRequest(null);
    asmIn.setRequestType(Request.GetInfo);
    asmIn.setAsmVersion(version);
    String strIfo = asmIn.toJSON();

    intent.putExtra("message", strIfo);
    // Targets a component inside this app, so the Intent is never resolved against other packages.
    intent.setComponent(new ComponentName(context.getPackageName(),
        MetadataStatement.m_12("")));
    intent.putExtras(addAdditionalInfo(intent.getExtras()));

    // 어느 ASM이던 간에 현재 설치된 ASM Proxy에 저장
    ASMManager.putAsmIntent(ASMManager.availableASMCount + 134217728, intent);

    // -- GetInfo 실제 호출부분
    ASMProcessorActivity getInfoInstance = new ASMProcessorActivity();
    Intent result = getInfoInstance.getInfo(context, intent);
    Bundle resultBundle = result.getExtras();
    String getInfoMessage = resultBundle.getString("message");

    // A response without a message means GetInfo failed; UAFException(16) is thrown before any
    // registration state is touched.
    if (getInfoMessage == null) {
      OnePassLogger.e(CLASS_NAME, "GetRegistrations", AttestationCertificateChain.m_5(""));
      OnePassLogger.d(CLASS_NAME, "GetRegistrations", MetadataStatement.m_12(""));
      throw new UAFException(16);
    }

    // When AAID filtering is on and no AAID in the list passes IsRaonAuthenticator, there is
    // nothing to query, so the method returns without handling the GetInfo response.
    if (AppNameProvider.isAaidFilterEnabled() == true) {
      String[] authList = AppNameProvider.getAaidList();
      int checkCount = 0;
      for (String aaid : authList) {
        if (RaonUtil.IsRaonAuthenticator(aaid)) {
          checkCount++;
        }
      }
      if (checkCount <= 0) {
        OnePassLogger.w(CLASS_NAME, "GetRegistrations", AttestationCertificateChain.m_5(""));
        OnePassLogger.d(CLASS_NAME, "GetRegistrations", MetadataStatement.m_12(""));
        return;
      }

    }

    // The GetInfo response is processed with the fixed code 134217728, which fills ASMManager's
    // ASM list read by the loop below.
    ASMResponder.handleGetInfo(context, 134217728, getInfoMessage, false);
    // Counts only authenticators that pass IsRaonAuthenticator, across all ASMs; it is the slot
    // index passed to setAppRegistrations.
    int a = 0;
    for (ASM asmProxy : ASMManager.getAsmList()) {
      asmProxy.clearRegistrations();
      Vector<AuthenticatorInfo> authenticatorInfos = asmProxy.getAuthenticatorInfos();
      if (authenticatorInfos != null) {

        for (Iterator<AuthenticatorInfo> iter = authenticatorInfos.iterator(); iter.hasNext();) {
          AuthenticatorInfo authenticatorInfo = iter.next();

          asmIn = new ASMRequest(null);

          // -- 라온과 라온이 아닌 부분을 나눠서 처리
          // -- 라온이 아닌 부분은 호출할 필요가 없다.

          if (RaonUtil.IsRaonAuthenticator(authenticatorInfo.getAaid()) == true) {
            asmIn.setRequestType(Request.GetRegistrations);
            asmIn.setAsmVersion(version);
            asmIn.setAuthenticatorIndex(authenticatorInfo.getAuthenticatorIndex());
            asmProxy.getIntent().putExtra("message", asmIn.toJSON());

            asmProxy.getIntent().putExtras(addAdditionalInfo(asmProxy.getIntent().getExtras()));

            result = getInfoInstance.getRegistrations(context, asmProxy.getIntent());
            resultBundle = result.getExtras();
            String handledRequest = resultBundle.getString("message");

            ASMResponse asmOut = new ASMResponse(AttestationCertificateChain.m_5(""));

            asmOut.parse(handledRequest);

            Short status = asmOut.getStatusCode();
            // Any non-OK status ends the whole fetch at once, leaving later authenticators
            // unqueried and skipping the closing timing call.
            if (status.shortValue() != StatusCode.UAF_STATUS_OK) {
              OnePassLogger.w(CLASS_NAME, "GetRegistrations", MetadataStatement.m_12(""));
              OnePassLogger.d(CLASS_NAME, "GetRegistrations", AttestationCertificateChain.m_5(""));
              return;
            }

            GetRegistrationOut result2 = (GetRegistrationOut) asmOut.getResponseData();

            if (result2 != null && result2.getAppRegs() != null) {
              // Registrations are always stored on the first ASM in the list, at slot a,
              // regardless of which ASM answered.
              ASMManager.getAsmList().get(0).setAppRegistrations(a, result2.getAppRegs());
            }
            a++;
          }
        }
      }
    }
    RaonUtil.checkTimeEnd(MetadataStatement.m_12(""));
    OnePassLogger.d(CLASS_NAME, "GetRegistrations", AttestationCertificateChain.m_5(""));
  }

}
