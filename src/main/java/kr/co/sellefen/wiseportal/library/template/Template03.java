/*
 * Shows a screen of square image buttons, three per row, inside a scroll view. The buttons come
 * from the template model's button settings, or from the entries of the shared data model when the
 * service code contains "variable". templateInit must run first: it installs the layout whose
 * child with id 1 receives the grid, and it registers this object for data-change callbacks. In
 * the variable case, displayTempalte first checks that every image named in the data entries
 * exists under the site directory. If any are missing it starts download tasks instead of drawing,
 * and the grid is drawn when the last outstanding task reports success; each redraw replaces the
 * scroll view added before.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import kr.co.sellefen.wisemobile.common.BaseTemplateExecute;
import kr.co.sellefen.wisemobile.common.DownLoadFileTask;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

/**
 * Serves as its own listener for both data XML changes and file download results, and both kinds
 * of callback lead back to displayTempalte.
 */
public class Template03 extends BaseTemplate implements DownLoadFileTaskDataXML.ChangeDataListener, OnDownLoadListener {
    private static final String TAG = "Template03";

    /**
     * Cached copies of the base instance's state, reassigned at the start of every displayTempalte
     * call; the drawing code reads baseContext, siteDir, xmlModel, infoXmlModel, phoneNumber and
     * baseListener from here.
     */
    Activity activity;
    DataXMLModel dataModel;
    SiteInfoXMLModel infoXmlModel;
    Context baseContext;
    View view;
    String siteDir;
    View.OnClickListener baseListener;
    TemplateXMLModel xmlModel;
    String phoneNumber;

    /**
     * Number of download tasks started and not yet reported; displayTempalte increments it once
     * per task started, and onSuccess and onFail decrement it.
     */
    private int mDownLoadCnt = 0;

    /**
     * The grid currently attached to the main layout, kept so that the next redraw can remove it
     * before adding a new one.
     */
    private ScrollView mButtonScrollView;

    @Override
    public void templateInit() {
        // Ensures a data model exists before the layout is built and before displayTempalte reads
        // it.
        if (getBaseInstance().getDataModel() == null) {
            getBaseInstance().setDataModel(new DataXMLModel());
        }
        
        // The layout must be installed before displayTempalte runs, because drawing looks up its
        // child with id 1.
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        getBaseInstance().setTemplateId("3");

        // The registration is static on DownLoadFileTaskDataXML; later data changes arrive in
        // onChangeData, which redraws.
        DownLoadFileTaskDataXML.setOnChangeDataListener(this);
    }

    @Override
    public void displayTempalte() {
    	// Fixed column count, also used to compute the row count and the flat index i * 3 + n of
    	// each button.
    	final int BUTTON_ROW_COUNT = 3;				// 한 줄당 버튼 수
    	
        // Expects the child with id 1 of the installed layout to be a LinearLayout; the cast fails
        // otherwise, and the button grid is added to it.
        LinearLayout mainLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);

        // All cached fields are refreshed from the base instance on each call, so a redraw sees
        // the current data model and template model.
        infoXmlModel = getSiteInfoXmlModel(getBaseInstance().getSiteDir());
        phoneNumber = getBaseInstance().getPhoneNumber();

        activity = this;
        dataModel = getBaseInstance().getDataModel();
        baseContext = getBaseContext();
        view = mainLayout;
        xmlModel = getBaseInstance().getXmlModel();
        siteDir = getBaseInstance().getSiteDir();
        // Click handler used for the grid; it is handed to WMCommonUtil.setOnclickListener
        // together with the main layout at the end.
        baseListener = this.mClickListener;

        String serviceCode = xmlModel.getServiceCode();
        int buttonCount = xmlModel.getButtonCount();

        // Only concatenated and logged; the drawn buttons do not depend on it.
        StringBuffer dataTextSb = new StringBuffer("");
        ArrayList<String> dataList = new ArrayList<String>();
        ArrayList<String> dataCodeList = new ArrayList<String>();

