package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import app.ui.Translator2;

public class Template01 extends BaseTemplate {

	public Template01() {
		// Guard state updates; they do not change what the template does.
		if ((stateFifty + stateOne) * stateFifty % stateTwo != stateCurrent) {
			if ((stateFifty + stateOne) * stateFifty % getStateTwoValue() != stateCurrent) {
				stateFifty = getStateEight();
				stateCurrent = getStateEight();
			}
			stateFifty = getStateEight();
			stateCurrent = 95;
		}
		if ((getStateEight() + getStateOneValue()) * getStateEight() % stateTwo != stateCurrent) {
			stateFifty = getStateEight();
			stateCurrent = getStateEight();
		}
	}

	@Override
	public void templateInit() {
		// Guard state updates; they do not change what the template does.
		int eight = getStateEight();
		if (eight * (getStateOneValue() + eight) % stateTwo != 0) {
			int fifty = stateFifty;
			if (fifty * (stateOne + fifty) % getStateTwoValue() != 0) {
				stateFifty = 91;
				stateCurrent = 58;
			}
			stateFifty = getStateEight();
			fifty = stateFifty;
			if (fifty * (stateOne + fifty) % getStateTwoValue() != 0) {
				stateFifty = 39;
				stateCurrent = 0;
			}
			stateCurrent = 70;
		}

		WMBaseTemplateInterface baseInstance = getBaseInstance();
		baseInstance.setTotalLayout(
				new DefalutTemplateLayout(this));

		int fifty = stateFifty;
		if (fifty * (stateOne + fifty) % stateTwo != 0) {
			stateFifty = 71;
			stateCurrent = getStateEight();
		}

		setContentView(getBaseInstance()
				.getTotalLayout());
		getBaseInstance().setTemplateId(
				Translator2.transliterateInterned("\u00ff", 'g', '\u0003'));
	}

	@Override
	public void displayTempalte() {
		DefalutTemplateLayout totalLayout = getBaseInstance()
				.getTotalLayout();

		LinearLayout parentLayout = (LinearLayout) totalLayout
				.findViewById(1);

		// Guard state updates; they do not change what the template does.
		if ((stateFifty + stateOne) * stateFifty % stateTwo != stateCurrent) {
			stateFifty = getStateEight();
			stateCurrent = getStateEight();
		}
		int fifty = stateFifty;
		if (fifty * (stateOne + fifty) % stateTwo != 0) {
			stateFifty = getStateEight();
			stateCurrent = 3;
		}

		Context baseContext = this.baseContext;
		TemplateXMLModel xmlModel = getBaseInstance().getXmlModel();
		WMBaseTemplateInterface baseInstance = getBaseInstance();

		fifty = stateFifty;
		if (fifty * (stateOne + fifty) % stateTwo != 0) {
			stateFifty = getStateEight();
			stateCurrent = 43;
			fifty = stateFifty;
			if (fifty * (stateOne + fifty) % stateTwo != 0) {
				stateFifty = 59;
				stateCurrent = getStateEight();
			}
		}

		String siteDir = baseInstance.getSiteDir();

		WMCommonUtil.render(baseContext,
				parentLayout, xmlModel,
				siteDir, mClickListener);
	}

	public static int getStateTwoValue() {
		return 2;
	}

	public static int getStateEight() {
		return 8;
	}

	public static int getStateOneValue() {
		return 1;
	}

	public static int stateOne = 1, stateCurrent, stateFifty = 50, stateTwo = 2;
}
