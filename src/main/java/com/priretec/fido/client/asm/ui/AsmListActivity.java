/*
 * Lets the user pick which authenticators take part in a registration or authentication request,
 * and reports the choice back through a ResultReceiver passed in the launching intent. onCreate
 * loads the candidate groups from UAFProcessor. With exactly one group, every authenticator in it
 * goes straight to ASMRequester and no screen is shown; otherwise setupView builds a grid of
 * toggle buttons through buildAuthenticatorList. Tapping a toggle stores the chosen
 * AuthenticatorInfo as a keyed tag on that button, and the OK button (or auto-submit) collects
 * those tags into a list of AAIDs sent with RESULT_OK. Cancel and most failure paths go through
 * abortWithError, which resets ASMManager and UAFProcessor and sends RESULT_CANCELED with the
 * request type and an error code before finishing.
 */
package com.priretec.fido.client.asm.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import com.priretec.fido.client.asm.process.ASMManager;
import com.priretec.fido.client.asm.process.ASMRequester;
import com.priretec.fido.client.process.UAFProcessor;
import com.priretec.fido.uaf.application.SendUAFResponse;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.processor.AuthPubKey;
import com.priretec.fido.uaf.processor.RegReq;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.MatchCriteria;
import com.priretec.fido.uaf.protocol.Policy;
import com.priretec.fido.uaf.protocol.RegistrationRequest;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.touchen.onepass.sdk.OPBaseActivity;
import com.dalleria.touchen.onepass.sdk.common.OPAlertDialog;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.structs.AuthenticatorItem;
import com.dalleria.touchen.onepass.sdk.structs.AuthenticatorList;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;
import com.dalleria.touchen.onepass.sdk.v.OPPermissionPolicy;
import com.dalleria.touchen.onepass.sdk.structs.OPStringCodec;
import com.dalleria.touchen.onepass.sdk.tokenmanager.OPTokenStore;

import java.util.ArrayList;

public class AsmListActivity extends OPBaseActivity implements View.OnClickListener {


    private static final String CLASS_NAME = "AsmListActivity";


    public final static String DATA = "DATA";
    /**
     * Key under which sendSelectedAuthenticators stores Activity.RESULT_OK in the success bundle.
     */
    public final static String RESULT = "RESULT";
    public final static String ERRORCODE = "ERRORCODE";
    public final static String ERRORMSG = "ERRORMSG";

    final public static String uiUAFType = "";
    final public static String uiUAFAppID = "";

    /**
     * Request type read from the intent extras in onCreate. "Reg" and "Auth" pick registration or
     * authentication; any other value makes the processing methods throw UAFException(20).
     */
    private String uafType;

    /**
     * Authenticators handed on so far, in the order they were sent. loadSelectedAuthenticators
     * sizes it to the total number of entries across all groups.
     */
    private AuthenticatorInfo[] arrSendAAID;
    /**
     * Groups of candidate authenticators taken from UAFProcessor.getSelected(). Stays null until
     * loadSelectedAuthenticators succeeds, and setupView relies on that to skip building the grid.
     */
    private AuthenticatorInfo[][] arrAuthenticatorInfo;
    /**
     * Next free slot in arrSendAAID. It is never reset, so addSendAaid must not be called more
     * times than the array length.
     */
    private int indexSendAAID = 0;

    final static String HeaderPrefix = "Choice ";
    /**
     * Number of groups loaded; reset to 0 at the start of every load.
     */
    static int uiheaders;

    /**
     * Toggle buttons of the grid in creation order. Null before the first build and after
     * onDestroy, and replaced on every rebuild.
     */
    ArrayList<ToggleButton> listTypeButton;
    static ExpandableListView expListView;

    /**
     * Set while the activity is paused so that setupView does not rebuild the screen in that
     * state.
     */
    private boolean isPaused = false;
    /**
     * Only channel back to the caller. Each result path calls send on it and then finish(), so it
     * must be non-null from onCreate until one of those paths runs.
     */
    private ResultReceiver mResultReceiver = null;


