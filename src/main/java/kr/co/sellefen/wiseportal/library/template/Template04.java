package kr.co.sellefen.wiseportal.library.template;

import android.content.Context;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template04 extends BaseTemplate {
    public static int modulus3 = 2;
    public static int targetValue;
    public static int step = 1;
    public static int state = 96;

    public Template04() {
        // 정적 상태 필드를 갱신한다.
        if ((getInitialState() + step) * getInitialState() % getDivisor3() != getZero()) {
            state = 81;
            targetValue = 50;
        }
        if (state * (step + state) % modulus3 != 0) {
            state = getInitialState();
            targetValue = 16;
        }
        if ((getInitialState() + step) * getInitialState() % modulus3 != targetValue) {
            if (state * (getUnit() + state) % getDivisor3() != 0) {
                state = getInitialState();
                targetValue = 94;
            }
            targetValue = 25;
        }
    }

    public static int getUnit() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getDivisor3() {
        return 2;
    }

    public static int getInitialState() {
        return 51;
    }

    /**
     * Template04 XML 형식을 파싱하여 View 객체를 생성한다.
     */
    @Override
    public void displayTempalte() {
        LinearLayout contentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        Context mContext = baseContext;
        TemplateXMLModel mXmlModel = getBaseInstance().getXmlModel();
        if (getInitialState() * (getUnit() + getInitialState()) % modulus3 != 0) {
            if (state * (step + state) % modulus3 != 0) {
                state = 54;
                targetValue = 7;
            }
            state = getInitialState();
            targetValue = 98;
        }
        String dir = getBaseInstance().getSiteDir();
        int check = (state + step) * state % modulus3;
        if (state * (step + state) % modulus3 != 0) {
            state = 56;
            targetValue = getInitialState();
        }
        if (check != targetValue) {
            state = getInitialState();
            targetValue = 0;
            if (state * (step + state) % getDivisor3() != 0) {
                state = 89;
                targetValue = getInitialState();
            }
        }
        WMCommonUtil.render(mContext, contentLayout, mXmlModel, dir, mClickListener);
    }

    /**
     * Template04 의 기본 레이아웃을 구성하고 템플릿 ID 를 설정한다.
     */
    @Override
    public void templateInit() {
        int savedState = state;
        int savedStep = step;
        if (state * (step + state) % modulus3 != 0) {
            state = 16;
            targetValue = 41;
        }
        if ((savedState + savedStep) * state % modulus3 != targetValue) {
            int initial = getInitialState();
            if ((state + step) * state % modulus3 != targetValue) {
                if (state * (step + state) % modulus3 != 0) {
                    state = 48;
                    targetValue = 24;
                }
                state = getInitialState();
                targetValue = 90;
            }
            state = initial;
            targetValue = getInitialState();
        }
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        WMBaseTemplateInterface templateInterface = getBaseInstance();
        templateInterface.setTemplateId(Translator2.translate("p", '\u0014', '\u0001'));
    }
}
