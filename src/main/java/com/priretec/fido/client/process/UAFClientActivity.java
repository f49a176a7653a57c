/*
 * Runs one UAF client request inside an activity and sends its outcome back through a
 * ResultReceiver taken from the launching intent. onCreate stores the receiver, raises the static
 * active flag and initialises the ASM manager. onResume then hands the launching intent to
 * UAFProcessor once, and only if the flag is up and the ASM manager is ready and available.
 * Results of activities started for ASM work come back through onActivityResult. Every success or
 * failure is delivered through sendResult, which finishes the activity, and the failure paths
 * clear ASMManager and UAFProcessor before the result is sent.
 */
package com.priretec.fido.client.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.priretec.fido.client.asm.process.ASMManager;
import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.OPBaseActivity;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;

public class UAFClientActivity extends OPBaseActivity {

    private static final String CLASS_NAME = "UAFClientActivity";
    /**
     * Static, so it is shared by every instance in the process. It is true from onCreate until
     * onResume dispatches the request, and it is what stops a later onResume from dispatching the
     * same request again.
     */
    private static boolean clientstate = false;
    private String uafType;
    /**
     * Comes from the launching intent. It is used only once, by sendResult, and is null after that
     * call and after onDestroy.
     */
    private ResultReceiver mResultReceiver = null;

