package kr.co.sellefen.wiseportal.library.template;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template09 extends BaseTemplate {
    

	ViewFlipper viewFlipper;
	float xAtDown;
	float xAtUp;
	
	@Override
	public void displayTempalte() {
		
			
		LinearLayout linearLayout = (LinearLayout) this.getBaseInstance().getTotalLayout().findViewById(1);
		
		if( this.getBaseInstance().getDataModel() == null) {
			this.getBaseInstance().setDataModel(new DataXMLModel());
		}
		viewFlipper =  WMCommonUtil.createViewFlipper(this.baseContext, linearLayout, this.getBaseInstance().getXmlModel(), this.getBaseInstance().getDataModel(), this.getBaseInstance().getSiteDir(), this.mClickListener,mTouchLitener, this.getBaseInstance().isDataXmlFlg());
		
		
	}

	
	@Override
	public void templateInit() {
	
		this.getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		this.setContentView(this.getBaseInstance().getTotalLayout());
		this.getBaseInstance().setTemplateId(Translator2.transliterateInterned("\ufe98", '\u008b', '\u0002'));
	}
	
	// Swipe gestures flip between the pages of viewFlipper
	View.OnTouchListener mTouchLitener = new Template09$1(this);
}