    /**
     * On the first resume the button list is still null, so uncheckOtherButtons returns early.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        // Button ids start at 1000, so no button has id -1. Every button is therefore unchecked
        // and its stored choice cleared whenever the activity comes back to the foreground.
        uncheckOtherButtons(-1);
        isPaused = false;
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        // Makes a setupView triggered while paused, for example by a configuration change, return
        // without rebuilding.
        isPaused = true;
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        // The extras bundle is used without a null check, so the launching intent must carry
        // extras and a ResultReceiver.
        Bundle extra = getIntent().getExtras();
        uafType = extra.getString("");
        mResultReceiver = getIntent().getParcelableExtra(AuthPubKey.decodeString(""));

        // Returns the number of groups, or -1 after loadSelectedAuthenticators has already aborted
        // and sent an error.
        int selectedCount = loadSelectedAuthenticators();
        // A single group needs no choice from the user: every authenticator in it is passed on and
        // the method returns before any layout is set.
        if(selectedCount == 1) {
            new String(AuthPubKey.decodeString(""));

            try {
                processAuthenticators(arrAuthenticatorInfo[0]);
            } catch (UAFException e) {
                OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + e.getMessage());
                // The exception's error code is narrowed to short and reported through the
                // receiver as RESULT_CANCELED.
                abortWithError((short) e.getErrorCode());
            }
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        // Reached with two or more groups, and also after a failed load. In that case
        // arrAuthenticatorInfo is still null, so setupView returns at its null check.
        setupView();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Hook from OPBaseActivity. Leaving this way reports code 3, the same code the Cancel button
     * sends, with no confirmation dialog.
     */
    @Override
    public void onBeforeExit() {
        super.onBeforeExit();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        abortWithError((short) 3);
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }


