package kr.co.sellefen.wiseportal.library.template;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.OnFlagListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

import kr.co.sellefen.wisemobile.common.WMExecuteObject;
import app.ui.Translator2;

public class Template28 extends BaseTemplate {

	OnFlagListener mFlgListener;
	OnApplyDataListener mApplyListener;

	private WMInterface mInterface;
	public Template28() {
		mApplyListener = new OnApplyDataListener() {

			@Override
			public void onApplyData(String ipinData, int cnt) {
				getBaseInstance().setSendDataValue(ipinData);
			}
		};

		mFlgListener = new OnFlagListener() {

			@Override
			public void changeFlag(boolean flg) {
				getBaseInstance().setFinishFlg(flg);
			}
		};
		
	}

	@Override
	public void displayTempalte() {

		LinearLayout mWebTopLlayout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        try {
			mInterface = (WMInterface) WMExecuteObject.class.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        mInterface.tempalte28Init(mApplyListener, mFlgListener);
		getBaseInstance().setWeb(
		mInterface.displayTemplate28(Template28.this, mWebTopLlayout,
        		getBaseInstance().getSiteDir(), getBaseInstance().getXmlModel(), getBaseInstance().getDataModel(),
        		mClickListener, mTouchListener,getBaseInstance().isDataXmlFlg()));
		getBaseInstance().getTopLayout().setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		mInterface.onActivityResult28(requestCode, resultCode, arg2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return mInterface.onKeyDown(keyCode, event);
	}

	/**
	 * 
	 * 화면을 설정한다.
	 */
	@Override
	public  void templateInit() {
		getBaseInstance().setTotalLayout(new DefalutTemplateLayout(this));
		setContentView(getBaseInstance().getTotalLayout());
		getBaseInstance().setTemplateId(Translator2.translateInterned("\uff91\uff97",'G','\u00e8','\u0001'));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
