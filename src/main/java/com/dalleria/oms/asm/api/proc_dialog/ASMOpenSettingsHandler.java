/*
 * Runs an open-settings request as a chain of stages on an Android Handler. Each stage does one
 * step, keeps its result in a field, and posts the next stage number with sendEmptyMessage, so the
 * stages run one message at a time on this handler's looper. The flow parses the JSON request,
 * encodes a command for the chosen authenticator index, sends it through TrustedExecutor, and
 * reads the status from the reply. A failing step sets m_statusCode and jumps to stage 5, which
 * wraps the status in an OpenSettingsResponse JSON and hands it to the activity. Processing begins
 * when a Stage1_Start message arrives, and setContext must be called before stage 3 runs.
 */
package com.dalleria.oms.asm.api.proc_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.command.OpenSettingsRequest;
import com.dalleria.oms.asm.command.OpenSettingsResponse;
import com.dalleria.oms.asm.internal.AsmStringDecoder;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.local.StringDecoderMessage;
import com.dalleria.oms.auth.internal.OpenSettingsCmdEncoder;
import com.dalleria.oms.auth.internal.OpenSettingsRespParser;
import com.dalleria.oms.auth.exec.TrustedExecutor;
import com.dalleria.oms.auth.tlv.Tlv;

public class ASMOpenSettingsHandler extends Handler {
    private static final String CLASS_NAME = "ASMOpenSettingsHandler";

    // stage
    public static final int Stage1_Start                            = 1;
    /**
     * These values, together with Stage1_Start, are the Message.what codes that handleMessage
     * switches on. A message with any other what value matches no case and only produces the two
     * log lines.
     */
    public static final int Stage2_GenerateOpenSettingsCmd          = 2;
    public static final int Stage3_CallOpenSettings                 = 3;
    public static final int Stage4_CheckOpenSettingsCmdResp         = 4;
    public static final int Stage5_ReturnOpenSettingsResponse       = 5;

    /**
     * Receives the final response through responseToFidoClient in stage 5.
     */
    private ASMProcessorActivity m_activity;
    /**
     * Stays null until setContext is called, and is handed to TrustedExecutor.send in stage 3.
     */
    private Context m_context;

    AsmDbHelper m_asmDbHelper;

    // data
    int m_currentStage;
    /**
     * Raw JSON request kept by the constructor and parsed only in stage 1.
     */
    private String m_strRequest;

    /**
     * State passed between stages: the request is set in stage 1, the command bytes in stage 2,
     * the reply bytes in stage 3 and the parsed reply in stage 4. Each stage reads what the one
     * before it stored, so the stages must run in numeric order.
     */
    OpenSettingsRequest m_request;
    byte[] m_openSettingsCmdTLV;
    byte[] m_openSettingsRespTLV;
    OpenSettingsRespParser m_openSettingsResp;

    /**
     * Holds 0 until a stage sets it. It is set on every path that reaches stage 5, and only stage
     * 5 reads it.
     */
    private short m_statusCode;

    /**
     * Only stores its arguments. No stage runs until a Stage1_Start message is sent to this
     * handler.
     */
    public ASMOpenSettingsHandler(ASMProcessorActivity activity, String strRequest, AsmDbHelper asmDbHelper) {
        OnePassLogger.d(CLASS_NAME, "ASMOpenSettingsHandler", AsmStringDecoder.decode(""));

        m_activity = activity;
        m_strRequest = strRequest;
        m_asmDbHelper = asmDbHelper;
        OnePassLogger.d(CLASS_NAME, "ASMOpenSettingsHandler", StringDecoderMessage.decode(""));
    }

    public void setContext(Context context) {
        m_context = context;
    }

