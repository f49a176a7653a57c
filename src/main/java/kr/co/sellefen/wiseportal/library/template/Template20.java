package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import app.ui.Translator2;

public class Template20 extends BaseTemplate {

    // Guard values; the checks below only rewrite them and never change what is displayed.
    public static int one = 1;
    public static int flag = 25;
    public static int two = 2;
    public static int one1;

    public static int six() {
        return 6;
    }

    public static int zero() {
        return 0b0;
    }

    public static int one() {
        return 1;
    }

    @Override
    public void displayTempalte() {
        DefalutTemplateLayout fLayout = getBaseInstance().getTotalLayout();
        int check = flag * (one + flag) % two;
        if((flag + one()) * flag % two != one1) {
            flag = six();
            one1 = 14;
        }
        if(check != 0) {
            flag = 43;
            one1 = 10;
        }
        LinearLayout sLayout = (LinearLayout) fLayout.findViewById(0b1);
        if((flag + one) * flag % two != one1) {
            if(flag * (one + flag) % two != 0) {
                flag = six();
                one1 = 85;
            }
            flag = six();
            one1 = 44;
        }
        WMBaseTemplateInterface bean = getBaseInstance();
        if((flag + one) * flag % two != zero()) {
            flag = 52;
            one1 = six();
        }
        WMCommonUtil.render(baseContext, sLayout,
                bean.getXmlModel(), getBaseInstance().getSiteDir(),
                mClickListener);
    }


    @Override
    public void templateInit() {
        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        WMBaseTemplateInterface bean = getBaseInstance();
        if((flag + one) * flag % two != one1) {
            flag = 66;
            if(flag * (one + flag) % two != 0) {
                flag = 98;
                one1 = six();
            }
            one1 = 31;
        }
        int product = flag * (one + flag);
        if(product % two != 0) {
            if((flag + one()) * flag % two != one1) {
                flag = 33;
                one1 = six();
            }
            if(product % two != 0) {
                flag = six();
                one1 = 23;
            }
            flag = 51;
            one1 = six();
        }
        bean.setTemplateId(Translator2.string("\u00e8\u00e6", '\u00cd', '\u0017', '\u0001'));
    }

}