    /**
     * Called from onCreate and on every orientation change. It replaces the whole content view and
     * recreates listTypeButton, so any selection made before a rotation is lost.
     */
    private void setupView() {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        if(isPaused) {
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + isPaused);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }
        if(arrAuthenticatorInfo == null) {
            OnePassLogger.w(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }
        // The orientation picks the layout here, and it also sets the row width in
        // buildAuthenticatorList: 8 buttons per row in landscape, 4 otherwise.
        int mode = this.getResources()
                .getConfiguration().orientation;
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(RaonUtil
                    .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));

        } else {
            setContentView(RaonUtil
                    .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));
        }

        int nTheme = RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this);
        setTheme(nTheme);

        // Fills the freshly set layout with the toggle grid; it may abort the request and finish
        // if the authenticator list is missing or empty.
        buildAuthenticatorList(arrAuthenticatorInfo, mode);

        Button btnOk = (Button) this.findViewById(RaonUtil
                .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));
        Button btnCancel = (Button) this.findViewById(RaonUtil
                .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));
        // A layout may lack the OK or Cancel button. The null checks let such layouts work, and
        // both buttons route through onClick.
        if (btnOk != null) {
            int id = btnOk.getId();
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + id);
            btnOk.setOnClickListener(this);
        }

        if (btnCancel != null) {
            int id = btnCancel.getId();
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + id);
            btnCancel.setOnClickListener(this);
        }

        TextView tvAppName = (TextView) findViewById(RaonUtil.getResourceID(AuthPubKey.decodeString(""),AuthPubKey.decodeString(""), this));
        if (tvAppName != null) {
            RaonUtil.setGlobalFont(this, tvAppName, true);

            // The title is replaced only for non-registration requests; for "Reg" the layout's own
            // text stays.
            if (!uafType.equals("Reg")) {
                tvAppName.setText(RaonUtil.getResourceID(AuthPubKey.decodeString(""),AuthPubKey.decodeString(""), this));
            }
        }

        TextView tvFidoAui = (TextView)findViewById(RaonUtil.getResourceID(AuthPubKey.decodeString(""),AuthPubKey.decodeString(""), this));
        if(tvFidoAui != null) {
            RaonUtil.setGlobalFont(this, tvFidoAui, false);
        }

        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        // Dropping the list and the receiver releases the views and the caller's receiver once the
        // activity is gone.
        if (listTypeButton != null) {
            listTypeButton = null;
        }
        mResultReceiver = null;
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    private void onFlowDone() {
        // Called once the authenticators have been handed over; nothing to do here.
    }

    /**
     * Used on the single-group path. It reads the raw request string from the extras, and for each
     * authenticator it records the entry in arrSendAAID and then asks ASMRequester to register or
     * authenticate with it. An unknown type throws on the first entry, so nothing is sent in that
     * case.
     */
    private void processAuthenticators(AuthenticatorInfo[] authenticatorInfos) throws UAFException {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        Intent intent = this.getIntent();
        Bundle bundle= intent.getExtras();
        String uiUAFRequest = bundle.getString("");

        RaonUtil.checkTimeEnd(AuthPubKey.decodeString(""));
        RaonUtil.checkTimeStart(AuthPubKey.decodeString(""));


        // The loop runs once per entry in the group, so a group of three leads to three
        // ASMRequester calls.
        for (AuthenticatorInfo authenticatorInfo : authenticatorInfos) {

            if(authenticatorInfos == null) {
                abortWithError((short) 3);
                OnePassLogger.w(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                return;
            }

            if (uafType.equals("Reg")) {
                addSendAaid(authenticatorInfo);
                ASMRequester.register(this, uiUAFRequest, authenticatorInfo);
            } else if (uafType.equals("Auth")) {
                addSendAaid(authenticatorInfo);
                ASMRequester.authenticate(this, uiUAFRequest, authenticatorInfo);
            } else {
                OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                // Caught in onCreate and turned into an abortWithError with code 20.
                throw new UAFException(20);
            }
        }
        onFlowDone();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    private void processAuthenticatorByAaid(String aaid) throws UAFException {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        Intent intent = this.getIntent();
        Bundle bundle= intent.getExtras();
        String uafRequest = bundle.getString("");

        RaonUtil.checkTimeEnd(AuthPubKey.decodeString(""));
        RaonUtil.checkTimeStart(AuthPubKey.decodeString(""));

        if (aaid == null || aaid.isEmpty()) {
            OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            abortWithError((short) 3);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        for (AuthenticatorInfo[] bestAuthenticatorGroup : arrAuthenticatorInfo) {
            for (AuthenticatorInfo authenticatorInfo : bestAuthenticatorGroup) {
                if (authenticatorInfo != null && authenticatorInfo.getAaid().equalsIgnoreCase(aaid)) {
                    if (uafType.equals("Reg")) {
                        addSendAaid(authenticatorInfo);
                        ASMRequester.register(this, uafRequest, authenticatorInfo);
                    } else if (uafType.equals("Auth")) {
                        addSendAaid(authenticatorInfo);
                        ASMRequester.authenticate(this, uafRequest, authenticatorInfo);
                    } else {
                        OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                        throw new UAFException(20);
                    }
                }
            }
        }
        onFlowDone();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Runs when OK is pressed or auto-submit fires. It walks listTypeButton and reads each checked
     * button's keyed tag, which onClick sets to the AuthenticatorInfo chosen for that button.
     */
    private void sendSelectedAuthenticators() throws UAFException {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        Intent intent = this.getIntent();
        Bundle bundle= intent.getExtras();
        bundle.getString("");

        RaonUtil.checkTimeEnd(AuthPubKey.decodeString(""));
        RaonUtil.checkTimeStart(AuthPubKey.decodeString(""));

        ArrayList<String> arrStrAaid = new ArrayList<String>();
        int checkCount = 0;
        for (int i = 0; i < listTypeButton.size(); i++) {
            ToggleButton listbtn = listTypeButton.get(i);
            if (listbtn.isChecked()) {
                AuthenticatorInfo authenticatorInfo = (AuthenticatorInfo) listbtn
                        .getTag(RaonUtil
                                .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));
                // A checked button without a chosen authenticator aborts the whole request with
                // 6012 instead of being skipped.
                if (authenticatorInfo == null) {
                    OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                    abortWithError((short) 6012);
                    OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                    return;
                }

                checkCount++;
                OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + authenticatorInfo.getAaid());

                // Both request types collect the AAID in the same way; the branch only rejects
                // other types.
                if (uafType.equals("Reg")) {
                    addSendAaid(authenticatorInfo);
                    arrStrAaid.add(authenticatorInfo.getAaid());
                } else if (uafType.equals("Auth")) {
                    addSendAaid(authenticatorInfo);
                    arrStrAaid.add(authenticatorInfo.getAaid());
                } else {
                    OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                    OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                    throw new UAFException(20);
                }
            }
        }

        onFlowDone();
        // With nothing checked, a toast is shown and the activity stays open so the user can
        // choose again.
        if (checkCount <= 0) {
            Toast.makeText(AsmListActivity.this,
                    RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this), Toast.LENGTH_SHORT).show();
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + checkCount);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        // Success bundle: RESULT holds RESULT_OK plus the list of AAIDs in button order, and the
        // receiver also gets RESULT_OK as its result code.
        Bundle bundle1 = new Bundle();

        bundle1.putInt(RESULT, Activity.RESULT_OK);
        bundle1.putStringArrayList(AuthPubKey.decodeString(""), arrStrAaid);
        mResultReceiver.send(Activity.RESULT_OK, bundle1);

        finish();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Shared exit for cancel and errors. The global ASMManager and UAFProcessor state is reset
     * before the error is reported and the activity finishes.
     */
    private void abortWithError(short errorCode) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + errorCode);

        ASMManager.resetState();
        UAFProcessor.reset();
        sendErrorResult(errorCode);
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * The caller receives RESULT_CANCELED with the request type under "UAFIntentType" and the code
     * under "errorCode"; finish() follows immediately.
     */
    private void sendErrorResult(short errorCode) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + errorCode);
        Bundle bundle = new Bundle();
        bundle.putString("UAFIntentType", uafType);
        bundle.putShort("errorCode", errorCode);
        mResultReceiver.send(Activity.RESULT_CANCELED, bundle);

        finish();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    private void sendResultBundle(Bundle bundle) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + bundle);
        mResultReceiver.send(Activity.RESULT_CANCELED, bundle);

        finish();
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Loads the candidate groups and sizes arrSendAAID. It returns the group count on success and
     * -1 after aborting.
     */
    private int loadSelectedAuthenticators() {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        uiheaders = 0;

        // No candidates at all. A registration whose policy lists match criteria aborts with 8;
        // every other case aborts with 5.
        if (UAFProcessor.getSelected() == null || UAFProcessor.getSelected().length == 0) {


            if (uafType.equals("Reg")) {
                RegistrationRequest request = UAFProcessor.getRegReq();
                if (request != null) {
                    Policy policy = request.getPolicy();
                    if (policy != null) {
                        ArrayList<MatchCriteria> matchCriterias = policy
                                .getMatchCriteria();
                        if (matchCriterias != null && matchCriterias.size() > 0) {
                            OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                            abortWithError((short) 8);
                            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                            return -1;
                        }
                    }
                }
            }
            abortWithError((short) 5);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return -1;
        }

        arrAuthenticatorInfo = UAFProcessor.getSelected();
        uiheaders = arrAuthenticatorInfo.length;

        int authenticatorTotalCount = 0;
        // Counts every entry, null ones included, so arrSendAAID has room for each authenticator.
        // For groups of sizes 2 and 3 the array gets length 5 and the method returns 2.
        for (AuthenticatorInfo[] bestAuthenticators : arrAuthenticatorInfo) {
            for (AuthenticatorInfo info : bestAuthenticators) {
                authenticatorTotalCount++;
            }
        }

        arrSendAAID = new AuthenticatorInfo[authenticatorTotalCount];

        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + uiheaders);

        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        return uiheaders;
    }


    /**
     * Refills the shared AuthenticatorList from the groups, then inflates rows of toggle buttons
     * into the main layout. Each button shows one list item's icon and gets a sequential id.
     */
    public void buildAuthenticatorList(AuthenticatorInfo[][] arrAuthenticatorInfo, int orientation) {

        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + orientation);

        int numItemsOfRow = 0;
        int numRows = 0;
        // Maximum number of buttons per row; the rows are then balanced so they stay under it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numItemsOfRow = 8;
        } else {
            numItemsOfRow = 4;
        }

        listTypeButton = new ArrayList<ToggleButton>();
        LinearLayout ll_main_Layout = (LinearLayout) this
                .findViewById(RaonUtil
                        .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));

        LayoutInflater vi = (LayoutInflater) getSystemService(AuthPubKey.decodeString(""));

        // Shared list supplied by AppNameProvider; a missing list aborts with 6082.
        AuthenticatorList authenticatorList = AppNameProvider.getAuthenticatorList();
        if (authenticatorList == null) {
            OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            abortWithError((short) 6082);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        // Cleared first so that items from an earlier build, such as the one before a rotation,
        // are not shown twice.
        authenticatorList.clear();

        for (AuthenticatorInfo[] bestAuthenticator : arrAuthenticatorInfo) {
            for (AuthenticatorInfo authenticatorInfo : bestAuthenticator) {
                // Null entries are only logged and are still added; how the list treats them is up
                // to AuthenticatorList.
                if (authenticatorInfo == null) {
                    OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                }
                authenticatorList.add(authenticatorInfo);
            }

        }
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        // The layout is sized from the list's own item count, and nextItem below walks those same
        // items.
        int authenticatorsTotalCountionResources = authenticatorList.getCount();
        if (authenticatorsTotalCountionResources <= 0) {
            OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            abortWithError((short) 5);
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        // Rows are the count divided by the row width, rounded up, and each row holds the count
        // divided by rows, rounded up. For example, 10 items in portrait give 2 + 1 = 3 rows and
        // 10/3 + 1 = 4 on the first row. With 3 items, 3/4 is 0, so one row of 3 is used.
        int nCountByRow = 0;
        if (authenticatorsTotalCountionResources / numItemsOfRow > 0) {
            numRows = (authenticatorsTotalCountionResources / numItemsOfRow);
            if (authenticatorsTotalCountionResources % numItemsOfRow != 0) {
                numRows++;
            }

            nCountByRow = authenticatorsTotalCountionResources / numRows;
            if (authenticatorsTotalCountionResources % numRows != 0) {
                nCountByRow++;
            }
        } else {
            numRows = 1;
            nCountByRow = authenticatorsTotalCountionResources;
        }

        // Rewinds the list so that nextItem starts from the first item.
        authenticatorList.resetPosition();

        int nProcessdCount = 0;
        for (int rw = 0; rw < numRows; rw++) {
            LinearLayout rowSelectAuthenticatorLayout = (LinearLayout) vi
                    .inflate(
                            RaonUtil
                                    .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this),
                            null);
            LinearLayout ll_nested = (LinearLayout) rowSelectAuthenticatorLayout
                    .findViewById(RaonUtil
                            .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));

            for (int col = 0; col < nCountByRow; col++) {
                View authenticatorButtonLayout = vi
                        .inflate(
                                RaonUtil
                                        .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this),
                                null);

                ToggleButton typeTextView = (ToggleButton) authenticatorButtonLayout
                        .findViewById(RaonUtil
                                .getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this));
                AuthenticatorItem authenticatorsItem = authenticatorList.nextItem();
                // A null item is skipped without being counted, so that row ends up with one
                // button fewer.
                if (authenticatorsItem == null) {
                    OnePassLogger.w(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
                    continue;
                }

                Drawable icon=null;

                // Only the icon is shown: the text is cleared for both the on and the off state.
                icon = ResourcesCompat.getDrawable(getResources(), authenticatorsItem.iconResId, null);
                typeTextView.setBackgroundDrawable(icon);
                typeTextView.setText("");
                typeTextView.setTextOff("");
                typeTextView.setTextOn("");
                // The unkeyed tag holds the AuthenticatorItem. The keyed tag, set later in
                // onClick, holds the single AuthenticatorInfo chosen from it.
                typeTextView.setTag(authenticatorsItem);
                // Ids 1000, 1001 and so on in placement order; uncheckOtherButtons compares
                // against these ids.
                typeTextView.setId(1000 + nProcessdCount);

                ll_nested.addView(authenticatorButtonLayout);
                listTypeButton.add(typeTextView);
                nProcessdCount++;
                typeTextView.setOnClickListener(this);
            }

            // Items per row for the next row, based on what is still left to place
            nCountByRow = authenticatorsTotalCountionResources - nProcessdCount;
            // Continuing the 10-item portrait example: after row one, 6 remain, 6/4 is 1, so the
            // next row gets 10/3 + 1 = 4. After row two, 2 remain, 2/4 is 0, so the last row holds
            // 2.
            if (nCountByRow / numItemsOfRow > 0) {
                nCountByRow = authenticatorsTotalCountionResources / numRows;
                if (authenticatorsTotalCountionResources % numRows != 0) {
                    nCountByRow++;
                }
            }

            ll_main_Layout.addView(rowSelectAuthenticatorLayout);

        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Submit path used by auto-submit. It does the same as the OK button, but on failure it aborts
     * first and logs afterwards.
     */
    private void trySubmitSelection() {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        try {
            sendSelectedAuthenticators();
        } catch (UAFException e) {
            abortWithError((short) e.getErrorCode());
            OnePassLogger.e(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + e.getMessage());
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    @Override
    public void onClick(View v) {

        // OK and Cancel are told apart by their resource ids, and authenticator buttons by their
        // exact class.
        int viewId = v.getId();

        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString("") + viewId);

        if (v.getId() == RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this)) {
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            try {
                sendSelectedAuthenticators();
            } catch (UAFException e) {
                e.printStackTrace();
                abortWithError((short) e.getErrorCode());
            }

        } else if (v.getId() == RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this)) {
            OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

            // The caller's policy decides whether Cancel asks for confirmation or aborts at once.
            if(OPPermissionPolicy.isCancelConfirmRequired()) {
                final OPAlertDialog opAlertDialog = new OPAlertDialog(AsmListActivity.this);
                String msg = getString(RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), AsmListActivity.this));

                opAlertDialog.setTitle(AppNameProvider.getAppName(this)).setMessage(msg)
                        .setNegativeButton(getString(RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), AsmListActivity.this)), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative choice only closes the dialog, so the user can keep
                                // choosing.
                                OnePassLogger.i(CLASS_NAME, SendUAFResponse.decodeString(""), RegReq.decodeString(""));
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), AsmListActivity.this)), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OnePassLogger.i(CLASS_NAME, OPStringCodec.decode(""), OPTokenStore.decodeString(""));
                                dialog.dismiss();
                                // Confirming the cancel reports code 3 and finishes the activity.
                                abortWithError((short) 3);
                            }
                        });
                opAlertDialog.show();

            } else {
                abortWithError((short) 3);
            }


        } else if (v.getClass() == ToggleButton.class) {
            final ToggleButton tb = (ToggleButton) v;
            if (tb.isChecked()) {
                final AuthenticatorItem items = (AuthenticatorItem) tb.getTag();
                int authNum = items.getAuthenticatorCount();

                // Keeps at most one authenticator button checked: every other button is unchecked
                // and loses its stored choice.
                uncheckOtherButtons(tb.getId());
                // An item with a single authenticator is chosen directly; one with several opens a
                // picker first.
                if (authNum == 1) {
                    tb.setTag(
                            RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), AsmListActivity.this),
                            items.authenticators.get(0));
                    if (AppNameProvider.isAutoSubmit()) {
                        trySubmitSelection();
                    }
                } else {
                    // Each picker entry joins the authenticator's title and AAID, in the same
                    // order as items.authenticators, so the picker's index maps straight back to
                    // that list.
                    String authItems[] = new String[authNum];
                    for (int i = 0; i < authNum; i++) {
                        authItems[i] = items.getAuthenticator(i).getTitle()
                                + AuthPubKey.decodeString("")
                                + items.getAuthenticator(i).getAaid()
                                + AuthPubKey.decodeString("");
                    }

                    OPAlertDialog dialog = new OPAlertDialog(AsmListActivity.this);
                    dialog.setItems(authItems, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AuthenticatorInfo _info = items.authenticators
                                    .get(which);
                            tb.setTag(
                                    RaonUtil.getResourceID(AuthPubKey.decodeString(""), SendUAFResponse.decodeString(""), AsmListActivity.this),
                                    _info);
                            if (AppNameProvider.isAutoSubmit()) {
                                trySubmitSelection();
                            }
                        }
                    });
                    // Dismissing the picker without a choice unchecks the button, so it no longer
                    // counts as selected.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            tb.setChecked(false);

                        }
                    });
                    dialog.create();
                    dialog.show();
                }
            } else {
                // Unchecking clears the stored choice, so checking the button again requires a new
                // choice.
                tb.setTag(
                        RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this), null);
            }
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    /**
     * Unchecks every button whose id differs from id and clears its keyed tag. Passing an id no
     * button has, such as -1, clears all of them.
     */
    private void uncheckOtherButtons(int id) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

        if (listTypeButton == null) {
            OnePassLogger.w(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
            return;
        }

        for (int i = 0; i < listTypeButton.size(); i++) {
            ToggleButton listbtn = listTypeButton.get(i);
            if (listbtn.getId() != id) {
                listbtn.setChecked(false);
                listbtn.setTag(
                        RaonUtil.getResourceID(AuthPubKey.decodeString(""), AuthPubKey.decodeString(""), this), null);
            }
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    private String getAaidById(int id) {

        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        OnePassLogger.i(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        int col = 0;

        if ((id & 0x4000) == 0x4000) {
            col = id - 16384;
        } else if ((id & 0x2000) == 0x2000) {
            col = id - 8192;
        } else {
            col = -1;
        }

        String aaid = "";
        if (col >= 0 && arrSendAAID.length > col) {
            if (arrSendAAID[col] != null) {
                aaid = arrSendAAID[col].getAaid();
            }
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        return aaid;
    }

    /**
     * Stores info at the next slot. A call beyond arrSendAAID.length throws
     * ArrayIndexOutOfBoundsException.
     */
    private void addSendAaid(AuthenticatorInfo info) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        arrSendAAID[indexSendAAID++] = info;
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));

    }

    /**
     * Only landscape and portrait trigger a rebuild. Because setupView recreates the grid,
     * selections made before the rotation are dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupView();
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
    }

    private String getActivityName(final Activity activity) {
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        String activityName = getPackageName();
        if (activity != null && activity.getComponentName() != null) {
            activityName = activity.getComponentName().flattenToString();
        }
        OnePassLogger.d(CLASS_NAME, AuthPubKey.decodeString(""), AuthPubKey.decodeString(""));
        return activityName;
    }

}
