/*
 * Hosts a BackgroundController in a bare activity. onCreate picks a layout, registers the activity
 * as an OPLifeCycle observer, then gives the controller its handler and the launch intent. If the
 * activity pauses while the controller is running, the controller is suspended and released.
 * onStopBackground is the exit path: it detaches the observer, releases the controller and
 * finishes the activity.
 */
package com.dalleria.touchen.onepass.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.priretec.fido.uaf.metadata.VerificationMethodDescriptor;
import com.dalleria.common.OPHandler;
import com.dalleria.common.lifecycle.IOPLifeCycleListener;
import com.dalleria.common.lifecycle.OPLifeCycle;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.structs.StructKeys;

public class OPBackgroundActivity extends OPBaseActivity implements IOPLifeCycleListener {
    public static final String LOG_TAG = "";
    private static final String DEFAULT_TAG = "";

    BackgroundController backgroundController = null;
    private ResultReceiver resultReceiver = null;
    private OPLifeCycle lifeCycle = null;
    /**
     * Built in the field initializer, before onCreate runs, so the controller can receive this
     * same handler instance.
     */
    private OPHandler handler = new BackgroundHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnePassLogger.d(LOG_TAG, StructKeys.getKey(""), VerificationMethodDescriptor.decodeString(""));
        setContentView();

        // onStopBackground removes this observer, so registration and removal are paired over the
        // activity's life.
        lifeCycle = new OPLifeCycle(this);
        lifeCycle.addObserver();

        backgroundController = new BackgroundController();
        // The handler is attached before init, so the controller already holds it while init
        // processes the intent.
        backgroundController.setHandler(handler);
        backgroundController.init(getIntent(), this);

        OnePassLogger.d(LOG_TAG, StructKeys.getKey(""), VerificationMethodDescriptor.decodeString(""));
    }

    private void setContentView() {
        OnePassLogger.d(LOG_TAG, StructKeys.getKey(""), VerificationMethodDescriptor.decodeString(""));
        int defaultResourceID = RaonUtil.getResourceID(StructKeys.getKey(""),
                VerificationMethodDescriptor.decodeString(""), this);

        int backLayoutID = 0;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(StructKeys.getKey(""))) {
            backLayoutID = intent.getIntExtra(VerificationMethodDescriptor.decodeString(""), backLayoutID);
            // Any nonzero extra, negative ones included, replaces the looked-up default. A value
            // of 0, which is also the fallback when the extra holds no int, keeps the default.
            if (backLayoutID > 0 || backLayoutID < 0) {
                defaultResourceID = backLayoutID;
            }
        }

        // For example, an extra of 7 gives setContentView(7), and an extra of -2 triggers a second
        // resource lookup. Any other negative value leaves the activity with no content view.
        if (defaultResourceID >= 0) {
            setContentView(defaultResourceID);
        } else if (defaultResourceID == -2) {
            defaultResourceID = RaonUtil.getResourceID(StructKeys.getKey(""),
                    VerificationMethodDescriptor.decodeString(""), this);
            setContentView(defaultResourceID);
        }
        OnePassLogger.d(LOG_TAG, StructKeys.getKey(""), VerificationMethodDescriptor.decodeString(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (backgroundController != null) {
            // A controller that is not running is left untouched here; it is released later in
            // onStopBackground.
            if (backgroundController.isRunning()) {
                backgroundController.suspend();
                backgroundController.release();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Passing 0, 0 drops the transition animation for activities launched from here.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStopBackground(boolean normal) {
        if (lifeCycle != null) {
            lifeCycle.removeObserver();
        }

        if (backgroundController != null) {
            backgroundController.release();
        }
        // The observer and controller are released before finish, so no further lifecycle
        // callbacks reach a finishing activity through them.
        finish();
    }
}
