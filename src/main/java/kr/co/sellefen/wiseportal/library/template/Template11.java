/*
 * Builds a data-driven input screen from the template XML model: a panel with a header text,
 * optional info buttons that toggle a text popup, and a scrollable list of labels and input rows,
 * with a stack of action buttons below it. Each input row has a kind taken from the model (card
 * number, expiration date, social security number, telephone number or plain), and each becomes
 * one container in containerList and one list of part fields in editList at the same index. Part
 * fields get consecutive ids from editTextIdx, and text watchers use those ids through
 * setRequestFocus to move focus between parts. setSendDataValue walks the rows in the same order,
 * joins their values and checks the required and minimum-length rules. Password plain fields for
 * two site codes open the NFilter secure keypad instead, whose result callback puts masked text in
 * the field and encrypted data in its tag. templateInit must run before displayTempalte, which
 * looks up the total layout it creates.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.MMSReceiver;
import kr.co.sellefen.wiseportal.library.SmsReceiver;
import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

/**
 * Registered as the change listener for both SmsReceiver and MMSReceiver; either one delivers text
 * through onChangeData, which writes it into the plain field most recently built by addNormalType.
 */
public class Template11 extends BaseTemplate implements SmsReceiver.ChangeDataListener, MMSReceiver.ChangeDataListener {

    private static final String TAG = "Template11";
    /**
     * Compared with siteDir in addNormalType: only these two site codes route password plain
     * fields to the NFilter keypad, and other sites just mask the text.
     */
    private final String BCCARD_SITE_CODE = "1004";
    private final String SHINHAN_SITE_CODE = "1006";
    private DataXMLModel dataModel;
    private TemplateXMLModel xmlModel;
    private String siteDir;
    private PopupWindow pw;
    private TextView textView;
    private Button infoBtn;
    /**
     * One container per input row, added by setEditTextType in row order; index i here matches
     * index i in editList, and the container's id is the edit-text index used for the
     * required-field lookup.
     */
    List<LinearLayout> containerList;
    /**
     * Part fields of each row, in on-screen order: one field for plain rows, and two, three or
     * four for the split kinds; setSendDataValue concatenates each inner list into one row value.
     */
    List<ArrayList<EditText>> editList;
    /**
     * Label views built from text view entries 1 and up; entry 0 is the header shown above the
     * scroll area.
     */
    List<TextView> textList;
    /**
     * Next view id to hand out to a part field, shared by all rows, so ids run 0, 1, 2… across
     * rows in creation order; setRequestFocus and setNextFocusDownId depend on this numbering.
     */
    private int editTextIdx = 0;

    /**
     * Encrypted setting decoded with WMCommonUtil.AES_Decode and WMPCommon.HTTP_AES_KEY in
     * displayTempalte and passed to the keypad as its XML URL; the Test variant is used instead
     * when the site server info equals "ttt".
     */
    private String publicKey_XML_URL = "0Xf66+iY5GMLNaE0UH/M8iMW3rbXhe77C7iqUVrUdsrKeFo/o4yrOUqzgkUhR7eleQlmNXUzNTl6KqzumRscBw==";
    private String publicKey_XML_URLTest = "uWy2J4yujxPf5gQPlTcrS0mTAN+WHZm1gSlbLPDVuIsQpc23pGIJSPaOPA3Hmkj3oBF6wb3rsGT0tV+Alf9t7A==";


    /**
     * Created in displayTempalte; the keypad click listeners and nFilterResult all call it, so
     * they can only run after the screen has been displayed.
     */
    private NFilter nfilter = null;
    /**
     * Working state for setTextInfo: the usable text width and the wrapped line pieces, cleared at
     * the start of each call that has a positive width.
     */
    private int mAvailableWidth = 0;
    private List<String> mCutStr = new ArrayList<String>();
    /**
     * Copied from the base instance in displayTempalte; when false, DATA_XML labels and the
     * DATA_XML popup content resolve to empty text.
     */
    boolean dataXmlFlg = false;
    /**
     * Request code used with the SMS and MMS permission request in checkPermission.
     */
    private final int MY_PERMISSION_REQUEST_PHONE_STATE = 102;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the total layout and sets it as the content view, then records template id "11" and
     * the input flag on the shared base instance.
     */
    @Override
    public void templateInit() {

        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        getBaseInstance().setTemplateId("11");
        getBaseInstance().setInputFlg(true);

    }

    @Override
    public void displayTempalte() {
        // The view with id 1 inside the total layout is the parent; the content panel and then the
        // button stack are appended to it at the end of this method.
        LinearLayout mainLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);

        // Guarantees a data model exists, so the later read into dataModel gets a value for this
        // screen.
        if (getBaseInstance().getDataModel() == null) {
            getBaseInstance().setDataModel(new DataXMLModel());
        }

        String strUrl = WMPCommon.getSiteServerInfo(baseContext, 0);
        /**********************nfilter setting start**********************/
        nfilter = new NFilter(this);
        // Server info index 0 picks which encrypted keypad URL is decoded; only the exact string
        // "ttt" selects the test one.
        if (strUrl.equals("ttt")) {
            WiseLog.d(TAG, "publicKey_XML_URLTest:" + WMCommonUtil.AES_Decode(publicKey_XML_URLTest, WMPCommon.HTTP_AES_KEY));
            nfilter.setXmlURL(WMCommonUtil.AES_Decode(publicKey_XML_URLTest, WMPCommon.HTTP_AES_KEY));
        } else {
            WiseLog.d(TAG, "publicKey_XML_URL:" + WMCommonUtil.AES_Decode(publicKey_XML_URL, WMPCommon.HTTP_AES_KEY));
            nfilter.setXmlURL(WMCommonUtil.AES_Decode(publicKey_XML_URL, WMPCommon.HTTP_AES_KEY));
        }

        // Keypad geometry and behavior are fixed once here; the click listeners later only change
        // the maximum length and the result listener before opening it.
        nfilter.setNextButtonLayout(45, 45);
        nfilter.setPreButtonLayout(45, 45);
        nfilter.setTopToolbarHeight(50);
        nfilter.setEditViewHeight(40);
        nfilter.setEditTextParam(60, 60, 0);
        nfilter.setCustomEditViewLayout("null");
        nfilter.setEditViewSize(0);
        nfilter.setDoneButtonLayout(60, 35);

        nfilter.setNumKeyPadButtonHeight(60);

        nfilter.setPlainDataEnable(true);
        nfilter.setPlainNormalDataEnable(true);

        xmlModel = getBaseInstance().getXmlModel();
        siteDir = getBaseInstance().getSiteDir();
        dataXmlFlg = getBaseInstance().isDataXmlFlg();
        dataModel = getBaseInstance().getDataModel();

        int cnt_button_view = xmlModel.getButtonCount();

        // Height taken from the panel and from its scroll area for each button after the first, so
        // more buttons leave less room for input; with 3 buttons the panel is 370 − 2 × 61 = 248
        // dp tall.
        int dip = DisplayUtil.dipToPixel(baseContext, 61);

        LinearLayout btnCon = new LinearLayout(baseContext);
        btnCon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        btnCon.setOrientation(LinearLayout.VERTICAL);
        btnCon.setGravity(Gravity.CENTER_HORIZONTAL);

