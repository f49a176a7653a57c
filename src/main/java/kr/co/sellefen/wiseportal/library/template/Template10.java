package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template10 extends BaseTemplate {
	public static int MODULUS = 2;
	public static int expectedRemainder;
	public static int offset = 1;
	public static int multiplier = 56;

	public Template10() {
		// guard arithmetic on the shared static counters
		if (multiplier * (offset + multiplier) % MODULUS != 0) {
			multiplier = getResetValue();
			expectedRemainder = getResetValue();
		}
	}

	public static int getDivisor5() {
		return 2;
	}

	public static int getBaseValue() {
		return 0;
	}

	public static int getOffsetValue() {
		return 1;
	}

	public static int getResetValue() {
		return 28;
	}

	@Override
	public void displayTempalte() {
		LinearLayout details = (LinearLayout) getBaseInstance().getTotalLayout()
				.findViewById(1);
		if ((getResetValue() + offset) * getResetValue() % MODULUS != expectedRemainder) {
			multiplier = 80;
			expectedRemainder = getResetValue();
		}

		if (getBaseInstance().getDataList() == null) {
			WMBaseTemplateInterface baseInstance = getBaseInstance();
			int i9 = getResetValue();
			if (i9 * (offset + i9) % MODULUS != 0) {
				multiplier = 79;
				expectedRemainder = 44;
			}
			if ((multiplier + offset) * multiplier % MODULUS != expectedRemainder) {
				multiplier = 11;
				expectedRemainder = 95;
			}
			ArrayList<String> dataList = new ArrayList<String>();
			if ((multiplier + getOffsetValue()) * multiplier % MODULUS != expectedRemainder) {
				multiplier = 5;
				expectedRemainder = 74;
			}
			baseInstance.setDataList(dataList);
		}

		TemplateXMLModel xmlModel = getBaseInstance()
				.getXmlModel();
		String siteDir = getBaseInstance().getSiteDir();
		ArrayList<String> dataList = getBaseInstance().getDataList();
		boolean dataXmlFlg = getBaseInstance().isDataXmlFlg();
		int i22 = multiplier;
		if (i22 * (getOffsetValue() + i22) % MODULUS != 0) {
			multiplier = 35;
			expectedRemainder = getResetValue();
		}
		WMCommonUtil.render(baseContext, details,
				xmlModel, siteDir, mClickListener,
				dataList, dataXmlFlg);
	}

	@Override
	public void templateInit() {
		int i = multiplier;
		if (i * (offset + i) % MODULUS != 0) {
			if ((multiplier + offset) * multiplier % getDivisor5() != expectedRemainder) {
				multiplier = getResetValue();
				expectedRemainder = 55;
			}
			multiplier = 3;
			expectedRemainder = 22;
		}
		getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		WMBaseTemplateInterface baseInstance5 = getBaseInstance();
		String templateId = Translator2.decode("\ufe5f\ufe5e", '\u00e9', '\u0005');
		baseInstance5.setTemplateId(templateId);
	}

}
