package kr.co.sellefen.wiseportal.library.template;

import android.content.Intent;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import app.ui.Translator2;

public class Template25 extends BaseTemplate
{
    private WMInterface mInterface;
    private static final int CAPTURE_IMAGE_URI = 0;
    private static final int TOTAL_IMAGE_FILE_NAME = 1;
    OnApplyDataListener mApplyListener;

    public Template25()
    {
        // receives the image path / photo path chosen by the plugin
        mApplyListener = new TemplateApplyListener(this);
    }

    @Override
    public void templateInit(){


        getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());

        getBaseInstance().setTemplateId(Translator2.translateInterned("\uffe6\uffe9", '\u00a6', '\u00f2', '\u0001'));

    }

    @Override
    public void displayTempalte()
    {
        LinearLayout insertArea = (LinearLayout)getBaseInstance().getTotalLayout().findViewById(TOTAL_IMAGE_FILE_NAME);

        try
        {
            mInterface = (WMInterface)WMExecuteObject.class.newInstance();
        }
        catch(InstantiationException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e2) {
            e2.printStackTrace();
        }

        mInterface.template25Init(mApplyListener);
        mInterface.displayTemplate25(this, insertArea, getBaseInstance().getSiteDir(),getBaseInstance().getPhoneNumber(),mClickListener,getBaseInstance().getXmlModel());

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        mInterface.onActivityResult25(requestCode, resultCode, data, getBaseInstance().getImageUri());
    }

}