    /**
     * Shows a cancelable alert with the given text and one positive button with no listener, so
     * tapping the button only dismisses the dialog. The context must be one that can show a dialog
     * window, such as an activity.
     */
    public static void showDialog(Context context, String msg) {
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
        OnePassLogger.i(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString("") + msg);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(
                OPMessageKeys.getMessage(""),
                null
        );
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));

        // The legacy hook runs only on API level 19 (KitKat) or lower, and it runs before the
        // layout is set.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) initLegacy();
        setContentView(RaonUtil.getResourceID(StatusCode.unmaskString(""), OPMessageKeys.getMessage(""), this));

        // The receiver is read before any step that can fail, because every error result is sent
        // through it.
        mResultReceiver = getIntent().getParcelableExtra(StatusCode.unmaskString(""));

        try {

            // The flag is raised before the ASM manager is initialised. If initialize throws, the
            // exception is only logged and the flag stays true, so onResume will still try to
            // dispatch.
            activateClient();

            // onCreate() 함수 처리 시간 체크 시작
            RaonUtil.checkTimeStart(OPMessageKeys.getMessage(""));

            ASMManager.initialize(this);

        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + e.getMessage());
        }
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));

        Bundle extra = this.getIntent().getExtras();
        // The request type is read again on each resume and copied into every error result built
        // in this method and in onBeforeExit.
        uafType = extra.getString("UAFIntentType");
        OnePassLogger.i(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString("") + uafType);

        try {
            // A false flag means the request was already dispatched by an earlier resume. The
            // method returns without sending a result, so the activity stays open and waits for
            // onActivityResult.
            if (!isClientActive()) {
                OnePassLogger.w(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
                OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
                return;
            }
            // Both checks must pass. Otherwise the method only logs the two states and leaves the
            // flag set, so the next onResume tries again.
            if (ASMManager.isReady()&& ASMManager.isAvailable()) {

                // onCreate() 함수 처리 시간 체크 종료
                RaonUtil.checkTimeEnd(OPMessageKeys.getMessage(""));

                // The flag is cleared before dispatching. When the user returns from any activity
                // the processor launches, onResume runs again and takes the early return instead
                // of starting the request a second time.
                deactivateClient();

                UAFProcessor.dispatchIntent(this, getIntent(), true);

            }else{

                OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("")+ ASMManager.isReady());
                OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("")+ ASMManager.isAvailable());
            }

        } catch (UAFException e) {
            OnePassLogger.e(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + e.getMessage());

            // ASM and processor state is dropped before the result is sent, so the next request
            // starts fresh.
            ASMManager.clear();
            UAFProcessor.reset();


            Intent onResume = new Intent();
            onResume.putExtra("UAFIntentType", uafType);
            onResume.putExtra("componentName", getComponentName().flattenToString());
            // The exception's error code is narrowed to a short, which is the type that error
            // results carry under "errorCode".
            onResume.putExtra("errorCode", (short) e.getErrorCode());

            sendResult(Activity.RESULT_CANCELED, onResume);

        } catch ( Exception e) {
            OnePassLogger.e(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + e.getMessage());

            ASMManager.clear();
            UAFProcessor.reset();

            Intent onResume = new Intent();
            onResume.putExtra("UAFIntentType", uafType);
            onResume.putExtra("componentName", getComponentName().flattenToString());
            // Any other exception is reported with the generic code 255.
            onResume.putExtra("errorCode", (short) 255);

            sendResult(Activity.RESULT_CANCELED, onResume);
        }

        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
        OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + requestCode);
        OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + resultCode);

        // Only a successful result is handed to the processor, together with its request code, to
        // carry on the ASM operation.
        if (resultCode == Activity.RESULT_OK) {

            try {
                UAFProcessor.dispatchAsmOperation(this, requestCode, resultCode, data, true);

            } catch (UAFException e) {
                OnePassLogger.e(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + e.getMessage());

                ASMManager.clear();
                UAFProcessor.reset();

                Intent onActivityResult = new Intent();
                onActivityResult.putExtra("UAFIntentType", uafType);
                onActivityResult.putExtra("componentName", getComponentName().flattenToString());
                onActivityResult.putExtra("errorCode", (short) e.getErrorCode());
                onActivityResult.putExtra("message", e.getErrorMessage());
                // Adds the AAID of the authenticator that the request code points at, or an empty
                // string if it cannot be resolved.
                onActivityResult.putExtra(StatusCode.unmaskString(""), getAuthenticatorId(requestCode));

                sendResult(Activity.RESULT_CANCELED, onActivityResult);

            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString("") + e.getMessage());

                ASMManager.clear();
                UAFProcessor.reset();

                Intent onActivityResult = new Intent();
                onActivityResult.putExtra("UAFIntentType", uafType);
                onActivityResult.putExtra("componentName", getComponentName().flattenToString());
                onActivityResult.putExtra("errorCode", (short) 255);

                sendResult(Activity.RESULT_CANCELED, onActivityResult);
            }
        } else {

            OnePassLogger.i(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));

            // For request code 2056, a non-OK result is passed straight back with its own result
            // code. If no data came back, a result with code 255 is built instead.
            if( requestCode == 2056 ) {
                ASMManager.clear();
                UAFProcessor.reset();

                if (data == null) {
                    data = new Intent();
                    data.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
                    data.putExtra("componentName", getComponentName().flattenToString());
                    data.putExtra("errorCode", (short) 255);
                }
                sendResult(resultCode, data);

                OnePassLogger.i(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));

                OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));

                return;
            }

            // Asm에서 에러처리를 마지막에 하도록 함
            // 모든 클라이언트가 에러가 났을 때 하나의 에러 리턴 하도록 함.
            if(ASMManager.availableASMCount == 1){
                // This branch is reached when the failing ASM is the last one counted, so all ASMs
                // report a single combined error instead of one each.
                ASMManager.clear();
                UAFProcessor.reset();

                Intent onActivityResult = new Intent();
                onActivityResult.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
                onActivityResult.putExtra("componentName", getComponentName().flattenToString());
                // No data gives 255. Data without an "errorCode" extra reads as 0, which the next
                // line turns into 6046. For example, a returned code of 12 is passed on unchanged.
                short errorCode = (data == null) ? (short) 255 : data.getExtras().getShort("errorCode");
                errorCode = (errorCode == 0) ? (short) 6046 : errorCode;

                onActivityResult.putExtra("errorCode", errorCode);

                sendResult(Activity.RESULT_CANCELED, onActivityResult);
            }else{
                // Earlier failures only lower the count. With three ASMs, the count goes 3 to 2 to
                // 1, and only the third failure sends a result.
                ASMManager.availableASMCount--;
            }
        }

        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
    }

    /**
     * Checked by onResume to decide whether the launching intent still needs dispatching.
     */
    public static boolean isClientActive() {
        OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + clientstate);
        return clientstate;
    }

    public static void activateClient() {
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
        clientstate = true;
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
    }

    public static void deactivateClient() {
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
        clientstate = false;
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
        // Only the reference is dropped here. If no result was sent before destruction, the caller
        // gets none from this method.
        mResultReceiver = null;
        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
    }

    @Override
    public void onBeforeExit() {
        // Exiting is reported as a cancellation with error code 3, after the ASM and processor
        // state is cleared.
        super.onBeforeExit();

        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));

        ASMManager.clear();
        UAFProcessor.reset();

        Intent exit = new Intent();
        exit.putExtra("UAFIntentType", uafType);
        exit.putExtra("componentName", getComponentName().flattenToString());
        exit.putExtra("errorCode", (short) 3);

        sendResult(Activity.RESULT_CANCELED, exit);

        OnePassLogger.d(CLASS_NAME, OPMessageKeys.getMessage(""), StatusCode.unmaskString(""));
    }

    /**
     * Constructs the result for the passed intent before finishing the
     * activity.
     */
    private void sendResult(int resultcode, Intent returnIntentData) {
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
        OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + resultcode);
        // Only the intent's extras are delivered, and the result code travels separately.
        mResultReceiver.send(resultcode, returnIntentData.getExtras());
        // The receiver is cleared and the activity finished, so each instance sends at most one
        // result.
        mResultReceiver = null;
        this.finish();
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
    }

    /**
     * The request code holds an authenticator index above a flag bit, and the index selects an
     * entry from the AAIDs that UAFClient last sent. For example, 0x4003 (16387) gives index 3 and
     * 0x2001 gives index 1. A code with neither bit set, such as 2056, leaves pos at -1, and the
     * empty string is returned.
     */
    private String getAuthenticatorId(int requestCode) {
        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
        OnePassLogger.i(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage("") + requestCode);

        int pos = -1;
        String aaid = "";
        AuthenticatorInfo[] arrAuthInfo = UAFClient.getInstance().getArrSendAAID();

        // The request code carries the authenticator index above a 0x4000 or 0x2000 flag
        if ((requestCode & 0x4000) == 0x4000)
            pos = requestCode - 0x4000;
        else if ((requestCode & 0x2000) == 0x2000)
            pos = requestCode - 0x2000;

        // A missing flag or an absent AAID array returns the empty string, never null.
        if(pos < 0 || arrAuthInfo == null){
            OnePassLogger.w(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
            OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));
            return aaid;
        }

        if(arrAuthInfo.length + 1 > pos && arrAuthInfo[pos] != null)
            aaid = arrAuthInfo[pos].getAaid();


        OnePassLogger.d(CLASS_NAME, StatusCode.unmaskString(""), OPMessageKeys.getMessage(""));

        return aaid;
    }

    /**
     * This hook is empty here. It is public and non-final, so a subclass can override it for old
     * platform versions.
     */
    public void initLegacy() {

    }
}
