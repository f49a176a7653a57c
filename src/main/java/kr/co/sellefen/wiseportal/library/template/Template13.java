/*
 * Builds a check-box selection screen inside the content view (id 1) of the default template
 * layout, and later turns the user's choices into the send-data value stored on the shared base
 * instance. templateInit prepares the base instance and layout, and displayTempalte then hands the
 * content view to setDisplayTemplate13. That method picks one of two modes by whether the service
 * code contains "variable". In variable mode it builds boxes from the downloaded data model,
 * including a select-all entry whose click listener keeps the other boxes in step. Otherwise it
 * builds boxes from the template XML. setSendDataValue walks the views to read the boxes, and
 * onChangeData redraws when new data arrives.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.BaseTemplateExecute;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

/**
 * Implements the data-change callback so that a fresh download of data XML redraws this screen
 * through onChangeData.
 */
public class Template13 extends BaseTemplate implements DownLoadFileTaskDataXML.ChangeDataListener
{

    private static final String TAG = "wisemobile [ Template13 ] class";

    /**
     * Re-read from the base instance on every build; in variable mode it supplies the code list
     * and the display-text list.
     */
    DataXMLModel dataModel;
    /**
     * Filled only by addCheckBox during setSendDataValue, and cleared at the start of each call so
     * boxes from an earlier pass are not counted twice.
     */
    private ArrayList<CheckBox> mCheckBoxList = new ArrayList<CheckBox>();
    // Number of children the content view holds before this template adds its own views.
    private int mBaseChildCount = -1;
    /**
     * Holds the variable-mode check boxes; the click listeners and the variable branch of
     * setSendDataValue read it, so a variable-mode build must have run before either is used.
     */
    LinearLayout checkboxroot;

    /**
     * True only after the select-all box was checked by a click; a click on any other box and
     * every redraw set it back to false. While true, setSendDataValue sends the select-all code
     * alone.
     */
    public boolean b_Check_All_Check = false;
    /**
     * Code of the select-all entry, set during a variable-mode build and reset to empty on redraw;
     * if several entries qualify, the last one wins.
     */
    public String str_All_Dtmf = "";

    /**
     * Order matters here: a data model is created if none exists, then the default layout becomes
     * the content view so that its view with id 1 can be filled by displayTempalte. The template
     * id "13" and the input flag are then stored on the shared base instance.
     */
    @Override
    public void templateInit()
    {
        // dataModel Init Null Check .
        if (getBaseInstance().getDataModel() == null)
        {
            getBaseInstance().setDataModel(new DataXMLModel());
        }

        // defalt layout set
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(Template13.this));
        setContentView(getBaseInstance().getTotalLayout());

        // baseInstance setId
        getBaseInstance().setTemplateId("13");