    /**
     * Needs m_request from stage 1. byteValue keeps only the low 8 bits of the index, so an index
     * of 300 would encode as 44. A SymmetricCipherException gives null, and stage 2 turns that
     * into UAF_STATUS_ERROR.
     */
    private byte[] createOpenSettingsCmdTLV() {
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
        OpenSettingsCmdEncoder cmdEncoder = new OpenSettingsCmdEncoder();

        cmdEncoder.set(m_request.getAuthenticatorIndex().byteValue());

        byte[] tmp = null;

        try {
            tmp = cmdEncoder.encode();

        } catch (SymmetricCipherException sce) {
            OnePassLogger.e(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode("") + sce.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
        return tmp;
    }

    /**
     * Catches any exception from parsing, not just syntax errors, and returns null. Stage 1 treats
     * a null result the same way as a failed parse.
     */
    private OpenSettingsRequest createOpenSettingsRequest() {
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
        OpenSettingsRequest tmp = null;

        try {
            tmp = OpenSettingsRequest.parse(m_strRequest);

        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode("") + e.getMessage());
            OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
            return null;
        }

        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
        return tmp;
    }

    /**
     * Maps a failing reply status to the status returned to the client. Access-denied has its own
     * mapping, and every other code is negated.
     */
    private short getASMErrorCode(short code) {
        if (code == Tlv.STATUS_ERR_ACCESS_DENIED) {
            return StatusCode.UAF_STATUS_ACCESS_DENIED;
        }
        // For example, a code of 5 becomes -5. The only exception is -32768, whose negation does
        // not fit in a short and wraps back to -32768.
        return (short) (code * -1);
    }

    /**
     * Dispatches on msg.what. Stages 1, 2 and 4 use return instead of break on their error paths,
     * so the closing log line runs only when a stage finishes normally.
     */
    @Override
    public void handleMessage(Message msg) {
        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
        OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode("") + msg.what);

        switch (msg.what) {
            case Stage1_Start:
                m_currentStage = Stage1_Start;

                m_request = createOpenSettingsRequest();

                // A null request ends the flow with UAF_STATUS_ERROR and skips stages 2 to 4.
                if (m_request == null) {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }

                sendEmptyMessage(Stage2_GenerateOpenSettingsCmd);
                break;

            case Stage2_GenerateOpenSettingsCmd:
                m_currentStage = Stage2_GenerateOpenSettingsCmd;

                m_openSettingsCmdTLV = createOpenSettingsCmdTLV();

                // Missing command bytes mean encoding failed, so the transmit stage is skipped.
                if (m_openSettingsCmdTLV == null) {
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }

                sendEmptyMessage(Stage3_CallOpenSettings);
                break;

            case Stage3_CallOpenSettings:
                m_currentStage = Stage3_CallOpenSettings;

                // The reply is not checked here. Whatever send returns goes to the stage 4 parser
                // unchanged.
                TrustedExecutor tHandler = new TrustedExecutor();
                m_openSettingsRespTLV = tHandler.send(m_context, m_openSettingsCmdTLV);

                sendEmptyMessage(Stage4_CheckOpenSettingsCmdResp);
                break;

            case Stage4_CheckOpenSettingsCmdResp:
                m_currentStage = Stage4_CheckOpenSettingsCmdResp;

                try {
                    // A SymmetricCipherException thrown while parsing the reply ends the flow with
                    // a generic error status.
                    m_openSettingsResp = OpenSettingsRespParser.parse(m_openSettingsRespTLV);

                } catch (SymmetricCipherException sce) {
                    OnePassLogger.e(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode("") + sce.getMessage());
                    m_statusCode = StatusCode.UAF_STATUS_ERROR;
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }

                // A reply status other than Tlv.STATUS_OK is converted by getASMErrorCode before
                // being returned.
                if (m_openSettingsResp.getStatusCode() != Tlv.STATUS_OK) {
                    m_statusCode = getASMErrorCode(m_openSettingsResp.getStatusCode());
                    sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                    return;
                }

                m_statusCode = StatusCode.UAF_STATUS_OK;
                sendEmptyMessage(Stage5_ReturnOpenSettingsResponse);
                break;

            case Stage5_ReturnOpenSettingsResponse:
                m_currentStage = Stage5_ReturnOpenSettingsResponse;

                // The response carries only the status code.
                OpenSettingsResponse openSettingsResponse = new OpenSettingsResponse();
                openSettingsResponse.setStatusCode(m_statusCode);

                String strResponse = openSettingsResponse.toJson();
                OnePassLogger.i(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode("") + strResponse);

                Intent intent = new Intent();
                intent.putExtra("message", strResponse);

                // The JSON goes under the "message" key. RESULT_OK is passed even when
                // m_statusCode is an error, so the outcome travels inside the JSON.
                Bundle res = new Bundle();
                res.putString("message", strResponse);

                m_activity.responseToFidoClient(res, Activity.RESULT_OK);
                break;

        }

        OnePassLogger.d(CLASS_NAME, AsmStringDecoder.decode(""), StringDecoderMessage.decode(""));
    }
}
