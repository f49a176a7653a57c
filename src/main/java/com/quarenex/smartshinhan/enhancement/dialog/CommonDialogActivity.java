package com.quarenex.smartshinhan.enhancement.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenex.smartshinhan.R;
import com.quarenex.smartshinhan.view.CScrollView;
import com.quarenex.smartshinhan.view.CTextView;

import app.ui.IntegrityGuard;
import app.ui.LogHelper;
import app.ui.Translator2;

/**
 * 공통 다이얼로그 Activity
 */
public class CommonDialogActivity extends		Activity implements View.OnClickListener{

	private ImageView 		imgTitle; 				// 다이얼로그 타이틀 이미지 
	private TextView		txtTitle; 				// 다이얼로그 타이틀 텍스트 
	private CTextView		txtMessage; 			// 다이얼로그 메세지 텍스트뷰.
	private ImageView		imgMessage; 			// 다이얼로그 상태 메세지 이미지뷰(옵션).
	private CScrollView		scrollView;				// 메세지 스크롤뷰.		
	private ListView		listView;				// 리스트뷰.
	private	ImageButton		imgBtn01, imgBtn02, imgBtn03; // Image Button 01, 02, 03.
	private	Button			txtBtn01, txtBtn02, txtBtn03; // Text Button 01, 02, 03.
	private	LinearLayout	layoutImgBtn01, layoutImgBtn02, layoutImgBtn03; // 이미지 버튼의 레이아웃.
	private	LinearLayout	layoutTxtBtn01, layoutTxtBtn02, layoutTxtBtn03; // Text 버튼의 레이아웃.

	public	static	final String BUTTON_TYPE_CONFIRM 	= "";
	public	static	final String BUTTON_TYPE_CANCEL 	= "";	
	public	static	final String BUTTON_TYPE_YES 		= "";
	public	static	final String BUTTON_TYPE_NO 		= "";
	public	static	final String BUTTON_TYPE_NO_CHECK 	= "";
	public	static	final String BUTTON_TYPE_UPDATE 	= "";
	public	static	final String BUTTON_TYPE_UPDATE_LATER = "";
	public	static	final String BUTTON_TYPE_CLOSE 		= "";
	public	static	final String BUTTON_TYPE_EXIT 		= "";	// 종료
	public	static	final String BUTTON_TYPE_DETAIL 	= "";
	
	
	private Context ctx;

	public	final	String DIALOG_MESSAGE 				= 		
			Translator2.transliterateInterned("",'©','\u0005');

	{
		if(!((factorB + factorA) * factorB % modulus == stateValue)) {
			factorB = constantSixtyThree();
			if(!(constantSixtyThree() * (factorA + constantSixtyThree()) % modulus == 0)) {
				factorB = constantSixtyThree();
				stateValue = constantSixtyThree();
			} // if
			stateValue = 70;
		} // if
	}

	public	final	String DIALOG_TYPE 					=		
			Translator2.translateInterned("",'ï','\u00ad','\u0003');
	
	public	final	String DIALOG_BUTTON_TYPE 			=		
			Translator2.translateInterned("",'\u0002','}','\u0000');

	{
		if(!(factorB * (factorA + factorB) % modulus == 0)) {
			factorB = constantSixtyThree();
			stateValue = 93;
		} // if
	}
	
	public	final	String DIALOG_TYPE_ONE_BUTTON 		=		// 타입 구분 버튼 수
			Translator2.transliterateInterned("",'\u0097','\u0002');				
	
	public	final	String DIALOG_TYPE_TWO_BUTTON 		=		
			Translator2.translateInterned("",'\u00dc','\u00bb','\u0000');			

	{
		if(!(factorB * (constantOne() + factorB) % modulus == 0)) {
			factorB = 36;
			stateValue = 14;
		} // if
	}
	

	public	final	String DIALOG_FIRST_BUTTON_NAME 	=		
			Translator2.translateInterned("",'\u00d6','\u00ef','\u0001');

	{
		if(!(factorB * (factorA + factorB) % constantTwo() == 0)) {
			factorB = constantSixtyThree();
			stateValue = constantSixtyThree();
		} // if
	}
	
	public	final	String DIALOG_SECOND_BUTTON_NAME  	=		
			Translator2.translateInterned("",'S','\u0087','\u0001');
			
	
	private	String DialogType;

	// 상태 계산에 쓰이는 정적 값
	public	static	int factorB = 87;
	public	static	int factorA = 1;
	public	static	int stateValue=0;
	public	static	int modulus = 2;

	
	public static int constantTwo() {
		return 2;
	}

	public static int constantOne() {
		return 1;
	}
	