        // data send flag init true
        getBaseInstance().setInputFlg(true);

    }

    @Override
    public void displayTempalte()
    {
        // The cast requires the view with id 1 of the default layout to be a LinearLayout; this
        // template's views are appended after its existing children.
        LinearLayout conetentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        // Only the first call records the baseline. For example, if the content view starts with 2
        // children and a build adds mainLayout and inDownLayout, a redraw sees 4 children and
        // removes the 2 views from index 2 onward.
        if (mBaseChildCount < 0)
        {
            mBaseChildCount = conetentLayout.getChildCount();
        }
        else
        {
            // Views from the previous build are removed before the template is drawn again.
            conetentLayout.removeViews(mBaseChildCount, conetentLayout.getChildCount() - mBaseChildCount);
            // Both select-all values are reset so a flag or code from the previous data cannot
            // survive into the new build; the build recomputes the code from the new data.
            b_Check_All_Check = false;
            str_All_Dtmf = "";
        }
        setDisplayTemplate13(baseContext, conetentLayout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener);
    }

    /**
     * Appends to view, which must be a LinearLayout, a panel made of a text header above a
     * scrollable list of check boxes, followed by a bar of buttons. The views are attached to view
     * only at the very end of each branch. Any exception, such as a NumberFormatException from a
     * non-numeric text size or an index error from mismatched lists, is caught and printed, and it
     * leaves view without this template's content.
     */
    public void setDisplayTemplate13(Context context, View view, TemplateXMLModel templateXMLModel, String SiteDir, View.OnClickListener mClickListener)
    {

        try
        {

            LinearLayout middleLayout = (LinearLayout) view;

            int buttonCount = templateXMLModel.getButtonCount();
            String servicecode = templateXMLModel.getServiceCode();

            dataModel = getBaseInstance().getDataModel();
            ArrayList<String> dataList = new ArrayList<String>();
            final ArrayList<String> code_dataList = new ArrayList<String>();

            // A null service code throws here, and the catch below ends the build with nothing
            // drawn.
            if (servicecode.contains("variable"))
            {
                // In variable mode with no data model, nothing at all is drawn.
                if (dataModel != null)
                {
                    // code_dataList is final because the check-box click listeners capture it to
                    // count how many boxes make up "all others".
                    code_dataList.addAll(dataModel.getCodeDataList());

                    if (code_dataList.size() > 0)
                    {

                        for (int i = 0; i < code_dataList.size(); i++)
                        {
                            WiseLog.d(TAG, "dataCodeList.get(i) " + code_dataList.get(i));
                        }
                    }

                    dataList.addAll(dataModel.getDataList());

                    if (dataList.size() > 0)
                    {

                        for (int i = 0; i < dataList.size(); i++)
                        {
                            WiseLog.d(TAG, "dataCellList.get(i) " + dataList.get(i) + " length " + dataList.get(i).split(";").length);

                            // an entry of two ';'-separated parts is the "select all" item
                            if (dataList.get(i).split(";").length == 2)
                            {
                                // The code is taken at the same index as the data entry, so the
                                // two lists must be aligned and the code list must be at least as
                                // long. For example, data "All;x" at index 0 with codes
                                // ["9","1","2"] sets the select-all code to "9". Java's split
                                // drops trailing empty parts, so "All;" yields one part and is not
                                // treated as select-all.
                                str_All_Dtmf = code_dataList.get(i);
                                WiseLog.d(TAG, "str_All_Dtmf " + str_All_Dtmf);
                            }
                        }
                    }

                    // Each button beyond the first takes 61dp of height away from the panel and
                    // the scroll list (see buttonAreaHeight).
                    int buttonHeight = WMCommonUtil.dipToPixel(context, 61);
                    LinearLayout inDownLayout = new LinearLayout(context);
                    inDownLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                    inDownLayout.setOrientation(LinearLayout.VERTICAL);
                    inDownLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    // 버튼을 추가한다
                    for (int i = 0; i < buttonCount; i++)
                    {
                        // Each button's id is its index, starting at 0. Every button is 293x47dp
                        // with a 13dp bottom margin, and only the first also has a 13dp top
                        // margin.
                        Button button = new Button(context);

                        LinearLayout.LayoutParams bTextParams = new LinearLayout.LayoutParams(WMCommonUtil.dipToPixel(context, 293),
                                WMCommonUtil.dipToPixel(context, 47), 0);

                        final ViewGroup.MarginLayoutParams buttonbtnMarginParams = new ViewGroup.MarginLayoutParams(bTextParams);

                        int top = 0;
                        int right = 0;
                        int left = 0;


                        if (i == 0)
                        {
                            top = WMCommonUtil.dipToPixel(context, 13);
                        }
                        left = WMCommonUtil.dipToPixel(context, 0);
                        right = WMCommonUtil.dipToPixel(context, 0);
                        int bottom = WMCommonUtil.dipToPixel(context, 13);
                        buttonbtnMarginParams.setMargins(left, top, right, bottom);
                        button.setLayoutParams(new LinearLayout.LayoutParams(buttonbtnMarginParams));
                        button.setId(i);

                        String onDrawable = templateXMLModel.getButtonOnImge(i);
                        String offDrawable = templateXMLModel.getButtonOffImge(i);

                        // The background is replaced only when both the on and the off image names
                        // are given; otherwise the platform's default button background stays.
                        if (WMCommonUtil.isNotEmpty(onDrawable) && WMCommonUtil.isNotEmpty(offDrawable))
                        {
                            WMCommonUtil.setBackground(button,
                                    WMCommonUtil.changeDrawable(WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                                                    onDrawable, context.getResources()),
                                            WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                                                    offDrawable, context.getResources())));
                        }

                        // text
                        button.setText(templateXMLModel.getButtonText(i));
                        button.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getButtonTextColor(i)));


                        // The size is parsed as a whole number of sp; a non-numeric value throws
                        // and abandons the whole build through the catch.
                        if (WMCommonUtil.isNotEmpty(templateXMLModel.getButtonTextSize(i)))
                        {
                            button.setTextSize(Integer.parseInt(templateXMLModel.getButtonTextSize(i)));
                        }

                        inDownLayout.addView(button);

                    }


                    LinearLayout mainLayout = new LinearLayout(context);
                    mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                    mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    LinearLayout layout = new LinearLayout(context);

                    // In bgParams1 the first argument is the width, so the panel is 293dp wide and
                    // 370dp tall before the button area is subtracted.
                    int layoutHeight = 293;
                    int layoutweight = 370;
                    // With 3 buttons this is 2 x 61dp, and the panel height becomes 370dp minus
                    // 122dp, or 248dp. With no buttons the term is negative, and the panel grows
                    // by 61dp.
                    int buttonAreaHeight = buttonHeight * (buttonCount - 1);

                    LinearLayout.LayoutParams bgParams1 = new LinearLayout.LayoutParams(
                            WMCommonUtil.dipToPixel(context, layoutHeight),
                            WMCommonUtil.dipToPixel(context, layoutweight) - buttonAreaHeight, 0);
                    final ViewGroup.MarginLayoutParams bgMarginParams = new ViewGroup.MarginLayoutParams(bgParams1);

                    final int topMargin = WMCommonUtil.dipToPixel(context, 13);
                    final int leftMargin = 0;
                    final int rightMargin = 0;
                    final int bottomMargin = 0;
                    bgMarginParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(bgMarginParams));

                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);

                    String contentBg = templateXMLModel.getInputLayouttBackground();
                    if (WMCommonUtil.isNotEmpty(contentBg))
                    {
                        WMCommonUtil.setBackground(layout, WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                                contentBg, context.getResources()));
                    }

                    // The header is 87dp tall for zero or one text view, plus 33dp for each text
                    // view after the first. For example, 3 text views give 87 + 2 x 33 = 153dp,
                    // with each term converted to pixels separately.
                    int countText = templateXMLModel.getTextViewCount();
                    int mhigher = WMCommonUtil.dipToPixel(context, 87);
                    if (countText >= 2)
                    {
                        mhigher = mhigher + ((WMCommonUtil.dipToPixel(context, 33)) * (countText - 1));
                    }

                    LinearLayout buttonbgLayout = new LinearLayout(context);

                    buttonbgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mhigher, 0));
                    buttonbgLayout.setOrientation(LinearLayout.VERTICAL);
                    buttonbgLayout.setGravity(Gravity.CENTER_HORIZONTAL);


                    // textviewstylesettings
                    for (int j = 0; j < countText; j++)
                    {
                        TextView stv = new TextView(context);

                        // The first text view is 277dp wide when its content is empty and wraps
                        // its content otherwise. Every later text view is fixed at 260x20dp,
                        // whatever its content.
                        int displayText_w = WMCommonUtil.dipToPixel(context, 277);
                        if (WMCommonUtil.isNotEmpty(templateXMLModel.getTextViewContent(j)))
                        {
                            displayText_w = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }

                        int displayText_h = WMCommonUtil.dipToPixel(context, 43);

                        if (j >= 1)
                        {
                            displayText_w = WMCommonUtil.dipToPixel(context, 260);
                            displayText_h = WMCommonUtil.dipToPixel(context, 20);
                        }

                        LinearLayout.LayoutParams stvParams = new LinearLayout.LayoutParams(displayText_w, displayText_h, 0);
                        final ViewGroup.MarginLayoutParams textMarginParams = new ViewGroup.MarginLayoutParams(stvParams);

                        int topMargin2 = 0;
                        int leftMargin2 = 0;
                        int rightMargin2 = 0;
                        int bottomMargin2 = WMCommonUtil.dipToPixel(context, 20);

                        // Only the first text view gets a 23dp top margin, and every text view
                        // gets a 20dp bottom margin.
                        if (j >= 1)
                        {
                            leftMargin2 = WMCommonUtil.dipToPixel(context, 0);
                            topMargin2 = WMCommonUtil.dipToPixel(context, 0);
                            rightMargin2 = WMCommonUtil.dipToPixel(context, 0);
                            bottomMargin2 = WMCommonUtil.dipToPixel(context, 20);
                        }
                        else
                        {
                            topMargin2 = WMCommonUtil.dipToPixel(context, 23);
                        }
                        textMarginParams.setMargins(leftMargin2, topMargin2, rightMargin2, bottomMargin2);
                        stv.setLayoutParams(new LinearLayout.LayoutParams(textMarginParams));

                        String contenntext = templateXMLModel.getTextViewBackground(j);
                        if (WMCommonUtil.isNotEmpty(contenntext))
                        {
                            WMCommonUtil.setBackground(stv, WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(), contenntext,
                                    context.getResources()));
                        }

                        // The content is parsed as HTML, so markup in the template XML styles the
                        // text.
                        stv.setText(Html.fromHtml(templateXMLModel.getTextViewContent(j)), TextView.BufferType.SPANNABLE);

                        if (WMCommonUtil.isNotEmpty(templateXMLModel.getTextViewSize(j)))
                        {
                            stv.setTextSize(Integer.parseInt(templateXMLModel.getTextViewSize(j)));
                        }

                        stv.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getTextViewColor(j)));
                        buttonbgLayout.addView(stv);
                    }

                    // There is one box per code, and its label comes from dataList at the same
                    // index. A dataList shorter than the code list throws inside the loop, and the
                    // catch abandons the build.
                    int countButton = code_dataList.size();
                    int checkboxScrollHeight = WMCommonUtil.dipToPixel(context, 278);

                    checkboxroot = new LinearLayout(context);
                    LinearLayout.LayoutParams scrollview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, checkboxScrollHeight, 1);
                    checkboxroot.setLayoutParams(scrollview);
                    checkboxroot.setOrientation(LinearLayout.VERTICAL);


                    for (int m = 0; m < countButton; m++)
                    {
                        CheckBox checkbox = new CheckBox(context);

                        LinearLayout.LayoutParams scrollnodep = new LinearLayout.LayoutParams(WMCommonUtil.dipToPixel(context, 243), LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        final ViewGroup.MarginLayoutParams scrollnodeMarginParams = new ViewGroup.MarginLayoutParams(scrollnodep);

                        final int topMargin2 = WMCommonUtil.dipToPixel(context, 10);
                        final int rightMargin2 = WMCommonUtil.dipToPixel(context, 0);
                        final int bottomMargin2 = WMCommonUtil.dipToPixel(context, 10);
                        scrollnodeMarginParams.setMargins(WMCommonUtil.dipToPixel(context, 37), topMargin2, rightMargin2, bottomMargin2);
                        checkbox.setLayoutParams(new LinearLayout.LayoutParams(scrollnodeMarginParams));

                        // The id is the box's index, and the tag holds its code. The listeners
                        // compare that tag with the select-all code, and setSendDataValue sends
                        // it.
                        checkbox.setId(m);

                        // The selector drawable is looked up by name among the app package's
                        // drawables.
                        checkbox.setButtonDrawable(WMCommonUtil.getResourseIdByName(context.getPackageName(), "drawable", "sellefen_check_selector"));

                        // A two-part entry shows only the label before the ';'; for example,
                        // "All;x" shows "All". Any other entry is shown whole.
                        if (dataList.get(m).split(";").length == 2)
                        {
                            checkbox.setText(dataList.get(m).split(";")[0]);
                        }
                        else
                        {
                            checkbox.setText(dataList.get(m));

                        }

                        checkbox.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getCheckBoxTextColor(0)));

                        if (WMCommonUtil.isNotEmpty(templateXMLModel.getCheckBoxTextSize(0)))
                        {
                            checkbox.setTextSize(Integer.parseInt(templateXMLModel.getCheckBoxTextSize(0) + "10"));
                        }

                        // The 1.2 scale enlarges both the box and its label. A marquee scrolls
                        // only while its view is selected, so setSelected(true) together with a
                        // repeat limit of -1 keeps long labels scrolling without end. The padding
                        // of 45 is in raw pixels, not dp.
                        checkbox.setScaleX(1.2f);
                        checkbox.setScaleY(1.2f);

                        checkbox.setSingleLine();
                        checkbox.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        checkbox.setPadding(45, 0, 0, 0);
                        checkbox.setMarqueeRepeatLimit(-1);
                        checkbox.setSelected(true);
                        checkbox.setClickable(true);

                        checkbox.setTag(code_dataList.get(m));

                        // A CheckBox toggles its own state before onClick runs, so isChecked()
                        // below already shows the state after the click.
                        checkbox.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View clickedView)
                            {
                                // When the clicked box is select-all, every other box is set to
                                // match it. setChecked does not fire onClick, so these changes do
                                // not start further listener runs.
                                if (clickedView.getTag().toString().equals(str_All_Dtmf))
                                {
                                    // "select all" toggled: apply its state to every other box
                                    if (!((CheckBox) clickedView).isChecked())
                                    {
                                        // Unchecking select-all clears the flag and unchecks every
                                        // other box.
                                        b_Check_All_Check = false;
                                        for (int i = 0; i < checkboxroot.getChildCount(); i++)
                                        {
                                            View v = checkboxroot.getChildAt(i);

                                            if (clickedView instanceof CheckBox)
                                            {
                                                if (!((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                                                {
                                                    WiseLog.d(TAG, "11 " + ((CheckBox) v).getTag().toString());
                                                    ((CheckBox) v).setChecked(false);
                                                }
                                            }
                                        }

                                    }
                                    else
                                    {

                                        // Checking select-all sets the flag that makes
                                        // setSendDataValue send only the select-all code.
                                        b_Check_All_Check = true;

                                        for (int i = 0; i < checkboxroot.getChildCount(); i++)
                                        {
                                            View v = checkboxroot.getChildAt(i);

                                            if (clickedView instanceof CheckBox)
                                            {
                                                if (!((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                                                {
                                                    ((CheckBox) v).setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // Any click on an ordinary box clears the flag, even when that
                                    // click completes the set and select-all then gets checked. In
                                    // that case the send value lists the codes one by one.
                                    b_Check_All_Check = false;

                                    if (((CheckBox) clickedView).isChecked())
                                    {

                                        // Counts the checked ordinary boxes and compares the count
                                        // with the code-list size minus one, which equals "all
                                        // others" when exactly one entry is select-all. For
                                        // example, with 4 codes that include select-all, checking
                                        // the third ordinary box gives 3 == 4 - 1, so select-all
                                        // is checked as well.
                                        int checkCount = 0;
                                        for (int i = 0; i < checkboxroot.getChildCount(); i++)
                                        {
                                            View v = checkboxroot.getChildAt(i);

                                            if (clickedView instanceof CheckBox)
                                            {
                                                if (!((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                                                {
                                                    if (((CheckBox) v).isChecked())
                                                    {
                                                        checkCount++;
                                                    }
                                                }
                                            }
                                        }

                                        // all other boxes checked: check "select all" too
                                        if (checkCount == code_dataList.size() - 1)
                                        {
                                            for (int i = 0; i < checkboxroot.getChildCount(); i++)
                                            {
                                                View v = checkboxroot.getChildAt(i);

                                                if (clickedView instanceof CheckBox)
                                                {
                                                    if (((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                                                    {
                                                        ((CheckBox) v).setChecked(true);
                                                    }
                                                }
                                            }

                                        }

                                    }
                                    else
                                    {
                                        // Unchecking any ordinary box also unchecks select-all.
                                        for (int i = 0; i < checkboxroot.getChildCount(); i++)
                                        {
                                            View v = checkboxroot.getChildAt(i);

                                            if (clickedView instanceof CheckBox)
                                            {
                                                if (((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                                                {
                                                    ((CheckBox) v).setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        if (WMCommonUtil.isNotEmpty(templateXMLModel.getCheckBoxTextSize(0)))
                        {
                            checkbox.setTextSize(Integer.parseInt(templateXMLModel.getCheckBoxTextSize(0)));
                        }

                        checkboxroot.addView(checkbox);
                    }

                    final ScrollView scrollview1 = new ScrollView(context);

                    // The scroll height is 278dp minus the button area, minus 6dp, plus 10dp. With
                    // 2 buttons that is 278 - 61 - 6 + 10 = 221dp, computed in pixels.
                    checkboxScrollHeight = checkboxScrollHeight - buttonAreaHeight - WMCommonUtil.dipToPixel(context, 6) + WMCommonUtil.dipToPixel(context, 10);

                    scrollview1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, checkboxScrollHeight, 0));
                    scrollview1.addView(checkboxroot);

                    // The header goes above the scroll list inside the panel, the panel is centred
                    // in mainLayout, and the button bar is added after it, so the bar sits below
                    // the panel.
                    layout.addView(buttonbgLayout);
                    layout.addView(scrollview1);
                    mainLayout.addView(layout);
                    middleLayout.addView(mainLayout);
                    middleLayout.addView(inDownLayout);

                    WMCommonUtil.setOnclickListener(inDownLayout, mClickListener);
                }
            }
            else
            {
                // Fixed mode builds the same header, panel and button bar. Its boxes come from the
                // template XML, carry no tags or click listeners, and each takes its colour and
                // size from its own XML index.
                int buttonHeight = WMCommonUtil.dipToPixel(context, 61);
                LinearLayout inDownLayout = new LinearLayout(context);
                inDownLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                inDownLayout.setOrientation(LinearLayout.VERTICAL);
                inDownLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                // 버튼을 추가한다
                for (int i = 0; i < buttonCount; i++)
                {
                    Button button = new Button(context);

                    LinearLayout.LayoutParams bTextParams = new LinearLayout.LayoutParams(WMCommonUtil.dipToPixel(context, 293),
                            WMCommonUtil.dipToPixel(context, 47), 0);

                    final ViewGroup.MarginLayoutParams buttonbtnMarginParams = new ViewGroup.MarginLayoutParams(bTextParams);

                    int top = 0;
                    int right = 0;
                    int left = 0;


                    if (i == 0)
                    {
                        top = WMCommonUtil.dipToPixel(context, 13);
                    }
                    left = WMCommonUtil.dipToPixel(context, 0);
                    right = WMCommonUtil.dipToPixel(context, 0);
                    int bottom = WMCommonUtil.dipToPixel(context, 13);
                    buttonbtnMarginParams.setMargins(left, top, right, bottom);
                    button.setLayoutParams(new LinearLayout.LayoutParams(buttonbtnMarginParams));
                    button.setId(i);

                    String onDrawable = templateXMLModel.getButtonOnImge(i);
                    String offDrawable = templateXMLModel.getButtonOffImge(i);

                    if (WMCommonUtil.isNotEmpty(onDrawable) && WMCommonUtil.isNotEmpty(offDrawable))
                    {
                        WMCommonUtil.setBackground(button,
                                WMCommonUtil.changeDrawable(WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                                                onDrawable, context.getResources()),
                                        WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                                                offDrawable, context.getResources())));
                    }

                    // text
                    button.setText(templateXMLModel.getButtonText(i));
                    button.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getButtonTextColor(i)));


                    if (WMCommonUtil.isNotEmpty(templateXMLModel.getButtonTextSize(i)))
                    {
                        button.setTextSize(Integer.parseInt(templateXMLModel.getButtonTextSize(i)));
                    }

                    inDownLayout.addView(button);

                }


                LinearLayout mainLayout = new LinearLayout(context);
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout layout = new LinearLayout(context);

                int layoutHeight = 293;
                int layoutweight = 370;
                int buttonAreaHeight = buttonHeight * (buttonCount - 1);

                LinearLayout.LayoutParams bgParams1 = new LinearLayout.LayoutParams(
                        WMCommonUtil.dipToPixel(context, layoutHeight),
                        WMCommonUtil.dipToPixel(context, layoutweight) - buttonAreaHeight, 0);
                final ViewGroup.MarginLayoutParams bgMarginParams = new ViewGroup.MarginLayoutParams(bgParams1);

                final int topMargin = WMCommonUtil.dipToPixel(context, 13);
                final int leftMargin = 0;
                final int rightMargin = 0;
                final int bottomMargin = 0;
                bgMarginParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                layout.setLayoutParams(new LinearLayout.LayoutParams(bgMarginParams));

                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);

                String contentBg = templateXMLModel.getInputLayouttBackground();
                if (WMCommonUtil.isNotEmpty(contentBg))
                {
                    WMCommonUtil.setBackground(layout, WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(),
                            contentBg, context.getResources()));
                }

                int countText = templateXMLModel.getTextViewCount();
                int mhigher = WMCommonUtil.dipToPixel(context, 87);
                if (countText >= 2)
                {
                    mhigher = mhigher + ((WMCommonUtil.dipToPixel(context, 33)) * (countText - 1));
                }

                LinearLayout buttonbgLayout = new LinearLayout(context);

                buttonbgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mhigher, 0));
                buttonbgLayout.setOrientation(LinearLayout.VERTICAL);
                buttonbgLayout.setGravity(Gravity.CENTER_HORIZONTAL);


                // textviewstylesettings
                for (int j = 0; j < countText; j++)
                {
                    TextView stv = new TextView(context);

                    int displayText_w = WMCommonUtil.dipToPixel(context, 277);
                    if (WMCommonUtil.isNotEmpty(templateXMLModel.getTextViewContent(j)))
                    {
                        displayText_w = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }

                    int displayText_h = WMCommonUtil.dipToPixel(context, 43);

                    if (j >= 1)
                    {
                        displayText_w = WMCommonUtil.dipToPixel(context, 260);
                        displayText_h = WMCommonUtil.dipToPixel(context, 20);
                    }

                    LinearLayout.LayoutParams stvParams = new LinearLayout.LayoutParams(displayText_w, displayText_h, 0);
                    final ViewGroup.MarginLayoutParams textMarginParams = new ViewGroup.MarginLayoutParams(stvParams);

                    int topMargin2 = 0;
                    int leftMargin2 = 0;
                    int rightMargin2 = 0;
                    int bottomMargin2 = WMCommonUtil.dipToPixel(context, 20);

                    if (j >= 1)
                    {
                        leftMargin2 = WMCommonUtil.dipToPixel(context, 0);
                        topMargin2 = WMCommonUtil.dipToPixel(context, 0);
                        rightMargin2 = WMCommonUtil.dipToPixel(context, 0);
                        bottomMargin2 = WMCommonUtil.dipToPixel(context, 20);
                    }
                    else
                    {
                        topMargin2 = WMCommonUtil.dipToPixel(context, 23);
                    }
                    textMarginParams.setMargins(leftMargin2, topMargin2, rightMargin2, bottomMargin2);
                    stv.setLayoutParams(new LinearLayout.LayoutParams(textMarginParams));

                    String contenntext = templateXMLModel.getTextViewBackground(j);
                    if (WMCommonUtil.isNotEmpty(contenntext))
                    {
                        WMCommonUtil.setBackground(stv, WMCommonUtil.setUserImg(SiteDir, context.getContentResolver(), contenntext,
                                context.getResources()));
                    }

                    stv.setText(Html.fromHtml(templateXMLModel.getTextViewContent(j)), TextView.BufferType.SPANNABLE);

                    if (WMCommonUtil.isNotEmpty(templateXMLModel.getTextViewSize(j)))
                    {
                        stv.setTextSize(Integer.parseInt(templateXMLModel.getTextViewSize(j)));
                    }

                    stv.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getTextViewColor(j)));
                    buttonbgLayout.addView(stv);
                }
                // Checkbox
                int countButton = templateXMLModel.getCheckBoxCount();
                // The fixed list is 278dp minus the button area minus 6dp, as computed below, and
                // the box container only wraps its content.
                int checkboxScrollHeight = WMCommonUtil.dipToPixel(context, 278);

                LinearLayout btnroot = new LinearLayout(context);
                LinearLayout.LayoutParams scrollview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                btnroot.setLayoutParams(scrollview);
                btnroot.setOrientation(LinearLayout.VERTICAL);


                for (int i = 0; i < countButton; i++)
                {
                    CheckBox checkbox = new CheckBox(context);

                    LinearLayout.LayoutParams scrollnodep = new LinearLayout.LayoutParams(WMCommonUtil.dipToPixel(context, 243), LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                    final ViewGroup.MarginLayoutParams scrollnodeMarginParams = new ViewGroup.MarginLayoutParams(scrollnodep);

                    final int topMargin2 = WMCommonUtil.dipToPixel(context, 10);
                    final int rightMargin2 = WMCommonUtil.dipToPixel(context, 0);
                    final int bottomMargin2 = WMCommonUtil.dipToPixel(context, 10);
                    scrollnodeMarginParams.setMargins(WMCommonUtil.dipToPixel(context, 37), topMargin2, rightMargin2, bottomMargin2);
                    checkbox.setLayoutParams(new LinearLayout.LayoutParams(scrollnodeMarginParams));

                    // setSendDataValue looks up each box by this id to put its flag in order.
                    checkbox.setId(i);

                    checkbox.setButtonDrawable(WMCommonUtil.getResourseIdByName(context.getPackageName(), "drawable", "sellefen_check_selector"));

                    // Shows the text before the first ';'. Only a text made up solely of ';'
                    // characters splits into no parts and is shown whole.
                    if (templateXMLModel.getCheckBoxText(i).split("\\;").length != 0)
                    {
                        checkbox.setText(templateXMLModel.getCheckBoxText(i).split(";")[0]);
                    }
                    else
                    {
                        checkbox.setText(templateXMLModel.getCheckBoxText(i));
                    }

                    checkbox.setTextColor(WMCommonUtil.convertColorResource(templateXMLModel.getCheckBoxTextColor(i)));

                    if (WMCommonUtil.isNotEmpty(templateXMLModel.getCheckBoxTextSize(i)))
                    {
                        checkbox.setTextSize(Integer.parseInt(templateXMLModel.getCheckBoxTextSize(i)));
                    }

                    checkbox.setScaleX(1.2f);
                    checkbox.setScaleY(1.2f);

                    checkbox.setSingleLine();
                    checkbox.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    checkbox.setPadding(45, 0, 0, 0);
                    checkbox.setMarqueeRepeatLimit(-1);
                    checkbox.setSelected(true);
                    checkbox.setClickable(true);

                    btnroot.addView(checkbox);
                }

                final ScrollView scrollview1 = new ScrollView(context);

                // Unlike variable mode, no extra 10dp is added; with 1 button this gives 278 - 0 -
                // 6 = 272dp.
                checkboxScrollHeight = checkboxScrollHeight - buttonAreaHeight - WMCommonUtil.dipToPixel(context, 6);

                scrollview1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, checkboxScrollHeight, 0));
                scrollview1.addView(btnroot);

                layout.addView(buttonbgLayout);
                layout.addView(scrollview1);
                mainLayout.addView(layout);
                middleLayout.addView(mainLayout);
                middleLayout.addView(inDownLayout);

                WMCommonUtil.setOnclickListener(inDownLayout, mClickListener);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the check boxes now on screen and stores the result as the base instance's send value.
     * The value is stored before super.setSendDataValue runs, so the base class sees the new
     * value.
     */
    @Override
    public void setSendDataValue()
    {
        // fixed check boxes send "1"/"0" per box joined by '#';
        // variable check boxes send the tags of the checked boxes
        String servicecode = getBaseInstance().getXmlModel().getServiceCode();

        if (!servicecode.contains("variable"))
        {
            mCheckBoxList.clear();
            StringBuffer sendBuffer = new StringBuffer("");
            int checkboxCount = getBaseInstance().getXmlModel().getCheckBoxCount();

            // Collects every CheckBox under the content view, depth first; the buttons share ids
            // 0..n-1 but are not collected because they are not check boxes.
            addCheckBox((LinearLayout) getBaseInstance().getTotalLayout().findViewById(1));

            // The ids 0 to count-1 given during the build are searched in turn, so the flags
            // follow the box order. For example, three boxes checked, unchecked and checked give
            // "1#0#1".
            for (int i = 0; i < checkboxCount; i++)
            {

                CheckBox checkB = null;

                for (CheckBox cb : mCheckBoxList)
                {
                    if (cb.getId() == i)
                    {
                        checkB = cb;
                        break;
                    }
                }

                // A missing id ends the loop, so the value holds flags only for the boxes before
                // the gap.
                if (checkB != null)
                {
                    String checkStatus = "1";

                    if (!checkB.isChecked())
                    {
                        checkStatus = "0";
                    }

                    if (i == 0)
                    {
                        sendBuffer.append(checkStatus);
                    }
                    else
                    {
                        sendBuffer.append("#").append(checkStatus);
                    }
                }
                else
                {
                    WiseLog.e(TAG, "====== CheckBox null =====");
                    break;
                }
            }

            // When a send value is already stored, the new flags are stored with a trailing '#',
            // such as "1#0#". The earlier value is replaced, not kept.
            if (WMPCommon.isEmpty(getBaseInstance().getSendDataValue()))
            {
                getBaseInstance().setSendDataValue(sendBuffer.toString());
            }
            else
            {
                getBaseInstance().setSendDataValue(sendBuffer.append("#").toString());
            }
            WiseLog.i(TAG, "sendDataValue : " + getBaseInstance().getSendDataValue());


        }
        else
        {
            mCheckBoxList.clear();
            StringBuffer sendBuffer = new StringBuffer("");

            addCheckBox((LinearLayout) getBaseInstance().getTotalLayout().findViewById(1));

            WiseLog.d(TAG, "b_Check_All_Check " + b_Check_All_Check);

            // When select-all is in effect, the value is the select-all code alone, and the XML
            // model's on-count is set to 1.
            if (b_Check_All_Check)
            {
                getBaseInstance().setSendDataValue(sendBuffer.append(str_All_Dtmf).toString());
                getBaseInstance().getXmlModel().setCheckBoxOnCount(1);
            }
            else
            {
                // Otherwise the tags of the checked ordinary boxes are joined in view order with
                // no separator; for example, checked tags "1" and "3" give "13".
                int count = 0;

                for (int i = 0; i < checkboxroot.getChildCount(); i++)
                {
                    View v = checkboxroot.getChildAt(i);

                    if (v instanceof CheckBox)
                    {
                        if (!((CheckBox) v).getTag().toString().equals(str_All_Dtmf))
                        {

                            if (((CheckBox) v).isChecked())
                            {
                                String str_DTMF = ((CheckBox) v).getTag().toString();

                                if (count == 0)
                                {
                                    sendBuffer.append(str_DTMF);
                                    count++;
                                }
                                else
                                {
                                    sendBuffer.append(str_DTMF);
                                }
                            }
                        }
                    }
                }

                getBaseInstance().getXmlModel().setCheckBoxOnCount(count);
                getBaseInstance().setSendDataValue(sendBuffer.toString());
            }


            WiseLog.i(TAG, "sendDataValue : " + getBaseInstance().getSendDataValue());

        }

        super.setSendDataValue();
    }


    /**
     * Walks the tree depth first and appends boxes in view order. Containers such as the
     * ScrollView and the inner layouts are descended into, and a CheckBox is added without looking
     * inside it.
     */
    private void addCheckBox(ViewGroup root)
    {
        for (View child : getChildViews(root))
        {
            if (child instanceof CheckBox)
            {
                mCheckBoxList.add((CheckBox) child);
            }
            else if (child instanceof ViewGroup)
            {
                addCheckBox((ViewGroup) child);
            }
        }
    }

    /**
     * Returns the children as an array, in index order.
     */
    private View[] getChildViews(ViewGroup root)
    {
        int N = root.getChildCount();
        View[] views = new View[N];
        for (int i = 0; i < N; i++)
        {
            views[i] = root.getChildAt(i);
        }
        return views;
    }

    /**
     * Redraws with the new data and then dismisses the dialog. displayTempalte first removes the
     * previous build's views, so repeated calls do not stack copies.
     */
    @Override
    public void onChangeData()
    {
        WiseLog.e(TAG, "onChangeData()onChangeData()onChangeData()");

        displayTempalte();
        BaseTemplateExecute.dismissDialog();

    }

}
