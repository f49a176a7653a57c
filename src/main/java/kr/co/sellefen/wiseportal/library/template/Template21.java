/*
 * Shows a list screen ("21") built by WMCommonUtil.setDisplayTemplate21 and turns a tapped row
 * into a submission and a follow-up action. Each row is a String array from the XML model: index 5
 * holds a DTMF value, 6 the action, 7 the submit rule and 8 the data XML name. displayTempalte
 * must run before any click, because it fills listResult, which the click listener reads. A click
 * first handles data, either as a packet to the server or as a local input check. It then runs the
 * action: open the next template through a service, place a call, open the camera or start a
 * barcode scan.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import guard.ActivityGuard;

/**
 * 리스트 템플릿
 * 서버의 데이터 or 단말의 데이터 를 가지고 리스트를 생성한다.
 */
public class Template21 extends BaseTemplate {
	
	private static final String TAG = "wisemobile [ Template21 ] class";
	
	/**
	 * Both are set to this activity in templateInit; act is passed to the barcode scanner and
	 * context to the service-running check.
	 */
	private Activity act;
	private Context context;
	
	/**
	 * Row arrays from the XML model, indexed by list position unless data-XML mode is on.
	 */
	private ArrayList<String[]> listResult;

	@Override
	public void templateInit() {
		getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		
		getBaseInstance().setTemplateId("21");
		
		context = this;
		act = this;
	}
	

	
	@Override
	public void displayTempalte(){
		
		/*
		 * 리스트 탬플릿 띄우기
		 */
		LinearLayout displayLout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
		
		listResult = getBaseInstance().getXmlModel().getListItemArrayContentsList();
		
		if(getBaseInstance().getDataList() == null)
			getBaseInstance().setDataList(new ArrayList<String>());
		
		ListView listTemplate21 = WMCommonUtil.setDisplayTemplate21( baseContext, displayLout,
								getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener, getBaseInstance().getDataList(),
								getBaseInstance().isDataXmlFlg() );
		listTemplate21.setOnItemClickListener( new ListViewItemClickListener() );
	}
	
	/**
	 * 리스트뷰 아이템 클릭 리스너
	 * 서브밋테그 or 액션테그를 통해 데이터 전송을 개시한다. 
	 *
	 */
	public class ListViewItemClickListener implements AdapterView.OnItemClickListener{

		/**
		 * Private, yet the enclosing Template21 can still construct it in displayTempalte.
		 */
		private ListViewItemClickListener() {}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			String[] listData =  null;
			
			/*
			 * 데이터 XML을 사용하면 첫 번째 항목을 사용한다.
			 */
			if(!getBaseInstance().isDataXmlFlg()){
				// In data-XML mode every row shares row 0's action and submit settings, as the
				// comment above says.
				listData =  listResult.get(position);
			}else{
				listData =  listResult.get(0);
			}
			
			WiseLog.i(TAG, "list 템플릿 action 데이터 : "+listData[6]);
			
			boolean returnValue = true;
			// Passed through String.valueOf and parseBoolean, so only a result whose text is
			// "true" (in any case) enables the handling below; otherwise only the click flag is
			// reset.
			returnValue = Boolean.parseBoolean( String.valueOf(WMCommonUtil.isWMServiceRunning(context)));
			
