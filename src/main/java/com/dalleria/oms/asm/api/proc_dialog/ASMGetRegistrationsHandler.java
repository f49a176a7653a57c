/*
 * Answers a get-registrations request by listing, for one authenticator, every app ID stored for
 * the current caller and persona together with that app's key IDs from the local database. The
 * Handler path runs over two messages: Stage1_Start parses the JSON request, looks up the
 * authenticator, reads caller and persona IDs from the context and collects the registrations into
 * fields, then posts Stage2, which turns m_statusCode and m_getRegistrationsOut into JSON and
 * passes it to the activity. getRegistrations and getAppRegistrations(short) do the same lookups
 * in a single call and return an Intent or a JSON string. Every path reads m_context, so
 * setContext must be called first.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.common.EncodingUtil;
import com.priretec.fido.common.FidoConfig;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.command.AppRegistration;
import com.dalleria.oms.asm.command.GetRegistrationsOut;
import com.dalleria.oms.asm.command.GetRegistrationsRequest;
import com.dalleria.oms.asm.command.GetRegistrationsResponse;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.common.UserNameEntry;
import com.dalleria.oms.auth.utility.crypto.AuthLogTextResolver;

/**
 * Handler whose two message codes move one request through parsing and reply; the fields carry
 * state from the first message to the second and are overwritten on each run.
 */
public class ASMGetRegistrationsHandler extends Handler {

    private static final String CLASS_NAME = "ASMGetRegistrationsHandler";

    /**
     * Message codes for handleMessage; the Stage1 branch posts
     * Stage2_ReturnGetRegistrationsResponse on each of its early exits and on success, so every
     * run that finishes Stage1 sends a reply.
     */
    public static final int Stage1_Start = 1;
    public static final int Stage2_ReturnGetRegistrationsResponse = 2;

    /**
     * Written on entry to each stage and not read anywhere in this class.
     */
    int m_currentStage;

    /**
     * Set only by setContext and holds null until then; ASMUtility derives the caller and persona
     * IDs from it.
     */
    private Context m_context;

    private ASMProcessorActivity m_activity;
    /**
     * Raw JSON request kept as given; createGetRegistrationsRequest parses it again on every call.
     */
    private String m_strRequest;
    AsmDbHelper m_asmDbHelper;

    /**
     * Authenticator found for the request's index; the private getAppRegistrations reads its ID,
     * so it must be assigned before that method runs.
     */
    AuthenticatorInfo2 m_authenticator;
    private byte[] mBaCallerId = null;
    private byte[] mBaPersonaId = null;

    GetRegistrationsRequest m_request;

    /**
     * Set to UAF_STATUS_ERROR on each failure path and left unchanged on success; responses
     * include registration data only when it equals UAF_STATUS_OK. As a short field it starts at
     * the Java default of 0.
     */
    private short m_statusCode;
    /**
     * Built by Stage1 only on success and read by Stage2; on failure paths it keeps whatever an
     * earlier run left.
     */
    private GetRegistrationsOut m_getRegistrationsOut;


    /**
     * Only stores its arguments; parsing and database work wait until a stage or public method
     * runs, and the context arrives later through setContext.
     */
    public ASMGetRegistrationsHandler(ASMProcessorActivity activity, String jsonMessage, AsmDbHelper asmDbHelper) {
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, "ASMGetRegistrationsHandler", UserNameEntry.decode(""));
        OnePassLogger.i(Log_Tag, "ASMGetRegistrationsHandler", AuthLogTextResolver.resolve("") + jsonMessage);

        this.m_activity = activity;
        this.m_strRequest = jsonMessage;
        this.m_asmDbHelper = asmDbHelper;