        /**
         * variable일 경우
         */
        if (serviceCode.contains("variable")) {
            if (dataModel != null) {
                // Codes are parallel to the data entries: the code at index k becomes the tag and
                // button code of button k, so this list must be at least as long as dataList.
                dataCodeList.addAll(dataModel.getCodeDataList());

                // Logging only.
                if (dataCodeList.size() > 0) {
                    for (int i = 0; i < dataCodeList.size(); i++) {
                        WiseLog.e(TAG, "dataCodeList.get(i) " + dataCodeList.get(i));
                    }
                }

                dataList.addAll(dataModel.getDataList());
                if (dataList.size() > 0) {

                    ArrayList<String> dataRealList = new ArrayList<String>();

                    String imgName = "";
                    // Every ";"-separated part of every entry is treated as an image file name;
                    // for example "a.png;b.png" checks two files.
                    for (int i = 0; i < dataList.size(); i++) {
                        // Reset for each entry; the inner loop reassigns it per part.
                        imgName = "";
                        dataTextSb.append(dataList.get(i));
                        for (int j = 0; j < dataList.get(i).split(";").length; j++) {
                            imgName = dataList.get(i).split(";")[j];

                            String path = String.valueOf(WMCommonUtil.resourcePath(siteDir, imgName));
                            File file = new File(path);

                            // Names of missing files are collected here, and the same name may be
                            // added more than once.
                            if (!file.exists()) {
                                dataRealList.add(imgName);

                                WiseLog.i(TAG, "[" + imgName + "]" + " 파일 없음 파일 요청");
                            }

                            String.valueOf(WMCommonUtil.workPath(siteDir));
                        }
                    }

                    // Removes duplicates through a HashSet, which does not keep order, so the
                    // download batches need not follow the order of the data entries.
                    HashSet<String> hashSetTemp = new HashSet<String>(dataRealList);
                    dataRealList = new ArrayList<String>(hashSetTemp);

                    // Any missing file means no grid is drawn on this pass; drawing happens again
                    // from onSuccess once every started task has reported.
                    if (dataRealList.size() > 0) {
                        // The dialog stays open until onSuccess or onFail brings the counter to
                        // zero, or until onChangeData runs.
                        BaseTemplateExecute.showDialog();

                        WiseLog.d(TAG, "===== DATA_XML 없는 이미지 개수 : " + dataRealList.size());

                        // The download requests are split across ten tasks when there are at least
                        // ten files.
                        int n1 = 10; // 다운로드 요청 묶음 수
                        int m1 = dataRealList.size(); // 다운로드할 파일 수

                        // Files left over after equal shares of m1 / n1; these are spread one at a
                        // time over the first tasks.
                        int otherCnt = m1 % n1;

                        // Example with 23 files: each of the 10 tasks takes 2 files from the
                        // front, and the 3 leftovers (indices 22, 21, 20) go to the first tasks.
                        // Task 0 gets 0, 22, 1, 21; task 1 gets 2, 20, 3; the rest get 2 each, for
                        // 23 in total.
                        if (m1 / n1 > 0) {
                            // Next front position to hand out; it ends at m1 / n1 * n1 after all
                            // ten tasks.
                            int index = 0;

                            // Exactly ten tasks are built in this case, however many files there
                            // are.
                            for (int i = 0; i < n1; i++) {
                                ArrayList<String> dataRealList1 = new ArrayList<String>();

                                if (m1 / n1 > 0) {

                                    // Each task takes m1 / n1 consecutive files from the front of
                                    // the list.
                                    for (int j = 0; j < (m1 / n1); j++) {
                                        WiseLog.e(TAG, "dd2 " + dataRealList.get(m1 / n1 * n1 + otherCnt - 1));

                                        dataRealList1.add(dataRealList.get(index));

                                        index++;
                                        // While leftovers remain, one is taken from the back at
                                        // index m1 / n1 * n1 + otherCnt - 1, which walks down from
                                        // the last index to m1 / n1 * n1, so the front and back
                                        // ranges never overlap.
                                        if (otherCnt != 0) {
                                            WiseLog.d(TAG, "otherCnt = " + (m1 / n1 * n1 + otherCnt));

                                            WiseLog.e(TAG, "dd " + dataRealList.get(m1 / n1 * n1 + otherCnt - 1));
                                            dataRealList1.add(dataRealList.get((m1 / n1 * n1 + otherCnt - 1)));

                                            otherCnt--;
                                        }
                                    }
                                }

                                // The counter rises only for tasks actually started, so it matches
                                // the number of onSuccess and onFail calls expected.
                                if (infoXmlModel != null) {
                                    new DownLoadFileTask(this, this, phoneNumber, infoXmlModel.getSiteIp(),
                                            infoXmlModel.getSiteUpdatePort(), siteDir, dataRealList1, "1").executor();
                                    mDownLoadCnt++;
                                }

                            }
                        } else {
                            // Fewer than ten files: one task per file; for example 4 missing files
                            // give 4 tasks and a counter of 4.
                            for (int i = 0; i < m1; i++) {
                                ArrayList<String> dataRealList1 = new ArrayList<String>();
                                dataRealList1.add(dataRealList.get(i));

                                WiseLog.e(TAG, "ss " + dataRealList.get(i));

                                if (infoXmlModel != null) {
                                    new DownLoadFileTask(this, this, phoneNumber, infoXmlModel.getSiteIp(),
                                            infoXmlModel.getSiteUpdatePort(), siteDir, dataRealList1, "1").executor();
                                    mDownLoadCnt++;
                                }
                            }
                        }
                    } else { // 서버 요청없음

                        // Every image is present locally, so the grid is drawn from the data
                        // entries.
                        dataTextSb.append("");
                        String text = dataTextSb.toString();

                        WiseLog.e(TAG, dataList.size() + " dataTextSb.toString() " + dataTextSb.toString());

                        // One button per data entry; the button count from the template model is
                        // not used in this branch.
                        int buttonCount1 = dataList.size();

                        LinearLayout totalbuttonLp = new LinearLayout(baseContext);
                        totalbuttonLp.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                        totalbuttonLp.setOrientation(LinearLayout.VERTICAL);
                        totalbuttonLp.setGravity(Gravity.CENTER_HORIZONTAL);

                        // Rows needed, rounding up: 7 buttons give 3 rows and 9 buttons give 3
                        // rows.
                        int loopCnt = (buttonCount1 % BUTTON_ROW_COUNT == 0) ? (buttonCount1 / BUTTON_ROW_COUNT) : (buttonCount1 / BUTTON_ROW_COUNT) + 1;
                        int buttonIndex = 0;

                        /**
                         * 가로 줄단위 세로 loopCnt만큼
                         */
                        for (int i = 0; i < loopCnt; i++) {
                            // One horizontal row of three buttons, centred across the full width.
                            LinearLayout totalButtonLayout = new LinearLayout(baseContext);
                            totalButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                            totalButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                            totalButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                            // Disables text-baseline alignment so that buttons with different text
                            // sizes keep their tops level.
                            totalButtonLayout.setBaselineAligned(false);

                            /**
                             * 가로 줄단위 3개
                             */
                            for (int n = 0; n < BUTTON_ROW_COUNT; n++) {
                                // Every cell of the row gets a button, including cells past the
                                // last data entry, so columns stay aligned.
                                Button button = new Button(baseContext);
                                /**
                                 * 버튼 가로길이 dip
                                 */
                                int btWeightSumWidth = WMCommonUtil.dipToPixel(baseContext, 87); // width
                                                                                                 // 크기

                                int btWeightHeight = WMCommonUtil.dipToPixel(baseContext, 87);
                                // The size is a fixed 87 dip square, converted to pixels for this
                                // screen.
                                LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(btWeightSumWidth,
                                        btWeightHeight, 0);
                                // Wrapped as margin parameters so margins can be set, then
                                // converted back to LinearLayout parameters below.
                                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(btParams);

                                /**
                                 * 버튼 위치
                                 */
                                int btWeightSumLeftMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                                // Only the first row gets the 20 dip top gap; later rows rely on
                                // the 14 dip bottom margin of the row above.
                                int btWeightSumTopMargin = WMCommonUtil.dipToPixel(baseContext, 20);
                                int btWeightSumRightMargin = WMCommonUtil.dipToPixel(baseContext, 10);
                                int btWeightSumBottomMargin = WMCommonUtil.dipToPixel(baseContext, 14);

                                if (i != 0) {
                                    btWeightSumTopMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                                }

                                // The third column drops its right margin, so the 10 dip gaps fall
                                // only between buttons.
                                if (n == 2) {
                                    btWeightSumRightMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                                }

                                marginParams.setMargins(btWeightSumLeftMargin, btWeightSumTopMargin,
                                        btWeightSumRightMargin, btWeightSumBottomMargin);

                                // Converting back keeps the width, height and margins just set,
                                // and gives the row the parameter type it expects.
                                LinearLayout.LayoutParams btnLParams = new LinearLayout.LayoutParams(marginParams);
                                button.setLayoutParams(btnLParams);

                                // Cells past the last entry become invisible placeholders: with 7
                                // buttons, indices 7 and 8 in the third row still take up space
                                // but are not shown or given an id.
                                if (buttonCount1 <= buttonIndex) {
                                    button.setVisibility(View.INVISIBLE);
                                } else {
                                    // The id equals the flat index i * 3 + n, which is the same
                                    // value as buttonIndex.
                                    button.setId(buttonIndex);

                                    // 버튼 on OFFimg setting
                                    String buttonOnImg = xmlModel.getButtonOnImge(buttonIndex);
                                    String buttonOffImg = xmlModel.getButtonOffImge(buttonIndex);
                                    
                                    Drawable btOnImage = null;
                                    Drawable btOffImage = null;
                                    

                                    // Both on and off image names must be non-empty; otherwise no
                                    // background is set and only the text is applied.
                                    if (WMCommonUtil.isNotEmpty(buttonOnImg) && WMCommonUtil.isNotEmpty(buttonOffImg)) {
                                        if (serviceCode.contains("variable")) {
                                            // The data entry for this button must have at least
                                            // two ";"-separated parts, because split()[1] is read;
                                            // both parts are passed to build the variable images.
                                            btOnImage = WMCommonUtil.setUserImgVariable(siteDir,
                                                    baseContext.getContentResolver(), buttonOnImg, dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[0],
                                                    dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[1],
                                                    baseContext.getResources());
                                            btOffImage = WMCommonUtil.setUserImgVariable(siteDir,
                                                    baseContext.getContentResolver(), buttonOffImg, dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[0],
                                                    dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[1],
                                                    baseContext.getResources());

                                            // The tag carries the entry's code, and the same code
                                            // is written back into the template model at the same
                                            // index.
                                            button.setTag(dataCodeList.get(i * BUTTON_ROW_COUNT + n));
                                            xmlModel.setButtonCode(i * BUTTON_ROW_COUNT + n, dataCodeList.get(i * BUTTON_ROW_COUNT + n));

                                        } else {
                                            btOnImage = WMCommonUtil.setUserImg(siteDir,
                                                    baseContext.getContentResolver(), buttonOnImg,
                                                    baseContext.getResources());
                                            btOffImage = WMCommonUtil.setUserImg(siteDir,
                                                    baseContext.getContentResolver(), buttonOffImg,
                                                    baseContext.getResources());
                                            
                                            // Without variable data, the tag carries the button's
                                            // action from the template model.
                                            button.setTag(xmlModel.getButtonAction(buttonIndex));
                                        }
                                        
                                        // The on and off drawables are combined into one
                                        // background for the button.
                                        Drawable changeDrawable = WMCommonUtil.changeDrawable(btOnImage, btOffImage);
                                        WMCommonUtil.setBackground(button, changeDrawable);
                                    }
                                    
                                    // 버튼 텍스트 setting
                                    button.setText(xmlModel.getButtonText(buttonIndex));
                                    // Text and colour come from the template model at the same
                                    // index, even in the variable branch.
                                    button.setTextColor(WMCommonUtil
                                            .convertColorResource(xmlModel.getButtonTextColor(buttonIndex)));

                                    if (WMCommonUtil.isNotEmpty(xmlModel.getButtonTextSize(buttonIndex))) {
                                        // The size text must parse as an integer, or
                                        // Integer.parseInt throws NumberFormatException; an empty
                                        // value leaves the default size.
                                        button.setTextSize(Integer.parseInt(xmlModel.getButtonTextSize(buttonIndex)));
                                    }
                                }

                                totalButtonLayout.addView(button);

                                buttonIndex++;
                            }

                            totalbuttonLp.addView(totalButtonLayout);
                        }

                        // The column of rows is wrapped in a scroll view so that grids taller than
                        // the screen can scroll.
                        ScrollView scrollView = new ScrollView(baseContext);
                        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        scrollView.setLayoutParams(scrollViewLp);
                        scrollView.addView(totalbuttonLp);

                        // Removing the previous grid first stops repeated redraws from stacking
                        // several grids in the main layout.
                        if (mButtonScrollView != null) {
                            mainLayout.removeView(mButtonScrollView);
                        }
                        mButtonScrollView = scrollView;
                        mainLayout.addView(scrollView);
                        // Runs after the new grid is attached, so the new buttons are already
                        // inside mainLayout when the listener is applied.
                        WMCommonUtil.setOnclickListener(mainLayout, baseListener);
                    }
                }
            }
        }
        /**
         * normal
         */
        else {
            // Button count comes from the template model, not from the data model.
            int buttonCount1 = buttonCount;

            LinearLayout totalbuttonLp = new LinearLayout(baseContext);
            totalbuttonLp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0));
            totalbuttonLp.setOrientation(LinearLayout.VERTICAL);
            totalbuttonLp.setGravity(Gravity.CENTER_HORIZONTAL);

            // Same rounding-up row count as above; for example 4 buttons give 2 rows, with two
            // placeholders in the second row.
            int loopCnt = (buttonCount1 % BUTTON_ROW_COUNT == 0) ? (buttonCount1 / BUTTON_ROW_COUNT) : (buttonCount1 / BUTTON_ROW_COUNT) + 1;
            int buttonIndex = 0;

            /**
             * 세로 개수 loopCnt만큼
             */
            for (int i = 0; i < loopCnt; i++) {
                LinearLayout totalButtonLayout = new LinearLayout(baseContext);
                totalButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                totalButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                totalButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                totalButtonLayout.setBaselineAligned(false);

                /**
                 * 가로 3개
                 */
                for (int n = 0; n < BUTTON_ROW_COUNT; n++) {
                    Button button = new Button(baseContext);
                    /**
                     * 버튼 가로길이 dip
                     */
                    int btWeightSumWidth = WMCommonUtil.dipToPixel(baseContext, 87); // width
                                                                                     // 크기

                    int btWeightHeight = WMCommonUtil.dipToPixel(baseContext, 87);
                    LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(btWeightSumWidth, btWeightHeight,
                            0);
                    ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(btParams);

                    /**
                     * 버튼 위치
                     */
                    int btWeightSumLeftMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                    int btWeightSumTopMargin = WMCommonUtil.dipToPixel(baseContext, 20);
                    int btWeightSumRightMargin = WMCommonUtil.dipToPixel(baseContext, 10);
                    int btWeightSumBottomMargin = WMCommonUtil.dipToPixel(baseContext, 14);

                    // Same margin rules as the variable grid: top gap only on the first row, no
                    // right margin on the third column.
                    if (i != 0) {
                        btWeightSumTopMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                    }

                    if (n == 2) {
                        btWeightSumRightMargin = WMCommonUtil.dipToPixel(baseContext, 0);
                    }

                    marginParams.setMargins(btWeightSumLeftMargin, btWeightSumTopMargin, btWeightSumRightMargin,
                            btWeightSumBottomMargin);

                    LinearLayout.LayoutParams btnLParams = new LinearLayout.LayoutParams(marginParams);
                    button.setLayoutParams(btnLParams);

                    // Placeholders past the configured count keep the last row aligned without
                    // being clickable or visible.
                    if (buttonCount1 <= buttonIndex) {
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        button.setId(buttonIndex);

                        // 버튼 on OFFimg setting
                        String buttonOnImg = xmlModel.getButtonOnImge(buttonIndex);
                        String buttonOffImg = xmlModel.getButtonOffImge(buttonIndex);
                        
                        Drawable btOnImage = null;
                        Drawable btOffImage = null;
                        

                        if (serviceCode.contains("variable")) {
                            btOnImage = WMCommonUtil
                                    .setUserImgVariable(siteDir, baseContext.getContentResolver(), buttonOnImg, dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[0],
                                            dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[1], baseContext.getResources());
                            btOffImage = WMCommonUtil
                                    .setUserImgVariable(siteDir, baseContext.getContentResolver(), buttonOffImg, dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[0],
                                            dataList.get(i * BUTTON_ROW_COUNT + n).split(";")[1], baseContext.getResources());

                            button.setTag(dataCodeList.get(i * BUTTON_ROW_COUNT + n));
                            xmlModel.setButtonCode(i * BUTTON_ROW_COUNT + n, dataCodeList.get(i * BUTTON_ROW_COUNT + n));

                        } else {
                            btOnImage = WMCommonUtil.setUserImg(siteDir, baseContext.getContentResolver(),
                                    buttonOnImg, baseContext.getResources());
                            btOffImage = WMCommonUtil.setUserImg(siteDir, baseContext.getContentResolver(),
                                    buttonOffImg, baseContext.getResources());
                            
                            // The tag carries the configured action for this index, which the
                            // click listener can read from the view.
                            button.setTag(xmlModel.getButtonAction(buttonIndex));
                        }
                        
                        // Unlike the variable branch, the background is built here even when an
                        // image name is empty.
                        Drawable changeDrawable = WMCommonUtil.changeDrawable(btOnImage, btOffImage);
                        WMCommonUtil.setBackground(button, changeDrawable);
                        
                        // 버튼 텍스트 setting
                        button.setText(xmlModel.getButtonText(buttonIndex));
                        button.setTextColor(
                                WMCommonUtil.convertColorResource(xmlModel.getButtonTextColor(buttonIndex)));

                        // A missing size keeps the default; a non-numeric size throws
                        // NumberFormatException.
                        if (WMCommonUtil.isNotEmpty(xmlModel.getButtonTextSize(buttonIndex))) {
                            button.setTextSize(Integer.parseInt(xmlModel.getButtonTextSize(buttonIndex)));
                        }
                    }

                    totalButtonLayout.addView(button);

                    buttonIndex++;
                }

                totalbuttonLp.addView(totalButtonLayout);
            }

            ScrollView scrollView = new ScrollView(baseContext);
            LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            scrollView.setLayoutParams(scrollViewLp);
            scrollView.addView(totalbuttonLp);

            // Replaces rather than adds to the grid from any earlier call.
            if (mButtonScrollView != null) {
                mainLayout.removeView(mButtonScrollView);
            }
            mButtonScrollView = scrollView;
            mainLayout.addView(scrollView);
            WMCommonUtil.setOnclickListener(mainLayout, baseListener);
        }
    }

    @Override
    public void onChangeData() {
        WiseLog.e(TAG, "onChangeData()onChangeData()onChangeData()");
        displayTempalte();
        BaseTemplateExecute.dismissDialog();
    }

    @Override
    public void onSuccess(int procCode, int total) {
        // Each finished task lowers the counter; only the call that brings it to zero acts, so a
        // redraw happens once per round of downloads.
        mDownLoadCnt--;
        WiseLog.d(TAG, "====== downLoad count = " + mDownLoadCnt);

        // onFail also lowers the count and closes the dialog when it reaches zero, but does not
        // redraw.
        if (mDownLoadCnt == 0) {
            // The redraw checks the files again; if all of them are now present the grid is drawn,
            // otherwise a new round of downloads is started.
            displayTempalte();
            BaseTemplateExecute.dismissDialog();
        }
    }

    @Override
    public void onFail(int procCode, int total) {
        // A failed task still counts as finished, so the counter can reach zero even when some
        // downloads fail.
        mDownLoadCnt--;
        WiseLog.d(TAG, "====== downLoad count = " + mDownLoadCnt);

        if (mDownLoadCnt == 0) {
            BaseTemplateExecute.dismissDialog();
        }
    }
}
