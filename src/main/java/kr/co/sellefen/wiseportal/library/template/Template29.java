/*
 * Sets up and renders one portal template screen. templateInit installs a new
 * DefalutTemplateLayout as both the base instance's total layout and the content view, then stores
 * a template id. displayTempalte later looks up the LinearLayout with id 1 in that total layout
 * and passes it, the XML model, the site directory and mClickListener to WMCommonUtil.render. The
 * static seed fields are rewritten by the constructor and both methods, but they only feed back
 * into one another, so rendering does not depend on them.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.view.View;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template29 extends BaseTemplate {
	public static int seedA = 1;
	public static int seedB = 64;
	public static int seedC;
	public static int modulus = 2;

	public Template29() {
		// Shuffles the shared check values; nothing else in this class depends on them.
		int obfSeed = (seedB + getOneValue()) * seedB;
		int previousB = seedB;
		int helperSeed = getEightyFourValue();
		if ((helperSeed * (seedA + helperSeed)) % modulus != 0) {
			seedB = getEightyFourValue();
			seedA = 54;
		}
		if ((previousB * (seedA + previousB)) % modulus != 0) {
			seedB = getEightyFourValue();
			seedA = 56;
		}
		if ((obfSeed % modulus) != getZeroValue()) {
			seedB = 76;
			seedA = getEightyFourValue();
		}
		int currentB = seedB;
		if ((currentB * (seedA + currentB)) % modulus != 0) {
			seedB = 12;
			seedA = getEightyFourValue();
		}
	}

	/** Primitive int helper methods (literal values). */
	public static int getOneValue() {
		return 1;
	}

	public static int getTwoValue() {
		return 2;
	}

	public static int getEightyFourValue() {
		return 84;
	}

	public static int getZeroValue() {
		return 0;
	}

	@Override
	public void displayTempalte() {

		// findViewById returns null when no view has id 1, while a view of another type would fail
		// the LinearLayout cast.
		LinearLayout layout = (LinearLayout) getBaseInstance()
				.getTotalLayout().findViewById(1);
		TemplateXMLModel xmlModel = getBaseInstance().getXmlModel();
		String categoryPath = getBaseInstance().getSiteDir();
		View.OnClickListener listener = mClickListener;

		if (((seedB + seedA) * seedB) % modulus != seedC) {
			seedB = 58;
			seedC = getEightyFourValue();
		}

		WMCommonUtil.render(this, layout, xmlModel, categoryPath, listener);

	}

	@Override
	public void templateInit() {

		int obfSeed = seedB * (getOneValue() + seedB);
		if (((seedB + seedA) * seedB) % getTwoValue() != seedC) {
			seedB = getEightyFourValue();
			seedC = getEightyFourValue();
		}
		if ((obfSeed % modulus) != 0) {
			int helperSeed = getEightyFourValue();
			int innerHelper = getEightyFourValue();
			if ((innerHelper * (seedA + innerHelper)) % modulus != 0) {
				seedB = getEightyFourValue();
				seedA = 14;
			}
			seedB = helperSeed;
			seedA = 63;
		}

		// The total layout must be set first, because the next line reads it back to use as the
		// content view.
		super.getBaseInstance().setTotalLayout(
				new DefalutTemplateLayout(this));

		this.setContentView(super.getBaseInstance().getTotalLayout());
		int seedFirst = seedB;
		if (((seedFirst + seedA) * seedB) % modulus != seedC) {
			seedB = 77;
			seedC = 48;
		}
		super.getBaseInstance().setTemplateId(
				Translator2.decode("\uff5d\uff64", 'i', 'l', '\0'));
	}
}
