package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template08 extends BaseTemplate {

    @Override
    public void displayTempalte() {
        WMBaseTemplateInterface instance = getBaseInstance();

        LinearLayout totalLayout = (LinearLayout) instance.getTotalLayout().findViewById(1);

        String totalSendData = wiseInstance.getTotalSendData();
        String tableResultData = wiseInstance.getTableResultData();

        if (WMPCommon.isEmpty(totalSendData)) {
            totalSendData = "";
        }

        if (WMPCommon.isEmpty(tableResultData)) {
            tableResultData = "";
        }

        if (getBaseInstance().getDataModel() == null) {
            getBaseInstance().setDataModel(new DataXMLModel());
        }

        WMCommonUtil.renderTemplate(baseContext, totalLayout, getBaseInstance().getXmlModel(), getBaseInstance().getDataModel(),
                mClickListener, getBaseInstance().getSiteDir(),
                totalSendData, tableResultData, getBaseInstance().isDataXmlFlg());
    }

    @Override
    public void templateInit() {
        WMBaseTemplateInterface instance = getBaseInstance();

        DefalutTemplateLayout totalLayout = new DefalutTemplateLayout(this);
        instance.setTotalLayout(totalLayout);

        setContentView(getBaseInstance().getTotalLayout());

        // The template id is kept encoded and decoded at runtime.
        getBaseInstance().setTemplateId(Translator2.translateInterned("\u0082", '\u00d5', '\u008b', '\u0001'));
    }

}