        // One 293 × 47 dp button per model entry, each with a 13 dp bottom margin; only the first
        // also gets a 13 dp top margin to separate the stack from the panel above.
        for (int i = 0; i < cnt_button_view; i++) {
            Button button = new Button(baseContext);
            int width = DisplayUtil.dipToPixel(baseContext, 293);
            int height = DisplayUtil.dipToPixel(baseContext, 47);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height, 0);
            MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                    params);
            int m_left = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top = DisplayUtil.dipToPixel(baseContext, 0);
            int m_right = DisplayUtil.dipToPixel(baseContext, 0);
            int m_bottom = DisplayUtil.dipToPixel(baseContext, 13);

            if (i == 0) {
                m_top = DisplayUtil.dipToPixel(baseContext, 13);
            }

            marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);

            button.setLayoutParams(new LinearLayout.LayoutParams(
                    marginLayoutParam));
            // Button ids are the model indexes 0 to count − 1; the buttons are wired to
            // mClickListener at the end through setOnclickListener.
            button.setId(i);

            // Both images are required; if either name is empty the button keeps its default
            // background.
            String img_normal = xmlModel.getButtonOnImge(i);
            String img_pressed = xmlModel.getButtonOffImge(i);

            if (WMPCommon.isNotEmpty(img_normal)
                    && WMPCommon.isNotEmpty(img_pressed)) {

                Drawable normal = setUserImg(siteDir, getContentResolver(),
                        img_normal, getResources());
                Drawable pressed = setUserImg(siteDir, getContentResolver(),
                        img_pressed, getResources());

                // changeDrawable puts its second argument in the resting state and its first under
                // pressed or focused, so the "off" image shows at rest and the "on" image while
                // the button is pressed or focused.
                StateListDrawable drawable = changeDrawable(normal, pressed);
                setBackground(button, drawable);
            }

            button.setText(xmlModel.getButtonText(i));
            button.setTextColor(DisplayUtil.convertColorResource(xmlModel
                    .getButtonTextColor(i)));

            if (WMPCommon
                    .isNotEmpty(xmlModel.getButtonTextSize(i))) {
                // The size text is parsed with Integer.parseInt, so a non-numeric value in the
                // model throws NumberFormatException here; an empty value keeps the default size.
                button.setTextSize(Integer.parseInt(xmlModel
                        .getButtonTextSize(i)));
            }

            btnCon.addView(button);

        }

        LinearLayout contentsLayout = new LinearLayout(baseContext);
        contentsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        contentsLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // --- section1 -------------------------------------------------------------------------------------------------------------------
        LinearLayout sub_mainLayout = new LinearLayout(baseContext);
        int width = DisplayUtil.dipToPixel(baseContext, 293);
        int height = DisplayUtil.dipToPixel(baseContext, 370);
        // Fixed 293 dp width; height shrinks by dip for each extra button, as worked out at the
        // dip declaration.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                width, height - (dip * (cnt_button_view - 1)), 0);
        MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                params2);
        int m_left = 0;
        int m_top = DisplayUtil.dipToPixel(baseContext, 13);
        int m_right = 0;
        int m_bottom = 0;
        marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
        sub_mainLayout.setLayoutParams(new LinearLayout.LayoutParams(marginLayoutParam));
        sub_mainLayout.setOrientation(LinearLayout.VERTICAL);
        sub_mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The panel background image is optional; setUserImg returns null when the file is
        // missing.
        String subLayouttBackground = xmlModel.getInputLayouttBackground();
        if (WMPCommon.isNotEmpty(subLayouttBackground)) {
            setBackground(sub_mainLayout, setUserImg(siteDir, getContentResolver(),
                    subLayouttBackground, getResources()));
        }

        // 콘텐츠 레이아웃
        int h_contents = DisplayUtil.dipToPixel(baseContext, 90);

        LinearLayout sub_contentsConLayout = new LinearLayout(baseContext);
        sub_contentsConLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, h_contents, 0));
        sub_contentsConLayout.setOrientation(LinearLayout.VERTICAL);
        sub_contentsConLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 메인 메시지
        TextView sub_textview = new TextView(baseContext);
        int width1 = DisplayUtil.dipToPixel(baseContext, 277);
        // A non-empty header text makes the width wrap its content; an empty one keeps a fixed 277
        // dp width.
        if (WMPCommon.isNotEmpty(xmlModel.getTextViewContent(0)))
            width1 = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height1 = DisplayUtil.dipToPixel(baseContext, 43);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width1, height1, 0);
        MarginLayoutParams marginLayoutParam1 = new MarginLayoutParams(params1);
        int m_left1 = DisplayUtil.dipToPixel(baseContext, 0);
        int m_top1 = DisplayUtil.dipToPixel(baseContext, 10);
        int m_right1 = DisplayUtil.dipToPixel(baseContext, 0);
        int m_bottom1 = DisplayUtil.dipToPixel(baseContext, 0);
        marginLayoutParam1.setMargins(m_left1, m_top1, m_right1, m_bottom1);
        sub_textview.setLayoutParams(new LinearLayout.LayoutParams(marginLayoutParam1));

        String txtBackground = xmlModel.getTextViewBackground(0);

        if (WMPCommon.isNotEmpty(txtBackground)) {
            setBackground(sub_textview, setUserImg(siteDir, getContentResolver(),
                    txtBackground, getResources()));
        }


        // Text view entry 0 is the header, which is why the label loop below starts at 1 and
        // counts getTextViewCount() − 1 labels.
        sub_textview.setText(Html.fromHtml(xmlModel.getTextViewContent(0)));
        if (WMPCommon.isNotEmpty(xmlModel.getTextViewSize(0)))
            sub_textview.setTextSize(Integer.parseInt(xmlModel.getTextViewSize(0)));
        sub_textview.setTextColor(DisplayUtil.convertColorResource(xmlModel
                .getTextViewColor(0)));
        sub_textview.setGravity(Gravity.CENTER);

        sub_contentsConLayout.addView(sub_textview);

        // 정보 레이아웃
        LinearLayout sub_infoLayout = new LinearLayout(baseContext);
        sub_infoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        sub_infoLayout.setOrientation(LinearLayout.VERTICAL);
        sub_infoLayout.setGravity(Gravity.RIGHT);

        // Each info view with both images gets a 50 × 34 dp tap area holding a 24 dp button, both
        // sharing infoBtnListener, so a tap anywhere in the area toggles the popup.
        int cnt_info_view = xmlModel.getInfoviewCount();

        for (int i = 0; i < cnt_info_view; i++) {

            String normal_info = xmlModel.getInfoviewOnImg(i);
            String pressed_info = xmlModel.getInfoviewOffImg(i);

            if (WMPCommon.isNotEmpty(normal_info)
                    && WMPCommon.isNotEmpty(pressed_info)) {

                LinearLayout item_info = new LinearLayout(baseContext);
                int width_info = DisplayUtil.dipToPixel(baseContext, 50);
                int height_info = DisplayUtil.dipToPixel(baseContext, 34);
                item_info.setLayoutParams(new LinearLayout.LayoutParams(width_info, height_info));
                item_info.setGravity(Gravity.RIGHT);
                item_info.setOnClickListener(infoBtnListener);

                // The field is overwritten on each loop pass, so the popup is anchored to the last
                // info button created; it stays null when no info view has both images.
                infoBtn = new Button(baseContext);

                int width1_info = DisplayUtil.dipToPixel(baseContext, 24);
                int height1_info = DisplayUtil.dipToPixel(baseContext, 24);
                LinearLayout.LayoutParams params1_info = new LinearLayout.LayoutParams(width1_info, height1_info);
                MarginLayoutParams marginLayoutParam1_info = new MarginLayoutParams(params1_info);

                int m_top1_info = DisplayUtil.dipToPixel(baseContext, 3);
                int m_right1_info = DisplayUtil.dipToPixel(baseContext, 18);
                marginLayoutParam1_info.setMargins(0, m_top1_info, m_right1_info, 0);

                infoBtn.setLayoutParams(new LinearLayout.LayoutParams(marginLayoutParam1_info));

                Drawable normal_drawable = setUserImg(siteDir, getContentResolver(),
                        normal_info, getResources());
                Drawable pressed_drawable = setUserImg(siteDir, getContentResolver(),
                        pressed_info, getResources());

                StateListDrawable drawable = changeDrawable(normal_drawable, pressed_drawable);

                setBackground(infoBtn, drawable);
                infoBtn.setOnClickListener(infoBtnListener);
                item_info.addView(infoBtn);

                sub_infoLayout.addView(item_info);
            }
        }

        // Builds the popup 50 ms later through the button's message queue; a tap before that finds
        // pw still null, and infoBtnListener builds it itself.
        if (infoBtn != null) {
            infoBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPopupWindow();
                }
            }, 50);
        }


        // DATA_XML labels read from the first cell list only when the data flag is set and at
        // least one list exists; otherwise the array stays empty and every such label shows empty
        // text.
        String[] dataarray = null;
        int arrayLength = 0;
        if (dataXmlFlg && dataModel != null && dataModel.getCellDataList().size() > 0) {
            List<String> datalist = new ArrayList<String>();
            datalist.addAll(dataModel.getCellDataList().get(0));
            arrayLength = datalist.size();
            dataarray = datalist.toArray(new String[arrayLength]);
        } else {
            dataarray = new String[arrayLength];
        }

        // Fresh lists for each display; the row builders and setEditTextType append to them in
        // step.
        textList = new ArrayList<TextView>();
        containerList = new ArrayList<LinearLayout>();
        editList = new ArrayList<ArrayList<EditText>>();

        // ================ textview & edittext insert Layout =====================

        int cnt_text_view = xmlModel.getTextViewCount() - 1;
        // One input row is built for each edit text entry in the model, in model order.
        int cnt_edit_text = xmlModel.getEditTextCount();

        LinearLayout linear = new LinearLayout(baseContext);
        linear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER_HORIZONTAL);

        for (int i = 1; i <= cnt_text_view; i++) {
            TextView textView = new TextView(baseContext);
            int width_textView = DisplayUtil.dipToPixel(baseContext, 260);
            int height_textView = DisplayUtil.dipToPixel(baseContext, 20);
            LinearLayout.LayoutParams params_textView = new LinearLayout.LayoutParams(width_textView, height_textView, 0);
            MarginLayoutParams marginLayoutParam_textView = new MarginLayoutParams(params_textView);
            int m_left_textView = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top_textView = DisplayUtil.dipToPixel(baseContext, 0);
            int m_right_textView = DisplayUtil.dipToPixel(baseContext, 0);
            int m_bottom_textView = DisplayUtil.dipToPixel(baseContext, 7);
            marginLayoutParam_textView.setMargins(m_left_textView, m_top_textView, m_right_textView, m_bottom_textView);
            textView.setLayoutParams(new LinearLayout.LayoutParams(marginLayoutParam_textView));

            String title = xmlModel.getTextViewBackground(i);
            if (WMPCommon.isNotEmpty(title)) {
                setBackground(textView, setUserImg(siteDir, getContentResolver(),
                        title, getResources()));

            }

            String text = xmlModel.getTextViewContent(i);
            // A DATA_XML label takes the odd cell for its position: label 1 reads cell 1, label 2
            // cell 3, label 3 cell 5; an index past the end of the array or a blank cell gives
            // empty text.
            if (text.equals("DATA_XML")) {
                // DATA_XML이면 data xml 첫 번째 셀 목록의 (i * 2 - 1)번째 값을 표시한다.
                int dataArrayIndex = (i * 2) - 1;

                if (dataArrayIndex >= 0 && dataArrayIndex < arrayLength) {
                    if (isNotSpaceEmpty(dataarray[dataArrayIndex])) {
                        text = dataarray[dataArrayIndex];
                    } else {
                        text = "";
                    }
                } else {
                    text = "";
                }
            }

            // Labels are rendered as HTML, so markup in the model or data text is interpreted
            // rather than shown literally.
            textView.setText(Html.fromHtml(text));

            if (WMPCommon.isNotEmpty(xmlModel.getTextViewSize(i)))
                textView.setTextSize(Integer.parseInt(xmlModel.getTextViewSize(i)));
            textView.setTextColor(DisplayUtil.convertColorResource(xmlModel.getTextViewColor(i)));
            textList.add(textView);
        }


        // The initial value passed for every row is the empty string, so a DATA_XML hint fills
        // that row's parts with text derived from an empty value.
        for (int i = 0; i < cnt_edit_text; i++) {
            String editType = xmlModel.getEditTextType(i);
            int value_index = (i * 2) + 2;
            String dataVal = "";
            setEditTextType(editType, i, dataVal);
        }
        // Labels and rows are interleaved as label i then row i, and the longer list's extras
        // follow: 3 labels and 2 rows give L0, R0, L1, R1, L2. If either list is empty nothing is
        // added to the scroll content.
        if (!textList.isEmpty() && !containerList.isEmpty()) {
            int textSize = textList.size();
            int containerSize = containerList.size();
            int maxSize = textSize < containerSize ? containerSize : textSize;

            for (int i = 0; i < maxSize; i++) {
                if (textSize > i) {
                    linear.addView(textList.get(i));
                }
                if (containerSize > i) {
                    linear.addView(containerList.get(i));
                }
            }
        }

        // Scroll area height is 280 dp, minus dip per extra button and minus 6 dp; with one button
        // it is 274 dp.
        int height2 = DisplayUtil.dipToPixel(baseContext, 280) - (dip * (cnt_button_view - 1)) - DisplayUtil.dipToPixel(baseContext, 6);

        ScrollView sv_contents = new ScrollView(baseContext);
        sv_contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height2, 0));
        sv_contents.addView(linear);

        sub_contentsConLayout.addView(sub_infoLayout);

        sub_mainLayout.addView(sub_contentsConLayout);
        sub_mainLayout.addView(sv_contents);

        contentsLayout.addView(sub_mainLayout);

        mainLayout.addView(contentsLayout);
        mainLayout.addView(btnCon);

        // Walks the button stack recursively so every Button in it, at any depth, gets the click
        // listener.
        setOnclickListener(btnCon, mClickListener);

    }

    /**
     * Builds one horizontal row container, fills it with the part fields for the given kind and
     * records it; every branch adds exactly one container and, through its builder, one editList
     * entry, which keeps the two lists aligned.
     */
    public void setEditTextType(String editType, final int index,
                                String dataVal) {
        LinearLayout container = new LinearLayout(baseContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                params);
        int m_left = DisplayUtil.dipToPixel(baseContext, 0);
        int m_top = DisplayUtil.dipToPixel(baseContext, 0);
        int m_right = DisplayUtil.dipToPixel(baseContext, 0);
        int m_bottom = DisplayUtil.dipToPixel(baseContext, 20);
        marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);

        container.setLayoutParams(new LinearLayout.LayoutParams(
                marginLayoutParam));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setBaselineAligned(false);
        // The container id is the edit-text index, which setSendDataValue uses to look up whether
        // the row is required.
        container.setId(index);

        // The type is compared after WMPCommon.toUpperCase, so any letter case matches; an
        // unrecognised or empty type falls through to a plain field.
        if (WMPCommon.toUpperCase(editType).equals("CARD_NUMBER")) {
            addCardNumberType(container, index, dataVal);
            containerList.add(container);
        } else if (WMPCommon.toUpperCase(editType).equals(
                "EXPIRATION_DATE")) {
            addExpirationDateType(container, index, dataVal);
            containerList.add(container);
        } else if (WMPCommon.toUpperCase(editType).equals(
                "SOCIAL_SECURITY_NUMBER")) {
            addSocialSecurityNumberType(container, index, dataVal);
            containerList.add(container);
        } else if (WMPCommon.toUpperCase(editType).equals(
                "TELEPHONE_NUMBER")) {
            addTelePhoneNumberType(container, index, dataVal);
            containerList.add(container);
        } else {
            addNormalType(container, index, dataVal);
            containerList.add(container);
        }
    }

    /**
     * Looks only at the permissions the app's package requests, not whether they are granted;
     * returns true on the first exact match and false when there are none, none match, or the
     * lookup throws.
     */
    public boolean hasPermission(String Permission) {
        boolean bl = false;
        try {
            PackageInfo packageinfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_PERMISSIONS);

            if (packageinfo.requestedPermissions != null) {
                for (String p : packageinfo.requestedPermissions) {
                    if (p.equals(Permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    /**
     * When all listed SMS and MMS permissions are granted it reads the row's SMS-catch setting
     * from the model; otherwise it asks for them with request code 102 and returns without waiting
     * for the answer.
     */
    private void checkPermission(int index) {
        if (checkSelfPermission(Manifest.permission.RECEIVE_MMS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            xmlModel.getEditText_editText_smscatch(index);
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.RECEIVE_MMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS}, MY_PERMISSION_REQUEST_PHONE_STATE);
        }
    }

    /**
     * Builds a single-field row; the field is also stored in the editText field, so onChangeData
     * always writes into the plain field built last.
     */
    public void addNormalType(LinearLayout container, int index, String dataVal) {
        xmlModel.getEditText_editText_smscatch(index);
        ArrayList<EditText> editList_item = new ArrayList<EditText>();
        editText = new EditText(baseContext);
        int line = xmlModel.getEditTextLine(index);
        int width = DisplayUtil.dipToPixel(baseContext, 260);
        // Height is 40 dp per configured line, so a 3-line field is 120 dp tall.
        int height = DisplayUtil.dipToPixel(baseContext, 40) * line;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 0);
        MarginLayoutParams marginLayoutParam = new MarginLayoutParams(params);
        int m_left = DisplayUtil.dipToPixel(baseContext, 0);
        int m_top = DisplayUtil.dipToPixel(baseContext, 0);
        int m_right = DisplayUtil.dipToPixel(baseContext, 0);
        int m_bottom = DisplayUtil.dipToPixel(baseContext, 0);
        marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                marginLayoutParam));
        editText.setId(editTextIdx);

        String inputText = xmlModel.getEditTextBackground(index);

        if (WMPCommon.isNotEmpty(inputText)) {

            Drawable background = setUserImg(siteDir,
                    getContentResolver(), inputText, getResources());
            setBackground(editText, background);

        }

        // The model's maximum length becomes the only input filter, limiting how many characters
        // the field accepts.
        int maxSize = xmlModel.getEditTextMaxLength(index);
        InputFilter[] inputFilterArray = new InputFilter[1];

        inputFilterArray[0] = new InputFilter.LengthFilter(maxSize);
        editText.setFilters(inputFilterArray);

        // Multi-line fields keep text at the top and allow wrapping; a one-line field is set
        // single-line.
        if (line > 1) {
            editText.setLines(line);
            editText.setGravity(Gravity.TOP);
            editText.setSingleLine(false);
        } else {
            editText.setLines(line);
            editText.setSingleLine(true);
        }

        if (xmlModel.getEditTextKeyboardType(index)
                .equals("number")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        }
        // Password fields branch by site: the two listed site codes use the secure keypad, and all
        // other sites mask the text with PasswordTransformationMethod.
        if (xmlModel.getEditTextPassword(index)) {

            if (BCCARD_SITE_CODE.equals(siteDir)
                    || SHINHAN_SITE_CODE.equals(siteDir)) {
                LayoutInflater vi = (LayoutInflater) baseContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                /*
                 * nFilter SDK를 StandAlone으로 QWERTY 보안키패드, KEYPAD 보안키패드 사용하기 위한 View 생성
                 */
                View nfilterKeypadView = vi.inflate(WMPCommon.getResourseIdByName(
                        getPackageName(), "layout",
                        "d_nfilter_num_key_view"), null);

                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                nfilterKeypadView.setLayoutParams(p);
                // Each secure password field inflates and adds its own numeric and character
                // keypad views to the total layout, named by resource lookup in the app package.
                getBaseInstance().getTotalLayout().addView(nfilterKeypadView);

                View nfilterKeypadView2 = vi.inflate(WMPCommon
                        .getResourseIdByName(getPackageName(), "layout",
                                "d_nfilter_char_key_view"), null);

                ViewGroup.LayoutParams p2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                nfilterKeypadView2.setLayoutParams(p2);
                getBaseInstance().getTotalLayout().addView(nfilterKeypadView2);

                // TYPE_NULL keeps the system keyboard from opening, so a tap only runs the click
                // listener, which opens the matching NFilter keypad.
                if (xmlModel.getEditTextKeyboardType(index)
                        .equals("number")) {

                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setOnClickListener(numClickListener);
                } else {

                    editText.setInputType(InputType.TYPE_NULL);
                    editText.setOnClickListener(charClickListener);
                }

                // Clicking opens the keypad while the screen is still being built, before this
                // field is in editList; getEditIndex then falls back to the list size, which is
                // this row's index, so the correct maximum length is used.
                editText.performClick();
            } else {
                editText.setTransformationMethod(new PasswordTransformationMethod());
            }
        }

        // In this builder the DATA_XML hint is matched in any letter case, and the field gets the
        // passed value as text instead of a hint.
        if (WMPCommon.isNotEmpty(xmlModel.getEditTextHint(index))) {

            String str_hint = xmlModel.getEditTextHint(index);

            /*
             * data xml 값을 받아 오는 부분
             */
            if (str_hint.toUpperCase().equals("DATA_XML")) {// Data.xml
                editText.setText(dataVal);
            } else {
                editText.setHint(str_hint);
            }

        }

        editText.setTextColor(DisplayUtil.convertColorResource(xmlModel.getEditTextColor(index)));
        if (WMPCommon.isNotEmpty(xmlModel.getEditTextSize(index))) {
            // Password text is drawn 5 sp larger than the model size, with 2 dp left and 1 dp
            // bottom padding.
            if (xmlModel.getEditTextPassword(index)) {
                editText.setPadding(DisplayUtil.dipToPixel(baseContext, 2), 0, 0, DisplayUtil.dipToPixel(baseContext, 1));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)) + 5);
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)));
            }
        }
        // Points focus-down at the next id in sequence; editTextIdx is bumped right after so the
        // next field takes that id.
        editText.setNextFocusDownId(editTextIdx + 1);
        editTextIdx = editTextIdx + 1;
        editList_item.add(editText);
        container.addView(editText);
        editList.add(editList_item);

        // With the fill-in setting on, the field gets text from WMCommonUtil.getPhoneInfo,
        // replacing any DATA_XML text set above.
        if (xmlModel.getEditText_editText_fill_in_num(index)) {
            editText.setText(WMCommonUtil.getPhoneInfo(this));
        }

    }

    /**
     * Builds a three-part telephone row limited to 3, 4 and 4 characters, with a 13 dp spacer
     * after the first two parts.
     */
    public void addTelePhoneNumberType(LinearLayout container, final int index, String dataVal) {
        ArrayList<EditText> editList_item = new ArrayList<EditText>();
        for (int j = 0; j < 3; j++) {
            final int id = j;
            EditText edittext = new EditText(baseContext);
            int line = xmlModel.getEditTextLine(index);
            int width = DisplayUtil.dipToPixel(baseContext, 78);
            int height = DisplayUtil.dipToPixel(baseContext, 40) * line;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height, 0);
            MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                    params);
            int m_left = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top = DisplayUtil.dipToPixel(baseContext, 0);
            int m_right = DisplayUtil.dipToPixel(baseContext, 0);
            int m_bottom = DisplayUtil.dipToPixel(baseContext, 0);
            marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
            edittext.setLayoutParams(new LinearLayout.LayoutParams(
                    marginLayoutParam));
            edittext.setId(editTextIdx);
            final int edtid = editTextIdx;

            String inputText = xmlModel.getEditTextBackground(index);

            if (WMPCommon.isNotEmpty(inputText)) {
                setBackground(edittext, setUserImg(siteDir,
                        getContentResolver(), inputText, getResources()));
            }

            // Despite its name, maxSize is the size of the filter array; the per-part limit is the
            // LengthFilter value.
            int maxSize = 1;
            InputFilter[] inputFilterArray = new InputFilter[maxSize];

            if (j == 0) {
                inputFilterArray[0] = new InputFilter.LengthFilter(3);
            } else {
                inputFilterArray[0] = new InputFilter.LengthFilter(4);
            }

            String text = dataVal;

            // The value is formatted with PhoneNumberUtils and split on dashes; with at least two
            // pieces each part takes its own piece, so a formatted 010-1234-5678 gives 010, 1234
            // and 5678, and otherwise the part is empty.
            text = PhoneNumberUtils.formatNumber(text);
            String[] tel_arry = null;

            if (text.contains("-")) {
                tel_arry = text.split("-");
            }

            if (tel_arry != null && tel_arry.length > 1) {
                text = tel_arry[j];
            } else {
                text = "";
            }

            edittext.setFilters(inputFilterArray);
            if (line > 1) {
                edittext.setLines(line);
                edittext.setGravity(Gravity.TOP);
                edittext.setSingleLine(false);
            } else {
                edittext.setLines(line);
                edittext.setSingleLine(true);
            }

            if (xmlModel.getEditTextKeyboardType(index)
                    .equals("number")) {
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Every part of a password telephone row is masked.
            if (xmlModel.getEditTextPassword(index)) {
                edittext.setTransformationMethod(new PasswordTransformationMethod());
            }

            // 힌트
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextHint(index))) {

                String str_hint = xmlModel.getEditTextHint(index);

                // Here the hint must equal DATA_XML exactly in upper case to be used as a value.
                if (str_hint.equals("DATA_XML")) {
                    edittext.setText(text);
                } else {
                    edittext.setHint(str_hint);
                }

            }

            edittext.setTextColor(DisplayUtil.convertColorResource(xmlModel.getEditTextColor(index)));
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextSize(index)))
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)));
            edittext.setNextFocusDownId(editTextIdx + 1);
            editTextIdx = editTextIdx + 1;

            editList_item.add(edittext);
            container.addView(edittext);

            // Auto-advance: deleting a part's last character moves focus to the previous id, and
            // going past 2 characters in the first part or 3 in others moves it to the next id;
            // typing the third digit in the first part gives length 3, which moves on.
            edittext.addTextChangedListener(new TextWatcher() {

                String beforeStr = "";

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (beforeStr.length() > s.length() && s.length() == 0) {
                        setRequestFocus(edtid, true);
                    } else if ((s.length() > 2 && id == 0) || s.length() > 3) {
                        setRequestFocus(edtid, false);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    beforeStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            if (j < 2) {
                TextView sub_no = new TextView(baseContext);

                int width2 = DisplayUtil.dipToPixel(baseContext, 13);
                int height2 = DisplayUtil.dipToPixel(baseContext, 40);
                sub_no.setLayoutParams(new LinearLayout.LayoutParams(
                        width2, height2, 0));
                container.addView(sub_no);
            }
        }
        // One editList entry per row, added after all its parts so setSendDataValue reads them in
        // order.
        editList.add(editList_item);
    }

    /**
     * Builds a two-part row of 6 and 7 characters, each 123 dp wide, with a 13 dp spacer only
     * between them.
     */
    public void addSocialSecurityNumberType(LinearLayout container, final int index, String dataVal) {
        ArrayList<EditText> editList_item = new ArrayList<EditText>();
        for (int j = 0; j < 2; j++) {
            final int id = j;
            EditText edittext = new EditText(baseContext);
            int line = xmlModel.getEditTextLine(index);
            int width = DisplayUtil.dipToPixel(baseContext, 123);
            // This row's height is a fixed 40 dp and does not multiply by the line count as the
            // other builders do.
            int height = DisplayUtil.dipToPixel(baseContext, 40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height, 0);
            MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                    params);
            int m_left = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top = DisplayUtil.dipToPixel(baseContext, 0);
            int m_right = DisplayUtil.dipToPixel(baseContext, 0);
            int m_bottom = DisplayUtil.dipToPixel(baseContext, 0);
            marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
            edittext.setLayoutParams(new LinearLayout.LayoutParams(
                    marginLayoutParam));
            edittext.setId(editTextIdx);
            final int edtid = editTextIdx;

            String inputText = xmlModel.getEditTextBackground(index);

            if (WMPCommon.isNotEmpty(inputText)) {
                setBackground(edittext, setUserImg(siteDir,
                        getContentResolver(), inputText, getResources()));
            }

            int maxSize = 1;
            InputFilter[] inputFilterArray = new InputFilter[maxSize];

            if (j == 1) {
                inputFilterArray[0] = new InputFilter.LengthFilter(7);
            } else {
                inputFilterArray[0] = new InputFilter.LengthFilter(6);
            }

            String text = dataVal;

            // A value of at least 6 characters gives the first 6 to part one and anything after
            // position 6 to part two; a 13-character value splits 6 and 7.
            if (text.length() > 5 && j == 0) {
                text = text.substring(0, 6);
            } else if (text.length() > 6 && j == 1) {
                text = text.substring(6);
            } else {
                text = "";
            }

            edittext.setFilters(inputFilterArray);
            if (line > 1) {
                edittext.setLines(line);
                edittext.setGravity(Gravity.TOP);
                edittext.setSingleLine(false);
            } else {
                edittext.setLines(line);
                edittext.setSingleLine(true);
            }

            if (xmlModel.getEditTextKeyboardType(index)
                    .equals("number")) {
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Only the second part is masked for password rows; the first stays readable.
            if (xmlModel.getEditTextPassword(index) && j == 1) {
                edittext.setTransformationMethod(new PasswordTransformationMethod());
            }

            // 힌트
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextHint(index))) {

                String str_hint = xmlModel.getEditTextHint(index);

                if (str_hint.equals("DATA_XML")) {
                    edittext.setText(text);
                } else {
                    edittext.setHint(str_hint);
                }
            }

            edittext.setTextColor(DisplayUtil.convertColorResource(xmlModel.getEditTextColor(index)));
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextSize(index))) {
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)));
            }
            edittext.setNextFocusDownId(editTextIdx + 1);
            editTextIdx = editTextIdx + 1;

            editList_item.add(edittext);

            edittext.addTextChangedListener(new TextWatcher() {
                String beforeStr = "";

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Focus moves back when a part is emptied by deletion and forward once the
                    // first part exceeds 5 characters or any part exceeds 6, which is when each
                    // part reaches its filter limit.
                    if (beforeStr.length() > s.length() && s.length() == 0) {
                        setRequestFocus(edtid, true);
                    } else if ((s.length() > 5 && id == 0) || s.length() > 6) {
                        setRequestFocus(edtid, false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    beforeStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            container.addView(edittext);

            // The spacer sits between the two parts only; the second part ends the row.
            if (j == 0) {
                TextView sub_no = new TextView(baseContext);

                int width2 = DisplayUtil.dipToPixel(baseContext, 13);
                int height2 = DisplayUtil.dipToPixel(baseContext, 40);
                sub_no.setLayoutParams(new LinearLayout.LayoutParams(
                        width2, height2, 0));
                container.addView(sub_no);
            }
        }
        editList.add(editList_item);
    }

    /**
     * Builds a two-part row: the first part always takes 2 characters, and the second takes 4 when
     * the model maximum length is 6, 3 when it is 5, and 2 for any other value.
     */
    public void addExpirationDateType(LinearLayout container, final int index, String dataVal) {
        ArrayList<EditText> editList_item = new ArrayList<EditText>();
        for (int j = 0; j < 2; j++) {
            EditText edittext = new EditText(baseContext);
            int line = xmlModel.getEditTextLine(index);
            int width = DisplayUtil.dipToPixel(baseContext, 62);
            int height = DisplayUtil.dipToPixel(baseContext, 40) * line;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height, 0);
            MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                    params);
            int m_left = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top = DisplayUtil.dipToPixel(baseContext, 0);
            int m_right = DisplayUtil.dipToPixel(baseContext, 0);
            int m_bottom = DisplayUtil.dipToPixel(baseContext, 0);
            marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
            edittext.setLayoutParams(new LinearLayout.LayoutParams(
                    marginLayoutParam));
            edittext.setId(editTextIdx);
            final int edtid = editTextIdx;

            String inputText = xmlModel.getEditTextBackground(index);

            if (WMPCommon.isNotEmpty(inputText)) {
                setBackground(edittext, setUserImg(siteDir,
                        getContentResolver(), inputText, getResources()));
            }

            // The row's total maximum length from the model selects the second part's limit; it is
            // not applied as a filter of its own.
            int cnt = xmlModel.getEditTextMaxLength(index);
            int maxSize = 1;
            InputFilter[] inputFilterArray = new InputFilter[maxSize];

            if (cnt == 6 && j == 1) {
                inputFilterArray[0] = new InputFilter.LengthFilter(4);
            } else if (cnt == 5 && j == 1) {
                inputFilterArray[0] = new InputFilter.LengthFilter(3);
            } else {
                inputFilterArray[0] = new InputFilter.LengthFilter(2);
            }
            final int partMax = (cnt == 6 && j == 1) ? 4 : ((cnt == 5 && j == 1) ? 3 : 2);


            String text = dataVal;

            // Part one takes the first 2 characters and part two the rest; with maximum length 6,
            // 123456 becomes 12 and 3456.
            if (text.length() > 1 && j == 0) {
                text = text.substring(0, 2);
            } else if (text.length() > 2 && j == 1) {
                text = text.substring(2);
            } else {
                text = "";
            }

            edittext.setFilters(inputFilterArray);
            if (line > 1) {
                edittext.setLines(line);
                edittext.setGravity(Gravity.TOP);
                edittext.setSingleLine(false);
            } else {
                edittext.setLines(line);
                edittext.setSingleLine(true);
            }

            if (xmlModel.getEditTextKeyboardType(index)
                    .equals("number")) {
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (xmlModel.getEditTextPassword(index)) {
                edittext.setTransformationMethod(new PasswordTransformationMethod());
            }

            // 힌트
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextHint(index))) {

                String str_hint = xmlModel.getEditTextHint(index);

                if (str_hint.equals("DATA_XML")) {
                    edittext.setText(text);
                } else {
                    edittext.setHint(str_hint);
                }

            }

            edittext.setTextColor(DisplayUtil.convertColorResource(xmlModel.getEditTextColor(index)));
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextSize(index)))
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)));
            edittext.setNextFocusDownId(editTextIdx + 1);
            editTextIdx = editTextIdx + 1;

            editList_item.add(edittext);

            edittext.addTextChangedListener(new TextWatcher() {
                String beforeStr = "";

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Expiration parts move forward once they hold their full length: 2, or 3 or 4
                    // for a longer second part.
                    if (beforeStr.length() > s.length() && s.length() == 0) {
                        setRequestFocus(edtid, true);
                    } else if (s.length() >= partMax) {
                        setRequestFocus(edtid, false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    beforeStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Each part is followed by a blank spacer view, 33 dp after the first and 103 dp after
            // the second.
            TextView sub_txtview = new TextView(baseContext);

            int width2 = DisplayUtil.dipToPixel(baseContext, 33);
            int height2 = DisplayUtil.dipToPixel(baseContext, 40);

            if (j == 1)
                width2 = DisplayUtil.dipToPixel(baseContext, 103);

            sub_txtview.setLayoutParams(new LinearLayout.LayoutParams(
                    width2, height2, 0));
            container.addView(edittext);
            container.addView(sub_txtview);
        }

        editList.add(editList_item);
    }

    /**
     * Builds a four-part row of 62 dp fields with 4 dp gaps, the last part having no right margin.
     */
    public void addCardNumberType(LinearLayout container, final int index, String dataVal) {
        ArrayList<EditText> editList_item = new ArrayList<EditText>();
        for (int j = 0; j < 4; j++) {
            EditText edittext = new EditText(baseContext);

            int line = xmlModel.getEditTextLine(index);
            int width = DisplayUtil.dipToPixel(baseContext, 62);
            int height = DisplayUtil.dipToPixel(baseContext, 40) * line;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, height, 0);
            MarginLayoutParams marginLayoutParam = new MarginLayoutParams(
                    params);

            int m_left = DisplayUtil.dipToPixel(baseContext, 0);
            int m_top = DisplayUtil.dipToPixel(baseContext, 0);

            int m_right = DisplayUtil.dipToPixel(baseContext, 4);
            if (j == 3) {
                m_right = DisplayUtil.dipToPixel(baseContext, 0);
            }

            int m_bottom = DisplayUtil.dipToPixel(baseContext, 0);
            marginLayoutParam.setMargins(m_left, m_top, m_right, m_bottom);
            edittext.setLayoutParams(new LinearLayout.LayoutParams(
                    marginLayoutParam));
            edittext.setId(editTextIdx);
            final int edtid = editTextIdx;

            String inputText = xmlModel.getEditTextBackground(index);

            if (WMPCommon.isNotEmpty(inputText)) {

                Drawable background = setUserImg(siteDir,
                        getContentResolver(), inputText, getResources());
                setBackground(edittext, background);

            }

            int cnt = xmlModel.getEditTextMaxLength(index);
            int maxSize = 1;
            InputFilter[] inputFilterArray = new InputFilter[maxSize];

            // The fourth part takes 3 characters when the model maximum length is 15 and 4
            // otherwise, giving 16 or 15 characters in total.
            if (cnt == 15 && j == 3) {
                inputFilterArray[0] = new InputFilter.LengthFilter(3);
            } else {
                inputFilterArray[0] = new InputFilter.LengthFilter(4);
            }

            String text = "";
            // The value is cut into 0–4, 4–8, 8–12 and 12 to the end; each part is filled only
            // when the value is long enough to reach it, otherwise it is empty.
            if (dataVal.length() > 3 && j == 0) {
                text = dataVal.substring(0, 4);
            } else if (dataVal.length() > 7 && j == 1) {
                text = dataVal.substring(4, 8);
            } else if (dataVal.length() > 11 && j == 2) {
                text = dataVal.substring(8, 12);
            } else if (dataVal.length() > 12 && j == 3) {
                text = dataVal.substring(12);
            } else {
                text = "";
            }

            edittext.setFilters(inputFilterArray);
            if (line > 1) {
                edittext.setLines(line);
                edittext.setGravity(Gravity.TOP);
                edittext.setSingleLine(false);
            } else {
                edittext.setLines(line);
                edittext.setSingleLine(true);
            }

            if (xmlModel.getEditTextKeyboardType(index)
                    .equals("number")) {
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (xmlModel.getEditTextPassword(index)) {
                // In password rows only the third and fourth parts are masked; the first two stay
                // readable.
                if (j == 2 || j == 3) {
                    edittext.setTransformationMethod(new PasswordTransformationMethod());
                }
            }


            // 힌트
            if (WMPCommon.isNotEmpty(xmlModel.getEditTextHint(index))) {

                String str_hint = xmlModel.getEditTextHint(index);

                if (str_hint.equals("DATA_XML")) {
                    edittext.setText(text);
                } else {
                    edittext.setHint(str_hint);
                }
            }

            edittext.setTextColor(DisplayUtil.convertColorResource(xmlModel.getEditTextColor(index)));

            if (WMPCommon.isNotEmpty(xmlModel.getEditTextSize(index))) {
                edittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(xmlModel.getEditTextSize(index)));
            }

            edittext.setNextFocusDownId(editTextIdx + 1);
            editTextIdx = editTextIdx + 1;

            editList_item.add(edittext);

            edittext.addTextChangedListener(new TextWatcher() {
                String beforeStr = "";

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Focus moves back when deletion empties a part and forward when a part goes
                    // past 3 characters.
                    if (beforeStr.length() > s.length() && s.length() == 0) {
                        setRequestFocus(edtid, true);
                    } else if (s.length() > 3) {
                        setRequestFocus(edtid, false);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    WiseLog.v(TAG, "beforeTextChanged");
                    beforeStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            container.addView(edittext);
        }
        editList.add(editList_item);
    }


    /**
     * Builds the value to send: rows in containerList order joined by "#", each row being the
     * concatenation of its parts. Two rows holding 12 and 34, then 5678, give 1234#5678. The value
     * is stored only if neither the required check nor the minimum-length check has been flagged.
     */
    @Override
    public void setSendDataValue() {
        // The base class runs first, before the checks below read the base instance flags.
        super.setSendDataValue();

        StringBuffer dataBuffer_sub = new StringBuffer("");

        String sendDataValue = "";

        StringBuffer nonEnc_StringBuffer = new StringBuffer("");

        if (!containerList.isEmpty()) {
            int containersize = containerList.size();

            for (int i = 0; i < containersize; i++) {

                // The separator goes before every row except the first, so n rows yield n − 1 "#"
                // characters.
                if (i != 0 && i < containersize) {
                    dataBuffer_sub.append("#");
                }

                // editList is read at the same index as containerList, relying on both being built
                // in step by setEditTextType.
                ArrayList<EditText> editlist_item = editList.get(i);

                int editlistsize = editlist_item.size();

                nonEnc_StringBuffer.setLength(0);

                for (int j = 0; j < editlistsize; j++) {
                    EditText edit_item = editlist_item.get(j);

                    // A String tag holds the encrypted keypad output set by nFilterResult and is
                    // sent instead of the visible masked text; fields without such a tag send
                    // their text.
                    if (edit_item.getTag() != null && edit_item.getTag() instanceof String) {
                        String encData = String.valueOf(edit_item.getTag());
                        WiseLog.d(TAG, "====== Encrypt input data = " + encData);

                        dataBuffer_sub.append(encData);
                    } else {
                        dataBuffer_sub.append(edit_item.getText().toString());
                    }
                    // The visible text, never the tag, is what the required and minimum-length
                    // checks measure.
                    nonEnc_StringBuffer.append(edit_item.getText().toString());

                }

                String str = nonEnc_StringBuffer.toString();

                WiseLog.e(TAG, " [" + i + "] text = " + str + " || inputCK = " + getBaseInstance().isInputCk() + " || inputMinCk = " + getBaseInstance().isInputMinCk());


                // 필수 입력값 체크
                if (!getBaseInstance().isInputCk() && !isNotSpaceEmpty(str)) {
                    // A blank row (spaces only) sets the required flag to that row's essential
                    // setting, looked up by the container id; once the flag is true no later row
                    // can clear it here, and the send is blocked.
                    int editID = containerList.get(i).getId();
                    boolean editTextEssential = xmlModel.getEditTextEssential(editID);
                    getBaseInstance().setInputCk(editTextEssential);
                }

                WiseLog.d(TAG, "inputMinCk = " + getBaseInstance().isInputMinCk());

                // 입력값 min 길이 방어 처리
                if (xmlModel.getEditTextMinLength(i) != null && !getBaseInstance().isInputMinCk()) {
                    // The minimum-length rule is skipped once a failure has already been flagged;
                    // a rule holding "|" lists allowed exact lengths rather than a single minimum.
                    String minlen = xmlModel.getEditTextMinLength(i).trim();
                    String[] minArray = null;
                    if (minlen.contains("|")) {
                        minArray = minlen.split("\\|", -1);
                    }

                    WiseLog.d(TAG, "min = " + xmlModel.getEditTextMinLength(i));

                    // Single-value rule: the row passes when its text is at least that long;
                    // otherwise the other checks in the branch decide the flag, with an essential
                    // row failing.
                    if (minlen != null && minArray == null) {
                        int editID = containerList.get(i).getId();
                        boolean editTextEssential = xmlModel.getEditTextEssential(editID);

                        if (WMPCommon.isNotNull(str)
                                && (str.length() >= Integer.parseInt(minlen))) {
                            getBaseInstance().setInputMinCk(false);
                        } else {
                            if (WMPCommon.isNotNull(str)
                                    && !editTextEssential) {
                                getBaseInstance().setInputMinCk(false);
                            } else {
                                getBaseInstance().setInputMinCk(true);
                            }
                        }
                    } else if (minlen != null && minArray != null && minArray.length > 1) {
                        // Exact-length rule: the row passes when its length equals any listed
                        // value or the row's maximum length; with "4|6" and maximum 8, lengths 4,
                        // 6 and 8 pass and 5 fails.
                        int len = minArray.length;
                        int[] minArraysforArray = new int[len];

                        for (int k = 0; k < minArray.length; k++) {
                            WiseLog.d(TAG, "minArray = " + minArray[k]);
                            minArraysforArray[k] = Integer.parseInt(minArray[k]);

                            // The loop stops at the first match, so a failure is flagged only when
                            // no listed value or the maximum matches.
                            if (WMPCommon.isNotEmpty(str) && (str.length() == minArraysforArray[k] || str.length() == xmlModel.getEditTextMaxLength(i))) {
                                getBaseInstance().setInputMinCk(false);
                                break;
                            } else {
                                getBaseInstance().setInputMinCk(true);
                            }
                        }
                    }
                }

            }
        }

        // When either flag is set the send value is left as it was, and nothing is stored from
        // this pass.
        if (!getBaseInstance().isInputCk()
                && !getBaseInstance().isInputMinCk()) {
            sendDataValue = dataBuffer_sub.toString();
            getBaseInstance().setSendDataValue(sendDataValue);
        }

        WiseLog.i(TAG, "sendDataValue : " + getBaseInstance().getSendDataValue());
    }


    /**
     * Runs the base reset and returns the same view it was given, with no template-specific reset.
     */
    @Override
    protected View resetInputDataView(String key, View resetValueView) {
        super.resetInputDataView(key, resetValueView);
        return resetValueView;
    }

    /**
     * Builds, but does not show, the info popup: a 279 dp square window, created non-focusable,
     * holding a scroll view with one text view filled from info view entry 0 and wrapped to the
     * popup width.
     */
    private void setPopupWindow() {

        LinearLayout popView = new LinearLayout(baseContext);
        int left = DisplayUtil.dipToPixel(baseContext, 0);
        int right = DisplayUtil.dipToPixel(baseContext, 0);
        int top = DisplayUtil.dipToPixel(baseContext, 12);
        int bottom = DisplayUtil.dipToPixel(baseContext, 7);
        popView.setPadding(left, top, right, bottom);
        popView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        ScrollView sv_info = new ScrollView(baseContext);
        sv_info.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Fill-viewport lets the text view take the full popup height even when the text is short.
        sv_info.setFillViewport(true);

        textView = new TextView(baseContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        textView.setLayoutParams(params);
        left = DisplayUtil.dipToPixel(baseContext, 10);
        right = DisplayUtil.dipToPixel(baseContext, 7);
        top = DisplayUtil.dipToPixel(baseContext, 0);
        bottom = DisplayUtil.dipToPixel(baseContext, 0);
        textView.setPadding(left, top, right, bottom);
        textView.setPaintFlags(textView.getPaintFlags()
                | Paint.FAKE_BOLD_TEXT_FLAG);

        int pop_width = DisplayUtil.dipToPixel(baseContext, 279);
        int pop_height = DisplayUtil.dipToPixel(baseContext, 279);

        pw = new PopupWindow(popView, pop_width, pop_height, false);

        String color_info = xmlModel.getInfoviewTextColor(0);
        String align_info = xmlModel.getInfoviewTextAlign(0);
        String size_info = xmlModel.getInfoviewTextSize(0);
        String str_textview = "";

        // A missing text size defaults to 14 sp; a non-numeric size in the model throws when
        // parsed below.
        if (size_info == null)
            size_info = "14";

        textView.setTextColor(DisplayUtil.convertColorResource(color_info));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(size_info));
        textView.setGravity(DisplayUtil.convertAlignResource(align_info));

        String getData = xmlModel.getInfoviewTextContent(0);

        StringBuffer dataString = new StringBuffer("");
        List<String> cdata = new ArrayList<String>();

        String pattern = String.format(".*%s.*", "DATA_XML");

        // Content exactly DATA_XML (any letter case) with the data flag set shows the first value
        // of the second cell list, or empty text if there is none; content merely containing
        // DATA_XML has that token removed instead.
        if (getData.toUpperCase().equals("DATA_XML") && dataXmlFlg) {

            if (dataModel != null && dataModel.getCellDataList().size() > 1) {
                cdata.addAll(dataModel.getCellDataList().get(1));

                if (cdata.size() > 0) {
                    dataString.append(cdata.get(0));
                } else {
                    dataString.append("");
                }
            } else {
                dataString.append("");
            }

            getData = dataString.toString();
        } else if (getData.matches(pattern)) {
            getData = getData.replaceAll("DATA_XML", "");
        }

        // Turns each literal backslash-n pair in the content into a real line break before
        // wrapping.
        getData = getData.replaceAll("\\\\n", "\\\n");

        // Pre-wraps the text to the popup width using the text view's paint, so the configured
        // size must be set on textView before this call.
        str_textview = setTextInfo(getData, pop_width, pop_height);
        textView.setText(str_textview);

        String infoViewPopupWindowBackgroundImg = xmlModel.getInfoViewPopupWindowBackgroundImg(0);

        // A configured background image is used when its file loads; otherwise the popup gets a
        // transparent background.
        if (WMPCommon.isNotEmpty(infoViewPopupWindowBackgroundImg)) {

            Drawable bg_drawable = setUserImg(siteDir, getContentResolver(),
                    infoViewPopupWindowBackgroundImg, getResources());

            pw.setBackgroundDrawable(bg_drawable);

        } else {
            pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popView.addView(sv_info);
        sv_info.addView(textView);

    }

    /**
     * While the popup is showing, Back only closes it and resets the toggle so the next info tap
     * opens it again; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (pw != null && pw.isShowing()
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                pw.dismiss();
                isButtonClick = false;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // 팝업창 너비에 맞게 텍스트 줄바꿈
    private String setTextInfo(String str, int width, int height) {

        // Measuring uses the text view's own paint, size and color, so the wrapping matches how
        // the text will be drawn.
        Paint paint = textView.getPaint();
        paint.setColor(textView.getTextColors().getDefaultColor());
        paint.setTextSize(textView.getTextSize());

        if (width > 0) {

            // Usable width is the popup width minus the text view's 10 dp left and 7 dp right
            // padding, so 279 dp leaves 262 dp.
            mAvailableWidth = width - textView.getPaddingLeft()
                    - textView.getPaddingRight();

            mCutStr.clear();
            String[] s = str.split("\n");

            {
                for (int i = 0; i < s.length; i++) {
                    // An empty line is replaced by a single space so it still yields one piece and
                    // the blank line survives; breakText on an empty string would return 0 and
                    // drop it.
                    if (s[i].length() == 0)
                        s[i] = " ";
                    int cnt = 0;
                    // breakText returns how many leading characters fit in the width; each fitting
                    // prefix is cut off as a line until nothing remains, so a line about 2.5
                    // widths long becomes three pieces.
                    while ((cnt = paint.breakText(s[i], true, mAvailableWidth,
                            null)) > 0) {
                        mCutStr.add(s[i].substring(0, cnt));
                        s[i] = s[i].substring(cnt);
                    }
                }
            }
        }

        StringBuffer sb = new StringBuffer("");

        // Pieces are joined with a newline between each pair and none after the last.
        for (int i = 0; i < mCutStr.size(); i++) {
            sb.append(mCutStr.get(i));
            if (i < mCutStr.size() - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();

    }

    /**
     * Moves focus between part fields by id across all rows: back (bl true) focuses id − 1,
     * forward focuses id + 1. Only ids held in editList are searched, so other views sharing those
     * ids are ignored.
     */
    private void setRequestFocus(int id, boolean bl) {
        for (int i = 0; i < editList.size(); i++) {
            ArrayList<EditText> editList_item = editList.get(i);
            for (int j = 0; j < editList_item.size(); j++) {
                EditText edit = editList_item.get(j);

                if (bl) {
                    if (edit.getId() == id - 1) {
                        edit.requestFocus();
                    } else if (edit.getId() == id) {
                        // Going back clears the current field's focus only when it is not the
                        // first part of its row.
                        if (j - 1 > -1) {
                            edit.clearFocus();
                        }
                    }
                } else {
                    if (edit.getId() == id + 1) {
                        edit.requestFocus();
                    } else if (edit.getId() == id) {
                        // Going forward clears the current field's focus only when it is not the
                        // last part of its row.
                        if (j + 1 != editList_item.size()) {
                            edit.clearFocus();
                        }
                    }
                }

            }
        }
    }


    /**
     * Set by addNormalType to the plain field built last; onChangeData writes incoming SMS or MMS
     * text into it.
     */
    EditText editText = null;

    /**
     * Writes received message text into the last plain field when one exists; any exception is
     * printed and swallowed.
     */
    @Override
    public void onChangeData(String data) {
        try {

            Log.e("123", "11111111111111111  onChangeData");
            if (editText != null) {
                editText.setText(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggle state for the info popup, set when infoBtnListener shows it and cleared when it or
     * the Back key closes it.
     */
    boolean isButtonClick = false;
    boolean isDismiss = false;

    /**
     * Toggles the popup: shows it below the last info button shifted 244 dp to the left when it is
     * closed and not marked as open, otherwise dismisses it.
     */
    OnClickListener infoBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (pw != null) {
                if (!isButtonClick && !pw.isShowing()) {
                    pw.showAsDropDown(infoBtn, -DisplayUtil.dipToPixel(baseContext, 244), 0);
                    isButtonClick = true;
                } else {
                    pw.dismiss();
                    isButtonClick = false;
                }
            } else {
                // The popup has not been built yet when a tap comes before the delayed
                // setPopupWindow call, so it is built here and shown at once.
                setPopupWindow();
                pw.showAsDropDown(infoBtn, -DisplayUtil.dipToPixel(baseContext, 244), 0);
                isButtonClick = true;
            }

            WiseLog.v(TAG,
                    "isButtonClick = " + isButtonClick + " || isDismiss = "
                            + isDismiss);

        }
    };

    /**
     * Opens the character secure keypad for the tapped field: closes the keypad if it is already
     * open, otherwise clears the field, then sets the row's maximum length and a result listener
     * bound to this field.
     */
    OnClickListener charClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {

            WiseLog.i(TAG, "charClickListener");

            if (nfilter.isNFilterViewVisibility() == View.VISIBLE) {
                nfilter.nFilterClose(View.GONE);
            } else {
                ((EditText) v).setText("");
            }
            // The row holding the view gives the edit-text index for the max length sent to the keypad.
            int maxByte = xmlModel.getEditTextMaxLength(getEditIndex(v));

            WiseLog.i(TAG, "maxLength = " + maxByte);

            // Sets the keypad limit to the model's maximum length for the row that holds the
            // tapped field.
            nfilter.setMaxLength(maxByte);

            // The listener is replaced on every tap, so results always go to the field tapped
            // last.
            nfilter.setOnClickListener(new NFilterOnClickListener() {

                @Override
                public void onNFilterClick(NFilterTO nFilterTO) {

                    WiseLog.i(TAG, "onNFilterClick");

                    nFilterResult(nFilterTO, v);

                }
            });

            // nfilter 문자 보안키패드 호출.
            nfilter.onViewNFilter(NFilter.KEYPADCHAR);

        }
    };

    /**
     * Same flow as charClickListener, but opens the numeric keypad.
     */
    OnClickListener numClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {

            if (nfilter.isNFilterViewVisibility() == View.VISIBLE) {
                nfilter.nFilterClose(View.GONE);
            } else {
                ((EditText) v).setText("");
            }

            int maxByte = xmlModel.getEditTextMaxLength(getEditIndex(v));

            WiseLog.i(TAG, "maxLength = " + maxByte);

            nfilter.setMaxLength(maxByte);

            nfilter.setOnClickListener(new NFilterOnClickListener() {

                @Override
                public void onNFilterClick(NFilterTO nFilterTO) {
                    nFilterResult(nFilterTO, v);

                }
            });

            // nfilter 숫자 보안키패드 호출.
            nfilter.onViewNFilter(NFilter.KEYPADNUM);
        }
    };

    /**
     * Handles each keypad result for the field v and marks on the base instance that encrypted
     * input has been used. Navigation and done events clear the keypad's temporary field and close
     * it; data events update the field and its tag.
     */
    public void nFilterResult(NFilterTO nFilterTO, View v) {

        this.getBaseInstance().setEncDataCk(true);

        // 아래 세 포커스 값은 임시 입력창을 비우고 키패드를 닫는다.
        if (nFilterTO.getFocus() == NFilter.NEXTFOCUS) {
            // The temporary input field belongs to the inflated keypad view and is found by
            // resource name, numeric or character depending on which keypad sent the event.
            EditText tmpEditText = null;

            if (nFilterTO.getKeyPadType() == NFilter.KEYPADNUM) {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_num_tmp_editText"));
            } else {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_char_tmp_editText"));
            }

            tmpEditText.setText("");
            nfilter.nFilterClose(View.GONE);
        }
        else if (nFilterTO.getFocus() == NFilter.PREFOCUS) {

            // Previous-field events are handled the same way as next-field events: clear the
            // temporary field and close the keypad.
            EditText tmpEditText = null;

            if (nFilterTO.getKeyPadType() == NFilter.KEYPADNUM) {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_num_tmp_editText"));
            } else {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_char_tmp_editText"));
            }

            tmpEditText.setText("");
            nfilter.nFilterClose(View.GONE);
        }

        else if (nFilterTO.getFocus() == NFilter.DONEFOCUS) {

            // Done events also only clear the temporary field and close the keypad; the field's
            // value was already set by earlier data events.
            EditText tmpEditText = null;

            if (nFilterTO.getKeyPadType() == NFilter.KEYPADNUM) {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_num_tmp_editText"));
            } else {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_char_tmp_editText"));
            }

            tmpEditText.setText("");
            nfilter.nFilterClose(View.GONE);
        }

        // 암호화 데이터를 받았을 때.
        else if (nFilterTO.getEncData() != null) {
            // Encrypted data present: the visible text is filler and the encrypted data goes into
            // the tag, which setSendDataValue sends in place of the text.
            EditText tmpEditText = null;

            if (nFilterTO.getKeyPadType() == NFilter.KEYPADNUM) {
                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_num_tmp_editText"));
            } else {
                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_char_tmp_editText"));
            }


            // 평문 데이터를 받았을 때.
            if (nFilterTO.getPlainData() != null) {
                // With plain data available, the field shows one ● per entered character; 4
                // characters show as ●●●●.
                EditText editText = (EditText) v;
                StringBuilder dotStr = new StringBuilder("");
                int secureTouchDataSize = nFilterTO.getPlainLength();
                for (int i = 0; i < secureTouchDataSize; i++)
                    dotStr.append("●");
                WiseLog.d(TAG, "==== input data size = " + secureTouchDataSize);
                editText.setText(dotStr.toString()); // 입력된 비밀번호를 ● 으로 표시
                tmpEditText.setText(dotStr.toString()); // 입력된 비밀번호를 ● 으로 표시


                editText.setTag(nFilterTO.getEncData());

            } else {
                EditText editText;

                // Without plain data, the keypad's dummy data is shown in both the field and the
                // temporary field.
                editText = (EditText) v;
                editText.setText(new String(nFilterTO.getDummyData()));
                tmpEditText.setText(new String(nFilterTO.getDummyData()));

                editText.setTag(nFilterTO.getEncData());

            }
        } else {

            // No encrypted data: the dummy data is shown and also stored as the field's tag.
            EditText tmpEditText = null;
            if (nFilterTO.getKeyPadType() == NFilter.KEYPADNUM) {
                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_num_tmp_editText"));
            } else {

                tmpEditText = (EditText) findViewById(WMPCommon
                        .getResourseIdByName(getApplicationContext()
                                .getPackageName(), "id",
                                "nf_char_tmp_editText"));
            }

            EditText editText;

            editText = (EditText) v;
            editText.setText(new String(nFilterTO.getDummyData()));
            tmpEditText.setText(new String(nFilterTO.getDummyData()));

            editText.setTag(nFilterTO.getDummyData());

        }

    }


    /**
     * Loads a bitmap from the site's resource folder on storage and wraps it as a drawable;
     * returns null when the file does not exist or cannot be read, and a null passed to
     * setBackground removes a view's background.
     */
    private Drawable setUserImg(String siteCode, ContentResolver resolver,
                                String imgName, Resources resources) {
        String imgPath = resourcePath(siteCode, imgName);
        Drawable drawable = null;
        Bitmap bitmap = null;
        File file = new File(imgPath);
        if (file.exists()) {
            Uri imgUri = Uri.fromFile(file);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(resolver, imgUri);
                drawable = new BitmapDrawable(resources, bitmap);
            } catch (IOException e) {
                return null;
            }
        }

        return drawable;
    }

    /**
     * Builds the storage root from WMConst.STORAGE_PAHT followed by "/wisemobile/".
     */
    private String rootPath() {
        return String.format("%s%s/", WMConst.STORAGE_PAHT,
                "/wisemobile");
    }

    /**
     * Returns the root, then the site folder, then "resource/" and the file name; with an empty
     * name it returns the resource folder path ending in a slash.
     */
    public String resourcePath(String siteDir, String imgFileName) {
        if (WMPCommon.isEmpty(imgFileName)) {
            return String.format("%s%s/%s/", rootPath(), siteDir,
                    "resource");
        } else {
            return String.format("%s%s/%s/%s", rootPath(), siteDir,
                    "resource", imgFileName);
        }
    }

    /**
     * Uses setBackground from API 16 (Jelly Bean) on, and the older setBackgroundDrawable below
     * it.
     */
    private void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A StateListDrawable uses the first state set that matches, so the resting entry must not
     * match pressed or focused views; as written, the second argument is shown at rest and the
     * first when pressed or focused.
     */
    private StateListDrawable changeDrawable(Drawable normal,
                                             Drawable pressed) {
        StateListDrawable m_imageStates = new StateListDrawable();
        m_imageStates.addState(new int[]{
                        -android.R.attr.state_pressed,
                        -android.R.attr.state_focused},
                pressed);

        m_imageStates.addState(new int[]{android.R.attr.state_pressed},
                normal);
        m_imageStates.addState(new int[]{android.R.attr.state_focused},
                normal);
        return m_imageStates;
    }

    /**
     * Returns true when the string has at least one character other than a plain space; tabs and
     * other whitespace count as content, and a null argument throws a NullPointerException.
     */
    private boolean isNotSpaceEmpty(String str) {
        boolean isOk = false;

        if (str.replaceAll(" ", "") != null) {
            if (!str.replaceAll(" ", "").equals("")) {
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * Only Button views receive the listener; nested view groups are searched recursively and all
     * other views are skipped.
     */
    private void setOnclickListener(final ViewGroup parent, final OnClickListener listener) {
        final View[] views = getChildViews(parent);

        for (final View view : views) {
            if (view instanceof Button) {

                view.setOnClickListener(listener);

            } else if (view instanceof ViewGroup) {

                setOnclickListener((ViewGroup) view, listener);
            }
        }
    }

    /**
     * Returns the edit-text index of the row holding the view. A view not yet listed belongs to
     * the row being built, whose index is the current list size.
     */
    private int getEditIndex(View v) {
        // Matching uses List.contains, which for views compares object identity.
        for (int i = 0; i < editList.size(); i++) {
            if (editList.get(i).contains(v)) {
                return i;
            }
        }
        return editList.size();
    }

    /**
     * Copies the parent's current children into an array so the walk is not affected by later
     * changes to the view group.
     */
    private View[] getChildViews(final ViewGroup parent) {

        final int childCount = parent.getChildCount();
        final View[] views = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            views[i] = parent.getChildAt(i);
        }

        return views;
    }

}
