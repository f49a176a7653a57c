/*
 * Shows a PIN entry screen whose layout and view are looked up by resource name, and reports one
 * result back to the caller through a ResultReceiver taken from the launching intent. The embedded
 * NewPinCustomView reports its outcome through resultReceiverFromView. Cancel, back and pause each
 * report resultCode 1 instead. All of these paths go through doFinish, which wraps the payload
 * under "data", sends it with DIALOG_RESULT and finishes. The isFinished flag makes sure only the
 * first of these calls is delivered.
 */
package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.priretec.fido.sw.asm.api.ASMSuperProcessorActivity;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.OMSPinDesign;
import com.dalleria.oms.auth.l.AuthRecord;
import com.dalleria.oms.auth.w.AuthTextResolver;

public class NewPinActivity extends ASMSuperProcessorActivity {
    private static final String CLASS_NAME = "NewPinActivity";
    public static final String PIN_INTENT_KEY_TITLE = "title";
    public static final String PIN_INTENT_KEY_RECEIVER = "receiver";
    public static final String PIN_INTENT_KEY_REQ = "req";
    public static final String PIN_INTENT_KEY_AAID = "aaid";
    public static final String PIN_INTENT_KEY_ADDINFO = "addinfo";

    /**
     * Set from the intent's "receiver" extra in onCreate; it stays null if that extra is absent.
     */
    private ResultReceiver mResultReceiver = null;
    /**
     * Once true, doFinish ignores every later call, so the caller gets at most one result.
     */
    boolean isFinished = false;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));

        LayoutInflater inflater = getLayoutInflater();
        // Uses the first resolved string as the resource type and the second as the resource name.
        View view = inflater.inflate(getResourceId(AuthTextResolver.resolve(""), AuthRecord.resolve("")), null);
        setContentView(view);

        // 결과 리턴을 위한 ResultReceiver
        mResultReceiver = getIntent().getParcelableExtra(PIN_INTENT_KEY_RECEIVER);

        // 핀 UI 초기화 및 실행
        NewPinCustomView pinView = (NewPinCustomView) view.findViewById(getResourceId(AuthTextResolver.resolve(""), AuthRecord.resolve("")));
        // The view reports its outcome to this activity, not to the caller directly, so every
        // result goes through doFinish.
        pinView.setResultReceiver(resultReceiverFromView);
        // Hands the whole launching intent to the view, so it can read the title, req, aaid and
        // addinfo extras keyed above.
        pinView.process(getIntent());

        // 화면 캡쳐 방지 설정 시 보안 플래그를 지정한다.
        if(OMSPinDesign.getInstance().isPreventCapture()){
            // FLAG_SECURE blocks screenshots and screen recording of this window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        boolean r = super.dispatchPopulateAccessibilityEvent(event);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        return r;
    }

    private ResultReceiver resultReceiverFromView = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // The view nests its payload under "data"; doFinish unwraps it here and wraps it again
            // under the same key.
            doFinish(resultData.getBundle("data"));
        }
    };

    public void onClickCancel(View view) {
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        Bundle resultData = new Bundle();
        // A resultCode of 1 is what cancel, back and pause all report.
        resultData.putInt("resultCode", 1);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        Bundle resultData = new Bundle();
        resultData.putInt("resultCode", 1);
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        Bundle resultData = new Bundle();
        resultData.putInt("resultCode", 1);
        // Any pause, including the one that follows finish(), is treated as a cancel. If a result
        // was already sent, doFinish returns at its isFinished check.
        doFinish(resultData);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

    @Override
    public int getResourceId(String type, String resourceName) {
        // Note the argument order: getIdentifier takes the name first, then the type. It returns 0
        // when no matching resource exists in this package.
        return getResources().getIdentifier(resourceName, type, getPackageName());
    }

    private void doFinish(Bundle resultData){
        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
        if(isFinished) {
            OnePassLogger.w(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
            OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
            return;
        }

        // With no receiver, nothing is sent, the activity is not finished, and isFinished stays
        // false.
        if(mResultReceiver == null){
            OnePassLogger.w(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
            OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
            return;
        }

        // Set before send and finish, so that the onPause caused by finish() sees it and does not
        // send a second result.
        isFinished = true;
        Bundle bundle = new Bundle();
        bundle.putBundle("data", resultData);
        // The caller receives a bundle shaped like {"data": resultData} under the code
        // DIALOG_RESULT.
        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, bundle);
        finish();

        OnePassLogger.d(CLASS_NAME, AuthTextResolver.resolve(""), AuthRecord.resolve(""));
    }

}
