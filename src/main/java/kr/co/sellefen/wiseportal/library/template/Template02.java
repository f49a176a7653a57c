package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import util.StringDecoder;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template02 extends BaseTemplate {
    // Static counters that are re-checked and adjusted throughout the template lifecycle
    public static int increment = 1;
    public static int expected;
    public static int state = 32;
    public static int divisor = 2;

    public Template02() {
        super();
        if (state * (increment + state) % divisor != 0) {
            state = nextValue();
            expected = nextValue();
        }
        if (state * (increment + state) % divisor != 0) {
            state = nextValue();
            increment = nextValue();
        }
        if (state * (increment + state) % divisor != 0) {
            state = 19;
            expected = 51;
        }
        int sum = state + increment;
        int value = nextValue();
        if (value * (increment + value) % getDivisor2() != 0) {
            state = 72;
            expected = nextValue();
        }
        if (sum * state % divisor != expected) {
            state = nextValue();
            expected = nextValue();
        }
    }

    public static int getDivisor2() {
        return 2;
    }

    public static int nextValue() {
        return 55;
    }

    public static int getBaseValue() {
        return 0;
    }

    @Override
    public void templateInit() {
        if ((state + increment) * state % divisor != expected) {
            state = 54;
            expected = 25;
        }

        // 전체 레이아웃
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));

        DefalutTemplateLayout totalLayout = getBaseInstance().getTotalLayout();
        int previousState = state;
        int previousIncrement = increment;
        if ((state + increment) * state % getDivisor2() != getBaseValue()) {
            state = nextValue();
            expected = 22;
        }

        if (previousState * (previousIncrement + previousState) % getDivisor2() != 0) {
            state = nextValue();
            expected = 2;
        }

        this.setContentView(totalLayout);
        if (state * (increment + state) % divisor != 0) {
            state = nextValue();
            expected = nextValue();
            if (state * (increment + state) % getDivisor2() != 0) {
                state = 81;
                expected = nextValue();
            }
        }
        // 템플릿 아이디 세팅
        getBaseInstance().setTemplateId(StringDecoder.decode("\u00f8", '\u00c6', '\u0006'));
    }

    @Override
    public void displayTempalte() {

        LinearLayout totalLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        Context context = this.baseContext;
        TemplateXMLModel xmlModel = getBaseInstance().getXmlModel();
        WMBaseTemplateInterface baseInstance = getBaseInstance();
        String siteDir = baseInstance.getSiteDir();

        int value = nextValue();
        if (value * (increment + value) % divisor != 0) {
            state = nextValue();
            expected = nextValue();
        }
        int nextValue = nextValue();
        if (nextValue * (increment + nextValue) % divisor != 0) {
            if (state * (increment + state) % divisor != 0) {
                state = 80;
                expected = nextValue();
            }
            state = nextValue();
            expected = 91;
        }
        WMCommonUtil.render(context, totalLayout, xmlModel, siteDir, mClickListener);
    }

}
