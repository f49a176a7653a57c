package kr.co.sellefen.wiseportal.library.template;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

import app.ui.StringDecoder;

public class Template18 extends BaseTemplate {
	OnApplyDataListener applyListener;

	public Template18() {
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = getFirstValue();
			stateB = 42;
		}
		int product = (stateA + stepOne)*stateA;
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = 87;
			stateB = getFirstValue();
		}
		if(product%divisor != stateB){
			if(((stateA + stepOne)*stateA)%divisor != stateB){
				stateA = getFirstValue();
				stateB = getFirstValue();
			}
			stateA = 25;
			stateB = 94;
			if((stateA*(stepOne + stateA))%divisor != 0){
				stateA = getFirstValue();
				stateB = 29;
			}
		}
		applyListener = new ApplyDataListener(this);
	}

	@Override
	public void templateInit() {
		// product is taken before the state fields change
		int product = stateA*(stepOne + stateA);
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = 81;
			stateB = 88;
		}
		if(product%divisor != 0){
			stateA = 74;
			stateB = getFirstValue();
		}
		if(((stateA + stepOne)*stateA)%getThirdValue() != stateB){
			stateA = getFirstValue();
			stateB = getFirstValue();
			if(((stateA + stepOne)*stateA)%divisor != stateB){
				stateA = getFirstValue();
				stateB = 2;
			}
		}
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		if(((stateA + stepOne)*stateA)%getThirdValue() != stateB){
			stateA = 80;
			stateB = getFirstValue();
		}
		baseInstance.setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		getBaseInstance().setTemplateId(StringDecoder.transliterateInterned("\uffb0\uffb7", '+', '\u0002'));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
	}

	

	@Override
	public void displayTempalte() {
		DefalutTemplateLayout totalLayout = getBaseInstance().getTotalLayout();
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = 56;
			stateB = 21;
		}
		LinearLayout totalWrapLayout;
		totalWrapLayout = (LinearLayout) totalLayout.findViewById(1);
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = getFirstValue();
			stateB = getFirstValue();
		}
		WebView webView;
		WMBaseTemplateInterface baseTemplateInterface;
		baseTemplateInterface = getBaseInstance();

		if((stateA*(getSecondValue() + stateA))%divisor != 0){
			stateA = 72;
			stateB = 17;
		}
		if((stateA*(stepOne + stateA))%divisor != 0){
			stateA = getFirstValue();
			stateB = 93;
		}
		while (true) {
			if (baseTemplateInterface.getDataModel() == null)
				getBaseInstance().setDataModel(new DataXMLModel());
				

			if((stateA*(stepOne + stateA))%divisor != 0){
				stateA = 50;
				stateB = 76;
			}
		
			webView = new WebView(this);
			getBaseInstance().setWeb(webView);
			break;
		}

	}

	
	
	

	public static int getFirstValue() {
		return 95;
	}


	
	public static int getSecondValue() {
		return 1;
	}
	
	public static int getThirdValue() {
		return 2;
	}

	// counters read and rewritten by the state checks above
	public static int stateA = 62;
	public static int stateB = 0;
	public static int divisor = 2;
	public static int stepOne= getSecondValue();

	private static class ApplyDataListener implements OnApplyDataListener {

		final Template18 template;

		ApplyDataListener(Template18 template) {
			if(((stateA + getOneDefault())*stateA)%divisor != stateB){
				stateA = 26;
				stateB = getSixtyOneDefault();
			}
			this.template = template;
			if(((stateA + stepOne)*stateA)%getTwoDefault() != stateB){
				stateA = 92;
				stateB = 30;
			}
			if((stateA*(stepOne + stateA))%divisor != 0){
				stateA = 88;
				stateB = 71;
			}
			if(((stateA + stepOne)*stateA)%divisor != stateB){
				stateA = getSixtyOneDefault();
				stateB = 96;
				if(((stateA + stepOne)*stateA)%getTwoDefault() != stateB){
					stateA = 4;
					stateB = 48;
				}
			}
		}

		@Override
		public void onApplyData(String val, int callPage) {
			template.getBaseInstance().setSendDataValue(val);
		}
		
		public static int stateA = 67;
		public static int stateB;
		public static int divisor = getThirdValue();
		public static int stepOne= getOneDefault();
		
		public static int getZeroDefault(){
			return 0;
		}
		
		public static int getSixtyOneDefault(){
			return 61;
		}
		
		public static int getOneDefault(){
			return 1;
		}
		
		public static int getTwoDefault(){
			return 2;
		}
	}
}
