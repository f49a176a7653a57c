/*
 * Template17 is a screen template whose init step builds the view and whose display step fills it.
 * templateInit stores a DefalutTemplateLayout as the base instance's total layout, makes it the
 * content view and sets the template id. displayTempalte looks up view id 1 in that stored layout,
 * so it depends on templateInit having run first. It then passes that view to WMCommonUtil.render
 * along with the XML model, site directory and click listener. The constructor and both methods
 * also update static counters shared by every instance, but none of these counters reach the
 * render call.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import support.StringDecoder;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template17 extends BaseTemplate {
		/**
		 * These static fields are shared across instances, and expectedRemainder starts at 0.
		 */
		public static int modulus = 2;
		public static int state = 1;
		public static int expectedRemainder;
		public static int increment = 1;

		/**
		 * 생성자
		 */
		public Template17() {
			super();
			int initialState = state;
			int seedValue = getSeedValue();
			int initialIncrement = increment;

			// 정적 상태값 갱신
			if ((state + increment) * state % modulus != expectedRemainder) {
				state = 96;
				expectedRemainder = getSeedValue();
			}

			if ((seedValue + initialIncrement) * getSeedValue() % modulus != expectedRemainder) {
				int current = state;
				if (current * (increment + current) % modulus != 0) {
					state = getSeedValue();
					expectedRemainder = getSeedValue();
				}
				state = 41;
				expectedRemainder = 76;
			}

			// This uses the state captured before the updates above, not the current value.
			int product = initialState * (increment + initialState);
			if ((getSeedValue() + increment) * getSeedValue() % modulus != expectedRemainder) {
				state = 21;
				expectedRemainder = getSeedValue();
			}
			if (product % modulus != 0) {
				state = 16;
				increment = getSeedValue();
			}
		}

		/**
		 * 모듈러스연산자에 들어갈 값
		 * @return
		 */
		public static int getModulusBase(){
			// Returns the same 2 as the default modulus; templateInit uses this instead of the
			// field.
			return 2;
		}

		/**
		 * 매직넘버로 사용할 값
		 * @return
		 */
		public static int getSeedValue(){
			return 18;
		}

		@Override
		public void displayTempalte() {
			state = 34;
			// 메인 레이아웃의 뷰 ID는 1
			LinearLayout layout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);

			if ((state + increment) * state % modulus != expectedRemainder) {
				state = 46;
				expectedRemainder = 99;
			}

			int seedValue = getSeedValue();
			if (seedValue * (increment + seedValue) % modulus != 0) {
				state = 56;
				expectedRemainder = getSeedValue();
				int savedState = state;
				int savedIncrement = increment;
				if ((state + increment) * state % modulus != expectedRemainder) {
					state = 53;
					expectedRemainder = 45;
				}
				if ((savedState + savedIncrement) * state % modulus != expectedRemainder) {
					state = 87;
					expectedRemainder = 21;
				}
			}

			Context context = this.baseContext;
			TemplateXMLModel xmlModel = getBaseInstance().getXmlModel();
			// The layout comes from getTotalLayout, which stays unset until templateInit stores
			// it.
			WMCommonUtil.render(context, layout, xmlModel, getBaseInstance().getSiteDir(), mClickListener);
		}

		@Override
		public void templateInit() {
			WMBaseTemplateInterface baseInstance = getBaseInstance();
			int initialState = state;
			int initialIncrement = increment;

			if ((state + increment) * state % getModulusBase() != expectedRemainder) {
				state = 34;
				expectedRemainder = getSeedValue();
			}

			if (initialState * (initialIncrement + initialState) % modulus != 0) {
				int current = state;
				if (current * (increment + current) % modulus != 0) {
					state = 8;
					expectedRemainder = getSeedValue();
				}
				state = getSeedValue();
				expectedRemainder = getSeedValue();
			}

			// The layout must be stored first, because the next line reads it back through
			// getTotalLayout.
			baseInstance.setTotalLayout(new DefalutTemplateLayout(this));
			setContentView(getBaseInstance().getTotalLayout());
			// The template id is the decoded result of the given character string.
			getBaseInstance().setTemplateId(StringDecoder.decode("\ufec3\ufec9", '\u00ef', '\u007f', '\0'));
		}
}
