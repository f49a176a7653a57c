/*
 * Shows a PIN entry panel backed by a secure keypad controller (TransKeyCtrl) and turns the
 * keypad's encrypted output into a result bundle for three request modes: registration (enter
 * twice and compare), authentication (derive a key from the PIN and check it against stored data)
 * and change. process() loads the layout for the requested mode, enables touch and starts the idle
 * timer. The keypad then calls input() for every key and done() when entry ends, and done() runs
 * checkPinCode, whose outcome comes back through onSuccess or onError on this same object. Every
 * terminal outcome (success, verify failure, network failure, cancel, timeout, detach) goes
 * through doFinish, which runs at most once per process() call, resets the state and posts the
 * bundle to the ResultReceiver. The step fields onClickIndex, mInputCount, mIsViewCtrlKeypad,
 * mCalledCtrlKeypad and mIsDone are shared by the touch, keypad and callback paths, so the clear
 * helpers reset them together.
 */
package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priretec.fido.text.FidoStringDecoder;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMProcessorActivity;
import com.dalleria.common.OPHandler;
import com.dalleria.common.listener.IOPAuthnrCancelCallback;
import com.dalleria.common.listener.IOPAuthnrErrorListener;
import com.dalleria.common.listener.IOPAuthnrStatusListener;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.oms.OMSManager;
import com.dalleria.oms.OMSPinDesign;
import com.dalleria.oms.OMSPinManager;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.context.LockStatusContext;
import com.dalleria.oms.asm.codec.StringDecoderTag;
import com.dalleria.oms.asm.codec.LogTagDecoder;
import com.dalleria.oms.asm.codec.AuthenticatorInfo2;
import com.dalleria.oms.asm.utility.ASMCheckUtility;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.dalleria.oms.auth.text.AuthStringDecoder;
import com.dalleria.oms.auth.utility.crypto.KeyDeriver;
import com.dalleria.oms.auth.utility.crypto.KeyDerivationException;
import com.dalleria.oms.auth.utility.crypto.CryptoMessageDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoLabelDecoder;
import com.dalleria.oms.auth.utility.crypto.CryptoTextDecoder;
import com.dalleria.oms.bioserver.context.ContextStringDecoder;
import com.dalleria.oms.validator.IOnePassPinValidateResultCallback;
import com.softsecurity.transkey.ITransKeyActionListener;
import com.softsecurity.transkey.ITransKeyActionListenerEx;
import com.softsecurity.transkey.KeypadView;
import com.softsecurity.transkey.RecycleUtils;
import com.softsecurity.transkey.TransKeyActivity;
import com.softsecurity.transkey.TransKeyCipher;
import com.softsecurity.transkey.TransKeyCtrl;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NewPinCustomView extends RelativeLayout
        implements View.OnClickListener, View.OnTouchListener, ITransKeyActionListener, ITransKeyActionListenerEx,
        IOnePassPinValidateResultCallback, IOPAuthnrCancelCallback {
    /**
     * Tag passed as the first argument of every OnePassLogger call in this class.
     */
    private final String CLASS_NAME = "NewPinCustomView";
    /**
     * Message code for mNewPinHandler, sent by input() when automatic finishing is on and the last
     * digit has been typed; the handler then calls m_tkMngr.done().
     */
    private final int LAST_PIN_CODE = 1;

    // AAID
    private final String PRIVATE_CERTIFICATE_PIN_AAID = "";

    // Event
    private final String HIDE_EVENT_MSG = "Hide";

    /**
     * Bundle key names. ENC_DATA and ENC_SR carry the PIN hash and the encrypted SR between
     * registCertificatePin/authCertificatePin and onSuccess, and ENC_DATA also names an entry in
     * the registration result.
     */
    public static final String ENC_DATA = "";
    public static final String BIO_DATA = "";
    public static final String ENC_SR = "";
    /**
     * Key under which authCertificatePin stores the decrypted SR that onSuccess feeds to
     * PinUtil.getKey.
     */
    public static final String SR = "strSR";
    public static final String HASH_DATA = "hashData";

    /**
     * Request modes. process() maps a missing "req" extra (-1) to MODE_CHANGE. done() passes
     * current_Request to checkPinCode as allowCnt, so the literals 1 and 2 tested there are
     * MODE_REGIST and MODE_AUTH.
     */
    private final int MODE_REGIST = 1;
    private final int MODE_AUTH = 2;
    private final int MODE_CHANGE = 100;

    /**
     * Context for resources, strings and system services. It is set through setBaseContext and
     * cleared on detach, so the helpers that read it only work while the view is attached.
     */
    private Context mContext;
    private ViewGroup inputDataLayout;
    private ViewGroup mImgEditContainer;

    /**
     * Gets focus before the keypad is first shown; touching it opens the keypad through onTouch.
     */
    private EditText mMainEditText;
    /**
     * One indicator view per PIN digit, sized to mPinMaxLength. Each view's tag holds a Boolean
     * telling whether that position is filled, and done() reads these tags to reject short input.
     */
    private View[] mPinItems = null;

    /**
     * Slot for the first entry's keypad output (cipher text, session key, plain length).
     * checkPinCode fills slot 1, 2 or 3 according to onClickIndex at the moment it runs.
     */
    private String re_chpherText = "";
    private byte[] re_secureKey;
    private int re_dataLength;

    /**
     * Second slot: the re-entered PIN during registration, read by onSuccess for the comparison.
     */
    private String re_chpherText2 = "";
    private byte[] re_secureKey2;
    private int re_dataLength2;

    /**
     * Third slot, filled only when checkPinCode runs with onClickIndex 2; onClick requires it for
     * MODE_CHANGE.
     */
    private String re_chpherText3 = "";
    private byte[] re_secureKey3;
    private int re_dataLength3;

    /**
     * Current mode. The constructors read it through getMode() before any assignment, so the first
     * initView gets the int default 0 and inflates the registration layout; process() rebuilds
     * when the requested mode differs.
     */
    private int current_Request;
    /**
     * Entry step: 0 is the first entry, 1 the re-entry in registration. It selects the storage
     * slot in checkPinCode and the branch taken in onSuccess.
     */
    private int onClickIndex = 0;

    /**
     * mIsViewCtrlKeypad marks the keypad as currently shown and blocks repeat opening.
     * mCalledCtrlKeypad marks that showKeypad has already been called since the last clear, in
     * which case opening only makes the keypad frame visible again.
     */
    private boolean mIsViewCtrlKeypad = false;
    private boolean mCalledCtrlKeypad = false;
    /**
     * Secure keypad controller. initData sets it to null and initView recreates it, so after
     * doFinish it stays null until the next initView.
     */
    private TransKeyCtrl m_tkMngr = null;

    private ViewGroup mScrollView;
    /**
     * The default of 6 is replaced with the design value by initData before any view is built.
     */
    private int mPinMaxLength = 6;

    /**
     * Digits typed so far. checkPin and unCheckPin address indicator mInputCount - 1, so the count
     * must be updated in the order input() uses.
     */
    private int mInputCount = 0;

    private TextView mTxMtkHelp;
    /**
     * Inline error text area; it is shown only when the design's error message type is 1.
     */
    private TextView mTxMtkWongCount;
    private ImageView mIvErrorIcon;
    /**
     * Failures counted locally when the server count is off; onAuthFail ends the session when it
     * reaches the design's verify count.
     */
    private int mLocalFailCnt = 0;


    /**
     * Set by registCertificatePin or authCertificatePin. It stays null on the auth path until
     * authCertificatePin runs, which is why onSuccess null-checks it.
     */
    private PinUtil mPinUtil = null;

    private byte[] mAaid;
    /**
     * Extra data from the request intent. Code here reads "aaid", "key_id" and "wrap_key" from it,
     * and LocalFailCountContext gets the whole bundle when reporting a failure.
     */
    private Bundle mAddInfo;
    private ResultReceiver mResultReceiver = null;

    /**
     * Set by doFinish so that a second terminal outcome is ignored and showTransKeyPad does
     * nothing; process() clears it.
     */
    boolean mIsFinished = false;
    /**
     * Set by showErrorMsg in inline mode. input() uses it to restore the first-entry prompt on the
     * next key, and pinErrorMsg clears it.
     */
    boolean mIsShowError = false;
    /**
     * Stored by hideWongCount so the delayed pinErrorMsg knows whether to restore the input
     * prompt.
     */
    boolean mIsShowInputMsg = false;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Message code the idle TimerTask sends to mNewPinHandler to cancel the session.
     */
    private static final int PIN_CANCEL_TIMER = 2;

    /**
     * Both are created in process(). speakText reads mManager without a null check, so process()
     * must run before any path that speaks.
     */
    private AccessibilityManager mManager;
    private TextToSpeech mTts;
    /**
     * Blocks a second done() for the same entry. showTransKeyPad and the first key after a failure
     * reset it.
     */
    private boolean mIsDone = false;
    /**
     * Runs pinErrorMsg 1600 ms after an error; hideWongCount and input() remove pending posts so
     * at most one stays queued.
     */
    private OPHandler handler = new OPHandler();
    /**
     * Loaded on the first failed authentication that has shaking enabled, then reused.
     */
    private Animation mShakeAni = null;

    private IOPAuthnrStatusListener mStatusListener = null;
    private IOPAuthnrErrorListener mErrorListener = null;

    /**
     * Singleton design settings: layouts, strings, lengths, timers and failure rules, read
     * throughout.
     */
    private OMSPinDesign mPinDesign = null;

    /**
     * False until initView completes. initData, and therefore doFinish, set it back to false, so
     * the next process() always reinflates.
     */
    private boolean mViewLoaded = false;

    /**
     * 새로운 Pinbar를 생성한다.
     *
     * @param context context
     */
    public NewPinCustomView(Context context) {
        super(context);
        OnePassLogger.i(CLASS_NAME, "NewPinCustomView", LogTagDecoder.decode("") + context.toString());
        setBaseContext(context);
        // current_Request is still 0 here, so the registration layout is built; process() reloads
        // with the real mode.
        int getMode = getMode();
        initView(getMode);
    }

    /**
     * 새로운 Pinbar를 생성한다.
     *
     * @param context context
     * @param attrs   attr
     */
    public NewPinCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        OnePassLogger.i(CLASS_NAME, "NewPinCustomView", LogTagDecoder.decode("") + context.toString());
        // Same setup as the one-argument constructor.
        setBaseContext(context);
        int getMode = getMode();
        initView(getMode);
    }

    /**
     * 새로운 Pinbar를 생성한다.
     *
     * @param context  context
     * @param attrs    attr
     * @param defStyle def style
     */
    public NewPinCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        OnePassLogger.i(CLASS_NAME, "NewPinCustomView", FidoStringDecoder.decode("") + context.toString());
        // Same setup as the one-argument constructor.
        setBaseContext(context);
        int getMode = getMode();
        initView(getMode);
    }

    private void initView(int req) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + req);

        // Must run first: it loads mPinDesign and mPinMaxLength, which the layout choice and
        // setPinItem below depend on, and it sets m_tkMngr to null before a new controller is
        // made.
        initData(req);

        int resId;
        // Only MODE_AUTH uses the authentication layout; registration, change and the initial mode
        // 0 share the registration layout.
        if (req == MODE_AUTH) {
            resId = mPinDesign.getAuthLayoutResId(mContext);
        } else {
            resId = mPinDesign.getRegLayoutResId(mContext);
        }

        // Removes all children before inflating, so every view reference below must be looked up
        // again after each rebuild.
        setContentView(resId);

        inputDataLayout = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        mTxMtkHelp = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        setHelpMessage(mPinDesign.getPinInputStr(mContext));
        mTxMtkWongCount = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mIvErrorIcon = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        // Editor
        mMainEditText = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        // The second lookup narrows the reference to a child of the container found by the first.
        mMainEditText = mMainEditText.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
        mMainEditText.setOnTouchListener(this);

        // Scroll
        mScrollView = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mScrollView = mScrollView.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
        mScrollView.setOnTouchListener(this);

        // Image
        mImgEditContainer = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mImgEditContainer = mImgEditContainer.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
        mImgEditContainer.setOnTouchListener(this);

        // Defaults are filled in only when the design left the id at 0, so ids the design sets
        // take priority.
        if (mPinDesign.getPinCheckResId() == 0) {
            mPinDesign.setPinCheckResId(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
        }

        if (mPinDesign.getPinUncheckResId() == 0) {
            mPinDesign.setPinUncheckResId(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
        }

        //error icon
        if (mIvErrorIcon != null) {
            if (mPinDesign.getErrorIconResId() == 0) {
                mPinDesign.setErrorIconResId(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));
            }

            mIvErrorIcon.setImageResource(mPinDesign.getErrorIconResId());
        }


        // If construction throws, m_tkMngr stays null after initData. The init call in
        // initTransKeyPad then throws inside its own try block, and the keypad is left
        // uninitialized.
        try {
            // initial
            m_tkMngr = new TransKeyCtrl(this.getBaseContext());
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + KeypadView.getVersion());
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + e.getMessage());
        }

        // Same keypad type that startKeyPad and onTouch later pass to showKeypad.
        int keypadType = 4;
        int keypadDisplay = 1;
        String helpMessage = "";
        String strDefString = "";
        // The keypad accepts at most one PIN's length of input.
        int strDefStringMaxSize = mPinMaxLength;
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + mPinMaxLength);

        int keyboardtype = 5; // 키보드리스트
        String keyvalue = FidoStringDecoder.decode("") + mPinMaxLength + LogTagDecoder.decode("");

        setPinItem();

        // With automatic finishing on, no second help message is sent. input() ends entry itself
        // when the count reaches mPinMaxLength.
        if (mPinDesign.isPinConfFinish()) {
            keyvalue = null;
        }

        // These layout views host the keypad; they are passed to TransKeyCtrl.init by
        // initTransKeyPad.
        FrameLayout _frameKeypad = doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        EditText _editPwd = (EditText) doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        _editPwd = _editPwd.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));

        HorizontalScrollView _hScrollViewMessage = (HorizontalScrollView) doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        _hScrollViewMessage = _hScrollViewMessage.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));

        LinearLayout _layoutMessage = (LinearLayout) doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        _layoutMessage = _layoutMessage.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));

        ImageButton _imgCancel = (ImageButton) doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        _imgCancel = _imgCancel.findViewById(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode("")));

        RelativeLayout _laButton = (RelativeLayout) doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        initTransKeyPad(
                keypadType, // key pad type
                keypadDisplay, // keypad mode
                helpMessage, // help message1
                strDefString, // default type display mssage
                strDefStringMaxSize, // input max length
                keyvalue, // help message2
                keyboardtype,
                _frameKeypad, _editPwd, _hScrollViewMessage, _layoutMessage,
                _imgCancel, _laButton);

        // Order matters: initViewData clears old keypad data and messages, startKeyPad shows the
        // keypad, and enableViews(false) keeps it untouchable until process() enables it.
        initViewData();
        startKeyPad();
        enableViews(false);
        mViewLoaded = true;
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Resets visible text, the error icon and the keypad buffer without reinflating; doFinish
     * reuses it.
     */
    private void initViewData() {
        if (m_tkMngr != null) {
            m_tkMngr.ClearAllData();
        }
        setHelpMessage(mPinDesign.getPinInputStr(mContext));

        if (mTxMtkWongCount != null) {
            mTxMtkWongCount.setVisibility(View.INVISIBLE);
            mTxMtkWongCount.setText("");
        }
        showErrorIcon(false);
    }

    /**
     * Resets the per-session state to its starting values. Because it nulls m_tkMngr and clears
     * mViewLoaded, any caller that still needs the controller must use it first, which is why
     * doFinish clears the keypad before calling this.
     */
    private void initData(int req) {
        // PinBar 초기화
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        mPinDesign = OMSPinDesign.getInstance();
        current_Request = req;
        mPinMaxLength = mPinDesign.getPinMaxLength();

        //keypad view
        mIsViewCtrlKeypad = false;
        //core
        m_tkMngr = null;
        mInputCount = 0;
        mCalledCtrlKeypad = false;
        mLocalFailCnt = 0;
        onClickIndex = 0;

        mViewLoaded = false;

        //save data
        re_chpherText = null;
        re_chpherText2 = null;
        re_chpherText3 = null;

        // The previous session keys are handed to OPByteUtils.initByteArray before the slots are
        // reused.
        OPByteUtils.initByteArray(re_secureKey);
        OPByteUtils.initByteArray(re_secureKey2);
        OPByteUtils.initByteArray(re_secureKey3);

        re_dataLength = 0;
        re_dataLength2 = 0;
        re_dataLength3 = 0;
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * 전달 받은 Intent 정보를 이용해서 Pinbar Dialog를 보여준다.
     *
     * @param data 입력받은 비밀번호 정보를 포함하고있는 Data
     */
    public void process(Intent data) {
        // Public entry point, called once per request after construction.
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        sendPinEvent(LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        mAaid = data.getByteArrayExtra("aaid");
        mAddInfo = data.getBundleExtra("addinfo");
        mIsFinished = false;
        // A request without "req" becomes MODE_CHANGE. For example, an intent holding only "aaid"
        // and "addinfo" gives req = 100.
        int req = data.getIntExtra("req", -1);
        if (req == -1) {
            req = MODE_CHANGE;
        }

        // Must be set before the TTS callback below calls speakText, which reads mManager.
        mManager = (AccessibilityManager) getApplicationContext().getSystemService(LogTagDecoder.decode(""));
        // TTS starts asynchronously; the prompt is spoken from the init callback even when init
        // fails, after logging the status.
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    OnePassLogger.i(CLASS_NAME, CryptoMessageDecoder.decode(""), AuthenticatorInfo2.decode("") + status);
                }

                speakText(mPinDesign.getPinInputStr(mContext));
            }
        });

        // Reinflates when the view was reset by a previous finish or when the mode changed.
        // Otherwise the existing layout and controller are reused.
        if (!mViewLoaded || current_Request != req) {
            initView(req);
        }

        // Clears any leftover digits and reopens the keypad for the new session.
        clearKeyPad();

        current_Request = req;

        // Touch was disabled at the end of initView or by doFinish; here it is enabled, the close
        // buttons are bound and the idle timer starts.
        enableViews(true);
        setCancelEvent();
        setCancelTimerEvent();
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Speaks only when accessibility and touch exploration are both on and the API level has the
     * four-argument speak(); QUEUE_FLUSH drops any speech still queued.
     */
    private void speakText(String msg) {
        if (mManager.isEnabled() && mManager.isTouchExplorationEnabled()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
                OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + msg);
                mTts.speak(msg, TextToSpeech.QUEUE_FLUSH, null, null);
                OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        boolean value = super.dispatchPopulateAccessibilityEvent(event);

        if (current_Request == MODE_REGIST && onClickIndex == 0) {
            event.getText().add(mPinDesign.getPinInputStr(mContext));
        } else if (current_Request == MODE_REGIST && onClickIndex == 1) {
            event.getText().add(mPinDesign.getPinReInputStr(mContext));
        }
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return value;
    }

    /**
     * Pinbar cancel Button에 대한 Event 처리를 한다.
     *
     * @param view
     */
    public void onClickCancel(View view) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        doCancel();
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Opens the keypad if it is not already marked as shown. The first open after a clear calls
     * the controller and resets every indicator; later opens only make the keypad frame visible
     * again.
     */
    private void startKeyPad() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        // Does nothing but log when the keypad is already marked as shown.
        if (mIsViewCtrlKeypad == false) {
            if (mCalledCtrlKeypad == false) {
                mMainEditText.requestFocus();

                int keypadType = 4;
                this.showTransKeyPad(keypadType);

                mCalledCtrlKeypad = true;
                unCheckPin(true);
            } else {
                doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode("")).setVisibility(VISIBLE);
            }

            mIsViewCtrlKeypad = true;
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        } else {
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        }

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * 보안 키패드를 초기화한다.
     *
     * @param keypadType                keypad type
     * @param keypadMode                keypad mode
     * @param keyHelpMessage            key help msg
     * @param strDefStringMessage       keyboard help string message
     * @param strDefStringMaxLengthSize input length
     * @param strInputHelpMessage       input help string message
     * @param KeyboardType              keyboard type
     * @param _frameKeypad              current view
     * @param editText                  target edit text
     * @param hScrollViewMessage        horizontal scroll view message
     * @param layoutMessage             layout message
     * @param imgCancel                 image button
     * @param laButton                  relative layout button
     */
    private void initTransKeyPad(
            int keypadType,
            int keypadMode,
            String keyHelpMessage,
            String strDefStringMessage,
            int strDefStringMaxLengthSize,
            String strInputHelpMessage,
            int KeyboardType,

            FrameLayout _frameKeypad,
            EditText editText,
            HorizontalScrollView hScrollViewMessage,
            LinearLayout layoutMessage,
            ImageButton imgCancel,
            RelativeLayout laButton) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + keypadType);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + keypadMode);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + keyHelpMessage);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + strDefStringMessage);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + strDefStringMaxLengthSize);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + strInputHelpMessage);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + KeyboardType);

        try {
            Intent i = getIntentParam(
                    keypadType,
                    keypadMode,
                    keyHelpMessage,
                    strDefStringMessage,
                    strDefStringMaxLengthSize,
                    strInputHelpMessage,
                    KeyboardType,
                    20);

            // Any exception here, including a null controller, is only logged, and the keypad
            // stays unconfigured.
            m_tkMngr.init(i, _frameKeypad, editText, hScrollViewMessage, layoutMessage, imgCancel, laButton);
            m_tkMngr.setTransKeyListener(this);
            m_tkMngr.setTransKeyListenerEx(this);

        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * On click.
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode(""))) {
            // Every mode needs the first entry, so an empty slot 1 stops here.
            if (re_chpherText == null || re_chpherText.isEmpty()) {
                return;
            }

            if (current_Request == MODE_AUTH) {

                bundle.putString(LogTagDecoder.decode(""), re_chpherText);
                bundle.putByteArray(FidoStringDecoder.decode(""), re_secureKey);
                bundle.putInt(LogTagDecoder.decode(""), re_dataLength);

                bundle.putInt("resultCode", 0);
                bundle.putInt(FidoStringDecoder.decode(""), MODE_AUTH);

                doFinish(bundle);

            } else {
                // Registration and change both need the second entry before going further.
                if (re_chpherText2 == null || re_chpherText2.isEmpty()) {
                    return;
                }

                if (current_Request == MODE_REGIST) {
                    bundle.putString(LogTagDecoder.decode(""), re_chpherText);
                    bundle.putByteArray(FidoStringDecoder.decode(""), re_secureKey);
                    bundle.putInt(LogTagDecoder.decode(""), re_dataLength);

                    bundle.putString(FidoStringDecoder.decode(""), re_chpherText2);
                    bundle.putByteArray(LogTagDecoder.decode(""), re_secureKey2);
                    bundle.putInt(FidoStringDecoder.decode(""), re_dataLength2);

                    bundle.putInt("resultCode", 0);
                    bundle.putInt(LogTagDecoder.decode(""), MODE_REGIST);
                    doFinish(bundle);
                } else {
                    //change pin command
                    if (re_chpherText3 == null || re_chpherText3.isEmpty()) {
                        return;
                    }

                    if (current_Request == MODE_CHANGE) {
                        bundle.putString(FidoStringDecoder.decode(""), re_chpherText);
                        bundle.putByteArray(LogTagDecoder.decode(""), re_secureKey);
                        bundle.putInt(FidoStringDecoder.decode(""), re_dataLength);

                        bundle.putString(LogTagDecoder.decode(""), re_chpherText2);
                        bundle.putByteArray(FidoStringDecoder.decode(""), re_secureKey2);
                        bundle.putInt(LogTagDecoder.decode(""), re_dataLength2);

                        bundle.putString(FidoStringDecoder.decode(""), re_chpherText3);
                        bundle.putByteArray(LogTagDecoder.decode(""), re_secureKey3);
                        bundle.putInt(FidoStringDecoder.decode(""), re_dataLength3);

                        bundle.putInt("resultCode", 0);
                        bundle.putInt(LogTagDecoder.decode(""), MODE_CHANGE);
                        doFinish(bundle);
                    }
                }
            }
        }
    }

    /**
     * On touch.
     *
     * @param v     view
     * @param event motion event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIsViewCtrlKeypad == false) {
                if (mCalledCtrlKeypad == false) {
                    mMainEditText.requestFocus();

                    int keypadType = 4;
                    this.showTransKeyPad(keypadType);

                    mCalledCtrlKeypad = true;
                    unCheckPin(true);
                } else {
                    doFindViewById(LogTagDecoder.decode(""), FidoStringDecoder.decode("")).setVisibility(VISIBLE);
                }

                mIsViewCtrlKeypad = true;
                return true;
            }
        }

        return false;
    }

    /**
     * Skipped after doFinish so a late touch cannot reopen the keypad. The controller's secure key
     * is read and written back before showKeypad.
     */
    private void showTransKeyPad(int keypadType) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + keypadType);

        if (!mIsFinished) {
            byte[] secure_key = m_tkMngr.getSecureKey();
            m_tkMngr.setSecureKey(secure_key);
            m_tkMngr.showKeypad(keypadType);
            // Allows the next done() callback to be processed.
            mIsDone = false;
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

    }

    /**
     * The Intent targets TransKeyActivity but serves only as the option carrier for
     * TransKeyCtrl.init. Design parameters are merged first, so the explicit extras put after them
     * replace any design entries with the same key.
     */
    private Intent getIntentParam(
            int keypadType,
            int keypadMode,
            String keyHelpMessage,
            String strDefStringMessage,
            int strDefStringMaxLengthSize,
            String strInputHelpMessage,
            int KeyboardType,
            int hardKeypadSetting) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + keypadType);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + keypadMode);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + keyHelpMessage);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + strDefStringMessage);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + strDefStringMaxLengthSize);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + strInputHelpMessage);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + KeyboardType);
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + hardKeypadSetting);

        Intent in = new Intent(getApplicationContext(), TransKeyActivity.class);


        // Picks one of three values (0, 3 or 1) by the current locale's language; the first two
        // are chosen by an exact case-insensitive language match, and every other language falls
        // through to the last branch.
        if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(FidoStringDecoder.decode(""))) {
            in.putExtra(LogTagDecoder.decode(""), 0);
        } else if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(FidoStringDecoder.decode(""))) {
            in.putExtra(LogTagDecoder.decode(""), 3);
        } else {
            in.putExtra(FidoStringDecoder.decode(""), 1);
        }


        in.putExtra(LogTagDecoder.decode(""), true);
        in.putExtra(FidoStringDecoder.decode(""), true);
        in.putExtra(LogTagDecoder.decode(""), true);

        // A null design bundle is skipped; otherwise all its extras are copied into the Intent.
        Bundle bundle = mPinDesign.getMTKParams();
        if (bundle != null) {
            in.putExtras(bundle);
        }

        in.putExtra(FidoStringDecoder.decode(""), keypadType);
        in.putExtra(LogTagDecoder.decode(""), keypadMode);
        in.putExtra(FidoStringDecoder.decode(""), keyHelpMessage);
        in.putExtra(LogTagDecoder.decode(""), false);
        in.putExtra(FidoStringDecoder.decode(""), strDefStringMaxLengthSize);
        in.putExtra(LogTagDecoder.decode(""), strInputHelpMessage);
        in.putExtra(FidoStringDecoder.decode(""), 1);
        in.putExtra(LogTagDecoder.decode(""), new byte[]{});
        in.putExtra(FidoStringDecoder.decode(""), strDefStringMessage);
        in.putExtra(LogTagDecoder.decode(""), 0);

        in.putExtra(FidoStringDecoder.decode(""), false);
        in.putExtra(LogTagDecoder.decode(""), hardKeypadSetting);
        in.putExtra(FidoStringDecoder.decode(""), false);
        in.putExtra(LogTagDecoder.decode(""), true);
        in.putExtra(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        in.putExtra(FidoStringDecoder.decode(""), KeyboardType);

        // Logs every extra, which fails with a null pointer if getExtras() returns null; here it
        // cannot, because extras were put above.
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + in.getExtras().toString());
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        return in;
    }

    /**
     * Stores the keypad output in the slot for the current step, then decides whether to validate.
     * allowCnt is the mode: auth (2) and the registration re-entry (1 with onClickIndex 1) succeed
     * at once without decrypting. Only the first registration entry and change mode (100) are
     * decrypted and checked against the design rules.
     */
    private void checkPinCode(Bundle resultData, final int allowCnt, final IOnePassPinValidateResultCallback _callback) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        String encData = resultData.getString(LogTagDecoder.decode(""));
        String key = resultData.getString(FidoStringDecoder.decode(""));
        byte[] sessionKey = resultData.getByteArray(LogTagDecoder.decode(""));
        // A missing length reads as 0, which gives a zero-length decryption buffer below.
        int nDlen = resultData.getInt(FidoStringDecoder.decode(""), 0);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + resultData.keySet());
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + allowCnt);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + onClickIndex);
        boolean valid = true;
        byte[] dec = null;

        if (onClickIndex == 0) {
            re_chpherText = encData;
            re_dataLength = nDlen;
            re_secureKey = sessionKey;
        } else if (onClickIndex == 1) {
            re_chpherText2 = encData;
            re_dataLength2 = nDlen;
            re_secureKey2 = sessionKey;
        } else if (onClickIndex == 2) {
            re_chpherText3 = encData;
            re_dataLength3 = nDlen;
            re_secureKey3 = sessionKey;
        }

        String errorMsg = null;
        // Authentication is checked later in onSuccess against stored data, so nothing is checked
        // here.
        if (allowCnt == 2) {
            OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + allowCnt);

            _callback.onSuccess(null);
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }

        // 등록 시 첫 번째 입력이 끝났는지 확인
        if (allowCnt == 1 && onClickIndex != 0) {
            OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + allowCnt);

            _callback.onSuccess(null);
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }

        try {
            TransKeyCipher cipher = new TransKeyCipher(LogTagDecoder.decode(""));
            cipher.setSecureKey(sessionKey);

            dec = new byte[nDlen];
            // A decryption failure marks the input invalid, but the rule checks below still run on
            // the buffer, and a later failing rule replaces this error text.
            if (!cipher.getDecryptCipherData(encData, dec)) {
                OnePassLogger.e(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
                valid = false;
                errorMsg = FidoStringDecoder.decode("");
            }

            // 연속된 숫자체크
            if (!mPinDesign.isUseConsecutivePin()) {
                if (ASMCheckUtility.checkSeqA(dec, mPinDesign.getPwSeqLength())) {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                } else {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    valid = false;
                    errorMsg = mPinDesign.getPinConsecutiveStr(mContext);
                }
            }

            // 같은 숫자 연속 체크
            if (!mPinDesign.isUseSamePin()) {
                if (ASMCheckUtility.passwd_count_same(dec, mPinDesign.getPwSameLength())) {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                } else {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    valid = false;
                    errorMsg = mPinDesign.getPinSameStr(mContext);
                }
            }

            OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + valid);
            // The external validator runs only for the first entry and reports to this object
            // rather than to _callback. That is the same object when called from done().
            if (valid) {
                if (OMSPinManager.GetValidator() != null && onClickIndex == 0) {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    OMSPinManager.GetValidator().onValidate(dec, this);
                } else {
                    _callback.onSuccess(null);
                }
            } else {
                _callback.onError(errorMsg, null);
            }
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
            _callback.onError(e.getMessage(), null);
        } finally {
            // The decrypted PIN is zeroed on every exit from the try block, including the early
            // returns before it.
            if (dec != null) {
                Arrays.fill(dec, (byte) 0);
            }
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Decrypts one stored slot. The zero-filled buffer is returned even when decryption reports
     * failure; null comes back only when an exception happens before or during allocation, such as
     * a negative length.
     */
    private byte[] getPlainData(String encData, byte[] key, int nDlen) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        byte[] plainData = null;

        try {
            TransKeyCipher cipher = new TransKeyCipher(FidoStringDecoder.decode(""));
            cipher.setSecureKey(key);

            plainData = new byte[nDlen];
            if (!cipher.getDecryptCipherData(encData, plainData)) {
                OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            }
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return plainData;
    }

    /**
     * Appends strPinBytes after the device wrap key and passes the combined bytes to KeyDeriver
     * with a fixed byte string and the constants 1024 and 32. For example, a 16-byte wrap key and
     * 6 input bytes give 22 bytes, with the input starting at offset 16. A KeyDerivationException
     * yields null.
     */
    private byte[] getRealWrapKeyForSetup(byte[] passKey, byte[] strPinBytes) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        KeyDeriver keyDeriver = new KeyDeriver();

        try {
            byte[] deKey = ASMUtility.GetRealWrapKey(getApplicationContext());

            byte[] concat = new byte[deKey.length + strPinBytes.length];
            System.arraycopy(deKey, 0, concat, 0, deKey.length);
            System.arraycopy(strPinBytes, 0, concat, deKey.length, strPinBytes.length);

            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

            return keyDeriver.deriveKey(concat, "samplevendor".getBytes(), 1024, 32);
        } catch (KeyDerivationException e) {
            OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return null;
    }

    /**
     * Derives a key from the PIN bytes, using the "wrap_key" bytes from mAddInfo as the second
     * argument to deriveKey, with the same constants; a KeyDerivationException yields null.
     */
    private byte[] getRealWrapKey(byte[] passKey, byte[] strPinBytes) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        KeyDeriver keyDeriver = new KeyDeriver();

        try {
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return keyDeriver.deriveKey(strPinBytes, mAddInfo.getByteArray("wrap_key"), 1024, 32);
        } catch (KeyDerivationException e) {
            OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return null;
    }

    /**
     * Encrypts the given bytes with SymmetricCipher, using the same fixed byte string as the
     * second argument; it returns null when the cipher throws.
     */
    private byte[] getRealPassCode(byte[] strPinBytes) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        try {
            return SymmetricCipher.encrypt(strPinBytes, "samplevendor".getBytes());
        } catch (SymmetricCipherException e) {
            OnePassLogger.e(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        return null;
    }

    /**
     * 사용자가 「Cancel」를 클릭했을 때의 처리.
     *
     * @param data data
     */
    public void cancel(Intent data) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        if (mPinDesign.isCancelFinish()) {
            doCancel();
        } else {
            mIsViewCtrlKeypad = false;
            m_tkMngr.ClearAllData();

            mInputCount = 0;
            unCheckPin(true);

            // Cleared so that startKeyPad calls the controller again instead of only showing the
            // frame.
            mCalledCtrlKeypad = false;
            startKeyPad();
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Resets keypad state without touching the indicators or reopening the keypad. showErrorMsg
     * uses it so that failure-styled indicators stay visible until pinErrorMsg runs.
     */
    private void clearKeyPadData() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mIsViewCtrlKeypad = false;
        if (m_tkMngr != null) {
            m_tkMngr.ClearAllData();
        }

        mInputCount = 0;

        mCalledCtrlKeypad = false;
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Full reset: keypad buffer, count and all indicators, then it reopens the keypad when
     * autostart is true. doFinish passes false because the session is ending.
     */
    private void clearKeyPad(boolean autostart) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mIsViewCtrlKeypad = false;
        if (m_tkMngr != null) {
            m_tkMngr.ClearAllData();
        }

        mInputCount = 0;
        unCheckPin(true);

        mCalledCtrlKeypad = false;
        if (autostart) {
            startKeyPad();
        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    private void clearKeyPad() {
        clearKeyPad(true);
    }

    /**
     * 사용자가 「Done」를 클릭했을 때의 처리.
     *
     * @param data data
     */
    public void done(Intent data) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        // Cleared first so a later touch or startKeyPad can reopen the keypad whatever the
        // outcome.
        mIsViewCtrlKeypad = false;
        if (data == null) {
            OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return;
        }

        if (mIsDone)
            return;

        mIsDone = true;

        // Every indicator must be marked filled. For example, with a length of 6 and 4 digits
        // typed, indicators 5 and 6 are false, so the minimum-length error is shown and entry
        // restarts. The tags must already hold Booleans, which unCheckPin(true) sets whenever the
        // keypad opens.
        for (int i = 0; i < mPinMaxLength; i++) {
            if (!(Boolean) mPinItems[i].getTag()) {
                showErrorMsg(mPinDesign.getPinMinSizeStr(mContext), mPinDesign.getShowErrorMsgType(), false);
                clearKeyPad();
                OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                return;
            }
        }

        Bundle inputData = data.getExtras();
        // current_Request is passed as allowCnt, and this object receives the result.
        checkPinCode(inputData, current_Request, this);

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * 보안키패드로 숫버를 입력할 시 입력된 값 수에 따라 체크 이미지 변경
     *
     * @param actionType action type
     */
    public void input(int actionType) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        setCancelTimerEvent();

        if (actionType == 0)        // key input
        {
            //PIN 입력과오 이미지체크
            if (mPinDesign.getPinFailResId() != mPinDesign.getPinCheckResId()) {
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + mInputCount);
                if (mInputCount == 0) {
                    handler.removeCallbacks(pinErrorMsg);
                    unCheckPin(true);

                    mIsDone = false;
                }
            }

            // In inline error mode, typing hides the error. In registration step 0, the input
            // prompt is restored if an error had replaced it.
            if (mPinDesign.getShowErrorMsgType() == 1) {
                if (mTxMtkWongCount != null) {
                    mTxMtkWongCount.setVisibility(View.INVISIBLE);

                    sendPinEvent(HIDE_EVENT_MSG);
                }
                showErrorIcon(false);

                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + onClickIndex + LogTagDecoder.decode("") + mIsShowError);
                if (current_Request == MODE_REGIST && onClickIndex == 0 && mIsShowError) {
                    setHelpMessage(mPinDesign.getPinInputStr(mContext));
                    speakText(mPinDesign.getPinInputStr(mContext));
                    mIsShowError = false;
                }
            }

            if (mInputCount <= mPinMaxLength) {
                mInputCount++;
                // Must follow the increment, because checkPin marks indicator mInputCount - 1.
                checkPin();

                // With automatic finishing on, reaching the full length ends entry without a done
                // key. For example, with length 6, the sixth digit makes the count 6 and sends
                // LAST_PIN_CODE.
                if (mPinDesign.isPinConfFinish() && mPinMaxLength == mInputCount) {
                    mNewPinHandler.sendEmptyMessage(LAST_PIN_CODE);
                }
            }
        } else if (actionType == 1)    // clear
        {
            if (mInputCount > 0) {
                // Unchecks before decrementing, since unCheckPin(false) clears indicator
                // mInputCount - 1.
                unCheckPin(false);
                mInputCount--;
            }
        } else if (actionType == 2)    // all clear
        {
            unCheckPin(true);

            mInputCount = 0;
        }

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Single exit point for every result. The order matters: the guard makes it run once per
     * session, the keypad is cleared while the controller still exists, and initData then drops
     * the controller and marks the view for reinflation before the listener and receiver are told.
     */
    private void doFinish(Bundle rs) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        //안전하게 방어코딩 유지...
        if (mIsFinished) {
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        }

        mIsFinished = true;
        enableViews(false);
        stopPinCancelTimer();

        initViewData();
        clearKeyPad(false);
        // Resets state but keeps the current mode, because getMode() returns current_Request.
        initData(getMode());

        if (mStatusListener != null) {
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            mStatusListener.onAuthnrFinish(this, 4, null);
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        }

        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        // With no receiver set, the session is still reset and the status listener is told, but
        // the result bundle is dropped.
        if (mResultReceiver == null) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        }

        sendPinEvent(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        Bundle bundle = new Bundle();
        // The caller receives the result nested under "data" with the DIALOG_RESULT code.
        bundle.putBundle("data", rs);
        mResultReceiver.send(ASMProcessorActivity.DIALOG_RESULT, bundle);

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * 보안키패드에서 사용자가 입력한 PIN의 자리수 만큼 이미지를 보여주는 UI생성
     */
    private void setPinItem() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        LinearLayout linear = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        mPinItems = new View[mPinMaxLength];

        if (linear == null) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            for (int i = 0; i < mPinMaxLength; i++) {
                mPinItems[i] = this.doFindViewById(FidoStringDecoder.decode(""), LogTagDecoder.decode("") + (i + 1));
            }
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(FidoStringDecoder.decode(""));
        // Removes children from the last index down so the indices still to visit do not shift.
        for (int i = linear.getChildCount() - 1; i >= 0; i--) {
            linear.removeView(linear.getChildAt(i));
        }

        for (int i = 0; i < mPinMaxLength; i++) {
            View view = inflater.inflate(getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode("")), null);
            View v = view.findViewById(getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode("")));
            // Falls back to a second id name when the inflated item lacks the first one.
            if (v == null) {
                v = view.findViewById(getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode("")));
            }
            mPinItems[i] = v;
            linear.addView(view);  //inflate된 view를 linearlayout에 add.
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * PIN check mark ImageView
     */
    private void checkPin() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        int curIndex = mInputCount - 1;
        if (mPinItems[curIndex] != null) {
            mPinItems[curIndex].setTag(Boolean.valueOf(true));
            mPinItems[curIndex].setBackgroundResource(checkPinResId());
        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * PIN uncheck mark ImageView
     *
     * @param isAll flag
     */
    private void unCheckPin(boolean isAll) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + isAll);
        if (isAll) {
            for (int i = 0; i < mPinItems.length; i++) {
                if (mPinItems[i] != null) {
                    mPinItems[i].setTag(Boolean.valueOf(false));
                    mPinItems[i].setBackgroundResource(uncheckPinResId());
                }
            }
            OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        }

        int curIndex = mInputCount - 1;
        if (mPinItems[curIndex] != null) {
            mPinItems[curIndex].setTag(Boolean.valueOf(false));
            mPinItems[curIndex].setBackgroundResource(uncheckPinResId());
        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Uses the design's image id when it is positive, otherwise a layout resource looked up by
     * name.
     */
    private int uncheckPinResId() {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        if (mPinDesign.getPinUncheckResId() > 0) {
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return mPinDesign.getPinUncheckResId();
        } else {
            OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Uses the design's image id when it is positive, otherwise a layout resource looked up by
     * name.
     */
    private int checkPinResId() {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        if (mPinDesign.getPinCheckResId() > 0) {
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return mPinDesign.getPinCheckResId();
        } else {
            OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        return getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * 에러 발생시 처리
     *
     * @param errMessage 에러메시지
     * @param type       표시 방식(1: 틀린 횟수 영역에 표시, 그 외: Toast)
     * @param removePin  PIN 입력 안내 메시지를 다시 표시할지 여부
     */

    private void showErrorMsg(String errMessage, int type, boolean removePin) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + errMessage);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + type);
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + removePin);

        speakText(errMessage);

        // Type 1 shows the message inline with the error icon; any other type shows a short Toast
        // and may restore the input prompt.
        if (type == 1) {
            mIsShowError = true;
            if (mTxMtkWongCount != null) {
                mTxMtkWongCount.setVisibility(View.VISIBLE);
                mTxMtkWongCount.setText(errMessage);
            }

            showErrorIcon(true);
            sendPinEvent(errMessage);
        } else {
            Toast toast = Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT);
            toast.show();

            sendPinEvent(errMessage);
            if (removePin) {
                setHelpMessage(mPinDesign.getPinInputStr(mContext));
                speakText(mPinDesign.getPinInputStr(mContext));
            }
        }

        // Clears the keypad buffer but leaves the indicators as they are, so a failure style set
        // by onSuccess stays visible until the delayed reset.
        clearKeyPadData();

        if (mPinDesign.getPinFailResId() != mPinDesign.getPinCheckResId()) {
            hideWongCount(removePin);
        } else {
            startKeyPad();
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Removes any pending reset before posting a new one, so rapid errors leave a single reset
     * 1600 ms after the last one.
     */
    private void hideWongCount(boolean removePin) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        mIsShowInputMsg = removePin;

        handler.removeCallbacks(pinErrorMsg);
        handler.postDelayed(pinErrorMsg, 1600);
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Delayed reset after an error: it hides the inline error, optionally restores the prompt,
     * reports the hide event, unchecks all indicators and reopens the keypad.
     */
    private Runnable pinErrorMsg = new Runnable() {
        @Override
        public void run() {
            OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), ContextStringDecoder.decode(""));
            if (mTxMtkWongCount != null) {
                mTxMtkWongCount.setVisibility(View.INVISIBLE);
            }
            showErrorIcon(false);

            if (mIsShowInputMsg) {
                setHelpMessage(mPinDesign.getPinInputStr(mContext));
                speakText(mPinDesign.getPinInputStr(mContext));
            }

            sendPinEvent(HIDE_EVENT_MSG);
            mIsShowError = false;

            unCheckPin(true);

            clearKeyPad();
            OnePassLogger.d(CLASS_NAME, CryptoTextDecoder.decode(""), ContextStringDecoder.decode(""));
        }
    };


    /**
     * Returns false for null or empty input, and shows a Toast in that case, or when the contents
     * differ. For example, {1,2,3} against {1,2,4} is false, and null against null is also false
     * because of the first check.
     */
    private boolean comparePinNumber(byte[] reChange, byte[] renewChange) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        boolean isEquals = true;

        if (reChange == null || reChange.length <= 0 || renewChange == null || renewChange.length <= 0) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            Toast.makeText(mContext, getString(getResourceId(FidoStringDecoder.decode(""), LogTagDecoder.decode(""))), Toast.LENGTH_LONG).show();
            isEquals = false;
        }

        if (!Arrays.equals(reChange, renewChange)) {
            OnePassLogger.w(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            isEquals = false;
        }

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        return isEquals;
    }

    /**
     * Runs when checkPinCode or the external validator accepts an entry. In auth mode it verifies
     * the PIN against stored data; in registration it moves from entry to re-entry and then
     * compares the two. mCalledCtrlKeypad is cleared at the end on every path, so the next keypad
     * open starts fresh.
     */
    @Override
    public void onSuccess(Bundle extra) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + current_Request);

        String aaid = mAddInfo.getString("aaid");
        byte[] encData = null;
        byte[] sr = null;
        byte[] encSR = null;

        Bundle bundle = new Bundle();
        boolean compareResult = true;
        if (current_Request == MODE_AUTH) {
            // Slot 1 is decrypted here because checkPinCode stores auth input without decrypting
            // it.
            byte[] key = getPlainData(re_chpherText, re_secureKey, re_dataLength);
            // Certificate path: recover the SR and stored hash from the keystore-backed record,
            // hash the entered PIN with the SR, and compare. Only on a match is the wrap key
            // derived from the stored hash bytes.
            if (aaid.equals(PRIVATE_CERTIFICATE_PIN_AAID)) {
                Bundle certBundle = authCertificatePin();
                encData = certBundle.getByteArray(ENC_DATA);
                sr = certBundle.getByteArray(SR);
                encSR = certBundle.getByteArray(ENC_SR);

                PinUtil util = mPinUtil;
                byte[] hashedData = null;
                if (util != null)
                    hashedData = util.getKey(key, sr);

                compareResult = OPByteUtils.compareByteArray(encData, hashedData);
                if (compareResult)
                    encData = getRealWrapKeyForSetup(mAaid, encSR);
            } else {
                // Wrap-key path: derive a key from the PIN, decrypt it with the key stored under
                // "key_id", and accept only when the result equals the fixed byte string. A
                // decryption exception counts as a mismatch.
                encData = getRealWrapKey(mAaid, key);

                PinDBHelper helper = new PinDBHelper(getApplicationContext());
                byte[] deriBeforeKey = helper.select(mAddInfo.getString("key_id"));

                try {
                    String comString = "samplevendor";
                    byte[] comData = comString.getBytes();
                    byte[] deEncData = SymmetricCipher.decrypt(encData, deriBeforeKey);
                    if (!Arrays.equals(comData, deEncData)) {
                        OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                        compareResult = false;
                    }
                } catch (SymmetricCipherException e) {
                    OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
                    OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    compareResult = false;
                }
            }

            // The decrypted PIN is passed to OPByteUtils.initByteArray on both paths before any
            // result is built.
            OPByteUtils.initByteArray(key);

            if (!compareResult) {
                // 에러처리
                if (mPinDesign.getPinFailResId() != mPinDesign.getPinCheckResId()) {
                    for (int i = 0; i < mPinItems.length; i++) {
                        if (mPinItems[i] != null) {
                            mPinItems[i].setBackgroundResource(mPinDesign.getPinFailResId());
                        }
                    }
                }
                // With shaking on, onAuthFail waits until the animation ends through
                // mAnimationListener; otherwise it runs immediately.
                if (mPinDesign.isPinFailShakeAnimation()) {
                    if (mShakeAni == null) {
                        mShakeAni = AnimationUtils.loadAnimation(mContext, getResourceId(LogTagDecoder.decode(""), FidoStringDecoder.decode("")));
                        mShakeAni.setAnimationListener(mAnimationListener);
                    }

                    LinearLayout layout = this.doFindViewById(LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    layout.startAnimation(mShakeAni);
                } else {
                    onAuthFail();
                }
            } else {
                bundle.putByteArray(LogTagDecoder.decode(""), encData);
                bundle.putInt(FidoStringDecoder.decode(""), MODE_AUTH);
                bundle.putInt("resultCode", 0);
                doFinish(bundle);
            }

        } else if (current_Request == MODE_REGIST) {
            // First registration entry accepted: switch to step 1, clear and reopen the keypad,
            // and show and speak the re-entry prompt.
            if (onClickIndex == 0) {
                onClickIndex = 1;
                clearKeyPad();

                setHelpMessage(mPinDesign.getPinReInputStr(mContext));
                speakText(mPinDesign.getPinReInputStr(mContext));

                startKeyPad();
            } else if (onClickIndex == 1) {
                byte[] cmdBfPin = getPlainData(re_chpherText, re_secureKey, re_dataLength);
                byte[] cmdAfPin = getPlainData(re_chpherText2, re_secureKey2, re_dataLength2);
                boolean isPassedPin = comparePinNumber(cmdBfPin, cmdAfPin);
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + isPassedPin);
                // On a mismatch, registration returns to step 0 and the error restores the
                // first-entry prompt (removePin true). Both decrypted PINs are then passed to
                // OPByteUtils.initByteArray.
                if (!isPassedPin) {
                    OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    onClickIndex = 0;
                    showErrorMsg(mPinDesign.getPinNotSameStr(mContext), mPinDesign.getShowErrorMsgType(), true);
                    clearKeyPad();
                    startKeyPad();
                    OPByteUtils.initByteArray(cmdBfPin);
                    OPByteUtils.initByteArray(cmdAfPin);
                } else {
                    Bundle _bundle = new Bundle();
                    // Certificate path: registCertificatePin returns the PIN hash and encrypted
                    // SR. The wrap key is derived from that hash, and the result carries the hash
                    // under ENC_DATA and the encrypted SR under ENC_SR.
                    if (aaid.equals(PRIVATE_CERTIFICATE_PIN_AAID)) {
                        bundle = registCertificatePin(cmdBfPin);

                        encData = bundle.getByteArray(ENC_DATA);
                        sr = bundle.getByteArray(ENC_SR);

                        encData = getRealWrapKeyForSetup(mAaid, encData);

                        _bundle.putByteArray(ENC_SR, sr);
                        _bundle.putByteArray(ENC_DATA, bundle.getByteArray(ENC_DATA));
                    } else {
                        // Wrap-key path: derive a key from the PIN, pass it through
                        // getRealPassCode, and return that output under ENC_DATA.
                        encData = getRealWrapKey(mAaid, cmdBfPin);
                        sr = getRealPassCode(encData);
                        _bundle.putByteArray(ENC_DATA, sr);
                    }

                    _bundle.putByteArray(LogTagDecoder.decode(""), encData);
                    _bundle.putInt(FidoStringDecoder.decode(""), MODE_REGIST);
                    _bundle.putInt("resultCode", 0);
                    OPByteUtils.initByteArray(cmdBfPin);
                    OPByteUtils.initByteArray(cmdAfPin);
                    doFinish(_bundle);
                }
            }
        }

        mCalledCtrlKeypad = false;
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }


    /**
     * Rejection callback from checkPinCode or the validator. It shows the message inline with a
     * delayed hide or as a long Toast, reports it and reopens the keypad. onClickIndex is
     * unchanged, so the user stays on the same step.
     */
    @Override
    public void onError(String errorCode, Bundle extra) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + errorCode);

        speakText(errorCode);

        if (mPinDesign.getShowErrorMsgType() == 1) {
            if (mTxMtkWongCount != null) {
                mTxMtkWongCount.setVisibility(View.VISIBLE);
                mTxMtkWongCount.setText(errorCode);
            }
            showErrorIcon(true);
            hideWongCount(false);
        } else {
            Toast.makeText(mContext, errorCode, Toast.LENGTH_LONG).show();
        }

        sendPinEvent(errorCode);
        clearKeyPad();
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Ends the session with resultCode 5, adding the server lock status JSON under
     * "lockstatusinfo" when one was given.
     */
    private void onVerifyFail(String info) {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + info);

        Bundle bundle = new Bundle();
        bundle.putInt(LogTagDecoder.decode(""), MODE_AUTH);

        if (info != null) {
            bundle.putString("lockstatusinfo", info);
        }

        bundle.putInt("resultCode", 5);
        doFinish(bundle);
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Ends the session with resultCode 6 and the network error type.
     */
    private void onNetWorkFail(int type) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + type);

        Bundle bundle = new Bundle();
        bundle.putInt(FidoStringDecoder.decode(""), MODE_AUTH);
        bundle.putInt("resultCode", 6);
        bundle.putInt(LogTagDecoder.decode(""), type);

        doFinish(bundle);
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Ends the session with resultCode -1 when the server reply cannot be used.
     */
    private void onError() {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putInt(LogTagDecoder.decode(""), MODE_AUTH);
        bundle.putInt("resultCode", -1);
        doFinish(bundle);
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Continues after a server-counted failure that did not lock. It returns to the first step,
     * shows a count message when the verify count is at least 2 (the plain failure text when
     * cmdMsgGb is 0), and reopens the keypad.
     */
    private void reInputPin(int allowCnt, int failCnt, int lockStatus, int cmdMsgGb) {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        onClickIndex = 0;

        if (mPinDesign.getVerifyCount() < 2) {
            if (mTxMtkWongCount != null) {
                mTxMtkWongCount.setVisibility(View.INVISIBLE);
            }
            showErrorIcon(false);
        } else {
            String errMsg = cmdMsgGb == 0 ? mPinDesign.getPinFailMsg(mContext) : mPinDesign.getPinFailMsgCntStr(failCnt, allowCnt, mContext);
            showErrorMsg(errMsg, mPinDesign.getShowErrorMsgType(), false);
        }

        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        clearKeyPad();
        startKeyPad();

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }


    /**
     * Makes sure keystore keys exist, creating them if needed, and returns null when creation
     * fails or throws. It then gets an SR from makeSR, encrypts it under the "PinKeystoreRSA"
     * alias and hashes the PIN with the SR. It returns null when either output is missing.
     */
    private Bundle registCertificatePin(byte[] strPinBytes) {
        Bundle bundle = new Bundle();
        PinDBHelper helper = new PinDBHelper(getApplicationContext());
        helper.getData(mAddInfo.getString("key_id"));

        mPinUtil = PinUtil.getInstance(getApplicationContext());

        if (!mPinUtil.isKeyExist()) {
            try {
                if (!mPinUtil.createNewKeys(getApplicationContext())) {
                    OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                    return null;
                }
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
                OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                return null;
            }
        }

        byte[] sr = mPinUtil.makeSR();
        byte[] encSR = mPinUtil.encryptSR("PinKeystoreRSA", sr);

        if (encSR == null || encSR.length <= 0) {
            OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return null;
        }

        byte[] encHash = mPinUtil.encryptAndHash(strPinBytes, sr);
        if (encHash == null || encHash.equals("")) {
            OnePassLogger.w(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            return null;
        }

        bundle.putByteArray(ENC_DATA, encHash);
        bundle.putByteArray(ENC_SR, encSR);

        return bundle;
    }

    /**
     * Loads the stored record by "key_id", decrypts its SR with the keystore alias and then the
     * stored hash with that SR. The bundle carries the SR, the decrypted hash and the stored
     * encrypted hash, which onSuccess uses as input for deriving the wrap key.
     */
    private Bundle authCertificatePin() {

        Bundle bundle = new Bundle();
        PinDBHelper helper = new PinDBHelper(getApplicationContext());
        PinDBData data = helper.getData(mAddInfo.getString("key_id"));

        mPinUtil = PinUtil.getInstance(getApplicationContext());
        byte[] sr = mPinUtil.decryptSR("PinKeystoreRSA", data.getEncSR());
        byte[] encData = mPinUtil.decryptHash(sr, data.getEncHash());

        bundle.putByteArray(SR, sr);
        bundle.putByteArray(ENC_DATA, encData);
        bundle.putByteArray(ENC_SR, data.getEncHash());

        return bundle;
    }

    /**
     * Both helpers go through mContext and work only while it is set, that is, before detach.
     */
    private String getString(int resId) {
        return mContext.getString(resId);
    }

    private Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * Maps a message to an event code by testing, in a fixed order, whether it contains each
     * design string. The first match wins, so a message containing both the consecutive-digit and
     * same-digit texts gets the consecutive code. Messages that match nothing get a null code and
     * are dropped by the overload.
     */
    private void sendPinEvent(String description) {
        if (mErrorListener == null)
            return;

        String error_code = null;


        if (description.contains(mPinDesign.getPinConsecutiveStr(mContext))) {
            error_code = LogTagDecoder.decode("");

        } else if (description.contains(mPinDesign.getPinSameStr(mContext))) {
            error_code = FidoStringDecoder.decode("");

        } else if (description.contains(mPinDesign.getPinNotSameStr(mContext))) {
            error_code = LogTagDecoder.decode("");

        } else if (description.contains(mPinDesign.getPinFailMsg(mContext))) {
            error_code = FidoStringDecoder.decode("");

        } else if (description.contains(mPinDesign.getPinReInputStr(mContext))) {
            error_code = LogTagDecoder.decode("");

        } else if (description.contains(mPinDesign.getPinInputStr(mContext))) {
            error_code = FidoStringDecoder.decode("");

        } else if (description.contains(HIDE_EVENT_MSG)) {
            error_code = LogTagDecoder.decode("");
        }

        sendPinEvent(error_code, description);
    }

    /**
     * Reports to the error listener only when one is set and the code is non-empty. One specific
     * code also carries a bundle with the local failure count and the verify count, and the
     * authenticator type is always 4.
     */
    private void sendPinEvent(String error_code, String description) {
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + description);

        if (mErrorListener == null) {
            return;
        }

        if (error_code == null || error_code.isEmpty()) {
            OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
            return;
        }

        Bundle bd = null;
        if (FidoStringDecoder.decode("").equals(error_code)) {
            bd = new Bundle();
            bd.putInt(LogTagDecoder.decode(""), mLocalFailCnt);
            bd.putInt(FidoStringDecoder.decode(""), mPinDesign.getVerifyCount());
        }

        mErrorListener.onAuthnrError(error_code, description, 4, bd);
    }

    @Override
    public void onAuthnrCancel() {
        doCancel();
    }

    /**
     * Ends the session with resultCode 1; if the session has already finished, doFinish ignores
     * it.
     */
    private void doCancel() {
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
        Bundle bundle = new Bundle();

        bundle.putInt("resultCode", 1);
        doFinish(bundle);
    }

    public void setResultReceiver(ResultReceiver result) {
        mResultReceiver = result;
    }

    @Override
    public void onDetachedFromWindow() {
        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));

        RecycleUtils.recursiveRecycle(this);
        super.onDetachedFromWindow();
        enableViews(false);

        doCancel();

        if (mTts != null) {
            try {
                mTts.stop();
                mTts.shutdown();
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + e.getMessage());
            }
        }

        mTts = null;
        setBaseContext(null);

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Save instance state parcelable.
     *
     * @return Parcelable
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Restore instance state.
     *
     * @param state parcelable
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * 화면 전환에 따라 KeyPad를 갱신한다.
     *
     * @param newConfig configuration
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the controller to relayout for the new orientation; the controller must exist,
        // which is not the case between doFinish and the next initView.
        m_tkMngr.showKeypad_changeOrientation();
    }

    /**
     * Restarts the idle timeout. A standby time of 0 or less leaves it off. process() and every
     * input() call run this, so the countdown measures time since the last key.
     */
    private void setCancelTimerEvent() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        stopPinCancelTimer();
        if (mPinDesign.getStandbyTimer() > 0) {
            startPinCancelTimer();
        }
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Binds every design close id found in this layout to finish with resultCode 1. Ids that are
     * not present are logged with their index and skipped.
     */
    private void setCancelEvent() {
        if (mPinDesign.getCloseResIds() == null || mPinDesign.getCloseResIds().length <= 0) {
            return;
        }

        for (int i = 0; i < mPinDesign.getCloseResIds().length; i++) {

            View _v = findViewById(mPinDesign.getCloseResIds()[i]);
            if (_v == null) {
                OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + i);
            } else {
                _v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AuthStringDecoder.decode(""));
                        Bundle bundle = new Bundle();
                        bundle.putInt("resultCode", 1);
                        doFinish(bundle);
                        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), AuthStringDecoder.decode(""));
                    }
                });
            }
        }
    }

    /**
     * Handles a wrong PIN. With server counting, the failure is reported and resHandler decides
     * what follows. Locally, the count rises and the session ends with onVerifyFail when it
     * reaches the verify count. For example, with a count of 5, failures 1 to 4 show "n of 5" and
     * return to step 0, and the fifth ends with resultCode 5.
     */
    private void onAuthFail() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        if (OMSManager.IsUseVerifyCountFromServer()) {
            LocalFailCountContext context = new LocalFailCountContext();
            context.sendToServerFailAuth(mContext, mAddInfo, resHandler);
        } else {
            mLocalFailCnt++;
            sendPinEvent(FidoStringDecoder.decode(""), mPinDesign.getPinFailMsg(mContext));

            // A verify count below 2 shows no count message, because at most one try is allowed.
            if (mPinDesign.getVerifyCount() < 2) {
                if (mTxMtkWongCount != null) {
                    mTxMtkWongCount.setVisibility(View.INVISIBLE);
                }
                showErrorIcon(false);
            } else {
                String errMsg = mPinDesign.getPinFailMsgCntStr(mLocalFailCnt, mPinDesign.getVerifyCount(), mContext);
                showErrorMsg(errMsg, mPinDesign.getShowErrorMsgType(), false);
            }

            if (mLocalFailCnt == mPinDesign.getVerifyCount()) {
                onVerifyFail(null);
                return;
            } else {
                OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
                onClickIndex = 0;
            }
        }

        OnePassLogger.d(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    /**
     * Runs the automatic done and the idle cancel. The TimerTask posts here, so doCancel runs
     * through this handler rather than on the Timer's background thread.
     */
    private OPHandler mNewPinHandler = new OPHandler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            switch (inputMessage.what) {
                case LAST_PIN_CODE:
                    m_tkMngr.done();
                    break;
                case PIN_CANCEL_TIMER:
                    doCancel();
                    break;
            }
        }
    };

    /**
     * Receives the server reply to a reported local failure. Only the "reportLocalAuthFail" method
     * is handled, and a reply marked unsuccessful ends the session as a network failure with the
     * error code from the message.
     */
    private OPHandler resHandler = new OPHandler() {
        /*
         * (non-Javadoc)
         *
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {

            OnePassLogger.d(CLASS_NAME, LockStatusContext.decode(""), StringDecoderTag.decode(""));

            final String strMethod = msg.getData().getString(LockStatusContext.decode(""));
            final String result = msg.getData().getString(StringDecoderTag.decode(""));
            final boolean isSuccess = msg.getData().getBoolean(LockStatusContext.decode(""));

            OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), LockStatusContext.decode("") + strMethod);

            if (isSuccess) {
                switch (strMethod) {
                    case "reportLocalAuthFail":
                        OnePassLogger.i(CLASS_NAME, StringDecoderTag.decode(""), LockStatusContext.decode(""));
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.getString("resultCode");

                            // A resultCode matching this literal is read as a lock-status reply.
                            // Any other code is parsed as an integer network error, and a
                            // non-numeric code throws into the catch, which calls onError().
                            if ("".equals(resultCode)) {
                                String resultData = jsonObject.getString("resultData");
                                int SVRAllow = -1;
                                int SVRFail = -1;
                                int SVRLStatus = -1;
                                int FailType = -1;
                                LockStatusContext content = null;

                                if (resultData != null) {
                                    content = LockStatusContext.fromJSON(resultData);
                                    // The server's allowed count plus one becomes the design's
                                    // verify count. For example, an allowed count of 4 sets it to
                                    // 5, which also decides whether reInputPin shows a count
                                    // message.
                                    SVRAllow = content.getLocalFailAllowCnt() + 1;
                                    SVRFail = content.getLocalFailCnt();
                                    SVRLStatus = content.getLockStatus();
                                    FailType = content.getLocalFailType();
                                    mPinDesign.setVerifyCount(SVRAllow);
                                }

                                // Lock status 0 lets the user retry. If resultData was null, the
                                // status stays -1 and content stays null, so the else branch ends
                                // with onError().
                                if (SVRLStatus == 0) {
                                    sendPinEvent(StringDecoderTag.decode(""), mPinDesign.getPinFailMsg(mContext));
                                    reInputPin(SVRAllow, SVRFail, SVRLStatus, FailType);
                                } else {
                                    if (content != null) {
                                        sendPinEvent(LockStatusContext.decode(""), mPinDesign.getPinFailMsg(mContext));
                                        onVerifyFail(content.toJSON());
                                    } else {
                                        onError();
                                    }
                                }
                            } else {
                                int netWorkError = Integer.parseInt(resultCode);
                                onNetWorkFail(netWorkError);
                            }

                        } catch (Exception e) {
                            OnePassLogger.e(CLASS_NAME, StringDecoderTag.decode(""), LockStatusContext.decode("") + e.getMessage());
                            onError();

                        }
                        break;
                }
            } else {
                int networkErrCode = msg.getData().getInt(StringDecoderTag.decode(""));
                onNetWorkFail(networkErrCode);
            }
            OnePassLogger.d(CLASS_NAME, LockStatusContext.decode(""), StringDecoderTag.decode(""));
        }
    };

    /**
     * Schedules a cancel after the design's standby seconds, converted to milliseconds; for
     * example, 30 gives 30000. A new Timer is made each time because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private void startPinCancelTimer() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        stopPinCancelTimer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mNewPinHandler.sendEmptyMessage(PIN_CANCEL_TIMER);
            }
        };

        mTimer = new Timer();
        mTimer.schedule(mTimerTask, mPinDesign.getStandbyTimer() * 1000);

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Cancels and drops both the Timer and its task, so a cancel scheduled earlier no longer
     * fires.
     */
    private void stopPinCancelTimer() {
        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        OnePassLogger.d(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
    }

    /**
     * Delays failure handling until the shake animation ends; the start and repeat callbacks do
     * nothing.
     */
    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            OnePassLogger.d(CLASS_NAME, CryptoLabelDecoder.decode(""), ContextStringDecoder.decode(""));

            onAuthFail();

            OnePassLogger.d(CLASS_NAME, CryptoLabelDecoder.decode(""), ContextStringDecoder.decode(""));
        }
    };

    /**
     * The icon is visible only when the design enables it and isShow is true; every other
     * combination hides it.
     */
    public void showErrorIcon(boolean isShow) {
        if (OMSPinDesign.getInstance().isShowErrorIcon() && isShow) {
            if (mIvErrorIcon != null) {
                mIvErrorIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvErrorIcon != null) {
                mIvErrorIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setAuthnrStatusListener(IOPAuthnrStatusListener listener) {
        mStatusListener = listener;
    }

    public IOPAuthnrStatusListener getAuthnrStatusListener() {
        return mStatusListener;
    }

    public void setAuthnrErrorListener(IOPAuthnrErrorListener listener) {
        mErrorListener = listener;
    }

    public IOPAuthnrErrorListener getAuthnrErrorListener() {
        return mErrorListener;
    }

    /**
     * Enables or disables keypad touches; it does nothing while the controller is null.
     */
    private void enableViews(boolean flag) {
        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode("") + flag);

        if (m_tkMngr != null) {
            m_tkMngr.setOnTouchEnable(flag);
        }
    }

    /**
     * Replaces every child with the inflated layout, attached directly to this view.
     */
    private void setContentView(int resId) {

        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(FidoStringDecoder.decode(""));
        inflater.inflate(resId, this, true);

        OnePassLogger.i(CLASS_NAME, LogTagDecoder.decode(""), FidoStringDecoder.decode(""));
    }

    public int getMode() {
        return current_Request;
    }

    /**
     * Sets the help text and also reports it through sendPinEvent, so every prompt change reaches
     * the error listener with its matching code.
     */
    private void setHelpMessage(String msg) {
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode(""));
        OnePassLogger.i(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + msg);
        if (mTxMtkHelp != null)
            mTxMtkHelp.setText(msg);

        sendPinEvent(msg);
    }

    /**
     * Check input mode boolean.
     *
     * @return boolean
     */
    public boolean isInputMode() {
        // True from process() until doFinish runs.
        return !mIsFinished;
    }

    /**
     * Resolves an id name of the given resource type within the context's package and logs when
     * the view is absent. The cast is unchecked, so a view of the wrong type fails at the caller's
     * assignment.
     */
    private <T extends View> T doFindViewById(String defType, String id) {
        View v = findViewById(getResourceId(defType, id));
        if (v == null)
            OnePassLogger.e(CLASS_NAME, FidoStringDecoder.decode(""), LogTagDecoder.decode("") + id);
        return (T) v;
    }

    /**
     * Returns 0 when no resource with that name and type exists in the package.
     */
    private int getResourceId(String defType, String id) {
        return getResources().getIdentifier(id, defType, mContext.getPackageName());
    }

    /**
     * 외부로 부터 base context를 받기위함
     *
     * @param context
     */
    public void setBaseContext(Context context) {
        mContext = context;
    }

    /**
     * 현재 외부로 부터 설정된 Context를 반환한다.
     *
     * @return
     */
    public Context getBaseContext() {
        return mContext;
    }

    /**
     * If the action is canceled, it receives a callback.
     *
     * @return IOPAuthnrCancelCallback
     */
    public IOPAuthnrCancelCallback getCancelCallback() {
        // Returns this view, whose onAuthnrCancel ends the session with resultCode 1.
        return this;
    }
}
