/*
 * Template06 is a template screen. templateInit installs a DefalutTemplateLayout as the content
 * view and records a template id. displayTempalte then takes the view with id 1 from that layout,
 * creates an empty DataXMLModel if none is set, and hands the layout, models, site directory and
 * click listener to WMCommonUtil.render. templateInit must run first, because displayTempalte
 * reads the total layout it creates. Every method also checks and rewrites static counters that
 * all instances share.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import util.StringDecoder;

public class Template06 extends BaseTemplate {
	
	/**
	 * Each check here uses (s + 1) * s % 2, the product of two consecutive ints, which is always
	 * even and so gives 0. For example, with stateCode 18, (19 * 18) % 2 = 342 % 2 = 0, so the
	 * switch breaks. The guard tests then compare 0 with stateGuard, which starts at 0.
	 */
	public Template06(){
		int stateCode = Template06.stateCode;
        switch ((stateCode * (stateCode + getUnitValue())) % getModulusBase()) {
        case 0:
        	break;
        default:
        	Template06.stateCode = getSeedValue();
        	Template06.stateGuard = 46;
        	if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % getModulusBase() !=  Template06.stateGuard) {
        		Template06.stateCode = 18;
        		Template06.stateGuard = getSeedValue();
        	}
        }
        if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
        	Template06.stateCode = getSeedValue();
        	Template06.stateGuard = getSeedValue();
        }
        if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % getModulusBase() !=  Template06.stateGuard) {
        	Template06.stateCode = getSeedValue();
        	Template06.stateGuard = getSeedValue();
        }
	}

	/**
	 * These are static, so one instance's updates are seen by every Template06. stateGuard has no
	 * initialiser and starts at 0.
	 */
	public static int stateCode = 18, stateGuard, baseStep = 1, modulus4 = 2;

	public static int getUnitValue() {
		return 1;
	}

	public static int getModulusBase() {
		return 2;
	}

	public static int getSeedValue() {
		return 77;
	}
	
	@Override
	public void templateInit() {
		// This block runs only when stateGuard is not 0, because the left side is always 0.
		if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
			if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
				Template06.stateCode = getSeedValue();
				Template06.stateGuard = getSeedValue();
				switch (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4) {
				case 0:
					break;
				default:
					Template06.stateCode = getSeedValue();
					Template06.stateGuard = getSeedValue();
					break;
				}
			}
			// 61 * 62 = 3782, which is even, so the following switch takes case 0.
			stateCode = 61;
	        switch (stateCode * (stateCode + baseStep) % modulus4) {
	        case 0:
	        	break;
	        default:
	        	Template06.stateCode = getSeedValue();
	        	Template06.stateGuard = 87;
	        	break;
	        }
	        Template06.stateGuard = getSeedValue();
		}
        // The layout must be stored on the base instance before setContentView reads it back, and
        // before displayTempalte looks up views in it.
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
        	Template06.stateCode = getSeedValue();
        	Template06.stateGuard = 9;
        }
		getBaseInstance().setTemplateId(StringDecoder.transliterateInterned("3", '\001', '\002'));
	}
	
	@Override
	public void displayTempalte() {
        switch (stateCode * (baseStep + stateCode) % modulus4) {
        case 0:
        	break;
        default:
        	Template06.stateCode = 29;
        	Template06.stateGuard = 32;
        	break;
        }
        if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
        	Template06.stateCode = getSeedValue();
        	Template06.stateGuard = 51;
        }
		// This assumes templateInit has already built the total layout. Otherwise getTotalLayout
		// has nothing to search.
		LinearLayout dataLayout = (LinearLayout)getBaseInstance().getTotalLayout().findViewById(1);
		
		// A missing data model is replaced by an empty one so that render always gets a non-null
		// model.
		if (getBaseInstance().getDataModel() == null) {
			getBaseInstance().setDataModel(new DataXMLModel());
			if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
	        	Template06.stateCode = 72;
	        	Template06.stateGuard = getSeedValue();
	        	if (((Template06.stateCode + Template06.baseStep) * Template06.stateCode) % Template06.modulus4 !=  Template06.stateGuard) {
	            	Template06.stateCode = 48;
	            	Template06.stateGuard = getSeedValue();
	            }
	        }
		}
		// The flag from isDataXmlFlg is passed to render unchanged.
		WMCommonUtil.render(baseContext, dataLayout,
				getBaseInstance().getXmlModel(), getBaseInstance().getDataModel(),
				getBaseInstance().getSiteDir(), mClickListener,
				getBaseInstance().isDataXmlFlg());
	}
}