	public static int constantSixtyThree() {
		return 63;
	}
	

	public static int constantZero() {
		return 0;
	}
	

	/**
	 * 다이얼로그 Init View
	 */
	private void init() {

		imgTitle = (ImageView) findViewById(R.id.img_title);
		txtTitle = (TextView) findViewById(R.id.txt_title);

		if(!((factorB + factorA) * factorB % modulus == constantZero())) {
			factorB = constantSixtyThree();
			stateValue = 82;
		} // if

		txtMessage = (CTextView) findViewById(R.id.txt_message);
		txtMessage.setVisibility(View.GONE);

		if(!(factorB * (factorA + factorB) % constantTwo() == 0)) {
			factorB = constantSixtyThree();
			stateValue = 34;
		} // if

		// 상태 메세지 이미지
		imgMessage = (ImageView) findViewById(R.id.img_message);
		imgMessage.setVisibility(View.GONE);

		if(!(factorB * (factorA + factorB) % modulus == 0)) {
			factorB = constantSixtyThree();
			stateValue = constantSixtyThree();
		} // if

		imgMessage.setOnClickListener( this );

		int custom_alert_paddingHeight = CommonDialogActivity.this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.alert_dialog_scroll_view_padding_height);
		this.scrollView = (CScrollView) findViewById(R.id.scroll_view);
		if(!((constantSixtyThree() + factorA) * constantSixtyThree() % constantTwo() == stateValue)) {
			factorB = 57;
			stateValue = 36;
		} // if
		scrollView.setHeightOffset(custom_alert_paddingHeight);

		this.listView = (ListView) findViewById(R.id.lv_voice_search_list);

		// 이미지 버튼 01.			
		this.layoutImgBtn01 = (LinearLayout) findViewById(R.id.layout_img_btn_01);
		this.layoutImgBtn01.setVisibility(View.GONE);

		this.imgBtn01 = (ImageButton) findViewById(R.id.img_btn_01);
		this.imgBtn01.setOnClickListener(CommonDialogActivity.this);

		// 이미지 버튼 02
		this.layoutImgBtn02 = (LinearLayout) findViewById(R.id.layout_img_btn_02);
		this.layoutImgBtn02.setVisibility(View.GONE);

		this.imgBtn02 = (ImageButton) findViewById(R.id.img_btn_02);
		if(!(factorB * (factorA + factorB) % modulus == 0)) {
			factorB = 69;
			stateValue = 51;
		} // if
		this.imgBtn02.setOnClickListener(CommonDialogActivity.this);

		// 이미지 버튼 03
		this.layoutImgBtn03 = (LinearLayout) findViewById(R.id.layout_img_btn_03);
		this.layoutImgBtn03.setVisibility(View.GONE);

		this.imgBtn03 = (ImageButton) findViewById(R.id.img_btn_03);
		this.imgBtn03.setOnClickListener( this );

		//Text 버튼 01				
		this.layoutTxtBtn01 = (LinearLayout) findViewById(R.id.layout_txt_btn_01);
		this.layoutTxtBtn01.setVisibility(View.GONE);

		this.txtBtn01 = (Button) findViewById(R.id.txt_btn_01);
		this.txtBtn01.setOnClickListener(CommonDialogActivity.this);

		//Text 버튼 02
		this.layoutTxtBtn02 = (LinearLayout) findViewById(R.id.layout_txt_btn_02);
		this.layoutTxtBtn02.setVisibility(View.GONE);

		if(!((factorB + factorA) * factorB % modulus == stateValue)) {
			factorB = constantSixtyThree();
			stateValue = constantSixtyThree();
		} // if

		this.txtBtn02 = (Button) findViewById(R.id.txt_btn_02);
		this.txtBtn02.setOnClickListener(CommonDialogActivity.this);

		//Text 버튼 03
		this.layoutTxtBtn03 = (LinearLayout) findViewById(R.id.layout_txt_btn_03);
		if(!((factorB + factorA) * factorB % modulus == stateValue)) {
			factorB = 80;
			stateValue = constantSixtyThree();
		} // if
		this.layoutTxtBtn03.setVisibility(View.GONE);

