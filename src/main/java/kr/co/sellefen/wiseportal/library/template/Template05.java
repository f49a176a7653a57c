/*
 * Shows a list screen built from the parsed template XML and turns a tapped row into the next step
 * of the flow. templateInit installs the layout and stores the activity. displayTempalte builds
 * the list and keeps its rows in listResult. The item click listener then reads the tapped row:
 * its action and submit columns decide whether data or a DTMF value is packed and sent, and
 * whether the screen moves to the next template, places a call, opens the camera or starts a
 * barcode scan. Both setup methods must run before any click, because the listener reads
 * listResult and act.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.barcode.integration.IntentIntegrator;
import kr.co.sellefen.wiseportal.library.common.TransparentProgressDialog;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import guard.ActivityGuard;

/**
 * Project : WiseMobile
 */

public class Template05 extends BaseTemplate {

    private static final String TAG = "Template05";
    /**
     * Rows from the template XML list, one string array per entry. displayTempalte fills it and
     * the click listener indexes it: column 5 holds the DTMF value, 6 the action, 7 the submit
     * rule and 8 the data XML name.
     */
    private ArrayList<String[]> listResult;
    /**
     * This activity, kept so the barcode scan can be started from an Activity rather than from the
     * listener instance.
     */
    private Activity act;

    
    /**
     * Description : 레이아웃 초기화
     * 
     */
    @Override
    public void templateInit() {

        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        getBaseInstance().setTemplateId("5");

        act = this;
    }

    
    /**
     * Description : 리스트형 템플릿 표시
     * 
     */
    @Override
    public void displayTempalte() {
      
        LinearLayout contentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        ListView listView = null;
        // listResult is read again on every display, so a click always works on rows from the
        // latest XML model.
        listResult = getBaseInstance().getXmlModel().getListItemArrayContentsList();
        
        
        // An empty list is put in place so the display helper always gets a non-null data list.
        if (getBaseInstance().getDataList() == null) {
            getBaseInstance().setDataList(new ArrayList<>());
        }

        Log.e("123", "1111");
        
        listView = WMCommonUtil.setDisplayTemplate05(baseContext, contentLayout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener, getBaseInstance().getDataList(), getBaseInstance().isDataXmlFlg());
        
        // Row taps on the list built above are routed to ListViewItemClickListener here.
        listView.setOnItemClickListener(new ListViewItemClickListener());
    }

    
    /**
     * Description : listView Item 클릭시 처리
     * 
     */
    public class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The constructor is private, so only Template05 can create this listener.
         */
        private ListViewItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 액션데이터 추출
            String actionData[];
            String actionKind = "";
            String nextTemplateXml = "";

            // 서브밋데이터 추출
            String submitData[];
            String submitTarget = "";
            String submitDataType = "";
            String sendDataValue = "";
            String dataXml = "";
            String sendPacket = "";

            // With a data XML every row shares the first list entry; otherwise the action row is
            // the list entry at the tapped position.
            if (getBaseInstance().isDataXmlFlg()) {
                actionData = listResult.get(0);
            } else {
                actionData = listResult.get(position);
            }

            WiseLog.i(TAG, "list 템플릿 action 데이터 : " + actionData[6]);

            // Boolean.parseBoolean(String.valueOf(...)) turns a null result into the string "null"
            // and so into false. All row handling below runs only when this check is true;
            // otherwise only the click flag at the end is reset.
            Boolean bool = WMCommonUtil.isWMServiceRunning(baseContext);

