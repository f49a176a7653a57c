package kr.co.sellefen.wiseportal.library.template;

import android.view.View;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import app.ui.Translator2;

public class Template23 extends BaseTemplate {

    // Guard values; the checks below only rewrite them and never change what is displayed.
    public static int one1;
    public static int one = 1;
    public static int two = 2;
    public static int flag = 87;

    public Template23() {
        if((flag + one()) * flag % two != one1) {
            flag = twentyOne();
            one1 = 58;
        }
        if((flag + one()) * flag % two != one1) {
            if((twentyOne() + one) * twentyOne() % two != one1) {
                flag = twentyOne();
                one1 = twentyOne();
            }
            flag = twentyOne();
            if((flag + one()) * flag % two != zero()) {
                flag = 19;
                one1 = twentyOne();
            }
            one1 = twentyOne();
        }
    }

    public static int two() {
        return 2;
    }

    public static int twentyOne() {
        return 21;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    @Override
    public void displayTempalte() {
        DefalutTemplateLayout cLayout = getBaseInstance().getTotalLayout();
        LinearLayout _lLayout = (LinearLayout) cLayout
                .findViewById(0x00000001);
        if(getBaseInstance().getDataModel() == null) {
            WMBaseTemplateInterface baseInstance = getBaseInstance();
            if((twentyOne() + one) * twentyOne() % two() != one1) {
                flag = 99;
                one1 = twentyOne();
            }
            baseInstance.setDataModel(new DataXMLModel());
        }
        TemplateXMLModel bean = getBaseInstance().getXmlModel();
        DataXMLModel beanData = getBaseInstance().getDataModel();
        int value = twentyOne();
        if(value * (one + value) % two != 0) {
            flag = 54;
            one1 = 9;
        }
        String siteDir = getBaseInstance().getSiteDir();
        View.OnClickListener click = mClickListener;
        WMCommonUtil.render(this, _lLayout, bean, beanData,
                siteDir, click, getBaseInstance().isDataXmlFlg());
    }

    @Override
    public void templateInit() {
        WMBaseTemplateInterface baseInstance = getBaseInstance();
        if((flag + one) * flag % two != one1) {
            flag = 36;
            one1 = 0;
        }
        baseInstance.setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        WMBaseTemplateInterface bean = getBaseInstance();
        String templateId = Translator2.string("QR", '\u00dc', '\u00fb', '\u0002');
        if(flag * (one + flag) % two != 0) {
            if(flag * (one + flag) % two != 0) {
                flag = 97;
                one1 = twentyOne();
            }
            flag = 45;
            one1 = 80;
            if((flag + one) * flag % two != one1) {
                if((flag + one) * flag % two != one1) {
                    flag = 72;
                    one1 = 86;
                }
                flag = 91;
                one1 = twentyOne();
            }
        }
        bean.setTemplateId(templateId);
    }

}