			if(returnValue){
				String actionKind		= "";
				String actionData		= "";
				String submitTarget		= "";
				String submitData		= "";
				
				actionKind = listData[6];
				submitData = listData[7];
				
				WiseLog.i(TAG, "action 데이터 : "+ actionKind + " submit 데이터 : " + submitData);
				
				// Action and submit values have the form "kind`data", for example "move`next.xml"
				// gives kind "move" and data "next.xml". A value starting with "close" or "empty"
				// is not split.
				if(	WMPCommon.isNotEmpty(actionKind)		&& 
					!actionKind.startsWith("close")	&& 
					!actionKind.startsWith("empty")	){
					
					// The limit of -1 keeps a trailing empty token, so "move`" yields the data "".
					String[] actionTokens = actionKind.split("`", -1);
					actionKind = actionTokens[0];
					actionData = actionTokens[1];
					
					WiseLog.i(TAG, "actionKind : "+ actionKind + " // actionData : " + actionData);
				}
				
				if(	WMPCommon.isNotEmpty( submitData ) &&
					!submitData.substring(0, 5).equals("empty") ){
					String[] submitTokens = submitData.split("`", -1);
					submitTarget = submitTokens[0];
					submitData = submitTokens[1];
					
					WiseLog.i(TAG, "submitTarget : "+ submitTarget + " // submitData : " + submitData);
				} else {
					submitData = "";
				}
				
				wiseInstance.setNowTemplateXml( getBaseInstance().getRequestFileName() );
				// An "empty" action is never split above, so actionData is cleared here to leave
				// the next template XML blank.
				if(actionKind.equals("empty")){
					actionData = "";
				}
				wiseInstance.setNextTemplateXml( actionData );
				
				String currentString	= "";
				String listDataString	= "";
				String resultData		= "";
				
				// Every "Data" substring in the name is replaced by the phone number; for example
				// "Data.xml" with number 12345 becomes "12345.xml".
				currentString = listData[8].replace( "Data", getBaseInstance().getPhoneNumber() );
				
				wiseInstance.setDataXml(currentString);
				
				
				WiseLog.i(TAG, "nowTemplateXml :" + getBaseInstance().getRequestFileName() +
								" // nextTemplateXml :" + actionData +
								" // dataXml : " + currentString);
				
				// Asks the template to publish its input and then reads it back; when none is set,
				// the row position is used instead.
				setSendDataValue();
				String inputData = getSendDataValue();
				if(WMPCommon.isNull(inputData)){
					String currPosStr = String.valueOf(position);
					// IVR counts from one: tapping the third row (position 2) sends "3", while
					// other states send "2".
					if(getBaseInstance().getAppState().equals("IVR")){
						currPosStr = String.valueOf(position+1);
					}
					
					if(WMPCommon.isNotEmpty( currPosStr )){
						inputData = currPosStr;
					}
				}
				
				if(WMPCommon.isNotNull( inputData )){

					WiseLog.i(TAG, "=================> 데이터 처리 : " + inputData);

					// appendData merges the input under the service code, and the combined payload
					// from wiseInstance then replaces inputData for the packet.
					appendData( getBaseInstance().getServiceCode(), inputData );
					
					inputData = wiseInstance.getTotalSendData();
				}
				
				WiseLog.i(TAG, "inputCk : "+ getBaseInstance().isInputCk() + " // Template ID : " + getBaseInstance().getXmlModel().getTemplateId() + " // appState : " + getBaseInstance().getAppState() );
		
				if(submitTarget.equals("server")){
					
					if( submitData.equals("data") ){
						if( WMPCommon.isNotEmpty( inputData ) ){
							
							// Setting the hold here also stops the "move" action below for this
							// click.
							wiseInstance.setActivityHold( true );
							
							if(getBaseInstance().isInputFlg() && getBaseInstance().isInputCk()){
								Toast.makeText( getApplicationContext(), "값을 입력해 주십시오.", Toast.LENGTH_SHORT ).show();
							}else{
								WiseLog.i(TAG, "보낼 데이터 값 : " + inputData);
								// The packet layout depends on the app state; for any other state
								// resultData stays "", and that is what sendPacketMsg receives.
								if(getBaseInstance().getAppState().equals("STANDALONE")){
									resultData = String.valueOf( WMCommonUtil.makePacket( getBaseInstance().getPhoneNumber(), "1", "C", "1", 
							    			getBaseInstance().getServiceCode(), currentString, inputData ) );
								}else if(getBaseInstance().getAppState().equals("IVR")){
									resultData = String.valueOf( WMCommonUtil.makePacket( getBaseInstance().getPhoneNumber(), "1", "B", "2", inputData ) );
								}else if(getBaseInstance().getAppState().equals("AGENT")){
									resultData = String.valueOf( WMCommonUtil.makePacket( getBaseInstance().getPhoneNumber(), "1", "D", "1", inputData ) );
								}
								
								sendPacketMsg( resultData );
							}
							
						}
					}else if( submitData.equals("dtmf") ){
						
						// A blank DTMF column falls back to the one-based row number.
						listDataString = listData[5];
						
						if( WMPCommon.isEmpty( listDataString ) )
							listDataString = String.valueOf( position + 1 );
						
						WiseLog.w(TAG, " ==========> 서버에 보낼 DTMF 값 : " + listDataString);
						
						resultData = String.valueOf( WMCommonUtil.makePacket( getBaseInstance().getPhoneNumber(), "1", "B", "1", listDataString ) );

						sendPacketMsg( resultData );
						
					}else if( submitData.equals("sd") ){
						
					}
					// Shown for "data" and "file" submits; a "dtmf" submit sends without a dialog.
					if( submitData.equals("data") || submitData.equals("file") ){
						getBaseInstance().setProgress( TransparentProgressDialog.show( Template21.this, "", "", true, true, null ) );
					}
				}else if(submitTarget.equals("local")){
					
					if( submitData.equals("data") ){
						
						if(getBaseInstance().isInputFlg() && getBaseInstance().isInputCk()){
							Toast.makeText( getApplicationContext(), "값을 입력해 주십시오.", Toast.LENGTH_SHORT ).show();
							
							// A local data submit sets the hold only when input is required and
							// missing, which blocks the move below.
							wiseInstance.setActivityHold( true );
						}
					}
				}
				
				/*
				 * 넥스트 템플릿, 전화 연결, 카메라 동작
				 */
				if(!wiseInstance.getActivityHold() && actionKind.equals("move")){
					boolean isRet = false;
					
					// The next template file must exist in the site's work directory; otherwise
					// the user is told to download the update again and the click ends.
					isRet = Boolean.parseBoolean( String.valueOf( WMCommonUtil.isExistFile(actionData, String.valueOf(WMCommonUtil.workPath(getBaseInstance().getSiteDir()))) ));

					if(!isRet){
						Toast.makeText( getApplicationContext(), "해당페이지가 존재하지않습니다. \n종료후 업데이트파일을 다시 받아 주세요.", Toast.LENGTH_LONG ).show();
						return;
					}
					
					SiteInfoXMLModel siteInfoModel = getSiteInfoXmlModel( getBaseInstance().getSiteDir() );
					if(null == siteInfoModel){
						return;
					}
					
					// The next screen is started through a package-scoped service action that
					// carries the site, state and data settings plus the site address and update
					// port from the site info.
					Intent i = new Intent( getPackageName() + ".TEMPLATE_SERVICE" );
					i.setPackage(getPackageName());
				
				    i.putExtra( "PHONE_NUMBER", getBaseInstance().getPhoneNumber() );
				    i.putExtra( "REQUEST_FILE_NAME", actionData );
				    i.putExtra( "APP_STATE", getBaseInstance().getAppState() );
				    i.putExtra( "SITE_DIR", getBaseInstance().getSiteDir() );
				    i.putExtra( "DATA_FLG", getBaseInstance().isDataXmlFlg() );
				    i.putExtra( "DATA_FILE_NAME", getBaseInstance().getDataFileName() );
				    
				    i.putExtra( "SITE_IP", siteInfoModel.getSiteIp() );
				    i.putExtra( "SITE_UPDATE_PORT", siteInfoModel.getSiteUpdatePort() );
				    
					// Any exception from ActivityGuard.beforeLaunch is ignored, so the launch
					// still happens.
					try {
						ActivityGuard.beforeLaunch();
					} catch (Exception e) {}
					startService(i);
					// Clears the hold so later clicks are not blocked.
					wiseInstance.setActivityHold( false );
				}else if(actionKind.equals("tel")){
					// Calls are placed only in STANDALONE mode; in other states the user gets a
					// toast instead.
					if(getBaseInstance().getAppState().equals("STANDALONE")){
						Uri telUri = Uri.parse("tel:" + actionData);
						Intent telIntent = new Intent(Intent.ACTION_CALL, telUri);
						
						//param RETURN_FLG : Agent에 Intent날려서 전화걸고, Return 받을 것인지 값 설정
						//param APP_STATE : Agent에 현재 STANDALONE 모드인지, IVR 모드인지 값 설정
						telIntent.putExtra("RETURN_FLG", false);
						telIntent.putExtra("APP_STATE", "IVR");
						try {
							ActivityGuard.beforeLaunch();
						} catch (Exception e) {}
						startActivity(telIntent);
					}else{
						Toast.makeText( getApplicationContext(), "죄송합니다. 통화중 전화연결은 할 수 없습니다.", Toast.LENGTH_LONG ).show();
					}
				}else if(actionKind.equals("camera")){
					try{
						// Returns quietly when the camera class is not in the app, so no intent is
						// sent.
						getClassLoader().loadClass( "kr.co.sellefen.wiseportal.library.camera.WiseCamera" );
					}catch( ClassNotFoundException e ){
						return;
					}
					
					// The name is timestamped to the second; the resulting URI is stored on the
					// base instance and passed to the camera as OUT_PUT.
					getBaseInstance().setPhotoImgName( "photo_" + WMCommonUtil.currentSimpleDateFormat( "yyyyMMddHHmmss" ) + ".jpg" );
					getBaseInstance().setImageUri( Uri.fromFile( new File( String.valueOf( WMCommonUtil.rootPath() ), getBaseInstance().getPhotoImgName() ) ) );

					Intent cameraIntent = new Intent();
					
					cameraIntent.setAction( getPackageName() + ".CAMERA" );
					cameraIntent.putExtra( "OUT_PUT", getBaseInstance().getImageUri() );
					
					try {
						ActivityGuard.beforeLaunch();
					} catch (Exception e) {}
					// WMConst.REQUEST_CUSTOM_CAMERA_CODE is the request code the camera result must be matched against.
					startActivityForResult( cameraIntent, WMConst.REQUEST_CUSTOM_CAMERA_CODE );
				}else if(actionKind.equals("barcode")){
					
					IntentIntegrator.initiateScan(act);
					
				}else if(actionKind.equals("address")){
					
				}else if(actionKind.equals("empty")){
					
				}
				
			}
			// Reached on every path except the early returns inside the move and camera branches.
			getBaseInstance().setButtonClickCk(false);
		}
	}
}