            if (Boolean.parseBoolean(String.valueOf(bool))) {
                // action 데이터 분리
                String action = actionData[6];
                // submit 데이터 분리
                String submit = actionData[7];

                WiseLog.i(TAG, "action 데이터 : " + action + " submit 데이터 : " + submit);

                // action, submit 이 null 또는 공백인 경우 or close,empty 인경우 배열을 만들지 않는다.
                if (WMPCommon.isNotEmpty(action) && !action.startsWith("close") && !action.startsWith("empty")) {
                    // Splitting with limit -1 keeps trailing empty fields. "move`next.xml" gives
                    // kind "move" and next template "next.xml", while "move`" gives an empty next
                    // template. Any action reaching this split must contain a backtick, because
                    // the second field is read without a check.
                    String[] actionParts = action.split("`", -1);
                    actionKind = actionParts[0];
                    nextTemplateXml = actionParts[1];
                    WiseLog.i(TAG, "actionKind : " + actionKind + " // actionData : " + nextTemplateXml);
                } else {
                    // A blank, close or empty action is kept whole as the kind and leaves the next
                    // template empty, so none of the move, tel, camera or barcode branches below
                    // match it.
                    actionKind = action;
                }
                // A submit such as "server`data" yields target "server" and type "data". When no
                // submit is parsed, both stay empty and neither the server branch nor the local
                // branch runs.
                if (WMPCommon.isNotEmpty(submit) && !submit.substring(0, 5).equals("empty")) {
                    submitData = submit.split("`", -1);
                    submitTarget = submitData[0];
                    submitDataType = submitData[1];

                    WiseLog.i(TAG, "submitTarget : " + submitTarget + " // submitData : " + submitDataType);
                }

                // The current and next template names and the data XML name are all stored on the
                // shared wiseInstance before anything is sent.
                wiseInstance.setNowTemplateXml(getBaseInstance().getRequestFileName()); // 저장할 현재페이지 템플릿
                ///////////////////////////////////////////////////////////////////////////////////
                // 현재페이지의 action이 empty일 경우 다음페이지 템플릿을 공백으로 저장
                ///////////////////////////////////////////////////////////////////////////////////
                if (actionKind.equals("empty")) nextTemplateXml = "";
                wiseInstance.setNextTemplateXml(nextTemplateXml); // 저장할 다음페이지 템플릿

                // 데이터 템플릿 생성
                dataXml = actionData[8].replace("Data", getBaseInstance().getPhoneNumber());
                // The data XML name is column 8 with every "Data" replaced by the phone number, so
                // "Data.xml" with number 555 becomes "555.xml".
                wiseInstance.setDataXml(dataXml);

                WiseLog.i(TAG, "nowTemplateXml :" + getBaseInstance().getRequestFileName() + " // nextTemplateXml :" + nextTemplateXml + " // dataXml : " + dataXml);
                // 보내질 데이터 값
                setSendDataValue();
                // This reads back the value that setSendDataValue built on the line before, so the
                // two calls must stay in this order.
                sendDataValue = getSendDataValue();
                
                
                // When no value was prepared, the row itself becomes the value: its code data
                // entry if one exists at this position, otherwise the position. The position
                // counts from 1 under IVR and from 0 otherwise, so the third row sends "3" under
                // IVR and "2" elsewhere.
                if (WMPCommon.isNull(sendDataValue)) {
                    String strSendData = "";
                    //가공된 데이터를 보낼때
                    if (getBaseInstance().getCodeDataList() != null && !Boolean.parseBoolean(String.valueOf(WMCommonUtil.isListDataEmpty(getBaseInstance().getCodeDataList(), position)))) {
                        strSendData = getBaseInstance().getCodeDataList().get(position);
                    } else {
                        if (getBaseInstance().getAppState().equals("IVR")) 
                        	strSendData = String.valueOf(position + 1);
                        else                             
                        	strSendData = String.valueOf(position);
                    }
                    // An empty fallback leaves sendDataValue null, so nothing is appended below.
                    if(WMPCommon.isNotEmpty(strSendData)){
                        sendDataValue = strSendData;
                    } 
                }
                
                if (WMPCommon.isNotNull(sendDataValue)) {
                	WiseLog.i(TAG, "=================> 데이터 처리 : " + sendDataValue);
                	// sendDataValue is then replaced by wiseInstance's total send data, so the
                	// packet built below carries that total rather than this single value.
                	appendData(getBaseInstance().getServiceCode(), sendDataValue);
                	sendDataValue = wiseInstance.getTotalSendData();
                }

                WiseLog.i(TAG, "inputCk : " + getBaseInstance().isInputCk() + " // Template ID : " + getBaseInstance().getXmlModel().getTemplateId() + " // appState : " + getBaseInstance().getAppState());

                // 서버로 전송 데이터를 보낼 경우
                if (submitTarget.equals("server")) {

                    if (submitDataType.equals("data")) {
                        // The hold is set before the input check. A server data submit with a
                        // value therefore never reaches the move branch in this click, whether or
                        // not a packet goes out.
                        if (WMPCommon.isNotEmpty(sendDataValue)) {
                            // 화면전환 보류
                            wiseInstance.setActivityHold(true);
                            // 입력필드 남은게 없을때만 데이터 전송
                            if (getBaseInstance().isInputFlg() && getBaseInstance().isInputCk()) {
                                // A pending input field, meaning the input flag and the input
                                // check are both true, blocks sending and only shows a prompt.
                                Toast.makeText(getApplicationContext(), "값을 입력해 주십시오.", Toast.LENGTH_SHORT).show();
                            } else {
                                WiseLog.i(TAG, "보낼 데이터 값 : " + sendDataValue);
                                if (getBaseInstance().getAppState().equals("STANDALONE")) {
                                	// Each app state builds its packet with its own fixed header
                                	// arguments, and STANDALONE also passes the service code and
                                	// the data XML name. In any other state sendPacket stays empty
                                	// but is still passed to sendPacketMsg.
                                	sendPacket = String.valueOf(WMCommonUtil.makePacket(getBaseInstance().getPhoneNumber(), "1", "C", "1", getBaseInstance().getServiceCode(), dataXml, sendDataValue));
                                } else if (getBaseInstance().getAppState().equals("IVR")) {
                                	sendPacket = String.valueOf(WMCommonUtil.makePacket(getBaseInstance().getPhoneNumber(), "1", "B", "2", sendDataValue));
                                } else if (getBaseInstance().getAppState().equals("AGENT")) {
                                	sendPacket = String.valueOf(WMCommonUtil.makePacket(getBaseInstance().getPhoneNumber(), "1", "D", "1", sendDataValue));
                                }
                                sendPacketMsg(sendPacket);
                                // The accumulated send data is cleared only after a packet is
                                // sent, so an attempt blocked by the input check keeps it.
                                wiseInstance.initTotalSendData();
                            }
                        }
                    } else if (submitDataType.equals("dtmf")) {
                        String strSendData = "";
                        // The DTMF value comes from column 5 of the action row. The fallback here
                        // is always 1-based, unlike the data path.
                        strSendData = actionData[5];

                        // An empty column 5 falls back to the row's code data entry and then to
                        // the 1-based position, so row index 0 sends "1" in every app state.
                        if (WMPCommon.isEmpty(strSendData)) {
                            if (getBaseInstance().getCodeDataList() != null && !Boolean.parseBoolean(String.valueOf(WMCommonUtil.isListDataEmpty(getBaseInstance().getCodeDataList(), position)))) {
                                strSendData = getBaseInstance().getCodeDataList().get(position);
                            } else {                            	
                            	strSendData = String.valueOf(position + 1);
                            }
                        }

                        WiseLog.w(TAG, " ==========> 서버에 보낼 DTMF 값 : " + strSendData);

                    	// A DTMF packet is sent directly, without the input check or the activity
                    	// hold that the data path uses.
                    	String packet = String.valueOf(WMCommonUtil.makePacket(getBaseInstance().getPhoneNumber(), "1", "B", "1", strSendData));
                        sendPacketMsg(packet);
                    }

                    // 데이터 전송이 있을 경우 ProgressDialog 생성
                    if (submitDataType.equals("data") || submitDataType.equals("file")) {
                        // The progress dialog is shown for data and file submits whether or not a
                        // packet was sent above.
                        getBaseInstance().setProgress(TransparentProgressDialog.show(Template05.this, "", "", true, true, null));
                    }
                    // 로컬일 경우는 서버 연결 없이 페이지만 이동한다.    
                    // 단, 입력필드 남은게 없을때만 페이지 이동
                } else if (submitTarget.equals("local")) {                    
                    // A local submit never sends anything. On a data submit with pending input, it
                    // shows the prompt and sets the hold, which stops the move branch below.
                    if (submitDataType.equals("data") && getBaseInstance().isInputFlg() && getBaseInstance().isInputCk()) {
                        Toast.makeText(getApplicationContext(), "값을 입력해 주십시오.", Toast.LENGTH_SHORT).show();
                        // 화면전환 보류
                        wiseInstance.setActivityHold(true);
                    }
                }

                // 액션에 따라 처리부분
                if (wiseInstance.getActivityHold() != true && actionKind.equals("move")) {
                    // xml 파일 존재 여부 체크
                    bool = WMCommonUtil.isExistFile(nextTemplateXml, String.valueOf(WMCommonUtil.workPath(getBaseInstance().getSiteDir())));
                    // The next template must exist under the site's work path. If it does not, the
                    // user is told to update and the handler returns before the click flag at the
                    // end is reset.
                    if (!Boolean.parseBoolean(String.valueOf(bool))) {
                        Toast.makeText(getApplicationContext(), "해당페이지가 존재하지않습니다. \n종료후 업데이트파일을 다시 받아 주세요.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // MOVE ACTION처리
                    SiteInfoXMLModel siteInfoXmlModel = getSiteInfoXmlModel(getBaseInstance().getSiteDir());
                    // A missing site info model also ends the handler early, again without
                    // resetting the click flag.
                    if (siteInfoXmlModel == null) {
                        // xml이 존재하지 않는 오류상황
                        return;
                    }
                    // The service is addressed by an action built from this app's package name,
                    // and setPackage limits delivery to this package. The extras carry what the
                    // service needs to load the next template and reach the site server.
                    Intent moveIntent = new Intent(getPackageName() + ".TEMPLATE_SERVICE");
                    moveIntent.setPackage(getPackageName());
                    moveIntent.putExtra("PHONE_NUMBER", getBaseInstance().getPhoneNumber());
                    moveIntent.putExtra("REQUEST_FILE_NAME", nextTemplateXml);
                    moveIntent.putExtra("APP_STATE", getBaseInstance().getAppState());
                    moveIntent.putExtra("SITE_DIR", getBaseInstance().getSiteDir());
                    moveIntent.putExtra("DATA_FLG", getBaseInstance().isDataXmlFlg());
                    moveIntent.putExtra("DATA_FILE_NAME", getBaseInstance().getDataFileName());
                    moveIntent.putExtra("SITE_IP", siteInfoXmlModel.getSiteIp());
                    moveIntent.putExtra("SITE_UPDATE_PORT", siteInfoXmlModel.getSiteUpdatePort());
                    try {
                        ActivityGuard.check();
                    } catch (Exception e) {}
                    // Any exception from ActivityGuard.check is caught and ignored just above, so
                    // the service is started either way.
                    startService(moveIntent);
                    // The hold is cleared after the move so that the next click is not held.
                    wiseInstance.setActivityHold(false);
                } else if (actionKind.equals("tel")) {
                    // TEL ACTION제
                    if (getBaseInstance().getAppState().equals("STANDALONE")) {
                        // For tel, the text after the backtick is the number to dial rather than a
                        // template name. ACTION_CALL places the call directly and needs the call
                        // permission.
                        Uri dialUri = Uri.parse("tel:" + nextTemplateXml);
                        Intent dialIntent = new Intent(Intent.ACTION_CALL, dialUri);
                        dialIntent.putExtra("RETURN_FLG", false);
                        dialIntent.putExtra("APP_STATE", "IVR");
                        try {
                            ActivityGuard.check();
                        } catch (Exception e) {}
                        startActivity(dialIntent);
                    } else {
                        // In any state other than STANDALONE, only a message is shown and no call
                        // is placed.
                        Toast.makeText(getApplicationContext(), "죄송합니다. 통화중 전화연결은 할 수 없습니다.", Toast.LENGTH_LONG).show();
                    }
                } else if (actionKind.equals("camera")) {
                    // CAMERA ACTION제
                    getBaseInstance().setPhotoImgName("photo_" + WMCommonUtil.currentSimpleDateFormat("yyyyMMddHHmmss") + ".jpg");

                    // The photo name carries a yyyyMMddHHmmss timestamp, so captures within the
                    // same second share a name. The URI points into the wisemobile folder under
                    // the storage path constant and is kept on the base instance.
                    getBaseInstance().setImageUri(Uri.fromFile(new File(String.format("%s%s/", WMConst.STORAGE_PAHT, "/wisemobile"), getBaseInstance().getPhotoImgName())));

                    Intent cameraIntent = new Intent();
                    cameraIntent.setAction(getPackageName() + ".CAMERA");
                    cameraIntent.putExtra("OUT_PUT", getBaseInstance().getImageUri());
                    try {
                        ActivityGuard.check();
                    } catch (Exception e) {}
                    // The camera result comes back through onActivityResult with
                    // REQUEST_CUSTOM_CAMERA_CODE.
                    startActivityForResult(cameraIntent, WMConst.REQUEST_CUSTOM_CAMERA_CODE);
                }  else if (actionKind.equals("barcode")) {
					// The scan is started from act, the activity saved in templateInit.
					IntentIntegrator.initiateScan(act);
				}
            }

            // The click flag is reset on every path except the two early returns in the move
            // branch.
            getBaseInstance().setButtonClickCk(false);
        }
    }


}