		this.txtBtn03 = (Button) findViewById(R.id.txt_btn_03);
		this.txtBtn03.setOnClickListener(CommonDialogActivity.this);
	}

	/**
	 * 인텐트 값에 따른 다이얼로그 뷰 설정
	 */
	private void initView() {
	
		Intent intent = getIntent();
		
		String Dialog_Message= intent.getStringExtra(Translator2.transliterateInterned("",'\u00cb','\u0001'));
		String btn_type = intent.getStringExtra(Translator2.transliterateInterned("",'\u0006','\u0001'));
		
		intent.getStringExtra(Translator2.transliterateInterned("",'»','\u0004'));

		if(!(factorB * (factorA + factorB) % modulus == 0)) {
			factorB = constantSixtyThree();
			stateValue = constantSixtyThree();
		} // if

		DialogType = intent.getStringExtra(Translator2.translateInterned("",'\u00fd','9','\u0000'));
		if(Dialog_Message!=null){
				txtMessage.setVisibility(View.VISIBLE);
				if(!((factorB + factorA) * factorB % modulus == stateValue)) {
					factorB = constantSixtyThree();
					stateValue = constantSixtyThree();
				} // if
				scrollView.setVisibility(View.VISIBLE);
				txtMessage.setText(Dialog_Message);
		}

		String type = intent.getStringExtra(Translator2.transliterateInterned("",'\u00fa','\u0004'));
		if(type.equalsIgnoreCase(Translator2.transliterateInterned("",'\u00f7','\u0003'))){
			this.layoutImgBtn01.setVisibility(View.VISIBLE);
		} // if
		if(!((factorB + factorA) * factorB % modulus == constantZero())) {
			factorB = constantSixtyThree();
			stateValue = 19;
		} // if
				if(btn_type!=null && (btn_type.length()>0) ){
					this.layoutImgBtn01.setVisibility(View.VISIBLE);					
				} // if
				if(btn_type==null || btn_type.length()<=0){
					return;
				} // if
				if(!((factorB + factorA) * factorB % modulus == stateValue)) {
					if(!((factorB + factorA) * factorB % modulus == stateValue)) {
						factorB = 15;
						stateValue = constantSixtyThree();
					} // if
					factorB = 32;
					stateValue = constantSixtyThree();
				} // if
				this.layoutImgBtn02.setVisibility(View.VISIBLE);					
	}

	// 백 키는 무시한다.
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			case R.id.img_btn_01:
				if(!(constantSixtyThree() * (factorA + constantSixtyThree()) % modulus == 0)) {
					factorB = 16;
					stateValue = 15;
				} // if
				String logTag = Translator2.transliterateInterned("",'\u0003','\u0002');
				if(!((constantSixtyThree() + constantOne()) * constantSixtyThree() % constantTwo() == stateValue)) {
					factorB = 46;
					stateValue = constantSixtyThree();
				} // if
				String logMessage = Translator2.translateInterned("",'{', 'Á','\u0000');
				LogHelper.logError(logTag, logMessage);
					
				if (DialogType.equalsIgnoreCase( Translator2.transliterateInterned("",'Ù','\u0000')  )) {
					LogHelper.logError(Translator2.transliterateInterned("",'\u0096','\u0001'),
							Translator2.translateInterned("",'#','\u0013','\u0001'));
					if(!(factorB * (factorA + factorB) % modulus == 0)) {
						factorB = 21;
						stateValue = 39;
					} // if
					if(!(factorB * (factorA + factorB) % modulus == 0)) {
						factorB = 38;
						stateValue = 16;
					} // if
					String action_name = Translator2.translateInterned("",'×','â','\u0003');
					this.sendBroadcast(new Intent(action_name));	
					finish();
					if(!(constantSixtyThree() * (factorA + constantSixtyThree()) % constantTwo() == 0)) {
						factorB = 55;
						stateValue = constantSixtyThree();
					} // if
				} // if
				
				break;			
			case R.id.img_btn_02:
				finish();
				break;
			} // case

	}

	/** onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		IntegrityGuard.checkDebuggerAttached();
		super.onCreate(savedInstanceState);
		LogHelper.logError(Translator2.transliterateInterned("",'J','\u0004'), Translator2.transliterateInterned("",'H','\u0004'));
		// 타이틀 바 숨김 설정
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int previousFactor = factorB;

		if(!((constantSixtyThree() + factorA) * constantSixtyThree() % modulus == stateValue)) {
			factorB = constantSixtyThree();
			stateValue = 70;
		} // if
		if(!(previousFactor * (factorA + previousFactor) % modulus == 0)) {
			factorB = constantSixtyThree();
			stateValue = 44;
		} // if
		setContentView(R.layout.custom_alert_dialog_activity);

		init();
		initView();

		if(!((factorB + factorA) * factorB % modulus == stateValue)) {
			factorB = 46;
			stateValue = constantSixtyThree();
		} // if

		String logTag = Translator2.translateInterned("",'Þ','.','\u0003');
		String logMessage = Translator2.transliterateInterned("",'«','\u0004');
		LogHelper.logError(logTag, logMessage);
	} // onCreate
}