        OnePassLogger.d(Log_Tag, "ASMGetRegistrationsHandler", UserNameEntry.decode(""));
    }

    /**
     * Returns the parsed request, or null when fromJson throws any exception, so each caller can
     * report UAF_STATUS_ERROR instead of failing; the exception message is logged.
     */
    private GetRegistrationsRequest createGetRegistrationsRequest(){
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

        try {
            GetRegistrationsRequest request = GetRegistrationsRequest.fromJson(m_strRequest);
            OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
            return request;
        } catch (Exception e) {
            OnePassLogger.e(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + e.getMessage());
            OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
            return null;
        }
    }

    /**
     * Needs m_authenticator set. Fetches the app IDs for the authenticator, caller and persona,
     * then for each app ID fetches its key IDs by authenticator and app ID alone. A null result
     * from getAppIds gives an empty array, so callers can always read length. Example: app IDs A
     * and B give a two-element array holding A with keyIds(A) and B with keyIds(B).
     */
    private AppRegistration[] getAppRegistrations(String callerId, String personaId) {
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

        String[] appIds = m_asmDbHelper.getAppIds(m_authenticator.getAuthenticatorId(), callerId, personaId);
        if (appIds == null) {
            OnePassLogger.w(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

            AppRegistration[] result = new AppRegistration[]{};

            OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
            return result;
        }

        // toString is called on each element, so a null app ID would throw NullPointerException
        // here.
        for (int idx=0; idx < appIds.length; idx++) {
            OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + appIds[idx].toString());
        }

        AppRegistration[] result = new AppRegistration[appIds.length];
        for (int appIdx=0; appIdx<appIds.length; appIdx++) {
            String[] keyIds = m_asmDbHelper.getKeyIds(m_authenticator.getAuthenticatorId(), appIds[appIdx]);

            result[appIdx] = new AppRegistration(appIds[appIdx], keyIds);
        }

        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
        return result;
    }


    @Override
    public void handleMessage(Message msg) {
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + msg.what);

        switch (msg.what) {
            case Stage1_Start: {
                m_currentStage = Stage1_Start;

                //프로세싱
                GetRegistrationsRequest request = createGetRegistrationsRequest();
                m_request = request;
                // An unparsable request ends Stage1 with an error status and goes straight to the
                // reply stage.
                if (request == null) {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                    break;
                }

                // The request's authenticator index is the database key for the authenticator
                // lookup.
                short aaid = request.getAuthenticatorIndex();
                OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + aaid);
                m_authenticator = m_asmDbHelper.getAuthenticator(aaid);
                if (m_authenticator == null) {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                    break;
                }
                OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + m_authenticator.getAuthenticatorId());

                // Caller ID bytes come from m_context; a null result is treated as an error before
                // encoding.
                mBaCallerId = ASMUtility.getCallerID(m_context);
                if(mBaCallerId == null)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                    break;
                }
                String callerId = EncodingUtil.encodeToString(mBaCallerId);

                mBaPersonaId = ASMUtility.getPersonaId(m_context);

                if(mBaPersonaId == null)
                {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);
                    break;
                }

                // Caller and persona IDs go through the same EncodingUtil form, which getAppIds
                // uses as lookup keys.
                AppRegistration[] appRegistrations = getAppRegistrations(callerId, EncodingUtil.encodeToString(mBaPersonaId));
                OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + appRegistrations.length);
                // Per-app and per-key logging runs only when verbose logging is configured; the
                // count above is always logged.
                if (FidoConfig.verboseLog) {
                    for (int idx = 0; idx < appRegistrations.length; idx++) {
                        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + appRegistrations[idx].getAppID());
                        String[] keyIdArr = appRegistrations[idx].getKeyIDs();
                        for (int keyIdx = 0; keyIdx < keyIdArr.length; keyIdx++) {
                            String keyid = keyIdArr[keyIdx];
                            OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + keyid);
                        }
                    }
                }

                // The output is stored in a field for Stage2; m_statusCode is not touched on this
                // path.
                m_getRegistrationsOut = new GetRegistrationsOut();
                m_getRegistrationsOut.setAppRegs(appRegistrations);

                //리턴
                sendEmptyMessage(Stage2_ReturnGetRegistrationsResponse);


                // The reply is queued with sendEmptyMessage rather than built inline, so it is
                // sent in a later message on the same queue.
                break;
            }//Stage1_Start
            case Stage2_ReturnGetRegistrationsResponse:
            {
                m_currentStage = Stage2_ReturnGetRegistrationsResponse;

                GetRegistrationsResponse getRegistrationsResponse = new GetRegistrationsResponse();

                // Status is always set; data is attached only for UAF_STATUS_OK, so an error reply
                // carries the status alone.
                getRegistrationsResponse.setStatusCode(m_statusCode);
                if (m_statusCode == StatusCode.UAF_STATUS_OK) {
                    getRegistrationsResponse.setResponseData(m_getRegistrationsOut);
                }

                String responseJson = getRegistrationsResponse.toJson();
                OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + responseJson);

                Intent result = new Intent();
                result.putExtra("message", responseJson);

                Bundle bundle = new Bundle();
                bundle.putString("message",responseJson);
                // The JSON travels under the key message with RESULT_OK even when the status
                // inside it is an error.
                m_activity.responseToFidoClient(bundle, Activity.RESULT_OK);
                break;
            }//Stage2_ReturnGetRegistrationsResponse
        }//switch(msg.what)
    }


    /**
     * Same lookups as Stage1 but returns at once and updates the same fields. Returns null when
     * the request cannot be parsed or the authenticator is missing, and an Intent holding error
     * JSON when the caller or persona ID is missing.
     */
    public Intent getRegistrations(Intent intent){
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

        GetRegistrationsRequest request = createGetRegistrationsRequest();
        m_request = request;
        if (request == null) {
            m_statusCode = StatusCode.UAF_STATUS_ERROR;

            OnePassLogger.e(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

            OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
            return null;
        }

        // Example: an index with no stored authenticator makes getAuthenticator return null, the
        // status becomes UAF_STATUS_ERROR and the method returns null.
        short aaid = request.getAuthenticatorIndex();
        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + aaid);
        m_authenticator = m_asmDbHelper.getAuthenticator(aaid);
        if (m_authenticator == null) {
            m_statusCode = StatusCode.UAF_STATUS_ERROR;

            return null;
        }

        mBaCallerId = ASMUtility.getCallerID(m_context);
        String callerId = EncodingUtil.encodeToString(mBaCallerId);
        mBaPersonaId = ASMUtility.getPersonaId(m_context);
        // Either ID missing produces a reply carrying only the error status under the key message.
        if (mBaCallerId == null || mBaPersonaId == null) {
            GetRegistrationsResponse errorResponse = new GetRegistrationsResponse();
            errorResponse.setStatusCode(StatusCode.UAF_STATUS_ERROR);
            return new Intent().putExtra("message", errorResponse.toJson());
        }

        AppRegistration[] appRegistrations = getAppRegistrations(callerId, EncodingUtil.encodeToString(mBaPersonaId));
        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + appRegistrations.length);

        GetRegistrationsOut getRegistrationsOut = new GetRegistrationsOut();
        getRegistrationsOut.setAppRegs(appRegistrations);

        GetRegistrationsResponse getRegistrationsResponse = new GetRegistrationsResponse();
        // Status comes from the shared field m_statusCode, so the outcome depends on what earlier
        // runs on this instance left there; data is attached only when it equals UAF_STATUS_OK.
        getRegistrationsResponse.setStatusCode(m_statusCode);
        if ( m_statusCode == StatusCode.UAF_STATUS_OK) {
            getRegistrationsResponse.setResponseData(getRegistrationsOut);
        }

        String responseJson = getRegistrationsResponse.toJson();
        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + responseJson);

        Intent result = new Intent();
        result.putExtra("message", responseJson);

        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
        return result;
    }

    /**
     * Takes the authenticator index directly instead of parsing JSON. The local m_authenticator
     * shadows the field, which stays unchanged. Returns error JSON when the authenticator or
     * either ID is missing, null when getAppIds returns null, and otherwise the full response
     * JSON.
     */
    public String getAppRegistrations(short aaid) {
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

        OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + aaid);
        String  callerId = EncodingUtil.encodeToString(ASMUtility.getCallerID(m_context));

        String personaid = EncodingUtil.encodeToString(ASMUtility.getPersonaId(m_context));

        AuthenticatorInfo2 m_authenticator = m_asmDbHelper.getAuthenticator(aaid);
        // The IDs are checked after encoding, so a missing ID is caught here only if
        // encodeToString gives null for it.
        if (m_authenticator == null || callerId == null || personaid == null) {
            GetRegistrationsResponse errorResponse = new GetRegistrationsResponse();
            errorResponse.setStatusCode(StatusCode.UAF_STATUS_ERROR);
            return errorResponse.toJson();
        }

        String[] appIds = m_asmDbHelper.getAppIds(m_authenticator.getAuthenticatorId(), callerId,personaid);
        if (appIds == null) {
            OnePassLogger.w(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

            OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
            // Unlike the private getAppRegistrations, which returns an empty array here, this
            // method returns null rather than a JSON reply.
            return null;
        }

        for (int idx=0; idx < appIds.length; idx++) {
            OnePassLogger.i(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve("") + appIds[idx].toString());
        }

        // Builds one registration per app ID, in the order of appIds, each with its key IDs, using
        // the same steps as the private getAppRegistrations.
        AppRegistration[] result = new AppRegistration[appIds.length];
        for (int appIdx=0; appIdx<appIds.length; appIdx++) {
            String[] keyIds = m_asmDbHelper.getKeyIds(m_authenticator.getAuthenticatorId(), appIds[appIdx]);

            result[appIdx] = new AppRegistration(appIds[appIdx], keyIds);
        }

        GetRegistrationsOut getRegistrationsOut = new GetRegistrationsOut();
        getRegistrationsOut.setAppRegs(result);

        GetRegistrationsResponse getRegistrationsResponse = new GetRegistrationsResponse();
        // Status again comes from m_statusCode, which this method never sets, so its value is
        // whatever an earlier run or the field default left.
        getRegistrationsResponse.setStatusCode(m_statusCode);
        if ( m_statusCode == StatusCode.UAF_STATUS_OK) {
            getRegistrationsResponse.setResponseData(getRegistrationsOut);
        }

        String responseJson = getRegistrationsResponse.toJson();

        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
        return responseJson;
    }

    /**
     * Must run before Stage1 or either public lookup method, since each one reads m_context.
     */
    public void setContext(Context context )
    {
        String Log_Tag = CLASS_NAME;
        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));

        m_context = context;

        OnePassLogger.d(Log_Tag, UserNameEntry.decode(""), AuthLogTextResolver.resolve(""));
    }
}
