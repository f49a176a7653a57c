/*
 * Shows a radio button group from the template XML and turns the selected button into the value
 * sent on. templateInit marks the template as having input, and displayTempalte builds the group
 * and keeps it. setSendDataValue must be called after displayTempalte, because it reads the
 * group's checked id.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;

/**
 * Project : WiseMobile
 */
public class Template12 extends BaseTemplate {

    private static final String TAG = "wisemobile [ Template12 ] class";
    
    public Template12() {
        super();
    }

    /**
     * Set in displayTempalte and null until then.
     */
    RadioGroup radioGroup;
    
    /**
     * Description : 레이아웃 초기화
     * 
     */
    @Override
    public void templateInit() {

        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        getBaseInstance().setTemplateId("12");
        
        getBaseInstance().setInputFlg(true);
    }

    
    /**
     * Description : RadioButton 표시 템플릿
     * 
     */
    @Override
    public void displayTempalte() {

        LinearLayout contentLayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);

        if (getBaseInstance().getDataList() == null) {
            getBaseInstance().setDataList(new ArrayList<>());
        }

        radioGroup = WMCommonUtil.setDisplayTemplate12(baseContext, contentLayout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(), mClickListener, getBaseInstance().getDataList(), getBaseInstance().isDataXmlFlg());
        
       
    }
    
    
    /**
     * Description : 서버로보낼 데이터(sendData) 변경시 처리
     * 
     */
    @Override
    public void setSendDataValue() {
        
        StringBuffer sb = new StringBuffer("");
        
        int checkedId = radioGroup.getCheckedRadioButtonId();
        
        // RadioGroup reports -1 when nothing is selected. A selected id 3 is stored as "3" when no
        // send value exists yet and as "#3" otherwise; the new string replaces the previous value
        // rather than being added to it.
        if (checkedId != -1 ) {
        	if (WMPCommon.isEmpty(getBaseInstance().getSendDataValue())) {
        		sb.append(checkedId);
        	} else {
        		sb.append("#");
        		sb.append(checkedId);
        	}
        }else {
        	sb.append("");
			// No selection stores an empty value and sets the input check. Together with the input
			// flag from templateInit, this marks the form as still missing input.
			getBaseInstance().setInputCk(true);
        }

        getBaseInstance().setSendDataValue(sb.toString());
        WiseLog.i(TAG, "sendDataValue : " + getBaseInstance().getSendDataValue());
        
        // The base implementation runs only after the new value has been stored.
        super.setSendDataValue();
    }

   
}
